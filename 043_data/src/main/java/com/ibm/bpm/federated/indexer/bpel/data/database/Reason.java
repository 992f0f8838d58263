/*
 * Assigns each role reason a fixed int code from 0 to 10 and resolves codes back to constants
 * through a map filled once when the enum class is initialized. getByValue returns null for a code
 * with no constant, and for null.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import java.util.HashMap;
import java.util.Map;

public enum Reason
{
   REASON_NONE					(0),
   REASON_POTENTIAL_OWNER		(1),
   REASON_EDITOR				(2),
   REASON_READER				(3),
   REASON_OWNER					(4),
   REASON_POTENTIAL_STARTER		(5),
   REASON_STARTER				(6),
   REASON_ADMINISTRATOR			(7),
   REASON_ORIGINATOR			(8),
   REASON_ESCALATION_RECEIVER	(9),
   REASON_POTENTIAL_INSTANCE_CREATOR	(10);

   private int value;
	
   public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

   private Reason(int value)
   {
	   this.value = value;
   }

   public int getValue()
   {
	   return value;
   }
	
   /**
    * Declared after the constants so the static block below runs once values() is complete; a
    * duplicate code would let the later constant overwrite the earlier one.
    */
   private static final Map<Integer,Reason> ReasonMap = new HashMap<Integer, Reason>();
   static 
   {
      for(Reason reason: Reason.values())
      {
         ReasonMap.put(reason.getValue(), reason);
      }
   }
   
   public static Reason getByValue(Integer value)
   {
      return ReasonMap.get(value);
   }
}
