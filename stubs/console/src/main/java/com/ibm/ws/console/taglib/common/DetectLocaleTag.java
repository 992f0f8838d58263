// Stand-in for the admin console's locale tag: the browser's locale becomes the session's Struts locale.
package com.ibm.ws.console.taglib.common;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.Globals;

public class DetectLocaleTag extends TagSupport {

  private static final long serialVersionUID = 1L;

  public int doStartTag() {
    if (pageContext.getSession().getAttribute(Globals.LOCALE_KEY) == null) {
      pageContext.getSession().setAttribute(Globals.LOCALE_KEY, pageContext.getRequest().getLocale());
    }
    return SKIP_BODY;
  }
}
