/*
 * Holds installable content as a plain data object. The project dependency tree and the provider
 * are fixed at construction, and a fresh DeploymentStatus is also created there. The server type
 * starts null until setServerType is called.
 */
package com.ibm.bpm.fds.common.extension.impl;

import com.ibm.bpm.fds.common.ServerType;
import com.ibm.bpm.fds.common.data.DependencyTree;
import com.ibm.bpm.fds.common.data.DeploymentStatus;
import com.ibm.bpm.fds.common.data.Project;
import com.ibm.bpm.fds.common.extension.ContentProvider;
import com.ibm.bpm.fds.common.extension.InstallableContent;

public class BaseInstallableContent implements InstallableContent
{
	private static final long serialVersionUID = 1639425009444682221L;

	private DependencyTree<Project> projectTree;

	private DeploymentStatus status;
	
	private ContentProvider provider;	

	private ServerType serverType;

	public BaseInstallableContent(DependencyTree<Project> paths,
			ContentProvider provider)
	{
		super();
		this.projectTree = paths;
		// Creating the status here means getDeploymentStatus returns non-null until
		// setDeploymentStatus is given null.
		this.status = new DeploymentStatus();
		this.provider = provider;
	}

	public ServerType getServerType()
	{
		return serverType;
	}

	public void setServerType(ServerType type)
	{
		this.serverType = type;
	}

	public ContentProvider getContentProvider()
	{
		return provider;
	}

	public DeploymentStatus getDeploymentStatus()
	{
		return status;
	}

	public DependencyTree<Project> getProjectInstallableContent()
	{
		return projectTree;
	}

	public void setDeploymentStatus(DeploymentStatus status)
	{
		this.status = status;
	}
}
