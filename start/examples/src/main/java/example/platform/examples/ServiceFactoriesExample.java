package example.platform.examples;

import com.ibm.bpm.fds.common.DeploymentServiceFactory;
import com.ibm.bpm.fds.common.ProcessApp;
import com.ibm.bpm.fds.common.util.RenamingHelper;
import com.ibm.bpm.flm.common.LifecycleServiceFactory;

import java.util.HashMap;

/**
 * 027: deploys and installs a snapshot through the services the factories load (the implementation this module names
 * in its .prop and .props files), and prints the snapshot's version-aware name. Arguments: APP_ID SNAPSHOT_ID ACRONYM
 * TRACK SNAPSHOT_ACRONYM.
 */
public class ServiceFactoriesExample {
	public static void main(String[] args) throws Exception {
		System.out.println(DeploymentServiceFactory.INSTANCE.getDeploymentService()
				.deploy(new ProcessApp(args[0], null, args[1]), new HashMap<String, Object>()));
		LifecycleServiceFactory.INSTANCE.getLifecycleService()
				.installProcessApp(com.ibm.bpm.flm.common.ProcessApp.createByAcronyms(args[2], args[3], args[4]), new HashMap<String, Object>());
		System.out.println("version-aware prefix: " + RenamingHelper.getVersionAwarePrefix(args[2], args[3], args[4]));
	}
}
