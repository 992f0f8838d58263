package com.ibm.bpm.arch.panel.internal;

import org.eclipse.osgi.util.NLS;

public class Messages {
    /**
     * This names a properties bundle whose keys must match the public static fields below.
     */
    private static final String BUNDLE_NAME = "com.ibm.bpm.arch.panel.internal.messages"; //$NON-NLS-1$

    /**
     * These fields are filled in by the static initializer, not by assignment in code.
     */
    public static String bpmTitle;
    public static String bpmDesc;
   
	/**
	 * Constructor
	 */
	private Messages() {
		
	}

	// Initialize messages
	static {
		// load message values from bundle file
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
