package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Removes the snapshot.
 */
public class BPMRemove extends BPMCommand {

    public BPMRemove(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMRemove(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.snapshotRemove(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym));
        return null;
    }
}
