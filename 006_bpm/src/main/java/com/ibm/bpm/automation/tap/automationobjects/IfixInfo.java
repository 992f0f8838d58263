package com.ibm.bpm.automation.tap.automationobjects;

import com.ibm.bpm.qa.automation.utils.AutomationContext;

import java.io.File;
import java.util.logging.Logger;

/**
 * The information about the bpm ifix.
 */
public class IfixInfo extends AutomationObj {
	private static final long serialVersionUID = -2430116449197160920L;
	private String ifixRoot = null;
	private String ifixID = null;
	private String ifixVersion = null;
	/**
	 * Static, so one remote root applies to every IfixInfo in the JVM.
	 */
	private static String RemoteAutoRoot = null;
	private static Logger logger = Logger.getLogger(IfixInfo.class.getName());

	
	public IfixInfo(){

	}
	
	public static void setRemoteAutoRoot(String remoteAutoRoot){
		RemoteAutoRoot = remoteAutoRoot;
	}
	
	/**
	 * @return the ifixRoot
	 */
	public String getIfixRoot() {
		// Backslashes are turned into forward slashes, so "a\\b" comes back as "a/b"; throws
		// NullPointerException if setIfixRoot was never called.
		return ifixRoot.replace("\\", "/");
	}
	
	/**
	 * @return the ifixRoot with the local automation root replaced by the remote one
	 */
	public String getRemoteIfixRoot(AutomationContext context) {
		// Both paths are made absolute so the local root prefix matches textually; the remote root
		// is whatever setRemoteAutoRoot last stored, shared by all instances.
		String localAutoRoot = context.getAutomationRoot()+"/";
		String localRootPath = new File(localAutoRoot).getAbsolutePath();
		String ifixRootPath = new File(ifixRoot).getAbsolutePath();
		String remoteRoot = RemoteAutoRoot;
		// A plain substring replace: if the ifix root is not under the local automation root, the
		// path is returned unchanged.
		return ifixRootPath.replace(localRootPath, remoteRoot);
	}

	/**
	 * @param ifixRoot
	 *            the ifixRoot to set
	 */
	public void setIfixRoot(String ifixRoot) {
		this.ifixRoot = ifixRoot;
	}

	/**
	 * @return the ifixID
	 */
	public String getIfixID() {
		return ifixID;
	}

	/**
	 * @param ifixID
	 *            the ifixID to set
	 */
	public void setIfixID(String ifixID) {
		this.ifixID = ifixID;
	}

	/**
	 * @return the ifixVersion
	 */
	public String getIfixVersion() {
		return ifixVersion;
	}

	/**
	 * @param ifixVersion
	 *            the ifixVersion to set
	 */
	public void setIfixVersion(String ifixVersion) {
		this.ifixVersion = ifixVersion;
	}

}
