/*
 * Holds string constants naming process-instance columns, plus an unmodifiable list of the ones
 * offered as query attributes; it has no instance state or behavior.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProcessColumn {

    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Holdings 2015."
            + "\n\n";

    /**
     * The Java name and its string differ here: DISPLAY_NAME is "PI_DISPLAY_NAME", while
     * PT_DISPLAY_NAME below is plain "DISPLAY_NAME", so match on the string value rather than the
     * constant name.
     */
    public static final String DISPLAY_NAME = "PI_DISPLAY_NAME";
    /**
     * These two strings differ from the same-named constants in ProcessField ("NAME" and "PIID"),
     * so the constants of the two classes are not interchangeable.
     */
    public static final String NAME = "instanceName";
    public static final String PIID = "instanceId";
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
    public static final String STATUS = "INSTANCE_STATUS";
    public static final String STATUS_RAW = "STATUS_RAW";

    public static final String ENTITITY_TYPE_NAME = "PROCESS_INSTANCE";

    public static final String PREFIX_PROCESS_INSTANCE = "PROCESS_INSTANCE.";

    /**
     * Lists 22 of the constants, leaving out PT_DISPLAY_NAME, STARTING_DOCUMENT_ID,
     * ENTITITY_TYPE_NAME and PREFIX_PROCESS_INSTANCE; any add or remove through the list throws
     * UnsupportedOperationException.
     */
    public static List<String> QUERY_ATTRIBUTES = Collections.unmodifiableList( 
            Arrays.asList(new String[] {DISPLAY_NAME,NAME,PIID,PROCESS_APP_ACRONYM,PTID,SNAPSHOT_ID,STATE,PT_NAME,BPD_REFERENCE,
            DOCUMENT_AUTHOR,DOCUMENT_DATE,DOCUMENT_FILENAME,DOCUMENT_NAME,DOCUMENT_VERSION,DUE,CREATE,MODIFY,SHAREPOINT_SITE_URL,                   
            SNAPSHOT_NAME,STATUS,STATUS_RAW,CASE_FOLDER_ID}));
    
    
    
}
