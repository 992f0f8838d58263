/*
 * Renders the clusters step of the new-deployment-environment wizard by delegating its body to a
 * Tiles definition. _jspService writes fixed template text and copies the Tiles attribute
 * "actionForm" into a scoped variable. It then inserts the definition
 * "NDTNewWizardTask.clusters.properties". Tag handlers are fetched into a per-request map by
 * initTaglibLookup before rendering and handed back by cleanupTaglibLookup in the finally block,
 * so they are returned even when rendering throws or stops early.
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

public final class _NDTNewWizardTaskClusters extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  /**
   * One factory shared by every instance; it supplies the PageContext at the start of each request
   * and takes it back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
      javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.lang.String[] _jspx_dependants;

  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
  static {
    // Lists the three tag library descriptors the page relies on; getDependants returns this same
    // static array, not a copy.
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
   * Set only by _jspInit; _jspService checks it so the expression factory and annotation helper
   * are looked up before the first render.
   */
  private boolean _jspx_isJspInited = false;
  private static final char[] _jsp_string1;
  private static final char[] _jsp_string2;
  private static final char[] _jsp_string3;
  private static final char[] _jsp_string4;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;

  static {
    // Template text is held as char arrays built once at class load, so each request writes them
    // with no conversion.
    _jsp_string1 = "<!--\r\n *Acme Works Confidential\r\n * OCO Source Materials\r\n * 5725-C94\r\n * (C) Copyright Acme Works 2007, 2013\r\n * The source code for this program is not published or otherwise\r\n * divested of its trade secrets, irrespective of what has been\r\n * deposited with the U.S. Copyright Office.\r\n-->".toCharArray();
    _jsp_string2 = " \r\n\r\n".toCharArray();
    _jsp_string3 = "\r\n".toCharArray();
    _jsp_string4 = "\r\n\r\n".toCharArray();
  }

  public void _jspInit() {
    // Both lookups go through the servlet context, so getServletConfig must already be available
    // when this runs.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    PageContext pageContext = null;
    Object page = this;
    JspWriter _jspx_out = null;


    // Lazy initialisation: the first request runs _jspInit if the container has not already done
    // so.
    if (!_jspx_isJspInited) {
      _jspInit();
    }
    // Built before the try so the finally block can always pass the same map to
    // cleanupTaglibLookup.
    HashMap _jspx_th_map = initTaglibLookup(request);
    Tag _jspx_th_tiles_useAttribute_0 = null;
    Tag _jspx_th_tiles_insert_0 = null;
    try {
      response.setContentType("text/html");
      // Arguments: no error page, a session is required, an 8192-character buffer, and autoflush
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      		null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;
      // Puts the expression factory in page scope under this key for the tags that evaluate
      // expressions.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string4);
      // The handler comes from the per-request map instead of being created here; its parent is
      // null because it is not nested in another tag.
      _jspx_th_tiles_useAttribute_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_tiles_useAttribute_0" )); 
            //  tiles:useAttribute
            org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0_105 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_tiles_useAttribute_0;
            _jspx_th_tiles_useAttribute_0_105.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0_105.setParent(null);
            // Copies the Tiles attribute "actionForm" into a scripting variable of that name,
            // typed as String.
            _jspx_th_tiles_useAttribute_0_105.setName( "actionForm" );
            _jspx_th_tiles_useAttribute_0_105.setClassname ( "java.lang.String" );
            int _jspx_eval_tiles_useAttribute_0_105 = _jspx_th_tiles_useAttribute_0_105.doStartTag();
            // A SKIP_PAGE result ends the request at once; the finally block still releases the
            // context and returns the handlers.
            if ((_jspx_th_tiles_useAttribute_0_105.doEndTag() == Tag.SKIP_PAGE)) return;
            // set the highest scope variable and get implicit objects if needed
      out = pageContext.getOut();

      // findAttribute searches page, request, session and application scope in that order and
      // yields null if none holds the name.
      String actionForm = (String) pageContext.findAttribute("actionForm");

      out.write(_jsp_string3);
      _jspx_th_tiles_insert_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_tiles_insert_0" )); 
            //  tiles:insert
            org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0_106 = (org.apache.struts.taglib.tiles.InsertTag)_jspx_th_tiles_insert_0;
            _jspx_th_tiles_insert_0_106.setPageContext(pageContext);
            _jspx_th_tiles_insert_0_106.setParent(null);
            // With flush set, the buffered output is flushed before the definition's content is
            // written, so the header text comes first.
            _jspx_th_tiles_insert_0_106.setDefinition( "NDTNewWizardTask.clusters.properties" );
            _jspx_th_tiles_insert_0_106.setFlush(true);
            int _jspx_eval_tiles_insert_0_106 = _jspx_th_tiles_insert_0_106.doStartTag();
            if ((_jspx_th_tiles_insert_0_106.doEndTag() == Tag.SKIP_PAGE)) return;
    } catch (java.lang.Throwable t) {
      // Any failure other than a skip clears whatever is still buffered, so a half-written page is
      // not sent, and is then passed to handlePageException; a skip is swallowed, with only a
      // trace print for the container's own skip type.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } else if (t instanceof WsSkipPageException) {
        ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Runs on normal completion, early return and exception alike, so the context is always
      // released and both handlers are always handed back.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_th_map);
    }
  }

  /**
   * Asks the base class for one handler per tag, using a string key and the handler class name,
   * and files each under the name _jspService reads it by.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap _jspx_th_map = new HashMap();
    _jspx_th_map.put ("_jspx_th_tiles_useAttribute_0",( Tag ) getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335","org.apache.struts.taglib.tiles.UseAttributeTag")); 
    _jspx_th_map.put ("_jspx_th_tiles_insert_0",( Tag ) getTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-73127926","org.apache.struts.taglib.tiles.InsertTag")); 
    return _jspx_th_map;
  }

  /**
   * Hands each handler back under the same key initTaglibLookup used to fetch it; the keys must
   * stay matched in pairs.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_map) {
    putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",(Tag )_jspx_th_map.get("_jspx_th_tiles_useAttribute_0") );
    putTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-73127926",(Tag )_jspx_th_map.get("_jspx_th_tiles_insert_0") );
  }
}
