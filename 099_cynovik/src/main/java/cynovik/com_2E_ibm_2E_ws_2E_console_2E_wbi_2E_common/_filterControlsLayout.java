/*
 * Renders an HTML fragment with a hidden table body of column-filter controls and the JavaScript
 * arrays that describe the searchable columns. _jspService reads four Tiles attributes (prefix,
 * searchList, searchFilter and searchPattern) through Struts tag handlers. It also reads the
 * session's column list and the application's message resources. It then writes the script arrays,
 * a column select, disabled hidden fields and two pattern inputs, and every element id starts with
 * prefix. initTaglibLookup borrows three tag handler instances from the request before the try
 * block and cleanupTaglibLookup hands them back in finally. Each _jspx_meth_bean_message method
 * writes one localized message and returns true when the page must stop, and the caller then
 * returns at once.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.core.item.CollectionItem;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.ResponseUtils;

public final class _filterControlsLayout extends HttpJspBase implements JspClassInformation {
    /**
     * Shared factory that supplies and later releases the PageContext for each request, and gives
     * _jspInit the application's expression factory.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    /**
     * Holds the two tag library descriptors this page depends on; getDependants hands this same
     * array out, and the static block below fills both slots.
     */
    private static String[] _jspx_dependants = new String[2];
    private AnnotationHelper _jspx_iaHelper;
    private static String _jspx_classVersion;
    private static boolean _jspx_isDebugClassFile;

    @Override
    public String[] getDependants() {
        return _jspx_dependants;
    }

    @Override
    public String getVersionInformation() {
        return _jspx_classVersion;
    }

    @Override
    public boolean isDebugClassFile() {
        return _jspx_isDebugClassFile;
    }
    /**
     * Set by _jspInit; _jspService checks it so the expression factory and annotation helper are
     * set up before the first request even when the container has not called _jspInit itself.
     */
    private boolean _jspx_isJspInited = false;

    static {
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_classVersion = new String("unknown");
        _jspx_isDebugClassFile = false;
    }
    /**
     * Each char array below is a fixed piece of the markup or script, and _jspService interleaves
     * them with printed values in one fixed order; changing the text of one piece can break the
     * HTML or JavaScript that the neighbouring pieces open or close.
     */
    private static final char[] NEWLINE = "\n".toCharArray();
    private static final char[] TWO_NEWLINES = "\n\n".toCharArray();
    /**
     * Opens the script block; the two array constructors are completed by printing
     * searchList.size() after this piece and after FILTER_TEXT_ARRAY_INIT.
     */
    private static final char[] FILTER_OPTIONS_SCRIPT_START = "\n<SCRIPT language=\"JavaScript\">\n\tvar filterOptions = new Array(".toCharArray();
    private static final char[] FILTER_TEXT_ARRAY_INIT = ");\n\tvar filterText = new Array(".toCharArray();
    private static final char[] SCRIPT_LOOP_START = ");\n\t\n\t".toCharArray();
    private static final char[] FILTER_OPTION_ASSIGN_START = "\n\t\t\tfilterOptions[".toCharArray();
    private static final char[] NEW_ARRAY_OPEN = "]=new Array(".toCharArray();
    private static final char[] FILTER_OPTION_END_ASSIGN = ");\n\t\t\tfilterOptions[".toCharArray();
    private static final char[] FILTER_OPTION_LABEL_OPEN = "][0]=\"".toCharArray();
    private static final char[] FILTER_TEXT_ASSIGN_START = "\"\n\t\t\tfilterText[".toCharArray();
    private static final char[] ARRAY_CLOSE_INDENT = ");\n\t\t\t".toCharArray();
    private static final char[] SUB_OPTION_ASSIGN_START = "\n\t\t\t\tfilterOptions[".toCharArray();
    private static final char[] BRACKET_OPEN_INDEX = "][".toCharArray();
    private static final char[] SUB_OPTION_EQUALS_QUOTE = "]=\"".toCharArray();
    private static final char[] SUB_FILTER_TEXT_START = "\";\n\t\t\t\tfilterText[".toCharArray();
    private static final char[] SUB_ENTRY_END = "\";\n\t\t\t\t".toCharArray();
    private static final char[] JS_REPOSITORY_START = "\n\tjsRepository[\"".toCharArray();
    private static final char[] FILTER_OPTIONS_REPOSITORY_END = "filterOptions\"] = filterOptions;\n\tjsRepository[\"".toCharArray();
    private static final char[] FILTER_TEXT_REPOSITORY_END_SCRIPT_TBODY = "filterText\"] = filterText;\n\t\n\t\n</SCRIPT>\n\n            <TBODY ID=\"".toCharArray();
    private static final char[] FILTER_CONTROLS_TR_TD = "filterControls\" STYLE=\"display:none\">\n            <TR  width=\"100%\">\n            <TD CLASS=\"column-filter-expanded\" COLSPAN=".toCharArray();
    private static final char[] BR_CLOSE = ">\n            <BR>".toCharArray();
    private static final char[] SEARCH_TABLE_LABEL_START = "\n            <table width=\"10%\" border=\"0\">\n            <tr>\n            <td NOWRAP CLASS=\"column-filter-expanded\" align=\"left\" valign=\"top\">\n            <LABEL for=\"".toCharArray();
    private static final char[] SEARCH_FILTER_PROXY_TITLE = "searchFilterProxy\" title=\"".toCharArray();
    private static final char[] TAG_CLOSE_LABEL = "\">".toCharArray();
    private static final char[] LABEL_END_SELECT_START = "</LABEL><br>\n                <select NAME=\"".toCharArray();
    private static final char[] SEARCH_FILTER_PROXY_ID = "searchFilterProxy\" ID=\"".toCharArray();
    private static final char[] SEARCH_FILTER_ONCHANGE = "\" onchange=\"updateSearchPattern('".toCharArray();
    private static final char[] SELECT_OPTIONS_START = "')\">\n            ".toCharArray();
    private static final char[] OPTION_START = "\n            \t\t\t\t<OPTION VALUE=\"".toCharArray();
    private static final char[] OPTION_SELECTED_CLOSE = "\" SELECTED=\"SELECTED\">".toCharArray();
    private static final char[] OPTION_END = "</OPTION>\n            ".toCharArray();
    private static final char[] SELECT_END_FILTER_ACTION_START = "\n\t\t</select>\n            \n            </td>\n            <td NOWRAP CLASS=\"column-filter-expanded\" align=\"left\" valign=\"top\">\n            \n\t\t\t<input type=\"hidden\" id=\"".toCharArray();
    private static final char[] SEARCH_ACTION_HIDDEN_VALUE = "searchAction\"  name=\"searchAction\" value=\"".toCharArray();
    private static final char[] HIDDEN_INPUT_DISABLED_NEXT = "\" disabled = \"true\" />\n\t\t\t<input type=\"hidden\" id=\"".toCharArray();
    private static final char[] SEARCH_FILTER_NAME = "searchFilter\"  name=\"".toCharArray();
    private static final char[] SEARCH_FILTER_VALUE = "searchFilter\" value=\"".toCharArray();
    private static final char[] SEARCH_PATTERN_NAME = "searchPattern\"  name=\"".toCharArray();
    private static final char[] SEARCH_PATTERN_VALUE = "searchPattern\" value=\"".toCharArray();
    private static final char[] SEARCH_PATTERN_TBODY = "\" disabled = \"true\" />\n            <table>\n            \n            <tbody id=\"".toCharArray();
    private static final char[] SELECT_BOX_FILTER_INPUT_LABEL = "SelectBoxFilterInput\"  STYLE=\"display:none\" ><tr><td CLASS=\"column-filter-expanded\">\n            <LABEL for=\"".toCharArray();
    private static final char[] SEARCH_PATTERN_SELECT_TITLE = "searchPatternSelect\" title=\"".toCharArray();
    private static final char[] SELECT_NAME_OPEN = "</LABEL><br>\n            <SELECT class=\"textEntry\" NAME=\"".toCharArray();
    private static final char[] SEARCH_PATTERN_PROXY_XXX_ID = "searchPatternProxyXXX\" ID=\"".toCharArray();
    private static final char[] ONKEYPRESS_START = "\" onkeypress=\"return onenter(event, '".toCharArray();
    private static final char[] SELECT_BUTTON_START = "')\" onclick=\"return true\">\n            </SELECT>\n            </td><td CLASS=\"column-filter-expanded\">\n            <BUTTON NAME=\"noop\" ID=\"".toCharArray();
    private static final char[] SEARCH_ACTION_SELECT_BUTTON_VALUE = "searchActionSelectButton\" VALUE=\"".toCharArray();
    private static final char[] BUTTON_ONCLICK_ENABLE_FILTER = "\" type=\"submit\"  onclick=\"EnableFilter('".toCharArray();
    private static final char[] BUTTON_CLOSE_LABEL = "')\" CLASS=\"buttons-filter\"> ".toCharArray();
    private static final char[] RAW_TEXT_TBODY_START = " </BUTTON>\n            </td></tr></tbody>\n            \n            <tbody id=\"".toCharArray();
    private static final char[] RAW_TEXT_FILTER_INPUT_LABEL = "rawTextFilterInput\" ><tr><td CLASS=\"column-filter-expanded\">\n            <LABEL for=\"".toCharArray();
    private static final char[] SEARCH_PATTERN_PROXY_TITLE = "searchPatternProxy\" title=\"".toCharArray();
    private static final char[] INPUT_TEXT_NAME = "</LABEL><br>\n            <INPUT TYPE=\"text\" class=\"textEntry\" NAME=\"".toCharArray();
    private static final char[] SEARCH_PATTERN_PROXY_ID = "searchPatternProxy\" ID=\"".toCharArray();
    private static final char[] VALUE_ATTR_START = "\" VALUE=\"".toCharArray();
    private static final char[] SEARCH_BUTTON_ID_START = "')\">\n             </td><td CLASS=\"column-filter-expanded\">\n            <BUTTON NAME=\"noop\" ID=\"".toCharArray();
    private static final char[] SEARCH_ACTION_BUTTON_VALUE = "searchActionButton\" VALUE=\"".toCharArray();
    private static final char[] FILTER_END_MARKUP = " </BUTTON>\n            </td></tr></tbody>\n\t\t\t</table>\n            <br><BR>            \n            </td>\n            </tr>\n            </table>\n                                    \n\n            </TD> \n            </TR>\n            </TBODY>\n            \n<SCRIPT language=\"JavaScript\">\n\tupdateSearchPattern(\"".toCharArray();
    private static final char[] UPDATE_SEARCH_PATTERN_END = "\");\n".toCharArray();
    private static final char[] SCRIPT_CLOSE = "\n</SCRIPT>\n".toCharArray();

    /**
     * Set once in _jspInit and placed into page scope on every request under the
     * _jspx_ExpressionFactoryImplObject attribute.
     */
    private ExpressionFactory _el_expressionfactory;
    private static ProtectedFunctionMapper _jspx_fnmap;

    static {
        _jspx_fnmap = null;
    }

    @Override
    public void _jspInit() {
        // Takes the expression factory from the JSP application context of this servlet's context;
        // _jspService stores it in each page context.
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
        _jspx_isJspInited = true;
    }

    /**
     * Writes the whole fragment in one pass, and any tag that ends with SKIP_PAGE makes the method
     * return early with whatever has been written so far. All tag output and printed values go
     * through out, which is read again from the page context after each inline tag.
     */
    @Override
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        if (!_jspx_isJspInited) {
            _jspInit();
        }
        // Borrowed before the try so that the finally block can always return these handlers,
        // including when an exception or an early return cuts the page short.
        HashMap _jspx_TagLookup = initTaglibLookup(request);
        try {
            response.setContentType("text/html");
            // Requests a session, an 8192-character output buffer and automatic flushing; the
            // buffer size matters in the catch block, which clears unflushed output before
            // reporting an error.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            ServletContext application = pageContext.getServletContext();
            pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            // Makes the expression factory reachable from the page context for code that looks it
            // up by this attribute name.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
            
            out.write(NEWLINE);
            out.write(NEWLINE);
            out.write(NEWLINE);
            out.write(TWO_NEWLINES);
            
                // Uses the pooled Tiles UseAttributeTag to expose the Tiles attribute named prefix
                // as a scoped attribute, which findAttribute then reads back below; prefix is
                // printed in front of every element id and script key in the output.
                org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("prefix");
                _jspx_th_tiles_useAttribute_0.setClassname("String");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                // A SKIP_PAGE result ends the response here; finally still releases the page
                // context and returns the handlers.
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
                // Re-read because a tag may change the page context's current writer; later writes
                // must go to whatever writer is current.
                out = pageContext.getOut();
                String prefix = null;
                prefix = (String) pageContext.findAttribute("prefix");
            
            out.write(NEWLINE);
            
                // This will return a List ..
            
                org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_1");
                _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_1.setParent(null);
                _jspx_th_tiles_useAttribute_1.setId("searchList");
                _jspx_th_tiles_useAttribute_1.setName("searchList");
                // With ignore set, a missing Tiles attribute does not fail the tag, so searchList
                // can come back null; it is replaced by an empty list further down.
                _jspx_th_tiles_useAttribute_1.setIgnore(true);
                _jspx_th_tiles_useAttribute_1.setClassname("java.util.List");
                _jspx_th_tiles_useAttribute_1.doStartTag();
                if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
                out = pageContext.getOut();
                List searchList = null;
                searchList = (List) pageContext.findAttribute("searchList");
            
            out.write(NEWLINE);
            
                // Reuses the handler from the prefix lookup and sets a new name on it before
                // running it, so this lookup reads searchFilter rather than prefix.
                org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_2.setParent(null);
                _jspx_th_tiles_useAttribute_2.setName("searchFilter");
                _jspx_th_tiles_useAttribute_2.setClassname("String");
                _jspx_th_tiles_useAttribute_2.doStartTag();
                if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
                out = pageContext.getOut();
                String searchFilter = null;
                searchFilter = (String) pageContext.findAttribute("searchFilter");
            
            out.write(NEWLINE);
            
                // Same shared handler again, now configured for the searchPattern attribute; the
                // value is later printed escaped into a hidden field and the text input.
                org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_3 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_3.setParent(null);
                _jspx_th_tiles_useAttribute_3.setName("searchPattern");
                _jspx_th_tiles_useAttribute_3.setClassname("String");
                _jspx_th_tiles_useAttribute_3.doStartTag();
                if (_jspx_th_tiles_useAttribute_3.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
                out = pageContext.getOut();
                String searchPattern = null;
                searchPattern = (String) pageContext.findAttribute("searchPattern");
            
            out.write(TWO_NEWLINES);
            {
                // Column list kept in the session; it can be null, which changes both the colspan
                // below and whether search entries are filtered by column.
                List columnList = (List) session.getAttribute("columnList_ext");
                // Struts message resources stored in application scope; used in the first loop to
                // give each sub-option a localized text for the request's locale.
                MessageResources resources = (MessageResources)
                application.getAttribute("org.apache.struts.action.MESSAGE");
                // An absent searchList becomes an empty list, so the script then declares both
                // arrays with length 0 and the select gets no options.
                if (searchList == null) {
                    searchList = new ArrayList();
                }
                // Example: with two search entries this writes var filterOptions = new Array(2);
                // and var filterText = new Array(2);.
                out.write(FILTER_OPTIONS_SCRIPT_START);
                out.print(searchList.size());
                out.write(FILTER_TEXT_ARRAY_INIT);
                out.print(searchList.size());
                out.write(SCRIPT_LOOP_START);
                // Each entry is split on ':' and read as key, value and an optional
                // comma-separated third part. Example: key:name:a,b gives tokens {key, name, a,b}
                // and subTokens {a, b}. This loop reads tokens[1], so each entry needs at least
                // one colon here.
                for (int i=0; i< searchList.size(); i++) {
                    String listEntry = (String) searchList.get(i);
                    String[] tokens = listEntry.split(":");
                    String[] subTokens = new String[0];
                    if (tokens.length > 2) {
                        subTokens = tokens[2].split(",");
                    }
                    out.write(FILTER_OPTION_ASSIGN_START);
                    out.print(i);
                    out.write(NEW_ARRAY_OPEN);
                    // Slot 0 of filterOptions[i] holds the value and the sub-options fill slots 1
                    // to n, so the array needs one slot more than there are sub-options. For
                    // subTokens {a, b} this prints 3, and filterText[i] below gets 2.
                    out.print(subTokens.length + 1);
                    out.write(FILTER_OPTION_END_ASSIGN);
                    out.print(i);
                    out.write(FILTER_OPTION_LABEL_OPEN);
                    out.print(tokens[1]);
                    out.write(FILTER_TEXT_ASSIGN_START);
                    out.print(i);
                    out.write(NEW_ARRAY_OPEN);
                    out.print(subTokens.length);
                    out.write(ARRAY_CLOSE_INDENT);
                    // Sub-option j goes to filterOptions[i][j+1] as its raw token and to
                    // filterText[i][j] as its localized message. For subTokens {a, b} this writes
                    // filterOptions[i][1]="a" and filterText[i][0], then filterOptions[i][2]="b"
                    // and filterText[i][1].
                    for (int j=0; j<subTokens.length; j++) {
                        out.write(SUB_OPTION_ASSIGN_START);
                        out.print(i);
                        out.write(BRACKET_OPEN_INDEX);
                        out.print(j+1);
                        out.write(SUB_OPTION_EQUALS_QUOTE);
                        out.print(subTokens[j]);
                        out.write(SUB_FILTER_TEXT_START);
                        out.print(i);
                        out.write(BRACKET_OPEN_INDEX);
                        out.print(j);
                        out.write(SUB_OPTION_EQUALS_QUOTE);
                        // The sub-token doubles as the message key, looked up in the request's
                        // locale.
                        out.print(resources.getMessage(request.getLocale(), subTokens[j]));
                        out.write(SUB_ENTRY_END);
                    }
                }
                // Registers both arrays in jsRepository under keys that begin with prefix. With
                // prefix app the keys are appfilterOptions and appfilterText.
                out.write(JS_REPOSITORY_START);
                out.print(prefix);
                out.write(FILTER_OPTIONS_REPOSITORY_END);
                out.print(prefix);
                out.write(FILTER_TEXT_REPOSITORY_END_SCRIPT_TBODY);
                // The controls' table body gets the id prefix followed by filterControls and
                // starts hidden with display:none.
                out.print(prefix);
                out.write(FILTER_CONTROLS_TR_TD);
                // The filter row spans every column plus one. For 4 columns this writes COLSPAN=5.
                // When the session holds no column list, the row spans a single column.
                out.print((columnList == null ? 0 : columnList.size()) + 1);
                out.write(BR_CLOSE);
                // Each _jspx_meth_bean_message call writes one localized string at this point in
                // the markup; a true result means SKIP_PAGE, so this method returns at once.
                if (_jspx_meth_bean_message_0(_jspx_TagLookup, pageContext)) {
                    return;
                }
                out.write(SEARCH_TABLE_LABEL_START);
                out.print(prefix);
                out.write(SEARCH_FILTER_PROXY_TITLE);
                // The message written here becomes the title attribute of the label for the
                // searchFilterProxy select.
                if (_jspx_meth_bean_message_1(_jspx_TagLookup, pageContext)) {
                    return;}
                out.write(TAG_CLOSE_LABEL);
                if (_jspx_meth_bean_message_2(_jspx_TagLookup, pageContext)) {
                    return;}
                out.write(LABEL_END_SELECT_START);
                out.print(prefix);
                out.write(SEARCH_FILTER_PROXY_ID);
                out.print(prefix);
                out.write(SEARCH_FILTER_PROXY_TITLE);
                if (_jspx_meth_bean_message_3(_jspx_TagLookup, pageContext)) {
                    return;}
                // Selecting a different column runs updateSearchPattern with this fragment's
                // prefix.
                out.write(SEARCH_FILTER_ONCHANGE);
                out.print(prefix);
                out.write(SELECT_OPTIONS_START);
    
                /*
                 * as an invariant also remove the search filter items which the user is
                 * not able to select.
                 */
                
                List cols = new ArrayList();
                // Collects the bare name of each column by cutting a CollectionItem value at its
                // first colon. Example: name:asc becomes name, and a value with no colon is kept
                // whole.
                for (int j=0; columnList != null && j < columnList.size(); j++) {
                    CollectionItem thisObj = (CollectionItem) columnList.get(j);
    
                    String thisName = thisObj.getValue();
                    if (thisName.indexOf(':') != -1) {
                        thisName = thisName.substring(0, thisName.indexOf(':'));
                    }
                    cols.add(thisName);
                }
                
                // Second pass over the same search entries, this time writing one OPTION per entry
                // into the column select.
                for (String so1 : (List<String>)searchList) {
                    String[] tokens = so1.split(":");
                    
                    String key = tokens[0];
                    String value = null;
                    // An entry with no colon gives a single token, so value stays null.
                    if (tokens.length > 1) {
                        value = tokens[1];
                    }
                    
                    // When a column list exists, entries whose value is not one of its column
                    // names are left out of the select. When the session has no column list, every
                    // entry is offered.
                    if (columnList != null && !cols.contains(value)) {
                        continue;
                    }
                    // The entry whose value equals searchFilter is written with SELECTED, so the
                    // select opens on the current filter column. Only the opening tag differs
                    // between the two branches.
                    if (!searchFilter.equals(value)) {
                        
                            /*
                             * not selected.
                             */
                        out.write(OPTION_START);
                        out.print(value);
                        out.write(TAG_CLOSE_LABEL);
    
                            // The option text is the localized message for the entry's key,
                            // written by the pooled MessageTag after setting that key on it for
                            // this entry.
                            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
                            _jspx_th_bean_message_0.setPageContext(pageContext);
                            _jspx_th_bean_message_0.setParent(null);
                            _jspx_th_bean_message_0.setKey(key);
                            _jspx_th_bean_message_0.doStartTag();
                            if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
                                return;
                            }
                            out = pageContext.getOut();
                        
                        out.write(OPTION_END);
                    } else {
                        
                            /*
                             * this one is selected.
                             */
                        out.write(OPTION_START);
                        out.print(value);
                        out.write(OPTION_SELECTED_CLOSE);
    
                            // Same handler instance as in the branch above, fetched under the same
                            // lookup key and given this entry's key before it runs.
                            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
                            _jspx_th_bean_message_1.setPageContext(pageContext);
                            _jspx_th_bean_message_1.setParent(null);
                            _jspx_th_bean_message_1.setKey(key);
                            _jspx_th_bean_message_1.doStartTag();
                            if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
                                return;
                            }
                            out = pageContext.getOut();
               
                        out.write(OPTION_END);
                    }
                }
                // Writes three hidden inputs named prefix plus searchAction, searchFilter and
                // searchPattern, all marked disabled; disabled form controls are not sent when the
                // form is submitted.
                out.write(SELECT_END_FILTER_ACTION_START);
                out.print(prefix);
                out.write(SEARCH_ACTION_HIDDEN_VALUE);
                out.print(prefix);
                out.write(HIDDEN_INPUT_DISABLED_NEXT);
                out.print(prefix);
                out.write(SEARCH_FILTER_NAME);
                out.print(prefix);
                out.write(SEARCH_FILTER_VALUE);
                // ResponseUtils.filter replaces HTML-special characters such as < and double
                // quotes with entity references, so the value cannot end the attribute early.
                out.print(ResponseUtils.filter(searchFilter));
                out.write(HIDDEN_INPUT_DISABLED_NEXT);
                out.print(prefix);
                out.write(SEARCH_PATTERN_NAME);
                out.print(prefix);
                out.write(SEARCH_PATTERN_VALUE);
                out.print(ResponseUtils.filter(searchPattern));
                // The first pattern body, with id prefix plus SelectBoxFilterInput, starts hidden
                // and holds a pattern SELECT and its own submit button.
                out.write(SEARCH_PATTERN_TBODY);
                out.print(prefix);
                out.write(SELECT_BOX_FILTER_INPUT_LABEL);
                out.print(prefix);
                out.write(SEARCH_PATTERN_SELECT_TITLE);
                if (_jspx_meth_bean_message_4(_jspx_TagLookup, pageContext)) {
                    return;}
                out.write(TAG_CLOSE_LABEL);
                if (_jspx_meth_bean_message_5(_jspx_TagLookup, pageContext)) {
                    return;}
                out.write(SELECT_NAME_OPEN);
                out.print(prefix);
                out.write(SEARCH_PATTERN_PROXY_XXX_ID);
                out.print(prefix);
                out.write(SEARCH_PATTERN_SELECT_TITLE);
                if (_jspx_meth_bean_message_6(_jspx_TagLookup, pageContext)) {
                    return;}
                // Pressing a key in the pattern select calls onenter with the event and the
                // prefix.
                out.write(ONKEYPRESS_START);
                out.print(prefix);
                out.write(SELECT_BUTTON_START);
                out.print(prefix);
                out.write(SEARCH_ACTION_SELECT_BUTTON_VALUE);
                out.print(prefix);
                // Both submit buttons call EnableFilter with the prefix when clicked.
                out.write(BUTTON_ONCLICK_ENABLE_FILTER);
                out.print(prefix);
                out.write(BUTTON_CLOSE_LABEL);
                if (_jspx_meth_bean_message_7(_jspx_TagLookup, pageContext)) {
                    return;}
                // The second pattern body, with id prefix plus rawTextFilterInput, has no
                // display:none and holds a free-text input and a second submit button.
                out.write(RAW_TEXT_TBODY_START);
                out.print(prefix);
                out.write(RAW_TEXT_FILTER_INPUT_LABEL);
                out.print(prefix);
                out.write(SEARCH_PATTERN_PROXY_TITLE);
                if (_jspx_meth_bean_message_8(_jspx_TagLookup, pageContext)) {
                    return;}
                out.write(TAG_CLOSE_LABEL);
                if (_jspx_meth_bean_message_9(_jspx_TagLookup, pageContext)) {
                    return;}
                out.write(INPUT_TEXT_NAME);
                out.print(prefix);
                out.write(SEARCH_PATTERN_PROXY_ID);
                out.print(prefix);
                out.write(SEARCH_PATTERN_PROXY_TITLE);
                if (_jspx_meth_bean_message_10(_jspx_TagLookup, pageContext)) {
                    return;}
                out.write(VALUE_ATTR_START);
                // The text input starts with the current search pattern, escaped the same way as
                // the hidden field.
                out.print(ResponseUtils.filter(searchPattern));
                out.write(ONKEYPRESS_START);
                out.print(prefix);
                out.write(SEARCH_BUTTON_ID_START);
                out.print(prefix);
                out.write(SEARCH_ACTION_BUTTON_VALUE);
                out.print(prefix);
                out.write(BUTTON_ONCLICK_ENABLE_FILTER);
                out.print(prefix);
                out.write(BUTTON_CLOSE_LABEL);
                if (_jspx_meth_bean_message_11(_jspx_TagLookup, pageContext)) {
                    return;}
                // Closes the controls and writes a script that calls updateSearchPattern with the
                // prefix, the same call the column select makes on change, so it runs once as this
                // markup is parsed.
                out.write(FILTER_END_MARKUP);
                out.print(prefix);
                out.write(UPDATE_SEARCH_PATTERN_END);
                out.write(SCRIPT_CLOSE);
            }
        } catch (Throwable t) {
            // For errors other than SkipPageException, output still in the buffer is discarded
            // before the page context reports the error; if getPageContext itself failed,
            // pageContext is null and nothing is reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            } else {
                // A skip request ends the page without an error report; the server's own subclass
                // only prints its stack trace when tracing is enabled.
                if (t instanceof WsSkipPageException) {((WsSkipPageException) t).printStackTraceIfTraceEnabled();}
            }
        } finally {
            // Runs on every path, including the early returns after SKIP_PAGE, so the page context
            // is released and the borrowed handlers go back to the request.
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request,_jspx_TagLookup);
        }
        }

        /**
         * Borrows one handler from the request for each lookup key, under a pooling key that pairs
         * the tag class with a number, and maps them to the names _jspService and the message
         * methods read. All String attribute lookups share useAttribute_0, and all message tags
         * share bean_message_0.
         */
        private HashMap initTaglibLookup(HttpServletRequest request) {
        HashMap _jspx_TagLookup = new HashMap();
        _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _jspx_TagLookup.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
        return _jspx_TagLookup;
        }

        /**
         * Hands each borrowed handler back under the same pooling key it was taken with in
         * initTaglibLookup; the two methods must stay in step key for key.
         */
        private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_TagLookup) {
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_1"));
        putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0"));
        }



    /**
     * Writes the quick.search.search.in.label message just after the line break at the top of the
     * controls cell. Returns true only when the tag ends with SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_0(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_0.setPageContext(pageContext);
            _jspx_th_bean_message_0.setParent(null);
            _jspx_th_bean_message_0.setKey("quick.search.search.in.label");
            _jspx_th_bean_message_0.doStartTag();
            if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes quick.search.filter.title into the title attribute of the label for the column
     * select, using the shared message handler. Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_1(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_1.setPageContext(pageContext);
            _jspx_th_bean_message_1.setParent(null);
            _jspx_th_bean_message_1.setKey("quick.search.filter.title");
            _jspx_th_bean_message_1.doStartTag();
            if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes quick.search.label as the visible text of the column select's label. Returns true on
     * SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_2(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_2 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_2.setPageContext(pageContext);
            _jspx_th_bean_message_2.setParent(null);
            _jspx_th_bean_message_2.setKey("quick.search.label");
            _jspx_th_bean_message_2.doStartTag();
            if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes quick.search.filter.title again, this time into the title attribute of the column
     * select itself. Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_3(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_3 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_3.setPageContext(pageContext);
            _jspx_th_bean_message_3.setParent(null);
            _jspx_th_bean_message_3.setKey("quick.search.filter.title");
            _jspx_th_bean_message_3.doStartTag();
            if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes quick.search.pattern.title into the title attribute of the label for the pattern
     * select. Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_4(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_4 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_4.setPageContext(pageContext);
            _jspx_th_bean_message_4.setParent(null);
            _jspx_th_bean_message_4.setKey("quick.search.pattern.title");
            _jspx_th_bean_message_4.doStartTag();
            if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes help.navigation.search.terms as the visible text of the pattern select's label.
     * Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_5(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_5 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_5.setPageContext(pageContext);
            _jspx_th_bean_message_5.setParent(null);
            _jspx_th_bean_message_5.setKey("help.navigation.search.terms");
            _jspx_th_bean_message_5.doStartTag();
            if (_jspx_th_bean_message_5.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes quick.search.pattern.title into the title attribute of the pattern SELECT element.
     * Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_6(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_6 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_6.setPageContext(pageContext);
            _jspx_th_bean_message_6.setParent(null);
            _jspx_th_bean_message_6.setKey("quick.search.pattern.title");
            _jspx_th_bean_message_6.doStartTag();
            if (_jspx_th_bean_message_6.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes wsc.collection.filter.go as the text of the submit button beside the pattern select.
     * Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_7(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_7 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_7.setPageContext(pageContext);
            _jspx_th_bean_message_7.setParent(null);
            _jspx_th_bean_message_7.setKey("wsc.collection.filter.go");
            _jspx_th_bean_message_7.doStartTag();
            if (_jspx_th_bean_message_7.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes quick.search.pattern.title into the title attribute of the label for the free-text
     * pattern input. Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_8(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_8 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_8.setPageContext(pageContext);
            _jspx_th_bean_message_8.setParent(null);
            _jspx_th_bean_message_8.setKey("quick.search.pattern.title");
            _jspx_th_bean_message_8.doStartTag();
            if (_jspx_th_bean_message_8.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes help.navigation.search.terms as the visible text of the free-text input's label.
     * Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_9(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_9 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_9.setPageContext(pageContext);
            _jspx_th_bean_message_9.setParent(null);
            _jspx_th_bean_message_9.setKey("help.navigation.search.terms");
            _jspx_th_bean_message_9.doStartTag();
            if (_jspx_th_bean_message_9.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes quick.search.pattern.title into the title attribute of the free-text INPUT element.
     * Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_10(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_10 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_10.setPageContext(pageContext);
            _jspx_th_bean_message_10.setParent(null);
            _jspx_th_bean_message_10.setKey("quick.search.pattern.title");
            _jspx_th_bean_message_10.doStartTag();
            if (_jspx_th_bean_message_10.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }

    /**
     * Writes wsc.collection.filter.go as the text of the submit button beside the free-text input.
     * Returns true on SKIP_PAGE.
     */
    private boolean _jspx_meth_bean_message_11(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        
            org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_11 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_11.setPageContext(pageContext);
            _jspx_th_bean_message_11.setParent(null);
            _jspx_th_bean_message_11.setKey("wsc.collection.filter.go");
            _jspx_th_bean_message_11.doStartTag();
            if (_jspx_th_bean_message_11.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
    }
}
