package com.ibm.bpm.common.richtext.dialogs;

import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.widgets.BPMRichText;
import com.ibm.bpm.common.richtext.widgets.BPMRichTextWidget;

import org.eclipse.epf.richtext.RichText;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Allow to add rich text
 * 
 */
public class AddRichTextDialog extends Dialog implements
		BPMRichText.IControlNavigator
{
  
	public static final String copyright = "Licensed Material - Property of Acme  "
														 + "Restricted Materials of Acme  5725-C94, 5725-C95, 5725-C96  "
														 + "(C) Copyright Acme 2011, 2012. All Rights Reserved.  "
														 + "US Government Users Restricted Rights - Use, duplication or "
														 + " disclosure restricted by GSA ADP Schedule Contract with Acme.".intern();

	/** The parent rich text description */
	private String parentRichText;

	/** A BPMRichText text editor widget */
	private BPMRichTextWidget richTextWidget;

	/** Flag indicating if the text is editable */
	private boolean editEnabled = true;

	/** The dialog title */
	private final String title;

	/** The context representing the input given */
	private IContext context;

	/** The OK button of the dialog */
	protected Button okButton;

	/**
	 * Constructor for a rich text description dialog
	 * 
	 * @param parentShell
	 * @param title
	 * @param parentRichText
	 * @param editEnabled
	 * @param context
	 */
	public AddRichTextDialog(
			Shell parentShell,
			String title,
			String parentRichText,
			boolean editEnabled,
			IContext context)
	{
		super(parentShell);
		this.parentRichText = parentRichText;
		this.editEnabled = editEnabled;

		this.setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
		this.title = title;
		this.context = context;
	}

	/**
	 * Create the content of the dialog
	 */
	@Override
	protected Control createDialogArea(
			Composite parent)
	{
		// Dialog title
		if (title != null && title.endsWith(":"))
		{
			// The title ends with ":", so the last colon is its final character and only that is
			// dropped: "Description:" becomes "Description".
			String shellTitle = title.substring(0, title.lastIndexOf(":"));
			getShell().setText(shellTitle);
		}
		else
		{
			// A null title reaches the shell unchanged.
			getShell().setText(title);
		}

		// Keeps the editor and its toolbar usable when the resizable shell is shrunk.
		getShell().setMinimumSize(640, 250);

		Composite area = (Composite) super.createDialogArea(parent);

		// This dialog is passed as the IControlNavigator so that keyboard navigation in the editor
		// can move focus to the OK button or the toolbar.
		this.richTextWidget = new BPMRichTextWidget(
				area,
				this.editEnabled,
				context,
				this);
		// The widget must exist before text is set, so this follows its construction.
		this.richTextWidget.setText(this.parentRichText);

		return area;
	}

	/**
	 * Create the OK button
	 */
	@Override
	protected void createButtonsForButtonBar(
			Composite parent)
	{
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		// Kept for navigateToOk. It is only assigned once the button bar is built, which happens
		// after createDialogArea.
		this.okButton = super.getButton(IDialogConstants.OK_ID);
	}

	/**
	 * The OK button was pressed.
	 */
	@Override
	protected void okPressed()
	{
		if (this.editEnabled)
		{
			// Removes a closing item followed by an item that only carries a "list-style: none"
			// style, so that item's content joins the previous item. Both style spellings the
			// editor can emit are covered. When editing is off, the text given to the constructor
			// is returned unchanged.
			this.parentRichText = this.richTextWidget
					.getEditorText()
					.replaceAll("</li>[\\s]*<li style=\"list-style: none\">", "")
					.replaceAll("</li>[\\s]*<li style=\"list-style-type: none; list-style-image: none; list-style-position: outside;\">", "");
		}

		// Set explicitly before the base class closes the dialog, so callers see OK.
		setReturnCode(Window.OK);

		super.okPressed();
	}

	/**
	 * @return the modfified text
	 */
	public String getText()
	{
		return parentRichText;
	}

	/**
	 * The rich text document
	 * 
	 * @return the RichText
	 */
	public RichText getRichText()
	{
		return richTextWidget.getTextEditor().getRichText();
	}

	/**
	 * Implementation of IControlNavigator for navigating to the "Ok"
	 * button
	 */
	@Override
	public void navigateToOk()
	{
		this.okButton.setFocus();
	}

	/**
	 * Implementation of IControlNavigator for navigating to the Toggle Tool Bar
	 * button
	 */
	@Override
	public void navigateToToolbar()
	{
		this.richTextWidget.getTextEditor().navigateToToolbar();
	}

	/**
	 * Forwards the control id to the editor unchanged; this class puts no limit on its range.
	 */
	@Override
	public void setSelectedButton(
			int controlID)
	{
		this.richTextWidget.getTextEditor().setSelectedButton(controlID);
	}

}
