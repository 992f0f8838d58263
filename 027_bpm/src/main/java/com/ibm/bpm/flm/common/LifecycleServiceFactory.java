package com.ibm.bpm.flm.common;

import java.io.InputStream;
import java.util.Properties;

/**
 * The factory implementation for acquiring a LifecycleService. The factory uses
 * a property file on the classpath to load the implementation class. The 
 * property file is the META-INF/LifecycleService.props, and the implementation
 * class is named by its implementation-class entry.
 */
public class LifecycleServiceFactory {

   /** The notice string for this class. */
   public static final String COPYRIGHT = "Copyright Example Vendor 2010."; //$NON-NLS-1$

   /** The singleton instance. */
   public static LifecycleServiceFactory INSTANCE = new LifecycleServiceFactory();

   /** The classpath location of the LifecycleService property file. */
   private static final String FLM_PROPS = "META-INF/LifecycleService.props"; //$NON-NLS-1$

   /** Whether the Federated Lifecycle Management (FLM) implementation
    * has been registered. */
   private static boolean registered = false;

   /** The Federated Lifecycle Management (FLM) implementation instance. */
   private static LifecycleService lifecycleService;

   /**
    * Returns the Federated Lifecycle Management (FLM) implementation class.
    * @return The Federated Lifecycle Management (FLM) implementation.
    */
   public LifecycleService getLifecycleService() {
      // This runs on every call, but the class is loaded only until one registration succeeds.
      // Later calls return the same cached instance.
      registerLifecycleService();
      return lifecycleService;
   }

   // PRIVATE

   /**
    * Registers the Federated Lifecycle Management (FLM) implementation class.
    */
   private synchronized void registerLifecycleService() {
      // Synchronized, so concurrent first calls cannot load and instantiate the provider twice.
      InputStream in = null;
      if (!registered) {
         try {
            final ClassLoader classLoader = 
               Thread.currentThread().getContextClassLoader();
            in = classLoader.getResourceAsStream(FLM_PROPS);
            if (in == null) {
               // The message is the classpath location that was not found.
               throw new FLMRuntimeException(FLM_PROPS);
            }
            final Properties props = new Properties();
            props.load(in);
            final String className = props.getProperty("implementation-class"); //$NON-NLS-1$
            // If the implementation-class entry is absent, className is null and this call fails.
            // The failure is wrapped by the generic catch below.
            final Class<?> clazz = Class.forName(className, true, classLoader);
            // The provider class needs an accessible no-argument constructor, and it must
            // implement LifecycleService, or the cast fails.
            lifecycleService = (LifecycleService)clazz.newInstance();
         }
         catch (final FLMRuntimeException ex) {
            ex.printStackTrace();
            // This is rethrown as is, so it is not wrapped twice by the generic catch below.
            throw ex;
         }
         catch (final Exception ex) {
            ex.printStackTrace();
            throw new FLMRuntimeException(ex);
         }
      }
      // This is reached only when no exception escaped, so a failed attempt is retried on the next
      // call.
      registered = true;
   }

}
