/*
 * Compares BPD instances read in batches from the Process Server database with instance documents
 * in the Lucene search index, and reports those the index lacks or holds with a different status.
 * buildMissingInstanceReport pages through the database by instance id and gathers instances into
 * groups of up to 1000. It hands each group to querySubSet, which runs one OR query per group and
 * writes a row, and optionally a correction SQL statement, for each instance not found.
 * querySubSet translates statuses through a map held in a static field that each constructor call
 * refills. In HTML mode the detail rows go to a temporary file, and the caller's writer receives a
 * summary plus forms for continuing, rerunning or correcting.
 */
package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.persistence.spi.InstanceObject;
import com.ibm.bpm.search.diagnostic.persistence.spi.SummaryCount;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import org.apache.lucene.search.SearcherManager;

public class MissingInstancesReport extends AbstractIndexDiagnosticReport {

	private static final long serialVersionUID = 1L;

	public static final String COPYRIGHT = "Copyright IBM Corporation 2015, 2016.";

	/* Maps the database instance status to the value stored in the search index */
	private static HashMap<String,String> instanceStatusValues = new HashMap<String,String>();

	/**
	 * Constructor
	 * 
	 * @throws IndexDiagnosticException 
	 */
	public MissingInstancesReport() throws IndexDiagnosticException {
		// The field is static, so each new report replaces the map seen by every instance.
		// querySubSet looks up each database status in it, and a status missing from the map
		// yields null.
		instanceStatusValues = BPMSystemInfo.getInstance().getInstanceStatusValues();
	}

	/**
	 * Reports the BPD instances in the Process Server database that are
	 * missing or inconsistent in the Search Index.
	 * 
	 * @param pw
	 * @throws IOException 
	 * @throws IndexDiagnosticException 
	 */
	public void buildMissingInstanceReport( final PrintWriter pw,
			final long firstInstanceId,
			final File tempDirectory,
			final boolean useHTML, 
			final boolean generateCorrectionSQL, final PrintWriter scriptPw, 
			final String scriptName, 
			final String interval, 
			final Integer quantity, 
			final int reconcileBatchSize, 
			final int dbSelectBatchSize,
			final boolean isPaging, final long totalVerified) throws IndexDiagnosticException, IOException {

		final String METHOD = "buildMissingInstanceReport()";
		if( getLogger().isLoggable(Level.FINER) )
			getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: " );

		if( getLogger().isLoggable(Level.FINE) )
			getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Begin - Analyze inconsistent instance documents in the Search Index.  firstInstanceId=" + firstInstanceId );

		final DiagnosticSearchUtility searchUtil = new DiagnosticSearchUtility();
		final String schemaName = BPMSystemInfo.getInstance().getSchemaName();

		File reconcileFile = null;
		PrintWriter reportPw = null;
		int totalCount = 0;
		long lastInstanceId = firstInstanceId;
		try {

			// One SearcherManager is fetched here and reused by every querySubSet call in this
			// run.
			SearcherManager searcherManager = searchUtil.getIndexSearcherManager();

			// connect to the Process Server database to pull back the document list
			final IndexDiagnosticPersistenceManager diagPersistManager = 
					IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager( "jdbc/AlraNoDB", schemaName );

			/*
			 * Get the number of instances in the database, for each instance status
			 */
			List<SummaryCount> instanceCountList = diagPersistManager.listInstanceCountByStatus();
			// Sum of the per-status counts, skipping entries with a null count. It only sets the
			// paging limit and the progress figure below; it does not limit the rows each database
			// query returns.
			int instanceTotalCount = 0;
			for( SummaryCount entry : instanceCountList ){
				if( entry.getCount() != null ){
					instanceTotalCount += entry.getCount();
				}
			}

			// Calculate the instance creation date range for the query
			GregorianCalendar endDiagnosticTime = diagPersistManager.getCurrentDatabaseTime();

			// subtract 5 minutes to avoid incomplete records on the end time
			endDiagnosticTime.add(Calendar.MINUTE, -5);

			// Stays null when interval or quantity is null and is passed as null to
			// listBpdInstances. Otherwise it is the end time moved back by quantity units: an end
			// of 10:00 on the 20th with interval "days" and quantity 3 gives 10:00 on the 17th. An
			// unrecognised interval such as "minutes" falls through to days.
			GregorianCalendar beginDiagnosticTime = null;
			if( interval!=null && quantity!= null ){
				beginDiagnosticTime = new GregorianCalendar();
				beginDiagnosticTime.setTimeInMillis( endDiagnosticTime.getTimeInMillis() );
				if( interval.equalsIgnoreCase("years") ){
					beginDiagnosticTime.add(Calendar.YEAR, -quantity);			
				} else if( interval.equalsIgnoreCase("months") ){
					beginDiagnosticTime.add(Calendar.MONTH, -quantity);			
				} else if( interval.equalsIgnoreCase("weeks") ){
					beginDiagnosticTime.add(Calendar.WEEK_OF_YEAR, -quantity);			
				} else if( interval.equalsIgnoreCase("days") ){
					beginDiagnosticTime.add(Calendar.DAY_OF_YEAR, -quantity);			
				} else if( interval.equalsIgnoreCase("hours") ){
					beginDiagnosticTime.add(Calendar.HOUR_OF_DAY, -quantity);			
				} else {
					/* Default = days*/
					beginDiagnosticTime.add(Calendar.DAY_OF_YEAR, -quantity);			
				}
				if( getLogger().isLoggable(Level.FINER) )
					getLogger().logp(Level.FINER, getLoggerName(), METHOD, "beginDiagnosticTime=" + DiagnosticSearchUtility.getDisplayString(beginDiagnosticTime) + "    endDiagnosticTime=" + DiagnosticSearchUtility.getDisplayString(endDiagnosticTime) );
			}

			if( getLogger().isLoggable(Level.FINER) )
				getLogger().logp(Level.FINER, getLoggerName(), METHOD, "instanceStatusValues=" + instanceStatusValues );

			// batch size values
			int selectBatchSize = dbSelectBatchSize;
			// Instances go to the index in groups of at most 1000, independent of the database
			// batch size, so one index query may span several database batches, or one batch may
			// yield several queries.
			int indexQuerySize = 1000;
			// With paging the limit is the smaller of the total and reconcileBatchSize: a total of
			// 5000 with reconcileBatchSize 2000 gives 2000. Without paging the limit is the full
			// total, and only a short batch ends the loop.
			int maxSize = (isPaging==true ) ? (instanceTotalCount<reconcileBatchSize) ? instanceTotalCount : reconcileBatchSize : instanceTotalCount;

			//print a report header
			File tempFile = null;
			// In HTML mode detail rows go to a temporary file in tempDirectory, which is kept in
			// reconcileFile so the summary can link to it by name and is removed when the JVM
			// exits. In text mode rows are written straight to pw under this tab-separated header.
			if( useHTML ) {
				reconcileFile = tempFile = File.createTempFile("INST_", ".htm", tempDirectory);
				tempFile.deleteOnExit();
				reportPw = new PrintWriter(tempFile);
				AnalysisHmtlUtils.printHeader(reportPw, "BPD Instances in LSW_BPD_INSTANCE and not in the Search Index", 2 );
				AnalysisHmtlUtils.addBlankLine(reportPw);
				AnalysisHmtlUtils.openTable(reportPw,"50");
				AnalysisHmtlUtils.addRow(reportPw, new String[] { "Index Major Event Time", "Instance ID", "Status"}, "\"#009688\"", true );
			} else {
				pw.println("InstanceID\tStatus\tIndexMajorEventTime");
			}

			// The script header template is formatted with scriptName as argument {0}. The
			// matching termination is printed only after every subset has been queried.
			if( generateCorrectionSQL && scriptPw != null )
				scriptPw.println( MessageFormat.format( diagPersistManager.getSQLScriptHeader(), new Object[] { scriptName } ) );

			// The subset carries over between database batches; after each index query it is
			// replaced with a new list rather than cleared.
			List<InstanceObject> listInstancesSubSet = new ArrayList<InstanceObject>();
			int missingInstanceCount = 0;
			ArrayList<Long> missingInstances = new ArrayList<Long>();
			int recordCount = 0;
			// Each pass fetches up to selectBatchSize rows, passing lastInstanceId, which by then
			// holds the id of the last instance read. The paging limit is tested only after a
			// whole batch, so batches of 1500 with a maxSize of 2000 end after 3000.
			do {
				// get the next batch from the process server database
				long startTime = System.currentTimeMillis();
				List<InstanceObject> listInstances = diagPersistManager.listBpdInstances(selectBatchSize, lastInstanceId, beginDiagnosticTime, endDiagnosticTime );
				long endTime = System.currentTimeMillis();
				long duration = endTime - startTime;

				// A batch shorter than selectBatchSize means no more matching rows, and the loop
				// condition stops on it.
				recordCount = listInstances.size();
				totalCount += recordCount;
				if( getLogger().isLoggable(Level.FINE) )
					getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Instance Database query returned " + listInstances.size() + " records and took " + duration + " ms.   Progress: ( " + totalCount + " of " + maxSize + " )" );

				// get a subset of these for querying the index
				for( InstanceObject instance : listInstances ){

					listInstancesSubSet.add(instance);
					if( listInstancesSubSet.size() >= indexQuerySize ){
						// if the subset is too large, do the query on this subset
						missingInstances.addAll( querySubSet( pw, reportPw, schemaName, diagPersistManager, searchUtil, searcherManager, listInstancesSubSet, useHTML, generateCorrectionSQL, scriptPw, scriptName, false ) );

						// clear the list for the next subset
						listInstancesSubSet = new ArrayList<InstanceObject>();
					}

					// Instance ids are strings here. They are parsed to long so the next database
					// batch and the summary's id range use the last id seen.
					lastInstanceId = new Long(instance.getInstanceId() );
				}

			} while( ((isPaging==true) ? totalCount < maxSize : true) && recordCount==selectBatchSize );

			// Catch the last subset of documents. If the final query has fewer than "indexQuerySize" records.
			if( listInstancesSubSet.size() > 0 ){
				// This queries whatever is left after the loop: fewer than indexQuerySize instances,
				// which can come from several database batches.
				missingInstances.addAll( querySubSet( pw, reportPw, schemaName, diagPersistManager, searchUtil, searcherManager, listInstancesSubSet, useHTML, generateCorrectionSQL, scriptPw, scriptName, false ) );
			}

			// Counts the ids reported across every subset. It drives the summary text and whether
			// the Correct Instances button is enabled.
			missingInstanceCount = missingInstances.size();

			// Finish with a summary report at the front

			if( useHTML ) {
				// Only HTML mode writes a summary; text output ends with the detail rows. The
				// detail file is closed before the summary links to it for download.
				AnalysisHmtlUtils.closeTable(reportPw);
				AnalysisHmtlUtils.addBlankLine(reportPw);
				reportPw.close();

				/*
				 * Print out the summary at the beginning of the report
				 */
				AnalysisHmtlUtils.printHeader(pw, "BPD Instances in LSW_BPD_INSTANCE and not in the Search Index", 1 );
				AnalysisHmtlUtils.addBlankLine(pw);
				AnalysisHmtlUtils.addBlankLine(pw);
				if( interval==null )
					AnalysisHmtlUtils.printHeader(pw, "Validation scope is All Instances", 3 );
				else{
					AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Validation scope is Last {0} {1}", new Object[] {quantity,interval} ), 3 );
				}
				AnalysisHmtlUtils.addBlankLine(pw);

				// totalVerified carries the count from earlier pages, so this figure is
				// cumulative, while the next line covers only this run's id range.
				AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Verified {0} instances total", new Object[] { totalCount + totalVerified } ), 3 );
				AnalysisHmtlUtils.addBlankLine(pw);
				AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Verified {0} instances (instanceId range {1} to {2}) in this batch.", new Object[] { totalCount, Long.toString( firstInstanceId ), Long.toString(lastInstanceId) } ), 3 );
				AnalysisHmtlUtils.addBlankLine(pw);

				AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Found {0} instances that are missing or incorrect in the search index.", new Object[] { missingInstanceCount } ), 3 );
				AnalysisHmtlUtils.addBlankLine(pw);
				if( missingInstanceCount > 0 ){
					AnalysisHmtlUtils.printHeader(pw, MessageFormat.format("Missing or inconsistent InstanceIDs: {0} ", new Object[] { missingInstances } ), 3 );
					AnalysisHmtlUtils.addBlankLine(pw);
					AnalysisHmtlUtils.addHyperLink(pw, MessageFormat.format( "DownloadFile?fileName=/{0}", new Object[] { reconcileFile.getName() } ), "Instance Reconciliation Report" );
				}

				AnalysisHmtlUtils.addBlankLine(pw);
				AnalysisHmtlUtils.openBlankTable(pw,"5");
				AnalysisHmtlUtils.openRow(pw);
				AnalysisHmtlUtils.openColumn(pw);
				AnalysisHmtlUtils.openForm(pw);
				// Verify Next resumes from lastInstanceId with the accumulated total. It is
				// disabled when this run verified fewer than reconcileBatchSize instances, which
				// happens once the database ran short: reconcileBatchSize 2000 with 1200 verified
				// disables it.
				AnalysisHmtlUtils.addHiddenField(pw, "interval", interval );
				AnalysisHmtlUtils.addHiddenField(pw, "quantity", quantity!=null ? quantity.toString() : null );
				AnalysisHmtlUtils.addHiddenField(pw, "firstInstanceId", Long.toString(firstInstanceId) );
				AnalysisHmtlUtils.addHiddenField(pw, "lastInstanceId", Long.toString(lastInstanceId) );
				AnalysisHmtlUtils.addHiddenField(pw, "totalVerified", Long.toString( totalCount + totalVerified ) );
				AnalysisHmtlUtils.addSubmitButton(pw, MessageFormat.format( "Verify Next {0}",  new Object[] { reconcileBatchSize } ), totalCount < reconcileBatchSize, "/IndexDiagnostic/InstanceReconciliation");
				AnalysisHmtlUtils.closeForm(pw);
				AnalysisHmtlUtils.closeColumn(pw);
				AnalysisHmtlUtils.openColumn(pw);
				AnalysisHmtlUtils.openForm(pw);
				// Rerun Verification resubmits the original starting point. Both id fields hold
				// firstInstanceId, and totalVerified is the value this run started with, so the
				// same range is checked again.
				AnalysisHmtlUtils.addHiddenField(pw, "interval", interval );
				AnalysisHmtlUtils.addHiddenField(pw, "quantity", quantity!=null ? quantity.toString() : null );
				AnalysisHmtlUtils.addHiddenField(pw, "firstInstanceId", Long.toString(firstInstanceId) );
				AnalysisHmtlUtils.addHiddenField(pw, "lastInstanceId", Long.toString(firstInstanceId) );
				AnalysisHmtlUtils.addHiddenField(pw, "totalVerified", Long.toString(totalVerified) );
				AnalysisHmtlUtils.addSubmitButton(pw, "Rerun Verification", false, "/IndexDiagnostic/InstanceReconciliation" );
				AnalysisHmtlUtils.closeForm(pw);
				AnalysisHmtlUtils.closeColumn(pw);
				AnalysisHmtlUtils.openColumn(pw);
				AnalysisHmtlUtils.openForm(pw,true);
				// The ids are sent as the list's text form, for example "[12, 57]". The button is
				// disabled when nothing was missing.
				AnalysisHmtlUtils.addHiddenField(pw, "missingInstanceIds", missingInstances.toString() );
				AnalysisHmtlUtils.addSubmitButton(pw, "Correct Instances", missingInstanceCount==0, "/IndexDiagnostic/InstanceCorrection");
				AnalysisHmtlUtils.closeForm(pw);
				AnalysisHmtlUtils.closeColumn(pw);
				AnalysisHmtlUtils.closeRow(pw);
				AnalysisHmtlUtils.closeTable(pw);
			}

			if( generateCorrectionSQL && scriptPw != null )
				scriptPw.println( diagPersistManager.getSQLScriptTermination() );

		} catch (TaskIndexPersistenceException e) {
			// Persistence failures are rethrown as IndexDiagnosticException, which skips the
			// summary and the script termination.
			throw new IndexDiagnosticException(e);
		}

		if( getLogger().isLoggable(Level.FINE) )
			getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Complete - Analyze inconsistent instance documents in the Search Index" );
	}
	
	/**
	 * Queries the Search Index for a subset of the database instances and
	 * reports the instances that are missing or inconsistent in the index.
	 * 
	 * @param pw
	 * @param schemaName
	 * @param diagPersistManager
	 * @param searchUtil
	 * @param searcherManager
	 * @param listInstances
	 * @throws IndexDiagnosticException
	 */
	public ArrayList<Long> querySubSet( final PrintWriter pw, final PrintWriter reportPw, final String schemaName, final IndexDiagnosticPersistenceManager diagPersistManager,
			final DiagnosticSearchUtility searchUtil, final SearcherManager searcherManager, final List<InstanceObject> listInstances,
			final boolean useHTML, final boolean generateCorrectionSQL, final PrintWriter scriptPw, final String scriptName, boolean suppressHtml ) throws IndexDiagnosticException {

		final String METHOD = "querySubSet()";

		ArrayList<Long> missingInstances = new ArrayList<Long> ();

		// query the index for this subset
		StringBuffer indexQueryBuffer = new StringBuffer();
		// Builds one Lucene query with a required-clause group per instance, joined by OR, so a
		// document matches only if type, key and mapped status all agree. For ids 7 and 9 mapped
		// to status S it gives " (+searchdoctype:instance +instancekey:7 +instancestatus:S) OR
		// (+searchdoctype:instance +instancekey:9 +instancestatus:S) ". A status absent from the
		// map is concatenated as the text null.
		boolean firstPass = true;
		for( InstanceObject instance : listInstances ){
			String intsanceStatus = instanceStatusValues.get(instance.getInstanceStatus());
			if( firstPass==false ){
				indexQueryBuffer.append("OR");
			}
			indexQueryBuffer.append( " " + "(" + "+searchdoctype:instance" + " " + "+instancekey:" + instance.getInstanceId() + " " + "+instancestatus:" + intsanceStatus + ") ");
			firstPass = false;
		}
		String indexQuery = indexQueryBuffer.toString();

		if( getLogger().isLoggable(Level.FINER) )
			getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Instances for verification: " + listInstances );

		if( getLogger().isLoggable(Level.FINEST) )
			getLogger().logp(Level.FINEST, getLoggerName(), METHOD, "Index query for verifying instance: " +  indexQuery );

		long startTime = System.currentTimeMillis();
		// searchInstances returns the keys of matching documents as strings, which are compared
		// below with the string ids from the database.
		ArrayList<String> indexInstances = searchUtil.searchInstances(searcherManager, indexQuery);
		long endTime = System.currentTimeMillis();
		long duration = endTime - startTime;
		int recordCount = indexInstances.size();
		if( getLogger().isLoggable(Level.FINE) )
			getLogger().logp(Level.FINE, getLoggerName(), METHOD, "Search Index query returned " + recordCount + " records and took " + duration + " ms" );

		if( getLogger().isLoggable(Level.FINER) )
			getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Index document count= " + indexInstances.size() );

		// Equal counts are taken to mean every instance matched, and the per-instance scan is
		// skipped. An instance whose index document has a different status does not match the
		// query, so it counts as missing.
		if( indexInstances.size() != listInstances.size() ){
			//check this subset for missing instance documents
			for( InstanceObject instance : listInstances ){
				if( indexInstances.contains(instance.getInstanceId()) == false ){
					String instanceStatus = instanceStatusValues.get( instance.getInstanceStatus() );
					missingInstances.add( new Long(instance.getInstanceId() ) );
					//print out the inconsistent instance details
					if( useHTML ) {
						// suppressHtml drops the HTML row but still records the id and emits SQL;
						// every call in this class passes false.
						if( suppressHtml == false ){
							AnalysisHmtlUtils.addRow( reportPw, new String[] {
									DiagnosticSearchUtility.getDisplayString( instance.getMajorEventDate() ),
									instance.getInstanceId(),
									instanceStatus
							}, null );
						}
					} else
						pw.println( instance.getInstanceId() + "\t" + instanceStatus + "\t" + DiagnosticSearchUtility.getDisplayString( instance.getMajorEventDate() ) );

					if( generateCorrectionSQL && scriptPw != null ) {
						// Without a schema name the statement carries the @SCHEMA@ token in place
						// of the schema. The template is formatted with the schema as {0} and the
						// instance id as {1}.
						String scriptSchema = (schemaName==null) ? "@SCHEMA@" : schemaName;
						String sql = MessageFormat.format( diagPersistManager.getSQLScriptInstanceUpdateMajorEvent(), new Object[] {
								scriptSchema, instance.getInstanceId()
						});
						scriptPw.println( sql );
					}
				}
			}
		}

		// Ids appear in subset order, and the list is empty when every instance matched.
		return missingInstances;
	}
}
