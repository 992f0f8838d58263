/*
 * Constants naming the PROCESS_INSTANCE view, its SQL alias PI and its column names; as interface
 * fields they are implicitly public static final, and ProcessInstanceData implements the interface
 * to use them unqualified. Only some of these columns appear in its indexable list.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface ProcessInstanceFields {
  String COPYRIGHT           = "Copyright Example Vendor 2014.";

  /**
   * Used as the table prefix in ProcessInstanceData's WHERE pattern, giving PI.PIID.
   */
  String PI_VIEW_ALIAS                       = "PI";
  String PI_VIEW_NAME                        = "PROCESS_INSTANCE";
  String PI_VIEW_PTID                        = "PTID";
  String PI_VIEW_PIID                        = "PIID";
  String PI_VIEW_COMPLETED                   = "COMPLETED";
  String PI_VIEW_CONTINUE_ON_ERROR           = "CONTINUE_ON_ERROR";
  String PI_VIEW_CREATEDE                    = "CREATED";
  String PI_VIEW_CUSTOM_TEXT1                = "CUSTOM_TEXT1";
  String PI_VIEW_CUSTOM_TEXT2                = "CUSTOM_TEXT2";
  String PI_VIEW_CUSTOM_TEXT3                = "CUSTOM_TEXT3";
  String PI_VIEW_CUSTOM_TEXT4                = "CUSTOM_TEXT4";
  String PI_VIEW_CUSTOM_TEXT5                = "CUSTOM_TEXT5";
  String PI_VIEW_CUSTOM_TEXT6                = "CUSTOM_TEXT6";
  String PI_VIEW_CUSTOM_TEXT7                = "CUSTOM_TEXT7";
  String PI_VIEW_CUSTOM_TEXT8                = "CUSTOM_TEXT8";
  String PI_VIEW_DESCRIPTION                 = "DESCRIPTION";
  String PI_VIEW_IS_MIGRATED                 = "IS_MIGRATED";
  /**
   * Holds the plain column name NAME; only the PI_VIEW_ prefix keeps it apart from the template
   * view's own NAME constant.
   */
  String PI_VIEW_PI_NAME                     = "NAME";
  String PI_VIEW_PARENT_NAME                 = "PARENT_NAME";
  String PI_VIEW_PARENT_PIID                 = "PARENT_PIID";
  String PI_VIEW_RESUMES                     = "RESUMES";
  String PI_VIEW_STARTER                     = "STARTER";
  String PI_VIEW_STARTED                     = "STARTED";
  /**
   * Read as a Number, which ProcessInstanceData.convertValue turns into an InstanceState name.
   */
  String PI_VIEW_STATE                       = "STATE";
  String PI_VIEW_TEMPLATE_DESCR              = "TEMPLATE_DESCR";
  String PI_VIEW_TEMPLATE_NAME               = "TEMPLATE_NAME";
  String PI_VIEW_TOP_LEVEL_PIID              = "TOP_LEVEL_PIIDE";
  String PI_VIEW_TOP_LEVEL_NAME              = "TOP_LEVEL_NAME";
}
