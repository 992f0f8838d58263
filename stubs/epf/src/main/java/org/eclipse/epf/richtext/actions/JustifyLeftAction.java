// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's justifyleft command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class JustifyLeftAction extends RichTextCommandAction {

    public JustifyLeftAction(IRichText richText) {
        super(richText, "justifyleft");
    }
}
