package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Restores the archived snapshot.
 */
public class BPMRestore extends BPMCommand {

    public BPMRestore(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMRestore(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.snapshotRestore(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym));
        return null;
    }
}
