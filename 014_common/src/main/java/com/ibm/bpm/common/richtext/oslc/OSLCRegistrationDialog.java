package com.ibm.bpm.common.richtext.oslc;

import com.ibm.bpm.common.richtext.RichTextMessages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Description: An OSLC Credential dialog box.
 *
 */
public class OSLCRegistrationDialog extends Dialog {

	public static final String copyright = "Licensed Material - Property of IBM" //$NON-NLS-1$
		+ " " 
		+ " Restricted Materials of IBM" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " 5725-C94, 5725-C95, 5725-C96" //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " (C) Copyright IBM Corporation 2011, 2012. All Rights Reserved." //$NON-NLS-1$ //$NON-NLS-2$
		+ " " 
		+ " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$ //$NON-NLS-2$
		+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Created up front, so getUserCredentials never returns null, even after Cancel. Its fields
	 * stay null unless OK is pressed with a non-empty password.
	 */
	private UserCredentials userCredentials = new UserCredentials();
	private Composite composite;
	private String serviceProviderURL;
	private Text userPassword;
	private Text userName;
	protected Button okButton;
	protected Button cancelButton;
	/**
	 * When true, createDialogArea adds a warning label below the password field.
	 */
	private boolean retry = false;

	/**
	 * Constructor.
	 * 
	 * @param parent       the parent window for the dialog.
	 */
	protected OSLCRegistrationDialog(Shell parent) {
		super(parent);
	}

	/**
	 * Constructor.
	 * 
	 * @param parent       the parent window for the dialog.
	 * @param serviceProviderURL the URL of the service provider for 
	 * which the credentials will be registered.
	 */
	public OSLCRegistrationDialog(Shell parent, String serviceProviderURL) {
		super(parent);
		this.serviceProviderURL = serviceProviderURL;
	}

	/**
	 * Constructor.
	 * 
	 * @param parent       the parent window for the dialog.
	 * @param serviceProviderURL the URL of the service provider for 
	 * which the credentials will be registered.
	 * @param retry        show up a warning message for the previous 
	 *                     registration attempt.
	 */
	public OSLCRegistrationDialog(Shell parent, String serviceProviderURL,
			boolean retry) {
		super(parent);
		this.serviceProviderURL = serviceProviderURL;
		this.retry = retry;
	}

	/**
	 * OK starts disabled, and only the user-name listener enables it. Cancel is always enabled.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
		okButton = super.getButton(IDialogConstants.OK_ID);
		okButton.setEnabled(false);
		cancelButton = super.getButton(IDialogConstants.CANCEL_ID);
	}

	protected ModifyListener urlTextModifyListener = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			// The dialog area registers this listener and is built before the button bar, so
			// okButton can still be null when it fires.
			if (okButton != null) {
				// Only the user name is checked: a name made only of whitespace keeps OK disabled,
				// while the password may be empty.
				okButton.setEnabled((userName.getText().trim().length() > 0));
			}
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		composite = (Composite) super.createDialogArea(parent);

		Label nameLabel = new Label(composite, SWT.NONE);
		nameLabel.setText(RichTextMessages.OSLCRegistration_UserName);

		userName = new Text(composite, SWT.BORDER);
		GridData d = new GridData(GridData.FILL_HORIZONTAL);
		d.widthHint = 300;
		userName.setLayoutData(d);
		userName.addModifyListener(urlTextModifyListener);

		Label urlLabel = new Label(composite, SWT.NONE);
		urlLabel.setText(RichTextMessages.OSLCRegistration_Password);

		userPassword = new Text(composite, SWT.BORDER | SWT.PASSWORD);
		d = new GridData(GridData.FILL_HORIZONTAL);
		d.widthHint = 300;
		userPassword.setLayoutData(d);

		if (retry) {
			Label retryLabel = new Label(composite, SWT.NONE);
			retryLabel.setText(RichTextMessages.OSLCRegistration_Warning);
		}

		// The service provider URL is the bound argument. With the one-argument constructor it is
		// null.
		String title = NLS.bind(RichTextMessages.OSLCRegistration_Title,
				serviceProviderURL);
		getShell().setText(title);

		return composite;
	}

	@Override
	protected void okPressed() {

		String password = userPassword.getText();
		// An empty password discards the typed user name as well, but the dialog still closes as
		// OK. Callers therefore get credentials whose fields are unchanged, which is null for this
		// dialog.
		if (password != null && password.length() > 0) {
			userCredentials.setName(userName.getText());
			userCredentials.setPassword(password);
		}
		super.okPressed();
	}

	public UserCredentials getUserCredentials() {
		return userCredentials;
	}


}
