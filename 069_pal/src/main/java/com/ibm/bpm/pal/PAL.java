package com.ibm.bpm.pal;

import com.ibm.bpm.pal.action.OtherActionsImpl;
import com.ibm.bpm.pal.action.ProcessServerActionsImpl;
import com.ibm.bpm.pal.action.ServerImpl;
import com.ibm.bpm.pal.action.SnapshotActionsImpl;
import com.ibm.bpm.pal.action.TipActionsImpl;

/**
 * The process application lifecycle layer: the server and the actions on containers.
 */
public class PAL {

    public static final PAL INSTANCE = new PAL();

    private final Server server = new ServerImpl();
    private final TipActions tipActions = new TipActionsImpl();
    private final SnapshotActions snapshotActions = new SnapshotActionsImpl();
    private final ProcessServerActions processServerActions = new ProcessServerActionsImpl();

    public Server getServer() {
        return server;
    }

    public TipActions getTipActions() {
        return tipActions;
    }

    public SnapshotActions getSnapshotActions() {
        return snapshotActions;
    }

    public ProcessServerActions getProcessServerActions() {
        return processServerActions;
    }

    public OtherActions getOtherActions() {
        return OtherActionsImpl.INSTANCE;
    }
}
