package com.ibm.bpm.pal.commands.impl.internal;

import com.ibm.bpm.pal.commands.CommandService;
import com.ibm.bpm.pal.commands.PAL2;
import com.ibm.bpm.pal.commands.impl.ParameterConstants;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.InvalidParameterNameException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.cmdframework.provider.AbstractAdminCommand;
import com.ibm.websphere.management.cmdframework.provider.CommandResultImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An admin command that runs one operation of the node's command service and reports the outcome
 * (the operation's text or object, else "&lt;command&gt; passed.") as its result instead of throwing.
 */
public abstract class BPMCommand extends AbstractAdminCommand implements ParameterConstants {

    protected Logger logger = Logger.getLogger("PALAdminCommands");

    public BPMCommand(CommandMetadata metadata) throws CommandNotFoundException {
        super(metadata);
    }

    public BPMCommand(CommandData data) throws CommandNotFoundException, CommandLoadException {
        super(data);
    }

    protected String param(String name) throws InvalidParameterNameException {
        return (String) getParameter(name);
    }

    /** Runs the operation; its text or object, or null when it has none. */
    protected abstract Object run(CommandService service) throws Exception;

    @Override
    public void execute() {
        CommandResultImpl commandResult = new CommandResultImpl();
        commandResult.reset();
        try {
            validate();
            Object text = run(PAL2.INSTANCE.getCommandService());
            commandResult.setResult(text != null ? text : getName() + " passed.");
        } catch (Exception e) {
            commandResult.setException(e);
            commandResult.setResult(getName() + " failed.");
            logger.log(Level.INFO, getName() + " failed due to: " + e.getMessage(), e);
        }
        setCommandResult(commandResult);
    }
}
