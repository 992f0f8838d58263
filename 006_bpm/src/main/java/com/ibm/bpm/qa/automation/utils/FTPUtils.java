/*
 * Moves files over FTP in two ways: directly from this JVM with Apache Commons Net, or by
 * generating an FTP script from a template and running it on a remote test machine. Each direct
 * method opens its own FTPClient, logs in, does its work and logs out; the methods share nothing
 * but the logger. The script route writes the file locally, syncs it to the remote machine through
 * RemoteMachine, and runs it there in the target directory.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.Machine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FTPUtils
{
	public static Logger logger = Logger.getLogger(FTPUtils.class.getName());

	/**
	 * Errors while connecting, logging in or setting the transfer mode propagate. An error on a
	 * single file is printed and that file is skipped, so the returned array lists only the local
	 * paths of files that were retrieved.
	 */
	public static String[] downloadFileFromFtp(String host,
	        String[] pathfileNames, String username, String password,
	        String localDirs) throws Exception
	{
		logger.info(new StringBuilder().append("host is [").append(host)
		        .append("] pathfileNames is [").append(Arrays.toString(pathfileNames))
		        .append("] localDirs is [").append(localDirs).append("]")
		        .toString());
		ArrayList<String> result = new ArrayList<String>();
		FTPClient client = new FTPClient();
		client.connect(host);
		client.login(username, password);
		client.setFileType(FTP.BINARY_FILE_TYPE);
		for (String pathfileName : pathfileNames)
		{
			try
			{
				try
				{
					// Runs on every pass, which does no harm when the directory already exists;
					// any error is swallowed and surfaces later when the output stream is opened.
					File p = new File(localDirs);
					p.mkdirs();
				} catch (Exception e)
				{}
				// Example: remote '/a/b/x.zip' with localDirs 'out' gives 'out/x.zip'. Two remote
				// files with the same base name are written to the same local file, and the later
				// one wins.
				String fileStr = new StringBuilder().append(localDirs)
				        .append("/")
				        .append(new File(pathfileName).getName()).toString();
				File file = new File(fileStr);
				FileOutputStream fos = new FileOutputStream(file);
				boolean retrieved = client.retrieveFile(pathfileName, fos);
				fos.close();
				if (retrieved)
				{
					result.add(fileStr);
				} else
				{
					// When a retrieve fails, the local file opened for it is removed, so a partial
					// file is never returned.
					file.delete();
					logger.info(new StringBuilder().append("download failed for [")
					        .append(pathfileName).append("] ")
					        .append(Arrays.toString(client.getReplyStrings())).toString());
				}
			} catch(Exception e) {
		        e.printStackTrace();	
		    }
		}
		client.logout();
		return result.toArray(new String[0]);
	}

	/**
	 * Passive mode is set before login; returns entry names as listFiles reports them, not full
	 * paths.
	 */
	public static String[] getFiles(String host, String path, String username,
	        String password) throws Exception
	{
		logger.info(new StringBuilder()
		        .append("refresh files baseurl is [").append(host).append("]")
		        .toString());
		ArrayList<String> result = new ArrayList<String>();
		FTPClient client = new FTPClient();
		client.connect(host);
		client.enterLocalPassiveMode();
		client.login(username, password);
		FTPFile[] files = client.listFiles(path);
		for (FTPFile ftpFile : files)
		{
			result.add(ftpFile.getName());
		}
		client.logout();
		return result.toArray(new String[0]);
	}

	public static String[] getSubDirs(String host, String path,
	        String username, String password) throws Exception
	{
		logger.info(new StringBuilder()
		        .append("refresh dirs baseurl is [").append(host).append("]")
		        .toString());
		ArrayList<String> result = new ArrayList<String>();
		FTPClient client = new FTPClient();
		client.connect(host);
		client.enterLocalPassiveMode();
		client.login(username, password);
		// The data timeout of 120000 ms and socket timeout of 180000 ms are two and three minutes,
		// limiting how long a slow listing can hang.
		client.setDataTimeout(120000);
		client.setSoTimeout(180000);
		FTPFile[] files = client.listFiles(path);
		for (FTPFile ftpFile : files)
		{
			result.add(ftpFile.getName());
		}
		client.logout();
		return result.toArray(new String[0]);
	}

	public static void main(String[] args) throws Exception
	{
		uploadOneFileToFtp("f:/abc.7z", "ftp://203.0.113.13/opt/777", "root", "<password>");
		
		
		System.out.println();

	}

	/**
	 * Same as the nine-argument form with isAbslouteDir false, so localDir is taken relative to
	 * the remote base directory.
	 */
	public static String downloadFilesFromFTP(
	        AutomationContext context, Machine machine,
	        String ftphost, String username,
	        String password, String[] baseDirs,
	        String[] files, String localDir)
	{
		return downloadFilesFromFTP(context, machine, ftphost, username, password, baseDirs, files, localDir, false);
		
	}

	/**
	 * Returns whatever RemoteMachine.run yields for running the script.
	 */
	public static String downloadFilesFromFTP(
	        AutomationContext context, Machine machine, String ftphost,
	        String username, String password, String[] baseDirs,
	        String[] files, String localDir, boolean isAbslouteDir)
	{
		logger.info(new StringBuilder().append("[")
		        .append(machine.getMachineIP()).append("]: FTP files: host is [")
		        .append(ftphost).append("], username is [")
		        .append(username).append("] ").append("localdir is [")
		        .append(localDir).append("] ").toString());
		String templateFile = null;
		// The work directory and the script name are joined with no separator, so the work
		// directory must already end with one.
		String outFile = machine.getMachineWorkDir(context);
		RemoteMachine rm = RemoteMachine.getRemoteMachine(context,
		        machine);
		if (rm.isWindows()){
			templateFile = "ftp.script";
			outFile=new StringBuilder().append(outFile)
			.append("ftp.script").toString();
		}
		else{
			templateFile = "ftp.sh";
			outFile=new StringBuilder().append(outFile)
			.append("ftp.sh").toString();
		}
		// The template receives these keys, with dirs and files passed as arrays.
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("host", ftphost);
		params.put("user", username);
		params.put("password", password);
		params.put("dirs", baseDirs);
		params.put("files", files);
		// The script is written under the local automation root, then syncFile is given the same
		// relative path, which is the path the script is later run from under the remote base
		// directory.
		GenerateFileFromTemplate.generate(templateFile, new StringBuilder().append(context.getAutomationRoot()).append("/").append(outFile).toString(), params, context);
		rm.syncFile(outFile);
		String rFile = new StringBuilder().append(rm.getRemoteBaseDir()).append("/").append(outFile).toString();
		if(rm.isWindows()){
			if(isAbslouteDir){
				rm.mkdir(localDir);
				logger.info(new StringBuilder().append("ftp to dir is ").append(localDir).toString());
				// ftp -s: reads its commands from the script file, and the run directory is where
				// the retrieved files are saved.
				return rm.run(new StringBuilder().append("ftp -s:").append(rFile).toString(),
		        		true,
		        		localDir);
			}else{
				// mkdir joins the base directory and localDir with a backslash, while the run
				// directory joins the same parts with a slash.
				rm.mkdir(new StringBuilder().append(rm.getRemoteBaseDir()).append("\\").append(localDir).toString());
				logger.info(new StringBuilder().append("ftp to dir is ").append(rm.getRemoteBaseDir()).append("\\").append(localDir).toString());
				return rm.run(new StringBuilder().append("ftp -s:").append(rFile).toString(),
	        		true,
	        		new StringBuilder().append(rm.getRemoteBaseDir()).append("/").append(localDir).toString());
			}
		}else{
			// The shell script is made executable here so the run below can call it directly.
			rm.chmod(rFile);
			if(isAbslouteDir){
				rm.mkdir(localDir);
				logger.info(new StringBuilder().append("ftp to dir is ").append(localDir).toString());
				return rm.run(rFile,
		        		true,
		        		localDir);
			}else{
				rm.mkdir(new StringBuilder().append(rm.getRemoteBaseDir()).append("/").append(localDir).toString());
				logger.info(new StringBuilder().append("ftp to dir is ").append(rm.getRemoteBaseDir()).append("/").append(localDir).toString());
				return rm.run(rFile,
		        		true,
		        		new StringBuilder().append(rm.getRemoteBaseDir()).append("/").append(localDir).toString());
			}
		}
	}

	public static void uploadOneFileToFtp(String localFile,String ftpUrl,String userName, String password) throws IOException
	{
		URI uri = URI.create(ftpUrl);
		String fileName = new File(localFile).getName();
		FTPClient client = new FTPClient();
		client.connect(uri.getHost());
		client.login(userName, password);
		client.setFileType(FTP.BINARY_FILE_TYPE);
		try{
			// Creating the directory is tried every time; if it throws, the message is logged and
			// the upload goes on to changeWorkingDirectory.
			client.makeDirectory(uri.getPath());
		}catch(Exception e){
			logger.info(e.getMessage());
		}
		logger.info(new StringBuilder().append("uploadOneFileToFtp: starting upload: ").append(uri.getPath()).append(" from ").append(localFile).toString()); 
		client.changeWorkingDirectory(uri.getPath());
		FileInputStream fin = new FileInputStream(localFile);
		// The store result is only logged; a failed upload does not throw.
		boolean flag = client.storeFile(fileName, fin);
		fin.close();
		logger.info(Arrays.toString(client.getReplyStrings()));
		logger.info(new StringBuilder().append("uploadOneFileToFtp: finised upload: ").append(flag).toString());
		client.logout();
		
	}
}
