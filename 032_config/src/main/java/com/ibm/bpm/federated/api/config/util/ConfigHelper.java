package com.ibm.bpm.federated.api.config.util;

import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

/**
 * The server services a configuration command works with.
 */
public class ConfigHelper {

	public ConfigService getConfigService() {
		return ConfigServiceFactory.getConfigService();
	}

	public CommandMgr getCommandMgr() {
		return CommandMgr.getCommandMgr();
	}
}
