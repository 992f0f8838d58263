// Stand-in for the EPF rich-text framework: toolbar of the rich text's actions; combo actions show as combos.
package org.eclipse.epf.richtext;

import org.eclipse.epf.richtext.actions.RichTextAction;
import org.eclipse.epf.richtext.actions.RichTextComboAction;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.widgets.Composite;

public class RichTextToolBar implements IRichTextToolBar {

    private final ToolBarManager toolbarMgr;

    public RichTextToolBar(Composite parent, int style, IRichText richText) {
        toolbarMgr = new ToolBarManager(style | org.eclipse.swt.SWT.FLAT) {
            public void add(IContributionItem item) {
                if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof RichTextComboAction) {
                    item = ((RichTextComboAction) ((ActionContributionItem) item).getAction()).createContributionItem();
                }
                super.add(item);
            }
        };
        toolbarMgr.createControl(parent);
    }

    public ToolBarManager getToolbarMgr() {
        return toolbarMgr;
    }

    public void addAction(IAction action) {
        toolbarMgr.add(action);
    }

    public void addSeparator() {
        toolbarMgr.add(new Separator());
    }

    public void updateToolBar(boolean editable) {
        for (IContributionItem item : toolbarMgr.getItems()) {
            if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction() instanceof RichTextAction) {
                RichTextAction action = (RichTextAction) ((ActionContributionItem) item).getAction();
                action.setEnabled(editable || !action.disableInReadOnlyMode());
            }
        }
    }
}
