package com.ibm.bpm.qa.automation.scenario;

public interface IReportWrapper extends IReport {
	
	long getDuration();

}
