/*
 * Reads work item ids from WORK_ITEM_T, aliased WI, for one QIID and OBJECT_TYPE 5, building its
 * own DISTINCT select instead of relying on the view name alone. Both listed columns hold byte[]
 * ids, which convertValue turns into Strings, and getTKIID returns the OBJECT_ID one.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class StaffQueryInstanceData extends BPMDataDBInfo implements WorkItemFields
{
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2014.";

   /**
    * The ? is a JDBC parameter that the caller binds to the QIID.
    */
   private static final String GET_STAFF_QUERY_WEHRE_PATTERN = "WHERE WI.QIID = ? AND  WI.OBJECT_TYPE = 5";

   private static final String[] indexableColumns =
   { "OBJECT_ID", "QIID" };

   @Override
   protected String getViewName()
   {
      return "WORK_ITEM_T";
   }

   @Override
   protected String getViewAlias()
   {
      return "WI";
   }

   @Override
   protected String getWhereClasue()
   {
      return GET_STAFF_QUERY_WEHRE_PATTERN;
   }
   
   public String getTKIID()
   {
      return (String)indexableDataMap.get("OBJECT_ID");
   }

   @Override
   public String[] getIndexableColumnNames()
   {
      return indexableColumns;
   }

   @Override
   protected Object convertValue(String key, Object object)
   {
      // Both OBJECT_ID and QIID are byte[] ids
      return IdConverter.toString((byte[])object);
   }
   
   @Override
   protected String getSelectSQLClause()
   {
      // Yields "SELECT DISTINCT( WI.OBJECT_ID) FROM {0}.WORK_ITEM_T WI ", leaving the {0}
      // placeholder unfilled.
      StringBuffer bf = new StringBuffer("SELECT DISTINCT( ");
      bf.append(this.getViewAlias());
      bf.append('.');
      bf.append("OBJECT_ID");
      bf.append(") FROM {0}.");
      bf.append(this.getViewName());
      bf.append(' ');
      bf.append(this.getViewAlias());
      bf.append(' ');
      return bf.toString();
   }
}
