/*
 * Names one fixed feature id for the inherited removal selector; its canRemove answers false on
 * every call.
 */
package com.ibm.wbsf.feature.selector;

import com.ibm.bpm.feature.selector.BlockFeatureRemovalSelector;

public class BlockWBSFProfileRemovalSelector extends BlockFeatureRemovalSelector
{
	public BlockWBSFProfileRemovalSelector()
	{

	}


	public String getFeatureId()
	{
		return "com.ibm.wbsf.fp.profiles"; //$NON-NLS-1$
	}


	public boolean canRemove()
	{
		return false;
	}
}
