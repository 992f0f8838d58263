// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's underline command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class UnderlineAction extends RichTextCommandAction {

    public UnderlineAction(IRichText richText) {
        super(richText, "underline", AS_CHECK_BOX);
    }
}
