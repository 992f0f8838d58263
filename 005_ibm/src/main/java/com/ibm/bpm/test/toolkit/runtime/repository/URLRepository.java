/*
 * Back end that maps an artifact qualifier to a URL under a fixed root through an ArtifactLayout,
 * opens it with URLConnection, and streams the response body into a cache file. When credentials
 * are present every connection carries an HTTP Basic Authorization header. It cannot list
 * archives: supportsList returns false, and downloadArchiveList and getManifest throw.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.runtime.AuthenticationInfo;
import com.ibm.bpm.test.toolkit.runtime.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.jar.Manifest;
import java.util.logging.Logger;

/**
 * 
 * Class used for repositories where the root is known easily on the client
 *
 */
public class URLRepository extends RepositoryImplementation {
	private static final Logger logger=java.util.logging.Logger.getLogger("test-toolkit");

	protected URL root;
	protected ArtifactLayout layout;
	protected AuthenticationInfo authInfo;

	public URLRepository(Repository repository, String name, URL url) {
		super(repository, name);
		layout=new ArtifactLayout();
		root=url;
	}
	
	/**
	 * This constructor uses the default layout unless a subclass replaces it.
	 */
	public URLRepository(Repository repository, String name, URL url, AuthenticationInfo authInfo) {
		super(repository,name);
		layout=new ArtifactLayout();
		this.root=url;
		this.authInfo=authInfo;
	}
	
	public URLConnection getConnection(URL url) throws IOException{
		URLConnection connection=url.openConnection();
		if (authInfo!=null){
			// Credentials are joined as user:password, turned into bytes with the platform default
			// charset and Base64-encoded; "u:p" gives the header value "Basic dTpw".
			String encodedAuth=new String(Base64.encodeBytes((authInfo.getUsername() + ":" + authInfo.getUnencyrptedPassword()).getBytes()));
			connection.setRequestProperty("Authorization", "Basic " + encodedAuth);
		}
		return connection;
	}
	
	/**
	 * Reads the whole response, in 1000-byte chunks decoded with the platform default charset,
	 * into one string.
	 */
	String retrieve(URL url) throws IOException{
		InputStream is=getConnection(url).getInputStream();
		StringWriter sw=new StringWriter();
		byte[] buffer=new byte[1000];
		int bytesRead=is.read(buffer);
		while (bytesRead!=-1){
			sw.write(new String(buffer, 0, bytesRead));
			bytesRead=is.read(buffer);
		}
		return sw.toString();
	}
	
	@Override
	public String getDefaultRevision() {
		// Revision used when a request does not name one.
		return "1.0-SNAPSHOT";
	}
	

	
	@Override
	public boolean supportsList() throws IOException {
		return false;
	}

	@Override
	public List<AssetArchive> downloadArchiveList() throws IOException {
		throw new RuntimeException("no implementation");
	}

	@Override
	public Manifest getManifest(URL url) throws IOException {
		throw new RuntimeException("no implementation");
	}

	@Override
	public void downloadArtifact(ArtifactQualifier qualifier, File destination) throws IOException {
		// The layout builds the full URL from the root and the qualifier, and then the same path
		// as a direct URL download is taken.
		URL url=layout.getURL(root, qualifier);
		downloadArtifact(url, destination);
		
	}

	@Override
	public void downloadArtifact(URL url, File destination) throws IOException {
		downloadArtifact(getConnection(url), destination);
	}
	
	public void downloadArtifact(URLConnection connection, File destination) throws IOException {
		// The stream is opened before the destination is created, so a failed request leaves an
		// existing cached file unchanged.
		InputStream is=connection.getInputStream();
		// Creates the cache directory if needed, since FileOutputStream does not create missing
		// parent directories.
		destination.getParentFile().mkdirs();
		FileOutputStream os=new FileOutputStream(destination);
		try {
			byte[] buffer=new byte[1000];
			int bytesRead=is.read(buffer);
			while (bytesRead!=-1){
				os.write(buffer, 0, bytesRead);
				bytesRead=is.read(buffer);			
			}
		} finally{
			os.close();
			is.close();
		}
	}
}
