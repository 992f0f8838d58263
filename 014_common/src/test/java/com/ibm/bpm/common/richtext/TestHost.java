package com.ibm.bpm.common.richtext;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

import com.ibm.bpm.common.richtext.toolkit.IToolkit;

/**
 * What the Eclipse host gives the plug-in in tests: Equinox running the class path's bundles and
 * this plug-in (its activator and icons), and an editor context with one asset type and one link type.
 */
public class TestHost implements FrameworkUtilHelper {

    private static final Map<String, Bundle> BUNDLES = new HashMap<>();

    public Optional<Bundle> getBundle(Class<?> c) {
        return c.getProtectionDomain().getCodeSource() == null ? Optional.empty()
                : Optional.ofNullable(BUNDLES.get(c.getProtectionDomain().getCodeSource().getLocation().toString()));
    }

    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started)
            return;
        File dir = Files.createTempDirectory("host").toFile();
        Map<String, String> p = new HashMap<>();
        p.put("osgi.configuration.area", dir.toURI().toString());
        p.put("org.osgi.framework.bootdelegation", "*");
        p.put("osgi.parentClassloader", "app");
        EclipseStarter.setInitialProperties(p);
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            String url = new File(path).toURI().toURL().toString();
            if (!path.contains("org.eclipse.osgi-"))
                try {
                    BUNDLES.put(url, ctx.installBundle("reference:" + url));
                } catch (Exception e) {
                    // not a bundle
                }
        }
        for (Bundle b : BUNDLES.values())
            if (Arrays.asList("org.eclipse.equinox.common", "org.eclipse.core.runtime", RichTextActivator.PLUGIN_ID).contains(b.getSymbolicName()))
                b.start();
        started = true;
    }

    public static IContext context() {
        IToolkit toolkit = (IToolkit) Proxy.newProxyInstance(TestHost.class.getClassLoader(), new Class[] { IToolkit.class }, (o, m, a) ->
                m.getName().equals("createExpandableComposite") ? new ExpandableComposite((Composite) a[0], SWT.NONE, ExpandableComposite.TWISTIE) : null);
        Map<String, ArrayList<LinkType>> links = new HashMap<>();
        return (IContext) Proxy.newProxyInstance(TestHost.class.getClassLoader(), new Class[] { IContext.class }, (o, m, a) -> {
            switch (m.getName()) {
            case "getIToolkit": return toolkit;
            case "getActiveAssetLinkMap": return links;
            case "getLinkAssetTypes": return Arrays.asList(new LinkType("Testing", "Test case", "ns#TestCase"));
            case "getRelationshipTypes": return new HashMap<>(Map.of("validates", "Validates"));
            case "getCurrentUserLocale": return Locale.ENGLISH;
            case "isFileAvailable": return false;
            default: return null;
            }
        });
    }

    /** The first control under c of that type whose text is the given text (any text if null). */
    public static <T extends Control> T find(Control c, Class<T> type, String text) {
        if (type.isInstance(c) && (text == null || text.equals(textOf(c))))
            return type.cast(c);
        if (c instanceof Composite)
            for (Control child : ((Composite) c).getChildren()) {
                T found = find(child, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static String textOf(Control c) {
        try {
            return (String) c.getClass().getMethod("getText").invoke(c);
        } catch (Exception e) {
            return null;
        }
    }
}
