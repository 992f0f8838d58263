package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Lists the process applications.
 */
public class BPMListProcessApplications extends BPMCommand {

    public BPMListProcessApplications(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMListProcessApplications(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        return service.listProcessApplications();
    }
}
