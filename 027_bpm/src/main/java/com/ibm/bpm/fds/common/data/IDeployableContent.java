package com.ibm.bpm.fds.common.data;

import com.ibm.bpm.fds.common.ServerType;

/**
 * 
 * The IDeployableContent interface exposes the methods required to access
 * runtime specific deployment data.
 * 
 */
public interface IDeployableContent {
  public abstract ServerType getServerType();

  public abstract void setServerType(ServerType serverType);

  public abstract OperationType getOperationType();

  public abstract ProjectType getDeploymentType();

  /**
   * The tree's root is returned whatever runtime is passed to DependencyTree.getNode.
   */
  public abstract DependencyTree<Project> getProjectDependencyTree();

  public abstract void setProjectDependencyTree(
      DependencyTree<Project> projectDependencyTree);
}
