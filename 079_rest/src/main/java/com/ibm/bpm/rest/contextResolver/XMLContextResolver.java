package com.ibm.bpm.rest.contextResolver;

import java.util.logging.Logger;

import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * JAX-RS provider that supplies a JAXBContext for XML responses.
 */
@Provider
@Produces(MediaType.APPLICATION_XML)
public class XMLContextResolver implements ContextResolver<JAXBContext> {
  private static final Logger log = Logger.getLogger(XMLContextResolver.class.getName());

  /**
   * Provides a JAXBContext that is restricted to the REST packages and caches
   * the JAXBContext value per thread, so that a re-try on the same thread will
   * be fast. The underlying RestJAXBContextFactory helper class maintains the
   * cache.
   * 
   * If any error occurs while trying to create this JAXBContext, then simply
   * fall back to the default behavior of allowing wink to do the creation.
   * 
   */
  @Override
  public JAXBContext getContext(Class clz) {
    try {
      log.entering(XMLContextResolver.class.getName(), "getContext", clz);
      long start = System.currentTimeMillis();
      // The factory wraps the result so its marshallers apply the REST namespace prefixes.
      JAXBContext jc = RestJAXBContextFactory.getOrCreate(clz);
      long end = System.currentTimeMillis();
      long elapsed = end - start;
      log.fine("Time to get or create JAXBContext =" + elapsed);
      log.exiting(XMLContextResolver.class.getName(), "getContext", jc);
      return jc;
    } catch (JAXBException e) {
      // Returning null tells the JAX-RS runtime this resolver has no context, so the runtime
      // builds its own. Only JAXBException is caught; runtime exceptions such as
      // NullPointerException still propagate.
      log.fine("JAXBContext could not be created due to an error.  Falling back to wink's JAXBContext resolution.");
      log.exiting(XMLContextResolver.class.getName(), "getContext", e);
    }

    return null;
  }
}
