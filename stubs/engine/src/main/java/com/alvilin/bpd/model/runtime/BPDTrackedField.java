// Stand-in for the engine's field of a process that is tracked for performance reports, and its types.
package com.alvilin.bpd.model.runtime;

public interface BPDTrackedField {
	Integer STRING_TYPE = 0;
	Integer NUMBER_TYPE = 1;
	Integer DATETIME_TYPE = 2;
}
