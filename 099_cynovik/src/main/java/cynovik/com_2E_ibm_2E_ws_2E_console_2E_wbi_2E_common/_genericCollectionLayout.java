/*
 * Renders a table of collection items for a tiles layout, with an optional surrounding form,
 * selection controls, sortable column headers, typed editable cells, a footer row, OK and Cancel
 * buttons and paging. _jspService first copies the tile attributes into locals and fills defaults
 * for the optional ones. It then builds the column list, extends it through the plugin registry,
 * drops the hidden columns and stores it in the session as columnList_ext, which both the header
 * loop and the per-row loop iterate by that name. Each row's item is also placed in the session
 * under its class name, so nested tiles and tags that receive that bean name read the current row
 * while its cells render. Tag handlers come from a per-request map built by initTaglibLookup, are
 * reconfigured before every use and are handed back by cleanupTaglibLookup in the finally block.
 * Each _jspx_meth helper configures one such tag and returns true when the rest of the page must
 * be skipped.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import javax.el.ExpressionFactory;
import javax.servlet.jsp.JspFactory;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;
import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.selector.CollectionItemSelector;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.console.core.utils.EncodingMapper;
import com.ibm.ws.console.wbi.common.GenericDetailForm2;
import com.ibm.ws.console.wbi.common.item.CollectionItemExtended;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.taglib.logic.EqualTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotEmptyTag;
import org.apache.struts.taglib.logic.NotEqualTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.ResponseUtils;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.BodyTag;

/*
 * Page that lays out a collection table: it reads the tile attributes, builds
 * the column list and renders the header, the rows, the footer and the paging
 * controls through tile and taglib calls.
 */
public final class _genericCollectionLayout extends HttpJspBase implements JspClassInformation {
	/**
	 * Default JspFactory shared by every request; _jspService gets each request's PageContext from
	 * it, and _jspInit gets the JSP application context that supplies the EL expression factory.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
	/**
	 * Four tag library descriptor entries, one per taglib the page uses (bean, html, logic,
	 * tiles), filled in the static block and reported through getDependants.
	 */
	private static String[] _jspx_dependants = new String[4];
	/**
	 * Annotation helper looked up once in _jspInit from the servlet context's
	 * AnnotationHelperManager.
	 */
	private AnnotationHelper _jspx_iaHelper;
	/**
	 * Version text reported by getVersionInformation; the static block sets it to "unknown".
	 */
	private static String _jspx_classVersion;
	/**
	 * Flag reported by isDebugClassFile; the static block sets it to false.
	 */
	private static boolean _jspx_isDebugClassFile;

	/**
	 * Returns the shared static array itself rather than a copy, so any caller that changes an
	 * element changes it for every later call and every instance.
	 */
	public String[] getDependants() {
		return _jspx_dependants;
	}

	/**
	 * Reports the version text assigned in the static block, so it is constant for the life of the
	 * class.
	 */
	public String getVersionInformation() {
		return _jspx_classVersion;
	}

	/**
	 * Reports the debug flag assigned in the static block, so it is constant for the life of the
	 * class.
	 */
	public boolean isDebugClassFile() {
		return _jspx_isDebugClassFile;
	}

	/**
	 * Set at the end of _jspInit; _jspService tests it and runs _jspInit itself when the container
	 * has not, so the expression factory is in place before the first request publishes it to its
	 * page context.
	 */
	private boolean _jspx_isJspInited = false;

  // source file strings
  private static final char _jsp_string1[] = "\n\n".toCharArray();
  /**
   * Fixed markup pieces are held as char arrays and written with out.write in a set order; the
   * dynamic values printed in _jspService fill the gaps between consecutive pieces, so moving or
   * editing a piece shifts where those values land in the HTML.
   */
  private static final char _jsp_string2[] = "\n".toCharArray();
  private static final char _jsp_string3[] = "\n\n\n".toCharArray();
  private static final char _jsp_string4[] = "\n\n          \n".toCharArray();
  private static final char _jsp_string5[] = "\n  ".toCharArray();
  /**
   * Sent to the browser as an HTML comment ahead of the column metadata lookup; it carries no
   * data.
   */
  private static final char _jsp_string6[] = "<!-- gets all the Collection items which matches with the contextType and \n     compatibilty criteria using plugin registry API -->".toCharArray();
  private static final char _jsp_string7[] = "\n    <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n".toCharArray();
  private static final char _jsp_string8[] = "\n\n\n   ".toCharArray();
  private static final char _jsp_string9[] = "  \n        \n\n".toCharArray();
  private static final char _jsp_string10[] = "\n<form action=\"".toCharArray();
  private static final char _jsp_string11[] = "\" name=\"".toCharArray();
  private static final char _jsp_string12[] = "\" id=\"".toCharArray();
  /**
   * Ends the form start tag and opens the hidden csrfid input; the session's token is printed
   * between this piece and the next so each posted form carries it.
   */
  private static final char _jsp_string13[] = "\" method=\"post\">\n<input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
  private static final char _jsp_string14[] = "\" wbi=\"genericCollection\"/>\n".toCharArray();
  private static final char _jsp_string15[] = "\n    ".toCharArray();
  private static final char _jsp_string16[] = "\n        ".toCharArray();
  private static final char _jsp_string17[] = "\n            \n\n".toCharArray();
  private static final char _jsp_string18[] = "\n\n<input type=\"hidden\" id=\"".toCharArray();
  private static final char _jsp_string19[] = "column\" name=\"".toCharArray();
  /**
   * The hidden sort fields are built by alternating these pieces with addToName, so each table's
   * field ids and names carry that table's prefix, such as p_column and p_order.
   */
  private static final char _jsp_string20[] = "column\" value=\"\" />\n<input type=\"hidden\" id=\"".toCharArray();
  private static final char _jsp_string21[] = "order\"  name=\"".toCharArray();
  private static final char _jsp_string22[] = "order\" value=\"\" />\n<input type=\"hidden\" id=\"".toCharArray();
  private static final char _jsp_string23[] = "SortAction\"  name=\"SortAction\" value=\"".toCharArray();
  /**
   * The SortAction input is written disabled, and browsers do not submit disabled controls, so it
   * is sent only if script enables it first; the same piece also opens the framing table and its
   * header row.
   */
  private static final char _jsp_string24[] = "\" disabled = \"true\" />\n        \n\n<table border=\"0\" cellpadding=\"3\" cellspacing=\"1\" width=\"100%\" summary=\"List table\" class=\"framing-table\">\n    <tr>\n                    ".toCharArray();
  private static final char _jsp_string25[] = "\n        \n                        <TH NOWRAP VALIGN=\"TOP\" CLASS=\"column-head-name\"  SCOPE=\"col\" id=\"selectCell\" WIDTH=\"1%\">\n                            ".toCharArray();
  private static final char _jsp_string26[] = "\n                        </TH>\n                    ".toCharArray();
  private static final char _jsp_string27[] = "\n                   \n\n      ".toCharArray();
  private static final char _jsp_string28[] = "\n                    ".toCharArray();
  private static final char _jsp_string29[] = "\n                    \n                        <TH VALIGN=\"TOP\" CLASS=\"column-head-name\" SCOPE=\"col\" ID=\"".toCharArray();
  private static final char _jsp_string30[] = "\">                    \n            \t\t\t".toCharArray();
  private static final char _jsp_string31[] = "\n                \t\t<img id=\"requiredImage\" src=\"".toCharArray();
  private static final char _jsp_string32[] = "/images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
  private static final char _jsp_string33[] = "\">\n\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string34[] = " \n                                ".toCharArray();
  private static final char _jsp_string35[] = "\n\n                                      ".toCharArray();
  private static final char _jsp_string36[] = "                                                          \n\n                                \n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string37[] = "\n\t\t\t\t\t\t\t<IMG SRC=\"".toCharArray();
  private static final char _jsp_string38[] = "/images/blank20.gif\" align=\"texttop\" BORDER=\"0\" WIDTH=\"9\" HEIGHT=\"13\" ALT=\"\"/>\n\t\t\t\t\t".toCharArray();
  /**
   * Opens an HTML comment that _jsp_string46 closes, so the first anchor, which holds the full
   * server sort URL, is only markup commentary while the live anchor points at #sort and calls
   * SortingDo.
   */
  private static final char _jsp_string39[] = "<!-- \t\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string40[] = "<A HREF=\"".toCharArray();
  private static final char _jsp_string41[] = "SortAction=true&col=".toCharArray();
  private static final char _jsp_string42[] = "&order=".toCharArray();
  private static final char _jsp_string43[] = "\"  onclick=\"SortingDo('".toCharArray();
  private static final char _jsp_string44[] = "column', '".toCharArray();
  private static final char _jsp_string45[] = "', '".toCharArray();
  /**
   * Closes the commented-out anchor and starts the live anchor whose onclick receives the hidden
   * column field id, the prefix, the column field and the order to request.
   */
  private static final char _jsp_string46[] = "') \">  -->\n\t\t\t\t\t\t\t<A HREF=\"#sort\"  onclick=\"SortingDo('".toCharArray();
  private static final char _jsp_string47[] = "') \">\n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string48[] = "\n                                <IMG SRC=\"".toCharArray();
  private static final char _jsp_string49[] = "/images/".toCharArray();
  private static final char _jsp_string50[] = "\" BORDER=\"0\" align=\"texttop\" ALT=\"".toCharArray();
  private static final char _jsp_string51[] = "\"> \n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string52[] = "\">\n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string53[] = "\n\t\t\t\t\t\t\t</A>\n\t\t\t\t\t".toCharArray();
  /**
   * Opens the HTML comment for the unsorted-column case; _jsp_string56 closes it, leaving only the
   * #sort anchor that asks SortingDo for ascending order.
   */
  private static final char _jsp_string54[] = "<!--\t\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string55[] = "&order=ASC\"  onclick=\"SortingDo('".toCharArray();
  private static final char _jsp_string56[] = "', 'ASC') \">  -->\n\t\t\t\t\t\t\t<A HREF=\"#sort\"  onclick=\"SortingDo('".toCharArray();
  private static final char _jsp_string57[] = "', 'ASC') \">\n                                <IMG SRC=\"".toCharArray();
  private static final char _jsp_string58[] = "\" BORDER=\"0\" align=\"texttop\"  ALT=\"".toCharArray();
  private static final char _jsp_string59[] = "\">\n                            </A>\n\t\t\t\t\t".toCharArray();
  private static final char _jsp_string60[] = "\n                                <HR SIZE=\"1\">".toCharArray();
  private static final char _jsp_string61[] = ": ".toCharArray();
  private static final char _jsp_string62[] = "\n                   \n\t\t\t\t\t\t</TH>\n                        \n                        ".toCharArray();
  private static final char _jsp_string63[] = "  \n                                       \n\t\t".toCharArray();
  private static final char _jsp_string64[] = "\n        \n        \n    </tr>\n    \n    \n    \n".toCharArray();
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
  /**
   * Sent to the browser as an HTML comment inside the single-selection cell; it has no effect on
   * the radio button written after it.
   */
  private static final char _jsp_string77[] = "<!--  TODO: need to convert to use input type for checkbox. -->".toCharArray();
  private static final char _jsp_string78[] = "\n                           <LABEL for=\"".toCharArray();
  private static final char _jsp_string79[] = "\" TITLE=\"".toCharArray();
  private static final char _jsp_string80[] = "\">\n                           ".toCharArray();
  private static final char _jsp_string81[] = "\n                           </LABEL>\n                        ".toCharArray();
  private static final char _jsp_string82[] = "\n                           \t".toCharArray();
  /**
   * Sent to the browser as an HTML comment inside the body of the checkBoxLayout insert, ahead of
   * the tile attributes.
   */
  private static final char _jsp_string83[] = "<!-- Clear the checkbox for the case of selectionType equals multiple. -->".toCharArray();
  private static final char _jsp_string84[] = "\n      \t               </td>\n                        ".toCharArray();
  private static final char _jsp_string85[] = "\n                \t<td class=\"collection-table-text\"  style=\"color:#666666\">\n                ".toCharArray();
  private static final char _jsp_string86[] = "\n                \t<td class=\"collection-table-text\" >\n                \t".toCharArray();
  private static final char _jsp_string87[] = "\n\n                       ".toCharArray();
  private static final char _jsp_string88[] = "\n                          ".toCharArray();
  private static final char _jsp_string89[] = "\n                           \n                    ".toCharArray();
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
  private static final char _jsp_string100[] = "\n                    \t<IMG src=\"".toCharArray();
  private static final char _jsp_string101[] = "\" alt=\"".toCharArray();
  private static final char _jsp_string102[] = "\" BORDER=\"0\"/>\n                    ".toCharArray();
  private static final char _jsp_string103[] = "\n            \t\t\t\t\t\t\t".toCharArray();
  private static final char _jsp_string104[] = "\n\t                    ".toCharArray();
  private static final char _jsp_string105[] = "\n                \t\t<label title=\"".toCharArray();
  private static final char _jsp_string106[] = "\" for=\"".toCharArray();
  /**
   * These pieces build the RadioButton cell: a label, a radio input named from the section and
   * property, and a hidden input that setHiddenValue later sets to true or false.
   */
  private static final char _jsp_string107[] = "\">\n\t\t\t\t\t\t<input type=\"radio\" name=\"".toCharArray();
  private static final char _jsp_string108[] = "\" value=\"".toCharArray();
  private static final char _jsp_string109[] = "\" ".toCharArray();
  private static final char _jsp_string110[] = " ".toCharArray();
  private static final char _jsp_string111[] = " onkeypress=\"".toCharArray();
  private static final char _jsp_string112[] = "\" onclick=\"".toCharArray();
  private static final char _jsp_string113[] = "\" >\n\t\t\t\t\t\t<input type=\"hidden\" name=\"".toCharArray();
  /**
   * Closes the hidden input and the label of the RadioButton cell; the printed title attribute, if
   * any, sits just before this piece.
   */
  private static final char _jsp_string114[] = " >\n\t\t\t\t\t\t</label>\n                    ".toCharArray();
  private static final char _jsp_string115[] = "\n                        <a href=\"".toCharArray();
  private static final char _jsp_string116[] = "\" title=\"".toCharArray();
  private static final char _jsp_string117[] = "\" >\n                        ".toCharArray();
  private static final char _jsp_string118[] = "\n                        </a>\n                        ".toCharArray();
  private static final char _jsp_string119[] = "                        \n                    ".toCharArray();
  private static final char _jsp_string120[] = "\n                </td>\n            ".toCharArray();
	/**
	 * These later pieces are declared without initializers and assigned in the static block, which
	 * runs once when the class loads and before any request can reach _jspService.
	 */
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
	private static final char[] _jsp_string136;
	private static final char[] _jsp_string137;
	private static final char[] _jsp_string138;
	private static final char[] _jsp_string139;
	private static final char[] _jsp_string140;
	private static final char[] _jsp_string141;
	private static final char[] _jsp_string142;
	private static final char[] _jsp_string143;
	/**
	 * Expression factory set by _jspInit and published to each request's page context under
	 * "_jspx_ExpressionFactoryImplObject".
	 */
	private ExpressionFactory _el_expressionfactory;
	/**
	 * Left null in the static block, so the page maps no EL functions.
	 */
	private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap;

  /**
   * Runs once at class load and fills the descriptor list, the version data and the remaining
   * markup pieces, including the setHiddenValue script.
   */
  static
  {
    // Each entry pairs a descriptor path with a fixed suffix; only the descriptor paths mean
    // anything to a reader, and the order matches the taglib prefixes bean, html, logic and tiles.
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    // Builds a new String object rather than using the literal; getVersionInformation returns this
    // object.
    _jspx_classVersion = new String("unknown");
    _jspx_isDebugClassFile = false;
    _jsp_string121 = "            \n<SCRIPT>\n\t".toCharArray();
    _jsp_string122 = ";\n</SCRIPT>\n".toCharArray();
    _jsp_string123 = "            \n        </tr>\n        \n    ".toCharArray();
    _jsp_string124 = "\n\n    ".toCharArray();
    _jsp_string125 = "\n \n".toCharArray();
    // Browser script for RadioButton columns. For i from 1 to the number of elements named after
    // the radio group, it takes the hidden field name prefix-i, or entry i-1 of the group map when
    // a group name is given. The hidden field matching prefix-suffix flips: "true" becomes false
    // and every radio in the group is unchecked, otherwise it becomes true. Every other hidden
    // field becomes false. Example: rows 1 to 3 with prefix p_primary and a click on row 2 leave
    // p_primary-2 true and -1 and -3 false, and a second click clears row 2.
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
    // Footer row with the OK submit button, named action, and the Cancel button named
    // org.apache.struts.taglib.html.CANCEL, which Struts treats as a cancel request; the button
    // labels are printed between these pieces.
    _jsp_string137 = "\n        <tr>\n            <td class=\"button-section\" colspan=\"4\"> \n                <input type=\"submit\" name=\"action\" value=\"".toCharArray();
    _jsp_string138 = "\" class=\"buttons\" id=\"navigation\">\n                <input type=\"submit\" name=\"org.apache.struts.taglib.html.CANCEL\" value=\"".toCharArray();
    _jsp_string139 = "\" class=\"buttons\" id=\"navigation\">\n            </td>\n        </tr>\n    ".toCharArray();
    _jsp_string140 = "\n</table>\n\n    ".toCharArray();
    _jsp_string141 = "\n\t        ".toCharArray();
    _jsp_string142 = "\n</form>\n".toCharArray();
    _jsp_string143 = "\n</td>\n".toCharArray();
    // With no function mapper, an EL expression calling a function cannot be resolved on this
    // page.
    _jspx_fnmap = null;
  }

  /**
   * Gets the expression factory from the JSP application context of this servlet's context and the
   * annotation helper from the same context; the flag is set last, so a call that fails part way
   * leaves it false and the next request tries again.
   */
  public void _jspInit()
  {
    _el_expressionfactory = _jspxFactory
      .getJspApplicationContext(
        getServletConfig().getServletContext())
      .getExpressionFactory();
    _jspx_iaHelper =
      AnnotationHelperManager.getInstance(
          getServletConfig().getServletContext())
            .getAnnotationHelper();
     _jspx_isJspInited = true;
  }

    /**
     * Handles one request: reads the tile attributes, sets defaults, builds and stores the column
     * list, writes the optional form and control tiles, the header row, one row per collection
     * item, the footer, the buttons, the empty-table notice and paging, then closes the form and
     * the cell. Any tag asking to skip the page ends the method early. Failures go to the error
     * page, and the finally block always releases the page context and returns the tag handlers.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        // Declared before the try so the catch and finally blocks can reach them; both stay null
        // if getPageContext throws, which the catch block checks before using them.
        PageContext pageContext = null;
        JspWriter _jspx_out = null;

        // Covers a container that calls _jspService without first calling _jspInit; without this
        // the page context would receive a null expression factory.
        if (!_jspx_isJspInited)
            _jspInit();
        // Built for this request only and handed back in the finally block; every tag below is
        // fetched from this map by name, so the same handler object serves many tags in turn and
        // is reconfigured before each use.
        HashMap _jspx_TagLibraryLookup = initTaglibLookup(request);
        // These holders start null and are assigned from the lookup map right before each use;
        // none keeps state that a later block relies on.
        DefineTag _jspx_th_bean_define_0 = null;
        DefineTag _jspx_th_bean_define_1 = null;
        DefineTag _jspx_th_bean_define_2 = null;
        DefineTag _jspx_th_bean_define_3 = null;
        MessageTag _jspx_th_bean_message_0 = null;
        NotEmptyTag _jspx_th_logic_notEmpty_0 = null;
        IterateTag _jspx_th_logic_iterate_0 = null;
        IterateTag _jspx_th_logic_iterate_1 = null;
        EqualTag _jspx_th_logic_equal_0 = null;
        RadioTag _jspx_th_html_radio_0 = null;
        NotEqualTag _jspx_th_logic_notEqual_0 = null;
        UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
        UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
        UseAttributeTag _jspx_th_tiles_useAttribute_2 = null;
        InsertTag _jspx_th_tiles_insert_0 = null;
        InsertTag _jspx_th_tiles_insert_1 = null;
        PutTag _jspx_th_tiles_put_1 = null;
        PutTag _jspx_th_tiles_put_2 = null;

        try {
            // The content type is set before the page context and its writer exist, so the
            // response declares HTML before any output.
            response.setContentType("text/html");
            // The arguments name /error.jsp as the error page, ask for a session, and give an
            // 8192-character buffer that flushes automatically when full.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "/error.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            JspWriter out = pageContext.getOut();
            _jspx_out = out;
            // Publishes the expression factory in page scope under the fixed name used by the EL
            // runtime of this container.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

            // Whitespace left between the page's directives and declarations is copied to the
            // response as-is; these writes change only blank lines in the output.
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
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            // Counts header cells as the header loop writes them; only the first cell, index 0,
            // may replace an empty searchFilter with its own column field.
            int columnIndex = 0;
            out.write(_jsp_string3);
            // Each block below copies one tile attribute into page scope under the same name, runs
            // the tag, then reads the value back into a local with findAttribute. Blocks that use
            // handler _0 never call setIgnore(true), unlike the _1 and _2 blocks, so only the
            // attributes read through _1 and _2 are treated as optional and may come back null.
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("iterationName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            // A SKIP_PAGE result ends the response at once; the finally block still releases the
            // page context and returns the handlers.
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            // The current writer is fetched again after each tag because a tag may push or pop a
            // body writer, and writing to a stale writer would misplace output.
            out = pageContext.getOut();
            // findAttribute searches page, request, session and application scope in that order,
            // so the copy the tag just put in page scope is the one returned.
            String iterationName = (String) pageContext.findAttribute("iterationName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("iterationProperty");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String iterationProperty = (String) pageContext.findAttribute("iterationProperty");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("selectionType");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Used below with equals and no null check, so the tile must supply it; expected
            // values are "none", "single" and "multiple", and hiddenActions may later force it to
            // "none".
            String selectionType = (String) pageContext.findAttribute("selectionType");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("columnList");
            _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Required; its size is read when the column metadata list is built, so a missing list
            // fails there.
            List columnList = (List) pageContext.findAttribute("columnList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("createButtons");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String createButtons = (String) pageContext.findAttribute("createButtons");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("selectName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Names the property of each row bean that the single-selection radio buttons bind to.
            String selectName = (String) pageContext.findAttribute("selectName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formAction");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Printed as the form action and used as the base of every sort URL, where indexOf is
            // called on it, so it must not be null.
            String formAction = (String) pageContext.findAttribute("formAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formName = (String) pageContext.findAttribute("formName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formType");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formType = (String) pageContext.findAttribute("formType");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("includeButtonTile");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Only the value "true", in any case, turns on the button tile; hiddenActions can
            // force it to "false" further down.
            String includeButtonTile = (String) pageContext.findAttribute("includeButtonTile");
            out.write(_jsp_string2);
            // Handler _1 sets ignore, so these attributes are optional; most of them get a default
            // a little further down when they come back null.
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("idColumn");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Names the item property whose value becomes the selection control's value and id;
            // when absent, the first column's value is used instead.
            String idColumn = (String) pageContext.findAttribute("idColumn");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("descColumn");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String descColumn = (String) pageContext.findAttribute("descColumn");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("includeCollectionForm");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeCollectionForm = (String) pageContext.findAttribute("includeCollectionForm");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("includeFilter");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeFilter = (String) pageContext.findAttribute("includeFilter");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            // Handler _2 also sets an id equal to the name, so the page-scope attribute is stored
            // under that id.
            _jspx_th_tiles_useAttribute_2.setId("includeTD");
            _jspx_th_tiles_useAttribute_2.setName("includeTD");
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeTD = (String) pageContext.findAttribute("includeTD");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("isReadOnly");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String isReadOnly = (String) pageContext.findAttribute("isReadOnly");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("prefix");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String prefix = (String) pageContext.findAttribute("prefix");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("hiddenColumnList");
            _jspx_th_tiles_useAttribute_1.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Column field names to drop from the displayed columns; the comparison is
            // case-insensitive and each name removes at most one column.
            List hiddenColumnList = (List) pageContext.findAttribute("hiddenColumnList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("footerColumnList");
            _jspx_th_tiles_useAttribute_1.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Its elements are cast to CollectionItemExtended when the footer is written, and the
            // footer is written only when this list is non-empty.
            List footerColumnList = (List) pageContext.findAttribute("footerColumnList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("selectAction");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Script text used as onclick and onkeypress for single-selection radio buttons, and
            // passed as onClick and onKeyPress to the multiple-selection checkbox tile.
            String selectAction = (String) pageContext.findAttribute("selectAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setId("forcedUncheck");
            _jspx_th_tiles_useAttribute_2.setName("forcedUncheck");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Forwarded unchanged to the multiple-selection checkbox tile; defaults to "true" when
            // absent.
            String forcedUncheck = (String) pageContext.findAttribute("forcedUncheck");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setId("searchList");
            _jspx_th_tiles_useAttribute_2.setName("searchList");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Forwarded to the filter controls tile; an empty list replaces null a little further
            // down so the tile always receives a list.
            List searchList = (List) pageContext.findAttribute("searchList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setId("showFilterIcons");
            _jspx_th_tiles_useAttribute_2.setName("showFilterIcons");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showFilterIcons = (String) pageContext.findAttribute("showFilterIcons");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("selectAllAction");
            _jspx_th_tiles_useAttribute_1.setClassname("String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String selectAllAction = (String) pageContext.findAttribute("selectAllAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("deselectAllAction");
            _jspx_th_tiles_useAttribute_1.setClassname("String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String deselectAllAction = (String) pageContext.findAttribute("deselectAllAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("includePaging");
            _jspx_th_tiles_useAttribute_1.setClassname("String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Only "yes", in any case, inserts the paging tile near the end of the page.
            String includePaging = (String) pageContext.findAttribute("includePaging");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("hiddenActionsFlag");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // When present, names a property of the formName bean; that property's value decides
            // whether actions and selection are hidden.
            String hiddenActionsFlag = (String) pageContext.findAttribute("hiddenActionsFlag");
            out.write(_jsp_string4);
            // The bean named by iterationName is looked up in session scope only, and its
            // quickSearchState property is placed in page scope for included pages; this method
            // does not read the local copy.
            _jspx_th_bean_define_0 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setId("quickSearchState");
            _jspx_th_bean_define_0.setName(iterationName);
            _jspx_th_bean_define_0.setProperty("quickSearchState");
            // For a Struts define tag, the scope attribute says where to find the source bean, not
            // where to store the result.
            _jspx_th_bean_define_0.setScope("session");
            _jspx_th_bean_define_0.doStartTag();
            if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            pageContext.findAttribute("quickSearchState");
            out.write(_jsp_string2);
            _jspx_th_bean_define_0 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setId("searchPattern");
            _jspx_th_bean_define_0.setName(iterationName);
            _jspx_th_bean_define_0.setProperty("searchPattern");
            _jspx_th_bean_define_0.setScope("session");
            _jspx_th_bean_define_0.doStartTag();
            if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Kept as Object; it is forwarded to the filter controls tile and printed, escaped, in
            // the quick-search caption under the header of the filtered column.
            Object searchPattern = pageContext.findAttribute("searchPattern");
            out.write(_jsp_string2);
            _jspx_th_bean_define_0 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setId("searchFilter");
            _jspx_th_bean_define_0.setName(iterationName);
            _jspx_th_bean_define_0.setProperty("searchFilter");
            _jspx_th_bean_define_0.setScope("session");
            _jspx_th_bean_define_0.doStartTag();
            if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // Kept as Object and compared with equals(""); if it equals "", the header loop
            // replaces it with the first column's field, so it must not be null.
            Object searchFilter = pageContext.findAttribute("searchFilter");
            out.write(_jsp_string1);
            // A null flag skips the check entirely, leaving the buttons and selection as the tile
            // attributes set them.
            if (hiddenActionsFlag != null) {
                out.write(_jsp_string2);
                _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                _jspx_th_bean_define_1.setPageContext(pageContext);
                _jspx_th_bean_define_1.setParent(null);
                _jspx_th_bean_define_1.setId("hiddenActions");
                _jspx_th_bean_define_1.setName(formName);
                _jspx_th_bean_define_1.setProperty(hiddenActionsFlag);
                _jspx_th_bean_define_1.setType("java.lang.String");
                _jspx_th_bean_define_1.doStartTag();
                if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String hiddenActions = (String) pageContext.findAttribute("hiddenActions");
                out.write(_jsp_string1);
                // Example: when formName's flag property reads "YES", the button tile is turned
                // off and selectionType becomes "none", so no selection column or selection
                // controls are written.
                if (hiddenActions != null && hiddenActions.equalsIgnoreCase("yes")) {
                    includeButtonTile = "false";
                    selectionType = "none";
                }
            }
            out.write(_jsp_string1);
            // Stays null unless the iterationName bean has a non-empty contextId; a null or
            // "nocontext" value skips the node metadata lookup.
            String contextId = null;
            // Defaults for the optional attributes: the form and the filter are included, the page
            // is editable, forced uncheck and filter icons are on, the select-all actions are
            // empty, and the search list is empty.
            if (includeCollectionForm == null) includeCollectionForm = "yes";
            if (includeFilter == null) includeFilter = "yes";
            if (isReadOnly == null) isReadOnly = "no";
            if (forcedUncheck == null) forcedUncheck = "true";
            if (showFilterIcons == null) showFilterIcons = "true";
            if (selectAllAction == null) selectAllAction = "";
            if (deselectAllAction == null) deselectAllAction = "";
            // Replacing null with an empty list means the filter controls tile always receives a
            // list.
            if (searchList == null) searchList = new ArrayList();
            out.write(_jsp_string1);
            // Includes the shared common page; with flush set to true, everything written so far
            // is flushed before the include, so later error handling can clear only output
            // buffered after that point.
            JspRuntimeLibrary.include(request, response, "/com.ibm.ws.console.wbi.common/wbicommon.jsp", out, true);
            out.write(_jsp_string1);
            // The body runs only when the iterationName bean's contextId property is not empty, so
            // contextId keeps its null default otherwise.
            _jspx_th_logic_notEmpty_0 = (NotEmptyTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_notEmpty_0");
            _jspx_th_logic_notEmpty_0.setPageContext(pageContext);
            _jspx_th_logic_notEmpty_0.setParent(null);
            _jspx_th_logic_notEmpty_0.setName(iterationName);
            _jspx_th_logic_notEmpty_0.setProperty("contextId");
            if (_jspx_th_logic_notEmpty_0.doStartTag() != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                do {
                    out.write(_jsp_string2);
                    _jspx_th_bean_define_2 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_2");
                    _jspx_th_bean_define_2.setPageContext(pageContext);
                    _jspx_th_bean_define_2.setParent(_jspx_th_logic_notEmpty_0);
                    _jspx_th_bean_define_2.setId("contextId");
                    _jspx_th_bean_define_2.setName(iterationName);
                    _jspx_th_bean_define_2.setProperty("contextId");
                    _jspx_th_bean_define_2.setType("java.lang.String");
                    // The value is also stored in request scope as contextId, where pages included
                    // later in the same request can find it.
                    _jspx_th_bean_define_2.setToScope("request");
                    _jspx_th_bean_define_2.doStartTag();
                    if (_jspx_th_bean_define_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    String contextId0 = (String) pageContext.findAttribute("contextId");
                    out.write(_jsp_string5);
                    // Copied out of the tag body so the value outlives the tag for the metadata
                    // lookup below.
                    contextId = contextId0;
                    out.write(_jsp_string2);
                } while (_jspx_th_logic_notEmpty_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_notEmpty_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string3);
            out.write(_jsp_string6);
            out.write(_jsp_string1);
            // Chooses which collectionItem plugin extensions apply; it comes from a request
            // attribute, not from a tile attribute.
            String contextType = (String) request.getAttribute("contextType");
            Properties props = null;
            // A shallow copy, so the plugin merge and the hidden-column removal change only this
            // list and not the tile's list, although the column objects themselves are shared.
            List columns_metadata = new ArrayList();
            for (int i = 0; i < columnList.size(); i++) {
                columns_metadata.add(columnList.get(i));
            }
            // Column metadata may be extended by collectionItem plugins registered for the context type
            IPluginRegistry reg = IPluginRegistryFactory.getPluginRegistry();
            // Extension point id used both to query the registry and to build the selector that
            // filters the extensions by context type.
            String extensionId = "com.ibm.websphere.wsc.collectionItem";
            IExtension[] extensions = reg.getExtensions(extensionId, new ConfigurationElementSelector(contextType, extensionId));
            if (extensions != null && extensions.length > 0) {
              // Node metadata properties are loaded only for a real context id; otherwise props
              // stays null when passed to the merge.
              if (contextId != null && !contextId.equals("nocontext")) {
                props = ConfigFileHelper.getNodeMetadataProperties(contextId);
              }
              // When any extension matches, the merged result replaces the copied list entirely,
              // so later steps see only what getCollectionItems returns.
              columns_metadata = CollectionItemSelector.getCollectionItems(extensions, columns_metadata, props);
            }
            // For each hidden name, scans the columns from the end and removes the first match
            // found. Example: hidden ["STATUS"] and columns [name, status, status] remove only the
            // last "status" column, leaving [name, status].
            if (hiddenColumnList != null && columns_metadata != null) {
              for (int i = 0; i < hiddenColumnList.size(); i++) {
                  String cName = (String) hiddenColumnList.get(i);
                  for (int j = columns_metadata.size() - 1; j >= 0; j--) {
                      // Each element must be a CollectionItemExtended, or the cast fails and the
                      // page goes to the error page.
                      String colField = ((CollectionItemExtended) columns_metadata.get(j)).getColumnField();
                      if (cName.equalsIgnoreCase(colField)) {
                          columns_metadata.remove(j);
                          break;
                      }
                  }
              }
            }
            // Must be stored before the header and row loops, which find the list by the name
            // columnList_ext through scope lookup; each render replaces the value held in the
            // session.
            session.setAttribute("columnList_ext", columns_metadata);
            // Example: prefix "abc" gives "abc_", so the hidden sort fields become abc_column and
            // abc_order; a null or blank prefix gives "".
            String addToName = "";
            if ((prefix == null) || (prefix.trim().equals(""))) {
              addToName = "";
            } else {
              addToName = prefix + "_";
            }
            out.write(_jsp_string1);
            // Opens a table cell around the whole layout; the matching close is written near the
            // end under the same test.
            if (      (includeTD != null)
                &&
                (includeTD.equals("true"))
              ) {
              out.write(_jsp_string7);
              }
            out.write(_jsp_string3);
            // The four attributes read here are required whenever the button tile is on; their
            // page-scope copies are what the put helpers for buttonLayout.jsp read by bean name.
            if (includeButtonTile != null && includeButtonTile.equalsIgnoreCase("true")) {
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("buttonCount");
                _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String buttonCount = (String) pageContext.findAttribute("buttonCount");
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("definitionName");
                _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String definitionName = (String) pageContext.findAttribute("definitionName");
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("includeForm");
                _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String includeForm = (String) pageContext.findAttribute("includeForm");
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("actionList");
                _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                List actionList = (List) pageContext.findAttribute("actionList");
                out.write(_jsp_string2);
              }
            // Only "multiple" asks the table controls tile for checkboxes; "single" and "none"
            // both give "false".
            String checkBoxFlag = "true";
            if (!selectionType.equals("multiple")) {
                checkBoxFlag = "false";
            }
            String includeFilterFlag = "true";
            String collectionName = "name";
            // Index 0 is the ascending icon, 1 the descending icon and 2 the unsorted icon used by
            // sortable headers.
            String sortImages[] = {"Sort_ascend2.gif", "Sort_desc2.gif", "Sort_none.gif"};
            ServletContext srvContext = pageContext.getServletContext();
            // The default Struts message resources stored in the servlet context; the header loop
            // uses them to turn each column's tooltip key into the header label.
            MessageResources messages = (MessageResources) srvContext.getAttribute(org.apache.struts.Globals.MESSAGES_KEY);
            out.write(_jsp_string8);
            out.write(_jsp_string9);
            _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_1.setPageContext(pageContext);
            _jspx_th_bean_define_1.setParent(null);
            // No scope is given, so the iterationName bean is found by searching all scopes; the
            // current order must be non-null when a sortable column matches the sorted column.
            _jspx_th_bean_define_1.setId("order");
            _jspx_th_bean_define_1.setName(iterationName);
            _jspx_th_bean_define_1.setProperty("order");
            _jspx_th_bean_define_1.setType("java.lang.String");
            _jspx_th_bean_define_1.doStartTag();
            if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String order = (String) pageContext.findAttribute("order");
            out.write(_jsp_string1);
            _jspx_th_bean_define_3 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_3");
            _jspx_th_bean_define_3.setPageContext(pageContext);
            _jspx_th_bean_define_3.setParent(null);
            // Handler _3 sets no type, so the value is an Object; String.equals returns false for
            // anything that is not an equal String, so a non-String value marks no column as
            // sorted.
            _jspx_th_bean_define_3.setId("sortedColumn");
            _jspx_th_bean_define_3.setName(iterationName);
            _jspx_th_bean_define_3.setProperty("column");
            _jspx_th_bean_define_3.doStartTag();
            if (_jspx_th_bean_define_3.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Object sortedColumn = pageContext.findAttribute("sortedColumn");
            out.write(_jsp_string2);
            _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_1.setPageContext(pageContext);
            _jspx_th_bean_define_1.setParent(null);
            // Read with booleanValue for every header cell, so the bean must supply a non-null
            // Boolean.
            _jspx_th_bean_define_1.setId("filterRequired");
            _jspx_th_bean_define_1.setName(iterationName);
            _jspx_th_bean_define_1.setProperty("filterRequired");
            _jspx_th_bean_define_1.setType("java.lang.Boolean");
            _jspx_th_bean_define_1.doStartTag();
            if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Boolean filterRequired = (Boolean) pageContext.findAttribute("filterRequired");
            out.write(_jsp_string1);
            // The form is opened only here and closed near the end under the same test, so both
            // places must keep the same condition.
            if (includeCollectionForm.equalsIgnoreCase("yes")) {
                out.write(_jsp_string10);
                out.print(formAction);
                out.write(_jsp_string11);
                out.print(formName);
                out.write(_jsp_string12);
                out.print(formType);
                out.write(_jsp_string13);
                // The session's CSRF token becomes the csrfid hidden field; a missing attribute
                // prints the text "null".
                out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
                out.write(_jsp_string14);
                }
            out.write(_jsp_string2);
            // The puts below forward buttonCount, definitionName, includeForm, actionList and
            // formName from page scope, so this insert depends on the useAttribute calls made
            // earlier under the same condition.
            if (includeButtonTile != null && includeButtonTile.equalsIgnoreCase("true")) {
                out.write(_jsp_string15);
                _jspx_th_tiles_insert_0 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_0");
                _jspx_th_tiles_insert_0.setPageContext(pageContext);
                _jspx_th_tiles_insert_0.setParent(null);
                _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/buttonLayout.jsp");
                if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jsp_string16);
                        // Each helper returns true only when its tag asks to skip the page, and
                        // the service method returns at once so no half-built tile is written.
                        if (_jspx_meth_tiles_put_0(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_1(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_2(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_3(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_4(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        // Passes the raw prefix, not addToName, unlike the table controls and
                        // filter controls tiles, which receive addToName.
                        _jspx_th_tiles_put_1 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_1");
                        _jspx_th_tiles_put_1.setPageContext(pageContext);
                        _jspx_th_tiles_put_1.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_1.setName("prefix");
                        _jspx_th_tiles_put_1.setValue(prefix);
                        _jspx_th_tiles_put_1.setBeanScope("page");
                        _jspx_th_tiles_put_1.doStartTag();
                        if (_jspx_th_tiles_put_1.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string15);
                    } while (_jspx_th_tiles_insert_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jsp_string2);
                }
            out.write(_jsp_string17);
            // Only "yes", in any case, inserts the table controls; the null default of "yes" set
            // earlier makes it the usual case.
            if (includeFilter != null &&
               (includeFilter.equalsIgnoreCase("yes"))) {
                out.write(_jsp_string2);
                out.write(_jsp_string15);
                _jspx_th_tiles_insert_0 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_0");
                _jspx_th_tiles_insert_0.setPageContext(pageContext);
                _jspx_th_tiles_insert_0.setParent(null);
                _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/tableControlsLayout.jsp");
                if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("showCheckBoxes");
                        // "true" only when selectionType is "multiple", as set earlier.
                        _jspx_th_tiles_put_2.setValue(checkBoxFlag);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("showFilterIcons");
                        _jspx_th_tiles_put_2.setValue(showFilterIcons);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("prefix");
                        // The underscore-suffixed prefix, so field names built by the controls
                        // tile match the hidden fields this page writes.
                        _jspx_th_tiles_put_2.setValue(addToName);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("selectAllAction");
                        _jspx_th_tiles_put_2.setValue(selectAllAction);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("deselectAllAction");
                        _jspx_th_tiles_put_2.setValue(deselectAllAction);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string15);
                    } while (_jspx_th_tiles_insert_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jsp_string1);
                }
            // Example: with addToName "p_" these writes produce hidden inputs p_column, p_order
            // and p_SortAction, empty except for SortAction, which holds the form action and is
            // disabled.
            out.write(_jsp_string18);
            out.print(addToName);
            out.write(_jsp_string19);
            out.print(addToName);
            out.write(_jsp_string20);
            out.print(addToName);
            out.write(_jsp_string21);
            out.print(addToName);
            out.write(_jsp_string22);
            out.print(addToName);
            out.write(_jsp_string23);
            out.print(addToName);
            out.write(_jsp_string24);
            // The selection header cell is skipped when selectionType is "none", which keeps the
            // header in step with the rows, where the selection cell is likewise skipped for
            // "none".
            if (!selectionType.equals("none")) {
                out.write(_jsp_string25);
                if (_jspx_meth_bean_message_0(_jspx_TagLibraryLookup, pageContext))
                    return;
                out.write(_jsp_string26);
                }
            out.write(_jsp_string27);
            // Header row: one cell per column with its label and sort controls
            _jspx_th_logic_iterate_0 = (IterateTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_iterate_0");
            _jspx_th_logic_iterate_0.setPageContext(pageContext);
            _jspx_th_logic_iterate_0.setParent(null);
            _jspx_th_logic_iterate_0.setId("column");
            // The list is found by name through scope lookup, so it is the session copy stored a
            // few steps earlier, after plugin merge and hidden-column removal.
            _jspx_th_logic_iterate_0.setName("columnList_ext");
            _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.wbi.common.item.CollectionItemExtended");
            // SKIP_BODY means an empty list, in which case no header cells are written but the row
            // still closes.
            int evalStart = _jspx_th_logic_iterate_0.doStartTag();
            if (evalStart != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                // When the tag asks for buffered evaluation, output goes into a BodyContent that
                // the tag copies out itself; popBody after the loop must pair with this pushBody,
                // or later writes go to the wrong writer.
                if (evalStart != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                  _jspx_th_logic_iterate_0.doInitBody();
                }
                // The iterate tag exposes the current element in page scope under "column"; the
                // local is fetched again after each doAfterBody call.
                CollectionItemExtended column = (CollectionItemExtended) pageContext.findAttribute("column");
                int evalDoAfterBody;
                do {
                    out.write(_jsp_string28);
                    // Compared with equals on "true" and "false", so a null value fails here, and
                    // any other value writes neither a spacer nor a sort link.
                    String sortable = column.getIsSortable();
                    String colField = column.getColumnField();
                    String label = column.getTooltip();
                    // The tooltip text is treated as a message key and resolved in the request's
                    // locale; the result is printed without escaping as the header label.
                    label = messages.getMessage(request.getLocale(), label);
                    String requiredString = column.getRequired();
                    // Only the first header cell can do this. Example: searchFilter "" and a first
                    // column "name" make "name" the filter column, which the filter controls tile
                    // and the quick-search caption then use.
                    if (      (columnIndex ==  0)
                        &&
                        (searchFilter.equals(""))
                      ) {
                      searchFilter = colField;
                      }
                    out.write(_jsp_string29);
                    out.print(colField);
                    out.write(_jsp_string30);
                    // Only "yes", in any case, adds the required marker image; its alt text comes
                    // from information.required.
                    if (requiredString != null &&
                        requiredString.equalsIgnoreCase("yes")) {
                        out.write(_jsp_string31);
                        out.print(request.getContextPath());
                        out.write(_jsp_string32);
                        if (_jspx_meth_bean_message_1(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                            return;
                        out.write(_jsp_string33);
                        }
                    out.write(_jsp_string34);
                    out.print(label);
                    out.write(_jsp_string35);
                    // Example: formAction "/list.do" gives "/list.do?" and "/list.do?a=1" gives
                    // "/list.do?a=1&", so the sort parameters can be appended either way.
                    String sortUrl = formAction;
                    if (sortUrl.indexOf("?") != -1) { sortUrl += "&"; }
                    else { sortUrl += "?" ; }
                    out.write(_jsp_string36);
                    // Non-sortable columns get a blank spacer image so their labels line up with
                    // sortable ones.
                    if (sortable.equals("false")) {
                        out.write(_jsp_string37);
                        out.print(request.getContextPath());
                        out.write(_jsp_string38);
                        }
                    // A sortable column shows either the toggle link, when it is the current sort
                    // column, or an ascending link with the unsorted icon.
                    if (sortable.equals("true")) {
                        if (colField.equals(sortedColumn)) {
                            String sortOrder = "";
                            // The link asks for the opposite of the current order. Example: order
                            // "asc" gives "DSC", and any value other than ASC gives "ASC".
                            if (order.equalsIgnoreCase("ASC")) sortOrder = "DSC";
                            else sortOrder = "ASC";
                            out.write(_jsp_string2);
                            out.write(_jsp_string39);
                            out.write(_jsp_string40);
                            out.print(sortUrl);
                            out.write(_jsp_string41);
                            out.print(colField);
                            out.write(_jsp_string42);
                            out.print(sortOrder);
                            out.write(_jsp_string43);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string45);
                            out.print(sortOrder);
                            out.write(_jsp_string46);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string45);
                            out.print(sortOrder);
                            out.write(_jsp_string47);
                            // Only ASC and DSC, in any case, get an icon; any other order still
                            // gets the link but no image.
                            if (order.equalsIgnoreCase("ASC")) {
                                out.write(_jsp_string48);
                                out.print(request.getContextPath());
                                out.write(_jsp_string49);
                                out.print(sortImages[0]);
                                out.write(_jsp_string50);
                                if (_jspx_meth_bean_message_2(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                                    return;
                                out.write(_jsp_string51);
                            } else
                            if (order.equalsIgnoreCase("DSC")) {
                                out.write(_jsp_string48);
                                out.print(request.getContextPath());
                                out.write(_jsp_string49);
                                out.print(sortImages[1]);
                                out.write(_jsp_string50);
                                if (_jspx_meth_bean_message_3(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                                    return;
                                out.write(_jsp_string52);
                                }
                            out.write(_jsp_string53);
                        } else {
                            // Columns other than the sorted one always offer ascending order
                            // first.
                            out.write(_jsp_string2);
                            out.write(_jsp_string54);
                            out.write(_jsp_string40);
                            out.print(sortUrl);
                            out.write(_jsp_string41);
                            out.print(colField);
                            out.write(_jsp_string55);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string56);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string57);
                            out.print(request.getContextPath());
                            out.write(_jsp_string49);
                            out.print(sortImages[2]);
                            out.write(_jsp_string58);
                            if (_jspx_meth_bean_message_4(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                                return;
                            out.write(_jsp_string59);
                            }
                        }
                    out.write(_jsp_string28);
                    // The quick-search caption appears only under the header of the filter column,
                    // and only when the bean reports that a filter is required.
                    if (
                    (filterRequired.booleanValue())
                        &&
                        (colField.equals(searchFilter))
                      ) {
                      out.write(_jsp_string60);
                      if (_jspx_meth_bean_message_5(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                          return;
                      out.write(_jsp_string61);
                      // String.valueOf turns a null pattern into "null", and ResponseUtils.filter
                      // escapes HTML special characters before printing.
                      out.print(ResponseUtils.filter(String.valueOf(searchPattern)));
                      out.write(_jsp_string28);
                  }
                    out.write(_jsp_string62);
                    // Incremented after each header cell, so only the first cell sees index 0.
                    columnIndex++;
                    out.write(_jsp_string63);
                    // doAfterBody moves the tag to the next element; reading "column" again is
                    // what advances the local, and without it every cell would show the first
                    // column.
                    evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                    column = (CollectionItemExtended) pageContext.findAttribute("column");
                }
                while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
                // Pairs with the pushBody above, so the writer stack is back where it was before
                // the loop.
                if (evalStart != Tag.EVAL_BODY_INCLUDE)
                    pageContext.popBody();
            }
            if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string64);
            out.write(_jsp_string65);
            out.write(_jsp_string66);
            // Unlike the table controls, this tile is inserted no matter what includeFilter holds.
            _jspx_th_tiles_insert_0 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_0");
            _jspx_th_tiles_insert_0.setPageContext(pageContext);
            _jspx_th_tiles_insert_0.setParent(null);
            _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/filterControlsLayout.jsp");
            if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                do {
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("prefix");
                    _jspx_th_tiles_put_2.setValue(addToName);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("searchList");
                    // The search list is passed as an object, so the tile receives the same list,
                    // or the empty default.
                    _jspx_th_tiles_put_2.setValue(searchList);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("searchFilter");
                    // Sent after the header loop so that a filter column defaulted from the first
                    // column reaches the tile.
                    _jspx_th_tiles_put_2.setValue(searchFilter);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("searchPattern");
                    _jspx_th_tiles_put_2.setValue(searchPattern);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string15);
                } while (_jspx_th_tiles_insert_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string67);
            // rowCount starts at 0 and counts finished rows; intCount is raised at the start of
            // each row, so during a row it is the 1-based row number used as the field-name
            // suffix.
            int rowCount = 0; out.write(_jsp_string68);
            int intCount = 0; out.write(_jsp_string15);
            // One table row per collection item, one cell per column
            _jspx_th_logic_iterate_1 = (IterateTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_iterate_1");
            _jspx_th_logic_iterate_1.setPageContext(pageContext);
            _jspx_th_logic_iterate_1.setParent(null);
            _jspx_th_logic_iterate_1.setId("collectionItem");
            // Iterates the collection held by the iterationProperty property of the bean named by
            // iterationName, exposing each element in page scope as collectionItem.
            _jspx_th_logic_iterate_1.setName(iterationName);
            _jspx_th_logic_iterate_1.setProperty(iterationProperty);
            int evalStart1 = _jspx_th_logic_iterate_1.doStartTag();
            if (evalStart1 != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                if (evalStart1 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_logic_iterate_1.setBodyContent((BodyContent) out);
                  _jspx_th_logic_iterate_1.doInitBody();
                }
                Object collectionItem = pageContext.findAttribute("collectionItem");
                int evalDoAfterBody;
                do {
                    out.write(_jsp_string15);
                    // The item's class name is the key shared with the nested tiles and tags; all
                    // rows of one class use the same key.
                    String objName = collectionItem.getClass().getName();
                    // Each row overwrites the session attribute, so while this row's cells render
                    // the key refers to the current item, which the radio tag, message lookup and
                    // nested tiles read through the bean name.
                    session.setAttribute(objName, collectionItem);
                    out.write(_jsp_string69);
                    // These per-row values restart for every item; clickMultipleCount limits the
                    // selection cell to the row's first column, and checkboxString gathers
                    // checkbox scripts for the row.
                    int clickMultipleCount = 0; String clickMultipleValue = ""; String clickMultiple = ""; String checkBoxScript = "";
                    String checkBoxScript2 = ""; String selectValueName = "";
                    String selectValueDesc = ""; String selectDatabaseName = "";
                    String multiColumnSpecialValue = ""; String collabSpaceName = "";
                    int cunt15 = 0; String checkboxString = "";
                    // Example: the first item sees intCount 1, so its fields get suffix -1 and its
                    // checkbox tile gets suffix "1".
                    intCount++;
                    out.write(_jsp_string70);
                    // The same iterate handler used for the header is reused for each row's cells,
                    // now with the row iterate as parent; the header loop has finished by this
                    // point.
                    _jspx_th_logic_iterate_0 = (IterateTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_iterate_0");
                    _jspx_th_logic_iterate_0.setPageContext(pageContext);
                    _jspx_th_logic_iterate_0.setParent(_jspx_th_logic_iterate_1);
                    _jspx_th_logic_iterate_0.setId("column");
                    _jspx_th_logic_iterate_0.setName("columnList_ext");
                    _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.wbi.common.item.CollectionItemExtended");
                    int evalStart2 = _jspx_th_logic_iterate_0.doStartTag();
                    if (evalStart2 != Tag.SKIP_BODY) {
                        out = pageContext.getOut();
                        if (evalStart2 != Tag.EVAL_BODY_INCLUDE) {
                          out = pageContext.pushBody();
                          _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                          _jspx_th_logic_iterate_0.doInitBody();
                        }
                        CollectionItemExtended column = (CollectionItemExtended) pageContext.findAttribute("column");
                        int evalDoAfterBody1;
                        do {
                            out.write(_jsp_string70);
                            // Reads the current column's property from the row item by name, so
                            // each column field must be a readable property of the item's class.
                            _jspx_th_bean_define_3 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_3");
                            _jspx_th_bean_define_3.setPageContext(pageContext);
                            _jspx_th_bean_define_3.setParent(_jspx_th_logic_iterate_0);
                            _jspx_th_bean_define_3.setId("value");
                            _jspx_th_bean_define_3.setName("collectionItem");
                            // The column field supplies the property name, so a column that does
                            // not match the row bean fails inside the define tag.
                            _jspx_th_bean_define_3.setProperty(column.getColumnField());
                            _jspx_th_bean_define_3.doStartTag();
                            if (_jspx_th_bean_define_3.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            out = pageContext.getOut();
                            Object value = pageContext.findAttribute("value");
                            out.write(_jsp_string70);
                            _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                            _jspx_th_bean_define_1.setPageContext(pageContext);
                            _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                            _jspx_th_bean_define_1.setId("refId");
                            _jspx_th_bean_define_1.setName("collectionItem");
                            // Every row item must expose refId, since it is read for each column
                            // and goes into link URLs.
                            _jspx_th_bean_define_1.setProperty("refId");
                            _jspx_th_bean_define_1.setType("java.lang.String");
                            _jspx_th_bean_define_1.doStartTag();
                            if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            out = pageContext.getOut();
                            String refId = (String) pageContext.findAttribute("refId");
                            out.write(_jsp_string71);
                            // Per-cell metadata taken from the column definition and handed to
                            // whichever tile renders this column type.
                            String property = column.getColumnField();
                            String columnType = column.getType();
                            String tooltip = column.getTooltip();
                            String desc = column.getDescription();
                            // A null description becomes "" so the tiles always receive text.
                            if(desc == null){
                              desc = "";
                            }
                            String units = "";
                            String enumDesc = column.getEnumDesc();
                            String enumValues = column.getEnumValues();

                            String req = column.getRequired();
                            // Columns with no required setting are passed to tiles as "no".
                            if (req == null) req = "no";

                            // Example: with isReadOnly "no" and the item reporting the column
                            // disabled, fieldReadOnly becomes "yes" for this cell only; with
                            // isReadOnly "maybe" no override happens and the value is passed on
                            // unchanged. Each row item must be a GenericDetailForm2.
                            String fieldReadOnly = isReadOnly;
                            boolean readOnly = false;
                            if (( isReadOnly.equalsIgnoreCase("no")  ||
                                 isReadOnly.equalsIgnoreCase("false") ) &&
                                ((GenericDetailForm2) collectionItem).isColumnDisabled(property)) {
                                fieldReadOnly = "yes";
                            }
                            // The grey read-only cell style applies only to untyped columns; typed
                            // columns get fieldReadOnly through their tile instead.
                            if ((columnType == null) &&
                                ( fieldReadOnly.equalsIgnoreCase("yes")  ||
                                  fieldReadOnly.equalsIgnoreCase("true")
                                )
                               ){
                                  readOnly = true;

                            }
                            out.write(_jsp_string71);
                            // The selection control is rendered in the first cell of the row only
                            if ( clickMultipleCount++ < 1) {
                              out.write(_jsp_string28);

                              // Uses the local selectionType, so a hiddenActions override to
                              // "none" removes the selection cell from every row even though the
                              // scoped attribute is unchanged.
                              if (!selectionType.equals("none")) {
                                  out.write(_jsp_string72);
                                  // The first column's value is the default selection value, so it
                                  // must be non-null whenever selection is on.
                                  String idValue = value.toString();
                                  String descValue = "";

                                  // An idColumn attribute replaces the default value with the
                                  // item's idColumn property.
                                  if (idColumn != null) {
                                      out.write(_jsp_string73);
                                      _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                      _jspx_th_bean_define_1.setPageContext(pageContext);
                                      _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                      _jspx_th_bean_define_1.setId("idColumnValue");
                                      _jspx_th_bean_define_1.setName("collectionItem");
                                      _jspx_th_bean_define_1.setProperty(idColumn);
                                      _jspx_th_bean_define_1.setType("java.lang.String");
                                      _jspx_th_bean_define_1.doStartTag();
                                      if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      String idColumnValue = (String) pageContext.findAttribute("idColumnValue");
                                      out.write(_jsp_string73);
                                      idValue = idColumnValue;
                                      }
                                  // A descColumn attribute supplies the label text; otherwise it
                                  // stays empty and single selection falls back to the id value.
                                  if (descColumn != null) {
                                      out.write(_jsp_string73);
                                      _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                      _jspx_th_bean_define_1.setPageContext(pageContext);
                                      _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                      _jspx_th_bean_define_1.setId("descColumnValue");
                                      _jspx_th_bean_define_1.setName("collectionItem");
                                      _jspx_th_bean_define_1.setProperty(descColumn);
                                      _jspx_th_bean_define_1.setType("java.lang.String");
                                      _jspx_th_bean_define_1.doStartTag();
                                      if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      String descColumnValue = (String) pageContext.findAttribute("descColumnValue");
                                      out.write(_jsp_string73);
                                      descValue = descColumnValue;
                                      }
                                  String valId = "";
                                  // Example: the third row gets " 3", since rowCount is 2 while
                                  // that row renders; the checkbox tile receives it as
                                  // additionalLabelInfo.
                                  String addtionalLabelInfo = " " + (rowCount + 1);
                                  String collectionItemReadOnly = "false";
                                  // The same detailFormSelected property the checkbox binds to;
                                  // when the item reports it disabled, the checkbox tile gets
                                  // isReadOnly "true".
                                  if(((GenericDetailForm2) collectionItem).isColumnDisabled("detailFormSelected")){
                                    collectionItemReadOnly = "true";
                                  }
                                  out.write(_jsp_string74);
                                  // The equal tag tests the scoped attribute named selectionType,
                                  // not the local variable, so a local override to "none" has
                                  // already been handled by the test above.
                                  _jspx_th_logic_equal_0 = (EqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_equal_0");
                                  _jspx_th_logic_equal_0.setPageContext(pageContext);
                                  _jspx_th_logic_equal_0.setParent(_jspx_th_logic_iterate_0);
                                  _jspx_th_logic_equal_0.setName("selectionType");
                                  _jspx_th_logic_equal_0.setValue("single");
                                  if (_jspx_th_logic_equal_0.doStartTag() != Tag.SKIP_BODY) {
                                      out = pageContext.getOut();
                                      do {
                                          out.write(_jsp_string75);
                                          String onClickAction = "";
                                          String onKeyPressAction = "";
                                          // A blank or missing selectAction leaves both handlers
                                          // as empty text.
                                          if ((selectAction != null) && (selectAction.trim().length() > 0)) {
                                              onClickAction = selectAction;
                                              onKeyPressAction = selectAction;
                                              }
                                          // Example: idValue "node1" with no description gives a
                                          // label titled "node1".
                                          if (descValue == null || descValue.trim().length() <= 0) descValue = idValue;
                                          out.write(_jsp_string76);
                                          out.write(_jsp_string77);
                                          out.write(_jsp_string78);
                                          // Both the label target and title are escaped with
                                          // ResponseUtils.filter before printing.
                                          out.print(ResponseUtils.filter(idValue));
                                          out.write(_jsp_string79);
                                          out.print(ResponseUtils.filter(descValue));
                                          out.write(_jsp_string80);
                                          // The radio tag finds the row bean in the session
                                          // through objName and reads selectName from it to decide
                                          // whether this radio is checked.
                                          _jspx_th_html_radio_0 = (RadioTag) _jspx_TagLibraryLookup.get("_jspx_th_html_radio_0");
                                          _jspx_th_html_radio_0.setPageContext(pageContext);
                                          _jspx_th_html_radio_0.setParent(_jspx_th_logic_equal_0);
                                          _jspx_th_html_radio_0.setName(objName);
                                          _jspx_th_html_radio_0.setProperty(selectName);
                                          _jspx_th_html_radio_0.setValue(idValue);
                                          // The id equals the label's for attribute printed just
                                          // above, which ties the label to this radio.
                                          _jspx_th_html_radio_0.setStyleId(idValue);
                                          _jspx_th_html_radio_0.setOnclick(onClickAction);
                                          _jspx_th_html_radio_0.setOnkeypress(onKeyPressAction);
                                          _jspx_th_html_radio_0.doStartTag();
                                          if (_jspx_th_html_radio_0.doEndTag() == Tag.SKIP_PAGE)
                                              return;
                                          out = pageContext.getOut();
                                          out.write(_jsp_string81);
                                      }
                                      while (_jspx_th_logic_equal_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                  }
                                  if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
                                      return;
                                  out = pageContext.getOut();
                                  out.write(_jsp_string74);
                                  // The same equal handler is reused for the "multiple" test; at
                                  // most one of the two bodies runs for any selectionType.
                                  _jspx_th_logic_equal_0 = (EqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_equal_0");
                                  _jspx_th_logic_equal_0.setPageContext(pageContext);
                                  _jspx_th_logic_equal_0.setParent(_jspx_th_logic_iterate_0);
                                  _jspx_th_logic_equal_0.setName("selectionType");
                                  _jspx_th_logic_equal_0.setValue("multiple");
                                  if (_jspx_th_logic_equal_0.doStartTag() != Tag.SKIP_BODY) {
                                      out = pageContext.getOut();
                                      do {
                                        out.write(_jsp_string76);
                                        _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                                        _jspx_th_tiles_insert_1.setPageContext(pageContext);
                                        _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_equal_0);
                                        // Flush is off, so the nested tile writes into the current
                                        // buffer without forcing earlier output to the client.
                                        _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/checkBoxLayout.jsp");
                                        _jspx_th_tiles_insert_1.setFlush(false);
                                        if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                            out = pageContext.getOut();
                                            do {
                                              out.write(_jsp_string82);
                                              out.write(_jsp_string83);
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("forcedUncheck");
                                              // Passes the page's forcedUncheck setting, "true" by
                                              // default.
                                              _jspx_th_tiles_put_2.setValue(forcedUncheck);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_5(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("units");
                                              _jspx_th_tiles_put_2.setValue(units);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_6(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("selectDescValue");
                                              // The description text, possibly empty, goes to the
                                              // checkbox tile as selectDescValue.
                                              _jspx_th_tiles_put_2.setValue(descValue);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_7(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("bean");
                                              // The tile reads the row item from the session
                                              // through this class-name key, which is why the item
                                              // is stored there at the start of the row.
                                              _jspx_th_tiles_put_2.setValue(objName);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("isReadOnly");
                                              // "true" only when the item reports
                                              // detailFormSelected disabled.
                                              _jspx_th_tiles_put_2.setValue(collectionItemReadOnly);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_8(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_9(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_10(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("prefix");
                                              _jspx_th_tiles_put_2.setValue(prefix);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("suffix");
                                              // The 1-based row number gives every row distinct
                                              // field names, such as -1, -2 and so on.
                                              _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("additionalLabelInfo");
                                              // The row number text with its leading space, for
                                              // example " 1".
                                              _jspx_th_tiles_put_2.setValue(addtionalLabelInfo);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("onClick");
                                              _jspx_th_tiles_put_2.setValue(selectAction);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("onKeyPress");
                                              _jspx_th_tiles_put_2.setValue(selectAction);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string76);
                                            } while (_jspx_th_tiles_insert_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                        }
                                        if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                        out = pageContext.getOut();
                                        out.write(_jsp_string74);
                                      } while (_jspx_th_logic_equal_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                  }
                                  if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
                                      return;
                                  out = pageContext.getOut();
                                  out.write(_jsp_string84);
                                  }
                              out.write(_jsp_string71);
                            }
                            // Read-only untyped cells get grey text; every other cell uses the
                            // plain style.
                            if (readOnly) {
                              out.write(_jsp_string85);
                            } else {
                              out.write(_jsp_string86);
                              }
                            // Column types are matched case-insensitively, and a null type falls
                            // through to the plain-value branch at the end.
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("select"))
                              ){
                              String colSpan = column.getColSpan();
                              out.write(_jsp_string87);
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/dynamicSelectionLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                    out.write(_jsp_string88);
                                    // The dynamic selection tile receives the field's property,
                                    // required flag, label key, units, description, the session
                                    // bean name, the enum descriptions and values, the read-only
                                    // setting, the prefix and the row suffix.
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("property");
                                    _jspx_th_tiles_put_2.setValue(property);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("isRequired");
                                    _jspx_th_tiles_put_2.setValue(req);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("label");
                                    _jspx_th_tiles_put_2.setValue(tooltip);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("units");
                                    _jspx_th_tiles_put_2.setValue(units);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("desc");
                                    _jspx_th_tiles_put_2.setValue(desc);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("bean");
                                    _jspx_th_tiles_put_2.setValue(objName);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    if (_jspx_meth_tiles_put_11(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                        return;
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("enumDesc");
                                    _jspx_th_tiles_put_2.setValue(enumDesc);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("enumValues");
                                    _jspx_th_tiles_put_2.setValue(enumValues);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    if (_jspx_meth_tiles_put_12(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                        return;
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("readOnly");
                                    _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    if (_jspx_meth_tiles_put_13(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                        return;
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("prefix");
                                    _jspx_th_tiles_put_2.setValue(prefix);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("suffix");
                                    _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("onChange");
                                    _jspx_th_tiles_put_2.setValue(colSpan);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string74);
                                  } while (_jspx_th_tiles_insert_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string89);
                            } else
                            if (      (columnType != null)
                                &&
                                ((columnType.equalsIgnoreCase("Text"))
                                 ||
                                 (columnType.equalsIgnoreCase("TextMedium"))
                                 ||
                                 (columnType.equalsIgnoreCase("TextLong"))
                                )
                              ) {
                              // Example: "TextMedium" gives size "30", "TextLong" gives "60", and
                              // "Text" keeps "10".
                              String size = "10";
                              if (     (columnType.equalsIgnoreCase("TextMedium")) ) {
                                  size = "30";
                              } else
                              if ( (columnType.equalsIgnoreCase("TextLong"))) {
                                  size = "60";
                              }
                              // An empty string is passed when the column sets no maximum length.
                              String maxLength = "";
                              String maxLengthValue = column.getMaxLength();
                              if ( maxLengthValue != null) {
                                maxLength = maxLengthValue;
                              }
                              // An empty string is passed when the column sets no style.
                              String style = "";
                              String styleString = column.getStyle();
                              if ( styleString != null) {
                                style = styleString;
                              }
                              out.write(_jsp_string90);
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/textFieldLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("property");
                                      _jspx_th_tiles_put_2.setValue(property);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isReadOnly");
                                      _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isRequired");
                                      _jspx_th_tiles_put_2.setValue(req);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("label");
                                      _jspx_th_tiles_put_2.setValue(tooltip);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("size");
                                      _jspx_th_tiles_put_2.setValue(size);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("units");
                                      _jspx_th_tiles_put_2.setValue(units);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("desc");
                                      _jspx_th_tiles_put_2.setValue(desc);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("bean");
                                      _jspx_th_tiles_put_2.setValue(objName);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_14(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_15(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("prefix");
                                      _jspx_th_tiles_put_2.setValue(prefix);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("suffix");
                                      _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string93);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("maxLength");
                                      _jspx_th_tiles_put_2.setValue(maxLength);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string93);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("style");
                                      _jspx_th_tiles_put_2.setValue(style);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string94);
                                    } while (_jspx_th_tiles_insert_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("Checkbox"))
                               ){
                              // Related columns become an enableDisable2 call toggling the dependent fields of this row
                              String colClickValue = column.getRelatedColumns();
                              // Related column names become one enableDisable2 call. Example:
                              // property "enabled", addToName "p_", related "a,!b" and row 2 give
                              // "enableDisable2( 'cb_p_enabled-2:p_a-2:!p_b-2' );".
                              String multiValue = "";
                              if (colClickValue != null) {
                                if (colClickValue.trim().length() > 0) {
                                  String multiNumberValue = "-" + Integer.toString(intCount);
                                  StringTokenizer stringTokens = new StringTokenizer (colClickValue, ",");
                                  while (stringTokens.hasMoreElements()) {
                                    String flag = "";
                                    colClickValue = stringTokens.nextToken();
                                    // A leading "!" is removed from the name and carried as a flag
                                    // ahead of the prefixed field name; StringTokenizer never
                                    // returns empty tokens, so charAt(0) is always present.
                                    if (colClickValue.charAt(0) == '!') {
                                      colClickValue = colClickValue.substring(1);
                                      flag = "!";
                                    }
                                    // The first token also writes the call opening and this
                                    // checkbox's own id; later tokens only add ":" and their
                                    // field.
                                    if (multiValue.length() != 0) {
                                        multiValue = multiValue + ":" +
                                            flag + addToName + colClickValue + multiNumberValue;
                                    } else {
                                        multiValue = "enableDisable2( 'cb_" +  addToName + property + multiNumberValue;
                                        multiValue = multiValue + ":" + flag + addToName + colClickValue + multiNumberValue;
                                    }
                                  }
                                  // The closing quote and parenthesis are added only when at least
                                  // one related column was present.
                                  multiValue = multiValue + "' );";
                                }
                              }
                              // Any non-blank colSpan text is appended directly after the built
                              // script.
                              String colSpan = column.getColSpan();
                              if (colSpan != null) {
                                if (colSpan.trim().length()>0) {
                                  multiValue = multiValue +colSpan;
                                }
                              }
                              // Collects this column's script into the row's text; the collected
                              // calls are written into a SCRIPT block after the row ends.
                              checkboxString = checkboxString + multiValue;

                              // Names item properties whose values are joined with ":" into a
                              // title. Example: "a,b" with values "x" and "" gives "x".
                              String colHiddenValue = column.getHiddenFieldTitleColumns();
                              String finalValue = "";
                              if (colHiddenValue != null) {
                                if (colHiddenValue.trim().length()>0) {
                                  StringTokenizer stringTokens = new StringTokenizer (colHiddenValue, ",");
                                  String singleValue = "";
                                  while (stringTokens.hasMoreElements()) {
                                    String element = stringTokens.nextToken();
                                    if (element != null) {
                                      if (element.length()>0) {
                                        out.write(_jsp_string95);
                                        _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                        _jspx_th_bean_define_1.setPageContext(pageContext);
                                        _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                        _jspx_th_bean_define_1.setId("titleValue");
                                        _jspx_th_bean_define_1.setName("collectionItem");
                                        _jspx_th_bean_define_1.setProperty(element);
                                        _jspx_th_bean_define_1.setType("java.lang.String");
                                        _jspx_th_bean_define_1.doStartTag();
                                        if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                        out = pageContext.getOut();
                                        String titleValue = (String) pageContext.findAttribute("titleValue");
                                        out.write(_jsp_string28);
                                        // Null and empty values are skipped, so no stray
                                        // separators appear.
                                        if (titleValue != null) {
                                          if (titleValue.length()>0) {
                                            if (finalValue.length() != 0) {
                                              finalValue = finalValue + ":";
                                              }
                                            finalValue = finalValue +titleValue;
                                            }
                                          }
                                    }
                                  }
                                  }
                                }
                              }
                              out.write(_jsp_string96);
                              // Checkbox columns reuse the checkbox tile, this time bound to the
                              // column's own property rather than the selection property.
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/checkBoxLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("label");
                                      _jspx_th_tiles_put_2.setValue(tooltip);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("units");
                                      _jspx_th_tiles_put_2.setValue(units);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("desc");
                                      _jspx_th_tiles_put_2.setValue(desc);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("property");
                                      _jspx_th_tiles_put_2.setValue(property);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("bean");
                                      _jspx_th_tiles_put_2.setValue(objName);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isReadOnly");
                                      _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isRequired");
                                      _jspx_th_tiles_put_2.setValue(req);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      if (_jspx_meth_tiles_put_16(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_17(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("prefix");
                                      _jspx_th_tiles_put_2.setValue(prefix);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("suffix");
                                      _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("onClick");
                                      // The same script handles click and key press, so keyboard
                                      // use toggles the related fields the same way.
                                      _jspx_th_tiles_put_2.setValue(multiValue);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("onKeyPress");
                                      _jspx_th_tiles_put_2.setValue(multiValue);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("hiddenFieldTitleValue");
                                      // The joined title values, possibly empty.
                                      _jspx_th_tiles_put_2.setValue(finalValue);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string96);
                                  } while (_jspx_th_tiles_insert_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string98);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("password"))
                               ){
                              // Password columns get a tile with the same field attributes plus a
                              // fixed size of 10.
                              out.write(_jsp_string96);
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/passwordLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("label");
                                      _jspx_th_tiles_put_2.setValue(tooltip);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("units");
                                      _jspx_th_tiles_put_2.setValue(units);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("desc");
                                      _jspx_th_tiles_put_2.setValue(desc);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("property");
                                      _jspx_th_tiles_put_2.setValue(property);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("bean");
                                      _jspx_th_tiles_put_2.setValue(objName);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isReadOnly");
                                      _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isRequired");
                                      _jspx_th_tiles_put_2.setValue(req);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      if (_jspx_meth_tiles_put_18(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_19(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("prefix");
                                      _jspx_th_tiles_put_2.setValue(prefix);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("suffix");
                                      _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      // Fixes the password field size at 10, unlike text fields,
                                      // whose size follows the column type.
                                      if (_jspx_meth_tiles_put_20(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string96);
                                  } while (_jspx_th_tiles_insert_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("message"))
                              ){
                              // Message columns hold a message key in the row bean; the key is
                              // read from the session copy of the item through objName.
                              out.write(_jsp_string99);
                              _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                              _jspx_th_bean_define_1.setPageContext(pageContext);
                              _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_define_1.setId("messageKey");
                              // Uses the class-name key rather than collectionItem, so it depends
                              // on the session attribute set at the start of the row.
                              _jspx_th_bean_define_1.setName(objName);
                              _jspx_th_bean_define_1.setProperty(property);
                              _jspx_th_bean_define_1.setType("java.lang.String");
                              _jspx_th_bean_define_1.doStartTag();
                              if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              String messageKey = (String) pageContext.findAttribute("messageKey");
                              out.write(_jsp_string28);
                              // Prints the localized text for the key read above.
                              _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                              _jspx_th_bean_message_0.setPageContext(pageContext);
                              _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_message_0.setKey(messageKey);
                              _jspx_th_bean_message_0.doStartTag();
                              if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("Image"))
                              ){
                              // Value is "image" or "image:messageKey"
                              String desc0 = value.toString();
                              String altVal = "";
                              String label0 = tooltip;
                              String bundleName = "";
                              // Example: "status.gif:status.ok" shows /images/status.gif with alt
                              // text from key status.ok; "status.gif" alone uses the column
                              // tooltip as the alt key.
                              int index = desc0.indexOf(':');
                              if (index == -1) bundleName = desc0;
                              else {
                                  bundleName = desc0.substring(0,index);
                                  label0 = desc0.substring(index+1, desc0.length());
                                  }
                              // The image path is the context path plus /images/ plus the part
                              // before the colon.
                              out.write(_jsp_string100);
                              out.print(request.getContextPath());
                              out.write(_jsp_string49);
                              out.print(bundleName);
                              out.write(_jsp_string101);
                              _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                              _jspx_th_bean_message_0.setPageContext(pageContext);
                              _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_message_0.setKey(label0);
                              _jspx_th_bean_message_0.doStartTag();
                              if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string102);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("RadioButton"))
                               ){
                              // Related columns name a radio group shared across rows; without
                              // one, every row's radio for this property shares the name addToName
                              // plus property.
                              String colClickValue = column.getRelatedColumns();
                              String sectionName = addToName;
                              String sameObject = "null";
                              String sectionObject = "null";
                              String suffixRadio = "RadioGroupMap";
                              if (colClickValue != null) {
                                  if (colClickValue.trim().length() > 0) {
                                      // Example: group "grp" and property "primary" give radio
                                      // name "grpprimary", group argument 'grpprimary' and map
                                      // argument primaryRadioGroupMap.
                                      sectionName = colClickValue.trim();
                                      sameObject = "'" + sectionName + property + "'";
                                      sectionObject = property +suffixRadio;
                                  }
                              }

                              // A null value shows as an unchecked radio.
                              if (value == null) {
                                  value = Boolean.FALSE;
                              }
                              String checkedValue = "";


                              // The value text, "true" or "false", is written both as the radio
                              // value and as the hidden field's value.
                              String value1 = value.toString();
                              // The cast means the property must hold a Boolean, or null as
                              // handled above; any other type makes the cast fail.
                              if (((Boolean) value).booleanValue()) checkedValue = "checked";

                              String readOnlyValue = "";
                              // Read-only cells get a disabled radio.
                              if ((fieldReadOnly.equalsIgnoreCase("yes")  ||
                                  fieldReadOnly.equalsIgnoreCase("true")
                                  ))
                                  readOnlyValue = "disabled";

                              // Example: row 3 gives "-3", appended to the label target, the radio
                              // id and the hidden field name.
                              String singleValue = "-" + Integer.toString(intCount);

                              // Example: addToName "p_", property "primary", row 3 and no group
                              // give "setHiddenValue('p_primary', 3, null, null)".
                              String onClick1 = "setHiddenValue('" + addToName + property + "', " + intCount + ", " + sameObject + ", " + sectionObject + ")";

                              String colSpan = column.getColSpan();
                              if (colSpan != null) {
                                if (colSpan.trim().length()>0) {
                                  // Non-blank colSpan text is run after setHiddenValue, separated
                                  // by ";".
                                  onClick1 = onClick1 +";" +colSpan;
                                }
                              }

                              // Same title-building rule as checkbox columns, joining non-empty
                              // values with ":".
                              String colHiddenValue = column.getHiddenFieldTitleColumns();
                              String finalValue = "";
                              String finalValue1 = "";
                              if (colHiddenValue != null) {
                                if (colHiddenValue.trim().length()>0) {
                                  StringTokenizer stringTokens = new StringTokenizer (colHiddenValue, ",");
                                  String singleValue1 = "";
                                  while (stringTokens.hasMoreElements()) {
                                    String element = stringTokens.nextToken();
                                    if (element != null) {
                                      if (element.length()>0) {
                                        out.write(_jsp_string103);
                                        _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                        _jspx_th_bean_define_1.setPageContext(pageContext);
                                        _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                        _jspx_th_bean_define_1.setId("cbHiddenFieldTitleValue");
                                        _jspx_th_bean_define_1.setName("collectionItem");
                                        _jspx_th_bean_define_1.setProperty(element);
                                        _jspx_th_bean_define_1.setType("java.lang.String");
                                        _jspx_th_bean_define_1.doStartTag();
                                        if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                        out = pageContext.getOut();
                                        String cbHiddenFieldTitleValue = (String) pageContext.findAttribute("cbHiddenFieldTitleValue");
                                        out.write(_jsp_string104);
                                        if (cbHiddenFieldTitleValue != null) {
                                          if (cbHiddenFieldTitleValue.length()>0) {
                                            if (finalValue.length() != 0) {
                                              finalValue = finalValue + ":";
                                              }
                                              finalValue = finalValue +cbHiddenFieldTitleValue;
                                            }
                                          }
                                    }
                                  }
                                  }
                                }
                              }

                              // A title attribute is added only when some value was found, and its
                              // text is escaped.
                              if ((finalValue!=null) &&(finalValue.trim().length()>0)) {
                                finalValue1 = " title=\"" + ResponseUtils.filter(finalValue) + "\"";
                                }

                              // The label title is the localized tooltip.
                              out.write(_jsp_string105);
                              _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                              _jspx_th_bean_message_0.setPageContext(pageContext);
                              _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_message_0.setKey(tooltip);
                              _jspx_th_bean_message_0.doStartTag();
                              if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              // The label target, the radio id and the hidden field name are all
                              // addToName plus property plus the row suffix, so setHiddenValue
                              // finds the hidden field by that name.
                              out.write(_jsp_string106);
                              out.print(addToName);
                              out.print(property);
                              out.print(singleValue);
                              out.write(_jsp_string107);
                              out.print(sectionName);
                              out.print(property);
                              out.write(_jsp_string108);
                              out.print(value1);
                              out.write(_jsp_string109);
                              out.print(checkedValue);
                              out.write(_jsp_string110);
                              out.print(readOnlyValue);
                              out.write(_jsp_string111);
                              out.print(onClick1);
                              out.write(_jsp_string112);
                              out.print(onClick1);
                              // Reuses the id piece from the form start tag to give the radio its
                              // id.
                              out.write(_jsp_string12);
                              out.print(addToName);
                              out.print(property);
                              out.print(singleValue);
                              out.write(_jsp_string113);
                              out.print(addToName);
                              out.print(property);
                              out.print(singleValue);
                              out.write(_jsp_string108);
                              out.print(value1);
                              out.write(_jsp_string109);
                              out.print(finalValue1);
                              out.write(_jsp_string114);
                              } else {
                              // Plain value, shown as a link when the column defines one
                              int len = 0;
                              // Plain values are printed as text, wrapped in a link when the
                              // column defines a non-empty link.
                              Object propLabel = value;
                              // Example: a null or "" value sets len to 1, so no anchor is opened
                              // and a non-breaking space is shown.
                              if (value == null || value.toString().length() == 0) {
                                  len = 1;
                              } else {
                                  len = 0;
                              }

                              out.write(_jsp_string28);
                              // The tag tests the page-scope column's link property, so the anchor
                              // opens only for columns with a non-empty link.
                              _jspx_th_logic_notEqual_0 = (NotEqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_notEqual_0");
                              _jspx_th_logic_notEqual_0.setPageContext(pageContext);
                              _jspx_th_logic_notEqual_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_logic_notEqual_0.setName("column");
                              _jspx_th_logic_notEqual_0.setProperty("link");
                              _jspx_th_logic_notEqual_0.setValue("");
                              if (_jspx_th_logic_notEqual_0.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string74);
                                      String link = column.getLink();
                                      // The URL parameter encoding follows the request locale
                                      // unless the client.encoding.override system property is
                                      // set, which forces UTF-8.
                                      String encoding = EncodingMapper.getEncodingFromLocale(request.getLocale());
                                      if (System.getProperty("client.encoding.override") != null) {
                                        encoding = "UTF-8";
                                      }
                                      String linkString;
                                      // Example: link "/detail.do", column field "name", value "a
                                      // b" and refId "r1" give "/detail.do?name=a+b&refId=r1", or
                                      // "&name=…" when the link already has a "?".
                                      if (link.indexOf('?') != -1)
                                          linkString = link + "&" + column.getColumnField() + "=" +
                                                       URLEncoder.encode(value.toString(), encoding) +
                                                       "&refId=" + URLEncoder.encode(refId, encoding);
                                      else
                                          linkString = link + "?" + column.getColumnField() + "=" +
                                                       URLEncoder.encode(value.toString(), encoding) +
                                                       "&refId=" + URLEncoder.encode(refId, encoding);

                                              // The anchor is opened only for non-empty values,
                                              // and its title is the escaped value.
                                              if(len == 0) {
                                                  out.write(_jsp_string115);
                                                  out.print(linkString);
                                                  out.write(_jsp_string116);
                                                  out.print(ResponseUtils.filter(propLabel.toString()));
                                                  out.write(_jsp_string117);
                                                  }
                                              out.write(_jsp_string28);
                                  }
                                  while (_jspx_th_logic_notEqual_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                              }
                              if (_jspx_th_logic_notEqual_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string98);
                              // The placeholder is printed raw so the entity survives; real values
                              // are escaped.
                              if (len != 0) propLabel = "&nbsp;";
                              out.write(_jsp_string28);
                              // Only the placeholder skips escaping; every real value passes
                              // through ResponseUtils.filter.
                              out.print(len != 0 ? propLabel.toString() : ResponseUtils.filter(propLabel.toString()));
                              out.write(_jsp_string28);
                              // The closing anchor uses the same test and the same len check as
                              // the opening, so opening and closing tags stay paired.
                              _jspx_th_logic_notEqual_0 = (NotEqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_notEqual_0");
                              _jspx_th_logic_notEqual_0.setPageContext(pageContext);
                              _jspx_th_logic_notEqual_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_logic_notEqual_0.setName("column");
                              _jspx_th_logic_notEqual_0.setProperty("link");
                              _jspx_th_logic_notEqual_0.setValue("");
                              if (_jspx_th_logic_notEqual_0.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string93);
                                      if(len == 0) {
                                          out.write(_jsp_string118);
                                          }
                                      out.write(_jsp_string119);
                                  }
                                  while (_jspx_th_logic_notEqual_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                              }
                              if (_jspx_th_logic_notEqual_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                              }
                            // Every cell type ends here with the closing td.
                            out.write(_jsp_string120);
                            // Advances the cell loop and reloads "column", as in the header loop.
                            evalDoAfterBody1 = _jspx_th_logic_iterate_0.doAfterBody();
                            column = (CollectionItemExtended) pageContext.findAttribute("column");
                          }
                          while (evalDoAfterBody1 == BodyTag.EVAL_BODY_AGAIN);
                        if (evalStart2 != Tag.EVAL_BODY_INCLUDE)
                            pageContext.popBody();
                    }
                    if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string2);
                    // Runs the row's collected enableDisable2 calls in a script block right after
                    // the row.
                    if (checkboxString != null && checkboxString.trim().length() > 0) {
                        out.write(_jsp_string121);
                        out.print(checkboxString);
                        out.write(_jsp_string122);
                        }
                    out.write(_jsp_string123);
                    // Counted after the row is written; the empty-table notice below relies on it.
                    rowCount++;
                    out.write(_jsp_string124);
                    // Advances to the next item and reloads collectionItem; without the reload
                    // every row would show the first item.
                    evalDoAfterBody = _jspx_th_logic_iterate_1.doAfterBody();
                    collectionItem = pageContext.findAttribute("collectionItem");
                }
                while (evalDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
                if (evalStart1 != Tag.EVAL_BODY_INCLUDE)
                    pageContext.popBody();
            }
            // A SKIP_PAGE result ends the page here; the finally block still cleans up.
            if (_jspx_th_logic_iterate_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string125);
            // The script is written once per request; the request attribute stops a second table
            // included in the same request from writing it again.
            if (request.getAttribute("containSetHiddenValueFunction") == null) {
                   request.setAttribute("containSetHiddenValueFunction", "true");
                   out.write(_jsp_string126);
              }
            out.write(_jsp_string127);
            // A footer row is written only for a non-empty footer list.
            if ((footerColumnList != null) && (footerColumnList.size() > 0) &&
                (columns_metadata != null)) {
                out.write(_jsp_string128);
                // totalColumns counts the displayed columns after plugin merge and hidden-column
                // removal.
                int maxColumns = footerColumnList.size();
                int totalColumns = columns_metadata.size();
                int colWidth = 0;
                int spanNum = -1;
                for (int i = 0; i < maxColumns; i++) {
                    CollectionItemExtended currentColumn = (CollectionItemExtended) footerColumnList.get(i);
                    String currentColumnSpan = currentColumn.getColSpan();
                    String currentColumnImage = currentColumn.getIcon();
                    String currentColumnValue = currentColumn.getTooltip();
                    // A missing or empty footer label becomes a non-breaking space, which is then
                    // used as the message key.
                    if ((currentColumnValue == null) || (currentColumnValue.toString().length() == 0)) {
                      currentColumnValue = "&nbsp;";
                      }
                    // Without an explicit span the last footer cell takes all remaining columns
                    int span;
                    // An explicit span must be numeric, or Integer.parseInt throws and the page
                    // goes to the error page.
                    if (currentColumnSpan != null) {
                      span = Integer.parseInt(currentColumnSpan);
                      } else if (i == maxColumns - 1) {
                      // Example: three footer columns without spans and five displayed columns
                      // give spans 1, 1 and 3.
                      span = totalColumns - colWidth;
                      } else {
                      span = 1;
                      }
                    // A running total of the spans used, so the last cell can take the remainder.
                    colWidth = colWidth + span;
                    // Cells without an icon show the localized label; cells with one show an image
                    // whose alt text is that label.
                    if (currentColumnImage == null) {
                      out.write(_jsp_string129);
                      out.print(span);
                      out.write(_jsp_string130);
                      _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                      _jspx_th_bean_message_0.setPageContext(pageContext);
                      _jspx_th_bean_message_0.setParent(null);
                      _jspx_th_bean_message_0.setKey(currentColumnValue);
                      _jspx_th_bean_message_0.doStartTag();
                      if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                          return;
                      out = pageContext.getOut();
                      out.write(_jsp_string131);
                      } else {
                      out.write(_jsp_string132);
                      out.print(span);
                      out.write(_jsp_string133);
                      out.print(request.getContextPath());
                      out.write(_jsp_string49);
                      out.print(currentColumnImage);
                      out.write(_jsp_string101);
                      _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                      _jspx_th_bean_message_0.setPageContext(pageContext);
                      _jspx_th_bean_message_0.setParent(null);
                      _jspx_th_bean_message_0.setKey(currentColumnValue);
                      _jspx_th_bean_message_0.doStartTag();
                      if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                          return;
                      out = pageContext.getOut();
                      out.write(_jsp_string134);
                      }
                    }
                out.write(_jsp_string135);
                // The session copy named footerColumnList is removed, so a later render in the
                // session does not find it there.
                session.removeAttribute("footerColumnList");
                }
            out.write(_jsp_string136);
            // Writes the OK and Cancel row only when the createButtons attribute equals "true".
            if (_jspx_meth_logic_equal_0(_jspx_TagLibraryLookup, pageContext))
                return;
            out.write(_jsp_string140);
            // The same Struts default message resources used for the header labels.
            MessageResources resources = (MessageResources) srvContext.getAttribute(org.apache.struts.Globals.MESSAGES_KEY);
            String none_info = resources.getMessage(request.getLocale(), "Persistence.none");
            // An empty collection gets a separate one-cell table with the Persistence.none
            // message, written after the main table closes.
            if (rowCount == 0) {
                out.println("<table class='framing-table' cellpadding='3' cellspacing='1' width='100%'>" +
                            "<tr>" +
                            "<td class='table-text'>" +
                            none_info +
                            "</td></tr></table>");
            }
            out.write(_jsp_string1);
            // Only "yes", in any case, inserts the paging tile.
            if (includePaging != null && includePaging.equalsIgnoreCase("yes")) {
                out.write(_jsp_string16);
                _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                _jspx_th_tiles_insert_1.setPageContext(pageContext);
                _jspx_th_tiles_insert_1.setParent(null);
                _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/pagingLayout.jsp");
                _jspx_th_tiles_insert_1.setFlush(false);
                if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_21(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_22(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_23(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_24(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_25(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_26(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_27(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                        _jspx_th_tiles_put_2.setName("collectionForm");
                        // Passes the iterationName, so paging works against the same collection
                        // bean the rows came from.
                        _jspx_th_tiles_put_2.setValue(iterationName);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_28(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_29(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_30(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_31(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                        _jspx_th_tiles_put_2.setName("prefix");
                        // Passes the raw prefix, as the button tile does.
                        _jspx_th_tiles_put_2.setValue(prefix);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                    }
                    while (_jspx_th_tiles_insert_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jsp_string2);
                }
            out.write(_jsp_string1);
            // Closes the form only when it was opened, since both places test
            // includeCollectionForm the same way.
            if (includeCollectionForm.equalsIgnoreCase("yes")) {
                out.write(_jsp_string142);
                }
            out.write(_jsp_string1);
            // Closes the outer cell opened at the top under the same test.
            if (includeTD != null && includeTD.equals("true")) {
              out.write(_jsp_string143);
              }
            out.write(_jsp_string2);
        } catch (Throwable t) {
            // A SkipPageException is a normal early stop; any other failure clears unflushed
            // output and hands the error to the page context, which forwards to /error.jsp.
            if (!(t instanceof SkipPageException)) {
                JspWriter writer = _jspx_out;
                if (writer != null && writer.getBufferSize() != 0)
                    writer.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else {
                // WsSkipPageException prints its trace only when tracing is enabled.
                if (t instanceof WsSkipPageException)
                     ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // Runs on every path, including early returns, so the page context is always released.
            _jspxFactory.releasePageContext(pageContext);
            // Returns every pooled handler, whether or not it was used on this request.
            cleanupTaglibLookup(request, _jspx_TagLibraryLookup);
        }
    }

	// Fetches the pooled tag handlers for this request, keyed by their generated handler name
	private HashMap initTaglibLookup(HttpServletRequest request) {
		// One entry for each handler name that _jspService and the helpers fetch, 19 in all; each
		// key passed to getTagHandler must match the one passed to putTagHandler in
		// cleanupTaglibLookup.
		HashMap taglibLookup = new HashMap();
		taglibLookup.put("_jspx_th_tiles_useAttribute_0",
			(UseAttributeTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
				"org.apache.struts.taglib.tiles.UseAttributeTag"));
		taglibLookup.put("_jspx_th_tiles_useAttribute_1",
			(UseAttributeTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
				"org.apache.struts.taglib.tiles.UseAttributeTag"));
		taglibLookup.put("_jspx_th_tiles_useAttribute_2",
			(UseAttributeTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
				"org.apache.struts.taglib.tiles.UseAttributeTag"));
		taglibLookup.put("_jspx_th_bean_define_0",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_765761217",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_bean_define_1",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_578942253",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_logic_notEmpty_0",
			(NotEmptyTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.NotEmptyTag_-2086863618",
				"org.apache.struts.taglib.logic.NotEmptyTag"));
		taglibLookup.put("_jspx_th_bean_define_2",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_-618533357",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_bean_define_3",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_328496748",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_tiles_insert_0",
			(InsertTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.InsertTag_-141451699",
				"org.apache.struts.taglib.tiles.InsertTag"));
		taglibLookup.put("_jspx_th_tiles_put_0",
			(PutTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.PutTag_468612770",
				"org.apache.struts.taglib.tiles.PutTag"));
		taglibLookup.put("_jspx_th_tiles_put_1",
			(PutTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.PutTag_-1343313036",
				"org.apache.struts.taglib.tiles.PutTag"));
		taglibLookup.put("_jspx_th_tiles_put_2",
			(PutTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.PutTag_-754542801",
				"org.apache.struts.taglib.tiles.PutTag"));
		taglibLookup.put("_jspx_th_bean_message_0",
			(MessageTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.MessageTag_-1729453182",
				"org.apache.struts.taglib.bean.MessageTag"));
		taglibLookup.put("_jspx_th_logic_iterate_0",
			(IterateTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.IterateTag_-28576413",
				"org.apache.struts.taglib.logic.IterateTag"));
		taglibLookup.put("_jspx_th_logic_iterate_1",
			(IterateTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.IterateTag_-2086863618",
				"org.apache.struts.taglib.logic.IterateTag"));
		taglibLookup.put("_jspx_th_logic_equal_0",
			(EqualTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.EqualTag_-1637206770",
				"org.apache.struts.taglib.logic.EqualTag"));
		taglibLookup.put("_jspx_th_html_radio_0",
			(RadioTag) getTagHandler(
				request,
				"org.apache.struts.taglib.html.RadioTag_38712024",
				"org.apache.struts.taglib.html.RadioTag"));
		taglibLookup.put("_jspx_th_tiles_insert_1",
			(InsertTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.InsertTag_-83863534",
				"org.apache.struts.taglib.tiles.InsertTag"));
		taglibLookup.put("_jspx_th_logic_notEqual_0",
			(NotEqualTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.NotEqualTag_-2086863618",
				"org.apache.struts.taglib.logic.NotEqualTag"));
		return taglibLookup;	    
	}
	
	// Returns the tag handlers fetched by initTaglibLookup to the pool
	private void cleanupTaglibLookup(HttpServletRequest request, HashMap taglibLookup) {
		// Hands back each handler under the same pool key it was fetched with, in the order
		// initTaglibLookup fetched them.
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
			(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
			(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
			(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_2"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_765761217",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_578942253",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.NotEmptyTag_-2086863618",
			(NotEmptyTag) taglibLookup.get("_jspx_th_logic_notEmpty_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_-618533357",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_2"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_328496748",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_3"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.InsertTag_-141451699",
			(InsertTag) taglibLookup.get("_jspx_th_tiles_insert_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.PutTag_468612770",
			(PutTag) taglibLookup.get("_jspx_th_tiles_put_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.PutTag_-1343313036",
			(PutTag) taglibLookup.get("_jspx_th_tiles_put_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.PutTag_-754542801",
			(PutTag) taglibLookup.get("_jspx_th_tiles_put_2"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.MessageTag_-1729453182",
			(MessageTag) taglibLookup.get("_jspx_th_bean_message_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.IterateTag_-28576413",
			(IterateTag) taglibLookup.get("_jspx_th_logic_iterate_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.IterateTag_-2086863618",
			(IterateTag) taglibLookup.get("_jspx_th_logic_iterate_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.EqualTag_-1637206770",
			(EqualTag) taglibLookup.get("_jspx_th_logic_equal_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.html.RadioTag_38712024",
			(RadioTag) taglibLookup.get("_jspx_th_html_radio_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.InsertTag_-83863534",
			(InsertTag) taglibLookup.get("_jspx_th_tiles_insert_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.NotEqualTag_-2086863618",
			(NotEqualTag) taglibLookup.get("_jspx_th_logic_notEqual_0"));
	}

    /**
     * Forwards the page-scope buttonCount bean to the button tile. Like every put helper here, it
     * reuses the pooled handler named in its lookup and returns true only when the tag asks to
     * skip the page.
     */
    private boolean _jspx_meth_tiles_put_0(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("buttonCount");
		_jspx_th_tiles_put_0.setBeanName("buttonCount");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Forwards the page-scope definitionName bean, set while reading the button tile attributes,
     * to the button tile.
     */
    private boolean _jspx_meth_tiles_put_1(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("definitionName");
		_jspx_th_tiles_put_0.setBeanName("definitionName");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Forwards the page-scope includeForm bean to the button tile.
     */
    private boolean _jspx_meth_tiles_put_2(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("includeForm");
		_jspx_th_tiles_put_0.setBeanName("includeForm");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Forwards the page-scope actionList bean to the button tile.
     */
    private boolean _jspx_meth_tiles_put_3(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("actionList");
		_jspx_th_tiles_put_0.setBeanName("actionList");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Forwards the page-scope formName bean, read from the tile attributes at the top, to the
     * button tile.
     */
    private boolean _jspx_meth_tiles_put_4(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("formName");
		_jspx_th_tiles_put_0.setBeanName("formName");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints the select.text label in the selection header cell; it has no parent tag because it
     * sits outside any tag body.
     */
    private boolean _jspx_meth_bean_message_0(HashMap taglibLookup, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent(null);
		_jspx_th_bean_message_0.setKey("select.text");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints the information.required text as the alt text of the required-field marker.
     */
    private boolean _jspx_meth_bean_message_1(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("information.required");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints sorted.ascending as the alt text of the ascending sort icon.
     */
    private boolean _jspx_meth_bean_message_2(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("sorted.ascending");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints sorted.descending as the alt text of the descending sort icon.
     */
    private boolean _jspx_meth_bean_message_3(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("sorted.descending");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints not.sorted as the alt text of the unsorted icon on sortable columns that are not the
     * current sort column.
     */
    private boolean _jspx_meth_bean_message_4(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("not.sorted");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints the quick.search.label caption ahead of the escaped search pattern.
     */
    private boolean _jspx_meth_bean_message_5(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("quick.search.label");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Gives the selection checkbox tile the select.row.text label key.
     */
    private boolean _jspx_meth_tiles_put_5(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("label");
		_jspx_th_tiles_put_2.setValue("select.row.text");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Gives the selection checkbox tile the select.text description key.
     */
    private boolean _jspx_meth_tiles_put_6(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("desc");
		_jspx_th_tiles_put_2.setValue("select.text");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Binds the selection checkbox to the item's detailFormSelected property, the same property
     * tested for read-only state.
     */
    private boolean _jspx_meth_tiles_put_7(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("property");
		_jspx_th_tiles_put_2.setValue("detailFormSelected");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Marks the selection checkbox as not required.
     */
    private boolean _jspx_meth_tiles_put_8(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("isRequired");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Tells the selection checkbox tile not to add its own cell, since this page has already
     * opened one.
     */
    private boolean _jspx_meth_tiles_put_9(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Hides the selection checkbox's own label.
     */
    private boolean _jspx_meth_tiles_put_10(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Makes the dynamic selection a single-choice list.
     */
    private boolean _jspx_meth_tiles_put_11(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("multiSelect");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Tells the dynamic selection tile not to add its own cell.
     */
    private boolean _jspx_meth_tiles_put_12(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Hides the dynamic selection tile's own label.
     */
    private boolean _jspx_meth_tiles_put_13(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Tells the text field tile not to add its own cell.
     */
    private boolean _jspx_meth_tiles_put_14(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Hides the text field tile's own label.
     */
    private boolean _jspx_meth_tiles_put_15(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Tells the checkbox column tile not to add its own cell.
     */
    private boolean _jspx_meth_tiles_put_16(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Hides the checkbox column tile's own label.
     */
    private boolean _jspx_meth_tiles_put_17(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Tells the password tile not to add its own cell.
     */
    private boolean _jspx_meth_tiles_put_18(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Hides the password tile's own label.
     */
    private boolean _jspx_meth_tiles_put_19(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Sets the fixed size passed to the password tile.
     */
    private boolean _jspx_meth_tiles_put_20(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("size");
		_jspx_th_tiles_put_2.setValue("10");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints the button.ok label as the OK button's value.
     */
    private boolean _jspx_meth_bean_message_6(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("button.ok");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Prints the button.cancel label as the Cancel button's value.
     */
    private boolean _jspx_meth_bean_message_7(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("button.cancel");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}

    /**
     * Writes the OK and Cancel row when the createButtons attribute equals "true". The writer is
     * fetched once at the start, the loop repeats only while the tag asks for the body again, and
     * true is returned when a nested message or the end tag asks to skip the page.
     */
    private boolean _jspx_meth_logic_equal_0(HashMap _jspx_nestedTags, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        //  logic:equal
        EqualTag _jspx_th_logic_equal_0 = (EqualTag) _jspx_nestedTags.get("_jspx_th_logic_equal_0");
        _jspx_th_logic_equal_0.setPageContext(_jspx_page_context);
        _jspx_th_logic_equal_0.setParent(null);
        _jspx_th_logic_equal_0.setName("createButtons");
        _jspx_th_logic_equal_0.setValue("true");
        int _jspx_eval_logic_equal_0 = _jspx_th_logic_equal_0.doStartTag();
        if (_jspx_eval_logic_equal_0 != Tag.SKIP_BODY) {
            do {
                out.write(_jsp_string137);
                if (_jspx_meth_bean_message_6(_jspx_nestedTags, _jspx_th_logic_equal_0, _jspx_page_context))
                    return true;
                out.write(_jsp_string138);
                if (_jspx_meth_bean_message_7(_jspx_nestedTags, _jspx_th_logic_equal_0, _jspx_page_context))
                    return true;
                out.write(_jsp_string139);
                int evalDoAfterBody = _jspx_th_logic_equal_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Gives the paging tile the paging.total.label key; this and the following paging helpers all
     * reuse the _jspx_th_tiles_put_2 handler.
     */
    private boolean _jspx_meth_tiles_put_21(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_21 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_21.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_21.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_21.setName("pagingTotalLabelKey");
        _jspx_th_tiles_put_21.setValue("paging.total.label");
        _jspx_th_tiles_put_21.doStartTag();
        if (_jspx_th_tiles_put_21.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Gives the paging tile the paging.filtered.total.label key.
     */
    private boolean _jspx_meth_tiles_put_22(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_22 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_22.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_22.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_22.setName("pagingFilteredTotalLabelKey");
        _jspx_th_tiles_put_22.setValue("paging.filtered.total.label");
        _jspx_th_tiles_put_22.doStartTag();
        if (_jspx_th_tiles_put_22.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Gives the paging tile the paging.previous.label key.
     */
    private boolean _jspx_meth_tiles_put_23(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_23 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_23.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_23.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_23.setName("pagingPreviousLabelKey");
        _jspx_th_tiles_put_23.setValue("paging.previous.label");
        _jspx_th_tiles_put_23.doStartTag();
        if (_jspx_th_tiles_put_23.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Gives the paging tile the paging.next.label key.
     */
    private boolean _jspx_meth_tiles_put_24(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_24 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_24.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_24.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_24.setName("pagingNextLabelKey");
        _jspx_th_tiles_put_24.setValue("paging.next.label");
        _jspx_th_tiles_put_24.doStartTag();
        if (_jspx_th_tiles_put_24.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Gives the paging tile the paging.page.label key.
     */
    private boolean _jspx_meth_tiles_put_25(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_25 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_25.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_25.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_25.setName("pagingPageLabelKey");
        _jspx_th_tiles_put_25.setValue("paging.page.label");
        _jspx_th_tiles_put_25.doStartTag();
        if (_jspx_th_tiles_put_25.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Gives the paging tile the paging.of.label key.
     */
    private boolean _jspx_meth_tiles_put_26(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_26 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_26.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_26.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_26.setName("pagingOfLabelKey");
        _jspx_th_tiles_put_26.setValue("paging.of.label");
        _jspx_th_tiles_put_26.doStartTag();
        if (_jspx_th_tiles_put_26.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Gives the paging tile an empty displayLabelKey.
     */
    private boolean _jspx_meth_tiles_put_27(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_27 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_27.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_27.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_27.setName("displayLabelKey");
        _jspx_th_tiles_put_27.setValue("");
        _jspx_th_tiles_put_27.doStartTag();
        if (_jspx_th_tiles_put_27.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Passes includeForm "no" to the paging tile; the only form on this page is the one opened
     * under includeCollectionForm.
     */
    private boolean _jspx_meth_tiles_put_28(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_28 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_28.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_28.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_28.setName("includeForm");
        _jspx_th_tiles_put_28.setValue("no");
        _jspx_th_tiles_put_28.doStartTag();
        if (_jspx_th_tiles_put_28.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Passes an empty formAction to the paging tile.
     */
    private boolean _jspx_meth_tiles_put_29(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_29 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_29.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_29.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_29.setName("formAction");
        _jspx_th_tiles_put_29.setValue("");
        _jspx_th_tiles_put_29.doStartTag();
        if (_jspx_th_tiles_put_29.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Passes an empty formName to the paging tile.
     */
    private boolean _jspx_meth_tiles_put_30(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_30 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_30.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_30.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_30.setName("formName");
        _jspx_th_tiles_put_30.setValue("");
        _jspx_th_tiles_put_30.doStartTag();
        if (_jspx_th_tiles_put_30.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Passes an empty formType to the paging tile.
     */
    private boolean _jspx_meth_tiles_put_31(HashMap _jspx_nestedTags, JspTag parentTag, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_31 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_31.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_31.setParent((javax.servlet.jsp.tagext.Tag)parentTag);
        _jspx_th_tiles_put_31.setName("formType");
        _jspx_th_tiles_put_31.setValue("");
        _jspx_th_tiles_put_31.doStartTag();
        if (_jspx_th_tiles_put_31.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }
}
