package com.ibm.wbsf.ifix.install.check.messages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The copyright statement of this class.
	 */
	public static final String COPYRIGHT = "(c) Copyright Example Corp 2009."; //$NON-NLS-1$
	private static final String BUNDLE_NAME = "com.ibm.wbsf.ifix.install.check";//$NON-NLS-1$

	/**
	 * Filled from the bundle's properties by the static initializer; the text takes the
	 * prerequisite version as argument {0}.
	 */
	public static String block_ifix_install_message;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
