package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;

/**
 * Information on item references with BLM namespace information.
 * 
 */
public class NamespaceInfo {

   // ===========================
   // Member Variables
   // =========================== 

   /**
    * Namespace identifier
    */
   private String fNamespace;

   /**
    * Properties associated to the item. This will maybe null. 
    */
   private Properties fProperties;

   /**
    * Default constructor.
    * 
    * @param namespace The namespace
    * @param properties The properties for the namespace
    */
   public NamespaceInfo(String namespace, Properties properties) {
      // Only the namespace is required. The properties may be null.
      ErrorUtils.assertNotNull(namespace, "namespace"); //$NON-NLS-1$ 

      fNamespace = namespace;
      fProperties = properties;
   }

   /**
    * Constructor without properties.
    * 
    * @param namespace The namespace that is referenced.
    */
   public NamespaceInfo(String namespace) {
      // An entry built this way has null properties, and callers that merge into getProperties
      // must allow for that.
      this(namespace, null);
   }

   /**
    * @return The targetnamespace that is referenced.
    */
   public String getNamespace() {
      return fNamespace;
   }

   /**
    * @return The properties associated to the namespace reference.
    */
   public Properties getProperties() {
      return fProperties;
   }
}
