/*
 * Unzips each installer archive listed under the key OS.CPU.IM into the imImageHome directory
 * under the remote base directory. It then fills the imResponseFile template with the IM home and
 * that image directory, syncs the work directory, and runs installc from the image directory
 * silently with the generated file as input. getRequireProps asks for bpm_home only when the
 * machine has none.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * unzip all IM zip packages and install it
 */
@TaskTarget(Target.Machine)
public class UpdateIM extends ParentTask {

	public UpdateIM(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Update IM";
	}

	public void work() {

		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), this.getCurrentMachine());
		HashMap<String, Object> p = new HashMap<String, Object>();
		String automationroot = rm.getRemoteBaseDir();

		// E.g. OS type "linux" and CPU type "x86_64" give the key "linux.x86_64.IM", whose value
		// is a comma-separated list of archive names.
		String fileNameProp = rm.getOSType() + "." + rm.getCPUType() + "." + "IM";
		for (String f : getContext().getProp(fileNameProp).split(",")) {
			// Archives and their extracted contents share one directory, which is where the
			// installc command below is run from.
			ZipUtils.unZipFile(rm, this.getContext(), automationroot + "/" + getContext().getProp("imImageHome")
					+ "/" + f, automationroot + "/" + getContext().getProp("imImageHome"));
		}

		p.put("IM_HOME", getCurrentMachine().getImHome(this.getContext(), rm.isWindows()));
		p.put("IM_IMAGE_HOME", automationroot + "/" + getContext().getProp("imImageHome"));
		String templateFile = getContext().getProp("imResponseFile");
		GenerateFileFromTemplate.generate(templateFile, this.getContext().getAutomationRoot() + "/"
				+ this.getCurrentMachine().getMachineWorkDir(getContext()) + "/" + templateFile, p, getContext());
		// The response file is written locally into the work directory, so the sync must come
		// before the run.
		rm.sync(this.getCurrentMachine().getMachineWorkDir(getContext()), null, false);
		String cmd = null;
		if (rm.isWindows()) {
			// Only the executable name differs by platform.
			cmd = automationroot + "/" + getContext().getProp("imImageHome") + "/installc.exe ";
		} else {
			cmd = automationroot + "/" + getContext().getProp("imImageHome") + "/installc ";
		}

		cmd += "  -input " + rm.getRemoteBaseDir() + "/" + this.getCurrentMachine().getMachineWorkDir(getContext())
				+ "/" + templateFile + " -nosplash  -silent";
		rm.run(cmd, true);

	}

	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		if (getCurrentMachine().getBpmHome(this.getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[0]);
	}

}
