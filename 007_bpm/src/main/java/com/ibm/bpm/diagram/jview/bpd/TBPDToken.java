package com.ibm.bpm.diagram.jview.bpd;

/**
 * A token of a running process instance at a node of its diagram.
 */
public class TBPDToken {

	public String tokenId;

	public String flowObjectId;

	public TBPDToken(String tokenId, String flowObjectId) {
		this.tokenId = tokenId;
		this.flowObjectId = flowObjectId;
	}
}
