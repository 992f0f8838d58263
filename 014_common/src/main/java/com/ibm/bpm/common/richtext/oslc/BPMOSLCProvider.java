/*
 * Holds a provider's name, URL and identifier for IOSLCProvider callers; the values are set once
 * in the constructor, no setter exists, and the getters return them unchanged.
 */
package com.ibm.bpm.common.richtext.oslc;

public class BPMOSLCProvider implements IOSLCProvider {

	public static final String copyright = "Licensed Material - Property of IBM"
		+ " " + " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private String name;

	private String url;

	/**
	 * Typed as Object, so callers choose the identifier's form; it is passed through without
	 * checks.
	 */
	private Object id;

	public BPMOSLCProvider(String name, String url, Object id) {
		this.name = name;
		this.url = url;
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Object getID() {
		return id;
	}

}
