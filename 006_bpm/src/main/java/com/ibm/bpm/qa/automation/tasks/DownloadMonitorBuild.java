/*
 * Downloads the monitor install images from FTP into the current machine's work directory and
 * checks them afterwards. work forms the key mon.OS.CPU.MONRelease to find the comma-separated
 * file list. It appends DailyOrTest, BuildLevel and the release's FTPURL suffix to each
 * FTPBaseURL.MON entry. afterExecution rebuilds the same file list and emits a warning for each
 * file missing under the remote base and work directory, instead of failing, then runs the parent
 * check.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

/**
 * download the APP Monitor install images from ftp
 *
 */
@TaskTarget(Target.Machine)
public class DownloadMonitorBuild extends ParentTask {

	public DownloadMonitorBuild(AutomationContext context,
			Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Download Monitor Build Image";
	}

	@Override
	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		String monRelease = getContext().getProp("MONRelease");
		// Example: OS type win, CPU type x64 and MONRelease 8.5 give the key mon.win.x64.8.5.
		String fileNameProp = "mon"+"." + rm.getOSType() + "." + rm.getCPUType()+"."+monRelease;
		String[] files = getContext().getProp(fileNameProp).split(",");
		String[] baseDirs = getContext().getProp("FTPBaseURL.MON."+monRelease).split(",");
		// Entries are rewritten in place, so once the loop ends baseDirs holds full directories.
		for (int i = 0; i < baseDirs.length; i++) {
			baseDirs[i] =  baseDirs[i] + getContext().getProp("DailyOrTest") + "/"
					+ getContext().getProp("BuildLevel") 
					+getContext().getProp("FTPURL."+monRelease);
		}
		FTPUtils.downloadFilesFromFTP(getContext(),this.getCurrentMachine(), getContext().getProp("FTPServer"),
				getContext().getProp("FTPUserName"),
				getContext().getProp("FTPPassword"),
				baseDirs, files, this.getCurrentMachine().getMachineWorkDir(getContext()));
		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		return new String[] { "BuildLevel", "DailyOrTest",
				"FTPUserName", "FTPPassword", "FTPServer" };
	}

	@Override
	public void afterExecution() throws ValidateException {
		String monRelease = getContext().getProp("MONRelease");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		String fileNameProp = "mon"+"." + rm.getOSType() + "." + rm.getCPUType()+"."+monRelease;
		String[] files = getContext().getProp(fileNameProp).split(",");
		for (String s: files){
			String remoteFile = rm.getRemoteBaseDir()+"/"+this.getCurrentMachine().getMachineWorkDir(getContext())+"/"+s;
			// A missing file only produces a message, and super.afterExecution still runs.
			if (!rm.isExists(remoteFile))
				message("waring: file "+s+" not downloaded correctly!");
		 
		}
		super.afterExecution();
	}



}
