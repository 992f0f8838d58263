package com.alvilin.core.xml.schema.mapping;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSTypeDefinition;

/**
 * A type of the schema type system: a type definition, or an element (attribute) declaration and
 * its type, with the fields of its structure.
 */
public interface SchemaType
{
  QName getName();

  /** The declaration or definition the type was made from. */
  XSObject getComponent();

  XSTypeDefinition getTypeDecl();

  /** For an element whose type is a named type: that type. */
  SchemaType getRefType();

  boolean isElementDecl();

  boolean isElementAnonymousType();

  boolean isComplexType();

  boolean isSimpleType();

  boolean isGlobal();

  boolean isLocal();

  List<SchemaField> getElementFields();

  int getElementFieldCount();

  List<SchemaField> getAttributeFields();

  int getAttributeFieldCount();
}
