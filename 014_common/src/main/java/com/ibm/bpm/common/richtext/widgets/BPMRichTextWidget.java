/*
 * Builds a tabbed SWT control: a preview tab holding a Browser and, only when editing is enabled,
 * an edit tab holding a BPMRichTextEditor. init creates both tabs and registers two
 * JavaScript-callable functions on the browser, answered through the IContext. After every page
 * load it injects scripts that set the body style, open anchors in new windows, rewrite file links
 * to server URLs and add hover titles to link images. Switching to the preview tab copies the
 * editor's HTML into the browser, and setText fills both views. The remaining methods delegate to
 * the editor when it exists and otherwise return false or null, or do nothing.
 */
package com.ibm.bpm.common.richtext.widgets;

import com.ibm.bpm.common.richtext.FileLink;
import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.notification.IBPMRichTextListener;
import com.ibm.bpm.common.richtext.toolkit.IToolkit;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BPMRichTextWidget {
	public static final String copyright;

	private Composite parent;
	private CTabFolder folder;
	private CTabItem previewTab;
	private CTabItem richTextTab;
	private boolean enableEdit;
	/**
	 * Used only when init creates the BPMRichTextEditor; the dialog-taking constructor always
	 * leaves it false.
	 */
	private boolean overrideDefaultEPFBehavior = false;
	private IToolkit toolkit;
	/**
	 * Set only by the second constructor and handed unchanged to the editor in init.
	 */
	private BPMRichText.IControlNavigator dialog;

	private static final String CLSS_NAME = BPMRichTextEditor.class.getName();
	private static final Logger logger = Logger.getLogger(CLSS_NAME);

	static {
		StringBuilder sb = new StringBuilder();

		sb.append("Licensed Material - Property of Acme  Restricted Materials of Acme  "); //$NON-NLS-1$

		sb.append("5725-C94, 5725-C95, 5725-C96  "); //$NON-NLS-1$

		sb.append("(C) Copyright Acme Corporation 2011, 2012. All Rights Reserved.  "); //$NON-NLS-1$

		sb.append("US Government Users Restricted Rights - Use, duplication or "); //$NON-NLS-1$

		sb.append(" disclosure restricted by GSA ADP Schedule Contract with Acme Corp."); //$NON-NLS-1$

		copyright = sb.toString();
	}

	/**
	 * Stays null when enableEdit is false, which is why most public methods test it before using
	 * the editor.
	 */
	private BPMRichTextEditor textEditor;
	private Browser browser;
	private IContext context;
	/**
	 * Both functions are registered under these exact names, which the injected scripts call as
	 * global JavaScript functions.
	 */
	BrowserFunction checkAssetExistsFunction;
	BrowserFunction getManagedFileName;

	/**
	 * Constructor with the parent
	 * 
	 * @param parent
	 */
	public BPMRichTextWidget(Composite parent, boolean enableEdit, IContext context, boolean overrideDefaultEPFBehavior) {
		// Every field that init reads (parent, enableEdit, toolkit, context) must be assigned
		// first. init needs the toolkit, and the toolkit is only obtained from a non-null context.
		this.parent = parent;
		this.enableEdit = enableEdit;
		if (context != null) {
			toolkit = context.getIToolkit();
		}
		this.overrideDefaultEPFBehavior = overrideDefaultEPFBehavior;
		this.context = context;
		this.init();
	}

	public BPMRichTextWidget(Composite parent, boolean enableEdit, IContext context,
			BPMRichText.IControlNavigator dialog) {
		this.dialog = dialog;
		this.parent = parent;
		this.enableEdit = enableEdit;
		if (context != null) {
			toolkit = context.getIToolkit();
		}
		this.overrideDefaultEPFBehavior = false;
		this.context = context;
		this.init();
	}

	/**
	 * Initialize the control
	 */
	private void init() {
		// The view tab is created first and the edit tab second, so the indexes are 0 for view and
		// 1 for edit; selectEditTab, selectViewTab and the focus logic in setText rely on this.
		folder = toolkit.createTabFolder(parent, SWT.TOP); //$NON-NLS-1$
		folder.setLayout(new GridLayout(1, true));
		folder.setLayoutData(getLayoutData());
		folder.setBackground(parent.getBackground());

		// view tab
		previewTab = toolkit.createTabItem(this.folder, RichTextMessages.Widget_ViewPageName); //$NON-NLS-1$
		previewTab.setText(RichTextMessages.Widget_ViewTabName); //$NON-NLS-1$
		previewTab.setToolTipText(RichTextMessages.Widget_ViewTabDescription); //$NON-NLS-1$

		// The GridData gets a minimum of 600 by 350 pixels, and the browser below reuses this same
		// GridData object.
		final Composite composite = new Composite(this.folder, SWT.FLAT);
		final GridLayout gridLayout = new GridLayout(1, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		((GridData) composite.getLayoutData()).minimumHeight = 350;
		((GridData) composite.getLayoutData()).minimumWidth = 600;
		previewTab.setControl(composite);

		//view the rich text in the composite.
		browser = new Browser(composite, SWT.NONE);
		// Answers whether a linked file exists. It returns false unless exactly one argument
		// arrives; that argument is converted by valueIfNonNull and checked with
		// context.isFileAvailable.
		checkAssetExistsFunction = new BrowserFunction(browser, "checkAssetExistsFunction") { //$NON-NLS-1$
			public Object function(Object[] arguments) {
				boolean assetExists = false;
				if (arguments != null && arguments.length == 1) {
					String itemHref = valueIfNonNull(arguments[0]);
					assetExists = context.isFileAvailable(itemHref);
				}
				return assetExists;
			}
		};
		// Returns the managed asset name for one href, or null when the argument count is not
		// exactly one.
		getManagedFileName = new BrowserFunction(browser, "getManagedFileName") { //$NON-NLS-1$
			public Object function(Object[] arguments) {
				String managedFileName = null;
				if (arguments != null && arguments.length == 1) {
					String itemHref = valueIfNonNull(arguments[0]);
					managedFileName = context.getManagedAssetName(itemHref);
				}

				return managedFileName;
			}

		};

		// Both scripts are built once, so the server URL and versioning ids read from the context
		// here stay fixed for the widget's lifetime.
		final String selectionScript = buildOverrideScript();
		final String hoverScript = addHoverListenerForLinkImages();
		browser.addProgressListener(new ProgressListener() {

			public void changed(ProgressEvent event) {
			}

			// The selection script runs immediately on each load. The hover script is queued with
			// asyncExec, so it runs after this callback returns. Only the first script's result is
			// checked and logged.
			public void completed(ProgressEvent event) {
				boolean executeSuccess = browser.execute(selectionScript);
				Display.getDefault().asyncExec(new Runnable() {

					public void run() {
						browser.execute(hoverScript);
					}
					
				});
				
				if (!executeSuccess) {
					logger.log(Level.SEVERE, "Could not execute js to override link behavior"); //$NON-NLS-1$
				}
			}

		});
		browser.setLayoutData(composite.getLayoutData());
		browser.setEnabled(true);

		// When editing is enabled the edit tab is selected and focused at startup; otherwise focus
		// goes to the browser.
		if (this.enableEdit) {
			// edit tab - rich text tab
			richTextTab = toolkit.createTabItem(this.folder, RichTextMessages.Widget_EditPageName); //$NON-NLS-1$
			richTextTab.setText(RichTextMessages.Widget_EditTabName); //$NON-NLS-1$
			richTextTab.setToolTipText(RichTextMessages.Widget_EditTabDescription); //$NON-NLS-1$

			final Composite composite1 = new Composite(this.folder, SWT.FLAT);
			final GridLayout gridLayout1 = new GridLayout(1, false);
			gridLayout1.marginHeight = 0;
			gridLayout1.marginWidth = 0;
			composite1.setLayout(gridLayout1);
			composite1.setLayoutData(new GridData(GridData.FILL_BOTH));

			textEditor = new BPMRichTextEditor(composite1, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL
					| SWT.BORDER | SWT.FLAT, true, this.overrideDefaultEPFBehavior, this.context, dialog);
			richTextTab.setControl(composite1);

			textEditor.getControl().setLayoutData(composite1.getLayoutData());
			textEditor.setEnabled(true);

			textEditor.getControl().addFocusListener(getFocusListener());
			textEditor.getRichText().setFocus();
			folder.setSelection(richTextTab);

		} else {
			browser.setFocus();
		}
		//add listener
		this.addFolderSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Only a switch to the preview tab in edit mode refreshes the browser. Linux reads
				// getCurrentRawText; other platforms read getText. The replacements merge a split
				// list item, e.g. "<li>a</li>\n<li style=\"list-style: none\">b" becomes "<li>ab".
				if (((CTabItem) event.item).equals(previewTab) && enableEdit) {
					String innerHTML = "";
					if ("linux".equals(Platform.getOS())) {
						innerHTML = textEditor.getRichText().getCurrentRawText();
					} else {
						innerHTML = textEditor.getRichText().getText();
					}
					// remove the extra list item markup added by the rich text editor
					innerHTML = innerHTML.replaceAll("</li>[\\s]*<li style=\"list-style: none\">", "");
					innerHTML = innerHTML
							.replaceAll(
									"</li>[\\s]*<li style=\"list-style-type: none; list-style-image: none; list-style-position: outside;\">",
									"");
					browser.setText(innerHTML);
					// On Linux the window listeners are attached to the browser again on every
					// switch to the preview tab.
					if ("linux".equals(Platform.getOS())) {
						initialize(Display.getDefault(), browser);
					}
				}
			}
		});
	}

	/**
	 * Both the setAttribute and the cssText forms are emitted, and both the styleSheet and
	 * text-node forms for the paragraph CSS, so the styles apply whichever form the embedded
	 * browser supports. The head check skips appending when the page has no head element. Every
	 * anchor is given target _blank.
	 */
	private String buildOverrideScript() {
		StringBuffer sb = new StringBuffer();
		
		String defaultStyle = "font-size:10pt; font-family:arial;";
		sb.append("document.getElementsByTagName(\"body\")[0].setAttribute('style',\"" + defaultStyle + "\");"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append("document.getElementsByTagName(\"body\")[0].style.setAttribute('cssText',\"" + defaultStyle + "\");"); //$NON-NLS-1$ //$NON-NLS-2$

		sb.append("var css = 'p{margin:0px;}';");
		sb.append("var head = document.getElementsByTagName('head')[0];");
		sb.append("style = document.createElement('style');");
		sb.append("style.type = 'text/css';");
		sb.append("if(style.styleSheet){");
		sb.append(" style.styleSheet.cssText = css;");
		sb.append("}else{");
		sb.append("    style.appendChild(document.createTextNode(css));");
		sb.append("}");
		sb.append("if(head != null){");
		sb.append("    head.appendChild(style);");
		sb.append("}");

		sb.append("var anchors = document.getElementsByTagName(\"a\");");
		sb.append("for(var i = 0; i < anchors.length; i++) {");
		sb.append("     anchors[i].target = '_blank';"); 
		sb.append("}"); 

		// File-link rewriting is added only when the context has an OSLC consumer.
		if(this.context.getIOSLCConsumer() != null) {
		  sb.append(jsScriptOnMouseDown(context, "attachmentasset"));
		}
		return sb.toString();
	}
	
	/**
	 * For each link whose data-linkkind property is 'file' and whose href contains path, the href
	 * is cut from path up to any '?'. E.g. "base/attachmentasset/A1?v=2" gives
	 * "/attachmentasset/A1", prefixed with the server URL.
	 */
	private String jsScriptOnMouseDown(IContext context, String path) {
		StringBuffer sb = new StringBuffer();

		sb.append("var links = document.links;");
		sb.append("for (var i = 0; i < links.length; i++) {");
		sb.append("    var linkkind = links[i]['data-linkkind'];");
		sb.append("    if (linkkind == 'file') {");
		sb.append("        var href = links[i].href;");
		sb.append("        var index = href.indexOf('"+path+"');");
		sb.append("        var index1 = href.indexOf('?');");
		sb.append("        if (index >= 0) {");
		sb.append("            var newHref;");
		sb.append("            if (index1 >= 0) {");
		sb.append("                newHref = '/' + href.substring(index, index1);");
		sb.append("            } else {");
		sb.append("                newHref = '/' + href.substring(index);");
		sb.append("            }");
		sb.append("            newHref = '" + context.getServerURL() +"' + newHref;");
		
		  // A tip versioning context appends ?branchId=, any other non-null context appends
		  // ?snapshotId=, and a null context adds no query.
		  if ((context.getVersioningContext() != null) && context.getVersioningContext().isTip()) {
			sb.append("        newHref = newHref + '?branchId=' + '"+context.getVersioningContext().getExternalId()+"';");
		  } else if (context.getVersioningContext() != null) {
			sb.append("        newHref = newHref + '?snapshotId=' + '"+context.getVersioningContext().getExternalId()+"';");
		  }

		sb.append("            links[i].href = newHref;");
		// Existence is checked with the original href, not the rewritten one. A missing file gets
		// its click cancelled, and a warning image is placed in the 'attachmentavailability' span.
		// If that span is absent, one is created right after the 'linkattachment' span in the
		// link's parent.
		sb.append("            var isExists = checkAssetExistsFunction(href);");
		sb.append("            if (!isExists) {");
		sb.append("               var parentNode = links[i].parentNode;");
		sb.append("               links[i].onclick = function(){return false;};");
		sb.append("               var spanEles = parentNode.getElementsByTagName('SPAN');");
		sb.append("               if (!!spanEles) {");
		sb.append("                   var spanEle = null;");
		sb.append("                   var attachmentSpanEle = null;");
		sb.append("                   for (var j = 0; j < spanEles.length; j++) {");
		sb.append("                       var type = spanEles[j].getAttribute('type');");
		sb.append("                       if (type == 'attachmentavailability') {");
		sb.append("                           spanEle = spanEles[j];");
		sb.append("                       } else if (type == 'linkattachment') {");
		sb.append("                           attachmentSpanEle = spanEles[j];");
		sb.append("                       }");
		sb.append("                   }");
		sb.append("                   if (spanEle == null) {");
		sb.append("                       spanEle = document.createElement('SPAN');");
		sb.append("                       spanEle.setAttribute('type', 'attachmentavailability');");
		sb.append("                       attachmentSpanEle.parentNode.insertBefore(spanEle, attachmentSpanEle.nextSibling);");
		sb.append("                   }");
		sb.append("                   spanEle.innerHTML = '<img src=\"" + FileLink.getHoverMessageForAvailabilityImage("richText/warning.gif") + "\">';");
		sb.append("               }");
		sb.append("            }");
		sb.append("        }");
		sb.append("    }");
		sb.append("}");
		return sb.toString();	
	}

	/**
	 * For each 'linkattachment' span whose first child is an img, installs a mouseover handler.
	 * The handler takes the first child of the span's parent as the link and sets the image's
	 * title and alt from getManagedFileName. The name is fetched from Java on every hover, not
	 * once at load.
	 */
	private String addHoverListenerForLinkImages() {
		StringBuffer sb = new StringBuffer();
		sb.append("               var spanEles = document.getElementsByTagName('SPAN');"); 
		sb.append("               var href;");
		sb.append("               if (spanEles != null) {");
		sb.append("                   var spanEle;");
		sb.append("                   for (var j = 0; j < spanEles.length; j++) {");
		sb.append("                       var type = spanEles[j].getAttribute('type');");
		sb.append("                       if (type == 'linkattachment') {");
		sb.append("                           spanEle = spanEles[j];");
		sb.append("                              var img = spanEle.firstChild;");
		sb.append("                              if(img.nodeName.toLowerCase() === 'img'){");
		sb.append("                                  img.onmouseover = function() {");
		sb.append("                                          href = this.parentNode.parentNode.firstChild;");
		sb.append("                                          var _href = href.href;");
		sb.append("                                          var fileName = getManagedFileName(_href);");
			sb.append("                                          this.setAttribute('title', fileName);");
			sb.append("                                          this.setAttribute('alt', fileName);");
		sb.append("                                  }");
		sb.append("                              }");
		sb.append("                       }");
		sb.append("                   }");
		sb.append("               }");
	
		return sb.toString();
	}
	
	/**
	 * set the content into the rich text UI
	 * 
	 * @param text
	 */
	public void setText(String text) {
		// The editor is updated only if it exists and its rich text is not disposed; the browser
		// is then updated if it is not disposed.
		if (this.textEditor != null && !this.textEditor.getRichText().isDisposed()){
				textEditor.getRichText().setText(text);
		}
		
		if (!this.browser.isDisposed())
			this.browser.setText(text);
			Display.getDefault().asyncExec(new Runnable() {

				public void run() {
					// Runs after pending UI events. With the view tab selected (index 0) or no
					// editor, only the folder takes focus.
					if (folder.getSelectionIndex() == 0 || textEditor == null) {    	
						folder.setFocus();
		            } else {
		            	// In the edit tab a Tab key press is simulated through java.awt.Robot. Any
		            	// exception from it is caught, and the font-size steps below still run.
		            	try {
						Robot r = new Robot();
						r.keyPress(KeyEvent.VK_TAB);	
						r.keyRelease(KeyEvent.VK_TAB);
		            	}catch(Exception e)
		            	{
		            	}
					// restore the font size: size 2 for empty text, otherwise the selected font size
						if ( "".equals(textEditor.getRichText().getText()) ){
						        // Empty text gets font size "2"; otherwise the current selection's
						        // font size is applied again before updateSelection.
						        textEditor.getRichText().executeCommand("setFontSize", "2");
						     
						}else {
							String selectedFontSize = textEditor.getRichText().getSelected().getFontSize(); 
						    textEditor.getRichText().executeCommand("setFontSize", selectedFontSize);
						   }     
						textEditor.getRichText().executeCommand("updateSelection");    	
		            }
				}
	
			});
		
	}

	/**
	 * get the content from the rich text editor UI
	 * 
	 * @return
	 */
	public String getEditorText() {
		// Returns null when there is no edit tab or its rich text is disposed.
		if (this.textEditor != null && !this.textEditor.getRichText().isDisposed())
			return this.textEditor.getRichText().getText();
		else
			return null;
	}

	/**
	 * Add folder section listenr
	 * 
	 * @param adapter
	 */
	public void addFolderSelectionListener(SelectionAdapter adapter) {
		this.folder.addSelectionListener(adapter);
	}

	/**
	 * Remove the folder selection listener to this component
	 * 
	 * @param adapter
	 */
	public void removeFolderSelectionListener(SelectionAdapter adapter) {
		this.folder.removeSelectionListener(adapter);
	}

	/**
	 * Select the edit tab
	 */
	public void selectEditTab() {
		// Two tab items exist only when editing is enabled, so in view-only mode this does
		// nothing.
		if (folder != null && !folder.isDisposed() && folder.getItems().length == 2)
			folder.setSelection(1);
	}

	/**
	 * Select the view tab
	 */
	public void selectViewTab() {
		if (folder != null && !folder.isDisposed() && folder.getItems().length == 2)
			folder.setSelection(0);
	}

	/**
	 * get browser object
	 * 
	 * @return
	 */
	public Browser getBrowser() {
		return this.browser;
	}

	/**
	 * True exactly when the constructor was given enableEdit, since only then is textEditor
	 * created.
	 */
	public boolean isEditTabAvailable() {
		if (this.textEditor != null)
			return true;
		else
			return false;
	}

	public boolean isEditable() {
		if (isEditTabAvailable())
			return textEditor.getRichText().getEditable();
		else
			return false;
	}

	/**
	 * Sets both the rich text's editability and the editor's enabled state; without an edit tab it
	 * does nothing.
	 */
	public void setEditable(boolean editable) {
		if (isEditTabAvailable()) {
			textEditor.getRichText().setEditable(editable);
			textEditor.setEnabled(editable);
		}
	}

	public boolean isModified() {
		if (this.textEditor != null)
			return this.textEditor.getRichText().getModified();
		else
			return false;
	}

	/**
	 * Add listener for rich text
	 * 
	 * @param listener
	 */
	public void addListener(IBPMRichTextListener listener) {
		// Listeners go only to the editor; without an edit tab they are not registered anywhere.
		if (this.textEditor != null) {
			textEditor.addListener(listener);
		}
	}

	/**
	 * remove listener
	 * 
	 * @param listener
	 */
	public void removeListener(IBPMRichTextListener listener) {
		if (this.textEditor != null)
			textEditor.removeListener(listener);
	}

	/**
	 * get the layout data for the control.
	 * 
	 * @return
	 */
	protected Object getLayoutData() {
		// Protected so subclasses can change the tab folder's layout data, which init applies to
		// the folder.
		return new GridData(GridData.FILL_BOTH);
	}

	/**
	 * the focus listener for this component.
	 * 
	 * @return
	 */
	private FocusListener getFocusListener() {
		return new FocusListener() {
			public void focusLost(FocusEvent event) {
			}

			public void focusGained(FocusEvent event) {
			}
		};
	}

	/**
	 * get the rich text editor instance
	 * 
	 * @return
	 */
	public BPMRichTextEditor getTextEditor() {
		return this.textEditor;
	}

	/**
	 * Keeps a null argument as null instead of the four-letter string "null" that String.valueOf
	 * would give for a null object.
	 */
	public static String valueIfNonNull(Object value) {
		return value == null ? null : String.valueOf(value);
	}
	
	/**
	 * Makes new-window requests work in this browser. Each required popup gets its own Shell and
	 * Browser, set up by the same method recursively, so nested popups behave the same way.
	 * Assigning event.browser hands the new browser back to the request.
	 */
	static void initialize(final Display display, final Browser browser) {
		browser.addOpenWindowListener(new OpenWindowListener() {
			public void open(WindowEvent event) {
				if (!event.required)
					return; // only do this if it will be visible

				final Shell shell = new Shell(display);
				shell.setLayout(new FillLayout());
				Browser newBrowser = new Browser(shell, SWT.NONE);
				shell.setFocus();
				initialize(display, newBrowser);

				event.browser = newBrowser;
			}
		});
		browser.addVisibilityWindowListener(new VisibilityWindowListener() {
			public void hide(WindowEvent event) {
				Shell shell = ((Browser) event.widget).getShell();
				shell.setVisible(false);
			}

			public void show(WindowEvent event) {
				Browser browser = (Browser) event.widget;
				Shell shell = browser.getShell();
				if (event.location != null) {
					shell.setLocation(event.location);
				}
				// Whenever the request carries any size, the shell is set to 900 by 700.
				if (event.size != null) {
					Point size = event.size;
					int width = 900;
					int height = 700;
					shell.setSize(width, height);
				}
				shell.open();
			}
		});
		browser.addCloseWindowListener(new CloseWindowListener() {
			public void close(WindowEvent event) {
				Browser browser = (Browser) event.widget;
				Shell shell = browser.getShell();
				shell.close();

			}
		});
	}

}
