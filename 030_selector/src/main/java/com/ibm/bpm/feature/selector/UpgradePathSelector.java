/*
 * Allows a selection only when the current agent jobs include an update of the offering with ID
 * com.ibm.ws.WBM75; otherwise it yields a warning status with code -1 and no message.
 */
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class UpgradePathSelector implements ISelectionExpression {

  private static final String PLUGIN_ID =  "com.ibm.bpm.feature.selector";
  private static final String WBMv75_ID = "com.ibm.ws.WBM75";
  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011.";

  public IStatus evaluate(EvaluationContext context) {
	
	// The context is cast without a check and asked for every job of the current operation; a null
	// or empty array falls through to the warning.
	IAgentJob[] jobs = ((IAdaptable)context).getAdapter(IAgentJob[].class);
	if(jobs != null && jobs.length > 0){
		for(int i=0; i < jobs.length; i++){
			if(jobs[i].getOffering() != null && jobs[i].isUpdate() && jobs[i].getOffering().getIdentity().getId().equals(WBMv75_ID)){
				/** An update job for the WBM75 offering is present. */
				return Status.OK_STATUS;
			}
		}
	}
	/** No update job for the WBM75 offering. */
	return new Status(IStatus.WARNING, PLUGIN_ID, -1, null, null);
  }
  
  
}
