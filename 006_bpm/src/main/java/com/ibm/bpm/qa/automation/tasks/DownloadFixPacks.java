/*
 * Downloads fix pack files for the current machine from an FTP server. work reads FixPackRelease,
 * takes that release's comma-separated base directories and puts FixPackLevel in place of the
 * !BUILDLEVEL! token in each. It then looks up the file list under a key formed from ProductType,
 * OS type, CPU type and the release. The download goes to the image home when one is set,
 * otherwise to the work directory. Any exception is reported through message rather than thrown,
 * and the remote session is closed afterwards.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;

/**
 * Download iFixes from FIP site (hint: user & password will be got from
 * properties
 * 
 */
@TaskTarget(Target.Machine)
public class DownloadFixPacks extends ParentTask {
	public DownloadFixPacks(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment, currentMachine);

	}

	@Override
	public String getTaskName() {
		return "Download IFIXS";
	}

	@Override
	public void work() {
		String fixPackRelease = getContext().getProp("FixPackRelease");
		String[] baseDirs = getContext().getProp("FTPBaseURL." + fixPackRelease).split(",");
		ArrayList<String> filePath = new ArrayList<String>();
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());

		String fileNameProp = getContext().getProp("ProductType") +"." + rm.getOSType() + "." + rm.getCPUType()+"."+fixPackRelease;
		String[] files = getContext().getProp(fileNameProp).split(",");
		for (int i = 0; i < baseDirs.length; i++) {
			// The replacement is written back into baseDirs, so the array passed to FTPUtils holds
			// the resolved paths, e.g. ".../!BUILDLEVEL!/" with level cf01 becomes ".../cf01/".
			baseDirs[i] = baseDirs[i].replace("!BUILDLEVEL!", getContext().getProp("FixPackLevel"));
			for (String f : files) {
				filePath.add(baseDirs[i] + "/" + f);
			}
		}
		try {
			// A blank or whitespace-only image home counts as unset and sends the files to the
			// work directory with a false final flag.
			if (this.getCurrentMachine().getImageHome() != null && this.getCurrentMachine().getImageHome().trim().length() > 0)
				message(FTPUtils.downloadFilesFromFTP(getContext(),this.getCurrentMachine(), getContext().getProp("FTPServer"),
					getContext().getProp("FTPUserName"), getContext().getProp("FTPPassword"), 
					baseDirs, files, this.getCurrentMachine().getImageHome(), true));
			else
				message(FTPUtils.downloadFilesFromFTP(getContext(),this.getCurrentMachine(), getContext().getProp("FTPServer"),
						getContext().getProp("FTPUserName"), getContext().getProp("FTPPassword"),
						baseDirs, files, this.getCurrentMachine().getMachineWorkDir(getContext()), false));
		} catch (Exception e) {
			// Catching here lets execution still reach rm.endSession when the download fails.
			message(e);
		}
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
