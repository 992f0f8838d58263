package example.platform.examples;

import com.ibm.cloud.rc2v3.CloudConnectionManager;
import com.ibm.cloud.rc2v3.CloudProvisioner;
import com.ibm.cloud.rc2v3.ICloudConnection;

/**
 * 005: provisions an instance of an image in the compute cloud, counts the location's instances, then captures the
 * instance as a new image and removes it. Arguments: HOST:PORT USER PASSWORD IMAGE INSTANCE LOCATION.
 */
public class CloudExample {
	public static void main(String[] args) throws Exception {
		ICloudConnection connection = CloudConnectionManager.getInstance().getCloudConnection(args[0], args[1], args[2]);
		CloudProvisioner provisioner = new CloudProvisioner(connection);
		CloudProvisioner.Result result = provisioner.provisionInstance(args[4], args[5], args[3], "small", null, null);
		System.out.println("instance " + result.instance.getName() + " of " + result.instance.getParent() + ": " + result.instance.getStatus()
				+ (result.privateKey != null ? ", with a new key" : ""));
		System.out.println("instances in " + args[5] + ": " + provisioner.getInstanceCount(args[5]));
		String image = provisioner.deprovisionInstance(result.instance, args[4] + "-image", "captured by the example");
		System.out.println("captured as image " + image + "; instances in " + args[5] + ": " + provisioner.getInstanceCount(args[5]));
	}
}
