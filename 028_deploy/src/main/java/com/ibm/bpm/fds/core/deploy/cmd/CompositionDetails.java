package com.ibm.bpm.fds.core.deploy.cmd;

/**
 * A composition unit of a BLA: its id, type and, when it has one, the id of its backing asset.
 */
public class CompositionDetails {

	private final String cuID;
	private final String cuType;
	private final String backingId;

	public CompositionDetails(String cuID, String cuType, String backingId) {
		this.cuID = cuID;
		this.cuType = cuType;
		this.backingId = backingId;
	}

	public String getCuID() {
		return cuID;
	}

	public String getCuType() {
		return cuType;
	}

	public String getBackingId() {
		return backingId;
	}

	public String toString() {
		return cuID + " (" + cuType + ")";
	}
}
