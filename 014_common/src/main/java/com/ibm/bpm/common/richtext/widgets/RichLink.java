package com.ibm.bpm.common.richtext.widgets;

import org.eclipse.epf.richtext.html.Link;

/**
 * {@link Link} model with extra properties LinkType (LinkTypes for OSLC as tool
 * name) and AssetType (attachmentURL.type) to generate corresponding HTML code.
 */
public class RichLink extends Link {

	public static final String copyright = "Licensed Material - Property of Example Vendor " //$NON-NLS-1$
			+ " Restricted Materials of Example Vendor " //$NON-NLS-1$
			+ "" //$NON-NLS-1$
			+ " 5725-C94, 5725-C95, 5725-C96 " //$NON-NLS-1$
			+ " (C) Copyright Example Vendor 2011, 2012. All Rights Reserved. " //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
			+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor." //$NON-NLS-1$
			.intern();

	protected String linkType;
	protected String assetType;

	public RichLink(Link l) {
		this(l.getName(), l.getURL());
	}

	public RichLink(String name, String URL) {
		this.setName(name);
		this.setURL(URL);
	}

	public RichLink(String name, String URL, String linkType, String assetType) {
		this(name, URL);
		this.linkType = linkType;
		this.assetType = assetType;
	}

	// to HTML string
	public String toHTML() {

		String tag = null;
		// Every value is escaped before concatenation because each attribute is quoted with single
		// quotes; an unescaped ' in the URL or type would end the attribute early.
		String url = escape(getURL());
		String name = escape(getName());
		String linkType = escape(this.linkType);
		String assetType = escape(this.assetType);

		// Only linkType
		if (linkType != null && !linkType.isEmpty()
				&& (assetType == null || assetType.isEmpty())) {

			tag = "<a href='" + url + "' target='_blank' " + //$NON-NLS-1$ //$NON-NLS-2$
					"data-linktype='" + linkType + "'>" + //$NON-NLS-1$ //$NON-NLS-2$
					name + "</a>"; //$NON-NLS-1$

		} else if ((linkType == null || linkType.isEmpty())
				&& (assetType != null && !assetType.isEmpty())) {

			tag = "<a href='" + url + "' target='_blank' " + //$NON-NLS-1$ //$NON-NLS-2$
					"data-assettype='" + assetType + "'>" + //$NON-NLS-1$ //$NON-NLS-2$
					name + "</a>"; //$NON-NLS-1$

		} else if ((linkType != null && !linkType.isEmpty())
				&& (assetType != null && !assetType.isEmpty())) {

			tag = "<a href='" + url + "' target='_blank' " + //$NON-NLS-1$ //$NON-NLS-2$
					"data-linktype='" + linkType + "' " + //$NON-NLS-1$ //$NON-NLS-2$
					"data-assettype='" + assetType + "'>" + //$NON-NLS-1$ //$NON-NLS-2$
					name + "</a>"; //$NON-NLS-1$
		} else {
			// no linkType or assetType
			tag = "<a href='" + url + "' target='_blank'>" + //$NON-NLS-1$ //$NON-NLS-2$
					name + "</a>"; //$NON-NLS-1$
		}

		return tag;

	}

	/**
	 * Replaces the five HTML-special characters with entities, e.g. "a'b&c" becomes
	 * "a&#39;b&amp;c". A null input stays null, so toHTML writes "null" for a missing URL or name.
	 */
	public static String escape(String value) {
		if (value == null) {
			return null;
		}
		// Capacity is only a starting size; each replaced character grows the text by 3 to 5 more
		// characters.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break; //$NON-NLS-1$
			case '<': sb.append("&lt;"); break; //$NON-NLS-1$
			case '>': sb.append("&gt;"); break; //$NON-NLS-1$
			case '"': sb.append("&quot;"); break; //$NON-NLS-1$
			case '\'': sb.append("&#39;"); break; //$NON-NLS-1$
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
