/*
 * Holds the settings for one partitioning coordinator in a single string-keyed map. A fixed set of
 * defaults is loaded first and the caller's map is laid over it, so any supplied key wins. Typed
 * getters read single keys and cast the stored object. The data source and executor service can
 * also be replaced after construction through setters that write into the same map.
 */
package com.ibm.wbimonitor.partitioning.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.sql.DataSource;
import javax.transaction.UserTransaction;

public class Config {
	
	// Name of the target.
	public static final String PROPERTY_TARGET_NAME = "targetName";
	
	// User transaction.  UserTransaction is injected.
	public static final String PROPERTY_USER_TRANSACTION = "userTransaction";
	
	/**
	 * Filled from the defaults before the constructor body runs, because field initializers
	 * execute first; the constructor then lays the caller's entries over them.
	 */
	private final Map<String, Object> properties = 
			new HashMap<String, Object>(getDefaults());
	
	/**
	 * A null map makes putAll throw. An entry mapped to null replaces its default, and the
	 * matching primitive getter then throws while unboxing.
	 */
	public Config(Map<String, Object> properties) {
		this.properties.putAll(properties);
	}
	
	/**
	 * Delays and wait times are stored as Long and the two expiry values as Integer. A supplied
	 * override must use the same boxed type, because each getter casts to that type. For example,
	 * an Integer 60 given for a delay key makes the getter throw ClassCastException.
	 */
	private Map<? extends String, ? extends Object> getDefaults() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("check.health.loop.delay", 30L);
		result.put("check.health.failure.loop.delay", 30L);
		
		result.put("agents.unstable.loop.delay", 30L);
		result.put("agents.quiescing.loop.delay", 30L);
		result.put("agents.begin.consuming.loop.delay", 30L);
		result.put("agents.stable.loop.delay", 30L);
		
		result.put("min.time.to.wait.for.agent.stability", 30L);
		result.put("max.time.to.wait.for.agent.quiescing", 30L);
		result.put("max.time.to.wait.for.agent.to.begin.consuming", 30L);
		
		result.put("controller.expiry.seconds", 30);
		result.put("agent.expiry.seconds", 30);

		result.put("init.loop.delay", 30L);
		result.put("init.failure.loop.delay", 30L);
		result.put("activation.failure.delay", 30L);
		result.put("idle.loop.delay", 30L);
		
		return result;
	}
	
	public long getCheckHealthLoopDelay() { return (long)properties.get("check.health.loop.delay"); }
	
	public long getCheckHealthFailureLoopDelay() { return (long)properties.get("check.health.failure.loop.delay"); }
	
	public long getAgentsUnstableLoopDelay() { return (long)properties.get("agents.unstable.loop.delay"); }

	public long getAgentsQuiescingLoopDelay() { return (long)properties.get("agents.quiescing.loop.delay"); }

	public long getAgentsBeginConsumingLoopDelay() { return (long)properties.get("agents.begin.consuming.loop.delay"); }
	
	public long getAgentsStableLoopDelay() { return (long)properties.get("agents.stable.loop.delay"); }
	
	public long getMinTimeToWaitForAgentStability() { return (long)properties.get("min.time.to.wait.for.agent.stability"); }
	
	public long getMaxTimeToWaitForAgentQuiescing() { return (long)properties.get("max.time.to.wait.for.agent.quiescing"); }
	
	public long getMaxTimeToWaitForAgentToBeginConsuming() { return (long)properties.get("max.time.to.wait.for.agent.to.begin.consuming"); }

	public int getControllerExpirySeconds() { return (int)properties.get("controller.expiry.seconds"); }

	public int getAgentExpirySeconds() { return (int)properties.get("agent.expiry.seconds"); }
	
	/**
	 * Returns null when nothing was supplied, since this key has no default; the same holds for
	 * the schema name, executor service, target name and user transaction.
	 */
	public DataSource getDataSource() {	return (DataSource)properties.get("data.source");  }

	public void setDataSource(DataSource dataSource) { properties.put("data.source", dataSource);  }
	
	public String getSchemaName() {	return (String)properties.get("schemaName");  }

	/**
	 * Defaults to 30 like the other delays when it is not supplied.
	 */
	public long getInitLoopDelay() { return (long)properties.get("init.loop.delay"); }

	public long getInitFailureLoopDelay() { return (long)properties.get("init.failure.loop.delay"); }

	public long getActivationFailureDelay() { return (long)properties.get("activation.failure.delay"); }

	public long getIdleLoopDelay() { return (long)properties.get("idle.loop.delay"); }
	
	public ExecutorService getExecutorService()	{ return (ExecutorService)properties.get("executor.service");  }
	
	public void setExecutorService(ExecutorService executorService) { properties.put("executor.service", executorService);	}
    
    public String getTargetName() { return (String)properties.get("targetName"); }
	
    public UserTransaction getUserTransaction() { return (UserTransaction)properties.get("userTransaction"); }
}
