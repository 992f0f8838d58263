/*
 * Stores the settings and outcomes of a migration as plain mutable fields. They cover the target
 * and source installs, the source and target profiles, security credentials, snapshot and port
 * settings, the generated command strings with their integer results, and trace settings. Every
 * method only stores or returns a single field, so nothing checks related values or keeps them
 * consistent.
 */
package com.ibm.bpm.migration.gui.internal.datatype;

public class WizardCommonData {
	private boolean typicalPath;
	/**
	 * Same InstallEntry type that scanInstalls takes as the install to exclude and compare
	 * against.
	 */
	private InstallEntry targetInstall;

	/**
	 * Nothing here checks this entry against targetInstall with
	 * InstallEntry.isInstallEntryCompatible.
	 */
	private InstallEntry sourceInstall;
	private boolean sourceInstallBrowsed;
	private ProfileEntry sourceProfile;
	/**
	 * Separate from sourceProfile's own security flag; setting one does not change the other.
	 */
	private boolean sourceSecurityOn;
	private String securityUsername;
	/**
	 * Kept as a String and returned unchanged by its getter.
	 */
	private String securityPassword;
	private ProfileEntry targetProfile;

	private String snapshotPath;
	private boolean keepCurrentAppDir;

	private String portAssignmentType;
	private String portStartingValue; // The value used for initial ports, to be offset between multiple profiles.

	private boolean supportOldScripts;

	/**
	 * Held apart from the migrate command, which is split into a shown form and an executed form.
	 */
	private String snapshotCmdString;
	private String targetProfileCreationCmdString;

	private String migrateCmdPublicString; // For user display
	private String migrateCmdExecuteString; // Command string for command execution

	/**
	 * Reads as 0 until set, so an unset result can't be told apart from a result of 0.
	 */
	private int snapshotResult;
	private int targetProfileCreationResult;
	private int migrateResult;

	private boolean traceParamsGiven;
	private String tracePropertyString;
	private String traceFileString;

	/**
	 * Every field starts at its Java default: null for objects and strings, false for flags and 0
	 * for results. Readers must therefore handle unset values.
	 */
	public WizardCommonData() {
	}

	public void setTypicalPath(boolean typicalPath) {
		this.typicalPath = typicalPath;
	}

	public boolean isTypicalPath() {
		return typicalPath;
	}

	public void setTargetInstall(InstallEntry targetInstall) {
		this.targetInstall = targetInstall;
	}

	public InstallEntry getTargetInstall() {
		return targetInstall;
	}

	public InstallEntry getSourceInstall() {
		return sourceInstall;
	}

	public void setSourceInstall(InstallEntry sourceInstall) {
		this.sourceInstall = sourceInstall;
	}

	public boolean isSourceInstallBrowsed() {
		return sourceInstallBrowsed;
	}

	public void setSourceInstallBrowsed(boolean sourceInstallBrowsed) {
		this.sourceInstallBrowsed = sourceInstallBrowsed;
	}

	public ProfileEntry getSourceProfile() {
		return sourceProfile;
	}

	public void setSourceProfile(ProfileEntry sourceProfile) {
		this.sourceProfile = sourceProfile;
	}

	public boolean isSourceSecurityOn() {
		return sourceSecurityOn;
	}

	public void setSourceSecurityOn(boolean sourceSecurityOn) {
		this.sourceSecurityOn = sourceSecurityOn;
	}

	public String getSecurityUsername() {
		return securityUsername;
	}

	public void setSecurityUsername(String securityUsername) {
		this.securityUsername = securityUsername;
	}

	public String getSecurityPassword() {
		return securityPassword;
	}

	public void setSecurityPassword(String securityPassword) {
		this.securityPassword = securityPassword;
	}

	public ProfileEntry getTargetProfile() {
		return targetProfile;
	}

	public void setTargetProfile(ProfileEntry targetProfile) {
		this.targetProfile = targetProfile;
	}

	public String getSnapshotPath() {
		return snapshotPath;
	}

	public void setSnapshotPath(String snapshotPath) {
		this.snapshotPath = snapshotPath;
	}

	public boolean isKeepCurrentAppDir() {
		return keepCurrentAppDir;
	}

	public void setKeepCurrentAppDir(boolean keepCurrentAppDir) {
		this.keepCurrentAppDir = keepCurrentAppDir;
	}

	public String getPortAssignmentType() {
		return portAssignmentType;
	}

	public void setPortAssignmentType(String portAssignmentType) {
		this.portAssignmentType = portAssignmentType;
	}

	public String getPortStartingValue() {
		return portStartingValue;
	}

	public void setPortStartingValue(String portStartingValue) {
		this.portStartingValue = portStartingValue;
	}

	public boolean isSupportOldScripts() {
		return supportOldScripts;
	}

	public void setSupportOldScripts(boolean supportOldScripts) {
		this.supportOldScripts = supportOldScripts;
	}

	public String getSnapshotCmdString() {
		return snapshotCmdString;
	}

	public void setSnapshotCmdString(String snapshotCmdString) {
		this.snapshotCmdString = snapshotCmdString;
	}

	public String getTargetProfileCreationCmdString() {
		return targetProfileCreationCmdString;
	}

	public void setTargetProfileCreationCmdString(String targetProfileCreationCmdString) {
		this.targetProfileCreationCmdString = targetProfileCreationCmdString;
	}

	public String getMigrateCmdPublicString() {
		return migrateCmdPublicString;
	}

	public void setMigrateCmdPublicString(String migrateCmdPublicString) {
		this.migrateCmdPublicString = migrateCmdPublicString;
	}

	public String getMigrateCmdExecuteString() {
		return migrateCmdExecuteString;
	}

	public void setMigrateCmdExecuteString(String migrateCmdExecuteString) {
		this.migrateCmdExecuteString = migrateCmdExecuteString;
	}

	public int getSnapshotResult() {
		return snapshotResult;
	}

	public void setSnapshotResult(int snapshotResult) {
		this.snapshotResult = snapshotResult;
	}

	public int getTargetProfileCreationResult() {
		return targetProfileCreationResult;
	}

	public void setTargetProfileCreationResult(int targetProfileCreationResult) {
		this.targetProfileCreationResult = targetProfileCreationResult;
	}

	public int getMigrateResult() {
		return migrateResult;
	}

	public void setMigrateResult(int migrateResult) {
		this.migrateResult = migrateResult;
	}

	public void setTraceParamsGiven(boolean traceParamsGiven) {
		this.traceParamsGiven = traceParamsGiven;
	}

	public boolean isTraceParamsGiven() {
		return traceParamsGiven;
	}

	/**
	 * Stores into tracePropertyString; these accessor names leave out the word Property.
	 */
	public void setTraceString(String tracePropertyString) {
		this.tracePropertyString = tracePropertyString;
	}

	public String getTraceString() {
		return tracePropertyString;
	}

	public void setTraceFileString(String traceFileString) {
		this.traceFileString = traceFileString;
	}

	public String getTraceFileString() {
		return traceFileString;
	}

}
