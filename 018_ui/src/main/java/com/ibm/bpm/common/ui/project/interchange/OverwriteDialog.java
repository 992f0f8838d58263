package com.ibm.bpm.common.ui.project.interchange;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog with a list box, which displays a list of items that will be overwritten when accessed
 * from the import facility.
 * 
 */
public class OverwriteDialog extends MessageDialog {

    /* ATTRIBUTES */
    protected String[] collidingNames;

    /**
     * Resolved once, when the class is initialized.
     */
    private static final String CONFIRM_OVERWRITE_TITLE = ProjectInterchangeResourceHandler.OverwriteDialog_0_UI_;

    /**
     * Base constructor
     * 
     * @param parentShell
     *            The parent Shell
     * @param message
     *            The message to display above the list box
     * @param collidingNames
     *            The list of names to display
     */
    public OverwriteDialog(Shell parentShell, String message, String[] collidingNames) {
        // Add the title, message and buttons to the base class
        super(parentShell, CONFIRM_OVERWRITE_TITLE, null, // accept the default window icon
              message, MessageDialog.QUESTION, new String[] { IDialogConstants.OK_LABEL,
                                                            IDialogConstants.CANCEL_LABEL }, 1); // cancel
                                                                                                    // is
                                                                                                    // the
                                                                                                    // default

        this.collidingNames = collidingNames;
    }

    /**
     * MessageDialog places this area below the message; FILL_BOTH lets the list grow with the
     * dialog.
     */
    protected Control createCustomArea(Composite parent) {
        Composite grToolbar = new Composite(parent, SWT.NONE);
        grToolbar.setLayout(new GridLayout());
        grToolbar.setLayoutData(new GridData(GridData.FILL_BOTH));

        // Scroll bars keep long or many names reachable within the list's bounds.
        List list = new List(grToolbar, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        list.setLayoutData(new GridData(GridData.FILL_BOTH));
        // SWT rejects a null array or a null entry with IllegalArgumentException, so
        // collidingNames must be non-null and free of nulls.
        list.setItems(collidingNames);
        return grToolbar;
    }

}
