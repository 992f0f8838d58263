package example.platform.client;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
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
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.LinkType;
import com.ibm.bpm.common.richtext.RichTextActivator;
import com.ibm.bpm.common.richtext.VersionContext;
import com.ibm.bpm.common.richtext.oslc.IOSLConsumer;
import com.ibm.bpm.common.richtext.popup.AssetFile;
import com.ibm.bpm.common.richtext.popup.LibraryQueryPopup;
import com.ibm.bpm.common.richtext.toolkit.INewDesignFileCallback;
import com.ibm.bpm.common.richtext.toolkit.IToolkit;
import com.ibm.bpm.common.richtext.widgets.BPMAddEditLinkDialog;

/**
 * The rich-text plug-in's screens as the Eclipse host shows them: Equinox runs the class path's
 * bundles and the plug-in (activator, icons); the host's editor context and toolkit come from here.
 */
public class RichTextScreens implements FrameworkUtilHelper, IContext, IToolkit {

    static final Map<String, Bundle> BUNDLES = new HashMap<>();

    public Optional<Bundle> getBundle(Class<?> c) {
        return c.getProtectionDomain().getCodeSource() == null ? Optional.empty()
                : Optional.ofNullable(BUNDLES.get(c.getProtectionDomain().getCodeSource().getLocation().toString()));
    }

    static void startPlugin() throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("osgi.configuration.area", Files.createTempDirectory("client").toUri().toString());
        p.put("org.osgi.framework.bootdelegation", "*");
        p.put("osgi.parentClassloader", "fwk");
        EclipseStarter.setInitialProperties(p);
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        ClassLoader cl = RichTextScreens.class.getClassLoader();
        List<URL> path = new ArrayList<>();
        if (cl instanceof URLClassLoader)
            path.addAll(Arrays.asList(((URLClassLoader) cl).getURLs()));
        else
            for (String s : System.getProperty("java.class.path").split(File.pathSeparator))
                path.add(new File(s).toURI().toURL());
        for (URL url : path)
            if (!url.getPath().contains("org.eclipse.osgi-"))
                try {
                    BUNDLES.put(url.toString(), ctx.installBundle("reference:" + url));
                } catch (Exception e) {
                    // not a bundle
                }
        for (Bundle b : BUNDLES.values())
            if (Arrays.asList("org.eclipse.equinox.common", "org.eclipse.core.runtime", RichTextActivator.PLUGIN_ID).contains(b.getSymbolicName()))
                b.start();
    }

    /** Opens the link dialog, then the asset picker; prints the link typed and the asset picked. */
    static void open(Display display, Shell parent) {
        BPMAddEditLinkDialog link = new BPMAddEditLinkDialog(parent, "Process documentation", new RichTextScreens(), null);
        ClientMain.open(display, link);
        System.out.println("Link: " + (link.getLink() == null ? null : link.getLink().getName() + " -> " + link.getLink().getURL()));

        String[] picked = new RichTextScreens().openLibraryQueryPopup();
        System.out.println("Asset: " + (picked == null ? null : String.join(", ", picked)));
    }

    // IToolkit: what the host's toolkit makes for the plug-in

    public String[] openLibraryQueryPopup() {
        ArrayList<AssetFile> files = new ArrayList<>();
        for (String name : Arrays.asList("orders.xsd", "Invoice.pdf", "logo.png", "Order form.doc", "rates.xls"))
            files.add(new AssetFile(name, name, "/files/" + name, name.endsWith(".xls") ? "System_Data" : null));
        // onOpen less the workbench's handler service lookup: this host has no workbench
        LibraryQueryPopup popup = new LibraryQueryPopup(files, true, false) {
            protected void onOpen() {
                getTree().enableTypeAhead();
                onChange(files, false);
            }
        };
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
