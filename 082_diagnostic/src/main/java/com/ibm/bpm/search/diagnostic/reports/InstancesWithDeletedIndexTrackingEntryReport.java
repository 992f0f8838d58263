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
import java.util.List;
import java.util.logging.Level;

/**
 * Produce a list of process instances in the LSW_BPD_INSTANCE table whose entries in the BPM_INSTANCE_INDEX table are marked deleted.
 *
 */
public class InstancesWithDeletedIndexTrackingEntryReport extends AbstractIndexDiagnosticReport {
	
	private static final long serialVersionUID = 1L;
	
    public static final String COPYRIGHT = 
            "Copyright IBM Corporation 2015, 2016."; //$NON-NLS-1$

	
	/**
	 * Shared by all instances of this class; each run replaces it with the status labels from the
	 * system info.
	 */
	private static HashMap<String, String> instanceStatusValues = new HashMap<String, String>();
	

	/**
	 * Report on the tracking table entries that are considered deleted, but whose process instances still exist
	 * 
	 * @param pw  open print writer for the output
	 * @param tempDirectory  directory where HTML formatted output files will be written
	 * @param useHTML  true if the report should be in HTML format
	 * @param generateCorrectionSQL  true if the corresponding SQL update DML should be produced
	 * @param scriptName filename for the SQL commands to correct matching index tracking entries
	 * @param autoCorrect  true if the incorrect index tracking entries should be auto-magically corrected
	 * @return the total number of instances incorrectly marked as deleted
	 * @throws IndexDiagnosticException
	 */
    public Long buildReport(final PrintWriter pw, final File tempDirectory, final boolean useHTML,
                            final boolean generateCorrectionSQL, final String scriptName, final boolean autoCorrect)
       throws IndexDiagnosticException {
        final String METHOD = "buildReport()"; //$NON-NLS-1$
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), METHOD, "Entry: ");
        }

    	// Gather some initial system info
        final String schemaName = BPMSystemInfo.getInstance().getSchemaName();
        final IndexDiagnosticPersistenceManager diagPersistManager;

    	PrintWriter reportPw = null;
    	Long totalErrorCount = 0L;
		try {
			diagPersistManager = IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);
	    	// Status codes of each instance are shown through this map; unknown codes show as
	    	// null.
	    	instanceStatusValues = BPMSystemInfo.getInstance().getInstanceStatusValues();

	    	List<InstanceObject> listInstances = new ArrayList<InstanceObject>();

	    	if (getLogger().isLoggable(Level.FINER)) {
	    		getLogger().logp(Level.FINER, getLoggerName(), METHOD, "instanceStatusValues=" + instanceStatusValues);
	    	}

        	if(autoCorrect) {
        		/*
        		 * User asked us to automatically correct the tracking entries marked as deleted:
        		 * (1) collect the process instance ids to update in a list
        		 * (2) update the tracking entries for the instances in the list, in batches of 1000
        		 * (3) update the remaining instances once all have been collected
        		 */
				listInstances = diagPersistManager.listBpdInstancesWithTrackingDeletedDate();
				// Ids are collected and sent in groups of at most 1000; for example, 2500 ids
				// become calls of 1000, 1000 and 500.
				ArrayList<Long> updateInstances = new ArrayList<Long>();
        		for (InstanceObject instance: listInstances) {
        			// Instances without an id are skipped and never updated.
        			if (instance.getInstanceId() != null) {
        				updateInstances.add(new Long(instance.getInstanceId()));
        			}
        			
        			// If there are a lot of instances to update, do it in batches of 1000
					if (updateInstances.size() == 1000) {
						// Update the tracking entries for the process instances in the list
    					diagPersistManager.batchUpdateInstanceIndexItems(updateInstances);
					    
					    // Clear the list of instances
					    updateInstances.clear();
				    }     					
    			}
    			
        		// Update the remaining instances
				diagPersistManager.batchUpdateInstanceIndexItems(updateInstances);
				
				// Clear the list of instances
				updateInstances.clear();
        	}
        	
        	// Find the instances still marked deleted (if any) for the output report
			listInstances = diagPersistManager.listBpdInstancesWithTrackingDeletedDate();
    		// Reread after correction, so only entries still marked deleted are counted and
    		// reported.
    		int recordCount = listInstances.size();
			totalErrorCount += recordCount;

			File reportFile = null;
    		if (useHTML) {
        		// Output the results in a report
    			
    			// Start a printwriter to dump out the records
        		reportFile = File.createTempFile("INST_", ".htm", tempDirectory);
        		reportFile.deleteOnExit();
        		reportPw = new PrintWriter(reportFile);
        		AnalysisHmtlUtils.printHeader(reportPw, "BPD Instances in LSW_BPD_INSTANCE and marked deleted in BPM_INSTANCE_INDEX", 2);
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
    				pw.println("BPDName" + "\t"
                            + "InstanceID" + "\t"
                            + "Status" + "\t"
                            + "CreateDate" + "\t"
                            + "ClosedDate");
    			} else {
    				pw.println(MessageFormat.format(diagPersistManager.getSQLScriptHeader(), scriptName));
    			}
    		}
    		

    		for (InstanceObject instance: listInstances) {
    			if (getLogger().isLoggable(Level.FINER)) {
                    getLogger().logp(Level.FINER, getLoggerName(), METHOD, "instance=" + instance);
                }

    			String intsanceStatus = instanceStatusValues.get(instance.getInstanceStatus());
				if (useHTML) {
					// Add a row to the HTML report
					String[] cells = new String[] {instance.getBpdName(),
                                                      instance.getInstanceId(),
                                                      intsanceStatus,
                                                      DiagnosticSearchUtility.getDisplayString(instance.getCreateDate()),
                                                      DiagnosticSearchUtility.getDisplayString(instance.getCloseDate())};
                    AnalysisHmtlUtils.addRow(reportPw, cells, null);
    			} else {
    				// Plain text line or SQL statement
    				if (!generateCorrectionSQL) {
    					// Plain-text rows match the five-column header printed above.
    					pw.println(instance.getBpdName() + "\t"
                                + instance.getInstanceId() + "\t"
                                + intsanceStatus + "\t"
                                + DiagnosticSearchUtility.getDisplayString(instance.getCreateDate()) + "\t"
                                + DiagnosticSearchUtility.getDisplayString(instance.getCloseDate()));
    				} else {
    					// When no schema is configured, a placeholder token is written in the
    					// update statements.
    					String scriptSchema = (schemaName == null ? "@SCHEMA@" : schemaName);
    					String sql = MessageFormat.format(diagPersistManager.getSQLScriptInstanceUpdateDeletedDatetime(),
                                scriptSchema, instance.getInstanceId());
                        pw.println(sql);
    				}
    			}
    		}        	

    		if (useHTML) {
    			// Finish the report
        		AnalysisHmtlUtils.closeTable(reportPw);
        		AnalysisHmtlUtils.addBlankLine(reportPw);
        		
                // The detail file is closed before the summary and its download link are written
                // to pw.
                reportPw.close();
                
                if (totalErrorCount > 0) {
                	Object[] msgArgs = new Object[]{totalErrorCount};
                	String errMsg = MessageFormat.format("Found {0} instances that are incorrectly marked as deleted in the index tracking table BPM_INSTANCE_INDEX", msgArgs);
                	AnalysisHmtlUtils.printHeader(pw, errMsg, 3);
                	AnalysisHmtlUtils.addBlankLine(pw);
                    Object[] args = new Object[]{reportFile.getName()};
                    AnalysisHmtlUtils.addHyperLink(pw, MessageFormat.format("DownloadFile?fileName=/{0}", args), "Instances Incorrectly Marked as Deleted in Index Tracking");
                	AnalysisHmtlUtils.addBlankLine(pw);
                } else {
                	AnalysisHmtlUtils.printHeader(pw, "All deleted instances are correctly marked as deleted in the tracking table BPM_INSTANCE_INDEX", 3);
                	AnalysisHmtlUtils.addBlankLine(pw);
                }
    		}		
    		
    		if (generateCorrectionSQL) {
    			// Written whenever SQL was requested, even in HTML mode, where no script header
    			// was printed.
    			pw.println(diagPersistManager.getSQLScriptTermination());
			}
			
		} catch (TaskIndexPersistenceException e) {
			throw new IndexDiagnosticException(e);
			
		} catch (IOException e) {
			throw new IndexDiagnosticException(e);
		}
		
    	return totalErrorCount;
    }
}
