// Stand-in for the engine's finder of InfoPath forms.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;

import java.util.Map;

public class InfoPathFormFactory {
	private static final InfoPathFormFactory INSTANCE = new InfoPathFormFactory();

	public static InfoPathFormFactory getInstance() {
		return INSTANCE;
	}

	/** The form, or null when there is none; all versions of the form are the same here. */
	public InfoPathForm findByPrimaryKey(VersioningContext context, Reference<POType.InfoPathForm> ref) {
		for (Map<String, String> row : EngineData.get().rows("form")) {
			if (ID.get(POType.InfoPathForm, row.get("id")).equals(ref.getId())) {
				return new InfoPathForm(row);
			}
		}
		return null;
	}
}
