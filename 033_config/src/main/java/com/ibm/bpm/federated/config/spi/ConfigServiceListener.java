/*
 * Callback that receives the federated system whose configuration changed.
 */
package com.ibm.bpm.federated.config.spi;

import com.ibm.bpm.federated.config.FederatedSystem;

public interface ConfigServiceListener {
    public void configChange(FederatedSystem system);
}
