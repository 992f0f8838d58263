// Stand-in for the EPF rich-text framework: the rich-text control type.
package org.eclipse.epf.richtext;

import java.util.Iterator;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

public interface IRichText {

    Control getControl();

    String getText();

    RichTextSelection getSelected();

    /** Runs the editor command of that name with the given arguments. */
    void executeCommand(String command, String... params);

    void addListener(int eventType, Listener listener);

    void removeListener(int eventType, Listener listener);

    /** The {@link RichTextListener}s added to the control. */
    Iterator<RichTextListener> getListeners();
}
