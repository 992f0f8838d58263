/*
 * Abstract file retriever whose factory always returns the FTP-backed implementation; main runs a
 * single fetch between fixed local paths.
 */
package com.ibm.bpm.automation.tap.utils;

import com.ibm.bpm.qa.automation.utils.AutomationProps;

public abstract class RepositoryUtil
{

	protected RepositoryUtil()
	{
	}

	public abstract String retriveFile(String webPath, String version,
			String localPath);

	public static RepositoryUtil getRepositoryUtil(AutomationProps autoContext)
	{
		return RepositoryFTP.getRepoFTP(autoContext);
	}

	public static void main(String[] args)
	{
		AutomationProps ac = new AutomationProps("C:\\workspace\\TAP\\BPMAutomationTestFramework\\automationRoot");
		RepositoryUtil ru = getRepositoryUtil(ac);
		// Passing null for version works here because the FTP implementation ignores it.
		ru.retriveFile("EET\\EET\\LabFiles80.zip", null, "C:\\TempFtp");
	}
}
