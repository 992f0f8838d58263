package com.ibm.bpm.pal;

import com.alvilin.client.persistence.Server;

import java.util.Map;

/**
 * Actions on the tip (the latest, unnamed version) of a track.
 */
public interface TipActions {

    void playback(Container tip) throws PALException;

    void store(Container tip) throws PALException;

    void publish(Container tip, Server server, Map<String, String> properties) throws PALException;

    void undeploy(Container tip, Server server, Map<String, String> properties) throws PALException;

    Container snapshot(Container tip, String snapshotName, String snapshotDescription) throws PALException;

    void addDependency(Container tip, Container toolkitSnapshot) throws PALException;

    void updateDependency(Container tip, Container toolkitSnapshot) throws PALException;

    void removeDependency(Container tip, Container toolkitSnapshot) throws PALException;

    State getState(Container tip) throws PALException;

    void containerCreated(Container tip) throws PALException;

    void snapshotImported(Container snapshot) throws PALException;

    void changeAcronym(Container tip, String containerAcronym, String newAcronym) throws PALException;
}
