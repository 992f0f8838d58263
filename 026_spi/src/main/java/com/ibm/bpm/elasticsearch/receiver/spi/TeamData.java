package com.ibm.bpm.elasticsearch.receiver.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container class to store the team data.
 * 
 */
public class TeamData {
    
    /**
     * The ID of the team
     */
    private final String teamId;

    /**
     * The name of the team
     */
    private final String teamName;

    /**
     * The groups of the team
     */
    private final List<GroupData> groups = new ArrayList<GroupData>();

    /**
     * Create a data container for a team
     * 
     * @param teamId
     *            The ID of the team
     * @param teamName
     *            The name of the team
     */
    public TeamData(String teamId, String teamName) {
        this.teamId = teamId;
        this.teamName = teamName;
    }

    /**
     * Get the ID of the team
     * 
     * @return teamId The ID of the team
     */
    public String getTeamId() {
        return teamId;
    }

    /**
     * Get the name of the team
     * 
     * @return teamName The name of the team
     */
    public String getTeamName() {
        return teamName;
    }

    /**
     * Add a group to the team
     * 
     * @param groupData
     */
    public void addGroup(GroupData groupData) {
        // Groups are kept in insertion order and duplicates are not rejected, so adding the same
        // group twice stores it twice.
        groups.add(groupData);
    }

    /**
     * Get the groups assigned to this team
     * 
     * @return The groups assigned to this team
     */
    public List<GroupData> getTasks() {
        // The view is read-only but live, so groups added later still show through it; despite the
        // name it returns groups and not tasks.
        return Collections.unmodifiableList(groups);
    }

    /**
     * Get the group with given snapshot id assigned to this team
     * 
     * @param snapshotId
     * @return null if no group in this team has given snapshot id
     */
    public GroupData getGroupFor(String snapshotId) {
        // The scan is linear and stops at the first match, so when groups share a snapshot id the
        // earliest added one wins.
        for (GroupData group : groups) {
            // Each group must have a non-null snapshot id or this comparison throws; a null
            // argument matches no group and yields null.
            if (group.getSnapshotId().equals(snapshotId)) {
                return group;
            }
        }
        return null;
    }

}
