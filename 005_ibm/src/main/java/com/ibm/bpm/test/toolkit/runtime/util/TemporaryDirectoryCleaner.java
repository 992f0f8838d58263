package com.ibm.bpm.test.toolkit.runtime.util;

import java.io.File;

/**
 * Utility to clean temporary directory structures.
 */
public class TemporaryDirectoryCleaner
{
   /**
    * Delete the temporary workspace as soon as possible.
    * 
    * @param folder the folder
    */
   public static void cleanNow(final File folder)
   {
      // clean sub files and folder
      if ( folder.isDirectory() ) { // delete sub directories
         // Children are deleted first because File.delete fails on a non-empty directory.
         // listFiles returns null on an I/O error, which would throw here.
         for ( final File file: folder.listFiles() ) {
            TemporaryDirectoryCleaner.cleanNow(file);
         }            
         // Failures from delete are ignored, so the call is best-effort.
         folder.delete(); // delete folder     
      }
      else { // delete files
         folder.delete(); // delete file
      }
   }
   
   /**
    * Delete the temporary workspace at the termination of the JVM.
    * 
    * @param folder the folder
    */
   public static void cleanOnExit(final File folder)
   {
      // clean sub files and folder
      if ( folder.isDirectory() ) { // delete sub directories
         // registered before its contents, since deletion on exit runs in reverse order
         folder.deleteOnExit(); // delete folder on JVM exit        
         // Each child is registered after its parent, so it is deleted before the parent at exit.
         for ( final File file: folder.listFiles() ) {
            TemporaryDirectoryCleaner.cleanOnExit(file);
         }            
      }
      else { // delete files
         folder.deleteOnExit(); // delete file on JVM exit
      }
   }
}
