// Stand-in for the engine's id of a running process instance.
package com.alvilin.bpd.runtime;

import java.io.Serializable;
import java.math.BigDecimal;

public final class BPDInstanceId implements Serializable {
	private static final long serialVersionUID = 1L;
	private final BigDecimal data;

	public BPDInstanceId(BigDecimal data) {
		this.data = data;
	}

	public BigDecimal getData() {
		return data;
	}

	@Override
	public String toString() {
		return data.toPlainString();
	}
}
