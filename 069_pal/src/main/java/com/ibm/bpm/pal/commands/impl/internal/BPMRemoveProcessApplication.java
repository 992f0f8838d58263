package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Deletes the (archived) process application.
 */
public class BPMRemoveProcessApplication extends BPMCommand {

    public BPMRemoveProcessApplication(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMRemoveProcessApplication(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherRemoveContainer(param(ContainerAcronym));
        return null;
    }
}
