package com.ibm.bpm.federated.persistence.search.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedEnum;

import java.util.Arrays;

/**
 * This enum represents the various types of organization that a saved
 * search can have
 * 
 */
public enum OrganizationType implements PersistedEnum {
	
	/**
	 * The persistence keys are the values stored, so renaming a constant is safe but changing a
	 * key breaks existing rows.
	 */
	BY_TASK("byTask"), //$NON-NLS-1$
	BY_PROCESS("byProcess"); //$NON-NLS-1$
	
    public static final String COPYRIGHT = "Copyright IBM Corporation 2015."; //$NON-NLS-1$
	
	private final String persistenceKey;
	
	private OrganizationType(final String persistenceKey) {
		this.persistenceKey = persistenceKey;
	}
	
	@Override
	public String getPersistenceKey() {
		return this.persistenceKey;
	}
	
	/**
	 * @see java.lang.Enum#toString()
	 */
	@Override
	public String toString() {
		// Example: BY_TASK prints as BY_TASK("byTask").
		return super.toString() + "(\"" + getPersistenceKey() + "\")"; //$NON-NLS-1$
	}
	
	/**
	 * Get an <code>OrganizationType</code> from the given <code>persistenceKey</code>. Note that this
	 * method FAILS FAST if the specified persistenceKey does not correspond to a known 
	 * <code>OrganizationType</code> by throwing an <code>IllegalArgumentException</code>.
	 * 
	 * @param persistenceKey key to search for
	 * @return <code>OrganizationType</code> that corresponds to given persistence key, or null if <code>persistenceKey</code> is null
	 * @throws IllegalArgumentException if given key does not correspond to a known <code>OrganizationType</code>
	 */
	public static final OrganizationType getOperationTypeFromPersistenceKey(final String persistenceKey) {
		
		// Null maps to null rather than failing, so an unset column reads back as no organization.
		if(persistenceKey == null)
			return null;
				
		OrganizationType operationType = null;
		for(OrganizationType ot : OrganizationType.values()) {
			
			// Match is exact and case sensitive; "ByTask" is rejected.
			if(ot.getPersistenceKey().equals(persistenceKey)) {
				operationType = ot;
				break;
			}
		}
		
		// Unknown keys fail fast and the message lists every known value to aid diagnosis.
		if(operationType == null) throw new IllegalArgumentException("persistenceKey \"" + //$NON-NLS-1$
				persistenceKey + "\" does not have a corresponding value in \""  + //$NON-NLS-1$
				Arrays.toString(OrganizationType.values()) + "\"!"); //$NON-NLS-1$
		
		return operationType;
	}

}
