/*
 * Extends an embedded-browser rich-text editor with link editing, asset-link reformatting and
 * keyboard navigation. The generated editor page gets one extra script tag that loads rte.js from
 * the plugin's resources folder. The page reports back in two ways. It sends status text that
 * starts with "$$$" and carries a numeric command code. It also calls named BrowserFunction
 * objects, which usually answer by running named page commands through executeCommand. Shared
 * state includes cursorPosition, previewURL, the listener list and assetLinkMap, which each paste
 * replaces with the context's map. Toolbar highlighting and focus moves go to an IControlNavigator
 * supplied by the caller.
 */
package com.ibm.bpm.common.richtext.widgets;

import com.ibm.bpm.common.richtext.FileLink;
import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.LinkType;
import com.ibm.bpm.common.richtext.RichTextActivator;
import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.notification.IBPMRichTextListener;
import com.ibm.bpm.common.utility.FormatterResult;
import com.ibm.bpm.common.utility.ManagedLinkFormatterUtils;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.epf.common.utils.XMLUtil;
import org.eclipse.epf.richtext.RichText;
import org.eclipse.epf.richtext.html.Link;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.browser.StatusTextEvent;
import org.eclipse.swt.browser.StatusTextListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

public class BPMRichText extends RichText {

    public static final String copyright = "Licensed Material - Property of Example Vendor " //$NON-NLS-1$
            + " Restricted Materials of Example Vendor " //$NON-NLS-1$
            + " (C) Copyright Example Vendor. All Rights Reserved. " //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or " //$NON-NLS-1$
            + " disclosure restricted by GSA ADP Schedule Contract with Example Vendor." //$NON-NLS-1$
            .intern();

    /**
     * Names of page commands passed to executeCommand. Each constant's value is the string sent to
     * the page, and it is not always the constant's name: REMOVE_LINK_DECORATION sends
     * "removeSpanNodes".
     */
    public static final String ADD_RTE_EVENT_LISTENER = "addRTEEventListener"; //$NON-NLS-1$

    public static final String CHECK_INSIDE_LINK = "check_inside_link"; //$NON-NLS-1$

    public static final String SAVE_EDIT_ELE = "saveEditEle"; //$NON-NLS-1$

    public static final String RESET_DIALOG_STATE = "resetDialogState"; //$NON-NLS-1$

    public static final String SAVE_EDIT_OSLC_ELE = "saveEditOSLCEle"; //$NON-NLS-1$

    public static final String SAVE_EDIT_FILE_ELE = "saveEditFileEle"; //$NON-NLS-1$

    public static final String SET_FOCUS_OVERRIDE = "setFocusOverride"; //$NON-NLS-1$

    public static final String REMOVE_LINK_DECORATION = "removeSpanNodes"; //$NON-NLS-1$

    public static final String INSERT_POSITION_MARKER = "insertPositionMarker"; //$NON-NLS-1$

    public static final String MOVE_TO_POSITION_MARKER = "moveToPositionMarker"; //$NON-NLS-1$

    public static final String ON_LOAD_PROCESS_OPERATION = "onLoadProcess"; //$NON-NLS-1$

    /**
     * Supplies the active asset link map, the file-availability check and the user locale. Only
     * the five-argument constructor sets it, so the link dialogs and the paste, undo and
     * asset-check functions need that constructor.
     */
    private IContext context;

    /**
     * Filled in by getBasePathToJavaScript as a side effect: the plugin root plus
     * "resources/rte/".
     */
    protected String pcRteFolder;

    /**
     * The escaped file URL of pcRteFolder, also set by getBasePathToJavaScript.
     */
    protected String pcRteURL;

    /**
     * The closing tag whose last occurrence marks where the extra script goes. It is 9 characters
     * long, which is where the +9 in generateEditorHTML comes from.
     */
    private static final String SCRIPT = "</script>"; //$NON-NLS-1$

    private static final String JS_FILE_LOCATION = "resources/rte/"; //$NON-NLS-1$

    private static final String JS_DESIGN_STYLE = "rte.js"; //$NON-NLS-1$

    /**
     * Starts empty, so no domain is made visible before the first paste. setEditorTextAfterPaste
     * replaces it with the context's map, so visibility changes land on the context's own LinkType
     * objects.
     */
    private Map<String, ArrayList<LinkType>> assetLinkMap =
            new HashMap<String, ArrayList<LinkType>>();

    public BPMRichText(Composite parent, int style, String imageServlet) {
        super(parent, style, imageServlet);

    }

    /**
     * Leaves the image servlet, context and navigator all null.
     */
    public BPMRichText(Composite parent, int style) {
        this(parent, style, null);
    }

    /**
     * The only constructor that sets context and controlNavigator. Both are assigned after
     * this(...) returns, so the "= null" initializer on controlNavigator has already run and does
     * not overwrite the value.
     */
    public BPMRichText(Composite parent, int style, String imageServlet,
            IContext context, IControlNavigator controlNavigator) {
        this(parent, style, imageServlet);
        this.context = context;
        this.controlNavigator = controlNavigator;
    }

    /**
     * Returns the screen position recorded at the last text selection or setRichTextFocus call.
     * Otherwise it falls back to the live pointer location, which needs Display.getCurrent, so it
     * must run on the UI thread.
     */
    public Point getRichTextCursorPosition() {
        if (cursorPosition != null) {
            return cursorPosition;
        }
        return Display.getCurrent().getCursorLocation();
    }

    /**
     * Takes the base page from RichText and splices one script tag in directly after its last
     * "</script>". The new tag therefore loads after all existing scripts. For example, if the
     * last closing tag starts at index 500, the tag is inserted at index 509. The base HTML must
     * contain a closing script tag.
     */
    @Override
    protected String generateEditorHTML() throws Exception {

        String sHTML = super.generateEditorHTML();
        StringBuffer sb = new StringBuffer();
        String pcBaseRelativepath = getBasePathToJavaScript();
        StringBuffer sbStyleSheets = new StringBuffer();

        String scriptString = "";
        int loc = sHTML.lastIndexOf(SCRIPT);

        // The src is the escaped file URL of the resources folder followed by rte.js.
        scriptString = pcBaseRelativepath + JS_DESIGN_STYLE;

        sbStyleSheets
                .append("<script language=\"JavaScript\" type=\"text/javascript\" src=\"") //$NON-NLS-1$
                .append(scriptString).append("\"></script>"); //$NON-NLS-1$

        sb.append(sHTML.substring(0, loc + 9)).append(sbStyleSheets).append(
                sHTML.substring(loc + 9));

        return sb.toString();
    }

    protected String getBasePathToJavaScript() {

        URL url = RichTextActivator.getDefault().getBundle().getEntry("/"); //$NON-NLS-1$
        String pcPluginRoot = "";
        try {
            pcPluginRoot = FileLocator.resolve(url).getPath();
        } catch (IOException e) {
            pcPluginRoot = Platform.getInstallLocation().getURL().getPath();
        }
        pcRteFolder = pcPluginRoot + JS_FILE_LOCATION;
        pcRteURL = XMLUtil.escape("file://" + pcRteFolder); //$NON-NLS-1$
        // XMLUtil.escape turns an apostrophe in the install path into &apos;. That entity is
        // swapped for %27, its URL-encoded form, so the src attribute still holds a working file
        // URL.
        return pcRteURL.replaceAll("&apos;", "%27");
    }

    @Override
    protected void addStatusTextListener() {
        // The inherited listener stays in place; this one is added alongside it to handle the
        // extra codes.
        super.addStatusTextListener();
        // add a selection status text listener
        editor.addStatusTextListener(new StatusTextListener() {
            public void changed(StatusTextEvent event) {
                String statusText = event.text;
                int length = statusText.length();

                // Only messages with the "$$$" prefix and more text after it are handled; any
                // other status text is ignored.
                if (statusText.startsWith("$$$") //$NON-NLS-1$
                        && length > STATUS_PREFIX_LENGTH) {
                    try {

                        // Raised for the whole handling and cleared in the finally block, so it is
                        // reset even after the early return from the catch.
                        processingJSEvent = true;

                        String cmdCode = null;
                        // The command code is the text from STATUS_PREFIX_LENGTH up to the next
                        // "$", or up to the end if there is none. A non-numeric code makes
                        // parseInt throw, and the outer catch drops the message.
                        int currentLength = statusText.indexOf("$",
                                STATUS_PREFIX_LENGTH);
                        if (currentLength == -1) {
                            currentLength = statusText.length();
                        }
                        cmdCode = statusText.substring(STATUS_PREFIX_LENGTH,
                                currentLength);
                        switch (Integer.parseInt(cmdCode)) {
                        // Code 6 is a single digit, so its payload starts two characters past the
                        // prefix: one for the digit and one for the "$".
                        case 6: // text selected

                            setFocus();
                            if (length >= (STATUS_PREFIX_LENGTH + 2)) {

                                String selection = statusText
                                        .substring(STATUS_PREFIX_LENGTH + 2);
                                // Splits into at most five fields: font name, size, block style,
                                // flags and text. The limit keeps any "$" in the selected text
                                // inside the last field.
                                String[] selectedText = selection
                                        .split("\\$", 5); //$NON-NLS-1$

                                // Records the pointer position so later calls to
                                // getRichTextCursorPosition return where the selection was made.
                                cursorPosition = editor.getShell().getDisplay()
                                        .getCursorLocation();

                                // Asks the page whether the selection sits inside a link and
                                // pushes the current editable flag back to it.
                                executeCommand(CHECK_INSIDE_LINK);
                                executeCommand("setEditable", String.valueOf(editable));//$NON-NLS-1$

                                try {
                                    richTextSelection
                                            .setFontName(selectedText[0]);
                                    richTextSelection
                                            .setFontSize(selectedText[1]);
                                    richTextSelection
                                            .setBlockStyle(selectedText[2]);
                                    // A non-numeric flags field throws here, so the text field is
                                    // not set. hasSelection and the SELECTED notification still
                                    // follow.
                                    richTextSelection.setFlags(Integer
                                            .parseInt(selectedText[3]));
                                    richTextSelection
                                            .setText(selectedText[4].toString());
                                } catch (NumberFormatException e) {
                                }
                                if (debug) {
                                    printDebugMessage(
                                            "selectionStatusListener", "current selection is=" + richTextSelection); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                                hasSelection = true;

                                // SWT.SELECTED goes to SWT listeners only while this control has
                                // focus.
                                if (hasFocus()) {
                                    notifyListeners(SWT.SELECTED, new Event());
                                }

                            } else {
                                // A payload too short to hold fields means nothing is selected, so
                                // the stored selection text and flag are cleared.
                                richTextSelection.setText(""); //$NON-NLS-1$
                                hasSelection = false;
                            }
                            if (debug) {
                                printDebugMessage("statusTextListener", //$NON-NLS-1$
                                        "STATUS_SELECT_TEXT, selectedText=", //$NON-NLS-1$
                                        richTextSelection.getText());
                            }
                            break;

                        case STATUS_SAVE_CMD:
                            if (length >= (STATUS_PREFIX_LENGTH + 2)) {
                                // Code 12 has two digits, so the command word starts three
                                // characters past the prefix.
                                String cmd = statusText
                                        .substring(STATUS_PREFIX_LENGTH + 3);
                                if (debug) {
                                    printDebugMessage(
                                            "statusTextListener", "STATUS_SAVE_CMD, cmd=" + cmd); //$NON-NLS-1$ //$NON-NLS-2$
                                }
                                if (cmd.equals("save") || cmd.equals("saveAll")) { //$NON-NLS-1$ //$NON-NLS-2$
                                    // A save or saveAll request from the page takes focus off the
                                    // editor.
                                    setBlur();
                                }
                            }
                            break;

                        case STATUS_LOG_CMD:
                            // Code 106 has three digits, so the log message starts four characters
                            // past the prefix.
                            String message = statusText
                                    .substring(STATUS_PREFIX_LENGTH + 4);
                            logger.logInfo(message);
                            break;

                        case STATUS_BOLD:
                            // Codes 107, 108 and 109 map to navigator button indices 0, 1 and 2.
                            // They need a navigator from the five-argument constructor.
                            controlNavigator.setSelectedButton(0);
                            break;

                        case STATUS_ITALIC:
                            controlNavigator.setSelectedButton(1);
                            break;

                        case STATUS_UNDERLINED:
                            controlNavigator.setSelectedButton(2);
                            break;

                        }

                    } catch (Exception e) {
                        // malformed status text is ignored
                        return;
                    } finally {
                        processingJSEvent = false;
                    }
                }
            }

        });
    }

    /**
     * Add a BPM RichText listener to this control
     * 
     * @param listener
     *            BPM RichText listener to add
     */
    public void addListener(IBPMRichTextListener listener) {
        // The list is created on first use. Adding the same listener twice stores it twice.
        if (listeners == null)
            listeners = new ArrayList();
        listeners.add(listener);
    }

    /**
     * Remove a BPM RichText listener from this control
     * 
     * @param listener
     *            BPM RichText listener to remove
     */
    public void removeListener(IBPMRichTextListener listener) {
        // Does nothing if no listener was ever added; otherwise removes one matching entry.
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Sets the focus to the RichText iframe Body
     */
    public void setRichTextFocus() {

        // Asks the page to focus its body, then records the pointer position the same way a
        // selection does.
        executeCommand(SET_FOCUS_OVERRIDE);

        cursorPosition = editor.getShell().getDisplay().getCursorLocation();

    }

    public void removeLinkDecorations() {
        executeCommand(REMOVE_LINK_DECORATION);
    }

    /**
     * Opens the general link dialog for a link reported by the page. asyncExec queues the dialog
     * on the UI thread, so the browser call that triggered it returns first. On OK with a link,
     * the link type and asset type are normalized: null, empty or the default label becomes "". A
     * default asset type also clears the asset value. The result is sent to saveEditEle. Cancel
     * sends resetDialogState. OK without a link sends neither command.
     */
    protected void showEditLinkDialog(final String newURL,
            final String newName, final String newLinkType,
            final String newAssetType) {

        Display.getDefault().asyncExec(new Runnable() {
            public void run() {

                BPMAddEditLinkDialog ifrm =
                        new BPMAddEditLinkDialog(Display.getCurrent()
                                .getActiveShell(), newName, newURL,
                                newLinkType, newAssetType, context,
                                BPMRichText.this);

                if (ifrm.open() == Dialog.OK) {
                    if (ifrm.getLink() != null) {
                        Link link = ifrm.getLink();

                        if (newName != null && newName.equals(link.getName())) {
                        }

                        String assetValue = ifrm.assetTypeSelectionValue;
                        String linkType = ifrm.linkType;

                        if (linkType == null
                                || linkType.isEmpty()
                                || linkType
                                        .equals(RichTextMessages.AddEditDialog_Link_Type_Default))
                            linkType = ""; //$NON-NLS-1$

                        String assetType = ifrm.assetType;

                        if (assetType == null
                                || assetType.isEmpty()
                                || assetType
                                        .equals(RichTextMessages.AddEditDialog_Asset_Type_Default)) {
                            assetType = ""; //$NON-NLS-1$
                            assetValue = ""; //$NON-NLS-1$
                        }

                        // Order read by saveEditEle: name, URL, asset type, link type, asset
                        // value.
                        String[] parms = new String[5];

                        parms[0] = link.getName();
                        parms[1] = link.getURL();
                        parms[2] = assetType;
                        parms[3] = linkType;
                        parms[4] = assetValue;

                        executeCommand(SAVE_EDIT_ELE, parms);
                    }
                } else {
                    executeCommand(RESET_DIALOG_STATE);
                }
                // Runs after both OK and Cancel.
                ifrm.close();
            }
        });

    }

    /**
     * Returns the key of the first domain, in the map's iteration order, that has a link type
     * whose namespace equals linkType ignoring case. For example, with {"D1": [namespace "abc"]}
     * and linkType "ABC", it returns "D1". If nothing matches, it returns "_NO_DOMAIN_TO_LOAD_".
     */
    private String getAssetTypeDomain(String linkType) {

        String nextAssetTypeDomain = "_NO_DOMAIN_TO_LOAD_"; //$NON-NLS-1$

        Iterator<Map.Entry<String, ArrayList<LinkType>>> it =
                context.getActiveAssetLinkMap().entrySet().iterator();

        outerloop: while (it.hasNext()) {
            Map.Entry<String, ArrayList<LinkType>> entry = it.next();
            ArrayList<LinkType> linkTypes = entry.getValue();

            Iterator<LinkType> itl = linkTypes.iterator();

            while (itl.hasNext()) {
                LinkType lt = itl.next();
                if (lt.getNamespace().equalsIgnoreCase(linkType)) {
                    nextAssetTypeDomain = entry.getKey();
                    break outerloop;
                }
            }
        }

        return nextAssetTypeDomain;
    }

    /**
     * Marks every LinkType of the domain visible, changing the objects in place. The
     * "_NO_ACTIVE_DOMAIN_" marker and keys missing from assetLinkMap change nothing.
     */
    private void makeDomainMembersVisible(String domainName) {
        // Make this domain's members visible
        if (!"_NO_ACTIVE_DOMAIN_".equalsIgnoreCase(domainName) //$NON-NLS-1$
                && assetLinkMap.containsKey(domainName)) {
            // get the linkTypes for this domainName and set them to visible
            ArrayList<LinkType> linkTypesForDomain =
                    assetLinkMap.get(domainName);
            for (Iterator<LinkType> iterator = linkTypesForDomain.iterator(); iterator
                    .hasNext();) {
                LinkType linkType = iterator.next();
                linkType.setIsVisible(true);
            }
        }
    }

    /**
     * This method will go through list of asset types from a richtext
     * formatted text and set visible=true for the members of each domain
     * associated with them.
     * 
     * @param formattedTextList
     *            link asset types found in the formatted text
     */
    private void discloseAssetTypesFromFormattedText(
            Collection<String> formattedTextList) {

        // Null or empty input changes nothing.
        if (formattedTextList == null || formattedTextList.isEmpty())
            return;

        Iterator<String> it = formattedTextList.iterator();
        String nextAssetTypeDomain = "_NO_ACTIVE_DOMAIN_"; //$NON-NLS-1$

        while (it.hasNext()) {
            String previousAssetTypeDomain = ""; //$NON-NLS-1$
            // get the asset type
            String aLinkType = it.next();
            // get the domain for the asset type and make all members
            // of that domain visible
            nextAssetTypeDomain = getAssetTypeDomain(aLinkType);

            System.err.println("nextAssetTypeDomain = " + nextAssetTypeDomain); //$NON-NLS-1$

            if (nextAssetTypeDomain.equalsIgnoreCase(previousAssetTypeDomain)) {
                continue;
            } else {
                makeDomainMembersVisible(nextAssetTypeDomain);
                previousAssetTypeDomain = nextAssetTypeDomain;
            }
        }

    }

    /**
     * Same flow as showEditLinkDialog, but the dialog opens in "oslc" mode and the result goes to
     * saveEditOSLCEle.
     */
    protected void showOSLCEditLinkDialog(final String newURL,
            final String newName, final String newLinkType,
            final String newAssetType) {

        Display.getDefault().asyncExec(new Runnable() {
            public void run() {

                BPMAddEditLinkDialog ifrm =
                        new BPMAddEditLinkDialog(Display.getCurrent()
                                .getActiveShell(), newName, newURL,
                                newLinkType, newAssetType, "oslc", //$NON-NLS-1$
                                context, BPMRichText.this);

                if (ifrm.open() == Dialog.OK) {
                    if (ifrm.getLink() != null) {
                        Link link = ifrm.getLink();

                        if (newName != null && newName.equals(link.getName())) {
                        }
                        String assetValue = ifrm.assetTypeSelectionValue;
                        String linkType = ifrm.linkType;

                        if (linkType == null
                                || linkType.isEmpty()
                                || linkType
                                        .equals(RichTextMessages.AddEditDialog_Link_Type_Default))
                            linkType = ""; //$NON-NLS-1$

                        String assetType = ifrm.assetType;

                        if (assetType == null
                                || assetType.isEmpty()
                                || assetType
                                        .equals(RichTextMessages.AddEditDialog_Asset_Type_Default)) {
                            assetType = ""; //$NON-NLS-1$
                            assetValue = ""; //$NON-NLS-1$
                        }

                        // Four parameters with no URL: name, asset type, link type, asset value.
                        String[] parms = new String[4];

                        parms[0] = link.getName();

                        parms[1] = assetType;
                        parms[2] = linkType;
                        parms[3] = assetValue;

                        executeCommand(SAVE_EDIT_OSLC_ELE, parms);
                    }
                } else {
                    executeCommand(RESET_DIALOG_STATE);
                }

                ifrm.close();
            }
        });

    }

    /**
     * Called from the page's Ctrl+Tab hook to move focus out of the editor toward the OK button.
     */
    public void navigateToOkButton() {
        controlNavigator.navigateToOk();
    }

    /**
     * Called from the page's Shift+Tab hook to move focus back toward the toolbar.
     */
    public void navigateToToolbarButton() {
        controlNavigator.navigateToToolbar();
    }

    /**
     * Same flow as showEditLinkDialog, but the dialog opens in "file" mode and the result goes to
     * saveEditFileEle.
     */
    protected void showFileEditLinkDialog(final String newURL,
            final String newName, final String newLinkType,
            final String newAssetType) {

        Display.getDefault().asyncExec(new Runnable() {
            public void run() {

                BPMAddEditLinkDialog ifrm =
                        new BPMAddEditLinkDialog(Display.getCurrent()
                                .getActiveShell(), newName, newURL,
                                newLinkType, newAssetType, "file", //$NON-NLS-1$
                                context, BPMRichText.this);

                if (ifrm.open() == Dialog.OK) {
                    if (ifrm.getLink() != null) {
                        Link link = ifrm.getLink();

                        String assetValue = ifrm.assetTypeSelectionValue;
                        String linkType = ifrm.linkType;

                        if (linkType == null
                                || linkType.isEmpty()
                                || linkType
                                        .equals(RichTextMessages.AddEditDialog_Link_Type_Default))
                            linkType = ""; //$NON-NLS-1$

                        String assetType = ifrm.assetType;

                        if (assetType == null
                                || assetType.isEmpty()
                                || assetType
                                        .equals(RichTextMessages.AddEditDialog_Asset_Type_Default)) {
                            assetType = ""; //$NON-NLS-1$
                            assetValue = ""; //$NON-NLS-1$
                        }

                        // Four parameters with no URL: name, asset type, link type, asset value.
                        String[] parms = new String[4];
                        parms[0] = link.getName();
                        parms[1] = assetType;
                        parms[2] = linkType;
                        parms[3] = assetValue;

                        executeCommand(SAVE_EDIT_FILE_ELE, parms);
                    }
                } else {
                    executeCommand(RESET_DIALOG_STATE);
                }
                ifrm.close();
            }
        });
    }

    /**
     * Keeps null as null instead of turning it into the string "null". Any other value goes
     * through String.valueOf; for example, a Double 2.0 from the page becomes "2.0".
     */
    public static String valueIfNonNull(Object o) {

        return o == null ? null : String.valueOf(o);
    }

    public static final int STATUS_EXEC_CMD = 9;

    /**
     * Codes matched by the status listener. The number of digits in a code sets where its payload
     * starts.
     */
    public static final int STATUS_SAVE_CMD = 12;

    public static final int STATUS_LOG_CMD = 106;

    public static final int STATUS_BOLD = 107;

    public static final int STATUS_ITALIC = 108;

    public static final int STATUS_UNDERLINED = 109;

    /**
     * Names of the undo and redo editor commands.
     */
    public static final String CMD_UNDO = "undo"; //$NON-NLS-1$

    public static final String CMD_REDO = "redo"; //$NON-NLS-1$

    /**
     * Null until the first addListener call.
     */
    protected List<IBPMRichTextListener> listeners;

    protected static String simpleLinkEditDialog = null;

    private IControlNavigator controlNavigator = null;

    /**
     * Null until a selection or setRichTextFocus records a position; getRichTextCursorPosition
     * then prefers it over the live pointer.
     */
    protected Point cursorPosition = null;

    /**
     * Called from the page as checkAssetExistsFunction. With exactly one argument, a file
     * qualified name, it returns the context's availability answer; any other call returns false.
     * Like every BrowserFunction field, it is built after the RichText constructor has created
     * editor.
     */
    final BrowserFunction checkAssetExistsFunction = new BrowserFunction(
            editor, "checkAssetExistsFunction") {

        public Object function(Object[] arguments) {
            boolean result = false;
            if (arguments != null) {
                if (arguments.length == 1) {
                    String fileQualifiedName = valueIfNonNull(arguments[0]);
                    result = context.isFileAvailable(fileQualifiedName);
                }
            }
            return result;
        }
    };

    /**
     * Ignores its arguments and returns the warning icon's URL from FileLink.
     */
    final BrowserFunction getWarningIconURLFunction = new BrowserFunction(
            editor, "getWarningIconURLFunction") {

        public Object function(Object[] arguments) {
            return FileLink.getFileIconURL("richText/warning.gif"); //$NON-NLS-1$
        }
    };

    /**
     * This BrowserFunction is accessible in JS code as handlePreview. It
     * stores the requested preview URL.
     */
    final BrowserFunction function = new CustomFunction(editor,
            "handlePreview"); //$NON-NLS-1$

    /**
     * Stores args[0] as text in previewURL and returns true. It needs at least one non-null
     * argument.
     */
    class CustomFunction extends BrowserFunction {
        CustomFunction(Browser browser, String name) {
            super(browser, name);
        }

        public Object function(Object[] args) {
            Object myargs0 = args[0];
            previewURL = myargs0.toString();

            return new Boolean(true);
        }
    }

    /**
     * The last URL passed to handlePreview, or null if none has arrived yet.
     */
    String previewURL = null;

    /**
     * Invoked from JS to show the Add/Edit link dialog for a link.
     */
    BrowserFunction editLinkFunction = new BrowserFunction(editor,
            "editLinkFunction") { //$NON-NLS-1$

        public Object function(Object[] arguments) {
            if (arguments != null) {
                // Exactly four arguments are expected, in the order URL, name, link type, asset
                // type. Other counts open no dialog.
                if (arguments.length == 4) {

                    String newURL = valueIfNonNull(arguments[0]);
                    String newName = valueIfNonNull(arguments[1]);
                    String newLinkType = valueIfNonNull(arguments[2]);
                    String newAssetType = valueIfNonNull(arguments[3]);

                    // show the Add/Edit dialog
                    showEditLinkDialog(newURL, newName, newLinkType,
                            newAssetType);

                }
            }
            // The dialog opens asynchronously, so the base result is returned right away.
            return super.function(arguments);
        }
    };

    /**
     * Uses the AWT Robot to press and release Left Arrow at the operating-system level, so the key
     * goes to whichever window has focus. If the platform refuses to create the Robot, the
     * AWTException is printed and no key is sent.
     */
    BrowserFunction fireKey = new BrowserFunction(editor, "fireKey") { //$NON-NLS-1$
        public Object function(Object[] arguments) {
            try {
                Robot robot = new Robot();
                robot.keyPress(KeyEvent.VK_LEFT);
                robot.keyRelease(KeyEvent.VK_LEFT);
            } catch (AWTException e1) {
                e1.printStackTrace();
            }
            return super.function(arguments);
        }
    };

    BrowserFunction editOSLCLinkFunction = new BrowserFunction(editor,
            "editOSLCLinkFunction") { //$NON-NLS-1$

        public Object function(Object[] arguments) {
            if (arguments != null) {
                // Same four-argument contract as editLinkFunction, but this opens the OSLC variant
                // of the dialog.
                if (arguments.length == 4) {
                    String newURL = valueIfNonNull(arguments[0]);
                    String newName = valueIfNonNull(arguments[1]);
                    String newLinkType = valueIfNonNull(arguments[2]);
                    String newAssetType = valueIfNonNull(arguments[3]);

                    // show the Add/Edit dialog
                    showOSLCEditLinkDialog(newURL, newName, newLinkType,
                            newAssetType);
                }
            }

            return super.function(arguments);
        }
    };

    /**
     * Invoked from JS after a paste; reformats the editor text and makes the
     * domains of the pasted link types visible.
     */
    BrowserFunction setEditorTextAfterPaste = new BrowserFunction(editor,
            "setEditorTextAfterPaste") {

        public Object function(Object[] arguments) {
            // Deferred with asyncExec, so the page's paste finishes before the text is read and
            // replaced.
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {

                    // The marker is inserted before getText, so it is part of the text that is
                    // formatted and set back. MOVE_TO_POSITION_MARKER then puts the caret where it
                    // was.
                    executeCommand(INSERT_POSITION_MARKER);

                    ManagedLinkFormatterUtils formatter = new ManagedLinkFormatterUtils();

                    FormatterResult result = formatter.format(
                            getText(),
                            BPMRichText.this.context.getCurrentUserLocale(),
                            BPMRichText.this.context);
                    String formattedText = result.getFormattedText();

                    Collection<String> formattedCpText = result
                            .getlinkAssetsCollection();

                    // get the asset link map from context
                    assetLinkMap = context.getActiveAssetLinkMap();

                    // set "visible" = true on the domain members of the
                    // link types found in the text
                    discloseAssetTypesFromFormattedText(formattedCpText);

                    // Replacing the text happens before the three commands below, so they act on
                    // the new content.
                    setText(formattedText);

                    executeCommand(ADD_RTE_EVENT_LISTENER);

                    executeCommand(MOVE_TO_POSITION_MARKER);

                    executeCommand(ON_LOAD_PROCESS_OPERATION);

                }
            });
            return super.function(arguments);
        }
    };

    /**
     * Invoked from JS after an undo with the restored text; reformats it and
     * sets it as the editor text.
     */
    BrowserFunction setEditorTextAfterUndo = new BrowserFunction(editor,
            "setEditorTextAfterUndo") {

        public Object function(Object[] arguments) {
            if (arguments != null) {
                // Unlike paste, this runs at once and formats the argument rather than getText. It
                // does not touch link-type visibility.
                if (arguments.length == 1) {

                    executeCommand(INSERT_POSITION_MARKER);

                    String value = valueIfNonNull(arguments[0]);
                    ManagedLinkFormatterUtils formatter = new ManagedLinkFormatterUtils();
                    FormatterResult result = formatter
                            .format(value,
                                    BPMRichText.this.context
                                            .getCurrentUserLocale(),
                                    BPMRichText.this.context);
                    String formattedText = result.getFormattedText();
                    setText(formattedText);

                    executeCommand(ADD_RTE_EVENT_LISTENER);

                    executeCommand(MOVE_TO_POSITION_MARKER);

                    executeCommand(ON_LOAD_PROCESS_OPERATION);
                }
            }
            return super.function(arguments);
        }

    };

    BrowserFunction enableCtrlTab = new BrowserFunction(editor,
            "enableCtrlTab") {

        // The page calls this on Ctrl+Tab.
        public Object function(Object[] arguments) {
            navigateToOkButton();
            return super.function(arguments);
        }
    };

    BrowserFunction enableShiftTab = new BrowserFunction(editor,
            "enableShiftTab") {

        // The page calls this on Shift+Tab.
        public Object function(Object[] arguments) {
            navigateToToolbarButton();
            return super.function(arguments);
        }
    };

    BrowserFunction editFileLinkFunction = new BrowserFunction(editor,
            "editFileLinkFunction") {
        public Object function(Object[] arguments) {
            if (arguments != null) {
                // Same four-argument contract as editLinkFunction, but this opens the file variant
                // of the dialog.
                if (arguments.length == 4) {

                    String newURL = valueIfNonNull(arguments[0]);
                    String newName = valueIfNonNull(arguments[1]);
                    String newLinkType = valueIfNonNull(arguments[2]);
                    String newAssetType = valueIfNonNull(arguments[3]);

                    // show the Add/Edit dialog
                    showFileEditLinkDialog(newURL, newName, newLinkType,
                            newAssetType);

                }
            }
            return super.function(arguments);
        }
    };

    /**
     * Provided by the owner of the editor. It moves focus out of the browser and highlights
     * toolbar buttons: setSelectedButton receives 0, 1 or 2 for bold, italic or underline.
     */
    public interface IControlNavigator {

        void navigateToOk();

        void navigateToToolbar();

        void setSelectedButton(int button);

    }

}
