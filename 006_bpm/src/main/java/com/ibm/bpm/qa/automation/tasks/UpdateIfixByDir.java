/*
 * For each archive listed under the key ProductType.OS.CPU.FixPackRelease, creates a directory
 * named after the archive under the work directory's release folder, unzips the archive into it
 * and deletes the archive. Two paths per archive are collected and stored in the context under
 * IFIXSPATH for later steps to read. getRequireProps returns a fixed list of six property names.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;

/**
 * unzip each ifix package into its own directory and record the ifix paths in the context
 */
@TaskTarget(Target.Machine)
public class UpdateIfixByDir extends ParentTask {

	public UpdateIfixByDir(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Update IFIXS";
	}

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		String fixPackRelease = getContext().getProp("FixPackRelease");		 
		String fileNameProp = getContext().getProp("ProductType") + "." + rm.getOSType() + "." + rm.getCPUType() + "."
				+ fixPackRelease;
		String[] files = getContext().getProp(fileNameProp).split(",");
		ArrayList<String> paths = new ArrayList<String>();
		for (String f : files) {

			String path = rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext())
					+ "/" + fixPackRelease + "/" + f.substring(0, f.length() - 4);
			rm.mkdir(path);
			paths.add(path);
			// Also records the same-named subfolder, e.g. "/auto/m1/FP1/ifix1/ifix1", so paths
			// holds two entries per archive in this order.
			paths.add(path+"/"+f.substring(0, f.length()-4));
		 
			String file = rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext()) + "/"
					+ "/" + f;
			ZipUtils.unZipFile(rm, this.getContext(), file, path);
		
			// rm the fixpack zip file
			rm.rm(file);
		}
		// Stored as a String array, which is the form later readers of IFIXSPATH get back.
		getContext().setValue("IFIXSPATH", paths.toArray(new String[0]));

		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		// The list is fixed and does not depend on the machine.
		return new String[] { "ProductType", "BuildLevel", "DailyOrTest", "FTPUserName", "FTPPassword", "FTPServer" };
	}

	public static void main(String[] args) {

	}

}
