/*
 * Holds string constants naming three partitioning tables, a short alias for each table, and the
 * column names listed after each table name; the class has no methods and no state.
 */
package com.ibm.bpm.federated.indexer.changelog.persistence.spi;

public class ChangeLogConstants
{

    /**
     * The constants from here down to COL_STATE follow the controller table name and its alias.
     */
    public static final String PFS_PARTITIONING_CONTROLLER_TABLE_NAME = "PFS_PARTITIONING_CONTROLLER";

    public static final String PFS_PARTITIONING_CONTROLLER_ALIAS = "PARTCTRL";

    public static final String COL_CONTROLLER_GROUP_ID = "CONTROLLER_GROUP_ID";

    public static final String COL_UNIQUE_IDE = "UNIQUE_ID";

    public static final String COL_EXPIRY = "EXPIRY";

    public static final String COL_TARGET = "TARGET";

    public static final String COL_STATE = "STATE";

    /**
     * Agent table block; COL_WEIGHT through COL_ACK_SEQ follow this name and its alias.
     */
    public static final String PFS_PARTITIONING_AGENT_TABLE_NAME = "PFS_PARTITIONING_AGENT";

    public static final String PFS_PARTITIONING_AGENT_ALIAS = "PARTAGT";

    public static final String COL_WEIGHT = "WEIGHT";

    public static final String COL_REQUEST = "REQUEST";

    public static final String COL_REQUEST_SEQ = "REQUEST_SEQ";

    public static final String COL_RANGE_FIRST = "RANGE_FIRST";

    public static final String COL_RANGE_LAST = "RANGE_LAST";

    public static final String COL_ACK_SEQ = "ACK_SEQ";

    /**
     * Audit table block; COL_ID, COL_ENTRY_TIME and COL_MESSAGE follow this name and its alias.
     */
    public static final String PFS_PARTITIONING_AUDIT_TABLE_NAME = "PFS_PARTITIONING_AUDIT";

    public static final String PFS_PARTITIONING_AUDIT_ALIAS = "PARTADT";

    public static final String COL_ID = "ID";

    public static final String COL_ENTRY_TIME = "ENTRY_TIME";

    public static final String COL_MESSAGE = "MESSAGE";

}
