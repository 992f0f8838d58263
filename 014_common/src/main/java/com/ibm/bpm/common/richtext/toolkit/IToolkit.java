/*
 * Declares a factory for the SWT and Eclipse Forms widgets used by the rich-text tooling (tab
 * folders, tab items, hyperlinks, expandable composites), plus the library query popup and
 * creation of a new design file. Creating a design file returns a Job and reports back through the
 * given INewDesignFileCallback, whose methods carry the new URI and asset ID, progress and
 * exceptions.
 */
package com.ibm.bpm.common.richtext.toolkit;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Provide the widget creation method
 * 
 */
public interface IToolkit {
    public static final String copyright =
        "Licensed Material - Property of Acme " + " Restricted Materials of Acme " //$NON-NLS-1$ //$NON-NLS-2$
        + " 5725-C94, 5725-C95, 5725-C96 " + " (C) Copyright Acme Corporation 2011, 2012. All Rights Reserved. " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        + " US Government Users Restricted Rights - Use, duplication or " + " disclosure restricted by GSA ADP Schedule Contract with Acme Corp.".intern(); //$NON-NLS-1$ //$NON-NLS-2$

    public CTabFolder createTabFolder(
        Composite parent,
        int style);

    public CTabItem createTabItem(
        CTabFolder tabFolder,
        String text);

    public Hyperlink createHyperlink(
        Composite parent,
        String text,
        int wrap);

    public String[] openLibraryQueryPopup();

    /**
     * Returns the Job rather than finishing the work inline, so results arrive through the
     * callback instead of a return value.
     */
    public Job createNewDesignFile(
        String repoId,
        INewDesignFileCallback callback);

    public void deleteNewDesignfileOnDialogClose();

    public ExpandableComposite createExpandableComposite(
        Composite parent);
}
