// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's justifyfull command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class JustifyFullAction extends RichTextCommandAction {

    public JustifyFullAction(IRichText richText) {
        super(richText, "justifyfull");
    }
}
