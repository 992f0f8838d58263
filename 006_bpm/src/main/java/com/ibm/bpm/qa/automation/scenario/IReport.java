package com.ibm.bpm.qa.automation.scenario;

public interface IReport {
	
	int getRunCount();
	
	int getFailureCount();
	
	String getLogUrl();
	
	String getResultUrl();

}
