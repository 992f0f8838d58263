/*
 * Fetches process servers from governance by passing the request straight to a governance event
 * service delegate.
 */
package com.ibm.bpm.gov;

import com.alvilin.client.delegate.GovernanceEventServiceDelegate;
import com.alvilin.client.delegate.GovernanceEventServiceDelegateFactory;

import alrano.TWList;

public class ProcessServer {

	/**
	 * Gets all process servers.
	 * 
	 * @throws Exception
	 */
	public TWList getAllProcessServers() throws Exception {
		// Each call obtains its own delegate from the factory.
		GovernanceEventServiceDelegate gesDelegate = GovernanceEventServiceDelegateFactory.getInstance().newInstance();	
		return gesDelegate.getAllProcessServers();
	}
	
}
