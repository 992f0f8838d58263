package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Removes the dependency on the toolkit from the tip of the track.
 */
public class BPMRemoveDependency extends BPMCommand {

    public BPMRemoveDependency(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMRemoveDependency(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.tipRemoveDependency(param(ContainerAcronym), param(ContainerTrackAcronym), param(ToolkitAcronym), param(ToolkitTrackAcronym), param(ToolkitSnapshotAcronym));
        return null;
    }
}
