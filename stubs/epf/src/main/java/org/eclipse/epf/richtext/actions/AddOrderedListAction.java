// Stand-in for the EPF rich-text framework: the toolbar action that runs the editor's insertorderedlist command.
package org.eclipse.epf.richtext.actions;

import org.eclipse.epf.richtext.IRichText;

public class AddOrderedListAction extends RichTextCommandAction {

    public AddOrderedListAction(IRichText richText) {
        super(richText, "insertorderedlist");
    }
}
