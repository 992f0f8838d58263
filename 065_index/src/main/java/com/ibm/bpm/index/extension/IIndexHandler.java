package com.ibm.bpm.index.extension;

import com.ibm.bpm.index.exception.IndexException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Adds information about supported files to the index.
 */
public interface IIndexHandler {
	
	/**
	 * Set the index writer delegate for this handler
	 * @param writer to use for writing to the file.
	 */
	public void setIndexWriter(IIndexWriterDelegate writer);
	
	/**
	 * Get the index writer delegate for this handler
	 */
	public IIndexWriterDelegate getIndexWriter();
	
	/**
	 * Returns true if the given file content type is supported by IIndexHandler.
	 * 
	 * @param file - file to check if supported
	 * @return true is supported, false if not
	 */
	public boolean isFileTypeSupported(IFile file);

	/**
	 * Called from indexer to add info on the file into the index.
	 *
	 * @param file - a file supported by IIndexHandler
	 * @param writer - index writer
	 * @param resourceSet that may have an EMF resourceSet within it
	 * @param pm - progress monitor
	 * @return true if indexed, false if not supported
	 * @throws IndexException if can't handle for some reason
	 */
	public boolean addFileToIndex(IFile file, IIndexWriterDelegate writer, ResourceSet resourceSet, IProgressMonitor pm)
		throws IndexException;

}
