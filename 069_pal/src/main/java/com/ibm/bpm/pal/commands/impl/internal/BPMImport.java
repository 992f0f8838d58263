package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

/**
 * Imports a snapshot from an export (.twx) file.
 */
public class BPMImport extends BPMCommand {

    public BPMImport(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMImport(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    @Override
    protected String run(CommandService service) throws Exception {
        service.otherImportSnapshot(param(InputFile));
        return null;
    }
}
