package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

/**
 * Immutable task and instance id pair read from the change log, with a flag marking delete
 * records.
 */
public class ChangeValue {
    public static final String COPYRIGHT =
        "Copyright Example Vendor 2014." ; //$NON-NLS-1$

    // Id of the task.
    private Long taskId ;
    // Id of the instance.
    private Long instanceId ;
    /**
     * True only when set through the three-argument constructor; the two-argument one always
     * leaves it false.
     */
    private boolean deletedRecord;

    /**
     * A constructor that takes the supplied taskId, instanceId and deletedRecord flag.
     *
     * @param taskId
     *            - A unique identifier of a task.
     * @param instanceId
     *            - The identifier of the instance.
     * @param deletedRecord
     *            - A flag that determines whether or not this record is deleted.
     */
    public ChangeValue(Long taskId, Long instanceId, boolean deletedRecord) {
        this.taskId = taskId;
        this.instanceId = instanceId;
        this.deletedRecord = deletedRecord;
    }

    /**
     * A constructor that takes the supplied taskId and instanceId and initializes
     * deletedRecord to false.
     *
     * @param taskId - A unique identifier of a task.
     * @param instanceId - The identifier of the instance.
     */
    public ChangeValue(Long taskId, Long instanceId) {
        this.taskId = taskId;
        this.instanceId = instanceId;
        this.deletedRecord = false;
    }

    /**
     * Get this row's task id.
     * @return This row's task id.
     */
    public Long getTaskId()
    {
       return taskId;
    }

    /**
    * Get this row's instance id.
    * @return This row's instance id.
    */
   public Long getInstanceId() {
      return instanceId;
   }

   /**
     * Get this row's delete status.
     * @return This row's delete status.
     */
    public boolean isDeletedRecord()
    {
       return deletedRecord;
    }

    /**
    * toString on ChangeValue objects.
    *
    * @return a string containing all fields of the ChangeValue objects.
    */
   public String toString() {
     StringBuilder builder = new StringBuilder();

     builder.append("ChangeValue [taskId=");
     builder.append(taskId);
     builder.append(", instanceId=");
     builder.append(instanceId);
     builder.append(", deletedRecord=");
     builder.append(deletedRecord);
     builder.append("]");

     return builder.toString();
   }
}
