package com.ibm.bpm.rest.v1.data.bpd.visual;

/** What starts an event subprocess. */
public enum EventSubProcType {
    MESSAGE, TIMER, ERROR
}
