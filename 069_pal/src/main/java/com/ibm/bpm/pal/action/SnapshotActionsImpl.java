package com.ibm.bpm.pal.action;

import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.PALException;
import com.ibm.bpm.pal.SnapshotActions;
import com.ibm.bpm.pal.State;

import com.alvilin.client.delegate.RepositoryServicesDelegate;
import com.alvilin.client.delegate.RepositoryServicesDelegateFactory;
import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectDependency;
import com.alvilin.client.persistence.ProjectDependencyFactory;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Server;
import com.alvilin.core.AlraNoException;
import com.lombardi.langutil.collections.Pair;

import java.util.Map;

/**
 * A snapshot is installed (played back) and activated on this server, deployed to process
 * servers, exported, packaged for offline servers, cloned and removed.
 */
public class SnapshotActionsImpl implements SnapshotActions {

    private static RepositoryServicesDelegate repository() {
        return RepositoryServicesDelegateFactory.getInstance().newInstance();
    }

    public void playback(Container snapshot) throws PALException {
        Log.fine("SnapshotActions.playback", snapshot);
        Deployments.move(snapshot, State.Active, State.Undeployed, State.Inactive, State.Active);
    }

    public State getState(Container snapshot) throws PALException {
        return Deployments.get(snapshot);
    }

    public void deployToPS(Container snapshot, Server processServer, Map<String, String> properties) throws PALException {
        Log.fine("SnapshotActions.deployToPS", snapshot, processServer);
        if (processServer == null || getState(snapshot) == State.Archived) {
            throw new PALException("Snapshot " + snapshot + " cannot be deployed to " + processServer);
        }
    }

    /** Removes an archived snapshot from the repository. */
    public void remove(Container snapshot) throws PALException {
        if (getState(snapshot) != State.Archived) {
            throw new PALException("Snapshot " + snapshot + " must be archived before it is removed.");
        }
        repository().deleteSnapshot(snapshot.getSnapshotId());
        Deployments.forget(snapshot);
    }

    public void activate(Container snapshot) throws PALException {
        Deployments.move(snapshot, State.Active, State.Inactive, State.Stopped, State.Active);
    }

    public void deactivate(Container snapshot) throws PALException {
        Deployments.move(snapshot, State.Inactive, State.Active, State.Stopped, State.Inactive);
    }

    /** A deactivated snapshot (or tip) is taken off this server. */
    public void undeploy(Container snapshot) throws PALException {
        if (snapshot.isTip()) {
            Deployments.move(snapshot, State.Undeployed, State.Undeployed, State.Playback, State.Stored, State.Deployed);
        } else {
            Deployments.move(snapshot, State.Undeployed, State.Inactive, State.Stopped, State.Undeployed);
        }
    }

    /** A new process application, named after the snapshot's, whose tip has the snapshot's dependencies. */
    public Container clone(Container snapshot) throws PALException {
        Project source = snapshot.getProject();
        String base = source.getShortName().substring(0, Math.min(6, source.getShortName().length()));
        String acronym = base + 1;
        for (int i = 2; ProjectFactory.getInstance().findQuietlyByShortName(acronym) != null; i++) {
            acronym = base + i;
        }
        try {
            Pair<Project, Branch> clone = repository().createNewProject(source.getName() + " (" + acronym + ")", null, acronym,
                    source.getDescription(), source.getIsToolkit());
            Container tip = new Container(clone.getFirst().getProjectId(), clone.getSecond().getBranchId());
            for (ProjectDependency d : ProjectDependencyFactory.getInstance().findActive(snapshot.getVersioningContext())) {
                repository().addProjectDependency(tip.getVersioningContext(), d.getTargetSnapshotId());
            }
            return tip;
        } catch (AlraNoException e) {
            throw new PALException(e);
        }
    }

    public void exportSnapshot(Container snapshot, String exportFilePath) throws PALException {
        try {
            repository().exportSnapshot(snapshot.getSnapshotId(), exportFilePath);
        } catch (AlraNoException e) {
            throw new PALException(e);
        }
    }

    public void offlinePackage(Container snapshot, Server offlineServer, Map<String, String> migrationMapping) throws PALException {
        try {
            repository().createDeploymentPackage(snapshot.getSnapshotId(), offlineServer.getId(), migrationMapping);
        } catch (AlraNoException e) {
            throw new PALException(e);
        }
    }

    /** The state of a snapshot follows its id, so a new project acronym leaves it as it is. */
    public void changeAcronym(Container snapshot, String containerAcronym, String newAcronym) throws PALException {
        Log.fine("SnapshotActions.changeAcronym", snapshot, containerAcronym, newAcronym, getState(snapshot));
    }

    /** A new snapshot starts undeployed. */
    public void snapshotCreated(Container snapshot) {
        Deployments.forget(snapshot);
    }

    public void snapshotImported(Container snapshot) {
        Deployments.forget(snapshot);
    }
}
