// Stand-in for the engine's finder of business object types.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.util.Map;

public class TWClassFactory {
	private static final TWClassFactory INSTANCE = new TWClassFactory();

	public static TWClassFactory getInstance() {
		return INSTANCE;
	}

	/** The type; all versions of a type are the same here. */
	public TWClass findByPrimaryKey(VersioningContext context, Reference<POType.TWClass> ref) throws AlraNoException {
		TWClass type = findQuietlyByPrimaryKey(context, ref.getId());
		if (type == null) {
			throw new AlraNoException("No such type: " + ID.toExternalString(ref.getId()));
		}
		return type;
	}

	/** The type, or null when there is none. */
	public TWClass findQuietlyByPrimaryKey(VersioningContext context, ID<POType.TWClass> id) {
		for (Map<String, String> row : EngineData.get().rows("twclass")) {
			if (ID.get(POType.TWClass, row.get("id")).equals(id)) {
				return new TWClass(row);
			}
		}
		return null;
	}

	/** The type with the name; all versions of a type are the same here. */
	public TWClass findByName(VersioningContext context, String name) throws AlraNoException {
		for (Map<String, String> row : EngineData.get().rows("twclass")) {
			if (name.equals(row.get("name"))) {
				return new TWClass(row);
			}
		}
		throw new AlraNoException("No such type: " + name);
	}
}
