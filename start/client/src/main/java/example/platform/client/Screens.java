package example.platform.client;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.presentations.IPresentablePart;
import org.eclipse.ui.presentations.IStackPresentationSite;
import org.eclipse.ui.wizards.IWizardDescriptor;

import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.dialogs.AddRichTextDialog;
import com.ibm.bpm.common.richtext.errors.RichTextException;
import com.ibm.bpm.common.richtext.oslc.IOSLCProvider;
import com.ibm.bpm.common.richtext.oslc.OSLCRegistrationDialog;
import com.ibm.bpm.common.richtext.oslc.browser.OSLCBrowserDialog;
import com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogsResponse;
import com.ibm.bpm.common.richtext.popup.EditorPartPresentation;
import com.ibm.bpm.common.richtext.widgets.AddLinkAction;
import com.ibm.bpm.common.richtext.widgets.BPMAddEditLinkDialog;
import com.ibm.bpm.common.richtext.widgets.BPMRichTextEditor;
import com.ibm.bpm.common.ui.calendar.DateTimeCalendarPopup;
import com.ibm.bpm.common.ui.calendar.DateTimePicker;
import com.ibm.bpm.common.ui.calendar.SimpleCalendarWidget;
import com.ibm.bpm.common.ui.dialogs.MessageDialogWithToggleAndMoreLink;
import com.ibm.bpm.common.ui.project.interchange.OverwriteDialog;
import com.ibm.bpm.common.ui.project.interchange.generic.CustomProjectInterchangeImportWizard;

/** The plug-ins' screens, opened in the running workbench as Eclipse opens them; each prints what it returned. */
class Screens {

    static void run(Display display) throws Exception {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        Shell parent = window.getShell();
        // getting started (058): its plug-in showed the product's page at start, in its editor
        System.out.println("Workbench: " + parent.getText() + "; editors open: " + editors(window));
        pause(display);
        // Help > Getting Started (the launch action the plug-in keeps in the Help menu) shows it again once closed
        window.getActivePage().closeAllEditors(false);
        List<String> help = new ArrayList<>();
        MenuItem launch = null;
        for (MenuItem bar : parent.getMenuBar().getItems())
            if (bar.getData() instanceof MenuManager && "help".equals(((MenuManager) bar.getData()).getId())) {
                // as the menu opens: its listeners (the plug-in's) run, then its items are made
                bar.getMenu().notifyListeners(SWT.Show, new Event());
                for (MenuItem item : bar.getMenu().getItems()) {
                    if (item.getData() instanceof IContributionItem && "com.ibm.bpm.gettingstarted.launch".equals(((IContributionItem) item.getData()).getId()))
                        launch = item;
                    if (!item.getText().isEmpty())
                        help.add(item.getText());
                }
                bar.getMenu().notifyListeners(SWT.Hide, new Event());
            }
        System.out.println("Help menu: " + help + "; editors open: " + editors(window));
        launch.notifyListeners(SWT.Selection, new Event());
        System.out.println("Help > " + launch.getText() + ": editors open: " + editors(window));
        pause(display);

        // date and time widgets (018)
        Shell shell = new Shell(parent, SWT.SHELL_TRIM);
        shell.setText("Date and time widgets");
        shell.setLayout(new GridLayout());
        DateTimePicker picker = new DateTimePicker(shell, SWT.NONE);
        picker.addTimeSpinners(SWT.BORDER);
        picker.addTimeZoneCombo(SWT.BORDER);
        picker.setDate(new Date());
        SimpleCalendarWidget duration = new SimpleCalendarWidget(shell, SWT.NONE);
        duration.setValue("30seconds 2hours 1days");
        // sized to the widgets' row (date field, calendar button, time and time zone) so the date shows whole
        shell.pack();
        shell.addListener(SWT.Close, e -> {
            try {
                System.out.println("Date: " + picker.getDate() + "; duration: " + duration.getValue());
            } catch (java.text.ParseException x) {
                System.out.println("Date not read: " + x.getMessage());
            }
        });
        shell.open();
        // the calendar popup drops down from the picker
        closeActive(display, shell);
        System.out.println("Picked: " + DateTimeCalendarPopup.openCalendarPopup(picker,
                DateTimeCalendarPopup.DATE | DateTimeCalendarPopup.TIME | DateTimeCalendarPopup.TIMEZONE, new Date(), null));
        ClientMain.waitFor(shell);
        ClientMain.open(display, new OverwriteDialog(parent, "These projects exist in the workspace and will be replaced:", new String[] { "App", "Lib" }));
        closeActive(display, parent);
        MessageDialogWithToggleAndMoreLink.openInformation(parent, "Project Interchange", "The projects were exported.", "Do not show again", false,
                new PreferenceStore(), "showExported", "/com.ibm.bpm.common.ui/exported.html");

        // rich text (014): OSLC registration, link dialog, asset picker, editor, rich-text dialog, OSLC browser, editor presentation
        RichTextScreens context = new RichTextScreens();
        OSLCRegistrationDialog registration = new OSLCRegistrationDialog(parent, "http://127.0.0.1/oslc/provider");
        show(registration, s -> {
            type(s, "alice", "secret");
            ok(s);
        });
        System.out.println("Credentials: " + registration.getUserCredentials().getName());
        RichTextScreens.open(display, parent);
        shell = new Shell(parent, SWT.SHELL_TRIM);
        shell.setText("Rich text editor");
        shell.setLayout(new FillLayout());
        BPMRichTextEditor editor = new BPMRichTextEditor(shell, SWT.BORDER, true, context);
        editor.getRichText().setText("<p>Review the <b>order</b> before shipping.</p>");
        boolean[] loaded = { false };
        ((Browser) editor.getRichText().getControl()).addProgressListener(ProgressListener.completedAdapter(e -> loaded[0] = true));
        shell.setSize(640, 300);
        shell.addListener(SWT.Close, e -> System.out.println("Rich text editor: " + editor.getRichText().getText()));
        shell.open();
        while (!loaded[0])
            if (!display.readAndDispatch())
                display.sleep();
        // the toolbar's link button (AddLinkAction): its link dialog takes a name and a URL, and the link goes into the text
        whenOpen(display, BPMAddEditLinkDialog.class, s -> {
            type(s, "Shipping rules", "http://127.0.0.1/docs/shipping.html");
            ok(s);
        });
        ToolItem linkButton = null;
        for (Control bar : controls(shell, c -> c instanceof ToolBar))
            for (ToolItem item : ((ToolBar) bar).getItems())
                if (item.getData() instanceof ActionContributionItem && ((ActionContributionItem) item.getData()).getAction() instanceof AddLinkAction)
                    linkButton = item;
        linkButton.notifyListeners(SWT.Selection, new Event());
        // and a link to a content source's resource: the provider's selection dialog in the link dialog, its first item chosen on its page
        whenOpen(display, BPMAddEditLinkDialog.class, s -> {
            press(s, RichTextMessages.AddEditDialog_TYPE_Content_sources);
            press(s, IDialogConstants.NEXT_LABEL);
            for (Control dialogs : controls(s, c -> c instanceof Combo)) {
                ((Combo) dialogs).select(1);
                dialogs.notifyListeners(SWT.Selection, new Event());
            }
            for (Control page : controls(s, c -> c instanceof Browser))
                if (click((Browser) page, "frames[0] && frames[0].document.querySelector('a')"))
                    until(display, page::isDisposed);
            ok(s);
        });
        linkButton.notifyListeners(SWT.Selection, new Event());
        ClientMain.waitFor(shell);
        AddRichTextDialog richTextDialog = new AddRichTextDialog(parent, "Documentation", "<p>Hire an employee</p>", true, context);
        show(richTextDialog, s -> { });
        System.out.println("Rich text dialog: " + richTextDialog.getText());
        // the OSLC browser on the server's consumer page, with the provider's selection dialog as its picker
        IOSLCProvider provider = context.getRegisteredOSLCProviders().get(0);
        SelectionDialogsResponse pickers = new SelectionDialogsResponse();
        try {
            pickers = context.getSelectionDialogs(null, provider.getID());
        } catch (RichTextException e) {
            System.out.println("OSLC provider: " + e.getMessage());
        }
        OSLCBrowserDialog browser = new OSLCBrowserDialog(parent, pickers) {
            protected String getServerUrl() {
                return context.getServerURL();
            }
        };
        show(browser, s -> {
            if (click(browser.getBrowser(), "document.querySelector('#pickers a')"))
                click(browser.getBrowser(), "frames[0] && frames[0].document.querySelector('a')");
        });
        System.out.println("OSLC browser of " + provider.getName() + " (" + provider.getUrl() + "): " + browser.getItemSelection());
        shell = new Shell(parent, SWT.SHELL_TRIM);
        shell.setText("Editor presentation");
        shell.setLayout(new FillLayout());
        EditorPartPresentation presentation = new EditorPartPresentation(shell, proxy(IStackPresentationSite.class));
        presentation.addPart(proxy(IPresentablePart.class), null);
        shell.setSize(480, 240);
        shell.open();
        presentation.setBounds(shell.getClientArea());
        ClientMain.waitFor(shell);
        System.out.println("Editor presentation parts: " + presentation.getParts().size());

        // project interchange (018): the wizards as the workbench registers them, and a custom import wizard
        wizard(PlatformUI.getWorkbench().getImportWizardRegistry().findWizard("com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeImport"), "/nowhere/missing.zip");
        wizard(PlatformUI.getWorkbench().getExportWizardRegistry().findWizard("com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeExport"),
                Platform.getLocation().append("export.txt").toOSString());
        CustomProjectInterchangeImportWizard custom = CustomProjectInterchangeImportWizard.createInstance("example.platform.client.sample", "example.platform.client.sampleWizard");
        custom.init(PlatformUI.getWorkbench(), null);
        wizard(custom, null);
    }

    static List<String> editors(IWorkbenchWindow window) {
        List<String> editors = new ArrayList<>();
        for (IEditorReference ref : window.getActivePage().getEditorReferences())
            editors.add(ref.getId() + " \"" + ref.getTitle() + "\"");
        return editors;
    }

    /** Opens the wizard in a wizard dialog, types into its first text field and prints the page's state. */
    static void wizard(Object wizard, String typed) throws Exception {
        IWizard w = wizard instanceof IWizardDescriptor ? ((IWizardDescriptor) wizard).createWizard() : (IWizard) wizard;
        if (wizard instanceof IWizardDescriptor)
            ((IWorkbenchWizard) w).init(PlatformUI.getWorkbench(), null);
        WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), w);
        show(dialog, s -> {
            if (typed != null)
                type(s, typed);
            System.out.println("Wizard " + s.getText() + ": page \"" + dialog.getCurrentPage().getTitle() + "\", message: " + dialog.getCurrentPage().getDescription()
                    + (dialog.getCurrentPage().getErrorMessage() == null ? "" : ", error: " + dialog.getCurrentPage().getErrorMessage())
                    + ", complete: " + dialog.getCurrentPage().isPageComplete());
        });
    }

    /** Opens the window without blocking, lets drive act on its shell, then waits until it is closed. */
    static void show(Window window, Consumer<Shell> drive) {
        window.setBlockOnOpen(false);
        window.open();
        drive.accept(window.getShell());
        ClientMain.waitFor(window.getShell());
    }

    /** Types the texts into the first editable text fields (texts or combo boxes) of the shell, in turn. */
    static void type(Control c, String... texts) {
        List<Control> fields = controls(c, f -> f instanceof Text && ((Text) f).getEditable() || f instanceof Combo && (f.getStyle() & SWT.READ_ONLY) == 0);
        for (int i = 0; i < texts.length && i < fields.size(); i++) {
            if (fields.get(i) instanceof Combo)
                ((Combo) fields.get(i)).setText(texts[i]);
            else
                ((Text) fields.get(i)).setText(texts[i]);
            fields.get(i).notifyListeners(SWT.Modify, null);
        }
    }

    /** Clicks the buttons of the text (radio or push buttons) under c, as the mouse does. */
    static void press(Control c, String text) {
        for (Control button : controls(c, b -> b instanceof Button && text.equals(((Button) b).getText())))
            button.notifyListeners(SWT.Selection, new Event());
    }

    /** With autoclose, clicks the page's element (a script's value) once the page shows it, so the page's own script takes the click; tells whether it did. */
    static boolean click(Browser page, String element) {
        if (ClientMain.AUTOCLOSE == 0 || !until(page.getDisplay(), () -> Boolean.TRUE.equals(page.evaluate("return (" + element + ") != null;"))))
            return false;
        return page.execute("(" + element + ").click();");
    }

    /** Runs the event loop until the test passes, for 20 seconds at most; tells whether it passed. */
    static boolean until(Display display, BooleanSupplier test) {
        long end = System.currentTimeMillis() + 20000;
        Runnable wake = () -> { };
        while (!test.getAsBoolean())
            if (System.currentTimeMillis() > end)
                return false;
            else if (!display.readAndDispatch()) {
                display.timerExec(100, wake);
                display.sleep();
            }
        return true;
    }

    /** The controls under c (c too), in the order they were made, that pass the test. */
    static List<Control> controls(Control c, Predicate<Control> test) {
        List<Control> found = new ArrayList<>();
        if (test.test(c))
            found.add(c);
        if (c instanceof Composite)
            for (Control child : ((Composite) c).getChildren())
                found.addAll(controls(child, test));
        return found;
    }

    /** Once a window of the type is open, lets drive act on its shell. */
    static void whenOpen(Display display, Class<?> type, Consumer<Shell> drive) {
        display.timerExec(100, () -> {
            for (Shell s : display.getShells())
                if (type.isInstance(s.getData()) && s.isVisible()) {
                    drive.accept(s);
                    return;
                }
            whenOpen(display, type, drive);
        });
    }

    /** With autoclose, presses the shell's default button (OK) before it would be closed. */
    static void ok(Shell shell) {
        if (ClientMain.AUTOCLOSE > 0)
            shell.getDisplay().timerExec(ClientMain.AUTOCLOSE / 2, () -> {
                if (!shell.isDisposed())
                    shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
            });
    }

    /** With autoclose, closes the next modal shell after AUTOCLOSE ms. */
    static void closeActive(Display display, Shell parent) {
        ClientMain.later(display, () -> {
            Shell active = display.getActiveShell();
            if (active != null && active != parent)
                active.close();
        });
    }

    static void pause(Display display) {
        Shell shell = new Shell(display, SWT.NO_TRIM);
        shell.setSize(1, 1);
        ClientMain.waitFor(shell);
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type) {
        return (T) Proxy.newProxyInstance(Screens.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> m.getReturnType() == boolean.class ? false
                : m.getReturnType() == String.class ? "Process" : m.getReturnType() == int.class ? 0 : null);
    }
}
