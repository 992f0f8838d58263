// Stand-in for the engine's exposed item (favorite): a process, service, scoreboard or report made available to users.
package com.alvilin.client.persistence;

import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import example.platform.engine.Rows;

import java.util.Date;
import java.util.Map;

public class Favorite {
	private final Map<String, String> row;
	private final POType<?> itemType;

	public Favorite(Map<String, String> row) {
		this.row = row;
		this.itemType = Rows.type(row, "type");
	}

	public ID<POType.Favorite> getId() {
		return ID.get(POType.Favorite, row.get("id"));
	}

	/** The id as the engine lists it (the row id). */
	public String getFavoriteId() {
		return row.get("id");
	}

	/** From when the item is exposed: its snapshot's activation, else its creation (or none). */
	public Date getEffectiveDate() {
		Snapshot snapshot = getSnapshotId() == null ? null : SnapshotFactory.getInstance().findByPrimaryKey(getSnapshotId());
		return snapshot == null ? null : snapshot.getActivatedOn() != null ? snapshot.getActivatedOn() : snapshot.getCreated();
	}

	public String getName() {
		return row.get("name");
	}

	public String getDisplayName() {
		return row.get("displayName");
	}

	public boolean getEnabled() {
		return Rows.flag(row, "enabled");
	}

	public ID<POType.Snapshot> getSnapshotId() {
		return Rows.id(POType.Snapshot, row.get("snapshot"));
	}

	public boolean getTip() {
		return Rows.flag(row, "tip");
	}

	public POType<?> getItemType() {
		return itemType;
	}

	public String getItemId() {
		return row.get("item");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Reference<?> getItemRef() {
		return new Reference(ID.get((POType) itemType, getItemId()));
	}

	/** How a process is exposed, or null when it is not a process exposed that way. */
	public Integer getExposedProcessType() {
		return itemType == POType.BPD && row.containsKey("exposedAs")
				? BPDBusinessProcessDiagramImpl.ExposedType.valueOf(row.get("exposedAs")).getDbValue() : null;
	}

	public Integer getExposedServiceType() {
		return itemType == POType.TWProcess && row.containsKey("exposedAs")
				? TWProcess.ExposedType.valueOf(row.get("exposedAs")).getDbValue() : null;
	}

	@Override
	public String toString() {
		return "Favorite" + row;
	}
}
