package example.platform.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Hyperlink;

import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.LinkType;
import com.ibm.bpm.common.richtext.VersionContext;
import com.ibm.bpm.common.richtext.oslc.IOSLConsumer;
import com.ibm.bpm.common.richtext.popup.AssetFile;
import com.ibm.bpm.common.richtext.popup.LibraryQueryPopup;
import com.ibm.bpm.common.richtext.toolkit.INewDesignFileCallback;
import com.ibm.bpm.common.richtext.toolkit.IToolkit;
import com.ibm.bpm.common.richtext.widgets.BPMAddEditLinkDialog;

/**
 * The rich-text plug-in's screens as the editor of the host shows them: the host's editor context
 * and toolkit come from here.
 */
public class RichTextScreens implements IContext, IToolkit {

    /** Opens the link dialog, then the asset picker; prints the link typed and the asset picked. */
    static void open(Display display, Shell parent) {
        BPMAddEditLinkDialog link = new BPMAddEditLinkDialog(parent, "Process documentation", new RichTextScreens(), null);
        Screens.show(link, s -> {
            Screens.type(s, "Hiring guide", "http://127.0.0.1/docs/hiring.html");
            Screens.ok(s);
        });
        System.out.println("Link: " + (link.getLink() == null ? null : link.getLink().getName() + " -> " + link.getLink().getURL()));

        String[] picked = new RichTextScreens().openLibraryQueryPopup();
        System.out.println("Asset: " + (picked == null ? null : String.join(", ", picked)));
    }

    // IToolkit: what the host's toolkit makes for the plug-in

    public String[] openLibraryQueryPopup() {
        ArrayList<AssetFile> files = new ArrayList<>();
        for (String name : Arrays.asList("orders.xsd", "Invoice.pdf", "logo.png", "Order form.doc", "rates.xls"))
            files.add(new AssetFile(name, name, "/files/" + name, name.endsWith(".xls") ? "System_Data" : null));
        LibraryQueryPopup popup = new LibraryQueryPopup(files, true, false);
        Display display = Display.getCurrent();
        popup.open(display.getActiveShell(), new Rectangle(200, 150, 320, 420));
        ClientMain.waitFor(popup.getShell());
        AssetFile file = (AssetFile) popup.getReturnedSelection().getFirstElement();
        return file == null ? null : new String[] { file.getAssetFileId(), file.getAssetFileURL(), file.getAssetFileName() };
    }

    public ExpandableComposite createExpandableComposite(Composite parent) {
        return new ExpandableComposite(parent, SWT.NONE, ExpandableComposite.TWISTIE);
    }

    public CTabFolder createTabFolder(Composite parent, int style) {
        return new CTabFolder(parent, style);
    }

    public CTabItem createTabItem(CTabFolder tabFolder, String text) {
        CTabItem item = new CTabItem(tabFolder, SWT.NONE);
        item.setText(text);
        return item;
    }

    public Hyperlink createHyperlink(Composite parent, String text, int wrap) {
        Hyperlink link = new Hyperlink(parent, wrap);
        link.setText(text);
        return link;
    }

    public Job createNewDesignFile(String repoId, INewDesignFileCallback callback) {
        return null;
    }

    public void deleteNewDesignfileOnDialogClose() {
    }

    // IContext: the editor's context in the host (no OSLC consumer, no versioning)

    private Map<String, ArrayList<LinkType>> activeAssetLinkMap = new HashMap<>();

    public IToolkit getIToolkit() {
        return this;
    }

    public IOSLConsumer getIOSLCConsumer() {
        return null;
    }

    public VersionContext getVersioningContext() {
        return null;
    }

    public Collection<LinkType> getLinkAssetTypes() {
        return Arrays.asList(new LinkType("Testing", "Test case", "http://open-services.net/ns/qm#TestCase"),
                new LinkType("Requirements", "Requirement", "http://open-services.net/ns/rm#Requirement"));
    }

    public Map<String, String> getRelationshipTypes() {
        return new HashMap<>(Map.of("validatedBy", "Validated by", "implements", "Implements"));
    }

    public Map<String, ArrayList<LinkType>> getActiveAssetLinkMap() {
        return activeAssetLinkMap;
    }

    public void setActiveAssetLinkMap(Map<String, ArrayList<LinkType>> activeAssetLinkMap) {
        this.activeAssetLinkMap = activeAssetLinkMap;
    }

    public boolean isFileAvailable(String href) {
        return false;
    }

    public String getManagedAssetName(String href) {
        return href;
    }

    public String getServerURL() {
        return System.getProperty("client.serverURL", "http://127.0.0.1:9080");
    }

    public Locale getCurrentUserLocale() {
        return Locale.getDefault();
    }
}
