/*
 * A push-button rich-text action that opens BPMAddEditLinkDialog, prefilled with the selected
 * text, and inserts the chosen link as HTML. A plain link has its ampersands escaped and goes in
 * through "addHTMLOverride". A managed link goes in through "addHTML" after "updateUndoState".
 * GenerateSPANFragment wraps the HTML when an asset type is selected, or when a managed link is a
 * file.
 */
package com.ibm.bpm.common.richtext.widgets;

import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.RichTextActivator;
import com.ibm.bpm.common.richtext.RichTextMessages;

import org.eclipse.core.runtime.Platform;
import org.eclipse.epf.richtext.IRichText;
import org.eclipse.epf.richtext.RichTextImages;
import org.eclipse.epf.richtext.RichTextSelection;
import org.eclipse.epf.richtext.actions.RichTextAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Display;

public class AddLinkAction extends RichTextAction {

	public static final String copyright =
	        "Licensed Material - Property of Acme " + " Restricted Materials of Acme " //$NON-NLS-1$ //$NON-NLS-2$
	        + " 5725-C94, 5725-C95, 5725-C96 " + " (C) Copyright Acme Corporation 2011, 2012. All Rights Reserved. " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	        + " US Government Users Restricted Rights - Use, duplication or " + " disclosure restricted by GSA ADP Schedule Contract with Acme Corp.".intern(); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Stays null when the one-argument constructor is used; it is only handed on to the dialog.
	 */
	private IContext context;	

	/**
	 * Command names passed to IRichText.executeCommand in execute.
	 */
	public static final String ADD_HTML_OVERRIDE = "addHTMLOverride"; //$NON-NLS-1$
	public static final String UPDATE_UNDO_STATE = "updateUndoState"; //$NON-NLS-1$

	public AddLinkAction(IRichText text) {
		// The second argument is the action style passed to RichTextAction.
		super(text, AS_PUSH_BUTTON);
		setImageDescriptor(RichTextActivator.getDefault().getImageRegistry()
		        .getDescriptor("richText/createLink.gif")); //$NON-NLS-1$
		setDisabledImageDescriptor(RichTextImages.DISABLED_IMG_DESC_ADD_LINK);
		setToolTipText(RichTextMessages.addLinkAction_toolTipText);
	}

	public AddLinkAction(IRichText text, IContext context) {
		this(text);
		this.context = context;
	}
	
	/**
	 * Example: with html "L" and a positive index whose value is "T", the result is "&nbsp;<span
	 * type="linkcontainer">L<span type="linktypedecoration">&nbsp;(T)</span></span>&nbsp;". The
	 * inner decoration is added only for a positive index.
	 */
	private String GenerateSPANFragment(String htmlstring, BPMAddEditLinkDialog dialog)
	{
		String decoratedHTMLSpan = "&nbsp;<span type=\"linkcontainer\">" + htmlstring;
		if (dialog.assetTypeSelectionIndex > 0) {
			// shows the asset type value, not its name
			String name = dialog.assetTypeSelectionValue;
			decoratedHTMLSpan = decoratedHTMLSpan + "<span type=\"linktypedecoration\">"+"&nbsp;"+"("+name+")"+"</span>";
		}
		decoratedHTMLSpan = decoratedHTMLSpan + "</span>" + "&nbsp;";
		return decoratedHTMLSpan;
	}
	public void execute(IRichText richText) {
		// With a null editor nothing happens and no dialog opens.
		if (richText != null) {
			RichTextSelection selection = richText.getSelected();
			String text = ""; //$NON-NLS-1$
			if (selection != null) {
				// On Linux, "updateSelection" runs before the selection's text is read.
				if(Platform.OS_LINUX.equals(Platform.getOS()) ) 
					richText.executeCommand("updateSelection"); //$NON-NLS-1$
				text = selection.getText();
			}			
											
			BPMAddEditLinkDialog dialog = new BPMAddEditLinkDialog(
					Display.getCurrent().getActiveShell(),
						text,
						context,richText);

			if (dialog.open() == Dialog.OK) {
				// The plain-link branch needs both a link and managedLinkFlag equal to 0. Any
				// other result falls through to the managed-link check.
				if (dialog.getLink() != null && dialog.managedLinkFlag == 0) {
					RichLink link = new RichLink(dialog.getLink().getName(), dialog.getLink().getURL(), dialog.linkType, dialog.assetType);
					String html = link.toHTML();
					
					if (html.length() > 0) {
						// Ampersands are escaped before insertion so URL query separators stay
						// literal in the HTML; for example "a=1&b=2" becomes "a=1&amp;b=2".
						html = html.replaceAll("&","&amp;"); //$NON-NLS-1$ //$NON-NLS-2$
						
						// Wrapping runs after escaping, so the "&nbsp;" entities added here are
						// not escaped again.
						if (dialog.assetTypeSelectionIndex != 0)
							html = GenerateSPANFragment(html, dialog);
							
						richText.executeCommand(ADD_HTML_OVERRIDE, html);
					}					
				} else if (dialog.getManagedLink() != null) {				
					String html = dialog.getManagedLink().toHTML();
					// Managed HTML is not ampersand-escaped, unlike the plain branch.
					if(dialog.assetTypeSelectionIndex != 0 || dialog.getManagedLink().getLinkkind().equals("file")) //$NON-NLS-1$
					{
						// for a file, GenerateSPANFragment puts a non-breaking space at the beginning of html
						html = GenerateSPANFragment(html, dialog);
					}
					// Once wrapped, the HTML is never empty, so it is inserted even if toHTML
					// returned "".
					if (html.length() > 0) {
						richText.executeCommand(UPDATE_UNDO_STATE);
						richText.executeCommand("addHTML", html); //$NON-NLS-1$
					}
				}
			}
			// Runs whether the dialog returned OK or not.
			dialog.close();			
            // Focus is restored after every dialog, including a cancelled one.
            BPMRichTextEditor.fixFocusProblem(richText);
		}
	}	
}
