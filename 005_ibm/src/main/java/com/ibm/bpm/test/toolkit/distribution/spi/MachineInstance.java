/*
 * A created cloud instance, connectable like any other host connector.
 */
package com.ibm.bpm.test.toolkit.distribution.spi;

public interface MachineInstance extends HostConnector {

}
