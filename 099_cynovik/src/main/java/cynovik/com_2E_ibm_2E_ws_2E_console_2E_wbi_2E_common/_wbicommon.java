/*
 * Writes a shared block into the response: a CSS rule, a script include for wbi_common.js, and a
 * small inline script that stores the context path and two localized messages ("hide.filter" and
 * "show.filter") as entries on jsRepository. _jspService borrows a PageContext and writes fixed
 * character arrays in numeric order, placing the context path and MessageTag output between them.
 * A request attribute acts as a guard, so a second inclusion in the same request writes only the
 * leading blank lines. One MessageTag handler is taken from a per-request pool in
 * initTaglibLookup, reused by both message methods with different keys, and returned by
 * cleanupTaglibLookup in the finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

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
import org.apache.struts.taglib.bean.MessageTag;

public final class _wbicommon
 extends HttpJspBase
 implements 	JspClassInformation
{
	/**
	 * Returns the single tag library descriptor entry filled in by the static block.
	 */
	public String[] getDependants(){
	    return _jspx_dependants;
	}
	
	public String getVersionInformation() { return _jspx_classVersion; } 
	public boolean isDebugClassFile() { return _jspx_isDebugClassFile; }

	/**
	 * Every request borrows a PageContext from this shared factory and hands it back in the
	 * finally block of _jspService.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	private static String[] _jspx_dependants;
    private  AnnotationHelper   _jspx_iaHelper;

	static {
		_jspx_dependants = new String[1];
		_jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
	}
	private static String _jspx_classVersion = new String("unknown");
    private static boolean _jspx_isDebugClassFile = false;
	
	/**
	 * Lets _jspService run _jspInit on the first request if the container has not already called
	 * it.
	 */
	private boolean _jspx_isJspInited = false;
	
	/**
	 * Caches the servlet context's EL expression factory, which _jspService then publishes as a
	 * page attribute on every request.
	 */
	public void _jspInit() {
		this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		_jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
		_jspx_isJspInited = true;
	}



public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		PageContext pageContext = null;
		JspWriter _jspx_out = null;


		if(!_jspx_isJspInited){
			_jspInit();
		}
		// The handlers borrowed here must go back to the pool, which the finally block does
		// through cleanupTaglibLookup.
		HashMap _jspx_th_lookup = initTaglibLookup(request);

	try {
		response.setContentType("text/html");
		// The arguments mean no error page URL, session required, an 8192-character buffer and
		// auto flush.
		pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		pageContext.getSession();
		JspWriter out = pageContext.getOut();
		_jspx_out = out;

pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
		// Written before the guard, so a repeated inclusion still emits these two newlines.
		out.write(_jsp_string1);

    // Emit the shared styles and scripts only once per request.
    if(request.getAttribute("wbicommon.jsp")!=null) return;
    request.setAttribute("wbicommon.jsp", "included");

		// The script src is the context path followed by the start of _jsp_string3; for a context
		// path of "/ibm/console" it becomes
		// "/ibm/console/com.ibm.ws.console.wbi.common/wbi_common.js".
		out.write(_jsp_string2);
		out.print(request.getContextPath());
		out.write(_jsp_string3);
		out.print(request.getContextPath());
		out.write(_jsp_string4);
		// A true result means the tag returned SKIP_PAGE, so no more is written, but the finally
		// block still releases the page context and the handler.
		if (_jspx_meth_bean_message_0(_jspx_th_lookup, pageContext))
				return;
		out.write(_jsp_string5);
		if (_jspx_meth_bean_message_1(_jspx_th_lookup, pageContext))
				return;
		out.write(_jsp_string6);
	}catch(Throwable _ex){
		// A SkipPageException is a deliberate stop, so it is only traced; any other throwable
		// clears the buffer and goes to the page's exception handling.
		if (!(_ex instanceof SkipPageException)){
			JspWriter outToClear = _jspx_out;
			if(outToClear != null){
				// Discards partly written output so that error handling does not append to
				// half-built HTML.
				if(outToClear.getBufferSize() != 0) outToClear.clearBuffer();
			}
			if (pageContext != null) {
					pageContext.handlePageException(_ex);
			}
		}else{
			if(_ex instanceof WsSkipPageException){
				((WsSkipPageException)_ex).printStackTraceIfTraceEnabled();
			}
		}
	}finally{
		// Runs on every exit path, including the early returns after SKIP_PAGE and the guarded
		// return.
		_jspxFactory.releasePageContext(pageContext);
		cleanupTaglibLookup(request, _jspx_th_lookup);
	}
}

	private ExpressionFactory _el_expressionfactory;
    
	private HashMap initTaglibLookup(HttpServletRequest request){
HashMap _jspx_th_lookup = new HashMap();
		// Only one MessageTag is borrowed, so both message methods share it.
		_jspx_th_lookup.put("_jspx_th_bean_message_0", (MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
		return _jspx_th_lookup;
	}

	private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_lookup){
		putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag)_jspx_th_lookup.get("_jspx_th_bean_message_0"));
	}

	/**
	 * Writes the "hide.filter" message as the value of the jsRepository entry that _jsp_string4
	 * opens; it returns true only when doEndTag answers SKIP_PAGE.
	 */
	private boolean _jspx_meth_bean_message_0(HashMap _jspx_th_lookup, PageContext pageContext) throws Throwable {
		JspWriter out = pageContext.getOut();
		MessageTag _jspx_th_bean_message_0 = (MessageTag)_jspx_th_lookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((javax.servlet.jsp.tagext.Tag)null);
		_jspx_th_bean_message_0.setKey("hide.filter");
		int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	}

	private boolean _jspx_meth_bean_message_1(HashMap _jspx_th_lookup, PageContext pageContext) throws Throwable {
		JspWriter out = pageContext.getOut();
		// Reuses the same pooled handler and sets the key again, so the "hide.filter" key from the
		// earlier call does not carry over.
		MessageTag _jspx_th_bean_message_0 = (MessageTag)_jspx_th_lookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((javax.servlet.jsp.tagext.Tag)null);
		_jspx_th_bean_message_0.setKey("show.filter");
		int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	}

  /**
   * _jspService writes these fragments in numeric order (1 to 6), not in declaration order.
   */
  private static final char _jsp_string1[] = "\n\n".toCharArray();
  private static final char _jsp_string4[] = "\";\n\tjsRepository[\"msg_hide.filter\"] = \"".toCharArray();
  private static final char _jsp_string5[] = "\";\n\tjsRepository[\"msg_show.filter\"] = \"".toCharArray();
  private static final char _jsp_string3[] = "/com.ibm.ws.console.wbi.common/wbi_common.js\"></script>\n\n<SCRIPT language=\"JavaScript\">\n\tjsRepository[\"contextPath\"] = \"".toCharArray();
  private static final char _jsp_string6[] = "\";\t\n</SCRIPT>\n\n".toCharArray();
  private static ProtectedFunctionMapper _jspx_fnmap = null;
  private static final char _jsp_string2[] = "\n\n<style type=\"text/css\">\n.column-head-name-normalWrap { \n    border-top: 1px solid #FFFFFF; border-left: 1px solid #FFFFFF; \n    padding-left: .35em; font-family: Verdana,Helvetica, sans-serif; \n    font-size: 78.0%;font-weight:normal; text-align: left; \n    color: #000000; background-color: #d1d9e8; \n    background-image: none; \n}   \n</style>\n\n<script language=\"JavaScript\" src=\"".toCharArray();
}
