package com.ibm.bpm.elasticsearch.impl;

import java.io.File;
import java.util.Map;

import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.settings.Settings;

/**
 * Node settings from the component configuration: every property is passed to the node under its
 * own name (e.g. cluster.name, node.name, path.home, path.data, http.port), except the framework's
 * service.*, component.* and objectClass properties. Unset, the node is local to this JVM, binds
 * 127.0.0.1, has no HTTP port and no multicast discovery, and keeps its files under path.home
 * (default "elasticsearch" in the working folder), its configuration in path.home/config.
 */
public class ElasticsearchNodeConfigImpl implements ElasticsearchNodeConfig {

  private final Settings settings;

  public ElasticsearchNodeConfigImpl(Map<String, Object> props) {
    ImmutableSettings.Builder builder = ImmutableSettings.settingsBuilder()
        .put("cluster.name", "federated")
        .put("path.home", "elasticsearch")
        .put("node.local", true)
        .put("network.host", "127.0.0.1")
        .put("http.enabled", false)
        .put("discovery.zen.ping.multicast.enabled", false);
    for (Map.Entry<String, Object> entry : props.entrySet()) {
      String key = entry.getKey();
      if (entry.getValue() != null && !key.startsWith("service.") && !key.startsWith("component.") && !key.equals("objectClass")) {
        builder.put(key, String.valueOf(entry.getValue()));
      }
    }
    if (builder.get("path.conf") == null) {
      builder.put("path.conf", new File(builder.get("path.home"), "config").getPath());
    }
    settings = builder.build();
  }

  @Override
  public String getClusterName() {
    return settings.get("cluster.name");
  }

  @Override
  public String getNodeName() {
    return settings.get("node.name");
  }

  @Override
  public String getPathLogConfDir() {
    return settings.get("path.conf");
  }

  @Override
  public String getPathConfig() {
    return settings.get("path.conf");
  }

  @Override
  public Settings asElasticsearchSettings() {
    return settings;
  }

  @Override
  public ImmutableSettings.Builder asElasticsearchSettingsBuilder() {
    return ImmutableSettings.settingsBuilder().put(settings);
  }
}
