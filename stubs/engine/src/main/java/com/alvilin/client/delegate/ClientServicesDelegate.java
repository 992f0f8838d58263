// Stand-in for the engine's client services: the URL that runs an exposed item (engine data setting exposedUrl, a pattern with {0} for the item's id).
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.EngineData;

import java.text.MessageFormat;

public class ClientServicesDelegate {

	public String getExposedURL(ID<POType.Favorite> favoriteId) {
		return MessageFormat.format(EngineData.get().setting("exposedUrl"), ID.toExternalString(favoriteId));
	}

	/** The exposed item, or null. */
	public Favorite getFavoriteById(ID<POType.Favorite> favoriteId) {
		for (Favorite favorite : EngineData.get().objects("favorite", Favorite::new))
			if (favorite.getId().equals(favoriteId))
				return favorite;
		return null;
	}
}
