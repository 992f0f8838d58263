package com.ibm.bpm.fds.core.deploy.cmd;

import com.ibm.websphere.management.cmdframework.AdminCommand;

/**
 * A Command that needs no change after its parameters are processed.
 */
public abstract class BaseCommandNoPostProcess implements Command {

	public void postProcess(AdminCommand command) {
	}
}
