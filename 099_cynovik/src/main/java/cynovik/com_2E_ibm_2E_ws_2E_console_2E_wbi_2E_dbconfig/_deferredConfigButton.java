/*
 * Builds an HTML post form around a Tiles insert. Each request first initializes the expression
 * factory once, then borrows tag handlers for the request through initTaglibLookup. It reads the
 * Tiles attributes formName, formAction, formType and tileDefinition into page variables and
 * writes a form tag built from the first three, with a hidden csrfid field holding the session's
 * CSRF token. It then inserts the tile named by tileDefinition inside the form and closes the
 * form. The finally block releases the page context and returns every borrowed handler through
 * cleanupTaglibLookup, on success, skip or failure alike.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_dbconfig;

import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class _deferredConfigButton extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation
    
{
  /**
   * Shared by all instances; supplies page contexts per request and the application context that
   * yields the expression factory.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
  /**
   * Four tag library dependency entries, filled once in the static block; getDependants hands out
   * this same array.
   */
  private static final String[] _jspx_dependants = new String[4];
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jsp_annotationprocessor;
  /**
   * Reported by getVersionInformation and isDebugClassFile; nothing in this class changes either
   * value.
   */
  private static String _jspVersionInfo = new String("unknown");
  private static boolean _jspDebugInfo = false;

  public String[] getDependants() {
    return _jspx_dependants;
  }

  
  public String getVersionInformation() {
      return _jspVersionInfo;
    }
    
  
  public boolean isDebugClassFile() {
      return _jspDebugInfo;
    }
    
  
  public _deferredConfigButton() {
  }

  /**
   * Per-instance flag checked by _jspService so the first request runs _jspInit.
   */
  private boolean _jspInit = false;

  /**
   * Both lookups go through getServletConfig, so this must run after the servlet is configured,
   * which is why it is called lazily from _jspService rather than from the constructor.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();

    _jspInit = true;
  }

  static {
    // Each entry is a tag library path followed by caret-separated fields.
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }



  /**
   * Writes the page in strict order; each tag's doEndTag is checked and a SKIP_PAGE result returns
   * at once, leaving the finally block to clean up.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    if(!_jspInit){
      _jspInit();
    }
    
    // Built before the try so the finally block always has a map to return, even if getPageContext
    // fails.
    HashMap _jspx_th_tagHandlerPool = initTaglibLookup(request);

    try {
      response.setContentType("text/html");
      // No error page URL, a session is required, an 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // Kept because the CSRF token is read from this session further down.
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      // Publishes the expression factory in page scope under this key.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(cynovik1);
      out.write(cynovik2);
      out.write(cynovik2);
      out.write(cynovik3);
      out.write(cynovik2);
      out.write(cynovik2);
      out.write(cynovik2);
      out.write(cynovik3);
      
 

// The Tiles useAttribute tag copies the tile attribute formName into a page attribute, which
// findAttribute then reads back as a String.
org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_0.setParent(null);
_jspx_th_tiles_useAttribute_0.setName("formName");
_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");

_jspx_th_tiles_useAttribute_0.doStartTag();
// Returning here still runs the finally block, so the page context and handlers are released.
if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

// Re-read because a tag may have changed the current writer in the page context.
out = pageContext.getOut();
java.lang.String formName = null;

formName = (java.lang.String) pageContext.findAttribute("formName");


      out.write(cynovik2);
      
 

// The same pooled handler instance is reused, reconfigured with a new name after the previous use
// has ended with doEndTag.
org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_1.setParent(null);
_jspx_th_tiles_useAttribute_1.setName("formAction");
_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");

_jspx_th_tiles_useAttribute_1.doStartTag();
if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

out = pageContext.getOut();
java.lang.String formAction = null;

formAction = (java.lang.String) pageContext.findAttribute("formAction");


      out.write(cynovik2);
      
 

org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_2.setParent(null);
_jspx_th_tiles_useAttribute_2.setName("formType");
_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");

_jspx_th_tiles_useAttribute_2.doStartTag();
if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

out = pageContext.getOut();
java.lang.String formType = null;

formType = (java.lang.String) pageContext.findAttribute("formType");


      out.write(cynovik2);
      
 

org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_3 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_3.setParent(null);
_jspx_th_tiles_useAttribute_3.setName("tileDefinition");
_jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");

_jspx_th_tiles_useAttribute_3.doStartTag();
if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

out = pageContext.getOut();
java.lang.String tileDefinition = null;

tileDefinition = (java.lang.String) pageContext.findAttribute("tileDefinition");


      // With formAction "/save.do", formName "f" and formType "t" this yields <form
      // action="/save.do" name="f" id="t" method="post">; a null value prints as "null".
      out.write(cynovik4);
      out.print(formAction);
      out.write(cynovik5);
      out.print(formName);
      out.write(cynovik6);
      out.print(formType);
      out.write(cynovik7);
      // Puts the session's CSRF token into the hidden csrfid input; if the attribute is absent the
      // text "null" is written.
      out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
      out.write(cynovik8);
      
 

// Inserts the tile whose name came from tileDefinition; setFlush(true) flushes buffered output
// before the insert so the form start tag precedes the tile's content.
org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tagHandlerPool.get("_jspx_th_tiles_insert_0");
_jspx_th_tiles_insert_0.setPageContext(pageContext);
_jspx_th_tiles_insert_0.setParent(null);
_jspx_th_tiles_insert_0.setName(tileDefinition);
_jspx_th_tiles_insert_0.setFlush(true);

_jspx_th_tiles_insert_0.doStartTag();
if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

      out = pageContext.getOut();
      out.write(cynovik9);
    } catch (Throwable t) {
      // For any failure other than a skip, clears buffered partial output and hands the throwable
      // to the page context's exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0) {
            out.clearBuffer();
        }
        if (pageContext != null) {
          pageContext.handlePageException(t);
        }
      }
      // a SkipPageException was thrown, if trace is enabled, print a message
      else if(t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException){
                ((com.ibm.ws.jsp.runtime.WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Runs on every exit path, including the SKIP_PAGE returns above.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_th_tagHandlerPool);
    }
  }
  
  
  /**
   * Static markup pieces, converted to char arrays once and written between the dynamic values.
   */
  private static final char[] cynovik1 =
    "<!-- \n* @start_prolog@\n*\n* @end_prolog@\n-->".toCharArray();
  private static final char[] cynovik2 =
    "\n".toCharArray();
  private static final char[] cynovik3 =
    "\n\n".toCharArray();
  private static final char[] cynovik4 =
    "\n\n        \n<form action=\"".toCharArray();
  private static final char[] cynovik5 =
    "\" name=\"".toCharArray();
  private static final char[] cynovik6 =
    "\" id=\"".toCharArray();
  private static final char[] cynovik7 =
    "\" method=\"post\">\n<input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
  private static final char[] cynovik8 =
    "\" wbi=\"deferredConfigButton\"/>\n\n        ".toCharArray();
  private static final char[] cynovik9 =
    "\n</form>".toCharArray();
    

  
    
    private javax.el.ExpressionFactory _el_expressionfactory;
    
  
    
  /**
   * Borrows one handler per tag class from the container under the given pool keys; _jspService
   * looks them up by the map keys.
   */
  private HashMap initTaglibLookup(HttpServletRequest request){
    HashMap _jspx_th_tagHandlerPool = new HashMap();
    _jspx_th_tagHandlerPool.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_th_tagHandlerPool.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag)getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-768982846", "org.apache.struts.taglib.tiles.InsertTag"));
    return _jspx_th_tagHandlerPool;
  }
  
  /**
   * Must mirror initTaglibLookup key for key so each borrowed handler goes back under the pool key
   * it came from.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_tagHandlerPool){
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
		(org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-768982846",
		(org.apache.struts.taglib.tiles.InsertTag)_jspx_th_tagHandlerPool.get("_jspx_th_tiles_insert_0"));
  }
    
  
  
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = null;
}
