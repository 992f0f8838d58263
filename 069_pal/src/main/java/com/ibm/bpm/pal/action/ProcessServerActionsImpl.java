package com.ibm.bpm.pal.action;

import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.PALException;
import com.ibm.bpm.pal.ProcessServerActions;
import com.ibm.bpm.pal.State;

import com.alvilin.client.delegate.RepositoryServicesDelegateFactory;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

/**
 * The snapshots installed on this Process Server: installed from offline packages, activated,
 * deactivated, stopped, undeployed and removed.
 */
public class ProcessServerActionsImpl implements ProcessServerActions {

    private final SnapshotActionsImpl snapshots = new SnapshotActionsImpl();

    public void activate(Container snapshot) throws PALException {
        snapshots.activate(snapshot);
    }

    public void deactivate(Container snapshot) throws PALException {
        snapshots.deactivate(snapshot);
    }

    public void undeploy(Container snapshot) throws PALException {
        snapshots.undeploy(snapshot);
    }

    /** Removes an undeployed snapshot from this server. */
    public void remove(Container snapshot) throws PALException {
        if (Deployments.get(snapshot) != State.Undeployed) {
            throw new PALException("Snapshot " + snapshot + " must be undeployed before it is removed.");
        }
        RepositoryServicesDelegateFactory.getInstance().newInstance().deleteSnapshot(snapshot.getSnapshotId());
        Deployments.forget(snapshot);
    }

    public void stop(Container snapshot) throws PALException {
        Deployments.move(snapshot, State.Stopped, State.Active, State.Inactive, State.Stopped);
    }

    /** Installs and activates the package's snapshot. */
    public Container offlineDeploy(Container snapshot, String installationPackageFilePath) throws PALException {
        try {
            VersioningContext context = RepositoryServicesDelegateFactory.getInstance().newInstance()
                    .importUploadedFile(installationPackageFilePath, null, null);
            Container installed = new Container(
                    SnapshotFactory.getInstance().findByPrimaryKey(context.getSnapshotId()).getProjectId(),
                    context.getBranchId(), context.getSnapshotId());
            Deployments.move(installed, State.Active, State.Undeployed, State.Inactive, State.Active);
            return installed;
        } catch (AlraNoException e) {
            throw new PALException(e);
        }
    }
}
