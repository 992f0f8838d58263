package com.ibm.bpm.pal;

/**
 * The server this code runs on: a Process Center or a Process Server.
 */
public interface Server {

    boolean isProcessCenterServer();

    boolean isProcessServer();

    /** Whether the named process server can run the container. */
    boolean canDeployToProcessServer(Container container, String processServerName) throws PALException;

    Capability getContainerCapability(Container container) throws PALException;
}
