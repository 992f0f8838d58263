/*
 * Renders a page that writes a comment prolog with LF line endings, then inserts the Tiles
 * definition ProcessServerConfigGenNoFormNoButton and ends with two more line feeds. Only the
 * tiles tag library is used. Per request, initTaglibLookup borrows a single InsertTag,
 * _jspx_meth_tiles_insert_0 configures and runs it, and cleanupTaglibLookup returns it in the
 * finally block. _jspService calls _jspInit itself while the instance flag is false, so the
 * expression factory is ready before it goes into the page context.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import java.util.HashMap;

public final class _NDTNewWizardTaskProcessServer extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  private final static javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * The single dependency is the tiles descriptor; getDependants returns this array directly.
   */
  private static String[] _jspx_dependants = new String[1];
  static {
    _jspx_dependants[0] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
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
   * Set at the end of _jspInit and checked on each request, so initialisation happens at most once
   * per successful run.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Template text written in order: the prolog with bare LF line ends, then "\n\n" and "\n\n\n".
   */
  private static final char[] _jsp_string1;
  private static final char[] _jsp_string2;
  private static final char[] _jsp_string3;
  static {
    _jsp_string1 = "<!-- \n* @start_prolog@\n*\n* @end_prolog@\n-->".toCharArray();
    _jsp_string2 = "\n\n".toCharArray();
    _jsp_string3 = "\n\n\n".toCharArray();
  }


/**
 * Sets the flag only after both lookups succeed, so an exception from either leaves the page to
 * retry initialisation on the next request.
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
        // Taken before the try so the finally block can return the handler whatever happens.
        HashMap<String,javax.servlet.jsp.tagext.Tag> _jspx_th_lookup = initTaglibLookup(request);
        
        javax.servlet.jsp.JspWriter out = null;
        javax.servlet.jsp.JspWriter _jspx_out = null;
        try {

            response.setContentType("text/html");
            // No error page URL, session required, an 8192-character buffer, autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

            // The prolog is followed by 2 + 3 = 5 line feeds before the insert.
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string3);

      // A true result means SKIP_PAGE; the trailing line feeds are then not written.
      if (_jspx_meth_tiles_insert_0(_jspx_th_lookup, pageContext))
        return;

            out.write(_jsp_string2);
        } catch (Throwable t) {
            // Non-skip throwables drop unsent buffered output before handlePageException, which is
            // called only when a page context exists.
            if (!(t instanceof javax.servlet.jsp.SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else {
                // A skip is not an error; only this subtype prints a trace, and only when tracing
                // is enabled.
                if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) ((com.ibm.ws.jsp.runtime.WsSkipPageException)t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // Always runs, so the page context is released and the handler returned even after an
            // early return.
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request, _jspx_th_lookup);
        }
    }

     /**
      * The single entry's local name must match the one read in _jspx_meth_tiles_insert_0, and its
      * pool key must match the one in cleanupTaglibLookup.
      */
     private HashMap<String,javax.servlet.jsp.tagext.Tag> initTaglibLookup(javax.servlet.http.HttpServletRequest request) {
       HashMap<String,javax.servlet.jsp.tagext.Tag> r = new HashMap<String,javax.servlet.jsp.tagext.Tag>();
       r.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag) getTagHandler(request,  "org.apache.struts.taglib.tiles.InsertTag_-73127926", "org.apache.struts.taglib.tiles.InsertTag"));
       return r;
     }
     private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, HashMap<String,javax.servlet.jsp.tagext.Tag> th_lookup) {
           putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", (org.apache.struts.taglib.tiles.InsertTag) th_lookup.get("_jspx_th_tiles_insert_0"));
    }



  private javax.el.ExpressionFactory _el_expressionfactory;
/**
 * Runs the insert tag for ProcessServerConfigGenNoFormNoButton with flush set and a null parent.
 * Returns true only when doEndTag gives SKIP_PAGE, so that _jspService returns.
 */
private boolean _jspx_meth_tiles_insert_0(HashMap<String,javax.servlet.jsp.tagext.Tag> _jspx_th_lookup, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable {
    _jspx_page_context.getOut();
    //  tiles:insert
    org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_lookup.get("_jspx_th_tiles_insert_0");
    _jspx_th_tiles_insert_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_insert_0.setParent(null);
    _jspx_th_tiles_insert_0.setDefinition("ProcessServerConfigGenNoFormNoButton");
    _jspx_th_tiles_insert_0.setFlush(true);
    _jspx_th_tiles_insert_0.doStartTag();
    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;

    
    
    return false;
  }
  
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;
}
