/*
 * Holds one row of the work item view as column values in the inherited indexableDataMap, keyed by
 * the WorkItemFields column names. The map is filled either by the six-argument constructor or
 * through the protected column setter, with convertValue turning each raw database value into the
 * type the getters cast to. The view name, alias, where pattern and key column supply the pieces
 * for building the query. The isSet flag is kept apart from the map.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class WorkItemData extends BPMDataDBInfo implements WorkItemFields {
   
   public static final String COPYRIGHT = "Copyright IBM Corporation 2014." ;

   private static final String GET_WORK_ITEM_WHERE_PATTERN = " WHERE WI.OBJECT_ID {1} ";
   /**
    * Starts false, and only set() changes it, always to true.
    */
   private boolean isSet = false;

   /**
    * Columns read for indexing: OBJECT_TYPE, ASSOC_OBJECT_TYPE, ASSOC_OID and CREATION_TIME are
    * left out, and the getter returns this shared static array itself.
    */
   private static final String[] indexableColumns = new String[] {
                                                                  WORK_ITEM_VIEW_OBJECT_ID,
                                                                  WORK_ITEM_VIEW_OWNER_ID,
                                                                  WORK_ITEM_VIEW_GROUP_NAME,
                                                                  WORK_ITEM_VIEW_EVERYBODY,
                                                                  WORK_ITEM_VIEW_REASON,
                                                                  WORK_ITEM_VIEW_AUTH_INFO,
                                                                  WORK_ITEM_VIEW_QIID,
                                                                  WORK_ITEM_VIEW_WIID
   };

   public WorkItemData( ){
      super();
   }

   /**
    * Stores no owner id or group name, so those getters see only what the map already holds for
    * them.
    */
   public WorkItemData(Reason reason, String objectID, int authInfo, String wiid, String qiid, boolean everybody){
      super();
      indexableDataMap.put(WORK_ITEM_VIEW_REASON, reason );
      indexableDataMap.put(WORK_ITEM_VIEW_OBJECT_ID, objectID );
      indexableDataMap.put(WORK_ITEM_VIEW_QIID, qiid );
      indexableDataMap.put(WORK_ITEM_VIEW_WIID, wiid );
      indexableDataMap.put(WORK_ITEM_VIEW_EVERYBODY, everybody);
      indexableDataMap.put(WORK_ITEM_VIEW_AUTH_INFO, authInfo);
   }

   public void set(){
      isSet = true;
   }

   public boolean isSet() {
      return isSet;
   }

   public Reason getReason() {
      return (Reason) indexableDataMap.get(WORK_ITEM_VIEW_REASON);
   }

   public String getOwnerId() {
      return (String)indexableDataMap.get(WORK_ITEM_VIEW_OWNER_ID);
   }

   public String getGroupName() {
      return (String)indexableDataMap.get(WORK_ITEM_VIEW_GROUP_NAME);
   }

   public boolean isEveryBody() {
      // Unboxing throws NullPointerException when no EVERYBODY value is in the map.
      return (Boolean) indexableDataMap.get(WORK_ITEM_VIEW_EVERYBODY);
   }

   public String getObjectID() {
      return (String)indexableDataMap.get(WORK_ITEM_VIEW_OBJECT_ID);
   }

   public String getQIID(){
      return (String)indexableDataMap.get(WORK_ITEM_VIEW_QIID);
   }

   public int getAuthInfo(){
      // Throws NullPointerException when no AUTH_INFO value is present.
      return ((Integer)indexableDataMap.get(WORK_ITEM_VIEW_AUTH_INFO)).intValue();
   }

   public String getWIID() {
      return (String)indexableDataMap.get(WORK_ITEM_VIEW_WIID);
   }

   public String[] getIndexableColumnNames() {
      return indexableColumns;
   }

   protected void setIndexableColumnvalue(String columnName, Object value) {
      super.setIndexableColumnvalue(columnName, value);
   }

   /**
    * Numeric columns may arrive as any Number subtype, so each is read through intValue() before
    * being converted.
    */
   protected Object convertValue(String columnName, Object value) {

      if ( WORK_ITEM_VIEW_EVERYBODY.equals(columnName) ){
         // Any nonzero value counts as true, for example 0 gives false while 1 or -1 gives true.
         return ((Number)value).intValue() !=0;
      }else if ( WORK_ITEM_VIEW_REASON.equals(columnName) ){
         return Reason.getByValue(((Number)value).intValue());
      }else if ( WORK_ITEM_VIEW_AUTH_INFO.equals(columnName)){
         return ((Number)value).intValue();
      }
      else if ( WORK_ITEM_VIEW_OBJECT_ID.equals(columnName) 
              || WORK_ITEM_VIEW_QIID.equals(columnName)
              || WORK_ITEM_VIEW_WIID.equals(columnName)) {
          // Ids arrive as byte arrays and are stored as strings, matching the String casts in
          // getObjectID, getQIID and getWIID.
          return IdConverter.toString((byte[])value) ; 
      }
      else
         return value;
   }

   protected String getViewAlias() {
      return WORK_ITEM_VIEW_ALIAS ;
   }

   protected String getViewName() {
      return WORK_ITEM_VIEW_NAME ;
   }

   /**
    * The pattern filters on OBJECT_ID under the WI alias, leaving the {1} slot open for the
    * comparison.
    */
   protected String getWhereClasue() {
      return GET_WORK_ITEM_WHERE_PATTERN ;
   }

   /**
    * The key column is the same OBJECT_ID that the where pattern filters on.
    */
   protected String getKey() {
      return WORK_ITEM_VIEW_OBJECT_ID;
   }
}
