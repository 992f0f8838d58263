package com.ibm.bpm.pal.commands;

import com.ibm.bpm.pal.Container;

import java.util.Map;

/**
 * <b>This interface is not part of the public API</b>
 * <p>
 * The CommandService interface provides an API for invoking the commands defined by the
 * AdminCommandProvider.
 * 
 */
public interface CommandService {

    /**
     * Shortcut API for synchronizing (creating a basis) and auto-publish for tip. A track acronym
     * can be specified as an option or the default track will be assumed.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public void tipPlayback(String containerAcronym, String trackAcronym)
        throws Exception;

    /**
     * Add a dependency relationship from a snapshot contained within the provided track to a
     * dependent snapshotID.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @param dependencyProviderAcronym
     * @param dependencyName
     * @throws Exception
     */
    public void tipAddDependency(String containerAcronym, String trackAcronym, 
                                 String snapshotAcronym, String dependencyProviderAcronym,
                                 String dependencyName)
    throws Exception;

    /**
     * Update a dependency relationship from a snapshot contained within the provided track to a
     * dependent snapshotID.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @param dependencyProviderAcronym
     * @param dependencyName
     * @throws Exception
     */
    public void tipUpdateDependency(String containerAcronym,
                                    String trackAcronym,
                                    String snapshotAcronym,
                                    String dependencyProviderAcronym,
                                    String dependencyName)
    throws Exception;

    /**
     * Remove a dependency relationship from a snapshot contained within the provided track to a
     * dependent snapshotID.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @param dependencyProviderAcronym
     * @param dependencyName
     * @throws Exception
     */
    public void tipRemoveDependency(String containerAcronym, 
                                    String trackAcronym,
                                    String snapshotAcronym,
                                    String dependencyProviderAcronym,
                                    String dependencyName)
    throws Exception;

    /**
     * Shortcut API for obtaining a snapshot of the latest tip. A track acronym can be specified or
     * the default track will be assumed. A snapshot name can be provided or one will be generated.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotName
     * @param snapshotAcronym
     * @throws Exception
     */
    public void tipSnapshot(String containerAcronym,
                            String trackAcronym,
                            String snapshotName,
                            String snapshotAcronym)
    throws Exception;

    /**
     * Triggers an explicit store operation.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public void tipStore(String containerAcronym,
                         String trackAcronym)
    throws Exception;

    /**
     * Publish the latest tip from the provided track acronym.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public void tipPublish(String containerAcronym,
                           String trackAcronym)
    throws Exception;


    /**
     * Undeployment of the current tip Undeploy the HEAD revision from PAL instance service, but
     * leave the target EAR asset in its current state
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public void tipUndeploy(String containerAcronym, 
                            String trackAcronym)
    throws Exception;

    /**
     * Synchronize the tip artifacts within the provided track into a release EAR representing the
     * tracks content.
     * 
     * @param containerAcronym
     * @param snapshotAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public void snapshotPlayback(String containerAcronym,
                        String snapshotAcronym,
                        String trackAcronym)
    throws Exception;

    /**
     * Archives the specified snapshot.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     */
    public void snapshotArchive(String containerAcronym,
                                String trackAcronym,
                                String snapshotAcronym)
    throws Exception;

    /**
     * Restores the specified snapshot.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param targetSnapshotAcronym
     * @throws Exception
     */
    public void snapshotRestore(String containerAcronym,
                                String trackAcronym,
                                String targetSnapshotAcronym)
    throws Exception;

    /**
     * Deploys the snapshot to the provided process server, looking up by name.
     * 
     * @param containerAcronym
     * @param snapshotAcronym
     * @param serverAcronym
     * @param trackAcronym
     * @throws Exception 
     */
    public void snapshotDeployToPS(String containerAcronym,
                        String snapshotAcronym,
                        String serverAcronym,
                        String trackAcronym)
    throws Exception;

    /**
     * Removes the snapshot from the server where it is deployed.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @throws Exception 
     */
    public void snapshotRemove(String containerAcronym,
                               String trackAcronym,
                               String snapshotAcronym)
    throws Exception;

    /**
     * Activates the snapshot, running it on the deployed server.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @throws Exception 
     */
    public void snapshotActivate(String containerAcronym,
                        String trackAcronym,
                        String snapshotAcronym)
    throws Exception;

    /**
     * Deactivates the snapshot from the server where it is deployed.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @throws Exception
     */
    public void snapshotDeactivate(String containerAcronym,
                            String trackAcronym,
                            String snapshotAcronym)
    throws Exception;

    /**
     * Undeployment of the snapshot from the target process server Undeploy the snapshot from the
     * process server, but leave the target EAR asset in its current state
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @throws Exception
     */
    public void snapshotUndeploy(String containerAcronym,
                                 String trackAcronym,
                                 String snapshotAcronym)
    throws Exception;

    /**
     * The offline packaging step generates a customizable server install archive containing the
     * provided snapshot, which can proceed to server install and snapshot deployment independent
     * of the other steps.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @param archiveName
     * @param properties
     * @throws Exception
     */
    public void snapshotOfflinePackage(String containerAcronym,
                                       String trackAcronym,
                                       String snapshotAcronym,
                                       String archiveName,
                                       Map<String, String> properties)
    throws Exception;

    /**
     * Export the specified snapshot to the specified file location.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @param fileName
     * @throws Exception
     */
    public void snapshotExportSnapshot(String containerAcronym,
                                       String trackAcronym,
                                       String snapshotAcronym,
                                       String fileName)
    throws Exception;

    /**
     * Clones the specified snapshot, creating a new snapshot within the specified container.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @throws Exception
     */
    public String snapshotClone(String containerAcronym,
                                String trackAcronym,
                                String snapshotAcronym)
    throws Exception;

    /**
     * This is the main entry point for the remote CLI process server installation command. This
     * command should be executed in a client-side script.  If no server is currently running at
     * the target location, this command will create one and install the client archive contents.
     * 
     * @param inputFile
     * @return the installed snapshot
     * @throws Exception
     */
    public Container processServerOfflineDeploy(String inputFile)
    throws Exception;

    /**
     * Stops the specified process server.
     * 
     * @param serverName
     * @param environmentType
     * @throws Exception
     */
    public void processServerStop(String serverName,
                                  String environmentType)
    throws Exception;

    /** 
     * Create a new container
     * 
     * @param containerAcronym
     * @param containerName
     * @param containerDescription
     * @param containerTrackName
     * @param isTracksEnabled
     * @throws Exception 
     */
    public void otherCreateContainer(String containerAcronym,
                                     String containerName,
                                     String containerDescription,
                                     String containerTrackName,
                                     boolean isTracksEnabled)
    throws Exception;

    /**
     * Remove the specified container
     * 
     * @param containerAcronym
     * @throws Exception
     */
    public void otherRemoveContainer(String containerAcronym)
    throws Exception;

    /**
     * Import the snapshot from the provided file into the server.
     * 
     * @param inputFile
     * @throws Exception
     */
    public void otherImportSnapshot(String inputFile)
    throws Exception;

    /**
     * Generates an offline base or top assets archive from the current server ToP content.
     * 
     * @param outputFile
     * @param containerAcronym
     * @param snapshotAcronym
     * @param trackAcronym
     * @param environmentType
     * @throws Exception
     */
    public void otherOfflineExtract(String outputFile,
                                    String containerAcronym,
                                    String snapshotAcronym,
                                    String trackAcronym,
                                    String environmentType)
    throws Exception;

    /**
     * Archives the specified container by removing all flow design artifacts, but maintaining
     * container-level meta information and server deployment statistics.
     * 
     * @param containerAcronym
     * @throws Exception
     */
    public void otherArchiveContainer(String containerAcronym)
    throws Exception;

    /**
     * Restores the specified container.
     * 
     * @param containerAcronym
     * @throws Exception
     */
    public void otherRestoreContainer(String containerAcronym)
    throws Exception;

    /**
     * Archives the specified track and all associated snapshots.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public void otherArchiveTrack(String containerAcronym,
                                  String trackAcronym)
    throws Exception;

    /**
     * Restores the specified track.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public void otherRestoreTrack(String containerAcronym,
                                  String trackAcronym)
    throws Exception;

    /**
     * Enables or disables tracks within the provided container acronym.
     * 
     * @param containerAcronym
     * @param enableTracks
     * @throws Exception
     */
    public void otherEnableTracks(String containerAcronym,
                                  Boolean enableTracks)
    throws Exception;

    /**
     * Creates a new track within the provided container acronym.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param trackName
     * @param trackDescription
     * @param baseSnapshotAcronym
     * @throws Exception
     */
    public void otherCreateTrack(String containerAcronym,
                                 String trackAcronym,
                                 String trackName,
                                 String trackDescription,
                                 String baseSnapshotAcronym)
    throws Exception;

    /**
     * Changes the acronym for the provided container acronym.
     * 
     * @param containerAcronym
     * @param newContainerAcronym
     * @throws Exception
     */
    public void otherChangeAcronym(String containerAcronym,
                                   String newContainerAcronym)
    throws Exception;

    /**
     * Creates a new offline installer on disk specific to the provided environment type.
     * 
     * @param serverName
     * @param envType
     * @param serverDescription
     * @throws Exception
     */
    public void otherCreateOfflineServer(String serverName,
                                         String envType,
                                         String serverDescription)
    throws Exception;

    /**
     * Cleans up process instances from the server.  A snapshot acronym can optionally be provided
     * to clean up instances across snapshots in the same track, associated with the provided
     * container.  If not provided, instances associated with the container and the default track
     * will be cleaned up.  If status is provided, only instances in that status
     * will be cleaned up, otherwise all instances will be deleted.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @param instanceStatus
     * @throws Exception
     */
    public void otherProcessInstancesCleanup(String containerAcronym,
                                                String trackAcronym,
                                                String snapshotAcronym,
                                                String instanceStatus)
    throws Exception;

    /**
     * List the process applications installed on the server.
     * 
     * @throws Exception
     */
    public String listProcessApplications() 
    throws Exception;

    /**
     * Show the process application details for the provided application acronym.
     * 
     * @param appAcronym
     * @throws Exception
     */
    public String showProcessApplication(String appAcronym)
    throws Exception;

    /**
     * Show the track details for the provided container acronym and track acronym.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @throws Exception
     */
    public String showTrack(String containerAcronym,
                            String trackAcronym)
    throws Exception;

    /**
     * Show the snapshot details for the provided container acronym, track acronym, and snapshot
     * acronym.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @throws Exception
     */
    public String showSnapshot(String containerAcronym,
                               String trackAcronym,
                               String snapshotAcronym)
    throws Exception;


    /**
     * Show a list of all servers PAL is aware of currently and their basic properties.
     * 
     */
    public String listServers()
    throws Exception;

    /**
     * Show the server details for the provided server name.
     * 
     * @param serverName
     */
    public String showServer(String serverName)
    throws Exception;
    
    /**
     * Checks for orphan (non-transferred tokens) 
     * When running an upgrade or snapshot activation on a different server
     * than where the process was started it is not possible to complete the
     * process instance before doing the upgrade or snapshot activation.
     * This command helps to cancel the process instance if that was not done by the user yet.
     * 
     * @param containerAcronym
     * @param trackAcronym
     * @param snapshotAcronym
     * @param appAcronym
     * @param overWrite
     */
    public void checkOrphanTokens(String containerAcronym,
    		String trackAcronym,
            String snapshotAcronym,
            String appAcronym,
            boolean  overWrite)
    throws Exception;
    
    
    /**
     * Sets the class loader that the service keeps for its own use.
     */
    public void setClassLoader(ClassLoader classloader);

    /**
     * Returns the class loader last set through setClassLoader.
     */
    public ClassLoader getClassLoader();
}
