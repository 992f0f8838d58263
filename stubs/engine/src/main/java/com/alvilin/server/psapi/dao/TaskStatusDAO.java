// Stand-in for the engine's access to the task statuses searches can use.
package com.alvilin.server.psapi.dao;

import java.util.List;

public interface TaskStatusDAO {
	List<String> findTaskStatus() throws DAOException;
}
