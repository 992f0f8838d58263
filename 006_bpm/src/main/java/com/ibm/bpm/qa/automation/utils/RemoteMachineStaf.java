/*
 * Carries out RemoteMachine operations on one machine through StafUtils, passing the machine name
 * as the target of each STAF call. Relative local paths resolve against the local base dir or
 * automation root, and relative remote paths against the remote base dir or an OS-specific root
 * property. Hostname, boot drive, OS and CPU facts are read from the machine's STAF variable pool,
 * and OS and CPU names are reduced to short family names. Commands run through StafUtils.runCmd,
 * and their stdout is taken out with getStdout where a string is returned.
 */
package com.ibm.bpm.qa.automation.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RemoteMachineStaf extends RemoteMachine{

	/**
	 * This constructor leaves remoteMachine and automationContext null; only the protected
	 * constructor sets them.
	 */
	public RemoteMachineStaf(String remoteBaseDir, String localBaseDir) {
		super(remoteBaseDir, localBaseDir);
	}

	@Override
	public String getRemoteMachine() {
		return remoteMachine;
	}

	private String remoteMachine = null;
	private AutomationContext automationContext = null;

	protected RemoteMachineStaf(AutomationContext automationContext,
			String remoteMachine) {
		super(automationContext);
		this.remoteMachine = remoteMachine;
		this.automationContext = automationContext;
	}

	@Override
	public void endSession(){
		
	}
	public String run(String cmd, boolean transfer, String underDir, String resultfile) {

		String command = cmd;
		// With transfer set, separators are turned into the target OS's form, so "bin/start.sh"
		// becomes "bin\start.sh" on Windows and the reverse happens elsewhere.
		if(transfer){
			if(StafUtils.isWindows(remoteMachine))
				command = command.replace("/", "\\");
			else
				command = command.replace("\\", "/");
		}
		logger.info("machine [" + remoteMachine + "] run cmd [" + command
				+ "]");
		String result = StafUtils
				.runCmd(remoteMachine, command, underDir);
		// Results longer than 1000 characters are logged as their first 999 characters only; the
		// full result is still returned.
		if (result != null && result.length() > 1000) {
			logger.info("machine [" + remoteMachine + "] run cmd's result ["
					+ result.substring(0, 999) + "]");
		} else {
			logger.info("machine [" + remoteMachine + "] run cmd's result ["
					+ result + "]");
		}
		return result;
	}

	@Override
	public void rm(String remoteDir) {
		StafUtils.remove(remoteMachine, remoteDir);
	}
	
	@Override
	public void rmWorkSpaceDir(String dir){
		String remoteDir = null;
		if(StafUtils.isWindows(remoteMachine)){
			remoteDir = automationContext.getProp("automation_root_windows")+"/"+dir;
		}else{
			remoteDir = automationContext.getProp("automation_root_unix")+"/"+dir;
		}
		
		rm(remoteDir);
	}
	@Override
	public void mkdir(String remoteDir) {
		StafUtils.createDir(remoteMachine, remoteDir);
	}

	@Override
	public void sync(String dir, String toDir, boolean delete) {
		try {

			// dir is relative to the automation root locally, and, when toDir is null, to the
			// remote base dir on the machine.
			String localDir = automationContext.getAutomationRoot()
					+ "/" + dir;
			String remoteDir = toDir;

			if (toDir == null) {
				remoteDir = this.getRemoteBaseDir()+"/"+dir;
			}

			try {
				if (delete) {
					this.rm(remoteDir);
				}
			} catch (Exception e) {
				// A failed removal is only logged, so copying still goes ahead when, for example,
				// the remote dir did not exist yet.
				logger.info(e.getLocalizedMessage());
			}

			logger.info("sync from [" + localDir + "] to ["
					+ remoteMachine + "]'s [" + remoteDir + "]");
			StafUtils.putDir(remoteMachine, localDir, remoteDir);

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}

	public static void main(String[] args) {
	}

	@Override
	public boolean isWindows() {
		return StafUtils.isWindows(remoteMachine);
	}

	@Override
	public String getBootDriveWin() {
		// Cast unchecked: the variable pool value is returned as it is.
		return (String) StafUtils.getVar(remoteMachine).get("STAF/Config/BootDrive");
	}

	/**
	 * The processor family of the machine's architecture (STAF variable pool): x86, sparc, ppc or s390,
	 * else the architecture as the machine names it.
	 */
	@Override
	public String getCPUType() {
		String arch = ((String) StafUtils.getVar(remoteMachine).get("STAF/Env/PROCESSOR_ARCHITECTURE")).toLowerCase();
		// Substring tests, so "AMD64" and "x86_64" both give x86, and "PowerPC" gives ppc.
		if (arch.indexOf("86") >= 0 || arch.indexOf("amd") >= 0) {
			return "x86";
		} else if (arch.indexOf("sparc") >= 0) {
			return "sparc";
		} else if (arch.indexOf("ppc") >= 0 || arch.indexOf("power") >= 0) {
			return "ppc";
		} else if (arch.indexOf("s390") >= 0) {
			return "s390";
		}
		return arch;
	}

	/** The machine's OS name (STAF variable pool) as windows, linux, solaris, hpux or aix; null for another. */
	@Override
	public String getOSType() {
		String os = ((String) StafUtils.getVar(remoteMachine).get("STAF/Config/OS/Name")).toLowerCase();
		if (os.indexOf("win") >= 0) {
			return "windows";
		} else if (os.indexOf("linux") >= 0) {
			return "linux";
		} else if (os.indexOf("sunos") >= 0 || os.indexOf("solaris") >= 0) {
			return "solaris";
		} else if (os.indexOf("hp-ux") >= 0 || os.indexOf("hpux") >= 0) {
			return "hpux";
		} else if (os.indexOf("aix") >= 0) {
			return "aix";
		}
		return null;
	}

	@Override
	public void chmod(String f) {
		// Grants full read, write and execute permissions to everyone on the given path.
		StafUtils.runCmd(remoteMachine, "chmod 777 " + f);
	}

	@Override
	public String syncFile(String localFile, String toFile) {
		// Defaults to treating localFile as relative to the local base dir.
		return syncFile(localFile, toFile, true);
	}

	@Override
	public void killJava() {
		
	}

	@Override
	public String[] listChilds(String parant) {
		return StafUtils.listDir(remoteMachine, parant);
	}

	@Override
	public String downloadRemoteDir(String remoteDir, String localDir) {
		// A localDir already under the local base dir is taken as it is.
		return downloadRemoteDir(remoteDir, localDir, !new File(localDir).toString().startsWith(getLocalBaseDir()));
	}

	@Override
	public boolean isExists(String f) {
		return StafUtils.exists(remoteMachine, f);
	}

	@Override
	public String run(String cmd, boolean transfer, String underdir,
			String outputFile, boolean profile) {
		// Reduces the command result to its standard output.
		return StafUtils.getStdout(run(cmd, transfer, underdir, outputFile));
	}

	@Override
	public void putDir(String lDir, String rDir)
			throws FileNotFoundException, IOException {
		StafUtils.putDir(remoteMachine, lDir, rDir);
	}

	@Override
	public String getHostName() {
		return (String) StafUtils.getVar(remoteMachine).get("STAF/Config/Machine");
	}

	@Override
	public void rm2(String remoteDir) {
		
	}

	@Override
	public void rm3(String remoteDir) {
		
	}

	/**
	 * Returns null, copying nothing, when the remote file is missing.
	 */
	@Override
	public String downloadRemoteFile(String remoteFile, String localDir,
			boolean isUnderAutomationRoot) {
		if (!isExists(remoteFile)) {
			return null;
		}
		// With isUnderAutomationRoot set, a localDir of "logs" resolves to the local base dir plus
		// "/logs".
		String lDir = isUnderAutomationRoot ? getLocalBaseDir() + "/" + localDir : localDir;
		// Backslashes are converted first so File finds the last name on both OS styles, e.g.
		// "C:\tmp\a.log" gives "a.log".
		String localFile = lDir + "/" + new File(remoteFile.replace("\\", "/")).getName();
		logger.info("downloadRemoteFile, local is [" + localFile + "], remote is [" + remoteFile + "]");
		StafUtils.getFile(remoteMachine, remoteFile, localFile);
		return localFile;
	}

	/**
	 * A null toFile means the same relative path under the remote base dir.
	 */
	@Override
	public String syncFile(String localFile, String toFile,
			boolean isUnderAutomationRoot) {
		String lFile = isUnderAutomationRoot ? getLocalBaseDir() + "/" + localFile : localFile;
		// The remote default uses the caller's relative localFile, not lFile, so "cfg/x.xml" goes
		// to the remote base dir plus "/cfg/x.xml".
		String rFile = toFile != null ? toFile : getRemoteBaseDir() + "/" + localFile;
		logger.info("sync [" + lFile + "] to [" + remoteMachine + "]'s [" + rFile + "]");
		StafUtils.putFile(remoteMachine, lFile, rFile);
		return rFile;
	}

	@Override
	public String getUserName() {
		// Trimmed so the line ending of whoami's output is not part of the name.
		return StafUtils.getStdout(StafUtils.runCmd(remoteMachine, "whoami")).trim();
	}

	@Override
	public long getTimeMills() {
		return 0;
	}

	@Override
	public boolean is64Bit() {
		// True when the architecture string contains "64", as in "AMD64"; a missing variable makes
		// toString throw NullPointerException.
		if(StafUtils.getVar(this.getRemoteMachine()).get("STAF/Env/PROCESSOR_ARCHITECTURE").toString().indexOf("64")>=0)
			return true;
		return false;
	}

	@Override
	public String downloadRemoteDir(String remoteDir, String localDir,
			boolean isUnderAutomationRoot) {
		String lDir = isUnderAutomationRoot ? getLocalBaseDir() + "/" + localDir : localDir;
		logger.info("downloadRemoteDir, local is [" + lDir + "], remote is [" + remoteDir + "]");
		// Returns the resolved local dir so callers can find the downloaded files.
		StafUtils.getDir(remoteMachine, remoteDir, lDir);
		return lDir;
	}

}
