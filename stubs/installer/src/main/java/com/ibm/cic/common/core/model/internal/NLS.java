// Stand-in for the installer agent's message binder: fills {0}, {1}, ... through the OSGi NLS.
package com.ibm.cic.common.core.model.internal;

public class NLS {
  public static String bind(String message, Object... bindings) {
    return org.eclipse.osgi.util.NLS.bind(message, bindings);
  }
}
