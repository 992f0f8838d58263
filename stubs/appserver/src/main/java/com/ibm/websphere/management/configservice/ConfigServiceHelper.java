// Stand-in for the application server's config service helpers.
package com.ibm.websphere.management.configservice;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ConfigServiceHelper {

  public static final String DATA_TYPE = "_Websphere_Config_Data_Type";
  public static final String DATA_ID = "_Websphere_Config_Data_Id";

  /** Replaces the attribute of that name in the list, or adds it. */
  public static void setAttributeValue(AttributeList list, String name, Object value) {
    for (int i = 0; i < list.size(); i++) {
      if (((Attribute) list.get(i)).getName().equals(name)) {
        list.set(i, new Attribute(name, value));
        return;
      }
    }
    list.add(new Attribute(name, value));
  }

  /** A query pattern for the config objects of one type. */
  public static ObjectName createObjectName(String type) {
    try {
      return new ObjectName("Websphere:" + DATA_TYPE + "=" + type + ",*");
    } catch (MalformedObjectNameException e) {
      throw new IllegalArgumentException(type, e);
    }
  }

  public static String getConfigDataType(ObjectName name) {
    return name.getKeyProperty(DATA_TYPE);
  }
}
