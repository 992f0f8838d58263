package com.ibm.bpm.elasticsearch.impl;

import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.settings.Settings;

/**
 * The settings of the embedded Elasticsearch node, taken from the component configuration.
 */
public interface ElasticsearchNodeConfig {

  String getClusterName();

  String getNodeName();

  /**
   * The folder that holds logging.yml.
   */
  String getPathLogConfDir();

  /**
   * The node's path.conf; file scripts go in its scripts folder.
   */
  String getPathConfig();

  Settings asElasticsearchSettings();

  /**
   * A new builder holding the node settings, for callers that add more.
   */
  ImmutableSettings.Builder asElasticsearchSettingsBuilder();
}
