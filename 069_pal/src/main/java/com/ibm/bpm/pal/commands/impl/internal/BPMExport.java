package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Exports the snapshot to an export (.twx) file.
 */
public class BPMExport extends BPMCommand {

    public BPMExport(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMExport(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.snapshotExportSnapshot(param(ContainerAcronym), param(ContainerTrackAcronym), param(ContainerSnapshotAcronym), param(OutputFile));
        return null;
    }
}
