// Stand-in for the engine's access to the process instance statuses searches can use.
package com.alvilin.server.psapi.dao;

import java.util.List;

public interface BPDInstanceStatusDAO {
	List<String> findBPDInstanceStatus() throws DAOException;
}
