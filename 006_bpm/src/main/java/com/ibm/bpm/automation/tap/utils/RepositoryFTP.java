/*
 * Fetches one file from an FTP repository whose host and credentials come from the
 * automation_repoistory_ftp, _username and _password properties. retriveFile passes the web path
 * through unchanged, ignoring version, and hands it to FTPUtils.downloadFileFromFtp, returning the
 * downloaded local path.
 */
package com.ibm.bpm.automation.tap.utils;

import com.ibm.bpm.qa.automation.utils.AutomationProps;
import com.ibm.bpm.qa.automation.utils.FTPUtils;

import java.util.logging.Logger;

public class RepositoryFTP extends RepositoryUtil
{
	/**
	 * The constructor is private, so instances come only from this factory or from
	 * RepositoryUtil.getRepositoryUtil.
	 */
	public static RepositoryFTP getRepoFTP(AutomationProps context)
	{
		return new RepositoryFTP(context.getProp("automation_repoistory_ftp"), context.getProp("automation_repoistory_username"), context.getProp("automation_repoistory_password"));
	}

	private RepositoryFTP(String ftpAddress, String ftpuser, String ftppwd)
	{
		this.ftpAddress = ftpAddress;
		this.ftpuser = ftpuser;
		this.ftppwd = ftppwd;
		this.ftpServer = ("FTP://" + ftpAddress + "/");
	}

	public String retriveFile(String webPath, String version, String localPath)
	{
		String absolutePath = analyseWebPath(webPath, version);
		return getFTPFile(absolutePath, localPath);
	}

	protected static Logger logger = Logger.getLogger(RepositoryFTP.class.getName());

	private String getFTPFile(String absolutePath, String localPath)
	{
		try
		{
			logger.info("absolutePath=" + absolutePath + ",localPath=" + localPath);
			String[] localPathFile = FTPUtils.downloadFileFromFtp(this.ftpAddress, new String[] { absolutePath }, this.ftpuser, this.ftppwd, localPath);
			// Only one remote path is requested, so the first entry is the result.
			return localPathFile[0];
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any exception is printed and turned into null, so callers must check the return value.
		return null;
	}

	private String analyseWebPath(String webPath, String version)
	{
		return webPath;
	}

	private String ftpAddress;
	private String ftpuser;
	private String ftppwd;
	private String ftpServer;
	public static void main(String[] args)
	{}
}
