// Stand-in for the application server's event of a changed SSL configuration.
package com.ibm.websphere.ssl;

public class SSLConfigChangeEvent {
}
