// Stand-in for the engine's persistent object: a library item with its id, as seen in a versioning context.
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

public class AbstractPO<T> {
	private final ID<T> id;
	private final VersioningContext versioningContext;

	public AbstractPO(ID<T> id, VersioningContext versioningContext) {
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
