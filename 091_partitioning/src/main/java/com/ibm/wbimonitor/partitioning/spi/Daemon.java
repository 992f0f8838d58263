package com.ibm.wbimonitor.partitioning.spi;

/**
 * A runnable daemon created for an agent and an {@link OperationalRange}.
 *
 */
public interface Daemon extends Runnable {

	/**
	 * Called to let a daemon give up what it holds; the interface fixes no order against run.
	 */
	public void release();

}
