// Stand-in for the engine's input or output parameter of an external activity: name, type, list.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

public class ExternalActivityParameter {
	private final String name;
	private final String classId;
	private final boolean arrayOf;
	private final VersioningContext versioningContext;

	public ExternalActivityParameter(String name, String classId, boolean arrayOf, VersioningContext versioningContext) {
		this.name = name;
		this.classId = classId;
		this.arrayOf = arrayOf;
		this.versioningContext = versioningContext;
	}

	public String getName() {
		return name;
	}

	public Reference<POType.TWClass> getClassRef() {
		return new Reference<POType.TWClass>(ID.get(POType.TWClass, classId));
	}

	public Boolean getArrayOf() {
		return arrayOf;
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}
}
