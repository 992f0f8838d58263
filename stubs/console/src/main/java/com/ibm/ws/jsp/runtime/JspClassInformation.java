// Stand-in for the application server's interface through which compiled JSP pages describe themselves.
package com.ibm.ws.jsp.runtime;

public interface JspClassInformation {

  /** The tag library descriptors the page was compiled against. */
  String[] getDependants();

  String getVersionInformation();

  boolean isDebugClassFile();
}
