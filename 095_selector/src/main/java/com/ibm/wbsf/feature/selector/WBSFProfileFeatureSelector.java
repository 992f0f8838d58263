/*
 * Binds a fixed profile name and feature id to the inherited profile selector: each evaluate call
 * stores both in the base class, then delegates the decision to its evaluate.
 */
package com.ibm.wbsf.feature.selector;

import com.ibm.bpm.feature.selector.ProfileFeatureSelector;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IStatus;

public class WBSFProfileFeatureSelector extends ProfileFeatureSelector
{
	public WBSFProfileFeatureSelector()
	{
		super();
	}

	@Override
	public IStatus evaluate(ISelectionExpression.EvaluationContext context)
	{
		super.setProfileName("wbsfabric_dev"); //$NON-NLS-1$
		super.setFeatureID("com.ibm.wbsf.fp.profiles"); //$NON-NLS-1$
		return super.evaluate(context);
	}
}
