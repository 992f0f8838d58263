// Stand-in for the WTP common frameworks UI: the error message dialog.
package org.eclipse.wst.common.frameworks.internal.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class ErrorDialog {

    public static void openError(Shell parent, String title, String message) {
        MessageDialog.openError(parent, title, message);
    }
}
