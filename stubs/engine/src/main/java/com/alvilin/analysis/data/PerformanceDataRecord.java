// Stand-in for the engine's result of a performance search: one map of column values per process instance (or one rollup row).
package com.alvilin.analysis.data;

import java.util.List;
import java.util.Map;

public class PerformanceDataRecord {
	private final List<Map<String, Object>> performanceDataList;

	public PerformanceDataRecord(List<Map<String, Object>> performanceDataList) {
		this.performanceDataList = performanceDataList;
	}

	public List<Map<String, Object>> getPerformanceDataList() {
		return performanceDataList;
	}
}
