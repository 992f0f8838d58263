/*
 * Carries an object kind code, an object id and a flag that marks the record as deleted; the
 * manager interface passes lists of these in both directions.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

public class BpelChangeValue{

	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";
	
	private Integer objectType;
	private String obejctId;
	/**
	 * This has no setter, so the deleted flag is fixed once the object is constructed.
	 */
	private boolean deletedRecord;
	
	public BpelChangeValue(Integer objectType,String obejctId, boolean deletedRecord) {
		this.objectType = objectType;
		this.obejctId = obejctId;
		this.deletedRecord = deletedRecord;
	}
	
	/**
	 * The two-argument form always sets deletedRecord to false.
	 */
	public BpelChangeValue(Integer objectType,String obejctId) {
		this.objectType = objectType;
		this.obejctId = obejctId;
		this.deletedRecord = false;
	}	
	
	public boolean isDeletedRecord() {
		return this.deletedRecord;
	}

	public Integer getObjectType() {
		return objectType;
	}

	public void setObjectType(Integer objectType) {
		this.objectType = objectType;
	}

	public String getObejctId() {
		return obejctId;
	}

	public void setObejctId(String obejctId) {
		this.obejctId = obejctId;
	}

	@Override
	public String toString() {
		return "BpelChangeValue [objectType=" + objectType + ", obejctId=" + obejctId + ", deletedRecord="
				+ deletedRecord + "]";
	}
	
}
