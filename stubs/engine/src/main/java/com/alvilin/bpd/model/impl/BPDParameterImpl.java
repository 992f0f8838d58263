// Stand-in for the engine's input or output parameter of a process: a "bpdVariable" row of kind input or output.
package com.alvilin.bpd.model.impl;

import java.util.Map;

public class BPDParameterImpl extends BPDLocalVariableImpl {

	public BPDParameterImpl(Map<String, String> row) {
		super(row);
	}
}
