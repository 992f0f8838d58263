// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's insertunorderedlist command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class AddUnorderedListAction extends RichTextCommandAction {

    public AddUnorderedListAction(IRichText richText) {
        super(richText, "insertunorderedlist");
    }
}
