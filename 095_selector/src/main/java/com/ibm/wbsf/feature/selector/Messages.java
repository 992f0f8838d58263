/*
 * Exposes localized message texts as static String fields, filled from the named resource bundle
 * by keys matching the field names.
 */
package com.ibm.wbsf.feature.selector;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{

	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2009."; //$NON-NLS-1$

	private static final String BUNDLE_NAME = "com.ibm.wbsf.feature.selector"; //$NON-NLS-1$

	public static String Feature_profile_not_applicable;

	public static String block_remove_feature_message;

	public static String block_add_feature_message;


	/**
	 * Runs once when the class is loaded, before any field can be read.
	 */
	static
	{
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
