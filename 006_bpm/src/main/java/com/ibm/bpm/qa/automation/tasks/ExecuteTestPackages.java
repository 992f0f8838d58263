/*
 * Runs every test package of the current environment on the current remote machine and brings each
 * command group's results back under the local automation root. work derives the package's remote
 * directory, then runs each group's commands in order. String and ws_ant commands go through the
 * RemoteMachine and their output is collected; restore and shell commands are handed to other
 * tasks through TaskFactory. After each group, the collected output is saved locally and
 * gatherTestResult downloads logs by package type, builds a summary text with getAllFileContent
 * and counts cases with getTestCaseResult.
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

/**
 * 
 * Execute the test packages on current machine
 * 
 */
@TaskTarget(Target.Environment)
public class ExecuteTestPackages extends ParentTask {

	/**
	 * Construction
	 * @param aContext
	 * @param aMachine
	 * @param env
	 */
	public ExecuteTestPackages(AutomationContext aContext, Machine aMachine,
			Environment env) {
		super(aContext, env, aMachine);

	}

	/**
	 * Return the task name
	 */
	@Override
	public String getTaskName() {

		return "Execute Test Packages";
	}

	/*
	 * Execute the command
	 */
	@Override
	public void work() {
		// One RemoteMachine serves every package and group in this run.
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
				getCurrentMachine());
		Environment env = getCurrentEnvironment();
		TestPackage[] packages = env.getTestPackage();
		try {
			for (TestPackage testPackage : packages) {
				String fileName = testPackage.getPackageFileName();
				// path is the package directory on the remote side: remote base dir, then the
				// machine work dir, then the package file name.
				String path = rm.getRemoteBaseDir() + "/"
						+ this.getCurrentMachine().getMachineWorkDir(getContext())
						+ "/" + fileName;
				// Drops a ".zip" or ".ZIP" suffix so path names the unpacked folder, e.g.
				// "base/work/pkg.zip" becomes "base/work/pkg"; mixed case such as ".Zip" is left
				// in place.
				if (path.endsWith(".zip") || path.endsWith(".ZIP"))
					path = path.substring(0, path.length() - 4);
				CommandGroup commandGroups[] = env
						.getCommandGroups(testPackage);
				
				boolean isWindows = rm.isWindows();
				
				for (CommandGroup commandGroup : commandGroups) {
					// The path to push the results
					String resultRoot = this.getContext().getAutomationRoot()
							+ "/"
							+ this.getCurrentMachine().getMachineWorkDir(getContext())
							+ "/testresult/" + commandGroup.getId();
					// Indicate the file location which store the result.
					// CommandGroup id is the name of file
					String resultFile = resultRoot + "/" + commandGroup.getId()
							+ ".txt";
					// Has no extension; each command appends "." + its file name + ".log", so
					// commands of one group get separate remote logs, e.g.
					// ".../testresult/g1/g1.run.log".
					String resultFileRemote = rm.getRemoteBaseDir()
							+ "/"
							+ this.getCurrentMachine().getMachineWorkDir(getContext())
							+ "/testresult/" + commandGroup.getId() + "/"
							+ commandGroup.getId();
					
					// Make sure the result folder exists
					File resultFileObj = new File(resultFile);
					// Creates the local testresult/<group id> folder that both the .txt file and
					// gatherTestResult write into.
					resultFileObj.getParentFile().mkdirs();
					// Commands run in list order, so a restore or shell command can fall between
					// remote runs.
					Command[] cmds = commandGroup.getCommands().toArray(
							new Command[0]);
					// Collects output of string and ws_ant commands only; restore and shell tasks
					// add nothing to it.
					String result = "";
					for (Command command : cmds) {
						if (CommandType.StrCmd == command.getType()) {
							result += "/n/n";
							
							// The second flag is true only when autoTransfer equals "true"
							// ignoring case; any other value, null included, gives false.
							String runCmd = command.getCommand(rm.isWindows(),
									"true".equalsIgnoreCase(commandGroup.getAutoTransfer()));
							// The command output is appended; the run also receives the package
							// directory and this command's remote log path.
							result += rm
									.run(
											runCmd,
											false,
											path, resultFileRemote + "."
													+ command.getFileName()
													+ ".log", false);
						}

						// The ws_ant script from the machine's BPM home is prefixed, and its
						// trailing space separates it from the command text.
						if (CommandType.WSAntCmd == command.getType()) {
							String cmd = null;
							// Uses the OS flag read once per package to choose the .bat or .sh
							// script.
							if (isWindows) {
								cmd = this.getCurrentMachine().getBpmHome(getContext())
										+ "\\bin\\ws_ant.bat ";
							} else {
								cmd = this.getCurrentMachine().getBpmHome(getContext())
										+ "/bin/ws_ant.sh ";
							}
							cmd += command.getCommand(rm.isWindows(),
									"true".equalsIgnoreCase(commandGroup.getAutoTransfer()));
							result += "/n/n";
							result += rm
									.run(
											cmd,
											false,
											path, resultFileRemote + "."
													+ command.getFileName()
													+ ".log", false);
						}

						// Restores the profile on the same machine and environment before the next
						// command of the group.
						if (CommandType.RestoreCmd == command.getType()) {
							TaskFactory.executeTask("RestoreProfile",
									getContext(), this.getCurrentMachine(),
									this.getCurrentEnvironment());
						}

						// The command text is split on single spaces into the argument array given
						// to ShellScriptExecution, with both OS and auto-transfer flags passed as
						// false.
						if (CommandType.ShellCommand == command.getType()) {
							TaskFactory.executeTask("ShellScriptExecution",
									getContext(),
									this.getCurrentMachine(),
									this.getCurrentEnvironment(),
									command.getCommand(false, false).split(" "));
						}
					}
					// Any result file from an earlier run is removed before this group's output is
					// written.
					if (resultFileObj.exists())
						resultFileObj.delete();
					BufferedWriter bw = new BufferedWriter(new FileWriter(
							resultFile));
					bw.write(result);
					bw.flush();
					bw.close();
					
					// Gather the test result
					this.gatherTestResult(testPackage, rm, resultRoot, path);
				}
			}

		} catch (Exception e) {
			// Any failure stops all remaining groups and packages and is rethrown wrapped in a
			// RuntimeException.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * The root directory for the server1
	 * 
	 * @return
	 */
	private String getServerProfileLogsRoot() {
		// Builds <bpm home>/profiles/<DefaultProfileName>/logs/ from the context property
		// DefaultProfileName.
		return this.getCurrentMachine().getBpmHome(getContext()) + "/profiles/"
				+ getContext().getProp("DefaultProfileName")
				+ "/logs/";
	}

	/**
	 * gather the test result to local and return the log location
	 * 
	 * @param testpackage
	 * @param rm
	 * @param resultRoot
	 *            the local folder which will be used to place the result files
	 * @param testPackageRoot
	 *            the test package root on the remote machine
	 * @return the local target file for logs
	 * @throws Exception
	 */
	private String gatherTestResult(TestPackage testpackage, RemoteMachine rm,
			String resultRoot, String testPackageRoot) throws Exception {
		// logs folder under the local machine
		String logRoot = resultRoot + "/" + "LOGS" + "/";
		// the .pkg file name
		String pkgFileName = testpackage.getPackageFileName();
		// Same suffix stripping as in work, so the marker name matches the unpacked folder.
		if (pkgFileName.endsWith(".zip") || pkgFileName.endsWith(".ZIP"))
			pkgFileName = pkgFileName.substring(0, pkgFileName.length() - 4);
		// Writes a marker file named <package>.pkg whose only content is that same name.
		File pkgFile = new File(resultRoot + "/" + pkgFileName + ".pkg");
		pkgFile.getParentFile().mkdirs();
		BufferedWriter bw = new BufferedWriter(new FileWriter(pkgFile));
		bw.write(pkgFileName + ".pkg");
		bw.flush();
		bw.close();

		String summary = null;
		int[] caseNum = null;

		// jts: logs and results are downloaded, then removed remotely so a later run does not pick
		// them up again; server profile logs are copied but kept, and the summary joins every .txt
		// under results.
		if ("jts".equalsIgnoreCase(testpackage.getType())) {
			if (rm.isExists(testPackageRoot + "/logs/")) {
				rm.downloadRemoteDir(testPackageRoot + "/logs/", logRoot
						+ "/logs/");
				rm.rm(testPackageRoot + "/logs/");
			}
			if (rm.isExists(testPackageRoot + "/results/")) {
				rm.downloadRemoteDir(testPackageRoot + "/results/", logRoot
						+ "/results/");
				rm.rm(testPackageRoot + "/results/");
			}
			if (rm.isExists(this.getServerProfileLogsRoot())) {
				rm.downloadRemoteDir(this.getServerProfileLogsRoot(), logRoot
						+ "/server1/");
			}
			summary = this.getAllFileContent(logRoot + "/results/", "", ".txt");
		}
		// wesb: a failed download of pats_out is only logged, and the summary joins every .txt
		// anywhere under the local log root.
		if ("wesb".equalsIgnoreCase(testpackage.getType())) {
			try {

				rm.downloadRemoteDir(testPackageRoot + "/pats_out/", logRoot
						+ "/pats_out/");
				rm.rm(testPackageRoot + "/pats_out/");
			} catch (Exception e) {
				logger.warning(testPackageRoot
						+ "/pats_out/ not found, " + e.getMessage());
			}

			summary = this.getAllFileContent(logRoot, "", ".txt");
		}
		// bpc: download failures propagate, and the summary reads only files directly in pats_out
		// whose names begin and end with "Summary.log".
		if ("bpc".equalsIgnoreCase(testpackage.getType())) {
			rm.downloadRemoteDir(testPackageRoot + "/pats_out/", logRoot
					+ "/pats_out/");
			rm.rm(testPackageRoot + "/pats_out/");

			rm.downloadRemoteDir(this.getServerProfileLogsRoot(), logRoot
					+ "/server1/");
			summary = this.getAllFileContent(logRoot + "/pats_out/",
					"Summary.log", "Summary.log", true);
		}

		// The package type must be jts, wesb or bpc; for any other type summary is still null when
		// passed here.
		caseNum = this.getTestCaseResult(summary, testpackage.getType());

		// Store the result
		String summaryFile = resultRoot + "/Summary.content";
		bw = new BufferedWriter(new FileWriter(summaryFile));
		bw.write(summary);
		bw.flush();
		bw.close();

		// Store the result number
		String resultNumFile = resultRoot + "/result.num";
		bw = new BufferedWriter(new FileWriter(resultNumFile));
		// result.num holds three lines: total, success count, fail count.
		bw.write(caseNum[0] + "\n");
		bw.write(caseNum[1] + "\n");
		bw.write(caseNum[2] + "\n");
		bw.flush();
		bw.close();

		// The same three counts are written again to a file named after the machine IP.
		String ipFile = resultRoot + "/" + this.getCurrentMachine().getMachineIP();
		bw = new BufferedWriter(new FileWriter(ipFile));
		bw.write(caseNum[0] + "\n");
		bw.write(caseNum[1] + "\n");
		bw.write(caseNum[2] + "\n");
		bw.flush();
		bw.close();
		return logRoot;
	}

	/**
	 * For jts and wesb, lines such as "Total cases: 10, Passed: 8, Failed: 2." lose the final dot,
	 * are split on commas, and the number after each colon is parsed, giving 10, 8, 2; matching
	 * lines are summed. For bpc, lines with " ERROR " or " SUCCESS " are counted instead.
	 */
	private int[] getTestCaseResult(String content, String type) {
		int total = 0, suc = 0, fail = 0;
		for (String line : content.split("\n")) {
			line = line.trim();
			if (("jts".equalsIgnoreCase(type) || "wesb"
					.equalsIgnoreCase(type) ) && line.startsWith("Total cases:")
					&& line.endsWith(".")) {
				line = line.substring(0, line.length() - 1);
				String nums[] = line.split(",");

				total += Integer.parseInt(nums[0].substring(
						nums[0].indexOf(":") + 1).trim());
				suc += Integer.parseInt(nums[1].substring(
						nums[1].indexOf(":") + 1).trim());
				fail += Integer.parseInt(nums[2].substring(
						nums[2].indexOf(":") + 1).trim());
			}
			if ("bpc".equalsIgnoreCase(type)) {
				// Cleanup entries and skipped cases never enter the counts.
				if (line.indexOf("_C_Cleanup") >= 0
						|| line.indexOf(" SKIPPED ") >= 0)
					continue;
				// A line holding both " ERROR " and " SUCCESS " is counted twice in total.
				if (line.indexOf(" ERROR ") >= 0) {
					fail++;
					total++;
				}
				if (line.indexOf(" SUCCESS ") >= 0) {
					suc++;
					total++;
				}
			}
		}
		return new int[] { total, suc, fail };
	}

	/**
	 * Searches root recursively through Utils.getAllFullFileLists.
	 */
	private String getAllFileContent(String root, String begin, String tail)
			throws Exception {
		return getAllFileContent(root, begin, tail, false);
	}

	/**
	 * Joins the lines of each file whose name starts with begin and ends with tail; an empty begin
	 * matches any name. The text starts with a newline and each file adds its lines, each preceded
	 * by a newline, then one more newline.
	 */
	private String getAllFileContent(String root, String begin, String tail,
			boolean onlyroot) throws Exception {
		String result = "\n";
		List<String> files = new ArrayList<String>();
		if (onlyroot == true) {
			File current =	new File(root);
			// listFiles yields null when root is not an existing directory, which makes this loop
			// throw.
			for(File file : current.listFiles()){
				if (file.isFile())
					files.add(file.getAbsolutePath());
			}
		} else {
			files = Utils.getAllFullFileLists(root);
		}
		for (String rs : files) {
			File fObj = new File(rs);
			if (fObj.getName().startsWith(begin)
					&& fObj.getName().endsWith(tail)) {
				BufferedReader br = new BufferedReader(new FileReader(rs));
				String line = br.readLine();
				while (line != null) {
					result = result + "\n" + line;
					line = br.readLine();
				}
				br.close();
				result = result + "\n";
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.qa.automation.tasks.ParentTask#getRequireProps()
	 */
	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		// bpm_home is reported as a required property only when the machine has no BPM home.
		if (this.getCurrentMachine().getBpmHome(getContext()) == null)
			result.add("bpm_home");
		return result.toArray(new String[0]);
	}

	public static void main(String args[]) {

	}
}
