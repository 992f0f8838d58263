/*
 * Renders a small HTML fragment whose embedded script ticks one radio button, choosing the element
 * id from a form bean property. _jspService borrows two tag handlers per request through
 * initTaglibLookup. It reuses the tiles attribute handler four times to pull formName, formType,
 * radioButtonPropertyLabel and formPropertyLabel into local strings. It then uses the bean define
 * handler to read the property named by formPropertyLabel from the bean named by formName.
 * cleanupTaglibLookup returns the handlers in the finally block, so they go back even when a tag
 * ends the page early or an exception is thrown. _jspInit must run before rendering, and
 * _jspService calls it itself when the init flag is still false.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

public final class _runtimesSelectionScript extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  /**
   * Shared JSP factory, used to obtain the expression factory in _jspInit and to create and
   * release the per-request page context.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
      javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Tag library descriptors the page depends on; getDependants hands out this same static array,
   * so a caller that writes into it changes what every later caller sees.
   */
  private static String[] _jspx_dependants = new String[3];

  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

  private static String _jspx_classVersion;

  private static boolean _jspx_isDebugClassFile;

  static {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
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
   * False until _jspInit has stored the expression factory and annotation helper; _jspService
   * checks it on every request and runs _jspInit while it is still false.
   */
  private boolean _jspx_isJspInited = false;

  private javax.el.ExpressionFactory _el_expressionfactory;

  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;

  /**
   * Takes one handler per tag type from the handler pool for this request. The pool keys here must
   * match the ones in cleanupTaglibLookup exactly, or the handlers are not returned to the slot
   * they came from.
   */
  private java.util.HashMap initTaglibLookup(
      javax.servlet.http.HttpServletRequest request){
	 
    // The map keys are local names, separate from the pool keys; _jspService looks handlers up by
    // these map keys, so renaming one here means renaming it at each get in _jspService and
    // cleanupTaglibLookup.
    java.util.HashMap _jspx_th_taglibLookup2 = new java.util.HashMap(2);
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
            "org.apache.struts.taglib.bean.DefineTag_328496748",
            "org.apache.struts.taglib.bean.DefineTag");
    _jspx_th_taglibLookup2.put("_jspx_th_bean_define_0",
        _jspx_th_bean_define_00);
    return _jspx_th_taglibLookup2;
  }

  private void cleanupTaglibLookup(
      javax.servlet.http.HttpServletRequest request, java.util.HashMap _jspx_th_taglibLookup2){
    // Each handler goes back under the same pool key it was taken with in initTaglibLookup; a
    // mistyped map name here would fetch null from the map instead of the borrowed handler.
    this.putTagHandler(
        request,
        "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
        (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_taglibLookup2.get("_jspx_th_tiles_useAttribute_0"));
    this.putTagHandler(request,
        "org.apache.struts.taglib.bean.DefineTag_328496748",
        (org.apache.struts.taglib.bean.DefineTag) _jspx_th_taglibLookup2.get("_jspx_th_bean_define_0"));
  }

  public void _jspInit(){
    // Kept so _jspService can publish it into every page context as the
    // _jspx_ExpressionFactoryImplObject attribute.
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
    // Built before the try so that, once the try is entered, the finally block always has the map
    // of borrowed handlers to return.
    _jspx_taglibLookup = this.initTaglibLookup(request);

    try {
      response.setContentType("text/html");
      // No error page URL, a session is required, and output uses an 8192-character buffer that
      // flushes automatically when full.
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

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // The same UseAttributeTag instance serves all four attribute lookups below, so name and
      // classname are set again on each use; a value left out would carry over from the previous
      // use.
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_02 = null;
      _jspx_th_tiles_useAttribute_02 =
          (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_02.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_02.setParent(null);
      _jspx_th_tiles_useAttribute_02.setName("formName");
      _jspx_th_tiles_useAttribute_02.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_02.doStartTag();
      // SKIP_PAGE stops rendering here; the return still runs the finally block, so the page
      // context and handlers are released.
      if (_jspx_th_tiles_useAttribute_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Re-read the writer because a tag may have changed the page context's current output.
      out = pageContext.getOut();
      java.lang.String formName = null;
      // findAttribute searches page, request, session and application scope in that order, and
      // yields null if nothing was stored under this name.
      formName = (java.lang.String) pageContext.findAttribute("formName");
      out.write("\r\n");
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_04 = null;
      _jspx_th_tiles_useAttribute_04 =
          (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_04.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_04.setParent(null);
      _jspx_th_tiles_useAttribute_04.setName("formType");
      _jspx_th_tiles_useAttribute_04.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_04.doStartTag();
      if (_jspx_th_tiles_useAttribute_04.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String formType = null;
      formType = (java.lang.String) pageContext.findAttribute("formType");
      out.write("\r\n");
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_06 = null;
      _jspx_th_tiles_useAttribute_06 =
          (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_06.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_06.setParent(null);
      _jspx_th_tiles_useAttribute_06.setName("radioButtonPropertyLabel");
      _jspx_th_tiles_useAttribute_06.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_06.doStartTag();
      if (_jspx_th_tiles_useAttribute_06.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String radioButtonPropertyLabel = null;
      radioButtonPropertyLabel =
          (java.lang.String) pageContext.findAttribute("radioButtonPropertyLabel");
      out.write("\r\n");
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_08 = null;
      _jspx_th_tiles_useAttribute_08 =
          (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_08.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_08.setParent(null);
      _jspx_th_tiles_useAttribute_08.setName("formPropertyLabel");
      _jspx_th_tiles_useAttribute_08.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_08.doStartTag();
      if (_jspx_th_tiles_useAttribute_08.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String formPropertyLabel = null;
      formPropertyLabel = (java.lang.String) pageContext.findAttribute("formPropertyLabel");
      out.write("\r\n\r\n\t");
      out.write("<!-- Define the selected radio button -->");
      out.write("\r\n    ");
      // bean:define
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_02 = null;
      _jspx_th_bean_define_02 =
          (org.apache.struts.taglib.bean.DefineTag) _jspx_taglibLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_02.setPageContext(pageContext);
      _jspx_th_bean_define_02.setParent(null);
      // Reads the property whose name is held in formPropertyLabel from the bean named by formName
      // and stores the value under selectedRadioButton; if formPropertyLabel is "choice" and that
      // property holds "opt2", selectedRadioButton becomes "opt2".
      _jspx_th_bean_define_02.setId("selectedRadioButton");
      _jspx_th_bean_define_02.setProperty(formPropertyLabel);
      _jspx_th_bean_define_02.setName(formName);
      _jspx_th_bean_define_02.doStartTag();
      if (_jspx_th_bean_define_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.Object selectedRadioButton = null;
      selectedRadioButton = pageContext.findAttribute("selectedRadioButton");
      out.write("\r\n\r\n<script type=\"text/javascript\">\r\n\tdocument.getElementById(\"");
      // The value becomes the element id in the script, so with "opt2" the browser runs
      // document.getElementById("opt2").checked = true; a null value is printed as the text null.
      out.print(selectedRadioButton);
      out.write("\").checked = true;\r\n</script>\r\n\r\n");

    }

    catch (java.lang.Throwable _exception) {
      // A skip-page signal ends the response quietly, printing a stack trace only for the
      // WsSkipPageException subtype and only when tracing is enabled.
      if (_exception instanceof javax.servlet.jsp.SkipPageException) {
        if (_exception instanceof com.ibm.ws.jsp.runtime.WsSkipPageException)
          ((com.ibm.ws.jsp.runtime.WsSkipPageException) _exception).printStackTraceIfTraceEnabled();
        return;
      }
      // Discards buffered, unsent output so error handling does not append to a half-written
      // fragment; a zero-size buffer holds nothing to clear.
      if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
        _jspx_out.clearBuffer();
      // pageContext is still null when getPageContext itself failed, and in that case the
      // exception is not passed on from here.
      if (pageContext != null)
        pageContext.handlePageException(_exception);
    } finally {
      // Runs on normal completion, early SKIP_PAGE return and exception alike.
      _jspxFactory.releasePageContext(pageContext);
      this.cleanupTaglibLookup(request, _jspx_taglibLookup);
    }
  }
}
