// Stand-in for the WTP data-model framework: a wizard whose finish runs the operation of its data model.
package com.ibm.etools.emf.workbench.ui.wizard.datamodel;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;

public abstract class WTPWizard extends Wizard {

    protected WTPOperationDataModel model;

    public WTPWizard(WTPOperationDataModel model) {
        this.model = model;
    }

    public WTPWizard() {
        this.model = createDefaultModel();
    }

    protected abstract WTPOperationDataModel createDefaultModel();

    protected abstract void doAddPages();

    public final void addPages() {
        doAddPages();
    }

    protected boolean prePerformFinish() {
        return true;
    }

    protected WTPOperation createBaseOperation() {
        return model.getDefaultOperation();
    }

    protected boolean runForked() {
        return false;
    }

    protected boolean isCancelable() {
        return false;
    }

    protected boolean isSuccessfulFinish(WTPOperation operation) {
        return true;
    }

    public boolean performFinish() {
        if (!prePerformFinish()) {
            return false;
        }
        for (IWizardPage page : getPages()) {
            if (page instanceof WTPWizardPage) {
                ((WTPWizardPage) page).storeDefaultSettings();
            }
        }
        WTPOperation operation = createBaseOperation();
        try {
            getContainer().run(runForked(), isCancelable(), operation);
        } catch (InvocationTargetException e) {
            MessageDialog.openError(getShell(), getWindowTitle(), String.valueOf(e.getTargetException().getMessage()));
            return false;
        } catch (InterruptedException e) {
            return false;
        }
        return isSuccessfulFinish(operation);
    }

    public void dispose() {
        super.dispose();
        model.dispose();
    }
}
