// Stand-in for the engine's managed (file) asset service: the download URL of an asset, from engine data rows of kind "managedAsset".
package com.alvilin.server.ejb.repositoryservices;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.EngineData;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Map;

public class ManagedAssetsClientAPI {

	/**
	 * The URL of the asset's file as the asset's branch holds it: setting assetUrl with {0} = the
	 * branch's external ID and {1} = the asset's file name (field fileName, branch field branch).
	 * Absolute when asked so and the setting serverUrl is given.
	 */
	public static String getAttachmentAssetUrl(boolean absolute, ID<POType.Branch> branchId, ID<POType.ManagedAsset> assetId) {
		String value = ID.getUUID(assetId);
		for (Map<String, String> row : EngineData.get().rows("managedAsset")) {
			if (row.get("id").equals(value) && ID.getUUID(branchId).equals(row.get("branch"))) {
				String url = MessageFormat.format(EngineData.get().setting("assetUrl"), ID.toExternalString(branchId),
						URLEncoder.encode(row.get("fileName"), StandardCharsets.UTF_8));
				String server = EngineData.get().setting("serverUrl");
				return absolute && server != null ? server + url : url;
			}
		}
		throw new IllegalArgumentException("No managed asset " + assetId + " in branch " + branchId);
	}
}
