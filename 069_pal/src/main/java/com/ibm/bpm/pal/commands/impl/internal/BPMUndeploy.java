package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Undeploys the snapshot (or the tip, named Tip).
 */
public class BPMUndeploy extends BPMCommand {

    public BPMUndeploy(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMUndeploy(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.snapshotUndeploy(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym));
        return null;
    }
}
