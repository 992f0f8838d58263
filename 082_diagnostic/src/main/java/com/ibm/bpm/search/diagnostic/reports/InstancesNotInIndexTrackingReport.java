package com.ibm.bpm.search.diagnostic.reports;

import com.ibm.bpm.search.diagnostic.AnalysisHmtlUtils;
import com.ibm.bpm.search.diagnostic.BPMSystemInfo;
import com.ibm.bpm.search.diagnostic.DiagnosticSearchUtility;
import com.ibm.bpm.search.diagnostic.IndexDiagnosticException;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.persistence.spi.InstanceObject;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * Produce a list of all process instances in the LSW_BPD_INSTANCE table that do not have entries in the BPM_INSTANCE_INDEX table.  
 *
 */
public class InstancesNotInIndexTrackingReport extends AbstractIndexDiagnosticReport {
	
	private static final long serialVersionUID = 1L;
	
	public static final String COPYRIGHT =
			"Copyright IBM Corporation 2015, 2016."; //$NON-NLS-1$
	
	
	/**
	 * Shared by all instances of this class; each report run replaces it with the
	 * status-code-to-label map read from the system info.
	 */
	private static HashMap<String, String> instanceStatusValues = new HashMap<String, String>();



	/**
	 * Get the report of missing BPD instance entries in the BPM_INSTANCE_INDEX table.
	 * 
	 * @param pw  open print writer for the output
	 * @param tempDirectory  pointer to the directory where HTML formated output files will be written
	 * @param useHTML  true if the output should be in HTML format
	 * @param generateCorrectionSQL  true if a SQL script to correct errors should be produced
	 * @param scriptName  the file name for the generated SQL script
	 * @param autoCorrect  true if the process instances not in the tracking table should be auto-magically inserted
	 * @return the total number of missing instance records
	 * @throws IndexDiagnosticException
	 */
    public Long buildMissingInstanceReport(final PrintWriter pw, final File tempDirectory, final boolean useHTML,
                                           final boolean generateCorrectionSQL, final String scriptName, final boolean autoCorrect)
       throws IndexDiagnosticException {
        final String METHOD = "buildMissingInstanceReport()"; //$NON-NLS-1$
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: ");
        }

    	// Gather some initial system info
        final String schemaName = BPMSystemInfo.getInstance().getSchemaName();
        final IndexDiagnosticPersistenceManager diagPersistManager;

    	PrintWriter reportPw = null;
    	Long totalMissingCount = 0L;
		try {
			// The diagnostic manager is bound to the "jdbc/AlraNoDB" data source and the
			// current schema; all reads, inserts and script templates below go through it.
			diagPersistManager = IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);
	    	instanceStatusValues = BPMSystemInfo.getInstance().getInstanceStatusValues();

            if (getLogger().isLoggable(Level.FINER)) {
                getLogger().logp(Level.FINER, getLoggerName(), METHOD, "instanceStatusValues=" + instanceStatusValues);
            }

	    	// initialize the paging window for reading database records
	    	final int batchSize = 1000;
        	// Row numbers are 1-based and inclusive: with a batch size of 1000 the first window is
        	// rows 1 to 1000, the next 1001 to 2000.
        	int beginRow = 1;
        	int endRow = beginRow + batchSize -1;

        	// Initialize some stuff to scoop all the missing instances
			List<InstanceObject> listInstances = new ArrayList<InstanceObject>();
			int recordCount = 0;
        	
        	if(autoCorrect) {
        		/*
        		 * User asked us to automatically add missing entries to the instance index tracking table
        		 * So, keep calling the listBpdInstancesNotInIndexTracking method until it returns zero entries:
        		 * (1) call listBpdInstancesNotInIndexTracking method.
        		 * (2) loop through the returned instances:
        		 * (2.1) call insertInstanceIfNotExists for each instance id
        		 * (3) Do steps 1 and 2 above, until no more instances found in 1.
        		 * The same row range is read each time, because inserted instances drop out of the list.
        		 */
        		listInstances = diagPersistManager.listBpdInstancesNotInIndexTracking(beginRow, endRow);
        		recordCount = listInstances.size();
        		// An instance that is never inserted, such as one without an id, stays in the first
        		// window, so the loop stops once a window holds only instances already tried.
        		Set<String> attemptedInstanceIds = new HashSet<String>();
        		while (recordCount > 0) {
        			boolean newInstanceFound = false;
        			for (InstanceObject instance: listInstances) {
        				if (!attemptedInstanceIds.add(instance.getInstanceId())) {
        					continue;
        				}
        				newInstanceFound = true;
        				if (instance.getInstanceId() != null) {
        					diagPersistManager.insertInstanceIfNotExists(new Long(instance.getInstanceId()));
        				}
        			}
        			if (!newInstanceFound) {
        				break;
        			}
        			listInstances = diagPersistManager.listBpdInstancesNotInIndexTracking(beginRow, endRow);
            		recordCount = listInstances.size();
        		}
        	}
        	
        	// Reset the pointers in order to find the missing instance ids (if any) for the output report
        	beginRow = 1;
        	endRow = beginRow + batchSize -1;
			// Counted after any auto-correction, so the report and the returned total show only
			// what is still missing.
			listInstances = diagPersistManager.listBpdInstancesNotInIndexTracking(beginRow, endRow);
    		recordCount = listInstances.size();
			// The first window of at most 1000 rows is added here; later pages are added to this
			// total as they are read.
			totalMissingCount += recordCount;

			File reportFile = null;
    		if (useHTML) {
        		// Output the results in a report
    			
    			// Start a printwriter to dump out the records
        		reportFile = File.createTempFile("INST_", ".htm", tempDirectory);
        		// The HTML detail file is temporary and is removed when the JVM exits, so the
        		// download link is only valid while the server runs.
        		reportFile.deleteOnExit();
        		reportPw = new PrintWriter(reportFile);
        		AnalysisHmtlUtils.printHeader(reportPw, "BPD Instances in LSW_BPD_INSTANCE and not in BPM_INSTANCE_INDEX", 2);
        		AnalysisHmtlUtils.addBlankLine(reportPw);
        		AnalysisHmtlUtils.openTable(reportPw, "50");
                String[] headings = new String[]{"BPD Name",
                                                 "Instance ID",
                                                 "Status",
                                                 "Create Date",
                                                 "Closed Date"};
                AnalysisHmtlUtils.addRow(reportPw, headings, "\"#009688\"", true);
    		} else {
    			// Plain text report or SQL script
    			if (!generateCorrectionSQL) {
    				// In plain-text mode without SQL, output is tab-separated, with one header
    				// line followed by one line per instance.
    				pw.println("BPDName" + "\t"
                            + "InstanceID" + "\t"
                            + "Status" + "\t"
                            + "CreateDate" + "\t"
                            + "ClosedDate");
    			} else {
    				// The script header template takes the script name as argument {0}.
    				pw.println(MessageFormat.format(diagPersistManager.getSQLScriptHeader(), scriptName));
    			}
    		}
    		
    		// Pages forward through the result in windows of batchSize rows until a window comes
    		// back empty.
    		while (recordCount > 0) {
        		for (InstanceObject instance: listInstances) {
        			if (getLogger().isLoggable(Level.FINER)) {
                        getLogger().logp(Level.FINER, getLoggerName(), METHOD, "instance=" + instance);
                    }

        			// A status code missing from the map yields null, which appears as "null" in
        			// text output.
        			String instanceStatus = instanceStatusValues.get(instance.getInstanceStatus());
    				if (useHTML) {
    					// Add a row to the HTML report
    					String[] cells = new String[]{instance.getBpdName(),
                                                      instance.getInstanceId(),
                                                      instanceStatus,
                                                      DiagnosticSearchUtility.getDisplayString(instance.getCreateDate()),
                                                      DiagnosticSearchUtility.getDisplayString(instance.getCloseDate())};
                        AnalysisHmtlUtils.addRow(reportPw, cells, null);
        			} else {
        				// Plain text line or SQL statement
        				if (!generateCorrectionSQL) {
        					pw.println(instance.getBpdName() + "\t"
                                    + instance.getInstanceId() + "\t"
                                    + instanceStatus + "\t"
                                    + DiagnosticSearchUtility.getDisplayString(instance.getCreateDate()) + "\t"
                                    + DiagnosticSearchUtility.getDisplayString(instance.getCloseDate()));
        				} else {
        					// When no schema is configured, a placeholder token is written in its
        					// place, to be replaced before the script is run.
        					String scriptSchema = (schemaName == null ? "@SCHEMA@" : schemaName);
        					String sql = MessageFormat.format(diagPersistManager.getSQLScriptInstanceInsert(), scriptSchema, instance.getInstanceId());
                            pw.println(sql);
        				}
        			}
        		}        	
        		
               	beginRow += batchSize;
               	endRow += batchSize;
        		listInstances = diagPersistManager.listBpdInstancesNotInIndexTracking(beginRow, endRow);
        		recordCount = listInstances.size();
        		totalMissingCount += recordCount;
        	}

    		if (useHTML) {
    			// Finish the report
        		AnalysisHmtlUtils.closeTable(reportPw);
        		AnalysisHmtlUtils.addBlankLine(reportPw);
        		
                // The detail file is closed before the summary is written; the summary goes to pw
                // and links to the file by name.
                reportPw.close();
                
                if (totalMissingCount > 0) {
                	Object[] msgArgs = new Object[]{totalMissingCount};
                	String errMsg = MessageFormat.format("Found {0} instances that are missing records in the index tracking table BPM_INSTANCE_INDEX", msgArgs);
                	AnalysisHmtlUtils.printHeader(pw, errMsg, 3);
                	AnalysisHmtlUtils.addBlankLine(pw);
                    Object[] args = new Object[]{reportFile.getName()};
                    AnalysisHmtlUtils.addHyperLink(pw, MessageFormat.format("DownloadFile?fileName=/{0}", args), "Instances Missing Tracking Records");
                	AnalysisHmtlUtils.addBlankLine(pw);
                } else {
                	AnalysisHmtlUtils.printHeader(pw, "All instances have tracking records in the table BPM_INSTANCE_INDEX", 3);
                	AnalysisHmtlUtils.addBlankLine(pw);
                }
    		}		
    		
    		if (generateCorrectionSQL) {
    			// Written whenever SQL was requested, including in HTML mode, where no script
    			// header was printed.
    			pw.println(diagPersistManager.getSQLScriptTermination());
            }
			
		} catch (TaskIndexPersistenceException e) {
			throw new IndexDiagnosticException(e);
			
		} catch (IOException e) {
			throw new IndexDiagnosticException(e);
		}
		
    	return totalMissingCount;
    }
}
