package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.LaunchList;
import com.ibm.bpm.federated.query.rest.resources.Message;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Requests the launch list of one federated system from its retrieval agent and returns it marked
 * with the system's id, system ID, type, priority and URL prefixes. The federatedSystem, state and
 * took fields are public so the caller can read them after the task has run.
 */
public class LaunchListThread implements Callable<LaunchList> {

	private static final String CLASS_NAME = LaunchListThread.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	public FederatedSystemDataObject federatedSystem;

	public CallStates state = CallStates.STARTING;

	public long took = 0;

	private final String securityName;
	private final int launchListPriority;
	private final Locale locale;
	private final String[] headers;
	private final String[] cookies;
	private final Map<String, Object> requestParams;
	private final int parentHashCode;

	public LaunchListThread(FederatedSystemDataObject federatedSystem, String securityName, int launchListPriority,
			Locale locale, String[] headers, String[] cookies, Map<String, Object> requestParams, int parentHashCode) {
		this.federatedSystem = federatedSystem;
		this.securityName = securityName;
		this.launchListPriority = launchListPriority;
		this.locale = locale;
		this.headers = headers;
		this.cookies = cookies;
		this.requestParams = requestParams;
		this.parentHashCode = parentHashCode;
	}

	@Override
	public LaunchList call() {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, "call", new Object[] { federatedSystem, parentHashCode });
		}
		long start = System.currentTimeMillis();
		state = CallStates.RUNNING;
		LaunchList launchList;
		try {
			launchList = QueryServiceBase.getRetrievalAgent(federatedSystem.getId()).getlaunchList(federatedSystem.getId(),
					securityName, headers, cookies, requestParams);
			state = launchList.getStatus() == HttpStatusCode.STATUS_OK ? CallStates.COMPLETED : CallStates.FAILED;
		} catch (Exception e) {
			// an agent that fails or is missing gives an empty list for its system
			FFDCFilter.processException(e, CLASS_NAME, "1001", this, new Object[] { e.getClass().getName(), e });
			logger.fine(Message.getMessage("CWMFS4040E", locale,
					federatedSystem.getId(), HttpStatusCode.STATUS_INTERNAL_ERROR));
			launchList = new LaunchList("{}", false, HttpStatusCode.STATUS_INTERNAL_ERROR, e.toString());
			state = CallStates.FAILED;
		}
		launchList.setId(federatedSystem.getId());
		launchList.setConfigSystemID(federatedSystem.getSystemID());
		launchList.setSystemType(federatedSystem.getSystemType());
		launchList.setDisplayName(federatedSystem.getDisplayName());
		launchList.setLaunchListPriority(launchListPriority);
		launchList.setRestURLPrefix(federatedSystem.getRestUrlPrefix());
		launchList.setTaskCompletionUrlPrefix(federatedSystem.getTaskCompletionUrlPrefix());
		launchList.setPortalSupportUrlPrefix(federatedSystem.getPortalSupportUrlPrefix());
		took = System.currentTimeMillis() - start;
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CLASS_NAME, "call", state);
		}
		return launchList;
	}
}
