/*
 * Extracts the installer archives on each machine. The property <os>.<cpu>.IM lists
 * comma-separated archive names, and each archive is unzipped from imImageHome under the remote
 * base directory into that same directory. The archives are left in place after extraction.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TaskTarget(Target.Machine)
public class UncompressIM extends ParentTask {

	public UncompressIM(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment, currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Uncompress IM";
	}

	@Override
	public void work() {


		RemoteMachine rm  = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());
		new HashMap<String, String>();
		String automationroot = rm.getRemoteBaseDir();
		String fileNameProp = rm.getOSType() + "." + rm.getCPUType()
								+".IM";

		String[] files = getContext().getProp(fileNameProp).split(",");
		for (String f : files) {
			ZipUtils.unZipFile(rm, getContext(),
							automationroot + "/"
								+ getContext().getProp("imImageHome") + "/" + f,
									 automationroot + "/"
									 + getContext().getProp("imImageHome"));
		}
	}

	@Override
	protected String[] getRequireProps() {

		List<String> result = new ArrayList<String>();
		// bpm_home is reported as required only when the machine has no BPM home of its own;
		// otherwise no property is required.
		if (getCurrentMachine().getBpmHome(getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[0]);
	}

}
