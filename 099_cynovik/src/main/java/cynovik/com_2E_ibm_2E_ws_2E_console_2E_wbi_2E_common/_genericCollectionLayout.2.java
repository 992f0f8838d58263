package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

/**
 * Servlet for the generic collection table page. It writes a sortable table with selection cells
 * inside a posted form, by streaming fixed text fragments around values computed per request.
 */
public final class _genericCollectionLayout extends HttpJspBase
    implements JspClassInformation
 {
  /****************************************
  * Instance/shared variables
  ****************************************/
  // dependants
  private static java.lang.String _jspx_dependants[] = new String[4];

  // class version and debug facility
  private static String _jspx_classVersion;
  /**
   * Set to false in the static block.
   */
  private static boolean _jspx_isDebugClassFile;

  // source file strings
  private static final char _jsp_string1[] = "\n\n".toCharArray();
  private static final char _jsp_string2[] = "\n".toCharArray();
  private static final char _jsp_string3[] = "\n\n\n".toCharArray();
  private static final char _jsp_string4[] = "\n\n          \n".toCharArray();
  private static final char _jsp_string5[] = "\n  ".toCharArray();
  /**
   * Sent to the browser as an HTML comment, not stripped on the server.
   */
  private static final char _jsp_string6[] = "<!-- gets all the Collection items which matches with the contextType and \n     compatibilty criteria using plugin registry API -->".toCharArray();
  private static final char _jsp_string7[] = "\n    <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n".toCharArray();
  private static final char _jsp_string8[] = "\n\n\n   ".toCharArray();
  private static final char _jsp_string9[] = "  \n        \n\n".toCharArray();
  private static final char _jsp_string10[] = "\n<form action=\"".toCharArray();
  private static final char _jsp_string11[] = "\" name=\"".toCharArray();
  private static final char _jsp_string12[] = "\" id=\"".toCharArray();
  /**
   * The form opened in fragment 10 posts a hidden csrfid value. Fragment 142 closes it, so any
   * markup between them is submitted with it.
   */
  private static final char _jsp_string13[] = "\" method=\"post\">\n<input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
  private static final char _jsp_string14[] = "\" wbi=\"genericCollection\"/>\n".toCharArray();
  private static final char _jsp_string15[] = "\n    ".toCharArray();
  private static final char _jsp_string16[] = "\n        ".toCharArray();
  private static final char _jsp_string17[] = "\n            \n\n".toCharArray();
  private static final char _jsp_string18[] = "\n\n<input type=\"hidden\" id=\"".toCharArray();
  private static final char _jsp_string19[] = "column\" name=\"".toCharArray();
  /**
   * The hidden inputs share one prefix with the suffixes "column", "order" and "SortAction".
   * SortingDo is passed the same "column" id through fragment 44, so the suffixes must match on
   * both sides.
   */
  private static final char _jsp_string20[] = "column\" value=\"\" />\n<input type=\"hidden\" id=\"".toCharArray();
  private static final char _jsp_string21[] = "order\"  name=\"".toCharArray();
  private static final char _jsp_string22[] = "order\" value=\"\" />\n<input type=\"hidden\" id=\"".toCharArray();
  private static final char _jsp_string23[] = "SortAction\"  name=\"SortAction\" value=\"".toCharArray();
  /**
   * SortAction is written disabled, and a disabled input is left out of the form submission.
   */
  private static final char _jsp_string24[] = "\" disabled = \"true\" />\n        \n\n<table border=\"0\" cellpadding=\"3\" cellspacing=\"1\" width=\"100%\" summary=\"List table\" class=\"framing-table\">\n    <tr>\n                    ".toCharArray();
  private static final char _jsp_string25[] = "\n        \n                        <TH NOWRAP VALIGN=\"TOP\" CLASS=\"column-head-name\"  SCOPE=\"col\" id=\"selectCell\" WIDTH=\"1%\">\n                            ".toCharArray();
  private static final char _jsp_string26[] = "\n                        </TH>\n                    ".toCharArray();
  private static final char _jsp_string27[] = "\n                   \n\n      ".toCharArray();
  private static final char _jsp_string28[] = "\n                    ".toCharArray();
  private static final char _jsp_string29[] = "\n                    \n                        <TH VALIGN=\"TOP\" CLASS=\"column-head-name\" SCOPE=\"col\" ID=\"".toCharArray();
  private static final char _jsp_string30[] = "\">                    \n            \t\t\t".toCharArray();
  private static final char _jsp_string31[] = "\n                \t\t<img id=\"requiredImage\" src=\"".toCharArray();
  /**
   * Image path appended after the prefix written before it. The icon is fixed at 8 by 8 pixels.
   */
  private static final char _jsp_string32[] = "/images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
  private static final char _jsp_string33[] = "\">\n\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string34[] = " \n                                ".toCharArray();
  private static final char _jsp_string35[] = "\n\n                                      ".toCharArray();
  private static final char _jsp_string36[] = "                                                          \n\n                                \n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string37[] = "\n\t\t\t\t\t\t\t<IMG SRC=\"".toCharArray();
  private static final char _jsp_string38[] = "/images/blank20.gif\" align=\"texttop\" BORDER=\"0\" WIDTH=\"9\" HEIGHT=\"13\" ALT=\"\"/>\n\t\t\t\t\t".toCharArray();
  /**
   * This opens an HTML comment that fragment 46 closes, so only the "#sort" link that calls
   * SortingDo stays active. The two fragments must stay paired, or the rest of the header row is
   * commented out in the browser.
   */
  private static final char _jsp_string39[] = "<!-- \t\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string40[] = "<A HREF=\"".toCharArray();
  private static final char _jsp_string41[] = "SortAction=true&col=".toCharArray();
  private static final char _jsp_string42[] = "&order=".toCharArray();
  private static final char _jsp_string43[] = "\"  onclick=\"SortingDo('".toCharArray();
  private static final char _jsp_string44[] = "column', '".toCharArray();
  private static final char _jsp_string45[] = "', '".toCharArray();
  private static final char _jsp_string46[] = "') \">  -->\n\t\t\t\t\t\t\t<A HREF=\"#sort\"  onclick=\"SortingDo('".toCharArray();
  private static final char _jsp_string47[] = "') \">\n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string48[] = "\n                                <IMG SRC=\"".toCharArray();
  private static final char _jsp_string49[] = "/images/".toCharArray();
  private static final char _jsp_string50[] = "\" BORDER=\"0\" align=\"texttop\" ALT=\"".toCharArray();
  private static final char _jsp_string51[] = "\"> \n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string52[] = "\">\n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string53[] = "\n\t\t\t\t\t\t\t</A>\n\t\t\t\t\t".toCharArray();
  /**
   * Opens an HTML comment that fragment 56 closes, in the same way as fragments 39 and 46.
   */
  private static final char _jsp_string54[] = "<!--\t\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string55[] = "&order=ASC\"  onclick=\"SortingDo('".toCharArray();
  /**
   * Sent to the browser as an HTML comment.
   */
  private static final char _jsp_string56[] = "', 'ASC') \">  -->\n\t\t\t\t\t\t\t<A HREF=\"#sort\"  onclick=\"SortingDo('".toCharArray();
  private static final char _jsp_string57[] = "', 'ASC') \">\n                                <IMG SRC=\"".toCharArray();
  private static final char _jsp_string58[] = "\" BORDER=\"0\" align=\"texttop\"  ALT=\"".toCharArray();
  private static final char _jsp_string59[] = "\">\n                            </A>\n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string60[] = "\n                                <HR SIZE=\"1\">".toCharArray();
  private static final char _jsp_string61[] = ": ".toCharArray();
  /**
   * Sent to the browser as an HTML comment.
   */
  private static final char _jsp_string62[] = "\n                   \n\t\t\t\t\t\t</TH>\n                        \n                        ".toCharArray();
  private static final char _jsp_string63[] = "  \n                                       \n\t\t".toCharArray();
  /**
   * Cell variant with grey text; fragment 86 is the plain variant.
   */
  private static final char _jsp_string64[] = "\n        \n        \n    </tr>\n    \n    \n    \n".toCharArray();
  /**
   * Opens an HTML comment that fragment 87 closes around the text written between them.
   */
  private static final char _jsp_string65[] = "<!--     ".toCharArray();
  private static final char _jsp_string66[] = "  -->\n    ".toCharArray();
  private static final char _jsp_string67[] = "\n            \n            \n            ".toCharArray();
  private static final char _jsp_string68[] = "\n             \n    \n    ".toCharArray();
  private static final char _jsp_string69[] = "\n    \n        <TR CLASS=\"table-row\">\n        \n            ".toCharArray();
  private static final char _jsp_string70[] = "\n            ".toCharArray();
  private static final char _jsp_string71[] = "\n                ".toCharArray();
  private static final char _jsp_string72[] = "\n\t                    <td class=\"collection-table-text\"  width=\"1%\">\n                   \n\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string73[] = "\n\t\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string74[] = "\n                        ".toCharArray();
  private static final char _jsp_string75[] = "\n                        \t".toCharArray();
  private static final char _jsp_string76[] = "\n                           ".toCharArray();
  private static final char _jsp_string77[] = "<!--  TODO: need to convert to use input type for checkbox. -->".toCharArray();
  private static final char _jsp_string78[] = "\n                           <LABEL for=\"".toCharArray();
  private static final char _jsp_string79[] = "\" TITLE=\"".toCharArray();
  private static final char _jsp_string80[] = "\">\n                           ".toCharArray();
  private static final char _jsp_string81[] = "\n                           </LABEL>\n                        ".toCharArray();
  private static final char _jsp_string82[] = "\n                           \t".toCharArray();
  private static final char _jsp_string83[] = "<!-- Clear the checkbox for the case of selectionType equals multiple. -->".toCharArray();
  private static final char _jsp_string84[] = "\n      \t               </td>\n                        ".toCharArray();
  private static final char _jsp_string85[] = "\n                \t<td class=\"collection-table-text\"  style=\"color:#666666\">\n                ".toCharArray();
  private static final char _jsp_string86[] = "\n                \t<td class=\"collection-table-text\" >\n                \t".toCharArray();
  private static final char _jsp_string87[] = "\n\n                       ".toCharArray();
  private static final char _jsp_string88[] = "\n                          ".toCharArray();
  private static final char _jsp_string89[] = "\n                           \n                    ".toCharArray();
  /**
   * Key and click handlers on the radio button. Their script text is written between the
   * fragments.
   */
  private static final char _jsp_string90[] = "\n                         ".toCharArray();
  private static final char _jsp_string91[] = "\n        \t\t\t\t\t".toCharArray();
  private static final char _jsp_string92[] = "\n                         \t".toCharArray();
  private static final char _jsp_string93[] = "\n                            ".toCharArray();
  private static final char _jsp_string94[] = "\n        \t\t\t\t".toCharArray();
  private static final char _jsp_string95[] = "\n        \t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string96[] = "\n\t\t\t\t        ".toCharArray();
  private static final char _jsp_string97[] = "\n\t\t\t\t\t        ".toCharArray();
  private static final char _jsp_string98[] = "\n                    \n                    ".toCharArray();
  private static final char _jsp_string99[] = "\n            \t\t".toCharArray();
  /**
   * Wraps the one statement written between this fragment and the next in a script block.
   */
  private static final char _jsp_string100[] = "\n                    \t<IMG src=\"".toCharArray();
  private static final char _jsp_string101[] = "\" alt=\"".toCharArray();
  private static final char _jsp_string102[] = "\" BORDER=\"0\"/>\n                    ".toCharArray();
  private static final char _jsp_string103[] = "\n            \t\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string104[] = "\n\t                    ".toCharArray();
  private static final char _jsp_string105[] = "\n                \t\t<label title=\"".toCharArray();
  private static final char _jsp_string106[] = "\" for=\"".toCharArray();
  /**
   * Each radio button is followed by a hidden input whose name is written next. This is the pair
   * that setHiddenValue toggles.
   */
  private static final char _jsp_string107[] = "\">\n\t\t\t\t\t\t<input type=\"radio\" name=\"".toCharArray();
  /**
   * The colspan value is written between this fragment and the next.
   */
  private static final char _jsp_string108[] = "\" value=\"".toCharArray();
  private static final char _jsp_string109[] = "\" ".toCharArray();
  private static final char _jsp_string110[] = " ".toCharArray();
  private static final char _jsp_string111[] = " onkeypress=\"".toCharArray();
  private static final char _jsp_string112[] = "\" onclick=\"".toCharArray();
  private static final char _jsp_string113[] = "\" >\n\t\t\t\t\t\t<input type=\"hidden\" name=\"".toCharArray();
  private static final char _jsp_string114[] = " >\n\t\t\t\t\t\t</label>\n                    ".toCharArray();
  private static final char _jsp_string115[] = "\n                        <a href=\"".toCharArray();
  /**
   * The button row spans a fixed four columns, unlike the computed colspan used in fragments 129
   * and 132.
   */
  private static final char _jsp_string116[] = "\" title=\"".toCharArray();
  /**
   * The cancel button uses the parameter name Struts checks to treat a request as cancelled, so
   * the action receives a cancel rather than a normal submit.
   */
  private static final char _jsp_string117[] = "\" >\n                        ".toCharArray();
  private static final char _jsp_string118[] = "\n                        </a>\n                        ".toCharArray();
  private static final char _jsp_string119[] = "                        \n                    ".toCharArray();
  private static final char _jsp_string120[] = "\n                </td>\n            ".toCharArray();

  /**
   * Runs once at class load, so the dependants and the later fragments are set before any request
   * is served.
   */
  static
  {
    // Each entry is a tag library descriptor path followed by two caret-separated fields. The
    // array was sized for exactly these four entries, so adding one needs a larger array.
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    // Version text reported by this page class.
    _jspx_classVersion = new String("unknown");
    _jspx_isDebugClassFile = false;
    _jsp_string121 = "            \n<SCRIPT>\n\t".toCharArray();
    _jsp_string122 = ";\n</SCRIPT>\n".toCharArray();
    _jsp_string123 = "            \n        </tr>\n        \n    ".toCharArray();
    _jsp_string124 = "\n\n    ".toCharArray();
    _jsp_string125 = "\n \n".toCharArray();
    // Client script that pairs each radio button with a hidden field named prefix, "-", index, so
    // that clicking a checked button again clears it. With prefix "col" and suffix 2, the field
    // "col-2" is toggled between "true" and "false", and every other hidden field in the group is
    // set to false. When a group name is given, the field names come from radioGroupMapArray,
    // counted from 1.
    _jsp_string126 = "\n    \n<SCRIPT language=\"JavaScript\">    \nfunction setHiddenValue(prefixColumnName, suffix, radioGroupName, radioGroupMapArray)\n{\n\tvar hiddenFieldName = \"\";\n\tvar radioGroupNameStr = prefixColumnName;\n\tvar oneRadioGroup = false;\n\tvar suffixSeparator = \"-\";\n\tvar matchFieldName = prefixColumnName +  suffixSeparator + suffix;\n\tvar radioGroupMap = null;\n\tif ((radioGroupName != null) && (radioGroupName.length > 0) )\n\t{\n\t\tradioGroupNameStr  = radioGroupName;\n\t\toneRadioGroup = true;\n\t\tradioGroupMap = radioGroupMapArray;\n\t}\n\t\t\n\tvar hiddenFieldCount = document.getElementsByName(radioGroupNameStr).length;\n\tfor (var i=1; i <=hiddenFieldCount; i++)\n\t{\n\t\tif ((oneRadioGroup) && (radioGroupMap != undefined))\n\t\t{\n\t\t\t// Use the radioGroupMapping array to get the real hidden field name value.\n\t\t\tif (radioGroupMap.length >= i)\n\t\t\t{\n\t\t\t\thiddenFieldName = radioGroupMap[i-1];\n\t\t\t}\n\t\t\telse\n\t\t\t{\n\t\t\t\t// Error: should not get to this branch.\n\t\t\t\thiddenFieldName = prefixColumnName + suffixSeparator + i;\n\t\t\t}\n\t\t}\n\t\telse\n\t\t{\n\t\t\thiddenFieldName = prefixColumnName + suffixSeparator + i;\n\t\t}\n\t\tif (document.getElementsByName(hiddenFieldName) != null)\n\t\t{\n\t\t\tvar hiddenFieldVarCount = document.getElementsByName(hiddenFieldName).length;\n\t\t\tfor (var j=0; j <hiddenFieldVarCount; j++)\n\t\t\t{\n\t\t\t\tif (document.getElementsByName(hiddenFieldName)[j].type == \"hidden\")\n\t\t\t\t{\n\t\t\t\t\tif (matchFieldName == hiddenFieldName)\n\t\t\t\t\t{\n\t\t\t\t\t\tif (document.getElementsByName(hiddenFieldName)[j].value == \"true\")\n\t\t\t\t\t\t{\t\t\t\t\t\t\n\t\t\t\t\t\t \tdocument.getElementsByName(hiddenFieldName)[j].value = false;\n\t\t\t\t\t\t \t// Get the radio button group object.\n\t\t\t\t\t\t \tradioObj = document.getElementsByName(radioGroupNameStr);\n\t\t\t\t\t\t \tif (radioObj != null)\n\t\t\t\t\t\t \t{\n\t\t\t\t\t\t\t \tvar radioLength = radioObj.length;\n\t\t\t\t\t\t\t \t\n\t\t\t\t\t\t\t \tif(radioLength == undefined) {\n\t\t\t\t\t\t\t\t\tradioObj.checked = false;\n\t\t\t\t\t\t\t\t}\n\t\t\t\t\t\t\t\telse\n\t\t\t\t\t\t\t\t{\n\t\t\t\t\t\t\t\t\t// uncheck all radio buttons.\n\t\t\t\t\t\t\t\t \tfor (var k=0; k <radioObj.length; k++)\n\t\t\t\t\t\t\t\t \t{\n\t\t\t\t\t\t\t\t \t\tradioObj[k].checked = false;\n\t\t\t\t\t\t\t \t\t}\n\t\t\t\t\t\t\t \t}\n\t\t\t\t\t\t \t}\n\t\t\t\t\t\t}\n\t\t\t\t\t\telse\n\t\t\t\t\t\t{\n\t\t\t\t\t\t\tdocument.getElementsByName(hiddenFieldName)[j].value = true;\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t\telse\n\t\t\t\t\t{\n\t\t\t\t\t\tdocument.getElementsByName(hiddenFieldName)[j].value = false;\n\t\t\t\t\t}\n\t\t\t\t}\n\t\t\t}\t\t\t\t\t\t\n\t\t}\n\t}\n}\n</script>\n\n".toCharArray();
    _jsp_string127 = "\n    \t".toCharArray();
    _jsp_string128 = "\n    \t<tr>\n    \t".toCharArray();
    _jsp_string129 = "\n\t\t\t\t\t<td VALIGN=\"TOP\" CLASS=\"table-button-section\" colspan=\"".toCharArray();
    _jsp_string130 = "\" >\n\t\t\t\t\t\t".toCharArray();
    _jsp_string131 = "\n\t\t\t\t\t</td>\n\t\t\t\t".toCharArray();
    _jsp_string132 = "\n\t\t\t\t\t<td VALIGN=\"TOP\" class=\"table-row\" colspan=\"".toCharArray();
    _jsp_string133 = "\" >\n                    \t<IMG src=\"".toCharArray();
    _jsp_string134 = "\" BORDER=\"0\"/>\n \t\t\t\t\t</td>\n       \t\t\t".toCharArray();
    _jsp_string135 = "\n        </tr>\n        ".toCharArray();
    _jsp_string136 = "\n\n        ".toCharArray();
    _jsp_string137 = "\n        <tr>\n            <td class=\"button-section\" colspan=\"4\"> \n                <input type=\"submit\" name=\"action\" value=\"".toCharArray();
    _jsp_string138 = "\" class=\"buttons\" id=\"navigation\">\n                <input type=\"submit\" name=\"org.apache.struts.taglib.html.CANCEL\" value=\"".toCharArray();
    _jsp_string139 = "\" class=\"buttons\" id=\"navigation\">\n            </td>\n        </tr>\n    ".toCharArray();
    _jsp_string140 = "\n</table>\n\n    ".toCharArray();
    _jsp_string141 = "\n\t        ".toCharArray();
    _jsp_string142 = "\n</form>\n".toCharArray();
    _jsp_string143 = "\n</td>\n".toCharArray();
    _jspx_fnmap = null;
  }

  /**
   * Runs once before requests are served. getServletConfig must already be set, so this can only
   * run after the servlet has been initialised with its config.
   */
  public void _jspInit()
  {
    // Caches the expression factory from the JSP application context for later expression
    // evaluation.
    _el_expressionfactory = _jspxFactory
      .getJspApplicationContext(
        getServletConfig().getServletContext())
      .getExpressionFactory();
    // Caches the annotation helper for this servlet context.
    _jspx_iaHelper =
      AnnotationHelperManager.getInstance(
          getServletConfig().getServletContext())
            .getAnnotationHelper();
     // Set last, so it is true only if both lookups above returned without throwing.
     _jspx_isJspInited = true;
  }



}
