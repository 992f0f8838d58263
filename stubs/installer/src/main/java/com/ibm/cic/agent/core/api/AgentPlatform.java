// Stand-in for the installer agent's OSGi host: runs Equinox with the Eclipse runtime and installs plug-in bundles.
package com.ibm.cic.agent.core.api;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class AgentPlatform implements FrameworkUtilHelper {
  private static BundleContext context;

  /** Installs and starts the plug-in at the location (a jar or a folder with META-INF/MANIFEST.MF), starting the host first if needed. */
  public static synchronized Bundle install(String location) throws Exception {
    if (context == null) {
      Map<String, String> config = new HashMap<String, String>();
      config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("agent-osgi").toString());
      config.put("osgi.framework.activeThreadType", "daemon");
      Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
      framework.start();
      context = framework.getBundleContext();
      // the runtime plug-ins the agent starts before any extension: common (file locator) and the platform
      new org.eclipse.core.internal.runtime.Activator().start(context);
      InternalPlatform.getDefault().start(context);
    }
    Bundle bundle = context.installBundle("reference:" + location);
    bundle.start();
    return bundle;
  }

  /** Classes on the host's own class path (the runtime among them) belong to the system bundle. */
  public Optional<Bundle> getBundle(Class<?> type) {
    return Optional.ofNullable(context).map(BundleContext::getBundle);
  }
}
