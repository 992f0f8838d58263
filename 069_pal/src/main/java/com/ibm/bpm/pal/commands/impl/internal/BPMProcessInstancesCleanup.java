/*
 * Runs a process-instance cleanup as a WebSphere admin command. execute validates the command,
 * reads four string parameters and passes them to the shared command service's
 * otherProcessInstancesCleanup. A fresh CommandResultImpl records either a success message or the
 * caught exception with a failure message, and is set as the command result at the end.
 */
package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.PAL2;
import com.ibm.bpm.pal.commands.impl.ParameterConstants;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.cmdframework.provider.AbstractAdminCommand;
import com.ibm.websphere.management.cmdframework.provider.CommandResultImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

public class BPMProcessInstancesCleanup extends AbstractAdminCommand implements ParameterConstants {


    protected Logger logger = Logger.getLogger("PALAdminCommands");


    public BPMProcessInstancesCleanup(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMProcessInstancesCleanup(CommandData metadata) throws CommandNotFoundException, CommandLoadException {
        super(metadata);
    }

    @Override
    public void execute() {

        CommandResultImpl commandResult = new CommandResultImpl();
        commandResult.reset();

        try{

            // Validation runs before any parameter is read, so a validation exception is caught
            // below and reported as a failed result.
            validate();

            // Each parameter is cast to String, so a non-String value throws ClassCastException,
            // which also ends in the failure branch.
            String containerAcronym = (String) getParameter("containerAcronym");
            String containerSnapshotAcronym = (String) getParameter("containerSnapshotAcronym");
            String instanceStatus = (String) getParameter("instanceStatus");
            String outputFile = (String) getParameter("outputFile");


            PAL2.INSTANCE.getCommandService().otherProcessInstancesCleanup(containerAcronym, containerSnapshotAcronym,
                    instanceStatus, outputFile);

            commandResult.setResult("BPMProcessInstancesCleanup passed.");
        } catch (Exception e)
        {
            commandResult.setException(e);
            commandResult.setResult("BPMProcessInstancesCleanup failed.");

            // Failures are logged at INFO with the stack trace.
            logger.log(Level.INFO, "BPMProcessInstancesCleanup failed due to: " + e.getMessage(), e);
        }

        // This is set after the try/catch so that both success and caught failures publish their
        // result.
        setCommandResult(commandResult);
    }

}
