package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Publishes the tip of the track.
 */
public class BPMPublish extends BPMCommand {

    public BPMPublish(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMPublish(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.tipPublish(param(ContainerAcronym), param(ContainerTrackAcronym));
        return null;
    }
}
