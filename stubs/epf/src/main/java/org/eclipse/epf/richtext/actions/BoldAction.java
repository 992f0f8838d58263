// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's bold command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class BoldAction extends RichTextCommandAction {

    public BoldAction(IRichText richText) {
        super(richText, "bold", AS_CHECK_BOX);
    }
}
