package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * This class describes the creator's reference to the namespace (documented in the namespace file).
 * 
 */
public class NamespaceFileRefInfo {

   // ===========================
   // Member Variables
   // =========================== 

   /**
    * File containing the creator's namespace reference.
    */
   private IFile fReferencingFile;

   /**
    * File in which the namespace is documented.
    */
   private IFile fNamespaceFile;

   /**
    * List of namespaces referenced by the creator's namespace.
    */
   private List<NamespaceInfo> fNamespaces;

   /**
    * Constructor.
    * 
    * @param referencingFile File containing the creator's namespace reference.
    * @param namespaceFile File in which the namespace is documented. 
    */
   public NamespaceFileRefInfo(IFile referencingFile, IFile namespaceFile) {
      ErrorUtils.assertNotNull(referencingFile, "referencingFile"); //$NON-NLS-1$
      ErrorUtils.assertNotNull(namespaceFile, "namespaceFile"); //$NON-NLS-1$

      fNamespaceFile = namespaceFile;
      fReferencingFile = referencingFile;
      fNamespaces = new ArrayList<NamespaceInfo>();
   }

   /**
    * Add a namespace reference.
    * 
    * @param namespaceInfo The item referenced within the namespace.
    * @pre namespaceInfo != null
    */
   public void addNamespace(NamespaceInfo namespaceInfo) {
      ErrorUtils.assertNotNull(namespaceInfo, "namespaceInfo"); //$NON-NLS-1$ 

      boolean found = false;
      // The loop stops at the first namespace that matches, so the merge happens once at most.
      for (Iterator<NamespaceInfo> iter = fNamespaces.iterator(); !found && iter.hasNext();) {
         NamespaceInfo info = iter.next();
         // The namespace is compared by string equality. getNamespace cannot be null because
         // NamespaceInfo asserts it.
         if (info.getNamespace().equals(namespaceInfo.getNamespace())) {
            // means that this namespace is already listed. 
            // so we just need to add props; an entry listed without props is replaced by the new one
            if (info.getProperties() == null) {
               fNamespaces.set(fNamespaces.indexOf(info), namespaceInfo);
            } else {
               info.getProperties().addProperties(namespaceInfo.getProperties());
            }
            found = true;
         }
      }
      if (found == false) {
         // A namespace not seen before is stored as the given object itself, so later merges
         // change the caller's instance.
         fNamespaces.add(namespaceInfo);
      }
   }

   /**
    * @return the creator's namespace reference
    */
   public IFile getReferencingFile() {
      return fReferencingFile;
   }

   /**
    * @return the namespace file
    */
   public IFile getNamespaceFile() {
      return fNamespaceFile;
   }

   /**
    * @return the targets in the namespace being referenced.
    */
   public NamespaceInfo[] getNamespaces() {
      return fNamespaces.toArray(new NamespaceInfo[fNamespaces.size()]);
   }
}
