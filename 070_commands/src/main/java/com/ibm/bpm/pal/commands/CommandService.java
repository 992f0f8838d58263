package com.ibm.bpm.pal.commands;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

/**
 * The <code>CommandService</code> allows to execute business actions on BPM system.
 * 
 * <p>
 * This service is a business-logic API, it is not a GUI/REST-level API.
 * 
 */
public interface CommandService {

  /**
   * Every operation declares a plain Exception, so callers must handle or rethrow a checked
   * exception even for the read-only listing and show calls. The listing and show operations
   * return their result as a String rather than a structured object. Several operations take their
   * options as one String of comma-separated key=value pairs, while snapshotOfflinePackage takes a
   * Map instead. This constant, like any field declared in an interface, is implicitly public,
   * static and final, so every implementing class inherits it.
   */
  public static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2011, 2014.";

  // *********** TIP-level operations ***************

  /**
   * Play back the tip development snapshot (redeploy updated artifacts from configured sources).
   */
  void tipPlayback(String trackName, String serverName)
      throws Exception;

  /**
   * Update the tip with added new dependency.
   */
  void tipAddDependency(String trackName, String depName, String depVersion, String depScope,
      String serverName)
      throws Exception;

  /**
   * Update the tip with changed dependency.
   */
  void tipUpdateDependency(String trackName, String depName, String depVersion, String depScope,
      String serverName)
      throws Exception;

  /**
   * Update the tip with removed dependency.
   */
  void tipRemoveDependency(String trackName, String depName, String depVersion, String depScope,
      String serverName)
      throws Exception;

  /**
   * Create a new development snapshot after updating the stored tip developer artifacts (from the IDE).
   */
  void tipSnapshot(String trackName, String snapshotDescription, String snapshotName,
      String serverName)
      throws Exception;

  /**
   * Store into the repository the uploaded tip assets received from the IDE.
   */
  void tipStore(String trackName, String serverName)
      throws Exception;

  /**
   * Take the tip stored assets, update the stored implementation models, repackage tip artifacts as BPD and
   * SCA-modules model assets.
   */
  void tipPublish(String trackName, String serverName)
      throws Exception;

  /**
   * Create un-deployment mementos and un-deploy all deployed teamWork Track projects, and then undeploy all deployed
   * BPD teamWork expanded BPDs and SCA-modules.
   */
  void tipUndeploy(String trackName, String serverName)
      throws Exception;

  // *********** Snapshots ***************

  /**
   * Set a development artifact as finally-default.
   */
  void snapshotSetDefault(String trackName, String snapshotName)
      throws Exception;

  /**
   * Play back a deployed-and-active snapshot.
   */
  void snapshotPlayback(String trackName, String snapshotName, String serverName)
      throws Exception;

  /**
   * Archive an implementation artifact snapshot.
   */
  void snapshotArchive(String trackName, String snapshotName, String serverName)
      throws Exception;

  /**
   * Restore an implementation artifact snapshot.
   */
  void snapshotRestore(String trackName, String snapshotName, String serverName)
      throws Exception;

  /**
   * Deploy an implementation model asset snapshot into remote PS configured location.
   * 
   * @param psServerName - Process Server to perform deploy to
   * @param force - Force disruptive export even there are active deployments on the Process Server.
   */
  void snapshotDeployToPS(String trackName, String snapshotName, String serverName,
      String psServerName, boolean force)
      throws Exception;

  /**
   * Delete snapshots.
   */
  void snapshotDelete(String trackName, List<String> snapshotNames, String serverName, boolean force)
      throws Exception;

  /**
   * Delete the snapshots that match given criteria.
   */
  void snapshotCleanup(String trackName, String processName, Integer keepVersions,
      String containerAcronym, Boolean includeActive, List<String> statusList, Timestamp fromDate,
      Timestamp toDate, Boolean force, String serverName)
      throws Exception;

  /**
   * Remove an implementation artifact snapshot.
   */
  void snapshotRemove(String trackName, String snapshotName, String serverName)
      throws Exception;

  /**
   * Activate an implementation artifact snapshot.
   */
  void snapshotActivate(String trackName, String snapshotName, String serverName)
      throws Exception;

  /**
   * Deactivate and disruptively undeploy an active implementation artifact snapshot.
   */
  void snapshotDeactivate(String trackName, String snapshotName, String serverName, boolean force)
      throws Exception;

  /**
   * Undeploy an implementation artifact snapshot.
   */
  void snapshotUndeploy(String trackName, String snapshotName, String serverName)
      throws Exception;

  /**
   * Export a specified snapshot into a standalone offline PAR file.
   * 
   * @param options Custom properties (options) to control offline export and override defaults.
   * @param force forces non-disruptive offline PAR export even when there are active, running, and suspended process
   *          instances deployed on this server
   */
  void snapshotOfflinePackage(String trackName, String snapshotName, String serverName,
      String offlinePackageName, Map<String, java.lang.String> options, boolean force)
            throws Exception;

  /**
   * Export a specified snapshot into a standalone "export BAR" file.
   */
  void snapshotExportSnapshot(String trackName, String snapshotName, String serverName,
      String barFilename)
      throws Exception;

  /**
   * Clone a specified snapshot.
   * 
   * @return the ID of the created snapshot
   */
  String snapshotClone(String trackName, String snapshotName, String serverName)
      throws Exception;

  // *********** Servers ***************

  /**
   * Export all deployed active implementation model assets from the Process Server into configured PS outgoing
   * location.
   */
  void processServerOfflineDeploy(String serverName)
      throws Exception;

  /**
   * Stop a Process Server.
   * 
   * @param options This is a set of comma-separated key=value pairs of options.
   */
  void processServerStop(String serverName, String options)
      throws Exception;

  // *********** Other Operations ***************

  /**
   * Create an empty tip or snapshot container. The options can contain a set of comma-separated key=value pairs.
   */
  void otherCreateContainer(String trackName, String snapshotName, String acronym,
      String options, boolean importPar)
      throws Exception;

  /**
   * Remove an empty tip.
   * 
   * @param trackName Container Name.
   */
  void otherRemoveContainer(String trackName)
      throws Exception;

  /**
   * Perform an import of an offline PAR file to a local repository.
   */
  void otherImportSnapshot(String offlinePAR)
      throws Exception;

  /**
   * Package the deployed configuration into an offline-tip.
   * 
   * @param options Custom properties (options) to control offline extract and override defaults.
   */
  void otherOfflineExtract(String trackName, String offlineTipName, String options,
      String outputPath, String serverName)
            throws Exception;

  /**
   * Archive a container and all of its artifacts.
   */
  void otherArchiveContainer(String trackName)
      throws Exception;

  /**
   * Restore an archived container and all of its artifacts.
   */
  void otherRestoreContainer(String trackName)
      throws Exception;

  /**
   * Archive a track, containers and all of their artifacts.
   */
  void otherArchiveTrack(String acronym, String serverName)
      throws Exception;

  /**
   * Restore an archived track, containers and all of their artifacts.
   */
  void otherRestoreTrack(String acronym, String serverName)
      throws Exception;

  /**
   * Enable/disable track support in the application.
   */
  void otherEnableTracks(String acronym, Boolean enable)
      throws Exception;

  /**
   * Create track.
   */
  void otherCreateTrack(String name, String acronym, String priority, String description,
      String serverName)
      throws Exception;

  /**
   * Change track acronym.
   */
  void otherChangeAcronym(String newAcronym, String serverName)
      throws Exception;

  /**
   * Export a PAR file that restores the actual IBM BPM state of the server.
   * 
   * @param serverName A key or acronym of the server
   * @param outputPar is a full filepath of the output file
   */
  void otherCreateOfflineServer(String serverName, String outputPar, String alias)
      throws Exception;

  /**
   * Cleans up process instances matching the specified criteria.
   * 
   * @param processName Process Application Acronym name (optional).
   * @param status Status of instances to be terminated (optional).
   * @param instanceIds List of process instance IDs to be terminated. (optional).
   * @param fromDate Timestamp for the start of the range to limit search (optional)
   * @param toDate Timestamp for the end of the range to limit search (optional)
   * @param cleanupBatchSize The batch size of how many instances to clean up per cycle.
   * @param maxInstances The maximum number of instances to clean up.
   */
  void otherProcessInstancesCleanup(String processName, String trackName, String status,
      List<BigDecimal> instanceIds, Timestamp fromDate, Timestamp toDate, String retainSnapshots,
      int maxInstances, int cleanupBatchSize)
      throws Exception;

  /**
   * Remove Event Manager durable messages.
   * 
   * @param cleanupBatchSize The batch size of how many messages to clean up per cycle.
   * @param maxMessages The maximum number of messages to clean up.
   * @param maxBatchDelay The maximum number of seconds to wait after a clean-up cycle.
   * @throws Exception
   */
  int otherDeleteDurableMessages(int cleanupBatchSize, int maxMessages, int maxBatchDelay)
      throws Exception;

  /**
   * Change the default governance parameters.
   * 
   * @param trackName track acronym.
   * @param snapshotName snapshot acronym.
   * @param processName process selection.
   * @param serverName process server ID.
   * @param parameters is a set of name=value properties key value pairs separated by comma.
   */
  void otherDefaultGovernanceChange(String trackName, String snapshotName, String processName,
      String serverName, String parameters)
      throws Exception;

  /**
   * Reset default governance parameters values to the server defaults per specified server.
   * 
   * @param serverName process server ID.
   * @throws Exception
   */
  void otherDefaultGovernanceReset(String serverName)
      throws Exception;

  /**
   * Replay on-hold external messages for Event Manager.
   * 
   * @throws Exception
   */
  int otherReplayOnHoldEMTasks(boolean includeSuspended, boolean force, int maxBatchSize,
      String serverName)
      throws Exception;

  // ************** Diagnostics **************

  /**
   * Shows listing of process applications and containers.
   */
  String listProcessApplications()
      throws Exception;

  /**
   * Shows the details of Process Application track operational status.
   */
  String showProcessApplication(String trackName)
      throws Exception;

  /**
   * Shows the details of the tip configuration.
   */
  String showTrack(String trackName, String serverName)
      throws Exception;

  /**
   * Shows the snapshot configuration.
   */
  String showSnapshot(String trackName, String snapshotName, String serverName, boolean detailed)
      throws Exception;

  /**
   * Shows listing of servers.
   */
  String listServers()
      throws Exception;

  /**
   * Shows the details of specified server.
   */
  String showServer(String serverName)
      throws Exception;

  // ************** Migration **************

  /**
   * Check consistency of the process instances related on the specified server, process app/snapshot or process
   * definition.
   * 
   * @param serverName Cluster or Process Server name (optional).
   * @param trackName Process Application Acronym name (optional).
   * @param snapshotName Snapshot acronym name (optional).
   * @param processName BPD process name (optional).
   * @param status Status of instances to be checked (optional).
   * @param fix options
   * 
   * @param verbose Flag to enable a verbose flow.
   */
  void checkOrphanTokens(String serverName, String trackName, String snapshotName,
      String processName, String status, String fix, boolean verbose)
      throws Exception;

  /**
   * Migrates process instances from one snapshot to another.
   * 
   * @param sourceTrackName Source process application acronym.
   * @param sourceSnapshotName Source process application snapshot acronym.
   * @param targetTrackName Target process application acronym.
   * @param targetSnapshotName Target process application snapshot acronym.
   * @param cluster Target cluster name.
   * @param query Option definitions for the selection of instances.
   */
  void migrateInstances(String sourceTrackName, String sourceSnapshotName, String targetTrackName,
      String targetSnapshotName, String cluster, String query)
      throws Exception;

  // ************** Global customizations **************

  /**
   * Set custom parent java class loader.
   * 
   * @param loader the class loader to use
   */
  void setClassLoader(ClassLoader loader);

  /**
   * Gets parent java class loader.
   * 
   * @return parent java class loader
   */
  ClassLoader getClassLoader();
}
