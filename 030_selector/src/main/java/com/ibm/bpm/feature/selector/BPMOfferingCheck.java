/*
 * Checks the offering being evaluated against the other offerings chosen in the same install
 * session. It builds the list of other non-fix offering IDs. IDs containing
 * BPMCheckUtils.COGNOS_OFF go to the platform-pair check, and every other ID goes to the
 * edition-conflict check, whose status is returned unchanged.
 */
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFix;
import com.ibm.cic.common.core.model.ISelectionExpression;

import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BPMOfferingCheck implements ISelectionExpression {
    
    public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$
    
    public IStatus evaluate(EvaluationContext context) {
        IAdaptable adaptable = (IAdaptable) context;
        
        IAgentJob job = adaptable.getAdapter(IAgentJob.class);
        String offeringID = job.getOffering().getIdentity().getId();
        
        IAgentJob[] agentJobs = adaptable
            .getAdapter(IAgentJob[].class);
        if (agentJobs != null && agentJobs.length > 0) {
            if (job != null && job.isInstall()) {
                 //get the list of the other offerings selected in this session
                 Vector<String> secondariesList = new Vector<String>();
                 for (int i = 0 ; i < agentJobs.length ; i++) {
                     if (agentJobs[i].getOffering() != null && !(agentJobs[i].getOffering() instanceof IFix)) {
                         // Jobs carrying the evaluated offering's own ID are left out, so an
                         // offering cannot conflict with itself.
                         if(!agentJobs[i].getOffering().getIdentity().getId().equals(offeringID)) {
                             secondariesList.add(agentJobs[i].getOffering().getIdentity().getId());
                         }
                     }
                 }
                 // indexOf matches the prefix anywhere in the ID, not only at its start, and
                 // exactly one of the two checks runs for each ID.
                 if(offeringID.indexOf(BPMCheckUtils.COGNOS_OFF) != -1) {
                     return BPMCheckUtils.performChecks(offeringID, secondariesList, job.getOffering().getName(), agentJobs);    
                 }else {
                     return BPMCheckUtils.performChecks(offeringID, secondariesList);
                 }    
            }
        }
        // Non-install jobs and missing or empty job arrays pass with OK.
        return new Status(IStatus.OK, BPMCheckUtils.PLUGIN_ID, null);
    }
}
