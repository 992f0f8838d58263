package com.ibm.bpm.index.store.internal;

/**
 * Implementations turn an object into the Integer key that MultiTargetMap stores it under.
 */
public interface IKeyGenerator {
  
  
  /**
   * Produces an integer key for the provided object.
   *
   * @param pObject used to produce the integer.
   * @return an integer based on the object.
   */
  Integer keyFor(Object pObject);
  
  
}
