package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Enables or disables tracks of the process application.
 */
public class BPMEnableTracks extends BPMCommand {

    public BPMEnableTracks(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMEnableTracks(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherEnableTracks(param(ContainerAcronym), Boolean.valueOf(param(IsTracksEnabled)));
        return null;
    }
}
