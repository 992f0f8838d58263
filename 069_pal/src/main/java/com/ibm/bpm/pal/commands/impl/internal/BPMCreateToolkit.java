package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Creates a toolkit.
 */
public class BPMCreateToolkit extends BPMCommand {

    public BPMCreateToolkit(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMCreateToolkit(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherCreateContainer(param(ToolkitName), param(ToolkitAcronym), param(ContainerDescription), param(ContainerTrackName), true);
        return null;
    }
}
