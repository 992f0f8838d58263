package com.alvilin.core.xml.schema.mapping;

import org.apache.xerces.xs.XSWildcard;

/**
 * A wildcard field (xs:any or xs:anyAttribute) of a complex type.
 */
public class SchemaWildcardProperty implements SchemaField
{
  private final XSWildcard wildcard;
  private final int maxOccurs;

  public SchemaWildcardProperty(XSWildcard wildcard, int maxOccurs)
  {
    this.wildcard = wildcard;
    this.maxOccurs = maxOccurs;
  }

  public XSWildcard getComponent()
  {
    return wildcard;
  }

  public int getMaxOccurs()
  {
    return maxOccurs;
  }
}
