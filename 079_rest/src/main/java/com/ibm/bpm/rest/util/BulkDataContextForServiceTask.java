package com.ibm.bpm.rest.util;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.workflow.ExecutionContext;

import java.math.BigDecimal;

/**
 * The variables of the service a task runs, in the task's execution context.
 */
public class BulkDataContextForServiceTask extends BulkDataContextForServiceWOTask {

    public BulkDataContextForServiceTask(TWProcess service, VersioningContext versioningContext, ExecutionContext executionContext,
                                         BigDecimal taskId, VISIBLE visible) {
        super(service, versioningContext, executionContext, String.valueOf(taskId), visible);
    }
}
