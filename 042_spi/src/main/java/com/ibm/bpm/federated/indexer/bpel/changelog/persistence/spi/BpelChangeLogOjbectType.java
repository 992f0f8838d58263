/*
 * Maps each object kind to a fixed integer code, from 0 for unknown to 6, and back again through a
 * lookup table that is filled once when the class loads.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import java.util.HashMap;
import java.util.Map;

public enum BpelChangeLogOjbectType {
	BPEL_OBJECT_UNKNOWN(0),
	BPEL_OBJECT_TKTID(1),
	BPEL_OBJECT_TKIID(2),
	BPEL_OBJECT_PTID(3),
	BPEL_OBJECT_PIID(4),
	BPEL_OBJECT_QIID(5),
	BPEL_OBJECT_WBID(6);
	
	public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	private BpelChangeLogOjbectType(int value) {
		this.value = value;
	}

	private int value;

	public int getValue() {
		return value;
	}
	
	private final static Map<Integer, BpelChangeLogOjbectType> ObjectTypeMap = new HashMap<Integer, BpelChangeLogOjbectType>();
	static {
		BpelChangeLogOjbectType[] types = BpelChangeLogOjbectType.values();
		for (BpelChangeLogOjbectType t : types) {
			ObjectTypeMap.put(t.getValue(), t);
		}
	}

	/**
	 * Gives null for a code with no constant, so getByValue(2) returns BPEL_OBJECT_TKIID but
	 * getByValue(7) returns null.
	 */
	public static BpelChangeLogOjbectType getByValue(int i) {
		return ObjectTypeMap.get(i);
	}
}
