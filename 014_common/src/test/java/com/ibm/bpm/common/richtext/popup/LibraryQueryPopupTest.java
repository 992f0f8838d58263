package com.ibm.bpm.common.richtext.popup;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.TestHost;

/** Runs with a display (xvfb-run). */
public class LibraryQueryPopupTest {

    /** Each section shown as "name: item item" with the items not filtered out. */
    static List<String> sections(TypeAheadControl tree) {
        List<String> out = new ArrayList<>();
        for (ItemFigure g : tree.getItemChildren(tree.getRootItem())) {
            if (g.isHidden())
                continue;
            StringBuilder sb = new StringBuilder(((GroupingFigure) g).getText() + ":");
            for (ItemFigure i : tree.getItemChildren(g))
                if (!i.isHidden())
                    sb.append(" ").append(((AssetFile) i.getIdentifier()).getAssetFileName());
            out.add(sb.toString());
        }
        return out;
    }

    @Test
    public void groupsAndFiltersTheAssetsGiven() throws Exception {
        TestHost.start();
        Display display = Display.getDefault();
        Shell parent = new Shell(display);
        ArrayList<AssetFile> files = new ArrayList<>();
        for (String name : Arrays.asList("orders.xsd", "Invoice.pdf", "logo.png", "Order form.doc"))
            files.add(new AssetFile(name, name, "/files/" + name, null));
        // the picker as the host opens it, less the workbench's handler service lookup in onOpen
        LibraryQueryPopup popup = new LibraryQueryPopup(files, false, false) {
            protected void onOpen() {
                tree.enableTypeAhead();
                onChange(files, false);
            }
        };
        popup.open(parent, new Rectangle(50, 50, 300, 400));
        TypeAheadControl tree = popup.getTree();
        assertEquals(Arrays.asList(RichTextMessages.DesignFileTag + ": Invoice.pdf logo.png Order form.doc orders.xsd"), sections(tree));

        // choosing "Name" in the grouping menu groups by first letter
        display.addFilter(SWT.Show, e -> {
            if (e.widget instanceof Menu)
                for (org.eclipse.swt.widgets.MenuItem item : ((Menu) e.widget).getItems())
                    if (item.getText().equals(RichTextMessages.GrouperName))
                        display.asyncExec(() -> item.notifyListeners(SWT.Selection, new Event()));
        });
        FigureCanvas toolbar = (FigureCanvas) popup.getShell().getChildren()[0];
        ((SentenceButton) toolbar.getContents().getChildren().get(0)).mousePressed(null);
        long end = System.currentTimeMillis() + 5000;
        while (sections(tree).size() == 1 && System.currentTimeMillis() < end)
            if (!display.readAndDispatch())
                display.sleep();
        assertEquals(Arrays.asList("I: Invoice.pdf", "L: logo.png", "O: Order form.doc orders.xsd"), sections(tree));

        // typed letters filter by name, ignoring case; empty sections hide; backspace widens again
        for (char c : "DERS".toCharArray()) {
            Event key = new Event();
            key.character = c;
            tree.notifyListeners(SWT.KeyDown, key);
        }
        assertEquals(Arrays.asList("O: orders.xsd"), sections(tree));
        assertEquals(Arrays.asList(files.get(0)), new ArrayList<>(tree.getSelection()));
        Event back = new Event();
        back.character = SWT.BS;
        tree.notifyListeners(SWT.KeyDown, back);
        assertEquals(Arrays.asList("O: Order form.doc orders.xsd"), sections(tree));

        // a new list given to onChange replaces the one shown
        popup.onChange(new ArrayList<>(Arrays.asList(new AssetFile("o", "Order list.txt", "/files/o", null))), false);
        assertEquals(Arrays.asList("O: Order list.txt"), sections(tree));
        popup.dispose();
        parent.dispose();
    }
}
