package com.alvilin.core.xml.schema.mapping.impl;

import com.alvilin.core.xml.schema.mapping.SchemaField;
import com.alvilin.core.xml.schema.mapping.SchemaWildcardProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSWildcard;

/**
 * Flattens a complex type's content model into its element fields (each with how often it may
 * occur, counting the groups around it, and the compositor of its group) and its attribute fields.
 */
public class SchemaComplexTypeStructureBuilder
{
  private final XSComplexTypeDefinition type;
  private final List<SchemaField> elementFields = new ArrayList<SchemaField>();
  private final List<SchemaField> attributeFields = new ArrayList<SchemaField>();

  /** The complex type, or an element declaration of (anonymous) complex type. */
  public SchemaComplexTypeStructureBuilder(XSObject component)
  {
    this.type = (XSComplexTypeDefinition) (component instanceof XSElementDeclaration
        ? ((XSElementDeclaration) component).getTypeDefinition() : component);
  }

  public void buildStructure()
  {
    if (type.getParticle() != null)
    {
      addParticle(type.getParticle(), 1, null);
    }
    XSObjectList uses = type.getAttributeUses();
    for (int i = 0; i < uses.getLength(); i++)
    {
      attributeFields.add(new SchemaPropertyImpl(((XSAttributeUse) uses.item(i)).getAttrDeclaration(), 1, null));
    }
    if (type.getAttributeWildcard() != null)
    {
      attributeFields.add(new SchemaWildcardProperty(type.getAttributeWildcard(), 1));
    }
  }

  private static int times(int a, int b)
  {
    return a == -1 || b == -1 ? -1 : a * b;
  }

  private void addParticle(XSParticle particle, int outerMax, String compositor)
  {
    int max = times(outerMax, particle.getMaxOccursUnbounded() ? -1 : particle.getMaxOccurs());
    XSTerm term = particle.getTerm();
    if (term instanceof XSElementDeclaration)
    {
      elementFields.add(new SchemaPropertyImpl(term, max, compositor));
    }
    else if (term instanceof XSWildcard)
    {
      elementFields.add(new SchemaWildcardProperty((XSWildcard) term, max));
    }
    else if (term instanceof XSModelGroup)
    {
      XSModelGroup group = (XSModelGroup) term;
      String groupCompositor = group.getCompositor() == XSModelGroup.COMPOSITOR_CHOICE ? "choice"
          : group.getCompositor() == XSModelGroup.COMPOSITOR_ALL ? "all" : "sequence";
      XSObjectList particles = group.getParticles();
      for (int i = 0; i < particles.getLength(); i++)
      {
        addParticle((XSParticle) particles.item(i), max, groupCompositor);
      }
    }
  }

  public List<SchemaField> getElementFields()
  {
    return elementFields;
  }

  public List<SchemaField> getAttributeFields()
  {
    return attributeFields;
  }
}
