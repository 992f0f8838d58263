package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Takes a snapshot of the tip of the track.
 */
public class BPMSnapshot extends BPMCommand {

    public BPMSnapshot(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMSnapshot(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.tipSnapshot(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotName), param(ContainerSnapshotDescription));
        return null;
    }
}
