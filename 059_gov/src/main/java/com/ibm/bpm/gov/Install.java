package com.ibm.bpm.gov;

import com.ibm.bpm.pal.PALException;
import com.alvilin.client.delegate.GovernanceEventServiceDelegate;
import com.alvilin.client.delegate.GovernanceEventServiceDelegateFactory;
import com.alvilin.core.AlraNoException;

import alrano.TWObject;

public class Install {
	
	/**
	 * Deploys a snapshot as requested by governance.
	 * 
	 * @param processAppDeployment An incoming deployment object
	 * @return An outgoing deployment object
	 * @throws Exception
	 */
	public TWObject install (TWObject processAppDeployment) throws Exception
	{
		// Each call asks the factory for a new delegate rather than holding one in a field, so
		// this class keeps no state between calls.
		GovernanceEventServiceDelegate gesDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();	
		// The returned deployment object comes straight from the delegate and is passed back
		// unchanged.
		return gesDelegate.deploySnapshotFromGovernance(processAppDeployment);
	}

	/**
	 * Cancels a snapshot deployment.
	 * 
	 * @param processAppDeployment
	 * @return A boolean indicating whether the deployment was cancelled.  True or false
	 * @throws PALException
	 * @throws AlraNoException
	 */
	public boolean cancel(TWObject processAppDeployment) throws PALException, AlraNoException
	{
		GovernanceEventServiceDelegate gesDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();	
		// The delegate's boolean is returned as is, so false reaches the caller rather than
		// raising an exception.
		return gesDelegate.cancelDeploySnapshot(processAppDeployment);
	}

	/**
	 * Sets the installation status of the snapshot on the specified process server.
	 * 
	 * @param processServerID
	 * @param snapshotID
	 * @param status
	 * @param description
	 * @throws AlraNoException
	 */
	public void setInstallationStatus(String processServerID, String snapshotID, String status, String description) throws AlraNoException {
		GovernanceEventServiceDelegate gesDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();	
		// The delegate takes the snapshot ID first and the process server ID second, the reverse
		// of this method's parameters, so keep the swap when editing either signature.
		gesDelegate.setDeploymentStatus(snapshotID, processServerID, status, description);
	}
	
	/**
	 * 
	 * @param processServerID
	 * @param snapshotID
	 * @return The installation status of the snapshot on the specified process server
	 * @throws PALException
	 * @throws AlraNoException
	 */
	public String getInstallationStatus(String processServerID, String snapshotID) throws PALException,
			AlraNoException {
		GovernanceEventServiceDelegate gesDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();	
		// Same reversed order as in setInstallationStatus: snapshot ID before process server ID.
		return gesDelegate.getDeploymentStatus(snapshotID, processServerID);
	}

}
