package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;

/**
 * This class describes the set of files referenced by a particular referencing
 * file.
 * 
 */
public class FileRefInfo {

   // ===========================
   // Member Variables
   // =========================== 

   /**
    * File that is referencing other files.
    */
   private IFile fSourceFile;

   /**
    * Map of the referenced files to their properties
    */
   private Map<IFile, Properties> fTargetFilesProperties;

   /**
    * Default constructor.
    * 
    * @param sourceFile The file that is referencing other files.
    */
   public FileRefInfo(IFile sourceFile) {
      // A null source file is rejected here, so getReferencingFile never returns null.
      ErrorUtils.assertNotNull(sourceFile, "referencingFile"); //$NON-NLS-1$

      fSourceFile = sourceFile;
      // Keyed by file, so each referenced file appears once however many times it is added.
      fTargetFilesProperties = new HashMap<IFile, Properties>();
   }

   /**
    * Add a file to the set of referenced files.
    * 
    * @param fileInfo The info for a referenced file
    */
   public void addReferencedFile(FileInfo fileInfo) {
      if (fileInfo != null) {
         // A second FileInfo for a file already present merges its properties into the stored
         // entry rather than adding a duplicate.
         Properties props = fTargetFilesProperties.get(fileInfo.getFile());

         if(null != props) {
            props.addProperties(fileInfo.getProperties());
         }
         else {
            // The incoming properties are wrapped in a new Properties object, so later merges into
            // this entry go to that object rather than the one passed in.
            fTargetFilesProperties.put(fileInfo.getFile(),
                                       new Properties(fileInfo.getProperties()));
         }
      }
   }

   /**
    * @return the file that is referencing other files
    * @see FileRefInfo#FileRefInfo(IFile)
    */
   public IFile getReferencingFile() {
      return fSourceFile;
   }

   /**
    * @return the FileInfo objects describing the files referenced by this
    *         file
    */
   public FileInfo[] getReferencedFiles() {
      List<FileInfo> list = new ArrayList<FileInfo>();
      Iterator<IFile> iter = fTargetFilesProperties.keySet().iterator();
      while (iter.hasNext()) {
         IFile file = iter.next();
         // Returns a fresh FileInfo for each file, in HashMap order, which is not the order the
         // files were added.
         list.add(new FileInfo(file, fTargetFilesProperties.get(file)));
      }
      return list.toArray(new FileInfo[list.size()]);
   }
}
