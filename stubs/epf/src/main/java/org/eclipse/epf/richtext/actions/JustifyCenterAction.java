// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's justifycenter command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class JustifyCenterAction extends RichTextCommandAction {

    public JustifyCenterAction(IRichText richText) {
        super(richText, "justifycenter");
    }
}
