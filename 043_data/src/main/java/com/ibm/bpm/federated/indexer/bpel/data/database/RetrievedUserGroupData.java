/*
 * Reads rows that pair a QIID with a user or group identifier. Instead of a view name and alias,
 * it supplies its own SELECT and WHERE patterns: QIID and a column chosen through {0}, renamed
 * USER_GROUP_ID, from the table {1}.{2} aliased U, filtered on QIID by {3}. Only those two columns
 * are listed for reading, and QIID is converted from a byte[] id to a String.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class RetrievedUserGroupData extends BPMDataDBInfo implements RetrievedUserGroupFields
{
   public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

   /**
    * Placeholder numbering runs from {0} to {2} here and continues with {3} in WHERE_CLAUSE.
    */
   private static final String SELECT_CLAUSE = "SELECT U." + CMN_VIEW_QIID + ", "
      + "U.{0} AS " + CMN_VIEW_USER_GROUP_ID + " FROM {1}.{2} U ";
   private static final String WHERE_CLAUSE = " WHERE U." + CMN_VIEW_QIID + " {3}";
   

   private static final String[] indexableColumns =
   { CMN_VIEW_QIID, CMN_VIEW_USER_GROUP_ID, };
   
   @Override
   protected String getSelectSQLClause()
   {
      return SELECT_CLAUSE;
   }
   /**
    * Null, as is the alias below, because SELECT_CLAUSE names its own table and alias.
    */
   @Override
   protected String getViewName()
   {
      return null;
   }

   @Override
   protected String getViewAlias()
   {
      return null;
   }

   @Override
   protected String getWhereClasue()
   {
      return WHERE_CLAUSE;
   }

   @Override
   public String[] getIndexableColumnNames()
   {
      return indexableColumns;
   }

   public String getQIID()
   {
      return (String)indexableDataMap.get(CMN_VIEW_QIID);
   }

   public String getOwnerID()
   {
      return (String)indexableDataMap.get(BC_VIEW_RU_OWNER_ID);
   }
   
   public String getGroupName()
   {
      return (String)indexableDataMap.get(BC_VIEW_RG_GROUP_NAME);
   }


   public String getUserGroupID()
   {
      return (String)indexableDataMap.get(CMN_VIEW_USER_GROUP_ID);
   }


   @Override
   protected Object convertValue(String key, Object object)
   {
      if (CMN_VIEW_QIID.equals(key))
      {
         return IdConverter.toString((byte[])object);
      }
      else
      {
         return object;
      }
   }


}
