/*
 * Serializable description of one selection dialog: title, default flag, URL, size hints, and
 * resource type, usage and domain. OSLCBrowserDialog uses the title and URL for the picker list,
 * the size hints to size its shell, and the first descriptor's URL as the cookie domain; toJSON
 * emits a subset of the fields as a JSON object.
 */
package com.ibm.bpm.common.richtext.oslc.browser;

import java.io.Serializable;

/**
 * Wrapper for Selection Dialog entities.
 * 
 * 
 */
public class SelectionDialogDescriptor implements Serializable {

	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " + " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private String title = ""; //$NON-NLS-1$

	private boolean isDefault = false;

	private String url = ""; //$NON-NLS-1$

	/**
	 * Zero means no hint: toJSON omits it, and OSLCBrowserDialog then falls back to its default
	 * size.
	 */
	private int heightHint = 0;

	private int widthHint = 0;
	
	private String resourceType;

	private String usage;
	
	private String domain;

	private static final long serialVersionUID = -5097277455348925601L;

	public SelectionDialogDescriptor() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}

	public int getHeightHint() {
		return heightHint;
	}

	public void setHeightHint(int heightHint) {
		this.heightHint = heightHint;
	}

	public int getWidthHint() {
		return widthHint;
	}

	public void setWidthHint(int widthHint) {
		this.widthHint = widthHint;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	@Override
	public String toString() {

		StringBuffer asString = new StringBuffer();
		asString.append("Selection Dialog"); //$NON-NLS-1$
		// Lists every field except domain, one per tab-indented line.
		asString.append("\n\tTitle: " + title); //$NON-NLS-1$
		asString.append("\n\tIs Default: " + isDefault); //$NON-NLS-1$
		asString.append("\n\tHeight Hint: " + heightHint); //$NON-NLS-1$
		asString.append("\n\tWidth Hint: " + widthHint); //$NON-NLS-1$
		asString.append("\n\tURL: " + url); //$NON-NLS-1$
		asString.append("\n\tUsage: " + usage); //$NON-NLS-1$
		asString.append("\n\tResource Type: " + resourceType); //$NON-NLS-1$
		return asString.toString();
	}

	@SuppressWarnings("nls")
	public String toJSON() {
		StringBuffer json = new StringBuffer();
		json.append("{");
		if (this.title != null) {
			json.append("\"title\": \"" + escapeJSON(title) + "\", ");
		}
		// Every value is written as a quoted string, including the boolean and the numbers;
		// resourceType, usage and domain are never written.
		json.append("\"isDefault\": \"" + isDefault + "\", ");
		if (heightHint != 0) {
			json.append("\"heightHint\": \"" + heightHint + "\", ");
		}
		if (widthHint != 0) {
			json.append("\"widthHint\": \"" + widthHint + "\", ");
		}
		if (url != null) {
			json.append("\"url\": \"" + escapeJSON(url) + "\", ");
		}
		// Drops the trailing comma and space; the isDefault entry is always written, so there is
		// always one to drop. Example: title A, not default, no hints and URL u give {"title":
		// "A", "isDefault": "false", "url": "u"}.
		json.setLength(json.length() - 2);
		json.append("}");
		return json.toString();
	}

	@SuppressWarnings("nls")
	private static String escapeJSON(String value) {
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '"' || c == '\\') {
				escaped.append('\\').append(c);
			} else if (c < 0x20) {
				escaped.append(String.format("\\u%04x", (int) c));
			} else {
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getUsage() {
		return usage;
	}
}
