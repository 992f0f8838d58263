/*
 * Renders the instruction panel for a node selection step: an information icon, then a localized
 * message that names the topology and pattern and, when more than one node is required, the
 * minimum node count. _jspService takes five handlers from initTaglibLookup and reads formName
 * through a tiles attribute. It then reuses one bean define handler six times to copy string
 * properties of that form bean into locals. The parsed minimum node count decides which of two
 * message keys is shown. Two helper methods render the alt text and the closing message, both with
 * the first message handler. cleanupTaglibLookup in the finally block returns every borrowed
 * handler, whether rendering completes, stops early or fails.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

public final class _selectNodesInfo extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  /**
   * Shared JSP factory that supplies the expression factory in _jspInit and creates and releases
   * each request's page context.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
      javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Four tag library descriptors the page depends on; getDependants returns this static array
   * itself rather than a copy, so writes by a caller are seen by all later callers.
   */
  private static String[] _jspx_dependants = new String[4];

  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

  private static String _jspx_classVersion;

  private static boolean _jspx_isDebugClassFile;

  static {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_classVersion = new java.lang.String("unknown");
    _jspx_isDebugClassFile = false;
  }

  public String[] getDependants() {
    return _jspx_dependants;
  }

  public java.lang.String getVersionInformation() {
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  }

  /**
   * False until _jspInit has stored the expression factory and annotation helper; each request
   * checks it and runs _jspInit while it is still false.
   */
  private boolean _jspx_isJspInited = false;

  private javax.el.ExpressionFactory _el_expressionfactory;

  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;

  /**
   * Borrows five handlers: one UseAttributeTag, one DefineTag and three MessageTags. Each pool key
   * must match the corresponding key in cleanupTaglibLookup, otherwise handlers leak from their
   * pool slot.
   */
  private java.util.HashMap initTaglibLookup(
      javax.servlet.http.HttpServletRequest request){
	  
    // The keys put into this map are local names that _jspService and the two message helpers use
    // to find each handler, independent of the pool keys passed to getTagHandler.
    java.util.HashMap _jspx_th_taglibLookup2 = new java.util.HashMap(4);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_00 = null;
    _jspx_th_tiles_useAttribute_00 =
        (org.apache.struts.taglib.tiles.UseAttributeTag) this.getTagHandler(
            request,
            "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
            "org.apache.struts.taglib.tiles.UseAttributeTag");
    _jspx_th_taglibLookup2.put("_jspx_th_tiles_useAttribute_0",
        _jspx_th_tiles_useAttribute_00);
    org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_00 = null;
    _jspx_th_bean_define_00 =
        (org.apache.struts.taglib.bean.DefineTag) this.getTagHandler(request,
            "org.apache.struts.taglib.bean.DefineTag_578942253",
            "org.apache.struts.taglib.bean.DefineTag");
    _jspx_th_taglibLookup2.put("_jspx_th_bean_define_0",
        _jspx_th_bean_define_00);
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_00 = null;
    _jspx_th_bean_message_00 =
        (org.apache.struts.taglib.bean.MessageTag) this.getTagHandler(
            request,
            "org.apache.struts.taglib.bean.MessageTag_-1729453182",
            "org.apache.struts.taglib.bean.MessageTag");
    _jspx_th_taglibLookup2.put("_jspx_th_bean_message_0",
        _jspx_th_bean_message_00);
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_10 = null;
    _jspx_th_bean_message_10 =
        (org.apache.struts.taglib.bean.MessageTag) this.getTagHandler(
            request,
            "org.apache.struts.taglib.bean.MessageTag_-183694088",
            "org.apache.struts.taglib.bean.MessageTag");
    _jspx_th_taglibLookup2.put("_jspx_th_bean_message_1",
        _jspx_th_bean_message_10);
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_20 = null;
    _jspx_th_bean_message_20 =
        (org.apache.struts.taglib.bean.MessageTag) this.getTagHandler(
            request,
            "org.apache.struts.taglib.bean.MessageTag_1104509987",
            "org.apache.struts.taglib.bean.MessageTag");
    _jspx_th_taglibLookup2.put("_jspx_th_bean_message_2",
        _jspx_th_bean_message_20);
    return _jspx_th_taglibLookup2;
  }

  private void cleanupTaglibLookup(
      javax.servlet.http.HttpServletRequest request, java.util.HashMap _jspx_th_taglibLookup2){
    // These five returns mirror the five borrows in initTaglibLookup one for one, with identical
    // pool keys and map names; adding a handler to one method without the other leaves them out of
    // step.
    this.putTagHandler(
        request,
        "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
        (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_taglibLookup2.get("_jspx_th_tiles_useAttribute_0"));
    this.putTagHandler(request,
        "org.apache.struts.taglib.bean.DefineTag_578942253",
        (org.apache.struts.taglib.bean.DefineTag) _jspx_th_taglibLookup2.get("_jspx_th_bean_define_0"));
    this.putTagHandler(
        request,
        "org.apache.struts.taglib.bean.MessageTag_-1729453182",
        (org.apache.struts.taglib.bean.MessageTag) _jspx_th_taglibLookup2.get("_jspx_th_bean_message_0"));
    this.putTagHandler(request,
        "org.apache.struts.taglib.bean.MessageTag_-183694088",
        (org.apache.struts.taglib.bean.MessageTag) _jspx_th_taglibLookup2.get("_jspx_th_bean_message_1"));
    this.putTagHandler(request,
        "org.apache.struts.taglib.bean.MessageTag_1104509987",
        (org.apache.struts.taglib.bean.MessageTag) _jspx_th_taglibLookup2.get("_jspx_th_bean_message_2"));
  }

  public void _jspInit(){
    // Kept so each request can publish it into its page context under
    // _jspx_ExpressionFactoryImplObject.
    this._el_expressionfactory =
        _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext())
            .getExpressionFactory();
    _jspx_iaHelper =
        com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig()
            .getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request,
      javax.servlet.http.HttpServletResponse  response) 
      throws java.io.IOException,
      javax.servlet.ServletException {
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.jsp.JspWriter out = null;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    java.util.HashMap _jspx_taglibLookup = null;

    // Runs _jspInit here if it has not yet run for this instance.
    if (!_jspx_isJspInited){
    	_jspInit();
    }
    // Taken before the try so that, once the try is entered, the finally block always has the
    // borrowed handlers to return.
    _jspx_taglibLookup = this.initTaglibLookup(request);

    try {
      response.setContentType("text/html");
      // No error page URL, a session is required, and output is buffered in 8192 characters with
      // automatic flushing.
      pageContext
          = _jspxFactory.getPageContext(this, request, response, null,
              true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject",
          this._el_expressionfactory);

      out.write("<!-- \n* @start_prolog@\n*\n* @end_prolog@\n-->");
      out.write("\n");
      out.write("\n\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n\n");
      // Copies the tiles attribute formName into page scope as a String; its value names the form
      // bean that every bean define below reads from.
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_02 = null;
      _jspx_th_tiles_useAttribute_02 =
          (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_02.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_02.setParent(null);
      _jspx_th_tiles_useAttribute_02.setName("formName");
      _jspx_th_tiles_useAttribute_02.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_02.doStartTag();
      // Returning on SKIP_PAGE still runs the finally block, which releases the page context and
      // returns the handlers.
      if (_jspx_th_tiles_useAttribute_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Re-read because a tag can change the writer the page context currently exposes.
      out = pageContext.getOut();
      java.lang.String formName = null;
      formName = (java.lang.String) pageContext.findAttribute("formName");
      out.write("\n\n");
      // bean:define
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_02 = null;
      // This one DefineTag instance is reconfigured for each of the six definitions below, so id,
      // name, property and type are all set every time; anything omitted would keep the previous
      // definition's value.
      _jspx_th_bean_define_02 =
          (org.apache.struts.taglib.bean.DefineTag) _jspx_taglibLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_02.setPageContext(pageContext);
      _jspx_th_bean_define_02.setParent(null);
      _jspx_th_bean_define_02.setId("topologyName");
      _jspx_th_bean_define_02.setName(formName);
      _jspx_th_bean_define_02.setProperty("topologyName");
      _jspx_th_bean_define_02.setType("java.lang.String");
      _jspx_th_bean_define_02.doStartTag();
      if (_jspx_th_bean_define_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String topologyName = null;
      // findAttribute searches page, request, session and application scope in turn and gives null
      // when no scope holds the name.
      topologyName = (java.lang.String) pageContext.findAttribute("topologyName");
      out.write(" \n");
      // bean:define
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_04 = null;
      _jspx_th_bean_define_04 =
          (org.apache.struts.taglib.bean.DefineTag) _jspx_taglibLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_04.setPageContext(pageContext);
      _jspx_th_bean_define_04.setParent(null);
      _jspx_th_bean_define_04.setId("topologyPatternDisplayName");
      _jspx_th_bean_define_04.setName(formName);
      _jspx_th_bean_define_04.setProperty("topologyPatternDisplayName");
      _jspx_th_bean_define_04.setType("java.lang.String");
      _jspx_th_bean_define_04.doStartTag();
      if (_jspx_th_bean_define_04.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String topologyPatternDisplayName = null;
      topologyPatternDisplayName =
          (java.lang.String) pageContext.findAttribute("topologyPatternDisplayName");
      out.write(" \n");
      // bean:define
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_06 = null;
      _jspx_th_bean_define_06 =
          (org.apache.struts.taglib.bean.DefineTag) _jspx_taglibLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_06.setPageContext(pageContext);
      _jspx_th_bean_define_06.setParent(null);
      _jspx_th_bean_define_06.setId("minNodeNumber");
      _jspx_th_bean_define_06.setName(formName);
      _jspx_th_bean_define_06.setProperty("minNodeNumber");
      _jspx_th_bean_define_06.setType("java.lang.String");
      _jspx_th_bean_define_06.doStartTag();
      if (_jspx_th_bean_define_06.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String minNodeNumber = null;
      minNodeNumber = (java.lang.String) pageContext.findAttribute("minNodeNumber");
      out.write(" \n");
      // bean:define
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_08 = null;
      _jspx_th_bean_define_08 =
          (org.apache.struts.taglib.bean.DefineTag) _jspx_taglibLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_08.setPageContext(pageContext);
      _jspx_th_bean_define_08.setParent(null);
      _jspx_th_bean_define_08.setId("hostMachine");
      _jspx_th_bean_define_08.setName(formName);
      _jspx_th_bean_define_08.setProperty("hostMachine");
      _jspx_th_bean_define_08.setType("java.lang.String");
      _jspx_th_bean_define_08.doStartTag();
      if (_jspx_th_bean_define_08.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String hostMachine = null;
      hostMachine = (java.lang.String) pageContext.findAttribute("hostMachine");
      out.write(" \n");
      // bean:define
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_010 = null;
      _jspx_th_bean_define_010 =
          (org.apache.struts.taglib.bean.DefineTag) _jspx_taglibLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_010.setPageContext(pageContext);
      _jspx_th_bean_define_010.setParent(null);
      _jspx_th_bean_define_010.setId("soapPort");
      _jspx_th_bean_define_010.setName(formName);
      _jspx_th_bean_define_010.setProperty("soapPort");
      _jspx_th_bean_define_010.setType("java.lang.String");
      _jspx_th_bean_define_010.doStartTag();
      if (_jspx_th_bean_define_010.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String soapPort = null;
      soapPort = (java.lang.String) pageContext.findAttribute("soapPort");
      out.write(" \n");
      // bean:define
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_012 = null;
      _jspx_th_bean_define_012 =
          (org.apache.struts.taglib.bean.DefineTag) _jspx_taglibLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_012.setPageContext(pageContext);
      _jspx_th_bean_define_012.setParent(null);
      _jspx_th_bean_define_012.setId("enableAuthentication");
      _jspx_th_bean_define_012.setName(formName);
      _jspx_th_bean_define_012.setProperty("enableAuthentication");
      _jspx_th_bean_define_012.setType("java.lang.String");
      _jspx_th_bean_define_012.doStartTag();
      if (_jspx_th_bean_define_012.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String enableAuthentication = null;
      enableAuthentication = (java.lang.String) pageContext.findAttribute("enableAuthentication");
      out.write(" \n\n\n\n\n<table border=\"0\" cellpadding=\"3\" cellspacing=\"1\" class=\"framing-table\">\n                            <tr class=\"table-row\"><td class=\"collection-table-text\">\n                            <img src=\"");
      // Prefixing the context path makes the icon URL follow the application's mount point, for
      // example /console/images/Information.gif under a /console context path.
      out.print(request.getContextPath());
      out.write("/images/Information.gif\" alt=\"");
      // Writes the localized alt text inside the attribute; a true result means the tag asked to
      // skip the rest of the page, so rendering stops and the finally block cleans up.
      if (_jspx_meth_bean_message_0(_jspx_taglibLookup, pageContext)) return;
      out.write("\"/>\n                            <label>\n");

      // a missing, malformed or negative minimum node count is treated as 0
      int numberOfNodes = 0;
      // Integer.parseInt throws NumberFormatException both for text such as "two" and for a null
      // minNodeNumber, so both fall back to 0, as do negative values such as "-3".
      try {
        numberOfNodes = Integer.parseInt(minNodeNumber);
        if (numberOfNodes < 0) {
          numberOfNodes = 0;
        }
      } catch (java.lang.NumberFormatException nfe) {
        numberOfNodes = 0;
      }

      // Only counts above one select the message that takes the count as a third argument; "3"
      // parses to 3 and picks key 1.2, while "1", "0", "-3" or a missing value all pick key 1.1.
      if (numberOfNodes > 1) {

        out.write("\n");
        // bean:message
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_12 = null;
        _jspx_th_bean_message_12 =
            (org.apache.struts.taglib.bean.MessageTag) _jspx_taglibLookup.get("_jspx_th_bean_message_1");
        _jspx_th_bean_message_12.setPageContext(pageContext);
        _jspx_th_bean_message_12.setParent(null);
        _jspx_th_bean_message_12.setKey("NDTNewWizardTask.nodes.instruction.1.2");
        _jspx_th_bean_message_12.setArg0(topologyName);
        _jspx_th_bean_message_12.setArg1(topologyPatternDisplayName);
        // The raw string is passed rather than the parsed number, so the message shows the count
        // exactly as the bean held it; "03" parses to 3, takes this branch, and displays as 03.
        _jspx_th_bean_message_12.setArg2(minNodeNumber);
        _jspx_th_bean_message_12.doStartTag();
        if (_jspx_th_bean_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
        out = pageContext.getOut();
        out.write("\n");

      } else {

        out.write("\n");
        // bean:message
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_22 = null;
        // Uses its own handler from the lookup, separate from the one in the other branch, so only
        // one of the two is configured on any request.
        _jspx_th_bean_message_22 =
            (org.apache.struts.taglib.bean.MessageTag) _jspx_taglibLookup.get("_jspx_th_bean_message_2");
        _jspx_th_bean_message_22.setPageContext(pageContext);
        _jspx_th_bean_message_22.setParent(null);
        _jspx_th_bean_message_22.setKey("NDTNewWizardTask.nodes.instruction.1.1");
        _jspx_th_bean_message_22.setArg0(topologyName);
        _jspx_th_bean_message_22.setArg1(topologyPatternDisplayName);
        _jspx_th_bean_message_22.doStartTag();
        if (_jspx_th_bean_message_22.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
        out = pageContext.getOut();
        out.write("\n");

      }
      out.write("\n");
      // Writes the closing instruction text; as with the alt text call, a true result stops
      // rendering at once.
      if (_jspx_meth_bean_message_1(_jspx_taglibLookup, pageContext)) return;
      out.write("</span>\n</label>\n</td></tr>\n</table>\n<br/>\n                        \n\n");
    }

    catch (java.lang.Throwable _exception) {
      // Skip-page exceptions end the response quietly; the WsSkipPageException subtype prints its
      // stack trace only when tracing is enabled.
      if (_exception instanceof javax.servlet.jsp.SkipPageException) {
        if (_exception instanceof com.ibm.ws.jsp.runtime.WsSkipPageException)
          ((com.ibm.ws.jsp.runtime.WsSkipPageException) _exception).printStackTraceIfTraceEnabled();
        return;
      }
      // Drops buffered output not yet sent so error handling starts from an empty buffer; a
      // zero-size buffer holds nothing to clear.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      // pageContext stays null when getPageContext failed, and then the exception is not handed on
      // from here.
      if (pageContext != null)
        pageContext.handlePageException(_exception);
    } finally {
      // Runs on normal completion, early return and exception alike, releasing the page context
      // before the handlers go back to their pool.
      _jspxFactory.releasePageContext(pageContext);
      this.cleanupTaglibLookup(request, _jspx_taglibLookup);
    }
  }

  /**
   * Renders the image alt text with the first message handler and returns true when that tag ended
   * with SKIP_PAGE, so _jspService can stop at once; any exception propagates to the catch block
   * in _jspService.
   */
  private boolean _jspx_meth_bean_message_0(
      java.util.HashMap _jspx_taglibLookup, javax.servlet.jsp.PageContext _jspx_page_context)
      throws java.lang.Throwable {
    _jspx_page_context.getOut();
    // bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_02 = null;
    _jspx_th_bean_message_02 =
        (org.apache.struts.taglib.bean.MessageTag) _jspx_taglibLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_02.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_02.setParent(null);
    _jspx_th_bean_message_02.setKey("wbi.image.alt.info");
    _jspx_th_bean_message_02.doStartTag();
    if (_jspx_th_bean_message_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return true;
    return false;
  }

  private boolean _jspx_meth_bean_message_1(
      java.util.HashMap _jspx_taglibLookup, javax.servlet.jsp.PageContext _jspx_page_context)
      throws java.lang.Throwable {
    _jspx_page_context.getOut();
    // bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_32 = null;
    // Fetches the same handler as _jspx_meth_bean_message_0, which works only because the two
    // calls run one after the other; setKey replaces the alt-text key, and neither call sets
    // arguments, so none carry over.
    _jspx_th_bean_message_32 =
        (org.apache.struts.taglib.bean.MessageTag) _jspx_taglibLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_32.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_32.setParent(null);
    _jspx_th_bean_message_32.setKey("NDTNewWizardTask.nodes.instruction.1.3");
    _jspx_th_bean_message_32.doStartTag();
    if (_jspx_th_bean_message_32.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return true;
    return false;
  }
}
