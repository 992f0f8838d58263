// Stand-in for the application server's lookup of a web module's injection helper: one helper per servlet context.
package com.ibm.wsspi.webcontainer.annotation;

import javax.servlet.ServletContext;

public class AnnotationHelperManager {

  private final AnnotationHelper helper = new AnnotationHelper();

  public static AnnotationHelperManager getInstance(ServletContext context) {
    synchronized (context) {
      AnnotationHelperManager m = (AnnotationHelperManager) context.getAttribute(AnnotationHelperManager.class.getName());
      if (m == null) {
        m = new AnnotationHelperManager();
        context.setAttribute(AnnotationHelperManager.class.getName(), m);
      }
      return m;
    }
  }

  public AnnotationHelper getAnnotationHelper() {
    return helper;
  }
}
