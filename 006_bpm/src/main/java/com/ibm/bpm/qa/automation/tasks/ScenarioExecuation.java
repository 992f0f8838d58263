/*
 * Runs each scenario listed in the comma-separated TestScenario property from its own jar and
 * reports the outcome. For each name, the jar and class come from the "<name>.jar" and
 * "<name>.class" properties. The jar is unzipped into a per-GUID work dir, its lib jars and the
 * jar itself go on a class loader, and the class is created as an IScenarioInfo and started
 * against the current environment. Its report is wrapped with an elapsed time, stored in the
 * context under "__scenarioReport", echoed through message() and handed to a dispatcher class
 * named by a property.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.scenario.IReport;
import com.ibm.bpm.qa.automation.scenario.IReportWrapper;
import com.ibm.bpm.qa.automation.scenario.IScenarioInfo;
import com.ibm.bpm.qa.automation.scenario.ScenarioUtils;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.IResultDispather;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Date;

@TaskTarget(Target.Environment)
public class ScenarioExecuation extends ParentTask {

	public ScenarioExecuation(AutomationContext context,
			Machine currentMachine, Environment environment) {
		super(context, environment, currentMachine);
	}

	public String getTaskName() {
		return "Execuate an auto scenario";
	}

	public void work() {
		// Taken once before the loop, so each scenario's duration counts from the task start: a
		// second scenario ending 90 s after start reports 90.
		final Date startTime = new Date();

		// A value of "a,b" runs a, then b; the names are not trimmed.
		String[] testScenarios = getContext().getProp("TestScenario").split(",");
		logger.info("testScenarios=" + Arrays.toString(testScenarios));
		for (String testScenario : testScenarios) {
			String fileName = getContext().getProp(testScenario + ".jar");
			String className = getContext().getProp(testScenario + ".class");

			// The directory depends only on the GUID, so every scenario in the loop unzips into
			// the same place.
			String workDir = getContext().getAutomationRoot() + "/"
					+ getContext().getWorkDir() + "/" + getContext().getGuid()
					+ "/";
			Utils.createDir(workDir);
			ZipUtils.unzipOneFile("/resource/scenario/" + fileName, getContext()
					.getWorkDir() + "/" + getContext().getGuid() + "/", false,
					getContext());
			URLClassLoader cl = null;
			try {
				// Jars from the unzipped lib folder form the base class path of the loader.
				cl = Utils.loadLibs2(workDir + "/lib/",
						new String[] { "bpmautomtion.jar" });
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			String fullFileName = getContext().getAutomationRoot()
					+ "/resource/scenario/" + fileName;
			File f;
			f = new File(fullFileName);
			fullFileName = f.getAbsolutePath();
			logger.info("fullFileName=" + fullFileName);
			try {
				// The scenario jar itself is then added so that the class named by "<name>.class"
				// can be resolved.
				cl = Utils.loadLib2(cl,
						f);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			try {
				// The scenario's own resource properties and scenarioRoot are put into the shared
				// context before the class is created, so the scenario sees them when it starts.
				getContext().load(workDir + "/resource", true);
				getContext().setProp("scenarioRoot", workDir);
				final IScenarioInfo scenario = (IScenarioInfo) Class.forName(
						className, true, cl).newInstance();
				logger.info("invoking scenario "
						+ scenario.getScenarioDesciption() + " passing "
						+ getCurrentEnvironment());
				scenario.start(new Environment[] { getCurrentEnvironment() },
						getContext());

				final IReport report = scenario.getReport();
				// Integer division by 1000 turns milliseconds into whole seconds, e.g. 2599 ms
				// gives 2.
				final Long diff = (((new Date()).getTime() - startTime
						.getTime()) / 1000);
				// Counts and URLs are read from the live report, but the duration is the value
				// fixed above.
				IReportWrapper reportWrapper = new IReportWrapper() {

					@Override
					public int getRunCount() {
						return report.getRunCount();
					}

					@Override
					public String getResultUrl() {
						return report.getResultUrl();
					}

					@Override
					public String getLogUrl() {
						return report.getLogUrl();
					}

					@Override
					public int getFailureCount() {
						return report.getFailureCount();
					}

					@Override
					public long getDuration() {
						return diff;
					}
				};
				getContext().setValue("__scenarioReport", reportWrapper);

				message("total count:  " + report.getRunCount());
				message("failure count:  " + report.getFailureCount());
				message("result url:  " + report.getResultUrl());
				message("log url:  " + report.getLogUrl());

				// hand the result to the configured dispatcher
				String productType = getContext().getProp("ProductType");
				String bpmRelease = getContext().getProp("BPMRelease");
				// ReportBPMRelease replaces BPMRelease only when it is non-blank; FixPackLevel
				// replaces BuildLevel the same way.
				if (getContext().getProp("ReportBPMRelease") != null
						&& getContext().getProp("ReportBPMRelease").trim()
								.length() > 0) {
					bpmRelease = getContext().getProp("ReportBPMRelease");
				}
				String buildLevel = getContext().getProp("BuildLevel");
				if (getContext().getProp("FixPackLevel") != null
						&& getContext().getProp("FixPackLevel").trim().length() > 0) {
					buildLevel = getContext().getProp("FixPackLevel");
				}

				// The platform label joins the management machine's OS type and the database type
				// with "_".
				String platform = ScenarioUtils.getOSType(
						getCurrentEnvironment().getManageMachine(), getContext())
						+ "_"
						+ getCurrentEnvironment().getDatabase().getDbType();
				// The dispatcher is created reflectively from SceanrioResultDispathcerClass
				// through its no-argument constructor.
				IResultDispather resultDispatcher = (IResultDispather) Class
						.forName(
								getContext().getProp(
										"SceanrioResultDispathcerClass"))
						.newInstance();
				String topology = getCurrentEnvironment().getTopology()
						.getTopologyType().toString();
				resultDispatcher.dispatch(productType,
						scenario.getScenarioDesciption(), platform, bpmRelease,
						buildLevel, topology, diff, report, getContext());
			} catch (Exception e) {
				// A failure in loading, starting or dispatching is printed and passed to
				// message(), and the loop goes on to the next scenario.
				e.printStackTrace();
				message(e);
			}
		}
	}

	protected String[] getRequireProps() {
		return null;
	}

	public static void main(String[] args) {

	}
}
