package com.ibm.bpm.patchinstaller.patch;

import com.ibm.bpm.patchinstaller.utils.NestedFileUtils;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.ws.patchinstaller.patch.FileInArchive;
import com.ibm.ws.patchinstaller.patch.FilesListXML;
import com.ibm.ws.patchinstaller.patch.PatchFile;
import com.ibm.ws.patchinstaller.utils.FileUtils;
import com.ibm.ws.patchinstaller.utils.SimpleXMLParser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NestedFilesListXML extends FilesListXML {

	private Vector<NestedPatchFile> m_vNestedPatchFiles = null;
	
	/**
	 * 
	 * @param fileslistxmlInputStream
	 * @param m_installLocation
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public NestedFilesListXML(InputStream fileslistxmlInputStream, String m_installLocation) throws Exception {
		super(fileslistxmlInputStream, m_installLocation);
		
		// Wrap the archive entries of every patch file in nested-aware objects.
		m_vNestedPatchFiles = new Vector<NestedPatchFile>();
		// The raw cast is needed because the superclass hands back an untyped Vector.
		for (PatchFile patchFile : (Vector<PatchFile>) (Vector) getPatchFiles()) {
			Vector<FileInArchive> fileInArchiveObjects = new Vector<FileInArchive>();
			for(int k = 0; k < patchFile.getFileInArchiveObjects().size(); k++){
				FileInArchive temp = patchFile.getFileInArchiveObjects().get(k);
				// Each entry is copied with its path and operation, so the nested list holds new
				// objects, not the parent's.
				NestedFileInArchive fileInArchiveObject = new NestedFileInArchive(temp.getFileInArchive(), temp.getOperation());
				fileInArchiveObjects.add(fileInArchiveObject);
			}
			
			// Create Nested Patch Files
			NestedPatchFile nestedPatchFile = new NestedPatchFile(m_installLocation, patchFile.getRelativepath(), fileInArchiveObjects, patchFile.getOperation());
			m_vNestedPatchFiles.add(nestedPatchFile);
			
		}
		
	}
	
    /**
     * 
     * @param nlPatchableFiles Comprises of each <PatchableFile> node.
     * @param currentPatchFile
     * @param installLocation
     * @throws DOMException
     * @throws IOException 
     */
	public void setInverseArchiveOperations(NodeList nlPatchableFiles, PatchFile currentPatchFile, String installLocation) throws DOMException, IOException{
		// Rewrites each fileinarchive operation to the action that undoes the patch, judged
		// against the archive as it is installed now.
		IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - setInverseArchiveOperations()");
		 
	    // Iterate through ZIP file entry
		FileInputStream inputStream = new FileInputStream(FileUtils.getInstallPath(installLocation, currentPatchFile.getRelativepath()).getAbsolutePath());
	    // The entry names are read up front so each node is checked with a set lookup instead of
	    // rescanning the zip.
	    ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(inputStream));
	    ZipEntry ze = null;
	    HashSet<String> zipEntries = new HashSet<String>();
	    while ((ze = zipStream.getNextEntry()) != null) {
	    	zipEntries.add(ze.getName());
	    }
	    
	    // Set inverse archive operations
	    for (int i=0; i< nlPatchableFiles .getLength(); i++) {
	    	Node node = nlPatchableFiles.item(i);
	    	// Get FileInArchive node
	    	if(node.getNodeName().equals("fileinarchive")) {
	    		// Case#1 : File shall be updated in the zip file
	    		if (zipEntries.contains(node.getTextContent())) {
	               	// An entry already in the installed archive gets archive-update, so restoring
	               	// it puts the current copy back.
	               	SimpleXMLParser.setNodeAttributeValue(node, "operation", "archive-update");
	    		}	
	    		else {
	    			// Case#2 : File lies inside a nested archive, so its inverse action is looked up there
	    			if (NestedFileUtils.isFileInNestedArchive(node.getTextContent())) {
	    				// A nested path is not listed among the outer archive's entries, so the
	    				// inner archive has to be opened to decide.
	    				String operation = NestedFileUtils.getInverseArchiveAction(FileUtils.getInstallPath(installLocation, currentPatchFile.getRelativepath()).getAbsolutePath(), node.getTextContent());
	    				SimpleXMLParser.setNodeAttributeValue(node, "operation", operation);
	    			}
	    			// Case#3 : File shall be removed from the zip file
	    			else
	    				SimpleXMLParser.setNodeAttributeValue(node, "operation", "archive-remove");
	    		}
	    	}
	    }
	    
	    // Close the resources
	    inputStream.close();
		// An exception before these lines leaves both streams open.
		zipStream.close();
	}

	/**
	 * 
	 * @return Vector of NestedPatchFile
	 */
	public Vector<NestedPatchFile> getM_vNestedPatchFiles() {
		return m_vNestedPatchFiles;
	}

	/**
	 * 
	 * @param m_vNestedPatchFiles Vector of NestedPatchFile
	 */
	public void setM_vNestedPatchFiles(Vector<NestedPatchFile> m_vNestedPatchFiles) {
		this.m_vNestedPatchFiles = m_vNestedPatchFiles;
	}
	
}
