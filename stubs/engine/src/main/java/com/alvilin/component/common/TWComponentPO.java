// Stand-in for the engine's component placed in an item of a service (coach, script, connector, exit point, ...) with its end states.
package com.alvilin.component.common;

import com.alvilin.core.TWUUID;

import java.util.ArrayList;
import java.util.List;

public class TWComponentPO {
	private final List<EndState> endStates = new ArrayList<EndState>();
	private final boolean endStatesCreatable;

	public TWComponentPO() {
		this(true);
	}

	/** A component that may not get end states (an exit point) passes false. */
	public TWComponentPO(boolean endStatesCreatable) {
		this.endStatesCreatable = endStatesCreatable;
	}

	public List<EndState> getEndStates() {
		return endStates;
	}

	public boolean canCreateEndStates() {
		return endStatesCreatable;
	}

	public EndState createEndState() {
		if (!endStatesCreatable)
			throw new IllegalStateException("The component has no end states");
		EndState endState = new EndState(TWUUID.newUUID().toString());
		endStates.add(endState);
		return endState;
	}
}
