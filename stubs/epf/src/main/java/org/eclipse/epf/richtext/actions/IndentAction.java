// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's indent command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class IndentAction extends RichTextCommandAction {

    public IndentAction(IRichText richText) {
        super(richText, "indent");
    }
}
