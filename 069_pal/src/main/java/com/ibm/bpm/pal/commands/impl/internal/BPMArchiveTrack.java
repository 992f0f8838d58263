package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Archives the track.
 */
public class BPMArchiveTrack extends BPMCommand {

    public BPMArchiveTrack(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMArchiveTrack(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherArchiveTrack(param(ContainerAcronym), param(ContainerTrackAcronym));
        return null;
    }
}
