// Stand-in for the admin console's page message: severity and localized text.
package com.ibm.ws.console.core.error;

import java.io.Serializable;

public class IBMErrorMessage implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String severity;
  private final String text;

  public IBMErrorMessage(String severity, String text) {
    this.severity = severity;
    this.text = text;
  }

  public String getSeverity() {
    return severity;
  }

  public String getText() {
    return text;
  }

  public String toString() {
    return severity + ": " + text;
  }
}
