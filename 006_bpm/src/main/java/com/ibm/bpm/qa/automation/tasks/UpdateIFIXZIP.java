/*
 * For each archive listed under the key ProductType.OS.CPU.FixPackRelease, work picks the image
 * path, fills template parameters, generates the product's upgrade response file in the work
 * directory, syncs that directory and runs the IBMIM executable silently, reopening the remote
 * session for each file. The result field carries the last installer output from work to
 * afterExecution. If that output has no "error", afterExecution reports only the lines that
 * mention updates or modifications; otherwise it reports the full output and a ValidateException,
 * then runs the parent's checks.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TaskTarget(Target.Machine)
public class UpdateIFIXZIP extends ParentTask {

	public UpdateIFIXZIP(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Upgrade BPM";
	}
    /**
     * Overwritten on each loop pass, so only the last archive's installer output reaches
     * afterExecution; it stays null if work never ran a command.
     */
    String  result= null;
	@Override
	public void work() {
		String fixPackRelease = this.getContext().getProp("FixPackRelease");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());
		// The file list key is built from four parts, e.g. "BPM" + "." + "win" + "." + "x86" + "."
		// + "FP1" gives "BPM.win.x86.FP1".
		String fileNameProp = this.getContext().getProp("ProductType") + "." + rm.getOSType() + "." + rm.getCPUType()
				+ "." + fixPackRelease;
		HashMap<String, Object> p = new HashMap<String, Object>();
		for (String f : this.getContext().getProp(fileNameProp).split(",")) {
			String workDir = rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext())
					+ "/";
			String file = null;
			// A non-blank machine image home wins; otherwise the archive is expected in the remote
			// work directory.
			String imageHome = this.getCurrentMachine().getImageHome();
			if (imageHome != null && imageHome.trim().length() > 0) {
				file = imageHome + "/" + f;
			} else {
				file = rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + f;
			}

			// The same 64-bit preference is given in two forms, "64bit"/"32bit" and
			// "true"/"false", for use in different places of the template.
			p.put("is64", this.getCurrentMachine().isPrefer64bitBuild() ? "64bit" : "32bit");
			p.put("is64_2", this.getCurrentMachine().isPrefer64bitBuild() ? "true" : "false");
			p.put("ftpUserName", this.getContext().getProp("FTPUserName"));
			p.put("ftpPassword", this.getContext().getProp("FTPPassword"));
			p.put("ftpServer", this.getContext().getProp("FTPServer"));
			p.put("imageFile", file);
			p.put("im_home", this.getCurrentMachine().getImHome(this.getContext(), rm.isWindows()));
			p.put("bpm_home", this.getCurrentMachine().getBpmHome(this.getContext()));

			// Each product type has its own template, looked up under "bpmupgradefile." plus the
			// product type.
			String templateFile = this.getContext().getProp(
					"bpmupgradefile." + this.getContext().getProp("ProductType"));
			// The parameter map is reused across files, but every key is put again each pass, so
			// no value from an earlier archive is left behind.
			GenerateFileFromTemplate.generate(templateFile, this.getContext().getAutomationRoot() + "/" + workDir + "/"
					+ templateFile, p, getContext());
			// Copies the freshly generated response file to the remote side before the installer
			// is started.
			rm.sync(workDir, null, false);
			String cmd = null;
			if (rm.isWindows()) {
				cmd = this.getCurrentMachine().getImHome(this.getContext(), rm.isWindows()) + "/eclipse/IBMIM.exe ";
			} else {
				cmd = this.getCurrentMachine().getImHome(this.getContext(), rm.isWindows()) + "/eclipse/IBMIM ";
			}

			cmd += "  -input " + rm.getRemoteBaseDir() + "/" + workDir + "/" + templateFile
					+ " -nosplash -acceptLicense -silent";
			result = rm.run(cmd, true);
			// Each archive gets a fresh session; the one opened on the last pass is closed after
			// the loop.
			rm.endSession();
			rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());
		}
		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		if (getCurrentMachine().getBpmHome(this.getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[0]);
	}
 	
	@Override
	public void afterExecution() throws ValidateException {
		// The "error" test ignores case; e.g. output "Updated pkgA\nDone" reports "Updated
		// pkgA\n", and if no line matches an empty string is still reported.
		if(result!=null  && result.toLowerCase().indexOf("error")<0){
			System.out.println(result);
			String[] line = result.split("\n");
			String s ="";
			for(String l:line){
				if(l.toLowerCase().indexOf("updated")>=0 || l.toLowerCase().indexOf("modified")>=0)						
				{
					s+=l.trim()+"\n";
				}
				
			}
			message(s);
		}
		// The failure is passed to message rather than thrown, so the parent's afterExecution
		// below still runs.
		if(result!=null  && result.toLowerCase().indexOf("error")>=0 ){			 
				message(result);
				message(new ValidateException("update failed"));
			 
		}
		super.afterExecution();
	}

	public static void main(String[] args) {

	}

}
