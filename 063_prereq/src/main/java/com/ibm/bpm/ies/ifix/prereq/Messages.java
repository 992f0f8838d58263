/*
 * Holds localized message strings; the static block has the Eclipse NLS class fill each public
 * static String field from the messages bundle when the class loads.
 */
package com.ibm.bpm.ies.ifix.prereq;

import org.eclipse.osgi.util.NLS;

/**
 * String resources for the prereq bundle.
 */
public class Messages extends NLS {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2009, 2010."; //$NON-NLS-1$
    private static final String BUNDLE_NAME = "com.ibm.bpm.ies.ifix.prereq.messages"; //$NON-NLS-1$

    public static String WID7002Exists;
    public static String WDPE7002Exists;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

}
