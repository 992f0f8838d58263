package com.ibm.bpm.federated.api.config.exception;

/**
 * An admin command failed (message CONFIG_COMMAND_EXECUTION_FAILED).
 */
public class ConfigCommandExecutionFailedException extends FederatedApiConfigException {

	private static final long serialVersionUID = 1L;

	public ConfigCommandExecutionFailedException(Object[] args) {
		super("CONFIG_COMMAND_EXECUTION_FAILED", args, null);
	}

	public ConfigCommandExecutionFailedException(Object[] args, Throwable cause) {
		super("CONFIG_COMMAND_EXECUTION_FAILED", args, cause);
	}
}
