package com.ibm.bpm.index.extension;

import com.ibm.bpm.index.search.ElementDefInfo;
import com.ibm.bpm.index.search.ElementFileRefInfo;
import com.ibm.bpm.index.search.ElementRefInfo;
import com.ibm.bpm.index.search.FileRefInfo;
import com.ibm.bpm.index.search.NamespaceFileRefInfo;
import com.ibm.bpm.index.search.NamespaceRefInfo;
import com.ibm.bpm.index.search.TargetNamespaceInfo;
import com.ibm.bpm.index.search.filter.IElementFileRefSearchFilter;
import com.ibm.bpm.index.search.filter.ISearchFilter;
import com.ibm.bpm.index.search.hit.IIndexElementDefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexElementRefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexFileHitCollector;
import com.ibm.bpm.index.search.hit.IIndexFileRefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexNamespaceRefHitCollector;
import com.ibm.bpm.index.search.hit.IIndexTargetNamespaceHitCollector;
import com.ibm.bpm.index.util.QName;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Search API over the index. Each query comes in two forms: the asynchronous form returns a Job
 * that delivers hits to a collector in chunks, and the synchronous form blocks and returns an
 * array, throwing InterruptedException when stopped. A null file argument is ANY_FILE, meaning all
 * files.
 */
public interface IIndexSearcherDelegate {
	
	

	////////////////////////////////////////////////////////////
	// asynchronous methods
	////////////////////////////////////////////////////////////	
	
	
	///////////////////////////////////////////////
	// class files
	///////////////////////////////////////////////

	/**
	 * find all files that reference the class file
	 *
	 * @param fileA target
	 * @param callback returned in chunks
	 */
	public Job findFiles(IFile fileA, ISearchFilter filter, IIndexFileHitCollector callback);
	
	/**
	 * Find all Class Files of type c
	 * @param typeC the Java Class type to find
	 */
	public Job findFilesOfType(QName typeC, ISearchFilter filter, IIndexFileHitCollector callback);


	///////////////////////////////////////////////
	// imports
	///////////////////////////////////////////////

	/**
	 * find the artifact references contained in searchFileA to the given className
	 * 
	 * @param searchFileA target
	 * @param classFileA referenced file
	 * @param callback returned in chunks
	 */
	public Job findFileReferences(IFile searchFileA, IFile classFileA, ISearchFilter filter, IIndexFileRefHitCollector callback);

	/**
	 * find the artifact references contained in searchFileA to the given namespace
	 * 
	 * @param searchFileA target
	 * @param namespaceStr search string - may be a WBIT namespace, java package, XSD namespace, other!!!!
	 * @param callback returned in chunks
	 */
	public Job findNamespaceReferences(IFile searchFileA, String namespaceStr, ISearchFilter filter, IIndexNamespaceRefHitCollector callback);


	///////////////////////////////////////////////
	// target namespaces
	///////////////////////////////////////////////
	
	/**
	 * find the target namespace
	 * 
	 * find the artifact references contained in searchFileA to the given namespace
	 * 
	 * @param searchFileA target
	 * @param targetNamespace to find
	 * @param callback returned in chunks
	 */
	public Job findTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IIndexTargetNamespaceHitCollector callback);

	/**
	 * Find the inlined XSD target namespaces from a WSDL file
	 * 
	 * @param searchFileA target
	 * @param targetNamespace to find
	 * @param callback returned in chunks
	 */
	public Job findInlinedTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IIndexTargetNamespaceHitCollector callback);
	
	/**
	 * Find the inlined XSD target namespaces from a WSDL file, or just the regular 
	 * target namespace.  Just a helper method
	 * 
	 * @param searchFileA target
	 * @param targetNamespace to find
	 * @param callback returned in chunks
	 */
	public Job findNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IIndexTargetNamespaceHitCollector callback);

	
	
	///////////////////////////////////////////////
	// element based searches
	///////////////////////////////////////////////

	/**
	 * find defined elements that match the specified arguments
	 * 
	 * @param fileA may be null or '*', in which case elements from all results are returned 
	 * @param elementName may be QName that contains a wildcard
	 * @param elementType type
	 * @param callback returned in chunks
	 */
	public Job findElementDefinitions(IFile fileA, QName elementName, QName elementType, ISearchFilter filter, IIndexElementDefHitCollector callback);

	/**
	 * find element references in searchFileA that match the specified
	 * element name and type.
	 * 
	 * @param searchFileA
	 * @param elementName
	 * @param elementType
	 * @param refName
	 * @param refType
	 * @param callback returned in chunks
	 */
	public Job findElementReferences(IFile searchFileA, QName elementName, QName elementType, QName refName, QName refType, ISearchFilter filter, IIndexElementRefHitCollector callback);	

	
	//////////////////////////////////////////////////////////////////////////////////
	// no file or partial perf code enabled for findElementReferences() methods
	//////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method does NOT work yet
	 */
	@Deprecated
	public Job findElementReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName, QName refType, ISearchFilter filter, IIndexElementRefHitCollector callback);	
	
	/**
	 * This overload of findElementReferences() is for use with IIndexSearchers opened without a file query. 
	 * A file is not needed to build an search query in that case.  The file query can be provided later, when searcher.filter() is 
	 * called.
	 * 
	 * @deprecated use BPMIndexQueryFactory and pass in a null file filter instead, This overload of findElementReferences() is for use with 
	 * IIndexSearchers opened without a file query. A file is not needed to build an search query in that case.  The file query can be 
	 * provided later, when searcher.filter() is called.
	 * 
	 * 
	 */
	public Job findElementReferences(QName elementName, QName elementType, QName refName, QName refType, ISearchFilter filter, IIndexElementRefHitCollector callback); 
	
	//////////////////////////////////////////////////////////////////////////////////
	// no file or partial perf code enabled for findElementReferences() methods END
	//////////////////////////////////////////////////////////////////////////////////






	
	
	
	
	////////////////////////////////////////////////////////////
	// synchronous methods
	////////////////////////////////////////////////////////////	
	
	
	

	///////////////////////////////////////////////
	// class files
	///////////////////////////////////////////////

	/**
	 * find all files that reference the class file
	 *
	 * @param fileA target
	 * @param pm progress monitor callback
	 */
	public abstract IFile[] findFiles(IFile fileA, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;
	
	/**
	 * Find all Class Files of type c
	 * @param typeC the Java Class type to find
	 * @param pm
	 */
	public abstract IFile[] findFilesOfType(QName typeC, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;


	///////////////////////////////////////////////
	// imports
	///////////////////////////////////////////////

	/**
	 * find the artifact references contained in searchFileA to the given className
	 * 
	 * @param searchFileA target
	 * @param classFileA referenced file
	 * @param pm progress monitor callback
	 */
	public abstract FileRefInfo[] findFileReferences(IFile searchFileA, IFile classFileA, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;

	/**
	 * find the artifact references contained in searchFileA to the given namespace
	 * 
	 * @param searchFileA target
	 * @param namespaceStr search string - may be a WBIT namespace, java package, XSD namespace, other!!!!
	 * @param pm progress monitor callback
	 */
	public abstract NamespaceRefInfo[] findNamespaceReferences(IFile searchFileA, String namespaceStr, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;

	/**
	 * find the artifact and namespace references contained in searchFileA to the given 
     * namespaceStr and classFileA.
	 * 
	 * @param searchFileA target
	 * @param namespaceStr search string - may be a WBIT namespace, java package, XSD namespace, other!!!!
	 * @param classFileA target class
	 * @param pm progress monitor callback
	 */
	public abstract NamespaceFileRefInfo[] findNamespaceAndFileReferences(IFile searchFileA, String namespaceStr, boolean includeDeepRefs, IFile classFileA, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;

	///////////////////////////////////////////////
	// target namespaces
	///////////////////////////////////////////////

	/**
	 * find the target namespace
	 * 
	 * find the artifact references contained in searchFileA to the given namespace
	 * 
	 * @param searchFileA target file, may be null (means all target files)
	 * @param targetNamespace to find, may be null (means return all namespaces)
	 * @param pm progress monitor callback
	 */
	public abstract TargetNamespaceInfo[] findTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;

	
	/**
	 * Find the inlined XSD target namespaces from a WSDL file
	 * 
	 * @param searchFileA target
	 * @param targetNamespace to find
	 * @param pm progress monitor callback
	 */
	public abstract TargetNamespaceInfo[] findInlinedTargetNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;

	/**
	 * Find the inlined XSD target namespaces from a WSDL file, or just the regular 
	 * target namespace.  Just a helper method
	 * 
	 * @param searchFileA target
	 * @param targetNamespace to find
	 * @param pm progress monitor callback
	 */
	public abstract TargetNamespaceInfo[] findNamespaces(IFile searchFileA, String targetNamespace, ISearchFilter filter, IProgressMonitor pm) throws InterruptedException;

	
	///////////////////////////////////////////////
	// element based searches
	///////////////////////////////////////////////

	/**
	 * find defined elements that match the specified arguments
	 * 
	 * @param fileA may be null or '*', in which case elements from all results are returned 
	 * @param elementName may be QName that contains a wildcard
	 * @param elementType type
	 * @param callback progress monitor callback
	 */
	public abstract ElementDefInfo[] findElementDefinitions(IFile fileA, QName elementName, QName elementType, ISearchFilter filter, IProgressMonitor callback) throws InterruptedException;

	/**
	 * find element references in searchFileA that match the specified
	 * element name and type.
	 * 
	 * @param searchFileA
	 * @param elementName
	 * @param elementType
	 * @param refName
	 * @param refType
	 * @param callback progress monitor callback
	 */
	public abstract ElementRefInfo[] findElementReferences(IFile searchFileA, QName elementName, QName elementType, QName refName, QName refType, ISearchFilter filter, IProgressMonitor callback) throws InterruptedException;	

	//////////////////////////////////////////////////////////////////////////////////
	// no file or partial perf code enabled for findElementReferences() methods
	//////////////////////////////////////////////////////////////////////////////////

	/**
	 * This method can be passed in an optional target file that is used to 
	 * filter the results to only return elementRef/fileRefs to that file (if any)
	 * 
	 * @deprecated HOWEVER this does not work so don't use it
	 */
	@Deprecated
	public abstract ElementRefInfo[] findElementReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName, QName refType, ISearchFilter filter, IProgressMonitor callback) throws InterruptedException;	
	
	/**
	 * This overload of findElementReferences() is for use with IIndexSearchers opened without a file query. 
	 * A file is not needed to build an search query in that case.  The file query can be provided later, when searcher.filter() is 
	 * called.
	 * 
	 * @deprecated use BPMIndexQueryFactory and pass in a null file filter instead, This overload of findElementReferences() is for use with 
	 * IIndexSearchers opened without a file query. A file is not needed to build an search query in that case.  The file query can be 
	 * provided later, when searcher.filter() is called.
	 * 
	 */
	public abstract ElementRefInfo[] findElementReferences(QName elementName, QName elementType, QName refName, QName refType, ISearchFilter filter, IProgressMonitor callback) throws InterruptedException; 
	
	//////////////////////////////////////////////////////////////////////////////////
	// no file or partial perf code enabled for findElementReferences() methods END
	//////////////////////////////////////////////////////////////////////////////////


	/**
	 * find element and/or file references (in both files searchFileA and classFile) that match the specified
	 * element name and type.  if classFile specified, does cross-file search.
	 * 
	 * @param searchFileA
	 * @param elementName may NOT contain wildcard
	 * @param elementType
	 * @param classFile
	 * @param callback progress monitor callback
	 */
	@Deprecated
	public abstract ElementFileRefInfo[] findElementAndFileReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName, QName refType, ISearchFilter filter, IProgressMonitor callback) throws InterruptedException;
	
	
	/**
	 * find element and/or file references (in both files searchFileA and classFile) that match the specified
	 * element name and type.  if classFile specified, does cross-file search.
	 * 
	 * @param searchFileA
	 * @param elementName may NOT contain wildcard
	 * @param elementType
	 * @param classFile
	 * @param callback progress monitor callback
	 */
	public abstract ElementFileRefInfo[] findElementAndFileReferences(IFile searchFileA, QName elementName, QName elementType, IFile classFile, QName refName, QName refType, boolean includeDeepRefs, IElementFileRefSearchFilter filter, IProgressMonitor callback) throws InterruptedException;
	/**
	 * Finds the subtypes of a given element.
	 * 
	 * @param file the file to search
	 * @param baseElementName what subtypes will be searched for
	 * @param baseElementType
	 * @param pm
	 * @return the references to the subtypes found
	 * @throws InterruptedException
	 */
	public abstract ElementFileRefInfo[] findSubtypesOfElement(IFile file, QName baseElementName, QName baseElementType, IElementFileRefSearchFilter filter, IProgressMonitor pm) throws InterruptedException;
	
}
