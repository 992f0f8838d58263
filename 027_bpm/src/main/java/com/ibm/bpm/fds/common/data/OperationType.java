package com.ibm.bpm.fds.common.data;

/**
 * <p>
 * Operation types to indicate the deployment operation to be performed by the
 * server. The possible types are: <li>DEPLOY</li> <li>DELTA_DEPLOY</li>
 * <li>UNDEPLOY</li> <li>NOOP</li>
 * </p>
 *  
 */
public enum OperationType {

    /**
     * NOOP appears both here and in DeploymentStatus.DeployStatus. The two are separate enum
     * constants and are not interchangeable.
     */
    DEPLOY, UNDEPLOY, DELTA_DEPLOY, NOOP
}
