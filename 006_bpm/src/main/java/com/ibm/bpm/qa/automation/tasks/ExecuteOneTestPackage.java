/*
 * Runs each command group of one test package on a remote machine, saves their console output
 * locally, then fetches and parses the package's result logs into total, passed and failed counts.
 * work() reads the testpackage field, so it must be set before work() runs. For each group, work()
 * runs its commands in order inside the unpacked package directory and writes the combined output
 * to a local text file. It then calls gatherTestResult, which picks download rules by package
 * type, reads summary text through getAllFileContent, and counts cases with getTestCaseResult. The
 * counts are written under the group's local result folder.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.object.testpackage.Command;
import com.ibm.bpm.qa.automation.utils.object.testpackage.CommandGroup;
import com.ibm.bpm.qa.automation.utils.object.testpackage.CommandType;
import com.ibm.bpm.qa.automation.utils.object.testpackage.TestPackage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@TaskTarget(Target.Environment)
public class ExecuteOneTestPackage extends ParentTask {

    /**
     * Package whose command groups work() runs; null unless set directly or through the second
     * constructor.
     */
    public TestPackage              testpackage    = null;

    public ExecuteOneTestPackage(AutomationContext context, Machine currentMachine,
            Environment environment) {
        // The parent constructor takes the environment before the machine, the reverse of this
        // constructor's parameter order.
        super(context, environment, currentMachine);
    }

    public ExecuteOneTestPackage(AutomationContext context, Machine currentMachine,
            Environment environment, TestPackage testpackage) {
        super(context, environment, currentMachine);
        this.testpackage = testpackage;
    }

    @Override
    public String getTaskName() {
        return "Execute Test Packages";
    }

    @Override
    public void work() {
        // Remote handle used for every command run, existence check, download and delete in this
        // class.
        RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());
        Environment env = this.getCurrentEnvironment();

        try {
            TestPackage testpackage = this.testpackage;

            String fileName = testpackage.getPackageFileName();
            // Remote directory of the unpacked package, e.g. base "/opt/auto", work dir "m1", file
            // "pkg.zip" gives "/opt/auto/m1/pkg"; it is the working directory for every run and
            // the testPackageRoot handed to gatherTestResult.
            String path = rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + "/"
                    + fileName;
            // Only a lowercase or uppercase ".zip" suffix is removed; a mixed-case suffix such as
            // ".Zip" stays in the path.
            if (path.endsWith(".zip") || path.endsWith(".ZIP")) {
                path = path.substring(0, path.length() - 4);
            }
            CommandGroup[] cmdgroup = env.getCommandGroups(testpackage);

            boolean iswindows = rm.isWindows();

            for (CommandGroup commandGroup : cmdgroup) {
                this.message("ExecuteOneTestPackage for " + commandGroup.getId());
                logger.info(commandGroup.toString());

                // Local result folder, one per group id, under the automation root; the remote
                // counterpart below is a file prefix, and each command logs to prefix + "." +
                // command file name + ".log".
                String resultRoot = getContext().getAutomationRoot() + "/"
                        + getCurrentMachine().getMachineWorkDir(getContext()) + "/testresult/"
                        + commandGroup.getId();
                String resultFile = resultRoot + "/" + commandGroup.getId() + ".txt";
                String resultFileRemote = rm.getRemoteBaseDir() + "/"
                        + getCurrentMachine().getMachineWorkDir(getContext()) + "/testresult/"
                        + commandGroup.getId() + "/" + commandGroup.getId();

                File f = new File(resultFile);
                // Creates the local group folder so the FileWriter calls here and in
                // gatherTestResult can open files in it.
                f.getParentFile().mkdirs();
                Command[] cmds = commandGroup.getCommands().toArray(new Command[0]);
                // Collects output only from string and ws_ant commands; restore and shell commands
                // run as separate tasks and add nothing here.
                String result = "";
                for (Command command : cmds) {

                    logger.info(command.toString());

                    if (CommandType.StrCmd == command.getType()) {
                        result += "\n\n";
                        // The command text depends on the remote OS and on whether the group's
                        // autoTransfer setting equals "true", ignoring case.
                        String c = command.getCommand(rm.isWindows(),
                                "true".equalsIgnoreCase(commandGroup.getAutoTransfer()));
                        result += rm.run(
                                c,
                                false,
                                path,
                                resultFileRemote + "." + command.getFileName() + ".log", false);
                    }
                    if (CommandType.WSAntCmd == command.getType()) {
                        String cmd = null;
                        // The ws_ant script lives under the machine's BPM home; the trailing space
                        // separates the script from the arguments appended next.
                        if (iswindows) {
                            cmd = getCurrentMachine().getBpmHome(getContext())
                                    + "\\bin\\ws_ant.bat ";
                        } else {
                            cmd = getCurrentMachine().getBpmHome(getContext()) + "/bin/ws_ant.sh ";
                        }
                        cmd += command.getCommand(rm.isWindows(),
                                "true".equalsIgnoreCase(commandGroup.getAutoTransfer()));

                        result += "\n\n";
                        result += rm.run(
                                cmd,
                                false,
                                path,
                                resultFileRemote + "." + command.getFileName() + ".log", false);
                    }
                    if (CommandType.RestoreCmd == command.getType()) {
                        // Runs the restore task with this task's context, machine and environment;
                        // the command's own text is not passed on.
                        TaskFactory.executeTask("RestoreProfile", getContext(),
                                getCurrentMachine(), getCurrentEnvironment());
                    }
                    if (CommandType.ShellCommand == command.getType()) {

                        // Command text is built as non-Windows without auto transfer and split on
                        // single spaces, so a quoted argument containing spaces reaches the shell
                        // task as several tokens.
                        TaskFactory
                                .executeTask("ShellScriptExecution", getContext(),
                                        getCurrentMachine(), getCurrentEnvironment(),
                                        command.getCommand(false, false).split(" "));
                    }
                }
                // The group's output file is rewritten from scratch for each run of work().
                if (f.exists())
                    f.delete();
                BufferedWriter bw = new BufferedWriter(new FileWriter(resultFile));
                bw.write(result);
                bw.flush();
                bw.close();

                // Results are gathered after every group, so each group id gets its own
                // Summary.content, result.num and IP file.
                this.gatherTestResult(testpackage, rm, resultRoot, path);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and rethrown unchecked, which stops the remaining command
            // groups.
            throw new RuntimeException(e);
        }
    }

    /**
     * Server profile log folder, built from BPM home and the DefaultProfileName context property;
     * only the jts branch uses it.
     */
    private String getServerProfileLogsRoot() {
        return getCurrentMachine().getBpmHome(getContext()) + "/profiles/"
                + this.getContext().getProp("DefaultProfileName") + "/logs/";
    }

    // return test case log folder
    private String gatherTestResult(TestPackage testpackage, RemoteMachine rm, String resultRoot,
            String testPackageRoot) throws Exception {
        // Downloads logs into resultRoot/LOGS and derives counts from them; remote logs, results
        // and pats_out folders are deleted after download, while server logs are only copied.
        String logRoot = resultRoot + "/LOGS/";
        String pkgFileName = testpackage.getPackageFileName();
        if (pkgFileName.endsWith(".zip") || pkgFileName.endsWith(".ZIP")) {
            pkgFileName = pkgFileName.substring(0, pkgFileName.length() - 4);
        }
        // Writes a marker file named after the package, minus any .zip suffix, whose content is
        // that same name plus ".pkg".
        File f = new File(resultRoot + "/" + pkgFileName + ".pkg");
        f.getParentFile().mkdirs();
        BufferedWriter bw = new BufferedWriter(new FileWriter(f));
        bw.write(pkgFileName + ".pkg");
        bw.flush();
        bw.close();

        String summary = null;
        String report = null;
        int[] caseNum = null;
        // jts packages report counts in .txt files collected from the downloaded results folder.
        if ("jts".equalsIgnoreCase(testpackage.getType())) {
            if (rm.isExists(testPackageRoot + "/logs/")) {
                rm.downloadRemoteDir(testPackageRoot + "/logs/", logRoot + "/logs/");
                rm.rm(testPackageRoot + "/logs/");
            }
            if (rm.isExists(testPackageRoot + "/results/")) {
                rm.downloadRemoteDir(testPackageRoot + "/results/", logRoot + "/results/");
                rm.rm(testPackageRoot + "/results/");
            }
            if (rm.isExists(getServerProfileLogsRoot())) {
                rm.downloadRemoteDir(getServerProfileLogsRoot(), logRoot + "/server1/");
            }
            if (rm.isExists(testPackageRoot + "/data/jts.properties")) {
                rm.downloadRemoteFile(testPackageRoot + "/data/jts.properties", logRoot, false);
            }
            summary = getAllFileContent(logRoot + "/results/", "", ".txt");
        }
        if ("wesb".equalsIgnoreCase(testpackage.getType())) {
            if (rm.isExists(testPackageRoot + "/build.properties")) {
                rm.downloadRemoteFile(testPackageRoot + "/build.properties", logRoot, false);
            }
            // For wesb and esb, a missing or failing pats_out download is only logged, so counting
            // still runs on whatever was fetched.
            try {
                rm.downloadRemoteDir(testPackageRoot + "/pats_out/", logRoot + "/pats_out/");
                rm.rm(testPackageRoot + "/pats_out/");
            }
            catch (Exception e) {
                logger.warning(testPackageRoot + "/pats_out/ not found, " + e.getMessage());
            }
            summary = getAllFileContent(logRoot, "", ".txt");
        }
        if ("bpc".equalsIgnoreCase(testpackage.getType())) {
            if (rm.isExists(testPackageRoot + "/setup-xmp.sh")) {
                rm.downloadRemoteFile(testPackageRoot + "/setup-xmp.sh", logRoot, false);
            }
            if (rm.isExists(testPackageRoot + "/pats_out/dbginfo/")) {
                rm.downloadRemoteDir(testPackageRoot + "/pats_out/dbginfo/", logRoot
                        + "/pats_out/dbginfo/");
            }
            if (rm.isExists(testPackageRoot + "/pats_out/Summary.log")) {
                rm.downloadRemoteFile(testPackageRoot + "/pats_out/Summary.log", logRoot
                        + "/pats_out/", false);
            }
            if (rm.isExists(testPackageRoot + "/pats_out/_Report_Summary.log")) {
                rm.downloadRemoteFile(testPackageRoot + "/pats_out/_Report_Summary.log", logRoot
                        + "/pats_out/", false);
            }
            // Only files directly in pats_out count here; begin and tail being the same name means
            // a file must both start and end with it, such as exactly "Summary.log".
            summary = getAllFileContent(logRoot + "/pats_out/", "Summary.log", "Summary.log", true);
            report = getAllFileContent(logRoot + "/pats_out/", "_Report_Summary.log",
                    "_Report_Summary.log", true);
        }
        if ("esb".equalsIgnoreCase(testpackage.getType())) {
            if (rm.isExists(testPackageRoot + "/build.properties")) {
                rm.downloadRemoteFile(testPackageRoot + "/build.properties", logRoot, false);
            }
            try {
                rm.downloadRemoteDir(testPackageRoot + "/pats_out/", logRoot + "/pats_out/");
                rm.rm(testPackageRoot + "/pats_out/");
            }
            catch (Exception e) {
                logger.warning(testPackageRoot + "/pats_out/ not found, " + e.getMessage());
            }

            summary = getAllFileContent(logRoot + "/pats_out/Results/", "SummaryLog", ".log");
            // esb counts come from .txt files directly in resultRoot, which includes the group's
            // command output file written by work().
            report = getAllFileContent(resultRoot, "", ".txt", true);
            // substring starts at 1 to skip the leading newline that getAllFileContent always
            // returns, so the text is never shorter than one character.
            this.message("summary.content is:" + summary.substring(1, Math.min(100, summary.length())));
            this.message("Calculate result using:" + report.substring(1, Math.min(100, report.length())));
        }

        // jts and wesb count from the summary text, bpc and esb from the report text.
        if ("jts".equalsIgnoreCase(testpackage.getType())
                || "wesb".equalsIgnoreCase(testpackage.getType())) {
            caseNum = getTestCaseResult(summary, testpackage.getType());
        }
        if ("bpc".equalsIgnoreCase(testpackage.getType())
                || "esb".equalsIgnoreCase(testpackage.getType())) {
            caseNum = getTestCaseResult(report, testpackage.getType());
        }

        String summaryFile = resultRoot + "/Summary.content";
        bw = new BufferedWriter(new FileWriter(summaryFile));
        bw.write(summary);
        bw.flush();
        bw.close();
        String resultNumFile = resultRoot + "/result.num";
        bw = new BufferedWriter(new FileWriter(resultNumFile));
        // result.num holds three lines: total, passed, failed.
        bw.write(caseNum[0] + "\n");
        bw.write(caseNum[1] + "\n");
        bw.write(caseNum[2] + "\n");
        bw.flush();
        bw.close();
        // The same three counts are also written to a file named after the machine IP.
        String ipFile = resultRoot + "/" + getCurrentMachine().getMachineIP();
        bw = new BufferedWriter(new FileWriter(ipFile));
        bw.write(caseNum[0] + "\n");
        bw.write(caseNum[1] + "\n");
        bw.write(caseNum[2] + "\n");
        bw.flush();
        bw.close();
        return logRoot;
    }

    // [0]-total, [1] - success, [2] - fail
    private int[] getTestCaseResult(String content, String type) {
        int total = 0;
        int suc = 0;
        int fail = 0;
        int skip = 0;
        int miss = 0;
        // Input always starts with a newline from getAllFileContent; blank lines are trimmed and
        // match no branch.
        String[] lines = content.split("\n");
        if ("jts".equalsIgnoreCase(type) || "wesb".equalsIgnoreCase(type)) {
            for (String line : lines) {
                line = line.trim();
                // e.g. "Total cases: 10, Passed: 8, Failed: 2." loses the dot, splits on commas
                // and parses after each colon into 10, 8, 2; counts are added across all matching
                // lines, and labels after the first are matched only by position.
                if (line.startsWith("Total cases:") && line.endsWith(".")) {
                    line = line.substring(0, line.length() - 1);
                    String[] nums = line.split(",");
                    total = total + Integer.parseInt(nums[0].substring(nums[0].indexOf(":") + 1)
                            .trim());
                    suc = suc + Integer.parseInt(nums[1].substring(nums[1].indexOf(":") + 1)
                            .trim());
                    fail = fail + Integer.parseInt(nums[2].substring(nums[2].indexOf(":") + 1)
                            .trim());
                }
            }
        } else if ("bpc".equalsIgnoreCase(type)) {
            for (String line : lines) {
                line = line.trim();
                // For bpc each count is assigned, not added, so the last matching line wins.
                if (line.startsWith("successful testcases:")) {
                    String[] nums = line.split(":");
                    suc = Integer.valueOf(nums[1].trim());
                }
                else if (line.startsWith("skipped testcases:")) {
                    String[] nums = line.split(":");
                    skip = Integer.valueOf(nums[1].trim());
                }
                else if (line.startsWith("failed testcases:")) {
                    String[] nums = line.split(":");
                    fail = Integer.valueOf(nums[1].trim());
                }
                else if (line.startsWith("... missing in log:")) {
                    String[] nums = line.split(":");
                    miss = Integer.valueOf(nums[1].trim());
                }
            }
            // Skipped cases count as passed and missing ones are removed from failed, e.g. passed
            // 5, skipped 1, failed 3, missing 1 gives passed 6, failed 2, total 8.
            suc = suc + skip;
            fail = fail - miss;
            total = suc + fail;
        } else if ("esb".equalsIgnoreCase(type)) {
            for (String line : lines) {
                line = line.trim();
                // esb markers may appear anywhere in the line; the count is the text between the
                // first and second colon.
                if (line.indexOf("***Total test cases run:") >= 0) {
                    String[] nums = line.split(":");
                    total = Integer.valueOf(nums[1].trim());
                }
                else if (line.indexOf("***Total test cases passed:") >= 0) {
                    String[] nums = line.split(":");
                    suc = Integer.valueOf(nums[1].trim());
                }
                else if (line.indexOf("***Total test cases failed:") >= 0) {
                    String[] nums = line.split(":");
                    fail = Integer.valueOf(nums[1].trim());
                }
            }
        }

        this.message("total number:" + total);
        this.message("success number:" + suc);
        this.message("fail number:" + fail);
        return new int[] { total, suc, fail };
    }

    private String getAllFileContent(String root, String begin, String tail) throws Exception {
        return getAllFileContent(root, begin, tail, false);
    }

    private String getAllFileContent(String root, String begin, String tail, boolean onlyroot)
            throws Exception {
        // Output begins with a newline, and each matching file adds its lines, each prefixed by a
        // newline, plus a closing newline; a file with lines "a" and "b" gives "\n\na\nb\n".
        String result = "\n";
        ArrayList<String> files = new ArrayList<String>();
        if (onlyroot) {
            File current = new File(root);
            File[] children = current.listFiles();
            // A missing or unreadable folder lists as null and is treated as empty, giving just
            // "\n".
            for (File file : children == null ? new File[0] : children) {
                if (file.isFile())
                    files.add(file.getAbsolutePath());
            }
        }
        else {
            // When onlyroot is false the candidate list comes from Utils.getAllFullFileLists for
            // the root.
            files = Utils.getAllFullFileLists(root);
        }
        for (String filePath : files) {
            File file = new File(filePath);

            // Matching uses the file name only; an empty begin accepts any start.
            if (file.getName().startsWith(begin) && file.getName().endsWith(tail)) {
                BufferedReader br = new BufferedReader(new FileReader(filePath));
                String line;
                line = br.readLine();
                while (line != null) {
                    result += "\n" + line;
                    line = br.readLine();
                }
                br.close();
                result += "\n";
            }
        }
        return result;

    }

    @Override
    protected String[] getRequireProps() {
        // Reports "bpm_home" as a required property when the machine has no BPM home; otherwise
        // returns an empty array.
        List<String> result = new ArrayList<String>();
        if (this.getCurrentMachine().getBpmHome(getContext()) == null)
            result.add("bpm_home");
        return result.toArray(new String[0]);
    }

    public static void main(String[] args) {
    }

}
