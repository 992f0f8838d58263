package com.ibm.bpm.test.toolkit.distribution.spi;

/**
 * Describes a unit of work to be submitted to a host. What this consists of will vary by
 * implementation.
 * 
 */
public class Activity {

}
