package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Registers an offline process server.
 */
public class BPMCreateOfflineServer extends BPMCommand {

    public BPMCreateOfflineServer(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMCreateOfflineServer(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherCreateOfflineServer(param(ServerName), param(EnvironmentType), param(ServerDescrition));
        return null;
    }
}
