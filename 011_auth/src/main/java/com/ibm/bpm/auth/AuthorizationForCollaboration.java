package com.ibm.bpm.auth;

import com.alvilin.client.delegate.EnvironmentServicesDelegateFactory;
import com.alvilin.client.delegate.TaskDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessFactory;
import com.alvilin.client.persistence.TWProcessItem;
import com.alvilin.client.persistence.TWProcessVariable;
import com.alvilin.client.persistence.Task;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.subprocess.persistence.SubProcess;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.data.TaskActivityMeasure;
import com.alvilin.server.task.collaboration.TaskCollaborationHelper;
import com.alvilin.server.task.collaboration.TaskCollaborationUserHolder;
import com.alvilin.utility.collections.LRUCache;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains routines to determine task collaboration authorizations for a particular user.
 */

public class AuthorizationForCollaboration {
    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2012.\n\n";

    /**
     * Map keys are the strings from createCacheKey and values are CollaborationPossibleResult.
     * Access is synchronized per call, but a get followed by a put is not atomic, so two threads
     * may both compute the same entry.
     */
    private static final Map<Object, Object> CACHE_COLLABORATION_POSSIBLE = Collections.synchronizedMap(LRUCache.<Object, Object> createCache(500));
    private static final String CLASS_NAME = AuthorizationForCollaboration.class.getName();
    private static Boolean IS_PROCESS_CENTER = null;
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Returns true if its possible to invite other users associated with the task to a collaboration activity.
     * Determining if its possible to invite users to the activity will return false if:
     * <ul>
     * <li>task is not in WPS state 8
     * <li>invocation user is not the task owner
     * <li>task has no process attached
     * <li>process does not contain a new coach, or contains an old coach
     * <li>process does not contain anyone to invite.
     * </ul>
     */
    public static boolean canInvite(AuthTaskProps taskProps) throws AlraNoException {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "canInvite");
        }

        // This stays false unless every gate below passes and some candidate besides the invoking
        // user is found.
        boolean userForInvitationIsAvailable = false;

        Task task = taskProps.getTask();
        Integer taskWpsState = taskProps.getTaskWpsState();
        BigDecimal userId = taskProps.getUserId();

        boolean hasProcess = false;

            // search for a free user who is not in the collaboration and is allowed to to collaborate and is not the
            // invocation user
            if ( taskWpsState.equals(8) && userId.equals(taskProps.getTaskUserId()) ) {
                // check if the task has a process attached
                hasProcess = (task.getStartProcessRef() != null);
                if (hasProcess) {
                    // search the attached process and its subprocesses for coaches
                    CollaborationPossibleResult result = isCollaborationPossible(task.getSnapshotId(), task.getStartProcessRef(), new HashSet<String>() /*alreadySearchedServiceIDs*/);

                    // 1. New coach is part of the process and no old coach is
                    if ( result.containsNG && !result.containsOldCoach ) {

                        // 2.1: Check if there is an external expert assigned
                        if ( ! userForInvitationIsAvailable && task.getExpertParticipantRef() != null) {
                            userForInvitationIsAvailable = true;
                        }

                        // 2.2: check for possible users to collaborate either from custom collab auth or general lane
                        if ( ! userForInvitationIsAvailable) {
                            long groupId = 0;
                            ID<POType.UserGroup> groupIdObject = task.getGroupId();
                            if (groupIdObject != null) {
                                // The group id is taken as an absolute value, so a negative stored
                                // id still selects its role. A null id or zero means custom
                                // collaboration authorization is used instead.
                                groupId = Math.abs(ID.getBigDecimal(groupIdObject).longValue());
                            }

                            if (groupId > 0) {
                                Collection<BigDecimal> groupMembers = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance()
                                .getRoleUserIds(new BigDecimal(groupId));
                                // ROLE EXISTS
                                if (groupMembers.size() > 1) {
                                    userForInvitationIsAvailable = true;
                                } else if (groupMembers.size() == 1) {
                                    BigDecimal userInRole = groupMembers.toArray(new BigDecimal[1])[0];
                                    if(userInRole.longValue() != userId.longValue()) {
                                        userForInvitationIsAvailable = true;
                                    }
                                }

                            } else {
                                // No Role => custom collaboration authorization
                                BigDecimal taskIdBigDecimal = ID.getBigDecimal(task.getId());
                                TaskCollaborationUserHolder collabHolder = TaskCollaborationHelper.getTaskCollaborationUserHolder(taskIdBigDecimal);
                                // The holder is used without a null check. Either "all users" or
                                // at least one explicitly allowed user makes an invitation
                                // possible.
                                if (collabHolder.isAllUsers() || collabHolder.getAllowedUsers().size() > 0) {
                                    userForInvitationIsAvailable = true;
                                }

                            }
                        }

                        if (! userForInvitationIsAvailable) {
                            // Last resort: up to 3 preferred performers recorded for the BPD flow
                            // object that created the task. Any entry with a user other than the
                            // owner counts, and entries without a user are skipped.
                            List<TaskActivityMeasure> taskActivityMeasureList = TaskActivityMeasure.findPreferredTaskActivityMeasureListFor(task.getCreatedByBpdFlowObjectId(),
                                                                                                                                           3);
                            for(TaskActivityMeasure tam : taskActivityMeasureList) {
                                if(tam.getUserId() == null) continue;

                                if(tam.getUserId().longValue() != userId.longValue()){ // there is a suggested collaborator
                                    userForInvitationIsAvailable = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, "canInvite: " + userForInvitationIsAvailable);
            }
            return userForInvitationIsAvailable;
    }

    /**
     * Determines if the the input collaboration user is currently invited to collaborate on the task.
     */
    public static boolean isUserInvited(AuthTaskProps taskProps) throws AlraNoException {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "isUserInvited");
        }

        boolean isUserInvited = false;

        Task task = taskProps.getTask();
        String userName = taskProps.getUserName();

        BigDecimal origTaskIdBigDecimal = ID.getBigDecimal(task.getOrigTaskId());
        // The list is looked up by the original task id, so invitations made on the original task
        // are seen from derived tasks too.
        Set<String> collaboratingUsersList = TaskDelegateFactory.getInstance().newInstance().getCurrentCollaboratingUserList(origTaskIdBigDecimal);

        for (String collaboratingUserName : collaboratingUsersList) {
            // Names are compared exactly, with case mattering. A null user name throws here unless
            // the list is empty.
            if (userName.equals(collaboratingUserName)) {
                isUserInvited = true;
                break;
            }
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, "isUserInvited: " + isUserInvited);
        }

        return isUserInvited;
    }

    private static final String createCacheKey(ID<POType.Snapshot> snapshotID, Reference<POType.TWProcess> twProcessRef) {
        return ID.toExternalString(snapshotID) + Reference.toExternalString(twProcessRef);
    }

    /**
     * Branch contexts are keyed by branch id and snapshot contexts by snapshot id. The key is the
     * id string followed directly by the process reference string.
     */
    private static final String createCacheKey(VersioningContext versioningContext, Reference<POType.TWProcess> twProcessRef) {
        if (versioningContext.getType() == VersioningContext.Type.Snapshot) {
            return ID.toExternalString(versioningContext.getSnapshotId()) + Reference.toExternalString(twProcessRef);
        } else {
            return ID.toExternalString(versioningContext.getBranchId()) + Reference.toExternalString(twProcessRef);
        }
    }

    private static CollaborationPossibleResult isCollaborationPossible(
            VersioningContext versioningContext,
            Reference<POType.TWProcess> twProcessRef,
            Set<String> alreadySearchedServiceIDs) throws AlraNoException {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "isCollaborationPossible", new Object[] { versioningContext, twProcessRef, alreadySearchedServiceIDs });
        }
        // Results are kept in a shared LRU cache of 500 entries with no expiry, so a change to a
        // process under the same snapshot or branch key goes unseen until the entry is evicted.
        String cacheKey = createCacheKey(versioningContext, twProcessRef);
        // check if a flag is available for the current service ID and snapshotId
        CollaborationPossibleResult result = (CollaborationPossibleResult) CACHE_COLLABORATION_POSSIBLE.get(cacheKey);

        if (result == null) {
            TWProcess twProcess = TWProcessFactory.getInstance().findQuietlyByPrimaryKey(versioningContext, twProcessRef);
            boolean containsNG = false;
            boolean containsOldCoach = false;
            // A process that cannot be found yields false for both flags, and that negative result
            // is cached like any other.
            if (twProcess != null) {
                // AIS processes are not searched for items. Only an emulated AIS counts as
                // containing an old coach, and a real AIS yields neither flag, so collaboration is
                // refused.
                if (!isAIS(twProcess)) {
                    List<TWProcessItem> items = twProcess.getProcessItems();
                    for (TWProcessItem item : items) {
                        // check if the element is a coach
                        String TWComponentName = item.getTWComponentName();
                        if ("CoachNG".equals(TWComponentName)) {
                            containsNG = true;
                            // Stop on the first old coach because one is enough to refuse
                            // collaboration. Keep scanning after a new coach because an old one
                            // may still follow.
                            continue;
                        } else if ("Coach".equals(TWComponentName)) {
                            containsOldCoach = true;
                            break;
                        } else if ("SubProcess".equals(TWComponentName)) {
                            // retrieve the attached process
                            SubProcess sub = (SubProcess) item.getTWComponentPO();
                            if (sub.getAttachedProcessRef() != null) {
                                Reference<POType.TWProcess> attachedProcessRef = sub.getAttachedProcessRef();
                                // The visited set is keyed the same way as the cache, so a
                                // subprocess that calls back into an ancestor is skipped and the
                                // recursion ends. That skipped branch then adds nothing to this
                                // result, and the partial result is still cached under this key.
                                String subItemKey = createCacheKey(item.getVersioningContext(), attachedProcessRef);
                                // did we visit already this service, then skip it
                                if (!alreadySearchedServiceIDs.contains(subItemKey)) {
                                    alreadySearchedServiceIDs.add(subItemKey);
                                    CollaborationPossibleResult collaborationPossibleResult = isCollaborationPossible(
                                            item.getVersioningContext(),
                                            attachedProcessRef,
                                            alreadySearchedServiceIDs);
                                    containsNG = containsNG || collaborationPossibleResult.containsNG;
                                    containsOldCoach = containsOldCoach || collaborationPossibleResult.containsOldCoach;
                                    // Stop scanning once a subprocess reports an old coach, since
                                    // the combined result can no longer change.
                                    if (containsOldCoach)
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    // so this is definitely AIS, now see if THIS is a real or emulated AIS
                    if (isEmulatedAIS(twProcess)) {
                        containsOldCoach = true; // that is we will continue to use the old coach dialog like for non-AIS processes.
                    }
                }
            }
            result = new CollaborationPossibleResult(containsNG, containsOldCoach);
            CACHE_COLLABORATION_POSSIBLE.put(cacheKey, result);
        }
        if (logger.isLoggable(Level.FINE)) {
            // An old coach anywhere wins over any new coach. Because results are cached per
            // snapshot or branch plus process, a process reached again through another parent
            // reuses its stored flags instead of being searched again.
            logger.exiting(CLASS_NAME, "isCollaborationPossible", result);
        }
        return result;
    }
    
    /**
     * This is the entry point for the task's snapshot. Its key matches the VersioningContext
     * overload for snapshot contexts, so both overloads share cache entries.
     */
    private static CollaborationPossibleResult isCollaborationPossible(
            ID<POType.Snapshot> snapshotID,
            Reference<POType.TWProcess> twProcessRef,
            Set<String> alreadySearchedServiceIDs) throws AlraNoException {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "isCollaborationPossible", new Object[] { snapshotID, twProcessRef, alreadySearchedServiceIDs });
        }
        String cacheKey = createCacheKey(snapshotID, twProcessRef);
        // check if a flag is available for the current service ID and snapshotId
        CollaborationPossibleResult result = (CollaborationPossibleResult) CACHE_COLLABORATION_POSSIBLE.get(cacheKey);

        if (result == null) {
            VersioningContext versioningContext = VersioningContext.forSnapshot(snapshotID);
            TWProcess twProcess = TWProcessFactory.getInstance().findQuietlyByPrimaryKey(versioningContext, twProcessRef);
            boolean containsNG = false;
            boolean containsOldCoach = false;
            if (twProcess != null) {
                if (!isAIS(twProcess)) {
                    List<TWProcessItem> items = twProcess.getProcessItems();
                    for (TWProcessItem item : items) {
                        // check if the element is a coach
                        String TWComponentName = item.getTWComponentName();
                        if ("CoachNG".equals(TWComponentName)) {
                            containsNG = true;
                            continue;
                        } else if ("Coach".equals(TWComponentName)) {
                            containsOldCoach = true;
                            break;
                        } else if ("SubProcess".equals(TWComponentName)) {
                            // retrieve the attached process
                            SubProcess sub = (SubProcess) item.getTWComponentPO();
                            if (sub.getAttachedProcessRef() != null) {
                                Reference<POType.TWProcess> attachedProcessRef = sub.getAttachedProcessRef();
                                String subItemKey = createCacheKey(item.getVersioningContext(), attachedProcessRef);
                                // did we visit already this service, then skip it
                                if (!alreadySearchedServiceIDs.contains(subItemKey)) {
                                    alreadySearchedServiceIDs.add(subItemKey);
                                    CollaborationPossibleResult collaborationPossibleResult = isCollaborationPossible(
                                            item.getVersioningContext(),
                                            attachedProcessRef,
                                            alreadySearchedServiceIDs);
                                    containsNG = containsNG || collaborationPossibleResult.containsNG;
                                    containsOldCoach = containsOldCoach || collaborationPossibleResult.containsOldCoach;
                                    if (containsOldCoach)
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    // so this is definitely AIS, now see if THIS is a real or emulated AIS
                    if (isEmulatedAIS(twProcess)) {
                        containsOldCoach = true; // that is we will continue to use the old coach dialog like for non-AIS processes.
                    }
                }
            }
            result = new CollaborationPossibleResult(containsNG, containsOldCoach);
            CACHE_COLLABORATION_POSSIBLE.put(cacheKey, result);
        }
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, "isCollaborationPossible", result);
        }
        return result;
    }

    /**
     * @param twProcess the TWProcess to test.
     * @return true if the input process is an AIS process...otherwise false.
     */
    private static boolean isAIS(TWProcess twProcess) {
        return TWProcess.ServiceType.SCA.getType().equals(twProcess.getProcessType());
    }

    /**
     * @param twProcess the TWProcess to test.
     * @return true if the input process is a process that emulates services to be implemented in the future ...otherwise false.
     * @throws AlraNoException
     */
    private static boolean isEmulatedAIS(TWProcess twProcess) throws AlraNoException {
        if (isAIS(twProcess)) {
            // If we are not running in process center, then this does not look like an emulation.
            if (!isProcessCenter())
                return false;
            List<TWProcessVariable> processVariables = twProcess.getProcessVariables();
            for (TWProcessVariable processVariable : processVariables) {
                // The first variable named isImplemented decides. Without one, the process is not
                // treated as emulated.
                if ("isImplemented".equals(processVariable.getName())) {
                    // The default value must be a String, and only "true" in any case counts as
                    // implemented, so an absent or null default reads as emulated.
                    boolean isImplemented = Boolean.parseBoolean((String) processVariable.getDefaultValue());
                    return !isImplemented;
                }
            }
        }
        return false;
    }

    /**
     * @return true if the current system is Process Center.
     * @throws AlraNoException
     */
    private static boolean isProcessCenter() throws AlraNoException {
        if (IS_PROCESS_CENTER == null) {
            // The repository flag is read once and kept for the life of the class. Unsynchronised
            // concurrent first calls may each query, but they store the same value.
            IS_PROCESS_CENTER = EnvironmentServicesDelegateFactory.getInstance().newInstance().isRepository();
        }
        return IS_PROCESS_CENTER.booleanValue();
    }


    /**
     * Value object used to represent the result of a search for old or new
     * collaboration process elements.
     */
    private static class CollaborationPossibleResult {
        final boolean containsNG;
        final boolean containsOldCoach;
        private CollaborationPossibleResult(boolean containsNG, boolean containsOldCoach) {
            this.containsNG = containsNG;
            this.containsOldCoach = containsOldCoach;
        }
        @Override
        public String toString() {
            return ("containsNG:" + containsNG + ", containsOldCoach:" + containsOldCoach);
        }
    }

}
