// Stand-in for the engine's process instance statuses.
package com.alvilin.server.psapi.dao;

import java.util.Arrays;
import java.util.List;

public class BPDInstanceStatusDAOImpl implements BPDInstanceStatusDAO {
	public List<String> findBPDInstanceStatus() {
		return Arrays.asList("Active", "Completed", "Failed", "Terminated", "DidNotStart", "Suspended");
	}
}
