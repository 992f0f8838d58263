package example.platform.client;

import java.nio.file.Files;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionDelegate;
import org.eclipse.ui.internal.ide.application.IDEWorkbenchAdvisor;

import com.ibm.bpm.gettingstarted.actions.LaunchGettingStartedAction;

/**
 * Runs the client plug-ins in the Eclipse platform: the IDE workbench with the plug-ins, each of
 * their screens opened in turn as Eclipse opens it, the REST client and the index engine, then the
 * migration wizard's application. With -Dclient.autoclose=MS every screen closes itself after MS
 * milliseconds; otherwise close each one to see the next.
 */
public class ClientMain implements IApplication {

    static final int AUTOCLOSE = Integer.getInteger("client.autoclose", 0);

    public static void main(String[] args) throws Exception {
        // the migration wizard reads the install named by was.install.root (a temp folder if unset)
        if (System.getProperty("was.install.root") == null)
            System.setProperty("was.install.root", Files.createTempDirectory("was").toString());
        ClientHost.start();
        // the platform runs its application: this start's (example.platform.client.application, the product's)
        EclipseStarter.run(null);
        EclipseStarter.shutdown();
        // as the platform's launcher, end the VM once the application returned (plug-ins leave worker threads)
        System.exit(0);
    }

    public Object start(IApplicationContext context) throws Exception {
        Display display = PlatformUI.createDisplay();
        PlatformUI.createAndRunWorkbench(display, new IDEWorkbenchAdvisor() {
            public void postStartup() {
                super.postStartup();
                // the plug-ins start as the workbench first reaches them (startup extensions, screens)
                ClientHost.startPlugins();
                display.asyncExec(() -> {
                    try {
                        Screens.run(display);
                        IndexJob.run();
                        if (System.getProperty("client.serverURL") != null)
                            RestJob.run(System.getProperty("client.serverURL"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    PlatformUI.getWorkbench().close();
                });
            }
        });
        // the migration wizard is an application of its own: run as the platform runs it (it disposes the display)
        Screens.whenOpen(display, WizardDialog.class, shell -> {
            WizardDialog wizard = (WizardDialog) shell.getData();
            String first = wizard.getCurrentPage().getDescription();
            for (Control next : Screens.controls(shell, c -> c instanceof Button && IDialogConstants.NEXT_LABEL.equals(((Button) c).getText())))
                next.notifyListeners(SWT.Selection, new Event());
            System.out.println("Migration wizard " + shell.getText() + ": page \"" + first + "\", Next: page \"" + wizard.getCurrentPage().getDescription() + "\"");
            later(display, () -> {
                for (Shell s : display.getShells())
                    s.dispose();
            });
        });
        for (IConfigurationElement e : Platform.getExtensionRegistry().getExtension("org.eclipse.core.runtime.applications", "com.ibm.bpm.migration.gui.application")
                .getConfigurationElements())
            ((IApplication) e.getChildren("run")[0].createExecutableExtension("class")).start(context);
        return EXIT_OK;
    }

    public void stop() {
    }

    /** Help > Getting Started (the action com.ibm.bpm.gettingstarted.launch of plugin.xml): the product's getting started page. */
    public static class LaunchGettingStarted extends ActionDelegate implements IWorkbenchWindowActionDelegate {
        public void init(IWorkbenchWindow window) {
        }

        public void run(IAction action) {
            new LaunchGettingStartedAction("example.platform.client.welcome").run();
        }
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
