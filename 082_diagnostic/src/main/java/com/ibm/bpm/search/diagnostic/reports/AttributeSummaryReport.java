/*
 * Builds an HTML summary of the search indexing settings and writes it to the given writer, then,
 * if the configuration class exposes a federated-indexing flag, adds a table of that flag and of
 * whether each of seven change-log and partitioning tables exists in the schema. Settings come
 * from the server search-index configuration, release checks from the system info singleton, and
 * table checks from a persistence manager opened on the schema name with any one trailing period
 * removed. Some rows appear only on releases that are not prior to the two checked levels.
 * Persistence and reflection failures are wrapped as IndexDiagnosticException, but a missing
 * federation method only prints a heading.
 */
package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.SearchIndexConfig;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;

/**
 * This class will handle the analysis and reporting of all the indexing attributes.
 * 
 * @ibm-private-in-use
 * 
 */
public class AttributeSummaryReport extends AbstractIndexDiagnosticReport {
	/**
	 * Copyright notice.
	 */
	public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016.";

	private static final long serialVersionUID = 1L;

	// database table names
	private static final String TABLE_PFS_BPD_CHANGE_LOG = "PFS_BPD_CHANGE_LOG";
	/**
	 * The seven table names below are each checked for existence in the federated section, in the
	 * order they are declared here.
	 */
	private static final String TABLE_PFS_BPD_CHANGE_LOG_CONSMR_LOG = "PFS_BPD_CHANGE_LOG_CONSMR_LOG";
	private static final String TABLE_PFS_BPD_CHANGE_LOG_CONSUMER = "PFS_BPD_CHANGE_LOG_CONSUMER";
	private static final String TABLE_PFS_BPD_CHANGE_LOG_UTIL = "PFS_BPD_CHANGE_LOG_UTIL";
	private static final String TABLE_PFS_PARTITIONING_AGENT = "PFS_PARTITIONING_AGENT";
	private static final String TABLE_PFS_PARTITIONING_AUDIT = "PFS_PARTITIONING_AUDIT";
	private static final String TABLE_PFS_PARTITIONING_CONTROLLER = "PFS_PARTITIONING_CONTROLLER";

	/** Method to determine if federated indexing is enabled. */
	private static final String METHOD_IS_FEDERATED_ENABLED = "isFederatedIndexEnabled";

	/**
	 * Build the indexing attributes summary report.
	 * 
	 * @param pw
	 * @throws IndexDiagnosticException
	 */
	public void buildAttributeSummaryReport(PrintWriter pw) throws IndexDiagnosticException {

		// get the schema name
		String schemaName = trimTrailingPeriod(BPMSystemInfo.getInstance().getSchemaName());

		// TaskIndexPersistenceException from opening the persistence manager or from any table
		// check is rethrown as IndexDiagnosticException by the outer catch.
		try{
			// The trimmed schema name, for example "BPMDB" from "BPMDB.", is used both to open the
			// manager and for every doesTableExist call.
			IndexDiagnosticPersistenceManager diagPersistManager = IndexDiagnosticPersistenceManagerFactory
					.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);

			// Configuration
			SearchIndexConfig searchConfig = TWConfiguration.getInstance().getServer().getSearchIndex();
			// The class literal is kept so that the federation getter can be looked up by name at
			// run time rather than called directly, which lets the report run against
			// configurations that lack it.
			Class<SearchIndexConfig> searchConfigClass = SearchIndexConfig.class;

			//Caveat for previous release
			boolean releasePriorTo8500 = BPMSystemInfo.getInstance().isReleasePriorTo8500();
			// These two flags decide which optional rows are printed in the attribute table.
			boolean releasePriorTo8013 = BPMSystemInfo.getInstance().isReleasePriorTo8013();

			AnalysisHmtlUtils.printHeader(pw, "Indexing Attributes Summary", 2);
			AnalysisHmtlUtils.addBlankLine(pw);

			// process indexing
			Boolean taskIndexEnabled = TWConfiguration.getInstance().getServer().getSearchIndex().isTaskIndexEnabled();
			// Each boxed value is printed below with toString, so a null from any of these getters
			// ends the report with a NullPointerException.
			Integer taskIndexUpdateIntervsal = TWConfiguration.getInstance().getServer().getSearchIndex()
					.getTaskIndexUpdateInterval();
			Boolean taskIndexUpdateCompletedTasks = TWConfiguration.getInstance().getServer().getSearchIndex()
					.isTaskIndexUpdateCompletedTasks();
			Boolean taskIndexStoreFields = TWConfiguration.getInstance().getServer().getSearchIndex()
					.isTaskIndexStoreFields();
			String taskIndexWorkManager = TWConfiguration.getInstance().getServer().getSearchIndex()
					.getTaskIndexWorkManager();

			//BPM 8.0.1.3 and 8.5.0.0
			Boolean taskIndexIncludeSystemTasks = BPMSystemInfo.getInstance().isIncludeSystemTasks();

			//BPM 8.5.0.0
			Boolean taskIndexInstanceCompletionBestEffort = false;
			// Stays null unless the release is not prior to 8500; it is only printed inside that
			// same branch, where it has been assigned.
			Integer taskIndexBatchSize = null;

			AnalysisHmtlUtils.openTable(pw, "50");
			// The header row is given a colour string and true, while data rows pass null.
			AnalysisHmtlUtils.addRow(pw, new String[] { "Attribute", "Value" }, "\"#009688\"", true);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Process indexing enabled", taskIndexEnabled.toString() }, null);
			// The interval is turned into a String first so MessageFormat inserts it unformatted,
			// for example 1000 gives "1000 seconds" rather than a locale-grouped "1,000 seconds".
			AnalysisHmtlUtils.addRow(pw, new String[] { "Process index update interval",
					MessageFormat.format("{0} seconds", taskIndexUpdateIntervsal.toString()) }, null);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Process indexing update completed tasks",
					taskIndexUpdateCompletedTasks.toString() }, null);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Process indexing store field data",
			taskIndexStoreFields.toString() }, null);
			AnalysisHmtlUtils.addRow(pw, new String[] { "Process indexing work manager", taskIndexWorkManager }, null);

			//BPM 8.0.1.3 and 8.5.0.0
			if (!releasePriorTo8013){
				AnalysisHmtlUtils.addRow(pw, new String[] { "Process indexing include system tasks",
						taskIndexIncludeSystemTasks.toString() },
				null);
			}

			//BPM 8.5.0.0
			if (!releasePriorTo8500){
				taskIndexInstanceCompletionBestEffort = TWConfiguration.getInstance().getServer().getSearchIndex()
						.isProcessIndexInstanceCompletionBestEffort();
				taskIndexBatchSize = TWConfiguration.getInstance().getServer().getSearchIndex()
						.getProcessIndexBatchSize();

				AnalysisHmtlUtils.addRow(pw, new String[] { "Process indexing batch size",
						taskIndexBatchSize.toString() },
				null);
				AnalysisHmtlUtils.addRow(pw, new String[] { "Process indexing instance completion best effort",
						taskIndexInstanceCompletionBestEffort.toString() }, null);
			}

			AnalysisHmtlUtils.closeTable(pw);
			AnalysisHmtlUtils.addBlankLine(pw);


			//Test for federated indexing
			try {
				// look up the federation setting reflectively, it is missing when the APAR is not installed
				Method indexConfigEnabled = searchConfigClass.getMethod(METHOD_IS_FEDERATED_ENABLED);

				// An empty argument array, since the looked-up getter takes no parameters.
				Object[] args = new Object[0];

				// This blank line is written before the invocation, so it is already in the output
				// if the invoke call fails.
				AnalysisHmtlUtils.addBlankLine(pw);

				// Any exception thrown by the getter itself reaches the caller wrapped in
				// InvocationTargetException, which is handled below.
				Boolean federatedIndexEnabled = (Boolean) indexConfigEnabled.invoke(searchConfig, args);

				AnalysisHmtlUtils.openTable(pw, "50");
				AnalysisHmtlUtils.addRow(pw, new String[] { "Federated Index Enabled" }, "\"#009688\"", true);
				AnalysisHmtlUtils.addRow(pw, new String[] { federatedIndexEnabled.toString() }, null);
				AnalysisHmtlUtils.closeTable(pw);

				AnalysisHmtlUtils.addBlankLine(pw);

				// Federated table checks

				AnalysisHmtlUtils.openTable(pw, "50");
				// The table checks run only when the federation getter was found and invoked
				// without error; each row shows "true" or "false" from doesTableExist for the
				// trimmed schema.
				AnalysisHmtlUtils.addRow(pw, new String[] { "Table", "Exists" }, "\"#009688\"", true);
				AnalysisHmtlUtils.addRow(pw, new String[] {  TABLE_PFS_BPD_CHANGE_LOG,
						Boolean.valueOf(diagPersistManager.doesTableExist(schemaName, TABLE_PFS_BPD_CHANGE_LOG)).toString() }, null);
				AnalysisHmtlUtils.addRow(pw, new String[] {  TABLE_PFS_BPD_CHANGE_LOG_CONSMR_LOG,
						Boolean.valueOf(diagPersistManager.doesTableExist(schemaName, TABLE_PFS_BPD_CHANGE_LOG_CONSMR_LOG)).toString() }, null);
				AnalysisHmtlUtils.addRow(pw, new String[] {   TABLE_PFS_BPD_CHANGE_LOG_CONSUMER,
						Boolean.valueOf(diagPersistManager.doesTableExist(schemaName, TABLE_PFS_BPD_CHANGE_LOG_CONSUMER)).toString() }, null);
				AnalysisHmtlUtils.addRow(pw, new String[] {  TABLE_PFS_BPD_CHANGE_LOG_UTIL,
						Boolean.valueOf(diagPersistManager.doesTableExist(schemaName, TABLE_PFS_BPD_CHANGE_LOG_UTIL)).toString() }, null);
				AnalysisHmtlUtils.addRow(pw, new String[] { TABLE_PFS_PARTITIONING_AGENT,
						Boolean.valueOf(diagPersistManager.doesTableExist(schemaName, TABLE_PFS_PARTITIONING_AGENT)).toString() }, null);
				AnalysisHmtlUtils.addRow(pw, new String[] { TABLE_PFS_PARTITIONING_AUDIT,
						Boolean.valueOf(diagPersistManager.doesTableExist(schemaName, TABLE_PFS_PARTITIONING_AUDIT)).toString() }, null);
				AnalysisHmtlUtils.addRow(pw, new String[] { TABLE_PFS_PARTITIONING_CONTROLLER,
						Boolean.valueOf(diagPersistManager.doesTableExist(schemaName, TABLE_PFS_PARTITIONING_CONTROLLER)).toString() }, null);
				AnalysisHmtlUtils.closeTable(pw);
			} catch (SecurityException e) {
				throw new IndexDiagnosticException(e);
			} catch (NoSuchMethodException e) {
				// Only this case is recovered: the report continues with a level-3 heading instead
				// of the flag and table tables.
				AnalysisHmtlUtils.printHeader(pw, "APAR for federation is not installed.", 3);
				AnalysisHmtlUtils.addBlankLine(pw);
			} catch (IllegalArgumentException e) {
				throw new IndexDiagnosticException(e);
			} catch (IllegalAccessException e) {
				throw new IndexDiagnosticException(e);
			} catch (InvocationTargetException e) {
				throw new IndexDiagnosticException(e);
			}

		} catch (TaskIndexPersistenceException e) {
			throw new IndexDiagnosticException(e);
		}


	}

	/**
	 * Removes at most one trailing period, so "SCHEMA.." becomes "SCHEMA."; null and names without
	 * a trailing period are returned unchanged.
	 */
	private String trimTrailingPeriod(String schemaName) {
		if (schemaName != null && schemaName.endsWith(".")){
			schemaName = schemaName.substring(0, schemaName.length() - 1);
		}
		return schemaName;
	}
}
