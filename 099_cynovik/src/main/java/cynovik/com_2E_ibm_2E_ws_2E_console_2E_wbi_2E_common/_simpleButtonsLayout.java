/*
 * Renders a row of navigation buttons from the Tiles attributes prefix, nameList, labelList,
 * rolesList and includeTD. For each index it writes a disabled hidden input named after the
 * button, with the prefix as its value, followed by a submit button. The submit button's text
 * comes from the message resources, and its onclick passes the hidden input's id to EnableElement.
 * When security is enabled and a role entry exists for an index, that button is written only if
 * the request's user is in one of its comma-separated roles. Tag handlers are borrowed into a
 * per-request map by initTaglibLookup and returned by cleanupTaglibLookup in the finally block,
 * and _jspInit runs lazily on the first request.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import java.util.HashMap;
import java.util.List;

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
 * Servlet for the button row fragment; the JSP base class routes each request to _jspService.
 */
public final class _simpleButtonsLayout extends com.ibm.ws.jsp.runtime.HttpJspBase  implements com.ibm.ws.jsp.runtime.JspClassInformation
{
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  /**
   * Four tag library descriptors this page depends on, each followed by caret-separated fields,
   * returned as-is by getDependants.
   */
  private static String[] _jspx_dependants;
  static {
    _jspx_dependants = new String[4];
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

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
   * Stays false until _jspInit has cached the expression factory; _jspService checks it before any
   * output.
   */
  private boolean _jspx_isJspInited = false;
  /**
   * Static template text held as char arrays, numbered in the order of first use; arrays 6 to 11
   * form the pieces of one button and are written once per visible button.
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
    _jsp_string1 = "\n".toCharArray();
    _jsp_string2 = "\n\n".toCharArray();
    _jsp_string3 = "  ".toCharArray();
    _jsp_string4 = "\n\n\n".toCharArray();
    // String 5 opens the navigation cell and string 13 closes it, both behind the same includeTD
    // test, so the cell is either fully present or fully absent.
    _jsp_string5 = "\n\n        <td class=\"navigation-button-section\"  nowrap> \n\n".toCharArray();
    _jsp_string6 = "\n    \n    <input type=\"hidden\" id=\"buttonId_".toCharArray();
    _jsp_string7 = "\" name=\"".toCharArray();
    _jsp_string8 = "\" value=\"".toCharArray();
    // Browsers do not submit disabled form controls, so the hidden field reaches the server only
    // once it has been enabled. Every submit button is named noop, so the hidden field's name is
    // what tells the buttons apart.
    _jsp_string9 = "\" disabled=\"true\" />\n    <input type=\"submit\" name=\"noop\" value=\"".toCharArray();
    _jsp_string10 = "\" class=\"buttons\" id=\"navigation\" onclick=\"EnableElement('','buttonId_".toCharArray();
    _jsp_string11 = "')\"/>\n    \n    ".toCharArray();
    _jsp_string12 = "  \n    \n    ".toCharArray();
    _jsp_string13 = "\n        </td>\n    ".toCharArray();
    _jsp_string14 = "\n\n \n\n".toCharArray();
  }

  public _simpleButtonsLayout() {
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
   * Reads the five tile attributes in order, then writes the optional cell opening, one button
   * pair per visible index, and the optional cell closing.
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
    // Taken before the try block so the finally block can always return the handlers, even when
    // page setup fails.
    HashMap _jspxTagObjects = initTaglibLookup(request);
	Object _jspx_saved_0 = null;
	Object _jspx_saved_1 = null;
	Object _jspx_saved_2 = null;
	Object _jspx_saved_3 = null;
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
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string2);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string3);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string1);
        _jspx_out.write(_jsp_string4);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_0");
 		_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
 		_jspx_th_tiles_useAttribute_0.setParent(null);

        // With ignore set, a missing prefix attribute leaves prefix null, and out.print then
        // writes the text "null" into the value attributes.
        _jspx_th_tiles_useAttribute_0.setId("prefix");

        _jspx_th_tiles_useAttribute_0.setName("prefix");

        _jspx_th_tiles_useAttribute_0.setIgnore(true);

         _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");

        _jspx_th_tiles_useAttribute_0.doStartTag();
        if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        JspWriter out = pageContext.getOut();
        String prefix = (String) pageContext.findAttribute("prefix");
        out.write(_jsp_string1);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_1");
 		_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
 		_jspx_th_tiles_useAttribute_1.setParent(null);

        _jspx_th_tiles_useAttribute_1.setName("nameList");

        _jspx_th_tiles_useAttribute_1.setClassname("java.util.List");

        _jspx_th_tiles_useAttribute_1.doStartTag();
        if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        List nameList = (List) pageContext.findAttribute("nameList");
        out.write(_jsp_string1);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_1");
 		_jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
 		_jspx_th_tiles_useAttribute_2.setParent(null);

        _jspx_th_tiles_useAttribute_2.setName("labelList");

        _jspx_th_tiles_useAttribute_2.setClassname("java.util.List");

        _jspx_th_tiles_useAttribute_2.doStartTag();
        if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        List labelList = (List) pageContext.findAttribute("labelList");
        out.write(_jsp_string1);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_3 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_2");
 		_jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
 		_jspx_th_tiles_useAttribute_3.setParent(null);

        _jspx_th_tiles_useAttribute_3.setName("rolesList");

        _jspx_th_tiles_useAttribute_3.setClassname("java.util.List");

        // Ignore is set only for rolesList among the three lists, so it may come back null; the
        // security test below allows for that.
        _jspx_th_tiles_useAttribute_3.setIgnore(true);

        _jspx_th_tiles_useAttribute_3.doStartTag();
        if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        List rolesList = (List) pageContext.findAttribute("rolesList");
        out.write(_jsp_string1);
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_4 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspxTagObjects.get("_jspx_th_tiles_useAttribute_0");
  		_jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
  		_jspx_th_tiles_useAttribute_4.setParent(null);

        _jspx_th_tiles_useAttribute_4.setId("includeTD");

        _jspx_th_tiles_useAttribute_4.setName("includeTD");

        _jspx_th_tiles_useAttribute_4.setIgnore(true);

          _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");

        _jspx_th_tiles_useAttribute_4.doStartTag();
        if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        out = pageContext.getOut();
        String includeTD = (String) pageContext.findAttribute("includeTD");
        out.write(_jsp_string4);
        
	// nameList sets the button count. A null nameList throws NullPointerException here. labelList
	// needs at least as many entries, or get(i) throws IndexOutOfBoundsException; both go to the
	// catch block and then to handlePageException.
	int size = nameList.size();
	// Same test as at the end of the method: the cell is written when includeTD is absent or
	// exactly "true", case-sensitive.
	if(includeTD == null || includeTD.equals("true")){
        out.write(_jsp_string5);
        }
	for (int i=0; i<size; i++){
		String name = (String)nameList.get(i);
		String label = (String)labelList.get(i);
		boolean visible = true;
		// With security on, a button is shown only to users in one of its comma-separated roles
		if (com.ibm.ws.security.core.SecurityContext.isSecurityEnabled() && rolesList != null && rolesList.size() > i) {
		    boolean userInRole = false;
		    // The split does not trim, so "admin, operator" tests a role named " operator" with a
		    // leading space.
		    String [] roleNames = ((String)rolesList.get(i)).split(",");
		    for (int j=0; j<roleNames.length; j++){
		        if (request.isUserInRole(roleNames[j])) {
		            userInRole = true;
		            // One matching role is enough, so the rest are not checked.
		            break;
		        }
		    }
		    visible = userInRole;
		}
		if (visible) {
        // Name "save" with prefix "p" gives a hidden input with id buttonId_save, name save and
        // value p, and a submit button whose onclick passes 'buttonId_save', so the two ids must
        // match.
        out.write(_jsp_string6);
        out.print(name);
        out.write(_jsp_string7);
        out.print(name);
        out.write(_jsp_string8);
        out.print(prefix);
        out.write(_jsp_string9);
        // bean:message
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspxTagObjects.get("_jspx_th_bean_message_0");
         _jspx_th_bean_message_0.setPageContext(pageContext);
         _jspx_th_bean_message_0.setParent(null);

         // label is a message resource key; MessageTag writes the text found under it as the
         // button's value.
         _jspx_th_bean_message_0.setKey(label);

        _jspx_th_bean_message_0.doStartTag();
        // A SKIP_PAGE result in mid-loop ends output here, so any remaining buttons and the
        // closing cell are not written.
        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
        out = pageContext.getOut();
        out.write(_jsp_string10);
        out.print(name);
        out.write(_jsp_string11);
        	}
	}	
        out.write(_jsp_string12);
        if(includeTD == null || includeTD.equals("true")){
        out.write(_jsp_string13);
        }
        out.write(_jsp_string14);
        // The finally block still runs after this return, releasing the page context and returning
        // the handlers.
        return;
  } catch (Throwable t) {
    // SkipPageException means the page chose to stop. Any other throwable first clears the
    // buffered output, so a partly written button row is not sent, and is then passed to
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

     // Runs on every exit path, including the early SKIP_PAGE returns.
     _jspxFactory.releasePageContext(pageContext);

     cleanupTaglibLookup(request, _jspxTagObjects);
  }
  }

  /**
   * Maps four local tag keys to handler objects from getTagHandler under fixed pool keys;
   * cleanupTaglibLookup returns them under the same pool keys, so the two methods must change
   * together.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap _jspx_TagLookup = new HashMap();
    _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_0",
        (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
            "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_1",
        (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
            "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_2",
        (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
            "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_TagLookup.put("_jspx_th_bean_message_0",
        (MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",
            "org.apache.struts.taglib.bean.MessageTag"));
    return _jspx_TagLookup;
  }

	/**
	 * Hands each of the four handlers back with putTagHandler under the exact pool key it was
	 * taken with in initTaglibLookup.
	 */
	private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_TagLookup){
	    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
	        (UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0"));
	    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
	        (UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_1"));
	    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
	        (UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_2"));
	    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",
	        (MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0"));
	}
}
