package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.qa.automation.scenario.IReport;

/**
 * Hands on the report of one scenario run.
 */
public interface IResultDispather {
	public void dispatch(String productType, String scenario, String platform, String release, String buildLevel,
			String topology, Long diff, IReport report, AutomationContext context) throws Exception;
}
