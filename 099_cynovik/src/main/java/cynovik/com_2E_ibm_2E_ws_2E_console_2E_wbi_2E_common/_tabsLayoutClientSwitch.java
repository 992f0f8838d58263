/*
 * Renders a tabbed panel from Tiles attributes. _jspService reads a list of tile names, a parallel
 * list of message keys and optional settings from the Tiles context. It writes one clickable tab
 * cell per tile, then one div per tile with that tile's content inserted, and ends with a script
 * that shows the selected pane and hides the rest. initTaglibLookup fills a fresh per-call map
 * with tag handlers before rendering, and cleanupTaglibLookup hands them back in the finally
 * block. The static char arrays hold the fixed markup written between the dynamic values.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * The page's logic is all in _jspService. The dependency, version and debug accessors only report
 * the static fields below.
 */
public final class _tabsLayoutClientSwitch extends HttpJspBase implements JspClassInformation
{
    /**
     * A single JSP factory shared by all instances; it hands out and releases the PageContext used
     * for each request.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    /**
     * Tag library descriptors this page depends on, returned unchanged by getDependants.
     */
    private static String [] _jspx_dependants = new String [] {
        "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969",
        "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969"
    };
	/**
	 * Set in _jspInit from the servlet context's annotation helper manager and not read again in
	 * this class.
	 */
	private AnnotationHelper _jspx_iaHelper;
	
    public String[] getDependants()
    {
        return _jspx_dependants;
    }
    private static String _jspx_classVersion = new String("unknown");
    private static boolean _jspx_isDebugClassFile = false;
    
    
    public String getVersionInformation() 
    {
	return _jspx_classVersion;
    }


	public boolean isDebugClassFile() {
		return _jspx_isDebugClassFile;
	}
    /**
     * Guards lazy initialisation so _jspService can call _jspInit itself if it runs first.
     */
    private boolean _jspx_isJspInited = false;

    /**
     * Looks up the EL expression factory and annotation helper from the servlet context, then
     * marks the page as initialised. It must run before _jspService stores the factory in the page
     * context.
     */
    public void _jspInit()
    {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
	      _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
	    	_jspx_isJspInited = true;
    }

    /**
     * Writes the whole tab layout for one request in a fixed order. It reads the Tiles attributes,
     * writes the optional hidden index field and the tab row, then the panes, then the script.
     * Every tag handler is taken from the map built by initTaglibLookup. If any tag's doEndTag
     * returns SKIP_PAGE, the method returns at once with the rest of the page unwritten.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspWriter out = null;
        Object page = null;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;
        // With no prior init, _el_expressionfactory would still be null when it is placed in the
        // page context below.
        if (!_jspx_isJspInited) {
			_jspInit();
		}
		// Built before the try so the finally block can always return the same handlers, even when
		// rendering throws.
		HashMap _jspx_th_table = initTaglibLookup(request);

        try
        {
            response.setContentType("text/html");
            // Arguments in order: no error page URL, a session is required, 8192-character buffer,
            // autoflush on.
            _jspx_page_context = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context.getServletContext();
            _jspx_page_context.getServletConfig();
            _jspx_page_context.getSession();
            out = _jspx_page_context.getOut();
            _jspx_out = out;
            _jspx_page_context.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);

// useAttribute copies the Tiles attribute "tabTileList" into a scoped variable, which
// findAttribute then reads back. No ignore flag is set, so this attribute is expected to exist.
UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_0.setPageContext(_jspx_page_context);
_jspx_th_tiles_useAttribute_0.setParent(null);
_jspx_th_tiles_useAttribute_0.setName("tabTileList");
_jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
_jspx_th_tiles_useAttribute_0.doStartTag();
if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
// The writer is fetched again after each tag in case the tag changed the page context's current
// writer.
out = _jspx_page_context.getOut();
java.util.List tabTileList = (java.util.List) _jspx_page_context.findAttribute("tabTileList");

            out.write(_jsp_string2);

// Same lookup pattern for "tabLabelList". Its entries are used as tab ids and as message-resource
// keys.
UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_1.setPageContext(_jspx_page_context);
_jspx_th_tiles_useAttribute_1.setParent(null);
_jspx_th_tiles_useAttribute_1.setName("tabLabelList");
_jspx_th_tiles_useAttribute_1.setClassname("java.util.List");
_jspx_th_tiles_useAttribute_1.doStartTag();
if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();
java.util.List tabLabelList = (java.util.List) _jspx_page_context.findAttribute("tabLabelList");

            out.write(_jsp_string2);

// Optional attributes from here on set ignore to true, so a missing attribute leaves the local
// variable null instead of failing the page.
UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_1");
_jspx_th_tiles_useAttribute_2.setPageContext(_jspx_page_context);
_jspx_th_tiles_useAttribute_2.setParent(null);
_jspx_th_tiles_useAttribute_2.setId("includeTD");
_jspx_th_tiles_useAttribute_2.setName("includeTD");
_jspx_th_tiles_useAttribute_2.setIgnore(true);
_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
_jspx_th_tiles_useAttribute_2.doStartTag();
if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();
String includeTD = (String) _jspx_page_context.findAttribute("includeTD");

            out.write(_jsp_string2);

// One handler object is reused for formSessionKey, formTabIndexProperty and readOnly. Each use
// resets name, classname and ignore before doStartTag, so no setting carries over from the
// previous use.
_jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_2");
_jspx_th_tiles_useAttribute_2.setPageContext(_jspx_page_context);
_jspx_th_tiles_useAttribute_2.setParent(null);
_jspx_th_tiles_useAttribute_2.setName("formSessionKey");
_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
_jspx_th_tiles_useAttribute_2.setIgnore(true);
_jspx_th_tiles_useAttribute_2.doStartTag();
if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();
String formSessionKey = (String) _jspx_page_context.findAttribute("formSessionKey");

            out.write(_jsp_string2);

_jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_2");
_jspx_th_tiles_useAttribute_2.setPageContext(_jspx_page_context);
_jspx_th_tiles_useAttribute_2.setParent(null);
_jspx_th_tiles_useAttribute_2.setName("formTabIndexProperty");
_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
_jspx_th_tiles_useAttribute_2.setIgnore(true);
_jspx_th_tiles_useAttribute_2.doStartTag();
if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();
String formTabIndexProperty = (String) _jspx_page_context.findAttribute("formTabIndexProperty");

            out.write(_jsp_string2);

_jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_2");
_jspx_th_tiles_useAttribute_2.setPageContext(_jspx_page_context);
_jspx_th_tiles_useAttribute_2.setParent(null);
_jspx_th_tiles_useAttribute_2.setName("readOnly");
_jspx_th_tiles_useAttribute_2.setIgnore(true);
_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
_jspx_th_tiles_useAttribute_2.doStartTag();
if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();
String readOnly = (String) _jspx_page_context.findAttribute("readOnly");

            out.write(_jsp_string3);

            // Defaults to "no" so each inserted tile always receives a non-null isReadOnly value.
            if (readOnly == null) {
              readOnly = "no";
            }
            // Only the exact string "true" wraps the whole layout in a table-text cell. The
            // matching closing tag is written near the end under the same test.
            if (includeTD != null && includeTD.equals("true") ) { 
            out.write(_jsp_string4);
                         } 
            // Opens the TabsLayoutTabs table; the client script later finds the tab cells by this
            // id.
            out.write(_jsp_string5);

            // The starting tab index stays 0 unless both the form bean name and its index property
            // are supplied.
            int tabIndex = 0; 
            if (formSessionKey != null && formTabIndexProperty != null) {
            out.write(_jsp_string2);

// Reads the property named by formTabIndexProperty from the bean stored under formSessionKey,
// typed as Integer, and exposes it as tabIndexVar.
DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_table.get("_jspx_th_bean_define_0");
_jspx_th_bean_define_0.setPageContext(_jspx_page_context);
_jspx_th_bean_define_0.setParent(null);
_jspx_th_bean_define_0.setId("tabIndexVar");
_jspx_th_bean_define_0.setName(formSessionKey);
_jspx_th_bean_define_0.setProperty(formTabIndexProperty);
_jspx_th_bean_define_0.setType("java.lang.Integer");
_jspx_th_bean_define_0.doStartTag();
if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();
java.lang.Integer tabIndexVar = (java.lang.Integer) _jspx_page_context.findAttribute("tabIndexVar");

            // Writes a hidden input named after the form property and holding the stored index.
            // For example, property "tabIndex" with value 2 gives name="tabIndex" value="2".
            // showPane later rewrites its value when the user switches tabs, so a form post
            // carries the selected tab.
            out.write(_jsp_string6);
            out.print(formTabIndexProperty);
            out.write(_jsp_string7);
            out.print(tabIndexVar.toString());
            out.write(_jsp_string8);

                // Unboxes the stored Integer. The script written below uses it to choose which
                // pane to show first.
                tabIndex = tabIndexVar;
            }
            // The two lists are walked in step, so tabLabelList needs at least as many entries as
            // tabTileList. If it runs short, next() throws NoSuchElementException partway through
            // the tab row.
            Iterator tabTileListIterator = tabTileList.iterator();
            Iterator tabLabelListIterator = tabLabelList.iterator();

            while (tabTileListIterator.hasNext()) {
                String tabTile = (String) tabTileListIterator.next();
                String tabLabel = (String) tabLabelListIterator.next();

                if (tabTileList.size() >= 1) {
            // Emits a cell such as td class="tabs-on" id="label.key" onClick="return
            // showPane('tileA',this)". The cell's id lets setupPanes collect it as a tab, and the
            // tile name matches the pane div id written later.
            out.write(_jsp_string9);
            out.print(tabLabel);
            out.write(_jsp_string10);
            out.print(tabTile);
            out.write(_jsp_string11);

// The visible tab text is the message-resource text for the label key, not the key itself.
MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_table.get("_jspx_th_bean_message_0");
_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
_jspx_th_bean_message_0.setParent(null);
_jspx_th_bean_message_0.setKey(tabLabel);
_jspx_th_bean_message_0.doStartTag();
if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();

            // A narrow 1%-wide spacer cell follows each tab. Its image path is built from the
            // request context path.
            out.write(_jsp_string12);
            out.print(request.getContextPath());
            out.write("/");
            out.write(_jsp_string13);

                      }
                   }
            // A final 99%-wide blank cell fills the rest of the row. The panes container div
            // tabsLayoutPanes is then opened.
            out.write(_jsp_string14);
            out.print(request.getContextPath());
            out.write("/");
            out.write(_jsp_string15);


           // Second pass over the tiles, producing one pane div per tile with the tile name as its
           // id.
           for (Iterator _jspx_iterator_0 = tabTileList.iterator(); _jspx_iterator_0.hasNext();) {
                  String tabTile = (String) _jspx_iterator_0.next();

            out.write(_jsp_string16);
            out.print(tabTile);
            out.write(_jsp_string17);

// Inserts the named tile's content into the pane. Flush is set so buffered output is written
// before the included content.
InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_table.get("_jspx_th_tiles_insert_0");
_jspx_th_tiles_insert_0.setPageContext(_jspx_page_context);
_jspx_th_tiles_insert_0.setParent(null);
_jspx_th_tiles_insert_0.setName(tabTile);
_jspx_th_tiles_insert_0.setFlush(true);
// The body, containing the put tag, is evaluated only when the insert tag does not skip it. It
// repeats while doAfterBody asks for EVAL_BODY_AGAIN.
if (_jspx_th_tiles_insert_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
out = _jspx_page_context.getOut();
do {

            out.write(_jsp_string18);

PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
// The insert tag is the parent, so the put attaches its attribute to this insertion.
_jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("isReadOnly");
// The inserted tile sees the layout's readOnly value, defaulted to "no" above, as its isReadOnly
// attribute.
_jspx_th_tiles_put_0.setValue(readOnly);
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();

            out.write(_jsp_string2);
} while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
}
// The insert tag's end is handled whether or not its body ran.
if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
    return;
}
out = _jspx_page_context.getOut();

            // Closes the framing table and the pane div for this tile.
            out.write(_jsp_string19);

 
              }
            // Closes tabsLayoutPanes.
            out.write(_jsp_string20);
           // The script is written only when at least one tile exists. With an empty list there
           // are no panes, and the script would index empty arrays.
           if (tabTileList.size() >= 1) {
            String tabTile = (String) tabTileList.get(0);
            String tabLabel = (String) tabLabelList.get(0);
            // The tabIndex is printed twice into the call showPane(panes[i].id, tabs[i]). For
            // example, tabIndex 1 activates the second tab and its pane when the page loads.
            out.write(_jsp_string21);
            out.print(tabIndex);
            out.write(_jsp_string22);
            out.print(tabIndex);
            out.write(_jsp_string23);
           }
            // Closes the cell opened at the top when includeTD is "true".
            if (includeTD != null && includeTD.equals("true") ) { 
            out.write(_jsp_string24);
                         } 
            out.write(_jsp_string25);

        } catch (Throwable e) {
			// A skip-page exception only stops the page. It is not reported as an error; the
			// WebSphere variant just prints a trace when tracing is enabled.
			if (e instanceof SkipPageException) {
				if (e instanceof WsSkipPageException) {
					((WsSkipPageException) e).printStackTraceIfTraceEnabled();
				}
			} else {
				// For other errors, partly buffered output is cleared before the page context
				// handles the exception, so the error output does not follow half-written markup.
				out = _jspx_out;
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (_jspx_page_context != null)
					_jspx_page_context.handlePageException(e);
			}
		} finally {
			// Runs on every path, including the early returns after SKIP_PAGE, so the page context
			// and all tag handlers are always given back.
			_jspxFactory.releasePageContext(_jspx_page_context);
			cleanupTaglibLookup(request, _jspx_th_table);
		}  // end outermost try block
    }  // end _jspService method

	/**
	 * Fetches one handler per tag use through getTagHandler. The lookup key is the handler class
	 * name plus a suffix, and the class name is the type to obtain. The map keys are the names
	 * _jspService reads them by.
	 */
	private HashMap initTaglibLookup( HttpServletRequest request) {
		HashMap _jspx_th_table = new HashMap();
		_jspx_th_table.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_th_table.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_th_table.put("_jspx_th_tiles_useAttribute_2", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_th_table.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
		_jspx_th_table.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
		_jspx_th_table.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", "org.apache.struts.taglib.tiles.InsertTag"));
		_jspx_th_table.put("_jspx_th_tiles_put_0", (org.apache.struts.taglib.tiles.PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
		return _jspx_th_table;
	}

	/**
	 * Returns each handler under the same key it was fetched with. Changing a key in only one of
	 * these two methods would return a handler under a different key from the one it was fetched
	 * with.
	 */
	private void cleanupTaglibLookup(HttpServletRequest request,  HashMap _jspx_th_table) {
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", ((org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_0")));
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", ((org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_1")));
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", ((org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_2")));
		putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", ((org.apache.struts.taglib.bean.DefineTag) _jspx_th_table.get("_jspx_th_bean_define_0")));
		putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", ((org.apache.struts.taglib.bean.MessageTag) _jspx_th_table.get("_jspx_th_bean_message_0")));
		putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", ((org.apache.struts.taglib.tiles.InsertTag) _jspx_th_table.get("_jspx_th_tiles_insert_0")));
		putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", ((org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0")));
	}

    /**
     * Fixed text fragments follow. The numbers give their use, not their order in this list.
     */
    private static final char[] _jsp_string1 = "\n\n".toCharArray();

    private static final char[] _jsp_string25 = "\n\n\n \n\n".toCharArray();

    private static final char[] _jsp_string2 = "\n".toCharArray();

    /**
     * Opening half of the optional outer cell; _jsp_string24 closes it.
     */
    private static final char[] _jsp_string4 = "\n    <td class=\"table-text\">\n".toCharArray();

    private static final char[] _jsp_string22 = "].id, tabs[".toCharArray();

    private static final char[] _jsp_string15 = "images/onepix.gif\" width=\"1\" height=\"10\" align=\"absmiddle\" alt=\"\">\n    </td>\n\n</tr>\n</table>\n\n<div id=\"tabsLayoutPanes\" >\n\n".toCharArray();

    private static final char[] _jsp_string7 = "\" value=\"".toCharArray();

    private static final char[] _jsp_string11 = "',this)\" width=\"1%\" nowrap height=\"12\">\n        ".toCharArray();

    private static final char[] _jsp_string24 = "\n   </td>\n".toCharArray();

    private static final char[] _jsp_string17 = "\" >\n<table border=\"0\" cellpadding=\"10\" cellspacing=\"0\" valign=\"top\" width=\"100%\" summary=\"Framing Table\">\n<tr> \n<td class=\"layout-manager\">\n".toCharArray();

    private static final char[] _jsp_string13 = "images/onepix.gif\" width=\"2\" height=\"10\" align=\"absmiddle\" alt=\"\"> \n    </td>\n  \n    \n".toCharArray();

    private static final char[] _jsp_string18 = "\n\t    ".toCharArray();

    private static final char[] _jsp_string19 = "\n</td> \n</tr>\n</table>\n</div>\n\n".toCharArray();

    private static final char[] _jsp_string14 = "\n\n    <td class=\"blank-tab\" width=\"99%\" nowrap height=\"12\">\n        <img src=\"".toCharArray();

    private static final char[] _jsp_string3 = "\n\n\n".toCharArray();

    private static final char[] _jsp_string16 = "\t\n\n<div id=\"".toCharArray();

    /**
     * Start of the hidden index field. The form property name and value are printed between this
     * fragment and _jsp_string8.
     */
    private static final char[] _jsp_string6 = "\n<input id=\"tabsLayoutIndexId\" tabindex=\"1\" name=\"".toCharArray();

    /**
     * Defines showPane, which marks the clicked tab as on and every other tab as off. It shows the
     * chosen pane and hides any pane with a different id, then stores the tab's position in the
     * hidden tabsLayoutIndexId field. Finally it calls Notify with "event_tabChanged" and that
     * position, returns false, and calls setupPanes when the script loads.
     */
    private static final char[] _jsp_string23 = "]);\n}\n\nfunction showPane(paneId, activeTab) {\n  // make tab active class\n  // hide other panes (siblings)\n  // make pane visible\n  //  activeTab.blur();\n    activeTab.className = \"tabs-on\";\n    var pane = document.getElementById(paneId);\n    pane.style.display = \"block\";\n    var container = document.getElementById(\"TabsLayoutTabs\");\n    var tabList = container.getElementsByTagName(\"td\");\n    var idx;\n    for (var i=0; i<tabs.length; i++ ) {\n       var tab = tabs[i];\n       if (tab != activeTab)\n\t      tab.className = \"tabs-off\";\n       else\n          idx = i;\n    }\n    \n    for (var i=0; i<panes.length; i++) {\n        \n       var pane = panes[i];\n       if(pane != undefined){\n         if(pane.id != paneId)\n            pane.style.display = \"none\"\n       }\n    }\n    \n    var tabsIndexInput = document.getElementById(\"tabsLayoutIndexId\");\n    if(tabsIndexInput != undefined){\n       tabsIndexInput.value = idx;\n    }\n    \n\tNotify(\"event_tabChanged\", idx)    \n    return false;    \n}\n\nsetupPanes();\n\n</script>\n\n\n".toCharArray();

    private static final char[] _jsp_string8 = "\" type=\"hidden\">\n".toCharArray();

    private static final char[] _jsp_string20 = "\n\n</div>\n\n\n".toCharArray();

    /**
     * setupPanes collects the direct children of tabsLayoutPanes that have an id, and the
     * TabsLayoutTabs cells with a non-empty id. It relies on tab cells and pane divs being written
     * in the same order so that matching indexes pair up.
     */
    private static final char[] _jsp_string21 = "\n\n<script language=\"JavaScript1.3\">\n\nvar panes = new Array();\nvar tabs = new Array();\nfunction setupPanes() {\n    var paneContainer = document.getElementById(\"tabsLayoutPanes\");\n    var paneList = paneContainer.childNodes;\n    var j=0;\n    for (var i=0; i < paneList.length; i++ ) {\n       var pane = paneList[i];\n       if(pane.id != undefined) {\n          panes[j++]=pane;\n       }\n    }\n    \n    var container = document.getElementById(\"TabsLayoutTabs\");\n    var tabList = container.getElementsByTagName(\"td\");\n    j=0;\n    for (var i=0; i<tabList.length; i++ ) {\n       if (tabList[i].id.length > 0) {\n\t      tabs[j++] = tabList[i];\n       }\n    }\n\n    showPane(panes[".toCharArray();

    private static final char[] _jsp_string10 = "\" onClick=\"return showPane('".toCharArray();

    private static final char[] _jsp_string5 = "\n\n<table id=\"TabsLayoutTabs\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"  width=\"100%\" >\n<tr valign=\"top\"> \n".toCharArray();

    private static final char[] _jsp_string12 = "\n    </td> \n        \n    <td class=\"blank-tab\" width=\"1%\" nowrap height=\"12\">\n       <img src=\"".toCharArray();

    /**
     * Every tab starts with the tabs-on class; the first showPane call sets all but the active tab
     * to tabs-off.
     */
    private static final char[] _jsp_string9 = "\t\n\t<td class=\"tabs-on\" id=\"".toCharArray();

    /**
     * No EL functions are mapped for this page.
     */
    private static ProtectedFunctionMapper  _jspx_fnmap = null;
	/**
	 * Filled by _jspInit and placed in each request's page context under
	 * _jspx_ExpressionFactoryImplObject.
	 */
	private ExpressionFactory _el_expressionfactory;
}
