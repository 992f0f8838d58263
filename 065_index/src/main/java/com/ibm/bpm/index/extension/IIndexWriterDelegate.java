package com.ibm.bpm.index.extension;

import com.ibm.bpm.index.internal.IIndexStoreUtils;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.QName;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Index writer interface. This interfaces is to be implemented by the delegate that writes to the
 * index writer of the given type.
 * @see IIndexHandler
 */
public interface IIndexWriterDelegate {
	
	/**
	 * The index storage utils for helping when writing to the search engine.
	 * @return the IIndexStoreUtils that should be used for storing information to any search engine
	 */
	public IIndexStoreUtils getIndexStoreUtils();

	/**
	 * Called from indexer to write info on the file into the index.
	 * This will be called after init(...) has been called.  Before adding information about
	 * the file this method should test if the file is supported or if the indexing should continue
	 * (in the case where we support ".xml" but the contents actually don't match an xml that
	 * we support).
	 *
	 * @param resourceSet - a ResourceSet to use for this index file.
	 *
	 */
	public void addFileToIndex(ResourceSet resourceSet);
	
	/**
	 * Called from indexer before addFileToIndex(...), after setFileToIndex(...).
	 */
	public void init();
	
	/**
	 * Cleanup state - to remove cached information between files indexed.
	 */
	public void cleanup();
	
	/**
	 * The file we are currently indexing.
	 * This needs to be called prior to calling addFileToIndex(...).
	 * @param file the file to index
	 */
	public void setFileToIndex(IFile file);
	
	/**
	 * The input, possibly null, file for this index writer.
	 * @return IFile if created with one.
	 */
	public IFile getFile();
	
	/**
	 * If some specific file type classifications are desired to be searchable and available
	 * to the index this field is use for that. Only value added file types need to be set,
	 * putting in the file type for "a.xsd" would make no sense since we always set the extension
	 * to be a file type. 
	 */
	public void addFileType( QName fileType );
	
	/**
	 * Add a symbolic string that represents the targetNamespace for the file, 
	 * 
	 * @param targetNamespace to store for the file
	 * @param properties, optional can be null
	 */
	public void setTargetNamespace(String targetNamespace, com.ibm.bpm.index.util.Properties properties);
	/**
	 * Add a symbolic string that represents the targetNamespace for the file
	 * 
	 * @param targetNamespace to store for the file
	 */
	public void setTargetNamespace(String targetNamespace);

	/**
	 * Add a symbolic string that represents the some any namespace for the file, 
	 * 
	 * @param anyNamespace to store for the file
	 * @param properties, optional can be null
	 */
	public void addInlinedTargetNamespace(String anyNamespace, com.ibm.bpm.index.util.Properties properties);
	/**
	 * Add a symbolic string that represents the some any namespace for the file
	 * 
	 * @param anyNamespace to store for the file
	 */
	public void addInlinedTargetNamespace(String anyNamespace);

	/**
	 * Store as a symbolic string a fileRef with a type that this file references,
	 * and the hints needed for this fileRef.
	 * 
	 * @param fileReferenceType
	 * @param fileReference
	 * @param targetFileHints
	 * @param properties, optional can be null
	 */
	public void addFileReference(String fileReferenceType, String fileReference, String targetFileHints, com.ibm.bpm.index.util.Properties properties);
	/**
	 * Store as a symbolic string a fileRef with a type that this file references
	 * and the hints needed for this fileRef.
	 * 
	 * @param fileReferenceType
	 * @param fileReference
	 * @param targetFileHints
	 */
	public void addFileReference(String fileReferenceType, String fileReference, String targetFileHints);
	/**
	 * Convience overload of addFileReference(...) without hints.
	 * 
	 * @param fileReferenceType
	 * @param fileReference
	 */
	public void addFileReference(String fileReferenceType, String fileReference);
	
	/**
	 * Add a symbolic string that represents a namespace that this file references
	 * @param namespaceReferenced
	 * @param properties, optional can be null
	 */
	public void addNamespaceReference(String namespaceReferenced, com.ibm.bpm.index.util.Properties properties);
	/**
	 * Add a symbolic string that represents a namespace that this file references
	 * @param namespaceReferenced
	 */
	public void addNamespaceReference(String namespaceReferenced);

	/**
	 * Add a symbolic string that represents a element that this file defines.
	 * @param defElementName
	 * @param defElementType
	 * @param properties, optional can be null
	 */
	public void addElementDefinition(QName defElementName, QName defElementType, com.ibm.bpm.index.util.Properties properties);
	/**
	 * Add a symbolic string that represents a definition of element&lt;SepChar&gt;Type that this file defines
	 * @param defElementName
	 * @param defElementType
	 */
	public void addElementDefinition(QName defElementName, QName defElementType);
	
	/**
	 * Add a symbolic string that represents a element reference that this file performs.
	 * e.g. a java class reference, a BPD reference, a XSD defined type reference, a java fully
	 * qualified reference, a portion of an association.
	 * 
	 * elementProperties is optional, can be null or contain Name/Value pairs that allows the reference
	 * element to contain additional symbolic strings.
	 * 
	 * @param referringElementName
	 * @param referringElementType
	 * @param targetElementName
	 * @param targetElementType
	 * @param elementProperties
	 */
	public void addElementReference(QName referringElementName, QName referringElementType, 
	        QName targetElementName, QName targetElementType, com.ibm.bpm.index.util.Properties elementProperties);
	
	/**
	 * Convience overload of addElementReference() if one does not need to put any 
	 * properties in the IElementReference.
	 * @see addElementReference()
	 */
	public void addElementReference(QName referringElementName, QName referringElementType, 
	        QName targetElementName, QName targetElementType);
	
	/**
	 * Convience overload of addElementReference() with only the referring element, 
	 * for the case where the target element information is not known yet.
	 * @see addElementReference()
	 */
	public void addElementReference(QName referringElementName, QName referringElementType);

	
	/** 
	 * Hint that the given file may have some references to resolve and
	 * needs to be reindexed later.
	 * 
	 * @param file an IFile that can make unresolved references that may be needed for future 
	 * matches
	 */
	public abstract void reIndexFile(IFile file);
	
	
	
}
