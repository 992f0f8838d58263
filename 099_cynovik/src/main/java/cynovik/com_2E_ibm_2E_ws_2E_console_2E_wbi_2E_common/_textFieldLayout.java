/*
 * Renders one form row holding a label and a text field for a single form-bean property,
 * configured through Tiles attributes. _jspService first copies each Tiles attribute into a local
 * string. It then derives id prefix and suffix, a label class, and maxlength and style fragments,
 * and may switch the field to read-only when the session form reports its column disabled. After
 * that it writes fixed markup chunks from the static text arrays, interleaved with Struts
 * bean:message and bean:write tags. Tag handler instances are fetched per request by
 * initTaglibLookup and handed back by cleanupTaglibLookup in the finally block, so one instance of
 * each handler type serves every use of that tag within a request.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;

import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.util.MessageResources;

/**
 *               Template to handle holding a text name/value pair   <br>
 *                                                                   <br>
 *               NOTE: you should specify what kind of parameters    <br>
 *                     are coming from the tiles:definition file     <br>
 *                                                                   <br>
 *               parameter name  - type 	                - desc   <br>
 *               ------------------------------------------------   <br>
 *               label           - String                  req      <br>
 *               size            - String                  req      <br>
 *               isReadOnly      - String(yes/no)          req      <br>
 *               isRequired      - String(yes/no)          req      <br>
 *               bean            - String(context var)     req      <br>
 *               property        - String(form property)   req      <br>
 *               desc            - String                  req      <br>
 *                                                                   <br>
 *               NOTE: label/desc will be passed thru to the message <br>
 *                     resources                                     <br>
 *               NOTE: bean, property, are used to display, and      <br>
 *                     get value of the field                        <br>
 *                                                                   <br>
 */

public final class _textFieldLayout
  extends HttpJspBase
  implements JspClassInformation
{

  /**
   * Function mapper for EL functions; the static block leaves it null because the page calls no EL
   * function.
   */
  static private ProtectedFunctionMapper _jspx_fnmap;

  /**
   * Shared factory used to obtain and release the page context and to reach the application's
   * expression factory in _jspInit.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the four tag library descriptors the page depends on, filled in the static block and
   * returned by getDependants.
   */
  private static String[] _jspx_dependants = new String[4];

  /**
   * Set in _jspInit from the servlet context's annotation helper manager.
   */
  private AnnotationHelper _jspx_iaHelper;
  /**
   * Reported through getVersionInformation; the static block fixes it to "unknown".
   */
  private static String _jspx_classVersion;
  /**
   * Reported through isDebugClassFile; the static block fixes it to false.
   */
  private static boolean _jspx_isDebugClassFile;
  static {
    // Each entry joins a descriptor path and further fields with carets; the runtime reads these
    // through getDependants.
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";

  _jspx_classVersion = new String("unknown");
  _jspx_isDebugClassFile = false;
  _jspx_fnmap = null;
  }  

  /**
   * Returns the static array itself, not a copy, so every caller sees the same four entries.
   */
  public String[] getDependants() {
    return _jspx_dependants;
  }

  public String getVersionInformation() {
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  } 

  /**
   * Per-instance flag; _jspService calls _jspInit itself when this is still false, so the
   * expression factory is set before it is stored in the page context.
   */
  private boolean _jspx_isJspInited = false;
 
  /**
   * text1 through text42 hold the literal markup that sits between the dynamic parts of the page;
   * each is converted to a char array once at class load so every request can write it directly.
   */
  private static final char[] text1;
  private static final char[] text2;
  private static final char[] text3;
  private static final char[] text4;
  private static final char[] text5;
  private static final char[] text6;
  private static final char[] text7;
  private static final char[] text8;
  private static final char[] text9;
  private static final char[] text10;
  private static final char[] text11;
  private static final char[] text12;
  private static final char[] text13;
  private static final char[] text14;
  private static final char[] text15;
  private static final char[] text16;
  private static final char[] text17;
  private static final char[] text18;
  private static final char[] text19;
  private static final char[] text20;
  private static final char[] text21;
  private static final char[] text22;
  private static final char[] text23;
  private static final char[] text24;
  private static final char[] text25;
  private static final char[] text26;
  private static final char[] text27;
  private static final char[] text28;
  private static final char[] text29;
  private static final char[] text30;
  private static final char[] text31;
  private static final char[] text32;
  private static final char[] text33;
  private static final char[] text34;
  private static final char[] text35;
  private static final char[] text36;
  private static final char[] text37;
  private static final char[] text38;
  private static final char[] text39;
  private static final char[] text40;
  private static final char[] text41;
  private static final char[] text42;
static {
    // Several chunks are shared between places: text4 follows every attribute lookup, text11
    // closes one attribute and opens a title attribute, and text12 closes whichever attribute
    // precedes it and the start tag, so editing one chunk changes the output at each of its uses.
    text1 = new java.lang.String("\n\n\n").toCharArray();
    text2 = new java.lang.String("\n").toCharArray();
    text3 = new java.lang.String("\n\n                    \n   ").toCharArray();
    text4 = new java.lang.String("\n   ").toCharArray();
    text5 = new java.lang.String("\n   \n   ").toCharArray();
    text6 = new java.lang.String("\n    ").toCharArray();
    text7 = new java.lang.String("\n        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n    ").toCharArray();
    text8 = new java.lang.String("\n        \n \n            ").toCharArray();
    text9 = new java.lang.String("\n              <span class=\"requiredField\">\n                <label ").toCharArray();
    text10 = new java.lang.String(" for=\"").toCharArray();
    text11 = new java.lang.String("\" title=\"").toCharArray();
    text12 = new java.lang.String("\">\n                ").toCharArray();
    text13 = new java.lang.String("\n                \t<div class=\"hidden\">\n  \t\t              \t").toCharArray();
    text14 = new java.lang.String("\n  \t\t            </div>\n                ").toCharArray();
    text15 = new java.lang.String("\n                <img id=\"requiredImage\" src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"").toCharArray();
    text16 = new java.lang.String("\n                ").toCharArray();
    text17 = new java.lang.String("\n                </label>\n              </span>\n            ").toCharArray();
    text18 = new java.lang.String("             \n                \n                <label ").toCharArray();
    text19 = new java.lang.String("\n                \t").toCharArray();
    text20 = new java.lang.String("\n                </label>\n            ").toCharArray();
    text21 = new java.lang.String("\n            \n\n            ").toCharArray();
    text22 = new java.lang.String("\n            \t<BR/>     \n            ").toCharArray();
    text23 = new java.lang.String("\n                         \n            ").toCharArray();
    text24 = new java.lang.String(" \n                ").toCharArray();
    text25 = new java.lang.String("&nbsp;").toCharArray();
    text26 = new java.lang.String(" ").toCharArray();
    text27 = new java.lang.String("\n\t\t                ").toCharArray();
    text28 = new java.lang.String("\n\t\t\t\t\t\t<input TYPE=\"text\" READONLY name=\"").toCharArray();
    text29 = new java.lang.String("\" id=\"").toCharArray();
    text30 = new java.lang.String("\" size=\"").toCharArray();
    text31 = new java.lang.String("\" class=\"textEntryReadOnly\" value=\"").toCharArray();
    text32 = new java.lang.String("\"/>      \n\t\t\t        \t").toCharArray();
    text33 = new java.lang.String("\n\n          \t").toCharArray();
    text34 = new java.lang.String("\n                <input TYPE=\"text\" name=\"").toCharArray();
    text35 = new java.lang.String("\" ").toCharArray();
    text36 = new java.lang.String(" class=\"textEntryRequired\" value=\"").toCharArray();
    text37 = new java.lang.String("/>      \n            ").toCharArray();
    text38 = new java.lang.String(" class=\"textEntry\" value=\"").toCharArray();
    text39 = new java.lang.String(" />      \n               ").toCharArray();
    text40 = new java.lang.String("\n            \n    ").toCharArray();
    text41 = new java.lang.String("\n        </td>\n    ").toCharArray();
    text42 = new java.lang.String("\n       \n\n    \n\n   \n   \n \n").toCharArray();
  }

  /**
   * Looks up the expression factory and annotation helper for this servlet context and then sets
   * the flag, so a later request skips the lookup.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(this.getServletConfig().getServletContext()).getExpressionFactory();
     _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(this.getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  /**
   * Builds the whole row in one pass; any tag returning SKIP_PAGE ends output early with a plain
   * return, and the finally block still releases the page context and the tag handlers.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
 
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    


    if (!_jspx_isJspInited) {
      _jspInit();
    }

   // Built before the try block so the finally block can always hand the same handler instances
   // back.
   HashMap _jspx_th_map = initTaglibLookup(request); 
  
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
    org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = null;
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = null;
    org.apache.struts.taglib.bean.WriteTag _jspx_th_bean_write_0 = null;
    try {
  
      response.setContentType("text/html");
      // Arguments select no error page URL, session participation, an 8192-character buffer and
      // auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // The session is needed later to look up the form object named by the bean attribute.
      session = pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the original writer so the catch block clears that buffer even if a tag has swapped
      // the page context's writer.
      _jspx_out = out;
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(text1);
      out.write(text2);
      out.write(text1);
      out.write(text2);
      out.write(text2);
      out.write(text2);
      out.write(text3);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("label");
      _jspx_th_tiles_useAttribute_0.setName("label");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      // SKIP_PAGE from any tag stops rendering the rest of the row.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Refetched after every tag because a tag may have changed the page context's current
      // writer.
      out = pageContext.getOut();
      java.lang.String label = (java.lang.String) pageContext.findAttribute("label");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("isReadOnly");
      _jspx_th_tiles_useAttribute_0.setName("isReadOnly");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String isReadOnly = (java.lang.String) pageContext.findAttribute("isReadOnly");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("isRequired");
      _jspx_th_tiles_useAttribute_0.setName("isRequired");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String isRequired = (java.lang.String) pageContext.findAttribute("isRequired");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("size");
      _jspx_th_tiles_useAttribute_0.setName("size");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      // Printed unchanged into the size attribute of the input, so it is not checked as a number.
      java.lang.String size = (java.lang.String) pageContext.findAttribute("size");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // Read through the required-attribute handler, so the Tiles definition must supply it even
      // when no units text is wanted; a blank or single-space value suppresses the units later.
      _jspx_th_tiles_useAttribute_0.setId("units");
      _jspx_th_tiles_useAttribute_0.setName("units");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String units = (java.lang.String) pageContext.findAttribute("units");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("desc");
      _jspx_th_tiles_useAttribute_0.setName("desc");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      // Used as a message key for titles; an empty value is replaced by label below.
      java.lang.String desc = (java.lang.String) pageContext.findAttribute("desc");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("property");
      _jspx_th_tiles_useAttribute_0.setName("property");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      // Form property name, used both for the bean:write lookup and as the base of the input's
      // name, id and the label's for attribute.
      java.lang.String property = (java.lang.String) pageContext.findAttribute("property");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // The Tiles attribute is named bean but stored under the id formBean; it holds the name of
      // the form bean, not the bean itself.
      _jspx_th_tiles_useAttribute_0.setId("formBean");
      _jspx_th_tiles_useAttribute_0.setName("bean");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String formBean = (java.lang.String) pageContext.findAttribute("formBean");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("includeTD");
      _jspx_th_tiles_useAttribute_1.setName("includeTD");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String includeTD = (java.lang.String) pageContext.findAttribute("includeTD");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("hideLabel");
      _jspx_th_tiles_useAttribute_1.setName("hideLabel");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      // When absent this stays null and is replaced by "false" below.
      java.lang.String hideLabel = (java.lang.String) pageContext.findAttribute("hideLabel");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("forceLength");
      _jspx_th_tiles_useAttribute_1.setName("forceLength");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      // Only the exact case-insensitive value "true" selects the plain-text read-only display;
      // anything else, including null, yields a read-only input.
      java.lang.String forceLength = (java.lang.String) pageContext.findAttribute("forceLength");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("prefix");
      _jspx_th_tiles_useAttribute_1.setName("prefix");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String prefix = (java.lang.String) pageContext.findAttribute("prefix");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("suffix");
      _jspx_th_tiles_useAttribute_1.setName("suffix");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String suffix = (java.lang.String) pageContext.findAttribute("suffix");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("maxLength");
      _jspx_th_tiles_useAttribute_1.setName("maxLength");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      java.lang.String maxLength = (java.lang.String) pageContext.findAttribute("maxLength");
      out.write(text4);
    // tiles:useAttribute
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("style");
      _jspx_th_tiles_useAttribute_1.setName("style");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      // Any '=' in this value is turned into ':' before it is written as an inline style.
      java.lang.String style = (java.lang.String) pageContext.findAttribute("style");
      out.write(text5);
      // bean:define
      _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("bean");
      _jspx_th_bean_define_0.setName(formBean);
      _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      pageContext.findAttribute("bean");
      out.write(text4);
      // Struts message resources stored in the servlet context under the default message key; used
      // to resolve desc into the title text of the inputs.
      MessageResources messages = ((org.apache.struts.util.MessageResources) pageContext.getServletContext().getAttribute("org.apache.struts.action.MESSAGE"));
      out.write(text5);
 
   	//
    // Do a quick check on desc, label
    //
   	if (desc.equals(""))
   	{
   	  // Falls back so the label key also serves as the title key; for example desc "" and label
   	  // "field.name" make both lookups use "field.name".
   	  desc = label;
   	}
   	
   	
   	if ( hideLabel == null )
   	{
   	  hideLabel = "false";
   	}
    
   	//
    // we'll be using as prefix/suffix for id, for, etc
    //
   	String theprefix = "";
   	// A prefix that is only whitespace counts as absent, but a non-blank prefix is appended
   	// untrimmed; prefix "cfg" gives "cfg_".
   	if (prefix != null && ! prefix.trim().equals("") )
   	{
   	    theprefix = new StringBuilder().append(prefix).append("_").toString();
   	}
   	
   	String thesuffix = "";
   	if (suffix != null && ! suffix.trim().equals("") )
   	{
    	// Suffix "2" gives "-2", so with prefix "cfg" and property "name" the label for and input
    	// id both become "cfg_name-2".
    	thesuffix = new StringBuilder().append("-").append(suffix).toString();
   	}

   	//
   	// do some quick checks
   	//
   	String labelClass = "";
   	// Only "true" or "yes", in any case, hide the label; the class attribute is printed inside the
   	// label start tag.
   	if (hideLabel.equalsIgnoreCase("true") || hideLabel.equalsIgnoreCase("yes"))
   	{
   	 labelClass = "class=\"hidden\"";
   	}
   	
   	//
    // Have to test to see is ColumnCommand disabled
    //
    if (isReadOnly.equalsIgnoreCase("no") ||
   	    isReadOnly.equalsIgnoreCase("false") ) 	
    {
   	    // Only an editable field ("no" or "false") is checked: the session attribute named by the
   	    // bean attribute must be a GenericDetailForm2, and if it reports this property's column
   	    // disabled the field is shown read-only; any other isReadOnly value skips the check and is
   	    // judged below as it stands.
   	    Object _fType = session.getAttribute(formBean);
   	    if (_fType instanceof com.ibm.ws.console.wbi.common.GenericDetailForm2) 
       	{
           	com.ibm.ws.console.wbi.common.GenericDetailForm2 _tType = 
                            (com.ibm.ws.console.wbi.common.GenericDetailForm2) _fType;
           	if (_tType.isColumnDisabled(property))
           	{
           	    isReadOnly = "yes";
           	}
       	}
    }
   	
   	//
   	// set the max field size
   	//
   	String extra = "";
   	if (maxLength != null && ! maxLength.trim().equals("") )
   	{
   	  // maxLength "64" becomes maxlength="64"; this fragment is printed only in the editable
   	  // branches.
   	  extra = new StringBuilder().append("maxlength=\"").append(maxLength).append("\"").toString();
   	}
   	
   	String extraStyle = "";
   	if (style != null && ! style.trim().equals(""))
   	{
   	  // replaceAll treats "=" as a regular expression matching a literal equals sign, so style
   	  // "width=10em" becomes style="width:10em".
   	  extraStyle = new StringBuilder().append("style=\"").append(style.replaceAll("=", ":")).append("\"").toString();
   	}

      out.write(text6);
 if(includeTD == null || includeTD.equals("true")) { 
      out.write(text7);
 } 
      out.write(text8);
 // is this a required field
   	   if (isRequired.equalsIgnoreCase("yes"))
   	   {
        //
        // For resources use {xxx} where xxx is a desc key
        //
      out.write(text9);
      // Prints either nothing or class="hidden" inside the label start tag.
      out.print( labelClass );
      out.write(text10);
      // The for attribute uses the same prefix, property and suffix as the input id written later,
      // so the label stays linked to its field.
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text11);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      // The label's title text comes from the desc key, resolved by the tag's own locale choice.
      _jspx_th_bean_message_0.setKey(desc);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text12);
 // With a hidden label, the label text goes into a hidden div and the required-field image is left
 // out.
 if(hideLabel.equalsIgnoreCase("true") || hideLabel.equalsIgnoreCase("yes")) { 
      out.write(text13);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(label);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text14);
 } else { 
      out.write(text15);
      // Writes the required-field message as the image's alt text; a true result means a tag asked
      // to skip the page.
      if (_jspx_meth_bean_message_0(_jspx_th_map, pageContext))
        return;
      // Closes the alt attribute and the img tag before the visible label text.
      out.write(text12);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(label);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text16);
 } 
      out.write(text17);
  	   } //if (isRequired.equalsIgnoreCase("yes"))
  	   else
  	   {
  	    //
        // For resources use {xxx} where xxx is a desc key
        //
      out.write(text18);
      out.print( labelClass );
      out.write(text10);
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text11);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(desc);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text12);
 if(hideLabel.equalsIgnoreCase("true") || hideLabel.equalsIgnoreCase("yes")) { 
      out.write(text13);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(label);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text14);
 } else { 
      out.write(text19);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(label);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text16);
 } 
      out.write(text20);
      } //else (do not want <span class="requiredField">        

      out.write(text21);
 if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no")) { 
      out.write(text22);
 } 
      out.write(text23);
  if (isReadOnly.equalsIgnoreCase("yes") || isReadOnly.equalsIgnoreCase("true") ) { 
      		// Plain-text display: the property value is written straight into the cell with no
      		// input element.
      		if (forceLength !=null && forceLength.equalsIgnoreCase("true")) { 
      out.write(text16);
      out.write(text16);
      out.write(text16);
      // bean:write
      _jspx_th_bean_write_0 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_map.get("_jspx_th_bean_write_0");
      _jspx_th_bean_write_0.setPageContext(pageContext);
      _jspx_th_bean_write_0.setParent(null);
      // bean:write finds the bean named by formBean and writes the named property, escaping HTML
      // under the tag's default filter setting.
      _jspx_th_bean_write_0.setProperty(property);
      _jspx_th_bean_write_0.setName(formBean);
      _jspx_th_bean_write_0.doStartTag();
      if (_jspx_th_bean_write_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text24);
 // Units are shown only when the value is not null, empty or a single space, preceded by a
 // non-breaking space and looked up as a message key.
 if (units != null && !units.equals(" ") && !units.equals("") )
  { 
      out.write(text25);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(units);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text26);
} 
      		} else {  
      out.write(text27);
      out.write(text27);
      // Read-only input: name and id share the prefix, property and suffix, the size comes
      // straight from the attribute, and the value is the escaped property value.
      out.write(text28);
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text29);
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text30);
      out.print( size );
      out.write(text31);
      // bean:write
      _jspx_th_bean_write_0 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_map.get("_jspx_th_bean_write_0");
      _jspx_th_bean_write_0.setPageContext(pageContext);
      _jspx_th_bean_write_0.setParent(null);
      _jspx_th_bean_write_0.setProperty(property);
      _jspx_th_bean_write_0.setName(formBean);
      _jspx_th_bean_write_0.doStartTag();
      if (_jspx_th_bean_write_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text11);
      // Title text is resolved here through the message resources with the request's locale.
      out.print( messages.getMessage(request.getLocale(), desc) );
      out.write(text32);
 if (units != null && !units.equals(" ") && !units.equals("") )
  { 
      out.write(text25);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(units);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text26);
} 
      // Closes the read-only input case before the cell's closing markup.
      out.write(text33);
      		} 
 } else  { 
  // Editable input; the only difference between the two cases is the class, textEntryRequired or
  // textEntry, and the spacing before the closing "/>".
  if (isRequired.equalsIgnoreCase("yes")) {
      out.write(text34);
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text29);
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text30);
      out.print( size );
      out.write(text35);
      // Empty unless maxLength was given; inserted after the size attribute's closing quote.
      out.print( extra );
      out.write(text36);
      // bean:write
      _jspx_th_bean_write_0 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_map.get("_jspx_th_bean_write_0");
      _jspx_th_bean_write_0.setPageContext(pageContext);
      _jspx_th_bean_write_0.setParent(null);
      _jspx_th_bean_write_0.setProperty(property);
      _jspx_th_bean_write_0.setName(formBean);
      _jspx_th_bean_write_0.doStartTag();
      if (_jspx_th_bean_write_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text11);
      // Title text for the required input, resolved through the message resources with the
      // request's locale.
      out.print( messages.getMessage(request.getLocale(), desc) );
      out.write(text35);
      // Empty unless style was given, so the tag then has only a stray space here.
      out.print( extraStyle );
      out.write(text37);
} else { 
      out.write(text34);
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text29);
      out.print( theprefix );
      out.print( property );
      out.print( thesuffix );
      out.write(text30);
      out.print( size );
      out.write(text35);
      out.print( extra );
      out.write(text38);
      // bean:write
      _jspx_th_bean_write_0 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_map.get("_jspx_th_bean_write_0");
      _jspx_th_bean_write_0.setPageContext(pageContext);
      _jspx_th_bean_write_0.setParent(null);
      _jspx_th_bean_write_0.setProperty(property);
      _jspx_th_bean_write_0.setName(formBean);
      _jspx_th_bean_write_0.doStartTag();
      if (_jspx_th_bean_write_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text11);
      out.print( messages.getMessage(request.getLocale(), desc) );
      out.write(text35);
      out.print( extraStyle );
      out.write(text39);
} 
 // Units follow the editable input under the same blank checks as the read-only case.
 if (units != null && !units.equals(" ") && !units.equals("") ) 
  {  
      out.write(text25);
      // bean:message
      _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(units);
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(text26);
 } 
      				} 
      out.write(text40);
 if(includeTD == null || includeTD.equals("true")) { 
      out.write(text41);
 } 
      out.write(text42);
    } catch (Throwable t) {
      // For any failure other than a skip-page signal, buffered output from the original writer is
      // discarded and the page context handles the exception; a skip-page signal ends the page
      // quietly, with only trace output for the container's subtype.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0){
          out.clearBuffer();
        }
        if (pageContext != null){
          pageContext.handlePageException(t);
        }
      }
      else
      {
        if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException)
         ((com.ibm.ws.jsp.runtime.WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
    } finally {
     // Runs on every exit path, including early returns after SKIP_PAGE, so the page context is
     // released and the handlers are handed back.
     _jspxFactory.releasePageContext(pageContext);
     cleanupTaglibLookup(request, _jspx_th_map);
    }
  }

  /* ----- Tag handler initialization start ----- */
  private HashMap initTaglibLookup(HttpServletRequest request)
  {
    // Each map key matches the local variable name used in _jspService; getTagHandler fetches an
    // instance of the given class under a per-usage key, and the same keys must be passed back in
    // cleanupTaglibLookup.
    HashMap map = new HashMap();
    map.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    map.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    map.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
    map.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    map.put("_jspx_th_bean_write_0", (org.apache.struts.taglib.bean.WriteTag) getTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", "org.apache.struts.taglib.bean.WriteTag"));
    return map;
  }

  
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap map)
  {
    // Returns each handler under the key it was fetched with in initTaglibLookup; a mismatch here
    // would store a handler under the wrong key.
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (org.apache.struts.taglib.tiles.UseAttributeTag) map.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (org.apache.struts.taglib.tiles.UseAttributeTag) map.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (org.apache.struts.taglib.bean.DefineTag) map.get("_jspx_th_bean_define_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag) map.get("_jspx_th_bean_message_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", (org.apache.struts.taglib.bean.WriteTag) map.get("_jspx_th_bean_write_0"));
  }
  /* ----- Tag handler initialization end ----- */


  private boolean _jspx_meth_bean_message_0(HashMap _jspx_th_map, PageContext pageContext)
          throws Throwable
  {
    // Writes the required-field message for the image alt text using the shared message handler;
    // true tells the caller a tag requested SKIP_PAGE, and any exception is left to the caller's
    // catch block.
    pageContext.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
     _jspx_th_bean_message_0.setKey( "information.required" );
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
    return false;
  }
  /**
   * Set in _jspInit and stored into each request's page context under a fixed attribute name.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
}
