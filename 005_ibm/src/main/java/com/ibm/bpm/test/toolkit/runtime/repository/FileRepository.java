/*
 * Serves asset archives from a local directory. The archive list covers the jar files directly
 * inside that directory, each fingerprinted with SHA-1 and kept only when it is an asset archive.
 * Downloads by URL copy the file through file channels, and manifests are read straight from the
 * jar.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;
import com.ibm.bpm.test.toolkit.runtime.util.ChecksumCalculator;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * A repository backed by the local file system
 *
 */
public class FileRepository extends RepositoryImplementation
{
  /**
   * The location in the file system in which the repository is anchored
   */
  private File location;

  /**
   * Constructs a new file based repository
   * @param path the specified file path
   */
  public FileRepository(Repository parent, String name, String path)
  {
    super(parent, name);
    location = new File(path);
    // The path is checked before refresh, so a missing directory fails at construction.
    if (!location.exists())
    {
      throw new IllegalArgumentException("The file system path " + path + " does not exist");
    }
    // Runs only once location is set and known to exist.
    super.refresh();
  }
  
  @Override
  public boolean supportsList()
    throws IOException
  {
    return true;
  }

  /**
   * Lists the asset archives among the jar files in the repository location
   * @throws IOException 
   */
  @Override
  public List<AssetArchive> downloadArchiveList()
    throws IOException
  {
    List<AssetArchive> archives = new ArrayList<AssetArchive>();

    // Not recursive: jars in subfolders are not listed.
    for (File file : location.listFiles())
    {
      if (file.getName().endsWith(".jar"))
      {
        byte[] sha1;
        try
        {
          // The checksum covers the whole file; an unknown algorithm name is rethrown unchecked.
          sha1 = ChecksumCalculator.calculateChecksum("sha1", file);
        }
        catch (NoSuchAlgorithmException e)
        {
          throw new RuntimeException(e);
        }
        AssetArchiveImpl archive = new AssetArchiveImpl(repository, file.toURI().toURL(), sha1);
        if (archive.isAssetArchive())
        {
          archives.add(archive);          
        }
      }
    }
    
    return archives;
  }

  @Override
  protected void downloadArtifact(ArtifactQualifier reference, File destination) throws IOException
  {
  }

  /**
   * Copies the file referenced by <code>url</code> to <code>destination</code>
   * @param url
   * @param destination
   * @throws IOException
   */
  @Override
  protected void downloadArtifact(URL url, File destination)
    throws IOException
  {
    File source = getFile(url);
    // The source opens read-only; "rw" creates the destination if it does not exist.
    RandomAccessFile sourceFile = new RandomAccessFile(source, "r");
    RandomAccessFile destinationFile = new RandomAccessFile(destination, "rw");
    FileChannel sourceChannel = null;
    FileChannel destinationChannel = null;
    
    try
    {
      sourceChannel = sourceFile.getChannel();
      destinationChannel = destinationFile.getChannel();
      // Copies from position 0 for the source's full length in a single call.
      sourceChannel.transferTo(0, sourceFile.length(), destinationChannel);
    }
    finally
    {
      if (sourceChannel != null && sourceChannel.isOpen())
      {
        sourceChannel.close();
      }
      if (destinationChannel != null && destinationChannel.isOpen())
      {
        destinationChannel.close();
      }
    }      
  }
  
  @Override
  public Manifest getManifest(URL artifactUrl)
    throws IOException
  {
    File file = getFile(artifactUrl);
    // The jar is closed in the finally block even when reading fails; a jar without a manifest
    // yields null.
    JarFile jarfile = new JarFile(file);
    try
    {
      return jarfile.getManifest();
    }
    finally
    {
      jarfile.close();
    }
  }

  File getFile(URL artifactUrl)
    throws IOException
  {
    try
    {
      // Only file: URLs convert to a File; a URISyntaxException is rethrown as IOException so
      // callers handle a single exception type.
      return new File(artifactUrl.toURI());
    }
    catch (URISyntaxException e)
    {
      throw new IOException(e);
    }
  }
}
