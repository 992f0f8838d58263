/*
 * Shows a read-only editor whose content comes from a getting-started contribution, found at init
 * time by the id that a GettingStartedEditorInput carries. init stores site and input, sets the
 * part name from the input's tool tip text, and uses the contribution's icon as the title image.
 * createPartControl runs after init and hands the stored contribution to a
 * NoEditorContentContribution inside a zero-margin grid composite. refresh later re-triggers that
 * content. The editor is never dirty, and its save methods do nothing.
 */
package com.ibm.bpm.gettingstarted.noeditor;

import com.ibm.bpm.gettingstarted.GettingStartedPlugin;
import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;
import com.ibm.bpm.gettingstarted.editor.GettingStartedEditorInput;
import com.ibm.bpm.gettingstarted.editor.GettingStartedFormToolkit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * The editor input knows about the GettingStartedContribution.
 * We store this knowledge here, in order to construct a suitable 
 * NoEditorContentContribution when the part control is created.  
 */
@SuppressWarnings("restriction")
public class NoEditorEditor extends EditorPart {
    public static final String copyright = "Licensed Material - Property of Example Corp.  5724-I66 (C) Copyright Example Corp. 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Null when the input is not a GettingStartedEditorInput or no contribution matches its id; it
     * is passed unchanged to the content contribution.
     */
    private GettingStartedContribution fContribution;
    private Composite fRootComposite;
    /**
     * Set only in createPartControl, so refresh does nothing until the control exists.
     */
    private NoEditorContentContribution fContentContribution;

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);

        if (input instanceof GettingStartedEditorInput) {
            GettingStartedEditorInput gsInput = (GettingStartedEditorInput) input;
            setPartName(gsInput.getToolTipText());

            fContribution = GettingStartedPlugin.getDefault().getContribution(
                    gsInput.getGettingStartedContributionId());

            // The title image changes only when both the contribution and its icon exist;
            // otherwise the default image stays.
            if (fContribution != null && (fContribution.getIcon() != null)) {
                setTitleImage(fContribution.getIcon());
            }
        }
    }

    /**
     * Stored contribution knowledge is used to create the editor content. 
     */
    public void createPartControl(Composite parent) {
        GettingStartedFormToolkit toolkit = new GettingStartedFormToolkit(parent.getDisplay());
        fRootComposite = toolkit.createComposite(parent, SWT.NONE);
        fRootComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout layout = new GridLayout();
        // Zero margins let the content reach the edges of the editor area.
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        fRootComposite.setLayout(layout);
        fRootComposite.setVisible(true);
        fContentContribution = new NoEditorContentContribution(fContribution);
        fContentContribution.createControl(toolkit, fRootComposite);

        // layout them
        parent.layout();
    }

    public void doSave(IProgressMonitor monitor) {
    }

    public void doSaveAs() {
    }

    /**
     * Always false, so the workbench never asks to save this editor.
     */
    public boolean isDirty() {
        return false;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public void setFocus() {
    }

    public void refresh() {
        if (fContentContribution != null) {
            fContentContribution.refreshEditor();
        }
    }
}
