package com.ibm.ws.console.wbi.ndtopology.wizard;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;

/**
 * A member of a cluster of the new deployment environment: the server's name (the cluster's name, a dot and the
 * rest) and the node it runs on. The wizard's clusters step lists them per cluster.
 */
public class NDTClusterMemberDetailForm extends GenericDetailForm2 {

	private static final long serialVersionUID = 1L;

	private String clusterMemberName;

	private String nodeName;

	public String getClusterMemberName() {
		return clusterMemberName;
	}

	public void setClusterMemberName(String clusterMemberName) {
		this.clusterMemberName = clusterMemberName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
}
