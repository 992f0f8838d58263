package com.alvilin.expimp.ibminterchng.visitor;

/**
 * The visitor of BPMN processes; it sets the length limit of the names of processes and services.
 */
public class ProcessVisitor extends RootElementVisitor {
    public static final int MAXLEN_PROCESS_NAME = 64;
}
