package com.alvilin.core.xml.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;

/**
 * Prefix bindings, falling back to a parent context; generates unused prefixes ns0, ns1, ...
 */
public class NamespaceContextImpl implements NamespaceContext
{
  private final NamespaceContext parent;
  private final Map<String, String> bindings = new LinkedHashMap<String, String>();

  public NamespaceContextImpl(NamespaceContext parent)
  {
    this.parent = parent;
  }

  public void bind(String prefix, String namespaceURI)
  {
    bindings.put(prefix, namespaceURI);
  }

  public Collection<String> getBoundPrefixes()
  {
    return new ArrayList<String>(bindings.keySet());
  }

  public String generatePrefix()
  {
    for (int i = 0;; i++)
    {
      if (getNamespaceURI("ns" + i) == null)
      {
        return "ns" + i;
      }
    }
  }

  public String getNamespaceURI(String prefix)
  {
    String uri = bindings.get(prefix);
    return uri != null || parent == null ? uri : parent.getNamespaceURI(prefix);
  }

  public String getPrefix(String namespaceURI)
  {
    for (Map.Entry<String, String> b : bindings.entrySet())
    {
      if (b.getValue().equals(namespaceURI))
      {
        return b.getKey();
      }
    }
    return parent == null ? null : parent.getPrefix(namespaceURI);
  }

  public Iterator<String> getPrefixes(String namespaceURI)
  {
    List<String> prefixes = new ArrayList<String>();
    for (Map.Entry<String, String> b : bindings.entrySet())
    {
      if (b.getValue().equals(namespaceURI))
      {
        prefixes.add(b.getKey());
      }
    }
    return prefixes.iterator();
  }
}
