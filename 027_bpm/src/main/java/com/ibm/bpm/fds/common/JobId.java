package com.ibm.bpm.fds.common;

import java.io.Serializable;

/**
 * Handle of an asynchronous deploy or undeploy job.
 */
public class JobId implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String id;

	public JobId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public boolean equals(Object o) {
		return o instanceof JobId && String.valueOf(id).equals(String.valueOf(((JobId) o).id));
	}

	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	public String toString() {
		return id;
	}
}
