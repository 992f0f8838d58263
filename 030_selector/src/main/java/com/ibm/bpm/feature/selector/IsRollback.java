package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This will be used to see if during a rollback operation, we need to remove certain products.
 */

public class IsRollback implements ISelectionExpression
{

  /**
   * Copyright
   */
  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$

  /*
   * (non-Javadoc)
   * @see com.ibm.cic.common.core.model.ISelectionExpression#evaluate(com.ibm.cic.common.core.model.ISelectionExpression.EvaluationContext)
   */
  public IStatus evaluate(EvaluationContext context)
  {
    IAdaptable adapter = (IAdaptable) context;

    IAgentJob[] jobs = adapter.getAdapter(IAgentJob[].class);

    // If the first job is a rollback, then show this product.
    if (jobs != null && jobs[0].isRollback()) {
        // Return OK status to enable this feature
    	return Status.OK_STATUS;
    }
    
    // Return CANCEL status to disable this feature
    return Status.CANCEL_STATUS;
  }

}
