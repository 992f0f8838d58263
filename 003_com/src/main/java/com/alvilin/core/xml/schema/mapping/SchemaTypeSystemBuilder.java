package com.alvilin.core.xml.schema.mapping;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.xml.schema.mapping.impl.SchemaComplexTypeStructureBuilder;
import com.alvilin.core.xml.schema.mapping.impl.SchemaPropertyImpl;
import com.alvilin.core.xml.schema.mapping.impl.SchemaTypeImpl;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSTypeDefinition;

/**
 * Utility class for collecting SchemaTypes from an XSModel
 */
public class SchemaTypeSystemBuilder
{
  public static final String DEFAULT_LOCAL_DECL_SUFFIX = "_LocalType_";

  public SchemaTypeSystemBuilder(final XSModel xsModel)
  {
    this.xsModel = xsModel;
  }

  public String getLocalDeclSuffix()
  {
    return localDeclSuffix;
  }

  public void setLocalDeclSuffix(final String localDeclSuffix)
  {
    this.localDeclSuffix = localDeclSuffix;
  }

  /**
   * Collects all of the global types and elements from a schema and constructs
   * a type system given an XSModel
   *
   * @return the resulting type system
   * @throws AlraNoException
   */
  public SchemaTypeSystem buildTypeSystem() throws AlraNoException
  {
    build();
    return getTypeSystem();
  }

  /**
   * Retrieves the TypeSystem built from a given XSModel
   *
   * @return the TypeSystem built from a given XSModel
   */
  public SchemaTypeSystem getTypeSystem()
  {
    return this.typeSystem;
  }

  private void build() throws AlraNoException
  {
    // Each call starts a new type system, but the local name counter keeps counting across calls.
    typeSystem = new SchemaTypeSystem();

    //add all global types to typeSystem and its children
    XSNamedMap types = xsModel.getComponents(XSConstants.TYPE_DEFINITION);
    // Types are resolved before elements so that element declarations can link to types already
    // registered.
    for (int i = 0; i < types.getLength(); i++)
    {
      XSTypeDefinition type = (XSTypeDefinition) types.item(i);
      resolveDecl(type, null);
    }

    //add all global element declarations to typeSystem and its children
    XSNamedMap elements = xsModel.getComponents(XSConstants.ELEMENT_DECLARATION);
    for (int i = 0; i < elements.getLength(); i++)
    {
      XSElementDeclaration decl = (XSElementDeclaration) elements.item(i);
      resolveDecl(decl, null);
    }
  }

  /**
   * Resolves the type declaration and its children
   */
  private SchemaTypeImpl resolveDecl(XSObject decl, String prefix) throws AlraNoException
  {
    SchemaTypeImpl type = null;

    // Only global elements and named type definitions can be looked up again by name; anything
    // else is treated as local and always gets a fresh type.
    boolean isGlobal = (decl instanceof XSElementDeclaration && ((XSElementDeclaration) decl).getScope() == XSConstants.SCOPE_GLOBAL) ||
                       (decl instanceof XSTypeDefinition && !((XSTypeDefinition) decl).getAnonymous());

    QName typeName = null;

    //check if global type has already been processed
    if (isGlobal)
    {
      // Lookup before creation makes a type shared when several properties reference it, and stops
      // recursion on a type that refers to itself, since the type is registered before its
      // children are expanded.
      typeName = new QName(decl.getNamespace(), decl.getName());
      if (decl instanceof XSTypeDefinition)
      {
        type = (SchemaTypeImpl) typeSystem.getType(typeName);
      }
      else
      {
        type = (SchemaTypeImpl) typeSystem.getElementType(typeName);
      }
    }

    //if not processed, create new type and add to TypeSystem
    if (type == null)
    {
      type = new SchemaTypeImpl(decl, !isGlobal);
      if (type.isLocal())
      {
        String localName = generateLocalDeclName(prefix);
        typeName = new QName(decl.getNamespace(), localName);
        type.setName(typeName);
      }
      else if (type.isElementDecl())
      {
        if (type.isElementAnonymousType())
        {
          // The "#" prefix keeps this name apart from any schema type name; the named-type case
          // instead joins element and type names, e.g. "order" of type "OrderType" gives
          // "order_OrderType".
          typeName = new QName(decl.getNamespace(), "#AnonType_" + decl.getName());
        }
        else
        {
          typeName = new QName(type.getTypeDecl().getNamespace(), decl.getName() + "_" + type.getTypeDecl().getName());
        }
      }

      // Element types are registered under both the element's name and the derived type name, so
      // lookups by element QName find them.
      if (type.isElementDecl())
      {
        typeSystem.addType(type.getName(), typeName, type);
      }
      else
      {
        typeSystem.addType(typeName, type);
      }

      //expand children
      if (type.isElementDecl())
      {
        XSTypeDefinition xsType = type.getTypeDecl();
        if (!xsType.getAnonymous())
        {
          // A named element type is resolved as its own global type and only linked, so its
          // structure is built once and shared.
          SchemaTypeImpl refType = resolveDecl(xsType, null);
          type.setRefType(refType);
        }
        else if (xsType instanceof XSComplexTypeDefinition)
        {
          resolveComplexTypeStructure(type);
        }
      }
      else if (type.isComplexType())
      {
        resolveComplexTypeStructure(type);
      }
    }
    return type;
  }

  /**
   * Resolves the attribute and element properties of a type declaration
   */
  private void resolveComplexTypeStructure(SchemaTypeImpl type) throws AlraNoException
  {
    //checks if built-in type
    if (SchemaUtils.isXSDefinedType(type.getTypeDecl()))
    {
      // Structure is not expanded for complex types from the XML Schema namespace itself.
      return; //bypass any complex types defined by the XML Schema definition
    }

    SchemaComplexTypeStructureBuilder builder = new SchemaComplexTypeStructureBuilder(type.getComponent());
    builder.buildStructure();

    //add element properties to type
    List<SchemaField> elementFields = builder.getElementFields();
    if (!elementFields.isEmpty())
    {
      type.setElementFields(elementFields);
      // Only fields that are properties carry a type to resolve; other field kinds are stored as
      // they are.
      for (SchemaField field : elementFields)
      {
        if (field instanceof SchemaProperty)
        {
          resolvePropertyType((SchemaPropertyImpl) field);
        }
      }
    }

    //add attribute properties to type
    List<SchemaField> attributeFields = builder.getAttributeFields();
    if (!attributeFields.isEmpty())
    {
      type.setAttributeFields(attributeFields);
      for (SchemaField field : attributeFields)
      {
        if (field instanceof SchemaProperty)
        {
          resolvePropertyType((SchemaPropertyImpl) field);
        }
      }
    }
  }

  /**
   * Links the property to its type
   */
  private void resolvePropertyType(SchemaPropertyImpl property) throws AlraNoException
  {
    // An anonymous element type has no global name, so the element declaration itself is resolved
    // and becomes a local type named from the property; otherwise the named type definition is
    // looked up or built once.
    XSObject decl = property.isElementAnonymousType() ? property.getComponent() : property.getTypeDecl();
    SchemaTypeImpl propType = resolveDecl(decl, property.getLocalName());
    property.setType(propType);
  }

  /**
   * Generates a unique name for a local declaration
   */
  private String generateLocalDeclName(String baseName)
  {
    // The counter is never reset, so every local name in one builder is distinct even when
    // prefixes repeat; with prefix "item" and the default suffix the first two are
    // "item_LocalType_1" and "item_LocalType_2". A null prefix yields "null_LocalType_1".
    return baseName + localDeclSuffix + (++localTypeCounter);
  }

  private XSModel xsModel;
  private SchemaTypeSystem typeSystem;
  private String localDeclSuffix = DEFAULT_LOCAL_DECL_SUFFIX;
  private int localTypeCounter = 0;
}
