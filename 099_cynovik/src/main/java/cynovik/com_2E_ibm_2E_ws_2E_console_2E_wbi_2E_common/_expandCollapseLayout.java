/*
 * Renders an expand/collapse section for a Struts Tiles layout: a titled table whose body lists
 * other tiles, plus a hidden form field and script that remember whether the section is collapsed.
 * _jspService reads six tile attributes through pooled UseAttributeTag handlers and reads the
 * collapse flag from a form bean with DefineTag. It then writes static template text interleaved
 * with those values, inserting each named tile through InsertTag. initTaglibLookup borrows every
 * tag handler before the try block, and cleanupTaglibLookup returns them in the finally block, so
 * both helpers must use the same keys.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * The servlet's lifecycle is driven by the JSP runtime through HttpJspBase; the rest of this class
 * supplies the page body and the runtime metadata that the runtime queries.
 */
public final class _expandCollapseLayout extends HttpJspBase
	implements JspClassInformation
{
    public _expandCollapseLayout( ) {
    }

    /**
     * Shared by every request; supplies and later releases each request's PageContext.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Five tag library descriptors the page relies on, filled in the static initializer; each
     * entry is a path followed by '^'-separated fields.
     */
    private static String[] _jspx_dependants = new String[5];

    /**
     * Hands out the static array itself, so a caller that writes into it changes what every later
     * caller sees.
     */
    public String[] getDependants() {
        return _jspx_dependants;
    }

    private AnnotationHelper _jspx_iaHelper;

    private static String _jspx_classVersion;
    private static boolean _jspx_isDebugClassFile;

    /**
     * Reports the string set in the static initializer, which is a fixed placeholder rather than a
     * real version.
     */
    public String getVersionInformation() {
		return _jspx_classVersion;
    }

    public boolean isDebugClassFile() {
	return _jspx_isDebugClassFile;
    }

    /**
     * Lets _jspService run _jspInit itself if the container has not yet called it; set only at the
     * end of _jspInit.
     */
    private boolean _jspx_isJspInited = false;

    /**
     * Template text is converted to char arrays once at class load, so each request writes the
     * arrays without converting strings again.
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

    /**
     * Cached in _jspInit and published into each PageContext so EL evaluation on the page uses the
     * application's factory.
     */
    private ExpressionFactory _el_expressionfactory;

    static private ProtectedFunctionMapper _jspx_fnmap;

    static {
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[2] = "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[3] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[4] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
        // Builds a distinct String object, though every caller only ever reads its text.
        _jspx_classVersion = new String("unknown");
        _jspx_isDebugClassFile = false;
        // Newline runs reproduce the whitespace between directives and tags in the page source.
        _jsp_string1 = "\r\n".toCharArray();
        _jsp_string2 = "\r\n\r\n".toCharArray();
        _jsp_string3 = "\r\n\r\n\r\n".toCharArray();
        // The next four pieces, joined around two copies of formCollapseInfoProperty and the
        // Boolean flag, form a hidden input whose id and name are the property name.
        _jsp_string4 = "\r\n<input id=\"".toCharArray();
        _jsp_string5 = "\" name=\"".toCharArray();
        _jsp_string6 = "\" value=\"".toCharArray();
        _jsp_string7 = "\" type=\"hidden\" />\r\n\r\n<script>\r\n".toCharArray();
        // Client-side script: toggle(id, prop) switches the element with that id between displayed
        // and hidden, swaps the image named "img"+id between the collapsed and expanded pictures,
        // and writes false or true into the hidden input whose id is prop.
        _jsp_string8 = "<!--\r\nimgout=new Image(9,9);\r\nimgin=new Image(9,9);\r\n\r\nimgout.src=\"images/section_collapsed.gif\";\r\nimgin.src=\"images/section_expanded.gif\";\r\n\r\nfunction filter(imagename,objectsrc){\r\n\tif (document.images){\r\n\t\tdocument.images[imagename].src=eval(objectsrc+\".src\");\r\n\t}\r\n}\r\n\r\nfunction setSectionCollapseInfo(formCollapseInfoProperty, value)\r\n{\r\n\tif (document.getElementById) {\r\n\t\tif (document.getElementById(formCollapseInfoProperty)) {\r\n\t\t\tdocument.getElementById(formCollapseInfoProperty).value = value;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction toggle(id, formCollapseInfoProperty) {\r\n\tif (document.getElementById) {\r\n\t\tif (document.getElementById(id).style.display == \"none\"){\r\n\t\t\tdocument.getElementById(id).style.display = 'block';\r\n\t\t\tfilter((\"img\"+id),'imgin');\r\n\t\t\tsetSectionCollapseInfo(formCollapseInfoProperty, false);\t\t\t\r\n\t\t} else {\r\n\t\t\tfilter((\"img\"+id),'imgout');\r\n\t\t\tdocument.getElementById(id).style.display = 'none';\t\t\t\r\n\t\t\tsetSectionCollapseInfo(formCollapseInfoProperty, true);\t\t\t\r\n\t\t}\t\r\n\t} else { \r\n\t\tif (document.layers) {\t\r\n\t\t\tif (document.id.display == \"none\"){\r\n\t\t\t\tdocument.id.display = 'block';\r\n\t\t\t\tfilter((\"img\"+id),'imgin');\r\n\t\t\t\tsetSectionCollapseInfo(formCollapseInfoProperty, false);\t\t\t\r\n\t\t\t} else {\r\n\t\t\t\tfilter((\"img\"+id),'imgout');\t\r\n\t\t\t\tdocument.id.display = 'none';\r\n\t\t\t\tsetSectionCollapseInfo(formCollapseInfoProperty, true);\t\t\t\r\n\t\t\t}\r\n\t\t} else {\r\n\t\t\tif (document.all.id.style.visibility == \"none\"){\r\n\t\t\t\tdocument.all.id.style.display = 'block';\r\n\t\t\t\tsetSectionCollapseInfo(formCollapseInfoProperty, false);\t\t\t\r\n\t\t\t} else {\r\n\t\t\t\tfilter((\"img\"+id),'imgout');\r\n\t\t\t\tdocument.all.id.style.display = 'none';\r\n\t\t\t\tsetSectionCollapseInfo(formCollapseInfoProperty, true);\t\t\t\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n-->"
                .toCharArray();
        _jsp_string9 = "\t\r\n</script>\r\n\r\n    ".toCharArray();
        // Opening table cell, emitted only when includeTD equals "true" ignoring case.
        _jsp_string10 = "\r\n        <td class=\"table-text\"  scope=\"row\" >\r\n    ".toCharArray();
        // Start of the section table; the anchor built from this and the next pieces calls toggle
        // with the section id and the property name when clicked.
        _jsp_string11 = "\r\n\r\n\t<table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\"\r\n\t\t\twidth=\"100%\" summary=\"BPC data store Configuration\">\r\n        <tr valign=\"top\">\r\n            <td class=\"table-text\" style=\"font-size: 100%\" width=\"20px\">\r\n              \t<a href=\"#"
                .toCharArray();
        _jsp_string12 = "\" onClick=\"toggle('".toCharArray();
        _jsp_string13 = "', '".toCharArray();
        _jsp_string14 = "');\"> \r\n\t               <img src=\"images/section_expanded.gif\" ALT=\"".toCharArray();
        _jsp_string15 = "\" name=\"img".toCharArray();
        _jsp_string16 = "\"  style=\"margin-top: 5px; border: none;\"/>\r\n\t\t\t\t</a>\r\n               \r\n            </td>\r\n            <td class=\"table-text\" style=\"font-size: 100%\">\r\n                <h2>\r\n\t\t\t\t\t"
                .toCharArray();
        // The div id written after this piece is the element that toggle shows and hides; it
        // starts displayed, so collapsing happens only through script.
        _jsp_string17 = "\r\n                </H2>  \r\n            </td>\r\n\r\n        </tr>\r\n        \r\n\t\t<tr VALIGN=\"TOP\">\r\n\t        <td class=\"table-text\" style=\"font-size: 100%\" width=\"20px\"/>\r\n\t        <td class=\"table-text\" scope=\"row\" valign=\"top\" style=\"font-size: 100%\">\r\n                <div style=\"display: block; margin-top: 0px\" id=\""
                .toCharArray();
        _jsp_string18 = "\">\r\n                  <table>\r\n".toCharArray();
        _jsp_string19 = "\t       \r\n\t                      <tr><td class=\"table-text\">\r\n\t\t\t\t\t\t\t"
                .toCharArray();
        _jsp_string20 = "\r\n\t\t\t\t\t\t\t".toCharArray();
        _jsp_string21 = "\r\n\t\t\t\t\t\t  </td></tr>\r\n".toCharArray();
        _jsp_string22 = "\r\n\t\t\t  \t  </table>\r\n\t\t\t\t</div>            \r\n\t\t\t</td>\r\n\t\t</tr>\t\r\n\r\n\t</table>\t\r\n\r\n    "
                .toCharArray();
        _jsp_string23 = "\r\n        </td>\r\n    ".toCharArray();
        _jsp_string24 = "\r\n<script>\r\n".toCharArray();
        // Pieces of an inline toggle call, emitted after the markup only when the section should
        // start collapsed.
        _jsp_string25 = "<!--\r\n        toggle(\"".toCharArray();
        _jsp_string26 = "\", \"".toCharArray();
        _jsp_string27 = "\");\r\n-->\r\n</script>\r\n\t".toCharArray();
        _jsp_string28 = "\r\n    \r\n".toCharArray();
        _jspx_fnmap = null;
    }

    /**
     * Initialize the JSP Page.
     */
    public void _jspInit() {
	    // Both the expression factory and the annotation helper are looked up from the servlet
	    // context, so getServletConfig() must already be set when this runs.
	    ExpressionFactory expFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _el_expressionfactory = expFactory;
        _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();

        _jspx_isJspInited = true;
    }

    /**
     * Service method for the JSP Page.
     *
     * @param request the servlet request
     * @param response the servlet response
     * @exception IOException, ServletException
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = null;

        JspWriter _jspx_out = null;

	// If two requests arrive before initialization both may run _jspInit; each only assigns the
	// same context-derived objects.
	if (!_jspx_isJspInited)
	    _jspInit();

	// Borrows the five tag handlers outside the try; the finally block hands them back even when a
	// tag ends the page early.
	java.util.HashMap _jspx_taglibLookup = initTaglibLookup(request);

        int _jspx_qstmpl = 0;
        try {
	    response.setContentType("text/html");
            // No error page URL, a session is needed, an 8192-byte buffer, and automatic flushing
            // when that buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            		null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


		// Stored under a fixed name so EL support inside tags can find the factory from the
		// PageContext.
		pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);


	// Whitespace left by the page's directive and taglib lines.
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string2);
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string1);
	out.write(_jsp_string3);

    /*
     * Expand/collapse layout
     *
     * Expects the following Tile attributes:
     *
     * labelKey                 Message key of the section heading
     * id                       Name of the layout in the DOM
     * tileList                 List of tile names rendered inside the section
     * includeTD                Optional. Wraps the layout in "td" tags unless set to something other than "true"
     * formSessionKey           Name of the form bean holding the collapse flag
     * formCollapseInfoProperty Property of the form bean that holds the collapse flag
     */

	java.lang.String labelKey = null;
			// Each required tile attribute is read with the same pooled handler, reconfigured
			// through its setters before every use.
			UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglibLookup
					.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_0.setParent(null);
			_jspx_th_tiles_useAttribute_0.setName("labelKey");
			_jspx_th_tiles_useAttribute_0
					.setClassname("java.lang.String");

			int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0
					.doStartTag();
			// A SKIP_PAGE result stops rendering; the return still runs the finally block, so the
			// page context and handlers are released.
			if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
			// Tags may change the current writer, so out is fetched again after each tag finishes.
			out = pageContext.getOut();
			// Reads back the value the tag exposed under the attribute name; the cast fails with
			// ClassCastException if it is not a String.
			java.lang.String labelKey_desiredType = (java.lang.String) pageContext
					.findAttribute("labelKey");
			labelKey = labelKey_desiredType;
	out.write(_jsp_string1);
	java.lang.String id = null;
			// Same handler object as for labelKey, reset through its setters for the id attribute.
			UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_taglibLookup
					.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_1.setParent(null);
			_jspx_th_tiles_useAttribute_1.setName("id");
			_jspx_th_tiles_useAttribute_1
					.setClassname("java.lang.String");

			int _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1
					.doStartTag();
			if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
			out = pageContext.getOut();
			java.lang.String id_desiredType = (java.lang.String) pageContext
					.findAttribute("id");
			id = id_desiredType;
	out.write(_jsp_string1);
	java.util.List tileList = null;
			UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_taglibLookup
					.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_2.setParent(null);
			_jspx_th_tiles_useAttribute_2.setName("tileList");
			_jspx_th_tiles_useAttribute_2
					.setClassname("java.util.List");

			int _jspx_eval_tiles_useAttribute_2 = _jspx_th_tiles_useAttribute_2
					.doStartTag();
			if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
			out = pageContext.getOut();
			java.util.List tileList_desiredType = (java.util.List) pageContext
					.findAttribute("tileList");
			tileList = tileList_desiredType;
	out.write(_jsp_string1);
	// optional attribute; defaults to "true" below
	java.lang.String includeTD = null;
			// Uses its own pooled handler, so the ignore flag set here does not stay on the
			// handler reused for the required attributes.
			UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag) _jspx_taglibLookup
					.get("_jspx_th_tiles_useAttribute_1");
			_jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_3.setParent(null);
			_jspx_th_tiles_useAttribute_3.setName("includeTD");
			// With ignore set, a missing includeTD attribute leaves nothing to find and includeTD
			// stays null instead of failing the page.
			_jspx_th_tiles_useAttribute_3.setIgnore(true);
			_jspx_th_tiles_useAttribute_3
					.setClassname("java.lang.String");

			int _jspx_eval_tiles_useAttribute_3 = _jspx_th_tiles_useAttribute_3
					.doStartTag();
			if (_jspx_th_tiles_useAttribute_3.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
			out = pageContext.getOut();
			java.lang.String includeTD_desiredType = (java.lang.String) pageContext
					.findAttribute("includeTD");
			includeTD = includeTD_desiredType;
	out.write(_jsp_string1);
	java.lang.String formSessionKey = null;
			UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag) _jspx_taglibLookup
					.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_4.setParent(null);
			_jspx_th_tiles_useAttribute_4.setName("formSessionKey");
			_jspx_th_tiles_useAttribute_4
					.setClassname("java.lang.String");

			int _jspx_eval_tiles_useAttribute_4 = _jspx_th_tiles_useAttribute_4
					.doStartTag();
			if (_jspx_th_tiles_useAttribute_4.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
			out = pageContext.getOut();
			java.lang.String formSessionKey_desiredType = (java.lang.String) pageContext
					.findAttribute("formSessionKey");
			formSessionKey = formSessionKey_desiredType;
	out.write(_jsp_string1);
	java.lang.String formCollapseInfoProperty = null;
			UseAttributeTag _jspx_th_tiles_useAttribute_5 = (UseAttributeTag) _jspx_taglibLookup
					.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_5.setParent(null);
			_jspx_th_tiles_useAttribute_5.setName("formCollapseInfoProperty");
			_jspx_th_tiles_useAttribute_5
					.setClassname("java.lang.String");

			int _jspx_eval_tiles_useAttribute_5 = _jspx_th_tiles_useAttribute_5
					.doStartTag();
			if (_jspx_th_tiles_useAttribute_5.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
			out = pageContext.getOut();
			java.lang.String formCollapseInfoProperty_desiredType = (java.lang.String) pageContext
					.findAttribute("formCollapseInfoProperty");
			formCollapseInfoProperty = formCollapseInfoProperty_desiredType;
	out.write(_jsp_string2);
	// Guarantees includeTD is non-null before the two equalsIgnoreCase checks below.
	if (includeTD == null) {
    	// set default value to true; wrap td
    	includeTD = "true";
    }

	out.write(_jsp_string1);
	// read the collapse flag from the form bean
	java.lang.Boolean sectionCollapsed = null;
			// Looks up the bean named by formSessionKey and reads its formCollapseInfoProperty
			// property as a Boolean, exposing it as sectionCollapsed.
			DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_taglibLookup
					.get("_jspx_th_bean_define_0");
			_jspx_th_bean_define_0.setPageContext(pageContext);
			_jspx_th_bean_define_0.setParent(null);
			_jspx_th_bean_define_0.setId("sectionCollapsed");
			_jspx_th_bean_define_0.setName(formSessionKey);
			_jspx_th_bean_define_0.setProperty(formCollapseInfoProperty);
			_jspx_th_bean_define_0.setType("java.lang.Boolean");
			int _jspx_eval_bean_define_0 = _jspx_th_bean_define_0
					.doStartTag();
			if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) {
				return;
			}
			out = pageContext.getOut();
			java.lang.Boolean sectionCollapsed_desiredType = (java.lang.Boolean) pageContext
					.findAttribute("sectionCollapsed");
			sectionCollapsed = sectionCollapsed_desiredType;
	// The hidden input's value is the printed Boolean, "true" or "false", which the client script
	// later overwrites on each toggle.
	out.write(_jsp_string4);
	out.print( formCollapseInfoProperty );
	out.write(_jsp_string5);
	out.print( formCollapseInfoProperty);
	out.write(_jsp_string6);
	out.print( sectionCollapsed);
	out.write(_jsp_string7);
	out.write(_jsp_string8);
	out.write(_jsp_string9);
	// Case-insensitive: "TRUE" or "True" wrap the section in a cell, while any other text, such as
	// "false", leaves it unwrapped.
	if ( includeTD.equalsIgnoreCase("true") ) {
	out.write(_jsp_string10);
	}
	// The section id appears both as the anchor's href fragment and as toggle's first argument;
	// the property name is toggle's second argument.
	out.write(_jsp_string11);
	out.print( id);
	out.write(_jsp_string12);
	out.print( id);
	out.write(_jsp_string13);
	out.print(formCollapseInfoProperty);
	out.write(_jsp_string14);
	// The heading text is resolved from labelKey twice: first for the image's ALT text, then for
	// the visible heading.
	MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglibLookup
			.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey(labelKey);
	int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0
			.doStartTag();
	if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	out.write(_jsp_string15);
	// Naming the image "img" plus the id is what lets toggle find it, since toggle builds that
	// same name.
	out.print( id);
	out.write(_jsp_string16);
	MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_taglibLookup
			.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_1.setPageContext(pageContext);
	_jspx_th_bean_message_1.setParent(null);
	_jspx_th_bean_message_1.setKey(labelKey);
	int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1
			.doStartTag();
	if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	out.write(_jsp_string17);
	out.print( id );
	out.write(_jsp_string18);
	// Tiles are written in list order, one table row per name; tileList must be non-null and hold
	// only Strings, or the iteration or cast throws.
	java.util.Iterator tileIter = tileList.iterator();
		while (tileIter.hasNext()) {
			java.lang.String tileName = (java.lang.String)tileIter.next();


	out.write(_jsp_string19);
	InsertTag _jspx_th_tiles_insert_0 = (InsertTag) _jspx_taglibLookup
			.get("_jspx_th_tiles_insert_0");
	_jspx_th_tiles_insert_0.setPageContext(pageContext);
	_jspx_th_tiles_insert_0.setParent(null);
	// Each element is used as the tile name to insert; flush is set so buffered output is written
	// before the inserted content.
	_jspx_th_tiles_insert_0.setName(tileName);
	_jspx_th_tiles_insert_0.setFlush(true);
	int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0
			.doStartTag();
	// Writes the tag's whitespace body once, then again each time doAfterBody asks for another
	// pass.
	if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
		out = pageContext.getOut();
		do {
			out.write(_jsp_string20);
		} while (_jspx_th_tiles_insert_0
				.doAfterBody() == InsertTag.EVAL_BODY_AGAIN);
	}
	if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	out.write(_jsp_string21);

			}

	// Closes the inner table, the div and the framing table, mirroring the pieces opened before
	// the loop.
	out.write(_jsp_string22);
	// Same test as the opening cell, so the closing cell is written exactly when the opening one
	// was.
	if ( includeTD.equalsIgnoreCase("true") ) {
	out.write(_jsp_string23);
	}
	// Auto-unboxing needs a non-null Boolean; a null flag throws NullPointerException, which the
	// catch block hands to handlePageException.
	if (sectionCollapsed) {

	// Placed after the section markup, since toggle looks the div and image up by id and they must
	// already exist when it runs.
	out.write(_jsp_string24);
	out.write(_jsp_string25);
	out.print( id);
	out.write(_jsp_string26);
	out.print( formCollapseInfoProperty);
	out.write(_jsp_string27);
	}

	out.write(_jsp_string28);

        } catch (Throwable t) {
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // A zero-size buffer has nothing to clear, so clearBuffer is called only when
                // buffering is on.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else {
                if (t instanceof WsSkipPageException)
                    ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
        		}
        } finally {
            // Runs on every exit path, including the early returns after SKIP_PAGE.
            _jspxFactory.releasePageContext(pageContext);
    	   		cleanupTaglibLookup(request, _jspx_taglibLookup);
        }
    }
	/**
	 * Each handler is fetched under a key made of its class name and a numeric suffix;
	 * cleanupTaglibLookup must return it under that identical key.
	 */
	private HashMap initTaglibLookup(HttpServletRequest request) {
        HashMap taglibLookup = new HashMap();
        taglibLookup.put("_jspx_th_tiles_useAttribute_0",
        		(UseAttributeTag) getTagHandler(request,
        		"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
        		"org.apache.struts.taglib.tiles.UseAttributeTag"));
        taglibLookup.put("_jspx_th_tiles_useAttribute_1",
        		(UseAttributeTag) getTagHandler(request,
        		"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
        		"org.apache.struts.taglib.tiles.UseAttributeTag"));
        taglibLookup.put("_jspx_th_bean_define_0",
        		(DefineTag) getTagHandler(request,
        		"org.apache.struts.taglib.bean.DefineTag_578942253",
        		"org.apache.struts.taglib.bean.DefineTag"));
        taglibLookup.put("_jspx_th_bean_message_0",
        		(MessageTag) getTagHandler(request,
        		"org.apache.struts.taglib.bean.MessageTag_-1729453182",
        		"org.apache.struts.taglib.bean.MessageTag"));
        taglibLookup.put("_jspx_th_tiles_insert_0",
        		(InsertTag) getTagHandler(request,
        		"org.apache.struts.taglib.tiles.InsertTag_1539303694",
        		"org.apache.struts.taglib.tiles.InsertTag"));
        	return taglibLookup;
	}
	/**
	 * Mirrors initTaglibLookup key for key, passing back each handler the request borrowed.
	 */
	private void cleanupTaglibLookup(HttpServletRequest request, HashMap taglibLookup) {
        putTagHandler(request,
        		"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
        		(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0"));
        putTagHandler(request,
        		"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
        		(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1"));
        putTagHandler(request,
        		"org.apache.struts.taglib.bean.DefineTag_578942253",
        		(DefineTag) taglibLookup.get("_jspx_th_bean_define_0"));
        putTagHandler(request,
        		"org.apache.struts.taglib.bean.MessageTag_-1729453182",
        		(MessageTag) taglibLookup.get("_jspx_th_bean_message_0"));
        putTagHandler(request,
        		"org.apache.struts.taglib.tiles.InsertTag_1539303694",
        		(InsertTag) taglibLookup.get("_jspx_th_tiles_insert_0"));
        	}
}
