/*
 * Builds, once when the class loads, the ordered list of task and instance fields the BPEL
 * retriever exposes. Each entry pairs a column header and attribute name with a field type,
 * visibility, sortability and a service type key. A static initializer fills the shared list
 * through addFieldtoMap, which also returns each new TaskField so the caller can chain settings
 * such as a list priority or the key flag. getFields hands out that same list in insertion order,
 * and nothing here reloads or rebuilds it.
 */
package com.ibm.bpm.federated.retriever.bpel.impl;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.TaskField;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static members are used, and the class keeps no per-instance state.
 */
public class TaskFields {

    public static final String COPYRIGHT = "\n\n" +
            "(C) Copyright Northwind Labs 2014, 2015.\n\n";

    /**
     * Filled only by addFieldtoMap during static initialization. This declaration must stay above
     * the static block, because static initializers run in text order and the block would
     * otherwise call add on a null list.
     */
    private static final List<Field> fieldList = new ArrayList<Field>();

    /* Create a field and add it to the field list */
    private static TaskField addFieldtoMap(boolean visible, String columnHeader, String attributeName,
            boolean sortable, FieldType fieldType, String servicetypeName) {
        // Despite the method's name, the field goes into a list and not a map, so duplicate
        // service type names are kept. The two hidden key fields rely on this, because they repeat
        // the keys of TKIID and PI_PIID.
        TaskField field = new TaskField(visible, columnHeader, attributeName, sortable, fieldType, servicetypeName);
        fieldList.add(field);
        // Returned so callers can chain setters on the field already stored in the list; changes
        // made through it show up in getFields.
        return field;
    }

    static {
        /* Do not change the order */
        addFieldtoMap(true, "PI_PIID", "instanceId", true, FieldType.FIELDTYPE_KEY, "instance.piid.key");
        addFieldtoMap(true, "PI_NAME", "instanceName", true, FieldType.FIELDTYPE_STRING,
                "instance.processinstancename.string");
        addFieldtoMap(true, "SNAPSHOT_ID", "instanceSnapshotId", true, FieldType.FIELDTYPE_KEY,
                "instance.snapshotid.key");
        addFieldtoMap(true, "SNAPSHOT_NAME", "instanceSnapshot", true, FieldType.FIELDTYPE_STRING,
                "instance.snapshotname.string");
        addFieldtoMap(true, "PROCESS_APP_ACRONYM", "instanceProcessApp", true, FieldType.FIELDTYPE_STRING,
                "process.processappacronym.string");
        addFieldtoMap(true, "PT_PTID", "bpdId", true, FieldType.FIELDTYPE_KEY, "process.processtemplateid.key");
        addFieldtoMap(true, "ACTIVATED", "taskReceivedDate", true, FieldType.FIELDTYPE_DATE, "task.activationtime.date");
        addFieldtoMap(true, "DUE", "taskDueDate", true, FieldType.FIELDTYPE_DATE, "task.duetime.date");
        // EXPIRED is the only visible field created with sortable set to false.
        addFieldtoMap(true, "EXPIRED", "expirationTime", false, FieldType.FIELDTYPE_DATE, "task.expired.date");
        // KIND and ORIGINATOR are the only fields that call setListPriority, both with 1; every
        // other field leaves it unset here.
        addFieldtoMap(true, "KIND", "kind", true, FieldType.FIELDTYPE_KEY, "task.kind.key").setListPriority(new Integer(
                1));
        addFieldtoMap(true, "NAME", "taskActivityName", true, FieldType.FIELDTYPE_STRING, "task.name.string");
        addFieldtoMap(true, "ORIGINATOR", "taskReceivedFrom", true, FieldType.FIELDTYPE_KEY, "task.originator.key").
                setListPriority(new Integer(1));
        addFieldtoMap(true, "OWNER", "assignedToUser", true, FieldType.FIELDTYPE_KEY, "task.owner.key");
        // The priority key ends in .long yet is typed FIELDTYPE_PRIORITY, so the field type is
        // chosen here and is not derived from the key suffix.
        addFieldtoMap(true, "PRIORITY", "taskPriority", true, FieldType.FIELDTYPE_PRIORITY, "task.priority.long");
        // State uses its own FIELDTYPE_TASKSTATE rather than the generic key type that the .key
        // suffix might suggest.
        addFieldtoMap(true, "STATE", "taskState", true, FieldType.FIELDTYPE_TASKSTATE, "task.state.key");
        addFieldtoMap(true, "TKIID", "taskId", true, FieldType.FIELDTYPE_KEY, "task.tkiid.key");
        addFieldtoMap(true, "TYPE", "type", true, FieldType.FIELDTYPE_STRING, "task.type.string");
        addFieldtoMap(true, "BC_BCID", "businessCategoryId", true, FieldType.FIELDTYPE_KEY, "task.bcid.key");
        addFieldtoMap(true, "IS_WAIT_FOR_SUB_TK", "isWaitingForSubTask", true, FieldType.FIELDTYPE_BOOLEAN,
                "task.iswaitforsubtask.boolean");
        addFieldtoMap(true, "STARTER", "starter", true, FieldType.FIELDTYPE_KEY, "task.starter.key");
        addFieldtoMap(true, "APPLIC_NAME", "applicationName", true, FieldType.FIELDTYPE_STRING,
                "task.applicationname.string");
        addFieldtoMap(true, "INVOKED_INSTANCE_ID", "invokedInstanceId", true, FieldType.FIELDTYPE_KEY,
                "task.invokedinstanceid.key");
        addFieldtoMap(true, "IS_ESCALATED", "isEscalated", true, FieldType.FIELDTYPE_BOOLEAN,
                "task.isescalated.boolean");
        addFieldtoMap(true, "SUSPENDED", "isSuspended", true, FieldType.FIELDTYPE_BOOLEAN,
                "task.suspended.boolean");
        addFieldtoMap(true, "RESUMES", "resumptionTime", true, FieldType.FIELDTYPE_DATE, "task.resumedtime.date");
        addFieldtoMap(true, "SUPPORT_CLAIM_SUSP", "supportsClaimIfSuspended", true, FieldType.FIELDTYPE_BOOLEAN,
                "task.supportclaimsusp.boolean");
        addFieldtoMap(true, "IS_READ", "isRead", true, FieldType.FIELDTYPE_BOOLEAN, "task.isread.boolean");
        addFieldtoMap(true, "IS_TRANSFERRED_TO_WORK_BASK", "isTransferredToWorkBasket", true,
                FieldType.FIELDTYPE_BOOLEAN, "task.istransferredtoworkbasket.boolean");
        addFieldtoMap(true, "TAT_TKTID", "taskTemplateId", true, FieldType.FIELDTYPE_KEY, "task.tktid.key");
        addFieldtoMap(true, "WORK_BASKET", "workBasketName", true, FieldType.FIELDTYPE_STRING, "task.workbasket.string");
        addFieldtoMap(true, "WORK_BASKET_ID", "workBasketId", true, FieldType.FIELDTYPE_KEY, "task.workbasketid.key");
        // The service type here is the key SearchConstants names both PROP_TASK_SUBJECT and
        // PROP_INSTANCE_DISPLAY_NAME.
        addFieldtoMap(true, "TAD_DISPLAY_NAME", "taskSubject", true, FieldType.FIELDTYPE_STRING,
                "task.displayname.string");
        addFieldtoMap(true, "TAD_DESCRIPTION", "taskNarrative", true, FieldType.FIELDTYPE_STRING,
                "task.description.string");

        /* Hidden key fields */
        addFieldtoMap(false, "TASK.TKIID", null, false, FieldType.FIELDTYPE_KEY, "task.tkiid.key").setKeyField(true);
        // Hidden key fields are invisible, unsortable and have no attribute name. They come last,
        // after all visible columns, and only these two get setKeyField(true).
        addFieldtoMap(false, "PROCESS_INSTANCE.PIID", null, false, FieldType.FIELDTYPE_KEY, "instance.piid.key").
                setKeyField(true);
    }

    /**
     * Returns the live shared list, not a copy, so callers must not add, remove or reorder
     * entries. Any such change would affect every later caller and break the order the static
     * block sets.
     */
    public static List<Field> getFields() {
        return fieldList;
    }
}
