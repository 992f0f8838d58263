/*
 * Extends BPMRichText so that the generated editor page loads modifiedRte.js from
 * getBasePathToJavaScript() instead of the default EPF rich text script. If HTMLResource cannot
 * locate the EPF script reference, the page is returned unchanged and a severe message is logged.
 */
package com.ibm.bpm.common.richtext.widgets;

import com.ibm.bpm.common.richtext.dom.HTMLResource;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Composite;

public class BPMRichTextWithOverridingBehavior extends BPMRichText {
	
	public static final String copyright;

	static {
		StringBuilder sb = new StringBuilder();

		sb.append("Licensed Material - Property of Acme  Restricted Materials of Acme  "); //$NON-NLS-1$

		sb.append("5725-C94, 5725-C95, 5725-C96  "); //$NON-NLS-1$

		sb.append("(C) Copyright Acme Corporation 2011, 2012. All Rights Reserved.  "); //$NON-NLS-1$

		sb.append("US Government Users Restricted Rights - Use, duplication or "); //$NON-NLS-1$

		sb.append(" disclosure restricted by GSA ADP Schedule Contract with Acme Corp."); //$NON-NLS-1$

		copyright = sb.toString();
	}
	
	private static final String CLASS_NAME = BPMRichTextWithOverridingBehavior.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
	private static final String JS_OVERRIDE_DESIGN_STYLE = "modifiedRte.js"; //$NON-NLS-1$
	
	/**
	 * @see BPMRichText.BPMRichText(Composite, int, String)
	 */
	public BPMRichTextWithOverridingBehavior(Composite parent, int style, String initValue) {
		super(parent, style, initValue);
		
	}

	/**
	 * @see BPMRichText.BPMRichText(Composite, int)
	 */
	public BPMRichTextWithOverridingBehavior(Composite parent, int style) {
		// Delegates with a null initial value.
		this(parent, style, null);
	}
	
	protected String generateEditorHTML() throws Exception
	{
		// The located source string is replaced everywhere it occurs in the superclass's HTML, not
		// only in the script tag.
		String returnHTML = super.generateEditorHTML();
		HTMLResource htmlResource = new HTMLResource(returnHTML);
		String epfJSSourceLocation = htmlResource.getEPFRichTextSourceLocation();
		if(epfJSSourceLocation != null)
		{
			//replace the EPF JS with the BPM JS file
			returnHTML = returnHTML.replace(epfJSSourceLocation, getBasePathToJavaScript() + JS_OVERRIDE_DESIGN_STYLE);
		} else
		{
			LOGGER.log(Level.SEVERE, "Unable to override the default rich text behavior."); //$NON-NLS-1$
		}
		
		return returnHTML; 
	}
	

}
