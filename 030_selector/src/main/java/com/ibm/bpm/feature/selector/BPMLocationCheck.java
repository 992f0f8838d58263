/*
 * Rejects installing an edition into a profile that already holds a conflicting edition. It
 * gathers the identity IDs of the profile's installed offerings, then passes each non-fix offering
 * in this session, with that list, to the two-argument BPMCheckUtils.performChecks. The first
 * non-OK result is returned.
 */
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;

import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BPMLocationCheck implements ISelectionExpression {
    public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$

    public IStatus evaluate(EvaluationContext context) {
        // The context must also be IAdaptable or this cast throws ClassCastException, and the
        // IAgent adapter must be non-null because it is dereferenced below.
        IAdaptable adaptable = (IAdaptable) context;
        
        // if we are checking prereqs, then don't do anything
        IAgent agent = adaptable.getAdapter(IAgent.class);
        if (agent.isCheckingPrerequisites()) {
            return new Status(IStatus.OK, BPMCheckUtils.PLUGIN_ID, null); 
        }
        
        IAgentJob[] agentJobs = adaptable
            .getAdapter(IAgentJob[].class);
        if (agentJobs != null && agentJobs.length > 0) {
            IAgentJob job = agentJobs[0];
            // Only agentJobs[0] decides whether this is an install and supplies the profile used
            // to check every job.
            if (job.isInstall()) {
                IProfile associatedProfile = agentJobs[0].getAssociatedProfile();
                if (associatedProfile != null) {
                    IOffering[] installedOfferings = associatedProfile.getInstalledOfferings();
                    if (installedOfferings != null) {
                        //get the list of offerings already installed in the profile
                        Vector<String> secondariesList = new Vector<String>();
                        // An installed offering that is selected again stays in the list, which
                        // causes no self-conflict because no table lists an ID against itself.
                        for (int i = 0 ; i < installedOfferings.length ; i++) {
                            secondariesList.addElement(installedOfferings[i].getIdentity().getId());
                        }
                        for (int i = 0 ; i < agentJobs.length ; i++) {
                            if (agentJobs[i].getOffering() != null && !(agentJobs[i].getOffering() instanceof IFix)) {
                                IStatus status = BPMCheckUtils.performChecks(agentJobs[i].getOffering().getIdentity()
                                        .getId(), secondariesList);
                                // Checking stops at the first conflicting job, and later jobs are
                                // not examined.
                                if( !status.isOK() ) {
                                    return status;
                                }
                            }
                        }
                    }
                }
            }
        }
        return new Status(IStatus.OK, BPMCheckUtils.PLUGIN_ID, null); 
    }
}
