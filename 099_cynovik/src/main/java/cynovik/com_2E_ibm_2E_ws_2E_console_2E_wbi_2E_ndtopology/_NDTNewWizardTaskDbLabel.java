/*
 * Renders one bold, full-width label row of a wizard table, taking the label text from the message
 * resources. _jspService reads the Tiles attribute "labelString" into a String and passes it to
 * bean:message as a message key. The looked-up text is written between the opening and closing
 * markup of a row whose single cell spans four columns. As in the sibling pages, handlers come
 * from initTaglibLookup before rendering and go back through cleanupTaglibLookup in the finally
 * block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.jsp.runtime.WsSkipPageException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

public final class _NDTNewWizardTaskDbLabel extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  /**
   * Shared by all instances; supplies and releases each request's PageContext.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
      javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.lang.String[] _jspx_dependants;

  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
  static {
    // Three tag library descriptors; the array is returned directly by getDependants.
    _jspx_dependants = new java.lang.String[3];
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  public java.lang.String[] getDependants() {
    return _jspx_dependants;
  }
  private static java.lang.String _jspx_classVersion = new java.lang.String ("unknown");

  public java.lang.String getVersionInformation() {
    return _jspx_classVersion;
  }

  private static boolean _jspx_isDebugClassFile  = false;

  public boolean isDebugClassFile () {
    return _jspx_isDebugClassFile;
  }

  /**
   * Only _jspInit sets this; _jspService tests it so initialisation runs before the first request
   * is rendered.
   */
  private boolean _jspx_isJspInited = false;
  private static final char[] _jsp_string1;
  private static final char[] _jsp_string2;
  private static final char[] _jsp_string3;
  private static final char[] _jsp_string4;
  private static final char[] _jsp_string5;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;

  static {
    // The row markup is split in two around the message: _jsp_string4 opens the row, cell, label
    // and bold element, and _jsp_string5 closes them, so the two must be written in that order
    // with the message between.
    _jsp_string1 = "<!-- \r\n* @start_prolog@\r\n*\r\n* @end_prolog@\r\n-->".toCharArray();
    _jsp_string2 = "\r\n\r\n".toCharArray();
    _jsp_string3 = "\r\n".toCharArray();
    _jsp_string4 = "\r\n\r\n  <tr class=\"table-row\" align=\"left\">\r\n    <td class=\"collection-table-text\" colspan=\"4\">\r\n        <label>\r\n          <b>\r\n            ".toCharArray();
    _jsp_string5 = "\r\n          </b>\r\n        </label>\r\n    </td>\r\n  </tr> ".toCharArray();
  }

  public void _jspInit() {
    // The expression factory and annotation helper are both looked up through the servlet context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    PageContext pageContext = null;
    Object page = this;
    JspWriter _jspx_out = null;


    if (!_jspx_isJspInited) {
      _jspInit();
    }
    // Created before the try so finally can return exactly these handlers.
    HashMap _jspx_th_map = initTaglibLookup(request);
    Tag _jspx_th_tiles_useAttribute_0 = null;
    Tag _jspx_th_bean_message_0 = null;
    try {
      response.setContentType("text/html");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      		null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;
      // Page-scope key holding the expression factory for the tags on this page.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
      // Handler from the per-request map, set up as a top-level tag with a null parent.
      _jspx_th_tiles_useAttribute_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_tiles_useAttribute_0" )); 
            //  tiles:useAttribute
            org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0_120 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_tiles_useAttribute_0;
            _jspx_th_tiles_useAttribute_0_120.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0_120.setParent(null);
            // The Tiles attribute named "labelString" must be a String, because it is used
            // directly as a resource key below.
            _jspx_th_tiles_useAttribute_0_120.setName( "labelString" );
            _jspx_th_tiles_useAttribute_0_120.setClassname ( "java.lang.String" );
            int _jspx_eval_tiles_useAttribute_0_120 = _jspx_th_tiles_useAttribute_0_120.doStartTag();
            // On SKIP_PAGE the request ends here, and cleanup still runs in finally.
            if ((_jspx_th_tiles_useAttribute_0_120.doEndTag() == Tag.SKIP_PAGE)) return;
            // set the highest scope variable and get implicit objects if needed
      out = pageContext.getOut();
      Object _jspx_labelString = null;

      // Found by searching page, request, session and application scope in that order; null if
      // absent.
      String labelString = (String) pageContext.findAttribute("labelString");

      // Opens the row so the message text lands inside the bold label.
      out.write(_jsp_string4);
      _jspx_th_bean_message_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_bean_message_0" )); 
            //  bean:message
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0_121 = (org.apache.struts.taglib.bean.MessageTag)_jspx_th_bean_message_0;
            _jspx_th_bean_message_0_121.setPageContext(pageContext);
            _jspx_th_bean_message_0_121.setParent(null);
            // The key is the label string itself; for example, a labelString of "db.label" prints
            // the resource text stored under "db.label".
            _jspx_th_bean_message_0_121.setKey( labelString );
            int _jspx_eval_bean_message_0_121 = _jspx_th_bean_message_0_121.doStartTag();
            if ((_jspx_th_bean_message_0_121.doEndTag() == Tag.SKIP_PAGE)) return;
      // Writes through pageContext.getOut() instead of the local out, so it reaches whatever
      // writer is current after the message tag.
      pageContext.getOut().write(_jsp_string5);
    } catch (java.lang.Throwable t) {
      // Other failures clear the remaining buffered output, so a partial row is not sent, and are
      // handed to handlePageException; skips are swallowed, with only a trace print for the
      // container's own skip type.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } else if (t instanceof WsSkipPageException) {
        ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Always runs, so the context is released and both handlers are returned on every exit.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_th_map);
    }
  }

  /**
   * One handler each for useAttribute and message, fetched by a string key plus class name and
   * filed under the names _jspService reads.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap _jspx_th_map = new HashMap();
    _jspx_th_map.put ("_jspx_th_tiles_useAttribute_0",( Tag ) getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335","org.apache.struts.taglib.tiles.UseAttributeTag")); 
    _jspx_th_map.put ("_jspx_th_bean_message_0",( Tag ) getTagHandler(request,"org.apache.struts.taglib.bean.MessageTag_-1729453182","org.apache.struts.taglib.bean.MessageTag")); 
    return _jspx_th_map;
  }

  /**
   * Returns each handler under the key it was fetched with; any new tag needs a matching pair here
   * and in initTaglibLookup.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_map) {
    putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",(Tag )_jspx_th_map.get("_jspx_th_tiles_useAttribute_0") );
    putTagHandler(request,"org.apache.struts.taglib.bean.MessageTag_-1729453182",(Tag )_jspx_th_map.get("_jspx_th_bean_message_0") );
  }
}
