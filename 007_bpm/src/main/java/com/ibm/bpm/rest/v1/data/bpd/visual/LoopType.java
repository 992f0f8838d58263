package com.ibm.bpm.rest.v1.data.bpd.visual;

/** How an activity repeats; the ordinal is the diagram's loop type. */
public enum LoopType {
    NONE, SIMPLE, MULTI_INSTANCE
}
