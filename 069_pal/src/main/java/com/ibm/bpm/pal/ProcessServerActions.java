package com.ibm.bpm.pal;

/**
 * Actions on the snapshots installed on a Process Server.
 */
public interface ProcessServerActions {

    void activate(Container snapshot) throws PALException;

    void deactivate(Container snapshot) throws PALException;

    void undeploy(Container snapshot) throws PALException;

    void remove(Container snapshot) throws PALException;

    /** Stops the snapshot's running process instances. */
    void stop(Container snapshot) throws PALException;

    /** Installs the snapshot of an offline installation package file. */
    Container offlineDeploy(Container snapshot, String installationPackageFilePath) throws PALException;
}
