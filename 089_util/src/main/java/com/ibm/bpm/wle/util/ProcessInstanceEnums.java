package com.ibm.bpm.wle.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Integer codes and their string names for process instance states, with lookups in both
 * directions.
 */
public class ProcessInstanceEnums {

	public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2010.\n\n";

	/** Constant indicating a deleted process */
	public final static int STATE_DELETED = 0;
	/** Constant indicating an created process instance */
	public final static int STATE_READY = 1;
	/** Constant indicating an started process instance */
	public final static int STATE_RUNNING = 2;
	/** Constant indicating an finished process instance */
	public final static int STATE_FINISHED = 3;
	/** Constant indicating a process instance in the compensation state */
	public final static int STATE_COMPENSATING = 4;
	/** Constant indicating a failed process instance */
	public final static int STATE_FAILED = 5;
	/** Constant indicating a terminated process instance */
	public final static int STATE_TERMINATED = 6;
	/** Constant indicating a compensated process instance */
	public final static int STATE_COMPENSATED = 7;
	/** Constant indicating a terminating process instance */
	public final static int STATE_TERMINATING = 8;
	/** Constant indicating a failing process instance */
	public final static int STATE_FAILING = 9;
	/** Constant indicating a process instance already started
	 * but with no current state. Such a state (IN DOUBT) arise
	 * as a result of server or client crash just upon process
	 * instance enactment. A manual process instance state recovery
	 * may be triggered.
	 */
	public final static int STATE_INDOUBT = 10;
	/** Constant indicating a suspended process instance */
	public final static int STATE_SUSPENDED = 11;
	/** Constant indicating a compensation failure for a process instance */
	public final static int STATE_COMPENSATION_FAILED = 12;

	/**
	 * Each name string must stay equal to the constant name it describes, since both lookup
	 * directions depend on these exact spellings.
	 */
	public final static String STATE_DELETED_NAME = "STATE_DELETED";
	/** Constant indicating an created process instance */
	public final static String STATE_READY_NAME = "STATE_READY";
	/** Constant indicating an started process instance */
	public final static String STATE_RUNNING_NAME = "STATE_RUNNING";
	/** Constant indicating an finished process instance */
	public final static String STATE_FINISHED_NAME = "STATE_FINISHED";
	/** Constant indicating a process instance in the compensation state */
	public final static String STATE_COMPENSATING_NAME = "STATE_COMPENSATING";
	/** Constant indicating a failed process instance */
	public final static String STATE_FAILED_NAME = "STATE_FAILED";
	/** Constant indicating a terminated process instance */
	public final static String STATE_TERMINATED_NAME = "STATE_TERMINATED";
	/** Constant indicating a compensated process instance */
	public final static String STATE_COMPENSATED_NAME = "STATE_COMPENSATED";
	/** Constant indicating a terminating process instance */
	public final static String STATE_TERMINATING_NAME = "STATE_TERMINATING";
	/** Constant indicating a failing process instance */
	public final static String STATE_FAILING_NAME = "STATE_FAILING";
	/** Constant indicating a process instance already started
	 * but with no current state. Such a state (IN DOUBT) arise
	 * as a result of server or client crash just upon process
	 * instance enactment. A manual process instance state recovery
	 * may be triggered.
	 */
	public final static String STATE_INDOUBT_NAME = "STATE_INDOUBT";
	/** Constant indicating a suspended process instance */
	public final static String STATE_SUSPENDED_NAME = "STATE_SUSPENDED";
	/** Constant indicating a compensation failure for a process instance */
	public final static String STATE_COMPENSATION_FAILED_NAME = "STATE_COMPENSATION_FAILED";

	/**
	 * Name-to-code table covering all thirteen states; every state added to the int constants
	 * needs an entry here and a case in getStringForState.
	 */
	static private Map<String, Integer> _processStateMap = null;
	static {
		_processStateMap = new HashMap<String, Integer>();
		_processStateMap.put(STATE_DELETED_NAME, STATE_DELETED);
		_processStateMap.put(STATE_READY_NAME, STATE_READY);
		_processStateMap.put(STATE_RUNNING_NAME, STATE_RUNNING);
		_processStateMap.put(STATE_FINISHED_NAME, STATE_FINISHED);
		_processStateMap.put(STATE_COMPENSATING_NAME, STATE_COMPENSATING);
		_processStateMap.put(STATE_FAILED_NAME, STATE_FAILED);
		_processStateMap.put(STATE_TERMINATED_NAME, STATE_TERMINATED);
		_processStateMap.put(STATE_COMPENSATED_NAME, STATE_COMPENSATED);
		_processStateMap.put(STATE_TERMINATING_NAME, STATE_TERMINATING);
		_processStateMap.put(STATE_FAILING_NAME, STATE_FAILING);
		_processStateMap.put(STATE_INDOUBT_NAME, STATE_INDOUBT);
		_processStateMap.put(STATE_SUSPENDED_NAME, STATE_SUSPENDED);
		_processStateMap.put(STATE_COMPENSATION_FAILED_NAME, STATE_COMPENSATION_FAILED);
	}
	
	/**
	 * Only five states count as valid for enumeration: running, finished, failed, terminated and
	 * suspended; the others still resolve through the lookups.
	 */
	static private Set<String> _validProcessStateNames = new TreeSet<String>();
	/**
	 * A TreeSet of Number compares its elements, so it needs elements of one mutually comparable
	 * type; all adds here box to Integer.
	 */
	static private Set<Number> _validProcessStateValues = new TreeSet<Number>();
	static {
		_validProcessStateNames.add(STATE_RUNNING_NAME);
		_validProcessStateNames.add(STATE_FINISHED_NAME);
		_validProcessStateNames.add(STATE_FAILED_NAME);
		_validProcessStateNames.add(STATE_TERMINATED_NAME);
		_validProcessStateNames.add(STATE_SUSPENDED_NAME);
		_validProcessStateValues.add(STATE_RUNNING);
		_validProcessStateValues.add(STATE_FINISHED);
		_validProcessStateValues.add(STATE_FAILED);
		_validProcessStateValues.add(STATE_TERMINATED);
		_validProcessStateValues.add(STATE_SUSPENDED);
	}
	
	/**
	 * Returns null for an unknown or null name rather than throwing.
	 */
	public static Integer getLiteralForState(String state) {
		return _processStateMap.get(state);
	}
	
	/**
	 * Unlike getLiteralForState, an unknown code throws AssertionError whether or not assertions
	 * are enabled, e.g. 13 gives "Unknown process state 13".
	 */
	public static String getStringForState(int state) {
		String state_s = null;
		switch ( state ) {
		case STATE_DELETED:
		   state_s = STATE_DELETED_NAME;
		   break;
		case STATE_READY:
		   state_s = STATE_READY_NAME;
		   break;
		case STATE_RUNNING:
		   state_s = STATE_RUNNING_NAME;
		   break;
		case STATE_FINISHED:
		   state_s = STATE_FINISHED_NAME;
		   break;
		case STATE_COMPENSATING:
		   state_s = STATE_COMPENSATING_NAME;
		   break;
		case STATE_FAILED:
		   state_s = STATE_FAILED_NAME;
		   break;
		case STATE_TERMINATED:
		   state_s = STATE_TERMINATED_NAME;
		   break;
		case STATE_COMPENSATED:
		   state_s = STATE_COMPENSATED_NAME;
		   break;
		case STATE_TERMINATING:
		   state_s = STATE_TERMINATING_NAME;
		   break;
		case STATE_FAILING:
		   state_s = STATE_FAILING_NAME;
		   break;
		case STATE_INDOUBT:
		   state_s = STATE_INDOUBT_NAME;
		   break;
		case STATE_SUSPENDED:
		   state_s = STATE_SUSPENDED_NAME;
		   break;
		case STATE_COMPENSATION_FAILED:
		   state_s = STATE_COMPENSATION_FAILED_NAME;
		   break;
		default:
		   throw new AssertionError("Unknown process state " + Integer.toString(state));
		}

		return state_s;
	}
	
	/**
	 * Read-only views in sorted order: names alphabetically, values numerically, 2, 3, 5, 6, 11.
	 */
	public static Set<String> getProcessStateEnumerationNames() {
		return Collections.unmodifiableSet(_validProcessStateNames);
	}
	
	public static Set<Number> getProcessStateEnumerationValues() {
		return Collections.unmodifiableSet(_validProcessStateValues);
	}
}
