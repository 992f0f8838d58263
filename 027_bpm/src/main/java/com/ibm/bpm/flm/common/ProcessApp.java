package com.ibm.bpm.flm.common;

/**
 * The data structure to hold a ProcessApp identifiers and acronym values.
 */
public class ProcessApp {

   /** The notice string for this class. */
   public static final String COPYRIGHT = "Copyright Example Vendor 2010."; //$NON-NLS-1$

   /**
    * Protected constructor, use the static factory methods to create an
    * instance of this class.
    */
   protected ProcessApp() {
      // Intentional empty body
   }

   /**
    * Creates an instance of the process application identifiers structure.
    * @param id the process application id.  This property can be null.
    * @param branchId the process application branch id.  This property can be null.
    * @param snapshotId the process application snapshot id.  This property can
    * be null.
    * @return an instance of the process application identifiers structure.
    */
   public static ProcessApp createByIds(final String id,
      final String branchId, final String snapshotId) {
      // Only the id fields are set; all three acronyms stay null. A caller that needs both kinds
      // of identifiers sets the others through the setters.
      final ProcessApp processApp = new ProcessApp();
      // Null ids are stored unchanged; no field is validated or defaulted.
      processApp.setId(id);
      processApp.setBranchId(branchId);
      processApp.setSnapshotId(snapshotId);
      return processApp;
   }

   /**
    * Creates an instance of the process application identifiers structure.
    * @param acronym the process application acronym. This property can be null. 
    * @param branchAcronym the process application branch acronym. This property
    * can be null. 
    * @param snapshotAcronym the process application snapshot acronym. This
    * property can be null. 
    * @return the process application identifiers structure.
    */
   public static ProcessApp createByAcronyms(final String acronym,
      final String branchAcronym, final String snapshotAcronym) {
      // Only the acronym fields are set; all three ids stay null.
      final ProcessApp processApp = new ProcessApp();
      // Null acronyms are stored unchanged, with no validation or defaulting.
      processApp.setAcronym(acronym);
      processApp.setBranchAcronym(branchAcronym);
      processApp.setSnapshotAcronym(snapshotAcronym);
      return processApp;
   }

   /** The process application id */
   private String id;

   /** The process application branch id */
   private String branchId;

   /** The process application snapshot id */
   private String snapshotId;

   /** The process application acronym */
   private String acronym;

   /** The process application branch acronym */
   private String branchAcronym;

   /** The process application snapshot acronym */
   private String snapshotAcronym;

   /**
    * Returns the process application id.
    * @return the process application id.
    */
   public String getId() {
      return id;
   }

   /**
    * Sets the process application id.
    * @param id the process application id.
    */
   public void setId(final String id) {
      this.id = id;
   }

   /**
    * Returns the process application branch id.
    * @return the process application branch id.
    */
   public String getBranchId() {
      return branchId;
   }

   /**
    * Sets the process application branch id.
    * @param branchId the process application branch id.
    */
   public void setBranchId(final String branchId) {
      this.branchId = branchId;
   }

   /**
    * Returns the process application snapshot id.
    * @return the process application snapshot id.
    */
   public String getSnapshotId() {
      return snapshotId;
   }

   /**
    * Sets the process application snapshot id.
    * @param snapshotId the process application snapshot id.
    */
   public void setSnapshotId(final String snapshotId) {
      this.snapshotId = snapshotId;
   }

   /**
    * Returns the process application acronym. This property can be null. 
    * @return the process application acronym.
    */
   public String getAcronym() {
      return acronym;
   }

   /**
    * Sets the process application acronym. This property can be null. 
    * @param acronym the process application acronym.
    */
   public void setAcronym(final String acronym) {
      this.acronym = acronym;
   }

   /**
    * Returns the process application branch acronym. This property can be null. 
    * @return the process application branch acronym.
    */
   public String getBranchAcronym() {
      return branchAcronym;
   }

   /**
    * Sets the process application branch acronym. This property can be null. 
    * @param branchAcronym process application branch acronym.
    */
   public void setBranchAcronym(final String branchAcronym) {
      this.branchAcronym = branchAcronym;
   }

   /**
    * Returns the process application snapshot acronym. This property can be null. 
    * @return the process application snapshot acronym.
    */
   public String getSnapshotAcronym() {
      return snapshotAcronym;
   }

   /**
    * Sets the process application snapshot acronym. This property can be null. 
    * @param snapshotAcronym the process application snapshot acronym.
    */
   public void setSnapshotAcronym(final String snapshotAcronym) {
      this.snapshotAcronym = snapshotAcronym;
   }

   /**
    * Prints a details of the process application identity structure for logging.
    * @return the formated process application details.
    */
   @Override
   public String toString() {
      // Each identifier is written as acronym then id, with unset fields shown as "null". For
      // example, createByAcronyms("APP", null, "S1") gives {ProcessApp[APP],[null],
      // Branch[null],[null], Snapshot[S1],[null]}.
      final StringBuffer buffer = new StringBuffer();
      buffer.append(
         "{ProcessApp[" + acronym + "],[" + id + "]"); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
      // The branch values follow the process application values, in the same acronym-then-id
      // order.
      buffer.append(
         ", Branch[" + branchAcronym + "],[" + branchId + "]"); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
      // The closing brace is added only after the snapshot pair, so the output is a single braced
      // record.
      buffer.append(", Snapshot[" + snapshotAcronym + "],[" + snapshotId //$NON-NLS-1$ //$NON-NLS-2$
         + "]}"); //$NON-NLS-1$
      return buffer.toString();
   }

}
