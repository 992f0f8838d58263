package com.ibm.bpm.gettingstarted;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * The Eclipse host of the tests: Equinox running the platform jars of the class path, this
 * plug-in (target/classes) and a test plug-in contributing a getting started page as
 * bundles (their classes stay those of the class path), with a workspace in a temp folder.
 */
public class GettingStartedHost implements FrameworkUtilHelper {

    static final Map<String, Bundle> BUNDLES = new HashMap<>();

    public Optional<Bundle> getBundle(Class<?> c) {
        return c.getProtectionDomain() == null || c.getProtectionDomain().getCodeSource() == null ? Optional.empty()
                : Optional.ofNullable(BUNDLES.get(c.getProtectionDomain().getCodeSource().getLocation().toString()));
    }

    static Bundle start() throws Exception {
        File dir = Files.createTempDirectory("ws").toFile();
        Map<String, String> p = new HashMap<>();
        p.put("osgi.instance.area", dir.toURI().toString());
        p.put("osgi.configuration.area", new File(dir, ".cfg").toURI().toString());
        p.put("org.osgi.framework.bootdelegation", "*");
        p.put("osgi.parentClassloader", "app");
        p.put("osgi.compatibility.bootdelegation", "true");
        // the workbench bundles need more than the class path holds: the host exports the UI packages itself
        p.put("org.osgi.framework.system.packages.extra", "org.eclipse.jface.action,org.eclipse.jface.resource,org.eclipse.swt,org.eclipse.swt.custom,"
                + "org.eclipse.swt.graphics,org.eclipse.swt.layout,org.eclipse.swt.widgets,org.eclipse.ui,org.eclipse.ui.forms.events,org.eclipse.ui.forms.widgets,"
                + "org.eclipse.ui.part,org.eclipse.ui.plugin");
        EclipseStarter.setInitialProperties(p);
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(path);
            if (!path.contains("org.eclipse.osgi-") && (path.endsWith(".jar") || path.endsWith("classes"))) {
                String url = (f.getName().equals("test-classes") ? new File(f, "testplugin") : f).toURI().toURL().toString();
                try {
                    BUNDLES.put(f.toURI().toURL().toString(), ctx.installBundle("reference:" + url));
                } catch (Exception e) {
                    // not a bundle
                }
            }
        }
        ctx.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(null);
        Bundle plugin = null;
        for (String name : new String[] { "org.apache.felix.scr", "org.eclipse.equinox.common", "org.eclipse.core.jobs", "org.eclipse.equinox.registry",
                "org.eclipse.equinox.preferences", "org.eclipse.core.contenttype", "org.eclipse.core.runtime", "org.eclipse.core.expressions", "com.ibm.bpm.gettingstarted" }) {
            for (Bundle b : BUNDLES.values()) {
                if (name.equals(b.getSymbolicName())) {
                    b.start();
                    plugin = b;
                }
            }
        }
        return plugin;
    }
}
