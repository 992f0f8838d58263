package com.alvilin.core.xml.schema.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The types of a schema by name, and its elements by element name with the name of the type
 * that wraps each (the element's type name, or #AnonType_&lt;element&gt; for an anonymous one).
 */
public class SchemaTypeSystem
{
  private final Map<QName, SchemaType> types = new LinkedHashMap<QName, SchemaType>();
  private final Map<QName, SchemaType> elements = new LinkedHashMap<QName, SchemaType>();
  private final Map<QName, QName> elementWrapperTypeNames = new LinkedHashMap<QName, QName>();

  public void addType(QName name, SchemaType type)
  {
    types.put(name, type);
  }

  /** Adds an element, also known as a type under its wrapper type name. */
  public void addType(QName elementName, QName wrapperTypeName, SchemaType type)
  {
    elements.put(elementName, type);
    elementWrapperTypeNames.put(elementName, wrapperTypeName);
    types.put(wrapperTypeName, type);
  }

  public SchemaType getType(QName name)
  {
    return types.get(name);
  }

  public SchemaType getElementType(QName elementName)
  {
    return elements.get(elementName);
  }

  public QName getElementWrapperTypeName(QName elementName)
  {
    return elementWrapperTypeNames.get(elementName);
  }

  public Map<QName, SchemaType> getTypes()
  {
    return types;
  }

  public Map<QName, SchemaType> getElements()
  {
    return elements;
  }
}
