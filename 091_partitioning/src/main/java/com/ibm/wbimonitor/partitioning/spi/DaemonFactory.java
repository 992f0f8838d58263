package com.ibm.wbimonitor.partitioning.spi;

import java.util.List;

/**
 * A {@link DaemonFactory} creates the daemons for an agent and its operational range.
 *
 */
public interface DaemonFactory {
	/**
	 * Returns a list, so one agent and range may get several daemons.
	 */
	public List<Daemon> createDaemons( AgentIdentifier agentId, OperationalRange range );
	
}
