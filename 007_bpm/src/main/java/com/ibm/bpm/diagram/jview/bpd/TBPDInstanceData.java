package com.ibm.bpm.diagram.jview.bpd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an instance image shows of a running process instance: the tokens at each node and the nodes whose tasks are
 * active, by node id.
 */
public class TBPDInstanceData {

	public Map<String, List<TBPDToken>> tokenMap = new HashMap<String, List<TBPDToken>>();

	/** The id of the active task at each node. */
	public Map<String, String> activeTaskMap = new HashMap<String, String>();
}
