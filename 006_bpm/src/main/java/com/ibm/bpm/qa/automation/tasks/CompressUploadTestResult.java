/*
 * Packs each command group's test results into an archive, delivers it, and mails a summary of the
 * results. work goes through every test package of the environment and every command group of that
 * package. For each group it zips the group's local result folder and uploads it by FTP or by
 * copying to a remote host, chosen by the ResultFTPUrl property. It then reads counts from
 * result.num in that folder and fills the patMailTemplate template with them before sending the
 * mail. Any exception is printed and rethrown as a RuntimeException, which stops the remaining
 * groups.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.MailUtil;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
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
public class CompressUploadTestResult extends ParentTask {

	public CompressUploadTestResult(AutomationContext context, Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	@Override
	public String getTaskName() {
		return "Compress and upload test result";
	}

	@Override
	public void work() {

		RemoteMachine rm = RemoteMachine.getRemoteMachine(getContext(), getCurrentMachine());
		
		Environment env = this.getCurrentEnvironment();
		TestPackage[] packages = env.getTestPackage();

		try {
			for (TestPackage testPackage : packages) {
				String fileName = testPackage.getPackageFileName();
				
				String path = rm.getRemoteBaseDir() + "/" + getCurrentMachine().getMachineWorkDir(getContext()) + "/" + fileName;
				if (path.endsWith(".zip") || path.endsWith(".ZIP"))
					path = path.substring(0, path.length() - 4);

				CommandGroup[] cmdgroup = env.getCommandGroups(testPackage);

				for (CommandGroup commandGroup : cmdgroup) {
					// The result folder is local: automation root, the machine's work directory,
					// testresult, then the group id, e.g. root/work/testresult/G1 for group G1.
					String resultRoot = getContext().getAutomationRoot() + "/"
							+ getCurrentMachine().getMachineWorkDir(getContext()) + "/testresult/"
							+ commandGroup.getId();
					String file = ZipUtils.zipFiles(commandGroup.getId(), resultRoot, getContext());

					if (getContext().getProp("ResultFTPUrl").indexOf("ftp://") >= 0) {
						FTPUtils.uploadOneFileToFtp(file, getContext().getProp("ResultFTPUrl") + "/" + getContext().getProp("BuildLevel"),
								getContext().getProp("ResultFTPUser"), getContext().getProp("ResultFTPPwd"));
					} else {
						logger.info("upload result by RXA");
						Machine m = new Machine();
						// Everything before the first slash is the host. For ResultFTPUrl
						// host1/results the IP is host1, and dir becomes
						// results/<BuildLevel>/<group id>/. A value with no slash makes indexOf
						// return -1, so substring throws.
						m.setMachineIP(getContext().getProp("ResultFTPUrl").substring(0, getContext().getProp("ResultFTPUrl").indexOf("/")));
						m.setUserName(getContext().getProp("ResultFTPUser"));
						m.setUserPwd(getContext().getProp("ResultFTPPwd"));
						logger.info("upload result by RXA, machine ip is " + m.getMachineIP());
						String dir = getContext().getProp("ResultFTPUrl").substring(getContext().getProp("ResultFTPUrl").indexOf("/") + 1);
						dir = dir + "/" + getContext().getProp("BuildLevel") + "/" + commandGroup.getId() + "/";
						logger.info("upload result by RXA, remote dir is " + dir);
						RemoteMachine rmResult = RemoteMachine.getRemoteMachine(getContext(), m);
						// Copies the whole folder that holds the archive to the remote dir, not
						// only the archive file.
						rmResult.putDir(new File(file).getParent(), dir);
					}
					
					// num[0], num[1] and num[2] are taken as the first three lines of result.num:
					// total, success and failure counts.
					String[] num = getNums(resultRoot);
					// The mailed link is built as url/BuildLevel/group id/archive name in both
					// upload branches.
					String ftp = getContext().getProp("ResultFTPUrl") + "/" + getContext().getProp("BuildLevel")
							+ "/" + commandGroup.getId() + "/" + new File(file).getName();
					HashMap<String, Object> p = new HashMap<String, Object>();
					
					p.put("comp", commandGroup.getId());
					p.put("total", num[0]);
					p.put("suc", num[1]);
					p.put("fail", num[2]);
					p.put("ftp", ftp);

					String content = GenerateFileFromTemplate.generateString(null, "patMailTemplate", p, getContext());

	                // One mail is sent per command group, to the address in the mailRecevier
	                // property.
	                MailUtil.sendMail(getContext().getProp("mailRecevier"), "patAutomation", content, getContext());

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	/**
	 * Returns the lines of result.num in order. The loop adds each readLine result before testing
	 * it, so the last element is always null and a three-line file yields four entries. With two
	 * lines num[2] is null, and with fewer the caller's num[2] is out of range.
	 */
	private String[] getNums(String resultRoot) throws Exception {
		ArrayList<String> result = new ArrayList<String>();
		String resultNumFile = resultRoot + "/result.num";
		BufferedReader br = new BufferedReader(new FileReader(resultNumFile));
		String line = br.readLine();
		result.add(line); 
		while (line != null) {
			line = br.readLine(); 
			result.add(line);
		}
		return result.toArray(new String[0]);
	}

	@Override
	protected String[] getRequireProps() {
		// Reports bpm_home as required only when getBpmHome returns null; an empty array means
		// nothing is missing.
		List<String> result = new ArrayList<String>();
		if (this.getCurrentMachine().getBpmHome(getContext()) == null) {
			result.add("bpm_home");
		}

		return result.toArray(new String[0]);
	}

	public static void main(String[] args) {

	}

}
