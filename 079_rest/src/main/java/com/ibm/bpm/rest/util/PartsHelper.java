package com.ibm.bpm.rest.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

/**
 * Illustrates usage approach for "parts" query parameter used in REST services. This
 * class encapsulates the necessary state and simplifies code. 
 *
 */
public class PartsHelper {
   
   /**
    * All parts values.
    */
   private static final String PARTNAME_ALL = "all";

   /**
    * Possible values in the parts list should separated by one of these characters.
    */
   private static final String PART_DELIMITERS = "[\\|,]";   

   /**
    * Captured list of part names.
    */
   private Collection<String> partNames;

   /**
    * Logger.
    */
   private static final Logger log = 
      Logger.getLogger(PartsHelper.class.getName());
   
   /**
    * Captures the specified part names.
    * 
    * @param partsParam  Specified part names.
    * @param emptyMeansAll  Indicates that an empty parts list is taken to mean all parts.
    */
   public PartsHelper(String partsParam, boolean emptyMeansAll) {
      log.entering(getClass().getName(), "ctor");
      this.partNames = new ArrayList<String>();
      // Null or empty input adds no names. Splitting on | or , keeps empty tokens between
      // delimiters, such as "a,,b", and does not trim spaces.
      if (partsParam != null && !partsParam.isEmpty()) {
         // Tokenize parts list.
         String[] tokens = partsParam.split(PART_DELIMITERS);
         
         // Add tokens of concern.
         for (int i=0; i<tokens .length; i++) {
            this.partNames.add(tokens[i]);
         }
      }      

      // When emptyMeansAll is set, "all" is added only if nothing else was captured, so every
      // lookup then succeeds.
      if (emptyMeansAll && this.partNames.isEmpty()) {
         this.partNames.add(PARTNAME_ALL);
      }
      
      log.finest("User requested parts: " + this.partNames.toString());      
      log.exiting(getClass().getName(), "ctor");
   }   
   
   /**
    * Determine whether captured list is empty. 
    * 
    * @return true if empty; false otherwise.
    */
   public boolean isPartsListEmpty() {
      return this.partNames.isEmpty();
   }
   
   /**
    * Is the specified part name contained in list of captured part names.
    * 
    * @param s  A part name.
    * @return true if specified is part of captured names; false otherwise.
    */
   public boolean isPartRequested(String s) {
      boolean isRequested = false;
      
      // A literal "all" token in the request matches every part name.
      if(this.partNames.contains(s) || this.partNames.contains(PARTNAME_ALL)) {
         isRequested = true;
      }
      return isRequested;
   }
}
