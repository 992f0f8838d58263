package com.ibm.ws.console.bpm.config;

/**
 * Constants of the deployment environment pages.
 */
public class DeploymentEnvironmentContants {

	/**
	 * The topology patterns of a new deployment environment: one cluster for everything, a
	 * separate messaging cluster, or separate messaging and support clusters.
	 */
	public static final String[] OPTION_TOPOLOGY_PATTERN = { "SingleCluster", "RemoteMessaging", "RemoteMessagingAndSupport" };
}
