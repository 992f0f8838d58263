// Stand-in for the engine's reference to a versioned library item.
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.Serializable;

public final class Reference<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private final ID<T> id;

	public Reference(ID<T> id) {
		this.id = id;
	}

	public ID<T> getId() {
		return id;
	}

	/** A reference to an item of the same process app. */
	public static <T> Reference<T> getLocalReference(ID<T> id) {
		return new Reference<T>(id);
	}

	/** The item the reference names, in the context it is seen from (all references are local here); null for none. */
	public static <T> ResolvedID<T> resolveQuietly(VersioningContext context, Reference<T> ref) {
		return ref == null ? null : new ResolvedID<T>(ref.id, context);
	}

	public static ID<?> getTargetId(Reference<?> ref) {
		return ref.id;
	}

	public static String toExternalString(Reference<?> ref) {
		return ID.toExternalString(ref.id);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Reference && ((Reference<?>) o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
