package com.ibm.bpm.fds.core.data.impl;

import com.ibm.bpm.fds.common.data.DependencyTree;
import com.ibm.bpm.fds.common.data.Project;

/**
 * The projects of one installation: the process application at the root, the toolkits it
 * depends on below it.
 */
public class ProjectDependencyTree extends DependencyTree<Project> {

	private static final long serialVersionUID = 1L;
}
