package com.ibm.wbimonitor.partitioning.impl.persistence;

import com.ibm.wbimonitor.partitioning.impl.controller.PartitioningControllerState;

import java.util.GregorianCalendar;

/**
 * 
 * Stores information about a Partitioning Controller from the DB
 */

public class PartitioningControllerInfo {

	public static final String COPYRIGHT =
		"Copyright Sample Vendor 2010.";
	
	private final long uid;
	private final String wasTarget;
	private final GregorianCalendar expiry;
	/**
	 * This is the only mutable field; it can stay null when the partial constructor is used.
	 */
	private PartitioningControllerState state = null;
	private final boolean expired;

	/**
	 * Constructor for partial information
	 * @param uid
	 * @param wasTarget
	 */
	public PartitioningControllerInfo(long uid, String wasTarget) {
		this.uid = uid;
		this.wasTarget = wasTarget;
		this.expiry = null;
		this.expired = false;
	}

	/**
	 * Constructor for full information
	 */
	public PartitioningControllerInfo(long uid, String wasTarget,
			PartitioningControllerState state, GregorianCalendar expiry, boolean expired) 
	{
		this.uid = uid;
		this.wasTarget = wasTarget;
		this.state = state;
		this.expiry = expiry;
		this.expired = expired;
	}

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return "{"
			+ "uid=" + getUid()
			+ ", " + "wasTarget=" + getWasTarget()
			+ ", " + "state=" + getState()
			+ ", " + "expiry=" + getExpiry()
			+ ", " + "expired=" + isExpired()
		+ "}";
	}
	/**
	 * @return Returns the state.
	 */
	public PartitioningControllerState getState() {
		return state;
	}
	/**
	 * @param state The state to set.
	 */
	public void setState(PartitioningControllerState state) {
		this.state = state;
	}
	/**
	 * @return Returns the expiry.
	 */
	public GregorianCalendar getExpiry() {
		return expiry;
	}
	/**
	 * @return Returns the uid.
	 */
	public long getUid() {
		return uid;
	}
	/**
	 * @return Returns the wasTarget.
	 */
	public String getWasTarget() {
		return wasTarget;
	}
	/**
	 * @return Returns the expired.
	 */
	public boolean isExpired() {
		return expired;
	}
}
