/*
 * Extends a patch file entry with its own install location and a settable relative path, and
 * builds the set of archive paths to back up. getFilesInArchiveForBackup walks the entry list and
 * adds each entry together with its inner-most containing archive, so a nested file's archive is
 * saved as well.
 */
package com.ibm.bpm.patchinstaller.patch;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.ws.patchinstaller.patch.FileInArchive;
import com.ibm.ws.patchinstaller.patch.PatchFile;

import java.util.HashSet;
import java.util.Vector;

public class NestedPatchFile extends PatchFile {

	public NestedPatchFile(String installLocation, String relativePath, Vector<FileInArchive> fileInArchiveObjects, String operation) throws Exception {
		super(installLocation, relativePath, fileInArchiveObjects, operation);
		
		// Kept in this class's own field because getInstallLocation reads this copy.
		this.m_installLocation = installLocation;
	}
	
	/**
	 * To represent the path of the file as mentioned in fileslist.xml
	 */
	private String m_patchFileRelativepath = null;
	
	/**
	 * To represent the install location.
	 */
	private String m_installLocation = null;

	public String getInstallLocation() {
		return m_installLocation;
	}
	
	/**
	 * Not set by the constructor; getPatchFileRelativePath returns null until this is called.
	 */
	public void setPatchFileRelativePath(String m_patchFileRelativepath) {
        this.m_patchFileRelativepath = m_patchFileRelativepath;
    }
	
   public String getPatchFileRelativePath() {
       return m_patchFileRelativepath;
   }
	
   /**
    * 
    * @return the archive entries, including the inner-most containing archives, to back up
    */
   public HashSet<String> getFilesInArchiveForBackup(){
	   IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - getFilesInArchiveForBackup()");
		HashSet<String> filesInArchive = new HashSet<String>();
		FileInArchive fileInArchiveObject = null;
		
		for(int k = 0; k < getFileInArchiveObjects().size(); k++){
			String fileInArchive = null;
			fileInArchiveObject = getFileInArchiveObjects().elementAt(k);
			
			IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - getFilesInArchiveForBackup() - fileinarchive : " + fileInArchiveObject.getFileInArchive());
			
			// Only NestedFileInArchive entries can resolve a containing archive; other entries use
			// their own path.
			if (fileInArchiveObject instanceof NestedFileInArchive)
				fileInArchive = ((NestedFileInArchive)fileInArchiveObject).getArchiveContainingThisFile();
			else
				fileInArchive = fileInArchiveObject.getFileInArchive();
			
			// Adds only when the containing archive is new; a later entry mapping to the same
			// archive adds neither path.
			if(!filesInArchive.contains(fileInArchive)){
				if (fileInArchiveObject instanceof NestedFileInArchive)
					filesInArchive.add(((NestedFileInArchive)fileInArchiveObject).getArchiveContainingThisFile());
				else
					filesInArchive.add(fileInArchiveObject.getFileInArchive());
				// For a plain entry this is the same string again, which the set ignores.
				filesInArchive.add(fileInArchiveObject.getFileInArchive());
			}
		}
		
		return filesInArchive;
	}
	
}
