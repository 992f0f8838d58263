package com.ibm.bpm.pal;

import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.BranchFactory;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

/**
 * A process application or toolkit at one version: the tip of one of its tracks, or one of its
 * snapshots.
 */
public class Container {

    private final ID<POType.Project> projectId;
    private final ID<POType.Branch> branchId;
    private final ID<POType.Snapshot> snapshotId;

    /**
     * Finds the container by acronyms: without a snapshot the tip of the track (of the default
     * track when none is given); with one, that snapshot (on its own track when none is given or
     * the track is new, as for a track that branches from the snapshot).
     */
    public Container(String projectAcronym, String trackAcronym, String snapshotAcronym) throws PALException {
        Project project = projectAcronym == null ? null : ProjectFactory.getInstance().findQuietlyByShortName(projectAcronym);
        if (project == null) {
            throw new PALException("Process application with acronym " + projectAcronym + " does not exist.");
        }
        Snapshot snapshot = null;
        if (snapshotAcronym != null) {
            snapshot = SnapshotFactory.getInstance().findByAcronymInProject(projectAcronym, snapshotAcronym);
            if (snapshot == null) {
                throw new PALException("Snapshot " + snapshotAcronym + " of " + projectAcronym + " does not exist.");
            }
        }
        Branch branch = trackAcronym == null && snapshot != null
                ? null : BranchFactory.getInstance().findByAcronymInProject(projectAcronym, trackAcronym);
        if (branch == null && snapshot != null) {
            branch = BranchFactory.getInstance().findByPrimaryKey(snapshot.getBranchId());
        }
        if (branch == null) {
            throw new PALException("Track " + trackAcronym + " of " + projectAcronym + " does not exist.");
        }
        this.projectId = project.getProjectId();
        this.branchId = branch.getBranchId();
        this.snapshotId = snapshot == null ? null : snapshot.getId();
    }

    /** The tip of the track. */
    public Container(ID<POType.Project> projectId, ID<POType.Branch> branchId) {
        this(projectId, branchId, null);
    }

    public Container(ID<POType.Project> projectId, ID<POType.Branch> branchId, ID<POType.Snapshot> snapshotId) {
        this.projectId = projectId;
        this.branchId = branchId;
        this.snapshotId = snapshotId;
    }

    public ID<POType.Project> getProjectId() {
        return projectId;
    }

    public ID<POType.Branch> getBranchId() {
        return branchId;
    }

    public ID<POType.Branch> getTrackId() {
        return branchId;
    }

    /** The snapshot, or null for the tip. */
    public ID<POType.Snapshot> getSnapshotId() {
        return snapshotId;
    }

    public boolean isTip() {
        return snapshotId == null;
    }

    public Project getProject() {
        return ProjectFactory.getInstance().findByPrimaryKey(projectId);
    }

    /** The snapshot, or the track's tip snapshot. */
    public Snapshot getSnapshot() {
        return isTip() ? SnapshotFactory.getInstance().getTipOfBranch(branchId)
                : SnapshotFactory.getInstance().findByPrimaryKey(snapshotId);
    }

    public String getProjectAcronym() {
        return getProject().getShortName();
    }

    public String getProjectName() {
        return getProject().getName();
    }

    /** The snapshot's acronym, null for the tip. */
    public String getSnapshotAcronym() {
        return isTip() ? null : getSnapshot().getRealAcronym();
    }

    public VersioningContext getVersioningContext() {
        return isTip() ? VersioningContext.forTipOfBranch(branchId) : VersioningContext.forSnapshot(snapshotId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Container && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return projectId + "/" + branchId + "/" + (isTip() ? "tip" : snapshotId);
    }
}
