// Stand-in for the WTP data-model framework: an operation on a data model, followed by the operations appended to it.
package com.ibm.etools.common.frameworks.internal.datamodel;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public abstract class WTPOperation implements IRunnableWithProgress {

    protected WTPOperationDataModel operationDataModel;
    private final List<WTPOperation> appended = new ArrayList<WTPOperation>();

    public WTPOperation() {
    }

    public WTPOperation(WTPOperationDataModel operationDataModel) {
        this.operationDataModel = operationDataModel;
    }

    protected abstract void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException;

    public WTPOperation append(WTPOperation operation) {
        appended.add(operation);
        return this;
    }

    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        try {
            execute(monitor);
        } catch (CoreException e) {
            throw new InvocationTargetException(e);
        }
        for (WTPOperation op : appended) {
            op.run(monitor);
        }
    }
}
