/*
 * Shows an embedded browser page from the server given by getServerUrl, lets that page pick an
 * OSLC item, and captures the picked value. createDialogArea sizes the shell from the selection
 * dialog descriptors, registers the handleJavaMessage callback, loads cookies, then opens the
 * platform-specific page; after each page load a generated script hands the page the picker list,
 * frame size, return URL and labels. The page reports its selection through the callback, and any
 * navigation away from the add-link page closes the dialog as OK. Subclasses supply only the
 * server URL, and callers read getItemSelection afterwards.
 */
package com.ibm.bpm.common.richtext.oslc.browser;

import com.ibm.bpm.common.richtext.RichTextMessages;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * An OSLC browser dialog box.
 * 
 */
public abstract class OSLCBrowserDialog extends Dialog {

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

	private static final String CLASS_NAME = OSLCBrowserDialog.class
			.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	private Browser browser;

	protected Composite composite;

	private String returnURL;

	/**
	 * Set by the browser callback; it stays null if the page never calls it, so getItemSelection
	 * may return null even after OK.
	 */
	String urlSelection;
	
	/**
	 * Largest positive height and width hints among the descriptors, or the defaults below when
	 * none is positive; filled in by setShellRecommenedSizes.
	 */
	int recommendedHeight = 0;
	int recommendedWidth = 0;
	int defaultWidth = 585;
	int defaultHeight = 575;
	private SelectionDialogsResponse pickersInfo;

	/**
	 * Allows communication between the embedded Browser and our code. The
	 * page's Javascript passes the selected item, which is stored as the
	 * dialog's selection.
	 */
	class CustomFunction extends BrowserFunction {

		CustomFunction(Browser browser, String name) {
			super(browser, name);
		}

		@Override
		public Object function(Object[] arguments) {

			Object obj = arguments[0];

			// Only the first argument is read; its string form becomes the selection, and true is
			// returned to the page.
			urlSelection = obj.toString();

			return new Boolean(true);
		}
	}

	/**
	 * Constructor.
	 */
	public OSLCBrowserDialog(Shell shell, SelectionDialogsResponse pickersInfo) {
		super(shell);
		this.setShellStyle(SWT.CLOSE | SWT.RESIZE | SWT.NO_TRIM);
		this.pickersInfo = pickersInfo;
	}

	/**
	 * No button bar is built, so the dialog closes only through the location listener or the
	 * shell's close control.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
	}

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

		composite.setLayout(new FillLayout());

		setShellRecommenedSizes(pickersInfo);
		// Example: width hints of 400 and 600 give a minimum width of 650; with no positive hints
		// the minimum is 585+50 = 635 wide by 575+50 = 625 high.
		getShell().setMinimumSize(recommendedWidth + 50, recommendedHeight + 50);

		// setup callback to read page return code or URL
		browser = new Browser(composite, SWT.NULL);
		new CustomFunction(browser,
				"handleJavaMessage"); //$NON-NLS-1$
		browser.setEnabled(true);
		
		// Cookies are set before setUrl below, so the first page request already carries them.
		manageCookies(pickersInfo);

		// call page with javascript to allow communication between page and
		// browser functions
		String serverURL = getServerUrl();
		String url;
		// Linux gets its own add-link and redirect pages; returnURL must be set here because
		// buildSelectionScript reads it.
		if ("linux".equals(Platform.getOS())) //$NON-NLS-1$
		{
			url = serverURL + "/oslc/oslcConsumer/addManagedLinkLinux.html"; //$NON-NLS-1$
			returnURL = serverURL + "/oslc/oslcConsumer/oslcRedirectLinux.html"; //$NON-NLS-1$
		} else {
			url = serverURL + "/oslc/oslcConsumer/addManagedLink.html"; //$NON-NLS-1$
			returnURL = serverURL + "/oslc/oslcConsumer/oslcRedirect.html"; //$NON-NLS-1$
		}
		browser.setUrl(url);
		// Built once, after the sizes and returnURL are known, and run after every completed load,
		// because the page's functions exist only once it has loaded.
		final String script = buildSelectionScript();
		browser.addProgressListener(new ProgressListener() {

			public void changed(ProgressEvent event) {
			}

			public void completed(ProgressEvent event) {
				if (!browser.execute(script)) {
					LOGGER.log(Level.SEVERE,
					"Could not execute the Javascript to initialize the Browser"); //$NON-NLS-1$
				}
			}
		});

		browser.addLocationListener(new LocationListener() {

			public void changing(LocationEvent event) {
			}

			public void changed(LocationEvent event) {
				String browserUrl = browser.getUrl();
				// Any URL other than the two add-link pages, such as the redirect page the picker
				// returns to, ends the dialog through okPressed.
				if (!(browserUrl.contains("addManagedLink.html") ||
						(browserUrl.contains("addManagedLinkLinux.html")))) { //$NON-NLS-1$
					OSLCBrowserDialog.this.okPressed();
				}
			}
		});

		return composite;
	}

	protected void manageCookies(SelectionDialogsResponse pickersInfo) {

		// The first descriptor's URL serves as the domain for every cookie; with no descriptors,
		// no cookie is set.
		if (pickersInfo.getDialogDescriptors().size() > 0){
			String domain = pickersInfo.getDialogDescriptors().get(0).getUrl();
			for (OSLCResponse.ICookie cookie : pickersInfo.getCookies()) {
				Browser.setCookie(cookie.getCookieString(), domain);
			}
		}
	}

	private void setShellRecommenedSizes(SelectionDialogsResponse pickersInfo) {
		// find the size to set the browser popup
		if (pickersInfo != null) {
			List<SelectionDialogDescriptor> pickers = pickersInfo
					.getDialogDescriptors();
			if ((pickers != null) && (!pickers.isEmpty())) {
				for (SelectionDialogDescriptor info : pickers) {
					int val;
					try {
						// Non-positive hints never raise the maximum, so they leave the defaults
						// to apply.
						val = Integer.valueOf(info.getHeightHint());
						if (val > recommendedHeight) {
							recommendedHeight = val;
						}
					} catch (NumberFormatException e) {
					}
					try {
						val = Integer.valueOf(info.getWidthHint());
						if (val > recommendedWidth) {
							recommendedWidth = val;
						}
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		if (recommendedHeight == 0) {
			recommendedHeight = defaultHeight;
		}
		if (recommendedWidth == 0) {
			recommendedWidth = defaultWidth;
		}
	}

	private String buildSelectionScript() {

		StringBuffer script = new StringBuffer();

		if (pickersInfo != null) {
			List<SelectionDialogDescriptor> pickers = pickersInfo
					.getDialogDescriptors();
			if ((pickers != null) && (!pickers.isEmpty())) {
				for (SelectionDialogDescriptor info : pickers) {
					script.append("addPickersChoice('" + escapeJavaScript(info.getTitle()) //$NON-NLS-1$
							+ "', '" + escapeJavaScript(info.getUrl()) + "');"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		// Example output: addPickersChoice('Defects', 'u');setFrameWidth('600');... with every
		// string argument escaped for a single-quoted literal.
		script.append("setFrameWidth('" + recommendedWidth + "');"); //$NON-NLS-1$ //$NON-NLS-2$
		script.append("setFrameHeight('" + recommendedHeight + "');"); //$NON-NLS-1$ //$NON-NLS-2$
		script.append("setReturnURL('" + escapeJavaScript(returnURL) + "');"); //$NON-NLS-1$ //$NON-NLS-2$
		script.append("setLabel('" + escapeJavaScript(RichTextMessages.OSLC_ViewPageLabel) + "');"); //$NON-NLS-1$ //$NON-NLS-2$
		script.append("setSelectHeader('" //$NON-NLS-1$
				+ escapeJavaScript(RichTextMessages.OSLC_ViewPageSelectLabel) + "');"); //$NON-NLS-1$
		return script.toString();
	}

	private static String escapeJavaScript(String value) {
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\':
				escaped.append("\\\\"); //$NON-NLS-1$
				break;
			case '\'':
				escaped.append("\\'"); //$NON-NLS-1$
				break;
			case '"':
				escaped.append("\\\""); //$NON-NLS-1$
				break;
			case '\n':
				escaped.append("\\n"); //$NON-NLS-1$
				break;
			case '\r':
				escaped.append("\\r"); //$NON-NLS-1$
				break;
			default:
				if (c < 0x20 || c == '<' || c == '>' || c == '&'
						|| c == '\u2028' || c == '\u2029') {
					escaped.append(String.format("\\u%04x", (int) c)); //$NON-NLS-1$
				} else {
					escaped.append(c);
				}
			}
		}
		return escaped.toString();
	}

	/**
	 * Returns the URL of the service provider to create a link on.
	 * 
	 * @return the URL of the service provider to create a link on.
	 */
	protected abstract String getServerUrl();

	public String getItemSelection() {
		return urlSelection;
	}

	public Browser getBrowser() {
		return browser;
	}

}
