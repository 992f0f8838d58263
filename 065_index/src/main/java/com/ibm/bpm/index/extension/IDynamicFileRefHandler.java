package com.ibm.bpm.index.extension;

import com.ibm.bpm.index.exception.IndexException;

import org.eclipse.core.resources.IFile;

/**
 * Extension to IFileRefHandler for use by file references that are 
 * not resolved by indexing (see <code>fileRefHandler</code> extension
 * point).
 */
public interface IDynamicFileRefHandler extends IFileRefHandler {
	
	/**
	 * Return a list of target file hints to help searches on the given fileref 
	 * quickly narrow to possible matches.
	 * <p>
	 * <b>NOTE</b> that if unable to provide more specific hints, the handler must
	 * return <b>something</b>, otherwise it will be ignored by the search.  Instead
	 * of returning a null or empty list, use one of the following options
	 * <ul>
	 *   <li><code>file.getFullPath().toOSString()</code> - might cause this reference to be scanned
	 *   per project instead of for the workspace</li>
	 *   <li><code>'*'</code> - will force this reference be checked for <b>every</b> file in the workspace.
	 *   </ul>
	 * 
	 * @param file the file in which the ref is found
	 * 
	 * @param type the file reference type (the type specified in the <code>fileRefHandler</code>
	 *  extension point)
	 * 
	 * @param value the raw file reference value
	 * 
	 * @return an array of possible resolved file paths that match this reference, one of:
	 * <ul>
	 *   <li> an array with one element: the resolved file path</li>
	 *   <li> an array with multiple elements: multiple possible resolutions resulting from the 
	 *      raw file reference value ambiguously resolving to multiple possible targets</li>
	 *   <li> an array with one element: the '*' character to indicate that this dynamic file
	 * reference can't be resolved (and should be checked for every file in the workspace
	 * (or the whole buildpath scope)) </li>
	 * </ul>
	 * 
	 * @throws IndexException if the hints can not be determined
	 */
	String [] getHints(IFile file, String type, String value) throws IndexException;

	/**
	 * Given a potential target file, indicate whether that target is a possible match for 
	 * which this handler is defined. Thus this method returns true if the given file can
	 * be interpreted as the target of which the raw input fileref <code>value</code> looks.
	 * 
	 * @return true if the given target represents the target of this fileref
	 */
	boolean matches(IFile file, String type, String value, IFile target);
}
