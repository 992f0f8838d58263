package com.ibm.bpm.index.extension;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Index writer interface.
 */
public interface IIndexWriter  {
	
	// allows derived interfaces to share property strings.
	public static final String INDEX_PROPERTY_QUALIFIER
	  = "com.ibm.bpm.index.property";
	/**
	 * Property keys appended to INDEX_PROPERTY_QUALIFIER.
	 */
	public static final String INDEX_PROPERTY_FILEREF = "fileReference";
	public static final String INDEX_PROPERTY_FILEREF_INDEX_COUNT = "fileReferenceIndexCount";
	public static final String INDEX_PROPERTY_TNS = "targetNamespace";
	public static final String INDEX_PROPERTY_ELEMENTREF = "elementReference";

	/**
	 * The input, possibly null, file for this index writer.
	 * @return IFile if created with one.
	 */
	public IFile getFile();
	
	/**
	 * Called from indexer to write info on the file into the index.
	 *
	 * @param resourceSet - a ResourceSet to use for this index file.
	 */
	public void indexFile(ResourceSet resourceSet);
}
