// Stand-in for the authoring client's tree element of a service: its service type.
package com.alvilin.client.delegate.common;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.POType;

import java.math.BigDecimal;

public class TWTreeProcessElement extends TWTreeElement<POType.TWProcess> {
	private final BigDecimal processType;

	public TWTreeProcessElement(TWProcess process) {
		super(process.getId(), process.getName(), process.getVersioningContext());
		this.processType = process.getProcessType();
	}

	public BigDecimal getProcessType() {
		return processType;
	}
}
