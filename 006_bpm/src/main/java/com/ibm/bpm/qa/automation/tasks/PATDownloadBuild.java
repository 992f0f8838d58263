/*
 * Extends DownloadBuild with an integrity check: work() only runs the parent download.
 * afterExecution() tests every downloaded archive with a platform tool and downloads again until
 * all pass or three re-downloads have been made. testDownloadedFiles() looks up the file list from
 * the ProductType, OS, CPU and BPMRelease properties and stops at the first broken archive.
 * testZipFile() runs one test command and reads its output for success or failure markers.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

/**
 * when download finished, test whether all files were downloaded completely,<br/>
 * and download again, at most 3 more times, until they are.<br/>
 */
@TaskTarget(Target.Machine)
public class PATDownloadBuild extends DownloadBuild {

    public PATDownloadBuild(AutomationContext context, Machine currentMachine, Environment environment) {
        super(context, currentMachine, environment);
    }

    @Override
    public String getTaskName() {
        return "Download Build Image and test them";
    }

    @Override
    public void work() {

        super.work();

    }

    public boolean testDownloadedFiles() {
        String bpmRelease = getContext().getProp("BPMRelease");

        String fileNameProp = getContext().getProp("ProductType");
        // Every bpmStd variant shares one key, so ProductType 'bpmStdX' on linux with CPU c and
        // BPMRelease R reads the key 'bpmStd.linux.c.R'.
        if (fileNameProp.startsWith("bpmStd")) {
            fileNameProp = "bpmStd";
        }

        RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());

        fileNameProp += "." + rm.getOSType() + "." + rm.getCPUType() + "." + bpmRelease;

        String[] files = getContext().getProp(fileNameProp).split(",");

        boolean result = true;

        // test all the downloaded packages
        for (String f : files) {
            // Files are looked for in the machine's image home when it is set and not blank.
            // Otherwise they are looked for in the work directory under the remote base directory,
            // which is joined to the file name with no separator added.
            if (getCurrentMachine().getImageHome() != null
                    && getCurrentMachine().getImageHome().trim().length() > 0) {
                String file = getCurrentMachine().getImageHome() + "/" + f;
                result = testZipFile(rm, getContext(), file, getCurrentMachine().getImageHome());

                // result holds only the latest test, so breaking at the first failure keeps a
                // later passing file from overwriting a false result.
                if (!result) {
                    break;
                }
            } else {
                String file = rm.getRemoteBaseDir()
                        + "/"
                        + getCurrentMachine().getMachineWorkDir(getContext()) + f;
                result = testZipFile(rm, getContext(), file,
                        rm.getRemoteBaseDir()
                                + "/"
                                + getCurrentMachine().getMachineWorkDir(getContext()));

                if (!result) {
                    break;
                }
            }
        }

        rm.endSession();

        return result;
    }

    /**
     * test an archive file with the platform's tool
     */
    public boolean testZipFile(RemoteMachine rm, AutomationContext context, String file, String toDir) {
        boolean result = true;
        logger.info("[" + rm.getRemoteMachine() + "]: test file [" + file + "] under [" + toDir + "]");
        String cmd = null;
        // On Windows, 7za.exe is synced over and run with 't', and the archive passes only if
        // 'Everything is Ok' is printed.
        if (rm.isWindows()) {
            String rfile = rm.syncFile("/resource/tools/7za.exe");
            cmd = rfile + " t " + file;
            String result_ = rm.run(cmd, true, toDir);
            if (result_.indexOf("Everything is Ok") < 0) {
                result = false;
            }

        } else {
            // Elsewhere the tool follows the file extension: gzip -t fails on any output
            // mentioning 'gzip', and tar -tf fails on 'Error'. unzip -t fails on 'not found' or
            // when 'No errors' is missing. A file with any other extension is not tested and
            // counts as passing.
            if (file.toLowerCase().trim().endsWith(".tar.gz")) {
                cmd = "gzip -t " + file;
                String result_ = rm.run(cmd, true, toDir);
                if (result_.indexOf("gzip") >= 0) {
                    result = false;
                }
            } else if (file.toLowerCase().trim().endsWith(".tar")) {
                cmd = "tar -tf " + file;
                String result_ = rm.run(cmd, true, toDir);
                if (result_.indexOf("Error") >= 0) {
                    result = false;
                }
            } else if (file.toLowerCase().trim().endsWith(".zip")) {
                cmd = "unzip -t " + file;
                String result_ = rm.run(cmd, true, toDir);
                if (result_.indexOf("not found") >= 0) {
                    result = false;
                }
                if (result_.indexOf("No errors") < 0) {
                    result = false;
                }
            }
        }

        return result;
    }

    @Override
    public void afterExecution() throws ValidateException {
        // The download is repeated until every archive passes, at most 3 more times; an archive
        // still broken then is reported as the task's failure.
        int tries = 0;
        // tries is compared before it is incremented, so failing tests at tries 0, 1 and 2 each
        // trigger a new work(). The fourth failing test finds tries equal to 3, reports through
        // message and leaves the loop, while a passing test ends the loop at any point.
        while (!testDownloadedFiles()) {
            if (tries++ == 3) {
                message(new ValidateException("downloaded files are still broken after 3 more downloads on machine: "
                        + getCurrentMachine().getMachineIP()));
                break;
            }
            work();
        }

        super.afterExecution();
    }

}
