// Stand-in for the application server's plug-in registry: the extensions contributed to an extension point.
package com.ibm.wsspi;

import com.ibm.ws.console.core.selector.ConfigurationElementSelector;

public interface IPluginRegistry {

  /** The extensions to the point, each holding only the configuration elements the selector takes. */
  IExtension[] getExtensions(String extensionPointId, ConfigurationElementSelector selector);
}
