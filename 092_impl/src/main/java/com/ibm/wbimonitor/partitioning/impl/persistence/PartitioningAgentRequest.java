/*
 * Names the three request kinds written into the agent table's REQUEST column.
 */
package com.ibm.wbimonitor.partitioning.impl.persistence;

public enum PartitioningAgentRequest {
    NEW_AGENT,
    QUIESCE,
    CONSUME
}
