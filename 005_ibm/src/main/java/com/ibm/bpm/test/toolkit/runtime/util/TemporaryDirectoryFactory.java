package com.ibm.bpm.test.toolkit.runtime.util;

import java.io.File;
import java.io.IOException;

/**
 * Factory class for temporary directory structures.
 */
public class TemporaryDirectoryFactory
{
   /**
    * Method to create temporary directories to create test fixtures.
    * 
    * @return a temporary directory
    * @throws IOException if the temporary directory cannot be created
    */
   public File createFixture() throws IOException
   {
      // createTempFile reserves a unique name. An empty suffix is passed, so the name gets no
      // extension.
      final File temp = File.createTempFile("TemporaryDirectoryFactory", "");
      // There is a short window between delete and mkdirs in which another process could claim the
      // name. A failed mkdirs is not detected.
      temp.delete(); // replace the temporary file with a directory of the same name
      temp.mkdirs();
      return temp;
   }
}
