/*
 * Defines a Field subclass for process-instance data, together with the column names, prefix and
 * entity type used to address it. The static members give query metadata: a single query prefix, a
 * list of queryable attribute names, and an identifier formed by joining the prefix and PIID. Both
 * constructors forward to Field with the last three arguments null, and the second also attaches a
 * map of values.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProcessField extends Field {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Holdings 2011, 2015."
            + "\n\n";

    public static final String DISPLAY_NAME = "PI_DISPLAY_NAME";
    public static final String NAME = "NAME";
    public static final String PIID = "PIID";
    public static final String PROCESS_APP_ACRONYM = "PROCESS_APP_ACRONYM";
    public static final String PTID = "PTID";
    public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
    public static final String STATE = "STATE";

    public static final String PT_NAME = "PT_NAME";
    public static final String PT_DISPLAY_NAME = "DISPLAY_NAME";

    public static final String BPD_REFERENCE = "BPD_REFERENCE";
    public static final String DOCUMENT_AUTHOR = "DOCUMENT_AUTHOR";
    public static final String DOCUMENT_DATE = "DOCUMENT_DATE";
    public static final String DOCUMENT_FILENAME = "DOCUMENT_FILENAME";
    public static final String DOCUMENT_NAME = "DOCUMENT_NAME";
    public static final String DOCUMENT_VERSION = "DOCUMENT_VERSION";
    public static final String CASE_FOLDER_ID = "CASE_FOLDER_ID";
    public static final String DUE = "DUE";
    public static final String CREATE = "CREATE";
    public static final String MODIFY = "MODIFY";
    public static final String SHAREPOINT_SITE_URL = "SHAREPOINT_SITE_URL";
    public static final String SNAPSHOT_NAME = "SNAPSHOT_NAME";
    public static final String STARTING_DOCUMENT_ID = "STARTING_DOCUMENT_ID";
    /**
     * The Java name STATUS maps to the string "INSTANCE_STATUS", so lookups by string must use
     * that value.
     */
    public static final String STATUS = "INSTANCE_STATUS";
    public static final String STATUS_RAW = "STATUS_RAW";

    public static final String ENTITITY_TYPE_NAME = "PROCESS_INSTANCE";

    public static final String PREFIX_PROCESS_INSTANCE = "PROCESS_INSTANCE.";

    /**
     * Holds only PREFIX_PROCESS_INSTANCE, and because the list is unmodifiable, attempts to change
     * it throw UnsupportedOperationException.
     */
    public static List<String> QUERY_PREFIXS = Collections
            .unmodifiableList(Arrays.asList(new String[] { PREFIX_PROCESS_INSTANCE }));

    public static List<String> QUERY_ATTRIBUTES = Collections.unmodifiableList(Arrays.asList(new String[] { DISPLAY_NAME, NAME, PIID,
            PROCESS_APP_ACRONYM, PTID, SNAPSHOT_ID, STATE, PT_NAME, BPD_REFERENCE, DOCUMENT_AUTHOR, DOCUMENT_DATE, DOCUMENT_FILENAME,
            DOCUMENT_NAME, DOCUMENT_VERSION, DUE, CREATE, MODIFY, SHAREPOINT_SITE_URL, SNAPSHOT_NAME, STATUS, STATUS_RAW,CASE_FOLDER_ID }));

    public static String getIdentifier() {
        // Joins the prefix and PIID, which gives "PROCESS_INSTANCE.PIID".
        return PREFIX_PROCESS_INSTANCE + PIID;
    }

    public static String getEntityTypeName() {
        return ENTITITY_TYPE_NAME;
    }

    public ProcessField(boolean run, String name, String displayName, boolean visible, FieldType type, String helpMessage) {
        super(run, name, displayName, visible, type, helpMessage, null, null, null);
    }

    public ProcessField(boolean run, String name, String displayName, boolean visible, FieldType type, String helpMessage,
            Map<Object, Object> values) {
        super(run, name, displayName, visible, type, helpMessage, null, null, null);
        // This is set after super returns, so it replaces whatever valueMap the Field constructor
        // left; the map is stored as passed, so later changes made by the caller stay visible
        // here.
        this.valueMap = values;
    }

}
