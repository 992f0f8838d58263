/*
 * Declares the operations a command layer can call on a BPM back end, grouped by name prefix into
 * tip, snapshot, processServer and other actions, plus list and show queries that return their
 * result as a String. Every method except the class-loader pair declares throws Exception, so
 * callers must handle or pass on any checked failure. The class-loader pair lets an implementation
 * keep and expose a ClassLoader of its own.
 */
package com.ibm.bpm.pal.commands;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

public interface CommandService {

    /**
     * Tip operations are addressed by server name plus track name, while the snapshot operations
     * below take a container name and version name instead of a track.
     */
    void tipPlayback(String serverName, String trackName) throws Exception;

    void tipAddDependency(String serverName, String containerName, String dependName,
            String dependType, String dependVer) throws Exception;

    void tipUpdateDependency(String serverName, String containerName, String dependName,
            String dependType, String dependVer) throws Exception;

    void tipRemoveDependency(String serverName, String containerName, String dependName,
            String dependType, String dependVer) throws Exception;

    void tipSnapshot(String serverName, String trackName, String snapshotName, String snapshotDesc)
            throws Exception;

    void tipStore(String serverName, String trackName) throws Exception;

    void tipPublish(String serverName, String trackName) throws Exception;

    void tipUndeploy(String serverName, String trackName) throws Exception;

    void snapshotPlayback(String serverName, String containerName, String versionName)
            throws Exception;

    void snapshotArchive(String serverName, String containerName, String versionName)
            throws Exception;

    void snapshotRestore(String serverName, String containerName, String versionName)
            throws Exception;

    void snapshotDeployToPS(String serverName, String containerName, String versionName,
            String powerSystemName) throws Exception;

    /**
     * Unlike the other snapshot operations, this one takes no container and names any number of
     * snapshots in one list, so an empty list is a legal argument.
     */
    void snapshotDelete(String serverName, List<String> snapshotsNames) throws Exception;

    void snapshotRemove(String serverName, String containerName, String versionName)
            throws Exception;

    void snapshotActivate(String serverName, String containerName, String versionName)
            throws Exception;

    void snapshotDeactivate(String serverName, String containerName, String versionName)
            throws Exception;

    void snapshotUndeploy(String serverName, String containerName, String versionName)
            throws Exception;

    /**
     * Options travel as a string-to-string map, so any typed values must be encoded as text by the
     * caller.
     */
    void snapshotOfflinePackage(String serverName, String containerName, String versionName,
            String pathName, Map<String, String> options) throws Exception;

    void snapshotExportSnapshot(String serverName, String containerName, String versionName,
            String pathName) throws Exception;

    /**
     * Among the tip, snapshot, processServer and other operations, only this one returns a value.
     */
    String snapshotClone(String serverName, String containerName, String versionName)
            throws Exception;

    void processServerOfflineDeploy(String serverName) throws Exception;

    /**
     * The limit is passed as text, so any conversion and its failure belong to the implementation.
     */
    void processServerStop(String serverName, String limitStr) throws Exception;

    void otherCreateContainer(String containerName, String containerDescription,
            String containerAcronym, String containerId, boolean ignore) throws Exception;

    void otherRemoveContainer(String containerName) throws Exception;

    void otherImportSnapshot(String pathName) throws Exception;

    void otherOfflineExtract(String fileName, String destinationPath, String manifestFilename,
            String applicationAcronym, String applicationVersion) throws Exception;

    void otherArchiveContainer(String containerName) throws Exception;

    void otherRestoreContainer(String containerName) throws Exception;

    void otherArchiveTrack(String containerName, String trackName) throws Exception;

    void otherRestoreTrack(String containerName, String trackName) throws Exception;

    /**
     * The flag is a boxed Boolean, so unlike the primitive flags elsewhere in this interface a
     * null can reach the implementation.
     */
    void otherEnableTracks(String containerName, Boolean enable) throws Exception;

    void otherCreateTrack(String containerName, String trackName, String description,
            String playback, String type) throws Exception;

    void otherChangeAcronym(String containerName, String appAcronym) throws Exception;

    void otherCreateOfflineServer(String serverName, String serverDescription,
            String pathToDatabase) throws Exception;

    /**
     * Version ids come as BigDecimal and the start bounds as java.sql.Timestamp objects, so either
     * bound may be null.
     */
    void otherProcessInstancesCleanup(String timingSyntax, String clusterId, String tipId,
            List<BigDecimal> versionIdsList, Timestamp startBeforeTimestamp,
            Timestamp startAfterTimestamp, String instanceState) throws Exception;

    /**
     * The query methods from here on return their result as a single String rather than structured
     * data.
     */
    String listProcessApplications() throws Exception;

    String showProcessApplication(String acronym) throws Exception;

    String showTrack(String containerName, String trackName) throws Exception;

    String showSnapshot(String containerName, String trackName, String versionName)
            throws Exception;

    String listServers() throws Exception;

    String showServer(String servername) throws Exception;

    void checkOrphanTokens(String containerAcronym, String trackName, String versionName,
            String id, boolean isHistoryExcluded) throws Exception;

    /**
     * PAL2 keeps its own separate ClassLoader field and does not call this setter, so the two
     * loaders can differ.
     */
    void setClassLoader(ClassLoader classLoader);

    ClassLoader getClassLoader();
}
