package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;

/**
 * Namespace information.
 * 
 */
public class NamespaceMimeInfo {

   // ===========================
   // Member Variables
   // =========================== 

   /**
    * The namespace information being stored.
    */
   private NamespaceInfo fNamespaceInfo;

   /**
    * The namespace mime type. 
    */
   private String fMimeType;

   /**
    * Default constructor.
    * 
    * @param namespace The namespace 
    * @param mimeType The mime type
    * @param properties The properties for the namespace
    */
   public NamespaceMimeInfo(String namespace, String mimeType, Properties properties) {
      ErrorUtils.assertNotNull(namespace, "namespace"); //$NON-NLS-1$       

      // Namespace, properties and mime type are held together. Only the mime type lives outside
      // the wrapped NamespaceInfo.
      fNamespaceInfo = new NamespaceInfo(namespace, properties);
      fMimeType = mimeType;
   }
   
   /**
    * Constructor that just take the namespace, and no properties.
    * @param namespace The namespace
    * @param mimeType The mime type
    */
   public NamespaceMimeInfo(String namespace, String mimeType) {
      ErrorUtils.assertNotNull(namespace, "namespace"); //$NON-NLS-1$       

      // Properties stay null here, so getProperties returns null for instances built with this
      // constructor.
      fNamespaceInfo = new NamespaceInfo(namespace);
      fMimeType = mimeType;
   }

   /**
    * @return Namespace for this index entry.
    */
   public String getNamespace() {
      return fNamespaceInfo.getNamespace();
   }

   /**
    * @return Mime type for this index entry.
    */
   public String getMimeType() {
      return fMimeType;
   }

   /**
    * @return Properties for this index entry.
    */
   public Properties getProperties() {
      return fNamespaceInfo.getProperties();
   }

}
