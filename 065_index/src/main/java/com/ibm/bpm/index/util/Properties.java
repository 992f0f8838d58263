package com.ibm.bpm.index.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Properties is a named list of Property objects.
 *
 * @see Property
 */
public class Properties {


  /**
   * Maps property names to values.
   */
  private Map<String, String> fPropertyMap = new HashMap<String, String>();

  /**
   * toString joins entries with this separator and "=", and performs no escaping, so names or
   * values that contain these strings cannot be told apart.
   */
  public final static String PROPERTY_SEPARATOR = "%~%";
  public final static String NAME_VALUE_DELIMITER = "=";

  /**
   * Creates a new instance of Properties
   */
  public Properties() {
  }


  /**
   * Creates a new instance of Properties and adds each
   * Property in the array.
   *
   * @param properties Property, each one should have a distinct
   *                   name, cannot be null.
   */
  public Properties(Property[] properties) {
    this();
    for (int i = 0; i < properties.length; i++) {
      addProperty(properties[i]);
    }
  }


  /**
   * Creates a new instance of Properties and adds all
   * Property objects in the given Propeties instance.  
   *
   * @param properties , can be null.
   */

  public Properties(Properties properties) {
    this();
    addProperties(properties);
  }


  /**
   * Adds a property to the set of properties.  If the
   * Property object is null, this method has
   * no effect.  If a property with the same name already
   * exists it will be replaced.
   *
   * @param property Property  
   * @see #getValue
   */
  public Properties addProperty(Property property) {
    if (property != null) {
      // A later property with the same name replaces the earlier value.
      fPropertyMap.put(property.name, property.value);
    }
    
    return (this);
  }


  /**
   * Adds all the given properties to the set of properties.  
   * Properties with previously existing names are overwritten.
   *
   * @param properties the set of properties with which to augment this one, null is ignored
   */
  public Properties addProperties(Properties properties) {
    // Copies the other map's entries by value, so later changes to either object do not affect the
    // other.
    if (properties != null)
      fPropertyMap.putAll(properties.fPropertyMap);
    return (this);
  }


  /**
   * Returns all of the properties.
   *
   * @return Property[],never null
   * @see #getValue
   * @see Property
   */
  public Property[] getAll() {
    // The array follows HashMap key order, which is unspecified.
    List<Property> properties = new ArrayList<Property>();
    Set<String> keys = fPropertyMap.keySet();
    Iterator<String> keyIt = keys.iterator();

    while (keyIt.hasNext()) {
      String name = keyIt.next();
      String value = fPropertyMap.get(name);
      properties.add(new Property(name, value));
    }
    
    return properties.toArray(new Property[properties.size()]);
  }


  /**
   * Returns the value corresponding to a given property name.
   *
   * @param name String
   * @return String unless the variable is not found,
   *         in which case null is returned
   * @see #getAll
   * @see Property
   */
  public String getValue(String name) {
    return (fPropertyMap.get(name));
  }


  /**
   * Returns true if the given object equals this one.
   * To be equal the other object must be a Properties
   * and have the same property names with each respective
   * value equal too.
   *
   * @return boolean
   */
  @Override
  public boolean equals(Object obj) {
    boolean result = false;

    if (this == obj) {
      result = true;
    } else if (obj instanceof Properties) {
      Properties pcs = (Properties) obj;
      // Equality compares only the name-to-value maps, which agrees with hashCode.
      if (fPropertyMap.equals(pcs.fPropertyMap)) {
        result = true;
      }
    } else {
      result = super.equals(obj);
    }
    return result;
  }


  /**
   * Returns hash code, computed as the hash code
   * of the property map.
   *
   * @return int
   */
  @Override
  public int hashCode() {
    return (fPropertyMap.hashCode());
  }


  /**
   * Returns string representation of this object.
   *
   * @return String, never null
   */
  @Override
  public String toString() {
    //Properties are saved as key1=value1%~%key2=value2, etc.
    StringBuilder propString = new StringBuilder();
    
    for(Iterator<String> i = fPropertyMap.keySet().iterator(); i.hasNext(); ) {
      String propertyName = i.next();
      String propertyValue;
      
      // Null names and values are written as empty text, so a null name gives "=value".
      if (propertyName != null) {
        propString.append(propertyName);
      }

      propString.append(NAME_VALUE_DELIMITER);

      propertyValue = fPropertyMap.get(propertyName);
      if (propertyValue != null) {
        propString.append(propertyValue);
      }
      
      //only need property separator if there are more properties
      if(i.hasNext()) {
        propString.append(PROPERTY_SEPARATOR);
      }
    }
    
    return (propString.toString());
  }
  
}
