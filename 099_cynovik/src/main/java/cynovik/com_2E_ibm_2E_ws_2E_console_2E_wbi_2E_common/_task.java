/*
 * Renders the HTML page for one step of a multi-step task wizard in the console. It reads Tiles
 * attributes that describe the task, derives a help topic from the form name, and writes a title
 * bar, a step tree, the current step's included page and a row of submit buttons. Markup comes
 * from the precomputed character arrays in the static block, written in a fixed order and mixed
 * with request values and with Struts and Tiles tag handlers borrowed in initTaglibLookup. The
 * task form bean named by actionForm decides which navigation buttons appear, and session values
 * decide the layout of the help column. A tag end that reports SKIP_PAGE ends _jspService at once,
 * and the finally block releases the page context and hands the borrowed handlers back.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.core.abstracted.AbstractTaskForm;
import com.ibm.ws.console.core.abstracted.AbstractTaskJSPHelper;
import com.ibm.ws.console.taglib.common.InfoTag;
import com.ibm.ws.console.taglib.common.PluginInformationTag;

import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.HtmlTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Serves a single page: the container calls _jspService once per request, which runs _jspInit
 * lazily, borrows tag handlers, streams the page and returns the handlers. Static state is limited
 * to the markup arrays and dependency list, so instances keep only the per-servlet factory
 * references set in _jspInit.
 */
public final class _task extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation
{

  /**
   * One shared factory for the class; it hands out and takes back the page context of every
   * request and supplies the application context that _jspInit reads the expression factory from.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
  /**
   * Sized for exactly the six entries the static block fills; index 5 is the help fragment
   * included into this page and indexes 0 to 4 are tag library descriptors.
   */
  private static String[] _jspx_dependants = new String[6];
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
  /**
   * Fixed at "unknown" and never reassigned, so getVersionInformation always reports that value.
   */
  private static String _jspx_classVersion = new String("unknown");
  private static boolean _jspx_isDebugClassFile = false;
  static{
    // Each entry pairs a dependency path with extra fields after '^' separators; the container
    // reads this list through getDependants.
    _jspx_dependants[0] = new String("/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969");
    _jspx_dependants[1] = new String("/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969");
    _jspx_dependants[2] = new String("/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969");
    _jspx_dependants[3] = new String("/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969");
    _jspx_dependants[4] = new String("/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969");
    _jspx_dependants[5] = new String("/secure/layouts/helpPortlet.jspf^0^Wed Dec 31 19:00:00 EST 1969");
  }
  
  /**
   * Returns the static array itself rather than a copy, so any caller that writes into it changes
   * what every later caller sees.
   */
  public String[] getDependants() {
    return _jspx_dependants;
  }
  
  public String getVersionInformation() {
    return _jspx_classVersion;
  } 
  
  /**
   * Always false, because no code in this class assigns the flag after its initializer.
   */
  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  } 

  /**
   * Set only at the end of _jspInit and tested at the top of _jspService, so the first request
   * runs initialization if the container has not done so yet.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Each array holds one fixed run of page markup; converting the literals once in the static
   * block lets every request write characters directly instead of converting strings again. Some
   * chunks, such as _jsp_string2 (one newline), are written many times in _jspService.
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
  private static final char[] _jsp_string86;
  private static final char[] _jsp_string87;
  private static final char[] _jsp_string88;
  private static final char[] _jsp_string89;
  private static final char[] _jsp_string90;
  private static final char[] _jsp_string91;
  private static final char[] _jsp_string92;
  private static final char[] _jsp_string93;
  private static final char[] _jsp_string94;
  private static final char[] _jsp_string95;
  private static final char[] _jsp_string96;
  private static final char[] _jsp_string97;
  private static final char[] _jsp_string98;
  private static final char[] _jsp_string99;
  private static final char[] _jsp_string100;
  private static final char[] _jsp_string101;
  private static final char[] _jsp_string102;
  private static final char[] _jsp_string103;
  private static final char[] _jsp_string104;
  private static final char[] _jsp_string105;
  private static final char[] _jsp_string106;
  private static final char[] _jsp_string107;
  private static final char[] _jsp_string108;
  private static final char[] _jsp_string109;
  private static final char[] _jsp_string110;
  private static final char[] _jsp_string111;
  private static final char[] _jsp_string112;
  private static final char[] _jsp_string113;
  private static final char[] _jsp_string114;
  private static final char[] _jsp_string115;
  private static final char[] _jsp_string116;
  private static final char[] _jsp_string117;
  private static final char[] _jsp_string118;
  private static final char[] _jsp_string119;
  private static final char[] _jsp_string120;
  private static final char[] _jsp_string121;
  private static final char[] _jsp_string122;
  private static final char[] _jsp_string123;
  private static final char[] _jsp_string124;
  private static final char[] _jsp_string125;
  private static final char[] _jsp_string126;
  private static final char[] _jsp_string127;
  private static final char[] _jsp_string128;
  private static final char[] _jsp_string129;
  private static final char[] _jsp_string130;
  private static final char[] _jsp_string131;
  private static final char[] _jsp_string132;
  private static final char[] _jsp_string133;
  private static final char[] _jsp_string134;
  private static final char[] _jsp_string135;

  /**
   * Filled by _jspInit and stored in each request's page context under
   * "_jspx_ExpressionFactoryImplObject" so expression evaluation in the page can find it.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  /**
   * Set to null in the static block; the page uses no expression-language functions, so no mapper
   * is needed.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap;

  static
  
  {
  // Runs once at class load, turning every markup literal into a char array before the first
  // request; _jspService depends on all of them being non-null.
  _jsp_string1 = "\n\n".toCharArray();
  _jsp_string2 = "\n".toCharArray();
  _jsp_string3 = "\n \n".toCharArray();
  _jsp_string4 = "\n\n\n".toCharArray();
  _jsp_string5 = "\n  <HEAD>\n    ".toCharArray();
  _jsp_string6 = "\n    <script language=\"JavaScript\" src=\"".toCharArray();
  // Paired with _jsp_string6: the context path is printed between them, so the script URL becomes
  // contextPath + "/scripts/menu_functions.js". The chunk also closes HEAD and opens BODY.
  _jsp_string7 = "/scripts/menu_functions.js\"></script>\n    <META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n    <META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\n  </HEAD>\n\n\n  <BODY CLASS=\"content\"  leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n".toCharArray();
  _jsp_string8 = "\n  <form name=\"".toCharArray();
  _jsp_string9 = "\" method=\"post\" action=\"".toCharArray();
  _jsp_string10 = "\" id=\"".toCharArray();
  _jsp_string11 = "\" ".toCharArray();
  // Opens the hidden csrfid field; _jspService prints the session's CSRF token between this chunk
  // and _jsp_string13, which closes the input.
  _jsp_string12 = " >\n  <input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
  _jsp_string13 = "\" wbi=\"task\"/>\n  \n".toCharArray();
  _jsp_string14 = "\n    ".toCharArray();
  _jsp_string15 = "<!-- Page title table -->".toCharArray();
  _jsp_string16 = "\n    <TABLE WIDTH=\"97%\" CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" class=\"portalPage\">\n      <TR>\n        <TD CLASS=\"pageTitle\">".toCharArray();
  _jsp_string17 = "\n        </TD>\n        <TD CLASS=\"pageClose\"><A HREF=\"".toCharArray();
  _jsp_string18 = "/secure/content.jsp\">".toCharArray();
  _jsp_string19 = "</A></TD>\n      </TR>\n    </TABLE>\n\n    <TABLE WIDTH=\"97%\" CELLPADDING=\"2\" CELLSPACING=\"0\" BORDER=\"0\" CLASS=\"wasPortlet\">\n      \n      ".toCharArray();
  _jsp_string20 = "<!-- Row that makes up the title bar -->".toCharArray();
  _jsp_string21 = "\n      <TR>\n        <TH class=\"wpsPortletTitle\">\n          ".toCharArray();
  _jsp_string22 = "\n        </TH>\n        <TH class=\"wpsPortletTitleControls\">\n          ".toCharArray();
  _jsp_string23 = "\n          ".toCharArray();
  // The link calls showHidePortlet with the id of the TBODY opened in _jsp_string26, and the image
  // path is completed by the context path printed before _jsp_string25.
  _jsp_string24 = "\n          <A href=\"javascript:showHidePortlet('wasUniPortlet')\">\n          <img id=\"wasUniPortletImg\" SRC=\"".toCharArray();
  _jsp_string25 = "/images/title_minimize.gif\" alt=\"".toCharArray();
  _jsp_string26 = "\" border=\"0\" align=\"texttop\" tabindex=\"1\"/>\n          </A>    \n        </TH>\n      </TR>\n      <TBODY ID=\"wasUniPortlet\">\n\n      ".toCharArray();
  _jsp_string27 = "<!-- Row containing description and outer table -->".toCharArray();
  _jsp_string28 = "\n      <TR>\n        <TD CLASS=\"wpsPortletArea\" COLSPAN=\"2\" >\n          \n          ".toCharArray();
  _jsp_string29 = "<!-- Description -->".toCharArray();
  _jsp_string30 = " \n          <a name=\"important\"></a>          \n          ".toCharArray();
  _jsp_string31 = "\n          <p class=\"instruction-text\">\n              ".toCharArray();
  _jsp_string32 = "\n          </p>\n\n          ".toCharArray();
  _jsp_string33 = "<!-- Outer table -->".toCharArray();
  _jsp_string34 = "\n          <TABLE width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" class=\"wizard-table\" ID=\"outterMostTable\">\n            \n            ".toCharArray();
  _jsp_string35 = "<!-- Above button row -->".toCharArray();
  _jsp_string36 = "\n            <TR>\n              <td WIDTH=\"25%\" VALIGN=\"top\">\n                ".toCharArray();
  _jsp_string37 = "\n                  ".toCharArray();
  _jsp_string38 = "\n                  \n                ".toCharArray();
  _jsp_string39 = "\n              </td>\n              <TD VALIGN=\"top\" CLASS=\"not-highlighted\">\n                  <TABLE width=\"100%\" height=\"100%\" cellpadding=\"6\" cellspacing=\"0\">\n                    <TR>\n                      <TD CLASS=\"wizard-step-title\">\n                         ".toCharArray();
  _jsp_string40 = "                      \n                      </TD>\n                    </TR>\n                    <tr>\n                      <td class=\"wizard-step-expanded\" valign=\"top\">                          \n                        <p class=\"instruction-text\">\n                          ".toCharArray();
  _jsp_string41 = "\n                        </p>\n                        ".toCharArray();
  _jsp_string42 = "\n                          ".toCharArray();
  _jsp_string43 = "\n                        ".toCharArray();
  _jsp_string44 = "\n                      </td>\n                    </tr>\n                  </TABLE>\n\n              </TD>\n            </TR>\n\n\n            ".toCharArray();
  _jsp_string45 = "<!-- Button row -->".toCharArray();
  _jsp_string46 = "\n            <TR>\n              <TD COLSPAN=\"3\">\n\t\t\t  ".toCharArray();
  _jsp_string47 = "\n\t\t\t    <form name=\"".toCharArray();
  _jsp_string48 = " >\n\t\t\t\t<input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
  _jsp_string49 = "\" wbi=\"task\"/>\n\t\t\t  ".toCharArray();
  _jsp_string50 = "    \n                <TABLE width=\"100%\" cellpadding=\"6\" cellspacing=\"0\">\n                  <tr>\n                    <td class=\"wizard-button-section\"  ALIGN=\"center\">\n                      ".toCharArray();
  // Every navigation button shares the submit name installAction, so the action handler can tell
  // Previous, Next, Finish, Configure and Cancel apart only by the submitted value, which is the
  // localized label written after this chunk.
  _jsp_string51 = "\n                       <input type=\"submit\" name=\"installAction\" value=\"".toCharArray();
  _jsp_string52 = "\" class=\"buttons\" id=\"navigation\">\n                      \n                       ".toCharArray();
  _jsp_string53 = "\n\n                      ".toCharArray();
  _jsp_string54 = "\" class=\"buttons\" id=\"navigation\">\n                       ".toCharArray();
  _jsp_string55 = "\" class=\"buttons\" id=\"navigation\">\n                        ".toCharArray();
  _jsp_string56 = "\n             \t\t\t".toCharArray();
  _jsp_string57 = "\n                         \n                       <input type=\"submit\" name=\"installAction\" value=\"".toCharArray();
  _jsp_string58 = "\n                         \n                        <input type=\"submit\" name=\"installAction\" value=\"".toCharArray();
  // The Cancel button sets the page variable bCancel to true before submitting; the chunk also
  // closes the button table opened in _jsp_string50.
  _jsp_string59 = "\" class=\"buttons\" id=\"navigation\" onclick=\"bCancel=true;\">\n                      </td>\n                    </tr>\n                  </TABLE>\n\t\t\t  ".toCharArray();
  _jsp_string60 = "\n\t\t\t    </form>\n\t\t\t  ".toCharArray();
  _jsp_string61 = "    \n              </TD>\n            </TR>\n\n          </TABLE>\n        </TD>\n        ".toCharArray();
  _jsp_string62 = "  ".toCharArray();
  _jsp_string63 = "<!--WSC Console: needed for Federation-->".toCharArray();
  _jsp_string64 = "<!--CommandAssistance LI3509-->".toCharArray();
  // Chosen when both the launched-task and portlet-compatible session flags are true;
  // _jsp_string66 sets the same variable to 0 for every other case.
  _jsp_string65 = "\n\t<script language=\"JavaScript\">\n\tvar federationAdder = 10;\n\t</script>\n".toCharArray();
  _jsp_string66 = "\n\t<script language=\"JavaScript\">\n\tvar federationAdder = 0;\n\t</script>\n".toCharArray();
  _jsp_string67 = "\n\n\n   ".toCharArray();
  _jsp_string68 = "<!-- CommandAssistance LI3509-59 start -->".toCharArray();
  // The script opens one command assistance window per user name and keeps its handle on the top
  // frame; if the handle is missing or closed a new window is opened, otherwise the existing one
  // is focused and reloaded. The CSRF token is printed right after this chunk as the csrfid query
  // value.
  _jsp_string69 = "\n\t<script language=\"JavaScript\">\n\n   function loadCAWindow(username)\n   {\n      initializeCAWindowVar();\n      if (top.CAWindowHandle==null ||\n          top.CAWindowHandle.closed)\n      {\n         //alert(\"caWindow is null or closed\");\n         var windowName = \"wsadminCAWindow\" + username;\n         //alert(windowName);\n         top.CAWindowHandle = window.open('com.ibm.ws.console.core.commandassistance.forwardCmd.do?csrfid=".toCharArray();
  _jsp_string70 = "&forwardName=console.commandassistance.main', windowName, 'resizable=yes,scrollbars=yes,width=700,height=350');\n         top.CAWindowHandle.focus();\n      }\n      else\n      {\n         //alert(\"caWindow exits - give focus and reload\");\n         top.CAWindowHandle.focus();\n         top.CAWindowHandle.location.reload();\n      }\n   }\n\n\n   function reloadCAWindow()\n   {\n      //alert(\"in reloadCAWindow()\");\n      if (top.CAWindowHandle!=null && !top.CAWindowHandle.closed)\n      {\n         top.CAWindowHandle.location.reload();\n      }\n   }\n\n   function initializeCAWindowVar() {\n      // Create it if it doesn't exist yet, read the value if it does\n      if (top.CAWindowVar == null) {\n         top.CAWindowVar = \"initialized\";\n         top.CAWindowHandle = null;\n      }\n   }\n\n\n\t</script>\n   ".toCharArray();
  _jsp_string71 = "<!-- CommandAssistance LI3509-59 end -->".toCharArray();
  _jsp_string72 = "\n\n         ".toCharArray();
  _jsp_string73 = "\n\n      <TD valign=\"top\" WIDTH=\"".toCharArray();
  _jsp_string74 = "\" >\n\n      ".toCharArray();
  _jsp_string75 = "<!--WSC Console Federation-->".toCharArray();
  // The style attribute that ends this chunk is filled with WorkspacePilu, which adds a vertical
  // offset only in the federated layout.
  _jsp_string76 = "\n     <div class=\"hpWidth\">\n     <div class=\"hpMinWidth\">\n     <div class=\"hpLayout\">\n     <div class=\"hpContainer\">\n      <DIV ID=\"wasHelpPortletPos\" style=\"".toCharArray();
  _jsp_string77 = "\">\n      <TABLE WIDTH=\"90%\" CELLPADDING=\"0\" CELLSPACING=\"0\" BORDER=\"0\" CLASS=\"wasPortlet\" id=\"wasHelpPortletContainer\" role=\"complementary\" aria-labelledby=\"helpPortletTitle\" aria-expanded=\"false\">\n      <TBODY role=\"presentation\">\n      <TR>\n      \t".toCharArray();
  _jsp_string78 = "\n      \t<TD class=\"wpsPortletFederationHelpTitle\" id=\"helpPortletTitle\">\n      \t".toCharArray();
  _jsp_string79 = "\n        <TD class=\"wpsPortletTitle\" id=\"helpPortletTitle\">\n        ".toCharArray();
  _jsp_string80 = "\n        ".toCharArray();
  _jsp_string81 = "</TD>\n      \t".toCharArray();
  _jsp_string82 = "\n        <TD class=\"wpsPortletTitleControlsFederation\">\n      \t".toCharArray();
  _jsp_string83 = "\n        <TD class=\"wpsPortletTitleControls\">\n        ".toCharArray();
  _jsp_string84 = "\n        <A href=\"javascript:showHidePortlet('wasHelpPortlet')\" role=\"button\" aria-pressed=\"false\" aria-controls=\"wasHelpPortletContainer\" onfocus=\"dojo.byId('wasHelpPortletImg').border='1';\" onblur=\"dojo.byId('wasHelpPortletImg').border='0'\">\n        <img id=\"wasHelpPortletImg\" SRC=\"".toCharArray();
  _jsp_string85 = "\" alt=\"".toCharArray();
  // The display style of the help TBODY is filled with helpRegion, which is why _jspService
  // restricts helpRegion to CSS display values.
  _jsp_string86 = "\" border=\"0\" align=\"texttop\" />\n        </A>\n        </TD>\n      </TR>\n      </TBODY>\n\n      <TBODY ID=\"wasHelpPortlet\" style=\"display:".toCharArray();
  _jsp_string87 = "\" role=\"presentation\">\n      <TR>\n      \t".toCharArray();
  _jsp_string88 = "\n        <TD CLASS=\"wpsPortletAreaHelpFederation\" COLSPAN=\"2\" valign=\"top\">\n      \t".toCharArray();
  _jsp_string89 = "\n      <TD CLASS=\"wpsPortletArea\" COLSPAN=\"2\" valign=\"top\">\n        ".toCharArray();
  _jsp_string90 = "\n\n\n      <div class=\"helpSectionTitles\">".toCharArray();
  _jsp_string91 = "</div>\n\n      ".toCharArray();
  _jsp_string92 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" ID=\"fieldHelpPortlet\">\n\t  ".toCharArray();
  _jsp_string93 = "\n      <DIV CLASS=\"table-text-help-portlet\" ID=\"fieldHelpPortlet\">\n      ".toCharArray();
  _jsp_string94 = "\n         ".toCharArray();
  _jsp_string95 = "\n      </DIV>\n\n".toCharArray();
  _jsp_string96 = "\n      <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n           ".toCharArray();
  _jsp_string97 = "</div>\n      ".toCharArray();
  _jsp_string98 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" id=\"pageHelpLink\">\n\t  ".toCharArray();
  _jsp_string99 = "\n      <DIV CLASS=\"table-text-help-portlet\" id=\"pageHelpLink\">\n      ".toCharArray();
  _jsp_string100 = "\n\n\t   ".toCharArray();
  _jsp_string101 = "\n\n      </DIV>\n".toCharArray();
  // Together with _jsp_string103 and _jsp_string104 this writes the help token and version into
  // script variables, then copies each to the top frame only when the top frame has no value yet,
  // so the first page loaded wins.
  _jsp_string102 = "\n<script language=\"JavaScript\">\n  var helpProdVersion = \"".toCharArray();
  _jsp_string103 = "\";\n  var helpWASVersion = \"".toCharArray();
  _jsp_string104 = "\";\n\n  if (!top.helpProdVersion) {\n       top.helpProdVersion = helpProdVersion;\n  }\n\n  if (!top.helpWASVersion) {\n       top.helpWASVersion = helpWASVersion;\n  }\n</script>\n".toCharArray();
  _jsp_string105 = "\n     <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n           ".toCharArray();
  _jsp_string106 = "</div>\n        ".toCharArray();
  _jsp_string107 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" id=\"pageHelpLink\">\n        ".toCharArray();
  _jsp_string108 = "\n          <DIV CLASS=\"table-text-help-portlet\" id=\"pageHelpLink\">\n        ".toCharArray();
  // Chunks _jsp_string109 to _jsp_string113 build one external help link per additionalInfo entry,
  // with the help version, help token and topic printed between them and the localized label as
  // link text.
  _jsp_string109 = "\n            <a href=\"http://www14.software.ibm.com/webapp/wsbroker/redirect?version=".toCharArray();
  _jsp_string110 = "&product=".toCharArray();
  _jsp_string111 = "&topic=".toCharArray();
  _jsp_string112 = "\" target=\"_blank\">".toCharArray();
  _jsp_string113 = "</a>\n          </DIV>\n        ".toCharArray();
  _jsp_string114 = "\n      ".toCharArray();
  _jsp_string115 = "\n        <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n           ".toCharArray();
  // The user id printed after this chunk becomes the argument of loadCAWindow and so part of the
  // command assistance window name.
  _jsp_string116 = "\n        </div>\n\n        <DIV CLASS=\"table-text-help-portlet\">\n        <A href=\"#\" onClick=\"loadCAWindow('".toCharArray();
  _jsp_string117 = "');return false;\">".toCharArray();
  _jsp_string118 = "</A>\n        </DIV>\n        <script>\n           //alert(\"reloading caWindow\");\n           reloadCAWindow()\n        </script>\n\n      ".toCharArray();
  _jsp_string119 = "\n\n              <div STYLE=\"margin-top:1.25em\" class=\"helpSectionTitles\">\n              ".toCharArray();
  _jsp_string120 = "\n              </div>\n      ".toCharArray();
  _jsp_string121 = "\n\t   <DIV CLASS=\"table-textHelpFederation\" NOWRAP>\n\t  ".toCharArray();
  _jsp_string122 = "\n      <DIV CLASS=\"table-text-help-portlet\" NOWRAP>\n      ".toCharArray();
  // The task help link targets the iframe declared in _jsp_string130; the topic and product code
  // are printed both into its query string and into the findTaskHelpLink call.
  _jsp_string123 = "\n\n              <A target=\"taskHelpIFrame\" href=\"/ibm/console/secure/javascriptToURL.jsp?topic=".toCharArray();
  _jsp_string124 = "&version=".toCharArray();
  _jsp_string125 = "\" onclick=\"findTaskHelpLink('".toCharArray();
  _jsp_string126 = "','".toCharArray();
  _jsp_string127 = "')\"  CLASS=\"expand-task\">\n              <img id=\"taskHelpDivImg\" SRC=\"".toCharArray();
  _jsp_string128 = "/images/arrow_collapsed.gif\" alt=\"".toCharArray();
  _jsp_string129 = "\" border=\"0\" align=\"left\" />\n              ".toCharArray();
  _jsp_string130 = "\n              </A>\n      </DIV>\n\n      <DIV id=\"taskHelpDiv\" style=\"height:1%\">\n            <IFRAME NAME=\"taskHelpIFrame\" ID=\"taskHelpIFrame\" SCROLLING=\"AUTO\" FRAMEBORDER=\"0\" width=\"100%\" SRC=\"".toCharArray();
  // After writing the iframe, the inline script forces its height to 1%, keeping the task help
  // area collapsed until content is loaded into it.
  _jsp_string131 = "/blank.html\"></IFRAME>\n      </DIV>\n\n            <script>\n            document.getElementById(\"taskHelpIFrame\").height=\"1%\";\n            </script>\n\n ".toCharArray();
  // Closes, in reverse order, the help TBODY, table, positioned DIV and the four wrapper divs
  // opened in _jsp_string76, then the help column's TD.
  _jsp_string132 = "\n\n\n\n      </TD>\n      </TR>\n\n      </TBODY>\n\n\n\n      </TABLE>\n\n      </DIV>\n     </div>\n     </div>\n     </div>\n     </div>\n\n\n    </TD>\n\n       ".toCharArray();
  _jsp_string133 = "  \n      </TR>\n      </TBODY>\n    </TABLE>\n\n\n".toCharArray();
  _jsp_string134 = "\n  </form>\n".toCharArray();
  _jsp_string135 = "\n  </body>\n".toCharArray();
  // No expression-language functions are mapped for this page.
  _jspx_fnmap = null;
  }

  // jspInit
  public void _jspInit()
  {
    // Needs the servlet config, so this runs only after the servlet itself is initialized; both
    // the expression factory and annotation helper come from the same servlet context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
                                                // Set last, so a failure in either lookup above
                                                // leaves the flag false and the next request tries
                                                // initialization again.
                                                _jspx_isJspInited = true;
  }

  // jspService
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException
  {
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.jsp.JspWriter out = null;

    // Runs initialization on demand for the first request if the container has not called _jspInit
    // already.
    if (!_jspx_isJspInited)
    {
                   _jspInit();
    }

    // Borrows one instance of each tag handler type for this request; the matching
    // cleanupTaglibLookup call in the finally block returns them even when rendering stops early
    // or fails.
    java.util.HashMap taglibLookup = this.initTaglibLookup(request);

    javax.servlet.http.HttpSession session =null;
    javax.servlet.jsp.JspWriter _originalJspWriter = null;
    java.lang.Object bean = null;

    try 
    {
	// Set before the page context is created so the writer obtained below emits HTML to the
	// client.
	response.setContentType("text/html");

      // Arguments: no error page, session participation on, an 8192-character buffer and autoflush
      // on, so output larger than the buffer is flushed instead of raising an overflow error.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      		// Kept so the catch block can clear the top-level buffer even after out has been
      		// replaced by a nested tag writer.
      		_originalJspWriter = out;
      // Exposes the expression factory built in _jspInit to code that evaluates expressions
      // through this page context.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);


      // These writes emit only the blank lines left between the page's directives; they carry no
      // markup.
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
 out.write(_jsp_string3);

     // Each Tiles attribute read follows the same steps: take a handler from the borrowed map,
     // attach the page context, mark it top-level with a null parent, name the attribute and its
     // class, run start and end, then read the value back with findAttribute.
     UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_3.setParent(null);
     _jspx_th_tiles_useAttribute_3.setName("taskTitle");
     
     _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
     // With ignore set, a missing taskTitle attribute is not an error and the local below is
     // simply null.
     _jspx_th_tiles_useAttribute_3.setIgnore(true);
     _jspx_th_tiles_useAttribute_3.doStartTag();
     if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     // Re-read after every tag because a tag may push a new writer onto the page context; writing
     // to a stale reference would send text to the wrong buffer.
     out = pageContext.getOut();
     java.lang.String taskTitle = (java.lang.String) pageContext.findAttribute("taskTitle");
     out.write(_jsp_string2);
     // The handler stored under _1 is never given ignore=true, so Tiles does not suppress a
     // missing taskDescription, stepTitle, stepDescription, actionForm, formType or actionHandler;
     // these attributes are required by the page.
     UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
     _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_4.setParent(null);
     _jspx_th_tiles_useAttribute_4.setName("taskDescription");
  
     _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_4.doStartTag();
     if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String taskDescription = (java.lang.String) pageContext.findAttribute("taskDescription");
     out.write(_jsp_string2);
     // The same handler instance serves several tags in turn; this works because each use finishes
     // its end tag before the next one reconfigures the instance.
     UseAttributeTag _jspx_th_tiles_useAttribute_5 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
     _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_5.setParent(null);
     _jspx_th_tiles_useAttribute_5.setName("stepTitle");
  
     _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_5.doStartTag();
     if (_jspx_th_tiles_useAttribute_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String stepTitle = (java.lang.String) pageContext.findAttribute("stepTitle");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_6 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
     _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_6.setParent(null);
     _jspx_th_tiles_useAttribute_6.setName("stepDescription");
  
     _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_6.doStartTag();
     if (_jspx_th_tiles_useAttribute_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String stepDescription = (java.lang.String) pageContext.findAttribute("stepDescription");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_7 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
     _jspx_th_tiles_useAttribute_7.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_7.setParent(null);
     _jspx_th_tiles_useAttribute_7.setName("actionForm");
  
     _jspx_th_tiles_useAttribute_7.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_7.doStartTag();
     if (_jspx_th_tiles_useAttribute_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String actionForm = (java.lang.String) pageContext.findAttribute("actionForm");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_8 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
     _jspx_th_tiles_useAttribute_8.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_8.setParent(null);
     _jspx_th_tiles_useAttribute_8.setName("formType");
  
     _jspx_th_tiles_useAttribute_8.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_8.doStartTag();
     if (_jspx_th_tiles_useAttribute_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String formType = (java.lang.String) pageContext.findAttribute("formType");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_9 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
     _jspx_th_tiles_useAttribute_9.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_9.setParent(null);
     _jspx_th_tiles_useAttribute_9.setName("actionHandler");
  
     _jspx_th_tiles_useAttribute_9.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_9.doStartTag();
     if (_jspx_th_tiles_useAttribute_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String actionHandler = (java.lang.String) pageContext.findAttribute("actionHandler");
     out.write(_jsp_string2);
     // Handlers under _2 also set an id, so the value is stored under that id in page scope, where
     // findAttribute reads it; jsp later names the page inserted as the current step's content.
     UseAttributeTag _jspx_th_tiles_useAttribute_10 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_2");
     _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_10.setParent(null);
     _jspx_th_tiles_useAttribute_10.setId("jsp");
     _jspx_th_tiles_useAttribute_10.setName("jsp");
  
     _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_10.doStartTag();
     if (_jspx_th_tiles_useAttribute_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String jsp = (java.lang.String) pageContext.findAttribute("jsp");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_11 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_2");
     _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_11.setParent(null);
     _jspx_th_tiles_useAttribute_11.setId("stepsList");
     _jspx_th_tiles_useAttribute_11.setName("stepsList");
  
     // Declared as a List rather than a String; the list is passed unchanged to
     // AbstractTaskJSPHelper.setStepsList before the page renders.
     _jspx_th_tiles_useAttribute_11.setClassname("java.util.List");
     _jspx_th_tiles_useAttribute_11.doStartTag();
     if (_jspx_th_tiles_useAttribute_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.util.List stepsList = (java.util.List) pageContext.findAttribute("stepsList");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_12 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_12.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_12.setParent(null);
     _jspx_th_tiles_useAttribute_12.setName("pluginId");
  
     _jspx_th_tiles_useAttribute_12.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_12.setIgnore(true);
     _jspx_th_tiles_useAttribute_12.doStartTag();
     if (_jspx_th_tiles_useAttribute_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     // Optional; may be null and is handed as-is to the plugin information tag below.
     java.lang.String pluginId = (java.lang.String) pageContext.findAttribute("pluginId");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_13 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_13.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_13.setParent(null);
     // A non-empty helpTopic takes precedence over every topic derived from the form name.
     _jspx_th_tiles_useAttribute_13.setName("helpTopic");
  
     _jspx_th_tiles_useAttribute_13.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_13.setIgnore(true);
     _jspx_th_tiles_useAttribute_13.doStartTag();
     if (_jspx_th_tiles_useAttribute_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String helpTopic = (java.lang.String) pageContext.findAttribute("helpTopic");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_14 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_14.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_14.setParent(null);
     _jspx_th_tiles_useAttribute_14.setName("showConfigButton");
  
     _jspx_th_tiles_useAttribute_14.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_14.setIgnore(true);
     _jspx_th_tiles_useAttribute_14.doStartTag();
     if (_jspx_th_tiles_useAttribute_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     // Optional button switches; a missing value becomes "no" below, so the extra buttons are
     // hidden unless the attribute is supplied.
     java.lang.String showConfigButton = (java.lang.String) pageContext.findAttribute("showConfigButton");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_15 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_15.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_15.setParent(null);
     _jspx_th_tiles_useAttribute_15.setName("showFinishButton");
  
     _jspx_th_tiles_useAttribute_15.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_15.setIgnore(true);
     _jspx_th_tiles_useAttribute_15.doStartTag();
     if (_jspx_th_tiles_useAttribute_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String showFinishButton = (java.lang.String) pageContext.findAttribute("showFinishButton");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_16 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_16.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_16.setParent(null);
     _jspx_th_tiles_useAttribute_16.setName("formIsForButtons");
  
     _jspx_th_tiles_useAttribute_16.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_16.setIgnore(true);
     _jspx_th_tiles_useAttribute_16.doStartTag();
     if (_jspx_th_tiles_useAttribute_16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     // Decides where the form element goes: "no" wraps the whole page, "yes" wraps only the button
     // row.
     java.lang.String formIsForButtons = (java.lang.String) pageContext.findAttribute("formIsForButtons");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_17 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_17.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_17.setParent(null);
     _jspx_th_tiles_useAttribute_17.setName("stepSubtitle");
  
     _jspx_th_tiles_useAttribute_17.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_17.setIgnore(true);
     _jspx_th_tiles_useAttribute_17.doStartTag();
     if (_jspx_th_tiles_useAttribute_17.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     // An empty or missing subtitle falls back to stepTitle below; the result is what the step
     // tree receives as its stepTitle.
     java.lang.String stepSubtitle = (java.lang.String) pageContext.findAttribute("stepSubtitle");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_18 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_18.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_18.setParent(null);
     _jspx_th_tiles_useAttribute_18.setName("subtitleList");
     
     // Declared as a String and passed unchanged to the step tree's subtitleList attribute.
     _jspx_th_tiles_useAttribute_18.setIgnore(true);
     _jspx_th_tiles_useAttribute_18.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_18.doStartTag();
     if (_jspx_th_tiles_useAttribute_18.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String subtitleList = (java.lang.String) pageContext.findAttribute("subtitleList");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_19 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_19.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_19.setParent(null);
     _jspx_th_tiles_useAttribute_19.setName("formEncType");
     
     _jspx_th_tiles_useAttribute_19.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_19.setIgnore(true);
     _jspx_th_tiles_useAttribute_19.doStartTag();
     if (_jspx_th_tiles_useAttribute_19.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     // A non-empty value is turned into an enctype attribute on the generated form element.
     java.lang.String formEncType = (java.lang.String) pageContext.findAttribute("formEncType");
     out.write(_jsp_string2);
     UseAttributeTag _jspx_th_tiles_useAttribute_20 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_20.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_20.setParent(null);
     _jspx_th_tiles_useAttribute_20.setName("useParentStepLabel");
     
     _jspx_th_tiles_useAttribute_20.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_20.setIgnore(true);
     _jspx_th_tiles_useAttribute_20.doStartTag();
     if (_jspx_th_tiles_useAttribute_20.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     // Defaults to "yes" when missing and is forwarded to the step tree.
     java.lang.String useParentStepLabel = (java.lang.String) pageContext.findAttribute("useParentStepLabel");
     out.write(_jsp_string4);
     // Required attribute, read through the _2 handler like jsp and stepsList.
     UseAttributeTag _jspx_th_tiles_useAttribute_21 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_2");
     _jspx_th_tiles_useAttribute_21.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_21.setParent(null);
     _jspx_th_tiles_useAttribute_21.setId("contextType");
     _jspx_th_tiles_useAttribute_21.setName("contextType");
     
     _jspx_th_tiles_useAttribute_21.setClassname("java.lang.String");
     _jspx_th_tiles_useAttribute_21.doStartTag();
     if (_jspx_th_tiles_useAttribute_21.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.lang.String contextType = (java.lang.String) pageContext.findAttribute("contextType");
     out.write(_jsp_string2);
     // Copied into request scope so pages included later in this same request, such as the step
     // tree and the step page, can read it without Tiles.
     request.setAttribute("contextType",contextType);
    
   // Defaulting here lets the later equals and equalsIgnoreCase calls run on non-null strings.
   if (showConfigButton == null) { 
    showConfigButton = "no";
   }

   if (showFinishButton == null) { 
    showFinishButton = "no";
   }
   if (formIsForButtons == null) { 
    formIsForButtons = "no";
   }
	
   // Unlike the other flags the default is "yes", so the step tree uses the parent step label
   // unless told otherwise.
   if (useParentStepLabel == null) { 
    useParentStepLabel = "yes";
   }	
   
   // Example: stepTitle "step.one.title" with stepSubtitle "" gives stepSubtitle "step.one.title",
   // so the tree and the step header show the same key.
   if ((stepSubtitle == null) || (stepSubtitle.length() <= 0)) { 
    stepSubtitle = stepTitle;
   }

 out.write(_jsp_string4);

 // A true result means the locale tag asked to skip the page, so rendering stops with nothing
 // further written.
 if (_jspx_meth_ibmcommon_detectLocale_0(taglibLookup, pageContext)) return;
 out.write(_jsp_string2);
     PluginInformationTag _jspx_th_ibmcommon_setPluginInformation_0 = (PluginInformationTag) taglibLookup.get("_jspx_th_ibmcommon_setPluginInformation_0");
     _jspx_th_ibmcommon_setPluginInformation_0.setPageContext(pageContext);
     _jspx_th_ibmcommon_setPluginInformation_0.setParent(null);
     // pluginId may be null here; the context root is always passed as an empty string.
     _jspx_th_ibmcommon_setPluginInformation_0.setPluginIdentifier(pluginId);
     _jspx_th_ibmcommon_setPluginInformation_0.setPluginContextRoot("");
     _jspx_th_ibmcommon_setPluginInformation_0.doStartTag();
     if (_jspx_th_ibmcommon_setPluginInformation_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     out.write(_jsp_string2);


/*
 Determine what the help topic should be (based on the formType if it exists)
*/
     java.lang.String helpFormType = "Form";
     // Suffixes matched against the form name; helpFormType's length (4) is also what the
     // application-install branch strips.
     java.lang.String helpFormTypeDetail = "DetailForm";
     java.lang.String helpAppInstallFormType = "AppInstallForm";


     java.lang.String fieldHelp = "";
     java.lang.String formNameSlice = "";
     // actionForm must be non-null, because lastIndexOf is called on it before any branch is
     // chosen.
     int dotIndex = actionForm.lastIndexOf('.');
     // Branch order fixes precedence: an explicit helpTopic first, then the application-install
     // form type, then a dotted class name, then a bare name ending in DetailForm, and otherwise
     // the form name itself.
     if (helpTopic != null && helpTopic.length() > 0) { // this is passed in and takes precedence over all else
       fieldHelp = helpTopic;
     } else if (formType != null && formType.equals(helpAppInstallFormType)) {
       // Removes the last four characters without checking the suffix: actionForm "MapModulesForm"
       // gives "MapModules" and fieldHelp "appmanagement.MapModules".
       formNameSlice = (actionForm.substring(0,actionForm.length() - helpFormType.length())); 
       fieldHelp = "appmanagement."+formNameSlice;
       request.setAttribute("fieldHelp",fieldHelp);
     }
     else if (dotIndex > 0) {
       // Take the simple form name after the last dot
       formNameSlice = actionForm.substring(dotIndex+1);
       // now get the first part of it
       if (formNameSlice.endsWith(helpFormTypeDetail)) {
          // Example: actionForm "com.x.FooDetailForm" gives dotIndex 5, slice "FooDetailForm",
          // trimmed to "Foo". A dot at index 0 does not qualify for this branch.
          formNameSlice = formNameSlice.substring(0,formNameSlice.length() - helpFormTypeDetail.length());
       }
       // Always gets ".detail" appended, even when the slice did not end in DetailForm:
       // "com.x.BarForm" gives "BarForm.detail".
       fieldHelp = formNameSlice + ".detail";
     }
     else if (actionForm.endsWith(helpFormTypeDetail)) {
       // No dot but the DetailForm suffix: "FooDetailForm" gives "Foo" and fieldHelp "Foo.detail".
       formNameSlice = (actionForm.substring(0,actionForm.length() - helpFormTypeDetail.length()));
       fieldHelp = formNameSlice +".detail";
     } else {
     	// Any other name is used unchanged, for example "FooForm" gives fieldHelp "FooForm".
     	fieldHelp = actionForm;
     }


     // Stays empty unless an encoding type is supplied, so the form element then gets no enctype
     // attribute.
     java.lang.String enctypeText = "";
     if ((formEncType != null) && (formEncType.length() > 0)) {
      // Example: formEncType "multipart/form-data" gives the text enctype='multipart/form-data',
      // printed directly into the opening form tag.
      enctypeText = "enctype='" + formEncType + "'";
     }
     out.write(_jsp_string4);
     DefineTag _jspx_th_bean_define_0 = (DefineTag) taglibLookup.get("_jspx_th_bean_define_0");
     _jspx_th_bean_define_0.setPageContext(pageContext);
     _jspx_th_bean_define_0.setParent(null);
     _jspx_th_bean_define_0.setId("bean");
		// The bean is looked up by the name held in actionForm and exposed as "bean"; it must be
		// an AbstractTaskForm, because it is cast to that type before the button row is written.
		_jspx_th_bean_define_0.setName(actionForm);
     _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     bean = pageContext.findAttribute("bean");
     out.write(_jsp_string1);

     // Runs once per request before the html element opens and before the step tree is inserted,
     // receiving the steps list, the form name and the session.
     AbstractTaskJSPHelper.setStepsList(stepsList, actionForm, session); 

     out.write(_jsp_string1);
     HtmlTag _jspx_th_html_html_0 = (HtmlTag) taglibLookup.get("_jspx_th_html_html_0");
     _jspx_th_html_html_0.setPageContext(pageContext);
     _jspx_th_html_html_0.setParent(null);
     // Locale handling is switched on for the root html element; every later tag in the page is
     // given this handler as its parent.
     _jspx_th_html_html_0.setLocale(true);
     // Everything up to the closing body is written inside this body loop, repeated while the html
     // tag's doAfterBody asks to evaluate the body again.
     if (_jspx_th_html_html_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    out = pageContext.getOut();
  do {



 out.write(_jsp_string5);
 // Included with flush, so the buffered head markup is sent before the included page writes its
 // own output.
 JspRuntimeLibrary.include(request, response, "/secure/layouts/browser_detection.jsp", out, true);
 out.write(_jsp_string6);
      	out.print(request.getContextPath());
       out.write(_jsp_string7);

	 // Compared ignoring case, so "No" also opens a whole-page form here. A value that is neither
	 // "no" nor "yes" opens no form here or around the buttons.
	 if (formIsForButtons.equalsIgnoreCase("no")) { 
  
 out.write(_jsp_string8);
 // The form's name and id are both the actionForm string and its action is actionHandler, all
 // printed unescaped into the attributes.
 out.print(actionForm);
 out.write(_jsp_string9);
 out.print(actionHandler);
 out.write(_jsp_string10);
 out.print(actionForm);
 out.write(_jsp_string11);
 out.print(enctypeText);
 out.write(_jsp_string12);
 // Prints the session's CSRF token into the hidden csrfid field; with no token in the session
 // JspWriter.print writes the text "null".
 out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
 out.write(_jsp_string13);
 }
 out.write(_jsp_string14);
 out.write(_jsp_string15);
 out.write(_jsp_string16);
     MessageTag _jspx_th_bean_message_1 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
     _jspx_th_bean_message_1.setPageContext(pageContext);
     _jspx_th_bean_message_1.setParent(_jspx_th_html_html_0);
     // The page title is the localized text for the taskTitle key; the same key is written again
     // in the portlet title bar below.
     _jspx_th_bean_message_1.setKey(taskTitle);
     _jspx_th_bean_message_1.doStartTag();
     if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     out.write(_jsp_string17);
     	out.print(request.getContextPath());
     out.write(_jsp_string18);
     // Writes the label of the link that returns to the console content page.
     if (_jspx_meth_bean_message_0(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string19);
 out.write(_jsp_string20);
 out.write(_jsp_string21);
     MessageTag _jspx_th_bean_message_2 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
     _jspx_th_bean_message_2.setPageContext(pageContext);
     _jspx_th_bean_message_2.setParent(_jspx_th_html_html_0);
     _jspx_th_bean_message_2.setKey(taskTitle);
     _jspx_th_bean_message_2.doStartTag();
     if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     out.write(_jsp_string22);
 
  // Publishes the final topic under "fieldHelp"; the help column reads it back into pageDecHelp
  // further down.
  request.setAttribute("fieldHelp",fieldHelp);
 
 out.write(_jsp_string23);
     InfoTag _jspx_th_ibmcommon_info_1 = (InfoTag) taglibLookup.get("_jspx_th_ibmcommon_info_0");
     _jspx_th_ibmcommon_info_1.setPageContext(pageContext);
     _jspx_th_ibmcommon_info_1.setParent(_jspx_th_html_html_0);
     _jspx_th_ibmcommon_info_1.setImage("help.additional.information.image");
     // The info icon beside the title opens help for the same topic the help column uses.
     _jspx_th_ibmcommon_info_1.setTopic(fieldHelp);
     _jspx_th_ibmcommon_info_1.doStartTag();
     if (_jspx_th_ibmcommon_info_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string24);
 	out.print(request.getContextPath());
 	out.write(_jsp_string25);
 // Supplies the alternate text of the minimize image that toggles the task portlet body.
 if (_jspx_meth_bean_message_1(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string26);
 out.write(_jsp_string27);
 out.write(_jsp_string28);
 out.write(_jsp_string29);
 out.write(_jsp_string30);
 // Errors are written inside the description cell, ahead of the task description text.
 if (_jspx_meth_ibmcommon_errors_0(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string31);
     MessageTag _jspx_th_bean_message_3 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
     _jspx_th_bean_message_3.setPageContext(pageContext);
     _jspx_th_bean_message_3.setParent(_jspx_th_html_html_0);
     // taskDescription is a required attribute, so a key is always present for this message.
     _jspx_th_bean_message_3.setKey(taskDescription);
     _jspx_th_bean_message_3.doStartTag();
     if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     out.write(_jsp_string32);
 out.write(_jsp_string33);
 out.write(_jsp_string34);
 out.write(_jsp_string35);
 out.write(_jsp_string36);
     InsertTag _jspx_th_tiles_insert_0 = (InsertTag) taglibLookup.get("_jspx_th_tiles_insert_0");
     _jspx_th_tiles_insert_0.setPageContext(pageContext);
     _jspx_th_tiles_insert_0.setParent(_jspx_th_html_html_0);
     // The step tree page is inserted with flush, so the markup already buffered is sent first;
     // the attributes put in the body below are visible only to that inserted page.
     _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/taskTree.jsp");
     _jspx_th_tiles_insert_0.setFlush(true);
     if (_jspx_th_tiles_insert_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    out = pageContext.getOut();
  do {
 out.write(_jsp_string37);
     PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
     _jspx_th_tiles_put_0.setPageContext(pageContext);
     _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
    // One put handler instance sets each attribute in turn, each finished before the next is
    // configured.
    _jspx_th_tiles_put_0.setName("actionForm");
    _jspx_th_tiles_put_0.setValue(actionForm);
     _jspx_th_tiles_put_0.doStartTag();
     if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string37);
     PutTag _jspx_th_tiles_put_1 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
     _jspx_th_tiles_put_1.setPageContext(pageContext);
     _jspx_th_tiles_put_1.setParent(_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_1.setName("stepTitle");
    // The tree's stepTitle attribute gets stepSubtitle, which equals stepTitle unless a non-empty
    // subtitle was supplied.
    _jspx_th_tiles_put_1.setValue(stepSubtitle);
     _jspx_th_tiles_put_1.doStartTag();
     if (_jspx_th_tiles_put_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string37);
     PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
     _jspx_th_tiles_put_2.setPageContext(pageContext);
     _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_2.setName("subtitleList");
    // subtitleList may be null, since it was read with ignore set.
    _jspx_th_tiles_put_2.setValue(subtitleList);
     _jspx_th_tiles_put_2.doStartTag();
     if (_jspx_th_tiles_put_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string37);
     PutTag _jspx_th_tiles_put_3 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
     _jspx_th_tiles_put_3.setPageContext(pageContext);
     _jspx_th_tiles_put_3.setParent(_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_3.setName("useParentStepLabel");
    _jspx_th_tiles_put_3.setValue(useParentStepLabel);
     _jspx_th_tiles_put_3.doStartTag();
     if (_jspx_th_tiles_put_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string38);
        }
    while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
     }
    // The insert tag's end processing includes the page with the collected attributes; a SKIP_PAGE
    // result ends the request here.
    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     out.write(_jsp_string39);
     MessageTag _jspx_th_bean_message_4 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
     _jspx_th_bean_message_4.setPageContext(pageContext);
     _jspx_th_bean_message_4.setParent(_jspx_th_html_html_0);
     // The step header uses stepTitle itself, not the subtitle given to the tree.
     _jspx_th_bean_message_4.setKey(stepTitle);
     _jspx_th_bean_message_4.doStartTag();
     if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
  out.write(_jsp_string40);
     MessageTag _jspx_th_bean_message_5 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
     _jspx_th_bean_message_5.setPageContext(pageContext);
     _jspx_th_bean_message_5.setParent(_jspx_th_html_html_0);
     // The current step's description is shown above its content page.
     _jspx_th_bean_message_5.setKey(stepDescription);
     _jspx_th_bean_message_5.doStartTag();
     if (_jspx_th_bean_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     out.write(_jsp_string41);
     InsertTag _jspx_th_tiles_insert_1 = (InsertTag) taglibLookup.get("_jspx_th_tiles_insert_0");
     _jspx_th_tiles_insert_1.setPageContext(pageContext);
     _jspx_th_tiles_insert_1.setParent(_jspx_th_html_html_0);
     // The second insert reuses the insert and put handlers after the first insert has finished;
     // its page is the required jsp attribute, and only actionForm is passed down.
     _jspx_th_tiles_insert_1.setPage(jsp);
     _jspx_th_tiles_insert_1.setFlush(true);
     if (_jspx_th_tiles_insert_1.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
    out = pageContext.getOut();
  do {
 out.write(_jsp_string42);
     PutTag _jspx_th_tiles_put_4 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
     _jspx_th_tiles_put_4.setPageContext(pageContext);
     _jspx_th_tiles_put_4.setParent(_jspx_th_tiles_insert_1);
    _jspx_th_tiles_put_4.setName("actionForm");
    _jspx_th_tiles_put_4.setValue(actionForm);
     _jspx_th_tiles_put_4.doStartTag();
     if (_jspx_th_tiles_put_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string43);
        }
    while (_jspx_th_tiles_insert_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
     }
    if (_jspx_th_tiles_insert_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
     // Closes the step content cell and row before the button row starts.
     out.write(_jsp_string44);
 out.write(_jsp_string45);
 out.write(_jsp_string46);

	 // In "yes" mode the form encloses just the button row, using the same name, action, enctype
	 // and CSRF token as the whole-page form; _jsp_string60 closes it.
	 if (formIsForButtons.equalsIgnoreCase("yes")) { 
  
 out.write(_jsp_string47);
 out.print(actionForm);
 out.write(_jsp_string9);
 out.print(actionHandler);
 out.write(_jsp_string10);
 out.print(actionForm);
 out.write(_jsp_string11);
 out.print(enctypeText);
 out.write(_jsp_string48);
 out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
 out.write(_jsp_string49);
 }
 out.write(_jsp_string50);
	 // Fails with ClassCastException if the bean named by actionForm is not an AbstractTaskForm.
	 AbstractTaskForm task = (AbstractTaskForm) bean;
     // Previous shows for any subtask, or for a top-level task past its first step: a top-level
     // task at index 0 shows no Previous, at index 2 it does.
     if((task.isSubTask()) || ((task.getCurrentStepsListIndex() != 0))) {
  out.write(_jsp_string51);
     if (_jspx_meth_bean_message_2(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
  out.write(_jsp_string52);
 }  
 out.write(_jsp_string53);
		// A top-level task on its last step gets the button labelled by
		// NDTNewWizard.button.export; every other case, including a subtask on its last step, gets
		// the button labelled button.next.
		if((!task.isSubTask()) && task.isLastStep()) {
 out.write(_jsp_string51);
     if (_jspx_meth_bean_message_3(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string54);
 } else {
 out.write(_jsp_string51);
     if (_jspx_meth_bean_message_4(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string55);
 }
 out.write(_jsp_string56);
// Uses case-sensitive equals, so "Yes" hides the button even though formIsForButtons is compared
// ignoring case.
if(showFinishButton.equals("yes")) {
 out.write(_jsp_string57);
     if (_jspx_meth_bean_message_5(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string55);
 }
 out.write(_jsp_string56);
// The Configure button appears only for the exact value "yes"; the default "no" hides it.
if(showConfigButton.equals("yes")) {
 out.write(_jsp_string58);
     if (_jspx_meth_bean_message_6(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string55);
 }	 
 // Cancel is written in every case, after any optional buttons.
 out.write(_jsp_string51);
     if (_jspx_meth_bean_message_7(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string59);

	 if (formIsForButtons.equalsIgnoreCase("yes")) { 
	
 out.write(_jsp_string60);

  }
 out.write(_jsp_string61);
 out.write(_jsp_string2);
 out.write(_jsp_string2);
 out.write(_jsp_string2);
 out.write(_jsp_string2);
 out.write(_jsp_string1);
 out.write(_jsp_string62);
 out.write(_jsp_string2);
 out.write(_jsp_string1);
 out.write(_jsp_string63);
 out.write(_jsp_string2);
 out.write(_jsp_string1);
 out.write(_jsp_string64);
 out.write(_jsp_string2);
 out.write(_jsp_string1);
     // Optional list of extra help links; null when the attribute is absent, in which case the
     // suggested resources section is skipped.
     UseAttributeTag _jspx_th_tiles_useAttribute_22 = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
     _jspx_th_tiles_useAttribute_22.setPageContext(pageContext);
     _jspx_th_tiles_useAttribute_22.setParent(_jspx_th_html_html_0);
     _jspx_th_tiles_useAttribute_22.setName("additionalInfo");
     
     _jspx_th_tiles_useAttribute_22.setClassname("java.util.List");
     _jspx_th_tiles_useAttribute_22.setIgnore(true);
     _jspx_th_tiles_useAttribute_22.doStartTag();
     if (_jspx_th_tiles_useAttribute_22.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
     out = pageContext.getOut();
     java.util.List additionalInfo = (java.util.List) pageContext.findAttribute("additionalInfo");
     out.write(_jsp_string2);

	   // A missing session flag counts as false; both Boolean flags are unboxed in every condition
	   // below.
	   java.lang.Boolean WscIscJspTask = (java.lang.Boolean) request.getSession().getAttribute("WscIscLaunchedTask");
    if (WscIscJspTask == null) {
       WscIscJspTask = new java.lang.Boolean(false);
    }

   java.lang.Boolean portletCompatible = (java.lang.Boolean) request.getSession().getAttribute("portletCompatible");
   if (portletCompatible == null)  {
      portletCompatible = new java.lang.Boolean(false);	
   }  
   // The federated layout applies only when both flags are true; this pairing is tested again for
   // each federated choice of style class below.
   if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string65);
} else {
 out.write(_jsp_string66);
}
 out.write(_jsp_string67);
 out.write(_jsp_string68);
 out.write(_jsp_string69);
 // The CSRF token goes into the query string of the command assistance window URL built by
 // loadCAWindow.
 out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
 out.write(_jsp_string70);
 out.write(_jsp_string71);
 out.write(_jsp_string72);
    
     // prefsBean must exist in the session, because getProperty is called on it without a null
     // check.
     com.ibm.ws.console.core.bean.UserPreferenceBean prefsBean = (com.ibm.ws.console.core.bean.UserPreferenceBean) session.getAttribute("prefsBean");
     java.lang.String defValue = "true";
     java.lang.Boolean showVal;
     // The preference defaults to "true", so descriptions and the help column are shown unless the
     // stored value is something else.
     java.lang.String descriptionsShowVal = prefsBean.getProperty("System/workspace", "descriptionsShow",
         defValue);
     // Only the exact string "true" shows the help column; "TRUE" or "yes" hides it.
     if ((descriptionsShowVal != null) && descriptionsShowVal.equals("true")) {
       showVal = java.lang.Boolean.TRUE;
     } else {
       showVal = java.lang.Boolean.FALSE;
     }

     // The stored value becomes the CSS display of the help TBODY; null means no choice has been
     // made yet.
     String helpRegion = (String) session.getAttribute("wasHelpPortlet");
     // check that the session value is valid
     if (helpRegion != null
         && !helpRegion.equals("table-row-group")
         && !helpRegion.equals("inline")  // Help button mode
         && !helpRegion.equals("none")) {

         // Reached only for an unrecognized stored value, which is replaced according to the
         // browser: a user agent containing both "mozilla" and "gecko" gets "table-row-group", any
         // other or a missing header gets "inline".
         String userAgent = request.getHeader(
             "USER-AGENT");
         if (userAgent != null) {
             userAgent = userAgent.toLowerCase();
         }

         if (userAgent != null
             && userAgent.indexOf("mozilla") != -1
             && userAgent.indexOf("gecko") != -1) {

                 //this is a gecko based browser such as firefox
                 helpRegion = "table-row-group";
         } else {
                 //this is an ie browser or some other non-gecko based browser
                 helpRegion = "inline";  // Help button mode
         }
     }

		// Chosen before the help region is checked; the launched-task flag alone switches the
		// minimize image, but the restore image needs both flags.
		String aTitleGif = "title_minimize.gif";

		if (WscIscJspTask) {
        aTitleGif  = "IRU_title_minimize.gif";
        }

        // The help column's TD width: 20% when shown, narrowed to 1% when the stored region is
        // "none".
        String portletStyle = "20%";
        
        // A missing choice shows the help body expanded.
        if (helpRegion == null) {
               helpRegion = "table-row-group";
        } else if(helpRegion.equals("none")) {
               // A collapsed help body shows the restore image instead of the minimize one.
               aTitleGif = "title_restore.gif";
               
               if (WscIscJspTask && portletCompatible) {
                aTitleGif = "IRU_title_restore.gif";
               }
                   
               portletStyle = "1%";
        }

	String federatedMinImage = null;

	// When the session holds toolbar image URLs, the minimize image is always element 1 of that
	// array, whatever aTitleGif holds, so the array needs at least two entries.
	String federationURLs[] = (String[])session.getAttribute("federationISCToolbarImages");
	if( federationURLs != null ){
		federatedMinImage = federationURLs[1];	
	}else{
              // Example: context path "/ibm/console" with a collapsed region gives
              // "/ibm/console/images/title_restore.gif".
              federatedMinImage = request.getContextPath() + "/images/" + aTitleGif;
		}
 
        // Setting a layout margin for federation  
        String WorkspacePilu = "position:relative"; 
        // The federated layout shifts the help portlet down by 10 in its inline style.
        if (WscIscJspTask && portletCompatible) {
           WorkspacePilu = "position:relative;top:10";
        }
        
        
        // Everything from here to _jsp_string132 is the help column; with showVal false none of it
        // is written.
        if (showVal) {


 // portletStyle is 20% unless the help region is collapsed.
 out.write(_jsp_string73);
 out.print(portletStyle);
 out.write(_jsp_string74);
 out.write(_jsp_string75);
 out.write(_jsp_string76);
out.print(WorkspacePilu);
 out.write(_jsp_string77);
 // Each federated choice picks a style class variant; the markup is otherwise the same in both
 // branches.
 if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string78);
 } else {
 out.write(_jsp_string79);
 }
 out.write(_jsp_string80);
 // Writes the help portlet's title label.
 if (_jspx_meth_bean_message_8(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string81);
 if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string82);
 } else {
 out.write(_jsp_string83);
 }
 out.write(_jsp_string84);
 // The toggle image is the federated toolbar image or the context-path image chosen above.
 out.print(federatedMinImage);
 out.write(_jsp_string85);
 if (_jspx_meth_bean_message_9(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string86);
      	// Limited to table-row-group, inline or none, so the TBODY's display always gets a
      	// recognized CSS value.
      	out.print(helpRegion);
       out.write(_jsp_string87);
if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string88);
} else {
 out.write(_jsp_string89);
}
 out.write(_jsp_string90);
// Field help section: a heading and then the no-information text from wsc.field.help.noinfo.
if (_jspx_meth_bean_message_10(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string91);
if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string92);
} else {
 out.write(_jsp_string93);
}
 out.write(_jsp_string94);
if (_jspx_meth_bean_message_11(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string95);

    java.lang.String pageDecHelp = (java.lang.String) request.getAttribute("fieldHelp");
 out.write(_jsp_string4);

	if (pageDecHelp != null) {
	    // Both values are read from request scope only, not from the page-scope pluginId read
	    // through Tiles.
	    java.lang.String localPluginId = (java.lang.String) pageContext.getAttribute("pluginId", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
	    java.lang.String localPluginContextRoot = (java.lang.String) pageContext.getAttribute("pluginContextRoot", javax.servlet.jsp.PageContext.REQUEST_SCOPE);  
	    // The page help link appears only when at least one plugin value is present in request
	    // scope.
	    if(localPluginId != null || localPluginContextRoot != null){
 out.write(_jsp_string96);
if (_jspx_meth_bean_message_12(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string97);
if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string98);
} else {
 out.write(_jsp_string99);
}
 out.write(_jsp_string100);
     InfoTag _jspx_th_ibmcommon_info_2 = (InfoTag) taglibLookup.get("_jspx_th_ibmcommon_info_1");
     _jspx_th_ibmcommon_info_2.setPageContext(pageContext);
     _jspx_th_ibmcommon_info_2.setParent(_jspx_th_html_html_0);
     _jspx_th_ibmcommon_info_2.setLabel("wsc.field.help.page.link");
     // The info tag renders a link labelled by wsc.field.help.page.link for the page's help topic.
     _jspx_th_ibmcommon_info_2.setTopic(pageDecHelp);
     _jspx_th_ibmcommon_info_2.doStartTag();
     if (_jspx_th_ibmcommon_info_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string101);
	    }
	}
 out.write(_jsp_string1);

    com.ibm.ws.console.core.help.token.HelpTokenManager.getInstance();
    // The same help token and version are written into script variables and into each suggested
    // resource link below.
    String helpToken = com.ibm.ws.console.core.help.token.HelpTokenManager.getInstance().getHelpToken(request);
    String helpWASVersion = com.ibm.ws.console.core.help.token.HelpTokenManager.getInstance().getVersion(request);


 out.write(_jsp_string102);
 out.print(helpToken);
 out.write(_jsp_string103);
 out.print(helpWASVersion);
 out.write(_jsp_string104);
if (additionalInfo != null) {
 out.write(_jsp_string105);
if (_jspx_meth_bean_message_13(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string106);
// Each entry must be a String of the form label:topic, since the list is cast unchecked and split
// at the first colon.
for (String additionalInfoSet : (java.util.List<String>) additionalInfo) {
// Example: "help.more:com.x.topic" gives label "help.more" and topic "com.x.topic". An entry with
// no colon makes indexOf return -1, and substring(0,-1) throws StringIndexOutOfBoundsException.
java.lang.String additionalInfoLabel = additionalInfoSet.substring(0,additionalInfoSet.indexOf(":"));
java.lang.String additionalInfoTopic = additionalInfoSet.substring(additionalInfoSet.indexOf(":")+1);
 out.write(_jsp_string80);
if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string107);
} else {
 out.write(_jsp_string108);
}
 // The link carries the help version, the help token as product, and the topic, all printed
 // unescaped into the URL.
 out.write(_jsp_string109);
 out.print(helpWASVersion);
 out.write(_jsp_string110);
 out.print(helpToken);
 out.write(_jsp_string111);
 out.print(additionalInfoTopic);
 out.write(_jsp_string112);
     // The message handler is reused once per entry, each time keyed by the entry's label.
     MessageTag _jspx_th_bean_message_12 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
     _jspx_th_bean_message_12.setPageContext(pageContext);
     _jspx_th_bean_message_12.setParent(_jspx_th_html_html_0);
     _jspx_th_bean_message_12.setKey(additionalInfoLabel);
     _jspx_th_bean_message_12.doStartTag();
     if (_jspx_th_bean_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();
 out.write(_jsp_string113);
}
 out.write(_jsp_string2);
}
 out.write(_jsp_string1);
 out.write(_jsp_string114);

      // add the command assistance link if it is forced on or the request is instrumented
      String commandAssistanceReqId = (String) request.getAttribute("CmdAsstReqId");
      // The link appears when CmdAsstForceLink is exactly "true", or when a request id is present
      // and CommandAssistance reports that request as instrumented for this session's id.
      if (
        // check if link forced on 
        ("true".equals((String) request.getAttribute("CmdAsstForceLink"))) ||
        
        // or if there is a registered cmd assist id for an instrumented request
        (   (commandAssistanceReqId != null) &&
            com.ibm.ws.console.core.commandassistance.CommandAssistance.isRequestInstrumented(
                request.getSession().getId(), commandAssistanceReqId
            )
        )         
      
      ) {      


          // save the id so we can use it to generate the path to command
          // assistance window
          session.setAttribute("lastCARequest", commandAssistanceReqId);
          
          // A "user" object must be in the session here, because its id is read without a null
          // check.
          com.ibm.ws.console.core.User userInSession = 
            (com.ibm.ws.console.core.User) session.getAttribute("user");
            
            
          // Encoding first turns spaces into '+' and special characters into %XX; the replacements
          // below then rewrite those results.
          String userId = java.net.URLEncoder.encode(userInSession.getUserID(), "UTF-8");

          userId = userId.replace(".", "%2E");
          userId = userId.replace("*", "%2A");
          userId = userId.replace("+", "%20");
          // Runs last, so every '%' from the steps above becomes '_': "j doe" becomes "j+doe",
          // then "j%20doe", then "j_20doe", and "a.b" becomes "a%2Eb", then "a_2Eb".
          userId = userId.replace("%", "_");
          
 out.write(_jsp_string115);
 if (_jspx_meth_bean_message_14(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string116);
 // The rewritten id is printed inside a quoted script argument of loadCAWindow.
 out.print(userId);
 out.write(_jsp_string117);
 if (_jspx_meth_bean_message_15(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string118);
 
         // Both attributes are removed after the link is written, so later rendering in the same
         // request no longer finds them.
         request.removeAttribute("CmdAsstReqId");
         request.removeAttribute("CmdAsstForceLink");   
     }
 out.write(_jsp_string114);
 out.write(_jsp_string2);
 out.write(_jsp_string1);
 
		// ND is preferred when installed, BASE is next, and ND is used when neither check
		// succeeds; the code is printed only into the task help link below.
		com.ibm.isclite.platform.ProductInfoImpl pInfo = new com.ibm.isclite.platform.ProductInfoImpl();
		String productCode = null;

         	if (pInfo.isThisProductInstalled("ND")) {
        	   productCode = "ND";
	        } else if (pInfo.isThisProductInstalled("BASE")) {
        	   productCode = "BASE";
	        } else {
        	   productCode = "ND";
	        }
 
	 java.lang.Boolean external = new java.lang.Boolean("false");
         session.setAttribute("externalConnection", external);

         if (session.getAttribute("externalConnection") != null) {
	    external = (Boolean)  session.getAttribute("externalConnection");
         }
	 if (external.booleanValue()) {
            
 out.write(_jsp_string119);
 if (_jspx_meth_bean_message_16(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string120);
if (WscIscJspTask && portletCompatible) {
 out.write(_jsp_string121);
} else {
 out.write(_jsp_string122);
}
 out.write(_jsp_string123);
 out.print(pageDecHelp);
 out.write(_jsp_string124);
 out.print(productCode);
 out.write(_jsp_string125);
 out.print(pageDecHelp);
 out.write(_jsp_string126);
 out.print(productCode);
 out.write(_jsp_string127);
 out.print(request.getContextPath());
 out.write(_jsp_string128);
 if (_jspx_meth_bean_message_17(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string129);
 if (_jspx_meth_bean_message_18(taglibLookup, _jspx_th_html_html_0, pageContext)) return;
 out.write(_jsp_string130);
 out.print(request.getContextPath());
 out.write(_jsp_string131);
 }
 // Closes the help column opened when showVal was true.
 out.write(_jsp_string132);
 }
 out.write(_jsp_string1);
 // Closes the row, TBODY and table of the task portlet opened at the top of the page.
 out.write(_jsp_string133);

 if (formIsForButtons.equalsIgnoreCase("no")) { 
 
 out.write(_jsp_string134);
 }

 // Ends the body inside the html tag's body loop, so the closing html element is written by the
 // tag after this.
 out.write(_jsp_string135);
        }
    while (_jspx_th_html_html_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
     }
    // Ends the html tag; a SKIP_PAGE result stops before the final newline is written.
    if (_jspx_th_html_html_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
       return;
    out = pageContext.getOut();


 out.write(_jsp_string1);

    }
    catch (java.lang.Throwable t) 
    {
       // A SkipPageException is an expected way to stop a page early, so only other failures
       // discard output and go to the page's error handling.
       if (!(t instanceof javax.servlet.jsp.SkipPageException))
       {
          // Clears the top-level buffer, not a nested tag buffer, so partial markup is not sent
          // before the error handling writes its output.
          out = _originalJspWriter;
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          // pageContext is null only when the failure happened before it was created, so there is
          // nothing to hand the error to.
          if (pageContext != null) pageContext.handlePageException(t);
       }
       else 
       {
          // An early stop is only traced, and only for the container's own skip exception type.
          if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
             ((com.ibm.ws.jsp.runtime.WsSkipPageException) t).printStackTraceIfTraceEnabled();
          }
       }
    }
    finally 
    {
      // Runs on success, on an early return and on any failure, so the page context and borrowed
      // handlers are always given back.
      _jspxFactory.releasePageContext(pageContext);
      this.cleanupTaglibLookup(request, taglibLookup);
    }
  }

  /**
   * Builds the per-request map of the 13 tag handlers _jspService uses, each taken from the
   * container by a pool key and a class name; one handler per key is reused for every tag of that
   * kind in the page.
   */
  private java.util.HashMap initTaglibLookup(javax.servlet.http.HttpServletRequest request) 
  {
    java.util.HashMap taglibLookup = new java.util.HashMap();
    // The pool key strings here and in cleanupTaglibLookup must match pair by pair, because each
    // handler is handed back under the key it was borrowed with.
    taglibLookup.put("_jspx_th_tiles_useAttribute_0",  (org.apache.struts.taglib.tiles.UseAttributeTag) this.getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168","org.apache.struts.taglib.tiles.UseAttributeTag"));
    taglibLookup.put("_jspx_th_tiles_useAttribute_1",  (org.apache.struts.taglib.tiles.UseAttributeTag) this.getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335","org.apache.struts.taglib.tiles.UseAttributeTag"));
    taglibLookup.put("_jspx_th_tiles_useAttribute_2",  (org.apache.struts.taglib.tiles.UseAttributeTag) this.getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_1309241809","org.apache.struts.taglib.tiles.UseAttributeTag"));
    taglibLookup.put("_jspx_th_ibmcommon_detectLocale_0",  (com.ibm.ws.console.taglib.common.DetectLocaleTag) this.getTagHandler(request,"com.ibm.ws.console.taglib.common.DetectLocaleTag_855270119","com.ibm.ws.console.taglib.common.DetectLocaleTag"));
    taglibLookup.put("_jspx_th_ibmcommon_setPluginInformation_0",  (com.ibm.ws.console.taglib.common.PluginInformationTag) this.getTagHandler(request,"com.ibm.ws.console.taglib.common.PluginInformationTag_721785107","com.ibm.ws.console.taglib.common.PluginInformationTag"));
    taglibLookup.put("_jspx_th_bean_define_0",  (org.apache.struts.taglib.bean.DefineTag) this.getTagHandler(request,"org.apache.struts.taglib.bean.DefineTag_-2073355832","org.apache.struts.taglib.bean.DefineTag"));
    taglibLookup.put("_jspx_th_html_html_0",  (org.apache.struts.taglib.html.HtmlTag) this.getTagHandler(request,"org.apache.struts.taglib.html.HtmlTag_1070367944","org.apache.struts.taglib.html.HtmlTag"));
    taglibLookup.put("_jspx_th_bean_message_0",  (org.apache.struts.taglib.bean.MessageTag) this.getTagHandler(request,"org.apache.struts.taglib.bean.MessageTag_-1729453182","org.apache.struts.taglib.bean.MessageTag"));
    taglibLookup.put("_jspx_th_ibmcommon_info_0",  (com.ibm.ws.console.taglib.common.InfoTag) this.getTagHandler(request,"com.ibm.ws.console.taglib.common.InfoTag_369059331","com.ibm.ws.console.taglib.common.InfoTag"));
    taglibLookup.put("_jspx_th_ibmcommon_errors_0",  (com.ibm.ws.console.taglib.common.ErrorsTag) this.getTagHandler(request,"com.ibm.ws.console.taglib.common.ErrorsTag_855270119","com.ibm.ws.console.taglib.common.ErrorsTag"));
    taglibLookup.put("_jspx_th_tiles_insert_0",  (org.apache.struts.taglib.tiles.InsertTag) this.getTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-83863534","org.apache.struts.taglib.tiles.InsertTag"));
    taglibLookup.put("_jspx_th_tiles_put_0",  (org.apache.struts.taglib.tiles.PutTag) this.getTagHandler(request,"org.apache.struts.taglib.tiles.PutTag_-754542801","org.apache.struts.taglib.tiles.PutTag"));
    taglibLookup.put("_jspx_th_ibmcommon_info_1",  (com.ibm.ws.console.taglib.common.InfoTag) this.getTagHandler(request,"com.ibm.ws.console.taglib.common.InfoTag_371473308","com.ibm.ws.console.taglib.common.InfoTag"));

    // A new map for each request, so concurrent requests never share handler instances through it.
    return taglibLookup;
  }
 
  /**
   * Hands each of the 13 borrowed handlers back under its pool key; called only from the finally
   * block of _jspService.
   */
  private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, java.util.HashMap taglibLookup) 
  {
    this.putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",(org.apache.struts.taglib.tiles.UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0"));
    this.putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",(org.apache.struts.taglib.tiles.UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1"));
    this.putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_1309241809",(org.apache.struts.taglib.tiles.UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_2"));
    this.putTagHandler(request,"com.ibm.ws.console.taglib.common.DetectLocaleTag_855270119",(com.ibm.ws.console.taglib.common.DetectLocaleTag) taglibLookup.get("_jspx_th_ibmcommon_detectLocale_0"));
    this.putTagHandler(request,"com.ibm.ws.console.taglib.common.PluginInformationTag_721785107",(com.ibm.ws.console.taglib.common.PluginInformationTag) taglibLookup.get("_jspx_th_ibmcommon_setPluginInformation_0"));
    this.putTagHandler(request,"org.apache.struts.taglib.bean.DefineTag_-2073355832",(org.apache.struts.taglib.bean.DefineTag) taglibLookup.get("_jspx_th_bean_define_0"));
    this.putTagHandler(request,"org.apache.struts.taglib.html.HtmlTag_1070367944",(org.apache.struts.taglib.html.HtmlTag) taglibLookup.get("_jspx_th_html_html_0"));
    this.putTagHandler(request,"org.apache.struts.taglib.bean.MessageTag_-1729453182",(org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0"));
    this.putTagHandler(request,"com.ibm.ws.console.taglib.common.InfoTag_369059331",(com.ibm.ws.console.taglib.common.InfoTag) taglibLookup.get("_jspx_th_ibmcommon_info_0"));
    this.putTagHandler(request,"com.ibm.ws.console.taglib.common.ErrorsTag_855270119",(com.ibm.ws.console.taglib.common.ErrorsTag) taglibLookup.get("_jspx_th_ibmcommon_errors_0"));
    this.putTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-83863534",(org.apache.struts.taglib.tiles.InsertTag) taglibLookup.get("_jspx_th_tiles_insert_0"));
    this.putTagHandler(request,"org.apache.struts.taglib.tiles.PutTag_-754542801",(org.apache.struts.taglib.tiles.PutTag) taglibLookup.get("_jspx_th_tiles_put_0"));
    this.putTagHandler(request,"com.ibm.ws.console.taglib.common.InfoTag_371473308",(com.ibm.ws.console.taglib.common.InfoTag) taglibLookup.get("_jspx_th_ibmcommon_info_1"));
  }

  /**
   * Runs the locale detection tag as a top-level tag; returns true when it asks to skip the rest
   * of the page, and the caller then returns immediately.
   */
  private boolean _jspx_meth_ibmcommon_detectLocale_0(java.util.HashMap taglibLookup, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      com.ibm.ws.console.taglib.common.DetectLocaleTag _jspx_th_ibmcommon_detectLocale_0 = (com.ibm.ws.console.taglib.common.DetectLocaleTag) taglibLookup.get("_jspx_th_ibmcommon_detectLocale_0");
      _jspx_th_ibmcommon_detectLocale_0.setPageContext(pageContext);
      _jspx_th_ibmcommon_detectLocale_0.setParent(null);
      _jspx_th_ibmcommon_detectLocale_0.doStartTag();
      if (_jspx_th_ibmcommon_detectLocale_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Writes the label of the close link in the page title table; true means the tag asked to skip
   * the page.
   */
  private boolean _jspx_meth_bean_message_0(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
     
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_2 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_2.setPageContext(pageContext);
      _jspx_th_bean_message_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_2.setKey("portal.close.page");
      _jspx_th_bean_message_2.doStartTag();
      if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Alternate text for the task portlet's minimize image; the same key is used again for the help
   * portlet and task help images.
   */
  private boolean _jspx_meth_bean_message_1(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
     
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_3 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_3.setPageContext(pageContext);
      _jspx_th_bean_message_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_3.setKey("wsc.expand.collapse.alt");
      _jspx_th_bean_message_3.doStartTag();
      if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Writes the error messages inside the description cell; the caller stops rendering when this
   * returns true.
   */
  private boolean _jspx_meth_ibmcommon_errors_0(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();

      //  ibmcommon:errors
      com.ibm.ws.console.taglib.common.ErrorsTag _jspx_th_ibmcommon_errors_0 = (com.ibm.ws.console.taglib.common.ErrorsTag) taglibLookup.get("_jspx_th_ibmcommon_errors_0");
      _jspx_th_ibmcommon_errors_0.setPageContext(pageContext);
      _jspx_th_ibmcommon_errors_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_ibmcommon_errors_0.doStartTag();
      if (_jspx_th_ibmcommon_errors_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Label of the Previous submit button; it is also the value that reaches the action handler
   * under installAction.
   */
  private boolean _jspx_meth_bean_message_2(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_4 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_4.setPageContext(pageContext);
      _jspx_th_bean_message_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_4.setKey("button.previous");
      _jspx_th_bean_message_4.doStartTag();
      if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Label of the last-step button of a top-level task; because the submitted value is this label,
   * the handler sees it instead of the Next label.
   */
  private boolean _jspx_meth_bean_message_3(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_5 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_5.setPageContext(pageContext);
      _jspx_th_bean_message_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_5.setKey("NDTNewWizard.button.export");
      _jspx_th_bean_message_5.doStartTag();
      if (_jspx_th_bean_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Label of the Next button, written for every step except the last step of a top-level task.
   */
  private boolean _jspx_meth_bean_message_4(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_6 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_6.setPageContext(pageContext);
      _jspx_th_bean_message_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_6.setKey("button.next");
      _jspx_th_bean_message_6.doStartTag();
      if (_jspx_th_bean_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Label of the optional button shown when showFinishButton is "yes"; its key matches the one
   * used for the last-step button.
   */
  private boolean _jspx_meth_bean_message_5(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_7 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_7.setPageContext(pageContext);
      _jspx_th_bean_message_7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_7.setKey("NDTNewWizard.button.export");
      _jspx_th_bean_message_7.doStartTag();
      if (_jspx_th_bean_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Label of the optional Configure button, shown only when showConfigButton is exactly "yes".
   */
  private boolean _jspx_meth_bean_message_6(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_8 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_8.setPageContext(pageContext);
      _jspx_th_bean_message_8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_8.setKey("NDTNewWizard.button.configure");
      _jspx_th_bean_message_8.doStartTag();
      if (_jspx_th_bean_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Label of the Cancel button, which is written on every step.
   */
  private boolean _jspx_meth_bean_message_7(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_9 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_9.setPageContext(pageContext);
      _jspx_th_bean_message_9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_9.setKey("button.cancel");
      _jspx_th_bean_message_9.doStartTag();
      if (_jspx_th_bean_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Title text of the help portlet header cell.
   */
  private boolean _jspx_meth_bean_message_8(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_12 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_12.setPageContext(pageContext);
      _jspx_th_bean_message_12.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_12.setKey("wsc.field.help.label");
      _jspx_th_bean_message_12.doStartTag();
      if (_jspx_th_bean_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Alternate text of the help portlet's toggle image.
   */
  private boolean _jspx_meth_bean_message_9(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_13 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_13.setPageContext(pageContext);
      _jspx_th_bean_message_13.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_13.setKey("wsc.expand.collapse.alt");
      _jspx_th_bean_message_13.doStartTag();
      if (_jspx_th_bean_message_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Heading of the field help section in the help column.
   */
  private boolean _jspx_meth_bean_message_10(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_14 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_14.setPageContext(pageContext);
      _jspx_th_bean_message_14.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_14.setKey("wsc.field.help.label.field");
      _jspx_th_bean_message_14.doStartTag();
      if (_jspx_th_bean_message_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Text shown in the field help area; it is written in every case where the help column appears.
   */
  private boolean _jspx_meth_bean_message_11(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_15 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_15.setPageContext(pageContext);
      _jspx_th_bean_message_15.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_15.setKey("wsc.field.help.noinfo");
      _jspx_th_bean_message_15.doStartTag();
      if (_jspx_th_bean_message_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Heading above the page help link, written only when plugin values are present in request
   * scope.
   */
  private boolean _jspx_meth_bean_message_12(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_16 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_16.setPageContext(pageContext);
      _jspx_th_bean_message_16.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_16.setKey("wsc.field.help.label.page");
      _jspx_th_bean_message_16.doStartTag();
      if (_jspx_th_bean_message_16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Heading of the suggested resources section, written only when additionalInfo is non-null.
   */
  private boolean _jspx_meth_bean_message_13(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
    
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_17 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_17.setPageContext(pageContext);
      _jspx_th_bean_message_17.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_17.setKey("wsc.field.help.suggested.resources");
      _jspx_th_bean_message_17.doStartTag();
      if (_jspx_th_bean_message_17.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Heading above the command assistance link.
   */
  private boolean _jspx_meth_bean_message_14(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
     
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_18 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_18.setPageContext(pageContext);
      _jspx_th_bean_message_18.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_18.setKey("commandassistance.link.header");
      _jspx_th_bean_message_18.doStartTag();
      if (_jspx_th_bean_message_18.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Text of the command assistance link that calls loadCAWindow.
   */
  private boolean _jspx_meth_bean_message_15(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
     
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_19 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_19.setPageContext(pageContext);
      _jspx_th_bean_message_19.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_19.setKey("commandassistance.link");
      _jspx_th_bean_message_19.doStartTag();
      if (_jspx_th_bean_message_19.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Heading of the task help section inside the externalConnection branch.
   */
  private boolean _jspx_meth_bean_message_16(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
     
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_20 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_20.setPageContext(pageContext);
      _jspx_th_bean_message_20.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_20.setKey("wsc.field.help.label.tasks");
      _jspx_th_bean_message_20.doStartTag();
      if (_jspx_th_bean_message_20.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Alternate text of the arrow image on the task help link.
   */
  private boolean _jspx_meth_bean_message_17(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
     
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_21 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_21.setPageContext(pageContext);
      _jspx_th_bean_message_21.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_21.setKey("wsc.expand.collapse.alt");
      _jspx_th_bean_message_21.doStartTag();
      if (_jspx_th_bean_message_21.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }

  /**
   * Text of the task help link placed beside the arrow image.
   */
  private boolean _jspx_meth_bean_message_18(java.util.HashMap taglibLookup, javax.servlet.jsp.tagext.JspTag _jspx_th_html_html_0, javax.servlet.jsp.PageContext pageContext)
    throws java.lang.Throwable 
    {
      pageContext.getOut();
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_22 = (org.apache.struts.taglib.bean.MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_22.setPageContext(pageContext);
      _jspx_th_bean_message_22.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_html_html_0);
      _jspx_th_bean_message_22.setKey("wsc.field.help.tasks.link");
      _jspx_th_bean_message_22.doStartTag();
      if (_jspx_th_bean_message_22.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return true;
      return false;
  }
}
