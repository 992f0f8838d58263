/*
 * Holds the localized strings for the missing-Java error; when the class loads, the static block
 * fills each public field from the messages bundle by matching field names to keys.
 */
package com.ibm.bpm.java.check;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	public static final String COPYRIGHT = "(c) Copyright Example Vendor 2015."; //$NON-NLS-1$
	private static final String BUNDLE_NAME = "com.ibm.bpm.java.check.messages"; //$NON-NLS-1$
	
	public static  String installed_product;
	public static String required_java;	
	public static String java_notinstalled;
	public static String java_uninstall;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
	
}
