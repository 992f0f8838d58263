/*
 * Installs an agent on a remote machine through RemoteMachineRXA and starts it. installTAPAgent
 * first classifies the remote OS, then creates the target directories and copies the OS-specific
 * binary and start script from contextRoot's resource folders. It then registers and starts the
 * agent, either as a Windows service or on Unix through an init.d script linked into runlevel
 * directories. OS_type is shared state set by setOSType, so setOSType must run before the other
 * steps.
 */
package com.ibm.bpm.automation.tap.utils;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.RemoteMachineRXA;

public class TAPInstall
{
	private RemoteMachineRXA rm;
	/**
	 * Starts at 0. If the reported OS matches no keyword it stays there, the Unix branch runs, and
	 * copyFilesUnix copies nothing before chmod.
	 */
	private int OS_type;
	private String contextRoot;
	private static final String shell_dest = "/etc/init.d";
	private static final String agent_dest_unix = "/usr/bin";
	private static final String agent_dest_win = "C:\\TAPAgent";
	private static final String lShell_linux = "TAPAgentStart_linux";
	private static final String lShell_solaris = "TAPAgentStart_solaris";
	private static final String lShell_aix = "TAPAgentStart_aix";
	private static final String lBin_linux = "TAPAgent.linux";
	private static final String lBin_solaris = "TAPAgent.solaris";
	private static final String lBin_win = "TAPAgent.exe";
	private static final String lBin_aix = "TAPAgent.aix";
	private static final String rBin_unix = "TAPAgent";
	private static final String rShell_unix = "TAPAgentStart";
	private static final int OS_win = 1;
	private static final int OS_linux = 2;
	private static final int OS_solaris = 4;
	private static final int OS_aix = 8;

	public TAPInstall(String contextRoot, String remoteBaseDir, Machine currentMachine)
	{
		this.contextRoot = contextRoot;
		this.rm = new RemoteMachineRXA(remoteBaseDir, contextRoot, currentMachine.getMachineIP(), currentMachine.getUserName(), currentMachine.getUserPwd(), null);
	}

	public void installTAPAgent()
	{
		setOSType();
		// Only the Windows code takes its own branch; Linux, Solaris and AIX all share the Unix
		// steps.
		switch (this.OS_type)
		{
		case OS_win:
			createDirWin();
			copyFilesWin();
			runWin();
			break;
		default:
			createDirUnix();
			copyFilesUnix();
			runUnix();
		}
		try
		{
			// An interrupt during the three-second pause only prints the trace and returns early.
			Thread.sleep(3000L);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	private void runUnix()
	{
		String cmd = "ln -s /etc/init.d/TAPAgentStart S50TAPAgentStart";
		// Solaris links into /etc/rc2.d and /etc/rc3.d, while every other Unix code uses
		// /etc/rc.d/rc2.d through rc5.d. The link name is relative, so where it lands depends on
		// the directory given to run.
		if (this.OS_type != OS_solaris)
		{
			this.rm.run(cmd, false, "/etc/rc.d/rc2.d/");
			this.rm.run(cmd, false, "/etc/rc.d/rc3.d/");
			this.rm.run(cmd, false, "/etc/rc.d/rc4.d/");
			this.rm.run(cmd, false, "/etc/rc.d/rc5.d/");
		}
		else
		{
			this.rm.run(cmd, false, "/etc/rc2.d/");
			this.rm.run(cmd, false, "/etc/rc3.d/");
		}
		this.rm.run("/etc/init.d/TAPAgentStart start", false);
	}

	private void runWin()
	{
		// The service must be installed before net start can find it by name.
		this.rm.run("C:\\TAPAgent\\TAPAgent.exe -install", false);
		this.rm.run("net start \"TAP Agent01\"", false);
	}

	private void copyFilesUnix()
	{
		switch (this.OS_type)
		{
		case OS_linux:
			this.rm.syncFile(this.contextRoot + "/resource/tools/" + "TAPAgent.linux", "/usr/bin/TAPAgent", false);
			this.rm.syncFile(this.contextRoot + "/resource/script/" + "TAPAgentStart_linux", "/etc/init.d/TAPAgentStart", false);
			break;
		case OS_solaris:
			this.rm.syncFile(this.contextRoot + "/resource/tools/" + "TAPAgent.solaris", "/usr/bin/TAPAgent", false);
			this.rm.syncFile(this.contextRoot + "/resource/script/" + "TAPAgentStart_solaris", "/etc/init.d/TAPAgentStart", false);
			break;
		case OS_aix:
			this.rm.syncFile(this.contextRoot + "/resource/tools/" + "TAPAgent.aix", "/usr/bin/TAPAgent", false);
			this.rm.syncFile(this.contextRoot + "/resource/script/" + "TAPAgentStart_aix", "/etc/init.d/TAPAgentStart", false);
		}

		// Both fixed destinations are made executable, whichever variant was copied.
		this.rm.chmod("/etc/init.d/TAPAgentStart");
		this.rm.chmod("/usr/bin/TAPAgent");
	}

	private void copyFilesWin()
	{
		this.rm.syncFile(this.contextRoot + "/resource/tools/" + "TAPAgent.exe", "C:\\TAPAgent/TAPAgent.exe", false);
	}

	private void createDirUnix()
	{
		this.rm.mkdir("/usr/bin");
		this.rm.mkdir("/etc/init.d");
	}

	private void createDirWin()
	{
		this.rm.mkdir("C:\\TAPAgent");
	}

	private void setOSType()
	{
		String type = this.rm.getOSType();
		// The checks are case-sensitive substring tests tried in this order, so the first keyword
		// found wins; a type of "Linux" matches none.
		if (type.indexOf("win") >= 0)
			this.OS_type = OS_win;
		else if (type.indexOf("linux") >= 0)
			this.OS_type = OS_linux;
		else if (type.indexOf("aix") >= 0)
			this.OS_type = OS_aix;
		else if (type.indexOf("solaris") >= 0)
			this.OS_type = OS_solaris;
	}
}
