package com.ibm.bpm.wle.util;

import com.alvilin.client.persistence.common.ID;

import java.util.logging.Logger;

/**
 * Helper class that handles common conversion logic
 */
public class CommonRestHelper {

  private static final Logger log = Logger.getLogger(CommonRestHelper.class.getName());

  /**
   * Gets WPS task kind
   */
  public static int getWPSTaskKind(int wleTaskStatus, Object wleInstanceId) {
    // Status checks run in order, so ALERT, COMMENT and the three help-request statuses return
    // before the instance id is looked at.
    log.entering(CommonRestHelper.class.getName(), "getWPSTaskKind", new Object[] { wleTaskStatus, wleInstanceId });
    // Stays 0 for SPECIAL, and the early returns leave it at 0, so the exit trace reports 0 even
    // when KIND_ALERT, KIND_COMMENT or KIND_HELP_REQUEST is returned.
    int kind = TaskInstanceEnums.KIND_NULL;
    try {
      if (wleTaskStatus == WleTaskStatus.ALERT) {
        return TaskInstanceEnums.KIND_ALERT;
      } else if (wleTaskStatus == WleTaskStatus.COMMENT) {
        return TaskInstanceEnums.KIND_COMMENT;
      } else if (wleTaskStatus == WleTaskStatus.HELP_REQUEST
                      || wleTaskStatus == WleTaskStatus.ANSWERED_HELP_REQUEST
                      || wleTaskStatus == WleTaskStatus.IGNORED_HELP_REQUEST) {
        return TaskInstanceEnums.KIND_HELP_REQUEST;
      } else if (wleTaskStatus != WleTaskStatus.SPECIAL) {
        // A non-null instance id gives KIND_PARTICIPATING, which getActiveTaskState later treats as the only kind
        // that can be ready or claimed.
        if (wleInstanceId != null) {
          kind = TaskInstanceEnums.KIND_PARTICIPATING;
        } else {
          kind = TaskInstanceEnums.KIND_ORIGINATING;
        }
      }
    } finally {
      log.exiting(CommonRestHelper.class.getName(), "getWPSTaskKind", "WPS task kind: " + kind);
    }
    return kind;
  }

  /**
   * Gets WPS task state
   */
  public static String getWPSTaskState(int wpsTaskKind, int wleTaskStatus, Integer wleProcessStatus,
                                       String assignedToUser) {
    log.entering(CommonRestHelper.class.getName(), "getWPSTaskState", new Object[] { wpsTaskKind, wleTaskStatus,
        wleProcessStatus, assignedToUser });
    log.finer("WLE Task state: " + WleTaskStatus.getAsString(wleTaskStatus));
    // Returned unchanged for SENT, SPECIAL, DELETED, FORWARDED, unknown standalone statuses and
    // unknown process states.
    String taskState = "STATE_NULL"; // default task state
    try {
      // HELP_REQUEST is checked before the finished group, so it maps to claimed while
      // ANSWERED_HELP_REQUEST maps to finished.
      if (wleTaskStatus == WleTaskStatus.HELP_REQUEST) {
        taskState = "STATE_CLAIMED";
      } else if (wleTaskStatus == WleTaskStatus.IGNORED_HELP_REQUEST) {
        taskState = "STATE_FAILED";
      } else if (wleTaskStatus == WleTaskStatus.CLOSED
                      || wleTaskStatus == WleTaskStatus.REPLIED
                      || wleTaskStatus == WleTaskStatus.ACTIONED
                      || wleTaskStatus == WleTaskStatus.COMMENT
                      || wleTaskStatus == WleTaskStatus.ALERT
                      || wleTaskStatus == WleTaskStatus.ANSWERED_HELP_REQUEST) {
        taskState = "STATE_FINISHED";
      } else if (wleTaskStatus == WleTaskStatus.SENT
                      || wleTaskStatus == WleTaskStatus.SPECIAL
                      || wleTaskStatus == WleTaskStatus.DELETED
                      || wleTaskStatus == WleTaskStatus.FORWARDED) {
        taskState = "STATE_NULL";
      } else {
        // standalone task state can only be retrieved from WLE task status
        if (wleProcessStatus == null) {
          if (wleTaskStatus == WleTaskStatus.NEW
                          || wleTaskStatus == WleTaskStatus.RECEIVED) {
            taskState = getActiveTaskState(wpsTaskKind, assignedToUser);
          } else {
            log.finer("Unknown standalone task state => task state " + taskState + " returned by default");
          }          
        } else {
          // task state is the state of the parent process
          switch (wleProcessStatus) {
            // An active parent counts as running, so the task state follows the task kind and
            // assignee.
            case WleInstanceStatus.ACTIVE:
              taskState = getActiveTaskState(wpsTaskKind, assignedToUser);
              break;
            case WleInstanceStatus.COMPLETED:
            case WleInstanceStatus.FAILED:
            case WleInstanceStatus.TERMINATED:
              taskState = "STATE_TERMINATED";
              break;
            case WleInstanceStatus.SUSPENDED:
              taskState = "STATE_SUSPENDED_BY_PARENT";
              break;
            default:
              log.finer("Unknown process state => task state " + taskState + " returned by default");
          }            
        }
      }
      return taskState;
    } finally {
      log.exiting(CommonRestHelper.class.getName(), "getWPSTaskState", "WPS task state: " + taskState);
    }
  }

  /**
   * Gets the WPS task state.
   * The specified WLE task is considered to be active (WleTaskStatus.NEW or WleTaskStatus.RECEIVED)
   */
  private static String getActiveTaskState(int wpsTaskKind, String assignedToUser) {
    log.entering(CommonRestHelper.class.getName(), "getActiveTaskState", new Object[] { wpsTaskKind, assignedToUser });

    String taskState = null;
    // Only KIND_PARTICIPATING distinguishes ready from claimed; with it, a null assignee gives
    // STATE_READY and any assignee gives STATE_CLAIMED.
    if (wpsTaskKind == TaskInstanceEnums.KIND_PARTICIPATING) {
      if (assignedToUser == null) {
        taskState = "STATE_READY";
      } else {
        taskState = "STATE_CLAIMED";
      }
    } else {
      // Every other kind, such as 103, reports running whatever the assignee.
      taskState = "STATE_RUNNING";
    }
    return taskState;
  }


  /**
   * Gets WPS process state
   */
  public static String getWPSProcessState(int wleProcessState) {
    log.entering(CommonRestHelper.class.getName(), "getWPSProcessState", new Object[] { wleProcessState });
    log.finer("WLE Process state: " + WleInstanceStatus.getAsString(wleProcessState));
    String processState = null;
    // Uses the same numbering as the parent-process switch in getWPSTaskState, but here 2 and 3
    // separate finished from failed.
    switch (wleProcessState) {
    case WleInstanceStatus.ACTIVE:
      processState = "STATE_RUNNING";
      break;
    case WleInstanceStatus.SUSPENDED:
      processState = "STATE_SUSPENDED";
      break;
    case WleInstanceStatus.TERMINATED:
      processState = "STATE_TERMINATED";
      break;
    case WleInstanceStatus.COMPLETED:
      processState = "STATE_FINISHED";
      break;
    case WleInstanceStatus.FAILED:
      processState = "STATE_FAILED";
      break;
    }
    log.exiting(CommonRestHelper.class.getName(), "getWPSProcessState", "WPS process state: " + processState);
    return processState;
  }

  /**
   * Gets WLE process state from a WPS process state
   * @param wpsProcessState incoming WPS process state
   * @return WLE process state
   */
  public static String getWLEProcessState(int wpsProcessState) {
    log.entering(CommonRestHelper.class.getName(), "getWLEProcessState", new Object[] { wpsProcessState });
    String processState = null;
    // Any value not listed, such as 1, returns null.
    switch (wpsProcessState) {
      case ProcessInstanceEnums.STATE_RUNNING:
        processState = "Active";
        break;
      case ProcessInstanceEnums.STATE_FAILED:
        processState = "Failed";
        break;
      case ProcessInstanceEnums.STATE_FINISHED:
        processState = "Completed";
        break;
      case ProcessInstanceEnums.STATE_SUSPENDED:
        processState = "Suspended";
        break;
      case ProcessInstanceEnums.STATE_TERMINATED:
        processState = "Terminated";
        break;
    }
    log.exiting(CommonRestHelper.class.getName(), "getWLEProcessState", "WLE process state: " + processState);
    return processState;
  }
  
  /**
   * Converts an external ID into its internal UUID
   */
  public static String getInternalID(String externalID) {
    log.entering(CommonRestHelper.class.getName(), "getInternalID", externalID);
    String result = null;

    // Throws NullPointerException on a null id. The placeholder bypasses parsing and maps straight
    // to the UUID placeholder.
    if (externalID.equals(CommonConstants.ID_PLACEHOLDER)) {
      result = CommonConstants.UUID_PLACEHOLDER;
    } else {
      result = ID.getUUID(ID.fromExternalString(externalID));
    }
    log.exiting(CommonRestHelper.class.getName(), "getInternalID", result);
    return result;
  }

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";
}
