// Stand-in for the EPF rich-text framework: the rich text's toolbar.
package org.eclipse.epf.richtext;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;

public interface IRichTextToolBar {

    void addAction(IAction action);

    void addSeparator();

    /** Enables the actions that may run in the given editable state. */
    void updateToolBar(boolean editable);

    ToolBarManager getToolbarMgr();
}
