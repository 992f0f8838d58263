package com.ibm.bpm.fds.common;

import java.io.Serializable;

/**
 * The target (server or cluster) a process application is deployed to.
 */
public class DeploymentTarget implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
