/*
 * Supplies the source folders listed in the Eclipse .classpath of the working directory as the
 * locations an AssetCollection indexes, and loads classes with the loader of this class.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import com.ibm.bpm.test.toolkit.runtime.util.EclipseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.InputSource;

public class AssetProject extends AssetCollection
{
  public AssetProject()
  {
    getIndexedLocations();
    classloader = AssetProject.class.getClassLoader();
  }
  
  @Override
  protected List<File> getIndexedLocations()
  {
    List<File> indexedLocations = new ArrayList<File>();
    // Resolved against the JVM working directory; without this file the list is empty.
    File dotClasspath = new File(".classpath");

    if (dotClasspath.exists())
    {
      List<String> sourcePaths;
      try
      {
        sourcePaths = EclipseHelper.getSourcePaths(new InputSource(new FileInputStream(dotClasspath)));
      }
      catch (Exception e)
      {
        // Any read or parse failure is rethrown unchecked.
        throw new RuntimeException(e);
      }
      
      for (String path : sourcePaths)
      {
        File file = new File(path);
        // Listed paths that do not exist are dropped.
        if (file.exists())
        {
          indexedLocations.add(file);
        }
      }
    }

    return indexedLocations;
  }
}
