package com.ibm.wbsf.ifix.install.check;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.SimpleIdentity;
import com.ibm.wbsf.ifix.install.check.messages.Messages;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class WBSFIfixPrereqVersion implements ISelectionExpression {
	/**
	 * The copyright statement of this class
	 */
	public static final String COPYRIGHT = "(c) Copyright Example Corp 2009, 2010"; //$NON-NLS-1$
	private static final String PLUGIN_ID = "com.ibm.wbsf.ifix.install.check"; //$NON-NLS-1$
	/**
	 * Used only to fill in the error message; the version actually compared is the literal in
	 * isBlockInstall.
	 */
	private static final String WBSF_PREREQ_VERSION = "7.0.0.2";
	private static final String WBSF_OFFERING_ID = "com.ibm.wbsf.fp"; //$NON-NLS-1$

	public IStatus evaluate(EvaluationContext context) {
		IOffering wbsfOffering = null;
		String wbsfVersion = null;
		IAdaptable adaptable = null;
		boolean block_install = false;
		if (context instanceof IAdaptable) {
			/* Initialize adapter to the given context. */
			adaptable = (IAdaptable) context;

			IProfile[] profiles = adaptable.getAdapter(IAgent.class).getAllProfiles();
			
			for (int profileNum = 0; profileNum < profiles.length; profileNum++) {
				IProfile profile = profiles[profileNum];
				wbsfOffering = adaptable.getAdapter(IAgent.class).findInstalledOffering(profile, new SimpleIdentity(WBSF_OFFERING_ID));
				// Reset so a version read from an earlier profile is not reused when this profile
				// lacks the offering.
				wbsfVersion = null;
				// Read the value of WBSF Version.
				if (wbsfOffering != null) {
					wbsfVersion = wbsfOffering.getInformation().getVersion();
				} 
				if (wbsfVersion != null) {
					block_install = isBlockInstall(wbsfVersion);
					// Breaking keeps block_install true, since later profiles would otherwise
					// overwrite it with false.
					if (block_install) {
						break;
					}
				}				
			}
			
			if (block_install) {
				return new Status(IStatus.ERROR, PLUGIN_ID, -1, Messages.bind(Messages.block_ifix_install_message,WBSF_PREREQ_VERSION), null);
			}
			return Status.OK_STATUS;			
		}
	
		return Status.OK_STATUS;
			
	}
	
	private boolean isBlockInstall(String offeringVersion) {
		if (offeringVersion.equalsIgnoreCase("7.0.0.2")) { //$NON-NLS-1$
			return true;
		}
		return false;
	}
}
