package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Creates the installation package of the snapshot for the offline server.
 */
public class BPMCreateOfflinePackage extends BPMCommand {

    public BPMCreateOfflinePackage(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMCreateOfflinePackage(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.snapshotOfflinePackage(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym), param(ServerName), null);
        return null;
    }
}
