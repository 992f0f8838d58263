package com.ibm.bpm.index.model.indexers.builtin;

import com.ibm.bpm.index.util.QNamePair;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * This interface is the helper interface of the {@link GenericEMFModelIndexer}. It calls back against the registered
 * helper to perform some model specific actions to drive the indexing algorithm. 
 */
public interface GenericEMFModelIndexerHelper {

  /**
   * Get the type (as a fully qualified name) and optional fragment Qname for the specified attribute feature.
   * 
   * @param obj the object being indexed
   * @param attribute the attribute feature being indexed
   * @return A {@link QNamePair} where the namespace is the type of the object and the localName is the fragment Qname
   *         of the <b>elementToIndex</b>.
   */
  public QNamePair getAttributeTypeAndQName(EObject obj, EStructuralFeature attribute);
}
