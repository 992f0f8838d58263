/*
 * Renders a console detail page as a row of tabs, then inserts the selected tab's content in a
 * framing table below it. Each request reads the Tiles attributes selectUri, tabList and formName,
 * and reads perspective and contextId from the named form bean. It merges the tab list with plugin
 * registry extensions that match the contextType request attribute, hides tabs by role when
 * security is enabled, and writes one table cell per tab. The link of the tab matching the
 * perspective becomes the name passed to the Tiles insert tag. Tag handlers come from a
 * per-request map built by initTaglibLookup, and the finally block hands them back through
 * cleanupTaglibLookup.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.console.core.selector.TabSelector;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.tiles.beans.MenuItem;
import org.apache.struts.util.ResponseUtils;

public final class _tabsLayout extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation
{
  /**
   * Shared by every instance. It supplies and releases the page context in _jspService and
   * provides the expression factory in _jspInit.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Holds three entries set in the static block below. Each entry is a tag library descriptor path
   * followed by ^-separated fields.
   */
  private static String _jspx_dependants[] = new String[3] ;

  /**
   * Assigned in _jspInit from the annotation helper manager of this servlet's context.
   */
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

  /**
   * Returns the static array itself, so any caller sees and shares the same three entries.
   */
  public String[] getDependants()
  {
    return _jspx_dependants;
  }

  private static java.lang.String _jspx_classVersion = new String("unknown");

  public String getVersionInformation()
  {
    return _jspx_classVersion;
  }

  private static boolean _jspx_isDebugClassFile = false;

  public boolean isDebugClassFile()
  {
    return _jspx_isDebugClassFile;
  }

  /**
   * Checked at the start of each _jspService call, so _jspInit runs on the first request if the
   * container has not already called it.
   */
  private boolean _jspx_isJspInited = false;
  static
  {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }
  /**
   * Each array is a fixed chunk of page markup. It is converted from a String once, during class
   * initialization, and then written directly to the JspWriter on every request.
   */
  private static final char _jsp_string1[] ;
  private static final char _jsp_string2[] ;
  private static final char _jsp_string3[] ;
  private static final char _jsp_string4[] ;
  private static final char _jsp_string5[] ;
  private static final char _jsp_string6[] ;
  private static final char _jsp_string7[] ;
  private static final char _jsp_string8[] ;
  private static final char _jsp_string9[] ;
  private static final char _jsp_string10[] ;
  private static final char _jsp_string11[] ;
  private static final char _jsp_string12[] ;
  private static final char _jsp_string13[] ;
  private static final char _jsp_string14[] ;
  private static final char _jsp_string15[] ;
  private static final char _jsp_string16[] ;
  private static final char _jsp_string17[] ;
  private static final char _jsp_string18[] ;
  private static final char _jsp_string19[] ;
  private static final char _jsp_string20[] ;
  private static final char _jsp_string21[] ;
  static
  {
    _jsp_string1 = "\n".toCharArray();
    _jsp_string2 = "\n\n".toCharArray();
    _jsp_string3 = " \n".toCharArray();
    // Emitted into the response as an HTML comment. It is markup only and has no effect on which
    // tabs are chosen.
    _jsp_string4 = "<!-- gets all the tab list items which matches with the contextType and \n     compatibilty criteria using plugin registry API -->".toCharArray();
    _jsp_string5 = "\n\n\n\n\n\n\n".toCharArray();
    // Opens the one-row table that holds the tab cells.
    _jsp_string6 = "\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"  width=\"100%\" >\n<tr valign=\"top\"> \n".toCharArray();
    _jsp_string7 = "\t\n".toCharArray();
    _jsp_string8 = "\n\n\n    ".toCharArray();
    // Cell for the case where the list holds exactly one tab: it is drawn as selected, with no
    // link and no spacer.
    _jsp_string9 = "\t\n    <td class=\"tabs-on\" width=\"1%\" nowrap height=\"12\">\n        ".toCharArray();
    _jsp_string10 = "\n    </td>\n    \n     ".toCharArray();
    // Selected-tab cell used when the list holds several tabs. The chunk after it adds a spacer
    // cell whose image path is prefixed by the context path.
    _jsp_string11 = "\n\t<td class=\"tabs-on\" width=\"1%\" nowrap height=\"12\">\n        ".toCharArray();
    _jsp_string12 = "\n        </td> \n        \n        <td class=\"blank-tab\" width=\"1%\" nowrap height=\"12\">\n        <img src=\"".toCharArray();
    _jsp_string13 = "images/onepix.gif\" width=\"2\" height=\"10\" align=\"absmiddle\" alt=\"\"> \n        </td>\n  \n    ".toCharArray();
    // Unselected-tab cell: an anchor whose href, title and text are written between this chunk and
    // the next two.
    _jsp_string14 = "\n\t<td class=\"tabs-off\" width=\"1%\" nowrap height=\"12\">\n        <a class=\"tabs-item\" href=\"".toCharArray();
    _jsp_string15 = "\" title=\"".toCharArray();
    _jsp_string16 = "\">".toCharArray();
    _jsp_string17 = "</a>\n        </td> \n        \n        <td class=\"blank-tab\" width=\"1%\" nowrap height=\"12\">\n        <img src=\"".toCharArray();
    _jsp_string18 = "images/onepix.gif\" width=\"2\" height=\"10\" align=\"absmiddle\" alt=\"\">\n        </td>\n    \n   ".toCharArray();
    // Trailing filler cell at 99% width, which takes up the row space left after the 1%-wide tab
    // cells.
    _jsp_string19 = "\n    <td class=\"blank-tab\" width=\"99%\" nowrap height=\"12\">\n        <img src=\"".toCharArray();
    // Closes the tab row and opens the framing table whose cell receives the inserted tab content.
    _jsp_string20 = "images/onepix.gif\" width=\"1\" height=\"10\" align=\"absmiddle\" alt=\"\">\n    </td>\n\n</tr>\n</table>\n\n<table border=\"0\" cellpadding=\"10\" cellspacing=\"0\" valign=\"top\" width=\"100%\" summary=\"Framing Table\">\n<tr> \n<td class=\"layout-manager\">\n".toCharArray();
    _jsp_string21 = "\n</td> \n</tr>\n</table>\n".toCharArray();
  }

  /**
   * Caches the expression factory from the JSP application context and the annotation helper, then
   * sets the flag so _jspService does not repeat this work.
   */
  public void _jspInit()
  {
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  /**
   * Runs the tags in page order. Each tag handler is taken from the per-request map, configured,
   * run through doStartTag and doEndTag, and its variable is then read back with findAttribute.
   * Any SKIP_PAGE result returns at once.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException
  {
    PageContext pageContext = null;
    PageContext _jspx_page_context = null;
    HttpSession session = null;
    Object page = null;
    // Keeps the top-level writer so the catch block clears that buffer even after out has been
    // reassigned.
    JspWriter _originalOut = null;
    if (! _jspx_isJspInited)
      _jspInit();
    // Must be matched by cleanupTaglibLookup, which the finally block guarantees even on early
    // return or exception.
    java.util.HashMap _jspx_th = initTaglibLookup(request);
    com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_ah = null;
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = null;
    int _jspx_eval_tiles_useAttribute_1 = 0;
    org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = null;
    org.apache.struts.taglib.logic.NotEmptyTag _jspx_th_logic_notEmpty_0 = null;
    org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_1 = null;
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = null;
    org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = null;
    try {
      response.setContentType("text/html");
      // The arguments are no error page, a session is required, an 8192-character buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _originalOut = out;
      // Places the cached expression factory in page scope for this request.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      // Copies the Tiles attribute selectUri into page scope. The same handler instance is
      // reconfigured and reused below for tabList and formName.
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("selectUri");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      // On a doEndTag result of Tag.SKIP_PAGE, returning here ends the page, but the finally
      // block still releases the page context and the handlers.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) return;
      // Re-read after each tag because a tag can change the page context's current writer.
      out = _jspx_page_context.getOut();
      String selectUri = null;
      // findAttribute searches the page, request, session and application scopes in that order,
      // and yields null if the name is absent.
      selectUri = (String)_jspx_page_context.findAttribute("selectUri");
      out.write(_jsp_string1);
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("tabList");
      _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) return;
      out = _jspx_page_context.getOut();
      List tabList = null;
      // Must be present: the copy loop below calls size() on it, and a null here raises an
      // exception that the catch block passes to handlePageException.
      tabList = (java.util.List)_jspx_page_context.findAttribute("tabList");
      out.write(_jsp_string1);
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("formName");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) return;
      out = _jspx_page_context.getOut();
      // Holds the name of the form bean in scope. The define and notEmpty tags below read
      // properties of that bean.
      Object formName = null;
      formName = (String)_jspx_page_context.findAttribute("formName");
      out.write(_jsp_string2);
      // Defines request attribute perspective from the form bean's perspective property, typed as
      // String.
      _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag)_jspx_th.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("perspective");
      _jspx_th_bean_define_0.setName(((String)formName));
      _jspx_th_bean_define_0.setProperty("perspective");
      _jspx_th_bean_define_0.setType("java.lang.String");
      _jspx_th_bean_define_0.setToScope("request");
      _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) return;
      out = _jspx_page_context.getOut();
      Object perspective = null;
      perspective = (String)_jspx_page_context.findAttribute("perspective");
      out.write(_jsp_string3);
      // Stays null unless the form bean's contextId property is not empty.
      Object contextId = null;
      out.write(_jsp_string1);
      // The body runs only when contextId on the form bean is not empty. The loop repeats the body
      // for as long as doAfterBody returns EVAL_BODY_AGAIN.
      _jspx_th_logic_notEmpty_0 = (org.apache.struts.taglib.logic.NotEmptyTag)_jspx_th.get("_jspx_th_logic_notEmpty_0");
      _jspx_th_logic_notEmpty_0.setPageContext(pageContext);
      _jspx_th_logic_notEmpty_0.setParent(null);
      _jspx_th_logic_notEmpty_0.setName(((String)formName));
      _jspx_th_logic_notEmpty_0.setProperty("contextId");
      int _jspx_eval_logic_notEmpty_0 = _jspx_th_logic_notEmpty_0.doStartTag();
      if (_jspx_eval_logic_notEmpty_0 != Tag.SKIP_BODY)
      {
        out = _jspx_page_context.getOut();
        do
        {
          out.write(_jsp_string1);
          // Reuses the same define handler as for perspective, now with the notEmpty tag as its
          // parent, to copy contextId into request scope.
          _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag)_jspx_th.get("_jspx_th_bean_define_0");
          _jspx_th_bean_define_0.setPageContext(pageContext);
          _jspx_th_bean_define_0.setParent(_jspx_th_logic_notEmpty_0);
          _jspx_th_bean_define_0.setId("contextId");
          _jspx_th_bean_define_0.setName(((String)formName));
          _jspx_th_bean_define_0.setProperty("contextId");
          _jspx_th_bean_define_0.setType("java.lang.String");
          _jspx_th_bean_define_0.setToScope("request");
          _jspx_th_bean_define_0.doStartTag();
          if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) return;
          out = _jspx_page_context.getOut();
          contextId = (String)_jspx_page_context.findAttribute("contextId");
          out.write(_jsp_string1);
          out.write(_jsp_string1);
          int evalDoAfterBody = _jspx_th_logic_notEmpty_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
        }
        while (true);
      }
      if (_jspx_th_logic_notEmpty_0.doEndTag() == Tag.SKIP_PAGE) return;
      out = _jspx_page_context.getOut();
      out.write(_jsp_string2);
      out.write(_jsp_string4);
      out.write(_jsp_string2);
      // Used only to build the selector for the registry lookup; it may be null.
      String contextType = (String)request.getAttribute("contextType");
      Properties props = null;
      // Copies the Tiles list, so it is this copy, not the attribute's own list, that goes to
      // TabSelector.
      ArrayList tabs = new ArrayList();

      for (int i = 0; i < tabList.size(); i++) {
        tabs.add(tabList.get(i));
      }

      IPluginRegistry registry = IPluginRegistryFactory.getPluginRegistry();
      String extensionPoint = "com.ibm.websphere.wsc.detailTab";

      // Asks the registry for detailTab extensions that the selector accepts for this contextType.
      IExtension[] matchingConfigElement = registry.getExtensions(
                           extensionPoint,
                           new ConfigurationElementSelector(contextType, extensionPoint));
      // The tab list is replaced only when at least one extension matches. Otherwise the copied
      // Tiles list is used unchanged.
      if ((matchingConfigElement != null) &&  (matchingConfigElement.length > 0) ) {
         // The value nocontext marks the absence of a real context. Only a real contextId loads
         // node metadata properties; otherwise props stays null when passed to TabSelector.
         if ((contextId != null) && !"nocontext".equals(contextId)) {
             props = ConfigFileHelper.getNodeMetadataProperties((String)contextId);
         }
         tabs = TabSelector.getTabs( matchingConfigElement , tabs, props  );
      }
      // Exposes the final tab list in page scope as tabList_ext.
      pageContext.setAttribute("tabList_ext", tabs);
      out.write(_jsp_string5);
      // Reads the form bean's perspective property again, without a declared type. The loop casts
      // it to String and uses it as the selected-tab key.
      _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag)_jspx_th.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("perspectiveValue");
      _jspx_th_bean_define_1.setName(((String)formName));
      _jspx_th_bean_define_1.setProperty("perspective");
      _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE) return;
      out = _jspx_page_context.getOut();
      Object perspectiveValue = null;
      perspectiveValue = _jspx_page_context.findAttribute("perspectiveValue");
      out.write(_jsp_string1);
      // Set to the link of the tab drawn as selected. If no tab is selected it stays null and is
      // passed as the insert name.
      Object onTabUrl = null;
      out.write(_jsp_string6);
      out.write(_jsp_string1);
      Iterator tabs_itr = tabs.iterator();
      while (tabs_itr.hasNext()) {
          // For each item, getValue supplies both the perspective name and the message key,
          // getTooltip is read as a comma-separated role list, and getLink is the content to
          // insert.
          MenuItem Value = (MenuItem) tabs_itr.next();
          String menu = Value.getValue();
          // The runtime tab is hidden when the form bean's showRuntimeTab property equals false.
          // The continue then skips the role check, the cell output and the trailing newlines.
          if (menu.equals("tab.runtime")) {
              out.write(_jsp_string1);
              _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag)_jspx_th.get("_jspx_th_bean_define_1");
              _jspx_th_bean_define_1.setPageContext(pageContext);
              _jspx_th_bean_define_1.setParent(null);
              _jspx_th_bean_define_1.setId("showRuntimeTab");
              _jspx_th_bean_define_1.setName(((String)formName));
              _jspx_th_bean_define_1.setProperty("showRuntimeTab");
              _jspx_th_bean_define_1.doStartTag();
              if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE) return;
              out = _jspx_page_context.getOut();
              Object showRuntime = null;
              showRuntime = _jspx_page_context.findAttribute("showRuntimeTab");
              out.write(_jsp_string7);
              // showRuntime must be non-null here, because equals is called on it directly.
              if (showRuntime.equals("false") ) {
                  continue;
              }
           }

          // Stays true when security is disabled, so every tab is shown.
          boolean canDisplay = true;

          // Verify the user's API authorization
          if (SecurityContext.isSecurityEnabled()) {
              canDisplay = false;
              // Default to full access if no roles defined
              String[] tabRoles = { "administrator", "operator", "configurator", "monitor" };

              if ((Value).getTooltip()!=null && !(Value).getTooltip().equals("")) {
                  StringTokenizer st = new StringTokenizer((Value).getTooltip(), ",");
                  ArrayList taburls = new ArrayList();
                  while(st.hasMoreTokens()) {
                      taburls.add(st.nextToken());
                  }
                  tabRoles = (String[]) taburls.toArray(new String[taburls.size()]);
              }
              // User only needs to have one of the roles to be allowed in.
              int currentRole = 0;
              // The first role the user holds sets canDisplay and ends the search. With an empty
              // role array, canDisplay stays false.
              while (currentRole < tabRoles.length) {
                  if (request.isUserInRole(tabRoles[currentRole])) {
                      canDisplay = true;
                      break;
                  }
                  ++currentRole;
              }
          }

          if ( canDisplay) {
               // target must be non-null whenever the list holds more than one tab, because
               // equalsIgnoreCase is called on it.
               String target = (String) perspectiveValue;
               // The separator depends on whether selectUri already has a query. For example,
               // detail.do becomes detail.do?EditAction=true&perspective=tab.configuration, while
               // detail.do?id=5 becomes
               // detail.do?id=5&EditAction=true&perspective=tab.configuration. A ? at index 0 is
               // not counted as a query, so ? is still used.
               String isParam = "?";
               if (selectUri!=null && selectUri.indexOf("?") > 0) {
                 isParam = "&";
               }
               String menuOut = selectUri +isParam+"EditAction=true&perspective="+menu;
               // Adds contextId to the link only for a real context, matching the check made
               // before loading props.
               if ((contextId != null) && !"nocontext".equals(contextId)) {
                  menuOut = menuOut + "&contextId="+contextId;
               }
               out.write(_jsp_string8);
               // size() counts every tab in the list, including tabs hidden by role or by
               // showRuntimeTab. A single-entry list is drawn as selected whatever the
               // perspective, and its link becomes onTabUrl.
               if (tabs.size() == 1) {
                   onTabUrl = Value.getLink();
                   out.write(_jsp_string9);
                   _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_th.get("_jspx_th_bean_message_0");
                   _jspx_th_bean_message_0.setPageContext(pageContext);
                   _jspx_th_bean_message_0.setParent(null);
                   _jspx_th_bean_message_0.setKey(Value.getValue());
                   _jspx_th_bean_message_0.doStartTag();
                   if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) return;
                   out = _jspx_page_context.getOut();
                   out.write(_jsp_string10);
               } else if (tabs.size() > 1 && (target.equalsIgnoreCase(menu))) {
                   onTabUrl = Value.getLink();
                   out.write(_jsp_string11);
                   _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_th.get("_jspx_th_bean_message_0");
                   _jspx_th_bean_message_0.setPageContext(pageContext);
                   _jspx_th_bean_message_0.setParent(null);
                   _jspx_th_bean_message_0.setKey(Value.getValue());
                   _jspx_th_bean_message_0.doStartTag();
                   if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) return;
                   out = _jspx_page_context.getOut();
                   out.write(_jsp_string12);
                   // The spacer image path starts with the application's context path followed by
                   // a slash.
                   out.print(request.getContextPath());
                   out.write("/");
                   out.write(_jsp_string13);
               } else if (tabs.size() > 1 && !(target.equalsIgnoreCase(menu))) {
                   out.write(_jsp_string14);
                   // ResponseUtils.filter escapes HTML special characters so the query string,
                   // including its & separators, is valid inside the href attribute.
                   out.print(ResponseUtils.filter(menuOut));
                   out.write(_jsp_string15);
                   // The message tag runs twice for this tab: once for the title attribute and
                   // once for the visible anchor text.
                   _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_th.get("_jspx_th_bean_message_0");
                   _jspx_th_bean_message_0.setPageContext(pageContext);
                   _jspx_th_bean_message_0.setParent(null);
                   _jspx_th_bean_message_0.setKey(Value.getValue());
                   _jspx_th_bean_message_0.doStartTag();
                   if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) return;
                   out = _jspx_page_context.getOut();
                   out.write(_jsp_string16);
                   _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_th.get("_jspx_th_bean_message_0");
                   _jspx_th_bean_message_0.setPageContext(pageContext);
                   _jspx_th_bean_message_0.setParent(null);
                   _jspx_th_bean_message_0.setKey(Value.getValue());
                   _jspx_th_bean_message_0.doStartTag();
                   if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) return;
                   out = _jspx_page_context.getOut();
                   out.write(_jsp_string17);
                   out.print(request.getContextPath());
                   out.write("/");
                   out.write(_jsp_string18);

               }
               // end of else
               out.write(_jsp_string1);
           }   // end of if statement to check for tab display based on roles
           out.write(_jsp_string1);
           out.write(_jsp_string1);
      }   // end of loop over tabs
      // Closes the tab row with the filler cell and opens the content frame. Its spacer image also
      // uses the context path.
      out.write(_jsp_string19);
      out.print(request.getContextPath());
      out.write("/");
      out.write(_jsp_string20);
      // Inserts the selected tab's content with flush on, so the markup written so far is flushed
      // before the insertion.
      _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag)_jspx_th.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      _jspx_th_tiles_insert_0.setParent(null);
      _jspx_th_tiles_insert_0.setName(((String)onTabUrl));
      _jspx_th_tiles_insert_0.setFlush(true);
      _jspx_th_tiles_insert_0.doStartTag();
      if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) return;
      _jspx_page_context.getOut().write(_jsp_string21);
    } catch (Throwable t) {
      // A SkipPageException ends the page silently. Any other throwable first has the unsent
      // buffer cleared, when the buffer is non-zero, and is then given to handlePageException.
      if (!(t instanceof SkipPageException)){
          JspWriter out = _originalOut;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        }
        // A WsSkipPageException prints its stack trace only if tracing is enabled.
        if (t instanceof WsSkipPageException)
          ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
    } finally {
      // Runs on normal completion, on every SKIP_PAGE return and after exceptions, so the page
      // context and tag handlers are always given back.
      _jspxFactory.releasePageContext(_jspx_page_context);
      cleanupTaglibLookup(request, _jspx_th);
    }
  }

  /**
   * Takes one handler per tag kind through getTagHandler, keyed by class name plus a numeric
   * suffix that is used exactly as written. The map keys are the local names that _jspService
   * looks up.
   */
  private java.util.HashMap initTaglibLookup(javax.servlet.http.HttpServletRequest request) {
    java.util.HashMap _jspx_th = new java.util.HashMap();
    _jspx_th.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_th.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-618533357", "org.apache.struts.taglib.bean.DefineTag"));
    _jspx_th.put("_jspx_th_logic_notEmpty_0", (org.apache.struts.taglib.logic.NotEmptyTag) getTagHandler(request, "org.apache.struts.taglib.logic.NotEmptyTag_-2086863618", "org.apache.struts.taglib.logic.NotEmptyTag"));
    _jspx_th.put("_jspx_th_bean_define_1", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
    _jspx_th.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    _jspx_th.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-768982846", "org.apache.struts.taglib.tiles.InsertTag"));
    return _jspx_th;
  }

  /**
   * Returns each handler under the same key used in initTaglibLookup. The keys in the two methods
   * must stay identical for each handler to return to the slot it came from.
   */
  private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, java.util.HashMap _jspx_th) {
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-618533357", (org.apache.struts.taglib.bean.DefineTag) _jspx_th.get("_jspx_th_bean_define_0"));
    putTagHandler(request, "org.apache.struts.taglib.logic.NotEmptyTag_-2086863618", (org.apache.struts.taglib.logic.NotEmptyTag) _jspx_th.get("_jspx_th_logic_notEmpty_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (org.apache.struts.taglib.bean.DefineTag) _jspx_th.get("_jspx_th_bean_define_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag) _jspx_th.get("_jspx_th_bean_message_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-768982846", (org.apache.struts.taglib.tiles.InsertTag) _jspx_th.get("_jspx_th_tiles_insert_0"));
  }

  /**
   * Set in _jspInit and placed in page scope on each request.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;


}
