// Stand-in for the engine's limits on what one running service may use: setting limit.<name> (e.g. limit.dataRetrieved), none when unset.
package com.alvilin.component.common.workflow;

import com.alvilin.core.AlraNoRuntimeException;

import example.platform.engine.EngineData;

public class ExecutionLimits {

	/** Refuses (AlraNoRuntimeException) an amount past the named limit. */
	public void checkLimit(String name, long amount) {
		String limit = EngineData.get().setting("limit." + name);
		if (limit != null && amount > Long.parseLong(limit.trim())) {
			throw new AlraNoRuntimeException("The service went past its limit " + name + " (" + amount + " > " + limit.trim() + ")");
		}
	}
}
