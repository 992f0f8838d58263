package com.ibm.bpm.federated.api.config.exception;

/**
 * A configuration error (message CONFIG_GENERIC_ERROR).
 */
public class ConfigGenericErrorException extends FederatedApiConfigException {

	private static final long serialVersionUID = 1L;

	public ConfigGenericErrorException(Object[] args) {
		super("CONFIG_GENERIC_ERROR", args, null);
	}
}
