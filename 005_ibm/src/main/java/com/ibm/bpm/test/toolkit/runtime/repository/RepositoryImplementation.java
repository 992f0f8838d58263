/*
 * Base for repository back ends, holding a cache directory under the runtime working directory.
 * listArchives and getArtifact(URL) serve cached copies unless a refresh is forced or the copy is
 * older than validityTime, and offline() keeps any cached copy in use regardless of its age.
 * Subclasses supply listing, downloading and manifest access, and the results are written into the
 * cache.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;
import com.ibm.bpm.test.toolkit.runtime.TestRuntime;
import com.ibm.bpm.test.toolkit.runtime.util.ChecksumCalculator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.jar.Manifest;
import java.util.logging.Logger;

public abstract class RepositoryImplementation {
	private static final Logger logger=java.util.logging.Logger.getLogger("test-toolkit");
	protected Repository repository;
	private String name;
	private boolean offline; // defaults to false
	/**
	 * Cached lists and artifacts younger than this many milliseconds are reused.
	 */
	private long validityTime=86400000l; // defaults to 1 day
	private boolean forceRefresh=false;
	private long lastRefresh=-1l;
	private File cacheLocation;
	
	public boolean isOffline() {
		return offline;
	}

	public void refresh(){
		forceRefresh=true; // used the next time data is retrieved, it will always got to the repository
	}
	
	
	public RepositoryImplementation(Repository repository, String name) {
		this.repository = repository;
		// Each back end gets its own directory "repo-" plus the given name, created here if
		// absent.
		cacheLocation=new File(TestRuntime.getTestRuntime().getWorkingDirectory() + "/repo-" + name);
		this.cacheLocation.mkdirs();
	}

	public abstract boolean supportsList() throws IOException;
	public abstract List<AssetArchive> downloadArchiveList() throws IOException;

	protected abstract void downloadArtifact(ArtifactQualifier qualifier, File destination) throws IOException;
	protected abstract void downloadArtifact(URL url, File destination) throws IOException;
	
	public abstract Manifest getManifest(URL url) throws IOException;

	public void offline(){
		this.offline=true;
	}
	
	@SuppressWarnings("unchecked")
	public List<AssetArchive> listArchives() throws IOException{
		File cache=new File(cacheLocation, "archiveList");
		// The cache is used when no refresh is forced, it exists, and either the repository is
		// offline or it is younger than validityTime; a list written 23 hours ago is reused, one
		// written 25 hours ago is downloaded again unless offline.
		if (!forceRefresh && ((cache.exists() && isOffline()) || (cache.exists() && System.currentTimeMillis()-cache.lastModified()<validityTime))){
			logger.finest("Using cached archive list for this repository. Next refresh happens at first access after " + new Date(cache.lastModified() + validityTime));
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(cache));
			try {
				List<AssetArchive> list = (List<AssetArchive>)ois.readObject();
				for (AssetArchive archive : list) {
					((AssetArchiveImpl)archive).setRepositoryImplementation(repository);
				}
				return list;
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			} finally {
				ois.close();
			}
		} else {
			if (supportsList()){
				List<AssetArchive> list=downloadArchiveList();
				// Overwriting the cache file also resets its modification time, which starts a new
				// validity period.
				ObjectOutputStream os=new ObjectOutputStream(new FileOutputStream(cache));
				try {
					os.writeObject(list);
				} finally {
					os.close();	
				}
				return list;
			} else {
				return Collections.emptyList();
			}
		}
	}
	public File getArtifact(URL url) throws IOException{
		File tempFile=getCachedArtifact(url);
		File checksumFile=new File(tempFile.getPath() + ".MD5");
		
		// Here an entry exactly validityTime old still counts as valid, while the list check above
		// needs a strictly smaller age.
		if (tempFile.exists() && !forceRefresh && (isOffline() || tempFile.lastModified() + validityTime >= System.currentTimeMillis())){
			logger.finest("The cached artifact for " + url + " is being returned. Validity time will expire at " + new Date(tempFile.lastModified()+validityTime));
			
		} else {
			if (!forceRefresh && tempFile.exists()){
				logger.finest("Validity time for the artifact " + url + " expires at " + new Date(tempFile.lastModified()+validityTime) + " so the artifact is being downloaded"); 
			} else {
				logger.finest("The artifact " + url + " must be downloaded");
			}
			// The download writes to the cache file itself, and its MD5 checksum is then stored
			// next to it with ".MD5" appended to the name.
			downloadArtifact(url, tempFile);
			try {
				ChecksumCalculator.saveChecksum("MD5", tempFile, checksumFile);
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}
		}
		
		return tempFile;
    }
	
	/**
	 * Unlike the URL variant, this always downloads and overwrites the cached file, whatever its
	 * age.
	 */
	public File getArtifact(ArtifactQualifier qualifier) throws IOException{
		File tempFile=getCachedArtifact(qualifier);
		File checksumFile=new File(tempFile.getPath() + ".MD5");
		downloadArtifact(qualifier, tempFile);
		try {
			ChecksumCalculator.saveChecksum("MD5", tempFile, checksumFile);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		
		return tempFile;
   }
	
	public String getArtifactTypeDefault(){
		return "jar";
	}
	

	protected File getCachedArtifact(Object key) {
        String _key = key.toString();
        _key=_key.replace(":", ""); // breaks some file systems
        _key=_key.replace("/", ""); // breaks some file systems
		return new File(cacheLocation, _key);
	}

	
	/**
	 * Back ends that use revisions must override this, because the base version always throws.
	 */
	public String getDefaultRevision() {
		throw new IllegalStateException("No default implementation");
	}
	
	
	static URL getManifestUrl(URL archive) throws MalformedURLException, IOException{
		URL manifestUrl=new URL(archive.toExternalForm() + "!/META-INF/MANIFEST.MF"); // this is a trick to get the stream of the manifest file under the zip/jar file
		logger.finest("Downloading manifest " + manifestUrl);
		return manifestUrl;
	}
}
