package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Shows the track and its snapshots.
 */
public class BPMShowTrack extends BPMCommand {

    public BPMShowTrack(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMShowTrack(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        return service.showTrack(param(ContainerAcronym), param(ContainerTrackAcronym));
    }
}
