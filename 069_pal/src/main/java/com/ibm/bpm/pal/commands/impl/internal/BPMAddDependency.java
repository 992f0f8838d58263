package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Adds a dependency on the toolkit snapshot to the tip of the track.
 */
public class BPMAddDependency extends BPMCommand {

    public BPMAddDependency(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMAddDependency(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.tipAddDependency(param(ContainerAcronym), param(ContainerTrackAcronym), param(ToolkitAcronym), param(ToolkitTrackAcronym), param(ToolkitSnapshotAcronym));
        return null;
    }
}
