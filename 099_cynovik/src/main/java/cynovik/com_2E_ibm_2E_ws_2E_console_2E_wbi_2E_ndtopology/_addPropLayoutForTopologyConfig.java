/*
 * Renders one HTML table cell for a Struts Tiles layout, listing two categories of links,
 * additional properties and related items, under localized headings. _jspService reads the Tiles
 * attributes "list" and "formName", then uses the form bean named by formName to fetch two lists
 * of strings. It writes fixed markup fragments around each list entry. The Struts tag handlers are
 * borrowed per request by initTaglibLookup, shared with the helper methods through a HashMap, and
 * handed back by cleanupTaglibLookup in the finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;

public final class _addPropLayoutForTopologyConfig extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {


    /**
     * A single factory is shared by all instances; it supplies and releases the PageContext for
     * each request and supplies the expression factory in _jspInit.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory =
            javax.servlet.jsp.JspFactory.getDefaultFactory();
    /**
     * Holds four tag library descriptor entries, filled by the static block below, and
     * getDependants returns this array itself rather than a copy.
     */
    private static String[] _jspx_dependants = new String[4];

    private AnnotationHelper _annotationHelper;

    public java.lang.String[] getDependants() {
        return _jspx_dependants;
    }

	private static String _jspx_class_version = new String("unknown");
	public String getVersionInformation() {
		return _jspx_class_version;
	}

	private static boolean _jspx_debugClassFile = false;

	public boolean isDebugClassFile() {
		return _jspx_debugClassFile;
	}

    /**
     * Set only by _jspInit, so that _jspService can run initialization itself on the first request
     * if the container has not already done it.
     */
    private boolean _jspx_inited = false;

    public void _jspInit() {
        // The expression factory is cached here and later stored as a page attribute on every
        // request.
        this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        this._annotationHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
        _jspx_inited = true;
    }

    static {
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    }

	/**
	 * Static markup fragments that _jspService writes between tag outputs, converted to char
	 * arrays once so each write needs no conversion.
	 */
	private static final char[] _jspx_txt1 = "\n".toCharArray();
	private static final char[] _jspx_txt2 = "\n\n".toCharArray();

	private static final char[] _jspx_txt3 = "\n\n<TD VALIGN=\"top\">\n\t<DIV class=\"main-category\" style='margin-left:0.3em;'>                            \n\t\t".toCharArray();
	private static final char[] _jspx_txt4 = "\n    </DIV>                           \n\t<DIV class=\"main-category-container\" style='margin-left:0.3em'>\n\t\t".toCharArray();
	/**
	 * This fragment ends inside an open TITLE attribute, so the message tag that runs next writes
	 * the attribute value and _jspx_txt6 closes the quote.
	 */
	private static final char[] _jspx_txt5 = "\t\n\t\t<UL CLASS=\"main-child\">\n\t\t\t<LI CLASS=\"nav-bullet\" TITLE=\"".toCharArray();
	private static final char[] _jspx_txt6 = "\">\n\t\t\t\t".toCharArray();
	private static final char[] _jspx_txt7 = " \n\t\t\t</LI>  \n\t \t</UL>\n\t\t".toCharArray();
	private static final char[] _jspx_txt8 = "   \t \t\n\t</DIV> \n\t\n\t<BR>\n\t<DIV class=\"main-category\" style='margin-left:0.3em;'>                            \n\t\t".toCharArray();
	private static final char[] _jspx_txt9 = "   \t \t          \n\t</DIV> \n</TD>        \n       ".toCharArray();

    private ExpressionFactory _el_expressionfactory;
    /**
     * Stays null, because this page uses no EL functions.
     */
    private static ProtectedFunctionMapper _el_functionmap = null;

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
    		throws java.io.IOException, ServletException {

	PageContext pageContext = null;
	JspWriter out = null;
        JspWriter _jspx_out = null;

        if (!_jspx_inited) {
            _jspInit();
        }
	// The handlers are taken before the try block, so the finally block can always hand them back,
	// even when a return or an exception ends the page early.
	HashMap _jspx_th_map_lut =
                initTaglibLookup(request);

	try {
		response.setContentType("text/html");
		// Passes no error page, joins the session, uses an 8192-character buffer and auto-flushes
		// it when full.
		pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
		
		pageContext.getServletContext();
		pageContext.getServletConfig();
		pageContext.getSession();
		out = pageContext.getOut();
		_jspx_out = out; 
        pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);


		out.write(_jspx_txt1);
		out.write(_jspx_txt2);
		out.write(_jspx_txt1);
		out.write(_jspx_txt1);
		out.write(_jspx_txt1);
		out.write(_jspx_txt2);

		// Exposes the Tiles attribute "list" as a page-scope variable; the local copy read below
		// is never used afterwards.
		org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map_lut.get("_jspx_th_tiles_useAttribute_0");
		_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
		_jspx_th_tiles_useAttribute_0.setParent(null);
		_jspx_th_tiles_useAttribute_0.setId("list");
		_jspx_th_tiles_useAttribute_0.setName("list");
		_jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
		// When doEndTag returns SKIP_PAGE the method returns at once, and the finally block still
		// releases the page context and handlers.
		_jspx_th_tiles_useAttribute_0.doStartTag();
		if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
		// The writer is fetched again after each tag, because a tag can change the page context's
		// current writer.
		out = pageContext.getOut();
		java.util.List list = null;
		list = (java.util.List) pageContext.findAttribute("list");
		out.write(_jspx_txt1);

		// No id is set here, so findAttribute below depends on the Tiles tag storing the value
		// under the name "formName".
		org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map_lut.get("_jspx_th_tiles_useAttribute_1");
		_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
		_jspx_th_tiles_useAttribute_1.setParent(null);
		_jspx_th_tiles_useAttribute_1.setName("formName");
		_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
		_jspx_th_tiles_useAttribute_1.doStartTag();
		if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
		out = pageContext.getOut();
		java.lang.String formName = null;
		formName = (java.lang.String) pageContext.findAttribute("formName");
		out.write(_jspx_txt2);

		// Reads property addPropertiesLinkList from the bean whose name came from the formName
		// attribute and stores it as a page attribute of the same name.
		org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map_lut.get("_jspx_th_bean_define_0");
		_jspx_th_bean_define_0.setPageContext(pageContext);
		_jspx_th_bean_define_0.setParent(null);
		_jspx_th_bean_define_0.setId("addPropertiesLinkList");
		_jspx_th_bean_define_0.setName(formName);
		_jspx_th_bean_define_0.setProperty("addPropertiesLinkList");
		_jspx_th_bean_define_0.setType("java.util.List");
		_jspx_th_bean_define_0.doStartTag();
		if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
		out = pageContext.getOut();
		java.util.List addPropertiesLinkList = null;
		addPropertiesLinkList = (java.util.List) pageContext.findAttribute("addPropertiesLinkList");
		out.write(_jspx_txt1);

		// Reuses the same DefineTag handler with every property set again, this time for
		// relatedItemsLinkList.
		_jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map_lut.get("_jspx_th_bean_define_0");
		_jspx_th_bean_define_0.setPageContext(pageContext);
		_jspx_th_bean_define_0.setParent(null);
		_jspx_th_bean_define_0.setId("relatedItemsLinkList");
		_jspx_th_bean_define_0.setName(formName);
		_jspx_th_bean_define_0.setProperty("relatedItemsLinkList");
		_jspx_th_bean_define_0.setType("java.util.List");
		_jspx_th_bean_define_0.doStartTag();
		if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
		out = pageContext.getOut();
		java.util.List relatedItemsLinkList = null;
		relatedItemsLinkList = (java.util.List) pageContext.findAttribute("relatedItemsLinkList");
		// Opens the table cell and the first category heading; the heading text comes from the
		// message tag in addPropertiesTitle.
		out.write(_jspx_txt3);

		if (addPropertiesTitle(_jspx_th_map_lut, pageContext))
			return;
		out.write(_jspx_txt4);

	// Each entry gets its own UL and LI, with the category message as the TITLE attribute and the
	// entry string as the body. An empty list writes only the heading and the empty container. A
	// null list, or an entry that is not a String, throws inside the try block and goes to the
	// catch below.
	for (int i = 0; i < addPropertiesLinkList.size(); i++) {
		java.lang.String info = (java.lang.String)addPropertiesLinkList.get(i);

		out.write(_jspx_txt5);

		if (addPropertiesTitleInLoop(_jspx_th_map_lut, pageContext))
			return;
		out.write(_jspx_txt6);
			// The entry string is printed as it is, with no HTML escaping applied here.
			out.print( info );
		out.write(_jspx_txt7);

	}

		// Closes the first container, adds a line break and opens the related-items heading.
		out.write(_jspx_txt8);

		if (relatedItemsTitle(_jspx_th_map_lut, pageContext))
			return;
		out.write(_jspx_txt4);

	// Same per-entry markup as the first loop, driven by relatedItemsLinkList.
	for (int i = 0; i < relatedItemsLinkList.size(); i++) {
		java.lang.String info = (java.lang.String)relatedItemsLinkList.get(i);

		out.write(_jspx_txt5);

		if (relatedItemsTitleInLoop(_jspx_th_map_lut, pageContext))
			return;
		out.write(_jspx_txt6);
			out.print( info );
		out.write(_jspx_txt7);

	}

		// Closes the container and the table cell.
		out.write(_jspx_txt9);

} catch (Throwable t) {
		// A SkipPageException only stops the page; any other Throwable discards the buffered
		// output and goes to the container's error handling.
		if (!(t instanceof SkipPageException)) {
			// A buffer size of 0 means the output was never buffered, so there is nothing to
			// clear.
			if (_jspx_out != null && _jspx_out.getBufferSize() != 0) {
				_jspx_out.clearBuffer();
			}
			if (pageContext != null) {
				pageContext.handlePageException(t);
			}
		} else if (t instanceof WsSkipPageException) {
			((WsSkipPageException) t).printStackTraceIfTraceEnabled();
		}
    } finally {
	    _jspxFactory.releasePageContext(pageContext);
// Must run after all tag use, because it hands the handlers back under the same keys that
// initTaglibLookup used to fetch them.
cleanupTaglibLookup(request, _jspx_th_map_lut);
    }
 }

    /**
     * Maps each local handler name to a handler from getTagHandler, using a pool key and the
     * handler class name. The bean_define and bean_message entries are each shared by more than
     * one tag call in this page.
     */
    private HashMap initTaglibLookup(
       HttpServletRequest request) {
        HashMap _jspx_th_map_lut = new HashMap();
        _jspx_th_map_lut.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _jspx_th_map_lut.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _jspx_th_map_lut.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
        _jspx_th_map_lut.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
        return _jspx_th_map_lut;
    }

    /**
     * Each putTagHandler call must use the exact pool key used in initTaglibLookup, or a handler
     * would be returned under a different key than the one it was taken from.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_map_lut) {
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_map_lut.get("_jspx_th_tiles_useAttribute_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_map_lut.get("_jspx_th_tiles_useAttribute_1"));
        putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (org.apache.struts.taglib.bean.DefineTag)_jspx_th_map_lut.get("_jspx_th_bean_define_0"));
        putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag)_jspx_th_map_lut.get("_jspx_th_bean_message_0"));
    }

    /**
     * Writes the additional-properties heading through the shared MessageTag. It returns true only
     * when doEndTag asks to skip the rest of the page, and the caller then returns at once.
     */
    private boolean addPropertiesTitle(HashMap _jspx_th_map_lut, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map_lut.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey("topology.configuration.category.additional.properties");
	{
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	} 
    }

    /**
     * The same key as addPropertiesTitle, called once per list entry to fill each LI's TITLE
     * attribute. It uses the same pooled handler, so its properties are set again on every call.
     */
    private boolean addPropertiesTitleInLoop(HashMap _jspx_th_map_lut, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map_lut.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_1.setPageContext(pageContext);
	_jspx_th_bean_message_1.setParent(null);
	_jspx_th_bean_message_1.setKey("topology.configuration.category.additional.properties");
	{
		_jspx_th_bean_message_1.doStartTag();
		if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	} 
    }

    /**
     * Same flow as addPropertiesTitle with the related-items key, writing the second heading.
     */
    private boolean relatedItemsTitle(HashMap _jspx_th_map_lut, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map_lut.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey("topology.configuration.category.related.items");
	{
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	} 
    }

    /**
     * Per-entry TITLE text for the related-items list, using the same shared handler and the same
     * skip-page contract.
     */
    private boolean relatedItemsTitleInLoop(HashMap _jspx_th_map_lut, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_map_lut.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_1.setPageContext(pageContext);
	_jspx_th_bean_message_1.setParent(null);
	_jspx_th_bean_message_1.setKey("topology.configuration.category.related.items");
	{
		_jspx_th_bean_message_1.doStartTag();
		if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	} 
    }
}
