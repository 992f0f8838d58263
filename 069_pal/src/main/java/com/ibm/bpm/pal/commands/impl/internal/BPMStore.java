package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Stores the tip of the track.
 */
public class BPMStore extends BPMCommand {

    public BPMStore(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMStore(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.tipStore(param(ContainerAcronym), param(ContainerTrackAcronym));
        return null;
    }
}
