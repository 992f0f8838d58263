package com.ibm.bpm.common.richtext.oslc;

/**
 * Interface for a registered OSLC link providers in the BPM system. It defines
 * the minimum information provided during the OSLC registration.
 */
public interface IOSLCProvider {

	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " + " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Implementations return the values supplied at registration. The ID is typed Object, so
	 * callers need to know its concrete type before comparing or casting it.
	 */
	String getName();

	String getUrl();

	Object getID();
}
