// Stand-in for the admin console's breadcrumb: one visited page (title and link).
package com.ibm.ws.console.core.breadcrumbs;

import java.io.Serializable;

public class Breadcrumb implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String title;
  private final String link;

  public Breadcrumb(String title, String link) {
    this.title = title;
    this.link = link;
  }

  public String getTitle() {
    return title;
  }

  public String getLink() {
    return link;
  }
}
