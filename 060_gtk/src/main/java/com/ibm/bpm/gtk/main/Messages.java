/*
 * Fills five public static message strings from the com.ibm.bpm.gtk.main.messages resource bundle
 * once, when the class is first used.
 */
package com.ibm.bpm.gtk.main;

import java.util.ResourceBundle;

/**
 *	Messages that will be sent to user for the supported or not supported.
 */
public class Messages {

	public static final String COPYRIGHT =
		"(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$
	
	public static String OS_NOT_SUPPORTED_MESSAGE;
	
	public static String OS_SUPPORTED_MESSAGE;
	
	public static String GTK_CHECK_NOT_SUPPORTED;
	
	public static String INVALID_VERSION;
	
	public static String OS_INFO_EXP;

	static ResourceBundle bundle = null;

	static {
		// Keys are read in order, so a missing bundle or key prints the exception and leaves that
		// field and all later ones null.
		try {
			bundle = ResourceBundle.getBundle("com.ibm.bpm.gtk.main.messages");
			OS_NOT_SUPPORTED_MESSAGE = bundle.getString("os_not_supported_message");
			OS_SUPPORTED_MESSAGE = bundle.getString("os_supported_message");
			GTK_CHECK_NOT_SUPPORTED = bundle.getString("gtk_check_not_supported");
			INVALID_VERSION = bundle.getString("invalid_version");
			OS_INFO_EXP = bundle.getString("os_info_exp");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
