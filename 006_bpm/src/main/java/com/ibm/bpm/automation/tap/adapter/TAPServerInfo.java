/*
 * Shared RMI constants; AutomationServiceImpl uses PORT and ServiceBindName to find the remote
 * service.
 */
package com.ibm.bpm.automation.tap.adapter;

public interface TAPServerInfo {
	int PORT=1234;
	String ServiceBindName="TAPRMISERVICE";
	String packageName="com.ibm.bpm.automation.tap.automationobjects.";
	String CLIENTJARNAME="automationClient.jar";

}
