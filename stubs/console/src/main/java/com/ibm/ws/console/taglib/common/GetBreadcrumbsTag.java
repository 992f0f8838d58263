// Stand-in for the admin console's breadcrumb lookup tag: the session's trail, newest first, as page attribute "name".
package com.ibm.ws.console.taglib.common;

import com.ibm.ws.console.core.breadcrumbs.Breadcrumb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.jsp.tagext.TagSupport;

public class GetBreadcrumbsTag extends TagSupport {

  private static final long serialVersionUID = 1L;

  private String name;

  public void setName(String name) {
    this.name = name;
  }

  @SuppressWarnings("unchecked")
  public int doStartTag() {
    List<Breadcrumb> trail = (List<Breadcrumb>) pageContext.getSession().getAttribute(BreadcrumbTag.TRAIL);
    List<Breadcrumb> newestFirst = trail == null ? new ArrayList<Breadcrumb>() : new ArrayList<Breadcrumb>(trail);
    Collections.reverse(newestFirst);
    pageContext.setAttribute(name, newestFirst);
    return SKIP_BODY;
  }
}
