package com.ibm.bpm.rest.util;

import com.alvilin.client.persistence.ExternalActivity;
import com.alvilin.client.persistence.ExternalActivityParameter;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.workflow.ExecutionContext;
import com.alvilin.server.ejb.externalclient.ExternalTaskData;
import com.alvilin.server.ejb.externalclient.ExternalTaskDataDAO;

import java.math.BigDecimal;

/**
 * The variables of a task worked on in an external activity: its stored task data, typed by the
 * activity's input and output parameters.
 */
public class BulkDataContextForExternalActivity extends BulkDataContext {

    private final ExternalActivity activity;
    private final ExternalTaskData taskData;
    private final BigDecimal taskId;

    public BulkDataContextForExternalActivity(ExternalActivity activity, ExternalTaskData taskData, VersioningContext versioningContext,
                                              ExecutionContext executionContext, BigDecimal taskId, VISIBLE visible) {
        super(versioningContext);
        this.activity = activity;
        this.taskData = taskData;
        this.taskId = taskId;
    }

    private ExternalActivityParameter parameter(String name) {
        for (ExternalActivityParameter parameter : activity.getInputParameters())
            if (parameter.getName().equals(name))
                return parameter;
        for (ExternalActivityParameter parameter : activity.getOutputParameters())
            if (parameter.getName().equals(name))
                return parameter;
        return null;
    }

    public Reference<POType.TWClass> getType(String name) {
        ExternalActivityParameter parameter = parameter(name);
        return parameter == null ? null : parameter.getClassRef();
    }

    public boolean isList(String name) {
        ExternalActivityParameter parameter = parameter(name);
        return parameter != null && parameter.getArrayOf();
    }

    public Object get(String name) {
        return taskData.getVariables().get(name);
    }

    public void set(String name, Object value) {
        taskData.getVariables().put(name, value);
    }

    public void save() {
        ExternalTaskDataDAO.save(taskId, taskData, false);
    }
}
