package com.ibm.bpm.logging;

import java.util.logging.Logger;

/**
 * Joins loggers into groups: a logger of a group takes the group logger's level and handlers (unless it has its
 * own level), so one trace setting on the group name applies to all of its loggers.
 */
public class LoggerHelper {

	public static void addLoggerToGroup(Logger logger, String group) {
		if (!group.equals(logger.getName())) {
			logger.setParent(Logger.getLogger(group));
		}
	}
}
