package com.ibm.bpm.rest.contextResolver;

import java.lang.ref.SoftReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Builds JAXBContexts for REST data classes, reusing per thread the one built last.
 */
public class RestJAXBContextFactory {

  private final static Logger log = Logger.getLogger(RestJAXBContextFactory.class.getName());

  // Per-thread cache of the last created JAXBContext and the keys it was created for.
  static ThreadLocal<String> cacheKey_classloaderString = new ThreadLocal<String>();
  static ThreadLocal<String> cacheKey_contextPackages = new ThreadLocal<String>();
  static ThreadLocal<SoftReference<JAXBContext>> cacheValue = new ThreadLocal<SoftReference<JAXBContext>>();

  static final boolean IS_JAXBCONTEXT_CACHING = true;

  private RestJAXBContextFactory() {
  }

  /**
   * Returns one JAXBContext for the class passed in.
   * 
   * Each thread caches the last JAXBContext it created, keyed by class loader
   * and context packages, as that is most likely the same one it is going to
   * need again.
   * 
   * A soft reference is used so that the GC can collect the cached object
   * whenever.
   * 
   * @param cls
   *          the class for which a JAXBContext is needed.
   * @return an instance JAXBContext
   * @throws JAXBException
   *           if the JAXBContext cannot be created
   */
  public static JAXBContext getOrCreate(@SuppressWarnings("rawtypes") Class cls) throws JAXBException {
    JAXBContext jc = null;

    // A class from the bootstrap loader has a null loader, and a class without a package has a
    // null getPackage(); both make this method throw NullPointerException.
    ClassLoader cl = cls.getClassLoader();    
    String pkg = cls.getPackage().getName();
    String contextPackages = RestJAXBContextUtils.getContextPackages(pkg);

    if (IS_JAXBCONTEXT_CACHING) {
      // The loader is compared by its toString, so two loaders with equal strings share a cache
      // entry. cacheValue is always set together with both keys, so a key match implies it is
      // non-null.
      if (cl.toString().equals(cacheKey_classloaderString.get()) && contextPackages.equals(cacheKey_contextPackages.get())) {
        jc = cacheValue.get().get();

        if (jc != null) {
          log.log(Level.FINE, "Cache Hit: JAXBContext is " + jc);
        }
      }
    }

    // Covers both a key mismatch and a soft reference already cleared by the GC.
    if (jc == null) {
      log.log(Level.FINE, "Cache Miss: creating new JAXBContext for " + contextPackages);

      jc = JAXBContext.newInstance(contextPackages, cl);

      if (IS_JAXBCONTEXT_CACHING) {
        cacheKey_classloaderString.set(cl.toString());
        cacheKey_contextPackages.set(contextPackages);
        cacheValue.set(new SoftReference<JAXBContext>(jc));

        log.log(Level.FINE, "  new JAXBContext is " + jc);
      }
    }

    // Every call returns a new wrapper, even on a cache hit, so callers never receive the cached
    // instance itself.
    return new RestJAXBContext(jc);
  }
}
