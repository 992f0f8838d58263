package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Installs an offline installation package on this process server; its result is the installed snapshot.
 */
public class BPMInstallOfflinePackage extends BPMCommand {

    public BPMInstallOfflinePackage(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMInstallOfflinePackage(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected Object run(CommandService service) throws Exception {
        return service.processServerOfflineDeploy(param(InputFile));
    }
}
