package com.ibm.bpm.rest.v1.data.bpd.visual;

/** The kind of a node of a process diagram. */
public enum NodeCategoryType {
    ACTIVITY, GATEWAY, START_EVENT, END_EVENT, INTERMEDIATE_EVENT, BOUNDARY_INTERMEDIATE_EVENT
}
