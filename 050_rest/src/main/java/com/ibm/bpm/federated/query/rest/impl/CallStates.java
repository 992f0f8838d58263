package com.ibm.bpm.federated.query.rest.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * CallStates.
 *
 * this is a list of the various states for executed a call on
 * another system,
 */

public enum CallStates {
	/**
	 * The numbers are ordered by severity; callers treat any value above SKIPPED as a problem
	 * worth reporting.
	 */
	COMPLETED(0), // the call has been completed
	SKIPPED(1), // call was not made, inactive system
	STARTING(2), // the call is expected to happen
	RUNNING(3), // the call is in progress
	UNAUTHORIZED(4), // the operation is unauthorized
	NOTFOUND(5), // the data is not found
	TIMEDOUT(6),// the call timed out
	FAILED(7),// the call failed with an exception
	UNAVAILABLE(8); // the call is made and failed

	private Integer value;

	private CallStates(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return this.value;
	}

	/* this is a map of all the call type values indexed by the return value */
	private static final Map<Integer, CallStates> StateMap = new HashMap<Integer, CallStates>();

	/* fill the map with all the callstates */
	static {
		// Each state value is unique, so no map entry is overwritten; a duplicate value would hide
		// the earlier constant.
		for (CallStates call : CallStates.values()) {
			StateMap.put(call.getValue(), call);
		}
	}

	/**
	 * look up a callstate enum based on the returned value
	 * 
	 * @param i
	 *            the value being looked up
	 * @return CallStates whose value is i
	 */
	public static CallStates getByValue(int i) {
		// Returns null for a value with no matching state, for example a negative number or
		// anything above 8.
		return StateMap.get(i);

	}
}
