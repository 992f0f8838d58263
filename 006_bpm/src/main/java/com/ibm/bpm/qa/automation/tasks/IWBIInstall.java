/*
 * Downloads every build release listed in the BuildRelease property onto the current machine,
 * unzips each archive in place and deletes it. It then fills the IWBI response template with
 * machine paths and runs the IM command-line installer silently against it. work() builds each FTP
 * source directory from the release's base URLs and its DailyOrTest, BuildLevel and FTPURL
 * properties, so all of those keys must be set for every release. afterExecution() then checks
 * that each ifix found by IfixAnalyser in the machine work directory appears in versionInfo's
 * maintenance-package output, and throws ValidateException on the first one that is missing.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.IfixInfo;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.IfixAnalyser;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * install IWBI from build depot,<br/>
 * this task will install from IM, you can define your template response file,<br/>
 * will replace the keys in the file with the placeholder ${$},<br/>
 * placeholder contains following keys:<br/>
 * is64: define install 32bit or 64bit<br/>
 * bpm_home: the bpm home for product<br/>
 * imagehome: the image home path<br/>
 * im_home: the im home path<br/>
 * BuildReleases: the build releases of IWBI<br/>
 * imImageHome: the IM image home path<br/>
 */
@TaskTarget(Target.Machine)
public class IWBIInstall extends ParentTask {

    public IWBIInstall(AutomationContext context, Machine currentMachine, Environment environment) {
        super(context, environment, currentMachine);
    }

    @Override
    public String getTaskName() {
        return "IWBI Install";
    }

    @Override
    public void work() {
        // One remote session serves the download, unzip, file sync and install steps, and
        // endSession is called once all of them are done.
        RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());

        // download all the build image
        String[] buildReleases = getContext().getProp("BuildRelease").split(",");
        // Each release is handled in its own subdirectory named after it, so BuildRelease=A,B
        // gives <workdir>/A and <workdir>/B.
        for (int i = 0; i < buildReleases.length; i++) {
            // Every comma-separated base URL gets the same suffix, joined as given with only one
            // '/' inserted. For example, base 'x/', DailyOrTest 'daily', BuildLevel 'L1' and
            // FTPURL '/img' give 'x/daily/L1/img', so any other separators must come from the
            // properties themselves.
            String[] baseDirs = getContext().getProp("FTPBaseURL." + buildReleases[i]).split(",");
            for (int j = 0; j < baseDirs.length; j++) {
                baseDirs[j] = baseDirs[j]
                        + getContext().getProp(buildReleases[i] + ".DailyOrTest")
                        + "/"
                        + getContext().getProp(buildReleases[i] + ".BuildLevel")
                        + getContext().getProp("FTPURL." + buildReleases[i]);
            }

            String[] files = null;
            // The file list comes from a property named exactly after the release. The key
            // '<release>.<ProductType>' is used only when that property is absent.
            if (getContext().getProp(buildReleases[i]) != null) {
                files = getContext().getProp(buildReleases[i]).split(",");
            } else {
                files = getContext().getProp(
                        buildReleases[i] + "." + getContext().getProp("ProductType")).split(",");
            }

            // The directory is created before the FTP call, which receives the same path relative
            // to the remote base directory.
            String buildDir = rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + "/" + buildReleases[i];
            rm.mkdir(buildDir);

            FTPUtils.downloadFilesFromFTP(getContext(), getCurrentMachine(), getContext().getProp(
                    "FTPServer"), getContext().getProp("FTPUserName"),
                    getContext().getProp("FTPPassword"), baseDirs, files, getCurrentMachine().getMachineWorkDir(getContext()) + "/" + buildReleases[i]);

            // unzip all the downloaded package
            for (String fileName : files) {
                // Each archive is extracted into its own release directory, next to where it was
                // downloaded, and is then removed so that only the extracted content remains.
                String file = rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + "/" + buildReleases[i] + "/" + fileName;
                ZipUtils.unZipFile(rm, getContext(), file, rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + "/" + buildReleases[i]);
                // when done with unzipping, delete the original zip file
                rm.rm(file);
            }
        }

        // generate IM response file
        String templateFile = getContext().getProp("IWBITemplateFile");
        HashMap<String, Object> params = new HashMap<String, Object>();
        // is64 becomes '64bit' or '32bit' according to the machine's 64-bit preference.
        params.put("is64", getCurrentMachine().isPrefer64bitBuild() ? "64bit" : "32bit");

        params.put("bpm_home", getCurrentMachine().getBpmHome(getContext()));

        String im_home = getCurrentMachine().getImHome(getContext(),rm.isWindows());
        // One trailing '/' or '\' is stripped so the template can add its own separator; only one
        // is removed, for example 'C:\IM\' becomes 'C:\IM'.
        if (im_home.endsWith("/") || im_home.endsWith("\\")) {
            im_home = im_home.substring(0, im_home.length() - 1);
        }

        params.put("im_home", im_home);

        params.put("imagehome", rm.getRemoteBaseDir() + "/"
                + getCurrentMachine().getMachineWorkDir(getContext()));

        // The release names are passed as the String array itself rather than as one joined
        // string.
        params.put("BuildReleases", buildReleases);

        params.put("imImageHome", rm.getRemoteBaseDir() + "/"
                + getContext().getProp("imImageHome"));

        // The response file is written under the automation root at the same
        // work-directory-relative path. syncFile then copies that relative path to the remote
        // machine so the installer can read it there.
        String outFile = getCurrentMachine().getMachineWorkDir(getContext())
                + "/" + templateFile;
        GenerateFileFromTemplate.generate(templateFile, getContext()
                .getAutomationRoot()
                + "/" + outFile, params, getContext());
        rm.syncFile(outFile);

        // run IM to install IWBI features
        String cmd = null;
        // The IM launcher under <workdir>/IM is chosen by OS: installc.exe on Windows and installc
        // elsewhere. Both run silently, accept the license and read the generated response file.
        if (rm.isWindows())// use installc.exe
        {
            cmd = rm.getRemoteBaseDir() + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext())
                    + "/IM/installc.exe  -input " + rm.getRemoteBaseDir()
                    + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext())
                    + templateFile
                    + " -nosplash -acceptLicense -silent";
        } else {
            cmd = rm.getRemoteBaseDir() + "/"
                    + getCurrentMachine().getMachineWorkDir(getContext())
                    + "/IM/installc  -input " + rm.getRemoteBaseDir()
                    + "/" + getCurrentMachine().getMachineWorkDir(getContext())
                    + templateFile
                    + " -nosplash -acceptLicense -silent";
        }

        // Installer output is only passed to message here; whether the ifixes were installed is
        // checked later, in afterExecution.
        message(rm.run(cmd, true));
        rm.endSession();
    }

    @Override
    protected String[] getRequireProps() {
        // bpm_home is reported as required only when the machine has no BPM home configured.
        List<String> result = new ArrayList<String>();
        if (getCurrentMachine().getBpmHome(getContext()) == null) {
            result.add("bpm_home");
        }

        return result.toArray(new String[0]);
    }

    @Override
    public void afterExecution() throws ValidateException {
        super.afterExecution();
        RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());
        // The expected ifix list is derived from the machine work directory where the releases
        // were unpacked.
        IfixInfo[] ifixs = IfixAnalyser.analyse(getCurrentMachine().getMachineWorkDir(getContext()), getContext());

        String cmd = null;
        // The versionInfo script under the BPM home's bin directory is .bat on Windows and .sh
        // elsewhere.
        if (rm.isWindows()) {
            cmd = getCurrentMachine().getBpmHome(getContext() )
                    + "/bin/versionInfo.bat -maintenancePackages";
        } else {
            cmd = getCurrentMachine().getBpmHome(getContext() )
                    + "/bin/versionInfo.sh -maintenancePackages";
        }
        String result = rm.run(cmd, true);
        // Each ifix passes if its ID appears anywhere in the versionInfo output as a plain
        // substring; an empty ifix list means nothing is checked.
        for (IfixInfo ifixInfo : ifixs) {
            if (result.indexOf(ifixInfo.getIfixID()) < 0) {
                throw new ValidateException(ifixInfo.getIfixID() + " not found on machine: " + rm.getRemoteMachine());
            }
        }
    }

    public static void main(String[] args) {
    }
}
