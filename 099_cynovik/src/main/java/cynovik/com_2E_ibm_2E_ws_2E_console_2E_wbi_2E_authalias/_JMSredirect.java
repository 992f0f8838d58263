/*
 * Redirects the browser to a ".do" action path built from the jmsConnectionFactoryAction request
 * parameter, carrying over the part of the query string that follows that action name. The query
 * string comes from the request, or from the forwarded-request attribute when the request has
 * none. relativeActionPath trims leading separators so the action lands under the context path.
 * The page context is obtained at the start and released in the finally block, on both normal and
 * failing paths.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_authalias;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;

public final class _JMSredirect
  extends HttpJspBase
  implements JspClassInformation
{
  public String[] getDependants()
  {
    return _jspx_dependants;
  }

  public String getVersionInformation()
  {
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile()
  {
    return _jspx_isDebugClassFile;
  }

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static String[] _jspx_dependants = new String[4];
  private AnnotationHelper _jspx_iaHelper;
  private static String _jspx_classVersion = new String("unknown");

  private static boolean _jspx_isDebugClassFile = false;
  private boolean _jspx_isJspInited = false;

  private static final char[] newline = { '\n' };

  private static final char[] doubleNewline = { '\n', '\n' };

  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap;

  static
  {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

    this._jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    this._jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;

    Object config = null;
    JspWriter _jspx_out = null;

    // The guard makes the expression factory available even if the container has not called
    // _jspInit before the first request.
    if (!this._jspx_isJspInited) {
      _jspInit();
    }
    HashMap _jspx_TagLookup = initTaglibLookup(request);
    try
    {
      response.setContentType("text/html");

       pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
       pageContext.getServletContext();
       pageContext.getServletConfig();
       pageContext.getSession();

       _jspx_out = pageContext.getOut();

       pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
      _jspx_out.write(newline);
      _jspx_out.write(newline);
      _jspx_out.write(doubleNewline);
      _jspx_out.write(newline);
      _jspx_out.write(newline);
      _jspx_out.write(newline);
      _jspx_out.write(doubleNewline);

        // Redirect to "<action>.do", passing on the query string that follows the action name
        int counter = 0;
        String action = request.getParameter("jmsConnectionFactoryAction");
        String queryString = request.getQueryString();

        // After a RequestDispatcher forward, the servlet container stores the original request's
        // query string under this attribute, so it serves as the fallback.
        if (queryString == null) {

          queryString = (String)request.getAttribute("javax.servlet.forward.query_string");
        }

        String editParams = "";
        if (queryString != null) {
          // indexOf takes the first match anywhere, even inside a parameter name. Example: query
          // "jmsConnectionFactoryAction=edit&name=x" with action "edit" gives counter 27, and
          // 27+4+1 = 32, so editParams is "name=x" because the +1 skips the "&". When the action
          // ends the string, the bound check fails and editParams stays "".
          counter = queryString.indexOf(action);
          if (counter >= 0 && counter+action.length()+1 <= queryString.length()) {
            editParams = queryString.substring(counter+action.length()+1);
          }
        }

        // With context path "/ibm/console", action "/edit" and editParams "name=x", the URL is
        // "/ibm/console/edit.do?name=x". With no parameters it ends in "?".
        StringBuilder tempbuff = new StringBuilder(String.valueOf(request.getContextPath())).append("/").append(relativeActionPath(action)).append(".do?").append(editParams);
        String url = tempbuff.toString();

        ((HttpServletResponse) pageContext.getResponse()).sendRedirect(url);

      _jspx_out.write(newline);
    } catch (Throwable t) {
      JspWriter out;
      if (!((t instanceof SkipPageException))) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          out.clearBuffer();
        if (pageContext != null)
          pageContext.handlePageException(t);
      } else if ((t instanceof WsSkipPageException)) {
        ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
      return;
    }
    finally
    {
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_TagLookup);
    }
  }

  /**
   * Skips '/', '\\' and every character at or below space from the left. For example, " /\\edit"
   * becomes "edit", and a string made only of such characters becomes "".
   */
  private static String relativeActionPath(String action)
  {
    int start = 0;
    while (start < action.length()) {
      char c = action.charAt(start);
      if (c != '/' && c != '\\' && c > ' ') {
        break;
      }
      start++;
    }
    return action.substring(start);
  }

  /**
   * No tag handlers are used here, so the map is empty and cleanup has nothing to hand back.
   */
  private HashMap initTaglibLookup(HttpServletRequest req)
  {
    return new HashMap();
  }

  private void cleanupTaglibLookup(HttpServletRequest req, HashMap _jspx_TagLookup)
  {
  }
}
