// Stand-in for the engine's variable of a service, made from a "processVariable" row: process, name, default (a script), class, list, description.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.Rows;

import java.util.Map;

public class TWProcessVariable {
	private final Map<String, String> row;
	private VersioningContext versioningContext;

	public TWProcessVariable(Map<String, String> row) {
		this.row = row;
	}

	public TWProcessVariable(Map<String, String> row, VersioningContext versioningContext) {
		this(row);
		this.versioningContext = versioningContext;
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}

	/** The type (field class). */
	public Reference<POType.TWClass> getClassId() {
		return new Reference<POType.TWClass>(ID.get(POType.TWClass, row.get("class")));
	}

	public Boolean getIsArrayOf() {
		return Rows.flag(row, "list");
	}

	public String getDescription() {
		return row.get("description");
	}

	public String getName() {
		return row.get("name");
	}

	public Object getDefaultValue() {
		return row.get("default");
	}
}
