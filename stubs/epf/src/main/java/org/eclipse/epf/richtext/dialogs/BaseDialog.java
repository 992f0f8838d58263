// Stand-in for the EPF rich-text framework: base of its dialogs, with OK and Cancel buttons kept in fields.
package org.eclipse.epf.richtext.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class BaseDialog extends Dialog {

    protected Button okButton;
    protected Button cancelButton;

    public BaseDialog(Shell parent) {
        super(parent);
    }

    protected void createButtonsForButtonBar(Composite parent) {
        okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }
}
