// Stand-in for the engine's group (a named box around flow objects) on a process diagram, made from a "bpdGroup" row: bpd, lane, name, x, y (in the lane), width, height.
package com.alvilin.bpd.model.impl;

import java.util.Map;

public class BPDGroupImpl extends BPDNoteImpl {

	public BPDGroupImpl(Map<String, String> row, BPDLaneImpl lane) {
		super(row, lane);
	}

	public String getName() {
		return get("name");
	}
}
