/*
 * Lists the value object type names that ResultSetHandlerFactory accepts, each value string equal
 * to its constant's name. getByValue maps a string back through a map built once at class
 * initialization and returns null for an unknown name or null.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import java.util.HashMap;
import java.util.Map;

public enum SupportedBpelVOType
{
   TaskData				("TaskData"),
   TaskTemplateData 	("TaskTemplateData"),
   TaskDescriptionData 	("TaskDescriptionData"),
   ProcessInstanceData	("ProcessInstanceData"),
   WorkItemData			("WorkItemData"),
   WorkBasketData		("WorkBasketData"),
   QueryPropertyData	("QueryPropertyData"),
   BusinessCategoryData	("BusinessCategoryData"),
   ProcessTemplateData  ("ProcessTemplateData"),
   StaffQueryInstanceData("StaffQueryInstanceData"),
   WorkBasketQueryData      ("WorkBasketQueryData"),
   RetrievedUserGroupData   ("RetrievedUserGroupData"),
   /**
    * A constant added here also needs a case in ResultSetHandlerFactory, whose default otherwise
    * throws IllegalArgumentException.
    */
   QueryPropertyTemplateData   ("QueryPropertyTemplateData"),
   ;

   private String value;
   
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2014.";

   private SupportedBpelVOType(String value){
	   this.value = value;
   }

   public String getValue(){
	   return value;
   }
	
   private static final Map<String,SupportedBpelVOType> voMap = new HashMap<String, SupportedBpelVOType>();
   static 
   {
	   for(SupportedBpelVOType vo: SupportedBpelVOType.values()){
		   voMap.put(vo.getValue(), vo);
	   }
   }
   
   public static SupportedBpelVOType getByValue(String value){
      return voMap.get(value);
   }
}
