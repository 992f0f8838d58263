/*
 * Builds the title, breadcrumb and header area of a console detail page for one request.
 * _jspService reads Tiles attributes and properties of the page's form bean, copies the form's
 * context, ref, resource and perspective values into the session, derives a page id and title,
 * updates a fifteen-slot breadcrumb trail kept in the session, and then writes the title table,
 * the portlet header, the errors and the instruction text. The fixed markup comes from the static
 * char arrays and is written between the dynamic parts. Tag handlers come from a per-request map
 * that initTaglibLookup builds, and cleanupTaglibLookup hands them back in the finally block.
 * _jspInit must run before the first service call, because it supplies the expression factory that
 * is stored in every page context.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.console.core.FileHelper;
import com.ibm.ws.console.core.breadcrumbs.Breadcrumb;
import com.ibm.ws.console.core.form.AbstractDetailForm;
import com.ibm.ws.console.core.utils.RegExpHelper;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.ResponseUtils;

/**
 * A servlet that renders one page. Its only per-request state is local to _jspService. The
 * instance fields are set once by _jspInit, and the static fields are set once by the static
 * initializers.
 */
public final class _simpleTitleLayout extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation
 {

  /**
   * One factory shared by all requests. It hands out a page context at the start of each request,
   * and the finally block of _jspService returns that page context to it.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Holds the five tag library descriptors the page depends on, filled in by the first static
   * block. getDependants returns this array itself rather than a copy.
   */
  private static java.lang.String[] _jspx_dependants = new String[5];
  /**
   * Set by _jspInit from the servlet context. It is not read anywhere else in this class.
   */
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
  /**
   * Set to "unknown" in the static block and returned as is by getVersionInformation.
   */
  private static String _jspx_classVersion;
  private static boolean _jspx_isDebugClassFile;

  public java.lang.String[] getDependants() {
    return _jspx_dependants;
  }

  public String getVersionInformation() {
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  }
  /**
   * Checked at the top of _jspService, so initialization still happens on the first request if the
   * container has not already called _jspInit.
   */
  private boolean _jspx_isJspInited = false;

  static {
    // Each entry is a descriptor path followed by two caret-separated fields. Only the array as a
    // whole is exposed, through getDependants.
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[4] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    // The two values returned by getVersionInformation and isDebugClassFile.
    _jspx_classVersion = new String("unknown");
    _jspx_isDebugClassFile = false;
  }

  /**
   * Fixed page fragments written verbatim in order. Several of them are only line breaks and
   * indentation that keep the output layout. Numbers 10 to 13 form the title table, 14 to 20 the
   * portlet header, and 21 to 23 the body opening.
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
  /**
   * Set by _jspInit and stored in each request's page context under the attribute name used in
   * _jspService.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * Left null, so the page uses no expression-language function mappings.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap;
  static {
    _jsp_string1 = "\n".toCharArray();
    _jsp_string2 = "\n\n".toCharArray();
    _jsp_string3 = "<!--WSC Console: needed for Federation-->".toCharArray();
    _jsp_string4 = "\n\n\n".toCharArray();
    _jsp_string5 = "\n\n\n<a name=\"title\"></a>\n\n".toCharArray();
    _jsp_string6 = "\n\n\n\n        ".toCharArray();
    _jsp_string7 = "\n\n\n        ".toCharArray();
    _jsp_string8 = "\n\n        ".toCharArray();
    _jsp_string9 = "\n\n\n\n\n\n        ".toCharArray();
    // Opens the title table. The filtered top message is printed right after this fragment.
    _jsp_string10 = "\n                           \n  <TABLE WIDTH=\"98%\" CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" class=\"portalPage\">\n      <TR>\n          <TD CLASS=\"pageTitle\">".toCharArray();
    // The request's context path is printed between this fragment and the next, so the close link
    // resolves under the current web application.
    _jsp_string11 = "\n          </TD>\n          <TD CLASS=\"pageClose\"><A HREF=\"".toCharArray();
    // The rest of the close link. The link text comes from the message key used by
    // _jspx_meth_bean_message_0.
    _jsp_string12 = "/navigation.do?wpageid=com.ibm.isclite.welcomeportlet.layoutElement.A&moduleRef=com.ibm.isclite.ISCAdminPortlet\">".toCharArray();
    _jsp_string13 = "</A>\n          </TD>        \n      </TR>\n  </TABLE>\n\n  \n".toCharArray();
    _jsp_string14 = "    \n\n    \n  <TABLE WIDTH=\"100%\" CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\">\n  <TR>\n  \n  \n  \n  <TD valign=\"top\">\n  \n  <TABLE WIDTH=\"98%\" CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" CLASS=\"wasPortlet\">\n".toCharArray();
    _jsp_string15 = "\n  <TR>\n      <TH class=\"wpsPortletTitle\" width=\"100%\">".toCharArray();
    _jsp_string16 = "</TH>\n      <TH class=\"wpsPortletTitleControls\">\n          ".toCharArray();
    _jsp_string17 = "\n          ".toCharArray();
    // Starts the minimize control of the portlet header. The context path is printed after it,
    // then the image path, and then the alt text from _jspx_meth_bean_message_1.
    _jsp_string18 = "\n    </TH>\n    <TH class=\"wpsPortletTitleControls\">\n          <A href=\"javascript:showHidePortlet('wasUniPortlet')\">\n              <img id=\"wasUniPortletImg\" SRC=\"".toCharArray();
    _jsp_string19 = "/images/title_minimize.gif\" alt=\"".toCharArray();
    _jsp_string20 = "\" border=\"0\" align=\"texttop\" tabindex=\"1\"/>\n          </A> \n      </TH>\n  </TR>\n".toCharArray();
    _jsp_string21 = "\n\n  <TBODY ID=\"wasUniPortlet\">\n  <TR>   \n  <TD CLASS=\"wpsPortletArea\" COLSPAN=\"3\" >\n    \n        ".toCharArray();
    // Wraps the message resolved from instanceDescription in an instruction paragraph. The next
    // fragment closes it and adds the main anchor.
    _jsp_string22 = "\n\n   <p class=\"instruction-text\">\n       ".toCharArray();
    _jsp_string23 = "\n   </p>\n\n<a name=\"main\"></a>\n\n".toCharArray();
    _jspx_fnmap = null;
  }

  /**
   * Stores the servlet context's expression factory and annotation helper, then marks the page as
   * initialized so _jspService does not repeat this work.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  /**
   * Renders the page in one pass. It reads the Tiles attributes, updates the session's context
   * values and breadcrumbs, and then writes the markup. Any tag that returns SKIP_PAGE ends the
   * method at once, and the finally block still releases the page context and the tag handlers.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter _jspx_out = null;
    // Lazy initialization for a container that calls _jspService before _jspInit. Without it, the
    // expression factory stored below would be null.
    if (!_jspx_isJspInited)
      _jspInit();

    // Builds the request's handler map before the try block, so cleanupTaglibLookup in finally
    // always has a map to return.
    HashMap _jspx_th_handlers = initTaglibLookup(request);

    try {

response.setContentType("text/html");	
       	
	// Creates the page context with session support, an 8192-character buffer and autoflush. Every
	// later attribute lookup and write goes through it.
	pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
	pageContext.getServletContext();
	pageContext.getServletConfig();
        session = pageContext.getSession();
        _jspx_out = pageContext.getOut();

pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string3);
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string4);
    // Each useAttribute block takes one Tiles attribute, exposes it in the page context, and then
    // reads it back with findAttribute. The first eight blocks reuse the single handler stored
    // under _jspx_th_tiles_useAttribute_0, so every property is set again before each use.
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_0.setParent(null);
    _jspx_th_tiles_useAttribute_0.setName("objectTypeImage");
    _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_0.doStartTag();
    if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    JspWriter out = pageContext.getOut();
    // Holds the image reference from Tiles. Later code looks inside it for the pluginId= or
    // pluginContextRoot= markers.
    String objectTypeImage = null;
    objectTypeImage = (java.lang.String) pageContext.findAttribute("objectTypeImage");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_1.setParent(null);
    _jspx_th_tiles_useAttribute_1.setName("collectionLink");
    _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_1.doStartTag();
    if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String collectionLink = null;
    collectionLink = (java.lang.String) pageContext.findAttribute("collectionLink");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_2.setParent(null);
    _jspx_th_tiles_useAttribute_2.setName("includeLink");
    _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_2.doStartTag();
    if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String includeLink = null;
    // Only the value read into this local is kept. It is not used again in the code shown.
    includeLink = (java.lang.String) pageContext.findAttribute("includeLink");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_3 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_3.setParent(null);
    _jspx_th_tiles_useAttribute_3.setName("titleKey");
    _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_3.doStartTag();
    if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String titleKey = null;
    // The message key that the bean:message tag in the portlet header resolves into its title
    // text.
    titleKey = (java.lang.String) pageContext.findAttribute("titleKey");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_4 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_4.setParent(null);
    _jspx_th_tiles_useAttribute_4.setName("instanceDetails");
    _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_4.doStartTag();
    if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String instanceDetails = null;
    // Names the form-bean property that the description bean:define block reads for the page
    // title.
    instanceDetails = (java.lang.String) pageContext.findAttribute("instanceDetails");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_5 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_5.setParent(null);
    _jspx_th_tiles_useAttribute_5.setName("instanceDescription");
    _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_5.doStartTag();
    if (_jspx_th_tiles_useAttribute_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String instanceDescription = null;
    instanceDescription = (java.lang.String) pageContext.findAttribute("instanceDescription");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_6 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_6.setParent(null);
    _jspx_th_tiles_useAttribute_6.setName("formName");
    _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_6.doStartTag();
    if (_jspx_th_tiles_useAttribute_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String formName = null;
    // The bean name that every bean:define block reads, and the source of the page id when
    // helpTopic and formType do not decide it.
    formName = (java.lang.String) pageContext.findAttribute("formName");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_7 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");
    _jspx_th_tiles_useAttribute_7.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_7.setParent(null);
    _jspx_th_tiles_useAttribute_7.setName("displayName");
    _jspx_th_tiles_useAttribute_7.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_7.doStartTag();
    if (_jspx_th_tiles_useAttribute_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String displayName = null;
    // Used below as a message key. The message it resolves to becomes the title when the described
    // property is empty.
    displayName = (java.lang.String) pageContext.findAttribute("displayName");
    out.write(_jsp_string1);
    // The next four blocks use the second handler, which is configured with setIgnore(true). So
    // formType, bcHandler, bcRenderer and helpTopic may be missing from the Tiles context, and
    // each then reads back as null.
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_8 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_1");
    _jspx_th_tiles_useAttribute_8.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_8.setParent(null);
    _jspx_th_tiles_useAttribute_8.setName("formType");
    _jspx_th_tiles_useAttribute_8.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_8.setIgnore(true);
    _jspx_th_tiles_useAttribute_8.doStartTag();
    if (_jspx_th_tiles_useAttribute_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String formType = null;
    formType = (java.lang.String) pageContext.findAttribute("formType");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_9 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_1");
    _jspx_th_tiles_useAttribute_9.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_9.setParent(null);
    _jspx_th_tiles_useAttribute_9.setName("bcHandler");
    _jspx_th_tiles_useAttribute_9.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_9.setIgnore(true);
    _jspx_th_tiles_useAttribute_9.doStartTag();
    if (_jspx_th_tiles_useAttribute_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String bcHandler = null;
    bcHandler = (java.lang.String) pageContext.findAttribute("bcHandler");
    // The only further use of bcHandler is to be passed to the breadcrumbs tag below.
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_10 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_1");
    _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_10.setParent(null);
    _jspx_th_tiles_useAttribute_10.setName("bcRenderer");
    _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_10.setIgnore(true);
    _jspx_th_tiles_useAttribute_10.doStartTag();
    if (_jspx_th_tiles_useAttribute_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String bcRenderer = null;
    bcRenderer = (java.lang.String) pageContext.findAttribute("bcRenderer");
    out.write(_jsp_string1);
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_11 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_1");
    _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
    _jspx_th_tiles_useAttribute_11.setParent(null);
    _jspx_th_tiles_useAttribute_11.setName("helpTopic");
    _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
    _jspx_th_tiles_useAttribute_11.setIgnore(true);
    _jspx_th_tiles_useAttribute_11.doStartTag();
    if (_jspx_th_tiles_useAttribute_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    String helpTopic = null;
    // When this value is non-empty it becomes the page id outright, ahead of any rule based on the
    // form name.
    helpTopic = (java.lang.String) pageContext.findAttribute("helpTopic");
    out.write(_jsp_string1);
    // Defines the perspective property of the form bean as a page attribute. It uses the same
    // shared define handler as the newapply and description blocks.
    org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");
    _jspx_th_bean_define_0.setPageContext(pageContext);
    _jspx_th_bean_define_0.setParent(null);
    _jspx_th_bean_define_0.setId("perspective");
    _jspx_th_bean_define_0.setName(formName);
    _jspx_th_bean_define_0.setProperty("perspective");
    _jspx_th_bean_define_0.doStartTag();
    if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }

    out = pageContext.getOut();
    pageContext.findAttribute("perspective");
    out.write(_jsp_string2);

// Both session flags default to false when they are absent. When either one is true, the title
// table and the portlet header row are not written, and only the fieldHelp attribute is set.
Boolean isclLaunchedTask = (Boolean)(request.getSession().getAttribute("WscIscLaunchedTask"));
if (isclLaunchedTask == null) {
	isclLaunchedTask = new Boolean(false);
}
Boolean portletCompatible = (Boolean)(request.getSession().getAttribute("portletCompatible"));
if (portletCompatible == null) {
	portletCompatible = new Boolean(false);
}

      out.write(_jsp_string2);
      // Reads the form bean's action property. Its text chooses the New, Add or revisit branch of
      // the breadcrumb update.
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("newapply");
      _jspx_th_bean_define_1.setName(formName);
      _jspx_th_bean_define_1.setProperty("action");
      _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      java.lang.Object newapply = null;
      newapply = pageContext.findAttribute("newapply");
      out.write(_jsp_string1);
      
    // Concatenating with "" turns a null bean value into the text "null". So newApply is never
    // null, and the equalsIgnoreCase calls below cannot throw.
    String newApply = newapply+"";

      out.write(_jsp_string2);
      // This define has no property, so cntxt is the form bean itself. The try block below then
      // casts it to read the context values.
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_2 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_2.setPageContext(pageContext);
      _jspx_th_bean_define_2.setParent(null);
      _jspx_th_bean_define_2.setId("cntxt");
      _jspx_th_bean_define_2.setName(formName);
      _jspx_th_bean_define_2.doStartTag();
      if (_jspx_th_bean_define_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      java.lang.Object cntxt = null;
      cntxt = pageContext.findAttribute("cntxt");
      out.write(_jsp_string1);
      
    // These start empty. If the cast or a getter in the try block fails, any value not yet
    // assigned stays empty.
    String contextId = "";
    String refId = "";
    String newRefId = "";
    String resourceUri = "";
    String thisResourceUri = "";
    String thisPerspective = "";
    String savedPerspective = "";
    
    // The response encoding is used to decode the referer's contextId and to encode the
    // edit-action parameters. UTF-8 is the default when the response has none.
    String recode = response.getCharacterEncoding();
    if (recode == null) {
    	recode = "UTF-8";
    }
    
    // The four session values read here are the ones stored by an earlier request. The form's own
    // values are stored into the session just below, so refId, resourceUri and savedPerspective
    // keep the earlier values unless the form gives null.
    try {
         AbstractDetailForm detailForm = (AbstractDetailForm)cntxt;
         
         contextId = detailForm.getContextId();
         newRefId = detailForm.getRefId();
         refId = (String)session.getAttribute("theref");
         thisResourceUri = detailForm.getResourceUri();
         resourceUri =  (String)session.getAttribute("theresource");
         thisPerspective = detailForm.getPerspective();
         savedPerspective = (String)session.getAttribute("thePerspective");
	} catch (Exception e) {
		//deliberate, not all have an AbstractDetailForm that implements all these
		//getters
	}
    
    // Each pair follows one rule: a non-null form value replaces the session copy, and a null one
    // is replaced by the session copy. An empty string left by a failed cast is non-null, so it is
    // stored as well.
    if (contextId != null) {
    	session.setAttribute("thecontext", contextId);
    }
    else {
	  	contextId = (String)session.getAttribute("thecontext");
    }
    
    // When newRefId is non-null, refId is not updated from it. It keeps the session value read in
    // the try block, and that value is what the query rewrite and the edit URL use.
    if (newRefId != null) {
    	session.setAttribute("theref", newRefId);
    } else {
    	refId =  (String)session.getAttribute("theref");
    }
        
    if (thisResourceUri != null) {
    	session.setAttribute("theresource", thisResourceUri);
    } else {
    	resourceUri = (String)session.getAttribute("theresource");
    }
        
    if (thisPerspective != null) {
    	session.setAttribute("thePerspective", thisPerspective);
    } else {
    	savedPerspective = (String)session.getAttribute("thePerspective");
    }

      out.write(_jsp_string5);
      
// Splits objectTypeImage at a plugin marker, and pluginId= is checked first. For
// "abc/pluginId=my.plugin", pidx is 4, pluginId becomes the text after the nine-character marker
// ("my.plugin"), and prefix becomes "abc/". For pluginContextRoot= the offset is 18.
String prefix = "";
String pluginId = "";
String pluginContextRoot = "";
boolean foundPlugin = false;
       	
if (objectTypeImage != "")
if  (objectTypeImage.indexOf("pluginId=")>=0) {
	int pidx = objectTypeImage.indexOf("pluginId=");
	pluginId = objectTypeImage.substring(pidx+9);
	foundPlugin = true;
	if (pidx != 0) {
		prefix = objectTypeImage.substring(0, pidx);
	} else {
		prefix = "";
	}

} else
if (objectTypeImage.indexOf("pluginContextRoot=")>=0) {
	int pidx = objectTypeImage.indexOf("pluginContextRoot=");
	pluginContextRoot = objectTypeImage.substring(pidx+18);
	foundPlugin = true;
	if (pidx != 0) {
		prefix = objectTypeImage.substring(0, pidx);
	} else {
		prefix = "";
	}
    
}

// The plugin information tag is only run when one of the two markers was found, and it receives
// both values, one of which stays empty.
if (foundPlugin) {

      out.write(_jsp_string1);
      com.ibm.ws.console.taglib.common.PluginInformationTag _jspx_th_ibmcommon_setPluginInformation_0 = (com.ibm.ws.console.taglib.common.PluginInformationTag) _jspx_th_handlers.get("_jspx_th_ibmcommon_setPluginInformation_0");
      _jspx_th_ibmcommon_setPluginInformation_0.setPageContext(pageContext);
      _jspx_th_ibmcommon_setPluginInformation_0.setParent(null);
      _jspx_th_ibmcommon_setPluginInformation_0.setPluginIdentifier(pluginId);
      _jspx_th_ibmcommon_setPluginInformation_0.setPluginContextRoot(pluginContextRoot);
      _jspx_th_ibmcommon_setPluginInformation_0.doStartTag();
      if (_jspx_th_ibmcommon_setPluginInformation_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      out.write(_jsp_string1);

}

      out.write(_jsp_string2);

//page id of this page, also used as its help topic
String formSuffix = "Form";
String detailFormSuffix = "DetailForm";
String appInstallFormType = "AppInstallForm";
// Page id rules, in priority order: a non-empty helpTopic; for formType AppInstallForm,
// "appmanagement." plus formName minus its last four characters ("XForm" becomes
// "appmanagement.X"); for a dotted name, the text after the last dot minus "DetailForm" plus
// ".detail" ("a.b.ServerDetailForm" becomes "Server.detail"); otherwise the same suffix rule on
// the whole name, or formName unchanged.
int dotPos = formName.lastIndexOf('.');
String pageId;
if (helpTopic != null && helpTopic.length() > 0) {
	pageId = helpTopic;
} else if (formType != null && formType.equals(appInstallFormType)) {
	String baseName = formName.substring(0, formName.length() - formSuffix.length());
	pageId = "appmanagement." + baseName;
	request.setAttribute("fieldHelp", pageId);
} else if (dotPos > 0) {
	String shortName = formName.substring(dotPos + 1);
	String baseName;
	if (shortName.endsWith(detailFormSuffix)) {
		baseName = shortName.substring(0, shortName.length() - detailFormSuffix.length());
	} else {
		baseName = shortName;
	}
	pageId = baseName + ".detail";
} else if (formName.endsWith(detailFormSuffix)) {
	String baseName = formName.substring(0, formName.length() - detailFormSuffix.length());
	pageId = baseName + ".detail";
} else {
	pageId = formName;
}

      out.write(_jsp_string6);

// Reads the Struts message resources from the application scope. The text of the New and Add
// buttons is compared later with breadcrumb names to detect a repeated click.
MessageResources messageResources = (MessageResources) pageContext.getServletContext().getAttribute("org.apache.struts.action.MESSAGE");
String newMessage = messageResources.getMessage(request.getLocale(), "button.new");
String addMessage = messageResources.getMessage(request.getLocale(), "button.add");
String displayNameMessage = messageResources.getMessage(request.getLocale(), displayName);

      out.write(_jsp_string7);
      out.write(_jsp_string8);
      // Reads the property of the form bean named by instanceDetails. Its text is the page's
      // starting title.
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_3 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_3.setPageContext(pageContext);
      _jspx_th_bean_define_3.setParent(null);
      _jspx_th_bean_define_3.setId("description");
      _jspx_th_bean_define_3.setName(formName);
      _jspx_th_bean_define_3.setProperty(instanceDetails);
      _jspx_th_bean_define_3.doStartTag();
      if (_jspx_th_bean_define_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      java.lang.Object description = null;
      description = pageContext.findAttribute("description");
      out.write(_jsp_string8);
      // A missing bean value becomes the text "null" here. So only a property that yields an empty
      // string falls back to the display name message.
      String theDescription = description+"";
      out.write(_jsp_string8);
      
if (theDescription.equals("")) {
      out.write(_jsp_string8);
theDescription = displayNameMessage;
}
String qString = "";
String sURL="";
          
      out.write(_jsp_string9);
      
	
 	String editActionUrl = "";
 
	// With no Referer header, the text "badURL" stands in for it. That text has no query string,
	// so the parameter rewrite below does nothing.
	String theReferer = "";
	if (request.getHeader("Referer") == null) {
		theReferer = "badURL";
	}
	else {
		theReferer = request.getHeader("Referer");
            // Replaces the referer's contextId value. The text after "contextId=" up to the next
            // "&" is the referer's id, and the rest of the query is kept in qparams so it can be
            // joined back on after decoding.
            if (theReferer.indexOf("contextId=") > -1) {
		    String contextIdParm = "contextId=";
		    int pos = theReferer.indexOf(contextIdParm);
		    int pos1 = pos + contextIdParm.length();
		    String prefix1 = theReferer.substring(0,pos1);
		    String suffix1 = theReferer.substring(pos1);
		    String theRefererContextId;
		    String qparams;
		    int pos2 = suffix1.indexOf("&");
		    if (pos2 > -1) {
			    theRefererContextId = suffix1.substring(0,pos2);
		       	    qparams = suffix1.substring(pos2);
	  	    } else {
			    theRefererContextId = suffix1;
			    qparams = "";
		    }
		    String[] refcIdComps = RegExpHelper.split(theRefererContextId, ":");
		    String[] cIdComps = RegExpHelper.split(contextId, ":");
		    int refCidLength = refcIdComps.length;
		    String decodedContextId;
		    		   
		    //compare only the name:values of the contextId's, and ignore the ID:xxxxx
		    boolean sameContexts = true;
		    // Compares the components at even positions only. For the referer "cells:A:nodes:B"
		    // and the context "cells:C:nodes:D", positions 0 and 2 match, so the current context
		    // id is used. A length mismatch or a differing name keeps the referer's own id.
		    if ( refCidLength == cIdComps.length) {
		          for (int j = 0; j < refCidLength; j+=2) {
	  			    if (!refcIdComps[j].equals(cIdComps[j])) {
		  			  sameContexts = false;
		  			  break;
		  		    } 
		          }
		          if (sameContexts) {
		        	  decodedContextId = contextId;
		          }
		          else {
		        	  decodedContextId = theRefererContextId;
		          }
		    }
		    else { //if lengths differ, use the refererContextId
		    	decodedContextId = theRefererContextId;
		    }
		   
		   // The chosen id is URL-decoded with the response encoding before it is joined back
		   // between prefix1 and the remaining parameters.
		   theReferer = prefix1 + URLDecoder.decode(decodedContextId, recode) + qparams;
	 	}
	}
	// Splits at the first "?" into the base URL and the query. Without a "?", both stay empty.
	int qMarkPos = theReferer.indexOf("?");
	if (qMarkPos > -1) {
		qString = theReferer.substring(qMarkPos+1);
		sURL = theReferer.substring(0, qMarkPos);
     	}
       
     	//re-place params
     	String newQString = "";
     	// Rebuilds the referer's query one parameter at a time. The first component starts
     	// newQString and later ones are appended after "&". The names are matched by substring in
     	// a fixed order: contextId, then refId, then perspective, then resourceUri.
     	if (theReferer.indexOf("contextId") > -1) {
          String[] qStringComps = RegExpHelper.split(qString,"&");
          for (int i = 0, len = qStringComps.length; i < len; i++) {
               if (qStringComps[i].indexOf("contextId") > -1) {
                    String thisContextId = qStringComps[i].substring(qStringComps[i].indexOf("=") + 1);
                    String newComp = qStringComps[i];
			     // A contextId component is rewritten only when its value already equals the
			     // current contextId. Otherwise its original text is kept.
			     if (thisContextId.equals(contextId))
				    newComp = "contextId=" + contextId;
 				if (contextId != null) { 
				     if (i == 0)
				    	 newQString = newComp;
				     else 
					newQString += "&" + newComp;
				}
				else {
				     if (i == 0)
					newQString = qStringComps[i];
				     else 
					newQString += "&" + qStringComps[i];
				}
    			}
    			else if (qStringComps[i].indexOf("refId") > -1) {
				// A refId component is replaced by refId when refId is non-null, and kept as it is
				// otherwise.
				String newComp = "refId=" + refId;
 				if (refId != null) { 
				     if (i == 0)
					newQString = newComp;
				    else 
					newQString += "&" + newComp;
				} else {
				     if (i == 0)
					newQString = qStringComps[i];
				     else 
					newQString += "&" + qStringComps[i];
				}
		   }
		   else if (qStringComps[i].indexOf("perspective")>-1) {
			   // A perspective component gets savedPerspective when that is non-null. Otherwise
			   // the component is kept.
			   String newComp = "perspective="+savedPerspective;  
	 	           if (savedPerspective!=null) { 
				if (i == 0)
				    newQString = newComp;
				else 
				    newQString += "&" + newComp;
			    }
			    else {
				if (i == 0)
				    newQString = qStringComps[i];
				else 
				    newQString += "&" + qStringComps[i];
			    }

     		}
		else if (qStringComps[i].indexOf("resourceUri")>-1) {
			// A resourceUri component is rewritten only when its value equals resourceUri, and the
			// rewritten form is used only when the current request also carries a resourceUri
			// parameter.
			String compResourceUri = qStringComps[i].substring(qStringComps[i].indexOf("=") + 1);
			String newComp = qStringComps[i];
			if (compResourceUri.equals(resourceUri)) {
			    	newComp = "resourceUri="+resourceUri;  
			}
	
			if (request.getParameter("resourceUri") != null) { 
			    if (i == 0)
				newQString = newComp;
			    else 
				newQString += "&" + newComp;
			}
			else {
        		if (i == 0)
				newQString = qStringComps[i];
        		else 
				newQString += "&" + qStringComps[i];
      	    }
	   }
          else {
     		     if (i == 0)
     		    	newQString = qStringComps[i];
     		     else 
     			newQString += "&" + qStringComps[i];
          }
        }
        theReferer = sURL+"?"+newQString;

      }
      //EditAction string setup for error processing
      	qString = request.getQueryString();
        String thisMethod = request.getMethod();
   
      String myUri = request.getRequestURI();
        
      if (qString != null) {
    	 String todoResourceUri = "&resourceUri=" + URLEncoder.encode(FileHelper.sanitize(request.getParameter("resourceUri")),recode);
	 if (todoResourceUri.equals("&resourceUri=null")) {
		todoResourceUri = "&resourceUri=" + URLEncoder.encode(resourceUri,recode);
	 }
	 String todoContextId = "&contextId=" + URLEncoder.encode(FileHelper.sanitize(request.getParameter("contextId")),recode);
	 if (todoContextId.equals("&contextId=null")) {
		todoContextId = "&contextId=" + URLEncoder.encode(contextId,recode);
	 }
	 String todoPerspective = "&perspective=" + URLEncoder.encode(FileHelper.sanitize(request.getParameter("perspective")),recode);
	 if (todoPerspective.equals("&perspective=null")) {
		todoPerspective = "&perspective=" + URLEncoder.encode(savedPerspective,recode);
	 }
	 String todoRefId = "&refId=" + URLEncoder.encode(FileHelper.sanitize(request.getParameter("refId")),recode);
	 if (todoRefId.equals("&refId=null")) {
		todoRefId = "&refId=" + URLEncoder.encode(refId,recode);
	 }
	 // myUri gains the query string only in this branch, so the markers searched in myUri below
	 // are found only when the request has a query.
	 myUri = request.getRequestURI() + "?"+request.getQueryString();
            
	   // When the referer is an action URL with a query, the edit URL is built from the current
	   // request URI. Otherwise the edit parameters are appended to the referer.
	   if(theReferer.indexOf(".do?")>-1) {
		  editActionUrl = request.getRequestURI()+"?EditAction=true"+todoRefId + todoContextId + todoResourceUri + todoPerspective;
      	 }
	  else {
	      	editActionUrl = theReferer+"?EditAction=true"+todoRefId + todoContextId + todoResourceUri + todoPerspective;
	  }       
  
      }

	//breadcrumb state kept in the session
	int bcCrumbs = 0;
	// This must match the length of the three arrays below and of the session arrays that replace
	// them. Every loop over the breadcrumbs runs to this bound.
	int bcSize = 15;
    	
	String[] bcLinks = {"","","","","","","","","","","","","","",""};
	String[] bcNames = {"","","","","","","","","","","","","","",""};
	String[] bcPageIds = {"","","","","","","","","","","","","","",""};
    
	// Each index is -1 when its marker is absent. The referer markers decide whether the trail is
	// reset, and the myUri markers pick which breadcrumb branch runs.
	int navIdx = theReferer.indexOf("/ibm/console/secure/isclite/tiles/iscnavigatorLayout.jsp");
    int enavIdx = theReferer.indexOf("ibm/console/nsc.do");
    int banIdx = theReferer.indexOf("/ibm/console/secure/isclite/tiles/banner.jsp");
    int outIdx = theReferer.indexOf("/ibm/console/secure/logoff.do");
    int detailIdx = theReferer.indexOf("ClusterTopology.content.main");
    int chtIdx = theReferer.indexOf("cheatSheet");
    int bsaIdx = myUri.indexOf("browseServersAction=");
    int bnaIdx = myUri.indexOf("browseNodesAction=");
    int quickSearchIdx = myUri.indexOf("quickSearchState=");
    int showIdx = myUri.indexOf("show=");
     int scopeShowIdx = myUri.indexOf("scopeShow=");
    int bcInx = 0;
    // This value is only a local switch. "pop" means the page returns to an existing crumb, which
    // changes the title choices and skips recording the previous crumb's link. It is never passed
    // to a tag.
    String compMsg = "push";
    
    
    // Coming from the navigation tree, banner, logoff page, cluster topology view or a cheat sheet
    // stores fresh empty arrays. So the loop below finds bcCrumbs equal to 0.
    if ((navIdx > -1) || (enavIdx > -1) || (banIdx > -1) || (outIdx > -1) || (detailIdx > -1) || (chtIdx > -1)) {
    	//reached from the navigation tree, banner, logoff or a cheat sheet: start new breadcrumbs
      	session.setAttribute("bcnames", bcNames);
      	session.setAttribute("bclinks", bcLinks);
      	session.setAttribute("bcpageid", bcPageIds);
      	session.removeAttribute("goodpriorpage");
    } 
    
    // The session arrays are used by reference, so each later edit changes them directly without
    // another setAttribute. If any of the three is missing, the edits only go to the local empty
    // arrays.
    String[] bcftcl = (String[]) session.getAttribute("bclinks");
	String[] bcftcn = (String[]) session.getAttribute("bcnames");
	String[] bcftpid = (String[]) session.getAttribute("bcpageid");
	
	if ((bcftcl != null) && (bcftcn != null) && (bcftpid != null)) {
	        bcLinks = bcftcl;
	        bcNames = bcftcn;
	        bcPageIds = bcftpid; 
	}
	

	//This should give us the index of the breadcrumb
   	for(int nameInx = 0; nameInx < bcSize; nameInx++) {
   		//is breadcrumb names array entry empty
   		if (bcNames[nameInx] == null)
   			bcNames[nameInx] = "";
  		if(bcNames[nameInx].equals("")) {
   			bcCrumbs = nameInx;
   			break;
   		}
   	}
   	
   	if(newApply.equalsIgnoreCase("New")) {

   		// Clicking New twice pops back to the New crumb. With bcCrumbs 3 and bcNames[2] equal to
   		// the New text, bcInx is 2, names and page ids are cleared from slot 2 on, and links are
   		// cleared from slot 3 on, so slot 2 keeps its link.
   		if (bcCrumbs > 0 && bcNames[bcCrumbs - 1].equals(newMessage)) { //Clicking New twice, pop
   			compMsg = "pop";
   			bcInx = bcCrumbs - 1;
    			for(int clearInx = bcInx; clearInx < bcSize; clearInx++) {
   				bcNames[clearInx] = "";
   				bcPageIds[clearInx] = "";

   				if (bcInx != clearInx)
   					bcLinks[clearInx] = "";
   			}
   		}

     } else if (newApply.equalsIgnoreCase("Add") && request.getParameter("apply") == null) {
	    		if (bcCrumbs > 0 && bcNames[bcCrumbs - 1].equals(addMessage)) { //if add is last crumb, pop 
		    		compMsg = "pop";
		   			bcInx = bcCrumbs - 1;
		   			for(int clearInx = bcInx; clearInx < bcSize; clearInx++) {
		   				bcNames[clearInx] = "";
		   				bcPageIds[clearInx] = "";
		   				if (bcInx != clearInx)
		   					bcLinks[clearInx] = "";
		   			}
	    		}
	    		
	    		// For a non-GET request, the Add button text replaces the title.
	    		if (!(thisMethod.equalsIgnoreCase("get"))) {
		    		theDescription = addMessage;
	    		}
	    	
   	} else if ((quickSearchIdx <= 0) && (showIdx <= 0) && (scopeShowIdx <= 0)) { 
   		//pop back to this page if it is already in the breadcrumbs
    	for(int pageInx = 0; pageInx < bcCrumbs; pageInx++) {
   			if (pageId.equals(bcPageIds[pageInx])) {
   				String fName = FileHelper.sanitize(request.getParameter("forwardName"));
   				if(fName == null){
   					fName = "";
   				}
   				String AdvancedCFAction = FileHelper.sanitize(request.getParameter("AdvancedCFAction"));
   				if(AdvancedCFAction == null){
   					AdvancedCFAction = "";
   				}
   				//cancel of Advanced CF back to Shared Pools keeps the breadcrumbs
   				if(!(AdvancedCFAction.equals("true")) && !(fName.equals("AdvancedConnectionPool.config.view"))){
	   				bcInx = pageInx;
	   				for(int clearInx = bcInx+1; clearInx < bcSize; clearInx++) {
	   					bcNames[clearInx] = "";
	   					bcPageIds[clearInx] = "";
	   					if (bcInx != clearInx)
	   						bcLinks[clearInx] = "";
	   				}  
	   			    compMsg = "pop";
	   				break;
   				}
   			}
   		}

   	} else if ((bsaIdx < 0) && (bnaIdx < 0)) {
		compMsg = "pop";
		if (bcCrumbs > 0)
			bcInx = bcCrumbs - 1;
		else
			bcInx = bcCrumbs;
   	}
   	
  	// On the logs and trace page, a push from outside that collection shows the domain-level
  	// display name as the title. A pop shows the name stored in the target crumb.
  	String mnpmiStr = messageResources.getMessage(request.getLocale(),"Domain.logsandtrace.displayName");

  	if ((myUri.indexOf("Logsandtrace") > -1) || (bcNames[bcInx].equalsIgnoreCase("Logging and Tracing")))  {
   		if (!(compMsg.equals("pop"))) {
   			if (myUri.indexOf("forwardName=Logsandtrace.content") > -1) {
   				// When the page was launched as a task, the title stays as it is if the referer is
   				// the trace collection or the problem-determination task page. Otherwise the title
   				// is replaced.
   				if (isclLaunchedTask) {
   		  			if (((theReferer.indexOf("forwardName=Logsandtrace.content.main") < 0) && (theReferer.indexOf("pageID=probdeterminationtask") < 0))) {
   		  				theDescription = mnpmiStr;
   		  			}
   		  		} else if (theReferer.indexOf("forwardName=Logsandtrace.content.main") < 0) {
   		  			//not coming from the Logsandtrace collection, display main logsandtrace display name
   		  			theDescription = mnpmiStr;
   		  		}
   			}
   		} else {
   			  theDescription = bcNames[bcInx];
   	    }
  	}
  	
  	// The same title rule as above applies to the PMI pages, keyed on the PMI collection forward
  	// and the pmi page id.
  	String mpmiStr = messageResources.getMessage(request.getLocale(),"PMIService.displayName60");
  	if ((myUri.indexOf("pMIServerCollectionAction") > -1) || (myUri.indexOf("PMIService") > -1))  {
       if (!(compMsg.equals("pop"))) {
         if (myUri.indexOf("forwardName=PMIService.config.view") > -1) {
		  if (isclLaunchedTask) {
		        if (((theReferer.indexOf("forwardName=pmi.server.collection") < 0) && (theReferer.indexOf("pageID=pmi") < 0))) {
		             theDescription = mpmiStr;
		        }
		  } else if (theReferer.indexOf("forwardName=pmi.server.collection") < 0) {
			     theDescription = mpmiStr;
		  }
         }
       } else {
			theDescription = bcNames[bcInx];
       }
   	}
   		//breadcrumb navigation for edit/details pages
   		if (!(compMsg.equals("pop"))) {
   			//record the link of the previous breadcrumb
   			if (bcCrumbs >=1) {
	   	    	// The previous crumb's link is overwritten only when it lacks the listed query
	   	    	// markers. The replacement is the referer if it has one of them, else the
	   	    	// edit-action URL if that has one, else the text "badURL".
	   	    	if (((bcLinks[bcCrumbs-1].indexOf("EditAction=True") < 0) || (bcLinks[bcCrumbs-1].indexOf("EditAction=true") < 0 )) && (bcLinks[bcCrumbs-1].indexOf("forwardName=") < 0) && (bcLinks[bcCrumbs-1].indexOf("action=") < 0) &&(bcLinks[bcCrumbs-1].indexOf("perspective=") < 0)&&(bcLinks[bcCrumbs-1].indexOf("scopeShow=") < 0) && (bcLinks[bcCrumbs-1].indexOf("type=") < 0) && (bcLinks[bcCrumbs-1].indexOf("show=") < 0)) {
		    			if (((theReferer.indexOf("EditAction=True") > -1) || (theReferer.indexOf("EditAction=true") > -1) || (theReferer.indexOf("forwardName=") > -1) || (theReferer.indexOf("action=") > -1)  || (theReferer.indexOf("perspective=") > -1) || (theReferer.indexOf("type=") > -1)|| (theReferer.indexOf("quickSearchState=") > -1)|| (theReferer.indexOf("show=") > -1)) || (theReferer.indexOf("pageID=") > -1)) {
		    				bcLinks[bcCrumbs-1] = theReferer; 
		       		} else if (((editActionUrl.indexOf("EditAction=True") > -1) ||  (editActionUrl.indexOf("EditAction=true") > -1) || (editActionUrl.indexOf("forwardName=") > -1) || (editActionUrl.indexOf("action=") > -1)  || (editActionUrl.indexOf("perspective=") > -1) || (editActionUrl.indexOf("scopeShow=") > -1) || (editActionUrl.indexOf("quickSearchState=") > -1) || (editActionUrl.indexOf("show=") > -1))) {	
		       			bcLinks[bcCrumbs-1] = editActionUrl;  
		       		} else {
		  		    	bcLinks[bcCrumbs - 1] = "badURL";
		       		}     
		   	  	} 
   			}       
   	
			// Scans for a crumb link that appears again later in the trail. For the links ["L1",
			// "L2", "L1"], slot 0 matches slot 2, names and ids are cleared from slot 1 on, links
			// from slot 2 on, and the page is treated as a pop.
			for(int linkInx = 0; linkInx < bcCrumbs; linkInx++) {
				String currentLink = bcLinks[linkInx];
				int nextInx = linkInx+1;
				//See if we have a link match ahead down the breadcrumb chain
	   			for(int matchInx = nextInx; matchInx < bcSize; matchInx++) {
	   				// Empty slots compare equal to each other, so a crumb whose link is still
	   				// empty matches any later empty slot and truncates the trail after it.
	   				if (bcLinks[matchInx].equals(currentLink)) {
		   				for (int clearInx = nextInx; clearInx < bcSize; clearInx++) {
		   					bcNames[clearInx] = "";
		   					bcPageIds[clearInx] = "";
		   				    if (nextInx != clearInx) {
		   				    	bcLinks[clearInx] = "";
		   				    }
		   				}
		   				// don't add this page to the breadcrumbs.
		   				compMsg = "pop";
		   				break;
	   				}
	   			}
				if (compMsg.equals("pop")) {
	   				break;
   				}
			}
   		} else { //cancel / page is last crumb minus 1 or last
   			// When popping to the last crumb, its link is recorded with the same preference order
   			// as for a push: the referer, then the edit-action URL, then "badURL".
   			if (bcCrumbs - bcInx == 1) {
   				//check if we came from a URI
   				if (((bcLinks[bcInx].indexOf("EditAction=True") < 0) || (bcLinks[bcInx].indexOf("EditAction=true") < 0 )) && (bcLinks[bcInx].indexOf("forwardName=") < 0) && (bcLinks[bcInx].indexOf("action=") < 0) &&(bcLinks[bcInx].indexOf("perspective=") < 0)&&(bcLinks[bcInx].indexOf("scopeShow=") < 0) && (bcLinks[bcInx].indexOf("quickSearchState=") < 0) && (bcLinks[bcInx].indexOf("show=") < 0)) {
   					if (((theReferer.indexOf("EditAction=True") > -1) || (theReferer.indexOf("EditAction=true") > -1 )|| (theReferer.indexOf("forwardName=") > -1) || (theReferer.indexOf("action=") > -1)  || (theReferer.indexOf("perspective=") > -1)  || (theReferer.indexOf("type=") > -1) || (theReferer.indexOf("quickSearchState=") > -1) || (theReferer.indexOf("show=") > -1)) || (theReferer.indexOf("pageID=") > -1)) {
   						bcLinks[bcInx] = theReferer;
   					} else if (((editActionUrl.indexOf("EditAction=True") > -1) ||  (editActionUrl.indexOf("EditAction=true") > -1) || (editActionUrl.indexOf("forwardName=") > -1) || (editActionUrl.indexOf("action=") > -1)  || (editActionUrl.indexOf("perspective=") > -1) || (editActionUrl.indexOf("scopeShow=") > -1) || (editActionUrl.indexOf("quickSearchState=") > -1) || (editActionUrl.indexOf("show=") > -1))) {	
   						if ((editActionUrl.indexOf("jDBCProviderCollection.do") > 0) && (editActionUrl.indexOf("&refId=&") > 0)) {
   							//leave bread crumb blank - don't capture	
   						} else
   	   						bcLinks[bcInx] = editActionUrl;  
   		       		} else {
   		  		    	bcLinks[bcInx] = "badURL";
   		       		}
   				} 
   			}
   		}

      out.write(_jsp_string1);
      // Passes the chosen title, the page id and the Tiles handler name to the breadcrumbs tag,
      // with rendering turned off through the text "false".
      com.ibm.ws.console.taglib.common.BreadcrumbTag _jspx_th_ibmcommon_breadcrumbs_0 = (com.ibm.ws.console.taglib.common.BreadcrumbTag) _jspx_th_handlers.get("_jspx_th_ibmcommon_breadcrumbs_0");
      _jspx_th_ibmcommon_breadcrumbs_0.setPageContext(pageContext);
      _jspx_th_ibmcommon_breadcrumbs_0.setParent(null);
      _jspx_th_ibmcommon_breadcrumbs_0.setTitle(theDescription);
      _jspx_th_ibmcommon_breadcrumbs_0.setId(pageId);
      _jspx_th_ibmcommon_breadcrumbs_0.setHandler(bcHandler);
      _jspx_th_ibmcommon_breadcrumbs_0.setRenderer("false");
      _jspx_th_ibmcommon_breadcrumbs_0.doStartTag();
      if (_jspx_th_ibmcommon_breadcrumbs_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      out.write(_jsp_string1);
      // Exposes the breadcrumb list as the page attribute "bc". The first entry's title, when
      // present, becomes the heading.
      com.ibm.ws.console.taglib.common.GetBreadcrumbsTag _jspx_th_ibmcommon_getBreadcrumbs_0 = (com.ibm.ws.console.taglib.common.GetBreadcrumbsTag) _jspx_th_handlers.get("_jspx_th_ibmcommon_getBreadcrumbs_0");
      _jspx_th_ibmcommon_getBreadcrumbs_0.setPageContext(pageContext);
      _jspx_th_ibmcommon_getBreadcrumbs_0.setParent(null);
      _jspx_th_ibmcommon_getBreadcrumbs_0.setName("bc");
      _jspx_th_ibmcommon_getBreadcrumbs_0.doStartTag();
      if (_jspx_th_ibmcommon_getBreadcrumbs_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      List bcList = null;
      bcList = (List) pageContext.findAttribute("bc");
      out.write(_jsp_string1);

	// The heading falls back to theDescription when the list is null or empty. It is passed
	// through ResponseUtils.filter before printing, so markup characters in a title are escaped.
	String topMessage = theDescription;

	if (bcList != null && bcList.size() > 0) {
	     Breadcrumb current = (Breadcrumb)bcList.get(0); //top
	     topMessage = current.getTitle();
	}

      out.write(_jsp_string2);
      //the title bar is skipped when launched as a task or in a portlet environment
      if (!isclLaunchedTask && !portletCompatible) {
      out.write(_jsp_string10);
      out.print(ResponseUtils.filter(topMessage));
      out.write(_jsp_string11);
      out.print(request.getContextPath());
      out.write(_jsp_string12);
      // Prints the close-page link text. A true return means a tag asked to skip the rest of the
      // page.
      if (_jspx_meth_bean_message_0(_jspx_th_handlers, pageContext))
        return;
      out.write(_jsp_string13);
          }
      out.write(_jsp_string14);
      // Writes the portlet title row only in the stand-alone console. Both branches set fieldHelp
      // to the page id so that field help is always available.
      if (!isclLaunchedTask && !portletCompatible) {
      out.write(_jsp_string15);
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      // titleKey is resolved as a message key, not printed as it is.
      _jspx_th_bean_message_0.setKey(titleKey);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      out.write(_jsp_string16);
request.setAttribute( "fieldHelp", pageId );
      out.write(_jsp_string17);
      // The info tag links the help image to pageId as its topic, the same value stored in
      // fieldHelp.
      com.ibm.ws.console.taglib.common.InfoTag _jspx_th_ibmcommon_info_0 = (com.ibm.ws.console.taglib.common.InfoTag) _jspx_th_handlers.get("_jspx_th_ibmcommon_info_0");
      _jspx_th_ibmcommon_info_0.setPageContext(pageContext);
      _jspx_th_ibmcommon_info_0.setParent(null);
      _jspx_th_ibmcommon_info_0.setImage("help.additional.information.image");
      _jspx_th_ibmcommon_info_0.setTopic(pageId);
      _jspx_th_ibmcommon_info_0.doStartTag();
      if (_jspx_th_ibmcommon_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      out.write(_jsp_string18);
      out.print(request.getContextPath());
      out.write(_jsp_string19);
      if (_jspx_meth_bean_message_1(_jspx_th_handlers, pageContext))
        return;
      out.write(_jsp_string20);
          } else {
request.setAttribute( "fieldHelp", pageId );
          }
      out.write(_jsp_string21);
      // Error messages are written at the top of the portlet body, before the instruction text.
      if (_jspx_meth_ibmcommon_errors_0(_jspx_th_handlers, pageContext))
        return;
      out.write(_jsp_string22);
      // Reuses the message handler from the title row with a new key, so setKey must be called
      // before each doStartTag.
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_1.setPageContext(pageContext);
      _jspx_th_bean_message_1.setParent(null);
      _jspx_th_bean_message_1.setKey(instanceDescription);
      _jspx_th_bean_message_1.doStartTag();
      if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }

      out = pageContext.getOut();
      out.write(_jsp_string23);
    } catch (Throwable e) {
      // A SkipPageException ends the request without an error page. Any other throwable clears
      // buffered output and goes to the page context's error handling, unless the failure came
      // before a page context existed.
      if (!(e instanceof javax.servlet.jsp.SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(e);
      }
      else if (e instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
        com.ibm.ws.jsp.runtime.WsSkipPageException wspe = (com.ibm.ws.jsp.runtime.WsSkipPageException)e;
        wspe.printStackTraceIfTraceEnabled();
      }
    } finally {
      // Always runs, even after an early return from SKIP_PAGE, so every handler taken in
      // initTaglibLookup is handed back.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_th_handlers);
    }
  }

  /**
   * Gets one handler for each distinct tag configuration and stores it under the local name that
   * _jspService and the helper methods look up. The key passed to getTagHandler must match the one
   * cleanupTaglibLookup uses for the same handler.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap taglibMap = new HashMap();
    // Map for tiles:useAttribute tag = org.apache.struts.taglib.tiles.UseAttributeTag
    Object cachedValue = (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag");
    taglibMap.put("_jspx_th_tiles_useAttribute_0", cachedValue);
    // Map for tiles:useAttribute tag = org.apache.struts.taglib.tiles.UseAttributeTag
    cachedValue = (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag");
    taglibMap.put("_jspx_th_tiles_useAttribute_1", cachedValue);
    // Map for bean:define tag = org.apache.struts.taglib.bean.DefineTag
    cachedValue = (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag");
    taglibMap.put("_jspx_th_bean_define_0", cachedValue);
    // Map for bean:define tag = org.apache.struts.taglib.bean.DefineTag
    cachedValue = (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag");
    taglibMap.put("_jspx_th_bean_define_1", cachedValue);
    // Map for ibmcommon:setPluginInformation tag = com.ibm.ws.console.taglib.common.PluginInformationTag
    cachedValue = (com.ibm.ws.console.taglib.common.PluginInformationTag) getTagHandler(request, "com.ibm.ws.console.taglib.common.PluginInformationTag_721785107", "com.ibm.ws.console.taglib.common.PluginInformationTag");
    taglibMap.put("_jspx_th_ibmcommon_setPluginInformation_0", cachedValue);
    // Map for ibmcommon:breadcrumbs tag = com.ibm.ws.console.taglib.common.BreadcrumbTag
    cachedValue = (com.ibm.ws.console.taglib.common.BreadcrumbTag) getTagHandler(request, "com.ibm.ws.console.taglib.common.BreadcrumbTag_-979219725", "com.ibm.ws.console.taglib.common.BreadcrumbTag");
    taglibMap.put("_jspx_th_ibmcommon_breadcrumbs_0", cachedValue);
    // Map for ibmcommon:getBreadcrumbs tag = com.ibm.ws.console.taglib.common.GetBreadcrumbsTag
    cachedValue = (com.ibm.ws.console.taglib.common.GetBreadcrumbsTag) getTagHandler(request, "com.ibm.ws.console.taglib.common.GetBreadcrumbsTag_855270119", "com.ibm.ws.console.taglib.common.GetBreadcrumbsTag");
    taglibMap.put("_jspx_th_ibmcommon_getBreadcrumbs_0", cachedValue);
    // Map for bean:message tag = org.apache.struts.taglib.bean.MessageTag
    cachedValue = (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag");
    taglibMap.put("_jspx_th_bean_message_0", cachedValue);
    // Map for ibmcommon:info tag = com.ibm.ws.console.taglib.common.InfoTag
    cachedValue = (com.ibm.ws.console.taglib.common.InfoTag) getTagHandler(request, "com.ibm.ws.console.taglib.common.InfoTag_369059331", "com.ibm.ws.console.taglib.common.InfoTag");
    taglibMap.put("_jspx_th_ibmcommon_info_0", cachedValue);
    // Map for ibmcommon:errors tag = com.ibm.ws.console.taglib.common.ErrorsTag
    cachedValue = (com.ibm.ws.console.taglib.common.ErrorsTag) getTagHandler(request, "com.ibm.ws.console.taglib.common.ErrorsTag_855270119", "com.ibm.ws.console.taglib.common.ErrorsTag");
    taglibMap.put("_jspx_th_ibmcommon_errors_0", cachedValue);
    return taglibMap;
  }

  /**
   * Hands each handler back under the same key it was fetched with. A new tag configuration needs
   * a matching entry both here and in initTaglibLookup.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap taglibMap) {
    // handle cleanup for tiles:useAttribute => org.apache.struts.taglib.tiles.UseAttributeTag
    Object oldHandler = taglibMap.get("_jspx_th_tiles_useAttribute_0");
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (org.apache.struts.taglib.tiles.UseAttributeTag) oldHandler);
    // handle cleanup for tiles:useAttribute => org.apache.struts.taglib.tiles.UseAttributeTag
    oldHandler = taglibMap.get("_jspx_th_tiles_useAttribute_1");
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (org.apache.struts.taglib.tiles.UseAttributeTag) oldHandler);
    // handle cleanup for bean:define => org.apache.struts.taglib.bean.DefineTag
    oldHandler = taglibMap.get("_jspx_th_bean_define_0");
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (org.apache.struts.taglib.bean.DefineTag) oldHandler);
    // handle cleanup for bean:define => org.apache.struts.taglib.bean.DefineTag
    oldHandler = taglibMap.get("_jspx_th_bean_define_1");
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (org.apache.struts.taglib.bean.DefineTag) oldHandler);
    // handle cleanup for ibmcommon:setPluginInformation => com.ibm.ws.console.taglib.common.PluginInformationTag
    oldHandler = taglibMap.get("_jspx_th_ibmcommon_setPluginInformation_0");
    putTagHandler(request, "com.ibm.ws.console.taglib.common.PluginInformationTag_721785107", (com.ibm.ws.console.taglib.common.PluginInformationTag) oldHandler);
    // handle cleanup for ibmcommon:breadcrumbs => com.ibm.ws.console.taglib.common.BreadcrumbTag
    oldHandler = taglibMap.get("_jspx_th_ibmcommon_breadcrumbs_0");
    putTagHandler(request, "com.ibm.ws.console.taglib.common.BreadcrumbTag_-979219725", (com.ibm.ws.console.taglib.common.BreadcrumbTag) oldHandler);
    // handle cleanup for ibmcommon:getBreadcrumbs => com.ibm.ws.console.taglib.common.GetBreadcrumbsTag
    oldHandler = taglibMap.get("_jspx_th_ibmcommon_getBreadcrumbs_0");
    putTagHandler(request, "com.ibm.ws.console.taglib.common.GetBreadcrumbsTag_855270119", (com.ibm.ws.console.taglib.common.GetBreadcrumbsTag) oldHandler);
    // handle cleanup for bean:message => org.apache.struts.taglib.bean.MessageTag
    oldHandler = taglibMap.get("_jspx_th_bean_message_0");
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag) oldHandler);
    // handle cleanup for ibmcommon:info => com.ibm.ws.console.taglib.common.InfoTag
    oldHandler = taglibMap.get("_jspx_th_ibmcommon_info_0");
    putTagHandler(request, "com.ibm.ws.console.taglib.common.InfoTag_369059331", (com.ibm.ws.console.taglib.common.InfoTag) oldHandler);
    // handle cleanup for ibmcommon:errors => com.ibm.ws.console.taglib.common.ErrorsTag
    oldHandler = taglibMap.get("_jspx_th_ibmcommon_errors_0");
    putTagHandler(request, "com.ibm.ws.console.taglib.common.ErrorsTag_855270119", (com.ibm.ws.console.taglib.common.ErrorsTag) oldHandler);
  }

/**
 * Writes the close-page link text. Returns true only when the tag asks to skip the rest of the
 * page, and the caller then returns at once.
 */
private boolean _jspx_meth_bean_message_0(HashMap _jspx_th_handlers,PageContext pageContext) throws Throwable {
    pageContext.getOut();


org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");
_jspx_th_bean_message_0.setPageContext(pageContext);
_jspx_th_bean_message_0.setParent(null);

// The key is fixed here, so this helper always prints the same close-link text.
_jspx_th_bean_message_0.setKey("portal.close.page");
_jspx_th_bean_message_0.doStartTag();
if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return true;
}
  return false;
}

/**
 * Writes the alt text of the minimize image through the shared message handler, and reports
 * SKIP_PAGE the same way.
 */
private boolean _jspx_meth_bean_message_1(HashMap _jspx_th_handlers,PageContext pageContext) throws Throwable {
    pageContext.getOut();


org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");
_jspx_th_bean_message_1.setPageContext(pageContext);
_jspx_th_bean_message_1.setParent(null);

_jspx_th_bean_message_1.setKey("wsc.expand.collapse.alt");
_jspx_th_bean_message_1.doStartTag();
if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return true;
}
  return false;
}

/**
 * Runs the errors tag with no attributes set. It returns true only on SKIP_PAGE, so _jspService
 * can stop writing output.
 */
private boolean _jspx_meth_ibmcommon_errors_0(HashMap _jspx_th_handlers,PageContext pageContext) throws Throwable {
    pageContext.getOut();


com.ibm.ws.console.taglib.common.ErrorsTag _jspx_th_ibmcommon_errors_0 = (com.ibm.ws.console.taglib.common.ErrorsTag) _jspx_th_handlers.get("_jspx_th_ibmcommon_errors_0");
_jspx_th_ibmcommon_errors_0.setPageContext(pageContext);
_jspx_th_ibmcommon_errors_0.setParent(null);

_jspx_th_ibmcommon_errors_0.doStartTag();
if (_jspx_th_ibmcommon_errors_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
  return true;
}
  return false;
}
}
