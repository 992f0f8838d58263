package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Archives the snapshot.
 */
public class BPMArchive extends BPMCommand {

    public BPMArchive(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMArchive(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.snapshotArchive(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym));
        return null;
    }
}
