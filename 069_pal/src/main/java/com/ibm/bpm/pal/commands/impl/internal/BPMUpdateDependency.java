package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Points the dependency on the toolkit at the toolkit snapshot.
 */
public class BPMUpdateDependency extends BPMCommand {

    public BPMUpdateDependency(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMUpdateDependency(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.tipUpdateDependency(param(ContainerAcronym), param(ContainerTrackAcronym), param(ToolkitAcronym), param(ToolkitTrackAcronym), param(ToolkitSnapshotAcronym));
        return null;
    }
}
