package com.ibm.bpm.pal.action;

import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.PALException;
import com.ibm.bpm.pal.State;

import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.BranchFactory;
import com.alvilin.client.persistence.Snapshot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What this server runs: the state of each track tip and snapshot (Undeployed until an action
 * changes it; Archived while the repository keeps it archived).
 */
final class Deployments {

    private static final Map<Container, State> STATES = new ConcurrentHashMap<Container, State>();

    private Deployments() {
    }

    static State get(Container container) throws PALException {
        Snapshot snapshot = container.getSnapshot();
        Branch track = BranchFactory.getInstance().findByPrimaryKey(container.getBranchId());
        if (track == null || (!container.isTip() && snapshot == null)) {
            throw new PALException(container + " does not exist.");
        }
        if (container.isTip() ? track.getIsArchived() : snapshot.getIsArchived()) {
            return State.Archived;
        }
        return STATES.getOrDefault(container, State.Undeployed);
    }

    /** Moves the container to the state when its current state is one of the allowed ones. */
    static void move(Container container, State to, State... from) throws PALException {
        State current = get(container);
        for (State allowed : from) {
            if (allowed == current) {
                STATES.put(container, to);
                return;
            }
        }
        throw new PALException(container + " is " + current + "; it cannot become " + to + ".");
    }

    static void forget(Container container) {
        STATES.remove(container);
    }
}
