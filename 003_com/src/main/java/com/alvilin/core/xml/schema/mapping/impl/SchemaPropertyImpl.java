package com.alvilin.core.xml.schema.mapping.impl;

import com.alvilin.core.xml.schema.mapping.SchemaProperty;
import com.alvilin.core.xml.schema.mapping.SchemaType;

import javax.xml.namespace.QName;

import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSTypeDefinition;

/**
 * An element of a complex type's content model, or one of its attributes.
 */
public class SchemaPropertyImpl implements SchemaProperty
{
  private final XSObject component;
  private final int maxOccurs;
  private final String compositor;
  private SchemaType type;

  public SchemaPropertyImpl(XSObject component, int maxOccurs, String compositor)
  {
    this.component = component;
    this.maxOccurs = maxOccurs;
    this.compositor = compositor;
  }

  public QName getName()
  {
    return new QName(component.getNamespace() == null ? "" : component.getNamespace(), component.getName());
  }

  public String getLocalName()
  {
    return component.getName();
  }

  public XSObject getComponent()
  {
    return component;
  }

  public XSTypeDefinition getTypeDecl()
  {
    return isAttributeDecl() ? ((XSAttributeDeclaration) component).getTypeDefinition()
        : ((XSElementDeclaration) component).getTypeDefinition();
  }

  public boolean isElementAnonymousType()
  {
    return getTypeDecl().getAnonymous();
  }

  public SchemaType getType()
  {
    return type;
  }

  public void setType(SchemaType type)
  {
    this.type = type;
  }

  public boolean isSimpleType()
  {
    return getTypeDecl().getTypeCategory() == XSTypeDefinition.SIMPLE_TYPE;
  }

  public boolean isNillable()
  {
    return !isAttributeDecl() && ((XSElementDeclaration) component).getNillable();
  }

  public boolean isAttributeDecl()
  {
    return component instanceof XSAttributeDeclaration;
  }

  public String getParentModelGroupCompositor()
  {
    return compositor;
  }

  public int getMaxOccurs()
  {
    return maxOccurs;
  }
}
