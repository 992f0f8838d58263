package com.ibm.bpm.federated.api.config.exception;

import com.ibm.bpm.federated.api.config.util.FederationConfigConstants;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * A failure of a federated API configuration command, its message taken from the CATALOG_PII
 * bundle by key and filled with the arguments.
 */
public class FederatedApiConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public FederatedApiConfigException(String key, Object[] args, Throwable cause) {
		super(MessageFormat.format(ResourceBundle.getBundle(FederationConfigConstants.CATALOG_PII).getString(key), args),
				cause);
	}
}
