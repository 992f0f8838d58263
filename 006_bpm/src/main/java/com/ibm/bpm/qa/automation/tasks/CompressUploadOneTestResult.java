/*
 * Handles one test package's results. For each command group of the package in the environment, it
 * zips the group's local result directory, uploads the archive either by FTP or by copying it to a
 * remote machine, reads the group's counts, and mails a summary built from the patMailTemplate
 * template. work needs the package set through the four-argument constructor. The build-level
 * folder is found by a double lookup: the ReportBuildLevel property names another property whose
 * value is the folder.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.MailUtil;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;
import com.ibm.bpm.qa.automation.utils.object.testpackage.CommandGroup;
import com.ibm.bpm.qa.automation.utils.object.testpackage.TestPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TaskTarget(Target.Environment)
public class CompressUploadOneTestResult extends ParentTask {
	public TestPackage testpackage = null;

	public CompressUploadOneTestResult(final AutomationContext context,
			final Machine currentMachine, final Environment environment) {
		super(context, environment, currentMachine);
	}
	
	public CompressUploadOneTestResult(final AutomationContext context,
			final Machine currentMachine, final Environment environment, final TestPackage testpackage) {
		super(context, environment, currentMachine);
		this.testpackage = testpackage;
	}

	public String getTaskName() {
		return "Compress and upload test result";
	}

	public void work() {
		message("CompressUploadOneTestResult is working for " + testpackage.getPackageFileName());
		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(),
				getCurrentMachine());
		Environment env = getCurrentEnvironment();

		try {

			TestPackage testPackage = this.testpackage;
			String fileName = testPackage.getPackageFileName();
			String path = rm.getRemoteBaseDir() +"/"+ getCurrentMachine().getMachineWorkDir(getContext())+ "/" + fileName;
			if (path.endsWith(".zip") || path.endsWith(".ZIP"))
				path = path.substring(0, path.length() - 4);
			CommandGroup[] cmdgroup = env.getCommandGroups(testPackage);

			for (CommandGroup commandGroup : cmdgroup) {
				// Results are read locally under the automation root, e.g.
				// <root>/<workDir>/testresult/<groupId>.
				String resultRoot = getContext().getAutomationRoot() + "/"+ getCurrentMachine().getMachineWorkDir(getContext())+ "/testresult/" + commandGroup.getId();
				String file = ZipUtils.zipFiles(commandGroup.getId(), resultRoot, getContext());
				// The LOGS folder is deleted only after zipping, so the archive still holds the
				// logs; result.num stays in place for getNums.
				Utils.deleteDir(resultRoot+"/LOGS");  //clean logs
				if (getContext().getProp("ResultFTPUrl").indexOf("ftp://")>=0){
					FTPUtils.uploadOneFileToFtp(file, getContext().getProp("ResultFTPUrl") 
							+ "/"+ getContext().getProp(getContext().getProp("ReportBuildLevel")), getContext().getProp("ResultFTPUser"), getContext().getProp("ResultFTPPwd"));
				} else {
					logger.info("upload result by RXA" );
					Machine m = new Machine();
					// The text before the first "/" is the host, and the rest becomes the remote
					// folder, e.g. "host/results" with level L and group G gives IP "host" and dir
					// "results/L/G/". A value without "/" makes substring throw, and the catch
					// below rethrows it.
					m.setMachineIP(getContext().getProp("ResultFTPUrl").substring(0, getContext().getProp("ResultFTPUrl").indexOf("/")));
					m.setUserName(getContext().getProp("ResultFTPUser"));
					m.setUserPwd(getContext().getProp("ResultFTPPwd"));
					logger.info("upload result by RXA, machine ip is " + m.getMachineIP());
					String dir = getContext().getProp("ResultFTPUrl").substring(
							getContext().getProp("ResultFTPUrl").indexOf("/")+1);
					dir = dir + "/" + getContext().getProp(getContext().getProp("ReportBuildLevel")) + "/" + commandGroup.getId()+"/";
					logger.info("getContext().getProp(ReportBuildLevel): " + getContext().getProp("ReportBuildLevel"));
					logger.info("If go further: " + getContext().getProp(getContext().getProp("ReportBuildLevel")));
					logger.info("upload result by RXA, remote dir is " + dir);
					RemoteMachine rmResult = RemoteMachine.getRemoteMachine(getContext(), m);
					// This copies the whole folder holding the zip, not only the zip file.
					rmResult.putDir(new File(file).getParent(), dir);
				}
				
				// The counts are read by position from result.num: line one is the total, line two
				// the successes and line three the failures.
				String[] num = getNums(resultRoot);
				// The link put in the mail is always URL/level/group/zipName, whichever upload
				// branch ran.
				String ftp = getContext().getProp("ResultFTPUrl") + "/"+ 
						getContext().getProp(getContext().getProp("ReportBuildLevel")) + "/" +  commandGroup.getId() +"/" + new File(file).getName();
				HashMap<String, Object> p = new HashMap<String, Object>();
				p.put("comp", commandGroup.getId());
				p.put("total", num[0]);
				p.put("suc", num[1]);
				p.put("fail", num[2]);
				p.put("ftp", ftp);
				String content = GenerateFileFromTemplate.generateString(null, "patMailTemplate", p,
						getContext());
				MailUtil.sendMail(getContext().getProp("mailRecevier"), "patAutomation", content, getContext());
			}
			
		}catch (Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Collects every line of result.num. The final readLine that returns null is also added, so a
	 * three-line file yields four entries with the last one null. work indexes entries 0 to 2, so
	 * the file needs at least three lines.
	 */
	private String[] getNums(String resultRoot)throws Exception {
		ArrayList<String> result = new ArrayList<String>();
		String resultNumFile = resultRoot +"/result.num";
		
		try (BufferedReader br = new BufferedReader(new FileReader(resultNumFile))) {
			String line = br.readLine();
			result.add(line);
			while (line != null) {
				line = br.readLine();
				result.add(line);
			}
		}
		
		return result.toArray(new String[0]);
	}
	

	@Override
	protected String[] getRequireProps() {
		List<String> result = new ArrayList<String>();
		// Lists bpm_home as required when the machine's BPM home is null, and returns an empty
		// array otherwise.
		if (getCurrentMachine().getBpmHome(getContext()) == null) {
			result.add("bpm_home");
		}
		return result.toArray(new String[] {});
	}

	public static void main(String[] args) {

	}
}
