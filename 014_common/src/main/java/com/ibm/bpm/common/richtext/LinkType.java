package com.ibm.bpm.common.richtext;

/**
 * An asset type that links can point to, in its domain and namespace.
 */
public class LinkType {

	private String domain;
	private String displayableName;
	private String namespace;
	private boolean isVisible = true;

	public LinkType(String domain, String displayableName, String namespace) {
		this.domain = domain;
		this.displayableName = displayableName;
		this.namespace = namespace;
	}

	public String getDomain() {
		return domain;
	}

	public String getDisplayableName() {
		return displayableName;
	}

	public String getNamespace() {
		return namespace;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
}
