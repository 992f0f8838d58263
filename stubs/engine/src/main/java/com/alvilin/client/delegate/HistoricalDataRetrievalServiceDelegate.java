// Stand-in for the engine's performance data: the history of an instance's tracked values and steps, and searches over the tracked data of a process's instances.
package com.alvilin.client.delegate;

import com.alvilin.analysis.DataChangeRetrievalParameters;
import com.alvilin.analysis.PerformanceDataRetrievalParameters;
import com.alvilin.analysis.constraints.SearchConstraintData;
import com.alvilin.analysis.data.DataChangeRecord;
import com.alvilin.analysis.data.PerformanceDataRecord;
import com.alvilin.analysis.data.StepProgressRecord;
import com.alvilin.bpd.runtime.engine.BPDExecutionContext;
import com.alvilin.bpd.runtime.engine.BPDInstanceDAO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.core.AlraNoException;

import example.platform.engine.Rows;
import example.platform.engine.Searches;
import example.platform.engine.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoricalDataRetrievalServiceDelegate {
	/** The changes of the instance's tracked fields, by field name. */
	public Map<String, Collection<DataChangeRecord>> getDataChangeHistory(DataChangeRetrievalParameters params) throws AlraNoException {
		return new LinkedHashMap<String, Collection<DataChangeRecord>>(BPDInstanceDAO.getBPDExecutionContext(params.getBpdInstanceId()).getChanges());
	}

	/** The steps the instance reached, by their order. */
	public Map<String, StepProgressRecord> getStepProgressHistory(DataChangeRetrievalParameters params) throws AlraNoException {
		Map<String, StepProgressRecord> steps = new LinkedHashMap<String, StepProgressRecord>();
		List<StepProgressRecord> progress = BPDInstanceDAO.getBPDExecutionContext(params.getBpdInstanceId()).getProgress();
		for (int i = 0; i < progress.size(); i++)
			steps.put(String.format("%06d", i), progress.get(i));
		return steps;
	}

	/**
	 * One row per instance of the process in the snapshot that meets the conditions: the predefined
	 * columns asked for (instanceId and instanceName always) and the tracked fields asked for, sorted;
	 * or, for a rollup, one row with the rollup of a column over them (rollupResult).
	 */
	public PerformanceDataRecord executePerformanceDataSearch(PerformanceDataRetrievalParameters params) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String bpd = ID.getUUID(ID.fromExternalString(params.getBpdId()));
		String snapshot = params.getVersioningContext().getSnapshotId() == null ? null : ID.getUUID(params.getVersioningContext().getSnapshotId());
		for (Map<String, String> instance : Store.where("instance", "bpd", bpd)) {
			if (snapshot != null && !snapshot.equals(instance.get("snapshot")))
				continue;
			Map<String, Object> data = data(instance);
			boolean meets = true;
			for (SearchConstraintData constraint : params.getSearchConstraints())
				meets &= constraint.matches(data);
			if (!meets)
				continue;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (String column : PerformanceDataRetrievalParameters.getPredefinedColumns())
				if (java.util.Arrays.asList(PerformanceDataRetrievalParameters.DEFAULT_PREDEFINED_SEARCHABLE_RETURN_COLUMNS).contains(column)
						|| params.getNonBusinessDataReturnColumn().contains(column) || params.getNonBusinessDataConditionReturnColumn().contains(column)
						|| column.equals(params.getRollupColumn()))
					row.put(column, data.get(PerformanceDataRetrievalParameters.getPredefinedSearchableDBColumnName(column)));
			for (Map<String, String> fields : java.util.Arrays.asList(params.getBusinessDataReturnColumn(), params.getBusinessDataConditionReturnColumn()))
				for (Map.Entry<String, String> field : fields.entrySet())
					row.put(field.getKey(), data.get(field.getValue()));
			if (params.getRollupColumnType() == 0 && params.getRollupColumn() != null)
				row.put(params.getRollupColumn(), trackedByName(instance, params.getRollupColumn()));
			rows.add(row);
		}
		for (String sort : new String[] { params.getSecondSortedColumn(), params.getFirstSortColumn() })
			if (sort != null)
				rows.sort(Comparator.comparing(row -> row.get(sort), Searches::compare));
		if (!params.isOnlyRollup())
			return new PerformanceDataRecord(rows);
		Map<String, Object> rollup = new HashMap<String, Object>();
		rollup.put("rollupResult", rollup(params.getRollupRule(), params.getRollupColumn(), rows));
		return new PerformanceDataRecord(java.util.Arrays.asList(rollup));
	}

	/** The performance data of an instance: its predefined columns by database name and its tracked values by field id. */
	private static Map<String, Object> data(Map<String, String> instance) {
		Map<String, Object> data = new HashMap<String, Object>();
		Date start = Rows.date(instance, "created");
		Date end = "2".equals(instance.get("status")) || "4".equals(instance.get("status")) ? Rows.date(instance, "modified") : null;
		data.put("BPD_INSTANCE_ID", new BigDecimal(instance.get("id")));
		data.put("INSTANCE_NAME", instance.get("name"));
		data.put("INSTANCE_STATUS", Searches.values(null, instance).get("instanceStatus"));
		data.put("START_TIME", start);
		data.put("END_TIME", end);
		data.put("DURATION", end == null ? null : BigDecimal.valueOf(end.getTime() - start.getTime()));
		try {
			data.putAll(BPDInstanceDAO.getBPDExecutionContext(new BigDecimal(instance.get("id"))).getTrackedValues());
		} catch (AlraNoException e) {
			// an instance without a running context has no tracked values
		}
		return data;
	}

	private static Object trackedByName(Map<String, String> instance, String name) {
		try {
			BPDExecutionContext context = BPDInstanceDAO.getBPDExecutionContext(new BigDecimal(instance.get("id")));
			List<DataChangeRecord> changes = context.getChanges().get(name);
			return changes == null || changes.isEmpty() ? null : changes.get(changes.size() - 1).getNewValue();
		} catch (AlraNoException e) {
			return null;
		}
	}

	private static Object rollup(String rule, String column, List<Map<String, Object>> rows) {
		List<Object> values = new ArrayList<Object>();
		for (Map<String, Object> row : rows)
			if (row.get(column) != null)
				values.add(row.get(column));
		if ("COUNT".equals(rule))
			return values.size();
		if ("MIN".equals(rule) || "MAX".equals(rule)) {
			Object best = null;
			for (Object value : values)
				if (best == null || Searches.compare(value, best) * ("MIN".equals(rule) ? -1 : 1) > 0)
					best = value;
			return best;
		}
		BigDecimal sum = BigDecimal.ZERO;
		for (Object value : values)
			sum = sum.add(new BigDecimal(value.toString()));
		return "SUM".equals(rule) ? sum : values.isEmpty() ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(values.size()), 4, java.math.RoundingMode.HALF_UP);
	}
}
