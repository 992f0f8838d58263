// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's outdent command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class OutdentAction extends RichTextCommandAction {

    public OutdentAction(IRichText richText) {
        super(richText, "outdent");
    }
}
