/*
 * Appends one comma-separated result line per scenario run to the file named by the
 * SceanrioResultFileLocation property, creating its directories and the file first.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.qa.automation.scenario.IReport;

import java.io.File;
import java.io.FileWriter;

public class FileResultDispather implements IResultDispather
{
	@Override
	public void dispatch(String productType, String scenario, String platform,
	        String release, String buildLevel, String topology, Long diff,
	        IReport report, AutomationContext context) throws Exception
	{
		// The property must name a path that has a parent directory, since getParentFile is used
		// without a null check.
		String resultFile = context.getProp("SceanrioResultFileLocation");
		File f = new File(resultFile);
		f.getParentFile().mkdirs();
		if(!f.exists()){
			f.createNewFile();
		}
		FileWriter fr = new FileWriter(f, true);
		// Fields in order: productType, release, buildLevel, platform, scenario, run count,
		// failure count, result URL, log URL. topology and diff are not written, and values go in
		// without quoting.
		fr.write(new StringBuilder().append(productType).append(",").append(release).append(",").append(buildLevel).append(",").append(platform).append(",").append(scenario).append(",").append(report.getRunCount()).append(",").append(report.getFailureCount()).append(",").append(report.getResultUrl()).append(",").append(report.getLogUrl()).toString());
		fr.write("\n");
		fr.close();
	}

}
