package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.impl.controller.PartitioningControllerState;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;

/**
 * Interface for a persistence object responsible for managing partitioning
 * controller functions. 
 */
public interface PartitioningControllerPersistenceManager {

	public static final String COPYRIGHT =
		"Copyright Sample Vendor 2010, 2016.";
	
	/**
	 * Gets the next sequence value, or alternatively calculates a semi-random/
	 * time dependent value
	 * 
	 * @return The unique long value. If the sequence cannot be retrieved, a MonitorPersistenceException is
	 * thrown.
	 */
    public long getNextModeratorControllerSequence() throws MonitorPersistenceException;

    /**
     * Method to add the controller group Id into the database if it does not exist
     * 
     * @param uid the unique id of the reporter
     * @return boolean indicates if the row was added - true if it was added
     */
    public boolean registerPartitioningControllerGroupId(long uid) throws MonitorPersistenceException;
    
    /**
     * <p>Method to get the current controller for the controller Id
     * specified for which the controller was constructed. The
     * row is locked for update.
     * If an SQLException is thrown, an exception will be thrown to the
     * caller with the cause as the SQLException.
     * </p>
     * 
     * @return The controller info for the row for the specified controller group Id. 
     */
    public PartitioningControllerInfo getCurrentModeratorControllerInfoWithUpdateLock() throws MonitorPersistenceException;

    /**
     * <p>
     * Method to get the current Controller for the controller Id
     * specified for which the persistence manager was constructed.
     * The row is NOT locked for update.
     * If an SQLException is thrown, an exception will be thrown to the
     * caller with the cause as the SQLException.
     * </p>
     * <p>
     * The use-case for this method is to allow an instance of a moderator check
     * whether it is the current moderator or not in an efficient manner for
     * the real moderator.
     * </p>  
     * 
     * @return The controller info for the row for the specified controller group Id. 
     */
    public PartitioningControllerInfo getCurrentModeratorControllerInfoWithNoLock() throws MonitorPersistenceException;

    /**
     * Obtain an update lock on the controller row
     * so that no other process can write to it
     * 
     * @param uid The unique of the row to lock
     * @return false if the row cannot be locked
     */
    public boolean lockModeratorController(long uid) throws MonitorPersistenceException;

     /**
	 * <p>
	 * Method used by a monitor agent to attempt to become the moderator.
	 * </p>
	 * 
	 * @param uid
	 * @param moderator The moderator trying to take control of the existing one.
	 * @return True if the operation succeeded, false otherwise. 
	 */
    public boolean becomeModeratorController(long uid, PartitioningControllerInfo moderator) throws MonitorPersistenceException;

	/**
	 * <p>
	 * Method used by a partitioning agent to update the PARTITIONING_CONTROLLER row
	 * that it owns.
	 * </p>
	 * 
	 * @param uid
	 * @param state - new state to set
	 * @return True if the modification succeeded, false otherwise. 
	 */
    public boolean updateExpiry(long uid, PartitioningControllerState state) throws MonitorPersistenceException;
    
    /**
     * @return whether the persistence store is valid
     */
    public boolean isValidPersistenceStore() throws MonitorPersistenceException;
}
