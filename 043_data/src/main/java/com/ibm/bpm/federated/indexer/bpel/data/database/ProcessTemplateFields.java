/*
 * Constants naming the PROCESS_TEMPLATE view, its SQL alias PT and its column names, shared with
 * ProcessTemplateData by implementation; interface fields are implicitly public static final.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface ProcessTemplateFields {
  String COPYRIGHT = "Copyright Example Vendor 2014.";
  
  /**
   * Prefixes PTID in ProcessTemplateData's WHERE pattern, giving PT.PTID.
   */
  String PT_VIEW_ALIAS = "PT";
  String PT_VIEW_NAME = "PROCESS_TEMPLATE";

  // Schema: PROCESS_TEMPLATE Columns

  String PT_VIEW_PTID = "PTID";
  /**
   * The plain column name NAME, the same string as the instance view's name constant; only the
   * prefix tells them apart.
   */
  String PT_VIEW_PT_NAME = "NAME";
  String PT_VIEW_DISPLAY_NAME = "DISPLAY_NAME";
  String PT_VIEW_VALID_FROM = "VALID_FROM";
  String PT_VIEW_TARGET_NAMESPACE = "TARGET_NAMESPACE";
  String PT_VIEW_APPLICATION_NAME = "APPLICATION_NAME";
  String PT_VIEW_VERSION = "VERSION";
  String PT_VIEW_CREATED = "CREATED";
  /**
   * Read as a Number and mapped to PTState by ProcessTemplateData.convertValue.
   */
  String PT_VIEW_STATE = "STATE";
  String PT_VIEW_EXECUTION_MODE = "EXECUTION_MODE";
  String PT_VIEW_DESCRIPTION = "DESCRIPTION";
  String PT_VIEW_SNAPSHOT_ID = "SNAPSHOT_ID";
  String PT_VIEW_SNAPSHOT_NAME = "SNAPSHOT_NAME";
  String PT_VIEW_TOP_LEVEL_TOOLKIT_ACRONYM = "TOP_LEVEL_TOOLKIT_ACRONYM";
  String PT_VIEW_TOP_LEVEL_TOOLKIT_NAME = "TOP_LEVEL_TOOLKIT_NAME";
  String PT_VIEW_IS_TRACK_NAME = "TRACK_NAME";
  String PT_VIEW_PROCESS_APP_NAME = "PROCESS_APP_NAME";
  String PT_VIEW_PROCESS_APP_ACRONYM = "PROCESS_APP_ACRONYM";
  String PT_VIEW_TOOLKIT_SNAPSHOT_ID = "TOOLKIT_SNAPSHOT_ID";
  String PT_VIEW_TOOLKIT_SNAPSHOT_NAME = "TOOLKIT_SNAPSHOT_NAME";
  String PT_VIEW_TOOLKIT_NAME = "TOOLKIT_NAME";
  String PT_VIEW_TOOLKIT_ACRONYM = "TOOLKIT_ACRONYM";
  String PT_VIEW_IS_TIP = "IS_TIP";
  String PT_VIEW_CAN_RUN_SYNC = "CAN_RUN_SYNC";
  String PT_VIEW_CAN_RUN_INTERRUP = "CAN_RUN_INTERRUP";
  String PT_VIEW_COMP_SPHERE = "COMP_SPHERE";
  String PT_VIEW_CONTINUE_ON_ERROR = "CONTINUE_ON_ERROR";

}
