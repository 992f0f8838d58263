package com.ibm.bpm.federated.api.config.exception;

/**
 * A parameter value is not valid (message CONFIG_INVALID_PARAMETER).
 */
public class ConfigInvalidParameterException extends FederatedApiConfigException {

	private static final long serialVersionUID = 1L;

	public ConfigInvalidParameterException(Object[] args) {
		super("CONFIG_INVALID_PARAMETER", args, null);
	}
}
