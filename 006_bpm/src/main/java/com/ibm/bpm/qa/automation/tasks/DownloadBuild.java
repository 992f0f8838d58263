/*
 * Downloads the product install images for the current machine from an FTP server. work builds a
 * property key from ProductType, the remote OS type, CPU type and BPMRelease, and reads the
 * comma-separated file list stored under that key. It then builds one download directory per
 * comma-separated FTPBaseURL entry. FTPUtils fetches the files into the machine's image home when
 * one is set, otherwise into its work directory, and the remote session is then closed.
 * afterExecution rebuilds the same key, with bpmStd product types collapsed to bpmStd, before
 * calling the parent check.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * download the install images
 * 
 */
@TaskTarget(Target.Machine)
public class DownloadBuild extends ParentTask {

	public DownloadBuild(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment, currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Download Build Image";
	}

	@Override
	public void work() {
		String bpmRelease = getContext().getProp("BPMRelease");
		String fileKey = getContext().getProp("ProductType");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		// Example: ProductType bpmAdv, OS type linux, CPU type x64 and release 8.5 give the key
		// bpmAdv.linux.x64.8.5.
		fileKey += "." + rm.getOSType() + "." + rm.getCPUType()+"."+bpmRelease;
		logger.info("["+this.getCurrentMachine().getMachineIP()+"]: fileNameProp is " + fileKey);
		String[] files = getContext().getProp(fileKey).split(",");
		String[] baseDirs = getContext().getProp("FTPBaseURL."+bpmRelease).split(",");
		ArrayList<String> dirs = new ArrayList<String>();
		// Each base URL is extended with DailyOrTest, a slash, BuildLevel and the release's FTPURL
		// suffix, so two base entries yield two candidate directories for the same file list.
		for (int i = 0; i < baseDirs.length; i++) {
			dirs.add(baseDirs[i] + getContext().getProp("DailyOrTest") + "/"
					+ getContext().getProp("BuildLevel") 
					+getContext().getProp("FTPURL."+bpmRelease));
		}
		logger.info("["+this.getCurrentMachine().getMachineIP()+"]: download dir is " + Arrays.toString(dirs.toArray(new String[0])));
		// A blank or whitespace-only image home counts as unset, and the final boolean passed to
		// FTPUtils differs between the two targets.
		if (this.getCurrentMachine().getImageHome() != null && this.getCurrentMachine().getImageHome().trim().length() > 0)
			message(FTPUtils.downloadFilesFromFTP(getContext(),this.getCurrentMachine(), getContext().getProp("FTPServer"),
					getContext().getProp("FTPUserName"),
					getContext().getProp("FTPPassword"),
					dirs.toArray(new String[0]), files, this.getCurrentMachine().getImageHome(), true));
		else
			message(FTPUtils.downloadFilesFromFTP(getContext(),this.getCurrentMachine(), getContext().getProp("FTPServer"),
					getContext().getProp("FTPUserName"),
					getContext().getProp("FTPPassword"),
					dirs.toArray(new String[0]), files, this.getCurrentMachine().getMachineWorkDir(getContext()), false));
		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		return new String[] { "ProductType", "BuildLevel", "DailyOrTest",
				"FTPUserName", "FTPPassword", "FTPServer" };
	}

	@Override
	public void afterExecution() throws ValidateException {
		String bpmRelease = getContext().getProp("BPMRelease");
		String fileKey = getContext().getProp("ProductType");
		// Unlike work, any ProductType beginning with bpmStd is reduced to bpmStd here, so all
		// such variants share one file-list key.
		if (fileKey.startsWith("bpmStd") ) fileKey = "bpmStd";
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		fileKey += "." + rm.getOSType() + "." + rm.getCPUType()+"."+bpmRelease;
		logger.info("fileNameProp is " + fileKey);
		String[] files = getContext().getProp(fileKey).split(",");
		for (String s: files){
			String remoteFile = rm.getRemoteBaseDir()+"/"+this.getCurrentMachine().getMachineWorkDir(getContext())+"/"+s;
		}
		super.afterExecution();
	}

	public static void main(String[] args) {
		
	}


}
