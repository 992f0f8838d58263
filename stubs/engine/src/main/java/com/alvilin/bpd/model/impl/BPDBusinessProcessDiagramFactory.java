// Stand-in for the engine's finder of process diagrams (BPDs), read from "bpd" rows (name, snapshot, documentation) and the rows naming them (bpdLane, bpdMilestone, bpdStep, bpdVariable, bpdTrackedField).
package com.alvilin.bpd.model.impl;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BPDBusinessProcessDiagramFactory {
	private static final BPDBusinessProcessDiagramFactory INSTANCE = new BPDBusinessProcessDiagramFactory();

	public static BPDBusinessProcessDiagramFactory getInstance() {
		return INSTANCE;
	}

	/** The diagram with the id in the context's snapshot. */
	public BPDBusinessProcessDiagramImpl findByPrimaryKey(VersioningContext context, ID<?> id) throws AlraNoException {
		for (Map<String, String> row : EngineData.get().rows("bpd"))
			if (ID.get(POType.BPD, row.get("id")).equals(id) && context.contains(row.get("snapshot")))
				return new BPDBusinessProcessDiagramImpl(row, context);
		throw new AlraNoException("No process " + id + " in " + context);
	}

	/** The diagram with the name in the context's snapshot. */
	public BPDBusinessProcessDiagramImpl findByName(VersioningContext context, String name) throws AlraNoException {
		for (Map<String, String> row : EngineData.get().rows("bpd"))
			if (name.equals(row.get("name")) && context.contains(row.get("snapshot")))
				return new BPDBusinessProcessDiagramImpl(row, context);
		throw new AlraNoException("No process named " + name + " in " + context);
	}

	/** The diagrams of the context's snapshot. */
	public List<BPDBusinessProcessDiagramImpl> findAll(VersioningContext context) throws AlraNoException {
		List<BPDBusinessProcessDiagramImpl> diagrams = new ArrayList<BPDBusinessProcessDiagramImpl>();
		for (Map<String, String> row : EngineData.get().rows("bpd"))
			if (row.get("snapshot") != null && context.contains(row.get("snapshot")))
				diagrams.add(new BPDBusinessProcessDiagramImpl(row, context));
		return diagrams;
	}
}
