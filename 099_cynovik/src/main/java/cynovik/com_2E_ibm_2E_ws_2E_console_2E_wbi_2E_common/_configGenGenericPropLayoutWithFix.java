package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import javax.el.ExpressionFactory;
import javax.servlet.jsp.JspFactory;
import org.apache.jasper.runtime.ProtectedFunctionMapper;

/**
 * Page class for a JSP that renders a property layout form. The markup it writes is held in the
 * static char arrays below, and its other dependencies are obtained once in _jspInit.
 */
public final class _configGenGenericPropLayoutWithFix extends HttpJspBase
	implements JspClassInformation {


	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();


  /**
   * The size must match the indices filled in the static block (0 to 4). Adding a dependency
   * without enlarging the array throws ArrayIndexOutOfBoundsException when the class initializes.
   */
  private static String[] _jspx_dependants = new String[5];


  private AnnotationHelper _jspx_iaHelper;

  /**
   * This function returns a String array of jsps which this JSP includes
   * either statically or dynamically
   *
   */
  public String[] getDependants() {
    // This returns the shared static array itself rather than a copy, so a change made by a caller
    // is seen by every instance.
    return _jspx_dependants;
  }

  /**
   * The reported version is always "unknown". Nothing in this class reassigns it.
   */
  private static String _jspx_classVersion = new String("unknown");
  /**
   * This is always false, so isDebugClassFile never reports a debug build.
   */
  private static boolean _jspx_isDebugClassFile = false;
  
  /**
   * This method returns the version information for this jsp class file.
   */
  public String getVersionInformation()
  {
	return _jspx_classVersion;
  }
  
  public boolean isDebugClassFile()
  {
	return _jspx_isDebugClassFile;
  }

  /**
   * This is set only as the last step of _jspInit. It stays false if either lookup there throws.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Every _jsp_string field is final and assigned exactly once in the static block. Dropping an
   * assignment there stops the class from compiling.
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

  /**
   * This is null until _jspInit runs, so it must not be used before initialization.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * This is always null here, meaning no EL functions are mapped for this page.
   */
  private static ProtectedFunctionMapper _jspx_fnmap = null;

  
  /**
   * Both lookups must finish before the init flag is set. That way the flag never claims an
   * initialized page whose expression factory or annotation helper is still null.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
  	_jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
	_jspx_isJspInited = true;
  }

  static {
    // Each entry has the form path^0^timestamp, with the parts separated by carets.
    _jspx_dependants[0]="/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1]="/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2]="/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3]="/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[4]="/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";

    // Static template text written out while rendering the page
    _jsp_string1 = "\n\n".toCharArray();
    // Template text is kept as char arrays so it can be written to the response writer without
    // converting a String on each request. Several fragments end inside an open attribute quote,
    // and the next fragment closes it. Dynamic values must be written between the two, in this
    // order.
    _jsp_string2 = "\n".toCharArray();
    _jsp_string3 = "\n         \n".toCharArray();
    _jsp_string4 = "\n        \n<a name=\"general\"></a>\n    <h2>\n".toCharArray();
    _jsp_string5 = "    \t\n    \t\t".toCharArray();
    _jsp_string6 = "  \n".toCharArray();
    _jsp_string7 = "    \t\t\t\n\t</h2>\n\n".toCharArray();
    // This fragment opens a multipart form whose action, name and id values are written after it,
    // after 165 and after 166 respectively.
    _jsp_string8 = "\n            <form action=\"".toCharArray();
    _jsp_string9 = "\" name=\"".toCharArray();
    _jsp_string10 = "\" id=\"".toCharArray();
    _jsp_string11 = "\" method=\"post\" enctype=\"multipart/form-data\">\n".toCharArray();
    // This fragment opens a plain post form. Only one of the two form openings is meant to precede
    // the hidden inputs that follow.
    _jsp_string12 = "\n<form action=\"".toCharArray();
    _jsp_string13 = "\" method=\"post\">\n".toCharArray();
    _jsp_string14 = "\n<input type=\"hidden\" name=\"action\" value=\"".toCharArray();
    // The csrfid hidden field value is written between this fragment and the closing attributes in
    // 172 or 54.
    _jsp_string15 = "\"/>\n<input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
    _jsp_string16 = "\" wbi=\"configGenGenricPropLayoutWFix\"/>\n\n<table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" summary=\"Properties Table\" >\n\n     ".toCharArray();
    _jsp_string17 = "\n    \n    ".toCharArray();
    _jsp_string18 = "\n\n    ".toCharArray();
    _jsp_string19 = "\n    \n        ".toCharArray();
    _jsp_string20 = "\n           \n        </TABLE>\n        </FIELDSET>\n        </TD>\n        </TR>\n        \n        ".toCharArray();
    _jsp_string21 = "\n\n        <TR>\n        <TD CLASS=\"table-text\">\n        \n        <FIELDSET>\n        <LEGEND>\n          ".toCharArray();
    _jsp_string22 = "\n        </LEGEND>                        \n                                \n        <table class=\"categorizedField\" id=\"".toCharArray();
    _jsp_string23 = "\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" summary=\"Properties Category Table\" >\n\n        \n        \n\n    ".toCharArray();
    _jsp_string24 = "\n        \n          ".toCharArray();
    _jsp_string25 = "\n \n    <tr valign=\"top\">    \n            ".toCharArray();
    _jsp_string26 = "\n                    \n        ".toCharArray();
    _jsp_string27 = "\n        ".toCharArray();
    _jsp_string28 = "\n                ".toCharArray();
    _jsp_string29 = "\n               \n        ".toCharArray();
    _jsp_string30 = "\n\n                ".toCharArray();
    _jsp_string31 = "\t\n\t        ".toCharArray();
    _jsp_string32 = "\n\t        ".toCharArray();
    _jsp_string33 = "\t\t\t\t\t\t\t\t\n\t\t\t        ".toCharArray();
    _jsp_string34 = "\n\t\t\t\t        ".toCharArray();
    _jsp_string35 = "\n\t\t\t\t\t\t".toCharArray();
    _jsp_string36 = "\n                        ".toCharArray();
    _jsp_string37 = "\n\t\t\t        ".toCharArray();
    _jsp_string38 = "        \n        \n\n                ".toCharArray();
    _jsp_string39 = "\n                        \n        <th class=\"property-section-title\" scope=\"rowgroup\"><H3 ".toCharArray();
    _jsp_string40 = " CLASS=\"subsection\">\n            ".toCharArray();
    _jsp_string41 = "\n            </H3></th>\n            \n                   \n                 ".toCharArray();
    _jsp_string42 = "\n\n                      \n        ".toCharArray();
    _jsp_string43 = "\n\n\n                ".toCharArray();
    _jsp_string44 = "\n                 ".toCharArray();
    _jsp_string45 = "\n\n        \n    </tr>\n    ".toCharArray();
    _jsp_string46 = "\n    ".toCharArray();
    _jsp_string47 = "\n       \n    </TABLE>\n    </FIELDSET>\n    </TD>\n    </TR>\n    \n    ".toCharArray();
    _jsp_string48 = "\n\n     ".toCharArray();
    // Struts treats a submit carrying this parameter name as a cancel request.
    _jsp_string49 = "\n    <tr>\n        <td class=\"navigation-button-section\" VALIGN=\"top\">\n            <input type=\"submit\" name=\"org.apache.struts.taglib.html.CANCEL\" value=\"".toCharArray();
    _jsp_string50 = "\" class=\"buttons\" id=\"navigation\">\n        </td>\n    </tr>\n    ".toCharArray();
    _jsp_string51 = "\n</table>\n\n".toCharArray();
    _jsp_string52 = "\n</form>\n".toCharArray();
    _jsp_string53 = "\n\n\n\n".toCharArray();
    // This is the same framing table as in 172, but with role="presentation" added. The two
    // variants differ only in that attribute and in whitespace.
    _jsp_string54 = "\" wbi=\"configGenGenricPropLayoutWFix\"/>\n<table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" summary=\"Properties Table\" role=\"presentation\">\n\n    ".toCharArray();
    _jsp_string55 = "\n\n    \n    ".toCharArray();
    _jsp_string56 = "\n          \n    <tr valign=\"top\">\n\n                ".toCharArray();
    _jsp_string57 = "\n                \n\n                ".toCharArray();
    _jsp_string58 = "\n            </H3></th>\n                ".toCharArray();
    _jsp_string59 = "\n \n                ".toCharArray();
    _jsp_string60 = "\n                        \n        ".toCharArray();
    _jsp_string61 = "\n                \n                ".toCharArray();
    _jsp_string62 = "\n   \n                ".toCharArray();
    _jsp_string63 = "\n        \n                ".toCharArray();
    _jsp_string64 = "\n\n                \n                ".toCharArray();
    _jsp_string65 = "\n\t\t\t".toCharArray();
    _jsp_string66 = "\n        \n\n                ".toCharArray();
    _jsp_string67 = "\n                \n                    ".toCharArray();
    _jsp_string68 = "\n                    ".toCharArray();
    _jsp_string69 = "\n    \n                ".toCharArray();
    _jsp_string70 = "\n\n\n            \n    </tr>\n    ".toCharArray();
    _jsp_string71 = "\n\n\n    ".toCharArray();
    _jsp_string72 = "\n\n    <tr>\n        <td class=\"navigation-button-section\" nowrap VALIGN=\"top\">\n        ".toCharArray();
    _jsp_string73 = "\n            <input type=\"submit\" name=\"apply\" value=\"".toCharArray();
    _jsp_string74 = "\" class=\"buttons_navigation\" id=\"navigation_apply\">\n            ".toCharArray();
    _jsp_string75 = "\n            ".toCharArray();
    _jsp_string76 = "\n            <input type=\"submit\" name=\"save\" value=\"".toCharArray();
    _jsp_string77 = "\" class=\"buttons_navigation\" id=\"navigation_save\">\n            ".toCharArray();
    _jsp_string78 = "\n            <input type=\"submit\" name=\"continueConfig\" value=\"".toCharArray();
    _jsp_string79 = "\" class=\"buttons\" id=\"navigation\">\n            ".toCharArray();
    // A reset input restores form fields in the browser and submits nothing.
    _jsp_string80 = "\n            <input type=\"reset\" name=\"reset\" value=\"".toCharArray();
    _jsp_string81 = "\" class=\"buttons_navigation\" id=\"navigation_reset\">\n            ".toCharArray();
    // This cancel button uses the same Struts cancel parameter name as 205, with different button
    // styling.
    _jsp_string82 = "\n            <input type=\"submit\" name=\"org.apache.struts.taglib.html.CANCEL\" value=\"".toCharArray();
    _jsp_string83 = "\" class=\"buttons_navigation\" id=\"navigation_cancel\">\n            ".toCharArray();
    _jsp_string84 = "\n        </td>\n    </tr>\n    ".toCharArray();
    // This fragment opens a script block. Content written between it and 242 is emitted as
    // JavaScript.
    _jsp_string85 = "\n<script language=\"JavaScript\">\n".toCharArray();
    _jsp_string86 = "\n</script>\n".toCharArray();
  }

}
