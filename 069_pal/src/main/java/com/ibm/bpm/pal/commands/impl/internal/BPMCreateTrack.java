package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Creates a track from the snapshot.
 */
public class BPMCreateTrack extends BPMCommand {

    public BPMCreateTrack(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMCreateTrack(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherCreateTrack(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym), param(ContainerTrackName), param(ContainerTrackDescription));
        return null;
    }
}
