// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's justifyright command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class JustifyRightAction extends RichTextCommandAction {

    public JustifyRightAction(IRichText richText) {
        super(richText, "justifyright");
    }
}
