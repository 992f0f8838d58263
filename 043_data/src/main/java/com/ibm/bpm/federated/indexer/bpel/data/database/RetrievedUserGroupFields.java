/*
 * Names the RU and RG aliases, the RETRIEVED_USER_T and RETRIEVED_GROUP_T tables, their OWNER_ID
 * and GROUP_NAME columns, and the QIID and USER_GROUP_ID columns that RetrievedUserGroupData
 * reads, all as string constants.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public interface RetrievedUserGroupFields
{
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2014.";

   public static final String	RU_VIEW_ALIAS		= "RU";
   public static final String	RG_VIEW_ALIAS		= "RG"; 
   
   public static final String   BU_VIEW_RU_NAME       = "RETRIEVED_USER_T";
   public static final String   BU_VIEW_RG_NAME       = "RETRIEVED_GROUP_T";

   public static final String   BC_VIEW_RU_OWNER_ID  = "OWNER_ID";
   public static final String   BC_VIEW_RG_GROUP_NAME    = "GROUP_NAME";
   
   public static final String CMN_VIEW_QIID = "QIID";
   public static final String CMN_VIEW_USER_GROUP_ID = "USER_GROUP_ID";
   
}
