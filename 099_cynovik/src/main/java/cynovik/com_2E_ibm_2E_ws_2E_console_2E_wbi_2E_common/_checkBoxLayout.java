/*
 * Renders one labeled checkbox form field as an HTML fragment for a Tiles layout. _jspService
 * reads the field's settings from tile attributes into local strings, looks up the form bean and
 * its property value through Struts bean:define, and derives the checked state, element names,
 * read-only mode and label text from them. It then writes a checkbox whose click and keypress
 * scripts copy its checked state into a hidden input that carries the submitted value, optionally
 * wrapped in a table cell. Tag handlers are borrowed per request from a pool by initTaglibLookup
 * and handed back by cleanupTaglibLookup in the finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.MessageResources;

/**
 * Page servlet whose per-request entry point is _jspService; that method also runs _jspInit itself
 * whenever the init flag is still false.
 */
public final class _checkBoxLayout
  extends HttpJspBase
  implements JspClassInformation
{
  /**
   * Shared factory that supplies each request's page context and the JSP application context for
   * expressions, and releases the page context after the request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * Tag library descriptors this page depends on, returned by getDependants; the static block
   * below fills all four slots once at class load.
   */
  private static String[] _jspx_dependants = new String[4];
  
  static
  {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }
  

  /**
   * Set in _jspInit from the web container's annotation helper manager for this servlet context.
   */
  private AnnotationHelper _jspx_iaHelper;
  
  public String[] getDependants() {
    return _jspx_dependants;
  }
  


  /**
   * Reported by getVersionInformation; fixed to the text unknown.
   */
  private static String _jspx_classVersion = new String("unknown");
  
  public String getVersionInformation() { return _jspx_classVersion; }
  

  private static boolean _jspx_isDebugClassFile = false;
  
  public boolean isDebugClassFile() { return _jspx_isDebugClassFile; }
  


  /**
   * Guard checked at the start of _jspService: while it is false the service call runs _jspInit
   * first, so the expression factory is set before it is stored in the page context.
   */
  private boolean _jspx_isJspInited = false;
  


  /**
   * Fetches the EL expression factory and the annotation helper from the servlet context, then
   * raises the init flag; must complete before _jspService places the factory in the page context.
   */
  public void _jspInit()
  {
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    this._jspx_isJspInited = true;
  }
  
  /**
   * Literal HTML and whitespace fragments written between the dynamic values; several are shared,
   * e.g. _jsp_string12 opens the title attribute on the wrapper div, on the label and on the
   * editable checkbox, and _jsp_string17 and _jsp_string18 serve both checkbox variants.
   */
  private static final char[] _jsp_string1 = "\n".toCharArray();
  private static final char[] _jsp_string2 = "\n\n".toCharArray();
  private static final char[] _jsp_string3 = "\n\n   ".toCharArray();
  private static final char[] _jsp_string4 = "\n   ".toCharArray();
  private static final char[] _jsp_string5 = "\n   \n   \n   ".toCharArray();
  private static final char[] _jsp_string6 = "\n   \n   ".toCharArray();
  private static final char[] _jsp_string7 = "\n\n  \n    ".toCharArray();
  private static final char[] _jsp_string8 = "\n    \n    ".toCharArray();
  private static final char[] _jsp_string9 = "\n        <td class=\"table-text\"  scope=\"row\" >\n    ".toCharArray();
  private static final char[] _jsp_string10 = "\n        \n            ".toCharArray();
  private static final char[] _jsp_string11 = " \n            <div \"".toCharArray();
  private static final char[] _jsp_string12 = "\" title=\"".toCharArray();
  private static final char[] _jsp_string13 = "\">\n            <label  for=\"cb_".toCharArray();
  private static final char[] _jsp_string14 = "\">\n            ".toCharArray();
  private static final char[] _jsp_string15 = "\n            ".toCharArray();
  private static final char[] _jsp_string16 = "\n                <input type=\"checkbox\" ".toCharArray();
  private static final char[] _jsp_string17 = " name=\"cb_".toCharArray();
  private static final char[] _jsp_string18 = "\" id=\"cb_".toCharArray();
  private static final char[] _jsp_string19 = "\" styleClass=\"chkbox\" DISABLED onclick=\"".toCharArray();
  private static final char[] _jsp_string20 = "\" onkeypress=\"".toCharArray();
  private static final char[] _jsp_string21 = "\" />\n            ".toCharArray();
  private static final char[] _jsp_string22 = "\n                \n                <input type=\"checkbox\" ".toCharArray();
  private static final char[] _jsp_string23 = "\" styleClass=\"chkbox\" onclick=\"".toCharArray();
  private static final char[] _jsp_string24 = "\n            <div class=\"hidden\">\n            \t".toCharArray();
  private static final char[] _jsp_string25 = "\t".toCharArray();
  private static final char[] _jsp_string26 = "\n            </div>\n            </label>\n            <input type=\"hidden\" name=\"".toCharArray();
  private static final char[] _jsp_string27 = "\" value=\"".toCharArray();
  private static final char[] _jsp_string28 = "\" ".toCharArray();
  private static final char[] _jsp_string29 = " />\n            ".toCharArray();
  private static final char[] _jsp_string30 = "                          \n            ".toCharArray();
  private static final char[] _jsp_string31 = "\n            </div>\n            ".toCharArray();
  private static final char[] _jsp_string32 = "\n    ".toCharArray();
  private static final char[] _jsp_string33 = "\n        </td>\n    ".toCharArray();
  private static final char[] _jsp_string34 = "\n    \n\n   \n   \n \n".toCharArray();
  
  /**
   * Per request: binds the tile attributes, derives display values, then writes the markup; every
   * early return on SKIP_PAGE still passes through the finally block that releases the page
   * context and returns the pooled tag handlers.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;
    HttpSession session = null;
    


    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    



    if (!this._jspx_isJspInited) {
      _jspInit();
    }
    // Borrows one handler per pooled key for this request; the same handler object is reconfigured
    // for several successive tags, which works because each tag is fully ended before the next one
    // is set up.
    HashMap _jspx_taglibHandlerPool = initTaglibLookup(request);
    UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
    DefineTag _jspx_th_bean_define_0 = null;
    DefineTag _jspx_th_bean_define_1 = null;
    
    try
    {
      response.setContentType("text/html");
      // Arguments: no error page, a session is required (the read-only check later reads the form
      // from the session), an 8192-character buffer and autoflush; the buffer lets the catch block
      // discard partial output before error handling.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      
      // Makes the expression factory from _jspInit reachable for expression evaluation through the
      // page context.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
      
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      

      out.write(_jsp_string1);
      out.write(_jsp_string3);
      
      // Each useAttribute step copies a Tiles attribute into a page-scoped variable named by setId
      // and reads it back with findAttribute. This pooled handler never gets the ignore flag that
      // the optional attributes further down set, so label, isReadOnly, units, desc, property and
      // bean are looked up without it.
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      
      _jspx_th_tiles_useAttribute_0.setId("label");
      
      _jspx_th_tiles_useAttribute_0.setName("label");
      
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      // A return value of Tag.SKIP_PAGE means the rest of the page must not be
      // rendered.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      // Re-reads the writer after each tag so that later writes go to whatever writer the page
      // context currently holds.
      out = pageContext.getOut();
      String label = null;
      label = (String)pageContext.findAttribute("label");
      

      out.write(_jsp_string4);
      // Same pooled handler as the label step, reset with a new id and name; reuse depends on the
      // previous tag having already ended.
      _jspx_th_tiles_useAttribute_1 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      
      _jspx_th_tiles_useAttribute_1.setId("isReadOnly");
      
      _jspx_th_tiles_useAttribute_1.setName("isReadOnly");
      
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String isReadOnly = null;
      isReadOnly = (String)pageContext.findAttribute("isReadOnly");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_2.setParent(null);
      
      _jspx_th_tiles_useAttribute_2.setId("units");
      
      _jspx_th_tiles_useAttribute_2.setName("units");
      
      _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_2 = _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String units = null;
      units = (String)pageContext.findAttribute("units");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_3.setParent(null);
      
      _jspx_th_tiles_useAttribute_3.setId("desc");
      
      _jspx_th_tiles_useAttribute_3.setName("desc");
      
      _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_3 = _jspx_th_tiles_useAttribute_3.doStartTag();
      if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String desc = null;
      desc = (String)pageContext.findAttribute("desc");
      


      out.write(_jsp_string4);
      // Optional attributes go through the second pooled handler with ignore set, so a missing
      // attribute leaves the variable null; the code after the lookups supplies a default for each
      // of those nulls.
      UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_4.setParent(null);
      
      _jspx_th_tiles_useAttribute_4.setId("selectDescValue");
      
      _jspx_th_tiles_useAttribute_4.setName("selectDescValue");
      
      _jspx_th_tiles_useAttribute_4.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_4 = _jspx_th_tiles_useAttribute_4.doStartTag();
      if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String selectDescValue = null;
      selectDescValue = (String)pageContext.findAttribute("selectDescValue");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_5 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_5.setParent(null);
      
      _jspx_th_tiles_useAttribute_5.setId("property");
      
      _jspx_th_tiles_useAttribute_5.setName("property");
      
      _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_5 = _jspx_th_tiles_useAttribute_5.doStartTag();
      if (_jspx_th_tiles_useAttribute_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String property = null;
      property = (String)pageContext.findAttribute("property");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_6 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_6.setParent(null);
      
      _jspx_th_tiles_useAttribute_6.setId("formBean");
      
      // The tile attribute named bean is bound as formBean; it holds the name of the form bean,
      // not the bean itself, and is reused as a session attribute name in the read-only check.
      _jspx_th_tiles_useAttribute_6.setName("bean");
      
      _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_6 = _jspx_th_tiles_useAttribute_6.doStartTag();
      if (_jspx_th_tiles_useAttribute_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String formBean = null;
      formBean = (String)pageContext.findAttribute("formBean");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_7 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_7.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_7.setParent(null);
      
      _jspx_th_tiles_useAttribute_7.setId("onClick");
      
      _jspx_th_tiles_useAttribute_7.setName("onClick");
      
      _jspx_th_tiles_useAttribute_7.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_7.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_7 = _jspx_th_tiles_useAttribute_7.doStartTag();
      if (_jspx_th_tiles_useAttribute_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String onClick = null;
      onClick = (String)pageContext.findAttribute("onClick");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_8 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_8.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_8.setParent(null);
      
      _jspx_th_tiles_useAttribute_8.setId("onKeyPress");
      
      _jspx_th_tiles_useAttribute_8.setName("onKeyPress");
      
      _jspx_th_tiles_useAttribute_8.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_8.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_8 = _jspx_th_tiles_useAttribute_8.doStartTag();
      if (_jspx_th_tiles_useAttribute_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String onKeyPress = null;
      onKeyPress = (String)pageContext.findAttribute("onKeyPress");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_9 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_9.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_9.setParent(null);
      
      _jspx_th_tiles_useAttribute_9.setId("includeTD");
      
      _jspx_th_tiles_useAttribute_9.setName("includeTD");
      
      _jspx_th_tiles_useAttribute_9.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_9.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_9 = _jspx_th_tiles_useAttribute_9.doStartTag();
      if (_jspx_th_tiles_useAttribute_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String includeTD = null;
      includeTD = (String)pageContext.findAttribute("includeTD");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_10 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_10.setParent(null);
      
      _jspx_th_tiles_useAttribute_10.setId("hideLabel");
      
      _jspx_th_tiles_useAttribute_10.setName("hideLabel");
      
      _jspx_th_tiles_useAttribute_10.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_10 = _jspx_th_tiles_useAttribute_10.doStartTag();
      if (_jspx_th_tiles_useAttribute_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String hideLabel = null;
      hideLabel = (String)pageContext.findAttribute("hideLabel");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_11 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_11.setParent(null);
      
      _jspx_th_tiles_useAttribute_11.setId("prefix");
      
      _jspx_th_tiles_useAttribute_11.setName("prefix");
      
      _jspx_th_tiles_useAttribute_11.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_11 = _jspx_th_tiles_useAttribute_11.doStartTag();
      if (_jspx_th_tiles_useAttribute_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String prefix = null;
      prefix = (String)pageContext.findAttribute("prefix");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_12 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_12.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_12.setParent(null);
      
      _jspx_th_tiles_useAttribute_12.setId("suffix");
      
      _jspx_th_tiles_useAttribute_12.setName("suffix");
      
      _jspx_th_tiles_useAttribute_12.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_12.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_12 = _jspx_th_tiles_useAttribute_12.doStartTag();
      if (_jspx_th_tiles_useAttribute_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String suffix = null;
      suffix = (String)pageContext.findAttribute("suffix");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_13 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_13.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_13.setParent(null);
      
      _jspx_th_tiles_useAttribute_13.setId("forcedUncheck");
      
      _jspx_th_tiles_useAttribute_13.setName("forcedUncheck");
      
      _jspx_th_tiles_useAttribute_13.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_13.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_13 = _jspx_th_tiles_useAttribute_13.doStartTag();
      if (_jspx_th_tiles_useAttribute_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String forcedUncheck = null;
      forcedUncheck = (String)pageContext.findAttribute("forcedUncheck");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_14 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_14.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_14.setParent(null);
      
      _jspx_th_tiles_useAttribute_14.setId("additionalLabelInfo");
      
      _jspx_th_tiles_useAttribute_14.setName("additionalLabelInfo");
      
      _jspx_th_tiles_useAttribute_14.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_14.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_14 = _jspx_th_tiles_useAttribute_14.doStartTag();
      if (_jspx_th_tiles_useAttribute_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String additionalLabelInfo = null;
      additionalLabelInfo = (String)pageContext.findAttribute("additionalLabelInfo");
      

      out.write(_jsp_string4);
      UseAttributeTag _jspx_th_tiles_useAttribute_15 = (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_15.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_15.setParent(null);
      
      _jspx_th_tiles_useAttribute_15.setId("hiddenFieldTitleValue");
      
      _jspx_th_tiles_useAttribute_15.setName("hiddenFieldTitleValue");
      
      _jspx_th_tiles_useAttribute_15.setIgnore(true);
      
      _jspx_th_tiles_useAttribute_15.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_15 = _jspx_th_tiles_useAttribute_15.doStartTag();
      if (_jspx_th_tiles_useAttribute_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      
      out = pageContext.getOut();
      String hiddenFieldTitleValue = null;
      hiddenFieldTitleValue = (String)pageContext.findAttribute("hiddenFieldTitleValue");
      

      out.write(_jsp_string5);
      // Defines the page variable bean as the object stored under the name held in formBean.
      DefineTag _jspx_th_bean_define_2 = (DefineTag)_jspx_taglibHandlerPool.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_2.setPageContext(pageContext);
      _jspx_th_bean_define_2.setParent(null);
      
      _jspx_th_bean_define_2.setId("bean");
      
      _jspx_th_bean_define_2.setName(formBean);
      int _jspx_eval_bean_define_2 = _jspx_th_bean_define_2.doStartTag();
      if (_jspx_th_bean_define_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      Object bean = null;
      bean = pageContext.findAttribute("bean");
      

      out.write(_jsp_string4);
      // Reads the property named by the property attribute from the form bean into state; its
      // string form decides the checked state below.
      DefineTag _jspx_th_bean_define_3 = (DefineTag)_jspx_taglibHandlerPool.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_3.setPageContext(pageContext);
      _jspx_th_bean_define_3.setParent(null);
      
      _jspx_th_bean_define_3.setId("state");
      
      _jspx_th_bean_define_3.setName(formBean);
      
      _jspx_th_bean_define_3.setProperty(property);
      int _jspx_eval_bean_define_3 = _jspx_th_bean_define_3.doStartTag();
      if (_jspx_th_bean_define_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      Object state = null;
      state = pageContext.findAttribute("state");
      

      out.write(_jsp_string6);
      
      // A blank or missing forcedUncheck counts as false. Any other value, such as true or yes,
      // forces the box to render unchecked and keeps checkBoxString, the hidden input's initial
      // value, at false regardless of state.
      if ((forcedUncheck == null) || (forcedUncheck.trim().equals(""))) forcedUncheck = "false";
      String statusValue = "";
      String checkBoxString = "false";
      if (forcedUncheck.equalsIgnoreCase("false")) {
        // Concatenation turns a null state into the text null, which is not true, so a missing
        // property value renders unchecked. Example: state Boolean.TRUE gives true, statusValue
        // CHECKED and a hidden value of true.
        checkBoxString = state + "";
        if (checkBoxString.equalsIgnoreCase("true")) statusValue = "CHECKED"; else
          statusValue = "";
      }
      // Missing hideLabel defaults to showing the visible label text.
      if (hideLabel == null) {
        hideLabel = "false";
      }
      String prefixValue = "";
      
      // Builds the parts of the field name: prefix ab, property enabled and suffix 2 give
      // ab_enabled-2 for the hidden input and cb_ab_enabled-2 for the checkbox name and id. A
      // blank prefix or suffix contributes nothing.
      if ((prefix != null) && (!prefix.trim().equals(""))) prefixValue = prefix + "_";
      String suffixValue = "";
      String chkboxClass = "class='chkbox-div'";
      
      // A non-blank suffix also clears the chkbox-div class attribute from the wrapper div.
      if ((suffix != null) && (!suffix.trim().equals(""))) {
        suffixValue = "-" + suffix;
        chkboxClass = "";
      }
      // An editable field (no or false, any case) still becomes read-only when the session object
      // stored under the formBean name is a GenericDetailForm2 that reports this property's column
      // as disabled. Other isReadOnly values skip this check and are compared again when the
      // checkbox is written.
      if ((isReadOnly.equalsIgnoreCase("no")) || (isReadOnly.equalsIgnoreCase("false"))) {
        Object formObj = session.getAttribute(formBean);
        if ((formObj instanceof GenericDetailForm2)) {
          GenericDetailForm2 form = (GenericDetailForm2)formObj;
          
          // This check only ever tightens the mode; it never turns a read-only field editable.
          if (form.isColumnDisabled(property)) isReadOnly = "yes";
        }
      }
      
      out.write(_jsp_string3);
      
      out.write(_jsp_string7);
      
      // The Struts message bundle is taken from the servlet context under the framework's message
      // key; label is treated as a message key and resolved for the request locale into labelText.
      MessageResources resources = (MessageResources)pageContext.getServletContext().getAttribute("org.apache.struts.action.MESSAGE");
      resources.getMessage(request.getLocale(), units);
      String labelText = resources.getMessage(request.getLocale(), label);
      resources.getMessage(request.getLocale(), desc);
      String additionalInfo = "";
      String titleLabel = "";
      String selectedDesc = "";
      // Blank additional info is ignored, leaving an empty string that adds nothing to the default
      // description.
      if ((additionalLabelInfo != null) && (!additionalLabelInfo.trim().equals(""))) {
        additionalInfo = additionalLabelInfo;
      }
      
      // A non-blank title value becomes a complete attribute string for the hidden input, e.g.
      // Status gives title="Status"; otherwise nothing is appended.
      if ((hiddenFieldTitleValue != null) && (!hiddenFieldTitleValue.trim().equals(""))) {
        titleLabel = " title=\"" + hiddenFieldTitleValue + "\"";
      }
      
      if (desc.equals("")) {
        selectedDesc = label;
      }
      
      if ((label != null) && (!label.trim().equals(""))) {}
      


      // Description used when the caller gives none: the resolved label plus any additional info,
      // e.g. a label resolving to Enabled with additional info " (beta)" gives "Enabled (beta)".
      // It serves as tooltip and as label text.
      if ((selectDescValue == null) || (selectDescValue.equals(""))) {
        selectDescValue = labelText + additionalInfo;
      }
      
      out.write(_jsp_string8);
      // keeps the hidden field's value in step with the checkbox state
      String valueScript = "document.getElementsByName('" + prefixValue + property + suffixValue + "')[0].value = document.getElementById('cb_" + prefixValue + property + suffixValue + "').checked;";
      // Caller-supplied handlers are appended after valueScript in both onclick and onkeypress, so
      // the hidden field is updated before the caller's code runs; missing handlers add nothing.
      String eventHandler = (onClick == null) ? "" : onClick;
      String keypressHandeler = (onKeyPress == null) ? "" : onKeyPress;
      
      out.write(_jsp_string8);
      // Null or true wraps the field in a table cell; the closing check below uses the same test,
      // so the td tags stay paired. Any other value, such as false, omits both.
      if ((includeTD == null) || (includeTD.equals("true"))) {
        out.write(_jsp_string9);
      }
      out.write(_jsp_string10);
      

      // Wrapper div with the description as tooltip, then a label whose for attribute points at
      // the checkbox id, cb_ plus the full field name.
      out.write(_jsp_string11);
      out.print(chkboxClass);
      out.write(_jsp_string12);
      out.print(selectDescValue);
      out.write(_jsp_string13);
      out.print(prefixValue);
      out.print(property);
      out.print(suffixValue);
      out.write(_jsp_string12);
      out.print(selectDescValue);
      out.write(_jsp_string14);
      
      out.write(_jsp_string15);
      // Only yes or true, in any case, render the disabled checkbox, which carries no title
      // attribute; every other value renders the editable one. Both variants share the same name,
      // id, checked status and scripts.
      if ((isReadOnly.equalsIgnoreCase("yes")) || (isReadOnly.equalsIgnoreCase("true")))
      {
        out.write(_jsp_string16);
        out.print(statusValue);
        out.write(_jsp_string17);
        out.print(prefixValue);
        out.print(property);
        out.print(suffixValue);
        out.write(_jsp_string18);
        out.print(prefixValue);
        out.print(property);
        out.print(suffixValue);
        out.write(_jsp_string19);
        out.print(valueScript);
        out.print(eventHandler);
        out.write(_jsp_string20);
        out.print(valueScript);
        out.print(keypressHandeler);
        out.write(_jsp_string21);
      } else {
        out.write(_jsp_string22);
        out.print(statusValue);
        out.write(_jsp_string17);
        out.print(prefixValue);
        out.print(property);
        out.print(suffixValue);
        out.write(_jsp_string18);
        out.print(prefixValue);
        out.print(property);
        out.print(suffixValue);
        out.write(_jsp_string12);
        out.print(selectDescValue);
        out.write(_jsp_string23);
        out.print(valueScript);
        out.print(eventHandler);
        out.write(_jsp_string20);
        out.print(valueScript);
        out.print(keypressHandeler);
        out.write(_jsp_string21);
      }
      
      out.write(_jsp_string15);
      
      // The description is always written into a div of class hidden inside the label, whether or
      // not the visible text is shown below.
      out.write(_jsp_string24);
      out.print(selectDescValue);
      out.write(_jsp_string25);
      // The hidden input carries the submitted value under the plain field name without the cb_
      // prefix; it starts as checkBoxString, so a forced uncheck submits false until the user
      // acts, after which valueScript writes true or false.
      out.write(_jsp_string26);
      out.print(prefixValue);
      out.print(property);
      out.print(suffixValue);
      out.write(_jsp_string27);
      out.print(checkBoxString);
      out.write(_jsp_string28);
      out.print(titleLabel);
      out.write(_jsp_string29);
      
      // Visible label text appears only when hideLabel is false or no, in any case; any other
      // value leaves just the hidden copy.
      if ((hideLabel.equalsIgnoreCase("false")) || (hideLabel.equalsIgnoreCase("no")))
      {
        out.write(_jsp_string30);
        out.print(selectDescValue);
        out.write(_jsp_string15);
      }
      
      out.write(_jsp_string31);
      
      out.write(_jsp_string32);
      if ((includeTD == null) || (includeTD.equals("true"))) {
        out.write(_jsp_string33);
      }
      
      out.write(_jsp_string3);
      out.write(_jsp_string34);
      
    }
    catch (Throwable t)
    {
      // SkipPageException ends the page without error handling, and a WsSkipPageException only
      // prints its trace when tracing is enabled; any other throwable discards the buffered output
      // when a buffer exists and is passed to the page context's error handling.
      if (!(t instanceof SkipPageException)) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      else if ((t instanceof WsSkipPageException)) {
        ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Runs on normal completion, on every SKIP_PAGE return and on every exception, releasing the
      // page context and returning all four pooled handlers for this request.
      _jspxFactory.releasePageContext(pageContext);cleanupTaglibLookup(request, _jspx_taglibHandlerPool); }
  }
  

  /**
   * Creates a per-request map from the local handler keys to handlers obtained with getTagHandler;
   * each entry pairs a handler class with its own stored identifier, and cleanupTaglibLookup must
   * use the same identifiers.
   */
  private HashMap initTaglibLookup(HttpServletRequest request)
  {
    HashMap _jspx_taglibHandlerPool = new HashMap();
    _jspx_taglibHandlerPool.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_taglibHandlerPool.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_taglibHandlerPool.put("_jspx_th_bean_define_0", (DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
    _jspx_taglibHandlerPool.put("_jspx_th_bean_define_1", (DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
    return _jspx_taglibHandlerPool;
  }
  

  /**
   * Hands each handler back with putTagHandler under the identifier it was fetched with in
   * initTaglibLookup; the two methods must list the same four entries.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_taglibHandlerPool)
  {
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (UseAttributeTag)_jspx_taglibHandlerPool.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (DefineTag)_jspx_taglibHandlerPool.get("_jspx_th_bean_define_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag)_jspx_taglibHandlerPool.get("_jspx_th_bean_define_1"));
  }
  
  /**
   * Set in _jspInit and placed in each request's page context.
   */
  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap = null;
  
  public _checkBoxLayout() {}
}
