/*
 * Renders the generic property panel of a console page. It reads its settings from Tiles
 * attributes and from a form bean kept in the session. It runs the item list through
 * FieldSelector, together with any form extensions registered for the request's context type. It
 * then writes either a read-only or an editable HTML table, inserting one Tiles layout page per
 * property row. _jspService does all of the rendering, using tag handlers held in a map that
 * initTaglibLookup builds at the start of each request and cleanupTaglibLookup hands back in the
 * finally block. The private _jspx_meth helpers each run one tag with fixed attributes against
 * that same map, and return true when the page must stop.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;
import javax.el.ExpressionFactory;
import javax.servlet.jsp.JspFactory;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.authorizer.AdminAuthorizer;
import com.ibm.websphere.management.authorizer.AdminAuthorizerFactory;
import com.ibm.websphere.product.WASProduct;
import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.item.PropertyItem;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.console.core.selector.FieldSelector;
import com.ibm.ws.console.wbi.common.GenericDetailForm2;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotEmptyTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Page class whose helpers each drive one Struts tag handler through a fixed lifecycle: attach the
 * page context and parent, set attributes, then call doStartTag and doEndTag. Every helper expects
 * the map built by initTaglibLookup for the current request.
 */
// Helper methods that run Struts tiles put, tiles insert and bean message tags for the page layout.
public final class _configGenGenericPropLayoutWithFix extends HttpJspBase
	implements JspClassInformation {


	/**
	 * Single factory shared by every instance. _jspInit asks it for the application's expression
	 * factory. Each request uses it to open a page context, and the finally block of _jspService
	 * uses it again to release that context.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();


  /**
   * Holds five tag library descriptor entries, filled once by the static initializer. The array is
   * sized to match exactly the five assignments made there, so declaring a sixth library needs a
   * larger array as well as a sixth assignment.
   */
  private static String[] _jspx_dependants = new String[5];


  /**
   * Looked up in _jspInit from the servlet context through AnnotationHelperManager. It stays null
   * until the first request has run _jspInit.
   */
  private AnnotationHelper _jspx_iaHelper;

  /**
   * This function returns a String array of jsps which this JSP includes
   * either statically or dynamically
   *
   */
  public String[] getDependants() {
    // Hands out the static array itself, not a copy, so a caller that writes into it changes what
    // every later call and every instance of this class sees.
    return _jspx_dependants;
  }

  /**
   * Fixed at the text "unknown" and returned by getVersionInformation; nothing in the class
   * reassigns it.
   */
  private static String _jspx_classVersion = new String("unknown");
  /**
   * Always false here; isDebugClassFile reports it unchanged.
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
   * Per-instance flag that _jspService checks on every request. It turns true only as the last
   * step of _jspInit, after both lookups have returned. If either lookup throws, the flag stays
   * false and the next request tries the initialization again.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Template text is kept as char arrays so that out.write can send each piece without building a
   * String on every request. Each array is assigned exactly once in the static initializer, and
   * some, such as the single newline, are written many times per page.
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
   * Set per instance by _jspInit. At the start of every request _jspService places it into the
   * page context under the name _jspx_ExpressionFactoryImplObject.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * Stays null: no EL function mapping is registered anywhere in this class.
   */
  private static ProtectedFunctionMapper _jspx_fnmap = null;

  
  /**
   * Needs the servlet config, so it can run only after the servlet has been initialised.
   * _jspService calls it lazily on the first request that finds _jspx_isJspInited false. The order
   * matters only in that the flag is set last.
   */
  public void _jspInit() {
    // Obtains the EL expression factory from the JSP application context that belongs to this
    // servlet's context.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
  	// The annotation helper comes from the manager bound to the same servlet context as the
  	// expression factory.
  	_jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
	_jspx_isJspInited = true;
  }

  static {
    // Each descriptor entry names one of the tag libraries the page declares, in this order: bean,
    // html, the console's common library, logic and tiles. getDependants returns them in that
    // order.
    _jspx_dependants[0]="/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1]="/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2]="/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3]="/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[4]="/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";

    // Static template text written out while rendering the page
    _jsp_string1 = "\n\n".toCharArray();
    _jsp_string2 = "\n".toCharArray();
    _jsp_string3 = "\n         \n".toCharArray();
    // Opens the panel heading. The anchor named general sits just before the h2 that receives the
    // property label's message text.
    _jsp_string4 = "\n        \n<a name=\"general\"></a>\n    <h2>\n".toCharArray();
    _jsp_string5 = "    \t\n    \t\t".toCharArray();
    _jsp_string6 = "  \n".toCharArray();
    _jsp_string7 = "    \t\t\t\n\t</h2>\n\n".toCharArray();
    // Start of the multipart form, used when hasFileUpload is "yes". formAction, formName and
    // formType are printed between this piece and the following ones, and become the form's
    // action, name and id in that order.
    _jsp_string8 = "\n            <form action=\"".toCharArray();
    _jsp_string9 = "\" name=\"".toCharArray();
    _jsp_string10 = "\" id=\"".toCharArray();
    // Closes the multipart form's start tag. The multipart/form-data encoding is what lets a
    // browser submit file inputs with the form.
    _jsp_string11 = "\" method=\"post\" enctype=\"multipart/form-data\">\n".toCharArray();
    // Plain form start, used when hasFileUpload is absent or anything other than "yes". It shares
    // the name and id pieces with the multipart variant, so both forms carry the same identifiers.
    _jsp_string12 = "\n<form action=\"".toCharArray();
    _jsp_string13 = "\" method=\"post\">\n".toCharArray();
    // The hidden action field receives the form bean's action property. The hidden CSRF field that
    // follows it receives the session token.
    _jsp_string14 = "\n<input type=\"hidden\" name=\"action\" value=\"".toCharArray();
    _jsp_string15 = "\"/>\n<input type=\"hidden\" name=\"csrfid\" value=\"".toCharArray();
    // Closes the CSRF input and opens the outer framing table of the read-only rendering. The
    // editable rendering uses a variant of this piece whose table carries a presentation role.
    _jsp_string16 = "\" wbi=\"configGenGenricPropLayoutWFix\"/>\n\n<table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" summary=\"Properties Table\" >\n\n     ".toCharArray();
    _jsp_string17 = "\n    \n    ".toCharArray();
    _jsp_string18 = "\n\n    ".toCharArray();
    _jsp_string19 = "\n    \n        ".toCharArray();
    // Closes a category block: the inner table, its fieldset and the enclosing cell and row, in
    // the reverse of the order in which the opening piece below created them.
    _jsp_string20 = "\n           \n        </TABLE>\n        </FIELDSET>\n        </TD>\n        </TR>\n        \n        ".toCharArray();
    // Opens a category block: a row and a cell holding a fieldset whose legend receives the
    // category's message text.
    _jsp_string21 = "\n\n        <TR>\n        <TD CLASS=\"table-text\">\n        \n        <FIELDSET>\n        <LEGEND>\n          ".toCharArray();
    // Receives the category id as the id of the inner categorized table, then closes that table's
    // start tag.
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
    // Opens a section heading cell. The optional style attribute of LabelOnly rows is printed
    // directly after the H3 element name, before the class attribute.
    _jsp_string39 = "\n                        \n        <th class=\"property-section-title\" scope=\"rowgroup\"><H3 ".toCharArray();
    _jsp_string40 = " CLASS=\"subsection\">\n            ".toCharArray();
    _jsp_string41 = "\n            </H3></th>\n            \n                   \n                 ".toCharArray();
    _jsp_string42 = "\n\n                      \n        ".toCharArray();
    _jsp_string43 = "\n\n\n                ".toCharArray();
    _jsp_string44 = "\n                 ".toCharArray();
    _jsp_string45 = "\n\n        \n    </tr>\n    ".toCharArray();
    // Final close for a category block that is still open after the last item. It is written only
    // when lastCategoryId is not empty.
    _jsp_string46 = "\n    ".toCharArray();
    _jsp_string47 = "\n       \n    </TABLE>\n    </FIELDSET>\n    </TD>\n    </TR>\n    \n    ".toCharArray();
    _jsp_string48 = "\n\n     ".toCharArray();
    // Button cell of the read-only rendering. Its submit input uses the Struts cancel parameter
    // name, and the back or close message is printed as its value.
    _jsp_string49 = "\n    <tr>\n        <td class=\"navigation-button-section\" VALIGN=\"top\">\n            <input type=\"submit\" name=\"org.apache.struts.taglib.html.CANCEL\" value=\"".toCharArray();
    _jsp_string50 = "\" class=\"buttons\" id=\"navigation\">\n        </td>\n    </tr>\n    ".toCharArray();
    _jsp_string51 = "\n</table>\n\n".toCharArray();
    _jsp_string52 = "\n</form>\n".toCharArray();
    // The editable rendering's variant of the CSRF closing piece. Its framing table carries
    // role="presentation" and omits the blank line that the read-only variant has.
    _jsp_string53 = "\n\n\n\n".toCharArray();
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
    // Opens the editable button cell. Each button piece below is written only when its show flag
    // equals "yes".
    _jsp_string72 = "\n\n    <tr>\n        <td class=\"navigation-button-section\" nowrap VALIGN=\"top\">\n        ".toCharArray();
    // Apply button, submitted under the parameter name apply, with the message for applyButtonKey
    // as its label.
    _jsp_string73 = "\n            <input type=\"submit\" name=\"apply\" value=\"".toCharArray();
    _jsp_string74 = "\" class=\"buttons_navigation\" id=\"navigation_apply\">\n            ".toCharArray();
    _jsp_string75 = "\n            ".toCharArray();
    // OK button, submitted under the parameter name save.
    _jsp_string76 = "\n            <input type=\"submit\" name=\"save\" value=\"".toCharArray();
    _jsp_string77 = "\" class=\"buttons_navigation\" id=\"navigation_save\">\n            ".toCharArray();
    // Continue button, submitted under the name continueConfig. It appears only when
    // showContinueConfigButton is "yes", which is not its default.
    _jsp_string78 = "\n            <input type=\"submit\" name=\"continueConfig\" value=\"".toCharArray();
    _jsp_string79 = "\" class=\"buttons\" id=\"navigation\">\n            ".toCharArray();
    // Reset button. As a reset input it restores the form's initial values in the browser and
    // submits nothing.
    _jsp_string80 = "\n            <input type=\"reset\" name=\"reset\" value=\"".toCharArray();
    _jsp_string81 = "\" class=\"buttons_navigation\" id=\"navigation_reset\">\n            ".toCharArray();
    // Cancel button. It uses the same Struts cancel parameter name as the back or close button of
    // the read-only rendering.
    _jsp_string82 = "\n            <input type=\"submit\" name=\"org.apache.struts.taglib.html.CANCEL\" value=\"".toCharArray();
    _jsp_string83 = "\" class=\"buttons_navigation\" id=\"navigation_cancel\">\n            ".toCharArray();
    _jsp_string84 = "\n        </td>\n    </tr>\n    ".toCharArray();
    // Wraps finishActionJS in a script element; the attribute's text is printed as it is between
    // this piece and the closing tag.
    _jsp_string85 = "\n<script language=\"JavaScript\">\n".toCharArray();
    _jsp_string86 = "\n</script>\n".toCharArray();
  }

    /**
     * Renders the whole panel for one request. It reads Tiles attributes and form-bean properties,
     * then builds the item list through FieldSelector. It decides between the read-only and the
     * editable table, walks the items, and inserts one layout page per property row. A tag
     * reporting SKIP_PAGE makes the method return early. Other failures go to handlePageException.
     * The finally block always releases the page context and hands the tag handlers back.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        PageContext pageContext = null;
        JspWriter _jspx_out = null;
        JspWriter out = null;
        // The expression factory set by _jspInit must exist before it is stored in the page
        // context a few steps further on.
        if (!this._jspx_isJspInited)
            _jspInit();
        // Taken before the try block so that the finally block can always hand back exactly these
        // handlers. Tags are fetched from the map by fixed keys, and one key often serves several
        // tags in turn. Each use therefore sets the page context, the parent and every attribute
        // again; leaving out a setter would carry the previous tag's value over.
        HashMap tagPool = initTaglibLookup(request);
        // These four handlers are used in more than one block below. They are declared once here
        // and reassigned from the map wherever they are needed.
        DefineTag _jspx_th_bean_define_0 = null;
        MessageTag _jspx_th_bean_message_0 = null;
        IterateTag _jspx_th_logic_iterate_0 = null;
        InsertTag _jspx_th_tiles_insert_0 = null;
        try {
            // Set before any output, so the content type is in place before the response can be
            // committed.
            response.setContentType("text/html");
            // Arguments: no error page URL, a session is required, an 8192-character buffer, and
            // automatic flushing when the buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // Because a session was requested above, this session always exists. It is used later
            // for the CSRF token and for the option lists of select and radio rows.
            HttpSession session = pageContext.getSession();
            // The page writer is buffered, so output stays in memory until it is flushed, for
            // example by the common-page include further down.
            out = pageContext.getOut();
            // Keeps the top-level writer. After pushBody the variable out may point at a body
            // buffer, and the catch block needs this writer to clear pending output.
            _jspx_out = out;
            // Publishes the expression factory to any code on the page that looks it up under this
            // attribute name.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
            // Only template whitespace is written before the first tag; these writes reproduce the
            // line breaks of the page source.
            out.write(_jsp_string1);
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
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            // Handler _0 never has the ignore flag set, so the attribute it names must be present
            // in the Tiles context. For a missing attribute, Struts Tiles throws a JspException,
            // and the catch block passes it to handlePageException.
            UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            // readOnlyView equal to "yes", in any letter case, forces the read-only rendering
            // before any role check is made.
            _jspx_th_tiles_useAttribute_0.setName("readOnlyView");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            // The tag copies the Tiles attribute into a page-scoped variable of the same name,
            // which findAttribute reads back below.
            _jspx_th_tiles_useAttribute_0.doStartTag();
            // A result of Tag.SKIP_PAGE: the tag has asked to stop the page, so nothing more
            // is written and the finally block cleans up.
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            // Read again after each tag, because a tag may change the page context's current
            // writer; text written through a stale reference could go to the wrong place.
            out = pageContext.getOut();
            String readOnlyView = null;
            // findAttribute looks through page, request, session and application scope in that
            // order and returns the first match.
            readOnlyView = (String) pageContext.findAttribute("readOnlyView");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            // attributeList must hold the property items. Its elements are copied into a working
            // list before FieldSelector sees them, so this list object itself is never passed on.
            _jspx_th_tiles_useAttribute_0.setName("attributeList");
            _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            List attributeList = null;
            attributeList = (List) pageContext.findAttribute("attributeList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            // formAction becomes the form element's action URL and is also passed unchanged to
            // Custom layouts.
            _jspx_th_tiles_useAttribute_0.setName("formAction");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formAction = null;
            formAction = (String) pageContext.findAttribute("formAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            // formName is used in three ways: as the session-scope key of the form bean, as the
            // bean name for the notEmpty and define tags, and as the value of every bean put
            // handed to the row layouts.
            _jspx_th_tiles_useAttribute_0.setName("formName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formName = null;
            formName = (String) pageContext.findAttribute("formName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            // formType is printed as the form element's id and is passed to Custom layouts as
            // their formType attribute.
            _jspx_th_tiles_useAttribute_0.setName("formType");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formType = null;
            formType = (String) pageContext.findAttribute("formType");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formFocus");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formFocus = null;
            formFocus = (String) pageContext.findAttribute("formFocus");
            out.write(_jsp_string2);
            // Handler _1 serves every optional attribute. With the ignore flag set, a missing
            // attribute leaves the variable null instead of failing the page. The same map entry
            // is reused for each optional attribute below, so the flag and class name are set
            // again each time.
            UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("propertyLabel");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String propertyLabel = null;
            // A null or empty propertyLabel makes the heading fall back to the general properties
            // message key.
            propertyLabel = (String) pageContext.findAttribute("propertyLabel");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("customJspName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String customJspName = null;
            customJspName = (String) pageContext.findAttribute("customJspName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            // Read through the required-attribute handler, so it must be supplied. Only "yes" or
            // "true", in any letter case, shows the button bar of the editable table.
            _jspx_th_tiles_useAttribute_0.setName("showButtons");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showButtons = null;
            showButtons = (String) pageContext.findAttribute("showButtons");
            out.write(_jsp_string2);
            // Optional. When absent it becomes "yes" below, so the read-only table shows a back
            // button unless the definition turns it off.
            UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setName("showBackButton");
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showBackButton = null;
            showBackButton = (String) pageContext.findAttribute("showBackButton");
            out.write(_jsp_string2);
            // Considered only when showBackButton is not exactly "yes"; back and close share one
            // button slot in the read-only table.
            UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_3.setParent(null);
            _jspx_th_tiles_useAttribute_3.setName("showCloseButton");
            _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_3.setIgnore(true);
            _jspx_th_tiles_useAttribute_3.doStartTag();
            if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showCloseButton = null;
            showCloseButton = (String) pageContext.findAttribute("showCloseButton");
            out.write(_jsp_string2);
            // Controls the OK button of the editable table, which submits under the name save.
            UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_4.setParent(null);
            _jspx_th_tiles_useAttribute_4.setName("showOkButton");
            _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_4.setIgnore(true);
            _jspx_th_tiles_useAttribute_4.doStartTag();
            if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showOkButton = null;
            showOkButton = (String) pageContext.findAttribute("showOkButton");
            out.write(_jsp_string2);
            // Controls the apply button of the editable table; its label comes from
            // applyButtonKey.
            UseAttributeTag _jspx_th_tiles_useAttribute_5 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_5.setParent(null);
            _jspx_th_tiles_useAttribute_5.setName("showApplyButton");
            _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_5.setIgnore(true);
            _jspx_th_tiles_useAttribute_5.doStartTag();
            if (_jspx_th_tiles_useAttribute_5.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showApplyButton = null;
            showApplyButton = (String) pageContext.findAttribute("showApplyButton");
            out.write(_jsp_string2);
            // The only button flag whose default below is "no" rather than "yes".
            UseAttributeTag _jspx_th_tiles_useAttribute_6 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_6.setParent(null);
            _jspx_th_tiles_useAttribute_6.setName("showContinueConfigButton");
            _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_6.setIgnore(true);
            _jspx_th_tiles_useAttribute_6.doStartTag();
            if (_jspx_th_tiles_useAttribute_6.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showContinueConfigButton = null;
            showContinueConfigButton = (String) pageContext.findAttribute("showContinueConfigButton");
            out.write(_jsp_string2);
            // Controls the cancel button of the editable table; its label comes from
            // cancelButtonKey.
            UseAttributeTag _jspx_th_tiles_useAttribute_7 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_7.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_7.setParent(null);
            _jspx_th_tiles_useAttribute_7.setName("showCancelButton");
            _jspx_th_tiles_useAttribute_7.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_7.setIgnore(true);
            _jspx_th_tiles_useAttribute_7.doStartTag();
            if (_jspx_th_tiles_useAttribute_7.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showCancelButton = null;
            showCancelButton = (String) pageContext.findAttribute("showCancelButton");
            out.write(_jsp_string2);
            // Controls the reset button of the editable table.
            UseAttributeTag _jspx_th_tiles_useAttribute_8 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_8.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_8.setParent(null);
            _jspx_th_tiles_useAttribute_8.setName("showResetButton");
            _jspx_th_tiles_useAttribute_8.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_8.setIgnore(true);
            _jspx_th_tiles_useAttribute_8.doStartTag();
            if (_jspx_th_tiles_useAttribute_8.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showResetButton = null;
            showResetButton = (String) pageContext.findAttribute("showResetButton");
            out.write(_jsp_string2);
            // Any value other than "yes", in any letter case, stops this page from writing the
            // opening and closing form tags. The hidden fields and the table are still written.
            UseAttributeTag _jspx_th_tiles_useAttribute_9 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_9.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_9.setParent(null);
            _jspx_th_tiles_useAttribute_9.setName("includeForm");
            _jspx_th_tiles_useAttribute_9.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_9.setIgnore(true);
            _jspx_th_tiles_useAttribute_9.doStartTag();
            if (_jspx_th_tiles_useAttribute_9.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeForm = null;
            includeForm = (String) pageContext.findAttribute("includeForm");
            out.write(_jsp_string2);
            // Controls the panel heading written above the table, and defaults to "yes". It is
            // compared ignoring case.
            UseAttributeTag _jspx_th_tiles_useAttribute_10 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_10.setParent(null);
            _jspx_th_tiles_useAttribute_10.setName("showPropertyLabel");
            _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_10.setIgnore(true);
            _jspx_th_tiles_useAttribute_10.doStartTag();
            if (_jspx_th_tiles_useAttribute_10.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showPropertyLabel = null;
            showPropertyLabel = (String) pageContext.findAttribute("showPropertyLabel");
            out.write(_jsp_string2);
            // Optional script text. When it has non-blank content it is written inside a script
            // element at the very end, even when no property table was drawn.
            UseAttributeTag _jspx_th_tiles_useAttribute_11 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_11.setParent(null);
            _jspx_th_tiles_useAttribute_11.setName("finishActionJS");
            _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_11.setIgnore(true);
            _jspx_th_tiles_useAttribute_11.doStartTag();
            if (_jspx_th_tiles_useAttribute_11.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String finishActionJS = null;
            finishActionJS = (String) pageContext.findAttribute("finishActionJS");
            out.write(_jsp_string2);
            // Message key for the apply button's label. A null value becomes button.apply, but
            // only once the button bar is actually drawn.
            UseAttributeTag _jspx_th_tiles_useAttribute_12 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_12.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_12.setParent(null);
            _jspx_th_tiles_useAttribute_12.setName("applyButtonKey");
            _jspx_th_tiles_useAttribute_12.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_12.setIgnore(true);
            _jspx_th_tiles_useAttribute_12.doStartTag();
            if (_jspx_th_tiles_useAttribute_12.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String applyButtonKey = null;
            applyButtonKey = (String) pageContext.findAttribute("applyButtonKey");
            out.write(_jsp_string2);
            // Message key for the cancel button's label. A null value becomes button.cancel when
            // the bar is drawn.
            UseAttributeTag _jspx_th_tiles_useAttribute_13 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_13.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_13.setParent(null);
            _jspx_th_tiles_useAttribute_13.setName("cancelButtonKey");
            _jspx_th_tiles_useAttribute_13.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_13.setIgnore(true);
            _jspx_th_tiles_useAttribute_13.doStartTag();
            if (_jspx_th_tiles_useAttribute_13.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String cancelButtonKey = null;
            cancelButtonKey = (String) pageContext.findAttribute("cancelButtonKey");
            out.write(_jsp_string2);
            // Only "yes", in any letter case, selects the multipart form. Null or any other value
            // gives the plain post form.
            UseAttributeTag _jspx_th_tiles_useAttribute_14 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_14.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_14.setParent(null);
            _jspx_th_tiles_useAttribute_14.setName("hasFileUpload");
            _jspx_th_tiles_useAttribute_14.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_14.setIgnore(true);
            _jspx_th_tiles_useAttribute_14.doStartTag();
            if (_jspx_th_tiles_useAttribute_14.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String hasFileUpload = null;
            hasFileUpload = (String) pageContext.findAttribute("hasFileUpload");
            out.write(_jsp_string1);
            // Stays null unless the form bean's contextId property is non-empty, in which case the
            // block below copies the value in.
            String contextId = null;
            out.write(_jsp_string2);
            // Tests the contextId property of the bean named formName. A null or empty value skips
            // the body, so contextId keeps its null.
            NotEmptyTag _jspx_th_logic_notEmpty_0 = (NotEmptyTag) tagPool.get("_jspx_th_logic_notEmpty_0");
            _jspx_th_logic_notEmpty_0.setPageContext(pageContext);
            _jspx_th_logic_notEmpty_0.setParent(null);
            _jspx_th_logic_notEmpty_0.setName(formName);
            _jspx_th_logic_notEmpty_0.setProperty("contextId");
            int _jspx_eval_logic_notEmpty_0 = _jspx_th_logic_notEmpty_0.doStartTag();
            // A conditional tag does not ask for its body to be repeated, so this body runs at
            // most once.
            if (_jspx_eval_logic_notEmpty_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                out = pageContext.getOut();
                do {
                    out.write(_jsp_string2);
                    // The define handler is parented to the notEmpty tag. It exports the property
                    // as a page-scoped String named contextId_new.
                    _jspx_th_bean_define_0 = (DefineTag) tagPool.get("_jspx_th_bean_define_0");
                    _jspx_th_bean_define_0.setPageContext(pageContext);
                    _jspx_th_bean_define_0.setParent(_jspx_th_logic_notEmpty_0);
                    _jspx_th_bean_define_0.setId("contextId_new");
                    _jspx_th_bean_define_0.setName(formName);
                    _jspx_th_bean_define_0.setProperty("contextId");
                    _jspx_th_bean_define_0.setType("java.lang.String");
                    _jspx_th_bean_define_0.doStartTag();
                    if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    String contextId_new = null;
                    contextId_new = (String) pageContext.findAttribute("contextId_new");
                    out.write(_jsp_string2);
                    // Copies the defined value out of the tag body into the variable used by the
                    // access check and by the node metadata lookup.
                    contextId = contextId_new;
                    out.write(_jsp_string2);
                } while (_jspx_th_logic_notEmpty_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_logic_notEmpty_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jsp_string1);
            // No type is given, so the exported perspective is an Object; it is cast to String
            // when handed to FieldSelector. The Struts define tag refuses a null value, so a null
            // perspective or action property fails the page through the catch block.
            DefineTag _jspx_th_bean_define_1 = (DefineTag) tagPool.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_1.setPageContext(pageContext);
            _jspx_th_bean_define_1.setParent(null);
            _jspx_th_bean_define_1.setId("perspective");
            _jspx_th_bean_define_1.setName(formName);
            _jspx_th_bean_define_1.setProperty("perspective");
            _jspx_th_bean_define_1.doStartTag();
            if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Object perspective = null;
            perspective = pageContext.findAttribute("perspective");
            out.write(_jsp_string2);
            // Same handler key as the perspective define, reused for the action property. The id,
            // name and property are all set again before this second use.
            DefineTag _jspx_th_bean_define_2 = (DefineTag) tagPool.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_2.setPageContext(pageContext);
            _jspx_th_bean_define_2.setParent(null);
            _jspx_th_bean_define_2.setId("action");
            _jspx_th_bean_define_2.setName(formName);
            _jspx_th_bean_define_2.setProperty("action");
            _jspx_th_bean_define_2.doStartTag();
            if (_jspx_th_bean_define_2.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Object action = null;
            // Printed later into the hidden action field of whichever table is drawn.
            action = pageContext.findAttribute("action");
            out.write(_jsp_string2);
            // Fetched before the role checks. It is consulted only when security is enabled and
            // readOnlyView is not "yes".
            AdminAuthorizer authorizer = AdminAuthorizerFactory.getAdminAuthorizer();
            // Converts the context id into the configuration URI used for the access checks. When
            // that gives null, the checks fall back to the cell: for example "cells/cellA" when
            // the admin service reports the cell name cellA.
            String uri = ConfigFileHelper.decodeContextUri(contextId);
            if (uri == null) {
                AdminService adminService = AdminServiceFactory.getAdminService();
                uri = "cells/" + adminService.getCellName();
            }
            // The request attribute contextType selects which form extensions apply. It is read
            // from the request, not from the Tiles context.
            String contextType = (String) request.getAttribute("contextType");
            Properties props = null;
            // A new list holding the same item objects. FieldSelector therefore works on a
            // separate list, and the Tiles attribute list is not handed to it.
            ArrayList attributeList_ext = new ArrayList();
            for (int i = 0; i < attributeList.size(); i++)
                attributeList_ext.add(attributeList.get(i));
            // Looks up the extensions registered at the form extension point, filtered by a
            // selector built from the context type.
            IPluginRegistry registry = IPluginRegistryFactory.getPluginRegistry();
            String extPoint = "com.ibm.websphere.wsc.form";
            ConfigurationElementSelector selector = new ConfigurationElementSelector(contextType, extPoint);
            IExtension[] extensions = registry.getExtensions(extPoint, selector);
            // Node metadata is loaded and fields are selected only when at least one extension was
            // found. Otherwise the copied list passes unchanged to getCategories.
            if (extensions != null && extensions.length > 0) {
                // A contextId of null or "nocontext" leaves props null, so getFields then receives
                // no node properties.
                if (contextId != null && !contextId.equals("nocontext"))
                    props = ConfigFileHelper.getNodeMetadataProperties(contextId);
                // The returned list replaces the working list, and it is what getCategories
                // groups.
                attributeList_ext = FieldSelector.getFields(extensions, attributeList_ext, props, (String) perspective);
            }
            // Runs even when extensions is null or empty. Its result, not the local
            // attributeList_ext, is what every later step iterates, and it is stored under the
            // name attributeList_ext.
            List categories = FieldSelector.getCategories(extensions, attributeList_ext, (String) perspective);
            // Page scope is where the iterate tag, which finds the list by name, and the link
            // layout's bean put both look for it.
            pageContext.setAttribute("attributeList_ext", categories);
            // Fills in defaults for optional flags that the ignore-flag tags left null. A
            // definition that sets none of them gets "yes" for back, close, OK, apply, cancel and
            // reset, "no" for continueConfig, and "yes" for includeForm and showPropertyLabel.
            if (showBackButton == null)
                showBackButton = "yes";
            if (showCloseButton == null)
                showCloseButton = "yes";
            if (showOkButton == null)
                showOkButton = "yes";
            if (showApplyButton == null)
                showApplyButton = "yes";
            if (showCancelButton == null)
                showCancelButton = "yes";
            if (showResetButton == null)
                showResetButton = "yes";
            if (showContinueConfigButton == null)
                showContinueConfigButton = "no";
            if (includeForm == null)
                includeForm = "yes";
            if (showPropertyLabel == null)
                showPropertyLabel = "yes";
            out.write(_jsp_string1);
            // Inserts the shared common page before the panel. The flush flag first flushes the
            // buffered output, which commits the response, so an exception after this point can no
            // longer discard what has already been sent.
            JspRuntimeLibrary.include(request, response, "/com.ibm.ws.console.wbi.common/wbicommon.jsp", out, true);
            out.write(_jsp_string1);
            // With security on, the view is read-only unless the user may administer or configure the context
            String login = "no";
            // The readOnlyView test comes first and wins over any role: when it is set, neither
            // the security state nor the user's roles are checked.
            if (readOnlyView != null && readOnlyView.equalsIgnoreCase("yes")) {
                login = "yes";
            } else if (SecurityContext.isSecurityEnabled()) {
                login = "yes";
                // An administrator or configurator role on the context URI makes the view
                // editable. A user holding neither role on that URI gets login "yes" and the
                // read-only table.
                if (authorizer.checkAccess(uri, "administrator")) {
                    login = "no";
                } else if (authorizer.checkAccess(uri, "configurator")) {
                    login = "no";
                }
            }
            // Only a form bean stored in the session
            // under formName is found here. A GenericDetailForm2 that reports isReadOnly forces
            // the read-only rendering even after the role checks above have granted editing. A
            // bean of any other type, or no bean at all, leaves login as the role checks set it.
            Object obj = pageContext.getAttribute(formName, PageContext.SESSION_SCOPE);
            if (obj != null && (obj instanceof GenericDetailForm2)) {
                GenericDetailForm2 detailForm = (GenericDetailForm2) obj;
                if (detailForm.isReadOnly())
                    login = "yes";
            }
            out.write(_jsp_string1);
            new WASProduct();
            out.write(_jsp_string2);
            String propType = "";
            String panelWidth = "";
            String className = "DetailForm";
            String subHeader = "";
            int lastDotIx = formType.lastIndexOf('.');
            if (lastDotIx > 0) {
                subHeader = formType.substring(lastDotIx + 1);
                if (subHeader.endsWith(className))
                    subHeader = subHeader.substring(0, subHeader.length() - className.length());
            }
            subHeader = subHeader + ".detail.";
            out.write(_jsp_string1);
            // An empty category list draws no panel at all: no heading, no form, no table and no
            // buttons. Only the optional finishActionJS script and closing whitespace follow.
            if (categories.size() > 0) {
                out.write(_jsp_string3);
                // Compared ignoring case, so "YES" also shows the heading.
                if (showPropertyLabel.equalsIgnoreCase("yes")) {
                    out.write(_jsp_string4);
                    // A non-empty propertyLabel is used as a message key through the shared
                    // message handler. The Struts message tag throws for a key with no message,
                    // which fails the page.
                    if (propertyLabel != null && !propertyLabel.equals("")) {
                        out.write(_jsp_string5);
                        _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                        _jspx_th_bean_message_0.setPageContext(pageContext);
                        _jspx_th_bean_message_0.setParent(null);
                        _jspx_th_bean_message_0.setKey(propertyLabel);
                        _jspx_th_bean_message_0.doStartTag();
                        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string6);
                    } else {
                        out.write(_jsp_string5);
                        // With no label key, the helper writes the general properties heading. A
                        // true result means a tag asked to skip the page, and the request ends
                        // here.
                        if (_jspx_meth_bean_message_0(tagPool, pageContext))
                            return;
                        out.write(_jsp_string2);
                    }
                    out.write(_jsp_string7);
                }
                out.write(_jsp_string1);
                // login "yes" selects the read-only table: every field layout receives a fixed
                // read-only flag, and only back or close is offered.
                if (login.equalsIgnoreCase("yes")) {
                    out.write(_jsp_string2);
                    // Compared ignoring case here, whereas the button flags further down are
                    // compared with exact equals.
                    if (includeForm.equalsIgnoreCase("yes")) {
                        // The two variants differ only in the fixed text around formAction,
                        // formName and formType. hasFileUpload is optional, and when it is absent
                        // the plain post form is used.
                        if ("yes".equalsIgnoreCase(hasFileUpload)) {
                            out.write(_jsp_string8);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string11);
                        } else {
                            out.write(_jsp_string12);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string13);
                        }
                        // org.apache.struts.taglib.html.BEAN is the request attribute that Struts
                        // html tags use to find the current form bean. The bean is taken from
                        // session scope by formName, so the field layouts bind to the same
                        // object the read-only check examined.
                        request.setAttribute("org.apache.struts.taglib.html.BEAN", pageContext.getAttribute(formName, PageContext.SESSION_SCOPE));
                    }
                    // Hidden field carrying the form bean's action property, as exported by the
                    // define tag above.
                    out.write(_jsp_string14);
                    out.print(action);
                    out.write(_jsp_string15);
                    // The token comes from the session's CSRF token attribute. If the session
                    // lacks it, print writes the four characters null.
                    out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
                    out.write(_jsp_string16);
                    // count is the number of property rows drawn so far. lastCategoryId is the id
                    // of the open category block, or empty when none is open. Together they decide
                    // when a block must be closed.
                    int count = 0;
                    String lastCategoryId = "";
                    out.write(_jsp_string17);
                    // Iterates the list stored under attributeList_ext and exposes each element as
                    // the page attribute item. The type only declares the element class.
                    _jspx_th_logic_iterate_0 = (IterateTag) tagPool.get("_jspx_th_logic_iterate_0");
                    _jspx_th_logic_iterate_0.setPageContext(pageContext);
                    _jspx_th_logic_iterate_0.setParent(null);
                    _jspx_th_logic_iterate_0.setId("item");
                    _jspx_th_logic_iterate_0.setName("attributeList_ext");
                    _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.core.item.PropertyItem");
                    int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
                    // SKIP_BODY from doStartTag means the list is empty. No rows are written, and
                    // the closing steps follow directly.
                    if (_jspx_eval_logic_iterate_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                        PropertyItem item;
                        out = pageContext.getOut();
                        // When the tag asks for a buffered body, each pass writes into a pushed
                        // BodyContent that the tag takes over. popBody after the loop restores the
                        // page writer.
                        if (_jspx_eval_logic_iterate_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                            _jspx_th_logic_iterate_0.doInitBody();
                        }
                        // doStartTag has already exposed the first element, so it is fetched
                        // before the first pass.
                        item = (PropertyItem) pageContext.findAttribute("item");
                        do {
                            out.write(_jsp_string18);
                            // A non-null category id marks a category header rather than a
                            // property. It produces no field row and leaves count unchanged.
                            if (item.getCategoryId() != null) {
                                out.write(_jsp_string19);
                                // Closes the open block when the category changes from a non-empty
                                // one, or when a general marker arrives after at least one row.
                                // Trace for markers A, p1, B, p2: at A nothing is open; at B
                                // lastCategoryId is A, so A's block closes; after the loop, the
                                // final check closes B. A general marker arriving while count is 0
                                // closes nothing.
                                if ((!lastCategoryId.equals(item.getCategoryId()) && !lastCategoryId.equals("")) || (item
                                        .getCategoryId().equalsIgnoreCase("general") && count != 0))
                                    out.write(_jsp_string20);
                                // Every category other than general opens a fieldset whose legend
                                // is the message for the category id, so each such id must also be
                                // a valid message key.
                                if (!item.getCategoryId().equalsIgnoreCase("general")) {
                                    lastCategoryId = item.getCategoryId();
                                    out.write(_jsp_string21);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getCategoryId());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string22);
                                    // The raw category id also becomes the id attribute of the
                                    // inner table.
                                    out.print(item.getCategoryId());
                                    out.write(_jsp_string23);
                                } else {
                                    // Items after a general marker are written without a fieldset.
                                    // Clearing lastCategoryId stops the next change, and the final
                                    // check, from closing a block that was never opened.
                                    lastCategoryId = "";
                                }
                            } else {
                                out.write(_jsp_string24);
                                boolean showDesc = item.getShowDescription();
                                String propName = item.getAttribute();
                                String helpName = "";
                                if (propName.equals(" ") || propName.equals("")) {
                                    helpName = item.getLabel();
                                } else {
                                    helpName = subHeader + propName;
                                }
                                out.write(_jsp_string25);
                                // Only the first matching type in this else-if chain is drawn.
                                // Matching ignores letter case, so "JSP" and "jsp" are the same
                                // type.
                                if (item.getType().equalsIgnoreCase("jsp")) {
                                    out.write(_jsp_string26);
                                    // Every page-based insert in the loop uses this one handler
                                    // key. Its parent is the iterate tag, and the page and flush
                                    // values are set again for each row.
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/customLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    // The puts in the body register attributes with this insert.
                                    // Its doEndTag then renders customLayout.jsp with them, so
                                    // every put must run before that call.
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            // Each put is parented to the insert so that it can
                                            // find the tag it adds its attribute to. The same put
                                            // handler is reset for every attribute in the body.
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            // label, desc and bean describe the row. bean carries
                                            // formName, the name text, rather than the bean
                                            // object.
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // The helper puts readOnly "true", which fixes this
                                            // layout as read-only whatever the item says.
                                            if (_jspx_meth_tiles_put_0(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("jspPage");
                                            // For jsp items the units field carries the page to
                                            // embed, handed over as jspPage.
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // Size 30, followed by a blank units value; the item's
                                            // units text has already gone in as jspPage.
                                            if (_jspx_meth_tiles_put_1(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_2(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            // isRequired comes straight from the item here. The
                                            // editable table passes the same value through its
                                            // captured required variable.
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    // doEndTag is where the inserted layout is rendered. SKIP_PAGE
                                    // from it ends the whole request, and the finally block still
                                    // cleans up.
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                } else if (item.getType().equalsIgnoreCase("Password")) {
                                    out.write(_jsp_string29);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("passwordLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // Read-only is passed as isReadOnly "yes" for this
                                            // layout, whereas the jsp and Custom layouts take
                                            // readOnly "true".
                                            if (_jspx_meth_tiles_put_3(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_4(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            // Here units keeps the item's own units text, unlike
                                            // the jsp row, which blanks it.
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string30);
                                } else if (item.getType().equalsIgnoreCase("Custom")) {
                                    out.write(_jsp_string27);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_1");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setName(item.getUnits());
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string31);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            // Helpers add includeTD "true" and a blank units
                                            // value; size 5 follows at the end of the body.
                                            if (_jspx_meth_tiles_put_5(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_6(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_7(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formAction");
                                            // Custom layouts are the only row layouts that receive
                                            // formAction and formType.
                                            _jspx_th_tiles_put_0.setValue(formAction);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formType");
                                            _jspx_th_tiles_put_0.setValue(formType);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_8(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                } else if (item.getType().equalsIgnoreCase("select")) {
                                    try {
                                        session.removeAttribute("valueVector");
                                        session.removeAttribute("descVector");
                                    } catch (Exception e) {}
                                    // Semicolons and commas both separate entries, so enumDesc
                                    // "Low;Medium,High" gives Low, Medium, High. Empty entries
                                    // vanish. Descriptions and values therefore pair up by
                                    // position only when both strings have the same number of
                                    // non-empty entries.
                                    StringTokenizer st = new StringTokenizer(item.getEnumDesc(), ";,");
                                    Vector v = new Vector();
                                    while (st.hasMoreTokens())
                                        v.addElement(st.nextToken());
                                    StringTokenizer st2 = new StringTokenizer(item.getEnumValues(), ";,");
                                    Vector v2 = new Vector();
                                    while (st2.hasMoreTokens())
                                        v2.addElement(st2.nextToken());
                                    // Stored under fixed session names, so each select row
                                    // replaces the lists of the one before. After the loop the
                                    // session keeps the lists of the last select row drawn.
                                    session.setAttribute("descVector", v);
                                    session.setAttribute("valueVector", v2);
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    // The read-only select uses the submitLayout page under
                                    // /secure/layouts; the editable table's select uses a
                                    // submitLayout page at a different path.
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/submitLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_9(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            // readOnly "true" comes from a helper, and is what
                                            // keeps the read-only select from being editable.
                                            if (_jspx_meth_tiles_put_10(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("valueVector");
                                            // The vectors themselves are passed, not their names,
                                            // so the layout gets the same objects that were stored
                                            // in the session.
                                            _jspx_th_tiles_put_0.setValue(v2);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("descVector");
                                            _jspx_th_tiles_put_0.setValue(v);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_11(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string2);
                                } else if (item.getType().equalsIgnoreCase("Dynamicselect")) {
                                    out.write(_jsp_string33);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("dynamicSelectionLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string34);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_12(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string35);
                                            if (_jspx_meth_tiles_put_13(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string35);
                                            if (_jspx_meth_tiles_put_14(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_15(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_16(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("multiSelect");
                                            // multiSelect is passed as a Boolean object rather
                                            // than as text, unlike the other flags.
                                            _jspx_th_tiles_put_0.setValue(item.isMultiSelect() ? Boolean.TRUE : Boolean.FALSE);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumDesc");
                                            _jspx_th_tiles_put_0.setValue(item.getEnumDesc());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumValues");
                                            _jspx_th_tiles_put_0.setValue(item.getEnumValues());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string36);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("onChange");
                                            // For this type the units field carries the onChange
                                            // value.
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string37);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string38);
                                } else if (item.getType().equalsIgnoreCase("Label") || item.getType()
                                        .equalsIgnoreCase("LabelOnly")) {
                                    String styleLabelOnly = "";
                                    // LabelOnly differs from Label only by a style that removes
                                    // the heading's bottom border.
                                    if (item.getType().equalsIgnoreCase("LabelOnly"))
                                        styleLabelOnly = "style=\"border-bottom:none\"";
                                    out.write(_jsp_string39);
                                    out.print(styleLabelOnly);
                                    out.write(_jsp_string40);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getLabel());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string41);
                                } else {
                                    out.write(_jsp_string42);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // Helpers put isReadOnly "true" and isRequired
                                            // "false", so this fallback field is never marked
                                            // required, whatever the item says.
                                            if (_jspx_meth_tiles_put_17(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_18(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_19(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string43);
                                }
                                // count grows only for property rows; category markers leave it
                                // unchanged.
                                out.write(_jsp_string44);
                                count++;
                                out.write(_jsp_string45);
                            }
                            out.write(_jsp_string46);
                            // A result of EVAL_BODY_AGAIN repeats the body for the next
                            // element. Any other value ends the iteration.
                            int evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                            // The tag exposes the next element during doAfterBody, so item must be
                            // read again. Without this read the same item would be drawn on every
                            // pass.
                            item = (PropertyItem) pageContext.findAttribute("item");
                            if (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                                continue;
                            break;
                        } while (true);
                        // Pops exactly the body that was pushed before the loop, and only when one
                        // was pushed.
                        if (_jspx_eval_logic_iterate_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                    if (_jspx_th_logic_iterate_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string46);
                    // If the last category marker opened a block, that block is still open here
                    // and is closed. When the last marker was general, nothing is closed.
                    if (!lastCategoryId.equals(""))
                        out.write(_jsp_string47);
                    out.write(_jsp_string48);
                    // Exact comparisons: "Yes" counts as off. While back is on, close is never
                    // drawn; close is considered only when back is off.
                    if (showBackButton.equals("yes")) {
                        out.write(_jsp_string49);
                        if (_jspx_meth_bean_message_1(tagPool, pageContext))
                            return;
                        out.write(_jsp_string50);
                    } else {
                        if (showCloseButton.equals("yes")) {
                            out.write(_jsp_string49);
                            if (_jspx_meth_bean_message_2(tagPool, pageContext))
                                return;
                            out.write(_jsp_string50);
                        }
                    }
                    out.write(_jsp_string51);
                    // The closing form tag uses the same includeForm test as the opening one, so
                    // the tags always come in pairs.
                    if (includeForm.equalsIgnoreCase("yes"))
                        out.write(_jsp_string52);
                    out.write(_jsp_string53);
                }
                out.write(_jsp_string1);
                // login "no" selects the editable table. The two tests are separate ifs, but login
                // only ever holds "yes" or "no", so exactly one table is drawn.
                if (login.equalsIgnoreCase("no")) {
                    out.write(_jsp_string2);
                    if (includeForm.equalsIgnoreCase("yes")) {
                        // Same form choice as in the read-only table: multipart only when
                        // hasFileUpload is "yes".
                        if ("yes".equalsIgnoreCase(hasFileUpload)) {
                            out.write(_jsp_string8);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string11);
                        } else {
                            out.write(_jsp_string12);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string13);
                        }
                        // As in the read-only table, the session bean becomes the request
                        // attribute that Struts html tags use for the current form.
                        request.setAttribute("org.apache.struts.taglib.html.BEAN", pageContext.getAttribute(formName, PageContext.SESSION_SCOPE));
                    }
                    out.write(_jsp_string14);
                    out.print(action);
                    out.write(_jsp_string15);
                    out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
                    out.write(_jsp_string54);
                    // A fresh count and lastCategoryId for this table; the category block rules
                    // are the same as in the read-only table.
                    int count = 0;
                    String lastCategoryId = "";
                    out.write(_jsp_string55);
                    // The iterate handler is reset and run again over the same attributeList_ext
                    // list from page scope.
                    _jspx_th_logic_iterate_0 = (IterateTag) tagPool.get("_jspx_th_logic_iterate_0");
                    _jspx_th_logic_iterate_0.setPageContext(pageContext);
                    _jspx_th_logic_iterate_0.setParent(null);
                    _jspx_th_logic_iterate_0.setId("item");
                    _jspx_th_logic_iterate_0.setName("attributeList_ext");
                    _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.core.item.PropertyItem");
                    int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
                    if (_jspx_eval_logic_iterate_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                        PropertyItem item;
                        out = pageContext.getOut();
                        if (_jspx_eval_logic_iterate_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                            _jspx_th_logic_iterate_0.doInitBody();
                        }
                        item = (PropertyItem) pageContext.findAttribute("item");
                        do {
                            out.write(_jsp_string18);
                            if (item.getCategoryId() != null) {
                                out.write(_jsp_string19);
                                if ((!lastCategoryId.equals(item.getCategoryId()) && !lastCategoryId.equals("")) || (item
                                        .getCategoryId().equalsIgnoreCase("general") && count != 0))
                                    out.write(_jsp_string20);
                                if (!item.getCategoryId().equalsIgnoreCase("general")) {
                                    lastCategoryId = item.getCategoryId();
                                    out.write(_jsp_string21);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getCategoryId());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string22);
                                    out.print(item.getCategoryId());
                                    out.write(_jsp_string23);
                                } else {
                                    lastCategoryId = "";
                                }
                            } else {
                                out.write(_jsp_string56);
                                // required, type and readOnly are captured once per row and shared
                                // by every layout block that follows.
                                String required = item.getRequired();
                                String type = item.getType();
                                String readOnly = item.getReadOnly();
                                boolean showDesc = item.getShowDescription();
                                // Columns the form disables are shown read-only
                                String colReadOnly = readOnly;
                                // The bean is looked up again for every row, from session scope.
                                // A column that the form reports as disabled overrides the
                                // item's own readOnly value. When the column is not disabled, or
                                // the bean is not a GenericDetailForm2, the item's value is used
                                // as it is.
                                Object formBean = pageContext.getAttribute(formName, PageContext.SESSION_SCOPE);
                                if (formBean != null && (formBean instanceof GenericDetailForm2)) {
                                    GenericDetailForm2 detailForm2 = (GenericDetailForm2) formBean;
                                    if (detailForm2.isColumnDisabled(item.getAttribute()))
                                        colReadOnly = "yes";
                                }
                                String propName = item.getAttribute();
                                String helpName = "";
                                if (propName.equals(" ") || propName.equals("")) {
                                    helpName = item.getLabel();
                                } else {
                                    helpName = subHeader + propName;
                                }
                                out.write(_jsp_string57);
                                // From here on each type has its own if, except Custom and
                                // Dynamicselect, which form one pair. A type matching none of
                                // them, an unknown one included, draws an empty row with no field,
                                // whereas the read-only table falls back to a text field.
                                if (type.equalsIgnoreCase("Label") || type.equalsIgnoreCase("LabelOnly")) {
                                    String styleLabelOnly = "";
                                    if (item.getType().equalsIgnoreCase("LabelOnly"))
                                        styleLabelOnly = "style=\"border-bottom:none\"";
                                    out.write(_jsp_string39);
                                    out.print(styleLabelOnly);
                                    out.write(_jsp_string40);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getLabel());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string58);
                                }
                                out.write(_jsp_string59);
                                // Link rows call a helper that inserts the link box layout with
                                // the whole attributeList_ext list, not just this item.
                                if (type.equalsIgnoreCase("Link")) {
                                    out.write(_jsp_string60);
                                    if (_jspx_meth_tiles_insert_0(tagPool, _jspx_th_logic_iterate_0, pageContext))
                                        return;
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string59);
                                // Text, TextMedium and TextLong share textFieldLayout.jsp and
                                // differ only in size: 30, 60 and 90.
                                if (type.equalsIgnoreCase("Text")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            // colReadOnly is passed as isReadOnly. It holds the
                                            // item's readOnly value, or "yes" for a column that
                                            // the form disables.
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            // required is the item's own value, so editable fields
                                            // can be marked required, unlike the read-only
                                            // fallback field.
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // Size 30 for Text rows, set by a helper between label
                                            // and units.
                                            if (_jspx_meth_tiles_put_21(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string61);
                                if (type.equalsIgnoreCase("TextMedium")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // Size 60 for TextMedium rows; otherwise the
                                            // attributes match those of the Text row.
                                            if (_jspx_meth_tiles_put_22(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string61);
                                if (type.equalsIgnoreCase("TextLong")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // Size 90 for TextLong rows; otherwise the attributes
                                            // match those of the Text row.
                                            if (_jspx_meth_tiles_put_23(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string62);
                                // TextArea rows use their own layout, and the size helper passes 5
                                // here.
                                if (type.equalsIgnoreCase("TextArea")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textAreaLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_24(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string63);
                                // Checkbox rows pass the item's units text and size 30 alongside
                                // the usual attributes, with label first and isRequired last.
                                if (type.equalsIgnoreCase("Checkbox")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/checkBoxLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_25(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string64);
                                // In the editable table, Password rows pass colReadOnly instead of
                                // the fixed "yes" used in the read-only table.
                                if (type.equalsIgnoreCase("Password")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("passwordLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_26(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string61);
                                // The editable jsp row passes readOnly as colReadOnly, while the
                                // read-only table fixes it at "true".
                                if (type.equalsIgnoreCase("jsp")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/customLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            // This layout takes the flag as readOnly rather than
                                            // isReadOnly; the Custom, select and Dynamicselect
                                            // layouts use the same name.
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("jspPage");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_27(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_28(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string57);
                                // Custom and Dynamicselect form an if/else-if pair. Custom again
                                // inserts the definition named by the item's units.
                                if (type.equalsIgnoreCase("Custom")) {
                                    out.write(_jsp_string27);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_1");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setName(item.getUnits());
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string32);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string65);
                                            // Helpers add includeTD "true" and a blank units
                                            // value, as in the read-only Custom row.
                                            if (_jspx_meth_tiles_put_29(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_30(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            // colReadOnly lets a disabled column stay read-only
                                            // inside an otherwise editable Custom layout.
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formAction");
                                            _jspx_th_tiles_put_0.setValue(formAction);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formType");
                                            _jspx_th_tiles_put_0.setValue(formType);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_31(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string2);
                                } else if (type.equalsIgnoreCase("Dynamicselect")) {
                                    out.write(_jsp_string37);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("dynamicSelectionLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string34);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_32(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_33(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_34(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_35(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("multiSelect");
                                            _jspx_th_tiles_put_0.setValue(item.isMultiSelect() ? Boolean.TRUE : Boolean.FALSE);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumDesc");
                                            _jspx_th_tiles_put_0.setValue(item.getEnumDesc());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumValues");
                                            _jspx_th_tiles_put_0.setValue(item.getEnumValues());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string36);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("onChange");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string37);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string66);
                                // Same splitting and session storage as the read-only select; only
                                // the layout path and the readOnly value differ.
                                if (type.equalsIgnoreCase("select")) {
                                    try {
                                        session.removeAttribute("valueVector");
                                        session.removeAttribute("descVector");
                                    } catch (Exception e) {}
                                    StringTokenizer st = new StringTokenizer(item.getEnumDesc(), ";,");
                                    Vector v = new Vector();
                                    while (st.hasMoreTokens())
                                        v.addElement(st.nextToken());
                                    StringTokenizer st2 = new StringTokenizer(item.getEnumValues(), ";,");
                                    Vector v2 = new Vector();
                                    while (st2.hasMoreTokens())
                                        v2.addElement(st2.nextToken());
                                    session.setAttribute("descVector", v);
                                    session.setAttribute("valueVector", v2);
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    // This select layout lives under
                                    // /com.ibm.ws.console.probdetermination rather than
                                    // /secure/layouts.
                                    _jspx_th_tiles_insert_0.setPage(
                                            "/com.ibm.ws.console.probdetermination/submitLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("valueVector");
                                            _jspx_th_tiles_put_0.setValue(v2);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("descVector");
                                            _jspx_th_tiles_put_0.setValue(v);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_36(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string30);
                                }
                                out.write(_jsp_string67);
                                // Radio rows split only on commas, unlike select rows, which also
                                // split on semicolons. "a;b,c" gives two radio entries, "a;b" and
                                // "c".
                                if (type.equalsIgnoreCase("Radio")) {
                                    try {
                                        session.removeAttribute("valueVector");
                                        session.removeAttribute("descVector");
                                        // The long-description list lives in request scope and is
                                        // removed first, so a radio row without long descriptions
                                        // never shows the list of an earlier row.
                                        request.removeAttribute("longDescList");
                                    } catch (Exception e) {}
                                    StringTokenizer st = new StringTokenizer(item.getEnumDesc(), ",");
                                    Vector v = new Vector();
                                    while (st.hasMoreTokens())
                                        v.addElement(st.nextToken());
                                    StringTokenizer st2 = new StringTokenizer(item.getEnumValues(), ",");
                                    Vector v2 = new Vector();
                                    while (st2.hasMoreTokens())
                                        v2.addElement(st2.nextToken());
                                    // Long descriptions are optional. When present they are split
                                    // on commas, like the other two lists.
                                    if (item.getEnumLongDesc() != null) {
                                        StringTokenizer st3 = new StringTokenizer(item.getEnumLongDesc(), ",");
                                        Vector v3 = new Vector();
                                        while (st3.hasMoreTokens())
                                            v3.addElement(st3.nextToken());
                                        request.setAttribute("longDescList", v3);
                                    }
                                    session.setAttribute("descVector", v);
                                    session.setAttribute("valueVector", v2);
                                    out.write(_jsp_string60);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/radioButtonLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_37(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_38(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            // descListVar tells the radio layout the name of the
                                            // request attribute holding the long descriptions.
                                            if (_jspx_meth_tiles_put_39(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string68);
                                }
                                out.write(_jsp_string69);
                                count++;
                                out.write(_jsp_string70);
                            }
                            out.write(_jsp_string46);
                            int evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                            item = (PropertyItem) pageContext.findAttribute("item");
                            if (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                                continue;
                            break;
                        } while (true);
                        if (_jspx_eval_logic_iterate_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                    if (_jspx_th_logic_iterate_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string17);
                    // Closes the last category block when one is still open.
                    if (!lastCategoryId.equals(""))
                        out.write(_jsp_string47);
                    out.write(_jsp_string71);
                    // showButtons is the one flag here that accepts "true" as well as "yes". Null
                    // or any other value draws no button row at all.
                    if (showButtons != null && (showButtons.equalsIgnoreCase("yes") ||
                            showButtons.equalsIgnoreCase("true"))) {
                        // The default label keys are applied only here, so they matter only when
                        // the bar is drawn.
                        if (applyButtonKey == null)
                            applyButtonKey = "button.apply";
                        if (cancelButtonKey == null)
                            cancelButtonKey = "button.cancel";
                        out.write(_jsp_string72);
                        // Each button flag is compared with exact equals, so "YES" hides the
                        // button, even though it passes the showButtons test.
                        if (showApplyButton.equals("yes")) {
                            out.write(_jsp_string73);
                            _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                            _jspx_th_bean_message_0.setPageContext(pageContext);
                            _jspx_th_bean_message_0.setParent(null);
                            // The apply label is looked up from applyButtonKey through the shared
                            // message handler, so a key with no message fails the page.
                            _jspx_th_bean_message_0.setKey(applyButtonKey);
                            _jspx_th_bean_message_0.doStartTag();
                            if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                return;
                            out = pageContext.getOut();
                            out.write(_jsp_string74);
                        }
                        out.write(_jsp_string75);
                        if (showOkButton.equals("yes")) {
                            out.write(_jsp_string76);
                            if (_jspx_meth_bean_message_3(tagPool, pageContext))
                                return;
                            out.write(_jsp_string77);
                        }
                        out.write(_jsp_string75);
                        // continueConfig appears only when set to exactly "yes", since its default
                        // is "no".
                        if (showContinueConfigButton.equals("yes")) {
                            out.write(_jsp_string78);
                            if (_jspx_meth_bean_message_4(tagPool, pageContext))
                                return;
                            out.write(_jsp_string79);
                        }
                        out.write(_jsp_string75);
                        if (showResetButton.equals("yes")) {
                            out.write(_jsp_string80);
                            if (_jspx_meth_bean_message_5(tagPool, pageContext))
                                return;
                            out.write(_jsp_string81);
                        }
                        out.write(_jsp_string75);
                        if (showCancelButton.equals("yes")) {
                            out.write(_jsp_string82);
                            _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                            _jspx_th_bean_message_0.setPageContext(pageContext);
                            _jspx_th_bean_message_0.setParent(null);
                            _jspx_th_bean_message_0.setKey(cancelButtonKey);
                            _jspx_th_bean_message_0.doStartTag();
                            if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
                                return;
                            out = pageContext.getOut();
                            out.write(_jsp_string83);
                        }
                        out.write(_jsp_string84);
                    }
                    // Closes the table and, when this page opened the form, the form as well.
                    out.write(_jsp_string51);
                    if (includeForm.equalsIgnoreCase("yes"))
                        out.write(_jsp_string52);
                    out.write(_jsp_string2);
                }
                out.write(_jsp_string1);
            }
            out.write(_jsp_string2);
            // trim makes a whitespace-only value count as absent; anything else is printed inside
            // the script element as given.
            if (finishActionJS != null && finishActionJS.trim().length() > 0) {
                out.write(_jsp_string85);
                out.print(finishActionJS);
                out.write(_jsp_string86);
            }
            out.write(_jsp_string53);
        } catch (Throwable t) {
            // SkipPageException is how a tag stops the page on purpose, so it is not reported as
            // an error.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // Clears output still held in the buffer, so an error report does not follow a
                // partly drawn panel. Text already flushed, for example by the common-page
                // include, cannot be cleared.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // Passes the exception to the page context, which decides how to report it.
                if (pageContext != null)
                    pageContext.handlePageException(t);
            } else {
                // Only the container's own subclass can print its stack trace, and it does so only
                // when tracing is enabled.
                if (t instanceof WsSkipPageException)
                    ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // Runs after normal completion, early returns and exceptions alike, so the page
            // context is always released.
            _jspxFactory.releasePageContext(pageContext);
            // Hands back every handler from initTaglibLookup under its original key. It runs last,
            // after the page context has been released.
            cleanupTaglibLookup(request, tagPool);
        }
    }

    /**
     * Fills a map from the local names used in _jspService and the helpers to tag handler objects
     * obtained through getTagHandler. Each entry pairs a request-based lookup key with the
     * handler's class name. The map is built once per request, and every tag below is taken from
     * it. cleanupTaglibLookup must return exactly the same set of keys.
     */
    private HashMap initTaglibLookup(HttpServletRequest request) {
        HashMap servletnameToTaglibMap = new HashMap();
        // The two useAttribute handlers are looked up under separate keys. _0 serves required
        // attributes and is never given the ignore flag; _1 serves optional ones and always is.
        servletnameToTaglibMap.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        servletnameToTaglibMap.put("_jspx_th_logic_notEmpty_0", (NotEmptyTag) getTagHandler(request, "org.apache.struts.taglib.logic.NotEmptyTag_-2086863618", "org.apache.struts.taglib.logic.NotEmptyTag"));
        // Two define handlers: _0 for the define nested in notEmpty, and _1 shared by the
        // perspective and action defines.
        servletnameToTaglibMap.put("_jspx_th_bean_define_0", (DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
        servletnameToTaglibMap.put("_jspx_th_bean_define_1", (DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
        // One message handler serves every bean:message use, both inline and in the helpers.
        servletnameToTaglibMap.put("_jspx_th_bean_message_0", (MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
        servletnameToTaglibMap.put("_jspx_th_logic_iterate_0", (IterateTag) getTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-28576413", "org.apache.struts.taglib.logic.IterateTag"));
        // insert_0 serves the page-based inserts; insert_1 serves the Custom rows that insert by
        // definition name.
        servletnameToTaglibMap.put("_jspx_th_tiles_insert_0", (InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", "org.apache.struts.taglib.tiles.InsertTag"));
        // put_0 serves every value-based put; put_1 serves only the bean-based list put of the
        // link layout.
        servletnameToTaglibMap.put("_jspx_th_tiles_put_0", (PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_insert_1", (InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", "org.apache.struts.taglib.tiles.InsertTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_put_1", (PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_468612770", "org.apache.struts.taglib.tiles.PutTag"));
        return servletnameToTaglibMap;
    }

    /**
     * Returns each handler from the map to putTagHandler under the key it was obtained with. A
     * handler added in initTaglibLookup without a matching line here would not be handed back.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap servletnameToTaglibMap) {
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag) servletnameToTaglibMap.get("_jspx_th_tiles_useAttribute_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag) servletnameToTaglibMap.get("_jspx_th_tiles_useAttribute_1"));
        putTagHandler(request, "org.apache.struts.taglib.logic.NotEmptyTag_-2086863618", (NotEmptyTag) servletnameToTaglibMap.get("_jspx_th_logic_notEmpty_0"));
        putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag) servletnameToTaglibMap.get("_jspx_th_bean_define_0"));
        putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag) servletnameToTaglibMap.get("_jspx_th_bean_define_1"));
        putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) servletnameToTaglibMap.get("_jspx_th_bean_message_0"));
        putTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-28576413", (IterateTag) servletnameToTaglibMap.get("_jspx_th_logic_iterate_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", (InsertTag) servletnameToTaglibMap.get("_jspx_th_tiles_insert_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", (InsertTag) servletnameToTaglibMap.get("_jspx_th_tiles_insert_1"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_468612770", (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_1"));
    }

    /**
     * Writes the general properties heading by message key. It is used when propertyLabel is null
     * or empty, and it takes the handler shared with the inline message tags.
     */
    private boolean _jspx_meth_bean_message_0(HashMap servletnameToTaglibMap, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        MessageTag _jspx_th_bean_message_0 = (MessageTag) servletnameToTaglibMap.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("config.general.properties");
        int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
        // A value of Tag.SKIP_PAGE: returning true tells the caller to stop rendering the
        // rest of the page.
        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * Adds readOnly "true" to the insert passed in; it is called only for jsp rows of the
     * read-only table. The JspTag argument is cast to Tag so that the put can find its enclosing
     * insert.
     */
    private boolean _jspx_meth_tiles_put_0(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_0 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_0.setName("readOnly");
        _jspx_th_tiles_put_0.setValue("true");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * Passes size "30" to the custom layout of the read-only jsp row, right after jspPage.
     */
    private boolean _jspx_meth_tiles_put_1(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_1 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_1.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_1.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_1.setName("size");
        _jspx_th_tiles_put_1.setValue("30");
        int _jspx_eval_tiles_put_1 = _jspx_th_tiles_put_1.doStartTag();
        if (_jspx_th_tiles_put_1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * Blanks the units attribute of the read-only jsp row; the item's units text has already gone
     * in as jspPage.
     */
    private boolean _jspx_meth_tiles_put_2(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_2 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_2.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_2.setName("units");
        _jspx_th_tiles_put_2.setValue("");
        int _jspx_eval_tiles_put_2 = _jspx_th_tiles_put_2.doStartTag();
        if (_jspx_th_tiles_put_2.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * Fixes isReadOnly at "yes" for the read-only Password row, directly after its property put.
     */
    private boolean _jspx_meth_tiles_put_3(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_3 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_3.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_3.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_3.setName("isReadOnly");
        _jspx_th_tiles_put_3.setValue("yes");
        int _jspx_eval_tiles_put_3 = _jspx_th_tiles_put_3.doStartTag();
        if (_jspx_th_tiles_put_3.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * size "30" for the read-only Password row, between label and units.
     */
    private boolean _jspx_meth_tiles_put_4(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_4 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_4.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_4.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_4.setName("size");
        _jspx_th_tiles_put_4.setValue("30");
        int _jspx_eval_tiles_put_4 = _jspx_th_tiles_put_4.doStartTag();
        if (_jspx_th_tiles_put_4.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * includeTD "true" for the definition of a read-only Custom row.
     */
    private boolean _jspx_meth_tiles_put_5(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_5 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_5.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_5.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_5.setName("includeTD");
        _jspx_th_tiles_put_5.setValue("true");
        int _jspx_eval_tiles_put_5 = _jspx_th_tiles_put_5.doStartTag();
        if (_jspx_th_tiles_put_5.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * Blanks units for the read-only Custom row, whose units text has already named the
     * definition.
     */
    private boolean _jspx_meth_tiles_put_6(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_6 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_6.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_6.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_6.setName("units");
        _jspx_th_tiles_put_6.setValue("");
        int _jspx_eval_tiles_put_6 = _jspx_th_tiles_put_6.doStartTag();
        if (_jspx_th_tiles_put_6.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * readOnly "true" for the read-only Custom row, put after bean and before formAction.
     */
    private boolean _jspx_meth_tiles_put_7(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_7 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_7.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_7.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_7.setName("readOnly");
        _jspx_th_tiles_put_7.setValue("true");
        int _jspx_eval_tiles_put_7 = _jspx_th_tiles_put_7.doStartTag();
        if (_jspx_th_tiles_put_7.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * size "5" for the read-only Custom row, the last put of its body; put_31 sets the same value
     * for the editable Custom row.
     */
    private boolean _jspx_meth_tiles_put_8(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_8 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_8.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_8.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_8.setName("size");
        _jspx_th_tiles_put_8.setValue("5");
        int _jspx_eval_tiles_put_8 = _jspx_th_tiles_put_8.doStartTag();
        if (_jspx_th_tiles_put_8.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_9(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_9 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_9.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_9.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_9.setName("isRequired");
        _jspx_th_tiles_put_9.setValue("item.getRequired()");
        int _jspx_eval_tiles_put_9 = _jspx_th_tiles_put_9.doStartTag();
        if (_jspx_th_tiles_put_9.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * readOnly "true" for the read-only select row, before its two vectors are put.
     */
    private boolean _jspx_meth_tiles_put_10(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_10 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_10.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_10.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_10.setName("readOnly");
        _jspx_th_tiles_put_10.setValue("true");
        int _jspx_eval_tiles_put_10 = _jspx_th_tiles_put_10.doStartTag();
        if (_jspx_th_tiles_put_10.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * Blank units for the read-only select row.
     */
    private boolean _jspx_meth_tiles_put_11(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_11 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_11.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_11.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_11.setName("units");
        _jspx_th_tiles_put_11.setValue("");
        int _jspx_eval_tiles_put_11 = _jspx_th_tiles_put_11.doStartTag();
        if (_jspx_th_tiles_put_11.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * readOnly "true" for the read-only Dynamicselect row, directly after property.
     */
    private boolean _jspx_meth_tiles_put_12(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_12 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_12.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_12.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_12.setName("readOnly");
        _jspx_th_tiles_put_12.setValue("true");
        int _jspx_eval_tiles_put_12 = _jspx_th_tiles_put_12.doStartTag();
        if (_jspx_th_tiles_put_12.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * hideLabel "false" for the read-only Dynamicselect row; put_32 does the same in the editable
     * table.
     */
    private boolean _jspx_meth_tiles_put_13(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_13 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_13.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_13.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_13.setName("hideLabel");
        _jspx_th_tiles_put_13.setValue("false");
        int _jspx_eval_tiles_put_13 = _jspx_th_tiles_put_13.doStartTag();
        if (_jspx_th_tiles_put_13.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * includeTD "true" for the read-only Dynamicselect row.
     */
    private boolean _jspx_meth_tiles_put_14(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_14 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_14.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_14.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_14.setName("includeTD");
        _jspx_th_tiles_put_14.setValue("true");
        int _jspx_eval_tiles_put_14 = _jspx_th_tiles_put_14.doStartTag();
        if (_jspx_th_tiles_put_14.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * size "30" for the read-only Dynamicselect row.
     */
    private boolean _jspx_meth_tiles_put_15(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_15 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_15.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_15.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_15.setName("size");
        _jspx_th_tiles_put_15.setValue("30");
        int _jspx_eval_tiles_put_15 = _jspx_th_tiles_put_15.doStartTag();
        if (_jspx_th_tiles_put_15.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }

    /**
     * Blank units for the read-only Dynamicselect row, whose units text goes in as onChange
     * instead.
     */
    private boolean _jspx_meth_tiles_put_16(HashMap servletnameToTaglibMap, JspTag _jspx_th_tiles_insert_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_16 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_16.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_16.setParent((Tag) _jspx_th_tiles_insert_0);
        _jspx_th_tiles_put_16.setName("units");
        _jspx_th_tiles_put_16.setValue("");
        int _jspx_eval_tiles_put_16 = _jspx_th_tiles_put_16.doStartTag();
        if (_jspx_th_tiles_put_16.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) return true;
        return false;
    }
  /**
   * isReadOnly "true" for the fallback text field of the read-only table. The put handler is the
   * one shared with the inline puts, so name and value are set on every call.
   */
  private boolean _jspx_meth_tiles_put_17(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("isReadOnly");
    _jspx_th_tiles_put_0.setValue("true");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * isRequired "false" for the read-only fallback text field, overriding whatever the item
   * reports.
   */
  private boolean _jspx_meth_tiles_put_18(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("isRequired");
    _jspx_th_tiles_put_0.setValue("false");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "30" for the read-only fallback text field.
   */
  private boolean _jspx_meth_tiles_put_19(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Label of the read-only table's back button, which submits under the Struts cancel parameter
   * name.
   */
  private boolean _jspx_meth_bean_message_1(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.back");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Label of the read-only table's close button, used only when back is off.
   */
  private boolean _jspx_meth_bean_message_2(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.close");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Puts the whole list stored in page scope under attributeList_ext as the link layout's list
   * attribute. It uses the put_1 handler, so the bean name and scope set here never stay on the
   * put_0 handler used by the value puts.
   */
  private boolean _jspx_meth_tiles_put_20(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_1 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_1");
    _jspx_th_tiles_put_1.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_1.setName("list");
    _jspx_th_tiles_put_1.setBeanName("attributeList_ext");
    _jspx_th_tiles_put_1.setBeanScope("page");
    _jspx_th_tiles_put_1.doStartTag();
    if (_jspx_th_tiles_put_1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Inserts the link box layout for a Link row, parented to the iterate tag, with the item list as
   * its only attribute. It returns true as soon as any tag inside reports SKIP_PAGE.
   */
  private boolean _jspx_meth_tiles_insert_0(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_logic_iterate_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_codeMapVar.get("_jspx_th_tiles_insert_0");
    _jspx_th_tiles_insert_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_insert_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_logic_iterate_0);
    _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.probdetermination/linkBoxLayout.jsp");
    // Flush stays off because this insert runs inside the iterate body, whose writer may be a
    // BodyContent that cannot be flushed.
    _jspx_th_tiles_insert_0.setFlush(false);
    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
    // The body adds only the list put; the layout itself is rendered by the doEndTag below.
    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
    {
      out = _jspx_page_context.getOut();
      do {
      out.write(_jsp_string27);
      // A true result from the put is passed straight up, so _jspService can stop.
      if (_jspx_meth_tiles_put_20(_jspx_codeMapVar, _jspx_th_tiles_insert_0, _jspx_page_context))
        return true;
      out.write(_jsp_string27);
    } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    }
    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "30" for editable Text rows.
   */
  private boolean _jspx_meth_tiles_put_21(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "60" for editable TextMedium rows.
   */
  private boolean _jspx_meth_tiles_put_22(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("60");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "90" for editable TextLong rows.
   */
  private boolean _jspx_meth_tiles_put_23(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("90");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "5" for editable TextArea rows.
   */
  private boolean _jspx_meth_tiles_put_24(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("5");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "30" for editable Checkbox rows, the last put of their body.
   */
  private boolean _jspx_meth_tiles_put_25(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "30" for editable Password rows.
   */
  private boolean _jspx_meth_tiles_put_26(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "30" for editable jsp rows, put after jspPage.
   */
  private boolean _jspx_meth_tiles_put_27(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Blank units for editable jsp rows, whose units text has already gone in as jspPage.
   */
  private boolean _jspx_meth_tiles_put_28(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * includeTD "true" for editable Custom rows.
   */
  private boolean _jspx_meth_tiles_put_29(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("includeTD");
    _jspx_th_tiles_put_0.setValue("true");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Blank units for editable Custom rows.
   */
  private boolean _jspx_meth_tiles_put_30(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "5" for editable Custom rows, put last in their body.
   */
  private boolean _jspx_meth_tiles_put_31(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("5");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * hideLabel "false" for editable Dynamicselect rows.
   */
  private boolean _jspx_meth_tiles_put_32(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("hideLabel");
    _jspx_th_tiles_put_0.setValue("false");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * includeTD "true" for editable Dynamicselect rows.
   */
  private boolean _jspx_meth_tiles_put_33(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("includeTD");
    _jspx_th_tiles_put_0.setValue("true");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "30" for editable Dynamicselect rows.
   */
  private boolean _jspx_meth_tiles_put_34(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Blank units for editable Dynamicselect rows.
   */
  private boolean _jspx_meth_tiles_put_35(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Blank units for editable select rows.
   */
  private boolean _jspx_meth_tiles_put_36(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * size "30" for Radio rows, which exist only in the editable table.
   */
  private boolean _jspx_meth_tiles_put_37(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Blank units for Radio rows.
   */
  private boolean _jspx_meth_tiles_put_38(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Names longDescList as the request attribute that holds long descriptions. The radio row sets
   * that attribute only when the item has long descriptions, after removing any earlier one.
   */
  private boolean _jspx_meth_tiles_put_39(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("descListVar");
    _jspx_th_tiles_put_0.setValue("longDescList");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Label of the editable table's OK button, which submits under the name save.
   */
  private boolean _jspx_meth_bean_message_3(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.ok");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Label of the continueConfig button.
   */
  private boolean _jspx_meth_bean_message_4(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("layout.button.continueConfig");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Label of the reset button.
   */
  private boolean _jspx_meth_bean_message_5(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.reset");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
}
