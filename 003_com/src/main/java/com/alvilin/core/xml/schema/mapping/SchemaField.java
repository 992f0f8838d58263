package com.alvilin.core.xml.schema.mapping;

/**
 * A field of a complex type's structure: an element, an attribute or a wildcard.
 */
public interface SchemaField
{
  /** How often the field may occur; -1 when unbounded. */
  int getMaxOccurs();
}
