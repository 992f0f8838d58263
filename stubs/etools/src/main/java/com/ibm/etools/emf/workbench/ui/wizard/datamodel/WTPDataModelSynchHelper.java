// Stand-in for the WTP data-model framework: keeps widgets and data-model properties in step both ways.
package com.ibm.etools.emf.workbench.ui.wizard.datamodel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModelEvent;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModelListener;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPPropertyDescriptor;

public class WTPDataModelSynchHelper {

    private final WTPOperationDataModel model;
    private boolean updating;

    public WTPDataModelSynchHelper(WTPOperationDataModel model) {
        this.model = model;
    }

    public void synchText(final Text text, final String propertyName, Control[] dependentControls) {
        text.setText(model.getStringProperty(propertyName));
        text.addListener(SWT.Modify, e -> set(propertyName, text.getText()));
        listen(text, propertyName, () -> {
            if (!text.getText().equals(model.getStringProperty(propertyName))) {
                text.setText(model.getStringProperty(propertyName));
            }
        });
    }

    public void synchCombo(final Combo combo, final String propertyName, Control[] dependentControls) {
        Runnable items = () -> {
            WTPPropertyDescriptor[] d = model.getValidPropertyDescriptors(propertyName);
            String[] names = new String[d.length];
            for (int i = 0; i < d.length; i++) {
                names[i] = d[i].getPropertyDescription();
            }
            String current = combo.getText();
            combo.setItems(names);
            combo.setText(current);
        };
        items.run();
        combo.setText(model.getStringProperty(propertyName));
        combo.addListener(SWT.Modify, e -> set(propertyName, combo.getText()));
        listen(combo, propertyName, () -> {
            if (!combo.getText().equals(model.getStringProperty(propertyName))) {
                combo.setText(model.getStringProperty(propertyName));
            }
        });
        model.addListener(e -> {
            if (e.getFlag() == WTPOperationDataModelEvent.VALID_VALUES_CHG && propertyName.equals(e.getPropertyName()) && !combo.isDisposed()) {
                items.run();
            }
        });
    }

    public void synchCheckbox(final Button button, final String propertyName, Control[] dependentControls) {
        button.setSelection(model.getBooleanProperty(propertyName));
        button.addListener(SWT.Selection, e -> set(propertyName, Boolean.valueOf(button.getSelection())));
        listen(button, propertyName, () -> button.setSelection(model.getBooleanProperty(propertyName)));
    }

    private void set(String propertyName, Object value) {
        if (!updating) {
            updating = true;
            try {
                model.setProperty(propertyName, value);
            } finally {
                updating = false;
            }
        }
    }

    /** Runs the refresh when the model changes the property, until the widget is disposed. */
    private void listen(Control control, final String propertyName, final Runnable refresh) {
        final WTPOperationDataModelListener l = e -> {
            if (!updating && e.getFlag() == WTPOperationDataModelEvent.PROPERTY_CHG && propertyName.equals(e.getPropertyName())) {
                updating = true;
                try {
                    refresh.run();
                } finally {
                    updating = false;
                }
            }
        };
        model.addListener(l);
        control.addDisposeListener(e -> model.removeListener(l));
    }
}
