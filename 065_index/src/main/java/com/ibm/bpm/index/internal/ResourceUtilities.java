package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.exception.IndexException;
import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.logging.internal.LoggingUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.osgi.util.NLS;

/**
 * A collection of resource manipulation utilities.
 *
 */
public class ResourceUtilities  {

	public static Locale fgRootLocale = null;

	/**
	 * Returns the last modified timestamp of a resource.
	 * 
	 * @param aFile
	 *            the file to query
	 * @return The last modified stamp of the file. May be <code>null</code>
	 *         if the file is out of synchronization with the file system or
	 *         does not exist within the file system.
	 */
	public static Date getFileTimestamp(IFile aFile) {
		Date timestamp = null;
		// Inaccessible files and files whose location cannot be resolved yield null, not the
		// epoch; callers must treat null as "unknown".
		if (aFile.isAccessible()) {
			IPath fp = aFile.getLocation();
			if (fp != null) {
				File javaFile = fp.toFile();
				// File.lastModified() returns 0 for a missing file, so the existence check keeps a
				// 1970 date from being reported as a real timestamp.
				if (javaFile.exists()) {
					timestamp = new Date(javaFile.lastModified());
				}
			}
		}
		return timestamp;
	}

	/**
	 * Gets the EMF URI for a given workspace resource handle. Note: If the
	 * workspace has not been refreshed with the file system, the resulting URI
	 * may not be an actual file system URI.
	 * 
	 * @param aFile
	 *            A workspace file.
	 * @return A URI object.
	 */
	public static URI getFileURI(IFile aFile) {
		return getFileURI(aFile, false);
	}
	
	/**
	 * Path adapter: workspace full path versus file system location.
	 * @param aFile
	 *            A workspace file.
	 * @param useEclipsePath
	 *            If true, the workspace full path is used instead of the
	 *            file system location.
	 * @return URI object
	 */
	public static URI getFileURI(IFile aFile, boolean useEclipsePath) {
		// getLocation() can return null for a file with no local location, which makes toString()
		// throw; the full path is always available.
		IPath _fPath = useEclipsePath ? aFile.getFullPath() : aFile.getLocation();
		return URI.createFileURI(_fPath.toString());
	}

	/**
	 * Get a new EMF model object ResourceSet.
	 * 
	 * @return An EMF ResourceSet.
	 */
	public static ResourceSet getAdaptedResourceSet() {
		long resourceSetInitTime = System.currentTimeMillis();

		ResourceSetImpl rs = new ResourceSetImpl();

		// The elapsed time is only computed when the timing option is set; otherwise the start
		// value is left unused.
		if (Options.fgTimingTraceAddFiles) {
			resourceSetInitTime = System.currentTimeMillis()
					- resourceSetInitTime;
			// Only a set creation slower than 100 ms is reported, so a 40 ms init logs nothing.
			if (resourceSetInitTime > 100) {
				String prefix = "Index timing: ResourceUtils.getAdaptedResourceSet()";
				StringBuffer buf = new StringBuffer();
				buf.append("              Slow resource set init = ")
						.append(String.valueOf(resourceSetInitTime)).append(
								" ms");
				LoggingUtils.logInfo(ResourceUtilities.class,
						"getAdaptedResourceSet", new String[] { prefix,
								buf.toString() });
			}
		}

		return rs;
	}

	/**
	 * Loads a model from an IFile.
	 * 
	 * @param modelFile
	 *            The file to load.
	 * @param aResSetImpl
	 *            Optional EMF resource set - if this is null a default
	 *            configuration is built.
	 * @return An EMF resource.
	 * @throws IndexException
	 */
	public static Resource loadModel(IFile modelFile, ResourceSet aResSetImpl)
			throws IndexException {
		return loadModel(modelFile, aResSetImpl, false);
	}
	
	/**
	 * Loads a model from an IFile.
	 * 
	 * @param modelFile
	 *            The file to load.
	 * @param aResSetImpl
	 *            Optional EMF resource set - if this is null a default
	 *            configuration is built.
	 * @param useEclipsePath
	 *            A flag to indicate that the workspace full path of
	 *            modelFile should be used instead of its file system location
	 * @return An EMF resource.
	 * @throws IndexException
	 */
	public static Resource loadModel(IFile modelFile, ResourceSet aResSetImpl, boolean useEclipsePath)
			throws IndexException {
		URI fileURI = getFileURI(modelFile, useEclipsePath);
		return loadModel(fileURI, aResSetImpl);
	}

	/**
	 * Loads a model from a URI.
	 * 
	 * @param modelFileURI
	 *            The URI of the resource to be loaded.
	 * @param aResSetImpl
	 *            Optional EMF resource set - if this is null a default
	 *            configuration is built.
	 * @return An EMF resource.
	 * @throws IndexException
	 */
	public static Resource loadModel(final URI modelFileURI,
			ResourceSet aResSetImpl) throws IndexException {
		ResourceSet rsi = aResSetImpl;
		if (rsi == null) {
			rsi = getAdaptedResourceSet();
		}
		Resource resource = null;
		try {
			// With demand load true the resource is already loaded here, so the following load
			// call normally has no further effect.
			resource = rsi.getResource(modelFileURI, true);
			resource.load(Collections.EMPTY_MAP);
		} catch (IOException e) {
			String message = NLS.bind(
					BPMIndexPluginMessages.bpm_index_fileLoading_EXC_,
					modelFileURI);
			throw new IndexException(message, e);
		} catch (Throwable e) {
			String message = NLS.bind(
					BPMIndexPluginMessages.bpm_index_fileLoading_EXC_,
					modelFileURI);			
			throw new IndexException(message, e);

		} finally {
			// A set built here is owned by this method and is emptied before returning; a set
			// passed in by the caller is left untouched.
			if (aResSetImpl == null) {
				if (rsi != null) {
					// The returned resource stays loaded but is no longer held by a resource set,
					// so references to other resources will not resolve through it.
					rsi.getResources().clear();
					rsi.getPackageRegistry().clear();
					rsi = null;
				}
			}
		}
		return resource;
	}

	/**
	 * Creates a document name based on the file path.
	 * 
	 * @param aFile
	 *            A workspace file resource handle.
	 * @return A derived document name path.
	 */
	public static String createDocumentName(IFile aFile) {
		String docName = "*";
		// The shared ANY_FILE handle is compared by identity and maps to the wildcard name "*".
		if (aFile != IIndexSearch.ANY_FILE) {
			docName = aFile.getFullPath().toString();
		}
		return docName;
	}

	/**
	 * Returns a Locale object representing the root ("non-language") Locale.
	 * This is used when the language can not be determined.
	 * 
	 * @return A Locale instance.
	 */
	public static Locale getRootLocale() {
		// Lazy init is unsynchronized; concurrent first calls may build separate but equal Locale
		// instances.
		if (fgRootLocale == null) {
			fgRootLocale = new Locale("", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return fgRootLocale;
	}
}
