/*
 * Deletes the automation work directory locally and on the current machine after execution, unless
 * the cleanWorkDirAfterExecution property turns this off.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;

import java.io.File;

@TaskTarget(Target.Machine)
public class RemoveWorkSpace extends ParentTask {


    public RemoveWorkSpace(AutomationContext context, Machine currentMachine, Environment environment) {
        super(context, environment, currentMachine);
    }

    public String getTaskName() {
        return "Clean Work Space";
    }

    public void work() {
        String path = this.getContext().getAutomationRoot() + "/" + this.getContext().getWorkDir();
        // Only the value false, ignoring case and surrounding spaces, keeps the workspace. A
        // missing property or any other value still cleans up.
        if (this.getContext().getProp("cleanWorkDirAfterExecution") != null
                && "false".equalsIgnoreCase(this.getContext().getProp("cleanWorkDirAfterExecution").trim())) {
            return;
        }
        if (new File(path).exists()) {
            Utils.deleteDir(path);
        }
        RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());
        // The remote removal runs even when the local folder was already gone.
        rm.rmWorkSpaceDir(this.getContext().getWorkDir());
    }


}
