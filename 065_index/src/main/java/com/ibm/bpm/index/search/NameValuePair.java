package com.ibm.bpm.index.search;

/**
 * Class based on Field used by Properties, but that information is no longer applicable to properties.
 * Hence we introduce this class.
 * 
 */
public class NameValuePair {

   // ===========================
   // Member Variables
   // ===========================

   /**
    * Field name (identifier). 
    */
   public String name;

   /**
    * Value associated with the field. 
    */
   public String[] value;

   /**
    * Default constructor.
    */
   public NameValuePair() {
      // Both fields start null and are public, so the caller must fill them in before use.
      name = null;
      value = null;
   }

   /**
    * Constructor that creates the field given the field information.
    * @param name The name of the property
    * @param value The value of the property.
    */
   public NameValuePair(String name, String value) {
      this.name = name;
      // A single value is wrapped in a one-element array, so value is always an array even for one
      // entry.
      this.value = new String[] { value };
   }

   /**
    * Constructor that creates the field given the name-value pair
    * @param name The name of the property
    * @param value The value of the property.
    */
   public NameValuePair(String name, String[] value) {
      this.name = name;
      // The array is stored as given, so any later change the caller makes to it is visible here.
      this.value = value;
   }



}
