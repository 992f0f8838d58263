package com.ibm.ws.console.wbi.ndtopology;

import java.io.Serializable;

/**
 * A cluster or server of a deployment environment.
 */
public class ClusterServerResource implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	/** "Cluster" or "Server". */
	private final String type;

	public ClusterServerResource(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
}
