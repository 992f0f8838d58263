/*
 * Answers an installer selection check by scanning every profile the agent reports and blocking
 * when the WID or WDPE offering is installed at version 7.0.0.2. evaluate adapts the context to
 * IAgent, looks up both offerings in each profile and passes any found version to isBlockInstall.
 * The first match stops the scan and picks which Messages text goes into an ERROR status; no
 * match, or a context that is not IAdaptable, yields OK.
 */
package com.ibm.bpm.ies.ifix.prereq;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.SimpleIdentity;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Prerequisite check for the WID and WDPE fix. It returns an error status when any
 * installed profile contains the WID or WDPE offering at version 7.0.0.2, and an OK
 * status otherwise.
 */
public class Prereq implements ISelectionExpression {

    public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2009, 2010"; //$NON-NLS-1$

    private static final String WID_OFFERING_ID = "com.ibm.websphere.integration.developer.v7";
    
    private static final String WDPE_OFFERING_ID = "com.ibm.ws.wdpe.tooling";

    private static final String PLUGIN_ID = "com.ibm.bpm.ies.ifix.prereq";

    private static final String WID_PREREQ_VERSION = "7.0.0.2";

    private static final String WDPE_PREREQ_VERSION = "7.0.0.2";

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
     */
    public IStatus evaluate(EvaluationContext context) {
        Status status = null;
        // Records which offering tripped the check; it is compared by reference later, which works
        // because it is only ever assigned one of the two constants.
        String highestVersionOfferingID = null;
        if (context instanceof IAdaptable) {
            boolean widFailed = false;
            IAdaptable adaptable = (IAdaptable) context;
            // An empty profile array skips the loop entirely, so the result is OK.
            IProfile[] ips = adaptable.getAdapter(IAgent.class).getAllProfiles();
            for( int j = 0; j < ips.length; j++ ) {
                IProfile profile = ips[j];
                IOffering widOffering = adaptable.getAdapter(IAgent.class).findInstalledOffering(profile,
                        new SimpleIdentity(WID_OFFERING_ID));
                String widOfferingVersion = null;
                if ( widOffering != null ) {
                    widOfferingVersion = widOffering.getInformation().getVersion();
                }
                // Checking WID before WDPE means a profile holding both at the blocking version
                // reports the WID message, and break ends the scan at the first blocking profile.
                if (widOfferingVersion != null && isBlockInstall(widOfferingVersion)) {   
                    highestVersionOfferingID = WID_OFFERING_ID;
                    widFailed = true;
                    break;
                }
                // Check the WDPE offering in the same profile
                IOffering wdpeOffering = adaptable.getAdapter(IAgent.class).findInstalledOffering(profile,
                        new SimpleIdentity(WDPE_OFFERING_ID));
                String wdpeOfferingVersion = null;
                if ( wdpeOffering != null ) {
                    wdpeOfferingVersion = wdpeOffering.getInformation().getVersion();
                }
                if ( wdpeOfferingVersion != null && isBlockInstall(wdpeOfferingVersion)) {   
                    highestVersionOfferingID = WDPE_OFFERING_ID;
                    widFailed = true;
                    break;
                }            
            }
            
            if ( widFailed ) {
                if ( highestVersionOfferingID == WID_OFFERING_ID ) {
                    status = new Status(IStatus.ERROR, PLUGIN_ID, -1, Messages.WID7002Exists, null);
                } else if ( highestVersionOfferingID == WDPE_OFFERING_ID ) {
                    status = new Status(IStatus.ERROR, PLUGIN_ID, -1, Messages.WDPE7002Exists, null);
                }                
                return status;
            } else {
                return Status.OK_STATUS;
            }
        } else {
            return Status.OK_STATUS;
        }
    }

    private boolean isBlockInstall(String offeringVersion) {
        if (offeringVersion.equalsIgnoreCase(WID_PREREQ_VERSION) || offeringVersion.equalsIgnoreCase(WDPE_PREREQ_VERSION)) {
            return true;
        } else {
            return false;
        }
    }
    
}
