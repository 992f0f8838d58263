// Stand-in for the engine's generator of unique ids for new library items.
package com.alvilin.core;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.UUID;

public final class TWUUID {
	private TWUUID() {
	}

	public static UUID newUUID() {
		return UUID.randomUUID();
	}

	/** A new id of the type, its value a random UUID. */
	public static <T> ID<T> newID(POType<T> type) {
		return ID.get(type, newUUID().toString());
	}
}
