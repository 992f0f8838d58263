package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IFeatureGroup;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.internal.NLS;

import java.util.Iterator;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * User should not be able to deselect a feature if selected feature is installed already
 * User should not be able to select a feature if selected feature is not installed
 */
public abstract class BlockFeatureRemovalSelector implements ISelectionExpression { 
	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$
	
	private static final String PLUGIN_ID = "com.ibm.bpm.feature.selector"; //$NON-NLS-1$
	
	/*
	 * Sub class must implement this
	 */
	public abstract String getFeatureId();
	
	/**
	 * Hook for sub classes to block adding the feature, by returning false. 
	 */
	public boolean canAdd() {
		return true;
	}
	
	/**
	 * Hook for sub classes to block removing the feature, by returning false. 
	 */
	public boolean canRemove() {
		return true;
	}
  
	@Override
	public IStatus evaluate(EvaluationContext context) {
		
		// The context is assumed to be adaptable to both the agent and the current job; neither
		// adapter result is null-checked.
		IAdaptable adapter = (IAdaptable) context;
		IAgent agent = adapter.getAdapter(IAgent.class);
		IAgentJob job = adapter.getAdapter(IAgentJob.class);
		IOffering offering = job.getOffering();		
		IProfile profile = job.getAssociatedProfile();
		
		// When the agent is only recording an install without performing it, no feature rule is
		// enforced.
		if (agent.isSkipInstall()) {
			return Status.OK_STATUS;
		}
		
		// The display name is looked up only in the offering being installed; if no feature
		// carries the id, the raw id is used in the message instead.
		String featureName = getFeatureName(offering.getFeatureGroup(), getFeatureId());		
		if (featureName == null) {
			featureName = getFeatureId();
		}
		
		// A fresh install is never blocked here, whatever canAdd() returns.
		if (job.isInstall()) {			
			
			return Status.OK_STATUS;
		} else if (job.isUpdate()) {
          
			String newOfferingId = offering.getIdentity().getId();
			IOffering[] offerings = profile.getInstalledOfferings();
			if (offerings != null) {
				for (int i = 0; i < offerings.length; i++) {
					IOffering curr = offerings[i];
					String currId = curr.getIdentity().getId();
					// On update, the installed copy of the same offering id replaces the new one
					// so the installed-feature query below sees what is really in the profile.
					if (currId.equals(newOfferingId)) {
						// Offering already installed, use the installed to make sure that we can pick up features
						offering = curr;
						break;
					}
				}
			} 
		}
		
		boolean bFeatureInstalled = false;
		IFeature[] featuresInstalled = agent.getInstalledFeatures(profile, offering);
		// A feature counts as installed only on an exact id match against the agent's installed
		// feature list.
		for (int i = 0; i < featuresInstalled.length; i++) {
		    String currId = featuresInstalled[i].getIdentity().getId();
		    if (currId.equals(getFeatureId())) {
		    	bFeatureInstalled = true;
		    	break;
		    }		    
		}

		// Installed features are checked only against canRemove(), others only against canAdd();
		// status codes 7 and 1 tell the two refusals apart.
		if (bFeatureInstalled) {
			if (!canRemove())
				return new Status(IStatus.ERROR, PLUGIN_ID, 7,
						NLS.bind(Messages.block_remove_feature_message, featureName), null);
		}
		else {
			if (!canAdd())
				return new Status(IStatus.ERROR, PLUGIN_ID, 1,
					NLS.bind(Messages.block_add_feature_message, featureName), null);
		}
		
		return Status.OK_STATUS;
	}
	
	/**
	 * Searches depth first: direct features of a group come before any nested group, and the first
	 * match wins. Returns null for a null group or when no feature has the id.
	 */
	private static String getFeatureName(IFeatureGroup group, String featureId) {
		if (group != null) {
			Iterator iter = group.getFeatures().iterator();
			while (iter.hasNext()) {
				IFeature curr = (IFeature) iter.next();
				if (curr.getIdentity().getId().equals(featureId))
					return curr.getInformation().getName();
			}
			iter = group.getGroups().iterator();
			while (iter.hasNext()) {
				IFeatureGroup curr = (IFeatureGroup) iter.next();
				String name = getFeatureName(curr, featureId);
				if (name != null)
					return name;
			}
		}
		return null;
	}
}
