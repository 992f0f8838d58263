package com.ibm.bpm.federated.indexer.bpd.data;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.ProjectInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.UserInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Class containing cached info used when an index has to be written, e.g. an assigned user name.
 *
 */
public class BpdDataCacheManager {

    public static final String COPYRIGHT = "Copyright Northwind Labs 2015, 2016.";
    private static final String CLASS_NAME = BpdDataCacheManager.class.getName();

    private final String loggerName;
    private final Logger logger;

    private Map<Long, UserInfo> userInfoCache = null;
    /**
     * Keys are arbitrary objects, usually ParticipantIdSnapshotId. Keys must have value-based
     * equals and hashCode, or lookups will miss.
     */
    private Map<Object, CacheItem> participantInfoCache = null;
    private Map<String, BpdInfo> bpdInfoCache = null;
    private Map<String, ProjectInfo> projectInfoCache = null;
    private Map<String, String> snapshotNameCache = null;
	private Map<String, String> assignedRoleCache = null;

    public BpdDataCacheManager() {
        // Each map is wrapped as a synchronized map because one manager can be used from several
        // threads. Compound operations still need an explicit lock on the map, as the participant
        // cache methods take.
        userInfoCache = Collections.synchronizedMap(new HashMap<Long, UserInfo>());
        participantInfoCache = Collections.synchronizedMap(new HashMap<Object, CacheItem>());
        bpdInfoCache = Collections.synchronizedMap(new HashMap<String, BpdInfo>());
        projectInfoCache = Collections.synchronizedMap(new HashMap<String, ProjectInfo>());
        snapshotNameCache = Collections.synchronizedMap(new HashMap<String, String>());
		assignedRoleCache = Collections.synchronizedMap(new HashMap<String, String>());
        loggerName = getClass().getName();
        logger = Logger.getLogger(loggerName);
    }

    /**
     * Put item in the UserInfoCache cache.  The key is the repository user id.
     */
    public void putUserInfo(Long repositoryUserId, UserInfo userInfo) {
        userInfoCache.put(repositoryUserId, userInfo);
    }

    /**
     * Get UserInfo from cache.  The key is the repository user id.
     */
    public UserInfo getUserInfo(Long repositoryUserId) {
        return userInfoCache.get(repositoryUserId);
    }

    /**
     * Put item in the BpdInfoCache cache.  The key is the snapshot id.
     */
    public void putBpdInfo(String snapshotId, BpdInfo bpdInfo) {
        bpdInfoCache.put(snapshotId, bpdInfo);
    }

    /**
     * Get BpdInfo from cache.  The key is the snapshot id.
     */
    public BpdInfo getBpdInfo(String snapshotId) {
        return bpdInfoCache.get(snapshotId);
    }

    /**
     * Put item in the projectInfoCache cache.  The key is the snapshot id.
     */
    public void putProjectInfo(String snapshotId, ProjectInfo projectInfo) {
        projectInfoCache.put(snapshotId, projectInfo);
    }

    /**
     * Get ProjectInfo from cache.  The key is the snapshot id.
     */
    public ProjectInfo getProjectInfo(String snapshotId) {
        return projectInfoCache.get(snapshotId);
    }

    /**
     * Put item in the snapshotNameCache cache.  The key is the snapshot id.
     */
    public void putSnapshotName(String snapshotId, String snapshotName) {
        snapshotNameCache.put(snapshotId, snapshotName);
    }

    /**
     * Get Snapshot Name from cache.  The key is the snapshot id.
     */
    public String getSnapshotName(String snapshotId) {

        String returnValue = null;
        returnValue = snapshotNameCache.get(snapshotId);

        return returnValue;
    }
	
    /**
     * Put item in the assignedRoleCache cache.  The key is the participant:snapshot id.
     */
    public void putAssingedRole(String participantIdSnapshot, String assignedRole) {
        assignedRoleCache.put(participantIdSnapshot, assignedRole);
    }

    /**
     * Get Assigned Role from cache.  The key is the participant:snapshot id.
     */
	public String getAssignedRole(String participantIdSnapshot) {
		return assignedRoleCache.get(participantIdSnapshot);
	}

    /**
     * Get an item and checks to see if it is created time based. If it is time based (originateIndexes is true) check to see
     * the index start time is not older than the cached item.
     *
     * @param key
     * @param indexStartTime
     * @return returns the cached item
     */
    public Object getCacheItem(Object key, long indexStartTime) {
        Object result = null;

        // Check, read and remove run under one lock on the synchronized map, so no other thread
        // can replace or evict the entry between containsKey and remove.
        synchronized (this.participantInfoCache) {
            if (this.participantInfoCache.containsKey(key)) {
                CacheItem cacheItem = this.participantInfoCache.get(key);
                // A null time means the item was stored with originateIndexes false and never
                // expires. A non-null time is the index start time of the run that stored it.
                if (cacheItem.getTime() != null) { // This is time based
                    // Items from an earlier run are dropped, so each run reloads them. Example:
                    // stored at 1000, looked up with 1500, so it is removed and null is returned.
                    // Looked up with 1000, it is kept because the test is strictly less-than.
                    if (cacheItem.getTime() < indexStartTime) {
                        // Chacehd item is older. Remove it
                        this.participantInfoCache.remove(key);
                        if (logger.isLoggable(Level.FINEST)) {
                            logger.logp(
                                    Level.FINEST,
                                    CLASS_NAME,
                                    "getCacheItem",
                                    "Removing the following item from the participant cache.  key=" + key
                                    + "   cacheItem=" + cacheItem
                                    + "  Index start time is newer.  indexStartTime=" + indexStartTime);
                        }
                    } else {
                        // Cached item is newer, use it.
                        result = cacheItem.getValue();
                        if (logger.isLoggable(Level.FINEST)) {
                            logger.logp(
                                    Level.FINEST,
                                    CLASS_NAME,
                                    "getCacheItem",
                                    "Retrieving the following item from the participant cache.   key=" + key + "    cacheItem=" + cacheItem);
                        }
                    }
                } else {
                    // Cached item has no time, use it
                    result = cacheItem.getValue();
                    if (logger.isLoggable(Level.FINEST)) {
                        logger.logp(
                                Level.FINEST,
                                CLASS_NAME,
                                "getCacheItem",
                                "Retrieving the following item from the participant cache.   key=" + key + "    cacheItem=" + cacheItem);
                    }
                }
            }
        }
        // A null result means either no entry or an entry that was just expired. It is also null
        // when the stored value was itself null, so callers cannot tell these cases apart.
        return result;
    }

    /**
     * Adds an item to the cache. the time is set to the index start time if this is a time based usage. otherwise it is set to null
     *
     * @param key
     * @param mapItem
     * @param originateIndexes
     * @param indexStartTime
     */
    public void putCacheItem(Object key, Object mapItem, boolean originateIndexes, long indexStartTime) {
        // Takes the same monitor as getCacheItem, so a put cannot interleave with that method's
        // check-then-remove sequence.
        synchronized (this.participantInfoCache) {
            // The time is boxed only for time-based items. When originateIndexes is false,
            // indexStartTime is ignored and the item never expires.
            CacheItem cacheItem = new CacheItem(mapItem, originateIndexes ? Long.valueOf(indexStartTime) : null);
            this.participantInfoCache.put(key, cacheItem);
            if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, "putCacheItem", "Adding item to participant id cache  key=" + key + "    cacheItem=" + cacheItem);
            }
        }
    }

    /**
     * Wrapper class used by the cache
     *
     *
     */
    public static class CacheItem {
        private Object value;
        private Long time;

        /**
         * @param value
         * @param time
         */
        public CacheItem(Object value, Long time) {
            this.time = time;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public Long getTime() {
            return time;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "CacheItem [value=" + value + ", time=" + time + "]";
        }
    }

    /**
     * Aggregate data used by the cache. It is either the ParticipantId snapshotId, or ParticipantPoId snapshotPoId, or processPoId, or
     * snapshotPoId depending on the context that this class is used.
     */
    public static class ParticipantIdSnapshotId {
        private String participantId;
        private String snapshotId;
        private boolean isTip;

        public ParticipantIdSnapshotId(String participantId, String snapshotId, boolean isTip) {
            super();
            this.participantId = participantId;
            this.snapshotId = snapshotId;
            this.isTip = isTip;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            return "ParticipantIdSnapshotId [participantId=" + participantId + ", snapshotId=" + snapshotId + ", isTip=" + isTip + "]";
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so this
            // hash stays consistent with equals.
            result = prime * result + (isTip ? 1231 : 1237);
            result = prime * result + ((participantId == null) ? 0 : participantId.hashCode());
            result = prime * result + ((snapshotId == null) ? 0 : snapshotId.hashCode());
            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ParticipantIdSnapshotId other = (ParticipantIdSnapshotId) obj;
            if (isTip != other.isTip) {
                return false;
            }
            if (participantId == null) {
                if (other.participantId != null) {
                    return false;
                }
            } else if (!participantId.equals(other.participantId)) {
                return false;
            }
            if (snapshotId == null) {
                if (other.snapshotId != null) {
                    return false;
                }
            } else if (!snapshotId.equals(other.snapshotId)) {
                return false;
            }
            return true;
        }
    }

}
