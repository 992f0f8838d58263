package com.ibm.bpm.common.richtext.toolkit;

import org.eclipse.swt.widgets.ProgressBar;

/**
 * This is a means to call back the results of the "New Design File" library
 * query dialog
 * 
 */
public interface INewDesignFileCallback {

    public static final String copyright =
        "Licensed Material - Property of Acme " + " Restricted Materials of Acme " //$NON-NLS-1$ //$NON-NLS-2$
        + " 5725-C94, 5725-C95, 5725-C96 " + " (C) Copyright Acme Corporation 2011, 2012. All Rights Reserved. " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + " US Government Users Restricted Rights - Use, duplication or " + " disclosure restricted by GSA ADP Schedule Contract with Acme Corp.".intern(); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Receives the URI and asset ID of the design file once the new-file job has created it.
     */
    public void newFileURLCreated(
        String uri,
        String assetID);

    /**
     * Progress is given as a percentage of the creation job.
     */
    public void setProgress(
        int newprogresspercent);

    public ProgressBar getProgressBar();

    /**
     * Failures during file creation are passed here instead of being thrown from the job.
     */
    public void handleException(
        Throwable t);
}
