package com.ibm.bpm.pal;

import com.alvilin.client.persistence.Branch;
import com.alvilin.data.DeploymentPackageData;

/**
 * Actions that can be performed on a container that do not affect the state of the containers tip snapshot.
 * See also {@link TipActions}
 *
 * @see Container
 * @see Capability
 * @see Container#getCapability()
 */
public interface OtherActions
{
    /**
     * Creates a new container with the specified project name, project acronym, project description, and track name.
     *
     * @param projectName The name of the project for the new container.
     * @param projectAcronym The project acronym for the new container.
     * @param projectDescription The description of the new container.
     * @param trackName The track name of the new containers tip track.
     * @param isToolkit Whether the process application should be a toolkit
     * @return The newly created container object.
     * @throws PALException Some part of the creation process failed.
     */
    Container createContainer( String projectName, String projectAcronym, String projectDescription,
                               String trackName, boolean isToolkit) throws PALException;

    /**
     * Removes the given container from the server as long as it has no dependencies from other containers
     * @param containerAcronym The container's acronym.
     * @throws PALException Some part of the removal process failed.
     */
    void removeContainer( String containerAcronym ) throws PALException;

    /**
     * Imports a snapshot from a TWX file represented by the given file path. A new container will be created to hold
     * the imported snapshot and its owning track.
     *
     * @param twxFilePath The file path of the TWX file containing the snapshot to import.
     * @return The newly created container that the imported snapshot and track are owned by.
     * @throws PALException Some part of the import process failed.
     */
    Container importSnapshot( String twxFilePath ) throws PALException;

    /**
     * Imports a snapshot from a TWX file represented by the given file path.
     *
     * @param twxFilePath The file path of the TWX file containing the snapshot to import.
     * @param newContainerAcronym acronym of the new process application container to import the snapshot into. 
     * If null, a new process application will be created with the snapshot.
     * @param newProcessAppName name of the new process application.
     * @return The container that the imported snapshot and track are owned by.
     * @throws PALException Some part of the import process failed.
     */
    Container importSnapshot(
            String twxFilePath, String newContainerAcronym, String newProcessAppName
    ) throws PALException;

    /**
     * Creates an Advanced Server Installation Package (AIP) for the snapshot of the container as the given file path.
     *
     * @param container The container to create the AIP for.
     * @param targetServer The Advanced Server we want to create the AIP for.
     * @param filePath The full path the AIP should be saved at or null if the AIP should only be returned.
     * @return The Advanced Server Installation Package for the snapshot of the container.
     * @throws PALException Some part of the offline AIP process failed.
     */
    DeploymentPackageData offlineExtract( Container container, com.alvilin.client.persistence.Server targetServer, String filePath ) throws PALException;

    /**
     * Archives the given container. All snapshots owned by tracks owned by the given container will also be archived.
     *
     * @param container The container to archive.
     * @throws PALException Some part of the archive process failed.
     */
    void archiveContainer( Container container ) throws PALException;

    /**
     * Restores the given container from archive. All snapshots owned by tracks owned by the given container are restored
     * to the state they were in before the container was archived.
     *
     * @param container The container to restore from archive.
     * @throws PALException Some part of the restore process failed.
     */
    void restoreContainer( Container container ) throws PALException;

    /**
     * Archives the given track. All snapshots owned by the given track will also be archived.
     *
     * @param track The track to archive.
     * @throws PALException Some part of the archive process failed.
     */
    void archiveTrack( Branch track ) throws PALException;

    /**
     * Restores the given track to the state it was in before it was archived.
     *
     * @param track The track to restore from archive.
     * @throws PALException Some part of the restore process failed.
     */
    void restoreTrack( Branch track ) throws PALException;

    /**
     * Creates a new {@link Branch} from a track of the given container. The new track will have the given track name
     * and description.
     *
     * @param track The track to create the new track from. The snapshot of this track will be used as the starting point
     * for the new track.
     * @param trackName The name to give the new track.
     * @param trackDescription A descriptions to give the new track
     * @return The newly create track, owned by same container as the tracks argument.
     * @throws PALException Some part of the create process failed.
     */
    Branch createTrack( Container track, String trackName, String trackDescription ) throws PALException;

    /**
     * Changes the acronym of the given container.
     *
     * @param container The container to alter.
     * @param newAcronym The new acronym for the container.
     * @throws PALException Some part of the change acronym process failed.
     */
    void changeAcronym( Container container, String newAcronym ) throws PALException;
    
    /**
     * Check the source snapshot for orphan tokens that are still referencing a 
     * global value when compared to the target snapshot. This check will go through
     * the dependencies as well.
     * 
     * @param sourceProcessAppSnapshot The source snapshot where the orphan tokens will come from.
     * @param targetProcessAppSnapshot The target snapshot to compare against.
     * @param outputFile The file where the report will be written.
     * @throws PALException
     */
    void checkOrphanTokens(Container sourceProcessAppSnapshot, Container targetProcessAppSnapshot, String outputFile) throws PALException;
    
    /**
     * Delete BPD instances in a per given status for a process application
     * 
     * @param processAppContainer
     * @param status
     * @param outputFile
     * @throws PALException
     */
    void processInstancesCleanup(Container processAppContainer, String status, String outputFile) throws PALException;
   
}
