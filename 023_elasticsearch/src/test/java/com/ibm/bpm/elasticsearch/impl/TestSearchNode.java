package com.ibm.bpm.elasticsearch.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.expr.ExprEditor;
import javassist.expr.MethodCall;

import org.junit.rules.ExternalResource;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Test helper shared by a test class (as its @ClassRule): an OSGi framework and the search node
 * started through ElasticsearchServiceManager, as the server starts them. As FrameworkUtilHelper it
 * makes the framework's system bundle the bundle of the classes on the test class path.
 */
public class TestSearchNode extends ExternalResource implements FrameworkUtilHelper {

  private static Framework framework;
  private static ElasticsearchServiceManager manager;
  private static Thread managerThread;
  private static Path home;
  private static boolean patched;
  private static ElasticSearchService service;

  public static ElasticSearchService service() {
    return service;
  }

  @Override
  protected void before() throws Throwable {
    service = start();
  }

  @Override
  protected void after() {
    try {
      stop();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static BundleContext context() {
    return framework.getBundleContext();
  }

  private static ElasticSearchService start() throws Exception {
    patchJvmInfo();
    home = Files.createTempDirectory("search-node");
    Map<String, String> config = new HashMap<String, String>();
    config.put(Constants.FRAMEWORK_STORAGE, home.resolve("osgi").toString());
    framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
    framework.start();
    Map<String, Object> props = new HashMap<String, Object>();
    props.put("path.home", home.toString());
    props.put("cluster.name", "test");
    manager = new ElasticsearchServiceManager(context(), props);
    managerThread = new Thread(manager);
    managerThread.start();
    ServiceTracker<ElasticSearchService, ElasticSearchService> tracker =
        new ServiceTracker<ElasticSearchService, ElasticSearchService>(context(), ElasticSearchService.class, null);
    tracker.open();
    ElasticSearchService service = tracker.waitForService(60000);
    tracker.close();
    return service;
  }

  private static void stop() throws Exception {
    manager.deactivate();
    managerThread.join(30000);
    framework.stop();
    framework.waitForStop(10000);
    framework = null;
    try (Stream<Path> files = Files.walk(home)) {
      files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }
  }

  /** JvmInfo's static initializer asks for the boot class path, which Java 9+ refuses. */
  static synchronized void patchJvmInfo() throws Exception {
    if (patched) {
      return;
    }
    CtClass jvmInfo = ClassPool.getDefault().get("org.elasticsearch.monitor.jvm.JvmInfo");
    jvmInfo.instrument(new ExprEditor() {
      @Override
      public void edit(MethodCall call) throws javassist.CannotCompileException {
        if (call.getMethodName().equals("getBootClassPath")) {
          call.replace("$_ = \"\";");
        }
      }
    });
    jvmInfo.toClass(Class.forName("org.elasticsearch.monitor.jvm.JvmStats", false, TestSearchNode.class.getClassLoader()));
    patched = true;
  }

  @Override
  public Optional<Bundle> getBundle(Class<?> classFromBundle) {
    return Optional.ofNullable(framework);
  }
}
