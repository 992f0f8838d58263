package com.ibm.bpm.fds.common.admin;

import com.ibm.bpm.flm.common.FLMException;
import com.ibm.bpm.flm.common.ProcessApp;

import java.io.File;
import java.util.Map;

/**
 * To provide an API to perform the PAI operations (import, export, install, uninstall) on
 * the snapshot of a ProcessApp
 */
    
public interface ProcessAdmin {
    
    /**
     * To import the snapshot zip file
     * 
     * @param snapshotZip
     *            The snapshot zip file
     * @throws FLMException	
     * 			Exceptions thrown from the backend
     */
    public void importProcessApp(File snapshotZip) throws FLMException;

    /**
     * To package the snapshot to a zip file
     * 
     * @param snapshot
     *            The snapshot to be exported
     * @param zipFolder
     *            The folder for the snapshot zip file to sit in
     * @throws FLMException
     * 			Exceptions thrown from the backend
     */
    public void exportProcessApp(ProcessApp snapshot, File zipFolder) throws FLMException;

    /**
     * To install the process app from the zip file
     * 
     * @param snapshotZip
     *            	The snapshot zip file
     * @param deployedLabel
     * 				The label of the deployed snapshot
     * @param transientVars
     * 				The transient variables to be used during install   
     * @throws FLMException
     * 			Exceptions thrown from the backend
     */
    public void installProcessApp(File snapshotZip, String deployedLabel, Map<String, Object> transientVars) throws FLMException;
    
    /**
     * To install the process app
     * 
     * @param snapshot
     *            	The snapshot to be installed
     * @param transientVars
     * 				The transient variables to be used during install   
     * @throws FLMException
     * 			Exceptions thrown from the backend
     */
    public void installProcessApp(ProcessApp snapshot, Map<String, Object> transientVars) throws FLMException;    

    /**
     * To uninstall a process app
     * 
     * @param processApp
     *            The process app object to be uninstalled
     * @throws FLMException
     * 			Exceptions thrown from the backend
     */
    public void uninstallProcessApp(ProcessApp processApp) throws FLMException;
    
    /**
	* To archive the process app snapshot
	* 
	* @param snapshot
	* @throws FLMException
	* 			Exceptions thrown from the backend
	*/
    public void archiveProcessApp(ProcessApp snapshot) throws FLMException;
    
    /**
	* To restore the process app snapshot
	* 
	* @param snapshot
	* @throws FLMException
	* 			Exceptions thrown from the backend
	*/
    public void restoreProcessApp(ProcessApp snapshot) throws FLMException;            
    
    /**
     * Unlike the methods above, activate, deactivate and stop carry no documented contract beyond
     * the FLMException they throw.
     */
    public void activateProcessApp(ProcessApp snapshot) throws FLMException;
    
    public void deactivateProcessApp(ProcessApp snapshot) throws FLMException;
    
    public void stopProcessApp(ProcessApp snapshot) throws FLMException;    

}
