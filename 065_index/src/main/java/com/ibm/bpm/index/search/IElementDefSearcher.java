package com.ibm.bpm.index.search;

import com.ibm.bpm.index.logging.internal.ILoggingConstants;
import com.ibm.bpm.index.search.filter.IElementDefSearchFilter;
import com.ibm.bpm.index.util.QName;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface to allow queries for search of element elementClass quickly
 * 
 */
public interface IElementDefSearcher {

    /** Whether index search tracing is enabled. */
    public static final boolean DIAGNOSTICS = ILoggingConstants.TRACE_INDEX_SEARCHES;

    /**
     * Reset the search data, thereby forcing it to reinspect all configured
     * indexes.
     */
    public void reset();

    /**
     * Query element definitions from the index, given file.
     * 
     * @param file The file.
     * 
     * @param filter Search filter to filter search results.
     * 
     * @param monitor Monitor for tracking progress and producing visual
     *        feedback and to respond to attempts at cancellation.
     * 
     * @return Array of element definitions infomation matching the queries.
     *         
     *         @exception InterruptedException, if task is cancelled without completion. 
     */
    public ElementDefInfo[] findElementDefs(IFile file,
                                            IElementDefSearchFilter filter,
                                            IProgressMonitor monitor)
                                                 throws InterruptedException;

    /**
     * Searches the index to determine the matching definitions for the
     * given element elementClass.
     * 
     * @param elementQName QName of the element for search elementClass
     * 
     * @param elementClassQName The QName of the element element class.
     *                          If null, pleas just use another findElementDefs interface. 
     *
     * @param filter Search filter to filter search results.
     * 
     * @param monitor Monitor for tracking progress and producing visual
     *            feedback and to respond to attempts at cancellation.
     * 
     * @return array of element definitions infomation matching the queries.
     *            
     *            @exception InterruptedException
     * 
     * @pre elementClassQName <> null
     */
    public ElementDefInfo[] findElementDefs(QName elementQName,
    		                                QName elementClassQName,
                                            IElementDefSearchFilter filter,
                                            IProgressMonitor monitor)
                                                 throws InterruptedException;
    
    /**
	 * Searches the index to determine the matching definitions for the given
	 * reference name.
	 * 
	 * @param elementQName
	 *            Reference name to find definition match
	 * 
	 * @param filter
	 *            The search filter to filter search results. Null is allowed.
	 * 
	 * @param monitor
	 *            The monitor for tracking progress and producing visual
	 *            feedback and to respond to attempts at cancellation. Null is
	 *            allowed.
	 * 
	 * @return array of element definitions infomation matching the
	 *         reference name
	 * 
     * @exception InterruptedException
     * 
	 * @see IElementDefSearchFilter
	 */
    public ElementDefInfo[] findElementDefs(QName elementQName,
                                            IElementDefSearchFilter filter,
                                            IProgressMonitor monitor)
                                                 throws InterruptedException;
}
