/*
 * Renders a section heading block for a Tiles layout. It reads the tile attributes label, desc and
 * includeTD, then writes an h2 with the localized label and a paragraph with the localized
 * description, each only when its key is not blank, and can wrap both in a table cell. Tag handler
 * instances are taken per request by initTaglibLookup into a map, fetched from that map by
 * _jspService, and handed back by cleanupTaglibLookup in the finally block, so every exit path
 * returns them. _jspInit runs lazily on the first request while its flag is still false, caching
 * the EL expression factory that each request then puts in its page context.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Servlet for the section description fragment; the JSP base class routes each request to
 * _jspService.
 */
public final class _sectionDescLayout extends com.ibm.ws.jsp.runtime.HttpJspBase  implements com.ibm.ws.jsp.runtime.JspClassInformation
{
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Tag library descriptors this page depends on, each followed by caret-separated fields;
   * getDependants returns this array.
   */
  private static String[] _jspx_dependants;
  static {
    _jspx_dependants = new String[3];
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  /**
   * Returns the shared static array itself rather than a copy, so a caller that changes it changes
   * it for every instance.
   */
  public java.lang.String[] getDependants() {
    return _jspx_dependants;
  }

  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

  private static String _jspx_classVersion;
  public java.lang.String getVersionInformation() {
    return _jspx_classVersion;
  }
  private static boolean _jspx_isDebugClassFile;
  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  }

  /**
   * Stays false until _jspInit finishes; _jspService checks it first so initialization still
   * happens if the container has not called _jspInit.
   */
  private boolean _jspx_isJspInited = false;
  /**
   * Static template text held as char arrays so each write needs no String conversion; the numbers
   * follow the order of first use in the output, and some arrays, such as 2 and 4, are written
   * more than once.
   */
  private static final char[] _jsp_string1;
  private static final char[] _jsp_string2;
  private static final char[] _jsp_string3;
  private static final char[] _jsp_string4;
  private static final char[] _jsp_string5;
  private static final char[] _jsp_string6;
  private static final char[] _jsp_string7;
  private static final char[] _jsp_string8;
  private static final char[] _jsp_string9;
  private static final char[] _jsp_string10;
  private static final char[] _jsp_string11;
  private static final char[] _jsp_string12;
  private static final char[] _jsp_string13;
  private static final char[] _jsp_string14;
  private javax.el.ExpressionFactory _el_expressionfactory;

  private static ProtectedFunctionMapper _jspx_fnmap = null;
  static {
    _jspx_classVersion = new String("unknown");
    _jspx_isDebugClassFile = false;
    _jsp_string1 = "\n\n\n".toCharArray();
    _jsp_string2 = "\n".toCharArray();
    _jsp_string3 = "\n\n                    \n   ".toCharArray();
    _jsp_string4 = "\n   ".toCharArray();
    _jsp_string5 = "\n   \n    ".toCharArray();
    // String 6 opens the table cell and string 13 closes it; both sit behind the same includeTD
    // test, so the cell is either fully present or fully absent.
    _jsp_string6 = "\n        <td class=\"table-text-white\"  scope=\"row\" valign=\"top\" style=\"FONT-SIZE: 100%\">\n    ".toCharArray();
    _jsp_string7 = "\n\n    \n    <h2>\n                ".toCharArray();
    _jsp_string8 = "\n\t</h2>\n\t".toCharArray();
    _jsp_string9 = "\n\t\n\t".toCharArray();
    _jsp_string10 = "\n   <p class=\"instruction-text\">\n                ".toCharArray();
    _jsp_string11 = "\n   </p>\n   ".toCharArray();
    _jsp_string12 = "\n    ".toCharArray();
    _jsp_string13 = "\n        </td>\n    ".toCharArray();
    _jsp_string14 = "\n       \n\n    \n\n   \n   \n \n".toCharArray();
  }

  public _sectionDescLayout() {
  }

  /**
   * Needs getServletConfig() to return the servlet's config, so it can only run once the servlet
   * has been initialized.
   */
  public void _jspInit()

  {
	  _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

		_jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();

  	_jspx_isJspInited = true;
  }

  /**
   * Writes the fragment in a fixed order: three tile attributes are read into locals, then the
   * optional cell opening, the heading, the description and the optional cell closing.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
  {

	PageContext pageContext = null;
    Object page = null;
    JspWriter _jspx_out = null;

	if(!_jspx_isJspInited){

  		_jspInit();

	}
    // Taken before the try block so the finally block can always hand the handlers back, even when
    // page setup fails.
    HashMap _jspxTagObjects = initTaglibLookup(request);
	Object _jspx_saved_0 = null;
	Object _jspx_saved_1 = null;
	Object _jspx_saved_2 = null;
    try {
      response.setContentType("text/html");
      // Arguments: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      _jspx_out = pageContext.getOut();

      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);


        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string2);
        _jspx_out.write(_jsp_string2);
        _jspx_out.write(_jsp_string3);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_0");
 		_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
 		_jspx_th_tiles_useAttribute_0.setParent(null);

        // Exposes the tile attribute label as a page variable; with ignore set, a missing
        // attribute leaves it null, and the blank check below then skips the heading.
        _jspx_th_tiles_useAttribute_0.setId("label");

        _jspx_th_tiles_useAttribute_0.setName("label");

        _jspx_th_tiles_useAttribute_0.setIgnore(true);

         _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");

        _jspx_th_tiles_useAttribute_0.doStartTag();
        // SKIP_PAGE ends the response here; the finally block still releases the page context and
        // returns the handlers.
        if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        JspWriter out = pageContext.getOut();
        // findAttribute searches the page, request, session and application scopes in that order.
        String label = (String) pageContext.findAttribute("label");
        out.write(_jsp_string4);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_1");
 		_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
 		_jspx_th_tiles_useAttribute_1.setParent(null);

        _jspx_th_tiles_useAttribute_1.setId("desc");

        _jspx_th_tiles_useAttribute_1.setName("desc");

        // Unlike label and includeTD, ignore is left at its default for desc.
        _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");

        _jspx_th_tiles_useAttribute_1.doStartTag();
        if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        String desc = (String) pageContext.findAttribute("desc");
        out.write(_jsp_string4);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_0");
  		_jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
  		_jspx_th_tiles_useAttribute_2.setParent(null);

        _jspx_th_tiles_useAttribute_2.setId("includeTD");

        _jspx_th_tiles_useAttribute_2.setName("includeTD");

        _jspx_th_tiles_useAttribute_2.setIgnore(true);

          _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");

        _jspx_th_tiles_useAttribute_2.doStartTag();
        if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        out = pageContext.getOut();
        String includeTD = (String) pageContext.findAttribute("includeTD");
        out.write(_jsp_string5);
        // The cell is written when includeTD is absent or exactly "true"; since equals is
        // case-sensitive, "TRUE" or "false" both leave the cell out.
        if(includeTD == null || includeTD.equals("true")){
        out.write(_jsp_string6);
        }
        // A label of only spaces, such as "  ", trims to empty, so no heading is written at all.
        if(label!=null && !label.trim().equals("")){
        out.write(_jsp_string7);
        // bean:message
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspxTagObjects.get("_jspx_th_bean_message_0");
         _jspx_th_bean_message_0.setPageContext(pageContext);
         _jspx_th_bean_message_0.setParent(null);

         // label is a message resource key, not display text; MessageTag writes the text found
         // under that key.
         _jspx_th_bean_message_0.setKey(label);

        _jspx_th_bean_message_0.doStartTag();
        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        out = pageContext.getOut();
        out.write(_jsp_string8);
        }
        out.write(_jsp_string9);
        // The same blank rule applies to desc: null or whitespace-only skips the instruction
        // paragraph.
        if(desc!=null && !desc.trim().equals("")){
        out.write(_jsp_string10);
        // bean:message
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspxTagObjects.get("_jspx_th_bean_message_0");
         _jspx_th_bean_message_0.setPageContext(pageContext);
         _jspx_th_bean_message_0.setParent(null);

         _jspx_th_bean_message_0.setKey(desc);

        _jspx_th_bean_message_0.doStartTag();
        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        out = pageContext.getOut();
        out.write(_jsp_string11);
        }
        out.write(_jsp_string12);
        if(includeTD == null || includeTD.equals("true")){
        out.write(_jsp_string13);
        }
        out.write(_jsp_string14);
  } catch (Throwable t) {
    // SkipPageException means the page chose to stop. Any other throwable first discards the
    // buffered output, so a half-written section is not sent, and is then passed to
    // handlePageException.
    if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0) {
        	out.clearBuffer();
     	}
        if (pageContext != null) pageContext.handlePageException(t);
    } else {
    	if(t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException)
			((com.ibm.ws.jsp.runtime.WsSkipPageException) t).printStackTraceIfTraceEnabled();
    }
  } finally {

     // Runs on every exit, including the early SKIP_PAGE returns, so the page context is always
     // released.
     _jspxFactory.releasePageContext(pageContext);

     cleanupTaglibLookup(request, _jspxTagObjects);
  }
  }

  /**
   * Maps local tag keys to handler objects from getTagHandler under fixed pool keys;
   * cleanupTaglibLookup returns them under the same pool keys, so the two methods must change
   * together.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap _jspx_TagLookup = new HashMap();
    _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_0",
        (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
            "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_1",
        (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809",
            "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_TagLookup.put("_jspx_th_bean_message_0",
        (MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",
            "org.apache.struts.taglib.bean.MessageTag"));
    return _jspx_TagLookup;
  }

	/**
	 * Hands each handler back with putTagHandler under the exact pool key it was taken with in
	 * initTaglibLookup.
	 */
	private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_TagLookup){
	    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
	        (UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0"));
	    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809",
	        (UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_1"));
	    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",
	        (MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0"));
	}
}
