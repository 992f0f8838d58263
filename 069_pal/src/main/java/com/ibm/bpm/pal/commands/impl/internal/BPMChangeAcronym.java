package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Gives the process application a new acronym.
 */
public class BPMChangeAcronym extends BPMCommand {

    public BPMChangeAcronym(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMChangeAcronym(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherChangeAcronym(param(ContainerAcronym), param(NewContainerAcronym));
        return null;
    }
}
