// Stand-in for the application server's plug-in extension: the configuration elements one plug-in contributes to an extension point.
package com.ibm.wsspi;

import org.w3c.dom.Element;

public interface IExtension {

  Element[] getConfigurationElements();
}
