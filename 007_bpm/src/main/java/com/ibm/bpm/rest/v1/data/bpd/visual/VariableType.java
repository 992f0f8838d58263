package com.ibm.bpm.rest.v1.data.bpd.visual;

/** Whether a variable is an input, an output or private. */
public enum VariableType {
    INPUT, OUTPUT, PRIVATE
}
