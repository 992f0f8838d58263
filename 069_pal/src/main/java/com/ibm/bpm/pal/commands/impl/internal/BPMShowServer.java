package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Shows the process server.
 */
public class BPMShowServer extends BPMCommand {

    public BPMShowServer(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMShowServer(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        return service.showServer(param(ServerName));
    }
}
