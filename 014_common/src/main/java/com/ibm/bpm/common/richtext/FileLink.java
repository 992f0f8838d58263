package com.ibm.bpm.common.richtext;

import java.net.URL;

/**
 * A link to a file attached to the project, known by its asset id.
 */
public class FileLink extends ManagedLink {

	public static final String FILE_LINKKIND = "file"; //$NON-NLS-1$

	private String assetId;

	public FileLink(String name, String url, String assetId) {
		setName(name);
		setURL(url);
		setLinkkind(FILE_LINKKIND);
		this.assetId = assetId;
	}

	public String getAssetId() {
		return assetId;
	}

	/**
	 * The URL of an icon shipped with the plug-in, such as "richText/attachment.png".
	 */
	public static String getFileIconURL(String iconPath) {
		URL url = FileLink.class.getResource("/icons/" + iconPath); //$NON-NLS-1$
		return url == null ? iconPath : url.toString();
	}

	/**
	 * The URL of the image shown while a linked file is not available.
	 */
	public static String getHoverMessageForAvailabilityImage(String iconPath) {
		return getFileIconURL(iconPath);
	}
}
