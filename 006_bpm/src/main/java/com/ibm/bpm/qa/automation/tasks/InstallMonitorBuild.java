/*
 * Installs Monitor on the current machine from the image in its work directory. work() fills the
 * monResponseFile template with the Monitor and IM homes, the image path and a platform offering
 * code, syncs it to the remote machine, runs the IM installc launcher silently and keeps the
 * output. afterExecution() passes that output to message before the parent's checks run, without
 * examining any of its text.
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
 * Install an automation level of Monitor on a machine from Image.
 */
@TaskTarget(Target.Machine)
public class InstallMonitorBuild extends ParentTask {

    public InstallMonitorBuild(AutomationContext context, Machine currentMachine,
            Environment environment) {
        super(context, environment, currentMachine);
    }

    @Override
    public String getTaskName() {
        return "Install Monitor";
    }

    /**
     * Holds the output of the install command, and is null until work() runs.
     */
    private String result = null;

    @Override
    public void work() {
        RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
                getCurrentMachine());

        // generate IM response file
        String templateFile = getContext().getProp("monResponseFile");
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("is64", getCurrentMachine().isPrefer64bitBuild() ? "64bit"
                : "32bit");

        // mon_home comes from the machine; getRequireProps lists it as required when it is null.
        params.put("mon_home", getCurrentMachine().getMonHome(getContext()));

        String im_home = getCurrentMachine().getImHome(getContext(),
                rm.isWindows());
        // One trailing '/' or '\' is removed so the template controls the separator.
        if (im_home.endsWith("/") || im_home.endsWith("\\")) {
            im_home = im_home.substring(0, im_home.length() - 1);
        }
        params.put("im_home", im_home);

        params.put("imagehome",
                rm.getRemoteBaseDir()
                        + "/"
                        + getCurrentMachine().getMachineWorkDir(
                                getContext()));

        // cognos_offering is the OS code followed by the bitness, so linux with a 64-bit
        // preference gives 'linuxia64' and aix at 32-bit gives 'aix32'. Any other OS type leaves
        // the prefix empty, and only '64' or '32' is sent.
        String cognos_offering = "";
        if (rm.getOSType().equals("windows")) {
            cognos_offering = "winia";
        } else if (rm.getOSType().equals("linux")) {
            cognos_offering = "linuxia";
        } else if (rm.getOSType().equals("solaris")) {
            cognos_offering = "solaris";
        } else if (rm.getOSType().equals("aix")) {
            cognos_offering = "aix";
        }

        cognos_offering = cognos_offering
                + (getCurrentMachine().isPrefer64bitBuild() ? "64" : "32");

        params.put("cognos_offering", cognos_offering);

        String outFile = getCurrentMachine().getMachineWorkDir(getContext())
                + "/" + templateFile;
        GenerateFileFromTemplate.generate(templateFile, getContext()
                .getAutomationRoot() + "/" + outFile, params, getContext());
        rm.syncFile(outFile);

        // run IM to install Monitor
        String cmd = null;

        // The launcher is installc.exe on Windows and installc elsewhere, both under <workdir>/IM.
        // Unlike InstallBPMBuild, the same launcher is used whichever user is logged in.
        if (rm.isWindows())// use installc.exe
        {
            cmd = rm.getRemoteBaseDir()
                    + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext())
                    + "/IM/installc.exe  -input "
                    + rm.getRemoteBaseDir()
                    + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext())
                    + templateFile + " -nosplash -acceptLicense -silent";
        } else {
            cmd = rm.getRemoteBaseDir() + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext())
                    + "/IM/installc  -input " + rm.getRemoteBaseDir() + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext())
                    + templateFile + " -nosplash -acceptLicense -silent";
        }

        result = rm.run(cmd, true);
        rm.endSession();
    }

    @Override
    protected String[] getRequireProps() {
        // mon_home is required only when the machine has none configured, while BuildLevel is
        // always required.
        List<String> result = new ArrayList<String>();
        if (getCurrentMachine().getMonHome(getContext()) == null) {
            result.add("mon_home");
        }
        result.add("BuildLevel");
        return result.toArray(new String[0]);
    }

    @Override
    public void afterExecution() throws ValidateException {
        // The output is reported whether or not the install succeeded, and nothing is reported
        // when work() did not run.
        if (result != null) {
            message(result);
        }
        super.afterExecution();
    }

}
