package com.alvilin.core.xml.schema.xs.scd;

import com.alvilin.core.xml.util.NamespaceContextImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;

/**
 * Gives the components of a schema their schema component designators (SCD paths such as
 * /type::tns:Order/schemaElement::tns:item, /schemaElement::tns:order/~0 for an anonymous type,
 * .../@id for an attribute, .../any for a wildcard), names written with the context's prefixes.
 */
public class SCDBuilder
{
  /** Where the walk is: the designator of the component holding the current one. */
  public interface PathContext
  {
    String getParentPath();
  }

  /** Which components get a designator in the map. */
  public interface PathFilter
  {
    boolean accept(PathContext pathCtx, XSObject comp);
  }

  private final NamespaceContextImpl nsCtx;
  private final PathFilter filter;
  private final Map<XSObject, String> scdMap = new HashMap<XSObject, String>();
  private final Set<XSObject> visited = new HashSet<XSObject>();

  public SCDBuilder(NamespaceContextImpl nsCtx, PathFilter filter)
  {
    this.nsCtx = nsCtx;
    this.filter = filter;
  }

  public void buildSCDMap(XSModel model)
  {
    add("", "type::", model.getComponents(XSConstants.TYPE_DEFINITION));
    add("", "schemaElement::", model.getComponents(XSConstants.ELEMENT_DECLARATION));
    add("", "schemaAttribute::", model.getComponents(XSConstants.ATTRIBUTE_DECLARATION));
  }

  public Map<XSObject, String> getSCDMap()
  {
    return scdMap;
  }

  private void add(String parent, String axis, XSNamedMap components)
  {
    for (int i = 0; i < components.getLength(); i++)
    {
      visit(parent, axis, components.item(i));
    }
  }

  private String name(XSObject comp)
  {
    String prefix = comp.getNamespace() == null ? "" : nsCtx.getPrefix(comp.getNamespace());
    return prefix == null || prefix.isEmpty() ? comp.getName() : prefix + ":" + comp.getName();
  }

  private void visit(final String parent, String step, XSObject comp)
  {
    if (!visited.add(comp))
    {
      return;
    }
    String path = parent + "/" + (step.endsWith("::") || step.equals("@") ? step + name(comp) : step);
    if (filter.accept(() -> parent, comp))
    {
      scdMap.put(comp, path);
    }
    if (comp instanceof XSElementDeclaration)
    {
      XSTypeDefinition type = ((XSElementDeclaration) comp).getTypeDefinition();
      if (type.getAnonymous())
      {
        visit(path, "~0", type);
      }
    }
    else if (comp instanceof XSComplexTypeDefinition)
    {
      XSComplexTypeDefinition type = (XSComplexTypeDefinition) comp;
      if (type.getParticle() != null)
      {
        visitTerm(path, type.getParticle().getTerm());
      }
      XSObjectList uses = type.getAttributeUses();
      for (int i = 0; i < uses.getLength(); i++)
      {
        XSAttributeDeclaration attr = ((XSAttributeUse) uses.item(i)).getAttrDeclaration();
        if (attr.getScope() != XSConstants.SCOPE_GLOBAL)
        {
          visit(path, "@", attr);
        }
      }
    }
  }

  private void visitTerm(String path, XSTerm term)
  {
    if (term instanceof XSModelGroup)
    {
      XSObjectList particles = ((XSModelGroup) term).getParticles();
      for (int i = 0; i < particles.getLength(); i++)
      {
        visitTerm(path, ((XSParticle) particles.item(i)).getTerm());
      }
    }
    else if (term instanceof XSElementDeclaration)
    {
      if (((XSElementDeclaration) term).getScope() == XSConstants.SCOPE_GLOBAL)
      {
        return;
      }
      visit(path, "schemaElement::", term);
    }
    else
    {
      visit(path, "any", term);
    }
  }
}
