/*
 * Renders a page that writes a fixed comment prolog, exposes the tile attribute actionForm as a
 * String, inserts the Tiles definition NDTNewWizardTask.nodes.properties, and ends with one more
 * pair of CRLFs. initTaglibLookup borrows a UseAttributeTag and an InsertTag per request.
 * _jspService and _jspx_meth_tiles_insert_0 configure and run those handlers, and
 * cleanupTaglibLookup returns them in the finally block whatever the outcome. The instance init
 * flag makes _jspService call _jspInit on demand, so the expression factory is set before it is
 * placed in the page context.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import java.util.HashMap;

public final class _NDTNewWizardTaskNodes extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  private final static javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Descriptor entries for the bean, html and tiles tag libraries; getDependants returns this
   * array itself.
   */
  private static String[] _jspx_dependants = new String[3];
  static {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
  private static  String _jspx_classVersion = new String("unknown");

  public String[] getDependants() {
      return _jspx_dependants;
  }
  
  public String getVersionInformation() {
      return _jspx_classVersion;
  }

  private static boolean _jspx_isDebugClassFile = false;
  
  public boolean isDebugClassFile() {
      return _jspx_isDebugClassFile;
  }

  /**
   * Becomes true only after both lookups in _jspInit succeed; checked at the start of every
   * request.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Template text written by _jspService: the prolog comment, two CRLFs and one CRLF.
   */
  private static final char[] _jsp_string1;
  private static final char[] _jsp_string2;
  private static final char[] _jsp_string3;
  static {
    _jsp_string1 = "<!-- \r\n* @start_prolog@\r\n*\r\n* @end_prolog@\r\n-->".toCharArray();
    _jsp_string2 = "\r\n\r\n".toCharArray();
    _jsp_string3 = "\r\n".toCharArray();
  }


/**
 * Sets the flag only after the expression factory and annotation helper are obtained, so a
 * throwing lookup is retried on the next request.
 */
public void _jspInit()
{
  _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
  _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
  _jspx_isJspInited = true;
}
    public void _jspService(javax.servlet.http.HttpServletRequest request, 
        javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

        if (!_jspx_isJspInited) {
            _jspInit();
        }

        javax.servlet.jsp.PageContext pageContext = null;
        // Handlers are taken before the try so that the finally block can always hand them back.
        HashMap<String,javax.servlet.jsp.tagext.Tag> _jspx_th_lookup = initTaglibLookup(request);

        javax.servlet.jsp.tagext.Tag _jspx_parent = null;
        
        javax.servlet.jsp.JspWriter out = null;
        javax.servlet.jsp.JspWriter _jspx_out = null;
        try {

            response.setContentType("text/html");
            // No error page, a session is required, the buffer holds 8192 characters and autoflush
            // is on.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            // Publishes the factory obtained in _jspInit under this attribute name for this
            // request's page context.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

            // Writes the prolog and then 2 + 1 + 1 + 2 = 6 CRLF line breaks.
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string3);
            out.write(_jsp_string3);
            out.write(_jsp_string2);

      // Takes the pooled handler from this request's lookup map; it has a null parent as a
      // top-level tag.
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_lookup.get("_jspx_th_tiles_useAttribute_0");
        _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_0.setParent(_jspx_parent);
        _jspx_th_tiles_useAttribute_0.setName("actionForm");
        _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_0.doStartTag();
        // Returning here still runs the finally block, so the handlers are not lost on a skipped
        // page.
        if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;          
      }
      // Reacquired because running a tag may change which writer the page context holds.
      out = pageContext.getOut();
      // Looked up across page, request, session and application scope. A value that is not a
      // String throws ClassCastException and goes to the catch block.
      java.lang.String actionForm = (java.lang.String) pageContext.findAttribute("actionForm");

            out.write(_jsp_string2);

      // Stops the page when the insert tag reports SKIP_PAGE; otherwise the closing line breaks
      // below are written.
      if (_jspx_meth_tiles_insert_0(_jspx_th_lookup, pageContext))
        return;

            out.write(_jsp_string2);
        } catch (Throwable t) {
            // Any other throwable clears unsent buffered output and is passed to
            // handlePageException when a page context exists.
            if (!(t instanceof javax.servlet.jsp.SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else {
                // Skip requests only print a stack trace, and only for this subtype when tracing
                // is on.
                if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) ((com.ibm.ws.jsp.runtime.WsSkipPageException)t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // Releases the page context and returns the pooled handlers on normal, skipped and
            // failing exits alike.
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request, _jspx_th_lookup);
        }
    }

     /**
      * Builds the per-request map from local tag names to handlers. The pool keys here must be the
      * same ones that cleanupTaglibLookup uses to return them.
      */
     private HashMap<String,javax.servlet.jsp.tagext.Tag> initTaglibLookup(javax.servlet.http.HttpServletRequest request) {
       HashMap<String,javax.servlet.jsp.tagext.Tag> r = new HashMap<String,javax.servlet.jsp.tagext.Tag>();
       r.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request,  "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
       r.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag) getTagHandler(request,  "org.apache.struts.taglib.tiles.InsertTag_-73127926", "org.apache.struts.taglib.tiles.InsertTag"));
       return r;
     }
     /**
      * Returns each handler to the pool under its original key.
      */
     private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, HashMap<String,javax.servlet.jsp.tagext.Tag> th_lookup) {
           putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (org.apache.struts.taglib.tiles.UseAttributeTag) th_lookup.get("_jspx_th_tiles_useAttribute_0"));
           putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", (org.apache.struts.taglib.tiles.InsertTag) th_lookup.get("_jspx_th_tiles_insert_0"));
    }



  private javax.el.ExpressionFactory _el_expressionfactory;
/**
 * Includes NDTNewWizardTask.nodes.properties with flush set, so earlier output is sent first.
 * Returns true only on SKIP_PAGE so that _jspService stops.
 */
private boolean _jspx_meth_tiles_insert_0(HashMap<String,javax.servlet.jsp.tagext.Tag> _jspx_th_lookup, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable {
    _jspx_page_context.getOut();
    //  tiles:insert
    org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_lookup.get("_jspx_th_tiles_insert_0");
    _jspx_th_tiles_insert_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_insert_0.setParent(null);
    _jspx_th_tiles_insert_0.setDefinition("NDTNewWizardTask.nodes.properties");
    _jspx_th_tiles_insert_0.setFlush(true);
    _jspx_th_tiles_insert_0.doStartTag();
    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;

    
    
    return false;
  }
  
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;
}
