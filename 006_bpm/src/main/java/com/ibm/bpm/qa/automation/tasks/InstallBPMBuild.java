/*
 * Installs BPM on the current machine from an image that is already present. work() fills the
 * response template chosen by ProductType, syncs it to the remote machine and runs the IM silent
 * installer, choosing the admin or user-mode launcher according to the remote user. The installer
 * output is kept in the result field. afterExecution() reads that field and either reports the
 * lines mentioning 'installed' or passes the whole output and a failure to message, so work() must
 * run first for any check to happen.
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

/**
 * Install an automation level of BPM on a machine.
 */
@TaskTarget(Target.Machine)
public class InstallBPMBuild extends ParentTask {

    public InstallBPMBuild(AutomationContext context, Machine currentMachine, Environment environment) {
        super(context, environment, currentMachine);
    }

    @Override
    public String getTaskName() {
        return "Install BPM";
    }

    /**
     * Holds the installer output from work(). It stays null if work() has not run, and
     * afterExecution() then reports nothing.
     */
    private String result = null;

    @Override
    public void work() {
        RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());

        // generate IM response file
        String productType = getContext().getProp("ProductType");
        // Every bpmStd variant shares one template key, so ProductType 'bpmStdX' reads
        // bpmStdResponseFile.
        if (productType.startsWith("bpmStd")) {
            productType = "bpmStd";
        }
        String templateFile = getContext().getProp(productType + "ResponseFile");
        // The machine's image home is used by default. If it is null or blank, the work directory
        // under the remote base directory replaces it, and that also overwrites the 'null/'
        // produced here for a null image home.
        String imageHome = getCurrentMachine().getImageHome() + "/";

        if (getCurrentMachine().getImageHome() == null || getCurrentMachine().getImageHome().trim().length() <= 0) {
            imageHome = rm.getRemoteBaseDir() + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext()) + "/";

        }
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("is64", getCurrentMachine().isPrefer64bitBuild() ? "64bit" : "32bit");
        // is64_2 carries the same 64-bit preference as 'true' or 'false', for templates that need
        // the boolean form.
        params.put("is64_2", getCurrentMachine().isPrefer64bitBuild() ? "true" : "false");

        params.put("bpm_home", getCurrentMachine().getBpmHome(getContext()));

        String im_home = getCurrentMachine().getImHome(getContext(),rm.isWindows());
        if (im_home.endsWith("/") || im_home.endsWith("\\")) {
            im_home = im_home.substring(0, im_home.length() - 1);
        }
        params.put("im_home", im_home);
        params.put("imagehome", imageHome);

        String outFile = getCurrentMachine().getMachineWorkDir(getContext()) + "/" + templateFile;
        GenerateFileFromTemplate.generate(templateFile, getContext().getAutomationRoot() + "/" + outFile,
                params, getContext());
        rm.syncFile(outFile);

        // run IM to install BPM
        String cmd = null;
        // A root user runs installc and any other user runs userinstc, each with .exe on Windows.
        // Both launchers sit under imageHome, which already ends in '/'.
        if (rm.isRootUser()) {
            if (rm.isWindows())// use installc.exe
            {
                cmd = imageHome + "/IM/installc.exe  -input " + rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + templateFile
                        + " -nosplash -acceptLicense -silent";

            } else {
                cmd = imageHome + "/IM/installc  -input " + rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + templateFile
                        + " -nosplash -acceptLicense -silent";
            }
        } else {
            if (rm.isWindows())// use userinstc.exe
            {
                cmd = imageHome + "/IM/userinstc.exe  -input " + rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + templateFile
                        + " -nosplash -acceptLicense -silent";
            } else {
                cmd = imageHome + "/IM/userinstc  -input " + rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + templateFile
                        + " -nosplash -acceptLicense -silent";
            }
        }
        message(cmd);
        result = rm.run(cmd, true);
        rm.endSession();
    }

    @Override
    protected String[] getRequireProps() {
        // bpm_home is required only when the machine has none configured, while BuildLevel is
        // always required.
        List<String> result = new ArrayList<String>();
        if (getCurrentMachine().getBpmHome(getContext()) == null) {
            result.add("bpm_home");
        }
        result.add("BuildLevel");
        return result.toArray(new String[0]);
    }

    @Override
    public void afterExecution() throws ValidateException {
        // Success is judged from the text: any case-insensitive 'error' in the output means
        // failure. Otherwise only lines containing 'installed' are collected, so output 'Installed
        // x\nDone' reports just 'Installed x'.
        if (result != null && result.toLowerCase().indexOf("error") < 0) {
            System.out.println(result);
            String[] line = result.split("\n");
            String s = "";
            for (String l : line) {
                if (l.toLowerCase().indexOf("installed") >= 0) {
                    s += l.trim() + "\n";
                }
            }
            message(s);
        }

        // On failure the full output and a ValidateException are handed to message rather than
        // thrown, so super.afterExecution() still runs.
        if (result != null && result.toLowerCase().indexOf("error") >= 0) {
            message(result);
            message(new ValidateException("install failed"));
        }
        super.afterExecution();
    }

    public static void main(String[] args) {
    }

}
