package com.ibm.bpm.automation.tap.execute;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.FTPUtils;
import com.ibm.bpm.qa.automation.utils.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Class for containing some specific use automation toolkits
 * 
 *
 */
public class AutomaionToolkits {

	/**
	 * upload a string variable to FTP server
	 * 
	 * @param content
	 * @param ctx
	 * @param machine
	 * @param uuid
	 * @return the FTP URL of the uploaded file, or an empty string on failure
	 */
	public String uploadStringToFtpServer(String content, AutomationContext ctx, Machine machine, String uuid) {
		// Writes content to a local temp file, uploads it under a folder named by uuid, and
		// returns a URL with the credentials embedded. Any failure yields "".
		try {
			String ftpBaseUrl = ctx.getProp("ScenarioResultFTP.url");
			String userName = ctx.getProp("ScenarioResultFTP.username");
			String password = ctx.getProp("ScenarioResultFTP.password");
			String uploadFilePath = ctx.getAutomationRoot() + "/" + machine.getMachineWorkDir(ctx) + "/tmp/result." + uuid + ".txt";

			// create the tmp directories if needed
			File workDir = new File(ctx.getAutomationRoot() + "/" + machine.getMachineWorkDir(ctx) + "/tmp/");
			if (!workDir.exists()) {
				Utils.createDir(ctx.getAutomationRoot() + "/" + machine.getMachineWorkDir(ctx) + "/tmp/");
			}

			BufferedWriter bw = new BufferedWriter(new FileWriter(uploadFilePath));
			bw.write(content);
			bw.flush();
			bw.close();

			FTPUtils.uploadOneFileToFtp(uploadFilePath, ftpBaseUrl + "/" + uuid + "/", userName, password);

			// Assumes the base URL contains "://"; otherwise resultr[1] throws and the method
			// returns "".
			String[] resultr = ftpBaseUrl.split("://");
			return resultr[0] + "://" + userName + ":" + password + "@" + resultr[1] + "/" + uuid + "/" + (new File(uploadFilePath)).getName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
