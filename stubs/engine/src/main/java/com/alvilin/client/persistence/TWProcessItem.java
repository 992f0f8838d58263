// Stand-in for the engine's item of a service (a coach, subprocess, ... placed in it), made from a "processItem" row: process, name, component (Coach, Script, SubProcess, ...), coach, script, attached, next (the following item), next.<button>, x, y.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.subprocess.persistence.SubProcess;

import example.platform.engine.Rows;

import com.alvilin.bpd.model.impl.BPDControlPointImpl;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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

	public String getId() {
		return row.get("id");
	}

	public String getName() {
		return row.get("name");
	}

	/** The component placed in the item: the coach's id for a coach, else the item's own id. */
	public String getTWComponentId() {
		return row.getOrDefault("coach", row.get("id"));
	}

	/** A field of the item's row (script, coach, next, next.<button>). */
	public String get(String field) {
		return row.get(field);
	}

	/** Where the item sits on the service's diagram (fields x, y). */
	public BPDControlPointImpl getLayoutData() {
		return new BPDControlPointImpl(Integer.parseInt(row.getOrDefault("x", "0")), Integer.parseInt(row.getOrDefault("y", "0")));
	}

	/** The ids of the items that may follow this one. */
	public Set<String> getNextIds() {
		Set<String> ids = new LinkedHashSet<String>();
		for (Map.Entry<String, String> field : row.entrySet())
			if (field.getKey().equals("next") || field.getKey().startsWith("next."))
				ids.add(field.getValue());
		return ids;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TWProcessItem && ((TWProcessItem) o).getId().equals(getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}
}
