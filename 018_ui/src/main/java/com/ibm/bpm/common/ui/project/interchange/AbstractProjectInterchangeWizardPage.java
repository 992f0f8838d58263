/*
 * Base for project import and export wizard pages that show a row of select-all, deselect-all and
 * select-referenced buttons. createButtonsGroup builds a button composite and adds each button
 * through createButton, which requires the parent to use a GridLayout. Each button's listener
 * forwards the press to an abstract handler that a subclass implements. The select-referenced
 * button is kept in a field and starts disabled, so a subclass can enable it when it applies.
 * Helper methods resolve project names to workspace handles and report that the page provides no
 * operation of its own.
 */
package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;
import com.ibm.etools.emf.workbench.ui.wizard.datamodel.WTPWizardPage;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * An abstract Import/Export Wizard Page.
 * 
 */
@SuppressWarnings("restriction")
public abstract class AbstractProjectInterchangeWizardPage extends WTPWizardPage {

    /* CONSTANTS */
    protected static final int SELECT_REFERENCED_BUTTONID = 999;

    /* ATTRIBUTES */
    protected Button selectReferencedButton;

    /**
     * Base constructor taking a data model and page name.
     */
    public AbstractProjectInterchangeWizardPage(WTPOperationDataModel dataModel, String pageName) {
        super(dataModel, pageName);
    }

    /**
     * This provides the 'label provider' that will be used by a view or tree viewer to display the
     * content.
     */
    protected LabelProvider createLabelProvider() {
        // WorkbenchLabelProvider takes each element's text and icon from its workbench adapter.
        return new WorkbenchLabelProvider();
    }

    /**
     * Creates a new button.
     */
    protected Button createButton(Composite parent, int id, String name, boolean isDefault) {
        ((GridLayout) parent.getLayout()).numColumns++;
        // The cast on the line above throws ClassCastException if the parent has no GridLayout;
        // incrementing numColumns places each new button on the same row as the earlier ones.
        Button button = new Button(parent, SWT.PUSH);
        button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The numeric id is stored as widget data, so code holding only the Button can tell which
        // action it represents.
        button.setData(new Integer(id));
        button.setText(name);
        button.setFont(parent.getFont());
        // A default button is triggered by Enter in the shell and also receives focus; none of the
        // buttons created in this class pass true.
        if (isDefault) {
            Shell shell = parent.getShell();
            if (shell != null) {
                shell.setDefaultButton(button);
            }
            button.setFocus();
        }
        button.setFont(parent.getFont());
        // Replaces the FILL_HORIZONTAL data set above with whatever setButtonLayoutData installs,
        // so an override of that method decides the final layout.
        setButtonLayoutData(button);
        return button;
    }

    /**
     * Sets the layout data of the button to a horizontally filling GridData.
     */
    protected GridData setButtonLayoutData(Button button) {
        // The GridData is returned so callers can adjust hints on it after it has been installed.
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        button.setLayoutData(data);
        return data;
    }

    /**
     * Creates the select/deselect all buttons
     */
    protected void createButtonsGroup(Composite parent) {

        // top level group
        Font font = parent.getFont();
        Composite buttonComposite = new Composite(parent, SWT.NONE);
        buttonComposite.setFont(parent.getFont());

        GridLayout layout = new GridLayout();
        // The composite starts with three columns, and each createButton call adds one more.
        layout.numColumns = 3;
        buttonComposite.setLayout(layout);
        buttonComposite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

        // select all button
        createSelectAllButton(font, buttonComposite);

        // de-select all button
        createDeselectAllButton(font, buttonComposite);

        // select referenced
        createSelectReferencedButton(font, buttonComposite);
    }

    /**
     * Create the select all button.
     */
    protected void createSelectAllButton(Font font, Composite buttonComposite) {
        // The standard SELECT_ALL_ID becomes the button's stored data; the label comes from the
        // resource handler.
        Button selectButton = createButton(buttonComposite, IDialogConstants.SELECT_ALL_ID,
                                           ProjectInterchangeResourceHandler.AbstractProjectInterchangeWizardPage_0_UI_,
                                           false);

        SelectionAdapter selectListener = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                handleSelectAllButtonPressed();
            }
        };

        selectButton.addSelectionListener(selectListener);
        selectButton.setFont(font);
        setButtonLayoutData(selectButton);
    }

    /**
     * Create the deselect all button.
     */
    protected void createDeselectAllButton(Font font, Composite buttonComposite) {
        Button deselectButton = createButton(buttonComposite, IDialogConstants.DESELECT_ALL_ID,
                                             ProjectInterchangeResourceHandler.AbstractProjectInterchangeWizardPage_1_UI_,
                                             false);

        SelectionAdapter deselectListener = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                handleDeselectAllButtonPressed();
            }
        };

        deselectButton.addSelectionListener(deselectListener);
        deselectButton.setFont(font);
        setButtonLayoutData(deselectButton);
    }

    /**
     * Create the select referenced button.
     */
    protected void createSelectReferencedButton(Font font, Composite buttonComposite) {
        // Unlike the other two buttons, this one is kept in a field so a subclass can enable or
        // disable it later.
        selectReferencedButton = createButton(buttonComposite,
                                              SELECT_REFERENCED_BUTTONID,
                                              ProjectInterchangeResourceHandler.AbstractProjectInterchangeWizardPage_2_UI_,
                                              false);

        SelectionAdapter selectListener = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                handleSelectReferencedButtonPressed();
            }
        };

        selectReferencedButton.addSelectionListener(selectListener);
        selectReferencedButton.setFont(font);
        setButtonLayoutData(selectReferencedButton);

        // the button starts out disabled
        selectReferencedButton.setEnabled(false);
    }

    /**
     * Handle the button pressed event.
     */
    public abstract void handleDeselectAllButtonPressed();

    /**
     * Handle the button pressed event.
     */
    public abstract void handleSelectAllButtonPressed();

    /**
     * Handle the button pressed event.
     */
    public abstract void handleSelectReferencedButtonPressed();

    /**
     * Get the project with the given name.
     */
    protected IProject getProject(String projectName) {
        // Returns a handle even when no such project exists, so callers must check exists or
        // isOpen before using it.
        return ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
    }
    
    /**
     * No operation is provided by this page.
     */
    protected IRunnableWithProgress createOperation() {
        // Returning null means this page contributes no runnable of its own.
        return null;
    }

}
