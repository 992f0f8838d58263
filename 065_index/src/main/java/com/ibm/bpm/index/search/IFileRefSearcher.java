package com.ibm.bpm.index.search;

import com.ibm.bpm.index.search.filter.ISearchFilter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Searcher for file references from another location. 
 * 
 */
public interface IFileRefSearcher {

    /**
     * Initialize the file reference searcher. 
     * 
     * @param fileSearchFilter The search filter that filter certain set of files out.
     * 
     * @param monitor The progress monitor.
     *            
     * @exception InterruptedException 
     */
    public void initialize(ISearchFilter fileSearchFilter, IProgressMonitor monitor) throws InterruptedException;
    
    /**
     * Reset the searcher status.
     */
    public void reset();

    /**
     * Find the references (next level, 1 hop only) from a given file.
     * @param sourceFile A file that has reference to other files
     * @return The FileRefInfo that includes all the referenced files.
     */
    public FileRefInfo findFileReferencesFrom(IFile sourceFile);

    /**
     * Find the references (the level, 1 hop only) to a given file.
     * @param targetFile A file that is referenced by other files
     * @return The FileRefInfo objects of all the referencing files
     */
    public FileRefInfo[] findFileReferencesTo(IFile targetFile);

}
