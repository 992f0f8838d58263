// Stand-in for the engine's data of a task worked on in an external activity: the token of its step and its variables.
package com.alvilin.server.ejb.externalclient;

import com.alvilin.bpd.runtime.engine.BPDToken;

import java.util.HashMap;
import java.util.Map;

public class ExternalTaskData {
	private final BPDToken bpdToken;
	private final Map<String, Object> variables;

	public ExternalTaskData(BPDToken bpdToken, Map<String, Object> variables) {
		this.bpdToken = bpdToken;
		this.variables = new HashMap<String, Object>(variables);
	}

	public BPDToken getBpdToken() {
		return bpdToken;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}
}
