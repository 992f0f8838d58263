/*
 * Renders an information banner about a configuration, shown only when the form bean reports it as
 * done. The request reads the Tiles attribute formName, then three bean define tags copy the
 * configDone, configUserName and configDate properties of the bean with that name into page
 * variables. When configDone is true it formats the date in the request's locale and writes a
 * styled table. The table holds an info icon whose alt text comes from doImageAltMessage and a
 * message that takes the user name and date as arguments. Tag handlers are borrowed per request
 * through initTaglibLookup and returned in the finally block through cleanupTaglibLookup.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_dbconfig;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

public final class _deferredConfigInfo extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation
    
{
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
  private static final String[] _jspx_dependants = new String[4];
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jsp_annotationprocessor;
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
    
  
  public _deferredConfigInfo() {
  }

  /**
   * Checked on each request so the first one runs _jspInit before anything uses the expression
   * factory.
   */
  private boolean _jspInit = false;

  /**
   * Must run after servlet configuration exists, since both lookups go through getServletConfig.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();

    _jspInit = true;
  }

  static {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }



  /**
   * Each tag's doEndTag is checked and SKIP_PAGE ends the method early, while the finally block
   * still releases resources.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;


    if(!_jspInit){
      _jspInit();
    }
    
    // Created before the try so cleanup in finally always has the map.
    HashMap _jspx_th_tagHandlerPool = initTaglibLookup(request);

    try {
      response.setContentType("text/html");
      // No error page URL, a session is required, an 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(cynovik12);
      out.write(cynovik13);
      out.write(cynovik13);
      out.write(cynovik14);
      out.write(cynovik13);
      out.write(cynovik13);
      out.write(cynovik13);
      out.write(cynovik14);
      
 

// Copies the tile attribute formName into page scope; its value names the bean the define tags
// read below.
org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_0.setParent(null);
_jspx_th_tiles_useAttribute_0.setName("formName");
_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");

_jspx_th_tiles_useAttribute_0.doStartTag();
if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

out = pageContext.getOut();
java.lang.String formName = null;

formName = (java.lang.String) pageContext.findAttribute("formName");


      out.write(cynovik14);
      
 

// Looks up the bean named by formName, reads its configDone property and stores it as a Boolean
// under id configDone.
org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_tagHandlerPool.get("_jspx_th_bean_define_0");
_jspx_th_bean_define_0.setPageContext(pageContext);
_jspx_th_bean_define_0.setParent(null);
_jspx_th_bean_define_0.setId("configDone");
_jspx_th_bean_define_0.setName(formName);
_jspx_th_bean_define_0.setProperty("configDone");
_jspx_th_bean_define_0.setType("java.lang.Boolean");

_jspx_th_bean_define_0.doStartTag();
if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

out = pageContext.getOut();
java.lang.Boolean configDone = null;

configDone = (java.lang.Boolean) pageContext.findAttribute("configDone");


      out.write(cynovik15);
      
 

// Same pooled DefineTag instance, reconfigured after the previous use finished with doEndTag.
org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_tagHandlerPool.get("_jspx_th_bean_define_0");
_jspx_th_bean_define_1.setPageContext(pageContext);
_jspx_th_bean_define_1.setParent(null);
_jspx_th_bean_define_1.setId("configUserName");
_jspx_th_bean_define_1.setName(formName);
_jspx_th_bean_define_1.setProperty("configUserName");
_jspx_th_bean_define_1.setType("java.lang.String");

_jspx_th_bean_define_1.doStartTag();
if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

out = pageContext.getOut();
java.lang.String configUserName = null;

configUserName = (java.lang.String) pageContext.findAttribute("configUserName");


      out.write(cynovik15);
      
 

// The Date read here is formatted only inside the configDone branch.
org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_2 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_tagHandlerPool.get("_jspx_th_bean_define_0");
_jspx_th_bean_define_2.setPageContext(pageContext);
_jspx_th_bean_define_2.setParent(null);
_jspx_th_bean_define_2.setId("configDate");
_jspx_th_bean_define_2.setName(formName);
_jspx_th_bean_define_2.setProperty("configDate");
_jspx_th_bean_define_2.setType("java.util.Date");

_jspx_th_bean_define_2.doStartTag();
if (_jspx_th_bean_define_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

out = pageContext.getOut();
java.util.Date configDate = null;

configDate = (java.util.Date) pageContext.findAttribute("configDate");


      out.write(cynovik16);

// Taken from the request's Accept-Language header, or the server's default locale when there is
// none.
Locale userLocale = request.getLocale();

      // The whole banner, including its style block, is written only when configDone is true;
      // otherwise only a newline follows.
      if (configDone)
      {
          // Both the date and the time parts use the LONG style of the user's locale, and the
          // result becomes message argument 1.
          String configDateStr = DateFormat.getDateTimeInstance(
              DateFormat.LONG, DateFormat.LONG, userLocale).format(configDate);
        
      out.write(cynovik13);
      out.write(cynovik17);
      out.write(cynovik18);
 // Writes the image alt text inside the open alt attribute; a true result means a tag asked to
 // skip the page, so rendering stops.
 if(doImageAltMessage(_jspx_th_tagHandlerPool,pageContext)) return; 
      out.write(cynovik19);
      // With context path "/admin" the icon source becomes "/admin/images/Information.gif".
      out.print(request.getContextPath());
      out.write(cynovik20);
      
 

// Uses pool entry _jspx_th_bean_message_1, separate from the _jspx_th_bean_message_0 entry used by
// doImageAltMessage, so the two message tags get their own handler instances.
org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_tagHandlerPool.get("_jspx_th_bean_message_1");
_jspx_th_bean_message_0.setPageContext(pageContext);
_jspx_th_bean_message_0.setParent(null);
_jspx_th_bean_message_0.setKey("DeferredConfig.info.description");
// Argument 0 is the configuring user's name and argument 1 the formatted date, filled into the
// DeferredConfig.info.description message.
_jspx_th_bean_message_0.setArg0(configUserName);
_jspx_th_bean_message_0.setArg1(configDateStr);

_jspx_th_bean_message_0.doStartTag();
if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;

      out = pageContext.getOut();
      out.write(cynovik21);
      }
      out.write(cynovik13);
    } catch (Throwable t) {
      // For any failure other than a skip, clears buffered partial output and passes the throwable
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
      // Runs on every exit path, including the early returns on SKIP_PAGE.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_th_tagHandlerPool);
    }
  }
  
  
  /**
   * Static markup pieces written between the dynamic values.
   */
  private static final char[] cynovik12 =
    "<!-- \n* @start_prolog@\n*\n* @end_prolog@\n-->".toCharArray();
  private static final char[] cynovik13 =
    "\n".toCharArray();
  private static final char[] cynovik14 =
    "\n\n".toCharArray();
  private static final char[] cynovik15 =
    " \n".toCharArray();
  private static final char[] cynovik16 =
    " \n\n".toCharArray();
  private static final char[] cynovik17 =
    "<!-- Set the padding-rigth to 2.5em for complex-property -->".toCharArray();
  /**
   * Opens the style block, the message table and the icon's img tag, ending inside the alt
   * attribute that doImageAltMessage fills.
   */
  private static final char[] cynovik18 =
    "\n<style type=\"text/css\">\n.complex-property { \n    padding-right: 2.5em;\n}\n</style>\n\n<TR><TD VALIGN=\"top\" COLSPAN=\"2\">\n\n<table style=\"margin-top: 10px; margin-left: 40px; margin-right: 40px\" class=\"messagePortlet\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" summary=\"Inline Messages\">\n\t<TBODY ID=\"com_ibm_ws_inlineMessages\">\n\t<TR>\n\t\t<TD class=\"complex-property\">\n        \t<span class='validation-warn-info'><img alt=\"".toCharArray();
  /**
   * Closes the alt attribute and opens src, which the context path and the next chunk complete.
   */
  private static final char[] cynovik19 =
    "\" align=\"baseline\" height=\"16\" width=\"16\" src=\"".toCharArray();
  private static final char[] cynovik20 =
    "/images/Information.gif\"/>".toCharArray();
  private static final char[] cynovik21 =
    "</span><br /><br />\n        </TD>\n    </TR>\n    </TBODY>\n</table>\n</TD></TR>\n".toCharArray();
    
  
    
    private javax.el.ExpressionFactory _el_expressionfactory;
    
  
    
  /**
   * Borrows four handlers from the container, one per pool key; the two MessageTag entries come
   * from different pool keys.
   */
  private HashMap initTaglibLookup(HttpServletRequest request){
    HashMap _jspx_th_tagHandlerPool = new HashMap();
    _jspx_th_tagHandlerPool.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_th_tagHandlerPool.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
    _jspx_th_tagHandlerPool.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    _jspx_th_tagHandlerPool.put("_jspx_th_bean_message_1", (org.apache.struts.taglib.bean.MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_1104509987", "org.apache.struts.taglib.bean.MessageTag"));
    return _jspx_th_tagHandlerPool;
  }
  
  /**
   * Mirrors initTaglibLookup key for key so each handler returns to the pool it came from.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_tagHandlerPool){
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
		(org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253",
		(org.apache.struts.taglib.bean.DefineTag)_jspx_th_tagHandlerPool.get("_jspx_th_bean_define_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",
		(org.apache.struts.taglib.bean.MessageTag)_jspx_th_tagHandlerPool.get("_jspx_th_bean_message_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_1104509987",
		(org.apache.struts.taglib.bean.MessageTag)_jspx_th_tagHandlerPool.get("_jspx_th_bean_message_1"));
  }
    
  
  
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0 = null;
  
  /**
   * Writes the message with key wbi.image.alt.info using the pool's _jspx_th_bean_message_0
   * handler; returns true only when the tag's doEndTag asks to skip the rest of the page.
   */
  private boolean doImageAltMessage(HashMap pool,javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    _jspx_page_context.getOut();
    
     org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 =
      (org.apache.struts.taglib.bean.MessageTag) pool.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("wbi.image.alt.info");
    
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }
}
