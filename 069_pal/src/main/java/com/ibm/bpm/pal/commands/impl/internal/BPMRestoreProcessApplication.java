package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Restores the archived process application.
 */
public class BPMRestoreProcessApplication extends BPMCommand {

    public BPMRestoreProcessApplication(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMRestoreProcessApplication(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherRestoreContainer(param(ContainerAcronym));
        return null;
    }
}
