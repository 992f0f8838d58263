// Stand-in for the engine's request for the history of one process instance.
package com.alvilin.analysis;

import java.math.BigDecimal;

public class DataChangeRetrievalParameters {
	private final BigDecimal bpdInstanceId;

	public DataChangeRetrievalParameters(BigDecimal bpdInstanceId) {
		this.bpdInstanceId = bpdInstanceId;
	}

	public BigDecimal getBpdInstanceId() {
		return bpdInstanceId;
	}
}
