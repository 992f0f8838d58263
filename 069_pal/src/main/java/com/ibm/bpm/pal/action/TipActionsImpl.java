package com.ibm.bpm.pal.action;

import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.PAL;
import com.ibm.bpm.pal.PALException;
import com.ibm.bpm.pal.State;
import com.ibm.bpm.pal.TipActions;

import com.alvilin.client.delegate.RepositoryServicesDelegateFactory;
import com.alvilin.client.persistence.Server;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.core.AlraNoException;

import java.util.Map;

/**
 * The tip of a track is played back (run on this Process Center), stored, published and
 * undeployed; a snapshot of it is taken in the repository.
 */
public class TipActionsImpl implements TipActions {

    private static final State[] RUNNABLE = { State.Undeployed, State.Playback, State.Stored, State.Deployed };

    public void playback(Container tip) throws PALException {
        Log.fine("TipActions.playback", tip);
        Deployments.move(tip, State.Playback, RUNNABLE);
    }

    public void store(Container tip) throws PALException {
        Log.fine("TipActions.store", tip);
        Deployments.move(tip, State.Stored, RUNNABLE);
    }

    public void publish(Container tip, Server server, Map<String, String> properties) throws PALException {
        Log.fine("TipActions.publish", tip, server);
        Deployments.move(tip, State.Deployed, RUNNABLE);
    }

    public void undeploy(Container tip, Server server, Map<String, String> properties) throws PALException {
        Log.fine("TipActions.undeploy", tip, server);
        Deployments.move(tip, State.Undeployed, RUNNABLE);
    }

    /** A named snapshot of the tip; its acronym is made from its name, unique in the project. */
    public Container snapshot(Container tip, String snapshotName, String snapshotDescription) throws PALException {
        Log.fine("TipActions.snapshot", tip, snapshotName);
        String base = snapshotName.replaceAll("[^A-Za-z0-9]", "");
        base = base.substring(0, Math.min(7, base.length()));
        String acronym = base;
        for (int i = 1; SnapshotFactory.getInstance().findByAcronymInProject(tip.getProjectAcronym(), acronym) != null; i++) {
            acronym = base.substring(0, Math.min(6, base.length())) + i;
        }
        try {
            Snapshot snapshot = RepositoryServicesDelegateFactory.getInstance().newInstance()
                    .createSnapshot(tip.getVersioningContext(), snapshotName, acronym, snapshotDescription);
            Container created = new Container(tip.getProjectId(), tip.getBranchId(), snapshot.getId());
            PAL.INSTANCE.getSnapshotActions().snapshotCreated(created);
            return created;
        } catch (AlraNoException e) {
            throw new PALException(e);
        }
    }

    /** A tip that runs is played back again, so that it runs with the changed dependencies. */
    private void dependenciesChanged(Container tip) throws PALException {
        State state = getState(tip);
        if (state == State.Playback || state == State.Deployed) {
            playback(tip);
        }
    }

    public void addDependency(Container tip, Container toolkitSnapshot) throws PALException {
        dependenciesChanged(tip);
    }

    public void updateDependency(Container tip, Container toolkitSnapshot) throws PALException {
        dependenciesChanged(tip);
    }

    public void removeDependency(Container tip, Container toolkitSnapshot) throws PALException {
        dependenciesChanged(tip);
    }

    public State getState(Container tip) throws PALException {
        return Deployments.get(tip);
    }

    /** A new track's tip starts undeployed. */
    public void containerCreated(Container tip) {
        Deployments.forget(tip);
    }

    /** The tip of the imported snapshot's track starts undeployed. */
    public void snapshotImported(Container snapshot) {
        Deployments.forget(new Container(snapshot.getProjectId(), snapshot.getBranchId()));
    }

    /** The state of a tip follows its ids, so a new project acronym leaves it as it is. */
    public void changeAcronym(Container tip, String containerAcronym, String newAcronym) throws PALException {
        Log.fine("TipActions.changeAcronym", tip, containerAcronym, newAcronym, getState(tip));
    }
}
