/*
 * Renders the summary step of the wizard as an HTML fragment inside a tiles layout, choosing one
 * of two tiles definitions by the runtime capability of the wizard form. _jspService exposes the
 * tiles attribute "actionForm" and passes its value to a define tag, which binds the object stored
 * under that name as "bean". It then casts that object to NDTNewWizardTaskForm and asks
 * DeploymentEnvironmentRTHelper whether its capability is a process server. Tag handlers are
 * borrowed from a request-level pool before the try block and returned in finally, and any helper
 * that returns true ends the request early.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.console.bpm.config.DeploymentEnvironmentRTHelper;
import com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm;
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
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

public final class _NDTNewWizardTaskSummary extends HttpJspBase
  implements JspClassInformation
{

      private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  public _NDTNewWizardTaskSummary( )
  {
  }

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
   * Guards the lazy call to _jspInit in _jspService. It stays false until the expression factory
   * and annotation helper have been fetched.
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
      // No error page, a session required, and an 8192-character buffer with auto-flush, so large
      // output is flushed instead of overflowing.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      // Order matters here. This puts "actionForm" in page scope, the define tag needs that value
      // as a bean name, and the capability check needs the bean that tag defines.
      if(_jspx_meth_tiles_useAttribute_0(tagHandlerMap, pageContext))
        return;
      out = pageContext.getOut();
      java.lang.String actionForm = null;
      actionForm = (java.lang.String) pageContext.findAttribute("actionForm");
      out.write(_jsp_string3);
      if(_jspx_meth_bean_define_0(tagHandlerMap, pageContext, actionForm))
        return;
      // Re-read in case the tag pushed or popped the page writer.
      out = pageContext.getOut();
      java.lang.Object bean = null;
      bean = pageContext.findAttribute("bean");
      out.write(_jsp_string3);

	// Casts whatever "bean" holds. A null bean, or one of another type, throws here, and the catch
	// block hands that error to handlePageException. Example: when the helper reports the form's
	// capability as a process server, isPS is true and the PS definition is inserted below;
	// otherwise the standard one is.
	boolean isPS= DeploymentEnvironmentRTHelper.isProcessServer(((NDTNewWizardTaskForm)bean).getRtCapability()); 

// Exactly one branch runs per request, so the two insert helpers can share the same pooled
// InsertTag handler without clashing.
if (isPS) { 

            out.write(_jsp_string2);
            if(_jspx_meth_tiles_insert_0(tagHandlerMap, pageContext))
              return;
            out.write(_jsp_string2);
 	} else { 
            out.write(_jsp_string2);
            if(_jspx_meth_tiles_insert_1(tagHandlerMap, pageContext))
              return;
            out.write(_jsp_string2);
} 
            out.write(_jsp_string2);

    } catch (Throwable t) {
      // Other errors discard output still in the buffer before going to handlePageException. A
      // WsSkipPageException only prints its trace when tracing is enabled.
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
      // Runs even after the early returns, so the three borrowed handlers go back to the pool.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, tagHandlerMap);
    }
  }

  /**
   * Borrows three handlers. The second insert helper reuses the handler stored under the first
   * insert's map key, so it has no pool entry of its own.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap lookupMap = new HashMap();
    lookupMap.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    lookupMap.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
    lookupMap.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag)getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", "org.apache.struts.taglib.tiles.InsertTag"));
    return lookupMap;
  }

  /**
   * Returns each borrowed handler under the same pool key that initTaglibLookup used to fetch it.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap tagHandlerMap) {
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (org.apache.struts.taglib.tiles.UseAttributeTag)tagHandlerMap.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (org.apache.struts.taglib.bean.DefineTag)tagHandlerMap.get("_jspx_th_bean_define_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", (org.apache.struts.taglib.tiles.InsertTag)tagHandlerMap.get("_jspx_th_tiles_insert_0"));
  }

  private boolean _jspx_meth_tiles_insert_0(HashMap tagHandlerMap, PageContext pageContext)
    throws Throwable {
    JspWriter out = pageContext.getOut();

    InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag)tagHandlerMap.get("_jspx_th_tiles_insert_0");
    _jspx_th_tiles_insert_0.setPageContext(pageContext);
    _jspx_th_tiles_insert_0.setParent(null);

    // Definition used when the form's capability is reported as a process server.
    _jspx_th_tiles_insert_0.setDefinition("NDTNewWizardTask.summary.BPM.PS.STD");

    _jspx_th_tiles_insert_0.setFlush(true);

    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
    if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private static final char _jsp_string1[] = "<!--\n *Acme Confidential\n * OCO Source Materials\n * 5725-C94\n * (C) Copyright Acme Ltd 2007, 2013\n * The source code for this program is not published or otherwise\n * divested of its trade secrets, irrespective of what has been\n * deposited with the U.S. Copyright Office.\n-->".toCharArray();
  private static final char _jsp_string2[] = "\n".toCharArray();
  private static final char _jsp_string3[] = "\n\n".toCharArray();

  private ExpressionFactory _el_expressionfactory;

  private boolean _jspx_meth_tiles_useAttribute_0(HashMap tagHandlerMap, PageContext pageContext)
    throws Throwable {
    JspWriter out = pageContext.getOut();

    UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)tagHandlerMap.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_0.setParent(null);

    // The String value read here later serves as the name under which to look up the form, not as
    // the form itself.
    _jspx_th_tiles_useAttribute_0.setName("actionForm");
    _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
    int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
    if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_insert_1(HashMap tagHandlerMap, PageContext pageContext)
    throws Throwable {
    JspWriter out = pageContext.getOut();

    // Takes the same handler as _jspx_meth_tiles_insert_0 and sets its page context, parent and
    // definition again, so settings from earlier use do not carry over.
    InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag)tagHandlerMap.get("_jspx_th_tiles_insert_0");
    _jspx_th_tiles_insert_0.setPageContext(pageContext);
    _jspx_th_tiles_insert_0.setParent(null);

    // Definition used for any capability that the helper does not report as a process server.
    _jspx_th_tiles_insert_0.setDefinition("NDTNewWizardTask.summary.BPM.STD");

    _jspx_th_tiles_insert_0.setFlush(true);

    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
    if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Binds, under the page attribute "bean", the object found under the name held in actionForm;
   * the scriptlet in _jspService then casts it.
   */
  private boolean _jspx_meth_bean_define_0(HashMap tagHandlerMap, PageContext pageContext, String actionForm)
    throws Throwable {
    JspWriter out = pageContext.getOut();

    DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag)tagHandlerMap.get("_jspx_th_bean_define_0");
    _jspx_th_bean_define_0.setPageContext(pageContext);
    _jspx_th_bean_define_0.setParent(null);

    _jspx_th_bean_define_0.setId("bean");

    _jspx_th_bean_define_0.setName(actionForm);
    int _jspx_eval_bean_define_0 = _jspx_th_bean_define_0.doStartTag();
    // A true result makes _jspService return before the capability check runs.
    if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
private static ProtectedFunctionMapper _jspx_fnmap = null;


}
