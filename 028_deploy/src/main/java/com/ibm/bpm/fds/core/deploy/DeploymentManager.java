package com.ibm.bpm.fds.core.deploy;

import com.ibm.bpm.fds.common.FDSException;
import com.ibm.bpm.fds.common.extension.InstallableContent;

/**
 * Installs, updates and uninstalls the installable content of a process application as a
 * business-level application.
 */
public interface DeploymentManager {

	public void performInstall() throws FDSException;

	public void performUpdate() throws FDSException;

	public void performUninstall() throws FDSException;

	public void performContributionInstall() throws FDSException;

	public String getBLAName();

	public InstallableContent getInstallableContent();
}
