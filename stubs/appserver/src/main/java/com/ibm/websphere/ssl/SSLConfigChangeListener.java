// Stand-in for the application server's listener told when an SSL configuration changes.
package com.ibm.websphere.ssl;

public interface SSLConfigChangeListener {

  void stateChanged(SSLConfigChangeEvent e);
}
