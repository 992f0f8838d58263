package com.ibm.bpm.common.richtext;

import org.eclipse.epf.richtext.html.Link;

/**
 * A link of the rich text whose kind, link type and asset type are kept in data attributes of
 * the anchor.
 */
public class ManagedLink extends Link {

	protected String linkType;
	protected String assetType;
	private String linkkind;
	private String linkTitle;

	public String getLinkkind() {
		return linkkind;
	}

	public void setLinkkind(String linkkind) {
		this.linkkind = linkkind;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public String toHTML() {
		StringBuffer attrs = new StringBuffer(" data-linkkind=\"" + linkkind + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		if (linkType != null && !"".equals(linkType)) //$NON-NLS-1$
			attrs.append(" data-linktype=\"").append(linkType).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
		if (assetType != null && !"".equals(assetType)) //$NON-NLS-1$
			attrs.append(" data-assettype=\"").append(assetType).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
		if (linkTitle != null)
			attrs.append(" title=\"").append(linkTitle).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
		return "<a href=\"" + getURL() + "\"" + attrs + ">" + getName() + "</a>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
}
