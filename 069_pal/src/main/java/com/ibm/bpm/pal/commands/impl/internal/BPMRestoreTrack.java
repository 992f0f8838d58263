package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Restores the archived track.
 */
public class BPMRestoreTrack extends BPMCommand {

    public BPMRestoreTrack(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMRestoreTrack(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherRestoreTrack(param(ContainerAcronym), param(ContainerTrackAcronym));
        return null;
    }
}
