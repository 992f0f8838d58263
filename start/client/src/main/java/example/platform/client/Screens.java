package example.platform.client;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.presentations.IPresentablePart;
import org.eclipse.ui.presentations.IStackPresentationSite;
import org.eclipse.ui.wizards.IWizardDescriptor;

import com.ibm.bpm.common.richtext.dialogs.AddRichTextDialog;
import com.ibm.bpm.common.richtext.oslc.BPMOSLCProvider;
import com.ibm.bpm.common.richtext.oslc.OSLCRegistrationDialog;
import com.ibm.bpm.common.richtext.oslc.browser.OSLCBrowserDialog;
import com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogsResponse;
import com.ibm.bpm.common.richtext.popup.EditorPartPresentation;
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
        List<String> editors = new ArrayList<>();
        for (IEditorReference ref : window.getActivePage().getEditorReferences())
            editors.add(ref.getId() + " \"" + ref.getTitle() + "\"");
        System.out.println("Workbench: " + parent.getText() + "; editors open: " + editors);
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
        ClientMain.waitFor(shell);
        closeActive(display, parent);
        System.out.println("Picked: " + DateTimeCalendarPopup.openCalendarPopup(parent,
                DateTimeCalendarPopup.DATE | DateTimeCalendarPopup.TIME | DateTimeCalendarPopup.TIMEZONE, new Date(), null));
        ClientMain.open(display, new OverwriteDialog(parent, "These projects exist in the workspace and will be replaced:", new String[] { "App", "Lib" }));
        closeActive(display, parent);
        MessageDialogWithToggleAndMoreLink.openInformation(parent, "Project Interchange", "The projects were exported.", "Do not show again", false,
                new PreferenceStore(), "showExported", "/com.ibm.bpm.common.ui/exported.html");

        // rich text (014): OSLC registration, link dialog, asset picker, editor, rich-text dialog, OSLC browser, editor presentation
        RichTextScreens context = new RichTextScreens();
        OSLCRegistrationDialog registration = new OSLCRegistrationDialog(parent, "http://127.0.0.1/oslc/provider");
        show(registration, s -> type(s, "alice"));
        System.out.println("Credentials: " + registration.getUserCredentials());
        RichTextScreens.open(display, parent);
        shell = new Shell(parent, SWT.SHELL_TRIM);
        shell.setText("Rich text editor");
        shell.setLayout(new FillLayout());
        BPMRichTextEditor editor = new BPMRichTextEditor(shell, SWT.BORDER, true, context);
        editor.getRichText().setText("<p>Review the <b>order</b> before shipping.</p>");
        shell.setSize(640, 300);
        shell.addListener(SWT.Close, e -> System.out.println("Rich text editor: " + editor.getRichText().getText()));
        shell.open();
        ClientMain.waitFor(shell);
        AddRichTextDialog richTextDialog = new AddRichTextDialog(parent, "Documentation", "<p>Hire an employee</p>", true, context);
        show(richTextDialog, s -> { });
        System.out.println("Rich text dialog: " + richTextDialog.getText());
        BPMOSLCProvider provider = new BPMOSLCProvider("Requirements", context.getServerURL() + "/oslc/provider", "rm");
        OSLCBrowserDialog browser = new OSLCBrowserDialog(parent, new SelectionDialogsResponse()) {
            protected String getServerUrl() {
                return provider.getUrl();
            }
        };
        show(browser, s -> { });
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

    /** Types the text into the first editable text field of the shell. */
    static void type(Control c, String text) {
        Text t = find(c);
        if (t != null) {
            t.setText(text);
            t.notifyListeners(SWT.Modify, null);
        }
    }

    static Text find(Control c) {
        if (c instanceof Text && ((Text) c).getEditable())
            return (Text) c;
        if (c instanceof Composite)
            for (Control child : ((Composite) c).getChildren()) {
                Text t = find(child);
                if (t != null)
                    return t;
            }
        return null;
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
