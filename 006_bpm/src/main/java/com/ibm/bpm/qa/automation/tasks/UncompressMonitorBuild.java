/*
 * Extracts the monitor image archives on each machine into its work directory under the remote
 * base directory, deleting each archive after extraction and ending the remote session at the end.
 * The comma-separated archive list is read from the property mon.<os>.<cpu>.<MONRelease>. The
 * class is not in TaskFactory's static table, so running it by name relies on a context property
 * holding its class name.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

/**
 * This class is used to UncompressMonitorBuild
 *  
 *
 */
@TaskTarget(Target.Machine)
public class UncompressMonitorBuild extends ParentTask {

	public UncompressMonitorBuild(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment,currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Uncompress Monitor Build Image";
	}

	@Override
	public void work() {

		String monRelease = getContext().getProp("MONRelease");
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),getCurrentMachine());

		String fileNameProp = "mon." + rm.getOSType() + "." + rm.getCPUType()+"."+monRelease;

		String[] files = getContext().getProp(fileNameProp).split(",");
		for (String f : files) {
				String file = rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + "/"+ f;
				ZipUtils.unZipFile(rm,getContext() ,file, rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()));
				rm.rm(file);
		}

		rm.endSession();
	}

	@Override
	protected String[] getRequireProps() {
		return new String[]{"BuildLevel","DailyOrTest","FTPUserName","FTPPassword","FTPServer"};
	}


}
