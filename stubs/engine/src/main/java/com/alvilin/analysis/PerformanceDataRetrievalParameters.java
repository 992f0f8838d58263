// Stand-in for the engine's request for performance data of the instances of a process in a snapshot: the columns, conditions, order and rollup.
package com.alvilin.analysis;

import com.alvilin.analysis.constraints.SearchConstraintData;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PerformanceDataRetrievalParameters {
	public static final String[] ROLLUP_RULES = { "COUNT", "SUM", "AVG", "MIN", "MAX" };
	/** The predefined columns and the names of their values in the performance data. */
	private static final String[][] PREDEFINED = { { "instanceId", "BPD_INSTANCE_ID" }, { "instanceName", "INSTANCE_NAME" },
			{ "instanceStatus", "INSTANCE_STATUS" }, { "startDate", "START_TIME" }, { "endDate", "END_TIME" }, { "duration", "DURATION" } };
	public static final String[] STRING_COLUMNS_NAME = { "instanceName", "instanceStatus" };
	public static final String[] DATE_COLUMNS_NAME = { "startDate", "endDate" };
	public static final String[] DEFAULT_PREDEFINED_SEARCHABLE_RETURN_COLUMNS = { "instanceId", "instanceName" };

	private final String bpdId;
	private final VersioningContext versioningContext;
	private final List<SearchConstraintData> searchConstraints = new ArrayList<SearchConstraintData>();
	private final List<String> nonBusinessDataReturnColumn = new ArrayList<String>();
	private final List<String> nonBusinessDataConditionReturnColumn = new ArrayList<String>();
	private final Map<String, String> businessDataReturnColumn = new LinkedHashMap<String, String>();
	private final Map<String, String> businessDataConditionReturnColumn = new LinkedHashMap<String, String>();
	private String firstSortColumn;
	private String secondSortedColumn;
	private boolean onlyRollup;
	private int rollupColumnType;
	private String rollupRule;
	private String rollupColumn;
	private int rollupFieldType;

	public PerformanceDataRetrievalParameters(String bpdId, VersioningContext versioningContext) {
		this.bpdId = bpdId;
		this.versioningContext = versioningContext;
	}

	public static boolean isValidPreDefinedColumn(String column) {
		return getPredefinedSearchableDBColumnName(column) != null;
	}

	/** The name of the column's values in the performance data, or null for no predefined column. */
	public static String getPredefinedSearchableDBColumnName(String column) {
		for (String[] predefined : PREDEFINED)
			if (predefined[0].equals(column))
				return predefined[1];
		return null;
	}

	public static List<String> getPredefinedColumns() {
		List<String> columns = new ArrayList<String>();
		for (String[] predefined : PREDEFINED)
			columns.add(predefined[0]);
		return columns;
	}

	public String getBpdId() {
		return bpdId;
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}

	public List<SearchConstraintData> getSearchConstraints() {
		return searchConstraints;
	}

	public List<String> getNonBusinessDataReturnColumn() {
		return nonBusinessDataReturnColumn;
	}

	public List<String> getNonBusinessDataConditionReturnColumn() {
		return nonBusinessDataConditionReturnColumn;
	}

	/** The tracked fields to return: name to id. */
	public Map<String, String> getBusinessDataReturnColumn() {
		return businessDataReturnColumn;
	}

	public Map<String, String> getBusinessDataConditionReturnColumn() {
		return businessDataConditionReturnColumn;
	}

	public String getFirstSortColumn() {
		return firstSortColumn;
	}

	public void setFirstSortColumn(String firstSortColumn) {
		this.firstSortColumn = firstSortColumn;
	}

	public String getSecondSortedColumn() {
		return secondSortedColumn;
	}

	public void setSecondSortedColumn(String secondSortedColumn) {
		this.secondSortedColumn = secondSortedColumn;
	}

	public boolean isOnlyRollup() {
		return onlyRollup;
	}

	public void setOnlyRollup(boolean onlyRollup) {
		this.onlyRollup = onlyRollup;
	}

	/** 0 a tracked field, 1 a predefined column. */
	public int getRollupColumnType() {
		return rollupColumnType;
	}

	public void setRollupColumnType(int rollupColumnType) {
		this.rollupColumnType = rollupColumnType;
	}

	public String getRollupRule() {
		return rollupRule;
	}

	public void setRollupRule(String rollupRule) {
		this.rollupRule = rollupRule;
	}

	public String getRollupColumn() {
		return rollupColumn;
	}

	public void setRollupColumn(String rollupColumn) {
		this.rollupColumn = rollupColumn;
	}

	/** 0 dates, 1 numbers or text. */
	public int getRollupFieldType() {
		return rollupFieldType;
	}

	public void setRollupFieldType(int rollupFieldType) {
		this.rollupFieldType = rollupFieldType;
	}
}
