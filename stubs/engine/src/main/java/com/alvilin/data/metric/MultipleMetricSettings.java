// Stand-in for the engine's metric settings of a process diagram: the metrics (KPIs) it measures.
package com.alvilin.data.metric;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import java.util.ArrayList;
import java.util.List;

public class MultipleMetricSettings {
	private final List<Reference<POType.Metric>> metrics;

	public MultipleMetricSettings(List<Reference<POType.Metric>> metrics) {
		this.metrics = new ArrayList<Reference<POType.Metric>>(metrics);
	}

	public List<Reference<POType.Metric>> getMetrics() {
		return metrics;
	}
}
