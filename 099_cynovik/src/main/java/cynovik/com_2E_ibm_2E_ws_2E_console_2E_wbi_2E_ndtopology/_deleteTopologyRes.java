/*
 * Renders an HTML page that lists, for each deployment environment held in a session form, its
 * cluster and server resources in a two-column table with localized labels. _jspService reads the
 * form from the session and walks its environments by index. For each index it fetches the
 * matching resource list, writes a heading and, if the list is not empty, a table header, one row
 * per resource and a closing fragment. All five label methods reuse one Struts MessageTag handler
 * held in a per-request map. initTaglibLookup builds that map before rendering, and
 * cleanupTaglibLookup hands the handler back in the finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import java.util.HashMap;

public final class _deleteTopologyRes extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Four tag library descriptor paths, filled by the static block below and returned by
   * getDependants.
   */
  private static String [] _jspx_dependants = new String[4];
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper annotationHelper;
  
  public String[] getDependants() {
    return _jspx_dependants;
  }
  private static String _jspx_classVersion="unknown";
  public String getVersionInformation() {
    return _jspx_classVersion;
  }

  private static boolean _jspx_classDebugInfo = false;
  public boolean isDebugClassFile() {
    return _jspx_classDebugInfo;
  }
                                                              /**
                                                               * Set by _jspInit; _jspService calls _jspInit while
                                                               * this is false, so elExpressionFactory and
                                                               * annotationHelper are assigned before the first
                                                               * page is written.
                                                               */
                                                              private boolean _jspx_inited = false;

	/**
	 * An HTML comment header, written first on every response.
	 */
	private static final char[]  _jsp_literal728 = "<!-- \n *Example Vendor Confidential\n * OCO Source Materials\n * 5725-C94\n * (C) Copyright Example Vendor 2007, 2013\n * The source code for this program is not published or otherwise\n * divested of its trade secrets, irrespective of what has been\n * deposited with the U.S. Copyright Office.\n-->".toCharArray();
	private static final char[]  _jsp_literal737 = "\n\n".toCharArray();
	/**
	 * These single-newline fragments are written back to back, only adding blank lines to the
	 * output.
	 */
	private static final char[]  _jsp_literal745 = "\n".toCharArray();
	private static final char[]  _jsp_literal746 = "\n".toCharArray();
	private static final char[]  _jsp_literal747 = "\n".toCharArray();
	private static final char[]  _jsp_literal748 = "\n".toCharArray();
	private static final char[]  _jsp_literal749 = "\n".toCharArray();
	private static final char[]  _jsp_literal750 = "\n".toCharArray();
	private static final char[]  _jsp_literal751 = "\n".toCharArray();
	private static final char[]  _jsp_literal752 = "\n\n\n\n<BR>\n\n".toCharArray();
	private static final char[]  _jsp_literal753 = "\n<h2>\n".toCharArray();
	private static final char[]  _jsp_literal756 = "\n\t&nbsp;".toCharArray();
	private static final char[]  _jsp_literal758 = "\n</h2>\n".toCharArray();
	private static final char[]  _jsp_literal763 = "\n\t<div>\n\t<TABLE BORDER=\"0\" CELLPADDING=\"3\" CELLSPACING=\"1\" WIDTH=\"100%\" SUMMARY=\"List table\" CLASS=\"framing-table\">\t\n\t<tr>\n\t<TH VALIGN=\"MIDDLE\" CLASS=\"column-head-name\" SCOPE=\"col\" width=\"80%\" NOWRAP>".toCharArray();
	private static final char[]  _jsp_literal767 = "</th> \t\n\t<TH VALIGN=\"MIDDLE\" CLASS=\"column-head-name\" SCOPE=\"col\" NOWRAP>".toCharArray();
	private static final char[]  _jsp_literal771 = "</th> \t\t\n\t</tr>\n".toCharArray();
	private static final char[]  _jsp_literal776 = "\n\t<br><br>\n".toCharArray();
	private static final char[]  _jsp_literal777 = "\n\t\t".toCharArray();
	private static final char[]  _jsp_literal783 = "\n\t\t<TR class=\"table-row\">\n\t\t<TD VALIGN=\"top\" class=\"collection-table-text\" width=\"80%\">\t\t\n\t\t".toCharArray();
	private static final char[]  _jsp_literal786 = "\n\t\t</TD>\n\t\t<TD VALIGN=\"top\" class=\"collection-table-text\">\t\t\n\t\t".toCharArray();
	private static final char[]  _jsp_literal789 = "\n\t\t</TD>\n\t\t</TR>\t\t\n".toCharArray();
	private static final char[]  _jsp_literal791 = "\n\t<TABLE>\n\n\t<br>\n".toCharArray();
	private static final char[]  _jsp_literal799 = " \n \n\n".toCharArray();

	static {
		_jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
	}

	/**
	 * Takes the EL expression factory and annotation helper from the servlet context that the
	 * servlet config points to.
	 */
	public void _jspInit() {
		this.elExpressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		annotationHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
		_jspx_inited = true;
	}

	public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {

		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		javax.servlet.jsp.JspWriter _jspx_out = null;

		if (!_jspx_inited) {
			_jspInit();
		}
		// Built before the try block so that the finally block always has a map to pass to
		// cleanupTaglibLookup, even when setup inside the try fails.
		HashMap _jspx_taghandlerMap = initTaglibLookup(request);
		try {
			response.setContentType("text/html");
			// Arguments ask for no error page URL, a session, an 8192-character buffer and
			// auto-flush.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			// Puts the expression factory in page scope under this fixed attribute name.
			pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this.elExpressionFactory);
			out.write(_jsp_literal728);
			out.write(_jsp_literal737);
			out.write(_jsp_literal745);
			out.write(_jsp_literal746);
			out.write(_jsp_literal747);
			out.write(_jsp_literal748);
			out.write(_jsp_literal749);
			out.write(_jsp_literal750);
			out.write(_jsp_literal751);
			out.write(_jsp_literal752);

// If the session holds no form under this name, the cast yields null and the next line throws a
// NullPointerException, which the catch block passes to handlePageException.
com.ibm.ws.console.wbi.ndtopology.NDTDeleteDetailForm nDTDeleteDetailForm = (com.ibm.ws.console.wbi.ndtopology.NDTDeleteDetailForm)session.getAttribute("com.ibm.ws.console.wbi.ndtopology.NDTDeleteDetailForm");

java.util.ArrayList des = nDTDeleteDetailForm.getDes();
	
	// Environment i is paired with getResources(i), so the form's environment list and
	// per-environment resource lists must line up by index.
	for(int i = 0; i < des.size(); i++) {
	
		com.ibm.bpm.config.model.complexType.ConfigModelDe de = (com.ibm.bpm.config.model.complexType.ConfigModelDe)des.get(i);
		out.write(_jsp_literal753);
		 // A true result means the message tag ended with SKIP_PAGE; returning here stops
		 // rendering, and the finally block still releases the page context and handler.
		 if(deploymentEnvironmentLabel(_jspx_taghandlerMap, pageContext)) return;
		out.write(_jsp_literal756);
		// JspWriter.print writes the name as text, and a null name comes out as "null".
		out.print( de.getName() );
		out.write(_jsp_literal758);

		java.util.ArrayList resources = nDTDeleteDetailForm.getResources(i);
		// The header row is written only for a non-empty list. For example, an environment with
		// zero resources gets a heading, two line breaks and no rows, and the check at the loop's
		// end skips the closing fragment.
		if (resources.size() > 0){
			out.write(_jsp_literal763);
			 if(resourceNameLabel(_jspx_taghandlerMap, pageContext)) return;
			out.write(_jsp_literal767);
			 if(typeLabel(_jspx_taghandlerMap, pageContext)) return;
			out.write(_jsp_literal771);
		}
		else {
			out.write(_jsp_literal776);
		}
			
			for (int j = 0; j < resources.size(); j++){
				out.write(_jsp_literal777);

				com.ibm.ws.console.wbi.ndtopology.ClusterServerResource resource = (com.ibm.ws.console.wbi.ndtopology.ClusterServerResource)resources.get(j);
				
				out.write(_jsp_literal783);
				out.print( resource.getName() );
				out.write(_jsp_literal786);
				
				// The comparison is exact and case-sensitive, so "Cluster" picks the cluster
				// label, while "cluster", null or any other type falls through to the server
				// label.
				if ("Cluster".equals(resource.getType())){
				
					out.write(_jsp_literal777);
					 if(typeCluster(_jspx_taghandlerMap, pageContext)) return;
					out.write(_jsp_literal777);

				}
				else{
				
					out.write(_jsp_literal777);
					 if(typeServer(_jspx_taghandlerMap, pageContext)) return;
					out.write(_jsp_literal777);

				}
				 
				 out.write(_jsp_literal789);
			}
			
			// Repeats the emptiness test so the closing fragment pairs with the header written
			// above.
			if (resources.size() > 0){
				out.write(_jsp_literal791);
			}		
	}
	
	 // Trailing fragment, written once after all environments.
	 out.write(_jsp_literal799);
    }
    catch (java.lang.Throwable t) {
      // A SkipPageException is treated as a normal stop rather than an error. Anything else
      // discards buffered output, if a buffer exists, and is handed to the page context for error
      // handling.
      if (!(t instanceof javax.servlet.jsp.SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      else{
        // The WebSphere subclass only logs its stack trace when tracing is enabled.
        if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
          com.ibm.ws.jsp.runtime.WsSkipPageException st = (com.ibm.ws.jsp.runtime.WsSkipPageException)t;
          st.printStackTraceIfTraceEnabled();  
        }
      }
    }
    finally {
      			// Runs on every path, including early returns from the label checks. It releases
      			// the page context and returns the shared tag handler.
      			_jspxFactory.releasePageContext(pageContext);
      			cleanupTaglibLookup(request, _jspx_taghandlerMap);
		}
	}

	/**
	 * Takes one MessageTag from the handler pool under a pool key and stores it under the map name
	 * that every label method looks up.
	 */
	private HashMap initTaglibLookup(javax.servlet.http.HttpServletRequest request) {
		HashMap _jspx_taghandlerMap = new HashMap();
		_jspx_taghandlerMap.put("_jspx_th_bean_message_0"
				, (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
		return _jspx_taghandlerMap;
	}

	/**
	 * Gives the handler back under the same pool key used in initTaglibLookup; the two key strings
	 * must match.
	 */
	private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, HashMap _jspx_taghandlerMap) {
		java.lang.Object obj;
		obj = _jspx_taghandlerMap.get("_jspx_th_bean_message_0");
		putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag)obj);
	}

  /**
   * Assigned in _jspInit and exposed to each request through the page-scope attribute set in
   * _jspService.
   */
  private javax.el.ExpressionFactory elExpressionFactory = null;
  private static final org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;

 	
//---------------------------------------------------------------------

private boolean deploymentEnvironmentLabel(HashMap _jspx_taghandlerMap, javax.servlet.jsp.PageContext pageContext)
		throws Throwable {

	// Writes the localized deployment-environment label through the shared handler and returns
	// true only when the tag asks to skip the rest of the page.
	javax.servlet.jsp.JspWriter out = pageContext.getOut();
	//  bean:message
	org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_taghandlerMap.get("_jspx_th_bean_message_0");

	// Page context and parent are reset on every call because the same handler instance serves all
	// five label methods within one request.
	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	// Each label method sets its own key, replacing whatever key the previous call left on the
	// shared handler.
	_jspx_th_bean_message_0.setKey("NDTDelete.deploymentenvironment.label");
	// The start result is not used, since the tag has no body to evaluate.
	int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
	int _jspx_eval_bean_message_0_2 = _jspx_th_bean_message_0.doEndTag();
	// Only SKIP_PAGE stops the page; any other end-tag result lets rendering continue.
	if (_jspx_eval_bean_message_0_2 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return true;

	return false;
}

private boolean resourceNameLabel(HashMap _jspx_taghandlerMap, javax.servlet.jsp.PageContext pageContext)
		throws Throwable {

	// Same steps as deploymentEnvironmentLabel, but for the resource-name column header.
	javax.servlet.jsp.JspWriter out = pageContext.getOut();
	//  bean:message
	org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_taghandlerMap.get("_jspx_th_bean_message_0");

	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey("NDTDelete.resourcename.label");
	int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
	int _jspx_eval_bean_message_0_2 = _jspx_th_bean_message_0.doEndTag();
	if (_jspx_eval_bean_message_0_2 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return true;

	return false;
}

private boolean typeLabel(HashMap _jspx_taghandlerMap, javax.servlet.jsp.PageContext pageContext)
		throws Throwable {

	// Same steps, but for the type column header.
	javax.servlet.jsp.JspWriter out = pageContext.getOut();
	//  bean:message
	org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_taghandlerMap.get("_jspx_th_bean_message_0");

	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey("NDTDelete.type.label");
	int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
	int _jspx_eval_bean_message_0_2 = _jspx_th_bean_message_0.doEndTag();
	if (_jspx_eval_bean_message_0_2 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return true;

	return false;
}

private boolean typeCluster(HashMap _jspx_taghandlerMap, javax.servlet.jsp.PageContext pageContext)
		throws Throwable {

	// Same steps, but for the type cell of a resource whose type is exactly "Cluster".
	javax.servlet.jsp.JspWriter out = pageContext.getOut();
	//  bean:message
	org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_taghandlerMap.get("_jspx_th_bean_message_0");

	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey("NDTDelete.type.Cluster");
	int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
	int _jspx_eval_bean_message_0_2 = _jspx_th_bean_message_0.doEndTag();
	if (_jspx_eval_bean_message_0_2 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return true;

	return false;
}

private boolean typeServer(HashMap _jspx_taghandlerMap, javax.servlet.jsp.PageContext pageContext)
		throws Throwable {

	// Same steps, but for the type cell of every resource that is not typed "Cluster".
	javax.servlet.jsp.JspWriter out = pageContext.getOut();
	//  bean:message
	org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_taghandlerMap.get("_jspx_th_bean_message_0");

	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey("NDTDelete.type.Server");
	int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
	int _jspx_eval_bean_message_0_2 = _jspx_th_bean_message_0.doEndTag();
	if (_jspx_eval_bean_message_0_2 == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return true;

	return false;
}
}
