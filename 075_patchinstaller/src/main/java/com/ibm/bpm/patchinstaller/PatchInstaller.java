/*
 * Runs one patch install or uninstall as an invoked step. run turns the context and arguments into
 * inputs, and perform then builds a NestedPatch from them. For an install it backs up and then
 * installs; for an uninstall it rolls back from the backup archive. Any exception in perform
 * becomes an error status. Every outcome, including success, leaves run as a thrown CoreException.
 */
package com.ibm.bpm.patchinstaller;

import com.ibm.bpm.patchinstaller.patch.NestedPatch;
import com.ibm.cic.agent.core.api.IInvokeContext;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.ws.patchinstaller.PatchInstallerInputs;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PatchInstaller extends com.ibm.ws.patchinstaller.PatchInstaller {

	/**
	 * Set by initialize, which run calls before perform reads it.
	 */
	PatchInstallerInputs inputs = null;

	@Override
	public void run(IInvokeContext context, String[] args) throws CoreException {
	
		initialize(context, args);
		IStatus status = perform();
		// The result is always reported through a CoreException, including success.
		throw new CoreException(status);
		
	}
	
	private void initialize(IInvokeContext context, String[] args) throws CoreException {
		inputs = new PatchInstallerInputs(context, args);
	}
	
	private IStatus perform() {
		IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - perform()");
		
		try {
			if (inputs.isInstallOperation()) {
				// Backup runs before install so the files are saved before they are overwritten.
				NestedPatch patch = new NestedPatch(inputs.getInstallLocation(), inputs.getPatchPath(), inputs.getBackupPath(), inputs.isDisableBackup());
				IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - Installing the patch [" + inputs.getPatchPath() + " to the install location " + inputs.getInstallLocation());
				patch.backup();
				patch.install();
			}
			else {
				// The backup archive takes the patch-path position and no backup path is given, so
				// rollback reapplies the saved files.
				NestedPatch patch = new NestedPatch(inputs.getInstallLocation(), inputs.getBackupPath(), null, inputs.isDisableBackup());
				IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - Uninstalling the patch [" + inputs.getPatchPath() + " to the install location " + inputs.getInstallLocation());
				patch.rollback();
			}
	
		} catch (Exception e) {
			// The error keeps the exception's message and the exception itself.
			return new Status(IStatus.ERROR, "com.ibm.ws.patchinstaller", 1, e.getMessage(), e);
		}
	
		return Status.OK_STATUS;
	}
	
}
