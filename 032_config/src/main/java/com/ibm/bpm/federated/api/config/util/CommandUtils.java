package com.ibm.bpm.federated.api.config.util;

import com.ibm.bpm.federated.api.config.exception.ConfigCommandExecutionFailedException;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandResult;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;

/**
 * Runs other admin commands from a configuration command.
 */
public class CommandUtils {

	/**
	 * Runs the named command in the session, on the target object if one is given, with the
	 * attributes as its parameters, and returns its result.
	 */
	public static Object executeCommand(ConfigHelper configHelper, Session session, String name, ObjectName target,
			AttributeList parameters) throws ConfigCommandExecutionFailedException {
		CommandResult result;
		try {
			AdminCommand cmd = configHelper.getCommandMgr().createCommand(name);
			cmd.setConfigSession(session);
			if (target != null) {
				cmd.setTargetObject(target);
			}
			for (Attribute a : parameters.asList()) {
				cmd.setParameter(a.getName(), a.getValue());
			}
			cmd.execute();
			result = cmd.getCommandResult();
		} catch (Exception e) {
			throw new ConfigCommandExecutionFailedException(new Object[] { name }, e);
		}
		if (!result.isSuccessful()) {
			throw new ConfigCommandExecutionFailedException(new Object[] { name }, result.getException());
		}
		return result.getResult();
	}
}
