/*
 * Runs an embedded Elasticsearch node on a dedicated thread and exposes it as an OSGi
 * ElasticSearchService only while the node answers a cluster-stats request with a status. run()
 * first writes logging.yml and the groovy scripts to disk where absent, then builds and starts the
 * node. It then polls readiness every five seconds, registering or unregistering the service as
 * readiness changes. deactivate(), called from another thread, sets the stopping flag and wakes
 * the waiting loop, after which run() unregisters the service and closes the node.
 * elasticsearchNode and serviceRegistration are read and written only from run() and the private
 * methods it calls.
 */
package com.ibm.bpm.elasticsearch.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.ws.ffdc.FFDCFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.action.admin.cluster.stats.ClusterStatsResponse;
import org.elasticsearch.common.logging.log4j.LogConfigurator;
import org.elasticsearch.node.Node;
import org.elasticsearch.node.NodeBuilder;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
 * A class that will manage the Elasticsearch node and the ElasticSearchService OSGi service registration.
 * It is meant to be run on its own thread.
 */
public class ElasticsearchServiceManager implements Runnable {
  private static final String CLASS_NAME = ElasticsearchServiceManager.class.getName();
  private final Logger logger = Logger.getLogger(CLASS_NAME);
  /**
   * Written by deactivate() on another thread and read by the polling loop; volatile makes the
   * change visible to the run thread without holding the monitor.
   */
  private volatile boolean stopping = false;

  /**
   * Built in initializeElasticsearchNode() and set back to null in stopElasticsearchNode(), so it
   * is non-null only while run() is between those two calls.
   */
  private Node elasticsearchNode;
  private final ElasticsearchNodeConfig elasticsearchNodeConfig;
  private final BundleContext bundleContext;
  /**
   * Null means no service is registered; the loop relies on this to avoid registering twice or
   * unregistering a registration that does not exist.
   */
  private ServiceRegistration<ElasticSearchService> serviceRegistration;

  /**
   * Only keeps the context and wraps the properties; the node is not built or started until run()
   * executes on its thread.
   */
  public ElasticsearchServiceManager(BundleContext bundleContext, Map<String, Object> props) {
    this.bundleContext = bundleContext;
    elasticsearchNodeConfig = new ElasticsearchNodeConfigImpl(props);
  }

  @Override
  public void run() {
    logger.entering(CLASS_NAME, "run");
    // Setup runs on this thread before the loop, so the service cannot be registered before the
    // node exists and has been started.
    initializeElasticsearchNode();
    startElasticsearchNode();

    // Every 5 seconds (or when deactivated) wake up to see if the Elasticsearch node is ready.
    // The Elasticsearch service is registered once the node is ready and unregistered
    // again if the node stops being ready.
    while (!stopping) {
      if (isElasticsearchReady()) {
        // Registration happens only on the transition to ready; later ready polls leave the
        // existing registration in place.
        if (serviceRegistration == null) {
          registerElasticsearchService();
        }
      } else {
        if (serviceRegistration != null) {
          unregisterElasticsearchService();
          // Cleared after unregistering so the next ready poll creates a fresh registration.
          serviceRegistration = null;
        }
      }
      // The wait uses this object's monitor, the same one deactivate() notifies, so a deactivate()
      // call made during the wait ends it early instead of after the full five seconds.
      synchronized (this) {
        try {
          wait(TimeUnit.SECONDS.toMillis(5));
        } catch (InterruptedException e) {
          FFDCFilter.processException(e, "ElasticsearchServiceManager::run", "3", this,
              new Object[] { elasticsearchNode, elasticsearchNodeConfig, bundleContext, serviceRegistration, stopping });
        }
      }
    }

    // Reached only after deactivate(); a service still registered at this point is
    // unregistered here before the node is closed.
    unregisterElasticsearchService();
    serviceRegistration = null;
    stopElasticsearchNode();
    logger.exiting(CLASS_NAME, "run");
  }

  private void startElasticsearchNode() {
    logger.entering(CLASS_NAME, "startElasticsearchNode");
    if (logger.isLoggable(Level.FINE)) {
      logger.logp(Level.FINE, this.getClass().getName(), "startElasticsearchNode", "Starting Elasticsearch node: {0}", elasticsearchNode);
    }
    elasticsearchNode.start();
    if (logger.isLoggable(Level.FINE)) {
      logger.logp(
        Level.FINE,
        this.getClass().getName(),
        "startElasticsearchNode",
        "Started: {0}::{1}",
        new Object[] { elasticsearchNodeConfig.getClusterName(), elasticsearchNodeConfig.getNodeName() });
    }
    logger.exiting(CLASS_NAME, "startElasticsearchNode");
  }

  private void stopElasticsearchNode() {
    logger.entering(CLASS_NAME, "stopElasticsearchNode");
    // The node may already be closed, so check first.
    if (!elasticsearchNode.isClosed()) {
      elasticsearchNode.close();
    }
    elasticsearchNode = null;
    logger.exiting(CLASS_NAME, "stopElasticsearchNode");
  }

  private boolean isElasticsearchReady() {
    logger.entering(CLASS_NAME, "isElasticsearchReady");
    boolean ready = false;
    // Blocks until the cluster-stats action completes; the node counts as ready whenever the
    // response carries a non-null cluster status, whatever its value.
    ClusterStatsResponse response = elasticsearchNode.client().admin().cluster().prepareClusterStats().execute().actionGet();
    if (response.getStatus() != null) {
      ready = true;
    }
    logger.exiting(CLASS_NAME, "isElasticsearchReady", ready);
    return ready;
  }

  private void registerElasticsearchService() {
    logger.entering(CLASS_NAME, "registerElasticsearchService");
    final Dictionary<String, String> props = new Hashtable<String, String>();
    // The fixed service.pid is the only registration property; each registration gets a new
    // ElasticsearchServiceImpl wrapping the current node.
    props.put("service.pid", "com.ibm.bpm.pfs.svc.elasticSearch");

    ElasticsearchServiceImpl services = new ElasticsearchServiceImpl(elasticsearchNode);
    serviceRegistration = bundleContext.registerService(ElasticSearchService.class, services, props);
    logger.exiting(CLASS_NAME, "registerElasticsearchService");
  }

  private void unregisterElasticsearchService() {
    logger.entering(CLASS_NAME, "unregisterElasticsearchService");
    if (serviceRegistration != null) {
      serviceRegistration.unregister();
    }
    logger.exiting(CLASS_NAME, "unregisterElasticsearchService");
  }

  /**
   * May be called from any thread and does not wait for run() to finish; the node is closed later
   * on the run thread once the loop sees the flag.
   */
  public void deactivate() {
    stopping = true;
    synchronized (this) {
      this.notify();
    }
  }

  private void initializeElasticsearchNode() {
    logger.entering(CLASS_NAME, "initializeElasticsearchNode");
    // The logging configuration and the custom scripts are written to disk before the node is built.
    initializeElasticsearchNodeLogging();
    initializeCustomExpressionScripts();

    // The settings come from the configuration built from the constructor's properties; build()
    // creates the node without starting it, which startElasticsearchNode() does next in run().
    elasticsearchNode = NodeBuilder.nodeBuilder().settings(elasticsearchNodeConfig.asElasticsearchSettings()).build();
    logger.exiting(CLASS_NAME, "initializeElasticsearchNode");
  }

  private void initializeElasticsearchNodeLogging() {
    logger.entering(CLASS_NAME, "initializeElasticsearchNodeLogging");
    File logFile = new File(elasticsearchNodeConfig.getPathLogConfDir(), "logging.yml");
    // An existing logging.yml is left untouched, so a file edited on disk survives restarts; the
    // bundled copy is written only when none exists.
    if (!logFile.exists()) {
      if (!logFile.getParentFile().exists()) {
        logFile.getParentFile().mkdirs();
      }
      // Both channels are closed by try-with-resources; an IOException is reported to FFDC and the
      // method still goes on to configure logging from whatever is on disk.
      try (ReadableByteChannel src = Channels.newChannel(this.getClass().getResourceAsStream("/com/ibm/bpm/elasticsearch/spi/logging.yml"));
          WritableByteChannel dest = Channels.newChannel(new FileOutputStream(logFile));) {
        ByteBuffer b = ByteBuffer.allocateDirect(4096);
        int rc;
        // read fills the buffer, flip exposes the bytes read, write drains what it can, and
        // compact moves any unwritten bytes to the front. The loop ends only when read has
        // returned -1 and the buffer is empty; if reads return 4096, 904 and then -1 with
        // everything written, it stops after the third pass.
        do {
          rc = src.read(b);
          b.flip();
          dest.write(b);
          b.compact();
        } while (rc >= 0 || b.position() != 0);
      } catch (IOException e) {
        FFDCFilter.processException(e, "ElasticsearchServiceManager::initializeElasticsearchNodeLogging", "2", this, new Object[] { logFile });
      }
    }

    // Update the settings with the custom path.conf directory and then initialize the log4j logging system
    // so the logging system will render the logging.yml properly.
    LogConfigurator.configure(elasticsearchNodeConfig.asElasticsearchSettingsBuilder().put("path.conf", elasticsearchNodeConfig.getPathLogConfDir()).build());
    logger.exiting(CLASS_NAME, "initializeElasticsearchNodeLogging");
  }

  private void initializeCustomExpressionScripts() {
    logger.entering(CLASS_NAME, "initializeCustomExpressionScripts");
    // Scripts go into a scripts subdirectory of the configured config path, created on demand by
    // copyOut.
    String scriptsDir = elasticsearchNodeConfig.getPathConfig() + "/scripts";
    // Each script is copied only if a file of that name is not already in the directory, so
    // existing files are kept as they are.
    copyOut("isatrisk_field.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("isatrisk_sort.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("isatrisk_filter.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("atrisk_agg.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("overdue_agg.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("ontrack_agg.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("dailyload_agg.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("all_agg.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("localizable_field.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    copyOut("multi_field_sort.groovy", "/com/ibm/bpm/elasticsearch/spi/", scriptsDir);
    logger.exiting(CLASS_NAME, "initializeCustomExpressionScripts");
  }

  /**
   * Copies one classpath resource, found by joining scriptJar and scriptFile, into scriptsDir,
   * creating parent directories when needed; it uses the same buffered copy loop as the logging
   * file.
   */
  private boolean copyOut(String scriptFile, String scriptJar, String scriptsDir) {
    boolean copied = false;
    File customScriptFile = new File(scriptsDir, scriptFile);
    if (!customScriptFile.exists()) {
      if (!customScriptFile.getParentFile().exists()) {
        customScriptFile.getParentFile().mkdirs();
      }
      try (ReadableByteChannel src = Channels.newChannel(this.getClass().getResourceAsStream(scriptJar + scriptFile));
          WritableByteChannel dest = Channels.newChannel(new FileOutputStream(customScriptFile));) {
        ByteBuffer b = ByteBuffer.allocateDirect(4096);
        int rc;
        do {
          rc = src.read(b);
          b.flip();
          dest.write(b);
          b.compact();
        } while (rc >= 0 || b.position() != 0);
      } catch (IOException e) {
        // A failure for one script is reported here, and initializeCustomExpressionScripts still
        // goes on to copy the remaining scripts.
        FFDCFilter.processException(e, "ElasticsearchServiceManager::copyOut", "1", this, new Object[] { scriptFile, scriptJar, scriptsDir });
      }
    }
    return copied;
  }
}
