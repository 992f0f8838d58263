/*
 * Declares how a caller joins and leaves a partitioning coordinator: two join overloads, one leave
 * call, and String constants whose values serve as configuration key names. The longer join also
 * takes a DataSource and an executor-service JNDI name, besides the schema name, data-source JNDI
 * name and DaemonFactory that both overloads take. Both joins declare MonitorPersistenceException
 * and NamingException, so callers must handle persistence and JNDI lookup failures.
 */
package com.ibm.wbimonitor.partitioning;

import com.ibm.wbimonitor.partitioning.spi.DaemonFactory;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Lets an agent join and leave the partitioning coordinator.
 * 
 *
 */
public interface PartitioningService {
  /**
   * None of the delay and wait keys names a time unit; only the two expiry keys below say seconds.
   */
  public static final String PROPERTY_CHECK_HEALTH_LOOP_DELAY = "check.health.loop.delay";
  public static final String PROPERTY_CHECK_HEALTH_FAILURE_LOOP_DELAY = "check.health.failure.loop.delay";
  public static final String PROPERTY_AGENTS_UNSTABLE_LOOP_DELAY = "agents.unstable.loop.delay";
  public static final String PROPERTY_AGENTS_QUIESCING_LOOP_DELAY = "agents.quiescing.loop.delay";
  public static final String PROPERTY_AGENTS_BEGIN_CONSUMING_LOOP_DELAY = "agents.begin.consuming.loop.delay";
  public static final String PROPERTY_AGENTS_STABLE_LOOP_DELAY = "agents.stable.loop.delay";
  public static final String PROPERTY_MIN_TIME_TO_WAIT_FOR_AGENT_STABILITY = "min.time.to.wait.for.agent.stability";
  public static final String PROPERTY_MAX_TIME_TO_WAIT_FOR_AGENT_QUIESCING = "max.time.to.wait.for.agent.quiescing";
  public static final String PROPERTY_MAX_TIME_TO_WAIT_FOR_AGENT_TO_BEGIN_CONSUMING = "max.time.to.wait.for.agent.to.begin.consuming";
  
  public static final String PROPERTY_CONTROLLER_EXPIRY_SECONDS = "controller.expiry.seconds";
  public static final String PROPERTY_AGENT_EXPIRY_SECONDS = "agent.expiry.seconds";
  
  public static final String PROPERTY_DATA_SOURCE = "data.source";
  /**
   * Its value is camelCase, unlike the dotted lowercase values of the other keys, so lookups must
   * use this exact spelling.
   */
  public static final String PROPERTY_SCHEMA_NAME = "schemaName";
  
  public static final String PROPERTY_INIT_LOOP_DELAY = "init.loop.delay";
  public static final String PROPERTY_INIT_FAILURE_LOOP_DELAY = "init.failure.loop.delay";
  public static final String PROPERTY_ACTIVATION_FAILURE_DELAY = "activation.failure.delay";
  public static final String PROPERTY_IDLE_LOOP_DELAY = "idle.loop.delay";
  public static final String PROPERTY_EXECUTOR_SERVICE_JNDI = "executor.service.jndi";
  /**
   * This key and the one above are separate: one is for the executor service's JNDI name and one
   * is for the executor service itself.
   */
  public static final String PROPERTY_EXECUTOR_SERVICE = "executor.service";

  /**
   * @param daemonFactory a factory for the daemons
   */
  public void joinPartitioningCoordinator( String schemaName, String dataSourceJNDIName, DaemonFactory daemonFactory, DataSource dataSource, String executorServiceJNDIName )
  throws MonitorPersistenceException, NamingException;

  /**
   * @param daemonFactory a factory for the daemons
   */
  public void joinPartitioningCoordinator( String schemaName, String dataSourceJNDIName, DaemonFactory daemonFactory )
  throws MonitorPersistenceException, NamingException;
  
  /**
   * Takes only the executor-service JNDI name, not the schema, data source or factory passed to
   * join, and declares no checked exceptions.
   */
  public void leavePartitioningCoordinator( String executorServiceJNDIName );
}
