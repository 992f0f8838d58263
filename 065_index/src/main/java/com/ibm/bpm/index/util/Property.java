package com.ibm.bpm.index.util;

/**
 * An object whose value is a String, identified by a name.
 *
 */
public class Property {

  
  /**
   * Both fields are public and may be null; Properties stores them as given.
   */
  public String name;
  public String value;
  
  
  public Property() {
    this.name = null;
    this.value = null;
  }
  
  
  public Property(String name, String value) {
    this.name = name;
    this.value = value;
  }

}
