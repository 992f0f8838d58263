/*
 * Renders one labelled HTML SELECT field from Tiles attributes. The attributes name a form bean,
 * the property holding the current value, the property holding the option values, an optional
 * property holding option labels, and several display flags. Each request borrows pooled Struts
 * tag handlers through initTaglibLookup and reuses them to copy Tiles attributes into page scope
 * and read bean properties. It then writes fixed text fragments between computed markup. The
 * isRequired, hideLabel, readOnly and includeTD flags decide which label, image, table cell and
 * DISABLED markup appear. The finally block hands the handlers back through cleanupTaglibLookup,
 * so both lookup methods must use the same keys.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;
import com.ibm.ws.jsp.runtime.JspClassInformation;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;

/**
 * Servlet for the selection layout page; all request work happens in _jspService, which reads its
 * inputs only from Tiles attributes, the named form bean, the session and the Struts message
 * resources.
 */
public final class _dynamicSelectionLayout extends com.ibm.ws.jsp.runtime.HttpJspBase 
                       implements JspClassInformation
{

  /**
   * Shared factory that supplies the page context and the JSP application context for every
   * request; it is read by _jspInit, _jspService and the finally block that releases the page
   * context.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Lists the four tag library descriptors the page depends on; each entry joins a descriptor path
   * and further fields with '^' separators and is filled once in the static block.
   */
  private static String[] _jspx_dependants = new String[4];
  
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
  
  /**
   * Returns the static array itself, so a caller that writes into it changes what every later call
   * sees.
   */
  public String[] getDependants() {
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

  static {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  /**
   * Set by _jspInit; _jspService checks it on each request so the expression factory and
   * annotation helper are set up before first use.
   */
  private boolean _jspx_isJspInited = false;
  
  /**
   * Looks up the expression factory and annotation helper from the servlet context and then raises
   * the init flag; both lookups need getServletConfig() to be available, so this runs from the
   * service path rather than at construction.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  /**
   * Fixed text fragments, written in order between the computed values; most are whitespace, and
   * the rest hold the markup for the cell, label, required image, SELECT, option and hidden div.
   */
  private static final char _jsp_string1[] = "\n\n\n".toCharArray();
  private static final char _jsp_string2[] = "\n".toCharArray();
  private static final char _jsp_string3[] = "\n\n\n\n".toCharArray();
  private static final char _jsp_string4[] = "\n\n   ".toCharArray();
  private static final char _jsp_string5[] = "\n   ".toCharArray();
  private static final char _jsp_string6[] = "   \n   ".toCharArray();
  private static final char _jsp_string7[] = "   \n   \n   \n   ".toCharArray();
  private static final char _jsp_string8[] = "\n   \n   ".toCharArray();
  private static final char _jsp_string9[] = "\n\n\t".toCharArray();
  private static final char _jsp_string10[] = "\n\t".toCharArray();
  private static final char _jsp_string11[] = "\n\n\n    ".toCharArray();
  private static final char _jsp_string12[] = "\n        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n    ".toCharArray();
  private static final char _jsp_string13[] = "\n        \n            ".toCharArray();
  private static final char _jsp_string14[] = "\n              <span class=\"requiredField\">\n                <label title=\"".toCharArray();
  private static final char _jsp_string15[] = "\" for=\"".toCharArray();
  private static final char _jsp_string16[] = "\">\n\t                ".toCharArray();
  private static final char _jsp_string17[] = "              \n\t\t                <img id=\"requiredImage\" src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
  private static final char _jsp_string18[] = "\">\n\t\t                ".toCharArray();
  private static final char _jsp_string19[] = "\n\t                ".toCharArray();
  private static final char _jsp_string20[] = "\n                </label>\n              ".toCharArray();
  private static final char _jsp_string21[] = "             \n                <label title=\"".toCharArray();
  private static final char _jsp_string22[] = "\">\n\t\t              ".toCharArray();
  private static final char _jsp_string23[] = "              \n\t\t                ".toCharArray();
  private static final char _jsp_string24[] = "\n\t\t              ".toCharArray();
  private static final char _jsp_string25[] = " \n                </label>\n            ".toCharArray();
  private static final char _jsp_string26[] = "\n            \n           ".toCharArray();
  private static final char _jsp_string27[] = "                          \n            <BR/>     \n           ".toCharArray();
  private static final char _jsp_string28[] = "                 \n\n                ".toCharArray();
  private static final char _jsp_string29[] = "\n                ".toCharArray();
  private static final char _jsp_string30[] = "\n\n               <SELECT name=\"".toCharArray();
  private static final char _jsp_string31[] = "\" id=\"".toCharArray();
  private static final char _jsp_string32[] = "\" ".toCharArray();
  private static final char _jsp_string33[] = " ".toCharArray();
  private static final char _jsp_string34[] = " title=\"".toCharArray();
  private static final char _jsp_string35[] = "\" > \n                ".toCharArray();
  private static final char _jsp_string36[] = "\n\t\t\t\t\t                        <option value=\"".toCharArray();
  private static final char _jsp_string37[] = ">".toCharArray();
  private static final char _jsp_string38[] = "</option>\n\t\t\t\t\t         ".toCharArray();
  private static final char _jsp_string39[] = "</option>\n\n                 \t\t\t\t         ".toCharArray();
  private static final char _jsp_string40[] = "\n               </SELECT>\n               \n               <div class=\"hidden\">\n\t\t            ".toCharArray();
  private static final char _jsp_string41[] = "\t".toCharArray();
  private static final char _jsp_string42[] = "\n               </div>\n\n\t\t\t\n                ".toCharArray();
  private static final char _jsp_string43[] = "                \n               </span>\n                ".toCharArray();
  private static final char _jsp_string44[] = "\n                \n                ".toCharArray();
  private static final char _jsp_string45[] = "\n        \n\n    ".toCharArray();
  private static final char _jsp_string46[] = "\n        </td>\n    ".toCharArray();
  private static final char _jsp_string47[] = "\n\n   \n   \n \n".toCharArray();

  private ExpressionFactory _el_expressionfactory;
  /**
   * Stays null because no expression-language functions are mapped for this page.
   */
  private static ProtectedFunctionMapper _jspx_fnmap = null;

  /**
   * Writes the whole field for one request; an early return on SKIP_PAGE from any tag still runs
   * the finally block, so the page context and pooled handlers are always given back.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    Object page = null;
    Object config = null;
    JspWriter _jspx_out = null;

    // Lazy first-request initialisation; without it _el_expressionfactory would be null when
    // stored into the page context below.
    if (!_jspx_isJspInited) {
      _jspInit();
    }
    // Borrows one handler per tag key for this request; the same map is passed to
    // cleanupTaglibLookup in the finally block.
    java.util.HashMap _jspx_th_map = initTaglibLookup(request);
		org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
		org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
		org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = null;
		org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = null;
		org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_1 = null;
		org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = null;
		org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_2 = null;
    try {
      response.setContentType("text/html");
      // Page context with a session, an 8192-character buffer and auto-flush on; the buffer is
      // what lets the catch block clear partial output before the error page runs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      page = this;
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      _jspx_out = pageContext.getOut();
      JspWriter out = _jspx_out;

    // Exposes the expression factory to tags on this page through a page attribute.
    pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string4);
      // Handler 0 is reused for every mandatory attribute below: each use resets its id, name and
      // class before doStartTag, so the settings of one attribute never carry into the next.
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // The Tiles attribute "label" is copied into page scope under id "label", then findAttribute
      // reads it back into the local variable.
      _jspx_th_tiles_useAttribute_0.setId("label");
      _jspx_th_tiles_useAttribute_0.setName("label");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Refreshes _jspx_out after each tag so the catch block clears whichever writer is current.
      _jspx_out = pageContext.getOut();
      java.lang.String label = null;
      label = (java.lang.String) pageContext.findAttribute("label");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // isRequired is read without the ignore flag, and the code later calls equalsIgnoreCase on
      // it with no null check.
      _jspx_th_tiles_useAttribute_0.setId("isRequired");
      _jspx_th_tiles_useAttribute_0.setName("isRequired");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String isRequired = null;
      isRequired = (java.lang.String) pageContext.findAttribute("isRequired");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("units");
      _jspx_th_tiles_useAttribute_0.setName("units");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String units = null;
      units = (java.lang.String) pageContext.findAttribute("units");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("desc");
      _jspx_th_tiles_useAttribute_0.setName("desc");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String desc = null;
      desc = (java.lang.String) pageContext.findAttribute("desc");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("property");
      _jspx_th_tiles_useAttribute_0.setName("property");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String property = null;
      property = (java.lang.String) pageContext.findAttribute("property");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("formBean");
      // The Tiles attribute is named "bean" but is stored as "formBean"; its value is a bean name,
      // later resolved with bean:define and also used as a session attribute key.
      _jspx_th_tiles_useAttribute_0.setName("bean");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String formBean = null;
      formBean = (java.lang.String) pageContext.findAttribute("formBean");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // multiSelect is mandatory; the later equalsIgnoreCase call assumes a non-null value.
      _jspx_th_tiles_useAttribute_0.setId("multiSelect");
      _jspx_th_tiles_useAttribute_0.setName("multiSelect");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String multiSelect = null;
      multiSelect = (java.lang.String) pageContext.findAttribute("multiSelect");
      _jspx_out.write(_jsp_string5);
            // Handler 1 sets ignore to true, which marks the attribute as optional. For this
            // reason enumDesc, includeTD, hideLabel, prefix and suffix are each checked for null
            // before use.
            _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("enumDesc");
      _jspx_th_tiles_useAttribute_1.setName("enumDesc");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String enumDesc = null;
      enumDesc = (java.lang.String) pageContext.findAttribute("enumDesc");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // Names the form-bean property that holds the option values, not the values themselves.
      _jspx_th_tiles_useAttribute_0.setId("enumValues");
      _jspx_th_tiles_useAttribute_0.setName("enumValues");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String enumValues = null;
      enumValues = (java.lang.String) pageContext.findAttribute("enumValues");
      _jspx_out.write(_jsp_string5);
            // readOnly is mandatory; the code compares it with equalsIgnoreCase and may overwrite
            // it when the session form reports the column as disabled.
            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("readOnly");
      _jspx_th_tiles_useAttribute_0.setName("readOnly");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String readOnly = null;
      readOnly = (java.lang.String) pageContext.findAttribute("readOnly");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("includeTD");
      _jspx_th_tiles_useAttribute_1.setName("includeTD");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String includeTD = null;
      includeTD = (java.lang.String) pageContext.findAttribute("includeTD");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("hideLabel");
      _jspx_th_tiles_useAttribute_1.setName("hideLabel");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String hideLabel = null;
      hideLabel = (java.lang.String) pageContext.findAttribute("hideLabel");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("prefix");
      _jspx_th_tiles_useAttribute_1.setName("prefix");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String prefix = null;
      prefix = (java.lang.String) pageContext.findAttribute("prefix");
      _jspx_out.write(_jsp_string5);
            _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("suffix");
      _jspx_th_tiles_useAttribute_1.setName("suffix");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String suffix = null;
      suffix = (java.lang.String) pageContext.findAttribute("suffix");
      _jspx_out.write(_jsp_string6);
            // onChange is optional and has no id set; it is read back under its attribute name, so
            // a missing attribute leaves onChange null and no onChange markup is written.
            _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_2");
      _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_2.setParent(null);
      _jspx_th_tiles_useAttribute_2.setName("onChange");
      _jspx_th_tiles_useAttribute_2.setIgnore(true);
      _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_2 = _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.String onChange = null;
      onChange = (java.lang.String) pageContext.findAttribute("onChange");
      _jspx_out.write(_jsp_string7);
            // Resolves the bean named by formBean from any scope and defines it under the page
            // attribute "bean".
            _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("bean");
      _jspx_th_bean_define_0.setName(formBean);
      int _jspx_eval_bean_define_0 = _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.Object bean = null;
      bean = pageContext.findAttribute("bean");
      _jspx_out.write(_jsp_string5);
            // The default Struts message resources from the servlet context, used below to turn
            // units, label and desc keys into locale text for the request.
            org.apache.struts.util.MessageResources msgResources = 
             (org.apache.struts.util.MessageResources)pageContext.getServletContext().getAttribute("org.apache.struts.action.MESSAGE");
    
      out.write(_jsp_string8);
       
      // An empty desc falls back to label, so the label title and the SELECT title reuse the label
      // key.
      if (desc.equals(""))
         desc = label;

      // An absent hideLabel counts as "false", so labels are shown by default.
      if (hideLabel == null)
         hideLabel = "false";

      // With no description property, the values property is used for both vectors, so each option
      // shows its own value as its text.
      if (enumDesc == null || enumDesc.trim().equals(""))
         enumDesc = enumValues;

      out.write(_jsp_string9);
      // Reads the property named by enumValues from the form bean as a java.util.Vector of option
      // values; the loop below casts each element to String.
      _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("valueVector");
      _jspx_th_bean_define_1.setName(formBean);
      _jspx_th_bean_define_1.setProperty(enumValues);
      _jspx_th_bean_define_1.setType("java.util.Vector");
      int _jspx_eval_bean_define_1 = _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.util.Vector valueVector = null;
      valueVector = (java.util.Vector) pageContext.findAttribute("valueVector");
      out.write(_jsp_string10);
      // Handler bean_define_1 is reused with a new id and property to read the description vector;
      // its entries line up with valueVector by index.
      _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("descVector");
      _jspx_th_bean_define_1.setName(formBean);
      _jspx_th_bean_define_1.setProperty(enumDesc);
      _jspx_th_bean_define_1.setType("java.util.Vector");
      _jspx_eval_bean_define_1 = _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.util.Vector descVector = null;
      descVector = (java.util.Vector) pageContext.findAttribute("descVector");
      _jspx_out.write(_jsp_string4);
    
       // noneKey is the message key shown for options whose display text is blank; a required
       // field switches it to "appinstall.select" below.
       String multiple="";
       String noneKey = "none.text";
       // Case-insensitive; for example "TRUE" adds the multiple attribute, while any other value
       // gives a single-choice list.
       if (multiSelect.equalsIgnoreCase("true"))
       {
          multiple="multiple=\"true\"";
       }
    
       // The onChange script is wrapped in quotes as given, with no escaping, so it must not
       // contain a double quote.
       String onChDo="";
       if (onChange!=null)
       {
         onChDo="onChange = \"" + onChange + "\"";
       }

       // Only an editable field ("no" or "false", any case) asks the session form whether its
       // column is disabled; a GenericDetailForm2 that reports the property as disabled forces
       // readOnly to "yes".
       if (readOnly.equalsIgnoreCase("no") || readOnly.equalsIgnoreCase("false"))
       {
          // The session attribute key is the same bean name used for bean:define; any object that
          // is not a GenericDetailForm2, including null, leaves readOnly unchanged.
          Object theForm = session.getAttribute(formBean);
          if (theForm instanceof GenericDetailForm2)
          {
            GenericDetailForm2 gf2 = (GenericDetailForm2)theForm;
            if (gf2.isColumnDisabled(property))
              readOnly = "yes";
          }
       }

       String disable = "";
       // "yes" or "true", in any case, disables the SELECT; any other value, such as "maybe",
       // leaves it enabled.
       if (readOnly.equalsIgnoreCase("yes") || readOnly.equalsIgnoreCase("true"))
           disable = "DISABLED";

       // A non-blank prefix adds an underscore and a non-blank suffix adds a leading hyphen; for
       // example prefix "node", property "name" and suffix "2" give the name and id "node_name-2".
       // Whitespace-only values are treated as absent.
       String tmpPrefix = "";
       if (prefix != null && !prefix.trim().equals(""))
          tmpPrefix = prefix+"_";

       String tmpSuffix = "";
       if (suffix != null && !suffix.trim().equals(""))
          tmpSuffix = "-"+suffix;

       String valMsgKey = "";
       if (units != null && !units.trim().equals(""))
          valMsgKey = msgResources.getMessage(request.getLocale(), units);

       String descMsgKey = "";
       if (label != null && !label.trim().equals(""))
          valMsgKey = msgResources.getMessage(request.getLocale(), label);

       // Counts the descriptions so the option loop can fall back to the raw value when descVector
       // is shorter than valueVector or missing.
       int dvsize = 0;
       if (descVector != null) dvsize = descVector.size();
    
      out.write(_jsp_string11);
 	    	    
      // The cell opens only when includeTD is absent or exactly "true". This comparison is
      // case-sensitive, so "TRUE" omits both the opening and the closing tag at the end.
      if (includeTD == null || includeTD.equals("true"))
      {
      
      out.write(_jsp_string12);
      }
      out.write(_jsp_string13);
 
        // A required field wraps its label in a requiredField span, which is closed after the
        // hidden div, and uses the select-prompt key for blank options.
        if (isRequired.equalsIgnoreCase("yes"))
        {
           noneKey = "appinstall.select";
      out.write(_jsp_string14);
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      // The label title is the message for desc; the for attribute is the bare property, without
      // prefix or suffix.
      _jspx_th_bean_message_0.setKey(desc);
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      out.write(_jsp_string15);
      out.print( property);
      out.write(_jsp_string16);
 
               // Label text and the required image are shown only for "false" or "no", in any
               // case; any other hideLabel value writes an empty label element.
               if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no"))
		        {
      
      out.write(_jsp_string17);
      // Writes the "information.required" message as the image alt text; a true result means a tag
      // asked to skip the rest of the page.
      if (_jspx_meth_bean_message_0(_jspx_th_map, pageContext))
        return;
      out.write(_jsp_string18);
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(label);
      _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      out.write(_jsp_string19);
 
                }
      
      out.write(_jsp_string20);

        }
        else
        {
      
      // The optional-field branch mirrors the required one but has no span and no required image.
      out.write(_jsp_string21);
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(desc);
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      out.write(_jsp_string15);
      out.print( property );
      out.write(_jsp_string22);
 
               if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no"))
		        {
			     
      out.write(_jsp_string23);
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(label);
      _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      out.write(_jsp_string24);
 
                }
      
      out.write(_jsp_string25);

        }
      
      out.write(_jsp_string26);
 
               // The line break after the label follows the same hideLabel test, so a hidden label
               // also drops the break.
               if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no"))
		        {
			     
      out.write(_jsp_string27);
 
               }
      
      out.write(_jsp_string28);
      // Reads the current value of the property from the form bean, so the matching option can be
      // marked SELECTED.
      _jspx_th_bean_define_2 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map.get("_jspx_th_bean_define_2");
      _jspx_th_bean_define_2.setPageContext(pageContext);
      _jspx_th_bean_define_2.setParent(null);
      _jspx_th_bean_define_2.setId("thevalue");
      _jspx_th_bean_define_2.setName(formBean);
      _jspx_th_bean_define_2.setProperty(property);
      int _jspx_eval_bean_define_2 = _jspx_th_bean_define_2.doStartTag();
      if (_jspx_th_bean_define_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      java.lang.Object thevalue = null;
      thevalue = pageContext.findAttribute("thevalue");
      out.write(_jsp_string29);
 
        // Concatenation turns a null value into the text "null", so the comparison below never has
        // a null to work with.
        String curvalue = "" + thevalue;

      
      out.write(_jsp_string30);
      // The name and id attributes carry the same decorated name, so a prefix or suffix changes
      // the submitted parameter name as well as the element id.
      out.print( tmpPrefix );
      out.print( property );
      out.print( tmpSuffix );
      out.write(_jsp_string31);
      out.print( tmpPrefix );
      out.print( property );
      out.print( tmpSuffix );
      out.write(_jsp_string32);
      out.print( multiple );
      out.write(_jsp_string33);
      out.print( onChDo );
      out.write(_jsp_string33);
      out.print( disable );
      out.write(_jsp_string34);
      // The SELECT title is the localized desc text, looked up directly rather than through a
      // message tag.
      out.print( msgResources.getMessage(request.getLocale(), desc) );
      out.write(_jsp_string35);
	    	    
                // Builds one option per value. The value is compared with the current value
                // without regard to case, so "Yes" matches "yes". The display text comes from the
                // description at the same index when there is one, otherwise from the value
                // itself.
                for(int i=0; i<valueVector.size(); i++)
                {
			 // Elements must be Strings; any other element type fails the cast and the exception
			 // goes to the catch block.
			 String listvalue = (String)valueVector.elementAt(i);
			 String selectOne = "";

			 if(curvalue.equalsIgnoreCase(listvalue))
			 {
			    selectOne="SELECTED";
			 }

                         String displayValue = "";
                         if (dvsize > i)
                             displayValue = (String)descVector.elementAt(i);
                         else
                             displayValue = listvalue;
                         String trimedValue = displayValue.trim();

                         // Blank display text, for example a value of "" with no description, is
                         // replaced by the noneKey message, so an empty choice reads as "none" or
                         // as a prompt to select.
                         if (!trimedValue.equals(""))
                         {
			
      out.write(_jsp_string36);
      out.print( listvalue );
      out.write(_jsp_string32);
      out.print( selectOne );
      out.write(_jsp_string37);
      out.print( trimedValue );
      out.write(_jsp_string38);

                         }
                         else
                         {
			
      out.write(_jsp_string36);
      out.print( listvalue );
      out.write(_jsp_string32);
      out.print( selectOne );
      out.write(_jsp_string37);
   _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(noneKey);
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      out.write(_jsp_string39);

                         }
		  
                }	
        
      
      out.write(_jsp_string40);
      // Prints the message text held in valMsgKey inside the hidden div that follows the SELECT.
      out.print( valMsgKey);
      out.write(_jsp_string41);
      out.write(_jsp_string42);

                 // Closes the requiredField span opened in the required branch; the same
                 // isRequired test keeps the open and close tags paired.
                 if (isRequired.equalsIgnoreCase("yes"))
                 {
			    
      out.write(_jsp_string43);

                 }
      
      out.write(_jsp_string44);
 
                 // Units appear after the SELECT as localized text between two spaces, unless they
                 // are null, empty or a single space.
                 if (units !=null && !units.equals("") && !units.equals(" "))
                 {
			    
      out.write(_jsp_string33);
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(units);
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_out = pageContext.getOut();
      out.write(_jsp_string33);
 
                 }
          
      
      out.write(_jsp_string45);
 	   
      // Closes the table cell under the same condition that opened it, so the markup stays
      // balanced.
      if (includeTD == null || includeTD.equals("true"))
      {
      
      out.write(_jsp_string46);
      }
      out.write(_jsp_string47);
    }
    catch (Throwable t) {
      // Any failure other than a skip-page request discards buffered output, so a half-written
      // field is never sent, and then goes to the container's error handling.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      else
      {
        // A skip-page request is not an error; only the container's own skip exception type logs
        // its stack trace, and only when tracing is on.
        if(t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException)
        {
          com.ibm.ws.jsp.runtime.WsSkipPageException wspe =
                       (com.ibm.ws.jsp.runtime.WsSkipPageException) t;
          wspe.printStackTraceIfTraceEnabled();
        }
      }
    }
    finally {
      // Runs on every exit path, including the early returns, so the page context and pooled
      // handlers are always released.
      _jspxFactory.releasePageContext(pageContext);
cleanupTaglibLookup(request, _jspx_th_map);
    }
  }

/**
 * Maps each local tag name to a pooled handler; each pool key joins the handler class name with a
 * fixed number, and must be repeated exactly in cleanupTaglibLookup so the same handler goes back
 * to its pool.
 */
private java.util.HashMap initTaglibLookup(HttpServletRequest request) {
java.util.HashMap _jspx_th_map = new java.util.HashMap();
_jspx_th_map.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
_jspx_th_map.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
_jspx_th_map.put("_jspx_th_tiles_useAttribute_2", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
_jspx_th_map.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
_jspx_th_map.put("_jspx_th_bean_define_1", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
_jspx_th_map.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
_jspx_th_map.put("_jspx_th_bean_define_2", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
return _jspx_th_map;
}

/**
 * Returns each handler to the pool under the key it was taken from; a key missing here would leave
 * that handler out of its pool after the request.
 */
private void cleanupTaglibLookup(HttpServletRequest request, java.util.HashMap _jspx_th_map) {
putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_map.get("_jspx_th_tiles_useAttribute_0"));
putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_map.get("_jspx_th_tiles_useAttribute_1"));
putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_map.get("_jspx_th_tiles_useAttribute_2"));
putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (org.apache.struts.taglib.bean.DefineTag)_jspx_th_map.get("_jspx_th_bean_define_0"));
putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (org.apache.struts.taglib.bean.DefineTag)_jspx_th_map.get("_jspx_th_bean_define_1"));
putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag)_jspx_th_map.get("_jspx_th_bean_message_0"));
putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (org.apache.struts.taglib.bean.DefineTag)_jspx_th_map.get("_jspx_th_bean_define_2"));
}

/**
 * Writes the "information.required" message for the required-image alt text using the shared
 * message handler. It returns true when the tag asks to skip the page, and the caller then returns
 * at once. The caller resets the handler's key before its next use, so the key set here does not
 * leak into later messages.
 */
private boolean _jspx_meth_bean_message_0(java.util.HashMap _jspx_th_map, PageContext pageContext)
        throws Throwable {
    JspWriter out = pageContext.getOut();
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("information.required");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

}
