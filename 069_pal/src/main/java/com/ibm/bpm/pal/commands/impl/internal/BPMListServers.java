package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Lists the process servers.
 */
public class BPMListServers extends BPMCommand {

    public BPMListServers(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMListServers(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        return service.listServers();
    }
}
