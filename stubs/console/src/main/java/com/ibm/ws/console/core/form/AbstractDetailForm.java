// Stand-in for the admin console's detail form: the Struts form of a configuration object's page (its context,
// resource document, reference id, perspective (the configuration tab unless chosen) and the page's action).
package com.ibm.ws.console.core.form;

import org.apache.struts.action.ActionForm;

public class AbstractDetailForm extends ActionForm {

  private static final long serialVersionUID = 1L;

  private String contextId;
  private String resourceUri;
  private String refId;
  private String perspective = "tab.configuration";
  private String action;

  public String getContextId() {
    return contextId;
  }

  public void setContextId(String contextId) {
    this.contextId = contextId;
  }

  public String getResourceUri() {
    return resourceUri;
  }

  public void setResourceUri(String resourceUri) {
    this.resourceUri = resourceUri;
  }

  public String getRefId() {
    return refId;
  }

  public void setRefId(String refId) {
    this.refId = refId;
  }

  public String getPerspective() {
    return perspective;
  }

  public void setPerspective(String perspective) {
    this.perspective = perspective;
  }

  public String getAction() {
    return action;
  }

  public void setAction(String action) {
    this.action = action;
  }
}
