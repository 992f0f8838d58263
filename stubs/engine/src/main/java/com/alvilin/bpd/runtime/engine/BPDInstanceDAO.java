// Stand-in for the engine's store of the execution contexts of process instances, in memory.
package com.alvilin.bpd.runtime.engine;

import com.alvilin.client.persistence.BPDInstance;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BPDInstanceDAO {
	private static final Map<BigDecimal, BPDExecutionContext> contexts = new ConcurrentHashMap<BigDecimal, BPDExecutionContext>();

	public static BPDExecutionContext getBPDExecutionContext(BPDInstance instance) throws AlraNoException {
		if (instance == null)
			throw new AlraNoException("No such process instance");
		return getBPDExecutionContext(ID.getBigDecimal(instance.getBpdInstanceId()));
	}

	public static BPDExecutionContext getBPDExecutionContext(BigDecimal instanceId) throws AlraNoException {
		BPDExecutionContext context = contexts.get(instanceId);
		if (context == null)
			throw new AlraNoException("No execution context of the process instance " + instanceId);
		return context;
	}

	public static void save(BPDExecutionContext context) {
		contexts.put(context.getInstanceId(), context);
	}

	public static void deleteAll() {
		contexts.clear();
	}
}
