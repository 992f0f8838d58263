package com.ibm.bpm.pal;

import com.alvilin.client.persistence.Server;

import java.util.Map;

/**
 * Actions on a named snapshot on the Process Center.
 */
public interface SnapshotActions {

    void playback(Container snapshot) throws PALException;

    State getState(Container snapshot) throws PALException;

    void deployToPS(Container snapshot, Server processServer, Map<String, String> properties) throws PALException;

    void remove(Container snapshot) throws PALException;

    void activate(Container snapshot) throws PALException;

    void deactivate(Container snapshot) throws PALException;

    void undeploy(Container snapshot) throws PALException;

    /** A new process application whose tip holds the snapshot's content. */
    Container clone(Container snapshot) throws PALException;

    void exportSnapshot(Container snapshot, String exportFilePath) throws PALException;

    void offlinePackage(Container snapshot, Server offlineServer, Map<String, String> migrationMapping) throws PALException;

    void changeAcronym(Container snapshot, String containerAcronym, String newAcronym) throws PALException;

    void snapshotCreated(Container snapshot) throws PALException;

    void snapshotImported(Container snapshot) throws PALException;
}
