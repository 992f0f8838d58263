package com.ibm.bpm.index.search;

import com.ibm.bpm.index.logging.internal.ILoggingConstants;
import com.ibm.bpm.index.search.filter.IElementRefSearchFilter;
import com.ibm.bpm.index.util.QName;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface to allow queries for search of element references quickly
 * 
 */
public interface IElementRefSearcher {

    /** Whether index search tracing is enabled. */
    public static final boolean DIAGNOSTICS = ILoggingConstants.TRACE_INDEX_SEARCHES;

    /**
     * Reset the search data, thereby forcing it to reinspect all configured
     * indexes.
     */
    public void reset();

    /**
     * Retrieves the reference information matching the given namespace
     * and element name.
     * 
     * @param namespace Namespace  of the element for search references
     * 
     * @param element Name of the element
     * 
     * @param monitor Monitor for tracking progress and producing visual
     *            feedback and to respond to attempts at cancellation.
     * 
     * @return Information on all external and internal references associated with the element  from the Index
     * 
	 * @exception InterruptedException
     */
    public ElementRefInfo[] findReferencesFrom(QName namespace,
			                                   QName element,
			                                   IProgressMonitor monitor)
			                                        throws InterruptedException;
    
    /**
     * Retrieves the reference information matching the given namespace
     * and element name.
     * 
     * @param namespace Namespace  of the element for search references
     * 
     * @param element Name of the element
     * 
     * @param filter Search filter to filter search results.
     * 
     * @param monitor Monitor for tracking progress and producing visual
     *            feedback and to respond to attempts at cancellation.
     * 
     * @return Information on all external and internal references associated with the element  from the Index
     * 
	 * @exception InterruptedException
     */
    public ElementRefInfo[] findReferencesFrom(QName namespace,
                                               QName element,
                                               IElementRefSearchFilter filter,
                                               IProgressMonitor monitor)
                                                    throws InterruptedException;

    /**
     * Retrieves the reference information of all the elements referencing 
	 * the given namespace and element name.
     * 
     * @param namespace Namespace of the element, the reference of which needs to be found
     * 
     * @param element Name of the element
     * 
     * @param monitor Monitor for tracking progress and producing visual
     *            feedback and to respond to attempts at cancellation.
     * 
     * @return Information on all external and internal references associated with the element  from the Index
     * 
	 * @exception InterruptedException
     */
    public ElementRefInfo[] findReferencesTo(QName namespace,
    		                                 QName element,
                                             IProgressMonitor monitor)
                                         throws InterruptedException;
    
    /**
     * Retrieves the reference information of all the elements referencing 
	 * the given namespace and element name.
     * 
     * @param namespace Namespace of the element, the reference of which needs to be found
     * 
     * @param element Name of the element
     * 
     * @param filter Search filter to filter search results.
     * 
     * @param monitor Monitor for tracking progress and producing visual
     *            feedback and to respond to attempts at cancellation.
     * 
     * @return Information on all external and internal references associated with the element  from the Index
     * 
	 * @exception InterruptedException
     */
    public ElementRefInfo[] findReferencesTo(QName namespace,
    		                                 QName element, 
                                             IElementRefSearchFilter filter,
                                             IProgressMonitor monitor)
                                                 throws InterruptedException;
}
