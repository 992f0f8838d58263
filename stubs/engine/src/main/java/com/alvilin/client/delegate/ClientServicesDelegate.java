// Stand-in for the engine's client services: the URL that runs an exposed item (engine data setting exposedUrl, a pattern with {0} for the item's id); the library tree elements of items (their rows: bpd, process, twclass, else the type's name, e.g. metric).
package com.alvilin.client.delegate;

import com.alvilin.client.delegate.common.TWTreeElement;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;

import java.text.MessageFormat;
import java.util.Map;

public class ClientServicesDelegate {

	public String getExposedURL(ID<POType.Favorite> favoriteId) {
		return MessageFormat.format(EngineData.get().setting("exposedUrl"), ID.toExternalString(favoriteId));
	}

	/** The tree element of the item in the context, or null when the context holds none. */
	public <T> TWTreeElement<T> getTWTreeElement(VersioningContext context, ID<T> id) {
		Map<String, String> row = findRow(context, id);
		return row == null ? null : new TWTreeElement<T>(id, row.get("name"), context);
	}

	/** The row of the library item in the context, or null. */
	static Map<String, String> findRow(VersioningContext context, ID<?> id) {
		String type = id.getType().getExportName();
		String kind = type.equals("BPD") ? "bpd" : type.equals("TWProcess") ? "process" : type.equals("TWClass") ? "twclass"
				: Character.toLowerCase(type.charAt(0)) + type.substring(1);
		for (Map<String, String> row : EngineData.get().rows(kind))
			if (ID.getUUID(id).equals(row.get("id")) && context.contains(row.get("snapshot")))
				return row;
		return null;
	}

	/** The exposed item, or null. */
	public Favorite getFavoriteById(ID<POType.Favorite> favoriteId) {
		for (Favorite favorite : EngineData.get().objects("favorite", Favorite::new))
			if (favorite.getId().equals(favoriteId))
				return favorite;
		return null;
	}
}
