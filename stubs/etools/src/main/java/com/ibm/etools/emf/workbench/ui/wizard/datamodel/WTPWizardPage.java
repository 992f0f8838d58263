// Stand-in for the WTP data-model framework: a wizard page bound to a data model, valid while its properties validate.
package com.ibm.etools.emf.workbench.ui.wizard.datamodel;

import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;

public abstract class WTPWizardPage extends WizardPage implements Listener {

    protected WTPOperationDataModel model;
    protected WTPDataModelSynchHelper synchHelper;

    public WTPWizardPage(WTPOperationDataModel model, String pageName) {
        super(pageName);
        this.model = model;
        this.synchHelper = new WTPDataModelSynchHelper(model);
        model.addListener(e -> {
            if (getControl() != null && !getControl().isDisposed() && Arrays.asList(getValidationPropertyNames()).contains(e.getPropertyName())) {
                validatePage();
            }
        });
    }

    public void createControl(Composite parent) {
        setControl(createTopLevelComposite(parent));
        validatePage();
    }

    protected abstract Composite createTopLevelComposite(Composite parent);

    protected String[] getValidationPropertyNames() {
        return new String[0];
    }

    /** The page is complete when every validation property is valid; else the first error shows. */
    protected void validatePage() {
        for (String name : getValidationPropertyNames()) {
            IStatus status = model.validateProperty(name);
            if (!status.isOK()) {
                setErrorMessage(status.getMessage());
                setPageComplete(false);
                return;
            }
        }
        setErrorMessage(null);
        setPageComplete(true);
    }

    public WTPOperationDataModel getModel() {
        return model;
    }

    public void storeDefaultSettings() {
    }

    public void handleEvent(Event event) {
    }
}
