package com.ibm.bpm.index.search;

import com.ibm.bpm.index.search.filter.IElementFileRefSearchFilter;
import com.ibm.bpm.index.util.QName;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Searcher to retrieve file references given the QName of an element. 
 * 
 */
public interface IElementAndFileRefSearcher {

   /**
    * Reset the search manager, thereby forcing it to reinspect all configured
    * indexes.
    */
   public void reset();

   /**
    * Finds the element file references to the given element. A caller that cancels through the
    * monitor can get InterruptedException instead of a result.
    */
   public ElementFileRefInfo[] findReferencesTo(IFile containerFile,
		                                                QName elementQName,
		                                                QName elementClassQName,
		                                                boolean recursive,
			                                            IElementFileRefSearchFilter filter,
		                                                IProgressMonitor monitor)
                                                 throws InterruptedException;
}
