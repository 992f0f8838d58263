// Stand-in for the application server's log levels: the java.util.logging levels under the server's class name.
package com.ibm.websphere.logging;

import java.util.logging.Level;

public class WsLevel extends Level {

  private static final long serialVersionUID = 1L;

  protected WsLevel(String name, int value) {
    super(name, value);
  }
}
