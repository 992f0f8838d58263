/*
 * Reads indexer contributions from the Eclipse extension registry and turns them into a map from
 * project nature to the writer delegates that serve it. Three static caches feed one another:
 * getIndexedWriters builds on getAllImplementations, which builds on getAllExtensions. Each cache
 * is filled on its first call and returned unchanged afterwards, so later registry changes are not
 * picked up.
 */
package com.ibm.bpm.index.extension.internal;

import com.ibm.bpm.index.extension.IIndexWriterDelegate;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class IndexImplementionsHelper {

  protected static List<IExtension> fAllExtensions = null;
  protected static List<IndexerImplementation> fAllImplementations = null;
  protected static Hashtable<String,  List<IIndexWriterDelegate>> fProjectNatureToWriterMap;
  
  public static List<IExtension> getAllExtensions() {
    if(fAllExtensions == null) {
      fAllExtensions = new ArrayList<IExtension>();
      String extensionPointId = "com.ibm.bpm.index";
      String elementName = "indexers";
      IExtensionRegistry registry = Platform.getExtensionRegistry();
      // The lookup uses a namespace and a simple name, so the full id of the extension point is
      // com.ibm.bpm.index.indexers.
      IExtensionPoint extensionPoint = registry.getExtensionPoint(extensionPointId, elementName);
      IExtension[] extensions = extensionPoint.getExtensions();
  		for (int i = 0; i < extensions.length; i++) {
        fAllExtensions.add(extensions[i]);
      }
    }
    return fAllExtensions;
  }
  
  public static List<IndexerImplementation> getAllImplementations() {
    if (fAllImplementations == null) {
      fAllImplementations = new ArrayList<IndexerImplementation>();
      for (IExtension extension: getAllExtensions()) {
        IConfigurationElement[] elements = extension.getConfigurationElements();
        // Because this is the extension point's id rather than the extension's own id, every
        // implementation built here gets the same id.
        String id = extension.getExtensionPointUniqueIdentifier();
        String name = extension.getLabel();
        // With several indexWriter elements, the last one whose class instantiates as an
        // IIndexWriterDelegate wins. If none does, the writer stays null and the implementation is
        // still added.
        IIndexWriterDelegate fWriter = null;
        List<String> projectNatures = new ArrayList<String>();
        for (int elementsIndex = 0; elementsIndex < elements.length; ++elementsIndex) {
          IConfigurationElement element = elements[elementsIndex];
          // searcher contributions are not needed here
          if (!(element.getName().equals("indexSearcher") && element.getAttribute("class") != null)) {
            if (element.getName().equals("indexWriter") && element.getAttribute("class") != null) {
              try {
                Object extentionObject = element.createExecutableExtension("class");
                if (extentionObject instanceof IIndexWriterDelegate) {
                  fWriter = (IIndexWriterDelegate) extentionObject;
                }
              } catch (CoreException e) {
                // A writer that fails to instantiate is only printed to standard error, and the
                // loop moves on to the next element.
                e.printStackTrace();
              }
            } else {
              // Only projectNature children that carry a nature attribute are collected, and
              // duplicates are kept. An extension with no restriction gets an empty list and so
              // appears under no nature.
              if (element.getName().equals("projectNatureRestriction")) {
                IConfigurationElement[] childElements = element.getChildren();
                for(int i=0; i < childElements.length; ++i) {
                  if(childElements[i].getName().equals("projectNature")) {
                    if(childElements[i].getAttribute("nature") != null) {
                      projectNatures.add(childElements[i].getAttribute("nature"));
                    }
                  }
                }
              }
            }
          }
        }
        IndexerImplementation fIndexerImplementation = new IndexerImplementation(id, name, fWriter, projectNatures);
        fAllImplementations.add(fIndexerImplementation);
      }
    }
    return fAllImplementations;
  }
  
  public static Hashtable<String, List<IIndexWriterDelegate>> getIndexedWriters() {
    if (fProjectNatureToWriterMap == null) {
      fProjectNatureToWriterMap = new Hashtable<String, List<IIndexWriterDelegate>>();
        for (IndexerImplementation currIndexImpl: getAllImplementations()) {
          for (String currProjectNature: currIndexImpl.getProjectNatures()) {
            List<IIndexWriterDelegate> currNatureWriters = null;
            // Example: implementation A with natures [n1, n2] and B with [n1] give n1 → [writerA,
            // writerB] and n2 → [writerA]. A nature listed twice by one implementation adds its
            // writer twice, and a null writer becomes a null list element.
            if (fProjectNatureToWriterMap.containsKey(currProjectNature)) {
              currNatureWriters = fProjectNatureToWriterMap.get(currProjectNature);
            } else {
              currNatureWriters = new ArrayList<IIndexWriterDelegate>();
              fProjectNatureToWriterMap.put(currProjectNature, currNatureWriters);
            }
            currNatureWriters.add(currIndexImpl.getWriter());
          }
        }
    }
    return fProjectNatureToWriterMap;
    
  }
  
}
