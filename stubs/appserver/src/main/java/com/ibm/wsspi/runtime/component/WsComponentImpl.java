// Stand-in for the application server runtime's component base: the server calls initialize when it starts the component.
package com.ibm.wsspi.runtime.component;

import com.ibm.ws.exception.ComponentDisabledException;
import com.ibm.ws.exception.ConfigurationError;
import com.ibm.ws.exception.ConfigurationWarning;

public abstract class WsComponentImpl {

  public void initialize(Object config) throws ComponentDisabledException, ConfigurationWarning, ConfigurationError {
  }
}
