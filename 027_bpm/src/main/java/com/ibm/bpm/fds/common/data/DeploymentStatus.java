/*
 * Carries one deployment outcome as a DeployStatus value plus a message; the two setters are
 * independent, so callers must keep them consistent.
 */
package com.ibm.bpm.fds.common.data;

import java.io.Serializable;

public class DeploymentStatus implements Serializable {

    private static final long serialVersionUID = 5214745264308454691L;

    public enum DeployStatus {

        SUCCESS, FAIL, NONE, NOOP
    }

    /**
     * A fresh status reads NONE with message "None" until a setter runs.
     */
    String statusMessage = "None";
    DeployStatus status = DeployStatus.NONE;

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStatus(DeployStatus status) {
        this.status = status;
    }

    public DeployStatus getStatus() {
        return status;
    }
}
