/*
 * Renders the paging bar for a list page as HTML. It copies Tiles attributes (label keys, form
 * details, an optional prefix and includeForm flag) into page variables, reads row counts and the
 * page number from the collection form bean, and reads the visible-row count from the session. It
 * then writes an optional form with a CSRF token, previous and next submit buttons, a
 * page-of-count line and row totals. Tag handlers are borrowed per request by initTaglibLookup,
 * reused by resetting their properties, and returned by cleanupTaglibLookup in the finally block.
 * A SKIP_PAGE result from any tag ends rendering early.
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
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.MessageResources;

/**
 * Servlet page class whose request entry point is _jspService. The helper methods below share the
 * same per-request map of tag handlers.
 */
public final class _pagingLayout
  extends HttpJspBase
  implements JspClassInformation
{

  public _pagingLayout( ) {
  }

  /**
   * One factory shared by every instance; it hands out the page context for each request and takes
   * it back in the finally block of _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Filled with four tag library descriptor entries by the static block below. getDependants
   * returns this array itself, not a copy.
   */
  private static String[] _jspx_dependants = new String[4];

  /**
   * Assigned in _jspInit; no method in this class reads it afterwards.
   */
  private AnnotationHelper _jspx_iaHelper;

  private static String _jspx_classVersion;

  private static boolean _jspx_isDebugClassFile;

  /**
   * Returns the descriptor entries filled in by the static block.
   */
  public String[] getDependants() {
    return _jspx_dependants;
  }

  /**
   * Returns the class version string, which the static block sets to "unknown".
   */
  public String getVersionInformation() {
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  }

  /**
   * Checked at the start of every _jspService call. It is set only after both init fields are
   * assigned, so a true value means _jspInit has finished.
   */
  private boolean _jspx_isJspInited = false;

    /**
     * Fixed template text pieces, converted once to char arrays in the static block. _jspService
     * writes them between the dynamic values, so each piece must match its place in the output
     * order.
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
    private static final char[] _jsp_string15;
    private static final char[] _jsp_string16;
    private static final char[] _jsp_string17;
    private static final char[] _jsp_string18;
    private static final char[] _jsp_string19;
    private static final char[] _jsp_string20;
    private static final char[] _jsp_string21;
    private static final char[] _jsp_string22;
    private static final char[] _jsp_string23;
    private static final char[] _jsp_string24;
    private static final char[] _jsp_string25;
    private static final char[] _jsp_string26;
    private static final char[] _jsp_string27;
    private static final char[] _jsp_string28;
    private static final char[] _jsp_string29;
    private static final char[] _jsp_string30;
    private static final char[] _jsp_string31;
    private static final char[] _jsp_string32;
    private static final char[] _jsp_string33;
    private static final char[] _jsp_string34;
    private static final char[] _jsp_string35;
    private static final char[] _jsp_string36;
    private static final char[] _jsp_string37;
    private static final char[] _jsp_string38;
    private static final char[] _jsp_string39;
    private static final char[] _jsp_string40;
    private static final char[] _jsp_string41;
    private static final char[] _jsp_string42;
    private static final char[] _jsp_string43;
    private static final char[] _jsp_string44;

    /**
     * Per-instance expression factory. _jspService stores it in each page context under a fixed
     * attribute name.
     */
    private ExpressionFactory _el_expressionfactory;

    /**
     * Set to null in the static block, so no expression-language functions are mapped.
     */
    private static ProtectedFunctionMapper _jspx_fnmap;

    static {
        // Each entry holds a descriptor path followed by fields separated by '^'.
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_classVersion = new String("unknown");
        _jspx_isDebugClassFile = false;
    }
    static {
        // Several pieces end inside an HTML attribute or an escaped JavaScript string literal. The
        // value printed after a piece completes that markup, so pieces and values must stay
        // paired.
        _jsp_string1 = "\n\n".toCharArray();
        _jsp_string2 = "\n".toCharArray();
        _jsp_string3 = "<!--Number Per Page: ".toCharArray();
        _jsp_string4 = "<BR>Total rows: ".toCharArray();
        _jsp_string5 = "<BR>Filtered rows: ".toCharArray();
        _jsp_string6 = "<BR>Current page: ".toCharArray();
        _jsp_string7 = "<BR>-->\n\n".toCharArray();
        _jsp_string8 = "\n<form action=\"".toCharArray();
        _jsp_string9 = "\" name=\"".toCharArray();
        _jsp_string10 = "\" type=\"".toCharArray();
        _jsp_string11 = "\" class=\"nopad\">\n<input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
        _jsp_string12 = "\" wbi=\"paging\"/>\n".toCharArray();
        _jsp_string13 = "\n\n<TABLE class=\"paging-table\" BORDER=\"0\" CELLPADDING=\"5\" CELLSPACING=\"0\" WIDTH=\"100%\" SUMMARY=\"Table for displaying paging function\">\n\t<TR>\n\t\t\t\n".toCharArray();
        _jsp_string14 = "\n\n\t\t<TD CLASS=\"paging-button-section\" VALIGN=\"baseline\" WIDTH=\"1%\" NOWRAP>\n                \n".toCharArray();
        _jsp_string15 = "\n\n\n                  ".toCharArray();
        _jsp_string16 = "\n                  <SCRIPT language=\"javascript\">\n                    document.write(\"<INPUT TYPE=\\\"submit\\\" NAME=\\\"".toCharArray();
        _jsp_string17 = "\\\" value=\\\"".toCharArray();
        _jsp_string18 = "\\\" title=\\\"".toCharArray();
        _jsp_string19 = "\\\" CLASS=\\\"buttons\\\" ID=\\\"".toCharArray();
        _jsp_string20 = "\\\" ".toCharArray();
        _jsp_string21 = ">\");\n                  </SCRIPT>\n                  <NOSCRIPT>\t\t    \n                  <INPUT TYPE=\"submit\" NAME=\"".toCharArray();
        _jsp_string22 = "\" value=\"".toCharArray();
        _jsp_string23 = "\" CLASS=\"buttons\" ID=\"paging\" ".toCharArray();
        _jsp_string24 = ">\n                  </NOSCRIPT> \n                  \n                  ".toCharArray();
        _jsp_string25 = "  \t    \n                         \n                 ".toCharArray();
        _jsp_string26 = "<!--   ".toCharArray();
        _jsp_string27 = ": ".toCharArray();
        _jsp_string28 = " of ".toCharArray();
        _jsp_string29 = " -->\n                    \n                    ".toCharArray();
        _jsp_string30 = "\n                    \n                    ".toCharArray();
        _jsp_string31 = "\n\n                  <SCRIPT language=\"javascript\">\n                    document.write(\"<INPUT  TYPE=\\\"submit\\\" NAME=\\\"".toCharArray();
        _jsp_string32 = "\\\" VALUE=\\\"".toCharArray();
        _jsp_string33 = "\\\"  title=\\\"".toCharArray();
        _jsp_string34 = ">\");\n                  </SCRIPT>\n                  <NOSCRIPT>\t\t    \n                  <INPUT  TYPE=\"submit\" NAME=\"".toCharArray();
        _jsp_string35 = "\" VALUE=\"".toCharArray();
        _jsp_string36 = ">\n                  </NOSCRIPT>  \n                  \n                  ".toCharArray();
        _jsp_string37 = "\n            \n                    \n\n             </TD>\n                   \n".toCharArray();
        _jsp_string38 = "\n            <TD CLASS=\"table-totals\" VALIGN=\"baseline\">               \n            ".toCharArray();
        _jsp_string39 = " ".toCharArray();
        _jsp_string40 = "\n             &nbsp;&nbsp;&nbsp;               \n\n".toCharArray();
        _jsp_string41 = "\n\t\t\t   ".toCharArray();
        _jsp_string42 = "  \n               &nbsp;&nbsp;&nbsp;               \n".toCharArray();
        _jsp_string43 = "\n\t\t</TD>\n\t</TR>\n\n</TABLE>\n\n".toCharArray();
        _jsp_string44 = "\n</form>\n".toCharArray();
        _jspx_fnmap = null;
    }

/**
 * Gets the expression factory from the application context of this servlet and the annotation
 * helper for the same servlet context. It sets the init flag last, so _jspService calls it again
 * only if it has never completed.
 */
public void _jspInit()
{

        this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        this._jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();

        _jspx_isJspInited = true;

}

 /**
  * Builds the whole paging bar in one pass. It reads attributes and bean properties, derives
  * integer counts with defaults, then writes markup whose sections depend on includeForm, the row
  * counts and the search pattern. Every early return still runs the finally block, which releases
  * the page context and returns the tag handlers.
  */
 public   void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {

    PageContext pageContext = null;
    JspWriter _jspx_out = null;

    // Lazy init on the first request if the container has not already called _jspInit.
    if (!_jspx_isJspInited) {
         _jspInit();
    }

  // Borrowed here and given back in the finally block, including after an early return or an
  // exception.
  HashMap tagHandlers = initTaglibLookup(request);

    try {

      response.setContentType("text/html");
      // Arguments: no error page URL, session needed, an 8192-character buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      ServletContext application = pageContext.getServletContext();
      // Return value not used.
      pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;
    // Makes this instance's expression factory available to code that looks it up in the page
    // context.
    pageContext.setAttribute("_jspx_ExpressionFactoryImplObject",  this._el_expressionfactory);

      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string1);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("pagingTotalLabelKey");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      // Returning here inside the try still runs the finally block, so the page context and
      // handlers are released.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      // Re-read because a tag may change the current writer of the page context.
      out = pageContext.getOut();
      String pagingTotalLabelKey = (String) pageContext.findAttribute("pagingTotalLabelKey");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setName("displayLabelKey");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String displayLabelKey = (String) pageContext.findAttribute("displayLabelKey");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_2.setParent(null);
      _jspx_th_tiles_useAttribute_2.setName("pagingFilteredTotalLabelKey");
      _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_2 = _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String pagingFilteredTotalLabelKey = (String) pageContext.findAttribute("pagingFilteredTotalLabelKey");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_3.setParent(null);
      _jspx_th_tiles_useAttribute_3.setName("pagingPreviousLabelKey");
      _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_3 = _jspx_th_tiles_useAttribute_3.doStartTag();
      if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String pagingPreviousLabelKey = (String) pageContext.findAttribute("pagingPreviousLabelKey");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_4.setParent(null);
      _jspx_th_tiles_useAttribute_4.setName("pagingNextLabelKey");
      _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_4 = _jspx_th_tiles_useAttribute_4.doStartTag();
      if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String pagingNextLabelKey = (String) pageContext.findAttribute("pagingNextLabelKey");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_5 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_5.setParent(null);
      _jspx_th_tiles_useAttribute_5.setName("pagingPageLabelKey");
      _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_5 = _jspx_th_tiles_useAttribute_5.doStartTag();
      if (_jspx_th_tiles_useAttribute_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String pagingPageLabelKey = (String) pageContext.findAttribute("pagingPageLabelKey");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_6 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_6.setParent(null);
      _jspx_th_tiles_useAttribute_6.setName("pagingOfLabelKey");
      _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_6 = _jspx_th_tiles_useAttribute_6.doStartTag();
      if (_jspx_th_tiles_useAttribute_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String ofLabelKey = (String) pageContext.findAttribute("pagingOfLabelKey");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_7 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_7.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_7.setParent(null);
      _jspx_th_tiles_useAttribute_7.setName("collectionForm");
      _jspx_th_tiles_useAttribute_7.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_7 = _jspx_th_tiles_useAttribute_7.doStartTag();
      if (_jspx_th_tiles_useAttribute_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      // collectionForm names the form bean that the bean:define tags below read. It must be set
      // before those tags run.
      String collectionForm = (String) pageContext.findAttribute("collectionForm");
      out.write(_jsp_string1);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_8 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_8.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_8.setParent(null);
      _jspx_th_tiles_useAttribute_8.setName("formAction");
      _jspx_th_tiles_useAttribute_8.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_8 = _jspx_th_tiles_useAttribute_8.doStartTag();
      if (_jspx_th_tiles_useAttribute_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String formAction = (String) pageContext.findAttribute("formAction");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_9 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_9.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_9.setParent(null);
      _jspx_th_tiles_useAttribute_9.setName("formName");
      _jspx_th_tiles_useAttribute_9.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_9 = _jspx_th_tiles_useAttribute_9.doStartTag();
      if (_jspx_th_tiles_useAttribute_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String formName = (String) pageContext.findAttribute("formName");
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_10 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_10.setParent(null);
      _jspx_th_tiles_useAttribute_10.setName("formType");
      _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_10 = _jspx_th_tiles_useAttribute_10.doStartTag();
      if (_jspx_th_tiles_useAttribute_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String formType = (String) pageContext.findAttribute("formType");
      out.write(_jsp_string1);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_11 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_11.setParent(null);
      _jspx_th_tiles_useAttribute_11.setName("includeForm");
      _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_11.setIgnore(true);
      int _jspx_eval_tiles_useAttribute_11 = _jspx_th_tiles_useAttribute_11.doStartTag();
      if (_jspx_th_tiles_useAttribute_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String includeForm = (String) pageContext.findAttribute("includeForm");
      out.write(_jsp_string1);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_12 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_12.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_12.setParent(null);
      _jspx_th_tiles_useAttribute_12.setName("prefix");
      _jspx_th_tiles_useAttribute_12.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_12.setIgnore(true);
      int _jspx_eval_tiles_useAttribute_12 = _jspx_th_tiles_useAttribute_12.doStartTag();
      if (_jspx_th_tiles_useAttribute_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String prefix = (String) pageContext.findAttribute("prefix");
      out.write(_jsp_string1);
      out.write(_jsp_string2);
  // May be null or non-numeric; the parsing further down falls back to 20 rows in those cases.
  String visibleRowsStr = (String)session.getAttribute("paging.visibleRows");
      out.write(_jsp_string1);
      //  bean:define
      DefineTag _jspx_th_bean_define_0 = (DefineTag) tagHandlers.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("searchPattern");
      _jspx_th_bean_define_0.setName(collectionForm);
      _jspx_th_bean_define_0.setProperty("searchPattern");
      int _jspx_eval_bean_define_0 = _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      Object searchPattern = pageContext.findAttribute("searchPattern");
      out.write(_jsp_string2);
      //  bean:define
      DefineTag _jspx_th_bean_define_1 = (DefineTag) tagHandlers.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("totalRows");
      _jspx_th_bean_define_1.setName(collectionForm);
      _jspx_th_bean_define_1.setProperty("totalRows");
      _jspx_th_bean_define_1.setType("java.lang.String");
      int _jspx_eval_bean_define_1 = _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String totalRows = (String) pageContext.findAttribute("totalRows");
      out.write(_jsp_string2);
      //  bean:define
      DefineTag _jspx_th_bean_define_2 = (DefineTag) tagHandlers.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_2.setPageContext(pageContext);
      _jspx_th_bean_define_2.setParent(null);
      _jspx_th_bean_define_2.setId("filteredRows");
      _jspx_th_bean_define_2.setName(collectionForm);
      _jspx_th_bean_define_2.setProperty("filteredRows");
      _jspx_th_bean_define_2.setType("java.lang.String");
      int _jspx_eval_bean_define_2 = _jspx_th_bean_define_2.doStartTag();
      if (_jspx_th_bean_define_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String filteredRows = (String) pageContext.findAttribute("filteredRows");
      out.write(_jsp_string2);
      //  bean:define
      DefineTag _jspx_th_bean_define_3 = (DefineTag) tagHandlers.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_3.setPageContext(pageContext);
      _jspx_th_bean_define_3.setParent(null);
      _jspx_th_bean_define_3.setId("currentPage");
      _jspx_th_bean_define_3.setName(collectionForm);
      // The bean property is pageNumber, but it is exposed under the name currentPage.
      _jspx_th_bean_define_3.setProperty("pageNumber");
      _jspx_th_bean_define_3.setType("java.lang.String");
      int _jspx_eval_bean_define_3 = _jspx_th_bean_define_3.doStartTag();
      if (_jspx_th_bean_define_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
        return;
      out = pageContext.getOut();
      String currentPage = (String) pageContext.findAttribute("currentPage");
      out.write(_jsp_string1);
      // Writes the raw values inside an HTML comment. A null value prints as the text "null".
      out.write(_jsp_string3);
      out.print( visibleRowsStr );
      out.write(_jsp_string4);
      out.print( totalRows );
      out.write(_jsp_string5);
      out.print( filteredRows );
      out.write(_jsp_string6);
      out.print( currentPage );
      out.write(_jsp_string7);

  // The button names carry the optional prefix
  String prevActionName = "previousAction";
  // With prefix "grid", the button names become "grid_previousAction" and "grid_nextAction". With
  // no prefix they stay unprefixed.
  String nextActionName = "nextAction";
  if (prefix != null) {
	  prevActionName = prefix+"_"+prevActionName;
	  nextActionName = prefix+"_"+nextActionName;
  }

  // A missing includeForm attribute means the form wrapper is written.
  if (null == includeForm) includeForm = "yes";
  // Integer.parseInt throws NumberFormatException on null as well as on bad text, so a missing,
  // malformed or negative totalRows all become 0. The filtered-row and current-page parsing below
  // follows the same rule.
  int iTotalRows = 0;
  try {
     iTotalRows = Integer.parseInt(totalRows);
     if (iTotalRows < 0) iTotalRows = 0;
  } catch (NumberFormatException ex) {
	iTotalRows = 0;
  }
  int iFilteredRows = 0;
  try {
     iFilteredRows = Integer.parseInt(filteredRows);
     if (iFilteredRows < 0) iFilteredRows = 0;
  } catch (NumberFormatException ex) {
     iFilteredRows = 0;
  }
  // Null, malformed and negative values fall back to 20 rows per page. Zero is kept as zero, and
  // the page-count and button checks below then treat the list as unpaged.
  int iVisibleRows = 20;
  try {
     iVisibleRows = Integer.parseInt(visibleRowsStr);
     if (iVisibleRows < 0) iVisibleRows = 20;
  } catch (NumberFormatException ex) {
     iVisibleRows = 20;
  }
  int iCurrentPage = 0;
  try {
     iCurrentPage = Integer.parseInt(currentPage);
     if (iCurrentPage < 0) iCurrentPage = 0;
  } catch (NumberFormatException ex) {
     iCurrentPage = 0;
  }
  // Worked example: 45 filtered rows at 20 per page gives 45/20.0 = 2.25, which rounds up to 3
  // pages. Exactly 40 rows gives 2 pages. When visible rows is 0 the division is skipped and the
  // page count stays 0.
  int iPageCount = 0;
  if (iVisibleRows > 0)
    iPageCount = (int)Math.ceil(iFilteredRows/(float)iVisibleRows);


      out.write(_jsp_string1);
 // Case-insensitive, so "YES" also opens the form. The closing tag at the end uses the same test,
 // which keeps the markup balanced.
 if (includeForm.equalsIgnoreCase("yes")) { 
      out.write(_jsp_string8);
      out.print( formAction );
      out.write(_jsp_string9);
      out.print( formName );
      out.write(_jsp_string10);
      out.print( formType );
      out.write(_jsp_string11);
      // Writes the console CSRF token from the session into the hidden csrfid field, so a paging
      // submit carries it.
      out.print( session.getAttribute("com.ibm.ws.console.CSRFToken") );
      out.write(_jsp_string12);
 } 
      out.write(_jsp_string13);
 // The button cell appears only when the filtered rows exceed one page. For example, 45 rows at 20
 // per page shows it, while 20 rows at 20 per page does not.
 if(iFilteredRows > iVisibleRows && iVisibleRows > 0) { 
      out.write(_jsp_string14);


  // The disabled styles are the defaults. Previous is enabled past page 1, and next is enabled
  // while the current page is below the page count. On page 1 of 3, previous stays disabled and
  // next is enabled.
  String buttonStyle1 = "paging-prev-disabled";
  String buttonStyle2 = "style='display:hide'";
  String buttonStyle3 = "paging-next-disabled";
  String buttonStyle4 = "style='display:hide'";
  if (iCurrentPage > 1) {
  	buttonStyle1 = "paging-prev";
  	buttonStyle2 = "style='display:inline'";
  }
  if (iCurrentPage < iPageCount) {
  	buttonStyle3 = "paging-next";
  	buttonStyle4 = "style='display:inline'";
  }

  // Current page and page count as strings, substituted into the localized currentPagetotal
  // message.
  Object[] args = new Object[2];
 	args[0] = Integer.toString(iCurrentPage);
 	args[1] = Integer.toString(iPageCount);
 	// The Struts message resources are read from the application scope. getMessage uses the locale
 	// of the request.
 	MessageResources msgs = (MessageResources)application.getAttribute("org.apache.struts.action.MESSAGE");
 	String currentPagetotal = msgs.getMessage(request.getLocale(), "currentPagetotal", args);

      out.write(_jsp_string15);
 // The previous button is written twice: once through document.write for script-enabled browsers,
 // and once inside NOSCRIPT as a plain input. Both use prevActionName, so the server sees the same
 // parameter name either way.
 if (iCurrentPage > 1) { 
      out.write(_jsp_string16);
      out.print( prevActionName );
      out.write(_jsp_string17);
      // Each message helper returns true when its tag signals SKIP_PAGE, which stops rendering
      // here.
      if (_jspx_meth_bean_message_0(tagHandlers, pageContext))
        return;
      out.write(_jsp_string18);
      if (_jspx_meth_bean_message_1(tagHandlers, pageContext))
        return;
      out.write(_jsp_string19);
      out.print( buttonStyle1 );
      out.write(_jsp_string20);
      out.print( buttonStyle2 );
      out.write(_jsp_string21);
      out.print( prevActionName );
      out.write(_jsp_string22);
      if (_jspx_meth_bean_message_2(tagHandlers, pageContext))
        return;
      out.write(_jsp_string23);
      out.print( buttonStyle1 );
      out.write(_jsp_string24);
 } 
      out.write(_jsp_string25);
      // Writes the page label followed by "current of count" inside an HTML comment, so it is not
      // displayed.
      out.write(_jsp_string26);
      {
        MessageTag _jspx_th_bean_message_3 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_3.setPageContext(pageContext);
        _jspx_th_bean_message_3.setParent(null);
        _jspx_th_bean_message_3.setKey(pagingPageLabelKey);
        int _jspx_eval_bean_message_3 = _jspx_th_bean_message_3.doStartTag();
        if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
            return;
      }
      out = pageContext.getOut();
      out.write(_jsp_string27);
      out.print( iCurrentPage );
      out.write(_jsp_string28);
      out.print( iPageCount );
      out.write(_jsp_string29);
      {
        // Writes the visible page label followed by the localized current-page-total text built
        // above.
        MessageTag _jspx_th_bean_message_4 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_4.setPageContext(pageContext);
        _jspx_th_bean_message_4.setParent(null);
        _jspx_th_bean_message_4.setKey(pagingPageLabelKey);
        int _jspx_eval_bean_message_4 = _jspx_th_bean_message_4.doStartTag();
        if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
            return;
      }
      out = pageContext.getOut();
      out.write(_jsp_string27);
      out.print( currentPagetotal );
      out.write(_jsp_string30);
 // The next button uses the same script and NOSCRIPT pair as the previous button, with
 // nextActionName and the next-button styles.
 if (iCurrentPage < iPageCount) { 
      out.write(_jsp_string31);
      out.print( nextActionName );
      out.write(_jsp_string32);
      if (_jspx_meth_bean_message_3(tagHandlers, pageContext))
        return;
      out.write(_jsp_string33);
      if (_jspx_meth_bean_message_4(tagHandlers, pageContext))
        return;
      out.write(_jsp_string19);
      out.print( buttonStyle3 );
      out.write(_jsp_string20);
      out.print( buttonStyle4 );
      out.write(_jsp_string34);
      out.print( nextActionName );
      out.write(_jsp_string35);
      if (_jspx_meth_bean_message_5(tagHandlers, pageContext))
        return;
      out.write(_jsp_string23);
      out.print( buttonStyle3 );
      out.write(_jsp_string36);
 } 
      out.write(_jsp_string37);
 }//end if filtered rows > iVisibleRows 
      // The totals cell is written whether or not the button section was shown.
      out.write(_jsp_string38);
      {
        // Writes the total-rows label for the key supplied by the Tiles attribute, followed by the
        // raw totalRows string.
        MessageTag _jspx_th_bean_message_8 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_8.setPageContext(pageContext);
        _jspx_th_bean_message_8.setParent(null);
        _jspx_th_bean_message_8.setKey(pagingTotalLabelKey);
        int _jspx_eval_bean_message_8 = _jspx_th_bean_message_8.doStartTag();
        if (_jspx_th_bean_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
            return;
      }
      out = pageContext.getOut();
      out.write(_jsp_string39);
      out.print( totalRows );
      out.write(_jsp_string40);
 // The filtered count is shown only when the search pattern is something other than the match-all
 // "*".
 if (!searchPattern.equals("*")) { 
      out.write(_jsp_string41);
      {
        MessageTag _jspx_th_bean_message_9 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_9.setPageContext(pageContext);
        _jspx_th_bean_message_9.setParent(null);
        _jspx_th_bean_message_9.setKey(pagingFilteredTotalLabelKey);
        int _jspx_eval_bean_message_9 = _jspx_th_bean_message_9.doStartTag();
        if (_jspx_th_bean_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
            return;
      }
      out = pageContext.getOut();
      out.write(_jsp_string27);
      out.print( filteredRows );
      out.write(_jsp_string42);
 } 
      out.write(_jsp_string43);
 // Closes the form opened under the same includeForm test above.
 if (includeForm.equalsIgnoreCase("yes")) { 
      out.write(_jsp_string44);
 } 

    } catch (Throwable t) {
      // For any failure other than a skip, buffered output is cleared so partial markup is not
      // sent, and handlePageException passes the failure to the page error handling.
      if (!(t instanceof SkipPageException)) {
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
          _jspx_out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
        return;
      }
      // A skip is normal termination; this only prints a trace when tracing is enabled.
      if (t instanceof WsSkipPageException)
        ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
    } finally {
      // Runs on every path, including early returns and exceptions, so the context and all five
      // handlers are always given back.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, tagHandlers);
    }
  }

  /**
   * Fetches five handler instances through getTagHandler, each by a pool key and class name, and
   * stores them under local names. _jspService and the message helpers look them up in the
   * returned map.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap tagHandlers = new HashMap();
    tagHandlers.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    tagHandlers.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    tagHandlers.put("_jspx_th_bean_define_0", (DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
    tagHandlers.put("_jspx_th_bean_define_1", (DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
    tagHandlers.put("_jspx_th_bean_message_0", (MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    return tagHandlers;
  }

  /**
   * Returns each handler under the same pool key that initTaglibLookup used to obtain it, so the
   * two key lists must stay in step.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap tagHandlers) {
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag) tagHandlers.get("_jspx_th_bean_define_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag) tagHandlers.get("_jspx_th_bean_define_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) tagHandlers.get("_jspx_th_bean_message_0"));
  }

  /**
   * Writes the localized previous-button label with the shared message handler. It returns true
   * only when the tag asks to skip the rest of the page, and the caller then returns at once.
   */
  private boolean _jspx_meth_bean_message_0(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("statustray.prev.button");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Same previous-button label, used for the title of the script-written button.
   */
  private boolean _jspx_meth_bean_message_1(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    MessageTag _jspx_th_bean_message_1 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_1.setPageContext(pageContext);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("statustray.prev.button");
    _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Same previous-button label, used for the value of the NOSCRIPT button.
   */
  private boolean _jspx_meth_bean_message_2(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    MessageTag _jspx_th_bean_message_2 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_2.setPageContext(pageContext);
    _jspx_th_bean_message_2.setParent(null);
    _jspx_th_bean_message_2.setKey("statustray.prev.button");
    _jspx_th_bean_message_2.doStartTag();
    if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Writes the localized next-button label, used for the value of the script-written next button.
   * It returns true on SKIP_PAGE.
   */
  private boolean _jspx_meth_bean_message_3(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    MessageTag _jspx_th_bean_message_5 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_5.setPageContext(pageContext);
    _jspx_th_bean_message_5.setParent(null);
    _jspx_th_bean_message_5.setKey("statustray.next.button");
    _jspx_th_bean_message_5.doStartTag();
    if (_jspx_th_bean_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Same next-button label, used for the title of the script-written next button.
   */
  private boolean _jspx_meth_bean_message_4(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    MessageTag _jspx_th_bean_message_6 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_6.setPageContext(pageContext);
    _jspx_th_bean_message_6.setParent(null);
    _jspx_th_bean_message_6.setKey("statustray.next.button");
    _jspx_th_bean_message_6.doStartTag();
    if (_jspx_th_bean_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Same next-button label, used for the value of the NOSCRIPT next button.
   */
  private boolean _jspx_meth_bean_message_5(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    MessageTag _jspx_th_bean_message_7 = (MessageTag) tagHandlers.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_7.setPageContext(pageContext);
    _jspx_th_bean_message_7.setParent(null);
    _jspx_th_bean_message_7.setKey("statustray.next.button");
    _jspx_th_bean_message_7.doStartTag();
    if (_jspx_th_bean_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }


}
