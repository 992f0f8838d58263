// Stand-in for the authoring client's library tree element.
package com.alvilin.client.delegate.common;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

public class TWTreeElement<T> {
	private ID<T> id;
	private String name;
	private VersioningContext versioningContext;

	public TWTreeElement() {
	}

	/** The element of the library item with the id and name, as seen in the context. */
	public TWTreeElement(ID<T> id, String name, VersioningContext versioningContext) {
		this.id = id;
		this.name = name;
		this.versioningContext = versioningContext;
	}

	public ID<T> getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}
}
