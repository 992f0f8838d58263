/*
 * Holds localized message texts as public static String fields that the Eclipse NLS class fills
 * from a properties bundle when this class is initialized. NLS pairs each field with the bundle
 * key of the same name, so renaming a field or its key means renaming the other as well.
 */
package com.ibm.bpm.index.internal;

import org.eclipse.osgi.util.NLS;

/**
 * This class contains the messages from the WBI Index Plugin.
 */
public class BPMIndexPluginMessages extends NLS
{
    private final static String copyright = "Licensed Material - Property of Example  " //$NON-NLS-1$
            + "5724-I66 (C) Copyright Example Corporation 2006, 2012 - All Rights Reserved. " //$NON-NLS-1$
            + "Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$ 

    /** Internationalized message resource bundle. */
    private static final String BUNDLE_NAME = "com.ibm.bpm.index.internal.messages"; //$NON-NLS-1$

    /**
     * Field names are the bundle keys; NLS gives a field whose key is missing a placeholder text
     * instead of the message.
     */
    public static String bpm_index_fileLoading_EXC_;

    public static String wbit_index_noIndexHandlerClass_INFO_;

    public static String wbit_index_indexHandlerClassCast_INFO_;

    public static String wbit_index_indexHandlerNotCreated_INFO_;

    public static String wbit_index_noFileRefHandlerClass_INFO_;

    public static String wbit_index_fileRefHandlerClassCast_INFO_;

    public static String wbit_index_fileRefHandlerNotCreated_INFO_;

    public static String wbit_index_noFileRefType_INFO_;

    /**
     * The WARN_ fields reuse the seven names of the INFO_ fields above under separate keys, so
     * each one needs its own bundle entry.
     */
    public static String wbit_index_noIndexHandlerClass_WARN_;

    public static String wbit_index_indexHandlerClassCast_WARN_;

    public static String wbit_index_indexHandlerNotCreated_WARN_;

    public static String wbit_index_noFileRefHandlerClass_WARN_;

    public static String wbit_index_fileRefHandlerClassCast_WARN_;

    public static String wbit_index_fileRefHandlerNotCreated_WARN_;

    public static String wbit_index_noFileRefType_WARN_;

    public static String wbit_index_noNature_WARN_;

    public static String wbit_index_badSymbolicStringFormat_WARN_;

    public static String wbit_index_slowIndexHdrCreation_WARN_;

    public static String wbit_index_slowFileRefHdrCreation_WARN_;

    public static String wbit_index_badReIndexingElementFormat_WARN_;

    public static String wbit_index_indexHandler_EXC_;

    public static String wbit_index_fileRefHandlerErr_EXC_;

    /**
     * Runs once on first use of the class, before any field read returns, so callers see the
     * loaded text; BUNDLE_NAME is a base name, and NLS chooses the locale-specific variant.
     */
    static // static initializer
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, BPMIndexPluginMessages.class);

    }
}
