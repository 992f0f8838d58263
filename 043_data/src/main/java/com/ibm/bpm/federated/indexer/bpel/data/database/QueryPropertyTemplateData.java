/*
 * Turns a row of the QUERY_PROP_TEMPL view, aliased QPT, into a query property template by
 * answering the hooks of BPMDataDBInfo: view name, alias, WHERE pattern, column list, value
 * conversion and keys. ResultSetHandler copies each listed non-null column into the instance, and
 * the getters read indexableDataMap back as Strings.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class QueryPropertyTemplateData extends BPMDataDBInfo implements QueryPropertyTemplateFields
{
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2015.";

   /**
    * {1} is a placeholder, so the text after PTID comes from whoever formats this pattern.
    */
   private static final String GET_QUERY_PROP_TEMPL_WHERE_PATTERN = " WHERE QPT.PTID {1} ";

   /**
    * QUERY_TYPE is absent here, so it is never read from the result set.
    */
   private static final String[] indexableColumns =
   { QPT_VIEW_NAME_NAME, QPT_VIEW_PROPERTY_NAME, QPT_VIEW_PTID, QPT_VIEW_JAVA_TYPE, QPT_VIEW_URI };
 
   public String getJavaType()
   {
      return (String)indexableDataMap.get(QPT_VIEW_JAVA_TYPE);
   }
   
   public String getName()
   {
      return (String)indexableDataMap.get(QPT_VIEW_NAME_NAME);
   }
   
   public String getPTID()
   {
      return (String)indexableDataMap.get(QPT_VIEW_PTID);
   }

   @Override
   protected String getViewName()
   {
      return QPT_VIEW_NAME;
   }

   @Override
   protected String getViewAlias()
   {
      return QPT_VIEW_ALIAS;
   }

   @Override
   protected String getWhereClasue()
   {
      return GET_QUERY_PROP_TEMPL_WHERE_PATTERN;
   }

   @Override
   public String[] getIndexableColumnNames()
   {
      return indexableColumns;
   }

   @Override
   protected Object convertValue(String key, Object object)
   {
      // PTID arrives as a byte[] id and becomes a String so getPTID can cast it; any other type
      // here throws ClassCastException.
      if (key.equals(QPT_VIEW_PTID))
      {
         return IdConverter.toString((byte[])object);
      }
      else
      {
         return object;
      }
   }

   @Override
   protected String getKey()
   {
      return QPT_VIEW_PTID;
   }
   
   @Override
   protected String getSecondKey()
   {
      // Unlike getKey, which names the PTID column, this returns the PROPERTY_NAME value itself,
      // so handleMultipleAsMapInMap groups templates by PTID and then by property name.
      return (String)indexableDataMap.get(QPT_VIEW_PROPERTY_NAME);
   }

}
