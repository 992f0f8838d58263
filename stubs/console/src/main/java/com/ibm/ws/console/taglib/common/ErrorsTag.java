// Stand-in for the admin console's messages tag: writes the page messages (IBMErrorMessage) the action left in the
// request or session under "ibm.console.messages", then forgets them.
package com.ibm.ws.console.taglib.common;

import com.ibm.ws.console.core.error.IBMErrorMessage;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

public class ErrorsTag extends TagSupport {

  private static final long serialVersionUID = 1L;

  public static final String MESSAGES = "ibm.console.messages";

  public int doStartTag() throws JspException {
    try {
      for (int scope : new int[] {PageContext.REQUEST_SCOPE, PageContext.SESSION_SCOPE}) {
        Object messages = pageContext.getAttribute(MESSAGES, scope);
        if (messages instanceof Collection) {
          for (Object m : (Collection<?>) messages) {
            IBMErrorMessage message = (IBMErrorMessage) m;
            pageContext.getOut().print("<div class=\"message-" + message.getSeverity() + "\">" + ResponseUtils.filter(message.getText()) + "</div>");
          }
          pageContext.removeAttribute(MESSAGES, scope);
        }
      }
    } catch (IOException e) {
      throw new JspException(e);
    }
    return SKIP_BODY;
  }
}
