/*
 * Collects cookies from an OSLC response in a set where a newly added cookie replaces any equal
 * one already held; OSLCBrowserDialog passes each cookie string to the browser.
 */
package com.ibm.bpm.common.richtext.oslc.browser;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class OSLCResponse {

	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " + " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public interface ICookie {
		public String getCookieString();
	}

	private final Set<ICookie> cookies = new HashSet<ICookie>() {

		private static final long serialVersionUID = -2454502202993777387L;

		// replaces an equal cookie already present
		@Override
		public boolean add(ICookie e) {
			// Removing first makes the new object win, since a plain HashSet add keeps the old
			// element; equality comes from the ICookie implementation. addAll goes through this
			// add too.
			this.remove(e);
			return super.add(e);
		}

	};

	public Set<ICookie> getCookies() {
		return cookies;
	}

	public void addCookie(ICookie cookie) {
		cookies.add(cookie);
	}

	public void addCookies(Collection<ICookie> moreCookies) {
		cookies.addAll(moreCookies);
	}

}
