// Stand-in for the engine's versioning context: the snapshot (or branch) in which library items are resolved.
package com.alvilin.client.persistence.common.versioning;

import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;
import java.util.Objects;

public final class VersioningContext implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum Type { Snapshot, Branch }

	private final Type type;
	private final ID<POType.Snapshot> snapshotId;
	private final ID<POType.Branch> branchId;

	private VersioningContext(Type type, ID<POType.Snapshot> snapshotId, ID<POType.Branch> branchId) {
		this.type = type;
		this.snapshotId = snapshotId;
		this.branchId = branchId;
	}

	/** The snapshot's context; it also names the snapshot's branch. */
	public static VersioningContext forSnapshot(ID<POType.Snapshot> snapshotId) {
		Snapshot snapshot = snapshotId == null ? null : SnapshotFactory.getInstance().findByPrimaryKey(snapshotId);
		return new VersioningContext(Type.Snapshot, snapshotId, snapshot == null ? null : snapshot.getBranchId());
	}

	/** The snapshot, tip or not: the stand-in holds one version of each snapshot. */
	public static VersioningContext forSnapshot(ID<POType.Snapshot> snapshotId, boolean tip) {
		return forSnapshot(snapshotId);
	}

	/** The tip of the branch: its snapshot without a name, else its newest one (SnapshotFactory.getTipOfBranch). */
	public static VersioningContext forTipOfBranch(ID<POType.Branch> branchId) {
		Snapshot tip = branchId == null ? null : SnapshotFactory.getInstance().getTipOfBranch(branchId);
		return new VersioningContext(Type.Branch, tip == null ? null : tip.getId(), branchId);
	}

	/** Whether an item of the snapshot is seen in this context; an item of no snapshot is seen in all. */
	public boolean contains(String itemSnapshotId) {
		return itemSnapshotId == null || (snapshotId != null && ID.getUUID(snapshotId).equals(itemSnapshotId));
	}

	/** No version: for objects that are not versioned. */
	public static VersioningContext none() {
		return new VersioningContext(null, null, null);
	}

	/** The snapshot as it runs; tip or not, the stand-in holds one version of each snapshot. */
	public static VersioningContext forRuntime(ID<POType.Snapshot> snapshotId, boolean tip) {
		return forSnapshot(snapshotId);
	}

	/**
	 * Reads the external form: the external ID of a snapshot or a branch, then the flag "T" (tip) or
	 * "F". A snapshot's context also names the snapshot's branch.
	 */
	public static VersioningContext fromExternalString(String external) {
		if (!external.endsWith("T") && !external.endsWith("F")) {
			throw new IllegalArgumentException("Not a versioning context: " + external);
		}
		ID<?> id = ID.fromExternalString(external.substring(0, external.length() - 1));
		if (id.getType() == POType.Branch) {
			return new VersioningContext(Type.Branch, null, POType.Branch.cast(id));
		}
		Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(id);
		if (snapshot == null) {
			throw new IllegalArgumentException("No snapshot " + id);
		}
		return new VersioningContext(Type.Snapshot, snapshot.getId(), snapshot.getBranchId());
	}

	/** Whether the context is the tip of a branch. */
	public boolean isTip() {
		return type == Type.Branch;
	}

	public Type getType() {
		return type;
	}

	public ID<POType.Snapshot> getSnapshotId() {
		return snapshotId;
	}

	public ID<POType.Branch> getBranchId() {
		return branchId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VersioningContext && ((VersioningContext) o).type == type
				&& Objects.equals(((VersioningContext) o).snapshotId, snapshotId) && Objects.equals(((VersioningContext) o).branchId, branchId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, snapshotId, branchId);
	}
}
