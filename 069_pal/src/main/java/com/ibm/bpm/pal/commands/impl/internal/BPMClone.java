package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Clones the snapshot into a new process application; the result is the clone's acronym.
 */
public class BPMClone extends BPMCommand {

    public BPMClone(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMClone(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        return service.snapshotClone(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym));
    }
}
