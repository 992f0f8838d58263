package com.ibm.bpm.rest.util;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.TWProcessVariable;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.workflow.ExecutionContext;

/**
 * The variables (parameters and private variables) of a running service: those of its execution
 * context.
 */
public class BulkDataContextForServiceWOTask extends BulkDataContext {

    private final TWProcess service;
    private final ExecutionContext executionContext;

    public BulkDataContextForServiceWOTask(TWProcess service, VersioningContext versioningContext, ExecutionContext executionContext,
                                           String instanceId, VISIBLE visible) {
        super(versioningContext);
        this.service = service;
        this.executionContext = executionContext;
    }

    public Reference<POType.TWClass> getType(String name) {
        for (TWProcessParameter parameter : service.getProcessParameters())
            if (parameter.getName().equals(name))
                return parameter.getClassRef();
        for (TWProcessVariable variable : service.getProcessVariables())
            if (variable.getName().equals(name))
                return variable.getClassId();
        return null;
    }

    public boolean isList(String name) {
        for (TWProcessParameter parameter : service.getProcessParameters())
            if (parameter.getName().equals(name))
                return parameter.getIsArrayOf();
        for (TWProcessVariable variable : service.getProcessVariables())
            if (variable.getName().equals(name))
                return variable.getIsArrayOf();
        return false;
    }

    public Object get(String name) {
        return executionContext.getSymbolTable().getLocalNamespace().get(name);
    }

    public void set(String name, Object value) {
        executionContext.getSymbolTable().getLocalNamespace().put(name, value);
    }
}
