// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's italic command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class ItalicAction extends RichTextCommandAction {

    public ItalicAction(IRichText richText) {
        super(richText, "italic", AS_CHECK_BOX);
    }
}
