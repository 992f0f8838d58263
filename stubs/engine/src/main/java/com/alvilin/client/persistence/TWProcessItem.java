// Stand-in for the engine's item of a service (a coach, subprocess, ... placed in it), made from a "processItem" row.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.subprocess.persistence.SubProcess;

import example.platform.engine.Rows;

import java.util.Map;

public class TWProcessItem {
	private final Map<String, String> row;
	private final VersioningContext versioningContext;

	public TWProcessItem(Map<String, String> row, VersioningContext versioningContext) {
		this.row = row;
		this.versioningContext = versioningContext;
	}

	public String getTWComponentName() {
		return row.get("component");
	}

	/** A subprocess component refers to the service named in the row's "attached" field. */
	public Object getTWComponentPO() {
		if (!"SubProcess".equals(getTWComponentName()))
			return null;
		String attached = row.get("attached");
		return new SubProcess(attached == null ? null : new Reference<POType.TWProcess>(Rows.id(POType.TWProcess, attached)));
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}
}
