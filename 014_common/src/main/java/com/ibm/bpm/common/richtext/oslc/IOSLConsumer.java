package com.ibm.bpm.common.richtext.oslc;

import com.ibm.bpm.common.richtext.errors.RichTextException;
import com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogsResponse;

import java.util.List;

import org.eclipse.epf.richtext.IRichText;

/**
 * Interface definition of a consumer of OSLC links.
 */
public interface IOSLConsumer {

	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " + " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Process the Managed links selected in the editor.
	 */
	@Deprecated 
	public abstract ReturnCode handleAddManagedLinks(IRichText textEditor,
			OSLCLink link, UserCredentials userInfo) throws RichTextException;
	
	/**
	 * Returns the selection dialogs available for the given editor and asset.
	 */
	public abstract SelectionDialogsResponse getSelectionDialogs(IRichText textEditor, Object asset) throws RichTextException;

	/**
	 * Process the Managed links selected in the editor.
	 */
	@Deprecated 
	public abstract OSLCLink handleAddManagedLinks(IRichText textEditor, Object userInfo)
			throws RichTextException;

	/**
	 * Builds a link from the string a selection dialog sends back. Any problem reaches the caller
	 * as RichTextException, the only checked exception declared.
	 */
	public abstract OSLCLink extractOSLCLink(String responseString) throws RichTextException;

	/**
	 * Lists the providers registered with the system. Each one exposes the name, URL and ID
	 * recorded at registration, and a failed lookup surfaces as RichTextException.
	 */
	public abstract List<IOSLCProvider> getRegisteredOSLCProviders()
			throws RichTextException;

}
