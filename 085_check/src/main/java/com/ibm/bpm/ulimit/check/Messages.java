package com.ibm.bpm.ulimit.check;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.bpm.ulimit.check.messages"; //$NON-NLS-1$

	public static String ULIMIT_WARNING_MSG;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
