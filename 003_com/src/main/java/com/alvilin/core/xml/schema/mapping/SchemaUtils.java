package com.alvilin.core.xml.schema.mapping;

import org.apache.xerces.xs.XSTypeDefinition;

/**
 * Facts about XML schema types.
 */
public class SchemaUtils
{
  public static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

  /** A type the XML Schema specification itself defines. */
  public static boolean isXSDefinedType(XSTypeDefinition type)
  {
    return XSD_NAMESPACE.equals(type.getNamespace());
  }

  /** xs:anyType or xs:anySimpleType, the roots of the type hierarchy. */
  public static boolean isAnyType(XSTypeDefinition type)
  {
    return isXSDefinedType(type) && ("anyType".equals(type.getName()) || "anySimpleType".equals(type.getName()));
  }

  /** The type's most basic ancestor below the any types (the type itself when it derives from one directly). */
  public static XSTypeDefinition getRootBaseType(XSTypeDefinition type)
  {
    XSTypeDefinition root = type;
    while (root.getBaseType() != null && root.getBaseType() != root && !isAnyType(root.getBaseType()))
    {
      root = root.getBaseType();
    }
    return root;
  }
}
