package com.alvilin.core.xml.schema.mapping;

import javax.xml.namespace.QName;

import org.apache.xerces.xs.XSObject;

/**
 * An element or attribute field of a complex type, with its resolved type.
 */
public interface SchemaProperty extends SchemaField
{
  QName getName();

  SchemaType getType();

  boolean isSimpleType();

  boolean isNillable();

  boolean isAttributeDecl();

  /** The compositor (sequence, choice or all) of the model group holding the element; null for an attribute. */
  String getParentModelGroupCompositor();

  /** The element or attribute declaration. */
  XSObject getComponent();
}
