// Stand-in for the engine's reference to a library item together with the versioning context it is resolved in.
package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.Serializable;

public final class BasedReference<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private final VersioningContext versioningContext;
	private final Reference<T> reference;

	private BasedReference(VersioningContext versioningContext, Reference<T> reference) {
		this.versioningContext = versioningContext;
		this.reference = reference;
	}

	public static <T> BasedReference<T> get(VersioningContext context, Reference<T> reference) {
		return new BasedReference<T>(context, reference);
	}

	/** The item reached through the dependency path; toolkits are not told apart here. */
	public static <T> BasedReference<T> get(VersioningContext context, DependencyPath path, BasedReference<T> reference) {
		return new BasedReference<T>(context, reference.reference);
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}

	public Reference<T> getReference() {
		return reference;
	}

	@Override
	public String toString() {
		return Reference.toExternalString(reference);
	}
}
