/*
 * Renders a console content page as HTML. It first copies Tiles attributes into locals and strips
 * a plugin marker off the description image. It then adds workspace-change warnings to the
 * request's message list. Next it writes the head, a description tile, a vertical content-list
 * tile and, when the user's preferences allow, a help side panel with field help, page help,
 * suggested resources, a command assistance link and task help. Tag handlers are borrowed once per
 * request into a map by initTaglibLookup, shared by _jspService and the private helpers, and
 * handed back by cleanupTaglibLookup in the finally block. Every helper returns true when its tag
 * asks to skip the rest of the page, and the caller then returns at once.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.isclite.platform.ProductInfoImpl;
import com.ibm.ws.console.core.User;
import com.ibm.ws.console.core.bean.UserPreferenceBean;
import com.ibm.ws.console.core.commandassistance.CommandAssistance;
import com.ibm.ws.console.core.error.IBMErrorMessage;
import com.ibm.ws.console.core.error.IBMErrorMessages;
import com.ibm.ws.console.core.help.token.HelpTokenManager;
import com.ibm.ws.console.core.utils.ConsoleUtils;
import com.ibm.ws.console.core.utils.StatusUtils;
import com.ibm.ws.console.taglib.common.DetectLocaleTag;
import com.ibm.ws.console.taglib.common.InfoTag;
import com.ibm.ws.console.taglib.common.PluginInformationTag;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.ws.sm.workspace.WorkSpace;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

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
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.HtmlTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.MessageResources;

/**
 * Each request enters through _jspService. The static markup arrays and the dependency list are
 * built once per class, while isDmgr and the two init-time helpers belong to the instance and are
 * shared by all requests it serves.
 */
public final class _contentLayout extends HttpJspBase
    implements JspClassInformation
 {

	/**
	 * Default JSP factory. Every request uses it to get and release its PageContext, and _jspInit
	 * uses it to reach the application's expression factory.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

	/**
	 * Holds five resource entries, four tag library descriptors and one page fragment, each
	 * followed by '^'-separated fields. They are filled in the static initializer and handed out
	 * by getDependants.
	 */
	private static String[] _jspx_dependants = new String[5];
	/**
	 * Assigned in _jspInit from the AnnotationHelperManager bound to this servlet's context.
	 */
	private AnnotationHelper _jspx_iaHelper;
    

  /**
   * Returns the static array itself rather than a copy, so every caller shares the same five
   * entries.
   */
  public String[] getDependants()
  {
    return _jspx_dependants;
  }
  /**
   * Fixed at "unknown" and returned unchanged by getVersionInformation.
   */
  private static java.lang.String _jspx_classVersion = new String("unknown");
  public java.lang.String getVersionInformation() 
  {
    return _jspx_classVersion;
  }
 /**
  * Nothing in this class assigns it again, so isDebugClassFile reports false.
  */
 private static boolean _jspx_isDebugClassFile = false;
 public boolean isDebugClassFile() 
 {
   return _jspx_isDebugClassFile;
 } 


    /**
     * Lazy-init guard read at the top of _jspService. _jspInit sets it only after both helpers are
     * assigned, so an exception there leaves it false and the next request tries again.
     */
    private boolean _jspx_isJspInited = false; 

    /**
     * Static pieces of page markup, written in a fixed order by _jspService and the helpers. Many
     * pieces end in the middle of an attribute or script so that a value printed next completes
     * them. Holding them as char arrays lets out.write emit them directly on each request.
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
    private static final char[] _jsp_string45;
    private static final char[] _jsp_string46;
    private static final char[] _jsp_string47;
    private static final char[] _jsp_string48;
    private static final char[] _jsp_string49;
    private static final char[] _jsp_string50;
    private static final char[] _jsp_string51;
    private static final char[] _jsp_string52;
    private static final char[] _jsp_string53;
    private static final char[] _jsp_string54;
    private static final char[] _jsp_string55;
    private static final char[] _jsp_string56;
    private static final char[] _jsp_string57;
    private static final char[] _jsp_string58;
    private static final char[] _jsp_string59;
    private static final char[] _jsp_string60;
    private static final char[] _jsp_string61;
    private static final char[] _jsp_string62;
    private static final char[] _jsp_string63;
    private static final char[] _jsp_string64;
    private static final char[] _jsp_string65;
    private static final char[] _jsp_string66;
    private static final char[] _jsp_string67;
    private static final char[] _jsp_string68;
    private static final char[] _jsp_string69;
    private static final char[] _jsp_string70;
    private static final char[] _jsp_string71;
    private static final char[] _jsp_string72;
    private static final char[] _jsp_string73;
    private static final char[] _jsp_string74;
    private static final char[] _jsp_string75;
    private static final char[] _jsp_string76;
    private static final char[] _jsp_string77;
    private static final char[] _jsp_string78;
    private static final char[] _jsp_string79;
    private static final char[] _jsp_string80;
    private static final char[] _jsp_string81;
    private static final char[] _jsp_string82;
    private static final char[] _jsp_string83;
    private static final char[] _jsp_string84;
    private static final char[] _jsp_string85;
    static {
  
      // Dependency entries are filled first, then the markup arrays. Each markup array is built
      // once when the class loads, so its text is the same for every request.
      _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
          _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
          _jspx_dependants[2] = "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
          _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
          _jspx_dependants[4] = "/secure/layouts/helpPortlet.jspf^0^Wed Dec 31 19:00:00 EST 1969";
      _jsp_string1 = "\n".toCharArray();
      _jsp_string2 = "\n\n".toCharArray();
      _jsp_string3 = "\n\n\n".toCharArray();
      _jsp_string4 = "\n<HEAD>\n\n".toCharArray();
      // Ends inside a src attribute. The context path printed next and the text of string6
      // together form the script URL, and the same pattern repeats for the second script in
      // string6 and string7.
      _jsp_string5 = "\n\n \n<script language=\"JavaScript\" src=\"".toCharArray();
      _jsp_string6 = "/scripts/menu_functions.js\"></script>\n<script language=\"JavaScript\" src=\"".toCharArray();
      _jsp_string7 = "/com.ibm.ws.console.wbi.common/wbi_common.js\"></script>\n\n".toCharArray();
      _jsp_string8 = "\n\n</HEAD>\n\n\n<body class=\"content\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n\n".toCharArray();
      _jsp_string9 = "\n\n\n                        \n    ".toCharArray();
      _jsp_string10 = "\n        ".toCharArray();
      _jsp_string11 = "\n    ".toCharArray();
      _jsp_string12 = "\n\n<TABLE BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\" WIDTH=\"100%\" SUMMARY=\"List layout table\">\n\n\t<TBODY>\n\t\t<TR>\n\t\t\t<TD CLASS=\"layout-manager\" id=\"notabs\">\n\n    ".toCharArray();
      _jsp_string13 = "\n    \n                        </TD>\n               </TR>\n        </TBODY>\n</TABLE>\n\n           \n".toCharArray();
      _jsp_string14 = "\n            \n  </td>\n </tr>\n  </TBODY>\n </table>\n </TD>\n \n        ".toCharArray();
      _jsp_string15 = "  ".toCharArray();
      _jsp_string16 = "<!--WSC Console: needed for Federation-->".toCharArray();
      _jsp_string17 = "<!--CommandAssistance LI3509-->".toCharArray();
      _jsp_string18 = "\n\t<script language=\"JavaScript\">\n\tvar federationAdder = 10;\n\t</script>\n".toCharArray();
      _jsp_string19 = "\n\t<script language=\"JavaScript\">\n\tvar federationAdder = 0;\n\t</script>\n".toCharArray();
      _jsp_string20 = "\n\n\n   ".toCharArray();
      _jsp_string21 = "<!-- CommandAssistance LI3509-59 start -->".toCharArray();
      // Defines loadCAWindow, reloadCAWindow and initializeCAWindowVar for the command assistance
      // window. loadCAWindow keeps one window per user, named with the passed user name. The
      // window URL ends at csrfid=, so the session token printed right after this array completes
      // the query before string23 continues it.
      _jsp_string22 = "\n\t<script language=\"JavaScript\">\n\n   function loadCAWindow(username)\n   {\n      initializeCAWindowVar();\n      if (top.CAWindowHandle==null ||\n          top.CAWindowHandle.closed)\n      {\n         //alert(\"caWindow is null or closed\");\n         var windowName = \"wsadminCAWindow\" + username;\n         //alert(windowName);\n         top.CAWindowHandle = window.open('com.ibm.ws.console.core.commandassistance.forwardCmd.do?csrfid=".toCharArray();
      _jsp_string23 = "&forwardName=console.commandassistance.main', windowName, 'resizable=yes,scrollbars=yes,width=700,height=350');\n         top.CAWindowHandle.focus();\n      }\n      else\n      {\n         //alert(\"caWindow exits - give focus and reload\");\n         top.CAWindowHandle.focus();\n         top.CAWindowHandle.location.reload();\n      }\n   }\n\n\n   function reloadCAWindow()\n   {\n      //alert(\"in reloadCAWindow()\");\n      if (top.CAWindowHandle!=null && !top.CAWindowHandle.closed)\n      {\n         top.CAWindowHandle.location.reload();\n      }\n   }\n\n   function initializeCAWindowVar() {\n      // Create it if it doesn't exist yet, read the value if it does\n      if (top.CAWindowVar == null) {\n         top.CAWindowVar = \"initialized\";\n         top.CAWindowHandle = null;\n      }\n   }\n\n\n\t</script>\n   ".toCharArray();
      _jsp_string24 = "<!-- CommandAssistance LI3509-59 end -->".toCharArray();
      _jsp_string25 = "\n\n         ".toCharArray();
      _jsp_string26 = "\n\n      <TD valign=\"top\" WIDTH=\"".toCharArray();
      _jsp_string27 = "\" >\n\n      ".toCharArray();
      _jsp_string28 = "<!--WSC Console Federation-->".toCharArray();
      // Ends inside the style attribute of the help panel's position div, which
      // adjustWithFederation then fills.
      _jsp_string29 = "\n     <div class=\"hpWidth\">\n     <div class=\"hpMinWidth\">\n     <div class=\"hpLayout\">\n     <div class=\"hpContainer\">\n      <DIV ID=\"wasHelpPortletPos\" style=\"".toCharArray();
      _jsp_string30 = "\">\n      <TABLE WIDTH=\"90%\" CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" CLASS=\"wasPortlet\" id=\"wasHelpPortletContainer\" role=\"complementary\" aria-labelledby=\"helpPortletTitle\" aria-expanded=\"false\">\n      <TBODY role=\"presentation\">\n      <TR>\n      \t".toCharArray();
      _jsp_string31 = "\n      \t<TD class=\"wpsPortletFederationHelpTitle\" id=\"helpPortletTitle\">\n      \t".toCharArray();
      _jsp_string32 = "\n        <TD class=\"wpsPortletTitle\" id=\"helpPortletTitle\">\n        ".toCharArray();
      _jsp_string33 = "</TD>\n      \t".toCharArray();
      _jsp_string34 = "\n        <TD class=\"wpsPortletTitleControlsFederation\">\n      \t".toCharArray();
      _jsp_string35 = "\n        <TD class=\"wpsPortletTitleControls\">\n        ".toCharArray();
      _jsp_string36 = "\n        <A href=\"javascript:showHidePortlet('wasHelpPortlet')\" role=\"button\" aria-pressed=\"false\" aria-controls=\"wasHelpPortletContainer\" onfocus=\"dojo.byId('wasHelpPortletImg').border='1';\" onblur=\"dojo.byId('wasHelpPortletImg').border='0'\">\n        <img id=\"wasHelpPortletImg\" SRC=\"".toCharArray();
      _jsp_string37 = "\" alt=\"".toCharArray();
      // Ends inside a display style value that wasHelpPortletDisplay fills. That value decides
      // whether the panel body starts shown or hidden.
      _jsp_string38 = "\" border=\"0\" align=\"texttop\" />\n        </A>\n        </TD>\n      </TR>\n      </TBODY>\n\n      <TBODY ID=\"wasHelpPortlet\" style=\"display:".toCharArray();
      _jsp_string39 = "\" role=\"presentation\">\n      <TR>\n      \t".toCharArray();
      _jsp_string40 = "\n        <TD CLASS=\"wpsPortletAreaHelpFederation\" COLSPAN=\"2\" valign=\"top\">\n      \t".toCharArray();
      _jsp_string41 = "\n      <TD CLASS=\"wpsPortletArea\" COLSPAN=\"2\" valign=\"top\">\n        ".toCharArray();
      _jsp_string42 = "\n\n\n      <div class=\"helpSectionTitles\">".toCharArray();
      _jsp_string43 = "</div>\n\n      ".toCharArray();
      _jsp_string44 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" ID=\"fieldHelpPortlet\">\n\t  ".toCharArray();
      _jsp_string45 = "\n      <DIV CLASS=\"table-text-help-portlet\" ID=\"fieldHelpPortlet\">\n      ".toCharArray();
      _jsp_string46 = "\n         ".toCharArray();
      _jsp_string47 = "\n      </DIV>\n\n".toCharArray();
      _jsp_string48 = "\n      <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n           ".toCharArray();
      _jsp_string49 = "</div>\n      ".toCharArray();
      _jsp_string50 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" id=\"pageHelpLink\">\n\t  ".toCharArray();
      _jsp_string51 = "\n      <DIV CLASS=\"table-text-help-portlet\" id=\"pageHelpLink\">\n      ".toCharArray();
      _jsp_string52 = "\n\n\t   ".toCharArray();
      _jsp_string53 = "\n\n      </DIV>\n".toCharArray();
      _jsp_string54 = "\n<script language=\"JavaScript\">\n  var helpProdVersion = \"".toCharArray();
      _jsp_string55 = "\";\n  var helpWASVersion = \"".toCharArray();
      _jsp_string56 = "\";\n\n  if (!top.helpProdVersion) {\n       top.helpProdVersion = helpProdVersion;\n  }\n\n  if (!top.helpWASVersion) {\n       top.helpWASVersion = helpWASVersion;\n  }\n</script>\n".toCharArray();
      _jsp_string57 = "\n     <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n           ".toCharArray();
      _jsp_string58 = "</div>\n        ".toCharArray();
      _jsp_string59 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" id=\"pageHelpLink\">\n        ".toCharArray();
      _jsp_string60 = "\n          <DIV CLASS=\"table-text-help-portlet\" id=\"pageHelpLink\">\n        ".toCharArray();
      // Starts an external help redirect link. Its version, product and topic query values are
      // printed between string61 and string64, and the link text comes from a message tag before
      // string65 closes it.
      _jsp_string61 = "\n            <a href=\"http://www14.software.ibm.com/webapp/wsbroker/redirect?version=".toCharArray();
      _jsp_string62 = "&product=".toCharArray();
      _jsp_string63 = "&topic=".toCharArray();
      _jsp_string64 = "\" target=\"_blank\">".toCharArray();
      _jsp_string65 = "</a>\n          </DIV>\n        ".toCharArray();
      _jsp_string66 = "\n      ".toCharArray();
      _jsp_string67 = "\n        <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n           ".toCharArray();
      _jsp_string68 = "\n        </div>\n\n        <DIV CLASS=\"table-text-help-portlet\">\n        <A href=\"#\" onClick=\"loadCAWindow('".toCharArray();
      _jsp_string69 = "');return false;\">".toCharArray();
      _jsp_string70 = "</A>\n        </DIV>\n        <script>\n           //alert(\"reloading caWindow\");\n           reloadCAWindow()\n        </script>\n\n      ".toCharArray();
      _jsp_string71 = "\n\n              <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n              ".toCharArray();
      _jsp_string72 = "\n              </div>\n      ".toCharArray();
      _jsp_string73 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" NOWRAP>\n\t  ".toCharArray();
      _jsp_string74 = "\n      <DIV CLASS=\"table-text-help-portlet\" NOWRAP>\n      ".toCharArray();
      // Starts the task help link. Its topic and version parameters and the two findTaskHelpLink
      // arguments are filled with fieldHelpTopic and myprodName. The link targets the iframe that
      // string82 declares.
      _jsp_string75 = "\n\n              <A target=\"taskHelpIFrame\" href=\"/ibm/console/secure/javascriptToURL.jsp?topic=".toCharArray();
      _jsp_string76 = "&version=".toCharArray();
      _jsp_string77 = "\" onclick=\"findTaskHelpLink('".toCharArray();
      _jsp_string78 = "','".toCharArray();
      _jsp_string79 = "')\"  CLASS=\"expand-task\">\n              <img id=\"taskHelpDivImg\" SRC=\"".toCharArray();
      _jsp_string80 = "/images/arrow_collapsed.gif\" alt=\"".toCharArray();
      _jsp_string81 = "\" border=\"0\" align=\"left\" />\n              ".toCharArray();
      _jsp_string82 = "\n              </A>\n      </DIV>\n\n      <DIV id=\"taskHelpDiv\" style=\"height:1%\">\n            <IFRAME NAME=\"taskHelpIFrame\" ID=\"taskHelpIFrame\" SCROLLING=\"AUTO\" FRAMEBORDER=\"0\" width=\"100%\" SRC=\"".toCharArray();
      _jsp_string83 = "/blank.html\"></IFRAME>\n      </DIV>\n\n            <script>\n            document.getElementById(\"taskHelpIFrame\").height=\"1%\";\n            </script>\n\n ".toCharArray();
      _jsp_string84 = "\n\n\n\n      </TD>\n      </TR>\n\n      </TBODY>\n\n\n\n      </TABLE>\n\n      </DIV>\n     </div>\n     </div>\n     </div>\n     </div>\n\n\n    </TD>\n\n       ".toCharArray();
      _jsp_string85 = "\n\n</TR>\n</TABLE>\n\n\n\n\n  \n  \n \n\n\n</body>\n".toCharArray();
    }
  /**
   * Both helpers come from the servlet context. The init flag is set last, so the flag only
   * becomes true after both lookups have succeeded.
   */
  public void _jspInit()    {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
	_jspx_iaHelper = AnnotationHelperManager.getInstance (getServletConfig().getServletContext()).getAnnotationHelper(); 
	_jspx_isJspInited = true;
  }

  /**
   * Put into page scope under "_jspx_ExpressionFactoryImplObject" at the start of every request.
   */
  private ExpressionFactory _el_expressionfactory;

	private static ProtectedFunctionMapper _jspx_fnmap= null;

  /**
   * Evaluated once, when the servlet instance is constructed, not on each request. It decides
   * whether the node-sync message joins the workspace warnings.
   */
  private boolean isDmgr= StatusUtils.isND();

  /**
   * Serves one request in a fixed order. It borrows handlers, opens the page context, reads the
   * tile attributes and splits descImage. Then it runs the plugin-information and locale tags and
   * queues the workspace warnings before opening the html tag. Every tag whose doEndTag returns
   * SKIP_PAGE ends the method at once, and the finally block still releases the context and
   * returns the handlers.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

    PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;

	// The check is not synchronised, so two first requests arriving together may both call
	// _jspInit.
	if(!_jspx_isJspInited){
	    _jspInit();
	}

	 // Called before the try, so every exit path, including the early returns on SKIP_PAGE,
	 // reaches cleanupTaglibLookup with this same map.
	 HashMap _jspx_taglib_lookup = initTaglibLookup(request);
		
    try {
      response.setContentType("text/html");		
      // Arguments are: no error page URL, a session is required, an 8192-character buffer, and
      // autoflush on. The buffer is what lets the catch block clear partial output before
      // handlePageException.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      application = pageContext.getServletContext();
      // The returned config is not kept.
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

          	    pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      // A useAttribute tag copies the named Tiles attribute into page scope, and findAttribute
      // then reads it back into a typed local. This one handler object is reset with
      // setPageContext, setParent, setName and setClassname for each of the four required
      // attributes. Any new use must therefore set every property again.
      UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_0"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("descTitle");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String"); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 // out is re-read after each tag because a tag may change the page context's current
			 // writer. The locals keep the types given to setClassname: String here, and List for
			 // contentList.
			 String descTitle = (String) pageContext.findAttribute("descTitle"); out.write(_jsp_string1);
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_0"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("descImage");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String"); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 String descImage = (String) pageContext.findAttribute("descImage"); out.write(_jsp_string1);
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_0"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("descText");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String"); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 String descText = (String) pageContext.findAttribute("descText"); out.write(_jsp_string1);
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_0"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("contentList");
      _jspx_th_tiles_useAttribute_0.setClassname("java.util.List"); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 List contentList = (List) pageContext.findAttribute("contentList"); out.write(_jsp_string1);
      // The second pooled handler reads the optional attributes bcHandler, helpTopic and
      // bcRenderer with ignore set. Under Tiles rules a missing attribute is then skipped rather
      // than raising an error, and findAttribute returns null.
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_1"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("bcHandler");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.setIgnore(true); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 String bcHandler = (String) pageContext.findAttribute("bcHandler"); out.write(_jsp_string1);
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_1"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("helpTopic");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.setIgnore(true); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 String helpTopic = (String) pageContext.findAttribute("helpTopic"); out.write(_jsp_string1);
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_1"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("bcRenderer");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.setIgnore(true); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 String bcRenderer = (String) pageContext.findAttribute("bcRenderer"); out.write(_jsp_string3);
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_2"); _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);_jspx_th_tiles_useAttribute_0.setParent(null);
      // The third handler also sets an id, so the attribute is stored in page scope under
      // "contextType" before being read back.
      _jspx_th_tiles_useAttribute_0.setId("contextType");_jspx_th_tiles_useAttribute_0.setName("contextType");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String"); _jspx_th_tiles_useAttribute_0.doStartTag();if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 String contextType = (String) pageContext.findAttribute("contextType"); out.write(_jsp_string1);
// Copies contextType into request scope, so pages included later in this same request can read it.
request.setAttribute("contextType", contextType); out.write(_jsp_string3);

      // Split a trailing "pluginId=" or "pluginContextRoot=" parameter off the description image
      String descImageResult = descImage;
      // Both results stay empty strings unless descImage carries the matching marker.
      // PluginInformationTag receives them either way.
      String pluginIdResult = "";
      String pluginContextRootResult = "";

      // Only one marker is used per value, and "pluginContextRoot=" is searched for only when
      // "pluginId=" is absent. Example: "images/a.gifpluginId=com.x.y" yields pluginIdResult
      // "com.x.y" and descImageResult "images/a.gif". Everything after the marker, including any
      // later text, becomes the id.
      if (descImageResult != ""){
        int firstPluginIdParam = descImageResult.indexOf("pluginId=");
        if (firstPluginIdParam>=0){
          pluginIdResult = descImageResult.substring(firstPluginIdParam+"pluginId=".length());
          // A marker at index 0 means there is no image part. For example,
          // "pluginContextRoot=/ctx" leaves descImageResult empty and sets pluginContextRootResult
          // to "/ctx".
          if (firstPluginIdParam != 0) {
            descImageResult = descImageResult.substring(0,firstPluginIdParam);
          } else {
            descImageResult = "";
          }
        } else {
          int firstPluginContextRootParam = descImageResult.indexOf("pluginContextRoot=");
          if(firstPluginContextRootParam >=0){
            pluginContextRootResult = descImageResult.substring(firstPluginContextRootParam+"pluginContextRoot=".length());
            if (firstPluginContextRootParam != 0) {
              descImageResult = descImageResult.substring(0,firstPluginContextRootParam);
            } else {
              descImageResult = "";
            }
          }       
        }
      }
      out.write(_jsp_string1);
      // Hands the extracted plugin id and context root to the plugin information tag before any
      // page markup is written.
      PluginInformationTag _jspx_th_ibmcommon_setPluginInformation_0 = (PluginInformationTag) _jspx_taglib_lookup.get("_jspx_th_ibmcommon_setPluginInformation_0"); _jspx_th_ibmcommon_setPluginInformation_0.setPageContext(pageContext);_jspx_th_ibmcommon_setPluginInformation_0.setParent(null);
      _jspx_th_ibmcommon_setPluginInformation_0.setPluginIdentifier(pluginIdResult);
      _jspx_th_ibmcommon_setPluginInformation_0.setPluginContextRoot(pluginContextRootResult);
      _jspx_th_ibmcommon_setPluginInformation_0.doStartTag();if (_jspx_th_ibmcommon_setPluginInformation_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
          out.write(_jsp_string1);
          out.write(_jsp_string2);
          // Runs the locale detection tag through its helper. A true result means SKIP_PAGE, so
          // nothing more is written.
          if (_jspx_meth_ibmcommon_detectLocale_0(_jspx_taglib_lookup, pageContext)) return ;
          out.write(_jsp_string3);

      // Both come from the session. The warning block below reads prefsBean only after the
      // workspace check has passed.
      WorkSpace workSpace = (WorkSpace)session.getAttribute("workspace");
      UserPreferenceBean prefsBean = (UserPreferenceBean) session.getAttribute("prefsBean");

      // Warnings are queued only when the workspace has unsaved modifications and the forwarded
      // request URI contains neither "syncworkspace.do" nor "logoff.do". This keeps those two
      // actions from announcing changes that they are themselves handling.
      if (workSpace!=null && workSpace.getModifiedList().size()>0){
        String requestURI = (String)request.getAttribute("javax.servlet.forward.request_uri");
        if (requestURI.indexOf("syncworkspace.do")==-1 && requestURI.indexOf("logoff.do")==-1){
          // Need to print warning here
          Locale locale = (Locale)session.getAttribute("org.apache.struts.action.LOCALE");
          MessageResources resources = (MessageResources)application.getAttribute("org.apache.struts.action.MESSAGE");
          // True whenever the session holds that attribute at all, whatever its value.
          boolean noOverwrite = request.getSession().getAttribute("com.ibm.ws.console.core.ConfigFileHelper.noOverwrite") != null ? true : false;
          // The change warning is added only when security is disabled or the user has the
          // administrator, adminsecuritymanager or configurator role, and noOverwrite is false. If
          // this condition fails, the request's message list is left untouched.
          if ((!SecurityContext.isSecurityEnabled() || (request.isUserInRole("administrator")) ||
                (request.isUserInRole("adminsecuritymanager")) || (request.isUserInRole("configurator"))) &&
              (noOverwrite == false)){
            IBMErrorMessage err = IBMErrorMessages.createWarningMessage(locale,resources,"warning.config.changes.made",null);
            IBMErrorMessage err1 = null;
            // Reads syncWithNodes from the System/workspace preferences, defaulting to "false". A
            // case-insensitive "true" picks the key warning.preferences.nodesync.disabled, and any
            // other value picks warning.preferences.nodesync.enabled.
            if (prefsBean.getProperty("System/workspace","syncWithNodes", "false")
                .equalsIgnoreCase("true")) {
              err1 = IBMErrorMessages.createMessage(locale,resources,"warning.preferences.nodesync.disabled", null);
            } else {
              err1 = IBMErrorMessages.createMessage(locale,resources,"warning.preferences.nodesync.enabled", null);
            }

        IBMErrorMessage err2 = null;
        // The restart notice is created only when ConsoleUtils reports that the modified documents
        // need a server restart; otherwise err2 stays null and is not added.
        if (ConsoleUtils.requiresServerRestart(workSpace.getModifiedList())){
          err2 = IBMErrorMessages.createWarningMessage(locale,resources,"info.restart.server",null);
        }

        Object o = null;
        // Messages already in the request are kept only when the attribute holds an
        // IBMErrorMessage array. A missing value or any other type is treated as an empty array.
        o = request.getAttribute("com.ibm.ws.messages.error");
        IBMErrorMessage ibmErrors[] = null;
        if (o==null || !(o instanceof IBMErrorMessage[])) {
          ibmErrors = new IBMErrorMessage[0];
        } else {
          ibmErrors = (IBMErrorMessage[])o;
        }

        // Order of the new list: the change warning, then the node-sync message when isDmgr is
        // set, then the restart notice, then the earlier messages. Example: two existing messages,
        // isDmgr true and a restart needed give five entries, with the existing two last. The
        // array written back replaces the attribute.
        List allAlerts = new Vector();
        allAlerts.add(err);
        if (isDmgr)
          allAlerts.add(err1);
        if (err2!=null){
          allAlerts.add(err2);
        }
        allAlerts.addAll(Arrays.asList(ibmErrors));
        request.setAttribute("com.ibm.ws.messages.error", (IBMErrorMessage[])allAlerts.toArray(new IBMErrorMessage[allAlerts.size()]));
          }
        }
      }          out.write(_jsp_string2);
      // The html tag with locale enabled wraps the rest of the document. Its body is written again
      // for as long as doAfterBody returns EVAL_BODY_AGAIN.
      HtmlTag _jspx_th_html_html_0 = (HtmlTag) _jspx_taglib_lookup.get("_jspx_th_html_html_0"); _jspx_th_html_html_0.setPageContext(pageContext);_jspx_th_html_html_0.setParent(null);
      _jspx_th_html_html_0.setLocale(true); if (_jspx_th_html_html_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out = pageContext.getOut();
        do {
          out.write(_jsp_string4);
          {
            // Each include uses flush true, so content buffered so far is flushed before the
            // included page writes.
            JspRuntimeLibrary.include(request, response, "/secure/layouts/browser_detection.jsp", out, true);
          }
          out.write(_jsp_string5);
          // Printing the context path makes the script URLs resolve under whatever root the
          // application is deployed at.
          out.print(request.getContextPath());
          out.write(_jsp_string6);
          out.print(request.getContextPath());
          out.write(_jsp_string7);
          {
            JspRuntimeLibrary.include(request, response, "/com.ibm.ws.console.wbi.common/wbicommon.jsp", out, true);
          }
          out.write(_jsp_string8);
          {
            JspRuntimeLibrary.include(request, response, "/secure/layouts/content_accessibility.jsp", out, true);
          }
          out.write(_jsp_string9);
          // Inserts the description tile as a child of the html tag. The descImage put receives
          // descImageResult, the value with the plugin marker removed, not the raw attribute.
          InsertTag _jspx_th_tiles_insert_0 = (InsertTag) _jspx_taglib_lookup.get("_jspx_th_tiles_insert_0"); _jspx_th_tiles_insert_0.setPageContext(pageContext);_jspx_th_tiles_insert_0.setParent(_jspx_th_html_html_0);
          _jspx_th_tiles_insert_0.setPage("/secure/layouts/descLayout.jsp"); if (_jspx_th_tiles_insert_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            out = pageContext.getOut();
            do {
              out.write(_jsp_string10);
              {
                // All five puts reuse the one pooled PutTag handler even though they are held in
                // different locals. Each use sets the page context, parent, name and value anew
                // before running.
                PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_taglib_lookup.get("_jspx_th_tiles_put_0"); _jspx_th_tiles_put_0.setPageContext(pageContext);_jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_0.setName("descTitle");
                _jspx_th_tiles_put_0.setValue(descTitle); _jspx_th_tiles_put_0.doStartTag();if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
				out.write(_jsp_string10);
                PutTag _jspx_th_tiles_put_00 = (PutTag) _jspx_taglib_lookup.get("_jspx_th_tiles_put_0"); _jspx_th_tiles_put_00.setPageContext(pageContext);_jspx_th_tiles_put_00.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_00.setName("descImage");
                _jspx_th_tiles_put_00.setValue(descImageResult); _jspx_th_tiles_put_00.doStartTag();if (_jspx_th_tiles_put_00.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
				out.write(_jsp_string10);
                PutTag _jspx_th_tiles_put_01 = (PutTag) _jspx_taglib_lookup.get("_jspx_th_tiles_put_0"); _jspx_th_tiles_put_01.setPageContext(pageContext);_jspx_th_tiles_put_01.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_01.setName("descText");
                _jspx_th_tiles_put_01.setValue(descText); _jspx_th_tiles_put_01.doStartTag();if (_jspx_th_tiles_put_01.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
				out.write(_jsp_string10);
                PutTag _jspx_th_tiles_put_02 = (PutTag) _jspx_taglib_lookup.get("_jspx_th_tiles_put_0"); _jspx_th_tiles_put_02.setPageContext(pageContext);_jspx_th_tiles_put_02.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_02.setName("bcHandler");
                _jspx_th_tiles_put_02.setValue(bcHandler); _jspx_th_tiles_put_02.doStartTag();if (_jspx_th_tiles_put_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
				out.write(_jsp_string10);
                PutTag _jspx_th_tiles_put_03 = (PutTag) _jspx_taglib_lookup.get("_jspx_th_tiles_put_0"); _jspx_th_tiles_put_03.setPageContext(pageContext);_jspx_th_tiles_put_03.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_03.setName("bcRenderer");
                _jspx_th_tiles_put_03.setValue(bcRenderer); _jspx_th_tiles_put_03.doStartTag();if (_jspx_th_tiles_put_03.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
				out.write(_jsp_string10);
                PutTag _jspx_th_tiles_put_04 = (PutTag) _jspx_taglib_lookup.get("_jspx_th_tiles_put_0"); _jspx_th_tiles_put_04.setPageContext(pageContext);_jspx_th_tiles_put_04.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_04.setName("helpTopic");
                _jspx_th_tiles_put_04.setValue(helpTopic); _jspx_th_tiles_put_04.doStartTag();if (_jspx_th_tiles_put_04.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
              }
              out.write(_jsp_string11);
              // Repeats the put block while the insert tag asks for its body again. Its doEndTag
              // below may still skip the page.
              int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
          out.write(_jsp_string12);
          // The vertical layout tile holding the content list is placed in the table cell that
          // string12 opens. A true result from the helper means SKIP_PAGE.
          if ( _jspx_meth_tiles_insert_0(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string13);
          out.write(_jsp_string14);
          out.write(_jsp_string1);

      out.write(_jsp_string1);
          out.write(_jsp_string1);
          out.write(_jsp_string1);
          out.write(_jsp_string2);

              out.write(_jsp_string15);
          out.write(_jsp_string1);

              out.write(_jsp_string2);
              out.write(_jsp_string16);
           
          out.write(_jsp_string1);
          out.write(_jsp_string2);
          out.write(_jsp_string17);
          out.write(_jsp_string1);
          out.write(_jsp_string2);
          // Reads the optional additionalInfo list with the ignore-enabled handler, now parented
          // to the html tag. It stays null when the attribute is absent, which hides the
          // suggested-resources section.
          UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_taglib_lookup.get("_jspx_th_tiles_useAttribute_1"); _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);_jspx_th_tiles_useAttribute_1.setParent(_jspx_th_html_html_0);
          _jspx_th_tiles_useAttribute_1.setName("additionalInfo");
          _jspx_th_tiles_useAttribute_1.setClassname("java.util.List");
          _jspx_th_tiles_useAttribute_1.setIgnore(true); _jspx_th_tiles_useAttribute_1.doStartTag();if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
			 List additionalInfo = (List) pageContext.findAttribute("additionalInfo"); out.write(_jsp_string1);

      // Both session flags default to false when absent and are auto-unboxed below. The pair
      // launchedISCTask && portletCompatible recurs throughout the panel to choose the federation
      // CSS classes and offsets.
      Boolean launchedISCTask = (Boolean)request.getSession().getAttribute("WscIscLaunchedTask");
      if(launchedISCTask==null){
          launchedISCTask = new Boolean(false);
      }

      Boolean portletCompatible = (Boolean) request.getSession().getAttribute("portletCompatible");
      if(portletCompatible == null){
       portletCompatible = new Boolean(false);
      }    	
      // Sets the client-side federationAdder variable to 10 when both flags are true, and to 0
      // otherwise.
      if (launchedISCTask && portletCompatible) {
          out.write(_jsp_string18);
      } else { 
          out.write(_jsp_string19);
      } 

          out.write(_jsp_string20);
          out.write(_jsp_string21);
          out.write(_jsp_string22);

       // The CSRF token from the session completes the csrfid parameter opened at the end of
       // string22.
       out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
       out.write(_jsp_string23);
          out.write(_jsp_string24);
          out.write(_jsp_string25);
          UserPreferenceBean pBean = (UserPreferenceBean)session.getAttribute("prefsBean");
          new Boolean("true");
          // Reads descriptionsShow with a default of "true". Only the exact string "true" shows
          // the help panel, so "TRUE" or "false" hides the whole block from here through string84.
          String value = pBean.getProperty("System/workspace","descriptionsShow", "true");
          Boolean showDescriptions;
          if(value!=null && value.equals("true")){
             showDescriptions = Boolean.TRUE;
          } else {
             showDescriptions = Boolean.FALSE;
          }

          // A null stored display style, or one of "table-row-group", "inline" or "none", is kept
          // as is. Any other value is replaced from the User-Agent header. Example: "Mozilla/5.0
          // (X11) Gecko/20100101" lowercased contains both "mozilla" and "gecko", giving
          // "table-row-group". A header lacking "gecko", or no header at all, gives "inline".
          String wasHelpPortletDisplay = (String)session.getAttribute("wasHelpPortlet");
 
          if (wasHelpPortletDisplay != null &&
               !wasHelpPortletDisplay.equals("table-row-group") &&
               !wasHelpPortletDisplay.equals("inline") &&
               !wasHelpPortletDisplay.equals("none")){
            String ua = request.getHeader("USER-AGENT");
            if (ua != null){
              ua = ua.toLowerCase();
            }

            if (ua != null && 
                ua.indexOf("mozilla") != -1 && 
                ua.indexOf("gecko") != -1) {
              wasHelpPortletDisplay = "table-row-group";
            } else {
              wasHelpPortletDisplay = "inline";
            }
          }
 
          // Defaults are the minimize image at 20% width. launchedISCTask alone switches to the
          // IRU minimize image. A stored "none" switches to the restore image, which is IRU only
          // when both flags are set, and narrows the column to 1%. A null style becomes
          // "table-row-group".
          String restoreImgStr = "title_minimize.gif";
          if (launchedISCTask) restoreImgStr = "IRU_title_minimize.gif";
          String width = "20%";
          if(wasHelpPortletDisplay == null){
            wasHelpPortletDisplay = "table-row-group";
          } else if(wasHelpPortletDisplay.equals("none")) {
            restoreImgStr = "title_restore.gif";
            if (launchedISCTask && portletCompatible)
                restoreImgStr = "IRU_title_restore.gif";
            width = "1%";
          }

          // When the session carries federation toolbar images, element 1 replaces the computed
          // image path, so such an array needs at least two entries.
          String[] toolbarImages = (String[])session.getAttribute("federationISCToolbarImages");

          String toolbarImgSrc;
          if (toolbarImages != null) {
              toolbarImgSrc = toolbarImages[1];
          } else {
              toolbarImgSrc = request.getContextPath()+"/images/"+restoreImgStr;
          }


          // The relative offset of 10 applies only in the federated case and fills the style
          // opened at the end of string29.
          String adjustWithFederation = "position:relative";

          if (launchedISCTask && portletCompatible) {
              adjustWithFederation = "position:relative;top:10";
          }

          // The help panel from here to string84 is written only when descriptionsShow is exactly
          // "true".
          if(showDescriptions.booleanValue()){
          out.write(_jsp_string26);
          out.print(width);
          out.write(_jsp_string27);
          out.write(_jsp_string28);
          out.write(_jsp_string29);
          out.print(adjustWithFederation);
          out.write(_jsp_string30);
           if (launchedISCTask && portletCompatible) { 
          out.write(_jsp_string31);
           } else { 
          out.write(_jsp_string32);
           } 
          out.write(_jsp_string10);
          // Each message helper writes one resource key's text at this point in the markup. A true
          // result means SKIP_PAGE, and the service returns without writing the closing markup.
          if ( _jspx_meth_bean_message_0(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string33);
           if (launchedISCTask && portletCompatible) {
          out.write(_jsp_string34);
          } else { 
          out.write(_jsp_string35);
          } 
          out.write(_jsp_string36);
          out.print(toolbarImgSrc);
          out.write(_jsp_string37);
          if ( _jspx_meth_bean_message_1(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string38);
          out.print(wasHelpPortletDisplay);
          out.write(_jsp_string39);
           if (launchedISCTask && portletCompatible) {
          out.write(_jsp_string40);
          } else { 
          out.write(_jsp_string41);
          } 
          out.write(_jsp_string42);
          if ( _jspx_meth_bean_message_2(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string43);
           if (launchedISCTask && portletCompatible) {
          out.write(_jsp_string44);
          } else { 
          out.write(_jsp_string45);
          } 
          out.write(_jsp_string46);
          if ( _jspx_meth_bean_message_3(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string47);
          // Field help comes from the request attribute "fieldHelp". The page help link appears
          // only when it is non-null and a pluginId or pluginContextRoot value exists in request
          // scope.
          String fieldHelpTopic = (String) request.getAttribute("fieldHelp"); out.write(_jsp_string3);
              if(fieldHelpTopic != null){
                String pageName = (String)pageContext.getAttribute("pluginId",PageContext.REQUEST_SCOPE);
                String pageContextName = (String)pageContext.getAttribute("pluginContextRoot", PageContext.REQUEST_SCOPE);
                if(pageName != null || pageContextName != null){
                    out.write(_jsp_string48);
                    if ( _jspx_meth_bean_message_4(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string49);
                if (launchedISCTask && portletCompatible) { 
                    out.write(_jsp_string50);
                } else { 
                    out.write(_jsp_string51);
                } 
                    out.write(_jsp_string52);
                    // The InfoTag gets the label key wsc.field.help.page.link and the field help
                    // topic, and writes its output inside the pageHelpLink div.
                    InfoTag _jspx_th_ibmcommon_info_0 = (InfoTag) _jspx_taglib_lookup.get("_jspx_th_ibmcommon_info_0"); _jspx_th_ibmcommon_info_0.setPageContext(pageContext);_jspx_th_ibmcommon_info_0.setParent(_jspx_th_html_html_0);
                    _jspx_th_ibmcommon_info_0.setLabel("wsc.field.help.page.link");
                    _jspx_th_ibmcommon_info_0.setTopic(fieldHelpTopic); _jspx_th_ibmcommon_info_0.doStartTag();if (_jspx_th_ibmcommon_info_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
				out.write(_jsp_string53);
                }
              }
out.write(_jsp_string2);
HelpTokenManager.getInstance();
// The help token and its version are fetched per request and printed into JavaScript variables.
// The page script copies them to the top window only if that window has no value yet, so the first
// page loaded keeps its values.
String toolbarHelpToken = HelpTokenManager.getInstance().getHelpToken(request);
String toolbarHelpTokenVersion = HelpTokenManager.getInstance().getVersion(request);
out.write(_jsp_string54);
out.print(toolbarHelpToken);
out.write(_jsp_string55);
out.print(toolbarHelpTokenVersion);
out.write(_jsp_string56);
// The suggested-resources section appears only when additionalInfo is non-null. An empty list
// still prints the heading.
if(additionalInfo != null){
out.write(_jsp_string57);
if ( _jspx_meth_bean_message_5(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string58);

                    // each entry is "<message key>:<help topic>"
                    for(String item : (List<String>)additionalInfo){
                      // Entries are split at the first colon: "help.key:topic:sub" gives name
                      // "help.key" and topicName "topic:sub". An entry without a colon makes
                      // indexOf return -1, so substring throws StringIndexOutOfBoundsException,
                      // which the catch block passes to handlePageException.
                      String name = item.substring(0,item.indexOf(":"));
                      String topicName = item.substring(item.indexOf(":")+1);
                      out.write(_jsp_string10);
                   if (launchedISCTask && portletCompatible) { 
                    out.write(_jsp_string59);
                    } else { 
                    out.write(_jsp_string60);
                    } 
                    out.write(_jsp_string61);
                    out.print(toolbarHelpTokenVersion);
                    out.write(_jsp_string62);
                    out.print(toolbarHelpToken);
                    out.write(_jsp_string63);
                    out.print(topicName);
                    out.write(_jsp_string64);
                    // The message key comes from the entry, so the shared MessageTag handler is
                    // configured inline here rather than through a fixed-key helper.
                    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); _jspx_th_bean_message_0.setPageContext(pageContext);_jspx_th_bean_message_0.setParent(_jspx_th_html_html_0);
                    _jspx_th_bean_message_0.setKey(name); _jspx_th_bean_message_0.doStartTag();if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; out = pageContext.getOut();
				out.write(_jsp_string65);
                      }
                  out.write(_jsp_string1);
              }
          out.write(_jsp_string2);

      out.write(_jsp_string66);

      // Commander Assistance Emitter
      String CAReqId = (String)request.getAttribute("CmdAsstReqId");
      String forceCALink = (String)request.getAttribute("CmdAsstForceLink");
      if("true".equals(forceCALink) ||
         (CAReqId!=null && 
         CommandAssistance.isRequestInstrumented(request.getSession().getId(),
                                                                                           CAReqId))){
        // Records the request id in the session even when the link was forced and the id is null.
        session.setAttribute("lastCARequest", CAReqId);

        // Percent-encodes the user id and turns every remaining symbol into letters, digits, '-'
        // or '_'. Example: "a b.c" encodes to "a+b.c", then '.' becomes "a+b%2Ec", '+' becomes
        // "a%20b%2Ec", and '%' becomes "a_20b_2Ec". A literal '+' in the id was already encoded as
        // %2B, so only encoded spaces reach the "+" replacement.
        String userid = ((User)session.getAttribute("user")).getUserID();
        userid = URLEncoder.encode(userid, "UTF-8");
        userid = userid.replace(".", "%2E");
        userid = userid.replace("*", "%2A");
        userid = userid.replace("+", "%20");
        userid = userid.replace("%", "_");

        out.write(_jsp_string67);
        if ( _jspx_meth_bean_message_6(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string68);
        // The sanitised id becomes the single-quoted loadCAWindow argument, which the script
        // appends to the window name.
        out.print(userid);
        out.write(_jsp_string69);
        if ( _jspx_meth_bean_message_7(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string70);
        // Removing both attributes once the link is written means the request no longer carries
        // the command assistance trigger.
        request.removeAttribute("CmdAsstReqId");
        request.removeAttribute("CmdAsstForceLink");
      } 

      out.write(_jsp_string66);
          out.write(_jsp_string1);
          out.write(_jsp_string2);

      // myprodName is "ND" when ND is installed, "BASE" when only BASE is, and "ND" when neither
      // check succeeds. The task help link passes it as its version value.
      ProductInfoImpl prodinfo = new ProductInfoImpl();
      String myprodName = null;
      if (prodinfo.isThisProductInstalled("ND")){
        myprodName = "ND";
      }else if(prodinfo.isThisProductInstalled("BASE")){
        myprodName = "BASE";
      }
      else
      {
        myprodName = "ND";
      }
      // Stores Boolean false in the session, then reads the session value back. The task help
      // block below runs only when that value is true.
      Boolean externalConnection = new Boolean("false");
      session.setAttribute ("externalConnection",externalConnection);
      if (session.getAttribute ("externalConnection") !=null){
        externalConnection = (Boolean)session.getAttribute("externalConnection");
      }

      if(externalConnection.booleanValue()) {

          out.write(_jsp_string71);
          if ( _jspx_meth_bean_message_8(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string72);
          if (launchedISCTask && portletCompatible) { 
          out.write(_jsp_string73);
           } else { 
          out.write(_jsp_string74);
            } 
          // fieldHelpTopic and myprodName are printed twice each: once as link query parameters
          // and once as findTaskHelpLink arguments.
          out.write(_jsp_string75);
          out.print(fieldHelpTopic);
          out.write(_jsp_string76);
          out.print(myprodName);
          out.write(_jsp_string77);
          out.print(fieldHelpTopic);
          out.write(_jsp_string78);
          out.print(myprodName);
          out.write(_jsp_string79);
          out.print(request.getContextPath());
          out.write(_jsp_string80);
          if ( _jspx_meth_bean_message_9(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string81);
          if ( _jspx_meth_bean_message_10(_jspx_taglib_lookup, _jspx_th_html_html_0, pageContext))
					return ; out.write(_jsp_string82);
          // The iframe starts on the application's blank page and is shrunk to 1% height by the
          // script in string83.
          out.print(request.getContextPath());
          out.write(_jsp_string83);
      } 
      // Closes the panel's table, the nested divs and the table cell opened by string26. This is
      // still inside the showDescriptions branch.
      out.write(_jsp_string84);
          }
          out.write(_jsp_string2);
          out.write(_jsp_string85);
          // Ends one pass of the html tag body; a second pass happens only if the tag returns
          // EVAL_BODY_AGAIN.
          int evalDoAfterBody = _jspx_th_html_html_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // A SKIP_PAGE from the html end tag returns before the trailing blank line is written.
      if (_jspx_th_html_html_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return ; pageContext.getOut().write(_jsp_string2);
    } catch (Throwable t) {
        // For any failure other than a skip, the buffered output is discarded and the exception
        // goes to handlePageException. A skip exception ends the request quietly, printing its
        // trace only when it is a WsSkipPageException with tracing enabled.
        if (!(t instanceof SkipPageException)){
            out = _jspx_out;
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        else { if (t instanceof WsSkipPageException)
		           ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
          return; }
    } finally {
      // Runs on every exit, including the early returns: the page context is released and all
      // borrowed handlers are handed back.
      _jspxFactory.releasePageContext(pageContext);
	  cleanupTaglibLookup(request, _jspx_taglib_lookup);
    }
  }

	/**
	 * Borrows one handler per tag kind through the inherited getTagHandler, passing a pool key and
	 * the class name. Each handler then serves every tag of that kind in the request. The keys and
	 * map names must match cleanupTaglibLookup pair by pair, or a handler would be returned under
	 * the wrong key.
	 */
	private HashMap initTaglibLookup(HttpServletRequest req) {
		HashMap  lookup = new HashMap();
		lookup.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		lookup.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		lookup.put("_jspx_th_tiles_useAttribute_2", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		lookup.put("_jspx_th_ibmcommon_setPluginInformation_0", (PluginInformationTag) getTagHandler(req, "com.ibm.ws.console.taglib.common.PluginInformationTag_721785107", "com.ibm.ws.console.taglib.common.PluginInformationTag"));
		lookup.put("_jspx_th_ibmcommon_detectLocale_0", (DetectLocaleTag) getTagHandler(req, "com.ibm.ws.console.taglib.common.DetectLocaleTag_855270119", "com.ibm.ws.console.taglib.common.DetectLocaleTag"));
		lookup.put("_jspx_th_html_html_0", (HtmlTag) getTagHandler(req, "org.apache.struts.taglib.html.HtmlTag_1070367944", "org.apache.struts.taglib.html.HtmlTag"));
		lookup.put("_jspx_th_tiles_insert_0", (InsertTag) getTagHandler(req, "org.apache.struts.taglib.tiles.InsertTag_-141451699", "org.apache.struts.taglib.tiles.InsertTag"));
		lookup.put("_jspx_th_tiles_put_0", (PutTag) getTagHandler(req, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
		lookup.put("_jspx_th_tiles_insert_1", (InsertTag) getTagHandler(req, "org.apache.struts.taglib.tiles.InsertTag_-83863534", "org.apache.struts.taglib.tiles.InsertTag"));
		lookup.put("_jspx_th_tiles_put_1", (PutTag) getTagHandler(req, "org.apache.struts.taglib.tiles.PutTag_468612770", "org.apache.struts.taglib.tiles.PutTag"));
		lookup.put("_jspx_th_bean_message_0", (MessageTag) getTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
		lookup.put("_jspx_th_ibmcommon_info_0", (InfoTag) getTagHandler(req, "com.ibm.ws.console.taglib.common.InfoTag_371473308", "com.ibm.ws.console.taglib.common.InfoTag"));
		return lookup;
	}

	/**
	 * Hands every map entry back under the same pool key it was borrowed with. It runs from the
	 * finally block in _jspService, so it happens whether the page finished, skipped or failed.
	 */
	private void cleanupTaglibLookup(HttpServletRequest req,  HashMap lookup) {
		putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag)lookup.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag)lookup.get("_jspx_th_tiles_useAttribute_1"));
		putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (UseAttributeTag)lookup.get("_jspx_th_tiles_useAttribute_2"));
		putTagHandler(req, "com.ibm.ws.console.taglib.common.PluginInformationTag_721785107", (PluginInformationTag)lookup.get("_jspx_th_ibmcommon_setPluginInformation_0"));
		putTagHandler(req, "com.ibm.ws.console.taglib.common.DetectLocaleTag_855270119", (DetectLocaleTag)lookup.get("_jspx_th_ibmcommon_detectLocale_0"));
		putTagHandler(req, "org.apache.struts.taglib.html.HtmlTag_1070367944", (HtmlTag)lookup.get("_jspx_th_html_html_0"));
		putTagHandler(req, "org.apache.struts.taglib.tiles.InsertTag_-141451699", (InsertTag)lookup.get("_jspx_th_tiles_insert_0"));
		putTagHandler(req, "org.apache.struts.taglib.tiles.PutTag_-754542801", (PutTag)lookup.get("_jspx_th_tiles_put_0"));
		putTagHandler(req, "org.apache.struts.taglib.tiles.InsertTag_-83863534", (InsertTag)lookup.get("_jspx_th_tiles_insert_1"));
		putTagHandler(req, "org.apache.struts.taglib.tiles.PutTag_468612770", (PutTag)lookup.get("_jspx_th_tiles_put_1"));
		putTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag)lookup.get("_jspx_th_bean_message_0"));
		putTagHandler(req, "com.ibm.ws.console.taglib.common.InfoTag_371473308", (InfoTag)lookup.get("_jspx_th_ibmcommon_info_0"));

	}

	/**
	 * Runs the locale detection tag with no parent. It returns true only when doEndTag asks to
	 * skip the page.
	 */
	private boolean _jspx_meth_ibmcommon_detectLocale_0(HashMap _jspx_taglib_lookup, PageContext pageContext)
			throws Throwable
	{
		pageContext.getOut();

		DetectLocaleTag _jspx_th_ibmcommon_detectLocale_0 = (DetectLocaleTag) _jspx_taglib_lookup.get("_jspx_th_ibmcommon_detectLocale_0"); _jspx_th_ibmcommon_detectLocale_0.setPageContext(pageContext);_jspx_th_ibmcommon_detectLocale_0.setParent(null);
		_jspx_th_ibmcommon_detectLocale_0.doStartTag();if (_jspx_th_ibmcommon_detectLocale_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}

	/**
	 * Puts the page-scoped bean "contentList", the List read near the top of _jspService, into the
	 * enclosing insert under the attribute name "list". A true result means SKIP_PAGE.
	 */
	private boolean _jspx_meth_tiles_put_0(HashMap _jspx_taglib_lookup, JspTag _jspx_th_tiles_insert_1, PageContext pageContext)
			throws Throwable
	{
		pageContext.getOut();

		PutTag _jspx_th_tiles_put_1 = (PutTag) _jspx_taglib_lookup.get("_jspx_th_tiles_put_1"); _jspx_th_tiles_put_1.setPageContext(pageContext);_jspx_th_tiles_put_1.setParent((Tag) _jspx_th_tiles_insert_1);
		_jspx_th_tiles_put_1.setName("list");
		_jspx_th_tiles_put_1.setBeanName("contentList");
		_jspx_th_tiles_put_1.setBeanScope("page"); _jspx_th_tiles_put_1.doStartTag();if (_jspx_th_tiles_put_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	
	/**
	 * Inserts the vertical box layout with flush enabled, parented to the html tag. Its body runs
	 * the list put, and the result is true if either the put or the insert's end tag asks to skip
	 * the page.
	 */
	private boolean _jspx_meth_tiles_insert_0(HashMap _jspx_taglib_lookup, JspTag _jspx_th_html_html_0, PageContext pageContext)
			throws Throwable
	{
		pageContext.getOut();

		InsertTag _jspx_th_tiles_insert_1 = (InsertTag) _jspx_taglib_lookup.get("_jspx_th_tiles_insert_1"); _jspx_th_tiles_insert_1.setPageContext(pageContext);_jspx_th_tiles_insert_1.setParent((Tag) _jspx_th_html_html_0);
    	_jspx_th_tiles_insert_1.setPage("/secure/layouts/vboxLayout.jsp");
    	_jspx_th_tiles_insert_1.setFlush(true); if (_jspx_th_tiles_insert_1.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    		JspWriter out = pageContext.getOut();
    		do {
    				out.write(_jsp_string10);
    				if ( _jspx_meth_tiles_put_0(_jspx_taglib_lookup, _jspx_th_tiles_insert_1, pageContext))
				return true;
					out.write(_jsp_string11);
    			int evalDoAfterBody = _jspx_th_tiles_insert_1.doAfterBody();
    			if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
    				break;
    		} while (true);
    	}
    	if (_jspx_th_tiles_insert_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Every message helper borrows the same MessageTag handler and resets its page context, parent
	 * and key before running, so calls must not overlap. This one writes the panel title key
	 * wsc.field.help.label.
	 */
	private boolean _jspx_meth_bean_message_0(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		    throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.field.help.label");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the wsc.expand.collapse.alt text used as the alt text of the panel toggle image.
	 * _jspx_meth_bean_message_9 writes the same key for the task help arrow.
	 */
	private boolean _jspx_meth_bean_message_1(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.expand.collapse.alt");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the heading text for the field help section above the fieldHelpPortlet div.
	 */
	private boolean _jspx_meth_bean_message_2(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.field.help.label.field");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the wsc.field.help.noinfo text inside the field help div. Its content depends only on
	 * the message resources, not on the fieldHelp attribute.
	 */
	private boolean _jspx_meth_bean_message_3(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.field.help.noinfo");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the page help heading, reached only when fieldHelp and a plugin value are both
	 * present.
	 */
	private boolean _jspx_meth_bean_message_4(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.field.help.label.page");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the suggested-resources heading shown above the additionalInfo links.
	 */
	private boolean _jspx_meth_bean_message_5(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.field.help.suggested.resources");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the heading placed above the command assistance link.
	 */
	private boolean _jspx_meth_bean_message_6(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		    throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("commandassistance.link.header");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the command assistance link text between the loadCAWindow anchor tags.
	 */
	private boolean _jspx_meth_bean_message_7(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		    throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("commandassistance.link");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the task help heading, used only in the externalConnection branch.
	 */
	private boolean _jspx_meth_bean_message_8(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		    throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.field.help.label.tasks");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the alt text for the collapsed-arrow image in the task help link.
	 */
	private boolean _jspx_meth_bean_message_9(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		    throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.expand.collapse.alt");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
	/**
	 * Writes the task help link text that follows the arrow image, before the iframe markup in
	 * string82.
	 */
	private boolean _jspx_meth_bean_message_10(HashMap _jspx_taglib_lookup, JspTag parent, PageContext pageContext)
		    throws Throwable
		{
		pageContext.getOut();

		MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglib_lookup.get("_jspx_th_bean_message_0"); 
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent((Tag)parent); 
		_jspx_th_bean_message_0.setKey("wsc.field.help.tasks.link");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) 
			return true; return false;
	}
}
