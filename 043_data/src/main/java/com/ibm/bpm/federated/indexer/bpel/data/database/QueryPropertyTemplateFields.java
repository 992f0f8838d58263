/*
 * Names the QUERY_PROP_TEMPL view, its QPT alias and six of its columns as string constants;
 * QueryPropertyTemplateData uses them unqualified.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface QueryPropertyTemplateFields
{
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2015.";

   public static final String	QPT_VIEW_NAME		= "QUERY_PROP_TEMPL";
   public static final String	QPT_VIEW_ALIAS		= "QPT";

   public static final String	QPT_VIEW_PTID = "PTID";
   public static final String	QPT_VIEW_PROPERTY_NAME = "PROPERTY_NAME";
   public static final String	QPT_VIEW_NAME_NAME = "NAME";
   public static final String	QPT_VIEW_URI = "URI";
   public static final String	QPT_VIEW_QUERY_TYPE = "QUERY_TYPE";
   public static final String	QPT_VIEW_JAVA_TYPE = "JAVA_TYPE";
  
   
}
