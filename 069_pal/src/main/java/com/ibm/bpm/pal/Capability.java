package com.ibm.bpm.pal;

/**
 * What a process application needs of the server that runs it: standard (process) content only,
 * or also advanced (integration) content, with or without monitor models.
 */
public enum Capability {
    Standard, Advanced, AdvancedMonitor
}
