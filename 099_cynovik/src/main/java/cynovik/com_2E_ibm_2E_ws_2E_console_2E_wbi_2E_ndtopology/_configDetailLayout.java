/*
 * Renders a configuration detail page as HTML for one servlet request. _jspService reads a series
 * of tiles attributes into locals: the read-only flag, the field list, the form action, name and
 * type, and the button flags. It then pulls the context id and perspective from the named form
 * bean and asks the plugin registry and FieldSelector for the form's categories. Only when at
 * least one category exists does it write a multipart form, with one inserted tile per listed
 * field and an optional row of navigation buttons. Tag handlers come from a per-request map that
 * initTaglibLookup builds and cleanupTaglibLookup hands back in the finally block; several
 * handlers serve more than one tag, so each use sets all of its properties again. The _jspx_meth_*
 * helpers write the hidden action field, each button and each label, and return true when a tag
 * asks to skip the rest of the page.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.websphere.management.authorizer.AdminAuthorizer;
import com.ibm.websphere.management.authorizer.AdminAuthorizerFactory;
import com.ibm.websphere.product.WASProduct;
import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.console.core.selector.FieldSelector;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.CancelTag;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/** 
  * The JSP page implementation class for configDetailLayout
  */
public final class _configDetailLayout
       extends HttpJspBase
    implements JspClassInformation {

  private static ProtectedFunctionMapper _jspx_fnmap = null;

  /**
   * One factory is shared by every instance of this class. _jspInit uses it to reach the
   * expression factory, and _jspService uses it to obtain and release each request's page context.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();  
  private static String[] _jspx_dependants = null;
  static {
    // Lists the five tag library descriptors this page depends on. Each entry is a descriptor path
    // followed by fields separated by '^'.
    _jspx_dependants = new String[5];
 _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[2] = "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[3] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[4] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }
  /**
   * Returns the shared static array itself, not a copy, so a caller that writes into it changes
   * what every later call returns.
   */
  public String[] getDependants() {
    return _jspx_dependants;
  }
  
  /**
   * getVersionInformation reports this value, which nothing in this class changes from "unknown".
   */
  private static String _jspx_classVersion = "unknown";
  public String getVersionInformation() {
    return _jspx_classVersion;
  }
  
  /**
   * Nothing in this class changes this from false, so isDebugClassFile always answers false.
   */
  private static boolean _jspx_isDebugClassFile = false;
  public boolean isDebugClassFile() {
      return _jspx_isDebugClassFile;
  }

  /**
   * _jspInit sets this. _jspService runs _jspInit on any request that still finds it false, so the
   * expression factory is in place before it is stored in the page context.
   */
  private boolean _jspx_inited = false;
  
  /**
   * Resolved from the servlet context's JSP application context. It is stored in every request's
   * page context so tags can evaluate expressions.
   */
  private ExpressionFactory elExpressionFactory;

  private AnnotationHelper annotationHelper;
  
  /**
   * Needs getServletConfig() to return the servlet's configuration, because both lookups go
   * through its servlet context. It marks the page initialised only after both lookups succeed, so
   * a failure leaves _jspx_inited false and the next request tries again.
   */
  public void _jspInit() {
	  elExpressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
	  
				AnnotationHelperManager ahm = AnnotationHelperManager.getInstance(getServletConfig().getServletContext());
				annotationHelper = ahm.getAnnotationHelper(); 

	  _jspx_inited = true;
  }
  
  /**
   * This HTML comment banner is the first thing written on every response.
   */
  private static final char _jsp_string1[] = 
      "<!-- \n* @start_prolog@\n* %Z% %I% %W% %G% %U% [%H% %T%]\n* Licensed Materials - Property of Sample Vendor\n* 5724-L01, 5655-N53, 5724-I82, 5655-R15 (C) COPYRIGHT Sample Vendor Ltd. 2007\n* The source code for this program is not published or otherwise divested\n* of its trade secrets, irrespective of what has been deposited with the\n* U.S. Copyright Office.\n*\n* @end_prolog@\n-->"
                .toCharArray();
 /**
  * _jsp_string2 and _jsp_string3 are blank-line separators written between tag outputs to keep the
  * page's line spacing.
  */
 private static final char _jsp_string2[] = "\n\n".toCharArray();
 private static final char _jsp_string3[] = "\n".toCharArray();
 /**
  * Opens the outer wizard table and the inner list table that receives one row per field.
  * _jsp_string7 closes the inner table and its cell.
  */
 private static final char _jsp_string4[] = 
      "\n\n<table CLASS=\"wizard-table\" BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"100%\" SUMMARY=\"Multiple step process table\">\n    \n    <TR>\n    <TD>  \n        \n    <table border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" summary=\"List table\">\n\n"
                .toCharArray();
 /**
  * Opens each field's row before its tile is inserted. _jsp_string6 closes that row.
  */
 private static final char _jsp_string5[] = "\n<tr valign=\"top\">\n\n\n".toCharArray();
 private static final char _jsp_string6[] = "\n\n</TR>\n\n".toCharArray();
 private static final char _jsp_string7[] = "\n</table>\n</TD>\n    </TR>\n    \n    "
                .toCharArray();
 /**
  * Opens the centred button section. _jsp_string21 closes it after the last selected button.
  */
 private static final char _jsp_string8[] = 
      "\n    \n\n    <tr>\n    \t<td>\n       <TABLE width=\"100%\" cellpadding=\"6\" cellspacing=\"0\">\n            <tr>\n         \t<td class=\"wizard-button-section\" ALIGN=\"Center\">\n        \n            "
                .toCharArray();
 /**
  * _jsp_string9 through _jsp_string20 are whitespace fragments written around the button and label
  * tags. Only their place in the sequence matters to the HTML.
  */
 private static final char _jsp_string9[] = 
      "\n\n            \t"
                .toCharArray();
 private static final char _jsp_string10[] = 
      "\n                 \t"
                .toCharArray();
 private static final char _jsp_string11[] = 
      "\n            \t"
                .toCharArray();
 private static final char _jsp_string12[] = 
      "\n            "
                .toCharArray();
 private static final char _jsp_string13[] = 
      "\n            \n            "
                .toCharArray();
 private static final char _jsp_string14[] = 
      " \n            \n            \t"
                .toCharArray();
 private static final char _jsp_string15[] = 
      "\n             \t"
                .toCharArray();
 private static final char _jsp_string16[] = 
      "\n            \n                  "
                .toCharArray();
 private static final char _jsp_string17[] = 
      "\n                    "
                .toCharArray();
 private static final char _jsp_string18[] = 
      "\n                  "
                .toCharArray();
 private static final char _jsp_string19[] = 
      "\n            \n              \t"
                .toCharArray();
 private static final char _jsp_string20[] = "\n\t\t\t\t".toCharArray();
 /**
  * Closes the button table, its cell and its row, in the reverse order that _jsp_string8 opened
  * them.
  */
 private static final char _jsp_string21[] = 
      "\n        \t</td>\n        \t</tr>\n        </table>\n            \n        </td>\n    </tr>\n    \n    "
                .toCharArray();
 /**
  * Closes the outer wizard table opened by _jsp_string4. It is written on every pass through the
  * form body, whether or not buttons were shown.
  */
 private static final char _jsp_string22[] = "\n</table>\n\n".toCharArray();
 private static final char _jsp_string23[] = "\n\n\n\n".toCharArray();
 
  /**
   * The steps run in source order. Whenever a tag's doEndTag, or a helper, reports SKIP_PAGE, the
   * method returns at once and leaves the finally block to release the page context and return the
   * handlers.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    
    // Lazy initialisation guard: without it, elExpressionFactory could still be null when it is
    // put into the page context below.
    if ( !_jspx_inited ){
        _jspInit();
    }

    // The handler map is fetched before the try block so the finally block can always hand it
    // back. If this call itself throws, the exception leaves the method before the try, and
    // nothing is released.
    HashMap tagLookup = initTaglibLookup(request);
    try {
      response.setContentType("text/html");
      // The arguments give no error page URL, a session for the page, an 8192-character buffer and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
               null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // Puts the expression factory in page scope under the key that tags look up when they
      // evaluate expressions.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", elExpressionFactory);

      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0");
      // This is the first of six uses of the handler stored under _jspx_th_tiles_useAttribute_0.
      // Every use sets the page context, parent, name and class again, because the same object
      // keeps the previous use's settings.
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("readOnlyView");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      // A SKIP_PAGE result from doEndTag ends the response immediately. The same check follows
      // every tag below.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Re-read after each tag because a tag may change the page context's current writer, and
      // later writes must go to the current one.
      out = pageContext.getOut();
      String readOnlyView = null;
      // The tag has put the tile attribute in page scope. findAttribute searches page, request,
      // session and application scope in that order and returns the first match, or null if no
      // scope has the name.
      readOnlyView = (java.lang.String) pageContext.findAttribute("readOnlyView");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_00 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_00.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_00.setParent(null);
      _jspx_th_tiles_useAttribute_00.setName("attributeList");
      _jspx_th_tiles_useAttribute_00.setClassname("java.util.List");
      _jspx_th_tiles_useAttribute_00.doStartTag();
      if (_jspx_th_tiles_useAttribute_00.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      List attributeList = null;
      // The tile must supply this list: both the copy loop and the field loop below call it
      // without a null check.
      attributeList = (java.util.List) pageContext.findAttribute("attributeList");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_01 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_01.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_01.setParent(null);
      _jspx_th_tiles_useAttribute_01.setName("formAction");
      _jspx_th_tiles_useAttribute_01.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_01.doStartTag();
      if (_jspx_th_tiles_useAttribute_01.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String formAction = null;
      // Becomes the action of the html:form written below.
      formAction = (java.lang.String) pageContext.findAttribute("formAction");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_02 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_02.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_02.setParent(null);
      _jspx_th_tiles_useAttribute_02.setName("formName");
      _jspx_th_tiles_useAttribute_02.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_02.doStartTag();
      if (_jspx_th_tiles_useAttribute_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String formName = null;
      // Names the form bean that both bean:define tags read and that html:form binds to.
      formName = (java.lang.String) pageContext.findAttribute("formName");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_03 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_03.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_03.setParent(null);
      _jspx_th_tiles_useAttribute_03.setName("formType");
      _jspx_th_tiles_useAttribute_03.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_03.doStartTag();
      if (_jspx_th_tiles_useAttribute_03.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String formType = null;
      // The form bean's class name, passed as the type of html:form.
      formType = (java.lang.String) pageContext.findAttribute("formType");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_04 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_04.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_04.setParent(null);
      _jspx_th_tiles_useAttribute_04.setName("formFocus");
      _jspx_th_tiles_useAttribute_04.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_04.doStartTag();
      if (_jspx_th_tiles_useAttribute_04.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String formFocus = null;
      formFocus = (java.lang.String) pageContext.findAttribute("formFocus");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_05 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_05.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_05.setParent(null);
      _jspx_th_tiles_useAttribute_05.setName("showButtons");
      _jspx_th_tiles_useAttribute_05.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_05.doStartTag();
      if (_jspx_th_tiles_useAttribute_05.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String showButtons = null;
      // Only a value equal to "yes", with case ignored, opens the button section below.
      showButtons = (java.lang.String) pageContext.findAttribute("showButtons");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_10 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_1");
      // Switches to the second pooled handler, which serves all six button flags in turn.
      _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_10.setParent(null);
      _jspx_th_tiles_useAttribute_10.setName("showOkButton");
      _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
      // setIgnore(true) lets the tile leave this flag out. The local is then null unless another
      // scope holds the same name, and the button checks treat null as hidden.
      _jspx_th_tiles_useAttribute_10.setIgnore(true);
      _jspx_th_tiles_useAttribute_10.doStartTag();
      if (_jspx_th_tiles_useAttribute_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String showOkButton = null;
      showOkButton = (java.lang.String) pageContext.findAttribute("showOkButton");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_11 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_11.setParent(null);
      _jspx_th_tiles_useAttribute_11.setName("showNextButton");
      _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_11.setIgnore(true);
      _jspx_th_tiles_useAttribute_11.doStartTag();
      if (_jspx_th_tiles_useAttribute_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String showNextButton = null;
      showNextButton = (java.lang.String) pageContext.findAttribute("showNextButton");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_12 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_12.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_12.setParent(null);
      _jspx_th_tiles_useAttribute_12.setName("showCancelButton");
      _jspx_th_tiles_useAttribute_12.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_12.setIgnore(true);
      _jspx_th_tiles_useAttribute_12.doStartTag();
      if (_jspx_th_tiles_useAttribute_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String showCancelButton = null;
      showCancelButton = (java.lang.String) pageContext.findAttribute("showCancelButton");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_13 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_13.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_13.setParent(null);
      _jspx_th_tiles_useAttribute_13.setName("showConfigButton");
      _jspx_th_tiles_useAttribute_13.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_13.setIgnore(true);
      _jspx_th_tiles_useAttribute_13.doStartTag();
      if (_jspx_th_tiles_useAttribute_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String showConfigButton = null;
      showConfigButton = (java.lang.String) pageContext.findAttribute("showConfigButton");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_14 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_14.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_14.setParent(null);
      _jspx_th_tiles_useAttribute_14.setName("showBackButton");
      _jspx_th_tiles_useAttribute_14.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_14.setIgnore(true);
      _jspx_th_tiles_useAttribute_14.doStartTag();
      if (_jspx_th_tiles_useAttribute_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String showBackButton = null;
      showBackButton = (java.lang.String) pageContext.findAttribute("showBackButton");
      out.write(_jsp_string3);
      //  tiles:useAttribute
      UseAttributeTag _jspx_th_tiles_useAttribute_15 = (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_15.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_15.setParent(null);
      _jspx_th_tiles_useAttribute_15.setName("showFinishButton");
      _jspx_th_tiles_useAttribute_15.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_15.setIgnore(true);
      _jspx_th_tiles_useAttribute_15.doStartTag();
      if (_jspx_th_tiles_useAttribute_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      String showFinishButton = null;
      showFinishButton = (java.lang.String) pageContext.findAttribute("showFinishButton");
      out.write(_jsp_string2);
      //  bean:define
      DefineTag _jspx_th_bean_define_0 = (DefineTag) tagLookup.get("_jspx_th_bean_define_0");
      // Reads the contextId property of the bean named by formName and stores it in page scope as
      // contextId. The same handler is then reused for the perspective property.
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("contextId");
      _jspx_th_bean_define_0.setName( formName );
      _jspx_th_bean_define_0.setProperty("contextId");
      _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      Object contextId = null;
      // Kept as Object here; the code below casts it to String where it needs a String.
      contextId = pageContext.findAttribute("contextId");
      out.write(_jsp_string3);
      //  bean:define
      DefineTag _jspx_th_bean_define_00 = (DefineTag) tagLookup.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_00.setPageContext(pageContext);
      _jspx_th_bean_define_00.setParent(null);
      _jspx_th_bean_define_00.setId("perspective");
      _jspx_th_bean_define_00.setName( formName );
      _jspx_th_bean_define_00.setProperty("perspective");
      _jspx_th_bean_define_00.doStartTag();
      if (_jspx_th_bean_define_00.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      Object perspective = null;
      // Passed as a String to FieldSelector, both when the fields are chosen and when the
      // categories are built.
      perspective = pageContext.findAttribute("perspective");
      out.write(_jsp_string2);
      AdminAuthorizer authorizer = AdminAuthorizerFactory.getAdminAuthorizer();
      String currentNode = ConfigFileHelper.decodeContextUri( (String) contextId );
	  // This comes from a request attribute, not a tile attribute. It tells
	  // ConfigurationElementSelector which registered form extensions apply.
	  String contextType = (String) request.getAttribute("contextType");
      
      Properties resolvedProps = null;      
      // A copy of attributeList is handed to FieldSelector, so the list that the field loop walks
      // below is not the object FieldSelector receives.
      ArrayList neededAttrs = new ArrayList();
      // The copy keeps the element order of attributeList. An empty list gives an empty copy.
      for (int g =0 ; g < attributeList.size(); g++) {
        neededAttrs.add(attributeList.get(g));
      }

      // Asks the registry for the extensions at the form extension point that the selector accepts
      // for contextType.
      IPluginRegistry reg = IPluginRegistryFactory.getPluginRegistry();
	  String extPointName = "com.ibm.websphere.wsc.form";
      IExtension[] extPoint = reg.getExtensions(extPointName, new ConfigurationElementSelector(contextType, extPointName));
	  // With no matching extension, neededAttrs stays the plain copy and resolvedProps stays null.
	  if (extPoint != null && extPoint.length > 0) {
        if (contextId != null && contextId != "nocontext") {
          // When a context id is present, the node's metadata properties are loaded so
          // FieldSelector can resolve fields against them.
          resolvedProps = ConfigFileHelper.getNodeMetadataProperties((String)contextId);
        }
        
        // neededAttrs is replaced by FieldSelector's result, computed from the matching
        // extensions, the copied list, the node properties and the perspective.
        neededAttrs = FieldSelector.getFields(extPoint, neededAttrs, resolvedProps, (String)perspective);        
      }
      // Get the list of categories within this detail form
      ArrayList categories = FieldSelector.getCategories(extPoint, neededAttrs, (String) perspective);      
      // extPoint may still be null here when the registry returned null. The categories are stored
      // in page scope as attributeList_ext, where the inserted tiles can find them, and their
      // count decides whether the form is written at all.
      pageContext.setAttribute("attributeList_ext", categories);
      out.write(_jsp_string2);
      if ( (readOnlyView != null && readOnlyView.equalsIgnoreCase("yes")) || 
           (!SecurityContext.isSecurityEnabled()) ||
           (authorizer.checkAccess(currentNode, "administrator")) ||
           (authorizer.checkAccess(currentNode, "configurator"))) {
      }
      out.write(_jsp_string2);
      new WASProduct();
      out.write(_jsp_string3);
      // message key prefix derived from the short form type name
      String formSuffix = "DetailForm";
      String formPrefix = "";
      int dotIdx = formType.lastIndexOf('.');
      if (dotIdx > 0) {
         String shortType = formType.substring(dotIdx + 1);
         if (shortType.endsWith(formSuffix)) {
            formPrefix = shortType.substring(0, shortType.length() - formSuffix.length());
         } else {
            formPrefix = shortType;
         }
      }
      String detailKeyPrefix = formPrefix + ".detail.";

      out.write(_jsp_string2);
      // The whole form, buttons included, is written only when at least one category was found.
      // With zero categories, only the trailing whitespace follows.
      if(categories.size() > 0){
         out.write(_jsp_string2);
         //  html:form
         FormTag _jspx_th_html_form_0 = (FormTag) tagLookup.get("_jspx_th_html_form_0");
         // Every property is set again because this handler comes from the per-request map and has
         // no settings for this request yet.
         _jspx_th_html_form_0.setPageContext(pageContext);
         _jspx_th_html_form_0.setParent(null);
         _jspx_th_html_form_0.setAction(formAction);
         _jspx_th_html_form_0.setName( formName );
         _jspx_th_html_form_0.setType( formType );
         // The encoding is fixed, so the submitted request always arrives as multipart/form-data,
         // whatever the fields contain.
         _jspx_th_html_form_0.setEnctype("multipart/form-data");
         // The body is written unless the form tag returns SKIP_BODY. The do-while repeats the
         // body while doAfterBody returns EVAL_BODY_AGAIN.
         if (_jspx_th_html_form_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
           out = pageContext.getOut();
           do {
             out.write(_jsp_string3);
             // The hidden action field is written first, inside the form. A true result means a
             // tag asked to skip the page.
             if (_jspx_meth_html_hidden_0(tagLookup, _jspx_th_html_form_0, pageContext))
               return;
             // output table opening tag
             out.write(_jsp_string4);
             // Walks the original attributeList, not neededAttrs or categories, and uses each
             // entry as the name of a tile to insert. An element that is not a String fails the
             // implicit cast with a ClassCastException.
             for (String fieldProcessed : (List<String>) attributeList) {
                  // output table row 
                  out.write(_jsp_string5);
                  //  tiles:insert
                  InsertTag _jspx_th_tiles_insert_0 = (InsertTag) tagLookup.get("_jspx_th_tiles_insert_0");
                  // One insert handler is reconfigured on every pass: the form is its parent and
                  // the current field is its tile name.
                  _jspx_th_tiles_insert_0.setPageContext(pageContext);
                  _jspx_th_tiles_insert_0.setParent(_jspx_th_html_form_0);
                  _jspx_th_tiles_insert_0.setName(fieldProcessed);
                  // setFlush(true) flushes the page's writer before the tile is included, so the
                  // row opener written just above reaches the output first.
                  _jspx_th_tiles_insert_0.setFlush(true);
                  _jspx_th_tiles_insert_0.doStartTag();
                  if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
                  // Re-read after the include, because the inserted tile may have changed the
                  // current writer.
                  out = pageContext.getOut();
                  out.write(_jsp_string6);
             } // end of for loop
             // Closes the list table after the last field row. When the list is empty, it closes a
             // table with no rows.
             out.write(_jsp_string7);
             // if statement for button text
             if((showButtons != null) && (showButtons.equalsIgnoreCase("yes"))){
                  // Example: showButtons "YES" opens this section, but showOkButton "YES" adds no
                  // OK button. The section check ignores case, while each button check uses
                  // equals, which is case-sensitive. The buttons appear in this order: Back, OK,
                  // Next, Finish, Configure, Cancel.
                  out.write(_jsp_string8);
                  // The Back button is labelled with the button.previous message.
                  if((showBackButton != null) && (showBackButton.equals("yes"))){
                       out.write(_jsp_string9);
                       if (_jspx_meth_html_submit_0(tagLookup, _jspx_th_html_form_0, pageContext))
                         return;
                       out.write(_jsp_string12);
                  }
                  // end if statement for back button text
out.write(_jsp_string13);
                  // The OK button is labelled with the button.ok message.
                  if((showOkButton != null) && (showOkButton.equals("yes"))){
                       out.write(_jsp_string14);
                       if (_jspx_meth_html_submit_1(tagLookup, _jspx_th_html_form_0, pageContext))
                         return;
                       out.write(_jsp_string13);
                  }
                  // end if statement for ok button text
out.write(_jsp_string13);
                  // The Next button is labelled with the button.next message.
                  if((showNextButton != null) && (showNextButton.equals("yes"))){
                       out.write(_jsp_string16);
                       if (_jspx_meth_html_submit_2(tagLookup, _jspx_th_html_form_0, pageContext))
                         return;
                       out.write(_jsp_string13);
                  }
                  // end if statement for next button text
out.write(_jsp_string13);
                  // The Finish button is labelled with the button.finish message.
                  if((showFinishButton != null) && (showFinishButton.equals("yes"))){
                       out.write(_jsp_string16);
                       if (_jspx_meth_html_submit_3(tagLookup, _jspx_th_html_form_0, pageContext))
                         return;
                       out.write(_jsp_string13);
                  }
                  // end if statement for finish button text
out.write(_jsp_string12);
                  // The Configure button takes its label from the NDTNewWizard.button.configure
                  // message.
                  if((showConfigButton != null) && (showConfigButton.equals("yes"))){
                       out.write(_jsp_string16);
                       if (_jspx_meth_html_submit_4(tagLookup, _jspx_th_html_form_0, pageContext))
                         return;
                       out.write(_jsp_string13);
                  }
                  // end if statement for configure button text
out.write(_jsp_string12);
                  // The Cancel button uses the cancel tag instead of a submit tag.
                  if((showCancelButton != null) && (showCancelButton.equals("yes"))){
                       out.write(_jsp_string19);
                       if (_jspx_meth_html_cancel_0(tagLookup, _jspx_th_html_form_0, pageContext))
                         return;
                       out.write(_jsp_string12);
                  }
                  // Written whenever the button section was opened, even if no single button flag
                  // matched, so the markup stays balanced.
                  out.write(_jsp_string21);
             }
             out.write(_jsp_string22);
           } while (_jspx_th_html_form_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
         }
         // The form's end tag runs even when its body was skipped. SKIP_PAGE from it also ends the
         // response.
         if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
           return;
         out = pageContext.getOut();
out.write(_jsp_string2);
      }
      // end if statement to determine if form needs to be displayed
      out.write(_jsp_string23);
    } catch (Throwable t) {
      // Any failure other than a skip clears whatever is still buffered, so partial markup does
      // not go out ahead of the error. The throwable then goes to the page context's error
      // handling, but only when a page context was obtained. An unbuffered writer reports a buffer
      // size of 0 and is left as it is.
      if (!(t instanceof SkipPageException)){
          out = _jspx_out;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(t);
      } else {
        // A skip ends the page quietly. The container's own skip exception prints its stack trace
        // only when tracing is enabled.
        if (t instanceof WsSkipPageException)
            ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Runs on normal return, on an early SKIP_PAGE return and after an exception, so the page
      // context is always released.
      _jspxFactory.releasePageContext(pageContext);
      // Hands every handler back after use, including those this request never touched, such as
      // the cancel handler when no buttons were shown.
      cleanupTaglibLookup(request, tagLookup);
    }
  }

/** Obtains the tag handlers used by this page, keyed by their generated tag names.
  */
private HashMap initTaglibLookup(HttpServletRequest req) {
   // Each handler is requested under a key built from its class name and a suffix, with the class
   // name given as the second argument. The suffixes must match the ones in cleanupTaglibLookup
   // exactly, or the handler is returned under a different key.
   HashMap tagLookup = new HashMap();
   tagLookup.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
   tagLookup.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
   tagLookup.put("_jspx_th_bean_define_0", (DefineTag) getTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
   tagLookup.put("_jspx_th_html_form_0", (FormTag) getTagHandler(req, "org.apache.struts.taglib.html.FormTag_-665088915", "org.apache.struts.taglib.html.FormTag"));
   tagLookup.put("_jspx_th_html_hidden_0", (HiddenTag) getTagHandler(req, "org.apache.struts.taglib.html.HiddenTag_1466602845", "org.apache.struts.taglib.html.HiddenTag"));
   tagLookup.put("_jspx_th_tiles_insert_0", (InsertTag) getTagHandler(req, "org.apache.struts.taglib.tiles.InsertTag_-768982846", "org.apache.struts.taglib.tiles.InsertTag"));
   tagLookup.put("_jspx_th_html_submit_0", (SubmitTag) getTagHandler(req, "org.apache.struts.taglib.html.SubmitTag_-175289144", "org.apache.struts.taglib.html.SubmitTag"));
   tagLookup.put("_jspx_th_bean_message_0", (MessageTag) getTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
   tagLookup.put("_jspx_th_html_cancel_0", (CancelTag) getTagHandler(req, "org.apache.struts.taglib.html.CancelTag_-175289144", "org.apache.struts.taglib.html.CancelTag"));
   return tagLookup;
}

/** Hands the tag handlers obtained by initTaglibLookup back for reuse.
  */
private void cleanupTaglibLookup(HttpServletRequest req, HashMap tagLookup) {

   // Each of the nine handlers goes back under the same key it was fetched with in
   // initTaglibLookup, taken from the same map entry.
   this.putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_0"));
   this.putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag) tagLookup.get("_jspx_th_tiles_useAttribute_1"));
   this.putTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag) tagLookup.get("_jspx_th_bean_define_0"));
   this.putTagHandler(req, "org.apache.struts.taglib.html.FormTag_-665088915", (FormTag) tagLookup.get("_jspx_th_html_form_0"));
   this.putTagHandler(req, "org.apache.struts.taglib.html.HiddenTag_1466602845", (HiddenTag) tagLookup.get("_jspx_th_html_hidden_0"));
   this.putTagHandler(req, "org.apache.struts.taglib.tiles.InsertTag_-768982846", (InsertTag) tagLookup.get("_jspx_th_tiles_insert_0"));
   this.putTagHandler(req, "org.apache.struts.taglib.html.SubmitTag_-175289144", (SubmitTag) tagLookup.get("_jspx_th_html_submit_0"));
   this.putTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) tagLookup.get("_jspx_th_bean_message_0"));
   this.putTagHandler(req, "org.apache.struts.taglib.html.CancelTag_-175289144", (CancelTag) tagLookup.get("_jspx_th_html_cancel_0"));
}

/**
 * Writes a hidden field bound to the form bean's action property, with the form as parent. It
 * returns true only when the tag asks to skip the page, and _jspService then returns.
 */
private boolean _jspx_meth_html_hidden_0(HashMap tagLookup, JspTag _jspx_th_html_form_0, PageContext pageContext)
        throws Throwable {
    pageContext.getOut();
    //  html:hidden
    HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) tagLookup.get("_jspx_th_html_hidden_0");
    _jspx_th_html_hidden_0.setPageContext(pageContext);
    _jspx_th_html_hidden_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_hidden_0.setProperty("action");
    _jspx_th_html_hidden_0.doStartTag();
    if (_jspx_th_html_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

/**
 * All six message helpers share the single message handler. They differ only in their message key
 * and in which button tag is their parent.
 */
private boolean _jspx_meth_bean_message_0(HashMap tagLookup, JspTag _jspx_th_html_submit_0, PageContext pageContext)
        throws Throwable {
    pageContext.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_0 = (MessageTag) tagLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent((Tag) _jspx_th_html_submit_0);
    _jspx_th_bean_message_0.setKey("button.previous");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Writes the Back button with the form as parent. Every button in this page uses the property
 * installAction, so the value each sends is the label written in its body.
 */
private boolean _jspx_meth_html_submit_0(HashMap tagLookup, JspTag _jspx_th_html_form_0, PageContext pageContext)
        throws Throwable {
    JspWriter out = pageContext.getOut();
    //  html:submit
    SubmitTag _jspx_th_html_submit_0 = (SubmitTag) tagLookup.get("_jspx_th_html_submit_0");
    _jspx_th_html_submit_0.setPageContext(pageContext);
    _jspx_th_html_submit_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_submit_0.setProperty("installAction");
    _jspx_th_html_submit_0.setStyleId("navigation");
    _jspx_th_html_submit_0.setStyleClass("buttons");
    // The return value decides the body handling. SKIP_BODY writes no label; EVAL_BODY_INCLUDE
    // writes straight to the page; any other value writes into a pushed body buffer.
    int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
    if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out = pageContext.getOut();
      if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // pushBody makes a BodyContent the current writer, so the label lands in the tag's body
        // content, where the tag can read it.
        out = pageContext.pushBody();
        _jspx_th_html_submit_0.setBodyContent((BodyContent) out);
        _jspx_th_html_submit_0.doInitBody();
      }
      do {
        out.write(_jsp_string10);
        // A SKIP_PAGE from the label returns at once. When the body was pushed, this path leaves
        // it in place.
        if (_jspx_meth_bean_message_0(tagLookup, _jspx_th_html_submit_0, pageContext))
          return true;
        out.write(_jsp_string11);
      } while (_jspx_th_html_submit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      // Pops the body only when one was pushed above. This keeps pushes and pops paired, so the
      // writes that follow go back to the page's writer.
      if (_jspx_eval_html_submit_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
      }
    }
    // The end tag writes the button. SKIP_PAGE from it propagates to _jspService as true.
    if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Supplies the OK label from the button.ok key, with the OK submit tag as parent.
 */
private boolean _jspx_meth_bean_message_1(HashMap tagLookup, JspTag _jspx_th_html_submit_1, PageContext pageContext)
        throws Throwable {
    pageContext.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_1 = (MessageTag) tagLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_1.setPageContext(pageContext);
    _jspx_th_bean_message_1.setParent((Tag) _jspx_th_html_submit_1);
    _jspx_th_bean_message_1.setKey("button.ok");
    _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Same body handling as the Back button. Only the label helper and the closing whitespace fragment
 * differ.
 */
private boolean _jspx_meth_html_submit_1(HashMap tagLookup, JspTag _jspx_th_html_form_0, PageContext pageContext)
        throws Throwable {
    JspWriter out = pageContext.getOut();
    //  html:submit
    SubmitTag _jspx_th_html_submit_1 = (SubmitTag) tagLookup.get("_jspx_th_html_submit_0");
    _jspx_th_html_submit_1.setPageContext(pageContext);
    _jspx_th_html_submit_1.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_submit_1.setProperty("installAction");
    _jspx_th_html_submit_1.setStyleId("navigation");
    _jspx_th_html_submit_1.setStyleClass("buttons");
    int _jspx_eval_html_submit_1 = _jspx_th_html_submit_1.doStartTag();
    if (_jspx_eval_html_submit_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out = pageContext.getOut();
      if (_jspx_eval_html_submit_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_html_submit_1.setBodyContent((BodyContent) out);
        _jspx_th_html_submit_1.doInitBody();
      }
      do {
        out.write(_jsp_string10);
        if (_jspx_meth_bean_message_1(tagLookup, _jspx_th_html_submit_1, pageContext))
          return true;
        out.write(_jsp_string15);
      } while (_jspx_th_html_submit_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_html_submit_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
      }
    }
    if (_jspx_th_html_submit_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Supplies the Next label from the button.next key.
 */
private boolean _jspx_meth_bean_message_2(HashMap tagLookup, JspTag _jspx_th_html_submit_2, PageContext pageContext)
        throws Throwable {
    pageContext.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_2 = (MessageTag) tagLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_2.setPageContext(pageContext);
    _jspx_th_bean_message_2.setParent((Tag) _jspx_th_html_submit_2);
    _jspx_th_bean_message_2.setKey("button.next");
    _jspx_th_bean_message_2.doStartTag();
    if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Writes the Next button with the shared submit handler and the same body pattern as the other
 * buttons.
 */
private boolean _jspx_meth_html_submit_2(HashMap tagLookup, JspTag _jspx_th_html_form_0, PageContext pageContext)
        throws Throwable {
    JspWriter out = pageContext.getOut();
    //  html:submit
    SubmitTag _jspx_th_html_submit_2 = (SubmitTag) tagLookup.get("_jspx_th_html_submit_0");
    _jspx_th_html_submit_2.setPageContext(pageContext);
    _jspx_th_html_submit_2.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_submit_2.setProperty("installAction");
    _jspx_th_html_submit_2.setStyleId("navigation");
    _jspx_th_html_submit_2.setStyleClass("buttons");
    int _jspx_eval_html_submit_2 = _jspx_th_html_submit_2.doStartTag();
    if (_jspx_eval_html_submit_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out = pageContext.getOut();
      if (_jspx_eval_html_submit_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_html_submit_2.setBodyContent((BodyContent) out);
        _jspx_th_html_submit_2.doInitBody();
      }
      do {
        out.write(_jsp_string17);
        if (_jspx_meth_bean_message_2(tagLookup, _jspx_th_html_submit_2, pageContext))
          return true;
        out.write(_jsp_string18);
      } while (_jspx_th_html_submit_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_html_submit_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
      }
    }
    if (_jspx_th_html_submit_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Supplies the Finish label from the button.finish key.
 */
private boolean _jspx_meth_bean_message_3(HashMap tagLookup, JspTag _jspx_th_html_submit_3, PageContext pageContext)
        throws Throwable {
    pageContext.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_3 = (MessageTag) tagLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_3.setPageContext(pageContext);
    _jspx_th_bean_message_3.setParent((Tag) _jspx_th_html_submit_3);
    _jspx_th_bean_message_3.setKey("button.finish");
    _jspx_th_bean_message_3.doStartTag();
    if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Writes the Finish button. It shares the whitespace fragments used by the Next button.
 */
private boolean _jspx_meth_html_submit_3(HashMap tagLookup, JspTag _jspx_th_html_form_0, PageContext pageContext)
        throws Throwable {
    JspWriter out = pageContext.getOut();
    //  html:submit
    SubmitTag _jspx_th_html_submit_3 = (SubmitTag) tagLookup.get("_jspx_th_html_submit_0");
    _jspx_th_html_submit_3.setPageContext(pageContext);
    _jspx_th_html_submit_3.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_submit_3.setProperty("installAction");
    _jspx_th_html_submit_3.setStyleId("navigation");
    _jspx_th_html_submit_3.setStyleClass("buttons");
    int _jspx_eval_html_submit_3 = _jspx_th_html_submit_3.doStartTag();
    if (_jspx_eval_html_submit_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out = pageContext.getOut();
      if (_jspx_eval_html_submit_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_html_submit_3.setBodyContent((BodyContent) out);
        _jspx_th_html_submit_3.doInitBody();
      }
      do {
        out.write(_jsp_string17);
        if (_jspx_meth_bean_message_3(tagLookup, _jspx_th_html_submit_3, pageContext))
          return true;
        out.write(_jsp_string18);
      } while (_jspx_th_html_submit_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_html_submit_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
      }
    }
    if (_jspx_th_html_submit_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * The Configure label uses a key under the NDTNewWizard prefix, not the button prefix used by the
 * other labels.
 */
private boolean _jspx_meth_bean_message_4(HashMap tagLookup, JspTag _jspx_th_html_submit_4, PageContext pageContext)
        throws Throwable {
    pageContext.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_4 = (MessageTag) tagLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_4.setPageContext(pageContext);
    _jspx_th_bean_message_4.setParent((Tag) _jspx_th_html_submit_4);
    _jspx_th_bean_message_4.setKey("NDTNewWizard.button.configure");
    _jspx_th_bean_message_4.doStartTag();
    if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Writes the Configure button with the same property, style id and style class as the other submit
 * buttons.
 */
private boolean _jspx_meth_html_submit_4(HashMap tagLookup, JspTag _jspx_th_html_form_0, PageContext pageContext)
        throws Throwable {
    JspWriter out = pageContext.getOut();
    //  html:submit
    SubmitTag _jspx_th_html_submit_4 = (SubmitTag) tagLookup.get("_jspx_th_html_submit_0");
    _jspx_th_html_submit_4.setPageContext(pageContext);
    _jspx_th_html_submit_4.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_submit_4.setProperty("installAction");
    _jspx_th_html_submit_4.setStyleId("navigation");
    _jspx_th_html_submit_4.setStyleClass("buttons");
    int _jspx_eval_html_submit_4 = _jspx_th_html_submit_4.doStartTag();
    if (_jspx_eval_html_submit_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out = pageContext.getOut();
      if (_jspx_eval_html_submit_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_html_submit_4.setBodyContent((BodyContent) out);
        _jspx_th_html_submit_4.doInitBody();
      }
      do {
        out.write(_jsp_string17);
        if (_jspx_meth_bean_message_4(tagLookup, _jspx_th_html_submit_4, pageContext))
          return true;
        out.write(_jsp_string18);
      } while (_jspx_th_html_submit_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_html_submit_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
      }
    }
    if (_jspx_th_html_submit_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Supplies the Cancel label from the button.cancel key, with the cancel tag as parent.
 */
private boolean _jspx_meth_bean_message_5(HashMap tagLookup, JspTag _jspx_th_html_cancel_0, PageContext pageContext)
        throws Throwable {
    pageContext.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_5 = (MessageTag) tagLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_5.setPageContext(pageContext);
    _jspx_th_bean_message_5.setParent((Tag) _jspx_th_html_cancel_0);
    _jspx_th_bean_message_5.setKey("button.cancel");
    _jspx_th_bean_message_5.doStartTag();
    if (_jspx_th_bean_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }

/**
 * Follows the submit helpers' body pattern but uses the cancel handler. It sets the same
 * installAction property, style id and style class.
 */
private boolean _jspx_meth_html_cancel_0(HashMap tagLookup, JspTag _jspx_th_html_form_0, PageContext pageContext)
        throws Throwable {
    JspWriter out = pageContext.getOut();
    //  html:cancel
    CancelTag _jspx_th_html_cancel_0 = (CancelTag) tagLookup.get("_jspx_th_html_cancel_0");
    _jspx_th_html_cancel_0.setPageContext(pageContext);
    _jspx_th_html_cancel_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_cancel_0.setProperty("installAction");
    _jspx_th_html_cancel_0.setStyleId("navigation");
    _jspx_th_html_cancel_0.setStyleClass("buttons");
    int _jspx_eval_html_cancel_0 = _jspx_th_html_cancel_0.doStartTag();
    if (_jspx_eval_html_cancel_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      out = pageContext.getOut();
      if (_jspx_eval_html_cancel_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_html_cancel_0.setBodyContent((BodyContent) out);
        _jspx_th_html_cancel_0.doInitBody();
      }
      do {
        out.write(_jsp_string17);
        if (_jspx_meth_bean_message_5(tagLookup, _jspx_th_html_cancel_0, pageContext))
          return true;
        // This closing fragment is shorter than the submit helpers' _jsp_string18, so the markup
        // after the last button keeps its own spacing.
        out.write(_jsp_string20);
      } while (_jspx_th_html_cancel_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_html_cancel_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
      }
    }
    if (_jspx_th_html_cancel_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
return false;
  }
}
