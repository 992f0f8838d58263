// Stand-in for the engine's persistence services: all objects of a type (here branches, engine data rows of kind "branch").
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;

public class PersistenceServicesDelegate {

	/** The library item in the context, or null when the context holds none. */
	public <T> AbstractPO<T> findQuietlyByPrimaryKey(VersioningContext context, ID<T> id) {
		return ClientServicesDelegate.findRow(context, id) == null ? null : new AbstractPO<T>(id, context);
	}

	@SuppressWarnings("rawtypes")
	public List findAll(VersioningContext context, POType<?> type) {
		if (type != POType.Branch) {
			throw new IllegalArgumentException("The engine holds no list of " + type);
		}
		return new ArrayList<Branch>(EngineData.get().objects("branch", Branch::new));
	}
}
