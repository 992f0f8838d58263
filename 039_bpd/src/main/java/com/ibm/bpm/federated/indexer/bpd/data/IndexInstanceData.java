/*
 * Carries one process instance to the search index by extending ProcessData with a snapshot id and
 * a map of business data, and turns that map into extra typed fields. The second constructor fills
 * the ProcessData fields from a task data row plus optional process and project info. It converts
 * calendars to dates and the execution status to an InstanceStatus.
 * getExtendedElasticSearchDataFields then maps each business data value to one or two fields named
 * after its label and Java type.
 */
package com.ibm.bpm.federated.indexer.bpd.data;

import com.ibm.bpm.elasticsearch.receiver.spi.InstanceStatus;
import com.ibm.bpm.elasticsearch.receiver.spi.ProcessData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.ProjectInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class IndexInstanceData extends ProcessData {

    public static final String COPYRIGHT = "Copyright Northwind Labs 2014.";
    
    /**
     * Business data field names are BUSINESS_DATA_PREFIX + label + one of these suffixes; for
     * example, label "amount" with a String value gives "bd.amount.string".
     */
    public static final String BUSINESS_DATA_PREFIX = "bd.";
    public static final String BUSINESS_DATA_SUFFIX_STRING = ".string";
    public static final String BUSINESS_DATA_SUFFIX_LONG = ".long";
    public static final String BUSINESS_DATA_SUFFIX_DOUBLE = ".double";
    public static final String BUSINESS_DATA_SUFFIX_DATE = ".date";
    public static final String BUSINESS_DATA_SUFFIX_DATE_ISO = ".date.iso";
    public static final String BUSINESS_DATA_SUFFIX_BOOLEAN = ".boolean";

    /**
     * Stays empty when the first constructor is used, so no extended fields are produced then.
     */
    HashMap<String, Object> businessData = new HashMap<String, Object>();
    /**
     * Set only by the second constructor; the first one passes its snapshot id to the superclass
     * alone.
     */
    String snapshotId = null;
    
    public final static String KEY_PROCESS_ACRONYM = "process.processappacronym.string";
    public final static String KEY_SNAPSHOT_NAME = "instance.snapshotname.string";
    
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. The time zone is
     * set to UTC to match the literal Z at the end of the pattern.
     */
    public static final ThreadLocal<SimpleDateFormat> ISO_DATE_FORMATTER = new ThreadLocal<SimpleDateFormat>() {
        @Override
        // called once per thread, on its first use of the formatter
        protected SimpleDateFormat initialValue() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    };


    public IndexInstanceData(String processAppAcronym, String applicationId, String snapshotId, String processName, String processId,
            String systemId, String systemName, int instanceId, String instanceLabel, InstanceStatus instanceStatus, Date instCreateDate,
            Date instDueDate, Date instAtRiskDate, Date instCloseDate) {

        super(snapshotId, processName, processId, systemId, systemName, instanceId, instanceLabel, instanceStatus, instCreateDate, instDueDate,
                instAtRiskDate, instCloseDate);

    }

    public IndexInstanceData(BpdTaskData tsData, BpdInfo bpdInfo, ProjectInfo projectInfo,
            HashMap<String, Object> businessData, String systemId, String systemName) {

        // A null bpdInfo or projectInfo leaves the matching names and ids null, and each calendar
        // is passed on as a Date.
        super(tsData.getSnapshotId(), 
                bpdInfo != null ? bpdInfo.getBpdName() : null, 
                bpdInfo != null ? bpdInfo.getBpdId() : null, 
                projectInfo != null ? projectInfo.getProjectId() : null, 
                projectInfo != null ? projectInfo.getProjectName() : null, 
                tsData.getInstanceId() != null ? tsData.getInstanceId().intValue() : null,
                tsData.getInstancename(), 
                tsData.getExecutionStatus() != null ? InstanceStatus.getByValue(tsData.getExecutionStatus().intValue()) : null, 
                tsData.getInstanceCreateDate() != null ? tsData.getInstanceCreateDate().getTime() : null, 
                tsData.getInstanceDueDate() != null ? tsData.getInstanceDueDate().getTime() : null,
                tsData.getInstanceAtRiskDate() != null ? tsData.getInstanceAtRiskDate().getTime() : null,
                tsData.getInstanceCloseDate() != null ? tsData.getInstanceCloseDate().getTime() : null);

        // The map is stored as given, not copied, so later changes made by the caller appear in
        // getExtendedElasticSearchDataFields.
        this.businessData = businessData;
        this.snapshotId = tsData.getSnapshotId();
    }

    /**
     * Builds the additional data fields from the business data, keyed by "bd." + label + a type suffix.
     * 
     * @param gsonFields not used.
     * @return new Map of the business data key/value pairs.
     */
    
    public Map<String,Object> getExtendedElasticSearchDataFields(Map<String,Object> gsonFields)
    {
    	
        // A new map is built on each call, and the argument is never read.
        Map<String,Object> extendedProcessDataFields = new HashMap<String,Object>();
    	for (String label : businessData.keySet()){
    		Object value = businessData.get(label);
    		// Only String, Boolean, Integer, BigDecimal and GregorianCalendar values produce
    		// fields; values of any other type, such as Long, Double or null, are skipped.
    		if (value instanceof String){
    			extendedProcessDataFields.put(BUSINESS_DATA_PREFIX + label + BUSINESS_DATA_SUFFIX_STRING, (String) value);
    		} else if (value instanceof Boolean){
    			Boolean booleanValue = (Boolean) value;
    			extendedProcessDataFields.put(BUSINESS_DATA_PREFIX + label + BUSINESS_DATA_SUFFIX_BOOLEAN, booleanValue);
    		} else if (value instanceof Integer){
    			Integer intValue = (Integer) value;
    			if(intValue != null) extendedProcessDataFields.put(BUSINESS_DATA_PREFIX + label + BUSINESS_DATA_SUFFIX_LONG, intValue.longValue());
    		} else if (value instanceof BigDecimal){
    			BigDecimal bigDecimalValue = (BigDecimal) value;
    			if(bigDecimalValue != null) extendedProcessDataFields.put(BUSINESS_DATA_PREFIX + label + BUSINESS_DATA_SUFFIX_DOUBLE, bigDecimalValue.doubleValue());
    		} else if (value instanceof GregorianCalendar){
    			GregorianCalendar dateValue = (GregorianCalendar) value;
                Date date = new Date(dateValue.getTimeInMillis());
    			if(dateValue != null) {
                    extendedProcessDataFields.put(BUSINESS_DATA_PREFIX + label + BUSINESS_DATA_SUFFIX_DATE, date.getTime());
                    extendedProcessDataFields.put(BUSINESS_DATA_PREFIX + label + BUSINESS_DATA_SUFFIX_DATE_ISO, ISO_DATE_FORMATTER.get().format(date));
                }
    		}
    	}

        return extendedProcessDataFields;
    }
}
