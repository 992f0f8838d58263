// Stand-in for the engine's finder of snapshots.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;

public class SnapshotFactory {
	private static final SnapshotFactory INSTANCE = new SnapshotFactory();

	public static SnapshotFactory getInstance() {
		return INSTANCE;
	}

	/** The snapshot, or null when there is none with the id. */
	public Snapshot findByPrimaryKey(ID<?> id) {
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new)) {
			if (snapshot.getId().equals(POType.Snapshot.cast(id))) {
				return snapshot;
			}
		}
		return null;
	}

	/** The snapshot with the name in the project with the acronym, or null. */
	public Snapshot findByNameInProject(String projectShortName, String name) throws AlraNoException {
		Project project = ProjectFactory.getInstance().findByShortName(projectShortName);
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new))
			if (project != null && snapshot.getProjectId().equals(project.getId()) && name.equals(snapshot.getName()))
				return snapshot;
		return null;
	}

	/** The default snapshot of the project, or null when it has none. */
	public Snapshot findDefaultInProject(Project project) {
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new)) {
			if (snapshot.getProjectId().equals(project.getId()) && snapshot.getIsDefault()) {
				return snapshot;
			}
		}
		return null;
	}

	/** The snapshots of the branch, the tip included. */
	public List<Snapshot> findByBranch(ID<POType.Branch> branchId) {
		List<Snapshot> found = new ArrayList<Snapshot>();
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new))
			if (branchId.equals(snapshot.getBranchId()))
				found.add(snapshot);
		return found;
	}

	/** The branch's snapshot without a name, else its newest one; null when it has none. */
	public Snapshot getTipOfBranch(ID<POType.Branch> branchId) {
		Snapshot tip = null;
		for (Snapshot snapshot : findByBranch(branchId))
			if (snapshot.getName() == null)
				return snapshot;
			else if (tip == null || String.valueOf(snapshot.getCreated() == null ? null : snapshot.getCreated().toInstant())
					.compareTo(String.valueOf(tip.getCreated() == null ? null : tip.getCreated().toInstant())) > 0)
				tip = snapshot;
		return tip;
	}

	/** The named snapshots of the branch. */
	public List<Snapshot> findNamedSnapshots(ID<POType.Branch> branchId) {
		List<Snapshot> found = new ArrayList<Snapshot>();
		for (Snapshot snapshot : findByBranch(branchId))
			if (snapshot.getName() != null)
				found.add(snapshot);
		return found;
	}

	/** The named snapshots of the project, of all its branches. */
	public List<Snapshot> findNamedByProject(ID<POType.Project> projectId) {
		List<Snapshot> found = new ArrayList<Snapshot>();
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new))
			if (projectId.equals(snapshot.getProjectId()) && snapshot.getName() != null)
				found.add(snapshot);
		return found;
	}

	/** The snapshot with the acronym in the project with the acronym, or null. */
	public Snapshot findByAcronymInProject(String projectShortName, String acronym) {
		Project project = ProjectFactory.getInstance().findQuietlyByShortName(String.valueOf(projectShortName));
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new))
			if (project != null && snapshot.getProjectId().equals(project.getId()) && acronym.equals(snapshot.getRealAcronym()))
				return snapshot;
		return null;
	}
}
