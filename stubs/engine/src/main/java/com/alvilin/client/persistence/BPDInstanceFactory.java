// Stand-in for the engine's finder of persistent process instances.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;

import example.platform.engine.Store;

import java.util.Map;

public class BPDInstanceFactory {
	private static final BPDInstanceFactory INSTANCE = new BPDInstanceFactory();

	public static BPDInstanceFactory getInstance() {
		return INSTANCE;
	}

	/** The instance, or null when there is none with the id. */
	public BPDInstance findByPrimaryKey(ID<?> id) {
		Map<String, String> row = Store.row("instance", ID.getUUID(id));
		return row == null ? null : new BPDInstance(row);
	}
}
