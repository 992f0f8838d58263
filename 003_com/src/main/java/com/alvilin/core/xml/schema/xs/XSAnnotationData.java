package com.alvilin.core.xml.schema.xs;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

import org.w3c.dom.Element;

/**
 * One annotation of a schema component as a DOM element (xs:annotation, carrying also the
 * component's non-schema attributes), with the namespace bindings in scope where it stood.
 */
public class XSAnnotationData
{
  private final Element annotationElement;

  public XSAnnotationData(Element annotationElement)
  {
    this.annotationElement = annotationElement;
  }

  public Element getAnnotationElement()
  {
    return annotationElement;
  }

  /** Resolves prefixes against the annotation's namespace declarations. */
  public NamespaceContext getRootNamespaceContext()
  {
    return new NamespaceContext()
    {
      public String getNamespaceURI(String prefix)
      {
        String uri = annotationElement.lookupNamespaceURI(prefix == null || prefix.isEmpty() ? null : prefix);
        return uri != null ? uri : prefix == null || prefix.isEmpty() ? XMLConstants.NULL_NS_URI : null;
      }

      public String getPrefix(String namespaceURI)
      {
        return annotationElement.lookupPrefix(namespaceURI);
      }

      public Iterator<String> getPrefixes(String namespaceURI)
      {
        String prefix = getPrefix(namespaceURI);
        return prefix == null ? Collections.<String>emptyIterator() : Collections.singletonList(prefix).iterator();
      }
    };
  }
}
