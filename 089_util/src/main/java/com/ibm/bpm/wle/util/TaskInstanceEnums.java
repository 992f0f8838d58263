/*
 * Defines numeric codes and matching names for task states and task kinds, and converts between
 * them in both directions. Each group has a name-to-number map used by its getLiteralFor method,
 * plus sorted sets of names and numbers returned as read-only views, and these sets hold only some
 * of the defined constants. States are turned back into names by a switch that throws on an
 * unknown number, while kinds are turned back by scanning the map and yield null for an unknown
 * number.
 */
package com.ibm.bpm.wle.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TaskInstanceEnums {
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";
	
	//------------------------------------------------------------
	// STATES
	//------------------------------------------------------------
	public static final int STATE_NULL = 0;
    /**
     * Codes are not contiguous: 4 and 9 to 11 are not defined here and the last two jump to 101
     * and 102, so a range check cannot stand in for a lookup.
     */
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_RUNNING = 3;
    public static final int STATE_FINISHED = 5;
    public static final int STATE_FAILED = 6;
    public static final int STATE_TERMINATED = 7;
    public static final int STATE_CLAIMED = 8;
    public static final int STATE_EXPIRED = 12;
    public static final int STATE_FORWARDED = 101;
    public static final int STATE_SUSPENDED_BY_PARENT = 102;
	
    /**
     * Each name equals its constant's identifier; this is the form getStringForState returns and
     * getLiteralForState accepts.
     */
    public static final String STATE_NULL_NAME = "STATE_NULL";
    public static final String STATE_INACTIVE_NAME = "STATE_INACTIVE";
    public static final String STATE_READY_NAME = "STATE_READY";
    public static final String STATE_RUNNING_NAME = "STATE_RUNNING";
    public static final String STATE_FINISHED_NAME = "STATE_FINISHED";
    public static final String STATE_FAILED_NAME = "STATE_FAILED";
    public static final String STATE_TERMINATED_NAME = "STATE_TERMINATED";
    public static final String STATE_CLAIMED_NAME = "STATE_CLAIMED";
    public static final String STATE_EXPIRED_NAME = "STATE_EXPIRED";
    public static final String STATE_FORWARDED_NAME = "STATE_FORWARDED";
    public static final String STATE_SUSPENDED_BY_PARENT_NAME = "STATE_SUSPENDED_BY_PARENT";
    
    /**
     * Holds all eleven states, including STATE_NULL, STATE_EXPIRED and STATE_FORWARDED, so
     * getLiteralForState resolves every name defined above.
     */
    private static Map<String, Integer> _taskStateMap = new HashMap<String, Integer>();
    /**
     * TreeSet keeps the names in alphabetical order and the numbers ascending, so the valid values
     * iterate as 1, 2, 3, 5, 6, 7, 8, 102.
     */
    private static Set<String> _validTaskStateNames = new TreeSet<String>();
    private static Set<Number> _validTaskStateValues = new TreeSet<Number>();
    static {
    	_taskStateMap.put(STATE_NULL_NAME, STATE_NULL);
    	_taskStateMap.put(STATE_INACTIVE_NAME, STATE_INACTIVE);
    	_taskStateMap.put(STATE_READY_NAME, STATE_READY);
    	_taskStateMap.put(STATE_RUNNING_NAME, STATE_RUNNING);
    	_taskStateMap.put(STATE_FINISHED_NAME, STATE_FINISHED);
    	_taskStateMap.put(STATE_FAILED_NAME, STATE_FAILED);
    	_taskStateMap.put(STATE_TERMINATED_NAME, STATE_TERMINATED);
    	_taskStateMap.put(STATE_CLAIMED_NAME, STATE_CLAIMED);
    	_taskStateMap.put(STATE_EXPIRED_NAME, STATE_EXPIRED);
    	_taskStateMap.put(STATE_FORWARDED_NAME, STATE_FORWARDED);
    	_taskStateMap.put(STATE_SUSPENDED_BY_PARENT_NAME, STATE_SUSPENDED_BY_PARENT);

    	// Only eight states count as valid: STATE_NULL, STATE_EXPIRED and STATE_FORWARDED are left
    	// out, and the name set and number set have to be kept in step by hand.
    	_validTaskStateNames.add(STATE_INACTIVE_NAME);
    	_validTaskStateNames.add(STATE_READY_NAME);
    	_validTaskStateNames.add(STATE_RUNNING_NAME);
    	_validTaskStateNames.add(STATE_FINISHED_NAME);
    	_validTaskStateNames.add(STATE_TERMINATED_NAME);
    	_validTaskStateNames.add(STATE_CLAIMED_NAME);
    	_validTaskStateNames.add(STATE_SUSPENDED_BY_PARENT_NAME);
    	_validTaskStateNames.add(STATE_FAILED_NAME);

    	_validTaskStateValues.add(STATE_INACTIVE);
    	_validTaskStateValues.add(STATE_READY);
    	_validTaskStateValues.add(STATE_RUNNING);
    	_validTaskStateValues.add(STATE_FINISHED);
    	_validTaskStateValues.add(STATE_TERMINATED);
    	_validTaskStateValues.add(STATE_CLAIMED);
    	_validTaskStateValues.add(STATE_SUSPENDED_BY_PARENT);
    	_validTaskStateValues.add(STATE_FAILED);
    }
	
    /**
     * Exact, case-sensitive lookup that returns null for a name not in the map, including null.
     */
    public static Integer getLiteralForState(String state) {
    	return _taskStateMap.get(state);
    }
    
    /**
     * Accepts every defined state, even those left out of the valid sets; any other number, such
     * as 4, throws AssertionError whether or not assertions are enabled.
     */
    public static String getStringForState(int acceptableState) {

        String state_s = null;
        switch (acceptableState) {
        	case STATE_NULL:
        		state_s = STATE_NULL_NAME;
        		break;
        	case STATE_INACTIVE:
        		state_s = STATE_INACTIVE_NAME;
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
        	case STATE_FAILED:
        		state_s = STATE_FAILED_NAME;
        		break;
        	case STATE_TERMINATED:
        		state_s = STATE_TERMINATED_NAME;
        		break;
        	case STATE_CLAIMED:
        		state_s = STATE_CLAIMED_NAME;
        		break;
        	case STATE_EXPIRED:
        		state_s = STATE_EXPIRED_NAME;
        		break;
        	case STATE_FORWARDED:
        		state_s = STATE_FORWARDED_NAME;
        		break;
        	case STATE_SUSPENDED_BY_PARENT:
        		state_s = STATE_SUSPENDED_BY_PARENT_NAME;
        		break;
        	default:
        		throw new AssertionError("Unknown task state " + Integer.toString(acceptableState));
        }
    	
    	return state_s;
    }
    
    /**
     * Read-only view over the live set, not a copy; an attempt to modify it throws
     * UnsupportedOperationException.
     */
    public static Set<String> getTaskStateEnumerationNames() {
    	return Collections.unmodifiableSet(_validTaskStateNames);
    }

    public static Set<Number> getTaskStateEnumerationValues() {
    	return Collections.unmodifiableSet(_validTaskStateValues);
    }


    //------------------------------------------------------------
	// KINDS
	//------------------------------------------------------------
	public static final int KIND_NULL = 0;
	/**
	 * Kind codes 101 and up overlap state codes: 101 is also STATE_FORWARDED and 102 is also
	 * STATE_SUSPENDED_BY_PARENT, so a bare number must be known to be a kind or a state before it
	 * is converted.
	 */
	public static final int KIND_HUMAN = 101;
	public static final int KIND_ORIGINATING = 103;
	public static final int KIND_PARTICIPATING = 105;
	public static final int KIND_ADMINISTRATIVE = 106;
	public static final int KIND_ALERT = 110;
	public static final int KIND_COMMENT = 111;
	public static final int KIND_HELP_REQUEST = 112;
    
    public static final String KIND_NULL_NAME = "KIND_NULL";
    public static final String KIND_HUMAN_NAME = "KIND_HUMAN";
    public static final String KIND_ORIGINATING_NAME = "KIND_ORIGINATING";
    public static final String KIND_PARTICIPATING_NAME = "KIND_PARTICIPATING";
    public static final String KIND_ADMINISTRATIVE_NAME = "KIND_ADMINISTRATIVE";
    public static final String KIND_ALERT_NAME = "KIND_ALERT";
    public static final String KIND_COMMENT_NAME = "KIND_COMMENT";
    public static final String KIND_HELP_REQUEST_NAME = "KIND_HELP_REQUEST";
    
    /**
     * Holds all eight kinds; getStringForKind relies on each number being stored under one name
     * only.
     */
    private static Map<String, Integer> _taskKindMap = new HashMap<String, Integer>();
    private static Set<String> _validTaskKindNames = new TreeSet<String>();
    private static Set<Number> _validTaskKindValues = new TreeSet<Number>();
    static {
    	_taskKindMap.put(KIND_HUMAN_NAME, KIND_HUMAN);
    	_taskKindMap.put(KIND_ORIGINATING_NAME, KIND_ORIGINATING);
    	_taskKindMap.put(KIND_PARTICIPATING_NAME, KIND_PARTICIPATING);
    	_taskKindMap.put(KIND_ADMINISTRATIVE_NAME, KIND_ADMINISTRATIVE);
    	_taskKindMap.put(KIND_ALERT_NAME, KIND_ALERT);
    	_taskKindMap.put(KIND_COMMENT_NAME, KIND_COMMENT);
    	_taskKindMap.put(KIND_HELP_REQUEST_NAME, KIND_HELP_REQUEST);
    	_taskKindMap.put(KIND_NULL_NAME, KIND_NULL);
    	
    	// KIND_HUMAN and KIND_ADMINISTRATIVE are absent from both valid sets while KIND_NULL is
    	// included, the opposite of the state sets, which leave STATE_NULL out.
    	_validTaskKindNames.add(KIND_ORIGINATING_NAME);
    	_validTaskKindNames.add(KIND_PARTICIPATING_NAME);
    	_validTaskKindNames.add(KIND_ALERT_NAME);
    	_validTaskKindNames.add(KIND_COMMENT_NAME);
    	_validTaskKindNames.add(KIND_HELP_REQUEST_NAME);
    	_validTaskKindNames.add(KIND_NULL_NAME);
    	
    	_validTaskKindValues.add(KIND_ORIGINATING);
    	_validTaskKindValues.add(KIND_PARTICIPATING);
    	_validTaskKindValues.add(KIND_ALERT);
    	_validTaskKindValues.add(KIND_COMMENT);
    	_validTaskKindValues.add(KIND_HELP_REQUEST);
    	_validTaskKindValues.add(KIND_NULL);
    }
	
    /**
     * Returns null for a name not in the map, but resolves KIND_HUMAN and KIND_ADMINISTRATIVE even
     * though they are not in the valid sets.
     */
    public static Integer getLiteralForKind(String kind) {
    	return _taskKindMap.get(kind);
    }
    
    /**
     * Reverse lookup by a linear scan over the map's keys; the stored Integer is unboxed before
     * the == comparison, so values compare by number. For 110 it returns KIND_ALERT_NAME, while a
     * number with no entry, such as 102, gives null instead of the AssertionError that
     * getStringForState throws.
     */
    public static String getStringForKind(int kind) {
        String kind_s = null;
        for (String kindInMap_s : _taskKindMap.keySet()) {
        	if (_taskKindMap.get(kindInMap_s) == kind) {
        		kind_s = kindInMap_s;
        		break;
        	}
        }
        return kind_s;
    }

    public static Set<String> getTaskKindEnumerationNames() {
    	return Collections.unmodifiableSet(_validTaskKindNames);
    }

    /**
     * Ascending numeric order from the TreeSet: 0, 103, 105, 110, 111, 112.
     */
    public static Set<Number> getTaskKindEnumerationValues() {
    	return Collections.unmodifiableSet(_validTaskKindValues);
    }
}
