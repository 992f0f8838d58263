// Stand-in for the engine's resolved reference: the id of a library item and the versioning context it was found in.
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

public final class ResolvedID<T> {
	private final ID<T> id;
	private final VersioningContext versioningContext;

	public ResolvedID(ID<T> id, VersioningContext versioningContext) {
		this.id = id;
		this.versioningContext = versioningContext;
	}

	public ID<T> getId() {
		return id;
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}
}
