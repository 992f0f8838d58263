package com.ibm.bpm.index.internal;

/**
 * An abstract base class for index store utility implementations.
 */
public abstract class AbstractIndexStoreUtils implements IIndexStoreUtils
{
}
