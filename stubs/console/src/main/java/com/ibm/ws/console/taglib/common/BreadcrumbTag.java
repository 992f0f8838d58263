// Stand-in for the admin console's breadcrumb tag: puts this page (id, title) on the session's breadcrumb trail,
// cutting the trail back when the page is already on it.
package com.ibm.ws.console.taglib.common;

import com.ibm.ws.console.core.breadcrumbs.Breadcrumb;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

public class BreadcrumbTag extends TagSupport {

  private static final long serialVersionUID = 1L;

  static final String TRAIL = "com.ibm.ws.console.breadcrumbs";

  private String title;
  private String handler;
  private String renderer;

  public void setTitle(String title) {
    this.title = title;
  }

  public void setHandler(String handler) {
    this.handler = handler;
  }

  public void setRenderer(String renderer) {
    this.renderer = renderer;
  }

  @SuppressWarnings("unchecked")
  public int doStartTag() {
    List<Breadcrumb> trail = (List<Breadcrumb>) pageContext.getSession().getAttribute(TRAIL);
    if (trail == null) {
      trail = new ArrayList<Breadcrumb>();
      pageContext.getSession().setAttribute(TRAIL, trail);
    }
    String name = title != null ? title : getId();
    for (int i = 0; i < trail.size(); i++) {
      if (trail.get(i).getTitle().equals(name)) {
        trail.subList(i, trail.size()).clear();
        break;
      }
    }
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    trail.add(new Breadcrumb(name, request.getRequestURI() + (request.getQueryString() == null ? "" : "?" + request.getQueryString())));
    return SKIP_BODY;
  }
}
