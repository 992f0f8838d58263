package com.ibm.bpm.fds.core.deploy.cmd;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;

/**
 * One admin command for CmdExecutor: builds it in the session, and may adjust it after its
 * parameters are processed and before it runs.
 */
public interface Command {

	public AdminCommand getCommand(Session session) throws Exception;

	public void postProcess(AdminCommand command) throws Exception;
}
