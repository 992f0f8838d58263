/*
 * Serializable description of a process application snapshot: its id, branch id and snapshot id,
 * plus a name, toolkit and archived flags, and nested install options. Objects are built empty or
 * from the three ids and then filled through setters; toString prints only the three ids.
 */
package com.ibm.bpm.fds.common;

import java.io.Serializable;
import java.util.Map;

/**
 * Encapsulates a Java representation of a deployable process application
 */
public class ProcessApp implements Serializable{
	
	private static final long serialVersionUID = 1323076832303836787L;
	
	String id;
	String branchId;
	String snapshotId;
	/**
	 * blaName starts as an empty string rather than null, so getBlaName returns non-null until a
	 * caller sets null.
	 */
	String blaName = "";
	/**
	 * Boxed Booleans stay null until set, so callers must null-check them before unboxing.
	 */
	Boolean isToolkit;
	Boolean isArchived;
	Map <String, Map<String, String>> installOptions;
	  
	public ProcessApp(){
		
	}
	
	public ProcessApp(String id, String branchId, String snapshotId){
		this.id = id;
		this.branchId = branchId;
		this.snapshotId = snapshotId;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

    public Boolean getIsToolkit() {
		return isToolkit;
	}

	public void setIsToolkit(Boolean isToolkit) {
		this.isToolkit = isToolkit;
	}
	
	public Boolean getIsArchived() {
		return isArchived;
	}

	public void setIsArchived(Boolean isArchived) {
		this.isArchived = isArchived;
	}
	
	public String getSnapshotId() {
		return snapshotId;
	}
	public void setSnapshotId(String snapshotId) {
		this.snapshotId = snapshotId;
	}
	
	public String toString(){
        StringBuilder sb = new StringBuilder();
        // Nulls print as "null"; e.g. ids a and b with no snapshot give "{a, b, null}".
        sb.append("{").append(id).append(", ").append(branchId).append(", ").append(snapshotId).append("}");
		return sb.toString();
	}

	public String getBlaName() {
		return blaName;
	}

	public void setBlaName(String blaName) {
		this.blaName = blaName;
	}

}
