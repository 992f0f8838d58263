// Stand-in for the EPF rich-text framework: a toolbar action shown as a combo of its input values.
package org.eclipse.epf.richtext.actions;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.epf.richtext.IRichText;
import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class RichTextComboAction extends RichTextAction {

    protected Collection<String> input = new ArrayList<String>();

    private CCombo ccombo;

    private boolean notifyListeners = true;

    public RichTextComboAction(IRichText richText) {
        super(richText, AS_UNSPECIFIED);
        setId(getClass().getName());
    }

    /** Fills the combo, once created, with the current input. */
    public void init() {
        if (ccombo != null && !ccombo.isDisposed())
            ccombo.setItems(getInput().toArray(new String[0]));
    }

    public Collection<String> getInput() {
        return input;
    }

    /** Creates the combo; choosing a value runs the action unless notification is off. */
    protected Control createControl(Composite parent) {
        ccombo = new CCombo(parent, SWT.FLAT | SWT.BORDER | SWT.READ_ONLY);
        ccombo.setToolTipText(getToolTipText());
        init();
        ccombo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                if (notifyListeners)
                    execute(richText);
            }
        });
        return ccombo;
    }

    /** The toolbar item that shows this action's combo. */
    public IContributionItem createContributionItem() {
        return new ControlContribution(getId()) {
            protected Control createControl(Composite parent) {
                return RichTextComboAction.this.createControl(parent);
            }
        };
    }

    public CCombo getCCombo() {
        return ccombo;
    }

    /** The value chosen in the combo, or null. */
    public String getCComboSelection() {
        if (ccombo == null || ccombo.getSelectionIndex() < 0)
            return null;
        return ccombo.getItem(ccombo.getSelectionIndex());
    }

    public void setNotifyListeners(boolean notifyListeners) {
        this.notifyListeners = notifyListeners;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (ccombo != null && !ccombo.isDisposed())
            ccombo.setEnabled(enabled);
    }
}
