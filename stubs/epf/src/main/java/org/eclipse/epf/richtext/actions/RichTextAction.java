// Stand-in for the EPF rich-text framework: a toolbar action that runs on the rich text.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;
import org.eclipse.jface.action.Action;

public abstract class RichTextAction extends Action implements IRichTextAction {

    protected IRichText richText;

    public RichTextAction(IRichText richText, int style) {
        super(null, style);
        this.richText = richText;
    }

    public void run() {
        execute(richText);
    }

    public abstract void execute(IRichText richText);

    public boolean disableInReadOnlyMode() {
        return true;
    }

    public boolean disableInSourceMode() {
        return true;
    }
}
