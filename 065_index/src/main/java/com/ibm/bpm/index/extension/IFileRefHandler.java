package com.ibm.bpm.index.extension;

import com.ibm.bpm.index.exception.IndexException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Implemented by classes that resolve file references that can 
 * not be resolved while indexing.
 */
public interface IFileRefHandler {

	/**
	 * Given an unresolved file reference, return the reference resolved to a file.
	 * <p>
	 * If there is no file-based resolution to the reference (i.e. something outside the
	 * filesystem or workspace is referenced) this method should return null.
	 * 
	 * @param file the file in which the ref is found
	 * 
	 * @param type the file reference type (the type specified in the <code>fileRefHandler</code>
	 *  extension point)
	 *  
	 * @param value the raw file reference value
	 * 
	 * @return an IFile instance referenced by this value of that type, or null
	 * 
	 * @throws IndexException if the reference can not be resolved
	 */
	public IFile resolve( IFile file, String type, String value, IProgressMonitor pm) throws IndexException;
}
