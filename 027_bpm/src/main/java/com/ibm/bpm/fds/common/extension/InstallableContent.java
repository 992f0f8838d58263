package com.ibm.bpm.fds.common.extension;

import com.ibm.bpm.fds.common.ServerType;
import com.ibm.bpm.fds.common.data.DependencyTree;
import com.ibm.bpm.fds.common.data.DeploymentStatus;
import com.ibm.bpm.fds.common.data.Project;

import java.io.Serializable;

/**
 * Result of turning deployable content into something installable; it must stay serializable.
 */
public interface InstallableContent extends Serializable
{
	/**
	 * @return the serverType
	 */
	public ServerType getServerType();

	/**
	 * @param type
	 *            the serverType to set
	 */
	public void setServerType(ServerType type);
	
	/**
	 * @return the project dependency tree to install
	 */
	public DependencyTree<Project> getProjectInstallableContent();

	/**
	 * @return the status
	 */
	public DeploymentStatus getDeploymentStatus();

    /**
     * @param status the status to set
     */
	public void setDeploymentStatus(DeploymentStatus status);
	
	/**
	 * Tells which producer built this content.
	 */
	public ContentProvider getContentProvider();
}
