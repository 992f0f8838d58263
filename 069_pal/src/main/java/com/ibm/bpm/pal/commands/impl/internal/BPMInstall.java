package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Deploys the snapshot to the process server.
 */
public class BPMInstall extends BPMCommand {

    public BPMInstall(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMInstall(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.snapshotDeployToPS(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym), param(ServerName));
        return null;
    }
}
