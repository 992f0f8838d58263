/*
 * Binds each public static String field to the key of the same name in the messages bundle when
 * the class loads, through NLS.initializeMessages.
 */
package com.ibm.bpm.fix.prereq.selector;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.ibm.bpm.fix.prereq.selector.messages"; //$NON-NLS-1$

    public static String        file_exception;
    public static String        prereqFailure;
    public static String        packageHolder;
    public static String        file_missing;

    static
    {
        // initialize resource bundle
        NLS.initializeMessages( BUNDLE_NAME, Messages.class );
    }

    private Messages()
    {}
}
