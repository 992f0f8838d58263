package com.ibm.bpm.common.richtext.oslc;

import com.ibm.bpm.common.richtext.ManagedLink;
import com.ibm.bpm.common.richtext.widgets.RichLink;

/**
 * Class representing a link to work items (TODOs, Defects, Deliverables, etc)
 *
 */
public class OSLCLink extends ManagedLink {
	
	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " + " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * toHTML writes this as data-linkkind on every anchor, and every constructor sets it as the
	 * link kind, so both uses change together.
	 */
	public final static String OSLC_LINKKIND = "oslc"; //$NON-NLS-1$
	
	private String serviceProviderURL;
	private String usage;
	private String resourceType;
	private String domain;

	/**
	 * Constructor.
	 * 
	 * @param linkName the name or id of the linked item.
	 * @param linkURL  the URL or the linked item.
	 */
	public OSLCLink(String linkName, String linkURL) {
		// Passes a null provider URL, so toHTML leaves out data-providerURL for links built this
		// way.
		this(linkName, linkURL, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param linkName           the name or id of the linked item.
	 * @param linkURL            the URL of the linked item.
	 * @param serviceProviderURL the service provider URL where linked item has 
	 *                           been created.
	 */
	public OSLCLink(String linkName, String linkURL, String serviceProviderURL) {
		super();
		this.setName(linkName);
		this.setURL(linkURL);
		this.serviceProviderURL = serviceProviderURL;
		// Always "oslc", whatever the arguments are.
		this.setLinkkind(OSLC_LINKKIND);
	}

	/**
	 * Set the intended usage of the link.
	 */
	public void setUsage(String usage) {
		this.usage = usage;
	}

	/**
	 * Set the service provider URL of the linked item.
	 */
	public void setServiceProviderURL(String serviceProviderURL) {
		this.serviceProviderURL = serviceProviderURL;
	}
	
	/**
	 * Set the resource type.
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	
	/**
	 * Get the resource type.
	 */
	public String getResourceType() {
		return resourceType;
	}
	
	/**
	 * Set the domain.
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	/**
	 * Get the domain.
	 */
	public String getLinkDomain() {
		return domain;
	}
	
	/**
	 * Set the link type.
	 */
	@Override
	public void setLinkType(String linkType) {
		// Assigns the inherited field directly. toHTML writes data-linktype only when this value
		// is non-null and non-empty.
		this.linkType = linkType;
	}

	/**
	 * Get the usage of the linked item.
	 */
	public String getUsage() {
		return usage;
	}

	@Override
	public String toHTML() {
		StringBuffer linkAttrs = new StringBuffer(" target=\"_blank\" data-linkkind=\"" + OSLC_LINKKIND + "\" "); //$NON-NLS-1$ //$NON-NLS-2$
		if (this.linkType != null && !"".equals(this.linkType)) { //$NON-NLS-1$
			linkAttrs.append("data-linktype=\"") //$NON-NLS-1$
			.append(RichLink.escape(this.linkType))
			.append("\" "); //$NON-NLS-1$
		}
		if (this.assetType != null && !"".equals(this.assetType)) { //$NON-NLS-1$
			linkAttrs.append("data-assettype=\"") //$NON-NLS-1$
			.append(RichLink.escape(this.assetType))
			.append("\" "); //$NON-NLS-1$
		}
		// Unlike the type attributes, an empty provider URL is still written; only null leaves it
		// out.
		if (this.serviceProviderURL != null) {
			linkAttrs.append("data-providerURL=\"") //$NON-NLS-1$
			.append(RichLink.escape(this.serviceProviderURL))
			.append("\" "); //$NON-NLS-1$
		}
		// The URL, the name and every attribute value go through RichLink.escape before they are
		// placed in the markup.
		String linkHTML = "<a href=\"" + RichLink.escape(this.getURL()) + "\"" + linkAttrs.toString()  + ">"  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
		+ RichLink.escape(this.getName()) + "</a>"; //$NON-NLS-1$
		return linkHTML;
	}
}
