/*
 * Builds a static list of field definitions once, when the class is initialized. Each definition
 * maps a field name to a bean property, a visible flag, a searchable flag, a field type and an
 * original property key such as task.duetime.date. The static block appends the entries in a fixed
 * order through two helpers, and getFields hands out that same list object. One entry, IS_AT_RISK,
 * is scripted from the at-risk date and carries filter scripts, and two hidden entries are flagged
 * as key fields.
 */
package com.ibm.bpm.federated.retriever.bpd.impl;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.Operator;
import com.ibm.bpm.federated.config.spi.TaskField;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the fields that the adapter supports
 */
public class TaskFields {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2014, 2015.\n\n";

    /**
     * Only the two private helpers append to this list, and only the static block calls them, so
     * entries keep call order. A repeated originalName, such as task.tkiid.key, yields separate
     * entries.
     */
    private static final List<Field> fieldList = new ArrayList<Field>();

	/**
	 * Returns the shared list itself, not a copy, so a caller that modifies it changes what every
	 * later caller gets.
	 */
	public static List<Field> getFields() {
		return fieldList;
	}

    /** Creates a field and adds it to the field list. */
    private static TaskField addFieldToList(boolean visible, String name, String beanProperty, boolean searchable,
            FieldType fieldType, String originalName) {
        // The new field is returned after it is already in the list, so the caller can still
        // adjust it, as the static block does with setKeyField.
        TaskField field = new TaskField(visible, name, beanProperty, searchable, fieldType, originalName);
        fieldList.add(field);
        return field;
    }

    /** Creates a scripted field and adds it to the field list. */
    private static TaskField addScriptedFieldToList(boolean visible, String name, String beanProperty,
            boolean searchable, FieldType fieldType, String originalName, String field, String script,
            String scriptedBeanProperty, String... requiredFields) {
        TaskField taskField = new TaskField(visible, name, beanProperty, searchable, fieldType, originalName, field,
                script, scriptedBeanProperty, requiredFields);
        fieldList.add(taskField);
        return taskField;
    }

    static {
        addFieldToList(true, "PI_PIID", "instanceId", true, FieldType.FIELDTYPE_KEY, "instance.piid.key");
        addFieldToList(true, "PI_NAME", "instanceName", true, FieldType.FIELDTYPE_STRING,
                "instance.processinstancename.string");
        addFieldToList(true, "PROCESS_APP_ACRONYM", "instanceProcessApp", true, FieldType.FIELDTYPE_STRING,
                "process.processappacronym.string");
        addFieldToList(true, "SNAPSHOT_ID", "instanceSnapshotId", true, FieldType.FIELDTYPE_KEY,
                "instance.snapshotid.key");
        addFieldToList(true, "SNAPSHOT_NAME", "instanceSnapshot", true, FieldType.FIELDTYPE_STRING,
                "instance.snapshotname.string");

        addFieldToList(true, "PI_STATUS", "instanceStatus", true, FieldType.FIELDTYPE_INSTANCESTATUS,
                "instance.status.key");

        addFieldToList(true, "PT_PTID", "bpdId", true, FieldType.FIELDTYPE_KEY, "process.processtemplateid.key");
        addFieldToList(true, "PT_NAME", "bpdName", true, FieldType.FIELDTYPE_STRING,
                "process.processtemplatename.string");

        addFieldToList(true, "ACTIVATED", "taskReceivedDate", true, FieldType.FIELDTYPE_DATE,
                "task.activationtime.date");
        // ASSIGNED_TO_ROLE, KIND, ORIGINATOR, USER_ID and GROUP_ID have a null bean property and
        // are not searchable; of these, only KIND is visible.
        addFieldToList(false, "ASSIGNED_TO_ROLE", null, false, FieldType.FIELDTYPE_STRING, "task.assignedtorole.key");
        addFieldToList(true, "ASSIGNED_TO_ROLE_DISPLAY_NAME", "assignedToRoleDisplayName", true,
                FieldType.FIELDTYPE_STRING, "task.assignedtoroledisplayname.string");
        addFieldToList(true, "AT_RISK_TIME", "taskAtRiskTime", true, FieldType.FIELDTYPE_DATE,
                "task.atrisktime.date");
        addFieldToList(true, "COMPLETED", "taskClosedDate", true, FieldType.FIELDTYPE_DATE,
                "task.completiontime.date");
        addFieldToList(true, "DUE", "taskDueDate", true, FieldType.FIELDTYPE_DATE, "task.duetime.date");
        addFieldToList(true, "TAD_DISPLAY_NAME", "taskSubject", true, FieldType.FIELDTYPE_STRING,
                "task.displayname.string");
        addFieldToList(true, "TAD_DESCRIPTION", "taskNarrative", true, FieldType.FIELDTYPE_STRING,
                "task.description.string");
        addFieldToList(true, "KIND", null, false, FieldType.FIELDTYPE_STRING, "task.kind.key");
        addFieldToList(true, "NAME", "taskActivityName", true, FieldType.FIELDTYPE_STRING, "task.name.string");
        addFieldToList(false, "ORIGINATOR", null, false, FieldType.FIELDTYPE_STRING, "task.originator.key");
        addFieldToList(true, "OWNER", "assignedToUser", true, FieldType.FIELDTYPE_KEY, "task.owner.key");
        addFieldToList(true, "PRIORITY", "taskPriority", true, FieldType.FIELDTYPE_PRIORITY, "task.priority.long");
        addFieldToList(false, "USER_ID", null, false, FieldType.FIELDTYPE_INTEGER, "task.userid.key");
        addFieldToList(false, "GROUP_ID", null, false, FieldType.FIELDTYPE_INTEGER, "task.groupid.key");
        addFieldToList(true, "STATE", "taskState", true, FieldType.FIELDTYPE_TASKSTATE, "task.state.key");
        addFieldToList(true, "STATUS", "taskStatus", true, FieldType.FIELDTYPE_TASKSTATUS, "task.status.key");
        addFieldToList(true, "TKIID", "taskId", true, FieldType.FIELDTYPE_KEY, "task.tkiid.key");

        // Scripted isAtRisk field, computed from the at-risk time
        TaskField taskField = addScriptedFieldToList(true, "IS_AT_RISK", "taskIsAtRisk", true,
                FieldType.FIELDTYPE_BOOLEAN,
                "task.isatrisk.boolean", "task.atrisktime.date", "isatrisk_field", null, "task.atrisktime.date");
        // IS_AT_RISK uses task.atrisktime.date both as its source field and as its one required
        // field, runs the isatrisk_field script with no scripted bean property, and maps both
        // EQUALS and NOT_EQUALS to the same isatrisk_filter script; no filter script is added for
        // any other operator.
        taskField.addFilterScript(Operator.EQUALS, "isatrisk_filter");
        taskField.addFilterScript(Operator.NOT_EQUALS, "isatrisk_filter");

        // add the key fields which are not visible (there is no equivalent bean field)
        taskField = addFieldToList(false, "TASK.TKIID", null, false, FieldType.FIELDTYPE_KEY, "task.tkiid.key");
        // These key entries reuse the originalName of TKIID and PI_PIID but are hidden,
        // unsearchable and have no bean property, so each of these two keys appears twice in the
        // list.
        taskField.setKeyField(true);
        taskField = addFieldToList(false, "PROCESS_INSTANCE.PIID", null, false, FieldType.FIELDTYPE_KEY,
                "instance.piid.key");
        // taskField was reassigned just before this call, so setKeyField acts on the
        // PROCESS_INSTANCE.PIID entry, not on TASK.TKIID.
        taskField.setKeyField(true);
    }
}
