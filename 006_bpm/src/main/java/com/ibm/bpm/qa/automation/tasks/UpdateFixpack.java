/*
 * For each release named in BuildRelease, the work method builds that release's FTP directories,
 * downloads its archives into the machine's work directory, unzips them there and deletes each
 * archive. It then fills a response-file template with the image directory and BPM home, copies
 * the result to the remote machine and runs the IBMIM executable silently with it as input. Next,
 * afterExecution asks the BPM home's versionInfo script for maintenance packages and throws a
 * ValidateException if an ifix ID found in the work directory is absent from that output.
 * getRequireProps asks for bpm_home only when the machine has none.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.IfixInfo;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.IfixAnalyser;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TaskTarget(Target.Machine)
public class UpdateFixpack extends ParentTask {

	public UpdateFixpack(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Update Fixpack";
	}

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		// Download FixPacks from FTP
		String[] buildReleases = getContext().getProp("BuildRelease").split(",");
		// Each release name is also part of several property keys, so one release entry drives its
		// own FTP paths, build level and file list.
		for (int i = 0; i < buildReleases.length; i++) {
			String[] baseDirs = getContext().getProp("FTPBaseURL." + buildReleases[i]).split(",");
			// baseDirs should same count as files , because the multi directory of same release; example:
			// Fixpack1 = JPM_iFixes_8.5.6.0_20150908_0020.zip,BPM_iFixes_8.5.6.0_20150908_0020.zip
			// Fixpack2 = JPM_iFixes_8.5.6.0_20150908_0020.zip,BPM_iFixes_8.5.6.0_20150908_0020.zip
			for (int j = 0; j < baseDirs.length; j++) {
				// Nothing is inserted between the base directory and the DailyOrTest value, so
				// each base entry must end with a separator; e.g. "/builds/" + "daily" + "/" +
				// "L1" + "/fix/" gives "/builds/daily/L1/fix/".
				baseDirs[j] = baseDirs[j] + getContext().getProp(buildReleases[i] + "DailyOrTest") + "/"
						+ getContext().getProp(buildReleases[i] + "BuildLevel")
						+ getContext().getProp("FTPURL." + buildReleases[i]);
			}

			// The release's files are downloaded once, from all its base dirs.
			String[] files = getContext().getProp(buildReleases[i]).split(",");
			// FixpackX=JPM_install-only_8.5.6.0_win32_20150908_0020.zip,BPM_install-only_8.5.6.0_win32_20150908_0020.zip.
			FTPUtils.downloadFilesFromFTP(getContext(), this.getCurrentMachine(), getContext().getProp("FTPServer"),
					getContext().getProp("FTPUserName"), getContext().getProp("FTPPassword"), baseDirs, files, this
							.getCurrentMachine().getMachineWorkDir(getContext()));

			// decompress the files
			for (String f : files) {
				// Absolute remote path of a downloaded archive; it is unzipped into the same work
				// directory, so its contents land next to it before the archive is removed.
				String file = rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext())
						+ "/" + f;
				ZipUtils.unZipFile(rm, this.getContext(), file, rm.getRemoteBaseDir() + "/"
						+ this.getCurrentMachine().getMachineWorkDir(getContext()));

				// rm the fixpack zip file
				rm.rm(file);
			}
		}

		// The template's file name is reused as the output name, so the same relative path is
		// valid locally under the automation root and remotely under the remote base directory.
		String templateFile = getContext().getProp("FixpackTemplateFile");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imagehome", rm.getRemoteBaseDir() + "/"
				+ this.getCurrentMachine().getMachineWorkDir(getContext()));
		params.put("bpm_home", this.getCurrentMachine().getBpmHome(getContext()));
		String outFile = this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + templateFile;
		GenerateFileFromTemplate.generate(templateFile, getContext().getAutomationRoot() + "/" + outFile, params,
				getContext());
		// The response file is generated locally, so it must be synced to the remote machine
		// before the installer below reads it.
		rm.syncFile(outFile);
		String cmd = null;
		// Only the executable name differs by platform; both live under the eclipse folder of the
		// machine's IM home.
		if (rm.isWindows()) {
			cmd = getCurrentMachine().getImHome(this.getContext(), rm.isWindows()) + "/eclipse/IBMIM.exe ";
		} else {
			cmd = getCurrentMachine().getImHome(this.getContext(), rm.isWindows()) + "/eclipse/IBMIM ";
		}

		cmd += "  -input " + rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext())
				+ "/" + templateFile + " -nosplash -acceptLicense -silent";
		rm.run(cmd, true);
		// Closes the remote session opened at the start of work.
		rm.endSession();

	}

	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		// An empty array means no extra property is required.
		if (getCurrentMachine().getBpmHome(this.getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[0]);
	}

	@Override
	public void afterExecution() throws ValidateException {
		// The parent's checks run first, so a failure there stops before the version query.
		super.afterExecution();
		RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());
		// Re-reads the ifixes from the local work directory so the IDs checked match what was
		// unpacked.
		IfixInfo[] ifixs = IfixAnalyser.analyse(this.getCurrentMachine().getMachineWorkDir(getContext()), getContext());
		String cmd = null;
		if (rm.isWindows()) {
			cmd = this.getCurrentMachine().getBpmHome(this.getContext()) + "/bin/versionInfo.bat -maintenancePackages";
		} else {
			cmd = this.getCurrentMachine().getBpmHome(this.getContext()) + "/bin/versionInfo.sh -maintenancePackages";
		}
		String result = rm.run(cmd, true);

		// A plain substring test on the whole output; the first missing ID throws and later IDs go
		// unchecked, while an empty ifix array always passes.
		for (IfixInfo ifixInfo : ifixs) {
			if (result.indexOf(ifixInfo.getIfixID()) < 0) {
				throw new ValidateException(ifixInfo.getIfixID() + " not found on machine: " + rm.getRemoteMachine());
			}
		}
	}

	public static void main(String[] args) {

	}

}
