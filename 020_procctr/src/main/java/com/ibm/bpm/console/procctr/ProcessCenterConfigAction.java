/*
 * Fills the three hooks of the inherited server configuration action with values for this
 * capability: the name of the configure command, and the message keys reported on success and on
 * failure.
 */
package com.ibm.bpm.console.procctr;

import com.ibm.bpm.console.procsvr.CommonServerConfigAction;

import java.util.logging.Logger;

/**
 * Action class for Process Center configuration.
 *  
 */
public class ProcessCenterConfigAction extends CommonServerConfigAction {
	
	public static final String COPYRIGHT = "Copyright IBM Corporation 2011.";
	
	/** java.util.logging instance. */
	private static final String CLASS_NAME = ProcessCenterConfigAction.class.getName();
	protected static Logger logger = null;
    
	static {
		logger = Logger.getLogger(CLASS_NAME);
	}

	/**
	 * Protected and static, so subclasses and the hook below share one command name.
	 */
	protected static final String CONFIG_PROCESS_CENTER_COMMAND = "configureProcessCenter";

	@Override
	protected String getConfigCommandName() {
		return CONFIG_PROCESS_CENTER_COMMAND;
	}

	@Override
	protected String getConfigSuccessKey() {
		return "bpm.procctr.config.success";
	}

	@Override
	protected String getConfigFailureKey() {
		return "bpm.procctr.config.failure";
	}
}
