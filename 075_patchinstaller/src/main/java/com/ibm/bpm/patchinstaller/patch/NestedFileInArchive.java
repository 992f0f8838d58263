/*
 * Wraps one archive entry path so that, for an entry inside a nested archive, the path of its
 * inner-most containing archive can be found; it also carries an optional nested-archive patch
 * path.
 */
package com.ibm.bpm.patchinstaller.patch;

import com.ibm.bpm.patchinstaller.utils.NestedFileUtils;
import com.ibm.ws.patchinstaller.patch.FileInArchive;

public class NestedFileInArchive extends FileInArchive {

	public NestedFileInArchive(String fileInArchive, String operation) throws Exception {
		super(fileInArchive, operation);
	}
	
	/**
	 * Null until setPathToNestedArchivePatch is called; the constructor does not set it.
	 */
	private String m_sPathToNestedArchivePatch = null;
	
	/**
	 * 
	 * @return only an inner-most archive that contains this file.
	 */
	public String getArchiveContainingThisFile(){
		if (NestedFileUtils.isFileInNestedArchive(super.getFileInArchive()))
			return NestedFileUtils.getInnerArchiveRelativePath(super.getFileInArchive());
		else
			return super.getFileInArchive();
	}

	public String getPathToNestedArchivePatch() {
		return m_sPathToNestedArchivePatch;
	}

	public void setPathToNestedArchivePatch(String m_sPathToNestedArchivePatch) {
		this.m_sPathToNestedArchivePatch = m_sPathToNestedArchivePatch;
	}
	
}
