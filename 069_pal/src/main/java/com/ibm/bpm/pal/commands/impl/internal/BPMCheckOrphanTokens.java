package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Writes the orphan-token policy file for moving instances between two snapshots.
 */
public class BPMCheckOrphanTokens extends BPMCommand {

    public BPMCheckOrphanTokens(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMCheckOrphanTokens(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.checkOrphanTokens(param(ProcessAppAcronym), param(SourceSnapshotName), param(TargetSnapshotName), param(OutputFile), Boolean.parseBoolean(param(Overwrite)));
        return null;
    }
}
