/*
 * Renders an HTML fragment inside a tiles layout. It writes a fixed prolog comment and line
 * breaks, exposes the tiles attribute "actionForm" to the page, then inserts the tiles definition
 * "NDTNewWizardTask.roles.properties". Each request makes sure _jspInit has run, borrows two tag
 * handlers from a request-level pool into a local map, and runs the tag helpers in a fixed order.
 * A helper returning true means its tag asked to skip the rest of the page, so _jspService returns
 * at once, while the finally block still releases the page context and hands the handlers back.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

public final class _NDTNewWizardTaskRoles extends HttpJspBase
  implements JspClassInformation
{

      /**
       * Shared by all instances; it supplies page contexts and the application context that yields
       * the expression factory.
       */
      private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  public _NDTNewWizardTaskRoles( )
  {
  }

  /**
   * Tag library descriptors the page depends on; getDependants returns this same array, not a
   * copy.
   */
  private static String _jspx_dependants[] = new String[3];

      static {
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
      }

  private AnnotationHelper _jspx_iaHelper;

  public java.lang.String[] getDependants() {
    return _jspx_dependants;
  }

  private static String _jspx_classVersion = new String("unknown");

  public String getVersionInformation() {
    return _jspx_classVersion;
  }
  
  private static boolean _jspx_isDebugClassFile = false;

  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  }


  /**
   * Set by _jspInit. _jspService checks it so the expression factory and annotation helper are
   * looked up on the first request if _jspInit has not yet run.
   */
  private boolean _jspx_isJspInited = false;

  public void _jspInit() {

    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = null;
    JspWriter _jspx_out = null;

    if (!_jspx_isJspInited) {
      _jspInit();
    }
    HashMap tagHandlerMap = initTaglibLookup(request);

    try {
      response.setContentType("text/html");
      // After the response come these arguments: no error page URL, a session required, an
      // 8192-character buffer and auto-flush on, so output past 8192 characters is flushed instead
      // of overflowing.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Publishes the expression factory under a fixed key so code sharing this page context can
      // find it.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
      // Must run before the insert below, since it places "actionForm" into page scope, where
      // findAttribute reads it next.
      if(_jspx_meth_tiles_useAttribute_0(tagHandlerMap, pageContext))
        return;
      // Fetched again because a tag may have pushed or popped the page writer, leaving the earlier
      // reference stale.
      out = pageContext.getOut();
      java.lang.String actionForm = null;
      actionForm = (java.lang.String) pageContext.findAttribute("actionForm");
      out.write(_jsp_string3);
      if(_jspx_meth_tiles_insert_0(tagHandlerMap, pageContext))
        return;
      out.write(_jsp_string4);

    } catch (Throwable t) {
      // A SkipPageException is a normal early stop and is swallowed. Any other error discards
      // buffered output and goes to handlePageException, but only once pageContext exists.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } else {
        if (t instanceof WsSkipPageException) {
          ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
        }
      }
    } finally {
      // Runs on every exit path, including the early returns taken when a tag asks to skip the
      // page.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, tagHandlerMap);
    }
  }

  /**
   * Borrows one handler per tag through getTagHandler, using a pool key plus a class name, and
   * stores it under the name the tag helpers look up. cleanupTaglibLookup must return each one
   * under the same pool key.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap lookupMap = new HashMap();
    lookupMap.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    lookupMap.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag)getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", "org.apache.struts.taglib.tiles.InsertTag"));
    return lookupMap;
  }

  private void cleanupTaglibLookup(HttpServletRequest request, HashMap tagHandlerMap) {
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (org.apache.struts.taglib.tiles.UseAttributeTag)tagHandlerMap.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", (org.apache.struts.taglib.tiles.InsertTag)tagHandlerMap.get("_jspx_th_tiles_insert_0"));
  }

  private boolean _jspx_meth_tiles_insert_0(HashMap tagHandlerMap, PageContext pageContext)
    throws Throwable {
    JspWriter out = pageContext.getOut();

    InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag)tagHandlerMap.get("_jspx_th_tiles_insert_0");
    _jspx_th_tiles_insert_0.setPageContext(pageContext);
    _jspx_th_tiles_insert_0.setParent(null);

    // Names the tiles definition to render; setFlush asks the tag to flush the writer before
    // inserting it.
    _jspx_th_tiles_insert_0.setDefinition("NDTNewWizardTask.roles.properties");

    _jspx_th_tiles_insert_0.setFlush(true);

    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
    // True is passed up to _jspService, which then stops the page immediately.
    if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private static final char _jsp_string1[] = "<!-- \r\n* @start_prolog@\r\n*\r\n* @end_prolog@\r\n-->".toCharArray();
  private static final char _jsp_string2[] = "\r\n\r\n".toCharArray();
  private static final char _jsp_string3[] = "\r\n".toCharArray();
  private static final char _jsp_string4[] = "\r\n\r\n\r\n".toCharArray();

  private ExpressionFactory _el_expressionfactory;

  private boolean _jspx_meth_tiles_useAttribute_0(HashMap tagHandlerMap, PageContext pageContext)
    throws Throwable {
    JspWriter out = pageContext.getOut();

    UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)tagHandlerMap.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_0.setParent(null);

    // Copies the tiles attribute "actionForm" into page scope typed as String, so findAttribute in
    // _jspService can read it.
    _jspx_th_tiles_useAttribute_0.setName("actionForm");
    _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
    int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
    if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
private static ProtectedFunctionMapper _jspx_fnmap = null;


}
