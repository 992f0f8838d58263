package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Shows the process application, its tracks and snapshots.
 */
public class BPMShowProcessApplication extends BPMCommand {

    public BPMShowProcessApplication(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMShowProcessApplication(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        return service.showProcessApplication(param(ContainerAcronym));
    }
}
