/*
 * Wraps another JAXBContext and forwards every call to it, except createMarshaller, which also
 * installs a namespace prefix mapper on the delegate's marshaller. The mapper looks up each
 * namespace in the shared map from RestJAXBContextUtils, so known namespaces get fixed prefixes in
 * marshalled XML.
 */
package com.ibm.bpm.rest.contextResolver;

import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.io.IOException;
import java.util.logging.Logger;

import javax.xml.bind.Binder;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Marshaller;
import javax.xml.bind.SchemaOutputResolver;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

import org.w3c.dom.Node;

public class RestJAXBContext extends JAXBContext {

  private static final Logger log = Logger.getLogger(RestJAXBContext.class.getName());
  
  private static final boolean ENABLE_PREFIX_OVERRIDE = true;
  /**
   * Must be non-null, since every method dereferences it without a check.
   */
  private JAXBContext delegate = null;

  public RestJAXBContext (JAXBContext delegate) {
    this.delegate = delegate;
  }

  @Override
  public Binder<Node> createBinder() {
    return delegate.createBinder(); 
  }

  @Override
  public <T> Binder<T> createBinder(Class<T> domType) {
    return delegate.createBinder(domType);
  }

  @Override
  public JAXBIntrospector createJAXBIntrospector() {
    return delegate.createJAXBIntrospector();
  }

  @Override
  public Marshaller createMarshaller() throws JAXBException {
    Marshaller m = delegate.createMarshaller();

    if (ENABLE_PREFIX_OVERRIDE) {
      // Override the PrefixMapper to control namespace output
      MyNamespacePrefixMapper mapper = new MyNamespacePrefixMapper();
      // This property key is specific to the JAXB reference implementation; a marshaller that does
      // not support it throws PropertyException here.
      m.setProperty("com.sun.xml.bind.namespacePrefixMapper", mapper);
    }

    return m;
  }

  @Override
  public Unmarshaller createUnmarshaller() throws JAXBException {
    return delegate.createUnmarshaller();
  }

  @Override
  public Validator createValidator() throws JAXBException {
    return delegate.createValidator();
  }

  @Override
  public boolean equals(Object o) {
    return delegate.equals(o);
  }

  @Override
  public void generateSchema(SchemaOutputResolver outputResolver) throws IOException {
    delegate.generateSchema(outputResolver);
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public String toString() {
    return delegate.toString();
  }

  /**
   * Holds no state of its own, so a fresh instance per marshaller only reads the shared static
   * map.
   */
  public class MyNamespacePrefixMapper extends NamespacePrefixMapper {
    public String getPreferredPrefix(String namespaceURI, String suggestion, boolean required) {     
      // For example, the task namespace maps to "tsk"; any namespace missing from the map yields
      // null here.
      String pre = RestJAXBContextUtils.getNS2Prefix().get(namespaceURI);

      // If we have a preferred mapping, then use it, if not, use the original (the actual value depends on if required=true or not)
      String usePrefix = (pre == null ? suggestion : pre);
      log.fine("getPreferredPrefix ns=" + namespaceURI + " suggestedPrefix=" + suggestion + " usePrefix=" + usePrefix); 
      return usePrefix;
    }
  }
}
