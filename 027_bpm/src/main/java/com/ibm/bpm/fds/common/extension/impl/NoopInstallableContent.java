/*
 * Stands for content with nothing to install. Only the deployment status is readable, and it is
 * set to NOOP. Every other accessor, and the status setter, throws UnsupportedOperationException,
 * so callers must check the status before asking for the tree, provider or server type.
 */
package com.ibm.bpm.fds.common.extension.impl;

import com.ibm.bpm.fds.common.ServerType;
import com.ibm.bpm.fds.common.data.DependencyTree;
import com.ibm.bpm.fds.common.data.DeploymentStatus;
import com.ibm.bpm.fds.common.data.Project;
import com.ibm.bpm.fds.common.extension.ContentProvider;
import com.ibm.bpm.fds.common.extension.InstallableContent;

public class NoopInstallableContent implements InstallableContent
{
	private static final long serialVersionUID = -2369542452199278830L;

	private final DeploymentStatus status;
	{
		status = new DeploymentStatus();
		status.setStatus(DeploymentStatus.DeployStatus.NOOP);
	}

	public ServerType getServerType()
	{
		throw new UnsupportedOperationException();
	}

	public void setServerType(ServerType type)
	{
		throw new UnsupportedOperationException();
	}


	public ContentProvider getContentProvider()
	{
		throw new UnsupportedOperationException();
	}


	public DeploymentStatus getDeploymentStatus()
	{
		return status;
	}

	public DependencyTree<Project> getProjectInstallableContent()
	{
		throw new UnsupportedOperationException();
	}

	public void setDeploymentStatus(DeploymentStatus status)
	{
		throw new UnsupportedOperationException();
	}
}
