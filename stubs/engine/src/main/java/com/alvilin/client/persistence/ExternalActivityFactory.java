// Stand-in for the engine's finder of external activities ("externalActivity" rows).
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.util.Map;

public class ExternalActivityFactory {
	private static final ExternalActivityFactory INSTANCE = new ExternalActivityFactory();

	public static ExternalActivityFactory getInstance() {
		return INSTANCE;
	}

	/** The external activity seen in the context's snapshot. */
	public ExternalActivity findByPrimaryKey(VersioningContext context, ID<?> id) throws AlraNoException {
		for (Map<String, String> row : EngineData.get().rows("externalActivity"))
			if (ID.get(POType.ExternalActivity, row.get("id")).equals(id) && context.contains(row.get("snapshot")))
				return new ExternalActivity(row, context);
		throw new AlraNoException("No external activity " + id);
	}

	public ExternalActivity findByPrimaryKey(VersioningContext context, Reference<POType.ExternalActivity> ref) throws AlraNoException {
		return findByPrimaryKey(context, ref.getId());
	}

	/** The external activity; the flag (load its details) changes nothing here. */
	public ExternalActivity findByPrimaryKey(VersioningContext context, Reference<POType.ExternalActivity> ref, boolean details) throws AlraNoException {
		return findByPrimaryKey(context, ref.getId());
	}
}
