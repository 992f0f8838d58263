/*
 * Mutable holder for a user name and password, stored per service provider URL by OSLCRegistration
 * and filled in by OSLCRegistrationDialog.
 */
package com.ibm.bpm.common.richtext.oslc;

/**
 * Java representation of a user credential.
 * 
 */
public class UserCredentials {

	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " + " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
		
	private String name;

	private String password;

	public UserCredentials(String name, String password) {
		super();
		this.name = name;
		this.password = password;
	}

	/**
	 * Leaves both fields null; OSLCRegistrationDialog starts from this and sets them only when a
	 * non-empty password is entered, so callers must expect nulls.
	 */
	public UserCredentials() {
	}
	
	public String getName() {
		return name;
	}
	public String getPassword() {
		return password;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
