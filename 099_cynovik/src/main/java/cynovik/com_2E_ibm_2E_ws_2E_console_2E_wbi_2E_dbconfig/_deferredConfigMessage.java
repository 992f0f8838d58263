/*
 * Renders an HTML ordered list of instructions, one list item for each element of a collection
 * found on a bean. It reads two tiles attributes, "formName" and "iterationProperty". These name
 * the bean and the property that holds the collection, which a Struts iterate tag walks. Each
 * element is stored in the session under its class name, and its "instruction" string is printed
 * inside an li element. Tag handler instances are fetched into a map by initTaglibLookup at the
 * start of each request and handed back by cleanupTaglibLookup in the finally block. This means
 * one tiles handler, one iterate handler and one define handler serve the whole request.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_dbconfig;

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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * A JSP page servlet; _jspService holds all of its output logic, and the other members supply
 * metadata, setup and the tag handler lookup.
 */
public final class _deferredConfigMessage extends HttpJspBase
    implements JspClassInformation {

  /**
   * Shared factory that supplies page contexts and the JSP application context for the expression
   * factory.
   */
  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  private static String[] _jspx_dependants;
  static {
    // Lists the four tag library descriptors the page depends on; each entry joins the descriptor
    // path, a 0 and a timestamp with carets.
    _jspx_dependants = new String[4];
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld" + "^" + "0" + "^" + "Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld" + "^" + "0" + "^" + "Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld" + "^" + "0" + "^" + "Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld" + "^" + "0" + "^" + "Wed Dec 31 19:00:00 EST 1969";
  }

  private AnnotationHelper _jspx_iaHelper;

  private static String _jspx_classVersion = new String( "unknown" );
  private static boolean _jspx_isDebugClassFile = false ;
  public String[] getDependants() {
    return _jspx_dependants;
  }
  public String getVersionInformation () {  
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile () {
    return _jspx_isDebugClassFile;
  }

  /**
   * Checked at the start of every _jspService call so that initialisation still happens if
   * _jspInit was never called.
   */
  private boolean _jspx_isJspInited = false;
  /**
   * Page text is held as char arrays, filled in the later static block, so that each request
   * writes it without converting strings.
   */
  private final static char[] _jsp_string8;
  private final static char[] _jsp_string7;
  private final static char[] _jsp_string6;
  private final static char[] _jsp_string5;
  private final static char[] _jsp_string4;
  private final static char[] _jsp_string3;
  private final static char[] _jsp_string2;
  private final static char[] _jsp_string1;
  private final static char[] _jsp_string0;
  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap = null;

  /**
   * Caches the EL expression factory and the annotation helper from the servlet context, then
   * marks the page as initialised.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
            _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;



    if(!_jspx_isJspInited)
      _jspInit();

    // Maps each local handler name to its handler instance; the same map is passed to
    // cleanupTaglibLookup in the finally block.
    HashMap map = initTaglibLookup(request);

//  useAttribute
    UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) map.get("_jspx_th_tiles_useAttribute_0");

//  iterate
    IterateTag _jspx_th_logic_iterate_0 = (IterateTag) map.get("_jspx_th_logic_iterate_0");
    // Holds the current collection element; it is refreshed after every loop pass.
    Object dbInstruction = null;
    String formName = null;
    String propertyName = null;

//  define
    DefineTag _jspx_th_bean_define_0 = (DefineTag) map.get("_jspx_th_bean_define_0");

    try {
      response.setContentType("text/html");
      // No error page, a session is required, an 8192-character buffer is used and autoflush is
      // on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
          null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Exposes the cached expression factory to the page under a fixed page attribute name.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
      out.write(_jsp_string0, 0, _jsp_string0.length);
      out.write(_jsp_string8, 0, _jsp_string8.length);
      out.write(_jsp_string1, 0, _jsp_string1.length);
      out.write(_jsp_string1, 0, _jsp_string1.length);
      out.write(_jsp_string1, 0, _jsp_string1.length);
      out.write(_jsp_string1, 0, _jsp_string1.length);
      out.write(_jsp_string1, 0, _jsp_string1.length);
      out.write(_jsp_string8, 0, _jsp_string8.length);

      //  tiles:useAttribute
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("formName");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      // The doStartTag result is ignored; if doEndTag returns SKIP_PAGE the rest of the page is
      // abandoned, but the finally block still runs.
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      // The writer is read again after each tag, because a tag can change the page context's
      // current writer.
      out = pageContext.getOut();
      // findAttribute searches the page, request, session and application scopes in turn, and
      // gives null if no scope holds the name.
      formName = (java.lang.String) pageContext.findAttribute("formName");
      out.write(_jsp_string1, 0, _jsp_string1.length);
      //  tiles:useAttribute
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      // The same handler instance is reused here, so its name and class name are set again before
      // the second use.
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("iterationProperty");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      propertyName = (java.lang.String) pageContext.findAttribute("iterationProperty");
      out.write(_jsp_string2, 0, _jsp_string2.length);
      //  logic:iterate
      _jspx_th_logic_iterate_0.setPageContext(pageContext);
      _jspx_th_logic_iterate_0.setParent(null);
      // Iterates over property propertyName of bean formName, exposing each element as the
      // scripting attribute dbInstruction.
      _jspx_th_logic_iterate_0.setId("dbInstruction");
      _jspx_th_logic_iterate_0.setName(formName );
      _jspx_th_logic_iterate_0.setProperty(propertyName );
      int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
      // SKIP_BODY means the body is not run; for an empty collection the output is just the
      // opening "<ol>" followed by the closing "</ol>".
      if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        // Any result other than EVAL_BODY_INCLUDE asks for buffering, so output is redirected into
        // a BodyContent until popBody.
        if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
          _jspx_th_logic_iterate_0.doInitBody();
        }
        // Reads the first element, which doStartTag has just exposed.
        dbInstruction = pageContext.findAttribute("dbInstruction");
        do {
          out.write(_jsp_string3, 0, _jsp_string3.length);
    
		// store each instruction in the session under its class name
        String sessionAttributeName = dbInstruction.getClass().getName();
    	// Elements of the same class share a key, so the last one wins; with three elements of one
    	// class, only the third stays in the session.
    	session.setAttribute( sessionAttributeName, dbInstruction );
    
    
          out.write(_jsp_string4, 0, _jsp_string4.length);
          //  bean:define
          _jspx_th_bean_define_0.setPageContext(pageContext);
          // The define tag is nested in the iterate tag, so the iterate handler is its parent.
          _jspx_th_bean_define_0.setParent(_jspx_th_logic_iterate_0);
          _jspx_th_bean_define_0.setId("instruction");
          _jspx_th_bean_define_0.setName("dbInstruction");
          // Reads the "instruction" property of the current element as a String and stores it
          // under the page attribute "instruction".
          _jspx_th_bean_define_0.setProperty("instruction");
          _jspx_th_bean_define_0.setType("java.lang.String");
          _jspx_th_bean_define_0.doStartTag();
          if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          java.lang.String instruction = (java.lang.String) pageContext.findAttribute("instruction");
          out.write(_jsp_string5, 0, _jsp_string5.length);
          // print writes "null" when instruction is null.
          out.print( instruction );
          out.write(_jsp_string6, 0, _jsp_string6.length);
          // doAfterBody moves to the next element; dbInstruction is refreshed before the test, so
          // the next pass sees the new element.
          int evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
          dbInstruction = pageContext.findAttribute("dbInstruction");
          if (evalDoAfterBody != IterationTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
        // Balances the earlier pushBody, restoring the enclosing writer before doEndTag.
        if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
      if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      // Closes the ordered list.
      out.write(_jsp_string7, 0, _jsp_string7.length);
    } catch( Throwable e) {
      // For any other failure, buffered output is discarded and the exception is handed to the
      // page context, but only if one was created.
      if (!(e instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(e);
      }
      else if ( e instanceof WsSkipPageException)
          ((WsSkipPageException)e).printStackTraceIfTraceEnabled();
    } finally {
      // Runs on every path, including the early SKIP_PAGE returns, so the page context is released
      // and all three handlers go back.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, map);
    }
  }

  static {
    // Runs at class initialisation, so every array is filled before any request is served.
    _jsp_string8 = (
      "\n\n"
    ).toCharArray();
    _jsp_string7 = (
      "\n    </ol>\n\n"
    ).toCharArray();
    _jsp_string6 = (
      "</li>\n\n    "
    ).toCharArray();
    _jsp_string5 = (
      "\t\n\n        <li>"
    ).toCharArray();
    _jsp_string4 = (
      "\n\n\t"
    ).toCharArray();
    _jsp_string3 = (
      "\n    "
    ).toCharArray();
    _jsp_string2 = (
      "\n\n    <ol>\n    "
    ).toCharArray();
    _jsp_string1 = (
      "\n"
    ).toCharArray();
    // The page begins with this HTML comment block.
    _jsp_string0 = (
      "<!-- \n"
      + "* @start_prolog@\n"
      + "*\n"
      + "* @end_prolog@\n"
      + "-->"
    ).toCharArray();
  }


	/**
	 * Each handler is fetched by a key made of its class name plus a numeric suffix, and by its
	 * class name, then stored under the local name that _jspService reads.
	 */
	private HashMap initTaglibLookup(HttpServletRequest request)
	{
		HashMap map = new HashMap();
		Object obj;
		obj = getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag");
		map.put("_jspx_th_tiles_useAttribute_0", obj);
		obj = getTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-2086863618", "org.apache.struts.taglib.logic.IterateTag");
		map.put("_jspx_th_logic_iterate_0", obj);
		obj = getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag");
		map.put("_jspx_th_bean_define_0", obj);
		return map;
	}

	/**
	 * Hands each handler back under the same key it was fetched with; the casts need the map to
	 * still hold handlers of those three types.
	 */
	private void cleanupTaglibLookup(HttpServletRequest request, HashMap map)
	{
		Object obj;
		obj = map.get("_jspx_th_tiles_useAttribute_0");
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag) obj);
		obj = map.get("_jspx_th_logic_iterate_0");
		putTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-2086863618", (IterateTag) obj);
		obj = map.get("_jspx_th_bean_define_0");
		putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag) obj);
	}

}
