package com.ibm.bpm.common.richtext.toolkit;

/**
 * Provide the file manager to validate the HTML file URL
 */
public interface IFileURLValidator {

    public static final String copyright =
        "Licensed Material - Property of Acme " + " Restricted Materials of Acme " //$NON-NLS-1$ //$NON-NLS-2$
        + " 5725-C94, 5725-C95, 5725-C96 " + " (C) Copyright Acme Corporation 2011, 2012. All Rights Reserved. " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + " US Government Users Restricted Rights - Use, duplication or " + " disclosure restricted by GSA ADP Schedule Contract with Acme Corp.".intern(); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Reports whether the file behind the given URL can be used; the meaning of a null or
     * malformed URL is left to the implementation.
     */
    public boolean isFileAvailable(
        String url);
}
