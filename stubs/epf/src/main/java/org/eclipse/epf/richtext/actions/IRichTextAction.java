// Stand-in for the EPF rich-text framework: an action of the rich-text toolbar.
package org.eclipse.epf.richtext.actions;

public interface IRichTextAction {

    /** Whether the action is off while the rich text is read-only. */
    boolean disableInReadOnlyMode();

    /** Whether the action is off while the HTML source is edited. */
    boolean disableInSourceMode();
}
