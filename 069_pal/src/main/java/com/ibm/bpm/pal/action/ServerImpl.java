package com.ibm.bpm.pal.action;

import com.ibm.bpm.pal.Capability;
import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.Server;

import com.alvilin.client.persistence.ServerFactory;

/**
 * This server, a Process Center unless setting bpm.serverType says ProcessServer.
 */
public class ServerImpl implements Server {

    private static String type() {
        return System.getProperty("bpm.serverType", "ProcessCenter");
    }

    public boolean isProcessCenterServer() {
        return "ProcessCenter".equalsIgnoreCase(type());
    }

    public boolean isProcessServer() {
        return "ProcessServer".equalsIgnoreCase(type());
    }

    /** An online process server known to this Process Center can take a deployment. */
    public boolean canDeployToProcessServer(Container container, String processServerName) {
        com.alvilin.client.persistence.Server server = ServerFactory.getInstance().findByName(processServerName);
        return server != null && !server.getIsOffline();
    }

    public Capability getContainerCapability(Container container) {
        return Capability.valueOf(container.getProject().getCapability());
    }
}
