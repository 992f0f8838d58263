/*
 * Runs the command groups of one test package on the current machine and collects their results
 * into a local result tree. start first loads the "pat" properties, which getRemoteBaseDir,
 * getServerProfileLogsRoot and restoreCmd read, so start must run before any of them. For each
 * command group it runs the group's commands in order and writes their joined output to a text
 * file. gatherTestResult then copies package logs by package type and parses test counts from
 * summary text. It writes Summary.content, result.num and a file named after the machine IP. Any
 * exception is rethrown as a RuntimeException, which skips the remaining groups.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.adapter.AutomationService;
import com.ibm.bpm.automation.tap.adapter.IScenarioStarter;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;
import com.ibm.bpm.qa.automation.utils.object.testpackage.Command;
import com.ibm.bpm.qa.automation.utils.object.testpackage.CommandGroup;
import com.ibm.bpm.qa.automation.utils.object.testpackage.CommandType;
import com.ibm.bpm.qa.automation.utils.object.testpackage.TestPackage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.logging.Logger;

public class ExecuteOneTestPackageTAP implements IScenarioStarter{
	private TestPackage testpackage;
	private Machine machine;
	private Environment env;
	private AutomationService automationService;
	private Logger logger = Logger.getLogger(ExecuteOneTestPackageTAP.class
			.getName());
	/**
	 * Stays null until start loads it, so every method that builds paths from properties depends
	 * on start having run.
	 */
	private AutomationProps automationProp;
	/**
	 * Set in start from Utils.isWindows, so it describes the host running this code, while
	 * getRemoteBaseDir chooses its root from machine.getOs instead.
	 */
	private boolean iswindows;

	public ExecuteOneTestPackageTAP(Machine machine, Environment env,
			TestPackage testPackage) {
		this.machine = machine;
		this.env=env;
		this.testpackage = testPackage;
	}

	/**
	 * Chooses the automation root. If the machine's OS name contains "win" in any case, the
	 * Windows root is used. Otherwise the Unix root is used as given for user root and under the
	 * user's home for anyone else: user tester with a Unix root of auto gives /home/tester/auto.
	 */
	public String getRemoteBaseDir() {
		String result = "";
		if (machine.getOs().toLowerCase().contains("win")) {
			result = automationProp.getProp("automation_root_windows");
		} else {
			if ("root".equals(machine.getUserName())) {
				result = automationProp.getProp("automation_root_unix");
			} else {
				result = "/home/" + machine.getUserName() + "/"
						+ automationProp.getProp("automation_root_unix");
			}
		}
		return result;
	}
	
	public void start(AutomationService automationService) {
		Environment env=getCurrentEnvironment();
		this.automationService=automationService;
		// Must come before the first getRemoteBaseDir call, which reads these properties.
		this.automationProp = automationService.getAutomationProps("pat");	
		try {
			TestPackage testPackage = this.testpackage;
			String fileName = testPackage.getPackageFileName();
			String path = getRemoteBaseDir() + "/" + fileName;
			// Drops the extension, so a package file pkg.zip maps to the folder <root>/pkg, which
			// is the working directory for the commands and the source for gathered logs.
			if (path.endsWith(".zip") || path.endsWith(".ZIP")) {
				path = path.substring(0, path.length() - 4);
			}
			CommandGroup[] cmdgroup = env.getCommandGroups(testPackage);
			this.iswindows = Utils.isWindows();
			for (CommandGroup commandGroup : cmdgroup) {
				logger.info("ExecuteOneTestPackage for "
						+ commandGroup.getId());
				logger.info(commandGroup.toString());

				// Local results go to testresult/<groupId>/<groupId>.txt under the automation
				// root, while each command's own output is redirected to files that start with
				// resultFileRemote.
				String resultRoot = automationService.getAutomationRoot() +"/" 
						+ "testresult" + "/" + commandGroup.getId();
				String resultFile = resultRoot + "/"
						+ commandGroup.getId() + ".txt";
				String resultFileRemote = getRemoteBaseDir()+"/" + "/testresult" + "/" + commandGroup.getId()+"/"+commandGroup.getId();

				File f = new File(resultFile);
				// Creates the group's result folder so the FileWriter below and gatherTestResult
				// can write into it.
				f.getParentFile().mkdirs();

				Command[] cmds = commandGroup.getCommands().toArray(
						new Command[] {});
				String result = "";
				// Commands run strictly in list order. Each type check is independent, but a
				// command has one type, so at most one branch runs.
				for (Command command : cmds) {
					logger.info(command.toString());
					if (CommandType.StrCmd == command.getType()) {
						result = result + "/n/n";
						// Auto transfer is on only when the group's attribute equals "true",
						// ignoring case.
						String c=command.getCommand(iswindows, "true".equalsIgnoreCase(commandGroup.getAutoTransfer()));
						// The shell output goes to <prefix>.<fileName>.log; only what runCmd
						// returns is appended to the group's result text.
						result = result + Utils.runCmd(
								c + "> " + resultFileRemote + "." + command.getFileName()+".log",
								false, path);
					}
					// Prefixes the command with the BPM ws_ant script, choosing .bat or .sh by the
					// local iswindows flag.
					if (CommandType.WSAntCmd == command.getType()) {
						String cmd = null;
						if (iswindows) {
							cmd = machine.getBpmHome() + "\\bin\\ws_ant.bat ";
						} else {
							cmd = machine.getBpmHome() + "/bin/ws_ant.sh ";
						}
						cmd=cmd+command.getCommand(iswindows, "true".equalsIgnoreCase(commandGroup.getAutoTransfer()));
								result = result+ "/n/n"+Utils.runCmd(cmd + "> " + resultFileRemote + "." + command.getFileName()+".log", false, path);
					}
					if (CommandType.RestoreCmd == command.getType()) {
						restoreCmd();
					}
					// Resolves the first word under resource/script and re-joins the rest with
					// single spaces. For example, "setup.sh a b" runs
					// <root>/resource/script/setup.sh a b from that folder. Its output is not
					// added to the result text.
					if (CommandType.ShellCommand == command.getType()) {
						String c = command.getCommand(false, false);		
						String[] commd = c.split(" ");						
						String cmd = getRemoteBaseDir() + "/resource/script/" + commd[0];
						int i = 1;
						while (i < commd.length) {
							cmd = cmd + " " + commd[i];
							i = i + 1;
						}
						Utils.runCmd(cmd, false, getRemoteBaseDir() + "/resource/script/");

					}
				}
				// Any file left from an earlier run is removed before the joined output is
				// written.
				if (f.exists()) {
					f.delete();
				}
				BufferedWriter bw = new BufferedWriter(new FileWriter(
						resultFile));
				bw.write(result);
				bw.flush();
				bw.close();
				// Runs once per group against the same package folder. For jts, wesb and esb, the
				// copied folders are removed afterwards, so a later group gathers only output
				// produced after that.
				gatherTestResult(testPackage, resultRoot, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private String getServerProfileLogsRoot() {
		return machine.getBpmHome() + "/profiles/"
				+ automationProp.getProp("DefaultProfileName") + "/logs/";
	}
	
	/*
	 * 1. rm -rf logs results pats_out ...on remote machine 
	 * 2. get exec result content, generate summary and result.num on local machine
	 */
	private String gatherTestResult(TestPackage testpackage, String resultRoot, String testPackageRoot) throws Exception {
		// Everything gathered for this group is placed under resultRoot/LOGS.
		String logRoot = resultRoot + "/LOGS/";
		String pkgFileName = testpackage.getPackageFileName();
			
		if (pkgFileName.endsWith(".zip") || pkgFileName.endsWith(".ZIP")) {
			pkgFileName = pkgFileName.substring(0,
					pkgFileName.length() - 4);
		}
		// Writes a marker file whose name and content are both the package name with .pkg
		// appended.
		File f=new File(resultRoot + "/"+pkgFileName+".pkg");
		f.getParentFile().mkdirs(); //in case of not exists directory
		BufferedWriter bw = new BufferedWriter(new FileWriter(f));
		bw.write(pkgFileName+".pkg");
		bw.flush();
		bw.close();
		
		String summary = null;
		String report= null;
		int[] caseNum=null;
		
		// For jts, logs and results are copied and then removed from the package folder. Server
		// profile logs are copied but kept. The summary joins every .txt file found under the
		// copied results.
		if ("jts".equalsIgnoreCase(testpackage.getType())) {
				if (isExists(testPackageRoot+"/logs/")) {
					Utils.copyWholeDir(testPackageRoot+"/logs/", logRoot + "/logs/");					
					rm(testPackageRoot+"/logs/");		
				}
				if (isExists(testPackageRoot+"/results/")) {
					Utils.copyWholeDir(testPackageRoot+"/results/", logRoot + "/results/");					
					rm(testPackageRoot+"/results/");		
				}
				if (isExists(getServerProfileLogsRoot())) {
					Utils.copyWholeDir(getServerProfileLogsRoot(), logRoot + "/server1/");			
				}
				if(isExists(testPackageRoot+"/data/jts.properties")){
					Utils.copyFile(testPackageRoot+"/data/jts.properties", logRoot);
				}
				summary = getAllFileContent(logRoot + "/results/", "",".txt");
			
		}else if ("wesb".equalsIgnoreCase(testpackage.getType())) {
			if(isExists(testPackageRoot+"/build.properties")){
				Utils.copyFile(testPackageRoot+"/build.properties", logRoot);
			}			
			// A failed copy is only logged, so the summary is still built from whatever .txt files
			// exist under logRoot.
			try{
				Utils.copyWholeDir(testPackageRoot+"/pats_out/", logRoot + "/pats_out/");
				rm(testPackageRoot+"/pats_out/");				
			}catch(java.lang.Exception e){
				this.logger.warning(testPackageRoot+"/pats_out/ not found, " + e.getMessage());
			}
			summary = getAllFileContent(logRoot, "", ".txt");			
		}else if("bpc".equalsIgnoreCase(testpackage.getType())){
			// For bpc nothing is removed. The summary and report are each read from top-level
			// pats_out files whose names both start and end with the given log name, so
			// _Report_Summary.log never feeds the summary.
			if(isExists(testPackageRoot+"/setup-xmp.sh")){
				Utils.copyFile(testPackageRoot+"/setup-xmp.sh", logRoot);
			}
			if(isExists(testPackageRoot+"/pats_out/dbginfo/")){
				Utils.copyWholeDir(testPackageRoot+"/pats_out/dbginfo/", logRoot + "/pats_out/dbginfo/");	
			}
			if(isExists(testPackageRoot+"/pats_out/Summary.log")){
				Utils.copyFile(testPackageRoot+"/pats_out/Summary.log", logRoot + "/pats_out/");
			}
			if(isExists(testPackageRoot+"/pats_out/_Report_Summary.log")){
				Utils.copyFile(testPackageRoot+"/pats_out/_Report_Summary.log", logRoot + "/pats_out/");
			}		
			summary = getAllFileContent(logRoot + "/pats_out/", "Summary.log","Summary.log", true);
			report = getAllFileContent(logRoot + "/pats_out/", "_Report_Summary.log","_Report_Summary.log", true);
			
		}else if("esb".equalsIgnoreCase(testpackage.getType())){
			if(isExists(testPackageRoot+"/build.properties")){
				Utils.copyFile(testPackageRoot+"/build.properties", logRoot);
			}
			try{
				Utils.copyWholeDir(testPackageRoot+"/pats_out/", logRoot + "/pats_out/");
				rm(testPackageRoot+"/pats_out/");				
			}catch(java.lang.Exception e){
				this.logger.warning(testPackageRoot+"/pats_out/ not found, " + e.getMessage());
			}
			// The esb summary joins files under pats_out/Results whose names start with SummaryLog
			// and end in .log.
			summary = getAllFileContent(logRoot + "/pats_out/Results/", "SummaryLog",".log");
			/*
			 * the esb result is calculated from the .txt files directly under resultRoot
			 */
			report = getAllFileContent(resultRoot, "",".txt", true);
			// Starts at index 1 to skip the newline that getAllFileContent always puts first.
			logger.info("summary.content is:"+summary.substring(1, Math.min(100, summary.length())));
			logger.info("Calculate result using:"+report.substring(1, Math.min(100, report.length())));
		}
		
		if ("jts".equalsIgnoreCase(testpackage.getType())||"wesb".equalsIgnoreCase(testpackage.getType())) {
			/*
			 * test case numbers are taken from the summary content
			 */
			 caseNum = getTestCaseResult(summary,testpackage.getType());
		}
		if ("bpc".equalsIgnoreCase(testpackage.getType()) || "esb".equalsIgnoreCase(testpackage.getType())) {
			/*
			 * bpc & esb calculate the result from the report content
			 */
			 caseNum = getTestCaseResult(report,testpackage.getType());
		}
		String summaryFile=resultRoot+"/Summary.content";
		String resultNumFile=resultRoot+"/result.num";
		bw =new BufferedWriter(new FileWriter(summaryFile));
		bw.write(summary);
		bw.flush();
		bw.close();
		
		bw =new BufferedWriter(new FileWriter(resultNumFile));
			// result.num holds three lines in this order: total, passed and failed.
			bw.write(caseNum[0] + "\n");
			bw.write(caseNum[1] + "\n");
			bw.write(caseNum[2] + "\n");
			bw.flush();
			bw.close();
			
		//the result numbers are also written to a file named after the machine IP
		String ipFile=resultRoot+"/"+machine.getMachineIP();
		bw =new BufferedWriter(new FileWriter(ipFile));
		bw.write(caseNum[0] + "\n");
		bw.write(caseNum[1] + "\n");
		bw.write(caseNum[2] + "\n");
		bw.flush();
		bw.close();
			
		return logRoot;
	}	
	
	/**
	 * Returns {total, passed, failed}. For jts and wesb, every line of the form "Total cases: 10,
	 * Passed: 8, Failed: 2." adds 10, 8 and 2, reading the text after each colon. For bpc and esb,
	 * a later matching line overwrites an earlier one instead of adding to it.
	 */
	private int[] getTestCaseResult(String content,String type){
		int total = 0;
		int suc=0;
		int fail=0;
		int skip=0;
		int miss=0;
		String[] lines=content.split("\n");
		if("jts".equalsIgnoreCase(type)||"wesb".equalsIgnoreCase(type)){
			for (String line : lines) {
				String l = line.trim();
				if (!l.startsWith("Total cases:")) {
					continue;
				}
				// Lines without the closing period are skipped, and the period is removed before
				// splitting on commas.
				if (!l.endsWith(".")) {
					continue;
				}
				l = l.substring(0, l.length() - 1);
				String[] nums = l.split(",");
				total += Integer.parseInt(nums[0].substring(
						nums[0].indexOf(":") + 1)
						.trim());
				suc += Integer.parseInt(nums[1].substring(
						nums[1].indexOf(":") + 1)
						.trim());
				fail += Integer.parseInt(nums[2].substring(
						nums[2].indexOf(":") + 1)
						.trim());
			}
		}else if ("bpc".equalsIgnoreCase(type)){
			for(String line:lines){
				String l=line.trim();
				if(l.startsWith("successful testcases:")){
					String[] nums=l.split(":");
					suc=Integer.valueOf(nums[1].trim());
				}else if(l.startsWith("skipped testcases:")){
					String[] nums=l.split(":");
					skip=Integer.valueOf(nums[1].trim());
				}else if(l.startsWith("failed testcases:")){
					String[] nums=l.split(":");
					fail=Integer.valueOf(nums[1].trim());
				}else if(l.startsWith("... missing in log:")){
					String[] nums=l.split(":");
					miss=Integer.valueOf(nums[1].trim());
				}				
			}
			// Skipped cases count as passed and cases missing in the log are removed from failed.
			// For example, successful 5, skipped 1, failed 3 and missing 2 give passed 6, failed 1
			// and total 7.
			suc = suc + skip;
			fail = fail - miss;
			total=suc+fail;
		}else if("esb".equalsIgnoreCase(type)){
			for(String line:lines){
				String l=line.trim();
				// Matches the marker anywhere in the line and reads the number after the first
				// colon, so "***Total test cases run: 12" gives 12.
				if(l.indexOf("***Total test cases run:")>=0){
					String[] nums=l.split(":");
					total=Integer.valueOf(nums[1].trim());
				}else if(l.indexOf("***Total test cases passed:")>=0){
					String[] nums=l.split(":");
					suc=Integer.valueOf(nums[1].trim());
				}else if(l.indexOf("***Total test cases failed:")>=0){
					String[] nums=l.split(":");
					fail=Integer.valueOf(nums[1].trim());
				}				
			}
		}
		logger.info("total number:"+total);
		logger.info("success number:"+suc);
		logger.info("fail number:"+fail);
		return new int[]{total,suc,fail};
	}
	
	private void rm(String dir) throws IOException, InterruptedException{
		// Runs rm -rf through the shell with BPM home as the working directory, so a relative dir
		// would resolve there.
		Utils.runCmd("rm -rf "+dir, false, machine.getBpmHome());
	}
	
	private boolean isExists(String path){
		File f =new File(path);
		return f.exists();	
	}
	
	private String getAllFileContent(String root, String begin,String tail) throws Exception{
		return this.getAllFileContent(root,begin,tail,false);
	}
	
	/**
	 * The result starts with a newline, each line of a matching file is prefixed with a newline,
	 * and each file ends with one more newline. An empty begin matches every name. With onlyroot,
	 * only the direct child files of root are read.
	 */
	private String getAllFileContent(String root, String begin,String tail, boolean onlyroot) throws Exception {
		String result = "\n";
		ArrayList<String> files = new ArrayList<String>();
		if(onlyroot){
			File current=new File(root);
			// listFiles returns null when root does not exist, and a missing folder is read as
			// empty.
			File[] children=current.listFiles();
			if (children == null) {
				children = new File[0];
			}
			for(File file:children){
				if(file.isFile()){
					files.add(file.getAbsolutePath());
				}
			}
		}else{
			files=Utils.getAllFullFileLists(root);
		}
		
		for (String f : files) {
			File fi=new File(f);
			if(!fi.getName().startsWith(begin)){
				continue;
			}
			if(!fi.getName().endsWith(tail)){
				continue;
			}
			BufferedReader br = new BufferedReader(new FileReader(f));
			String line = br.readLine();
			while (line != null) {				
				result = result + "\n" + line;
				line = br.readLine();
			}
			br.close();
			result=result+"\n";
		}
		return result;
	}
	/*
	 * active the old profile. 1. kill java 2. delete profiles 3. uncompress
	 * ProfileBackupFileName.zip or ProfileBackupFileName.tar
	 */
	private void restoreCmd() throws IOException, InterruptedException {
		// Java processes are stopped before the profile folders are deleted and replaced from the
		// backup.
		killJava();
		String profileRoot = this.machine.getBpmHome() + "/profiles/";
		File profile = new File(profileRoot);
		File[] files = profile.listFiles();
		/*
		 * delete current profiles except ProfileBackupFileName.zip and
		 * ProfileBackupFileName.tar
		 */
		for (File profileFile : files) {
			// Removes every entry in profiles whose name contains neither ".zip" nor ".tar",
			// running rm by bare name from inside the profiles folder.
			if (profileFile.getName().indexOf(".zip") < 0
					&& profileFile.getName().indexOf(".tar") < 0) {
				Utils.runCmd("rm -rf " + profileFile.getName(), false,
						profileRoot);
			}
		}
		// Windows unzips <ProfileBackupFileName>.zip. Other systems run tar -xf on the property
		// value as given, with no extension added.
		if (this.iswindows) {
			ZipUtils.uncompressFile(this.machine.getBpmHome() + "/profiles/"
					+ this.automationProp.getProp("ProfileBackupFileName")
					+ ".zip", this.machine.getBpmHome() + "/profiles/",this.automationService.getJavaHome());
		} else {
			Utils.runCmd("tar -xf "
					+ this.machine.getBpmHome()
					+ "/profiles/"
					+ this.automationProp.getProp("ProfileBackupFileName"),
					false, this.machine.getBpmHome() + "/profiles/");
		}
	}

	private void killJava() throws IOException, InterruptedException {
		// Takes the part of the runtime name before "@" as this JVM's process id, so both kill
		// commands can leave this process running.
		String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
		String cmd_win = "taskkill /f /im java.exe /fi \"PID ne " + pid + "\"";
		String cmd_unix_1 = "kill -9 `ps -ef|grep java | grep server1  |grep -v grep |awk '{print $2}'`";
		// After the server1 processes are stopped, every remaining java process for this user is
		// killed as well, except the one running this task.
		String cmd_unix_2 = "kill -9 `ps -ef|grep java |grep -v grep |awk '$2 != " + pid + " {print $2}'`";
		if (this.iswindows) {
			Utils.runCmd(cmd_win, false, this.machine.getBpmHome());
		} else {
			Utils.runCmd(cmd_unix_1, false, this.machine.getBpmHome());
			Utils.runCmd(cmd_unix_2, false, this.machine.getBpmHome());
		}
	}
	
	/**
	 * get the environment this task runs on.
	 *
	 * @return Environment
	 */
	private Environment getCurrentEnvironment() {
		return this.env;
	}	
	
	/**
	 * Lists every file under C:\ through Utils.getAllFullFileLists and prints the list.
	 */
	public static void main(String[] args) {
		ArrayList<String> t=new ArrayList<String>();
		t=Utils.getAllFullFileLists("C:\\");
		System.out.println(t);
	}
}
