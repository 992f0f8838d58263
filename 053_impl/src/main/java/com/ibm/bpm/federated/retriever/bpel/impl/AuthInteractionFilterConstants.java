/*
 * Holds the index field names and task state values from which the interaction filter builder in
 * this package assembles its JSON term clauses. That builder implements this interface so it can
 * use the names without qualifying them. Field names ending in .key carry user, group or state
 * values, and those ending in .boolean carry flags.
 */
package com.ibm.bpm.federated.retriever.bpel.impl;

/**
 * Constants
 *
 */
public interface AuthInteractionFilterConstants {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2016."; //$NON-NLS-1$

    public static final String TASK_STATE_FIELD_NAME = "task.state.key"; //$NON-NLS-1$
    public static final String TASK_STATE_CLAIMED = "claimed"; //$NON-NLS-1$
    /**
     * Named FINISHED but holds "completed"; the completed-tasks filter matches task.state.key
     * against it together with the task owner.
     */
    public static final String TASK_STATE_FINISHED = "completed"; //$NON-NLS-1$    
    public static final String TASK_STATE_READY = "ready"; //$NON-NLS-1$

    public static final String TASK_ORIGINATOR_FIELD_NAME = "task.originator.key"; //$NON-NLS-1$
    public static final String TASK_OWNER_FILED_NAME = "task.owner.key"; //$NON-NLS-1$
    /**
     * Holds the same string as TASK_POTENTIALOWNERS_FIELD_NAME, so clauses built from either
     * constant match one field; the available filter uses this one and the browse-all filter the
     * other, so both must change together.
     */
    public static final String TASK_POTENTIAL_OWNERS_FILED_NAME = "task.potentialowners.key"; //$NON-NLS-1$
    public static final String TASK_WAIT_FOR_SUB_TASK_FIELD_NAME = "task.iswaitforsubtask.boolean"; //$NON-NLS-1$
    public static final String TASK_ADMINISTRATORS_FIELD_NAME = "task.administrators.key"; //$NON-NLS-1$
    public static final String TASK_READERS_FIELD_NAME = "task.readers.key"; //$NON-NLS-1$
    public static final String TASK_EDITORS_FIELD_NAME = "task.editors.key"; //$NON-NLS-1$
    public static final String TASK_POTENTIALOWNERS_FIELD_NAME = "task.potentialowners.key"; //$NON-NLS-1$
    public static final String TASK_ADMINISTRATORGROUPS_FIELD_NAME = "task.administratorgroups.key"; //$NON-NLS-1$
    public static final String TASK_READERGROUPS_FIELD_NAME = "task.readergroups.key"; //$NON-NLS-1$
    public static final String TASK_EDITORGROUPS_FIELD_NAME = "task.editorgroups.key"; //$NON-NLS-1$
    public static final String TASK_POTENTIALOWNERGROUPS_FIELD_NAME = "task.potentialownergroups.key"; //$NON-NLS-1$
    public static final String TASK_POTENTIAL_OWNER_EVERYBODY_FIELD_NAME = "task.potentialowneriseverybody.boolean"; //$NON-NLS-1$
    public static final String TASK_READER_EVERYBODY_FIELD_NAME = "task.readeriseverybody.boolean"; //$NON-NLS-1$
    public static final String TASK_EDITOR_EVERYBODY_FIELD_NAME = "task.editoriseverybody.boolean"; //$NON-NLS-1$
    public static final String TASK_ADMINISTRATOR_EVERYBODY_FIELD_NAME = "task.administratoriseverybody.boolean"; //$NON-NLS-1$
    public static final String TASK_SUPPORT_CLAIM_SUSP = "task.supportclaimsusp.boolean"; //$NON-NLS-1$
    public static final String TASK_IS_SUSPENDED = "task.suspended.boolean"; //$NON-NLS-1$
}
