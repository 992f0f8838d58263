package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Creates a process application.
 */
public class BPMCreateProcessApplication extends BPMCommand {

    public BPMCreateProcessApplication(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMCreateProcessApplication(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherCreateContainer(param(ContainerName), param(ContainerAcronym), param(ContainerDescription), param(ContainerTrackName), false);
        return null;
    }
}
