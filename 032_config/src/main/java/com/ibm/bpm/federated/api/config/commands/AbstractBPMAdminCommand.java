package com.ibm.bpm.federated.api.config.commands;

import com.ibm.bpm.federated.api.config.exception.ConfigInvalidParameterException;
import com.ibm.bpm.federated.api.config.exception.FederatedApiConfigException;
import com.ibm.bpm.federated.api.config.util.ConfigHelper;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.CommandValidationException;
import com.ibm.websphere.management.cmdframework.InvalidParameterNameException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.cmdframework.provider.AbstractAdminCommand;
import com.ibm.websphere.management.cmdframework.provider.CommandResultImpl;

/**
 * A configuration command: validates and reads its parameters, then runs its logic in the
 * command's session; its result, or the failure, becomes the command result.
 */
public abstract class AbstractBPMAdminCommand extends AbstractAdminCommand {

	public AbstractBPMAdminCommand(CommandData data) throws CommandNotFoundException {
		super(data);
	}

	public AbstractBPMAdminCommand(CommandMetadata metadata) {
		super(metadata);
	}

	protected abstract void validateParameters(ConfigHelper configHelper, Session session)
			throws CommandValidationException, FederatedApiConfigException;

	protected abstract void initParameters(ConfigHelper configHelper, Session session)
			throws InvalidParameterNameException, ConfigInvalidParameterException;

	protected abstract Object performCommandLogic(ConfigHelper configHelper, Session session) throws Exception;

	public void execute() {
		CommandResultImpl result = new CommandResultImpl();
		ConfigHelper configHelper = new ConfigHelper();
		Session session = getConfigSession();
		try {
			validate();
			validateParameters(configHelper, session);
			initParameters(configHelper, session);
			result.setResult(performCommandLogic(configHelper, session));
		} catch (Exception e) {
			result.setException(e);
		}
		setCommandResult(result);
	}
}
