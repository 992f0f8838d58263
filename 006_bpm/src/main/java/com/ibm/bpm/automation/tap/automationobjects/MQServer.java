package com.ibm.bpm.automation.tap.automationobjects;

/**
 * The information about the mq server, which is needed for the mq configuration purpose.
 *
 */
public class MQServer extends AutomationObj{
	private static final long serialVersionUID = 6066294433311878920L;
	/**
	 * Carries only the host and install home of the MQ server; no TWObject mapping is defined
	 * here.
	 */
	private String hostname = null;
	public String getHostname() {
		return hostname;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	public void setMqHome(String mqHome) {
		this.mqHome = mqHome;
	}
	private String mqHome = null;
	
	public String getMqHome() {
		return mqHome;
	}
}
