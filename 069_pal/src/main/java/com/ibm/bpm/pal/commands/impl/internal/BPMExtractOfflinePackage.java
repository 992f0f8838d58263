package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Writes the snapshot's installation package for the offline server to a .zip file.
 */
public class BPMExtractOfflinePackage extends BPMCommand {

    public BPMExtractOfflinePackage(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMExtractOfflinePackage(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherOfflineExtract(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym), param(ServerName), param(OutputFile));
        return null;
    }
}
