package com.ibm.bpm.wle.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Represents the process attributes that are currently supported by the REST API
 */
public class ProcessAttribute extends Attribute {
  public static final String DISPLAY_NAME = "PI_DISPLAY_NAME";
  // WPS Process attribute names that are currently supported for querying process instances
  public static final String NAME = "PI_NAME";
  public static final String PIID = "PI_PIID";
  public static final String PROCESS_APP_ACRONYM = "PROCESS_APP_ACRONYM";
  public static final String PTID = "PT_PTID";
  public static final String SNAPSHOT_ID = "SNAPSHOT_ID";
  public static final String STATE = "PI_STATE";
  // Additional WPS Process attribute names used internally for querying process instances
  public static final String PT_NAME = "PT_NAME";
  public static final String PT_DISPLAY_NAME = "PT_DISPLAY_NAME";
  public static final String BPD_REFERENCE = "PT_BPD_REFERENCE"; // WLE-specific
  public static final String DOCUMENT_AUTHOR = "PI_DOCUMENT_AUTHOR"; // WLE-specific
  public static final String DOCUMENT_DATE = "PI_DOCUMENT_DATE"; // WLE-specific
  public static final String DOCUMENT_FILENAME = "PI_DOCUMENT_FILENAME"; // WLE-specific
  public static final String DOCUMENT_NAME = "PI_DOCUMENT_NAME"; // WLE-specific
  public static final String DOCUMENT_VERSION = "PI_DOCUMENT_VERSION"; // WLE-specific
  public static final String DUE = "PI_DUE"; // WLE-specific
  public static final String SHAREPOINT_SITE_URL = "PI_SHAREPOINT_SITE_URL"; // WLE-specific
  public static final String SNAPSHOT_NAME = "SNAPSHOT_NAME"; // WLE-specific
  public static final String STATUS = "PI_STATUS"; // WLE-specific
  public static final String STATUS_RAW = "PI_STATUS_RAW"; // WLE-specific

  /**
   * Two-character prefixes separating instance-level (PI_) from template-level (PT_) names;
   * SNAPSHOT_ID and SNAPSHOT_NAME carry neither.
   */
  public static final String PREFIX_PI = "PI_";
  public static final String PREFIX_PT = "PT_";

  // Prefix to prepend to the REST query attribute names
  public static final String PREFIX_PROCESS_INSTANCE = "PROCESS_INSTANCE.";

  /**
   * Sets the WLE profile attribute settings
   */
  public ProcessAttribute(String wleAttrName, ColumnType wleColumnType, String wpsAttrName,
                             ColumnType wpsRestColumnType, ColumnType wpsConditionColumnType, String wpsAttrPrefix, Support support) {
    super(wleAttrName, wleColumnType, wpsAttrName, wpsRestColumnType, wpsConditionColumnType, wpsAttrPrefix,
          support);
  }


  /**
   * Set of attribute names that are currently supported by WebSphere Process Server REST queries
   */
  static public List<String> QUERY_ATTRIBUTES = Collections.unmodifiableList(Arrays.asList(new String[] { NAME,
      PIID, PROCESS_APP_ACRONYM, PTID, SNAPSHOT_ID, STATE, PT_NAME, BPD_REFERENCE, DOCUMENT_AUTHOR, DOCUMENT_DATE,
      DOCUMENT_FILENAME, DOCUMENT_NAME, DOCUMENT_VERSION, DUE, SHAREPOINT_SITE_URL, SNAPSHOT_NAME, STATUS,
      STATUS_RAW }));

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";
}
