/*
 * Base for handlers acting on one process instance, holding its id for subclasses' handleAction to
 * use.
 */
package com.ibm.bpm.rest.impl.process;

import java.math.BigDecimal;

/**
 * Handle the action(s) for
 * a bpdInstances resource
 */
public abstract class BPDActionHandler extends AbstractActionHandler {
	/**
	 * Null until set; the constructor and the setter store it as given.
	 */
	protected BigDecimal instanceId=null;

	
	/**
	 * @param instanceId
	 */
	public BPDActionHandler(BigDecimal instanceId) {
		this.instanceId = instanceId;
	}

	public BigDecimal getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(BigDecimal instanceId) {
		this.instanceId = instanceId;
	}
	
	
}
