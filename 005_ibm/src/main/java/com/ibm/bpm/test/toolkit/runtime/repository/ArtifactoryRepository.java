/*
 * Lists and downloads test asset archives from an Artifactory server through its REST API, on top
 * of the URL-based repository. The archive list comes from the search API when no authentication
 * info is set, and from the storage listing otherwise; both paths turn jar entries into
 * AssetArchiveImpl objects with a SHA-1 fingerprint and keep those whose isAssetArchive holds.
 * Downloads send If-Modified-Since, compare the server's Last-Modified time with the local file's
 * timestamp, and after copying stamp the file with the server time so an unchanged artifact is
 * skipped next time. Manifests are fetched as the jar's META-INF/MANIFEST.MF entry through
 * getArtifact.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;
import com.ibm.bpm.test.toolkit.runtime.AuthenticationInfo;
import com.ibm.bpm.test.toolkit.runtime.ManifestKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.jar.Manifest;
import java.util.logging.Logger;

import javax.xml.bind.DatatypeConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An artifactory repository
 *
 */
public class ArtifactoryRepository extends URLRepository
{
  private final static Logger logger = Logger.getLogger("test-toolkit");
  
  /**
   * Null means the server type is not known; a non-null value is returned by isArtifactory without
   * contacting the server.
   */
  private Boolean isArtifactory;
  
  public ArtifactoryRepository(Repository parent, String name, URL url, AuthenticationInfo authInfo)
  {
    super(parent, name, url, authInfo);
  }
  
  @Override
  public boolean supportsList()
    throws IOException
  {
    return true;
  }
  
  @Override
  public Manifest getManifest(URL artifactUrl)
    throws IOException
  {
    // Appending '!' and the entry path addresses the manifest inside the jar; the local file that
    // getArtifact yields is then read as a manifest.
    URL manifestUrl = new URL(artifactUrl.toExternalForm() + '!' + "META-INF/MANIFEST.MF");
    File localFile = getArtifact(manifestUrl);
    Manifest manifest = new Manifest();
    FileInputStream is = new FileInputStream(localFile);
    manifest.read(is);
    return manifest;
  }

  /**
   * @return true if the repository is an artifactory repository
   * @throws IOException
   */
  public boolean isArtifactory()
    throws IOException
  {
    // An offline repository is never contacted.
    if (!isOffline())
    {
      if (isArtifactory == null)
      {
        // The Server header of a plain request to the root URL identifies the server; a missing
        // header counts as not Artifactory.
        URLConnection connection = root.openConnection();
        connection.connect();
        String server = connection.getHeaderField("Server");
        
        if (server != null && server.startsWith("Artifactory"))
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      else
      {
        return isArtifactory;
      }
    }
    else
    {
      // An offline repository is assumed to be artifactory
      return true;
    }
  }
  
  @Override
  public List<AssetArchive> downloadArchiveList()
    throws IOException
  {
    // With no credentials only the search API is used; with credentials the storage listing is
    // used.
    if (authInfo == null)
    {
      return downloadArchiveListAnonymously();
    }
    else
    {
      return downloadArchiveListPriviledged();
    }
  }
  
  List<AssetArchive> downloadArchiveListAnonymously()
    throws IOException
  {
    List<AssetArchive> archives = new ArrayList<AssetArchive>();
    // For a root path "/artifactory/libs" the name is "libs".
    String repositoryName = getArtifactoryRepositoryName(root.getPath());
    // Only protocol, host and port of the root are kept; the API path is rebuilt from the fixed
    // "/artifactory/api" prefix.
    URL artifactListingUrl = new URL(root.getProtocol(), root.getHost(), root.getPort(), "/artifactory/api/search/artifact?name=jar&repos=" + repositoryName);
    String content = retrieve(artifactListingUrl);

    try
    {
      JSONObject json = new JSONObject(content);
      JSONArray results = (JSONArray)json.get("results");

      for (int i = 0; i < results.length(); i++)
      {
        JSONObject result = (JSONObject)results.get(i);
        String uri = (String)result.get("uri");
        URL fileInfoUrl = new URL(uri);
        // Each search hit costs one more request, whose JSON supplies "checksums.sha1" and the
        // "downloadUri" used as the archive URL.
        JSONObject fileInfo = new JSONObject(retrieve(fileInfoUrl));
        String sha1String = fileInfo.getJSONObject("checksums").getString("sha1");
        // A 40-character hex SHA-1 string becomes a 20-byte fingerprint.
        byte[] fingerprint = DatatypeConverter.parseHexBinary(sha1String);
        URL fileUrl = new URL(fileInfo.getString("downloadUri"));
        AssetArchiveImpl archive = new AssetArchiveImpl(repository, fileUrl, fingerprint);
        if (archive.isAssetArchive())
        {
          archives.add(archive);
        }
      }
      return archives;
    }
    catch (JSONException e)
    {
      // JSON errors surface here as RuntimeException, whereas the privileged listing reports them
      // as IOException.
      throw new RuntimeException(e);
    }
  }

  /**
   * Download the archive list from the artifactory repository.
   * The following algorithm used:
   * <ol>
   *  <li>Execute a GET request to {protocol}://{host}:{port}/artifactory/api/storage/{repo name}?list&deep=1&listFolders=1&mdTimestamps=1
   *  <li>Parse the result to extract the URIs with .jar extension
   * </ol>
   * @return the list of artifacts in the artifactory repository
   * @throws IOException
   */
  List<AssetArchive> downloadArchiveListPriviledged()
    throws IOException
  {
    List<AssetArchive> archives = new ArrayList<AssetArchive>();
    
    // When the server is not recognized, control falls through to the exception at the end.
    if (isArtifactory())
    {
      if (authInfo == null)
      {
        throw new IllegalArgumentException("Authentication to the repository is required");
      }
      
      String repositoryName = getArtifactoryRepositoryName(root.getPath());
      String repositoryPath = root.getPath();
      logger.finest("Retrieving the artifact list");
      // deep=1 lists files in all subfolders; each entry in the "files" array carries a uri
      // relative to the repository and its sha1.
      URL artifactListingUrl = new URL(root.getProtocol(), root.getHost(), root.getPort(), "/artifactory/api/storage/" + repositoryName + "?list&deep=1&listFolders=1&mdTimestamps=1");
      String content = retrieve(artifactListingUrl);
      
      logger.finest("Parsing the JSON result");
      try
      {
        JSONObject json = new JSONObject(content);
        JSONArray files = (JSONArray)json.get("files");
        
        for (int i = 0; i < files.length(); i++)
        {
          JSONObject file = (JSONObject)files.get(i);
          String uri = (String)file.get("uri");
          // Folders and non-jar files in the listing are skipped.
          if (uri.endsWith(".jar"))
          {
            // The uri is relative to the repository, so the root path is prepended: root path
            // "/artifactory/libs" and uri "/a/b.jar" give "/artifactory/libs/a/b.jar" on the
            // root's host.
            URL fileUrl = new URL(root, repositoryPath + uri);
            String sha1String = file.getString("sha1");
            byte[] sha1 = DatatypeConverter.parseHexBinary(sha1String);
            AssetArchiveImpl archive = new AssetArchiveImpl(repository, fileUrl, sha1);
            if (!archive.isAssetArchive())
            {
              logger.finest("Is not a test archive: " + fileUrl + " does not contain the " + ManifestKeys.TestManifestVersion.toString() + " manifest key");
            }
            else
            {
              logger.finest("Is a test archive " + fileUrl);
              archives.add(archive);
            }
          }
        }
        
        return archives;
      }
      catch (JSONException e)
      {
        throw new IOException(e);
      }      
    }
    
    // Reached only when isArtifactory returned false.
    throw new RuntimeException("The current resolver is 'artifactory' but the connected repository is not recognized as an artifactory server");
  }

  /**
   * Calculates the artifactory repository name
   * @param path
   * @return
   */
  String getArtifactoryRepositoryName(String path)
  {
    //e.g. /artifactory/{repo name}
    String repositoryPath = path;
    // Takes the text after the last slash; a path ending in "/" yields an empty name, and a path
    // without a slash is returned whole.
    return repositoryPath.substring(repositoryPath.lastIndexOf("/") + 1);
  }

  /**
   * Parses HTTP dates such as the Last-Modified header; the US locale lets English day and month
   * names parse whatever the default locale is.
   */
  private static SimpleDateFormat lastModifiedParser = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
  
  /**
   * Downloads the artifact unless the server's last-modified date matches the local copy.
   * @param connection
   */
  @Override
  public void downloadArtifact(URLConnection connection, File destination)
    throws IOException
  {
    // A missing local file reports 0, so the request then asks for anything modified since the
    // epoch.
    long lastModifiedLocal = destination.lastModified();
    connection.setIfModifiedSince(lastModifiedLocal);
    
    connection.connect();
    String lastModifiedHeader = connection.getHeaderField("Last-Modified");
    long serverLastModified;
    try
    {
      serverLastModified = lastModifiedParser.parse(lastModifiedHeader).getTime();
      // Equal timestamps skip the download; the end of this method copies the server time to the
      // file so later calls can match.
      if (serverLastModified == lastModifiedLocal)
      {
        logger.finest("File has not been modified on the server. The local copy will not be updated");
        return;
      }
    }
    catch (ParseException e)
    {
      // An unparseable Last-Modified header fails before anything is written.
      throw new RuntimeException(e);
    }

    File sha1File = new File(destination.getPath() + ".SHA1");
    File md5File = new File(destination.getPath() + ".MD5");
    String sha1Hex = connection.getHeaderField("X-Checksum-Sha1");
    String md5Hex = connection.getHeaderField("X-Checksum-Md5");
    
    super.downloadArtifact(connection, destination);
    // Stamping the server time lets the equality check above skip this file on the next call.
    destination.setLastModified(serverLastModified);
  }
}
