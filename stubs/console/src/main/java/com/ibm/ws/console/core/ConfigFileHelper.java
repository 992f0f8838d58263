// Stand-in for the admin console's configuration helper: context ids ("cells:c:nodes:n") as config URIs and the
// metadata of the node a context names (the properties file of setting node.metadata, else node-metadata.properties
// on the class path).
package com.ibm.ws.console.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class ConfigFileHelper {

  /** "cells:c1:nodes:n1" gives "cells/c1/nodes/n1". */
  public static String decodeContextUri(String contextId) {
    return contextId == null ? null : contextId.replace(':', '/');
  }

  public static Properties getNodeMetadataProperties(String contextId) {
    Properties metadata = new Properties();
    String file = System.getProperty("node.metadata");
    try (InputStream in = file != null ? new FileInputStream(file)
        : ConfigFileHelper.class.getResourceAsStream("/node-metadata.properties")) {
      if (in != null) {
        metadata.load(in);
      }
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read the node metadata of " + contextId, e);
    }
    return metadata;
  }

  /** The node metadata plus the request's parameters, which adapt the page to what the user chose. */
  public static Properties getAdditionalAdaptiveProperties(HttpServletRequest request, Properties nodeMetadata) {
    Properties props = new Properties();
    if (nodeMetadata != null) {
      props.putAll(nodeMetadata);
    }
    for (Enumeration<String> names = request.getParameterNames(); names.hasMoreElements();) {
      String name = names.nextElement();
      props.setProperty(name, request.getParameter(name));
    }
    return props;
  }

  /** As above, plus the form named formName in the session under the key "formName". */
  public static Properties getAdditionalAdaptiveProperties(HttpServletRequest request, Properties nodeMetadata, String formName) {
    Properties props = getAdditionalAdaptiveProperties(request, nodeMetadata);
    props.setProperty("formName", formName);
    return props;
  }
}
