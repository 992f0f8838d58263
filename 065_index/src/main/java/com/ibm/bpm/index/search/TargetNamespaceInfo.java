package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Information on the target namespaces defined within a file.
 * 
 */
public class TargetNamespaceInfo {

	// ===========================
	// Member Variables
	// =========================== 

	/**
	 * File defining the target namespaces
	 */
	private IFile fFile;

	/**
	 * List of namespace information defined in the file
	 * @see NamespaceInfo
	 */
	private List<NamespaceInfo> fNamespaceInfos;

	/**
	 * Constructor.
	 * 
	 * @param file File defining the target namespaces
	 * 
	 */
	public TargetNamespaceInfo(IFile file) {
		// A null file is rejected, so getFile never returns null.
		ErrorUtils.assertNotNull(file, "file"); //$NON-NLS-1$         

		fFile = file;
		fNamespaceInfos = new ArrayList<NamespaceInfo>();
	}

	/**
	 * Adds a namespace information to the file. 
	 * Note that the namespace string cannot be null or empty. 
	 * 
	 * @param info NamespaceInfo to be added.
	 */
	public void addNamespace(NamespaceInfo info) {
		if (info != null) {
			String namespace = info.getNamespace();
			// Null or empty namespaces are silently ignored. Duplicates are not checked and are
			// kept.
			if (namespace != null && namespace.length() > 0) {
				fNamespaceInfos.add(info);
			}
		}
	}

	/**
	 * Returns the file this information is referred to. 
	 * Example can be a WSDL file. 
	 * 
	 * @return The file with the target namespaces.
	 */
	public IFile getFile() {
		return fFile;
	}

	/**
	 * Returns the number of the target namespaces in the file. 
	 * 
	 * @return The number of target namespaces.
	 */
	public int getNamespaceCount() {
		// The count covers only the namespaces that were accepted, so it always matches the length
		// of both array getters.
		return fNamespaceInfos.size();
	}

	/**
	 * Returns the namespace information.
	 * 
	 * @return The list of target namespaces.
	 */
	public NamespaceInfo[] getNamespaceInfos() {
		return fNamespaceInfos.toArray(new NamespaceInfo[fNamespaceInfos.size()]);
	}
	/**
	 * Returns the namespaces. 
	 * 
	 * @return the string array of the namespaces.
	 */
	public String[] getNamespaces() {
		// Copies the namespace strings in the order they were added. Every entry is non-empty
		// because of the check in addNamespace.
		String[] namespaces = new String[fNamespaceInfos.size()];
		int index = 0;
		for (Iterator<NamespaceInfo> iter = fNamespaceInfos.iterator(); iter.hasNext();) {
			NamespaceInfo info = iter.next();
			namespaces[index++] = info.getNamespace();
		}		
		return namespaces;
	}
}
