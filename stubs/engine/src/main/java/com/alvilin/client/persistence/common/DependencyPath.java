// Stand-in for the engine's path of toolkit dependencies through which a library item is reached.
package com.alvilin.client.persistence.common;

import java.io.Serializable;

public final class DependencyPath implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The item is in the process app itself. */
	public static final DependencyPath EMPTY_PATH = new DependencyPath();

	private DependencyPath() {
	}
}
