package com.ibm.bpm.common.richtext.oslc;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton for Managing all OSLC Registrations
 * 
 */
public class OSLCRegistration {

	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " 
		+ " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Keyed by service provider URL. Registering the same URL again replaces the earlier
	 * credentials, and the stored value may be null.
	 */
	private Map<String, UserCredentials> registration = new HashMap<String, UserCredentials>();
	private static OSLCRegistration instance = null;

	protected OSLCRegistration() {
	}

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static OSLCRegistration getInstance() {
		if (instance == null) {
			instance = new OSLCRegistration();
		}
		return instance;
	}

	/**
	 * Get the registered credentials for a provider.
	 * 
	 * @param serviceProviderURL
	 *            the service provider URL key of the registration
	 * @return User Credentials of the user if any has been already registered
	 *         for this provider
	 */
	public UserCredentials getCredentialsFor(String serviceProviderURL) {
		// Returns null when nothing was registered for the URL or when null was registered for it.
		return registration.get(serviceProviderURL);
	}

	/**
	 * Register the user credentials for a provider.
	 * 
	 * @param serviceProviderURL service provider URL key of the registration
	 * @param credentials        user credentials of the user if any has been 
	 *                           already registered for this provider.
	 */
	public void registerCredentialsForProvider(String serviceProviderURL,
			UserCredentials credentials) {
		// Null URLs are ignored, so getCredentialsFor(null) always returns null.
		if (serviceProviderURL != null) {
			registration.put(serviceProviderURL, credentials);
		}
	}

}
