/*
 * Restores the BPM profiles on the current machine from a backup archive. Java processes are
 * stopped, every entry under the profiles folder except archives is removed, and the backup named
 * by ProfileBackupFileName is unpacked back into that folder. The session is closed at the end.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.List;

@TaskTarget(Target.Machine)
public class RestoreProfile extends ParentTask {
    public RestoreProfile(AutomationContext context, Machine currentMachine, Environment environment) {
        super(context, environment, currentMachine);
    }

    @Override
    public String getTaskName() {
        return "Restore Profile";
    }

    @Override
    public void work() {
        RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), this.getCurrentMachine());
        // Java processes are stopped before any profile folder is removed.
        rm.killJava();
        String profileRoot = this.getCurrentMachine().getBpmHome(this.getContext()) + "/profiles/";
        String files[] = rm.listChilds(profileRoot);
        // remove everything under the profiles folder except the backup archives
        for (String s : files) {
            // The test is a substring match, so AppSrv01 is removed while bk.zip and bk.tar.gz are
            // kept.
            if (s.indexOf(".zip") < 0 && s.indexOf(".tar") < 0) {
                rm.rm(profileRoot + "/" + s);
            }
        }
        // The archive extension follows the OS: a backup name bk means bk.zip on Windows and
        // bk.tar elsewhere.
        if (rm.isWindows()) {
            ZipUtils.unZipFile(rm, this.getContext(),
                    this.getContext().getProp("ProfileBackupFileName") + ".zip", this.getCurrentMachine()
                    .getBpmHome(this.getContext())
                    + "/profiles/");
        } else {
            ZipUtils.unZipFile(rm, this.getContext(),
                    this.getContext().getProp("ProfileBackupFileName") + ".tar", this.getCurrentMachine()
                    .getBpmHome(this.getContext())
                    + "/profiles/");
        }
        rm.endSession();
    }

    protected String[] getRequireProps() {
        List<String> result = new ArrayList<String>();
        if (this.getCurrentMachine().getBpmHome(this.getContext()) == null) {
            result.add("bpm_home");
        }
        return result.toArray(new String[0]);
    }

    public static void main(String[] args) {
    }
}
