/*
 * Unzips every ifix archive from ifix_home into the machine's work directory, then reads the
 * unpacked ifixes into IfixInfo records. Each record's remote root is computed with the platform's
 * path separator, and the records and roots are passed to the BPMIfixTemplateFile template. The
 * generated response file is synced to the remote machine and the IBMIM executable runs silently
 * with it. afterExecution re-reads the ifixes, queries the maintenance packages through
 * versionInfo, and reports each missing ifix ID through message before running the parent's
 * checks.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.IfixInfo;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.IfixAnalyser;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * install Ifix When each ifix in one directory
 */
@TaskTarget(Target.Machine)
public class UpdateIfix extends ParentTask {

	public UpdateIfix(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Update Ifixs";
	}

	public void work() {
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		//unzip every ifix zip package
		ZipUtils.unzipAllFiles(getContext().getProp("ifix_home"), this.getCurrentMachine()
				.getMachineWorkDir(getContext()), true, getContext());
		IfixInfo[] ifixs = IfixAnalyser.analyse(this.getCurrentMachine().getMachineWorkDir(getContext()), getContext());

		HashMap<String, Object> p = new HashMap<String, Object>();
		String automationroot = rm.getRemoteBaseDir();
		// The remote base directory is set on IfixInfo before the loop computes each ifix's remote
		// root from it.
		IfixInfo.setRemoteAutoRoot(automationroot);

		String[] ifixRoots = new String[ifixs.length];
		for (int j = 0; j < ifixs.length; j++) {
			IfixInfo ifix = ifixs[j];
			ifixRoots[j] = ifix.getRemoteIfixRoot(getContext());
			// Separators are normalised for the target; e.g. "a/b\c" becomes "a\b\c" on Windows
			// and "a/b/c" elsewhere.
			if (rm.isWindows()) {
				 ifixRoots[j]=ifixRoots[j].replace("/","\\");
			} else{
				ifixRoots[j]=ifixRoots[j].replace("\\","/");
			}
			logger.info("ifix root=[" + ifixRoots[j] + "]");
		}
		// IFIXS and IRoots are index-aligned: IRoots[j] is the normalised remote root of IFIXS[j].
		p.put("IFIXS", ifixs);
		p.put("IRoots", ifixRoots);
		p.put("IM_HOME", getCurrentMachine().getImHome(this.getContext(), rm.isWindows()));
		p.put("BPM_HOME", getCurrentMachine().getBpmHome(this.getContext()));
		String templateFile = getContext().getProp("BPMIfixTemplateFile");
		GenerateFileFromTemplate.generate(templateFile, this.getContext().getAutomationRoot() + "/"
				+ this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + templateFile, p, getContext());
		// The generated response file must reach the remote machine before the installer reads it.
		rm.sync(this.getCurrentMachine().getMachineWorkDir(getContext()));
		String cmd = null;
		if (rm.isWindows()) {
			// Only the executable name differs by platform.
			cmd = getCurrentMachine().getImHome(this.getContext(), rm.isWindows()) + "/eclipse/IBMIM.exe ";
		} else {
			cmd = getCurrentMachine().getImHome(this.getContext(), rm.isWindows()) + "/eclipse/IBMIM ";
		}

		cmd += "  -input " + rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext())
				+ "/" + templateFile + " -nosplash -acceptLicense -silent";
		rm.run(cmd, true);
	}

	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		if (this.getCurrentMachine().getBpmHome(this.getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[0]);
	}

	@Override
	public void afterExecution() throws ValidateException {

		RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());
		IfixInfo[] ifixs = IfixAnalyser.analyse(this.getCurrentMachine().getMachineWorkDir(getContext()), getContext());

		String cmd = null;
		if (rm.isWindows()) {
			cmd = this.getCurrentMachine().getBpmHome(this.getContext()) + "/bin/versionInfo.bat -maintenancePackages";
		} else {
			cmd = this.getCurrentMachine().getBpmHome(this.getContext()) + "/bin/versionInfo.sh -maintenancePackages";
		}
		String result = rm.run(cmd, true);

		// Every missing ID is reported and the loop goes on, so one run lists all ifixes absent
		// from the versionInfo output.
		for (IfixInfo ifixInfo : ifixs) {
			if (result.indexOf(ifixInfo.getIfixID()) < 0) {
				message(new ValidateException(ifixInfo.getIfixID() + " not found on machine: " + rm.getRemoteMachine()));
			}
		}
		// The parent's checks run after the ifix check, so its own failures follow any reported
		// here.
		super.afterExecution();
	}

	 
	
	public static void main(String[] args) {

	}

}
