/*
 * Builds, once at class load, a lookup table keyed by column name whose values are TaskAttribute
 * entries pairing each task column with a named attribute, a table prefix such as "TASK." or
 * "TASK_DESC." and a Support level. Most entries are plain pairings. The priority and
 * priority-name entries also carry a fixed label-to-number table, and the state, kind and snapshot
 * entries carry mapper callbacks that compute the outgoing value. The state and kind mappers read
 * sibling values from the map of all attribute values passed to them, so callers must put
 * instanceId, taskStatus, instanceStatus and assignedToUser there for those results to mean
 * anything.
 */
package com.ibm.bpm.wle.util;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class TaskAttributeMap {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

	/**
	 * Shared by every mapper callback below for entering, exiting and finest-level trace records.
	 */
	private static final Logger log = Logger.getLogger(TaskAttributeMap.class.getName());
	
	/**
	 * Filled only in the static block below; each key is the same string passed as the third
	 * TaskAttribute argument, and a second put with an existing key would replace the earlier
	 * entry.
	 */
	private static Map<String /*WPS_COLUMN_NAME*/, Attribute> _wps2WleMap = new HashMap<String, Attribute>();

	static {
		// Reused for every entry; each new TaskAttribute is configured and stored before the
		// variable moves on to the next one.
		TaskAttribute attribute = null;
		
		// TKIID - task id
		attribute = new TaskAttribute("taskId", ColumnType.TYPE_UNKNOWN, "TKIID", ColumnType.TYPE_ID, ColumnType.TYPE_ID, "TASK.", 
				Attribute.Support.COMMON);
		_wps2WleMap.put("TKIID", attribute);
		
		//act_name - activity name
		attribute = new TaskAttribute("taskActivityName", ColumnType.TYPE_STRING, "NAME", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.COMMON);
		_wps2WleMap.put("NAME", attribute);
		
		//received date
		attribute = new TaskAttribute("taskReceivedDate", ColumnType.TYPE_UNKNOWN, "ACTIVATED", ColumnType.TYPE_TIMESTAMP, ColumnType.TYPE_TIMESTAMP, 
				"TASK.", Attribute.Support.COMMON);
		_wps2WleMap.put("ACTIVATED", attribute);

		//closed date
		attribute = new TaskAttribute("taskClosedDate", ColumnType.TYPE_UNKNOWN, "COMPLETED", ColumnType.TYPE_TIMESTAMP, ColumnType.TYPE_TIMESTAMP, 
				"TASK.", Attribute.Support.COMMON);
		_wps2WleMap.put("COMPLETED", attribute);

		//instanceId - containment_ctx_id
		attribute = new TaskAttribute("instanceId", ColumnType.TYPE_UNKNOWN, "CONTAINMENT_CTX_ID", ColumnType.TYPE_ID, ColumnType.TYPE_ID, 
				"TASK.", Attribute.Support.COMMON);
		_wps2WleMap.put("CONTAINMENT_CTX_ID", attribute);
	
		//received from
		attribute = new TaskAttribute("taskReceivedFrom", ColumnType.TYPE_UNKNOWN, "ORIGINATOR", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.COMMON);
		_wps2WleMap.put("ORIGINATOR", attribute);

		//owner - assignedToUser
		attribute = new TaskAttribute("assignedToUser", ColumnType.TYPE_STRING, "OWNER", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.COMMON);
		_wps2WleMap.put("OWNER", attribute);

		//narrative - the text description of the task at run time
		attribute = new TaskAttribute("taskNarrative", ColumnType.TYPE_STRING, "TAD_DESCRIPTION", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK_DESC.", Attribute.Support.COMMON);
		_wps2WleMap.put("TAD_DESCRIPTION", attribute);

		//subject
		attribute = new TaskAttribute("taskSubject", ColumnType.TYPE_STRING, "TAD_DISPLAY_NAME", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK_DESC.", Attribute.Support.COMMON);
		_wps2WleMap.put("TAD_DISPLAY_NAME", attribute);

		//due date
		attribute = new TaskAttribute("taskDueDate", ColumnType.TYPE_UNKNOWN, "DUE", ColumnType.TYPE_TIMESTAMP, ColumnType.TYPE_TIMESTAMP, 
				"TASK.", Attribute.Support.COMMON);
		_wps2WleMap.put("DUE", attribute);
		
		//priority - the priority of the task
		attribute = new TaskAttribute("taskPriority", ColumnType.TYPE_UNKNOWN, "PRIORITY", ColumnType.TYPE_NUMBER, ColumnType.TYPE_NUMBER, 
				"TASK.", Attribute.Support.COMMON);
		// Label table for the priority entry: "Normal" corresponds to 30 and "Lowest" to 50, so
		// the number rises as the priority falls.
		Map<Object, Object> wle2WpsValueMap = new HashMap<Object, Object>();
		wle2WpsValueMap.put("Highest", 10);
		wle2WpsValueMap.put("High", 20);
		wle2WpsValueMap.put("Normal", 30);
		wle2WpsValueMap.put("Low", 40); 
		wle2WpsValueMap.put("Lowest", 50);
		attribute.setWle2WpsValueMap(wle2WpsValueMap);
		_wps2WleMap.put("PRIORITY", attribute);

		//state - derived from task status, task kind, instance status and assigned user
		attribute = new TaskAttribute("taskStatus", ColumnType.TYPE_STRING, "STATE", ColumnType.TYPE_STRING, ColumnType.TYPE_NUMBER, 
				"TASK.", Attribute.Support.COMMON_WITH_COMPLEX_MAP);
		// Unlike the plain entries, this result depends on more than value: the task status string
		// in value is combined with instanceId, instanceStatus and assignedToUser from
		// allWleValues, and the String casts throw ClassCastException if those entries hold other
		// types.
		attribute.setWle2WpsValueMapper(new Attribute.Wle2WpsValueMapper() {
			@Override
			public Object map(Object value, Map<String, Object> allWleValues) {
				log.entering(this.getClass().getName(),"taskStatus.value.wle2WpsMap", new Object[] {value, allWleValues});
				
				Object wleInstanceId = allWleValues.get("instanceId");
				String wleInstanceStatus_s = (String) allWleValues.get("instanceStatus");
				String wleAssignedToUser = (String) allWleValues.get("assignedToUser");
				String wleTaskStatus_s = (String) value;

				// The kind is derived first because getWPSTaskKind's result is an input to
				// getWPSTaskState below.
				int wleTaskStatus = WleTaskStatus.getAsInt(wleTaskStatus_s);
				int wpsTaskKind = CommonRestHelper.getWPSTaskKind(wleTaskStatus, wleInstanceId);
				
				// Stays null when no instanceStatus is present, so getWPSTaskState receives null
				// instead of a converted number.
				Integer wleInstanceStatus = null;
				if (wleInstanceStatus_s != null) {
					wleInstanceStatus = WleInstanceStatus.getAsInt(wleInstanceStatus_s);
				}
				String wpsTaskState_s = CommonRestHelper.getWPSTaskState(wpsTaskKind, wleTaskStatus, wleInstanceStatus, wleAssignedToUser);
				
				// Built on every call, whether or not finest logging is enabled; it only feeds the
				// trace record below.
				String trace = "wleInstanceId:" + wleInstanceId 
								+ "__wleInstanceStatus_s:" + wleInstanceStatus_s
								+ "__wleInstanceStatus:" + wleInstanceStatus 
								+ "__wleTaskStatus_s:" + wleTaskStatus_s
								+ "__wleTaskStatus:" + wleTaskStatus
								+ "__wleAssignedToUser:" + wleAssignedToUser;

				log.finest("info for state mapping: " + trace);
				log.exiting(this.getClass().getName(),"taskStatus.value.wle2WpsMap", wpsTaskState_s);
				return wpsTaskState_s;
			}
		});
		_wps2WleMap.put("STATE", attribute);
		
		//status - Current status of this task
		attribute = new TaskAttribute("taskStatus", ColumnType.TYPE_UNKNOWN, "STATUS", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.WLE_ONLY);
		// Shares the attribute name taskStatus with the STATE entry, but is marked WLE_ONLY and
		// has no mapper.
		_wps2WleMap.put("STATUS", attribute);
		
		//status_raw
		attribute = new TaskAttribute("taskStatusRaw", ColumnType.TYPE_UNKNOWN, "STATUS_RAW", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("STATUS_RAW", attribute);
		
		attribute = new TaskAttribute("taskAttachedExtActivityRef", ColumnType.TYPE_UNKNOWN, "ATTACHED_EXT_ACTIVITY_REF", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("ATTACHED_EXT_ACTIVITY_REF", attribute);
		
		attribute = new TaskAttribute("taskAttachedInfoPathFormRef", ColumnType.TYPE_UNKNOWN, "ATTACHED_INFOPATH_FORM_REF", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("ATTACHED_INFOPATH_FORM_REF", attribute);

		attribute = new TaskAttribute("taskCategory", ColumnType.TYPE_UNKNOWN, "CATEGORY", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("CATEGORY", attribute);
		
		attribute = new TaskAttribute("taskClosedBy", ColumnType.TYPE_UNKNOWN, "CLOSED_BY", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("CLOSED_BY", attribute);
		
		// Unlike PRIORITY, this entry's attribute name equals its column name, and its label
		// table, with the same five labels and numbers, is set through setWps2WleValueMap.
		attribute = new TaskAttribute("PRIORITY_NAME", ColumnType.TYPE_UNKNOWN, "PRIORITY_NAME", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		Map<String, Integer> wps2WleValueMap = new HashMap<String, Integer>();
		wps2WleValueMap.put("Highest", 10);
		wps2WleValueMap.put("High", 20);
		wps2WleValueMap.put("Normal", 30);
		wps2WleValueMap.put("Low", 40); 
		wps2WleValueMap.put("Lowest", 50);
		attribute.setWps2WleValueMap(wps2WleValueMap);
		_wps2WleMap.put("PRIORITY_NAME", attribute);
		
		attribute = new TaskAttribute("taskReadTime", ColumnType.TYPE_UNKNOWN, "READ_TIME", ColumnType.TYPE_TIMESTAMP, ColumnType.TYPE_TIMESTAMP,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("READ_TIME", attribute);
		
		attribute = new TaskAttribute("taskSentTime", ColumnType.TYPE_UNKNOWN, "SENT_TIME", ColumnType.TYPE_TIMESTAMP, ColumnType.TYPE_TIMESTAMP,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("SENT_TIME", attribute);
			
		attribute = new TaskAttribute("taskServiceName", ColumnType.TYPE_UNKNOWN, "SERVICE_NAME", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("SERVICE_NAME", attribute);
		
		attribute = new TaskAttribute("taskServiceRef", ColumnType.TYPE_UNKNOWN, "SERVICE_REF", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("SERVICE_REF", attribute);
		
		attribute = new TaskAttribute("taskSharepointDiscussionURL", ColumnType.TYPE_UNKNOWN, "SHAREPOINT_DISCUSSION_URL", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING,
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("SHAREPOINT_DISCUSSION_URL", attribute);

		//snapshot id - mapped between internal uid and external id
		attribute = new TaskAttribute("taskSnapshotId", ColumnType.TYPE_UNKNOWN, "EXP_TASK_SNAPSHOT_ID", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.COMMON);
		// Turns the stored uid into its external form by building a Snapshot ID from it; a null
		// value returns null without calling ID at all.
		attribute.setWle2WpsValueMapper(new Attribute.Wle2WpsValueMapper() {
			public Object map(Object value, Map<String, Object> allWleValues) {
				log.entering(this.getClass().getName(),"taskSnapshotId.value.wle2WpsMap", value);
				
			    String externalID = null;
			    String uid = (String)value;
			    if (uid != null) {
					externalID = ID.toExternalString(ID.get(POType.Snapshot, uid));
			    }

				log.exiting(this.getClass().getName(),"taskSnapshotId.value.wle2WpsMap", externalID);
			    return externalID;
			}
		});
		// Reverse direction for the same entry: the incoming external string goes to
		// CommonRestHelper.getInternalID, and a non-string value makes the cast throw
		// ClassCastException.
		attribute.setWps2WleValueMapper(new Attribute.Wps2WleValueMapper() {
			@Override
			public Object map(Object value) {
				log.entering(this.getClass().getName(),"SNAPSHOT_ID.value.wps2WleMap", value);

				String internalID = CommonRestHelper.getInternalID((String)value);

				log.exiting(this.getClass().getName(),"SNAPSHOT_ID.value.wps2WleMap", internalID);
				return internalID;
			}
		});
		_wps2WleMap.put("EXP_TASK_SNAPSHOT_ID", attribute);		
		
		attribute = new TaskAttribute("assignedToParticipant", ColumnType.TYPE_UNKNOWN, "ASSIGNED_TO_PARTICIPANT", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("ASSIGNED_TO_PARTICIPANT", attribute);

		attribute = new TaskAttribute("assignedToRole", ColumnType.TYPE_UNKNOWN, "ASSIGNED_TO_ROLE", ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, 
				"TASK.", Attribute.Support.WLE_ONLY);
		_wps2WleMap.put("ASSIGNED_TO_ROLE", attribute);

		//kind - derived from task status and instance id
		attribute = new TaskAttribute("WLE_TASK_MULTI_ATTRIBUTES", ColumnType.TYPE_UNKNOWN, "KIND", ColumnType.TYPE_STRING, ColumnType.TYPE_NUMBER, "TASK.", 
				Attribute.Support.COMMON_WITH_COMPLEX_MAP);
		// Ignores its value argument and recomputes the kind from taskStatus and instanceId in
		// allWleValues, through the same getWPSTaskKind call the state mapper makes.
		attribute.setWle2WpsValueMapper(new Attribute.Wle2WpsValueMapper() {
			@Override
			public Object map(Object value, Map<String, Object> allWleValues) {
				log.entering(this.getClass().getName(),"taskKind.value.wle2WpsMap", new Object[] { value, allWleValues });

				Object wleInstanceId = allWleValues.get("instanceId");
				String wleTaskStatus_s = (String) allWleValues.get("taskStatus");
				int wleTaskStatus = WleTaskStatus.getAsInt(wleTaskStatus_s);
				int wpsTaskKind = CommonRestHelper.getWPSTaskKind(wleTaskStatus, wleInstanceId);

				// Gives the KIND_ name for the number, or null when getWPSTaskKind returns a
				// number that has no entry in the kind table of TaskInstanceEnums.
				String result = TaskInstanceEnums.getStringForKind(wpsTaskKind);
				
				log.exiting(this.getClass().getName(),"taskKind.value.wle2WpsMap", result);
				return result;
			}
		});
		_wps2WleMap.put("KIND", attribute);
	}
	
	/**
	 * Returns the static map itself, not a copy, so a change made by any caller is seen by every
	 * other user of this class.
	 */
	public static Map<String /*WPS_COLUMN_NAME*/, Attribute> getWps2WleMap() {
		return _wps2WleMap;
	}

}
