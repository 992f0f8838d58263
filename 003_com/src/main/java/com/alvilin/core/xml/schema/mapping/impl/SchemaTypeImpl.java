package com.alvilin.core.xml.schema.mapping.impl;

import com.alvilin.core.xml.schema.mapping.SchemaField;
import com.alvilin.core.xml.schema.mapping.SchemaType;

import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSTypeDefinition;

/**
 * A type made from a type definition or from an element (or attribute) declaration.
 */
public class SchemaTypeImpl implements SchemaType
{
  private final XSObject component;
  private final boolean local;
  private QName name;
  private SchemaType refType;
  private List<SchemaField> elementFields = Collections.emptyList();
  private List<SchemaField> attributeFields = Collections.emptyList();

  public SchemaTypeImpl(XSObject component, boolean local)
  {
    this.component = component;
    this.local = local;
    if (component.getName() != null)
    {
      this.name = new QName(component.getNamespace() == null ? "" : component.getNamespace(), component.getName());
    }
  }

  public QName getName()
  {
    return name;
  }

  public void setName(QName name)
  {
    this.name = name;
  }

  public XSObject getComponent()
  {
    return component;
  }

  public XSTypeDefinition getTypeDecl()
  {
    if (component instanceof XSElementDeclaration)
    {
      return ((XSElementDeclaration) component).getTypeDefinition();
    }
    if (component instanceof XSAttributeDeclaration)
    {
      return ((XSAttributeDeclaration) component).getTypeDefinition();
    }
    return (XSTypeDefinition) component;
  }

  public SchemaType getRefType()
  {
    return refType;
  }

  public void setRefType(SchemaType refType)
  {
    this.refType = refType;
  }

  public boolean isElementDecl()
  {
    return component instanceof XSElementDeclaration || component instanceof XSAttributeDeclaration;
  }

  public boolean isElementAnonymousType()
  {
    return isElementDecl() && getTypeDecl().getAnonymous();
  }

  public boolean isComplexType()
  {
    return getTypeDecl().getTypeCategory() == XSTypeDefinition.COMPLEX_TYPE;
  }

  public boolean isSimpleType()
  {
    return getTypeDecl().getTypeCategory() == XSTypeDefinition.SIMPLE_TYPE;
  }

  public boolean isGlobal()
  {
    return !local;
  }

  public boolean isLocal()
  {
    return local;
  }

  public List<SchemaField> getElementFields()
  {
    return elementFields;
  }

  public void setElementFields(List<SchemaField> elementFields)
  {
    this.elementFields = elementFields;
  }

  public int getElementFieldCount()
  {
    return elementFields.size();
  }

  public List<SchemaField> getAttributeFields()
  {
    return attributeFields;
  }

  public void setAttributeFields(List<SchemaField> attributeFields)
  {
    this.attributeFields = attributeFields;
  }

  public int getAttributeFieldCount()
  {
    return attributeFields.size();
  }

  @Override
  public String toString()
  {
    return "SchemaType[" + name + "]";
  }
}
