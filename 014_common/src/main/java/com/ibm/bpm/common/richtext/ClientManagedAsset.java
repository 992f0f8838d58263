package com.ibm.bpm.common.richtext;

/**
 * A managed asset of the client's project, as listed for a link asset type.
 */
public class ClientManagedAsset {

	private String name;
	private String url;

	public ClientManagedAsset(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getURL() {
		return url;
	}
}
