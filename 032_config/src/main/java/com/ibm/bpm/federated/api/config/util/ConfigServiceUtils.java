package com.ibm.bpm.federated.api.config.util;

import com.ibm.bpm.federated.api.config.exception.ConfigGenericErrorException;
import com.ibm.bpm.federated.api.config.exception.FederatedApiConfigException;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.Objects;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.ObjectName;

/**
 * Lookups and changes of configuration objects in the command's session.
 */
public class ConfigServiceUtils {

	/**
	 * The objects of the type under the scope (anywhere when scope is null); an empty array, or
	 * a failure when required, if there is none.
	 */
	public static ObjectName[] getObjects(ConfigHelper configHelper, Session session, String type, ObjectName scope,
			boolean required) throws FederatedApiConfigException {
		ObjectName[] found;
		try {
			found = configHelper.getConfigService().queryConfigObjects(session, scope,
					ConfigServiceHelper.createObjectName(type));
		} catch (Exception e) {
			throw new FederatedApiConfigException("CONFIG_GENERIC_ERROR", new Object[] { e.getMessage() }, e);
		}
		if (found.length == 0 && required) {
			throw new ConfigGenericErrorException(new Object[] { "No " + type + " found." });
		}
		return found;
	}

	/**
	 * The first object of the type under the scope whose attributes have the given values; null,
	 * or a failure when required, if there is none.
	 */
	public static ObjectName getObject(ConfigHelper configHelper, Session session, String type,
			AttributeList attributes, ObjectName scope, boolean required) throws FederatedApiConfigException {
		ConfigService cs = configHelper.getConfigService();
		try {
			for (ObjectName o : getObjects(configHelper, session, type, scope, false)) {
				boolean matches = true;
				for (Attribute a : attributes.asList()) {
					matches &= Objects.equals(a.getValue(), cs.getAttribute(session, o, a.getName()));
				}
				if (matches) {
					return o;
				}
			}
		} catch (FederatedApiConfigException e) {
			throw e;
		} catch (Exception e) {
			throw new FederatedApiConfigException("CONFIG_GENERIC_ERROR", new Object[] { e.getMessage() }, e);
		}
		if (required) {
			throw new ConfigGenericErrorException(new Object[] { "No " + type + " " + attributes + " found." });
		}
		return null;
	}

	public static Object getAttribute(ConfigHelper configHelper, Session session, ObjectName object, String name)
			throws FederatedApiConfigException, AttributeNotFoundException {
		try {
			return configHelper.getConfigService().getAttribute(session, object, name);
		} catch (Exception e) {
			throw new FederatedApiConfigException("CONFIG_GENERIC_ERROR", new Object[] { e.getMessage() }, e);
		}
	}

	/** Deletes the object with everything it holds. */
	public static void deleteObject(ConfigHelper configHelper, Session session, ObjectName object)
			throws FederatedApiConfigException {
		try {
			configHelper.getConfigService().deleteConfigData(session, object);
		} catch (Exception e) {
			throw new FederatedApiConfigException("CONFIG_GENERIC_ERROR", new Object[] { e.getMessage() }, e);
		}
	}
}
