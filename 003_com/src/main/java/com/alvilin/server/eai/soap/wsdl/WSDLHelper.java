package com.alvilin.server.eai.soap.wsdl;

import com.alvilin.core.AlraNoException;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Types;
import javax.wsdl.extensions.schema.Schema;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DOMInputImpl;
import org.apache.xerces.impl.xs.XSLoaderImpl;
import org.apache.xerces.impl.xs.util.LSInputListImpl;
import org.apache.xerces.xni.parser.XMLEntityResolver;
import org.apache.xerces.xs.XSModel;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.ls.LSInput;

/**
 * A WSDL with the definitions it imports, and the schema model of all their embedded schemas.
 */
public class WSDLHelper
{
  private final Definition definition;
  private XMLEntityResolver entityResolver;

  public WSDLHelper(Definition definition)
  {
    this.definition = definition;
  }

  public void setEntityResolver(XMLEntityResolver entityResolver)
  {
    this.entityResolver = entityResolver;
  }

  /** The definition and, depth first, those it imports, each once. */
  public List<Definition> getDefinitions()
  {
    Set<Definition> all = new LinkedHashSet<Definition>();
    collect(definition, all);
    return new ArrayList<Definition>(all);
  }

  @SuppressWarnings("unchecked")
  private void collect(Definition d, Set<Definition> all)
  {
    if (d == null || !all.add(d))
    {
      return;
    }
    for (Object imports : d.getImports().values())
    {
      for (Import i : (List<Import>) imports)
      {
        collect(i.getDefinition(), all);
      }
    }
  }

  /** Loads the schemas embedded in the definitions (their imports resolved through the entity resolver). */
  public XSModel loadSchema() throws AlraNoException
  {
    List<LSInput> inputs = new ArrayList<LSInput>();
    try
    {
      for (Definition d : getDefinitions())
      {
        Types types = d.getTypes();
        for (Object e : types == null ? new ArrayList<Object>() : types.getExtensibilityElements())
        {
          if (e instanceof Schema)
          {
            inputs.add(new DOMInputImpl(null, d.getDocumentBaseURI(), d.getDocumentBaseURI(), text(((Schema) e).getElement()), "UTF-8"));
          }
        }
      }
      XSLoaderImpl loader = new XSLoaderImpl();
      if (entityResolver != null)
      {
        loader.setParameter("http://apache.org/xml/properties/internal/entity-resolver", entityResolver);
      }
      XSModel model = loader.loadInputList(new LSInputListImpl(inputs.toArray(new LSInput[0]), inputs.size()));
      if (model == null)
      {
        throw new AlraNoException("The schemas of " + definition.getDocumentBaseURI() + " cannot be loaded");
      }
      return model;
    }
    catch (AlraNoException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw AlraNoException.asAlraNoException(e);
    }
  }

  /** The schema element as text, with the namespace declarations it inherits from the WSDL. */
  private static String text(Element schema) throws Exception
  {
    Element copy = (Element) schema.cloneNode(true);
    for (Node n = schema.getParentNode(); n instanceof Element; n = n.getParentNode())
    {
      NamedNodeMap attrs = n.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++)
      {
        Attr a = (Attr) attrs.item(i);
        if (a.getName().startsWith("xmlns") && !copy.hasAttribute(a.getName()))
        {
          copy.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
        }
      }
    }
    StringWriter out = new StringWriter();
    TransformerFactory.newInstance().newTransformer().transform(new DOMSource(copy), new StreamResult(out));
    return out.toString();
  }
}
