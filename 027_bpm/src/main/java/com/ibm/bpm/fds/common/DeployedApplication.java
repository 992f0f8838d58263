/*
 * Extends ProcessApp with two fields that are set independently through plain accessors: the
 * deployed application's identifier and the DeploymentTarget it is bound to. Both stay null until
 * set.
 */
package com.ibm.bpm.fds.common;

/**
 * Encapsulates a Java representation of a deployable process application with deploymentTarget.
 */
public class DeployedApplication extends ProcessApp{
    
    private String deployedAppId;
    private DeploymentTarget dTarget;
    
    
    public String getDeployedAppId() {
        return deployedAppId;
    }
    public void setDeployedAppId(String deployedAppId) {
        this.deployedAppId = deployedAppId;
    }
    public DeploymentTarget getDTarget() {
        return dTarget;
    }
    public void setDTarget(DeploymentTarget dTarget) {
        this.dTarget = dTarget;
    }
    
}
