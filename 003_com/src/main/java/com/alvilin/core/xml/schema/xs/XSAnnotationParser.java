package com.alvilin.core.xml.schema.xs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xerces.xs.XSAnnotation;
import org.apache.xerces.xs.XSObjectList;
import org.w3c.dom.Document;

import com.alvilin.core.AlraNoException;

/**
 * Turns the annotations of a schema component into DOM elements.
 */
public class XSAnnotationParser
{
  public List<XSAnnotationData> parseAnnotations(XSObjectList annotations) throws AlraNoException
  {
    List<XSAnnotationData> result = new ArrayList<XSAnnotationData>();
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      for (int i = 0; annotations != null && i < annotations.getLength(); i++)
      {
        Document doc = factory.newDocumentBuilder().newDocument();
        ((XSAnnotation) annotations.item(i)).writeAnnotation(doc, XSAnnotation.W3C_DOM_DOCUMENT);
        result.add(new XSAnnotationData(doc.getDocumentElement()));
      }
    }
    catch (Exception e)
    {
      throw AlraNoException.asAlraNoException(e);
    }
    return result;
  }
}
