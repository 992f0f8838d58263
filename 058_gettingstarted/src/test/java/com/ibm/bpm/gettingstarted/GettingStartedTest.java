package com.ibm.bpm.gettingstarted;

import static org.junit.Assert.*;

import com.ibm.bpm.gettingstarted.contributions.GettingStartedContribution;
import com.ibm.bpm.gettingstarted.contributions.OrderedContent;
import com.ibm.bpm.gettingstarted.contributions.section.HelpAction;
import com.ibm.bpm.gettingstarted.contributions.section.SectionContent;
import com.ibm.bpm.gettingstarted.editor.GettingStartedEditorInput;
import com.ibm.bpm.gettingstarted.editor.GettingStartedFormToolkit.TitleStyle;
import com.ibm.bpm.gettingstarted.noeditor.NoEditorEditor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.junit.Test;

public class GettingStartedTest {

    static final List<String> RUN = new ArrayList<>();

    /** The action a link of the test page runs. */
    public static class SampleAction extends Action {
        final String parameter;

        public SampleAction(String parameter) {
            this.parameter = parameter;
        }

        public void run() {
            RUN.add(parameter);
        }
    }

    @Test
    public void contributionsBecomeThePageAndItsLinksRun() throws Exception {
        GettingStartedHost.start();
        GettingStartedPlugin plugin = GettingStartedPlugin.getDefault();
        GettingStartedContribution contribution = plugin.getContribution("demo.gs");
        assertEquals("Welcome to Demo", contribution.getTitle());
        assertEquals("demo.perspective", contribution.getTargetPerspectiveId());
        assertNull("its product is not declared", plugin.getContribution("other.gs"));
        List<OrderedContent> contents = contribution.getContents();
        SectionContent tour = (SectionContent) contents.get(0);
        assertEquals("Tour", tour.getTitle());
        assertEquals(TitleStyle.LARGE, tour.getTitleStyle());
        assertEquals("/demo/tour.html", ((HelpAction) tour.getActionHandler()).getUrl());
        assertEquals(OrderedContent.Position.RIGHT, contents.get(1).getPosition());

        NoEditorEditor editor = new NoEditorEditor();
        editor.init((IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IEditorSite.class }, (p, m, a) -> null),
                new GettingStartedEditorInput("demo.gs"));
        assertEquals("Welcome to Demo", editor.getPartName());
        Shell shell = new Shell(Display.getDefault());
        editor.createPartControl(shell);
        List<Control> controls = new ArrayList<>();
        collect(shell, controls);
        List<String> texts = texts(controls);
        assertTrue(texts.toString(), texts.containsAll(List.of("Welcome to Demo", "Open a process to start.", "Tour", "Learn", "Samples and tutorials", "Run sample")));
        assertFalse(texts.contains("Hidden sample"));
        Event enter = new Event();
        enter.character = '\r';
        for (Control c : controls)
            if (c instanceof Hyperlink && "Run sample".equals(((Hyperlink) c).getText()))
                c.notifyListeners(SWT.KeyDown, enter);
        assertEquals(List.of("sample"), RUN);

        System.setProperty("gs.hidden", "shown");
        editor.refresh();
        controls.clear();
        collect(shell, controls);
        assertTrue(texts(controls).contains("Hidden sample"));
        shell.dispose();
    }

    static void collect(Control control, List<Control> controls) {
        controls.add(control);
        if (control instanceof Composite)
            for (Control child : ((Composite) control).getChildren())
                collect(child, controls);
    }

    static List<String> texts(List<Control> controls) {
        List<String> texts = new ArrayList<>();
        for (Control c : controls)
            if (c instanceof Label || c instanceof Hyperlink)
                texts.add(c instanceof Label ? ((Label) c).getText() : ((Hyperlink) c).getText());
        return texts;
    }
}
