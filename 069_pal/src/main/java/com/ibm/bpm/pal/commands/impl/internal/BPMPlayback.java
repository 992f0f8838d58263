package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Plays back the snapshot, or the tip of the track when no snapshot is named.
 */
public class BPMPlayback extends BPMCommand {

    public BPMPlayback(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMPlayback(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        if (param(ContainerSnapshotAcronym) != null) {
            service.snapshotPlayback(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym));
        } else {
            service.tipPlayback(param(ContainerAcronym), param(ContainerTrackAcronym));
        }
        return null;
    }
}
