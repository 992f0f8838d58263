// Stand-in for the process engine's BPD type enumeration.
package com.alvilin.bpd.model.runtime;

public enum BPDType {
    Process, Case, TopLevel
}
