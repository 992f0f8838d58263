// Stand-in for the engine's process diagram (BPD): its start events that open an InfoPath form; or, read from a "bpd" row, its pool, steps, flows, notes and groups ("bpdNote", "bpdGroup" rows), metrics (ids, a,b), versionId and work schedule (timeScheduleType, timeScheduleName, timeScheduleExpression, timezoneType, timezone, timezoneExpression, holidayScheduleType, holidayScheduleName, holidayScheduleExpression).
package com.alvilin.bpd.model.impl;

import com.alvilin.bpd.model.BpmnObjectId;
import com.alvilin.bpd.model.runtime.BPDBusinessProcessDiagram;
import com.alvilin.bpd.model.runtime.BPDFlowObject;
import com.alvilin.bpd.model.runtime.BPDType;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.data.metric.MultipleMetricSettings;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BPDBusinessProcessDiagramImpl implements BPDBusinessProcessDiagram {

	public enum ExposedType {
		STARTABLE_PROCESS(1);

		private final Integer dbValue;

		ExposedType(int dbValue) {
			this.dbValue = dbValue;
		}

		public Integer getDbValue() {
			return dbValue;
		}
	}

	private final List<BPDFlowObject> infoPathFormStartEvents;

	public BPDBusinessProcessDiagramImpl(List<BPDFlowObject> infoPathFormStartEvents) {
		this.infoPathFormStartEvents = new ArrayList<BPDFlowObject>(infoPathFormStartEvents);
	}

	public List<BPDFlowObject> findInfoPathFormStartEvents() {
		return infoPathFormStartEvents;
	}

	private Map<String, String> row;
	private VersioningContext versioningContext;
	private final BPDPoolImpl pool = new BPDPoolImpl();
	private final List<BPDFlowObjectImpl> flowObjects = new ArrayList<BPDFlowObjectImpl>();

	/** The diagram of a "bpd" row as seen in a versioning context, with its lanes, steps and flows. */
	public BPDBusinessProcessDiagramImpl(Map<String, String> row, VersioningContext versioningContext) {
		this(new ArrayList<BPDFlowObject>());
		this.row = row;
		this.versioningContext = versioningContext;
		EngineData data = EngineData.get();
		Map<String, BPDLaneImpl> lanes = new HashMap<String, BPDLaneImpl>();
		for (Map<String, String> lane : data.rows("bpdLane"))
			if (row.get("id").equals(lane.get("bpd"))) {
				lanes.put(lane.get("id"), new BPDLaneImpl(lane));
				pool.getLanes().add(lanes.get(lane.get("id")));
			}
		for (Map<String, String> milestone : data.rows("bpdMilestone"))
			if (row.get("id").equals(milestone.get("bpd")))
				pool.getMilestones().add(new BPDMilestoneImpl(milestone));
		for (Map<String, String> variable : data.rows("bpdVariable"))
			if (row.get("id").equals(variable.get("bpd")))
				pool.getVariables().add("private".equals(variable.getOrDefault("kind", "private")) ? new BPDLocalVariableImpl(variable) : new BPDParameterImpl(variable));
		for (Map<String, String> field : data.rows("bpdTrackedField"))
			if (row.get("id").equals(field.get("bpd")))
				pool.getTrackedFields().add(new BPDTrackedFieldImpl(field));
		Map<String, BPDFlowObjectImpl> steps = new HashMap<String, BPDFlowObjectImpl>();
		for (Map<String, String> step : data.rows("bpdStep"))
			if (row.get("id").equals(step.get("bpd"))) {
				BPDFlowObjectImpl flowObject = new BPDFlowObjectImpl(step, lanes.get(step.get("lane")));
				steps.put(step.get("id"), flowObject);
				flowObjects.add(flowObject);
			}
		for (BPDFlowObjectImpl step : flowObjects) {
			for (String to : step.get("to") == null ? new String[0] : step.get("to").split(",")) {
				List<BPDControlPointImpl> points = new ArrayList<BPDControlPointImpl>();
				for (String point : step.get("points." + to) == null ? new String[0] : step.get("points." + to).split(";")) {
					List<String> xy = Arrays.asList(point.split(","));
					points.add(new BPDControlPointImpl(Integer.parseInt(xy.get(0).trim()), Integer.parseInt(xy.get(1).trim()), step.getLane()));
				}
				step.getOutgoingFlows().add(new BPDFlowImpl(step, to, steps.get(to.trim()), points, step.get("condition." + to)));
			}
			if (step.get("attachedTo") != null) {
				step.flowObjectParent = steps.get(step.get("attachedTo"));
				step.flowObjectParent.getAttachedEvents().add(step);
			} else if (step.getLane() != null)
				step.getLane().getFlowObjects().add(step);
		}
	}

	public ID<POType.BPD> getId() {
		return ID.get(POType.BPD, row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public BpmnObjectId getBpmnId() {
		return new BpmnObjectId(row.get("id"));
	}

	/** Its version in its snapshot (field versionId, else the snapshot's id). */
	public String getVersionId() {
		return row.getOrDefault("versionId", String.valueOf(row.get("snapshot")));
	}

	public List<BPDNoteImpl> getNotes() {
		List<BPDNoteImpl> notes = new ArrayList<BPDNoteImpl>();
		for (Map<String, String> note : EngineData.get().rows("bpdNote"))
			if (row.get("id").equals(note.get("bpd")))
				notes.add(new BPDNoteImpl(note, lane(note.get("lane"))));
		return notes;
	}

	public List<BPDGroupImpl> getGroups() {
		List<BPDGroupImpl> groups = new ArrayList<BPDGroupImpl>();
		for (Map<String, String> group : EngineData.get().rows("bpdGroup"))
			if (row.get("id").equals(group.get("bpd")))
				groups.add(new BPDGroupImpl(group, lane(group.get("lane"))));
		return groups;
	}

	private BPDLaneImpl lane(String id) {
		for (BPDLaneImpl lane : pool.getLanes())
			if (lane.getBpmnId().getObjectId().equals(id))
				return lane;
		return null;
	}

	public List<BPDFlowImpl> getFlows() {
		List<BPDFlowImpl> flows = new ArrayList<BPDFlowImpl>();
		for (BPDFlowObjectImpl flowObject : flowObjects)
			flows.addAll(flowObject.getOutgoingFlows());
		return flows;
	}

	public MultipleMetricSettings getMetricSettings() {
		List<Reference<POType.Metric>> metrics = new ArrayList<Reference<POType.Metric>>();
		for (String metric : row.getOrDefault("metrics", "").split(","))
			if (!metric.trim().isEmpty())
				metrics.add(new Reference<POType.Metric>(ID.get(POType.Metric, metric.trim())));
		return new MultipleMetricSettings(metrics);
	}

	public Integer getTimeScheduleType() {
		return Integer.valueOf(row.getOrDefault("timeScheduleType", "0"));
	}

	public String getTimeScheduleName() {
		return row.get("timeScheduleName");
	}

	public String getTimeScheduleExpression() {
		return row.get("timeScheduleExpression");
	}

	public Integer getTimezoneType() {
		return Integer.valueOf(row.getOrDefault("timezoneType", "0"));
	}

	public String getTimezone() {
		return row.get("timezone");
	}

	public String getTimezoneExpression() {
		return row.get("timezoneExpression");
	}

	public Integer getHolidayScheduleType() {
		return Integer.valueOf(row.getOrDefault("holidayScheduleType", "0"));
	}

	public String getHolidayScheduleName() {
		return row.get("holidayScheduleName");
	}

	public String getHolidayScheduleExpression() {
		return row.get("holidayScheduleExpression");
	}

	public String getDocumentation() {
		return row.get("documentation");
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}

	public List<BPDPoolImpl> getPools() {
		return Arrays.asList(pool);
	}

	public BPDPoolImpl getDefaultPool() {
		return pool;
	}

	public List<BPDFlowObjectImpl> getAllFlowObjects() {
		return flowObjects;
	}

	/** The step with the id, or null. */
	public BPDFlowObjectImpl findFlowObject(String id) {
		for (BPDFlowObjectImpl flowObject : flowObjects)
			if (flowObject.getBpmnId().getObjectId().equals(id))
				return flowObject;
		return null;
	}

	/** The diagram's type (field type), TopLevel when it names none. */
	public BPDType getBPDType() {
		return row == null || row.get("type") == null ? BPDType.TopLevel : BPDType.valueOf(row.get("type"));
	}
}
