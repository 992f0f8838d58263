/*
 * Renders an HTML toolbar of table controls (select all, deselect all, show filter, clear filter)
 * from Tiles attributes and Struts message keys. _jspService reads five string attributes into
 * locals through Tiles useAttribute handlers, writes fixed markup fragments, and splices the
 * prefix, action strings and context path between them. Two flags, showCheckBoxes and
 * showFilterIcons, decide which button cells appear. Each localized ALT or title text comes from a
 * _jspx_meth_bean_message_N helper that reuses one MessageTag. Tag handlers come from a
 * per-request HashMap built by initTaglibLookup and are handed back by cleanupTaglibLookup in the
 * finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

public final class _tableControlsLayout extends HttpJspBase
  implements JspClassInformation
{
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Tag library descriptors the page relies on, returned unchanged by getDependants.
   */
  private static String[] _jspx_dependants = new String[2];

  static {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  private AnnotationHelper _jspx_iaHelper;
  private static String _jspx_classVersion = new String("unknown");

  private static boolean _jspx_isDebugClassFile = false;

  public String[] getDependants() { return _jspx_dependants; }
  public String getVersionInformation() { return _jspx_classVersion; }
  public boolean isDebugClassFile() { return _jspx_isDebugClassFile; }

  /**
   * Set by _jspInit; _jspService checks it so initialization runs on the first request if the
   * container has not already done it.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Markup fragments written verbatim. Many end inside an attribute value, so the print that
   * follows completes that value and the next fragment closes the quote.
   */
  private static final char[] text1 = "\n".toCharArray();
  private static final char[] text2 = "\n\n".toCharArray();
  /**
   * Opens the outer button-section table and the inner row that the optional cells fill; text21
   * closes both tables, so these two must stay paired.
   */
  private static final char[] text3 = "\n\n        <table CLASS=\"button-section\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\" valign=\"top\" width=\"100%\" summary=\"Generic funtions for the table, such as content filtering\">\n        <tr valign=\"top\">\n        <td class=\"function-button-section\"  nowrap>\n        <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" valign=\"top\" ><tr>\n        ".toCharArray();
  private static final char[] text4 = "\n        <td>\n        <A id=\"selectAllButton\" HREF=\"javascript:collectionSelectAll('".toCharArray();
  /**
   * Shared by the select and deselect links: it closes the JavaScript call, and the action string
   * printed next runs after it inside the same HREF.
   */
  private static final char[] text5 = "');".toCharArray();
  private static final char[] text6 = "\" tabindex=\"1\" CLASS=\"expand-task\">\n            <IMG id=\"selectAllImg\" align=\"top\" SRC=\"".toCharArray();
  private static final char[] text7 = "/images/wtable_select_all.gif\" ALT=\"".toCharArray();
  /**
   * Sits between the ALT and title messages, so both attributes get the same localized text.
   */
  private static final char[] text8 = "\" title=\"".toCharArray();
  private static final char[] text9 = "\" BORDER=\"0\" ALIGN=\"texttop\"/> \n        </A>\n        </td>\n        <td>\n        <A id=\"deselectAllButton\" HREF=\"javascript:collectionDeselectAll('".toCharArray();
  private static final char[] text10 = "\" tabindex=\"1\" CLASS=\"expand-task\">\n            <IMG id=\"deselectAllImg\" align=\"top\" SRC=\"".toCharArray();
  private static final char[] text11 = "/images/wtable_deselect_all.gif\" ALT=\"".toCharArray();
  private static final char[] text12 = "\" BORDER=\"0\" ALIGN=\"texttop\"/> \n        </A>  \n        </td>\n        ".toCharArray();
  private static final char[] text13 = "\n\t\t<td>\n        <A HREF=\"javascript:showHideFilter('".toCharArray();
  private static final char[] text14 = "')\" tabindex=\"1\" CLASS=\"expand-task\">\n            <IMG id=\"".toCharArray();
  private static final char[] text15 = "filterTableImg\" align=\"top\" SRC=\"".toCharArray();
  private static final char[] text16 = "/images/wtable_filter_row_show.gif\" ALT=\"".toCharArray();
  private static final char[] text17 = "\" BORDER=\"0\" ALIGN=\"texttop\"/> \n        </A>\n        </td>\n        <td>\n        <A HREF=\"javascript:clearFilter('".toCharArray();
  private static final char[] text18 = "')\" tabindex=\"1\" CLASS=\"expand-task\">\n            <IMG  id=\"clearFilterImg\" align=\"top\" SRC=\"".toCharArray();
  private static final char[] text19 = "/images/wtable_clear_filters.gif\" ALT=\"".toCharArray();
  private static final char[] text20 = "\" BORDER=\"0\" ALIGN=\"texttop\"/> \n        </A>\n        </td>\n        ".toCharArray();
  private static final char[] text21 = "\n        </tr></table>\n        </td>        \n        </tr>\n        </table>\n\n".toCharArray();

  private ExpressionFactory _el_expressionfactory = null;

  private static ProtectedFunctionMapper _jspx_fnmap = null;

  /**
   * Caches the EL expression factory and the annotation helper from the servlet context;
   * _jspService stores the factory as a page attribute on every request.
   */
  public void _jspInit() {
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    this._jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    this._jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;
    Object page = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    if (!this._jspx_isJspInited) {
      _jspInit();
    }
    // Handlers in this map are used for every tag below and must be returned by
    // cleanupTaglibLookup, which the finally block does even on early return.
    HashMap tagVarLookup = initTaglibLookup(request);

    Object errorPageURL = null;
    Object isErrorPage = null;
    try
    {
      response.setContentType("text/html");
      // Arguments ask for a session, an 8192-character buffer and autoFlush, so output is held
      // until the buffer fills and can still be cleared on error.
      pageContext = _jspxFactory.getPageContext(this, request, response, 
        null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", 
        this._el_expressionfactory);

      out.write(text1);

      out.write(text2);

      // One UseAttributeTag instance is reset and reused for prefix, showCheckBoxes and
      // showFilterIcons, all with ignore left off.
      UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag)tagVarLookup.get("_jspx_th_tiles_useAttribute_0");

      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);

      _jspx_th_tiles_useAttribute_0.setName("prefix");
      _jspx_th_tiles_useAttribute_0.setClassname("String");
      // The tag copies the Tiles attribute named by setName into page scope, where findAttribute
      // reads it back below.
      _jspx_th_tiles_useAttribute_0.doStartTag();
      // SKIP_PAGE from any tag ends the response at once; the finally block still releases the
      // page context and handlers.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      // Re-read after each tag in case the tag changed the page's current writer.
      out = pageContext.getOut();
      String prefix = (String)pageContext.findAttribute("prefix");

      out.write(text1);

      UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag)tagVarLookup.get("_jspx_th_tiles_useAttribute_0");

      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);

      _jspx_th_tiles_useAttribute_1.setName("showCheckBoxes");
      _jspx_th_tiles_useAttribute_1.setClassname("String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      String showCheckBoxes = (String)pageContext.findAttribute("showCheckBoxes");

      out.write(text1);

      UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag)tagVarLookup.get("_jspx_th_tiles_useAttribute_0");

      _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_2.setParent(null);

      _jspx_th_tiles_useAttribute_2.setName("showFilterIcons");
      _jspx_th_tiles_useAttribute_2.setClassname("String");
      _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      String showFilterIcons = (String)pageContext.findAttribute("showFilterIcons");

      out.write(text1);

      // A second handler serves the two optional actions; setIgnore(true) lets a missing Tiles
      // attribute pass, leaving the local null.
      UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag)tagVarLookup.get("_jspx_th_tiles_useAttribute_1");

      _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_3.setParent(null);

      _jspx_th_tiles_useAttribute_3.setName("selectAllAction");
      _jspx_th_tiles_useAttribute_3.setClassname("String");
      _jspx_th_tiles_useAttribute_3.setIgnore(true);
      _jspx_th_tiles_useAttribute_3.doStartTag();
      if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      String selectAllAction = (String)pageContext.findAttribute("selectAllAction");

      out.write(text1);

      UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag)tagVarLookup.get("_jspx_th_tiles_useAttribute_1");

      _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_4.setParent(null);

      _jspx_th_tiles_useAttribute_4.setName("deselectAllAction");
      _jspx_th_tiles_useAttribute_4.setClassname("String");
      _jspx_th_tiles_useAttribute_4.setIgnore(true);
      _jspx_th_tiles_useAttribute_4.doStartTag();
      if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      String deselectAllAction = (String)pageContext.findAttribute("deselectAllAction");

      // The outer table is written before either flag is tested, so it appears even when neither
      // button group does.
      out.write(text3);

      // showCheckBoxes and showFilterIcons are compared by equals on the value, so they must be
      // present; only the exact string "true" turns a group on.
      if (showCheckBoxes.equals("true")) {
        // The optional actions may be null here; empty strings keep the HREF from printing the
        // text null.
        if (selectAllAction == null) selectAllAction = "";
        if (deselectAllAction == null) deselectAllAction = "";

        // With prefix users and selectAllAction doSel(), the HREF becomes
        // javascript:collectionSelectAll('users');doSel() and the image path starts with the
        // request's context path.
        out.write(text4);
        out.print(prefix);
        out.write(text5);
        out.print(selectAllAction);
        out.write(text6);
        out.print(request.getContextPath());
        out.write(text7);
        // Each helper writes its message into the open ALT or title value and returns true only
        // when the page must stop.
        if (_jspx_meth_bean_message_0(tagVarLookup, pageContext)) return;
        out.write(text8);
        if (_jspx_meth_bean_message_1(tagVarLookup, pageContext)) return;
        out.write(text9);
        out.print(prefix);
        out.write(text5);
        out.print(deselectAllAction);
        out.write(text10);
        out.print(request.getContextPath());
        out.write(text11);
        if (_jspx_meth_bean_message_2(tagVarLookup, pageContext)) return;
        out.write(text8);
        if (_jspx_meth_bean_message_3(tagVarLookup, pageContext)) return;
        out.write(text12);
      }
      // Independent of the checkbox group, so either group, both or neither can appear.
      if (showFilterIcons.equals("true")) {
        // With prefix users this writes showHideFilter('users') and an image id of
        // usersfilterTableImg, giving each table on a page its own filter image id.
        out.write(text13);
        out.print(prefix);
        out.write(text14);
        out.print(prefix);
        out.write(text15);
        out.print(request.getContextPath());
        out.write(text16);
        if (_jspx_meth_bean_message_4(tagVarLookup, pageContext)) return;
        out.write(text8);
        if (_jspx_meth_bean_message_5(tagVarLookup, pageContext)) return;
        out.write(text17);
        out.print(prefix);
        out.write(text18);
        out.print(request.getContextPath());
        out.write(text19);
        if (_jspx_meth_bean_message_6(tagVarLookup, pageContext)) return;
        out.write(text8);
        if (_jspx_meth_bean_message_7(tagVarLookup, pageContext)) return;
        out.write(text20);
      }
      // Closes the inner row and both tables opened by text3.
      out.write(text21);
    }
    catch (Throwable t) {
      // A skip-page signal is a normal stop: only a trace may be printed, and no error page is
      // used.
      if (t instanceof SkipPageException) {
        if (t instanceof WsSkipPageException) {
          ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
        }
        return;
      }
      // Other failures clear any buffered partial HTML before the page context handles the
      // exception.
      JspWriter writer = _jspx_out;
      if ((writer != null) && (writer.getBufferSize() != 0)) writer.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Runs on every path, including the early returns after SKIP_PAGE.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, tagVarLookup);
    }
  }

  /**
   * Builds the name-to-handler map for one request: two UseAttributeTag instances and one
   * MessageTag, each obtained from getTagHandler under a fixed key and class name.
   */
  private HashMap initTaglibLookup(HttpServletRequest request)
  {
    HashMap map = new HashMap();
    // Handler used for the three attributes read without ignore.
    map.put("_jspx_th_tiles_useAttribute_0", 
      (org.apache.struts.taglib.tiles.UseAttributeTag)
      getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", 
      "org.apache.struts.taglib.tiles.UseAttributeTag"));

    // Handler used for the two attributes read with ignore set.
    map.put("_jspx_th_tiles_useAttribute_1", 
      (org.apache.struts.taglib.tiles.UseAttributeTag)
      getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", 
      "org.apache.struts.taglib.tiles.UseAttributeTag"));

    // The only MessageTag; all eight message helpers reset and reuse it.
    map.put("_jspx_th_bean_message_0", 
      (org.apache.struts.taglib.bean.MessageTag)
      getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", 
      "org.apache.struts.taglib.bean.MessageTag"));

    return map;
  }

  /**
   * Hands each handler back through putTagHandler under the same key it was fetched with in
   * initTaglibLookup; the keys in both methods must match.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap map)
  {
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", 
      (org.apache.struts.taglib.tiles.UseAttributeTag)
      map.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", 
      (org.apache.struts.taglib.tiles.UseAttributeTag)
      map.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", 
      (org.apache.struts.taglib.bean.MessageTag)
      map.get("_jspx_th_bean_message_0"));
  }

  /**
   * Writes the select.all.items message for the select-all ALT text. Returns true when doEndTag
   * asks to skip the page, so the caller returns right away.
   */
  private boolean _jspx_meth_bean_message_0(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    // Set before doStartTag; the handler is shared, so the key from the previous use would
    // otherwise remain.
    _jspx_th_bean_message_0.setKey("select.all.items");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Same key as _jspx_meth_bean_message_0; it supplies the title attribute of the same image.
   */
  private boolean _jspx_meth_bean_message_1(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    _jspx_th_bean_message_0.setKey("select.all.items");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Writes deselect.all.items for the deselect-all ALT text; _jspx_meth_bean_message_3 repeats it
   * for the title.
   */
  private boolean _jspx_meth_bean_message_2(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    _jspx_th_bean_message_0.setKey("deselect.all.items");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_bean_message_3(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    _jspx_th_bean_message_0.setKey("deselect.all.items");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Writes show.filter for the filter image's ALT text; _jspx_meth_bean_message_5 repeats it for
   * the title.
   */
  private boolean _jspx_meth_bean_message_4(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    _jspx_th_bean_message_0.setKey("show.filter");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_bean_message_5(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    _jspx_th_bean_message_0.setKey("show.filter");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Writes clear.filter.value for the clear-filter ALT text; _jspx_meth_bean_message_7 repeats it
   * for the title.
   */
  private boolean _jspx_meth_bean_message_6(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    _jspx_th_bean_message_0.setKey("clear.filter.value");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Last helper called in _jspService, before text20 closes the clear-filter cell.
   */
  private boolean _jspx_meth_bean_message_7(HashMap map, PageContext pageContext)
    throws Throwable
  {
    JspWriter out = pageContext.getOut();
    MessageTag _jspx_th_bean_message_0 = (MessageTag)map.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);

    _jspx_th_bean_message_0.setKey("clear.filter.value");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
}
