/*
 * Reverts a VM to its named snapshot by running the vmgr.jar tool under the configured Sun JDK,
 * with server, credentials, datacenter, VM and snapshot name taken from the Machine and the
 * AutomationContext properties, and returns the tool's output.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.Machine;

import java.io.IOException;
import java.util.logging.Logger;

public class VMUtils {

    private static Logger logger = Logger.getLogger(VMUtils.class.getName());

    public static String recoverSnapshot(Machine machine, AutomationContext automationContext) throws IOException,
            InterruptedException {
        String cmd = automationContext.getProp("sunjdk_root") + "/bin/java -jar " + automationContext.getAutomationRoot()
                + "/resource/tools/vmgr.jar connect " + "--server " + machine.getVmServer() + " --username "
                + automationContext.getProp("vm_username") + " --password " + automationContext.getProp("vm_password")
                + " --ignorecert --datacenter " + machine.getDataCenter()
                + " --next snapshot --op revert --vm " + machine.getVmName() + " --name " + machine.getSnapshotName()
                + " --next exit";

        // keep the VM password out of the log
        String maskedCmd = cmd.replace(" --password " + automationContext.getProp("vm_password") + " ",
                " --password ****** ");

        // Only the log gets the masked text; the match needs the space after the password, which
        // --ignorecert supplies, so a password abc becomes ******, while the full command still
        // runs below.
        logger.info("recover snapshot for machine[" + machine.getMachineIP() + "] the cmd is [" + maskedCmd + "]");

        String result = Utils.runCmd(cmd, true, null);

        logger.info("recover snapshot for machine[" + machine.getMachineIP() + "] the result is [" + result + "]");
        return result;
    }
}
