package com.ibm.bpm.patchinstaller.utils;

import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.ws.patchinstaller.Messages;
import com.ibm.ws.patchinstaller.operations.FileActions;
import com.ibm.ws.patchinstaller.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class NestedFileUtils extends FileUtils { 
	private final static String[] SUPPORTED_ARCHIVE_EXTENSIONS = new String[]{".zip", ".jar", ".ear", ".war", ".twx"};
	
	
	public static String getInverseArchiveAction(String archiveAbsPath, String indexEntry) throws IOException { 
		// First check if maybe we have a nested entry
		if(isFileInNestedArchive(indexEntry)) {
			// Need to extract the inner archive next to the outer archive
			String tmpNestedDriver = getInnerArchiveRelativePath(indexEntry);
			String tmpArchiveAbsPath = getParentPathOfArchive(archiveAbsPath);
			
			boolean isInnerArchive = true;
			// It is not always true that the inner archive ends with basic archive extension
			// Need to loop through until we figure out the real path
			while(!isZipEntry(archiveAbsPath, tmpNestedDriver)) {
				tmpNestedDriver = getNextPossibleArchiveEntry(indexEntry, tmpNestedDriver);
				if(tmpNestedDriver == null) {
					isInnerArchive = false;
					break;
				}
				else {
					// Trims indexEntry by one archive level so it stays in step with the longer
					// candidate path used on the next pass.
					indexEntry = getNestedFileRelativePathFromParent(indexEntry);
				}
			}
			
			if(isInnerArchive) { 
				// The inner archive is unpacked beside the outer one so the recursive call below
				// can open it as an ordinary file.
				boolean upmostFolderExisted = getInstallPath(tmpArchiveAbsPath, getUpmostFolder(fixPath(tmpNestedDriver))).exists();
				extractFileToTargetLocation(archiveAbsPath, tmpNestedDriver, tmpArchiveAbsPath);
				tmpNestedDriver = fixPath(tmpNestedDriver);
				String inverseAction = getInverseArchiveAction(tmpArchiveAbsPath + tmpNestedDriver, getNestedFileRelativePathFromParent(indexEntry));
				File tmpNestedArchiveFile = FileUtils.getInstallPath(tmpArchiveAbsPath, tmpNestedDriver);
				
				tmpNestedArchiveFile.delete();
				// If the entry sat inside folders, extraction created those folders. The top-level
				// one is removed here along with the extracted archive, unless it existed before.
				boolean isNestedFolder = !getUpmostFolder(tmpNestedDriver).isEmpty();
				if (isNestedFolder && !upmostFolderExisted) {
					deleteDirs(getInstallPath(tmpArchiveAbsPath, getUpmostFolder(tmpNestedDriver)));
				}
	        	return inverseAction;
			}
		}

        IMLogger.getGlobalLogger().debug(FileActions.class.getName() + " - " + "getInverseFileAction()");
        FileInputStream fis = new FileInputStream(archiveAbsPath);
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
        ZipEntry ze = null;
        Set<String> archivePresentFiles = new HashSet<String>();

        // Collects every entry name first, so a lookup for an exact name covers the whole archive.
        while ((ze = zis.getNextEntry()) != null) {
        	String currentEntry = ze.getName();
            archivePresentFiles.add(currentEntry);
        }
        
        if (archivePresentFiles.contains(indexEntry)) {
            IMLogger.getGlobalLogger().debug(FileActions.class.getName() + " - " + "getInverseFileAction()" + " : entry : " + indexEntry + " operation : " + "archive-update");
            fis.close();
            zis.close();
        	return "archive-update";
        } else {
            IMLogger.getGlobalLogger().debug(FileActions.class.getName() + " - " + "getInverseFileAction()" + " : entry : " + indexEntry + " operation : " + "archive-remove");
            fis.close();
            zis.close();
        	return "archive-remove";
        }
	}
	
	/**
	 * A method to check if the zip file is represented by particular entry
	 * @param zipAbsPath is the absolute path of the zip file
	 * @param entryPath represents the entry to inspect
	 * @return true if the ZipEntry exists and corresponds to a non-empty, non directory file, else false
	 * @throws IOException thrown if the zipAbsPath file doesn't exist
	 */
	public static boolean isZipEntry(String zipAbsPath, String entryPath) throws IOException { 
		File zipFile = new File(zipAbsPath);
		ZipFile zippedFile = new ZipFile(zipFile);
		try {
			// An entry with size 0, or a directory entry, does not count as an inner archive.
			if((zippedFile.getEntry(entryPath)!=null) && (!zippedFile.getEntry(entryPath).isDirectory()) && (zippedFile.getEntry(entryPath).getSize()!=0))
				return true;
			else 
				return false;
		} finally {
			zippedFile.close();
		}
			
	}
	
	
	public static String createNestedTempFileForThisFile(String nestedFileAbsPath) throws IOException {
		String DOTTMP_SUFFIX = getsUnderScore() + "nested" + getsDotTmp();
		// The temporary path is the given path plus a fixed suffix. Any existing file at that path
		// is removed so the caller always starts from a fresh location.
		File tempFile = new File(nestedFileAbsPath+DOTTMP_SUFFIX);
		if (tempFile.exists()) {
			if (!tempFile.delete()) {
	                throw new IOException(Messages.bind(Messages.patch_installer_fileaction_err_msg_failed_to_delete, tempFile.getAbsolutePath()));
	        }
		}
		return tempFile.getAbsolutePath();
	}
	
	public static String getInnerArchiveTmpPath(String innerArchivePath, String rootArchivePath) {
		String archiveName = getFileName(rootArchivePath);
		String archiveTmpName = getFileName(innerArchivePath);
		
		StringBuilder sb = new StringBuilder(innerArchivePath);
		// Replaces the file-name part of innerArchivePath with the root archive's file name. It
		// uses the first occurrence of that name, which can be earlier than the final segment.
		sb = sb.replace(innerArchivePath.indexOf(archiveTmpName), innerArchivePath.length(), archiveName);
		
		return sb.toString();
	}
	
	// only works if the upmost nesting is folder (not a file)!
	public static String getUpmostFolder(String indexEntry) {
		String tmpNesting = "";
		int firstSlashIndex = indexEntry.indexOf("\\");
		int forwardIndex = indexEntry.indexOf("/");
		// When the path contains both '\' and '/', neither branch runs and the result is "". A
		// path with no separator also gives "".
		if(firstSlashIndex != -1 || forwardIndex != -1) { 
			if(firstSlashIndex == -1)
				tmpNesting = indexEntry.substring(0, forwardIndex);
			if(forwardIndex == -1)
				tmpNesting = indexEntry.substring(0, firstSlashIndex);
		}
		return tmpNesting;
	}
	
	/*
	 *  Compare the parent path of the index entry with the supported archive extensions
	 *  Return true if this file is inside an archive
	 */
	public static boolean isFileInNestedArchive(String indexEntry) { 
		int lastIndex = indexEntry.lastIndexOf("\\");
		int unixLastIndex = indexEntry.lastIndexOf("/");
		if(lastIndex != -1 || unixLastIndex != -1) { 
			String tmpNesting = "";
			
			// A path mixing '\' and '/' leaves tmpNesting empty, so it is never reported as
			// nested.
			if(lastIndex == -1) 
				tmpNesting = indexEntry.substring(0, unixLastIndex);
			if(unixLastIndex == -1) 
				tmpNesting = indexEntry.substring(0, lastIndex);
			
			boolean hasArchAsParent = false;
			for(int i=0; i<SUPPORTED_ARCHIVE_EXTENSIONS.length; i++) {
				// Matches an extension anywhere in the parent path, not only at a segment end, so
				// any ancestor archive counts.
				if(tmpNesting.contains(SUPPORTED_ARCHIVE_EXTENSIONS[i]))
					hasArchAsParent = true;
			}
			
			return hasArchAsParent;
		}
		else 
			return false;
	}

	
	public static String getParentPathOfArchive(String indexEntry) { 
		int lastIndex = indexEntry.lastIndexOf("\\");
		int unixLastIndex = indexEntry.lastIndexOf("/");
		// With no separator at all, unixLastIndex is -1 and the result is "". The returned prefix
		// keeps its trailing separator so a relative entry can be appended directly.
		if(lastIndex == -1) {
			return indexEntry.substring(0, unixLastIndex+1);
		}
		else { 
			return indexEntry.substring(0, lastIndex+1);
		}
	}
	
	// Return the relativePath of inner archive in the NestedFile
	public static String getInnerArchiveRelativePath(String indexEntry) { 
		// The scan starts from the ".zip" position, or Integer.MAX_VALUE when ".zip" is absent, so
		// the smallest index of any supported extension wins.
		int firstArchIndex = indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[0]);
		if(firstArchIndex==-1)
			firstArchIndex=Integer.MAX_VALUE;
		for(int i=0; i<SUPPORTED_ARCHIVE_EXTENSIONS.length; i++) { 
			if(indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[i])!=-1) { 
				if(indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[i])<firstArchIndex)
					firstArchIndex = indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[i]);
			}
		}
		
		if(firstArchIndex!=Integer.MAX_VALUE) 
			return indexEntry.substring(0, firstArchIndex+4);
		else
			return indexEntry;
	}
	
	
	// Return the relativePath of nested file from the outer most archive
	public static String getNestedFileRelativePathFromParent(String indexEntry) { 
		int firstArchIndex = indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[0]);
		if(firstArchIndex==-1)
			firstArchIndex=Integer.MAX_VALUE;
		for(int i=0; i<SUPPORTED_ARCHIVE_EXTENSIONS.length; i++) { 
			if(indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[i])!=-1) { 
				if(indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[i])<firstArchIndex)
					firstArchIndex = indexEntry.indexOf(SUPPORTED_ARCHIVE_EXTENSIONS[i]);
			}
		}
		// Skips the 4-character extension plus the separator after it, so "a/b.jar/c/d.txt" gives
		// "c/d.txt". Every supported extension is 4 characters long, and this relies on that. If
		// no extension is found, firstArchIndex stays at Integer.MAX_VALUE and the addition
		// overflows.
		return indexEntry.substring(firstArchIndex+5, indexEntry.length());
	}
	

	public static String getNextPossibleArchiveEntry(String fullPath, String innerArchivePath) {
		String parentPath = fullPath.substring(0, fullPath.indexOf(innerArchivePath)+innerArchivePath.length()+1);
		String newRelPath = fullPath.substring(fullPath.indexOf(innerArchivePath)+innerArchivePath.length()+1, fullPath.length());
		
		if(!isFileInNestedArchive(newRelPath))
			return null;
		
		newRelPath = getInnerArchiveRelativePath(newRelPath);
		
		return parentPath + newRelPath;
	}
	
	
	public static boolean isRelativePathArchive(String indexEntry) { 
		boolean isArchiveFile = false;
		for(int i=0; i<SUPPORTED_ARCHIVE_EXTENSIONS.length; i++) { 
			// Only checks the ending, unlike the substring test in isFileInNestedArchive.
			if(indexEntry.endsWith(SUPPORTED_ARCHIVE_EXTENSIONS[i])) { 
				isArchiveFile=true;
			}
		}
		return isArchiveFile;
	}

}
