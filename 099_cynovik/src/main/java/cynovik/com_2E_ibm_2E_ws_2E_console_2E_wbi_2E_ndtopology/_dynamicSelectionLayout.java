/*
 * Renders one labelled HTML drop-down field for a Struts/Tiles form page. _jspService reads the
 * field's settings as Tiles attributes and finds the form bean by name. It pulls the option
 * values, the option descriptions and the current value from bean properties, then writes a SELECT
 * whose matching options are marked SELECTED, optionally wrapped in a table cell. Tag handlers are
 * borrowed per request through a map that initTaglibLookup fills and cleanupTaglibLookup hands
 * back in the finally block. The expression factory and annotation helper are set once per
 * instance by _jspInit, which _jspService runs first if it has not run yet.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;

import java.util.Vector;

import javax.el.ExpressionFactory;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.util.MessageResources;

/**
 * Each instance serves requests as a servlet; only the fields set in _jspInit and the static
 * markup fragments are shared between requests, while all form data stays in locals of
 * _jspService.
 */
public final class _dynamicSelectionLayout extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation {

	/**
	 * Default factory used to obtain the JSP application context in _jspInit and to create and
	 * release the page context for each request.
	 */
	private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
	/**
	 * Tag library descriptors this page depends on, filled by the static block below;
	 * getDependants hands out this same array, not a copy.
	 */
	private static String[] _jspx_dependants = new String[4];
	private AnnotationHelper _jspx_iaHelper;
	/**
	 * Reported by getVersionInformation; it holds the literal "unknown" and nothing in this class
	 * changes it.
	 */
	private static String _jspx_classVersion = new String("unknown");
	private static boolean _jspx_isDebugClassFile = false;

	static {
		_jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
	}

	/**
	 * Returns the static array itself, so a caller that writes into it changes what every later
	 * call sees.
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
	 * Checked at the start of every request so that _jspInit runs lazily if the container has not
	 * already called it.
	 */
	private boolean _jspx_isJspInited = false;

	/**
	 * Static markup fragments written to the response in a fixed order; most are whitespace, and
	 * the rest open or close the cell, label, SELECT, option and hidden div elements around values
	 * printed between them.
	 */
	private static final char[] _jsp_string1 = "\r\n\r\n\r\n".toCharArray();
	private static final char[] _jsp_string2 = "\r\n".toCharArray();
	private static final char[] _jsp_string3 = "\r\n\r\n\r\n\r\n".toCharArray();
	private static final char[] _jsp_string4 = "\r\n\r\n   ".toCharArray();
	private static final char[] _jsp_string5 = "\r\n   ".toCharArray();
	private static final char[] _jsp_string6 = "   \r\n   ".toCharArray();
	private static final char[] _jsp_string7 = "   \r\n   \r\n   \r\n   ".toCharArray();
	private static final char[] _jsp_string8 = "\r\n   \r\n   ".toCharArray();
	private static final char[] _jsp_string9 = "\r\n\r\n\t".toCharArray();
	private static final char[] _jsp_string10 = "\r\n\t".toCharArray();
	private static final char[] _jsp_string11 = "\r\n\r\n\r\n    ".toCharArray();
	/**
	 * Opens the table cell; written only when includeTD allows it, and closed by _jsp_string46
	 * under the same condition.
	 */
	private static final char[] _jsp_string12 = "\r\n        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\r\n    ".toCharArray();
	private static final char[] _jsp_string13 = "\r\n        \r\n            ".toCharArray();
	/**
	 * Opens the required-field span and the label tag; the title text and the for attribute are
	 * filled in right after it, and the span stays open until _jsp_string43.
	 */
	private static final char[] _jsp_string14 = "\r\n              <span class=\"requiredField\">\r\n                <label title=\"".toCharArray();
	private static final char[] _jsp_string15 = "\" for=\"".toCharArray();
	private static final char[] _jsp_string16 = "\">\r\n\t                ".toCharArray();
	/**
	 * Image shown beside a required field's label; its alt text comes from the
	 * information.required message written by _jspx_meth_bean_message_0.
	 */
	private static final char[] _jsp_string17 = "              \r\n\t\t                <img id=\"requiredImage\" src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
	private static final char[] _jsp_string18 = "\">\r\n\t\t                ".toCharArray();
	private static final char[] _jsp_string19 = "\r\n\t                ".toCharArray();
	private static final char[] _jsp_string20 = "\r\n                </label>\r\n              ".toCharArray();
	private static final char[] _jsp_string21 = "             \r\n                <label title=\"".toCharArray();
	private static final char[] _jsp_string22 = "\">\r\n\t\t              ".toCharArray();
	private static final char[] _jsp_string23 = "              \r\n\t\t                ".toCharArray();
	private static final char[] _jsp_string24 = "\r\n\t\t              ".toCharArray();
	private static final char[] _jsp_string25 = " \r\n                </label>\r\n            ".toCharArray();
	private static final char[] _jsp_string26 = "\r\n            \r\n           ".toCharArray();
	private static final char[] _jsp_string27 = "                          \r\n            <BR/>     \r\n           ".toCharArray();
	private static final char[] _jsp_string28 = "                 \r\n\r\n                ".toCharArray();
	private static final char[] _jsp_string29 = "\r\n                ".toCharArray();
	/**
	 * Start of the SELECT tag; its name, id, multiple, onChange, DISABLED and title parts are
	 * printed between this fragment and _jsp_string35.
	 */
	private static final char[] _jsp_string30 = "\r\n\r\n               <SELECT name=\"".toCharArray();
	private static final char[] _jsp_string31 = "\" id=\"".toCharArray();
	private static final char[] _jsp_string32 = "\" ".toCharArray();
	private static final char[] _jsp_string33 = " ".toCharArray();
	private static final char[] _jsp_string34 = " title=\"".toCharArray();
	private static final char[] _jsp_string35 = "\" > \r\n                ".toCharArray();
	/**
	 * Start of one option tag; the value, the SELECTED marker and the option text are printed
	 * after it.
	 */
	private static final char[] _jsp_string36 = "\r\n\t\t\t\t\t                        <option value=\"".toCharArray();
	private static final char[] _jsp_string37 = ">".toCharArray();
	private static final char[] _jsp_string38 = "</option>\r\n\t\t\t\t\t         ".toCharArray();
	private static final char[] _jsp_string39 = "</option>\r\n\r\n                 \t\t\t\t         ".toCharArray();
	/**
	 * Closes the SELECT and opens a div with class hidden that receives the localized units text.
	 */
	private static final char[] _jsp_string40 = "\r\n               </SELECT>\r\n               \r\n               <div class=\"hidden\">\r\n\t\t            ".toCharArray();
	private static final char[] _jsp_string41 = "\t".toCharArray();
	private static final char[] _jsp_string42 = "\r\n               </div>\r\n\r\n\t\t\t\r\n                ".toCharArray();
	/**
	 * Closes the required-field span opened by _jsp_string14; written only when isRequired is
	 * "yes".
	 */
	private static final char[] _jsp_string43 = "                \r\n               </span>\r\n                ".toCharArray();
	private static final char[] _jsp_string44 = "\r\n                \r\n                ".toCharArray();
	private static final char[] _jsp_string45 = "\r\n        \r\n\r\n    ".toCharArray();
	private static final char[] _jsp_string46 = "\r\n        </td>\r\n    ".toCharArray();
	private static final char[] _jsp_string47 = "\r\n\r\n   \r\n   \r\n \r\n".toCharArray();

	/**
	 * Set in _jspInit and stored in each request's page context under a fixed attribute name.
	 */
	private ExpressionFactory _el_expressionfactory;
	private static ProtectedFunctionMapper _jspx_fnmap = null;

	/**
	 * Both lookups go through the servlet context of this servlet's config, so this must run after
	 * the container has supplied that config; the flag is set last.
	 */
	public void _jspInit() {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		_jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
		_jspx_isJspInited = true;
	}

	/**
	 * Reads every Tiles attribute first, derives the display strings, then writes the label part,
	 * the SELECT and its options, and finally the units and closing tags. Any tag handler
	 * returning SKIP_PAGE ends the method early, but the finally block still releases the page
	 * context and returns the handlers.
	 */
	public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
		throws java.io.IOException, javax.servlet.ServletException{

	  javax.servlet.jsp.PageContext pageContext = null;
	  javax.servlet.jsp.JspWriter out = null;
	  javax.servlet.jsp.JspWriter _jspx_out = null;

	  if (!_jspx_isJspInited)
	    _jspInit();

	  // Built before the try block so that the finally block can return every borrowed handler
	  // however the page ends.
	  java.util.HashMap _jspx_tagHandlerPool = initTaglibLookup(request);
	  try {

		response.setContentType("text/html");
		// Page context with no error page, session access enabled, an 8192-character buffer and
		// automatic flushing.
		pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
		pageContext.getServletContext();
		pageContext.getServletConfig();
		javax.servlet.http.HttpSession session = pageContext.getSession();
		out = pageContext.getOut();
		_jspx_out = out;
		// Makes the expression factory reachable from the page context for code that looks it up
		// by this name.
		pageContext.setAttribute( "_jspx_ExpressionFactoryImplObject", _el_expressionfactory ) ;

		out.write(_jsp_string1);
		out.write(_jsp_string2);
		out.write(_jsp_string3);
		out.write(_jsp_string2);
		out.write(_jsp_string2);
		out.write(_jsp_string2);
		out.write(_jsp_string4);
		// Each UseAttributeTag step copies one Tiles attribute into a page attribute under its id,
		// and findAttribute reads it straight back as a String local; the same pooled handler
		// object is reconfigured through all its setters before each use.
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute0 = null;
		UseAttribute0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute0.setPageContext(pageContext);
		UseAttribute0.setParent(null);
		UseAttribute0.setId("label");
		UseAttribute0.setName("label");
		UseAttribute0.setClassname("java.lang.String");
		UseAttribute0.doStartTag();
		if (UseAttribute0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		// The writer is fetched again after every tag because a tag may change which writer the
		// page context currently returns.
		out = pageContext.getOut();
		java.lang.Object containerObject = null;
		// Attributes read through handler _0 never set ignore, so with Tiles a missing one raises
		// an exception that is caught below instead of leaving the local null.
		String label = (String) pageContext.findAttribute("label");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute1 = null;
		UseAttribute1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute1.setPageContext(pageContext);
		UseAttribute1.setParent(null);
		UseAttribute1.setId("isRequired");
		UseAttribute1.setName("isRequired");
		UseAttribute1.setClassname("java.lang.String");
		UseAttribute1.doStartTag();
		if (UseAttribute1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String isRequired = (String) pageContext.findAttribute("isRequired");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute2 = null;
		UseAttribute2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute2.setPageContext(pageContext);
		UseAttribute2.setParent(null);
		UseAttribute2.setId("units");
		UseAttribute2.setName("units");
		UseAttribute2.setClassname("java.lang.String");
		UseAttribute2.doStartTag();
		if (UseAttribute2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String units = (String) pageContext.findAttribute("units");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute3 = null;
		UseAttribute3 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute3.setPageContext(pageContext);
		UseAttribute3.setParent(null);
		UseAttribute3.setId("desc");
		UseAttribute3.setName("desc");
		UseAttribute3.setClassname("java.lang.String");
		UseAttribute3.doStartTag();
		if (UseAttribute3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String desc = (String) pageContext.findAttribute("desc");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute4 = null;
		UseAttribute4 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute4.setPageContext(pageContext);
		UseAttribute4.setParent(null);
		UseAttribute4.setId("property");
		UseAttribute4.setName("property");
		UseAttribute4.setClassname("java.lang.String");
		UseAttribute4.doStartTag();
		if (UseAttribute4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String property = (String) pageContext.findAttribute("property");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute5 = null;
		UseAttribute5 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute5.setPageContext(pageContext);
		UseAttribute5.setParent(null);
		// The Tiles attribute is named "bean" but is stored as formBean; it holds the name of the
		// form bean, which later define tags and the session lookup use as a key.
		UseAttribute5.setId("formBean");
		UseAttribute5.setName("bean");
		UseAttribute5.setClassname("java.lang.String");
		UseAttribute5.doStartTag();
		if (UseAttribute5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String formBean = (String) pageContext.findAttribute("formBean");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute6 = null;
		UseAttribute6 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute6.setPageContext(pageContext);
		UseAttribute6.setParent(null);
		UseAttribute6.setId("multiSelect");
		UseAttribute6.setName("multiSelect");
		UseAttribute6.setClassname("java.lang.String");
		UseAttribute6.doStartTag();
		if (UseAttribute6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String multiSelect = (String) pageContext.findAttribute("multiSelect");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute7 = null;
		UseAttribute7 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_1");
		UseAttribute7.setPageContext(pageContext);
		UseAttribute7.setParent(null);
		UseAttribute7.setId("enumDesc");
		UseAttribute7.setName("enumDesc");
		// Read through handler _1 with ignore set, so enumDesc, includeTD, hideLabel, prefix,
		// suffix and onChange may be null when their attribute is absent.
		UseAttribute7.setIgnore(true);
		UseAttribute7.setClassname("java.lang.String");
		UseAttribute7.doStartTag();
		if (UseAttribute7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String enumDesc = (String) pageContext.findAttribute("enumDesc");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute8 = null;
		UseAttribute8 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute8.setPageContext(pageContext);
		UseAttribute8.setParent(null);
		UseAttribute8.setId("enumValues");
		UseAttribute8.setName("enumValues");
		UseAttribute8.setClassname("java.lang.String");
		UseAttribute8.doStartTag();
		if (UseAttribute8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String enumValues = (String) pageContext.findAttribute("enumValues");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute9 = null;
		UseAttribute9 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0");
		UseAttribute9.setPageContext(pageContext);
		UseAttribute9.setParent(null);
		UseAttribute9.setId("readOnly");
		UseAttribute9.setName("readOnly");
		UseAttribute9.setClassname("java.lang.String");
		UseAttribute9.doStartTag();
		if (UseAttribute9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String readOnly = (String) pageContext.findAttribute("readOnly");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute10 = null;
		UseAttribute10 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_1");
		UseAttribute10.setPageContext(pageContext);
		UseAttribute10.setParent(null);
		UseAttribute10.setId("includeTD");
		UseAttribute10.setName("includeTD");
		UseAttribute10.setIgnore(true);
		UseAttribute10.setClassname("java.lang.String");
		UseAttribute10.doStartTag();
		if (UseAttribute10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String includeTD = (String) pageContext.findAttribute("includeTD");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute11 = null;
		UseAttribute11 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_1");
		UseAttribute11.setPageContext(pageContext);
		UseAttribute11.setParent(null);
		UseAttribute11.setId("hideLabel");
		UseAttribute11.setName("hideLabel");
		UseAttribute11.setIgnore(true);
		UseAttribute11.setClassname("java.lang.String");
		UseAttribute11.doStartTag();
		if (UseAttribute11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String hideLabel = (String) pageContext.findAttribute("hideLabel");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute12 = null;
		UseAttribute12 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_1");
		UseAttribute12.setPageContext(pageContext);
		UseAttribute12.setParent(null);
		UseAttribute12.setId("prefix");
		UseAttribute12.setName("prefix");
		UseAttribute12.setIgnore(true);
		UseAttribute12.setClassname("java.lang.String");
		UseAttribute12.doStartTag();
		if (UseAttribute12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String prefix = (String) pageContext.findAttribute("prefix");
		out.write(_jsp_string5);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute13 = null;
		UseAttribute13 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_1");
		UseAttribute13.setPageContext(pageContext);
		UseAttribute13.setParent(null);
		UseAttribute13.setId("suffix");
		UseAttribute13.setName("suffix");
		UseAttribute13.setIgnore(true);
		UseAttribute13.setClassname("java.lang.String");
		UseAttribute13.doStartTag();
		if (UseAttribute13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String suffix = (String) pageContext.findAttribute("suffix");
		out.write(_jsp_string6);
		org.apache.struts.taglib.tiles.UseAttributeTag UseAttribute14 = null;
		// No id is set on this handler; the result is read back under the name "onChange" and a
		// null value is handled where onChange_string is built.
		UseAttribute14 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_2");
		UseAttribute14.setPageContext(pageContext);
		UseAttribute14.setParent(null);
		UseAttribute14.setName("onChange");
		UseAttribute14.setIgnore(true);
		UseAttribute14.setClassname("java.lang.String");
		UseAttribute14.doStartTag();
		if (UseAttribute14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		String onChange = (String) pageContext.findAttribute("onChange");
		out.write(_jsp_string7);
		org.apache.struts.taglib.bean.DefineTag defineTag = null;
		// Exposes the form bean found under the name in formBean as the page attribute "bean"; the
		// lookup result on the next lines is not kept.
		defineTag = (org.apache.struts.taglib.bean.DefineTag) _jspx_tagHandlerPool.get("_jspx_th_bean_define_0");
		defineTag.setPageContext(pageContext);
		defineTag.setParent(null);
		defineTag.setId("bean");
		defineTag.setName(formBean);
		defineTag.doStartTag();
		if (defineTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		pageContext.findAttribute("bean");
		out.write(_jsp_string5);
		// Struts message resources from the servlet context; the units, label and desc lookups
		// below call getMessage on this object directly.
		MessageResources resources = (MessageResources)pageContext.getServletContext().getAttribute("org.apache.struts.action.MESSAGE") ;
		out.write(_jsp_string8);
		Object thevalue;

		// An empty description falls back to the label key, so the label title and the SELECT
		// title use the label's message.
		if (desc.equals("")) {
			desc = label;
		}
		// A missing hideLabel means the label is shown, because the checks below treat "false" and
		// "no" as show.
		if (hideLabel == null) {
			hideLabel = "false";
		}
		// With no description property, the option texts come from the values property itself, so
		// each option shows its own value.
		if (enumDesc ==null || enumDesc.trim().equals("")){
			enumDesc= enumValues;
		}

		out.write(_jsp_string9);
		org.apache.struts.taglib.bean.DefineTag defineTag_1 = null;
		// Reads the bean property named by enumValues as a Vector of option values; the option
		// loop calls size on it, so the property must yield a non-null Vector.
		defineTag_1 = (org.apache.struts.taglib.bean.DefineTag) _jspx_tagHandlerPool.get("_jspx_th_bean_define_1");
		defineTag_1.setPageContext(pageContext);
		defineTag_1.setParent(null);
		defineTag_1.setId("valueVector");
		defineTag_1.setName(formBean);
		defineTag_1.setProperty(enumValues);
		defineTag_1.setType("java.util.Vector");
		defineTag_1.doStartTag();
		if (defineTag_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		Vector valueVector = (Vector) pageContext.findAttribute("valueVector");
		out.write(_jsp_string10);
		org.apache.struts.taglib.bean.DefineTag defineTag_2 = null;
		defineTag_2 = (org.apache.struts.taglib.bean.DefineTag) _jspx_tagHandlerPool.get("_jspx_th_bean_define_1");
		defineTag_2.setPageContext(pageContext);
		defineTag_2.setParent(null);
		// Descriptions are read the same way from the property named by enumDesc; this Vector may
		// be null or shorter than the values, which myVectorSize guards against.
		defineTag_2.setId("descVector");
		defineTag_2.setName(formBean);
		defineTag_2.setProperty(enumDesc);
		defineTag_2.setType("java.util.Vector");
		defineTag_2.doStartTag();
		if (defineTag_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		Vector descVector = (Vector) pageContext.findAttribute("descVector");
		out.write(_jsp_string4);
		// multiSelect must be non-null; "true" in any case adds the multiple attribute to the
		// SELECT.
		String multiString_js="";
		// Message key for options whose description is blank; a required field switches it to
		// appinstall.select.
		String noneLabel ="none.text";
		if (multiSelect.equalsIgnoreCase("true")){
			multiString_js = "multiple=\"true\"";
		}		
		String onChange_string="";

		// For example, onChange "refresh()" becomes the text onChange = "refresh()" inside the
		// SELECT tag; with no attribute nothing is added.
		if (onChange != null) {
			onChange_string = "onChange = \"" + onChange + "\"";
		}

		// An editable field can still be forced read-only when the session attribute named by
		// formBean is a GenericDetailForm2 that reports the column for this property as disabled.
		if (readOnly.equalsIgnoreCase("no") || readOnly.equalsIgnoreCase("false"))
		{
			Object formObj = session.getAttribute(formBean);
			if (formObj instanceof GenericDetailForm2)
			{
				GenericDetailForm2 thisForm = (GenericDetailForm2)formObj;
				if (thisForm.isColumnDisabled(property)) {
					readOnly = "yes";
				}
			}
		}

		// Allow enable & disable of the consoleDropDown
		String disabledString = "";
		// Only "yes" or "true" in any case disable the SELECT; any other readOnly value leaves it
		// enabled.
		if (readOnly.equalsIgnoreCase("yes") || readOnly.equalsIgnoreCase("true")) {
			disabledString = "DISABLED";
		}
		String realProperty = "";
		// Example: prefix "cfg", property "policy" and suffix "2" give the SELECT name and id
		// cfg_policy-2; a blank prefix or suffix adds nothing.
		if ((prefix != null ) && (!prefix.trim().equals(""))){
			realProperty= prefix + "_" ;
		}
		String realSuffix = "";
		if ((suffix != null ) && (!suffix.trim().equals(""))){
			realSuffix = "-"  + suffix;
		}
		// Localized units text printed inside the hidden div after the SELECT.
		String units_string = "";
		if ((units != null ) && (!units.trim().equals(""))){
			units_string = resources.getMessage(request.getLocale(), units);
		}
		String label_string = "";
		if ((label != null ) && (!label.trim().equals(""))){
			units_string = resources.getMessage(request.getLocale(), label);
		}
		// Stays 0 when there is no description Vector, so every option falls back to showing its
		// own value.
		int myVectorSize = 0;
		if (descVector != null){
			myVectorSize = descVector.size();
		}

		out.write(_jsp_string11);
 // With no includeTD attribute, or with exactly "true", the field is wrapped in a table cell; any
 // other value omits both the opening and the closing cell tags.
 if ((includeTD == null) || (includeTD.equals("true"))){ 
		out.write(_jsp_string12);
 } 
		out.write(_jsp_string13);

		// generate label column ///
		if (isRequired.equalsIgnoreCase("yes")){
			noneLabel ="appinstall.select";
		
		out.write(_jsp_string14);
		org.apache.struts.taglib.bean.MessageTag Message = null;
		Message = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagHandlerPool.get("_jspx_th_bean_message_0");
		Message.setPageContext(pageContext);
		Message.setParent(null);
		// The label's title text is the localized message for desc.
		Message.setKey(desc);
		Message.doStartTag();
		if (Message.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		out.write(_jsp_string15);
		// The label's for attribute prints the bare property name.
		out.print(property);
		out.write(_jsp_string16);
 // The image and label text appear only when hideLabel is "false" or "no"; otherwise the label
 // element is written empty.
 if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no")) { 
		out.write(_jsp_string17);
		// Writes the information.required message as the image's alt text; a true result means a
		// tag asked to skip the page.
		if (_jspx_meth_bean_message_0(_jspx_tagHandlerPool, pageContext)) {
			return;
		}
		out.write(_jsp_string18);
		org.apache.struts.taglib.bean.MessageTag Message_1 = null;
		Message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagHandlerPool.get("_jspx_th_bean_message_0");
		Message_1.setPageContext(pageContext);
		Message_1.setParent(null);
		Message_1.setKey(label);
		Message_1.doStartTag();
		if (Message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		out.write(_jsp_string19);
 } 
		out.write(_jsp_string20);
		} else { 
		out.write(_jsp_string21);
		org.apache.struts.taglib.bean.MessageTag Message_2 = null;
		Message_2 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagHandlerPool.get("_jspx_th_bean_message_0");
		Message_2.setPageContext(pageContext);
		Message_2.setParent(null);
		Message_2.setKey(desc);
		Message_2.doStartTag();
		if (Message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		out.write(_jsp_string15);
		out.print(property);
		out.write(_jsp_string22);
 if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no")) { 
		out.write(_jsp_string23);
		org.apache.struts.taglib.bean.MessageTag Message_3 = null;
		Message_3 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagHandlerPool.get("_jspx_th_bean_message_0");
		Message_3.setPageContext(pageContext);
		Message_3.setParent(null);
		Message_3.setKey(label);
		Message_3.doStartTag();
		if (Message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		out.write(_jsp_string24);
 } 
		out.write(_jsp_string25);
 } 
		out.write(_jsp_string26);
 // Puts a line break between a shown label and the SELECT.
 if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no")) { 
		out.write(_jsp_string27);
 } 
		out.write(_jsp_string28);
		org.apache.struts.taglib.bean.DefineTag defineTag_3 = null;
		defineTag_3 = (org.apache.struts.taglib.bean.DefineTag) _jspx_tagHandlerPool.get("_jspx_th_bean_define_2");
		defineTag_3.setPageContext(pageContext);
		defineTag_3.setParent(null);
		// Fetches the current value of the field's property from the form bean; thevalue may be
		// any object.
		defineTag_3.setId("thevalue");
		defineTag_3.setName(formBean);
		defineTag_3.setProperty(property);
		defineTag_3.doStartTag();
		if (defineTag_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		containerObject = null;
		thevalue = pageContext.findAttribute("thevalue");
		out.write(_jsp_string29);
		// Concatenation turns a null value into the string "null" instead of throwing, so a null
		// current value simply matches no option unless one is literally "null".
		String enumStringValue = thevalue + "";		
		String [] thespecialvalue = null;
		// In multi-select mode the property value must be a String array, because the cast throws
		// otherwise and the page ends in the catch block.
		if (multiSelect.equalsIgnoreCase("true")){
			thespecialvalue = (String [])thevalue;
		} 

		out.write(_jsp_string30);
		out.print( realProperty );
		out.print( property );
		out.print( realSuffix );
		out.write(_jsp_string31);
		out.print( realProperty );
		out.print( property );
		out.print( realSuffix );
		out.write(_jsp_string32);
		out.print( multiString_js );
		out.write(_jsp_string33);
		out.print( onChange_string );
		out.write(_jsp_string33);
		out.print( disabledString );
		out.write(_jsp_string34);
		// The SELECT title is the localized message for desc, which by now falls back to the label
		// key when desc was empty.
		out.print( resources.getMessage(request.getLocale(), desc ));
		out.write(_jsp_string35);
 // Each value in valueVector becomes one option, written in Vector order; the elements must be
 // Strings for the cast below.
 for (int i = 0; i < valueVector.size(); i++) {
		String currentEnumValue = (String) valueVector.elementAt(i);
		String selectedString = "";
		// Matching ignores case in both modes: single-select compares with the current value's
		// text, and multi-select stops at the first non-null array entry equal to this value.
		if (enumStringValue.equalsIgnoreCase(currentEnumValue)) {
			selectedString = "SELECTED";
		}
		if (thespecialvalue != null){
			for (int z = 0; z < thespecialvalue.length;z++){
				if (thespecialvalue[z]!= null){
					if ((thespecialvalue[z]).equalsIgnoreCase(currentEnumValue)){
						selectedString= "SELECTED";
						break;
					}
				}
			}
		}
		
		// Takes the description at the same index, or the value itself when there are fewer
		// descriptions, then trims it. Example: values ["", "a"] and descriptions ["", " A "] give
		// a first option whose text comes from noneLabel and a second option showing "A".
		String cuttentEnumDescValue = "";
		if (myVectorSize > i){
			cuttentEnumDescValue = (String) descVector.elementAt(i);
		} else {
			cuttentEnumDescValue = currentEnumValue;
		}
		cuttentEnumDescValue = cuttentEnumDescValue.trim();
		if (cuttentEnumDescValue.equals("")){
		
		// A blank description shows the localized noneLabel text instead, while keeping the real
		// value in the option's value attribute.
		out.write(_jsp_string36);
		out.print( currentEnumValue);
		out.write(_jsp_string32);
		out.print( selectedString);
		out.write(_jsp_string37);
		org.apache.struts.taglib.bean.MessageTag Message_4 = null;
		Message_4 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagHandlerPool.get("_jspx_th_bean_message_0");
		Message_4.setPageContext(pageContext);
		Message_4.setParent(null);
		Message_4.setKey(noneLabel);
		Message_4.doStartTag();
		if (Message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		out.write(_jsp_string39);
 } else {

		// The description is printed as the option text exactly as trimmed, without any message
		// lookup.
		out.write(_jsp_string36);
		out.print( currentEnumValue);
		out.write(_jsp_string32);
		out.print( selectedString);
		out.write(_jsp_string37);
		out.print( cuttentEnumDescValue);
		out.write(_jsp_string38);

 }}

		// Closes the SELECT and writes the localized units text into the hidden div.
		out.write(_jsp_string40);
		out.print( units_string );
		out.write(_jsp_string41);
		out.write(_jsp_string42);
 // Closes the required-field span opened before the label, and only in the same required case.
 if (isRequired.equalsIgnoreCase("yes")){ 
		out.write(_jsp_string43);
 }  
		out.write(_jsp_string44);
 // Visible units appear after the field, padded by a space on each side, unless units is null,
 // empty or a single space.
 if ((units !=null)&&(!units.equals(""))&&(!units.equals(" "))){ 
		out.write(_jsp_string33);
		org.apache.struts.taglib.bean.MessageTag Message_5 = null;
		Message_5 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagHandlerPool.get("_jspx_th_bean_message_0");
		Message_5.setPageContext(pageContext);
		Message_5.setParent(null);
		Message_5.setKey(units);
		Message_5.doStartTag();
		if (Message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return;
		}

		out = pageContext.getOut();
		out.write(_jsp_string33);
 }  
		out.write(_jsp_string45);
 if ((includeTD ==null)||(includeTD.equals("true"))){ 
		out.write(_jsp_string46);
 } 
		out.write(_jsp_string47);

		} catch (java.lang.Throwable t) {
			if (!(t instanceof SkipPageException)) {
				if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
					_jspx_out.clearBuffer();
				if (pageContext != null) 
					pageContext.handlePageException(t);
			} else {
				if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
					com.ibm.ws.jsp.runtime.WsSkipPageException ivSkipException = (com.ibm.ws.jsp.runtime.WsSkipPageException)t;
					ivSkipException.printStackTraceIfTraceEnabled();
				}
			}
		} finally {
			// Runs on every exit, including the early SKIP_PAGE returns, so the page context is
			// released and every handler is handed back.
			_jspxFactory.releasePageContext(pageContext);
			cleanupTaglibLookup(request, _jspx_tagHandlerPool);
		}
	}

	/**
	 * Asks the container for one handler per key and maps it under a local name; the same handler
	 * object then serves every use of that key during the request.
	 */
	private java.util.HashMap initTaglibLookup(javax.servlet.http.HttpServletRequest request) {
		java.util.HashMap _jspx_tagHandlerPool = new java.util.HashMap();
		_jspx_tagHandlerPool.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_tagHandlerPool.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_tagHandlerPool.put("_jspx_th_tiles_useAttribute_2", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_tagHandlerPool.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
		_jspx_tagHandlerPool.put("_jspx_th_bean_define_1", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
		_jspx_tagHandlerPool.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
		_jspx_tagHandlerPool.put("_jspx_th_bean_define_2", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
		return _jspx_tagHandlerPool;
	}

	/**
	 * Hands each handler back under the same container key used to obtain it in initTaglibLookup;
	 * the two key lists must stay in step.
	 */
	private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, java.util.HashMap _jspx_tagHandlerPool) {
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_1"));
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_tagHandlerPool.get("_jspx_th_tiles_useAttribute_2"));
		putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (org.apache.struts.taglib.bean.DefineTag)_jspx_tagHandlerPool.get("_jspx_th_bean_define_0"));
		putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (org.apache.struts.taglib.bean.DefineTag)_jspx_tagHandlerPool.get("_jspx_th_bean_define_1"));
		putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag)_jspx_tagHandlerPool.get("_jspx_th_bean_message_0"));
		putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (org.apache.struts.taglib.bean.DefineTag)_jspx_tagHandlerPool.get("_jspx_th_bean_define_2"));
	}


	/**
	 * Writes the information.required message through the shared message handler; it returns true
	 * when that tag asks to skip the page, which makes the caller return at once.
	 */
	private boolean _jspx_meth_bean_message_0(java.util.HashMap _jspx_tagHandlerPool, javax.servlet.jsp.PageContext pageContext)
		throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		//  bean:message
		org.apache.struts.taglib.bean.MessageTag Message = null;
		Message = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagHandlerPool.get("_jspx_th_bean_message_0");
		Message.setPageContext(pageContext);
		Message.setParent(null);
		Message.setKey("information.required");
		Message.doStartTag();
		if (Message.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE ) {
			return true;
		}

		return false;
	}
}
