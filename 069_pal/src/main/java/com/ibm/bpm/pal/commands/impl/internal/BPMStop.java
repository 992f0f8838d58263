package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Stops the snapshot's process instances on this process server.
 */
public class BPMStop extends BPMCommand {

    public BPMStop(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMStop(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.processServerStop(param(ContainerAcronym), param(ContainerSnapshotAcronym));
        return null;
    }
}
