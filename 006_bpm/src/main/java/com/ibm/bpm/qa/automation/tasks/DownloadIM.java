/*
 * Downloads the IM files for the current machine's OS and CPU type into an IM folder under its
 * work directory. work creates that folder on the remote machine and fetches the comma-separated
 * files listed under the OS.CPU.IM key from the single FTPBaseURL.IM directory. It then records
 * the folder in the context as imImageHome and ends the session.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

/**
 * Download IM from build system
 * 
 */
@TaskTarget(Target.Machine)
public class DownloadIM extends ParentTask {
	public DownloadIM(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Download IM";
	}

	@Override
	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		String fileNameProp = rm.getOSType() + "." + rm.getCPUType()+".IM";
		String[] files = getContext().getProp(fileNameProp).split(",");
		String baseDir = getContext().getProp("FTPBaseURL.IM");

		// The path is relative to the work directory and ends in a slash; mkdir prefixes it with
		// the remote base directory, while the download call gets the relative form.
		String imImageHome = this.getCurrentMachine().getMachineWorkDir(getContext())+"/"+"IM/";
		try{
			rm.mkdir(rm.getRemoteBaseDir()+"/"+imImageHome);
			FTPUtils.downloadFilesFromFTP(getContext(),this.getCurrentMachine(), getContext().getProp("FTPServer"),
					getContext().getProp("FTPUserName"),
					getContext().getProp("FTPPassword"), new String[]{baseDir},
					files, imImageHome);
		}catch(Exception e){
			e.printStackTrace();
			message(e);
		}
		// The property is set even when the download threw, because the exception is only
		// reported.
		getContext().setProp("imImageHome", imImageHome);
		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		return new String[] { "ProductType", "BuildLevel", "DailyOrTest",
				"FTPUserName", "FTPPassword", "FTPServer" };
	}

	@Override
	public void afterExecution() throws ValidateException {
		super.afterExecution();
	}

	public static void main(String[] args) {
	}
}
