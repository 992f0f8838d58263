package example.platform.client;

import java.util.Date;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.ibm.bpm.common.richtext.oslc.OSLCRegistrationDialog;
import com.ibm.bpm.common.ui.Activator;
import com.ibm.bpm.common.ui.calendar.DateTimeCalendarPopup;
import com.ibm.bpm.common.ui.calendar.DateTimePicker;
import com.ibm.bpm.common.ui.calendar.SimpleCalendarWidget;
import com.ibm.bpm.common.ui.dialogs.MessageDialogWithToggleAndMoreLink;
import com.ibm.bpm.common.ui.project.interchange.OverwriteDialog;

/**
 * Opens each screen of the client plug-ins in turn. With -Dclient.autoclose=MS every screen closes
 * itself after MS milliseconds; otherwise close each one to see the next.
 */
public class ClientMain {

    static final int AUTOCLOSE = Integer.getInteger("client.autoclose", 0);

    public static void main(String[] args) throws Exception {
        // the host: Equinox runs the class path's bundles for the whole session
        RichTextScreens.startPlugin();
        Display display = new Display();
        new Activator();
        Shell shell = new Shell(display);
        shell.setText("Date and time widgets");
        shell.setLayout(new GridLayout());
        DateTimePicker picker = new DateTimePicker(shell, SWT.NONE);
        picker.addTimeSpinners(SWT.BORDER);
        picker.addTimeZoneCombo(SWT.BORDER);
        picker.setDate(new Date());
        SimpleCalendarWidget duration = new SimpleCalendarWidget(shell, SWT.NONE);
        duration.setValue("30seconds 2hours 1days");
        shell.setSize(640, 260);
        shell.open();
        waitFor(shell);

        Shell parent = new Shell(display);
        parent.setBounds(100, 100, 300, 40);
        parent.open();
        later(display, () -> {
            for (Shell s : display.getShells())
                if (s != parent)
                    close(s);
        });
        Date picked = DateTimeCalendarPopup.openCalendarPopup(parent, DateTimeCalendarPopup.DATE | DateTimeCalendarPopup.TIME | DateTimeCalendarPopup.TIMEZONE, new Date(), null);
        System.out.println("Picked: " + picked);

        open(display, new OverwriteDialog(parent, "These projects exist in the workspace and will be replaced:", new String[] { "App", "Lib" }));
        later(display, () -> {
            for (Shell s : display.getShells())
                if (s != parent)
                    close(s);
        });
        MessageDialogWithToggleAndMoreLink.openInformation(parent, "Project Interchange", "The projects were exported.", "Do not show again", false,
                new PreferenceStore(), "showExported", "/com.ibm.bpm.common.ui/exported.html");
        OSLCRegistrationDialog registration = new OSLCRegistrationDialog(parent, "http://127.0.0.1/oslc/provider");
        open(display, registration);
        System.out.println("Credentials: " + registration.getUserCredentials());

        // rich text (014): the link dialog and the asset picker, in the plug-in's host
        RichTextScreens.open(display, parent);
        // getting started page (058), migration wizard (068); disposes the display
        WelcomeAndMigrationScreens.open(display);
        EclipseStarter.shutdown();
    }

    static void open(Display display, Dialog dialog) {
        later(display, () -> close(dialog.getShell()));
        dialog.open();
    }

    static void later(Display display, Runnable r) {
        if (AUTOCLOSE > 0)
            display.timerExec(AUTOCLOSE, r);
    }

    /** Runs the event loop until the shell is closed (with autoclose, closes it after AUTOCLOSE ms). */
    static void waitFor(Shell shell) {
        Display display = shell.getDisplay();
        close(shell);
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
    }

    static void close(Shell shell) {
        if (AUTOCLOSE > 0 && shell != null)
            shell.getDisplay().timerExec(AUTOCLOSE, () -> {
                if (!shell.isDisposed())
                    shell.close();
            });
    }
}
