package example.platform.client;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.epf.richtext.IRichText;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.LinkType;
import com.ibm.bpm.common.richtext.VersionContext;
import com.ibm.bpm.common.richtext.errors.RichTextException;
import com.ibm.bpm.common.richtext.oslc.BPMOSLCProvider;
import com.ibm.bpm.common.richtext.oslc.IOSLCProvider;
import com.ibm.bpm.common.richtext.oslc.IOSLConsumer;
import com.ibm.bpm.common.richtext.oslc.OSLCLink;
import com.ibm.bpm.common.richtext.oslc.ReturnCode;
import com.ibm.bpm.common.richtext.oslc.UserCredentials;
import com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogDescriptor;
import com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogsResponse;
import com.ibm.bpm.common.richtext.popup.AssetFile;
import com.ibm.bpm.common.richtext.popup.LibraryQueryPopup;
import com.ibm.bpm.common.richtext.toolkit.INewDesignFileCallback;
import com.ibm.bpm.common.richtext.toolkit.IToolkit;
import com.ibm.bpm.common.richtext.widgets.BPMAddEditLinkDialog;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

/**
 * The rich-text plug-in's screens as the editor of the host shows them: the host's editor context,
 * toolkit and OSLC consumer come from here.
 */
public class RichTextScreens implements IContext, IToolkit, IOSLConsumer {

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

    // IContext: the editor's context in the host (no versioning)

    private Map<String, ArrayList<LinkType>> activeAssetLinkMap = new HashMap<>();

    public IToolkit getIToolkit() {
        return this;
    }

    public IOSLConsumer getIOSLCConsumer() {
        return this;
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

    // IOSLConsumer: the host's OSLC consumer, registered with one provider, the server's (stubs/oslc)

    static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#", OSLC = "http://open-services.net/ns/core#";

    public List<IOSLCProvider> getRegisteredOSLCProviders() {
        return List.of(new BPMOSLCProvider("Requirements", getServerURL() + "/oslc/provider/requirements.rdf", "Requirements"));
    }

    /** The selection dialogs of the domain's provider, from its service provider document (RDF/XML). */
    public SelectionDialogsResponse getSelectionDialogs(IRichText textEditor, Object domain) throws RichTextException {
        SelectionDialogsResponse response = new SelectionDialogsResponse();
        for (IOSLCProvider provider : getRegisteredOSLCProviders())
            if (provider.getID().equals(domain))
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setNamespaceAware(true);
                    NodeList dialogs = factory.newDocumentBuilder().parse(provider.getUrl()).getElementsByTagNameNS(OSLC, "selectionDialog");
                    for (int i = 0; i < dialogs.getLength(); i++) {
                        Element dialog = (Element) dialogs.item(i);
                        SelectionDialogDescriptor descriptor = new SelectionDialogDescriptor();
                        descriptor.setTitle(value(dialog, "http://purl.org/dc/terms/", "title"));
                        descriptor.setUrl(new URL(new URL(provider.getUrl()), value(dialog, OSLC, "dialog")).toString());
                        descriptor.setWidthHint(pixels(value(dialog, OSLC, "hintWidth")));
                        descriptor.setHeightHint(pixels(value(dialog, OSLC, "hintHeight")));
                        descriptor.setResourceType(value(dialog, OSLC, "resourceType"));
                        descriptor.setUsage(value(dialog, OSLC, "usage"));
                        descriptor.setDomain((String) domain);
                        response.addDialogDescriptors(List.of(descriptor));
                    }
                } catch (Exception e) {
                    throw new RichTextException(provider.getName() + " (" + provider.getUrl() + "): " + e);
                }
        return response;
    }

    /** The text, or the resource, of the element's first descendant of the name (null if none). */
    static String value(Element element, String namespace, String name) {
        Element child = (Element) element.getElementsByTagNameNS(namespace, name).item(0);
        return child == null ? null : child.hasAttributeNS(RDF, "resource") ? child.getAttributeNS(RDF, "resource") : child.getTextContent();
    }

    /** A size hint such as "420px" in pixels (0: none). */
    static int pixels(String hint) {
        return hint == null ? 0 : Integer.parseInt(hint.replaceAll("\\D", ""));
    }

    /** The resource chosen in a selection dialog, from its reply (OSLC delegated UI: {"oslc:results": [{"oslc:label", "rdf:resource"}]}); none for an empty one. */
    public OSLCLink extractOSLCLink(String responseString) throws RichTextException {
        try {
            JSONArray results = (JSONArray) JSONObject.parse(responseString).get("oslc:results");
            JSONObject first = results.isEmpty() ? null : (JSONObject) results.get(0);
            return first == null ? null : new OSLCLink((String) first.get("oslc:label"), (String) first.get("rdf:resource"));
        } catch (Exception e) {
            throw new RichTextException("Not a selection dialog's reply: " + responseString);
        }
    }

    public ReturnCode handleAddManagedLinks(IRichText textEditor, OSLCLink link, UserCredentials userInfo) {
        return null;
    }

    public OSLCLink handleAddManagedLinks(IRichText textEditor, Object userInfo) {
        return null;
    }
}
