package com.ibm.bpm.rest.v1.data.bpd.visual;

/** How the instances of a multi-instance activity run. */
public enum MILoopOrdering {
    SEQUENTIAL, PARALLEL
}
