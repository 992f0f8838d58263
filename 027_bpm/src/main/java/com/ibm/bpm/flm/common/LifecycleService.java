package com.ibm.bpm.flm.common;

import java.io.File;
import java.util.Map;

/**
 * The interface definition for the Federated Lifecycle Management (FLM) methods
 * that are implemented in a FLM provider.
 */
public interface LifecycleService {

   /** The notice string for this interface. */
   public static final String COPYRIGHT = "Copyright Example Vendor 2010."; //$NON-NLS-1$

   //  Import/export methods
   
   /**
    * Imports the process application from a serialized TWX file.
    * @param twxFile the process application TWX file.
    * @throws FLMException a standard FLM exception.
    */
   public void importProcessApp(final File twxFile)
   throws FLMException;

   /**
    * Exports the process application to a TWX file.
    * @param processApp the process application.
    * @param twxFile the target serialized process application file.
    * @throws FLMException a standard FLM exception.
    */
   public void exportProcessApp(final ProcessApp processApp,
      final File twxFile)
   throws FLMException;

   //  Lifecycle methods

   /**
    * Installs the process application in the path location of the provider.
    * @param twxFile the process application TWX file.
    * @param installPath the process application provider installation path.
    * The installPath property is provider specific.
    * @param config the process application provider configuration. This property 
    * is provider specific.
    * @throws FLMException a standard FLM exception.
    */
   public void installProcessApp(final File twxFile,
      final String installPath, final Map<String, Object> config)
   throws FLMException;

   /**
    * Installs the process application in the provider.
    * @param processApp the process application.
    * @param config the process application provider configuration. This property 
    * is provider specific.
    * @throws FLMException a standard FLM exception.
    */
   public void installProcessApp(final ProcessApp processApp,
      final Map<String, Object> config)
   throws FLMException;

   /**
    * Uninstalls the process application from the provider.
    * @param processApp the process application.
    * @throws FLMException a standard FLM exception.
    */
   public void uninstallProcessApp(final ProcessApp processApp)
   throws FLMException;

   /**
    * Archives the process application in the provider.
    * @param processApp the process application.
    * @throws FLMException a standard FLM exception.
    */
   public void archiveProcessApp(final ProcessApp processApp)
   throws FLMException;

   /**
    * Restores the archived process application in the provider.
    * @param processApp the process application.
    * @throws FLMException a standard FLM exception.
    */
   public void restoreProcessApp(final ProcessApp processApp)
   throws FLMException;

   /**
    * Activates the process application in the provider.
    * @param processApp the process application.
    * @throws FLMException a standard FLM exception.
    */
   public void activateProcessApp(final ProcessApp processApp)
   throws FLMException;

   /**
    * Deactivates the process application in the provider.
    * @param processApp the process application.
    * @throws FLMException a standard FLM exception.
    */
   public void deactivateProcessApp(final ProcessApp processApp)
   throws FLMException;

   /**
    * Stops the process application in the provider.
    * @param processApp the process application.
    * @throws FLMException a standard FLM exception.
    */
   public void stopProcessApp(final ProcessApp processApp)
   throws FLMException;
   
   /**
    * Updates the tracking definition in the provider.
    * @param processApp the process application.
    * @throws FLMException a standard FLM exception.
    */
   public void updateTrackingDefinitions(final ProcessApp processApp)
   throws FLMException;

}
