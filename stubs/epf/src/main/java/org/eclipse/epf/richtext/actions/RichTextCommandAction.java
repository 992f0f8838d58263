// Stand-in for the EPF rich-text framework: an action that runs one editor command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;
import org.eclipse.jface.action.IAction;

abstract class RichTextCommandAction extends RichTextAction {

    private final String command;

    RichTextCommandAction(IRichText richText, String command) {
        this(richText, command, IAction.AS_PUSH_BUTTON);
    }

    RichTextCommandAction(IRichText richText, String command, int style) {
        super(richText, style);
        this.command = command;
        setId(command);
    }

    public void execute(IRichText richText) {
        if (richText != null)
            richText.executeCommand(command);
    }
}
