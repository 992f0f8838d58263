package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IFile;

/**
 * Namespaces referenced from a file.
 * 
 */
public class NamespaceRefInfo {

   // ===========================
   // Member Variables
   // =========================== 

   /**
    * File that is referencing the namespace.
    */
   private IFile fSourceFile;

   /**
    * Map of the referenced namespaces to their MIME type and properties
    */
   private Map<String, NamespaceMimeInfo> fNamespacesData;

   /**
    * Default constructor.
    * 
    * @param sourceFile The file that is referencing the namespace.
    */
   public NamespaceRefInfo(IFile sourceFile) {
      ErrorUtils.assertNotNull(sourceFile, "referencingFile"); //$NON-NLS-1$

      fSourceFile = sourceFile;
      fNamespacesData = new HashMap<String, NamespaceMimeInfo>();
   }

   /**
    * Add a namepace and its information to the list of namespace references.
    * 
    * @param namespaceInfo The item referenced within the namespace. Null is ignored.
    */
   public void addReferencedNamespace(NamespaceMimeInfo namespaceInfo) {
      if (namespaceInfo != null) {
         String namespace = namespaceInfo.getNamespace();
         // Namespaces are unique keys, so adding one again merges into the existing entry instead
         // of duplicating it.
         NamespaceMimeInfo entryInfo = fNamespacesData.get(namespace);

         if (null == entryInfo) {
            fNamespacesData.put(namespace, namespaceInfo);
         } 
         else {
            String mimeType = namespaceInfo.getMimeType();
            Properties props = namespaceInfo.getProperties();

            String oldMimeType = entryInfo.getMimeType();
            Properties oldProps = entryInfo.getProperties();

            // A non-empty new mime type replaces the old one. The properties still merge into the
            // existing ones, if there are any.
            if (mimeType != null && mimeType.length() > 0) {

               // If the old entry had no properties, the new ones are used as they are.
               Properties propsToUse = oldProps;
               if (null != propsToUse) {
                  propsToUse.addProperties(props);
               }
               else {
                  propsToUse = props;
               }
               NamespaceMimeInfo newEntryInfo = new NamespaceMimeInfo(namespace, mimeType, propsToUse);
               fNamespacesData.put(namespace, newEntryInfo);
            }
            // no MIME type given, keep the existing one and merge the properties
            else {
               Properties propsToUse = oldProps;

               // With no new mime type and no old properties, the new properties are stored with
               // the existing mime type.
               if (null != propsToUse) {
                  // check if props addition necessary
                  propsToUse.addProperties(props);
                  NamespaceMimeInfo newEntryInfo = new NamespaceMimeInfo(namespace, oldMimeType, propsToUse);
                  fNamespacesData.put(namespace, newEntryInfo);
               }
               else if (null != props) {
                  fNamespacesData.put(namespace, new NamespaceMimeInfo(namespace, oldMimeType, props));
               }
            }
         }
      }
   }
   
   /**
    * Add a namepace and its information to the list of namespace references.
    * The MIME type is not set in this method.
    * 
    * @param namespaceInfo The item referenced within the namespace.
    * @pre namespaceInfo != null
    */
   public void addReferencedNamespace(NamespaceInfo namespaceInfo) {
      // Passes a null mime type, so an existing entry's mime type is always kept. A null
      // namespaceInfo fails here before the null check in the other overload.
      addReferencedNamespace( new NamespaceMimeInfo( namespaceInfo.getNamespace(), null, namespaceInfo.getProperties() ) );
   }

   /**
    * @return the file that is referencing the namespace
    * @see NamespaceRefInfo#NamespaceRefInfo(IFile)
    */
   public IFile getReferencingFile() {
      return fSourceFile;
   }

   /**
    * @return NamespaceInfo including namespace and properties each of the namespace reference
    */
   public NamespaceInfo[] getReferencedNamespaces() {
      // The array is sized from the map and filled by walking its keys, so the order is HashMap
      // order.
      int iSize = fNamespacesData.size();
      NamespaceInfo[] infos = new NamespaceInfo[iSize];
      Iterator<String> iter = fNamespacesData.keySet().iterator();
      for (int i = 0; i < iSize; i++) {
         String namespace = iter.next();
         NamespaceMimeInfo namespaceMimeInfo = fNamespacesData.get(namespace);
         // Builds new NamespaceInfo objects that drop the mime type but share the stored
         // Properties instance.
         infos[i] = new NamespaceInfo(namespace, namespaceMimeInfo.getProperties());
      }

      return infos;
   }
   
   /**
    * Returns the stored NamespaceMimeInfo objects themselves, including mime types, in HashMap
    * order.
    */
   public NamespaceMimeInfo[] getNamespaceRefs() {
      int iSize = fNamespacesData.size();
      NamespaceMimeInfo[] infos = new NamespaceMimeInfo[iSize];
      Iterator<String> iter = fNamespacesData.keySet().iterator();
      for (int i = 0; i < iSize; i++) {
         String namespace = iter.next();
         NamespaceMimeInfo namespaceMimeInfo = fNamespacesData.get(namespace);
         infos[i] = namespaceMimeInfo;
      }

      return infos;
   }
}
