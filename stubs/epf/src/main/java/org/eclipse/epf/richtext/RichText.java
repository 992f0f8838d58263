// Stand-in for the EPF rich-text framework: an HTML editor in an SWT Browser, driven by the rte.js editor script.
package org.eclipse.epf.richtext;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class RichText extends Composite implements IRichText {

    /** Length of the "$$$" prefix of the editor's status messages. */
    public static final int STATUS_PREFIX_LENGTH = 3;

    protected Browser editor;

    protected RichTextSelection richTextSelection = new RichTextSelection();

    protected boolean hasSelection;

    protected boolean processingJSEvent;

    protected boolean editable = true;

    protected boolean debug = Boolean.getBoolean("richtext.debug");

    protected RichTextLogger logger = new RichTextLogger();

    protected String basePath;

    private final List<RichTextListener> richTextListeners = new ArrayList<RichTextListener>();

    private String text = "";

    private String initialText = "";

    private boolean loaded;

    private boolean modified;

    public RichText(Composite parent, int style, String basePath) {
        super(parent, SWT.NONE);
        this.basePath = basePath;
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        setLayout(layout);
        setLayoutData(new GridData(GridData.FILL_BOTH));
        editor = new Browser(this, SWT.NONE);
        editor.setLayoutData(new GridData(GridData.FILL_BOTH));
        new BrowserFunction(editor, "rteSelection") {
            public Object function(Object[] args) {
                richTextSelection.setFontName(String.valueOf(args[0]));
                richTextSelection.setFontSize(String.valueOf(args[1]));
                richTextSelection.setBlockStyle(String.valueOf(args[2]));
                richTextSelection.setFlags(((Number) args[3]).intValue());
                richTextSelection.setText(String.valueOf(args[4]));
                hasSelection = richTextSelection.getText().length() > 0;
                // after the script's call returns: listeners may run scripts of their own
                getDisplay().asyncExec(() -> {
                    if (!isDisposed())
                        notifyListeners(SWT.SELECTED, new Event());
                });
                return null;
            }
        };
        new BrowserFunction(editor, "rteModified") {
            public Object function(Object[] args) {
                getDisplay().asyncExec(() -> {
                    if (!isDisposed())
                        checkModify();
                });
                return null;
            }
        };
        editor.addProgressListener(new ProgressAdapter() {
            public void completed(ProgressEvent event) {
                loaded = true;
                executeCommand("initEditor", String.valueOf(editable));
                executeCommand("setText", text);
            }
        });
        addStatusTextListener();
        try {
            File page = File.createTempFile("richtext", ".html");
            page.deleteOnExit();
            Files.write(page.toPath(), generateEditorHTML().getBytes(StandardCharsets.UTF_8));
            editor.setUrl(page.toURI().toString());
        } catch (Exception e) {
            logger.logError("Cannot load the rich text editor", e);
        }
    }

    /** The editor page: it loads the editor script first and edits its body. */
    protected String generateEditorHTML() throws Exception {
        File script = new File(System.getProperty("java.io.tmpdir"), "epf-rte/rte.js");
        script.getParentFile().mkdirs();
        try (InputStream in = RichText.class.getResourceAsStream("rte.js")) {
            Files.copy(in, script.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">"
                + "<script language=\"JavaScript\" type=\"text/javascript\" src=\"" + script.toURI() + "\"></script>"
                + "</head><body></body></html>";
    }

    /** Hook for the status texts of the editor page; subclasses add their listeners here. */
    protected void addStatusTextListener() {
        if (debug) {
            editor.addStatusTextListener(e -> printDebugMessage("statusTextListener", e.text));
        }
    }

    public Control getControl() {
        return editor;
    }

    /** Runs the editor script's function of that name with the arguments as strings. */
    public void executeCommand(String command, String... params) {
        if (!loaded || editor.isDisposed())
            return;
        StringBuilder sb = new StringBuilder(command).append('(');
        for (int i = 0; i < params.length; i++) {
            sb.append(i > 0 ? "," : "").append(params[i] == null ? "null" : quote(params[i]));
        }
        String script = sb.append(");").toString();
        if (!editor.execute(script) && debug) {
            printDebugMessage("executeCommand", "failed: ", script);
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("'");
        for (char c : s.toCharArray()) {
            if (c == '\'' || c == '\\')
                sb.append('\\').append(c);
            else if (c == '\n')
                sb.append("\\n");
            else if (c == '\r')
                sb.append("\\r");
            else
                sb.append(c);
        }
        return sb.append('\'').toString();
    }

    /** The HTML of the editor's content. */
    public String getText() {
        if (loaded && !editor.isDisposed()) {
            Object html = editor.evaluate("return getText();");
            if (html instanceof String)
                text = (String) html;
        }
        return text;
    }

    /** The HTML as the editor holds it now. */
    public String getCurrentRawText() {
        return getText();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        initialText = this.text;
        modified = false;
        executeCommand("setText", this.text);
    }

    /** Marks the text modified, and tells the Modify listeners, once it differs from the text set. */
    public void checkModify() {
        if (!modified && !getText().equals(initialText)) {
            modified = true;
            notifyListeners(SWT.Modify, new Event());
        }
    }

    public boolean getModified() {
        return modified;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        executeCommand("setEditable", String.valueOf(editable));
    }

    public RichTextSelection getSelected() {
        return richTextSelection;
    }

    public boolean setFocus() {
        executeCommand("setFocus");
        return editor.setFocus();
    }

    public boolean hasFocus() {
        return !editor.isDisposed() && editor.isFocusControl();
    }

    /** Takes the focus away from the editor's content. */
    public void setBlur() {
        executeCommand("setBlur");
    }

    public void addListener(int eventType, Listener listener) {
        super.addListener(eventType, listener);
        richTextListeners.add(new RichTextListener(eventType, listener));
    }

    public void removeListener(int eventType, Listener listener) {
        super.removeListener(eventType, listener);
        for (Iterator<RichTextListener> it = richTextListeners.iterator(); it.hasNext();) {
            RichTextListener l = it.next();
            if (l.getEventType() == eventType && l.getListener() == listener)
                it.remove();
        }
    }

    public Iterator<RichTextListener> getListeners() {
        return new ArrayList<RichTextListener>(richTextListeners).iterator();
    }

    protected void printDebugMessage(String method, String msg) {
        printDebugMessage(method, msg, "");
    }

    protected void printDebugMessage(String method, String msg, String text) {
        System.out.println("RichText." + method + ": " + msg + text);
    }

    /** The rich text's log. */
    protected static class RichTextLogger {

        private static final Logger LOG = Logger.getLogger(RichText.class.getName());

        public void logInfo(String message) {
            LOG.info(message);
        }

        public void logError(String message, Throwable t) {
            LOG.log(Level.SEVERE, message, t);
        }
    }
}
