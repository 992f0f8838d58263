/*
 * Holds a group's id, name and snapshot id in final fields. Its constructor registers each new
 * group with its parent team, so parent must not be null.
 */
package com.ibm.bpm.elasticsearch.receiver.spi;

public class GroupData {
	
	private final TeamData parent;
	private final String snapshotId;
	private final String groupId;
	private final String groupName;
	
	public GroupData(TeamData parent, String groupId, String groupName, String snapshotId) {
		this.parent = parent;
		this.snapshotId = snapshotId;
		this.groupId = groupId;
		this.groupName = groupName;
		// This runs after every field is assigned, so the team receives a fully initialized group.
		parent.addGroup(this);
	}

	public TeamData getParent() {
		return parent;
	}

	public String getSnapshotId() {
		return snapshotId;
	}

	public String getGroupId() {
		return groupId;
	}
	
	
	
}
