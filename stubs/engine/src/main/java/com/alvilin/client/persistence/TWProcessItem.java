// Stand-in for the engine's item of a service (a coach, subprocess, ... placed in it), made from a "processItem" row: process, name, component (Coach, Script, SubProcess, ...), coach, script, attached, next (the following item), next.<button>, x, y.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.common.EndState;
import com.alvilin.component.common.TWComponentPO;
import com.alvilin.component.subprocess.persistence.SubProcess;

import example.platform.engine.Rows;

import com.alvilin.bpd.model.impl.BPDControlPointImpl;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TWProcessItem implements TWProcessDiagramElement {
	private final Map<String, String> row;
	private final VersioningContext versioningContext;
	private TWProcess parent;
	private TWComponentPO component;
	private BPDControlPointImpl layoutData;
	private TWProcessLink errorHandlerLink;

	public TWProcessItem(Map<String, String> row, VersioningContext versioningContext) {
		this.row = row;
		this.versioningContext = versioningContext;
	}

	/** An item made in the service's diagram, holding its new component. */
	public TWProcessItem(TWProcess parent, Map<String, String> row, TWComponentPO component) {
		this(row, parent.getVersioningContext());
		this.parent = parent;
		this.component = component;
	}

	/** The service the item was made in (null for one read from the engine data). */
	public TWProcess getParent() {
		return parent;
	}

	public void setDocumentation(String documentation) {
		row.put("documentation", documentation);
	}

	public List<EndState> getTWComponentEndStates() {
		TWComponentPO po = getTWComponentPO();
		return po == null ? null : po.getEndStates();
	}

	/** Where the item goes when its component fails. */
	public void setErrorHandlerItem(TWProcessItem item) {
		errorHandlerLink = new TWProcessLink(new TWProcessItemErrorHandler(this), item);
	}

	public TWProcessLink getErrorHandlerLink() {
		return errorHandlerLink;
	}

	public String getTWComponentName() {
		return row.get("component");
	}

	/** A subprocess component refers to the service named in the row's "attached" field. */
	public TWComponentPO getTWComponentPO() {
		if (component != null)
			return component;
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

	public ID<POType.ProcessItem> getProcessItemId() {
		return ID.get(POType.ProcessItem, getId());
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
		if (layoutData == null)
			layoutData = new BPDControlPointImpl(Integer.parseInt(row.getOrDefault("x", "0")), Integer.parseInt(row.getOrDefault("y", "0")));
		return layoutData;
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
