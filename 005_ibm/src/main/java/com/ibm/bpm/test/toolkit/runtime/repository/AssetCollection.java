package com.ibm.bpm.test.toolkit.runtime.repository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AssetCollection
{ 
  /**
   * A map between paths and URLs
   */
  private Map<String, URL> index;
  
  private List<AssetCollection> dependsUpon;

  protected ClassLoader classesUnderTestLoader;

  protected ClassLoader classloader;
  
  protected ClassLoader utilityClassLoader;
  
  /**
   * Determine if the class can be loaded by the collection's class loader
   * @param classname
   * @return
   */
  public boolean containsTestClass(String classname)
    throws ClassNotFoundException
  {
    // loadClass throws rather than returning null, so a class that is missing propagates
    // ClassNotFoundException.
    return classloader.loadClass(classname) != null;
  }
  
  /**
   * @return the test wrapper classloader
   */
  public ClassLoader getClassLoader()
  {
    return classloader;
  }
  
  /**
   * Returns the locations to be indexed by this collection
   * @return
   */
  protected List<File> getIndexedLocations()
  {
    // Subclasses must override this; index() calls it.
    throw new RuntimeException("No implementation");
  }
  
  /**
   * Gets the resource specified by <code>path</code>
   * @param path the URL-alike path of the resource
   * @param type the type; only <code>File</code> is supported
   * @return null if the resource is not found
   */
  @SuppressWarnings("unchecked")
  public <T> T getResource(String path, Class<T> type)
  {
    // The index is built lazily once and never refreshed.
    if (!isIndexed())
    {
      index();
    }
    
    T result = null;
    if (index.containsKey(path))
    {
      URL url = index.get(path);
      // Any type other than File returns null even when the path exists.
      if (type.equals(File.class))
      {
        try
        {
          // Entries from jars have "jar:" URLs and no file of their own, so they are copied to a
          // temp file, deleted on VM exit, that keeps the entry's name as its suffix.
          if (url.getProtocol().equals("jar"))
          {
            File file = File.createTempFile("AssetCollection", "-" + new File(path).getName());
            file.deleteOnExit();
            try (InputStream is = url.openStream())
            {
              Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return (T)file;
          }
          result = (T)new File(url.toURI());
        }
        catch (URISyntaxException | IOException e)
        {
          throw new RuntimeException(e);
        }
      }
    }
    return result;
  }
    
  /**
   * @return the resources under this collection
   */
  public Collection<URL> getResources()
  {
    return getResources(".*");
  }
    
  /**
   * @param expression a regular expression used to filter the resources
   * @return the filtered resources
   */
  public Collection<URL> getResources(String expression)
  {
    if (!isIndexed())
    {
      index();
    }

    Set<URL> result;
    // An exact key match wins over regex matching, so a path containing regex characters still
    // finds itself.
    if (index.containsKey(expression))
    {
      result = Collections.singleton(index.get(expression));
    }
    else
    {
      result = new HashSet<URL>();
      for (String key : index.keySet())
      {
        if (key.matches(expression))
        {
          result.add(index.get(key));
        }        
      }
    }
    
    return result;
  }
  
  /**
   * Creates a ZIP out of the collection
   * @param expression the expression used to find the relevant resources
   * @return a <code>File</code> pointing to a temp file that represents a ZIP file containing the collection,
   *       the temp file is deleted on VM exit
   */
  public File getResourceZip(String expression)
    throws IOException
  {
    if (!isIndexed())
    {
      index();
    }
    
    File tempFile = File.createTempFile("AssetCollection", ".zip");
    tempFile.deleteOnExit();
    FileOutputStream os = new FileOutputStream(tempFile);
    ZipOutputStream zos = new ZipOutputStream(os);
    try
    {
      for (String key : index.keySet())
      {
        // The expression is treated as both a regex and a literal prefix; the entry equal to the
        // expression itself is skipped.
        if (!key.matches(expression + ".*") || key.equals(expression))
        {
          continue;
        }
        
        if (key.startsWith(expression))
        {
          // The "+ 1" drops the separator, so for expression "res" the key "res/a.txt" becomes the
          // entry "a.txt".
          String path = key.substring(expression.length() + 1);
          URL url = index.get(key);
          File file = null;
          try
          {
            // Jar entries ("jar:" URLs, which File(URI) rejects) are never directories here.
            if (!url.getProtocol().equals("jar"))
              file = new File(url.toURI());
          }
          catch (URISyntaxException e)
          {
            throw new RuntimeException(e);
          }
          
          if (file == null || !file.isDirectory())
          {
            ZipEntry entry = new ZipEntry(path);
            zos.putNextEntry(entry);
            InputStream is = url.openStream();
            try
            {
              byte[] buffer = new byte[1000];
              int bytesRead = is.read(buffer);
              // read returns -1 at end of stream; a zero-byte read would also stop the copy.
              while (bytesRead > 0)
              {
                zos.write(buffer, 0, bytesRead);
                bytesRead = is.read(buffer);
              }
            }
            finally
            {
              is.close();
            }
          }
        }
        else
        {
          throw new IllegalStateException("No algorithm to calculate the path '" + key + "' relative to '" + expression + "'");
        }
      }
    }
    finally
    {
      zos.close();
    }
    return tempFile;
  }

  protected void index()
  {
    index = new HashMap<String, URL>();
    List<File> locations = getIndexedLocations();
    for (File file : locations)
    {
      // Jars are read entry by entry; anything else, including a missing path, is walked as a
      // directory tree.
      if (!file.isDirectory() && file.getName().endsWith(".jar"))
      {
        indexJar(file);
      }
      else
      {
        indexFileSystem(file, file);
      }
    }
  }

  void indexFileSystem(File root, File file)
  {
    if (file.isDirectory())
    {
      // listFiles returns null when the directory cannot be read, which throws here.
      for (File child : file.listFiles())
      {
        indexFileSystem(root, child);
      }
    }
    
    // The root itself is not indexed; only paths below it are.
    if (root != file)
    {
      String name = file.getPath();
      String rootName = root.getPath();
      
      String relativePath = name.substring(rootName.length() + 1);
      // Backslashes are normalised so keys match the same on Windows and Unix.
      relativePath = relativePath.replace('\\', '/');
      URL url;
      try
      {
        url = file.toURI().toURL();
      }
      catch (MalformedURLException e)
      {
        throw new RuntimeException(e);
      }
      
      index.put(relativePath, url);
    }
  }

  void indexJar(File archiveFile)
  {
    URL archiveFileUrl;
    try
    {
      archiveFileUrl = archiveFile.toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new RuntimeException(e);
    }
    
    try
    {
      // The JarFile is not closed after indexing.
      JarFile jarfile = new JarFile(archiveFile);
      Enumeration<JarEntry> entries = jarfile.entries();
      
      while(entries.hasMoreElements())
      {
        JarEntry entry = entries.nextElement();
        String name = entry.getName();
        // Directory entries are skipped, unlike indexFileSystem which also indexes directories.
        if (!entry.isDirectory())
        {
          URL url = new URL("jar:" + archiveFileUrl.toExternalForm() + "!/" + name);
          index.put(name, url);
        }
      }
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  boolean isIndexed()
  {
    return index != null;
  }
  
  /**
   * Loads the specified class using the class loader of the collection.
   * @param classname
   * @return the requested class
   */
  public Class<?> loadClass(String classname)
    throws ClassNotFoundException
  {
    return getClassLoader().loadClass(classname);
  }
}
