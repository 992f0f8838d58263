// Stand-in for the engine's runtime services: exposed items and installed snapshots, over the engine data's "favorite" and "snapshot" rows.
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.InstalledSnapshot;
import com.alvilin.server.ejb.persistence.SortedFilter;
import com.lombardi.langutil.templates.UnaryPredicate;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class RuntimeServicesDelegate {

	/** The exposed items of active snapshots (or of none) that the filter accepts. */
	public List<Favorite> getActiveFavoritesWithFilter(UnaryPredicate<Favorite> filter) {
		List<Favorite> favorites = new ArrayList<Favorite>();
		for (Favorite favorite : EngineData.get().objects("favorite", Favorite::new)) {
			Snapshot snapshot = favorite.getSnapshotId() == null ? null : SnapshotFactory.getInstance().findByPrimaryKey(favorite.getSnapshotId());
			if ((favorite.getSnapshotId() == null || (snapshot != null && snapshot.isActive())) && filter.execute(favorite)) {
				favorites.add(favorite);
			}
		}
		return favorites;
	}

	/** The installed snapshots in the order of their creation; the flag is not used. */
	public List<InstalledSnapshot> getInstalledSnapshots(SortedFilter filter, boolean flag) {
		List<Snapshot> snapshots = new ArrayList<Snapshot>();
		for (Snapshot snapshot : EngineData.get().objects("snapshot", Snapshot::new)) {
			if (snapshot.isInstalled()) {
				snapshots.add(snapshot);
			}
		}
		Comparator<Snapshot> byDate = Comparator.comparing(Snapshot::getCreated, Comparator.nullsFirst(Comparator.<Date>naturalOrder()));
		snapshots.sort(filter.getSortOrder() == SortedFilter.SortOrder.DESC ? byDate.reversed() : byDate);
		List<InstalledSnapshot> result = new ArrayList<InstalledSnapshot>();
		for (Snapshot snapshot : snapshots) {
			result.add(new InstalledSnapshot(snapshot, snapshot.isActive()));
		}
		return result;
	}

	/** The context of the process app or toolkit with the acronym: the tip of its default snapshot's branch, else that snapshot (none: no items). */
	public VersioningContext getVersioningContextByName(String shortName) throws AlraNoException {
		Project project = ProjectFactory.getInstance().findByShortName(shortName);
		if (project == null)
			throw new AlraNoException("No process app " + shortName);
		Snapshot snapshot = SnapshotFactory.getInstance().findDefaultInProject(project);
		return snapshot == null || snapshot.getBranchId() != null ? VersioningContext.forTipOfBranch(snapshot == null ? null : snapshot.getBranchId()) : VersioningContext.forSnapshot(snapshot.getId());
	}

	/** The exposed services of active snapshots exposed the given way. */
	public List<Favorite> getFavoriteOfServiceExposeType(TWProcess.ExposedType type) {
		List<Favorite> favorites = new ArrayList<Favorite>();
		for (Favorite favorite : getActiveFavoritesWithFilter(f -> true))
			if (type.getDbValue().equals(favorite.getExposedServiceType()))
				favorites.add(favorite);
		return favorites;
	}
}
