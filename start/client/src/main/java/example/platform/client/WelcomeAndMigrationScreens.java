package example.platform.client;

import java.nio.file.Files;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;
import com.ibm.bpm.gettingstarted.contributions.NoEditorContribution;
import com.ibm.bpm.gettingstarted.contributions.OrderedContent;
import com.ibm.bpm.gettingstarted.contributions.section.Link;
import com.ibm.bpm.gettingstarted.contributions.section.SectionContent;
import com.ibm.bpm.gettingstarted.editor.GettingStartedFormToolkit;
import com.ibm.bpm.gettingstarted.noeditor.NoEditorContentContribution;
import com.ibm.bpm.migration.gui.Application;

/**
 * The getting started page (058) and the profile migration wizard (068); disposes the display at
 * the end.
 */
class WelcomeAndMigrationScreens {

    static void open(Display display) throws Exception {
        // a getting started page as its extensions describe it, shown where no editor is open
        GettingStartedContribution page = new GettingStartedContribution("demo", "demo.product");
        page.setTitle("Welcome to Process Designer");
        page.setNoEditorContribution(new NoEditorContribution(null, null, "Open a process application to start.", null));
        SectionContent learn = new SectionContent(OrderedContent.Position.LEFT, 0);
        learn.setTitle("Learn");
        learn.setDescription("Samples and tutorials");
        Link sample = new Link();
        sample.setTitle("Run the hiring sample");
        learn.addLink(sample);
        page.addContent(learn);
        SectionContent news = new SectionContent(OrderedContent.Position.RIGHT, 0);
        news.setTitle("What is new");
        news.setTitleStyle(GettingStartedFormToolkit.TitleStyle.NORMAL);
        news.setDescription("Profiles of earlier versions migrate with the profile migration wizard.");
        page.addContent(news);
        Shell gettingStarted = new Shell(display);
        gettingStarted.setText("Getting Started");
        gettingStarted.setLayout(new GridLayout());
        new NoEditorContentContribution(page).createControl(new GettingStartedFormToolkit(display), gettingStarted);
        gettingStarted.setSize(640, 360);
        gettingStarted.open();
        ClientMain.waitFor(gettingStarted);

        // the migration wizard for the install named by was.install.root (a temp folder if unset)
        if (System.getProperty("was.install.root") == null)
            System.setProperty("was.install.root", Files.createTempDirectory("was").toString());
        // run as the platform runs the application (it ends the platform's splash screen and disposes the display)
        ClientMain.later(display, () -> {
            for (Shell s : display.getShells())
                s.dispose();
        });
        ((IApplication) new Application()).start(null);
    }
}
