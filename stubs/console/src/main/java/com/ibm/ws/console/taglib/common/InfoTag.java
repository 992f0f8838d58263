// Stand-in for the admin console's help tag: a link to the help topic of a page or field, as an image or a label.
package com.ibm.ws.console.taglib.common;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

public class InfoTag extends TagSupport {

  private static final long serialVersionUID = 1L;

  private String topic;
  private String label;
  private String image;

  public void setTopic(String topic) {
    this.topic = topic;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public int doStartTag() throws JspException {
    String href = ((HttpServletRequest) pageContext.getRequest()).getContextPath() + "/help?topic=" + ResponseUtils.filter(topic);
    String text = image != null ? "<img src=\"" + ResponseUtils.filter(image) + "\" alt=\"" + ResponseUtils.filter(topic) + "\"/>"
        : ResponseUtils.filter(label != null ? label : topic);
    try {
      pageContext.getOut().print("<a href=\"" + href + "\" target=\"help\">" + text + "</a>");
    } catch (IOException e) {
      throw new JspException(e);
    }
    return SKIP_BODY;
  }
}
