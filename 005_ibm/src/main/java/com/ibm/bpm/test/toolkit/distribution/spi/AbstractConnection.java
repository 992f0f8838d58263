package com.ibm.bpm.test.toolkit.distribution.spi;

/**
 * Base class for connections between two machines.
 * 
 */
public abstract class AbstractConnection implements Connection {

}
