package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.utils.RemoteMachineTAP;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * A machine the automation works on: commands, files and facts of that machine. Paths under the
 * local automation root map onto the same paths under the machine's remote base dir.
 */
public abstract class RemoteMachine {
	protected static Logger logger = Logger.getLogger(RemoteMachine.class.getName());

	public static final int AUTO = 0;
	public static final int STAF = 1;
	public static final int RXA = 2;
	public static final int TAP = 3;

	private String remoteBaseDir = null;
	private String localBaseDir = null;
	private AutomationContext context = null;

	public RemoteMachine(String remoteBaseDir, String localBaseDir) {
		this.remoteBaseDir = remoteBaseDir;
		this.localBaseDir = localBaseDir;
	}

	/**
	 * The remote base dir is the context's automation_root_windows or automation_root_unix, by
	 * the machine's OS.
	 */
	public RemoteMachine(AutomationContext context) {
		this.context = context;
		this.localBaseDir = context.getAutomationRoot();
	}

	public static RemoteMachine getRemoteMachine(AutomationContext context, Machine machine) {
		return getRemoteMachine(context, machine, AUTO);
	}

	/**
	 * AUTO takes STAF when the machine prefers it, the delegate server that delegateDefine.xml
	 * names for the machine's address, else RXA.
	 */
	public static RemoteMachine getRemoteMachine(AutomationContext context, Machine machine, int type) {
		String ip = machine.getMachineIP();
		if (type == AUTO) {
			type = machine.isPreferStaf() ? STAF : RXA;
			if (type == RXA && new File(Utils.getJarCurrentDir(), "delegateDefine.xml").exists()) {
				DelegateAutomationServer server = DelegateAutomationServer.getDelegateMachineIP(ip);
				if (server != null)
					return new RemoteMachineRemoteDelegate(context, ip, machine.getUserName(context),
							machine.getUserPwd(context), server);
			}
		}
		if (type == STAF)
			return new RemoteMachineStaf(context, ip);
		if (type == TAP)
			return RemoteMachineTAP.getTAPAgent(context, machine, null);
		return new RemoteMachineRXA(context, ip, machine.getUserName(context), machine.getUserPwd(context),
				machine.getKeyStoreFile() == null ? null : new File(machine.getKeyStoreFile()));
	}

	public static RemoteMachine getRemoteMachine(String remoteBaseDir, String localBaseDir, Machine machine) {
		return new RemoteMachineRXA(remoteBaseDir, localBaseDir, machine.getMachineIP(), machine.getUserName(),
				machine.getUserPwd(), machine.getKeyStoreFile() == null ? null : new File(machine.getKeyStoreFile()));
	}

	public String getRemoteBaseDir() {
		if (remoteBaseDir == null)
			remoteBaseDir = context.getProp(isWindows() ? "automation_root_windows" : "automation_root_unix");
		return remoteBaseDir;
	}

	public String getLocalBaseDir() {
		return localBaseDir;
	}

	public String run(String cmd, boolean transfer) {
		return run(cmd, transfer, null);
	}

	public String run(String cmd, boolean transfer, String underDir) {
		return run(cmd, transfer, underDir, null, false);
	}

	public void sync(String dir) {
		sync(dir, null, false);
	}

	public void sync(String dir, String toDir) {
		sync(dir, toDir, false);
	}

	/**
	 * Copies a file under the local automation root to the same path under the remote base dir.
	 */
	public String syncFile(String localFile) {
		return syncFile(localFile, null, true);
	}

	public String syncFile(String localFile, String toFile) {
		return syncFile(localFile, toFile, true);
	}

	public boolean isRootUser() {
		return !isWindows() && "root".equals(getUserName());
	}

	public abstract String getRemoteMachine();

	public abstract void endSession();

	public abstract String run(String cmd, boolean transfer, String underDir, String resultFile, boolean profile);

	public abstract void rm(String remoteDir);

	public abstract void rm2(String remoteDir);

	public abstract void rm3(String remoteFile);

	public abstract void rmWorkSpaceDir(String dir);

	public abstract void mkdir(String remoteDir);

	public abstract String[] listChilds(String parent);

	public abstract boolean isExists(String f);

	public abstract void chmod(String f);

	public abstract void killJava();

	public abstract void sync(String dir, String toDir, boolean delete);

	public abstract void putDir(String lDir, String rDir) throws FileNotFoundException, IOException;

	public abstract String syncFile(String localFile, String toFile, boolean isUnderAutomationRoot);

	public abstract String downloadRemoteDir(String remoteDir, String localDir);

	public abstract String downloadRemoteDir(String remoteDir, String localDir, boolean isUnderAutomationRoot);

	public abstract String downloadRemoteFile(String remoteFile, String localDir, boolean isUnderAutomationRoot);

	public abstract boolean isWindows();

	public abstract boolean is64Bit();

	public abstract String getBootDriveWin();

	public abstract String getCPUType();

	public abstract String getOSType();

	public abstract String getHostName();

	public abstract String getUserName();

	public abstract long getTimeMills();
}
