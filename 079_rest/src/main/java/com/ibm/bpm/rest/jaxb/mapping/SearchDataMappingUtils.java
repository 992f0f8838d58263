/*
 * Turns search, performance-search and instance-tracking results into JAXB REST objects for
 * serialization. The two search-detail builders walk each result row's entries, fold the
 * assignedToUser and assignedToRole entries into a single taskAssignedTo entry, and convert Date
 * values to XML calendars. They also compute the auto columns, meaning the output columns the
 * caller did not explicitly ask for. createPerformanceInstanceDetails flattens business-data
 * change history and step progress records, rendering values as strings through formatValue and
 * trimDecimalZeros. The meta-result methods only copy a list or map into a REST container. Nothing
 * is shared between calls except the logger.
 */
package com.ibm.bpm.rest.jaxb.mapping;

import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.common.TaskAssignedTo;
import com.ibm.bpm.rest.v1.data.search.PerformanceInstanceDetails;
import com.ibm.bpm.rest.v1.data.search.PerformanceSearchDetails;
import com.ibm.bpm.rest.v1.data.search.SearchDetails;
import com.ibm.bpm.rest.v1.data.search.SearchMetaResult;
import com.ibm.bpm.rest.v1.data.search.SearchMetaTypedResult;
import com.ibm.bpm.rest.v1.data.search.TrackedBusinessData;
import com.ibm.bpm.rest.v1.data.search.TrackedProgress;
import com.ibm.bpm.rest.v1.data.search.TypedString;
import com.alvilin.analysis.PerformanceDataRetrievalParameters;
import com.alvilin.analysis.data.DataChangeRecord;
import com.alvilin.analysis.data.PerformanceDataRecord;
import com.alvilin.analysis.data.StepProgressRecord;
import com.alvilin.psapi.data.BusinessDataAlias;
import com.alvilin.psapi.data.BusinessDataUtil;
import com.alvilin.psapi.data.Query;
import com.alvilin.psapi.data.QueryResult;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SearchDataMappingUtils {

	private static final Logger log = Logger.getLogger(SearchDataMappingUtils.class.getName());
	
	/**
	 * Converts search result list into REST SearchMetaResult.
	 *
	 * @param resultList - list of result values
	 * @return SearchMetaResult returns the converted search result
	 */
	public static SearchMetaResult createSearchMetaResult(List<String> resultList) throws Exception {

		log.entering(SearchDataMappingUtils.class.getName(), "createSearchMetaResult");	

		final SearchMetaResult smr = new SearchMetaResult();

		// Values are copied in list order. A null list throws here.
		for ( String resultStr : resultList ) {
			smr.getResult().add(resultStr);
		}				

		log.exiting(SearchDataMappingUtils.class.getName(), "createSearchDetails", smr.toString() );			

		return smr;

	}

	/**
	 * Converts search result hash map into REST SearchMetaTypedResult.
	 *
	 * @param resultHashMap - values with type information
	 * @return SearchMetaTypedResult returns the converted search result
	 */
	public static SearchMetaTypedResult createSearchMetaTypedResult(HashMap<String, String> resultHashMap) throws Exception {

		log.entering(SearchDataMappingUtils.class.getName(), "createSearchMetaResult");	

		final SearchMetaTypedResult smr = new SearchMetaTypedResult();

		// Each key becomes the TypedString value and its mapped string becomes the type. The
		// output order follows HashMap iteration, so it is unspecified.
		Set<Map.Entry<String, String>> resultHashMapEntrySet = resultHashMap.entrySet();
		for ( Map.Entry<String, String> resultEntry : resultHashMapEntrySet ) {
			TypedString tString = new TypedString();
			tString.setValue(resultEntry.getKey());
			tString.setType(resultEntry.getValue());
			smr.getResult().add(tString);
		}				

		log.exiting(SearchDataMappingUtils.class.getName(), "createSearchMetaTypedResult", smr.toString() );			

		return smr;

	}
	
	/**
	 * Converts search result QueryResult into REST SearchDetails.
	 *
	 * @param query - Query object that was used to perform the search.
	 * @param qr - QueryResult object to be converted.
	 * @return SearchDetails returns the converted search result
	 */	
	public static SearchDetails createSearchDetails(Query query, QueryResult qr) throws Exception {

		log.entering(SearchDataMappingUtils.class.getName(), "createSearchDetails");	

		final SearchDetails sds = new SearchDetails();

		// With a null result, the details come back empty and query is never read, so query only
		// has to be non-null when qr is.
		if ( qr == null ) {

			log.log(Level.FINEST, "Query result is null.");
			return sds;			
		}

		List<Query.Column> columns = query.getColumns();

		List<Map<String, Object>> results = qr.getResults();
		// The set is case-insensitive, so "Foo" and "foo" count as one column and are removed
		// together below. It also keeps the auto columns sorted alphabetically without regard to
		// case.
		TreeSet<String> autoColumnSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		for (Map result : results) {
			log.finest("data array has entry.");
			final com.ibm.bpm.rest.v1.data.common.Map resultMap = new com.ibm.bpm.rest.v1.data.common.Map();

			for (Iterator it1 = result.entrySet().iterator(); it1.hasNext();) {

				final Map.Entry entry1 = (Map.Entry) it1.next();

				Object key = null;
				Object value = null;

				// Only a non-null assignedToUser value is folded into taskAssignedTo of type
				// "User". A null value falls through to the last branch and keeps its raw key with
				// a null value. A row carrying both user and role writes both to the same
				// taskAssignedTo key.
				if ( entry1.getKey().toString().equalsIgnoreCase( "assignedToUser" ) && entry1.getValue() != null ) {
					TaskAssignedTo assignToMap = new TaskAssignedTo();
					assignToMap.setType("User");
					assignToMap.setWho((String) entry1.getValue());
					key = "taskAssignedTo";
					value = assignToMap;
					autoColumnSet.add("taskAssignedTo");
				}
				else if( entry1.getKey().toString().equalsIgnoreCase( "assignedToRole" ) && entry1.getValue() != null ) {
					TaskAssignedTo assignToMap = new TaskAssignedTo();
					assignToMap.setType("Group");
					assignToMap.setWho((String) entry1.getValue());
					key = "taskAssignedTo";
					value = assignToMap;
					autoColumnSet.add("taskAssignedTo");
				} else {
					//this code will remove the business data. prefix from SearchResultKey
					String columnName = (String) entry1.getKey();
					// Business-data keys are replaced by the name BusinessDataAlias parses from
					// them, so the data keys and auto columns do not carry the "businessData."
					// prefix.
					if (columnName.startsWith("businessData.")) {
						BusinessDataAlias bda = new BusinessDataAlias(columnName);
						columnName = bda.getName();
					}
					key = columnName;
					if (entry1.getValue() instanceof Date) {
						value = Utils.asXMLGregorianCalendar((Date) entry1.getValue());
					} else {
						value = entry1.getValue();
					}					
					// Every column emitted in the data is recorded first. The loop after the row
					// loop removes the ones the query itself requested.
					autoColumnSet.add(columnName);
				}
				log.log(Level.FINEST, "data set key : {0}", (entry1.getKey() != null ? entry1.getKey().toString() : "null"));
				log.log(Level.FINEST, "data set value : {0}", (entry1.getValue() != null ? entry1.getValue().toString() : "null"));

				JAXBUtils.put(resultMap,key,value);
			}
			sds.getData().add(resultMap);
		}

		if (query.getFirstSortColumn() != null) {        

			// getQueryColumnName is used so a business-data sort column reports the same pure name
			// that appears as a data key.
			sds.setFirstColumnSort(getQueryColumnName(query.getFirstSortColumn()));
			log.log(Level.FINEST, "First column Name in result : {0}", query.getFirstSortColumn().getName());
		}

		if (query.getSecondSortColumn() != null) {

			sds.setSecondColumnSort(getQueryColumnName(query.getSecondSortColumn()));
			log.log(Level.FINEST, "Second column Name in result : {0}", query.getSecondSortColumn().getName());
		}		

		if ( query.getOrganization() != null ) {

			sds.setOrganization(query.getOrganization());
			log.log(Level.FINEST, "organization in result : {0}", query.getOrganization());			
		}

		// For example, suppose the query columns are [taskId, assignedToUser] and a row has the
		// keys taskId, assignedToUser and priority. The set is then {priority, taskAssignedTo,
		// taskId}. Removing taskAssignedTo and taskId leaves the auto columns as [priority].
		Iterator<Query.Column> iterator = columns.iterator();
		while (iterator.hasNext()) {
			Query.Column column = iterator.next();

			String userAddedColumnName = getQueryColumnName(column);
			// A requested assignedTo column appears in the data under the folded name
			// taskAssignedTo, so that name has to be removed as well.
			if (userAddedColumnName.equalsIgnoreCase("assignedToRole") || userAddedColumnName.equalsIgnoreCase("assignedToUser")) {
             	autoColumnSet.remove("taskAssignedTo");
            }
            autoColumnSet.remove(userAddedColumnName);
		}

		sds.getAutoColumns().addAll(autoColumnSet);
		log.log(Level.FINEST, "autoColumn in result : {0}", autoColumnSet);			


		log.exiting(SearchDataMappingUtils.class.getName(), "createSearchDetails", sds.toString() );			

		return sds;
	}

	/**
	 * Business-data columns are named by the pure name extracted from their search-result key; any
	 * other column uses its plain name.
	 */
	private static String getQueryColumnName(Query.Column col) {

		String result = "";
		if (col instanceof Query.BusinessDataColumn) {
			Query.BusinessDataColumn bdCol = (Query.BusinessDataColumn)col;
			result = BusinessDataUtil.extractPureName(bdCol.getSearchResultKey());
		} else {
			result = col.getName();
		}
		return result;
	}

	public static PerformanceSearchDetails createPerformanceSearchDetails(PerformanceDataRecord pfData, PerformanceDataRetrievalParameters pdParams)  
			throws Exception {

		log.entering(SearchDataMappingUtils.class.getName(), "createPerformanceSearchDetails");	

		final PerformanceSearchDetails sds = new PerformanceSearchDetails();

		// A null record returns empty details, and in that case pdParams is never read.
		if ( pfData == null ) {

			log.log(Level.FINEST, "Result is null.");
			return sds;			
		}

		List<Map<String, Object>> results = pfData.getPerformanceDataList();

		// In rollup-only mode, each row's "rollupResult" overwrites the single rollup field, so
		// the last row's value is the one returned.
		if (pdParams.isOnlyRollup()) {
			log.finest("result is for rollup only"); 
			for (Map result : results) {
				log.log(Level.FINEST, "rollup result has entry.");
				Object rollupValue = result.get("rollupResult");
				// field type 0 is a date rollup
				if (pdParams.getRollupFieldType() == 0 && !pdParams.getRollupRule().equalsIgnoreCase("COUNT")) {
					sds.setRollupResult(Utils.asXMLGregorianCalendar((Date)rollupValue).toString());
				} else {
					sds.setRollupResult(rollupValue.toString());
				}
				log.log(Level.FINEST, "rollup result: {0}", sds.getRollupResult());
			}
		} else {
			for (Map result : results) {
				log.log(Level.FINEST, "data array has entry.");
				final com.ibm.bpm.rest.v1.data.common.Map resultMap = new com.ibm.bpm.rest.v1.data.common.Map();
				for (Iterator it1 = result.entrySet().iterator(); it1.hasNext();) {

					final Map.Entry entry1 = (Map.Entry) it1.next();

					Object key = null;
					Object value = null;

					// The same assignedTo folding as in createSearchDetails is applied here, but
					// keys are not stripped of a business-data prefix. Auto columns are not
					// gathered from the rows; they are derived from pdParams below.
					if ( entry1.getKey().toString().equalsIgnoreCase( "assignedToUser" ) && entry1.getValue() != null ) {
						TaskAssignedTo assignToMap = new TaskAssignedTo();
						assignToMap.setType("User");
						assignToMap.setWho((String) entry1.getValue());
						key = "taskAssignedTo";
						value = assignToMap;
					}
					else if( entry1.getKey().toString().equalsIgnoreCase( "assignedToRole" ) && entry1.getValue() != null ) {
						TaskAssignedTo assignToMap = new TaskAssignedTo();
						assignToMap.setType("Group");
						assignToMap.setWho((String) entry1.getValue());
						key = "taskAssignedTo";
						value = assignToMap;
					} else {
						key = entry1.getKey();
						if (entry1.getValue() instanceof Date) {
							value = Utils.asXMLGregorianCalendar((Date) entry1.getValue());
						} else {
							value = entry1.getValue();
						}	
					}
					log.log(Level.FINEST, "data set key : {0}", (entry1.getKey() != null ? entry1.getKey().toString() : "null"));
					log.log(Level.FINEST, "data set value : {0}", (entry1.getValue() != null ? entry1.getValue().toString() : "null"));

					JAXBUtils.put(resultMap, key, value);
				}
				sds.getData().add(resultMap);
			}
		}
		//copy the sort column to search details
		if (pdParams.getFirstSortColumn() != null) {

			// Sort columns are copied from the parameters as plain strings, with no name
			// extraction.
			sds.setFirstColumnSort(pdParams.getFirstSortColumn());
			log.log(Level.FINEST, "First column Name in result : {0}",pdParams.getFirstSortColumn());

		}

		if (pdParams.getSecondSortedColumn() != null) {

			sds.setSecondColumnSort(pdParams.getSecondSortedColumn());
			log.log(Level.FINEST, "Second column Name in result : {0}", pdParams.getSecondSortedColumn());
		}		

		//calculate the return column
		TreeSet<String> autoColumnSet = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
		// Auto columns start from the predefined default return columns.
		for(int i = 0 ; i < PerformanceDataRetrievalParameters.DEFAULT_PREDEFINED_SEARCHABLE_RETURN_COLUMNS.length; i++) {
			autoColumnSet.add(PerformanceDataRetrievalParameters.DEFAULT_PREDEFINED_SEARCHABLE_RETURN_COLUMNS[i]);
		}
		if (!pdParams.getNonBusinessDataConditionReturnColumn().isEmpty()) {
			for (String autoColName : pdParams.getNonBusinessDataConditionReturnColumn()) {
				if(!autoColumnSet.contains(autoColName)) {
					autoColumnSet.add(autoColName);
				}
			}
		}
		// Requested non-business columns are removed after the condition columns are added, so a
		// column that is both requested and a condition column does not become auto. For example,
		// defaults {A, B}, conditions {C} and requested {B} give {A, C}.
		if (!pdParams.getNonBusinessDataReturnColumn().isEmpty()) {
			for (String autoColName : pdParams.getNonBusinessDataReturnColumn()) {
				autoColumnSet.remove(autoColName);
			}
		}		
		if (!pdParams.getBusinessDataConditionReturnColumn().isEmpty()) {
			for (String autoColName : pdParams.getBusinessDataConditionReturnColumn().keySet()) {
				// This check uses the business-data return map's own key lookup, which need not
				// ignore case the way autoColumnSet does.
				if(!pdParams.getBusinessDataReturnColumn().containsKey(autoColName)) {
					autoColumnSet.add(autoColName);
				}					
			}
		}

		sds.getAutoColumns().addAll(autoColumnSet);
		log.log(Level.FINEST, "autoColumn in result : "+sds.getAutoColumns().toString());			

		log.exiting(SearchDataMappingUtils.class.getName(), "createPerformanceSearchDetails", sds.toString() );			

		return sds;
	}

	/**
	 * Packages the tracking data for the instance in a JAXB instance for serialization    
	 * @param historyData Map of tracked business data
	 * @param stepProgressData Map of tracked task progress
	 * @return Serializable JAXB instance
	 * @throws Exception
	 */
	public static PerformanceInstanceDetails createPerformanceInstanceDetails(Map historyData, Map stepProgressData)
			throws Exception{

		log.entering(SearchDataMappingUtils.class.getName(), "createPerformanceInstanceDetails");	

		final PerformanceInstanceDetails pids = new PerformanceInstanceDetails();

		if (historyData != null ) {

			Set historyDataKeySet = historyData.keySet();
			Iterator variableNamesIter = historyDataKeySet.iterator();
			while(variableNamesIter.hasNext()) {
				String variableName = (String)variableNamesIter.next();
				log.log(Level.FINEST, "historyData - variableName : {0}", variableName);				

				// The "STEP" entry is skipped. Every other entry must map to a Collection of
				// DataChangeRecord, or the casts below throw.
				if (variableName.equals("STEP")) {

					continue;
				}
				Collection variableChanges = (Collection)historyData.get(variableName);
				Iterator variableChangesIter = variableChanges.iterator();
				while(variableChangesIter.hasNext()) {
					TrackedBusinessData tbd = new TrackedBusinessData();
					tbd.setField(variableName);
					DataChangeRecord variableChangeRecord = (DataChangeRecord)variableChangesIter.next();
					// Only the new value is stored in the output. The formatted old value is used
					// just for logging.
					String oldValFormatted = formatValue(variableChangeRecord.getOldValue());
					String newValFormatted = formatValue(variableChangeRecord.getNewValue());
					log.log(Level.FINEST, "historyData - oldValFormatted : {0}", oldValFormatted);	
					log.log(Level.FINEST, "historyData - newValFormatted : {0}", newValFormatted);	
					tbd.setValue(newValFormatted);
					// Each change becomes its own TrackedBusinessData row, tagged with the
					// variable name, the change time and the step where it happened.
					tbd.setWhen(Utils.asXMLGregorianCalendar(variableChangeRecord.getChangeDate()));
					log.log(Level.FINEST, "historyData - when : {0}", tbd.getWhen());
					tbd.setStepID(variableChangeRecord.getStepId());
					log.log(Level.FINEST, "historyData - StepId : {0}", tbd.getStepID());
					tbd.setStepName(variableChangeRecord.getStepName());
					log.log(Level.FINEST, "historyData - StepName : {0}", tbd.getStepName());
					pids.getData().add(tbd);

				}

			}
		}

		if (stepProgressData != null) {

			// Only the map's values are read, and each one must be a StepProgressRecord. The map
			// keys are ignored.
			Collection stepProgressDataValues = stepProgressData.values();
			Iterator stepProgressDataValuesIter = stepProgressDataValues.iterator();
			while(stepProgressDataValuesIter.hasNext()) {
				StepProgressRecord stepProgressRecord = (StepProgressRecord) stepProgressDataValuesIter.next();
				TrackedProgress tp = new TrackedProgress();
				tp.setStepID(stepProgressRecord.getStepId());
				log.log(Level.FINEST, "stepProgress - StepId : {0}", tp.getStepID());
				tp.setStepName(stepProgressRecord.getStepName());
				log.log(Level.FINEST, "stepProgress - StepName : {0}", tp.getStepName());
				tp.setArrived(Utils.asXMLGregorianCalendar(stepProgressRecord.getArrived()));	
				log.log(Level.FINEST, "stepProgress - Arrived : {0}", tp.getArrived());				
				// Arrival is always set. Start time, starting user and finish time are set only
				// when present, so they stay unset for steps that have not reached that stage.
				if (stepProgressRecord.getStarted() != null) {
					tp.setStarted(Utils.asXMLGregorianCalendar(stepProgressRecord.getStarted()));
					log.log(Level.FINEST, "stepProgress - Started : {0}", tp.getStarted());	
				}
				if (stepProgressRecord.getUserName() != null) {
					tp.setStartedWho(stepProgressRecord.getUserName());
					log.log(Level.FINEST, "stepProgress - StartedWho : {0}", tp.getStartedWho());
				}
				if (stepProgressRecord.getFinished() != null) {
					tp.setFinished(Utils.asXMLGregorianCalendar(stepProgressRecord.getFinished()));
					log.log(Level.FINEST, "stepProgress - Finished : {0}", tp.getFinished());	
				}
				pids.getProgress().add(tp);
			}
		}


		log.exiting(SearchDataMappingUtils.class.getName(), "createPerformanceInstanceDetails", pids.toString() );			
		return pids;
	}

	/**
	 * A null value becomes "", a BigDecimal loses its trailing fractional zeros, a Date becomes
	 * XML calendar text, and anything else uses its string form.
	 */
	private static String formatValue(Object value) throws Exception {

		if (value== null) {
			return "";
		}
		if (value instanceof BigDecimal) {

			// For example, BigDecimal 12.500 prints as "12.500" and is returned as "12.5". A value
			// that BigDecimal prints in exponent form without a dot, such as "1E+3", is returned
			// unchanged.
			return trimDecimalZeros(value.toString());

		} else if (value instanceof Date) {

			return Utils.asXMLGregorianCalendar((Date)value).toString();

		} else if (value instanceof String) {

			return (String)value;

		} else {

			return value.toString();

		}
	}

	private static String trimDecimalZeros(String decimalValue)  {

		// Without this guard, an integer such as "100" would have its significant zeros trimmed
		// down to "1".
		if (decimalValue.indexOf(".") == -1) {
			return decimalValue;

		} else {

			int trimIndex = decimalValue.length()-1;
			// The scan runs from the end while it sees zeros and stops at the first other digit.
			// If it reaches the dot, it also drops the dot and stops. For example, "3.00" reaches
			// the dot with trimIndex at 1, leaves it at 0, and returns "3". The first character is
			// never examined.
			for (int i= trimIndex; i > 0; i--) {
				if (decimalValue.charAt(i) == '.') {

					trimIndex--;
					break;
				} else if (decimalValue.charAt(i) == '0') {

					trimIndex--;
				} else {

					break;
				}

			}
			return decimalValue.substring(0,trimIndex+1);
		}		

	}
}
