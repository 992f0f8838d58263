// Stand-in for the engine's condition of a performance search.
package com.alvilin.analysis.constraints;

import java.util.Map;

public abstract class SearchConstraintData {
	/** Whether an instance's performance row meets the condition. */
	public abstract boolean matches(Map<String, Object> row);
}
