/*
 * Forwards RemoteMachine operations for one target machine to a delegate automation server instead
 * of reaching the target directly. The constructor builds a single RemoteInvokeObject holding the
 * context and a Machine with the target's address and credentials. Each forwarded operation looks
 * up its own Method by name and parameter types, stores it and its arguments in that shared
 * object, and calls invoke. Each new call overwrites the method and arguments left by the previous
 * one. invoke pushes the target's local work dir to the delegate server, runs the call there, then
 * replaces the local work dir with the server's copy.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.RemoteInvokeObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.util.logging.Logger;

public class RemoteMachineRemoteDelegate extends RemoteMachine {

	/**
	 * Server that runs every forwarded call; its machine and automation home also locate the work
	 * dir copied before and after each call.
	 */
	private DelegateAutomationServer delegateAutomationServer = null;
	@Override
	public String getRemoteMachine() {
		return remoteMachine;
	}

	private String remoteMachine = null;
	private String rusername = null;
	private AutomationContext automationContext = null;

	/**
	 * Shared by every forwarded operation: each one sets a new method and parameters on it just
	 * before invoke sends it.
	 */
	private RemoteInvokeObject remoteInvokeObject = null;

	/**
	 * The password is kept only inside the Machine given to the invoke object, not in a field of
	 * this class.
	 */
	protected RemoteMachineRemoteDelegate(AutomationContext automationContext, String remoteMachine, String rusername,
			String rpassword, DelegateAutomationServer automationServer) {
		super(automationContext);
		this.remoteMachine = remoteMachine;
		this.rusername = rusername;
		this.automationContext = automationContext;

		remoteInvokeObject = new RemoteInvokeObject();
		remoteInvokeObject.setContext(automationContext);
		delegateAutomationServer = automationServer;
		Machine m = new Machine();
		m.setMachineIP(remoteMachine);
		m.setUserName(rusername);
		m.setUserPwd(rpassword);
		remoteInvokeObject.setMachine(m);
	}

	private static Logger logger = Logger.getLogger(RemoteMachineRemoteDelegate.class.getName());

	// Pulls the per-machine work dir back from the delegate server after a remote call.
	private void syncWorkDirFromRemoteToLocal() {

		// A separate RXA connection to the delegate server's own machine, used only for this copy
		// and ended once it finishes.
		RemoteMachine rm = RemoteMachine.getRemoteMachine(automationContext, delegateAutomationServer.getMachine(),
				RXA);
		String remoteWorkDir = delegateAutomationServer.getAutomationHome();
		remoteWorkDir = remoteWorkDir + "/" + automationContext.getWorkDir() + remoteMachine.replace(".", "_") + "/";
		String localDir = automationContext.getAutomationRoot();
		localDir = localDir + "/" + automationContext.getWorkDir() + remoteMachine.replace(".", "_") + "/";
		// The local copy is removed first, so files deleted on the server during the call do not
		// stay behind locally.
		Utils.deleteDir(localDir);
		rm.downloadRemoteDir(remoteWorkDir, localDir);
		rm.endSession();

	}

	// Pushes the per-machine work dir to the delegate server before a remote call.
	private void syncWorkDirFromLocalToRemote() {

		RemoteMachine rm = RemoteMachine.getRemoteMachine(automationContext, delegateAutomationServer.getMachine(),
				RXA);
		String remoteWorkDir = delegateAutomationServer.getAutomationHome();
		remoteWorkDir = remoteWorkDir + "/" + automationContext.getWorkDir() + remoteMachine.replace(".", "_") + "/";
		// This path is left relative, unlike the download side, which prefixes the automation
		// root.
		String localDir = automationContext.getWorkDir();
		localDir = localDir + remoteMachine.replace(".", "_") + "/";
		// Passes delete as true to the RXA machine's sync.
		rm.sync(localDir, remoteWorkDir, true);
		rm.endSession();

	}

	private Object invoke() {
		try {

			// Pushing before the call and pulling after it lets the remote call see current local
			// inputs and lets callers read its outputs locally.
			syncWorkDirFromLocalToRemote();

			// The server returns the forwarded method's result, which each caller casts to that
			// method's declared return type.
			Object result = this.delegateAutomationServer.invoke(this.remoteInvokeObject);

			syncWorkDirFromRemoteToLocal();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			// The checked exception is wrapped, and each caller wraps it again, so a failure
			// reaches callers as a RuntimeException inside a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void endSession() {
		try {
			// The name and parameter types must match a public method of the runtime class
			// exactly; otherwise getMethod throws NoSuchMethodException, which is wrapped like any
			// other failure.
			Method m = this.getClass().getMethod("endSession");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String run(String cmd, boolean transfer, String underDir, String resultFile, boolean profile) {
		try {
			Method m = this.getClass()
					.getMethod("run",String.class, boolean.class, String.class, String.class, boolean.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(cmd, transfer,underDir,resultFile,profile);

			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void rm3(String remoteFile) {
		try {
			Method m = this.getClass().getMethod("rm3", String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(remoteFile);
			invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void rm2(String remoteDir) {
		try {
			Method m = this.getClass().getMethod("rm2", String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(remoteDir);
			invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void rm(String remoteDir) {
		// Removal is forwarded once, as rm2, rather than as its own remote call.
		rm2(remoteDir);
	}

	@Override
	public String[] listChilds(String parant) {
		try {
			Method m = this.getClass().getMethod("listChilds", String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(parant);
			return (String[]) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void mkdir(String remoteDir) {
		try {
			Method m = this.getClass().getMethod("mkdir", String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(remoteDir);
			invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void killJava() {
		try {
			Method m = this.getClass().getMethod("killJava");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	// Only records the call; it is not sent to the delegate server.
	@Override
	public void sync(String dir, String toDir, boolean delete) {
		try {
			Method m = this.getClass().getMethod("sync", String.class,String.class,boolean.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(dir, toDir,delete);

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void putDir(String lDir, String rDir) throws ConnectException, FileNotFoundException, IOException {
		try {
			Method m = this.getClass().getMethod("putDir", String.class,String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(lDir, rDir);
			invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void rmWorkSpaceDir(String dir) {
		// The path joins the base class's remote base dir and dir with "/", then goes through rm,
		// and so through one forwarded rm2 call.
		String remoteDir = this.getRemoteBaseDir() + "/" + dir;
		rm(remoteDir);
	}

	@Override
	public boolean isWindows() {
		try {
			Method m = this.getClass().getMethod("isWindows");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			// The boxed result is unboxed here, so a null result raises NullPointerException,
			// which is then wrapped.
			return (boolean) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getBootDriveWin() {
		try {
			Method m = this.getClass().getMethod("getBootDriveWin");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getCPUType() {
		try {
			Method m = this.getClass().getMethod("getCPUType");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getOSType() {
		try {
			Method m = this.getClass().getMethod("getOSType");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public void chmod(String f) {

		try {
			Method m = this.getClass().getMethod("chmod", String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(f);
			invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String syncFile(String localFile, String toFile,boolean isUnderAutomationRoot) {
		try {
			Method m = this.getClass().getMethod("syncFile", String.class,String.class,boolean.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(localFile, toFile,isUnderAutomationRoot);
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

	@Override
	public String downloadRemoteDir(String remoteDir, String localDir) {
		try {
			Method m = this.getClass().getMethod("downloadRemoteDir", String.class,String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(remoteDir, localDir);
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isExists(String f) {
		try {
			Method m = this.getClass().getMethod("isExists", String.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(f);
			return (boolean) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getHostName() {
		try {
			Method m = this.getClass().getMethod("getHostName");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String downloadRemoteFile(String remoteFile, String localDir,boolean isUnderAutomationRoot) {
		try {
			Method m = this.getClass().getMethod("downloadRemoteFile", String.class,String.class,boolean.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(remoteFile, localDir,isUnderAutomationRoot);
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	
	}

	@Override
	public String getUserName() {
		// Answered from the constructor argument without a call to the server, like
		// getRemoteMachine.
		return rusername;
	}

	@Override
	public long getTimeMills() {
		try {
			Method m = this.getClass().getMethod("getTimeMills");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			// Unboxed from the returned Long; a null result fails the same way as in isWindows.
			return (long) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean is64Bit() {
		try {
			Method m = this.getClass().getMethod("is64Bit");
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams();
			return (boolean) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String downloadRemoteDir(String remoteDir, String localDir,
			boolean isUnderAutomationRoot) {
		try {
			// The overloads of downloadRemoteDir are told apart only by the parameter types passed
			// to getMethod.
			Method m = this.getClass().getMethod("downloadRemoteDir", String.class,String.class,boolean.class);
			remoteInvokeObject.setMethod(m);
			remoteInvokeObject.setParams(remoteDir, localDir,isUnderAutomationRoot);
			return (String) invoke();

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
