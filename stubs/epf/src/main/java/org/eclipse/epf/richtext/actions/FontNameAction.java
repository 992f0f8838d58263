// Stand-in for the EPF rich-text framework: the font name combo, kept in step with the selection's font.
package org.eclipse.epf.richtext.actions;

import java.util.Arrays;

import org.eclipse.epf.richtext.IRichText;
import org.eclipse.epf.richtext.RichTextResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class FontNameAction extends RichTextComboAction {

    public FontNameAction(final IRichText richText) {
        super(richText);
        setToolTipText(RichTextResources.fontNameAction_toolTipText);
        input.add(RichTextResources.fontNameAction_DefaultFontName);
        input.addAll(Arrays.asList("Arial", "Courier New", "Helvetica", "Liberation Sans", "sans-serif", "serif", "Times New Roman", "Verdana"));
        richText.addListener(SWT.SELECTED, new Listener() {
            public void handleEvent(Event event) {
                if (getCCombo() == null || getCCombo().isDisposed())
                    return;
                String font = richText.getSelected().getFontName().replace("'", "").replace("\"", "");
                getCCombo().select(getCCombo().indexOf(font));
            }
        });
    }

    public void execute(IRichText richText) {
        String font = getCComboSelection();
        if (richText != null && font != null)
            richText.executeCommand("setFontName", font.equals(RichTextResources.fontNameAction_DefaultFontName) ? "" : font);
    }
}
