package com.ibm.bpm.patchinstaller.patch;

import com.ibm.bpm.patchinstaller.NestedFileActions;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.ws.patchinstaller.patch.Patch;
import com.ibm.ws.patchinstaller.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class NestedPatch extends Patch {

	private NestedFileActions m_nestedFileActions = null;
	private NestedFilesListXML m_nestedFilesListXML = null;
	
	/**
	 * 
	 * @param m_installLocation
	 * @param m_patchPath
	 * @param m_backupPath
	 * @param m_disableBackup
	 * @throws Exception
	 */
	public NestedPatch(String m_installLocation,String m_patchPath, String m_backupPath,Boolean m_disableBackup) throws Exception {
		// The superclass is built first; getM_patchPath() below depends on it.
		super(m_installLocation, m_patchPath, m_backupPath, m_disableBackup);
		
		this.m_nestedFileActions = new NestedFileActions(m_installLocation, m_patchPath);
		// For rollback the patch path is the backup archive, so this reads the fileslist.xml
		// written into that backup.
		this.m_nestedFilesListXML = getNestedFilesListXML(this.getM_patchPath().getAbsolutePath(), m_installLocation);
	}

	/**
	 * Method to install the patch.
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws SAXException
	 * @throws ParserConfigurationException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	public void install() 
			throws IOException, 
			ClassNotFoundException, 
			SAXException, 
			ParserConfigurationException, 
			IllegalAccessException, 
			InstantiationException {
		
		// Leveraging our customized file actions
		this.m_nestedFileActions.runFileActions(this.getM_filesListXML().getPatchFiles());
		
	}

	/**
	 * Method to perform roll back.
	 * 
	 * @throws IOException
	 * @throws ClassNotFoundException
	 * @throws SAXException
	 * @throws ParserConfigurationException 
	 * @throws IllegalAccessException 
	 * @throws InstantiationException 
	 */
	public void rollback()
			throws IOException, 
			ClassNotFoundException, 
			SAXException, 
			ParserConfigurationException, 
			IllegalAccessException, 
			InstantiationException {
        
		// Rollback reuses install; only the archive applied differs.
		this.install();
		// Delete the applied patch archive
		FileUtils.deleteEntry(this.getM_patchPath());
	}

	/**
	 * Method to perform backup of the patchable files.
	 * 
	 * @throws Exception
	 */
	public void backup() throws Exception {
		IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - backup()");
		// If the back up option is disabled, no backup is needed.
		if (getM_disableBackup()) {
			IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - Backup is disabled.");
			return;
		}
		
		// Must come before the writes below, which go into the temporary backup directory.
		prepareBackupDirectory();
		
		// Write the backup files list in XML
		this.m_nestedFilesListXML.writeBackupFileslistXML(FileUtils.getInstallPath(this.getM_sBackup_tmp().getAbsolutePath(), ("fileslist.xml")).getAbsolutePath());
		
		// Backup only the changed files
		this.m_nestedFileActions.backupNestedFiles(this.m_nestedFilesListXML.getM_vNestedPatchFiles(), this.getM_sBackup_tmp());
		
		//compress the tmp directory into Backup file.
		FileUtils.zipThisDirectoryToThisZIPFile(this.getM_sBackup_tmp(), this.getM_sBackup());
		
		// Delete the backup temporary directory
		this.removeBackupDirectory();
	}
	
	/**
	 * Method to get the files list XML.
	 * 
	 * @param patchPath
	 * @param installLocation
	 * @return NestedFilesListXML
	 * @throws Exception
	 */
	private NestedFilesListXML getNestedFilesListXML( String patchPath, String installLocation) throws Exception {
        IMLogger.getGlobalLogger().debug(this.getClass().getName() + " - getFilesListXML()");
		FileInputStream inputStream = new FileInputStream(patchPath);
			
		// Positions the stream at fileslist.xml so the parser reads only that entry.
		ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(inputStream));
		ZipEntry ze = null;

		// Position the stream at the fileslist.xml entry
		while ( (ze = zipStream.getNextEntry()) != null)
	    {
	        if (ze.getName().equals("fileslist.xml"))
	        	break;
	    }
		
		// If there is no fileslist.xml the loop ends at the end of the stream, and the parser gets
		// an empty stream.
		NestedFilesListXML fileslistXML = new NestedFilesListXML(zipStream, installLocation);
						
		inputStream.close();
		zipStream.close();
		return fileslistXML;
	}
	
}
