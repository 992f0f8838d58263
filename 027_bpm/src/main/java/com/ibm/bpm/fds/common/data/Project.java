package com.ibm.bpm.fds.common.data;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The Project class represents a Project to be deployed.
 * 
 */
public class Project implements Serializable {

  private static final long serialVersionUID = 1L;

  /*
   * TOOLKIT or APP
   */
  private ProjectType type = null;

  /*
   * Name of the Project.
   */
  private String name = null;

  /*
   * Acronym of the Project.
   */
  private String acronymName = null;

  /*
   * Name of the BRANCH to which the deploying snapshot belongs.
   */
  private String branchName = null;

  /*
   * Acronym of the branch.
   */
  private String branchAcronym = null;

  /*
   * Name of the snapshot to be deployed.
   */
  private String snapshotName = null;

  /*
   * Acronym of the snapshot.
   */
  private String snapshotAcronym = null;

  /*
   * Branch Id
   */
  private String branchId = null;

  /*
   * Current Snapshot Id
   */
  private String snapshotUUID = null;

  /*
   * Previous Snapshot UUID
   */
  private String baseSnapshotUUID = null;

  /*
   * Creation time of the base snapshot
   */
  private Timestamp baseSnapshotCreationTime = null;

  /*
   * Creation time of the current snapshot.
   */
  private Timestamp currentSnapshotCreationTime = null;

  /*
   * The seqno of the snapshot
   */
  private long baseSnapshotSeqNo = -1;

  /*
   * The seqno of the current snapshot
   */
  private long currentSnapshotSeqNo = -1;

  /*
   * True if current snapshot is tip
   */
  private boolean isTip = false;
	
  /*
   * The List of contributions in this project
   */
  private List<ContributionArchive> contributions = new ArrayList<ContributionArchive>();

  /*
   * Indicates whether the Contributions of this Project are prepared for local deployment.
   */
  private boolean preparedContributionsForLocalDeploy =false;
  
  /**
   * Every field stays null, -1 or false until set, and there is an empty contribution list.
   */
  public Project() {
  }

  /**
   * Sets only the acronym. The name, type and all snapshot fields stay unset.
   */
  public Project(String acronymName) {
    super();
    this.acronymName = acronymName;
  }

  /**
   * Get the Project type
   * 
   * @return Project type.
   */
  public ProjectType getType() {
    return type;
  }

  /**
   * Set the Project type
   * 
   */
  public void setType(ProjectType type) {
    this.type = type;
  }

  /**
   * Name of the Project
   * 
   * @return Name of the Project.
   */
  public String getName() {
    return name;
  }

  /**
   * Set the Project name
   * 
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Acronym of the Project
   * 
   * @return Acronym of the Project.
   */
  public String getAcronymName() {
    return acronymName;
  }

  /**
   * Set the Acronym of the Project
   * 
   */
  public void setAcronymName(String acronymName) {
    this.acronymName = acronymName;
  }

  /**
   * Name of the Branch to which the snapshot belongs
   * 
   * @return Name of the Branch to which the snapshot belongs.
   */
  public String getBranchName() {
    return branchName;
  }

  /**
   * Set the Name of the Branch to which the snapshot belongs
   * 
   */
  public void setBranchName(String branchName) {
    this.branchName = branchName;
  }

  /**
   * Branch acronym to which the snapshot belongs
   * 
   * @return Branch acronym to which the snapshot belongs.
   */
  public String getBranchAcronym() {
    return branchAcronym;
  }

  /**
   * Set the Branch acronym to which the snapshot belongs
   * 
   */
  public void setBranchAcronym(String branchAcronym) {
    this.branchAcronym = branchAcronym;
  }

  /**
   * Name of the snapshot to be deployed
   * 
   * @return Name of the snapshot to be deployed.
   */
  public String getSnapshotName() {
    return snapshotName;
  }

  /**
   * Set the snapshot name
   * 
   */
  public void setSnapshotName(String snapshotName) {
    this.snapshotName = snapshotName;
  }

  /**
   * Snapshot acronym
   * 
   * @return Snapshot acronym.
   */
  public String getSnapshotAcronym() {
    return snapshotAcronym;
  }

  /**
   * Set the Snapshot acronym
   * 
   */
  public void setSnapshotAcronym(String snapshotAcronym) {
    this.snapshotAcronym = snapshotAcronym;
  }

  /**
   * Get base snapshot Id
   * 
   * @return Base snapshot Id
   */
  public String getBaseSnapshotUUID() {
    return baseSnapshotUUID;
  }

  /**
   * Set base snapshot Id
   * 
   * @param baseSnapshotUUID
   */
  public void setBaseSnapshotUUID(String baseSnapshotUUID) {
    this.baseSnapshotUUID = baseSnapshotUUID;
  }

  /**
   * Set base snapshot creation time
   * 
   * @param time
   */
  public void setBaseSnapshotCreationTime(Timestamp time) {
    this.baseSnapshotCreationTime = time;
  }

  /**
   * Get base snapshot creation time
   * 
   * @return timestamp
   */
  public Timestamp getBaseSnapshotCreationTime() {
    return baseSnapshotCreationTime;
  }

  /**
   * Get snapshot Id
   * 
   * @return Snapshot Id
   */
  public String getSnapshotUUID() {
    return snapshotUUID;
  }

  /**
   * Set snapshot Id
   * 
   * @param snapshotUUID
   */
  public void setSnapshotUUID(String snapshotUUID) {
    this.snapshotUUID = snapshotUUID;
  }

  public void setBranchId(String branchId) {
    this.branchId = branchId;
  }

  public String getBranchId() {
    return branchId;
  }

  public void setCurrentSnapshotCreationTime(Timestamp time) {
    this.currentSnapshotCreationTime = time;
  }

  public void setCurrentSnapshotSeqNo(long currentSnapshotSeqNo) {
    this.currentSnapshotSeqNo = currentSnapshotSeqNo;
  }

  public long getCurrentSnapshotSeqNo() {
    return this.currentSnapshotSeqNo;
  }

  public void setBaseSnapshotSeqNo(long baseSnapshotSeqNo) {
    this.baseSnapshotSeqNo = baseSnapshotSeqNo;
  }

  public long getBaseSnapshotSeqNo() {
    return this.baseSnapshotSeqNo;
  }

  public Timestamp getCurrentSnapshotCreationTime() {
    return this.currentSnapshotCreationTime;
  }

  public boolean getIsTip() {
    return isTip;
  }

  public void setIsTip(boolean isTip) {
    this.isTip = isTip;
  }

  /**
   * Returns the live list, so callers adding or removing items change this project directly.
   */
  public List<ContributionArchive> getContributions() {
    return contributions;
  }
	
  /**
   * Appends without checking for duplicates or null.
   */
  public void addContribution(ContributionArchive contribution) {
    this.contributions.add(contribution);
  }

  /**
   * Appends to the existing list rather than replacing it. Calling this twice with [a] gives [a,
   * a], and a null argument throws NullPointerException.
   */
  public void setContributions(List<ContributionArchive> contributionList){
    this.contributions.addAll(contributionList);
  }
	
  public boolean isPreparedContributionsForLocalDeploy() {
    return preparedContributionsForLocalDeploy;
  }

  /**
   * This flag is stored independently. Adding contributions later does not reset it.
   */
  public void setPreparedContributionsForLocalDeploy(boolean preparedContributionsForLocalDeploy) {
    this.preparedContributionsForLocalDeploy = preparedContributionsForLocalDeploy;
  }
  
}
