// Stand-in for the admin console's collection column: the message key of its heading.
package com.ibm.ws.console.core.item;

import java.io.Serializable;

public class CollectionItem implements Serializable {

  private static final long serialVersionUID = 1L;

  private String value;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
