/*
 * Reads and updates snapshot status through the governance event service delegate. Each method
 * gets its own delegate from the factory and forwards one call to it, so no state is kept and the
 * methods can be called in any order.
 */
package com.ibm.bpm.gov;

import com.alvilin.client.delegate.GovernanceEventServiceDelegate;
import com.alvilin.client.delegate.GovernanceEventServiceDelegateFactory;
import com.alvilin.core.AlraNoException;

import alrano.TWList;

public class Snapshot {
	
	/**
	 * Updates the status of the given snapshot.
	 */
	public void setStatus(String status, String snapshotIdStr) throws AlraNoException 
	{
		GovernanceEventServiceDelegate governanceEventServiceDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();
		// The delegate takes the snapshot ID first and the status second, the reverse of this
		// method's parameter order.
		governanceEventServiceDelegate.updateSnapshotStatus(snapshotIdStr, status);
	}
	
	public String getStatus(String snapshotIdStr) throws AlraNoException
	{
		GovernanceEventServiceDelegate governanceEventServiceDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();
		return governanceEventServiceDelegate.getSnapshotStatus(snapshotIdStr);
	}
	
	/**
	 * Declares Exception, broader than the AlraNoException of the other methods.
	 */
	public TWList getStatuses() throws Exception
	{
		GovernanceEventServiceDelegate governanceEventServiceDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();
		return governanceEventServiceDelegate.getSnapshotStatuses();
	}

}
