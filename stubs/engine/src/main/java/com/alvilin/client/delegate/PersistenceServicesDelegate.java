// Stand-in for the engine's persistence services: all objects of a type (here branches, engine data rows of kind "branch").
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;

public class PersistenceServicesDelegate {

	@SuppressWarnings("rawtypes")
	public List findAll(VersioningContext context, POType<?> type) {
		if (type != POType.Branch) {
			throw new IllegalArgumentException("The engine holds no list of " + type);
		}
		return new ArrayList<Branch>(EngineData.get().objects("branch", Branch::new));
	}
}
