package example.platform.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * The Eclipse platform of the client: Equinox runs every bundle of the class path (the platform's,
 * the project's plug-ins and this start's own plug-in) with a workspace; their classes stay those
 * of the class path.
 */
public class ClientHost implements FrameworkUtilHelper {

    static final Map<String, Bundle> BUNDLES = new HashMap<>();
    static final Set<Bundle> STARTING = new HashSet<>();

    /** Started first, in this order, as the platform's configuration starts them. */
    static final List<String> CORE = Arrays.asList("org.apache.felix.scr", "org.eclipse.equinox.common", "org.eclipse.core.jobs", "org.eclipse.equinox.registry",
            "org.eclipse.equinox.preferences", "org.eclipse.core.contenttype", "org.eclipse.equinox.app", "org.eclipse.core.runtime", "org.eclipse.equinox.event");

    /**
     * Third-party jars of the class path that the platform requires as bundles of its own (in an
     * Eclipse install they come as such): their bundle name, version and exported packages.
     */
    static final Map<String, String> ORBIT = Map.of(
            "xml-apis-ext-", "org.w3c.css.sac;1.3.1;org.w3c.css.sac;version=1.3.0,org.w3c.css.sac.helpers;version=1.3.0",
            "batik-css-", "org.apache.batik.css;1.17.0;org.apache.batik.css.parser",
            "commons-jxpath-", "org.apache.commons.jxpath;1.3.0;org.apache.commons.jxpath;version=1.3");

    static InputStream manifestOnly(String orbit) throws Exception {
        String[] h = orbit.split(";", 3);
        Manifest mf = new Manifest();
        mf.getMainAttributes().putValue("Manifest-Version", "1.0");
        mf.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
        mf.getMainAttributes().putValue("Bundle-SymbolicName", h[0]);
        mf.getMainAttributes().putValue("Bundle-Version", h[1]);
        mf.getMainAttributes().putValue("Export-Package", h[2]);
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        new JarOutputStream(jar, mf).close();
        return new ByteArrayInputStream(jar.toByteArray());
    }

    public Optional<Bundle> getBundle(Class<?> c) {
        return c.getProtectionDomain() == null || c.getProtectionDomain().getCodeSource() == null ? Optional.empty()
                : Optional.ofNullable(BUNDLES.get(c.getProtectionDomain().getCodeSource().getLocation().toString()));
    }

    /** Starts the platform with a workspace (-Dclient.workspace=DIR, a temp folder if unset); the plug-ins stay resolved until {@link #startPlugins}. */
    static void start() throws Exception {
        String ws = System.getProperty("client.workspace", Files.createTempDirectory("workspace").toString());
        Map<String, String> p = new HashMap<>();
        p.put("osgi.instance.area", new File(ws).toURI().toString());
        Path configuration = Files.createTempDirectory("configuration");
        p.put("osgi.configuration.area", configuration.toUri().toString());
        p.put("org.osgi.framework.bootdelegation", "*");
        p.put("osgi.parentClassloader", "fwk");
        p.put("osgi.compatibility.bootdelegation", "true");
        // a start activates the bundle at once: their classes come from the class path, so no class load would
        p.put("osgi.compatibility.eagerStart.LazyActivation", "false");
        p.put("eclipse.product", "example.platform.client.product");
        p.put("eclipse.application", "example.platform.client.application");
        EclipseStarter.setInitialProperties(p);
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        ClassLoader cl = ClientHost.class.getClassLoader();
        List<URL> path = new ArrayList<>();
        if (cl instanceof URLClassLoader)
            path.addAll(Arrays.asList(((URLClassLoader) cl).getURLs()));
        else
            for (String s : System.getProperty("java.class.path").split(File.pathSeparator))
                path.add(new File(s).toURI().toURL());
        for (URL url : path)
            if (!url.getPath().contains("org.eclipse.osgi-"))
                try {
                    String jar = url.getPath().substring(url.getPath().lastIndexOf('/') + 1);
                    String orbit = ORBIT.keySet().stream().filter(jar::startsWith).findFirst().map(ORBIT::get).orElse(null);
                    BUNDLES.put(url.toString(), orbit == null ? ctx.installBundle("reference:" + unpacked(url, configuration)) : ctx.installBundle(url + "#bundle", manifestOnly(orbit)));
                } catch (Exception e) {
                    // not a bundle
                }
        ctx.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(null);
        for (Bundle b : BUNDLES.values())
            if (b.getState() == Bundle.INSTALLED)
                try { b.start(); } catch (Exception e) { System.err.println("Not resolved: " + b.getLocation() + " " + e.getMessage()); }
        for (String name : CORE)
            start(name);
        for (Bundle b : BUNDLES.values())
            if (!isPlugin(b))
                start(b);
    }

    /** A plug-in jar whose manifest asks for a folder (Eclipse-BundleShape: dir, it reads its files by path) as an install unpacks it; else the URL. */
    static URL unpacked(URL url, Path configuration) throws Exception {
        if (!url.getPath().endsWith(".jar"))
            return url;
        try (JarFile jar = new JarFile(new File(url.toURI()))) {
            if (jar.getManifest() == null || !"dir".equals(jar.getManifest().getMainAttributes().getValue("Eclipse-BundleShape")))
                return url;
            Path dir = configuration.resolve("plugins").resolve(jar.getManifest().getMainAttributes().getValue("Bundle-SymbolicName").split(";")[0]);
            for (JarEntry e : Collections.list(jar.entries())) {
                Path to = dir.resolve(e.getName());
                Files.createDirectories(e.isDirectory() ? to : to.getParent());
                if (!e.isDirectory())
                    Files.copy(jar.getInputStream(e), to);
            }
            return dir.toUri().toURL();
        }
    }

    /** The project's plug-ins and this start's plug-in, started once the workbench runs. */
    static void startPlugins() {
        for (Bundle b : BUNDLES.values())
            if (isPlugin(b))
                start(b);
    }

    static boolean isPlugin(Bundle b) {
        return b.getSymbolicName() != null && (b.getSymbolicName().startsWith("com.ibm.") || b.getSymbolicName().startsWith("example.platform."));
    }

    static void start(String name) {
        for (Bundle b : BUNDLES.values())
            if (name.equals(b.getSymbolicName()))
                start(b);
    }

    /** Starts the bundle after the bundles it requires, as their classes' first use would. */
    static void start(Bundle b) {
        if (b.getState() != Bundle.RESOLVED || b.getHeaders().get("Fragment-Host") != null || !STARTING.add(b))
            return;
        for (BundleWire w : b.adapt(BundleWiring.class).getRequiredWires(null))
            if (w.getProvider().getBundle() != b && w.getProvider().getBundle().getBundleId() != 0)
                start(w.getProvider().getBundle());
        try {
            b.start();
        } catch (Exception e) {
            System.err.println("Not started: " + b.getSymbolicName() + ": " + e.getCause());
        }
    }
}
