package com.ibm.bpm.common.ui.project.interchange;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * What the Eclipse host gives the plug-in in tests: Equinox running the platform jars of the class
 * path as bundles (their classes stay those of the class path) and a workspace in a temp folder.
 */
public class EclipseHost implements FrameworkUtilHelper {

    static final Map<String, Bundle> BUNDLES = new HashMap<>();

    public Optional<Bundle> getBundle(Class<?> c) {
        return c.getProtectionDomain() == null || c.getProtectionDomain().getCodeSource() == null ? Optional.empty()
                : Optional.ofNullable(BUNDLES.get(c.getProtectionDomain().getCodeSource().getLocation().toString()));
    }

    static File start(String... startBundles) throws Exception {
        File dir = Files.createTempDirectory("ws").toFile();
        Map<String, String> p = new HashMap<>();
        p.put("osgi.instance.area", dir.toURI().toString());
        p.put("osgi.configuration.area", new File(dir, ".cfg").toURI().toString());
        p.put("org.osgi.framework.bootdelegation", "*");
        p.put("osgi.parentClassloader", "app");
        p.put("osgi.compatibility.bootdelegation", "true");
        EclipseStarter.setInitialProperties(p);
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        for (String path : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (path.endsWith(".jar") && !path.contains("org.eclipse.osgi-")) {
                String url = new File(path).toURI().toURL().toString();
                try {
                    BUNDLES.put(url, ctx.installBundle("reference:" + url));
                } catch (Exception e) {
                    // not a bundle
                }
            }
        }
        for (String name : startBundles) {
            for (Bundle b : BUNDLES.values()) {
                if (name.equals(b.getSymbolicName())) {
                    b.start();
                }
            }
        }
        return dir;
    }
}
