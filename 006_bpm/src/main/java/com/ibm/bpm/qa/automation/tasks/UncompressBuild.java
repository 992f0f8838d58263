/*
 * Unpacks the product image archives on each machine and deletes each archive after it is
 * extracted. The archive list comes from a context property whose key is built from ProductType,
 * the machine's OS and CPU types, and BPMRelease. Archives are read from and extracted into the
 * machine's image home when one is set; otherwise they use the machine's work directory under the
 * remote base directory.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

/**
 * This class is used to uncompress the BPM image.
 *  
 *
 */
@TaskTarget(Target.Machine)
public class UncompressBuild extends ParentTask{
	public UncompressBuild(AutomationContext context,Machine currentMachine,Environment environment) {
		super(context,environment,currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Uncompress Build Image";
	}

	@Override
	public void work() {
		String bpmRelease = getContext().getProp("BPMRelease");
		String fileNameProp = getContext().getProp("ProductType");
		
		// For example, ProductType "bpmStdX" becomes "bpmStd", so the key is
		// bpmStd.<os>.<cpu>.<release>; other product types keep their full name.
		if(fileNameProp.startsWith("bpmStd"))//all product types starting with "bpmStd" use the "bpmStd" image
		{
			fileNameProp = "bpmStd";
		}
		
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),getCurrentMachine());
		fileNameProp += "." + rm.getOSType() + "." + rm.getCPUType()+"."+bpmRelease;
		String[] files = getContext().getProp(fileNameProp).split(",");
		for (String f : files) {
			if (getCurrentMachine().getImageHome() != null && getCurrentMachine().getImageHome().trim().length()>0) {
				String file = getCurrentMachine().getImageHome() + "/" + f;
				ZipUtils.unZipFile(rm, getContext(),file, getCurrentMachine().getImageHome());
				rm.rm3(file);
			} else {
				
				// The work directory is joined to the file name with no separator added here,
				// unlike the image-home branch, which inserts "/".
				String file = rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + f;
				ZipUtils.unZipFile(rm, getContext(),file, rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()));
				rm.rm3(file);
			}
		}
		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		return new String[] { "ProductType", "BuildLevel", "DailyOrTest",
				"FTPUserName", "FTPPassword", "FTPServer" };
	}

	public static void main(String[] args) {

	}

}
