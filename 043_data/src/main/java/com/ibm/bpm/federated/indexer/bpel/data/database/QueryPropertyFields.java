/*
 * Names the QUERY_PROPERTY view, its QP alias and nine of its columns as string constants that
 * implementing classes can use unqualified.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface QueryPropertyFields
{
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2014.";

   public static final String	QR_VIEW_NAME		= "QUERY_PROPERTY";
   public static final String	QR_VIEW_ALIAS		= "QP";

   public static final String	QR_VIEW_PIID = "PIID";
   public static final String	QR_VIEW_VARIABLE_NAME = "VARIABLE_NAME";
   /**
    * The NAME_NAME suffix keeps this NAME column constant apart from QR_VIEW_NAME, which already
    * holds the view name.
    */
   public static final String	QR_VIEW_NAME_NAME = "NAME";
   public static final String	QR_VIEW_NAMESPACE = "NAMESPACE";
   public static final String	QR_VIEW_GENERIC_VALUE = "GENERIC_VALUE";
   public static final String	QR_VIEW_STRING_VALUE = "STRING_VALUE";
   public static final String	QR_VIEW_NUMBER_VALUE = "NUMBER_VALUE";
   public static final String	QR_VIEW_DECIMAL_VALUE = "DECIMAL_VALUE";
   public static final String	QR_VIEW_TIMESTAMP_VALUE = "TIMESTAMP_VALUE";
  
   
}
