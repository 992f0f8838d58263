package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Installs an offline installation package on this process server.
 */
public class BPMInstallOfflinePackage extends BPMCommand {

    public BPMInstallOfflinePackage(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMInstallOfflinePackage(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.processServerOfflineDeploy(param(InputFile));
        return null;
    }
}
