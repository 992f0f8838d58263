/*
 * String constants naming the work item view, its alias and its columns, which WorkItemData
 * inherits by implementing this interface. Several columns, such as OBJECT_TYPE and CREATION_TIME,
 * are declared here but are not among WorkItemData's indexable columns.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface WorkItemFields {
   
   public static final String COPYRIGHT = "Copyright IBM Corporation 2014." ;

   /**
    * Must stay "WI" to match the WI prefix written into WorkItemData's where pattern.
    */
   public static final String WORK_ITEM_VIEW_ALIAS = "WI" ;
   public static final String WORK_ITEM_VIEW_NAME = "WORK_ITEM_T" ;

   public static final String WORK_ITEM_VIEW_WIID = "WIID";
   public static final String WORK_ITEM_VIEW_OWNER_ID = "OWNER_ID";
   public static final String WORK_ITEM_VIEW_GROUP_NAME = "GROUP_NAME";
   public static final String WORK_ITEM_VIEW_EVERYBODY = "EVERYBODY";

   public static final String WORK_ITEM_VIEW_OBJECT_TYPE = "OBJECT_TYPE";

   public static final String WORK_ITEM_VIEW_OBJECT_ID = "OBJECT_ID";

   public static final String WORK_ITEM_VIEW_ASSOC_OBJECT_TYPE="ASSOC_OBJECT_TYPE";

   public static final String WORK_ITEM_VIEW_ASSOC_OID="ASSOC_OID";

   public static final String WORK_ITEM_VIEW_REASON = "REASON";

   public static final String WORK_ITEM_CREATION_TIME = "CREATION_TIME";

   public static final String WORK_ITEM_VIEW_QIID = "QIID";

   public static final String WORK_ITEM_VIEW_AUTH_INFO = "AUTH_INFO";

}
