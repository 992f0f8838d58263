/*
 * Renders one HTML table row of form controls for a Tiles-driven console page, with all output
 * produced in _jspService. It reads Tiles attributes: the form bean name, a list of PropertyItem2
 * controls, a column count, and optional prefix, colspan, form action, form type and addTD values.
 * A Struts iterate tag then walks the list, and each item's type picks a layout page that is
 * inserted with a set of put attributes. Empty filler cells pad the row before it closes. Tag
 * handlers come from a per-request map built by initTaglibLookup and are handed back by
 * cleanupTaglibLookup in a finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.console.wbi.common.item.PropertyItem2;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Servlet form of the page: the container calls _jspService for each request, and that method runs
 * _jspInit itself on the first call. Every per-request value is a local variable or comes from the
 * request, so only the static char arrays, the init-time factories and the isJspInited flag live
 * on the instance.
 */
public final class _NDTNewWizardTaskMulitpleCols extends HttpJspBase implements JspClassInformation
{
  /**
   * Shared JSP factory used twice per request: getPageContext at the start of the try block, and
   * releasePageContext in the finally block, so each request returns exactly the context it
   * obtained.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
  /**
   * Tag library descriptors the page depends on, returned by getDependants; the static block below
   * fills all four slots before any instance can be used.
   */
  private static String[] dependants = new String[4];
  private AnnotationHelper annotationHelper;

  static {
    // One entry per tag library the page uses (bean, html, logic, tiles), each a descriptor path
    // followed by a suffix kept exactly as written.
    dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  /**
   * Returns the shared static array itself rather than a copy, so a caller that writes into it
   * changes what every later call returns.
   */
  public String[] getDependants() {
    return dependants;
  }

  /**
   * Version string reported through getVersionInformation; it is the fixed text "unknown" and
   * nothing in this class changes it.
   */
  private static String classVersion = new String("unknown"); public String getVersionInformation() { return classVersion; }

  /**
   * Constant false, so isDebugClassFile always reports a non-debug class.
   */
  private static boolean isDebugClass = false;

  public boolean isDebugClassFile() { return isDebugClass; }

  /**
   * Per-instance flag that _jspInit sets to true; _jspService checks it on each request so the
   * factory and helper lookups run once, on the first request that finds it false.
   */
  private boolean isJspInited = false;

  /**
   * Whitespace and markup fragments kept as char arrays and written directly with out.write; the
   * whitespace-only ones reproduce the page's layout between tags and have no effect on the
   * rendered controls.
   */
  private static final char[] NL = "\r\n".toCharArray();

  private static final char[] NL2 = "\r\n\r\n".toCharArray();

  /**
   * Opens the single table row; it is written once, before the iterate loop, and ROW_CLOSE ends
   * the same row after the filler cells.
   */
  private static final char[] ROW_OPEN = "\r\n<tr valign=\"top\" class=\"table-row\"  align=\"left\">\r\n".toCharArray();

  /**
   * Plain cell opening used for each item when useTD is true and useColspan is false.
   */
  private static final char[] CELL_OPEN = "\r\n<td class=\"table-text\" valign=\"top\" nowrap>\r\n".toCharArray();

  /**
   * First half of a spanning cell: it ends inside the colspan attribute's opening quote, so the
   * caller must print the colspan value and then COLSPAN_CELL_OPEN_END to produce well-formed
   * markup.
   */
  private static final char[] COLSPAN_CELL_OPEN = " \r\n<td class=\"table-text\" valign=\"top\" nowrap colspan=\"".toCharArray();

  /**
   * Closes the colspan attribute value and the td start tag begun by COLSPAN_CELL_OPEN.
   */
  private static final char[] COLSPAN_CELL_OPEN_END = "\">\r\n".toCharArray();

  /**
   * Blank padding written inside every item's slot, whether or not a cell was opened.
   */
  private static final char[] CELL_PADDING = "                    \r\n".toCharArray();

  /**
   * The following whitespace fragments separate the put tags inside each branch; each branch uses
   * its own indentation fragment, and changing them alters only the spacing of the emitted HTML.
   */
  private static final char[] NL_INDENT = "\r\n        ".toCharArray();

  private static final char[] NL_SPACE_NL = "\r\n \r\n".toCharArray();

  private static final char[] TABS_NL_INDENT = "\t\t\t\t\t\t\t\t\r\n\t\t\t        ".toCharArray();

  private static final char[] NL_TABS4_INDENT = "\r\n\t\t\t\t        ".toCharArray();

  private static final char[] NL_TABS6 = "\r\n\t\t\t\t\t\t".toCharArray();

  private static final char[] NL_INDENT16 = "\r\n                ".toCharArray();

  private static final char[] NL_TABS3_INDENT = "\r\n\t\t\t        ".toCharArray();

  private static final char[] TRAILING_BLANK_LINES = "        \r\n        \r\n\r\n\r\n".toCharArray();

  private static final char[] NL_INDENT_NL = "\r\n                                        \r\n".toCharArray();

  private static final char[] SPACES11_NL = "           \r\n".toCharArray();

  private static final char[] SPACES12_NL = "            \r\n".toCharArray();

  private static final char[] SPACE_NL = " \r\n".toCharArray();

  private static final char[] SPACES10_NL = "          \r\n".toCharArray();

  private static final char[] TAB_NL_TAB_INDENT = "\t\r\n\t        ".toCharArray();

  private static final char[] NL_TAB_INDENT = "\r\n\t        ".toCharArray();

  /**
   * Closes an item's cell; it is written only when useTD is true, which pairs it with CELL_OPEN or
   * COLSPAN_CELL_OPEN at the top of the same loop pass.
   */
  private static final char[] CELL_CLOSE = "\r\n</td> \r\n".toCharArray();

  /**
   * Self-closing empty cell used by the filler loop after the iterate tag to fill columns that
   * have no control.
   */
  private static final char[] EMPTY_CELL = "\r\n<td class=\"table-text\" valign=\"top\" nowrap />\r\n".toCharArray();

  /**
   * Ends the row opened by ROW_OPEN; it is the last thing written on the normal path.
   */
  private static final char[] ROW_CLOSE = "\r\n</tr>".toCharArray();

  /**
   * EL expression factory taken from the application context in _jspInit and published into page
   * scope on every request.
   */
  private ExpressionFactory elExpressionFactory;
  private static ProtectedFunctionMapper _jspx_fnmap_0 = null;

  /**
   * One-time setup: reads the EL expression factory and the annotation helper from the servlet
   * context, then marks the instance as initialised so _jspService skips this on later requests.
   */
  public void _jspInit()
  {
    // getServletConfig must already be set when this runs, which holds because _jspService calls
    // it only while serving a request.
    elExpressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    annotationHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    // Set last, so a failure in either lookup above leaves the flag false and the next request
    // tries the setup again.
    isJspInited = true;
  }

  /**
   * Builds the whole response: it fetches the Tiles attributes, computes how many filler cells the
   * row needs, iterates the control list writing one slot per item, then pads and closes the row.
   * Any tag that answers SKIP_PAGE ends the method early with a return, and the finally block
   * still releases the page context and tag handlers. Other errors are caught as Throwable and
   * handed to the page context's error handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter _jspxOut = null;
    JspWriter out = null;

    // Lazy initialisation on the first request that finds the flag false; after that the stored
    // factory and helper are reused.
    if(!isJspInited)
      _jspInit();
    // Handler variables are declared outside the try block; each is reassigned from the lookup map
    // before use, so the same handler object serves many tag occurrences in turn.
    HashMap _jspx_th_tiles_useAttribute_0_taglibLookup = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
    HashMap _jspx_th_tiles_useAttribute_1_taglibLookup = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
    HashMap _jspx_th_logic_iterate_0_taglibLookup = null;
    IterateTag _jspx_th_logic_iterate_0 = null;
    HashMap _jspx_th_tiles_insert_0_taglibLookup = null;
    InsertTag _jspx_th_tiles_insert_0 = null;
    HashMap _jspx_th_tiles_put_0_taglibLookup = null;
    PutTag _jspx_th_tiles_put_0 = null;
    HashMap _jspx_th_tiles_insert_1_taglibLookup = null;
    InsertTag _jspx_th_tiles_insert_1 = null;
    // Built before the try block so the finally block can always hand these handlers back through
    // cleanupTaglibLookup, including after an early return or an exception.
    HashMap _jspx_th_taglibLookup = initTaglibLookup(request);
    try {
        response.setContentType("text/html");
        // Obtains the page context with no error page URL, session participation on, an
        // 8192-character buffer and auto-flush on; the session and writer below come from it.
        pageContext = jspFactory.getPageContext(this, request, response, null, true, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        // _jspxOut keeps the outermost page writer, because out is later replaced by pushed body
        // content inside the iterate loop; the catch block uses _jspxOut to clear buffered output.
        _jspxOut = out;
        // Publishes the EL factory in page scope under a fixed key, before any tag runs.
        pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", elExpressionFactory);

      out.write(NL);
      out.write(NL);
      out.write(NL);
      out.write(NL2);
      out.write(NL);
      out.write(NL);
      out.write(NL);
      out.write(NL2);
      // Each useAttribute step follows the same order: take the handler from the map, give it the
      // page context, clear its parent, set the attribute name and Java type, then run the start
      // and end tags. The tag exposes the Tiles attribute as a scripting variable, and
      // findAttribute reads it back.
      _jspx_th_tiles_useAttribute_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_0_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("formName");
      // The class name only tells the tag what type to declare; the cast on the findAttribute line
      // must match it or a ClassCastException reaches the catch block.
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      // SKIP_PAGE from the end tag stops rendering here; the return still runs the finally block,
      // so the context and handlers are released.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      String tmp_formName = null;
      // Re-reads the current writer after each tag, because a tag may change which writer the page
      // context reports as current.
      out = pageContext.getOut();
      // findAttribute searches page, request, session and application scopes in that order and
      // returns the first match.
      tmp_formName = (String) pageContext.findAttribute("formName");
      // formName becomes the bean name passed to most layouts, through the bean local below or
      // directly in the Dynamicselect and Custom branches.
      String formName = tmp_formName;
      out.write(NL);
      _jspx_th_tiles_useAttribute_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_0_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // The same _0 handler is reconfigured for controlList. Its name and class are set again, so
      // nothing from the formName lookup carries over in those two settings.
      _jspx_th_tiles_useAttribute_0.setName("controlList");
      _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      List tmp_controlList = null;
      out = pageContext.getOut();
      tmp_controlList = (List) pageContext.findAttribute("controlList");
      // controlList supplies logicPoints for the filler count; the iterate tag then reads the same
      // list again by attribute name.
      List controlList = tmp_controlList;
      out.write(NL);
      _jspx_th_tiles_useAttribute_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_0_taglibLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // colNumber is kept as text because it is both parsed as the column count and compared as a
      // string with colspan.
      _jspx_th_tiles_useAttribute_0.setName("colNumber");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      String tmp_colNumber = null;
      out = pageContext.getOut();
      tmp_colNumber = (String) pageContext.findAttribute("colNumber");
      String colNumber = tmp_colNumber;
      out.write(NL);
      // The optional attributes use the second useAttribute handler, whose ignore flag is set to
      // true on every use, so a missing Tiles attribute is tolerated and the matching local ends
      // up null.
      _jspx_th_tiles_useAttribute_1_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_1_taglibLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setName("prefix");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      // With ignore set, a missing prefix is not an error; callers downstream then receive a null
      // prefix in their put attributes.
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      String tmp_prefix = null;
      out = pageContext.getOut();
      tmp_prefix = (String) pageContext.findAttribute("prefix");
      String prefix = tmp_prefix;
      out.write(NL);
      _jspx_th_tiles_useAttribute_1_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_1_taglibLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      // colspan is optional: if it is absent, the cell layout stays plain and the filler count is
      // left as computed.
      _jspx_th_tiles_useAttribute_1.setName("colspan");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      String tmp_colspan = null;
      out = pageContext.getOut();
      tmp_colspan = (String) pageContext.findAttribute("colspan");
      String colspan = tmp_colspan;
      out.write(NL);
      _jspx_th_tiles_useAttribute_1_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_1_taglibLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      // formAction is only passed on by the Custom branch; the other branches never read it.
      _jspx_th_tiles_useAttribute_1.setName("formAction");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      String tmp_formAction = null;
      out = pageContext.getOut();
      tmp_formAction = (String) pageContext.findAttribute("formAction");
      String formAction = tmp_formAction;
      out.write(NL);
      _jspx_th_tiles_useAttribute_1_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_1_taglibLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      // formType, like formAction, only reaches layouts through the Custom branch.
      _jspx_th_tiles_useAttribute_1.setName("formType");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      String tmp_formType = null;
      out = pageContext.getOut();
      tmp_formType = (String) pageContext.findAttribute("formType");
      String formType = tmp_formType;
      out.write(NL);
      _jspx_th_tiles_useAttribute_1_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_tiles_useAttribute_1_taglibLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      // addTD is compared with the exact lowercase string "false"; any other value, including
      // null, keeps the per-item td wrappers.
      _jspx_th_tiles_useAttribute_1.setName("addTD");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.setIgnore(true);
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      String tmp_addTD = null;
      out = pageContext.getOut();
      tmp_addTD = (String) pageContext.findAttribute("addTD");
      String addTD = tmp_addTD;
      out.write(NL);

	  // bean is an alias for formName and is what the Text, Password, TextMedium, checkbox and
	  // select branches put under the "bean" key.
	  String bean=formName;
	  // size() runs on the list fetched above; a null list throws NullPointerException here, which
	  // the catch block passes to the page context's error handling.
	  int logicPoints = controlList.size();
	  // Integer.valueOf throws NumberFormatException for a null or non-numeric colNumber, which
	  // also ends in the catch block before any row markup is written.
	  int tableCellCount = Integer.valueOf(colNumber).intValue();
	  // Number of filler cells after the items. For example, colNumber "4" and three items gives 4
	  // - 3 = 1 empty cell. When there are more items than columns, the value is negative and the
	  // filler loop simply runs zero times.
	  int deductCount = tableCellCount - logicPoints;
	  boolean useColspan = false;
	  boolean useTD = true;
	  
	  // A colspan equal to the column count means each item's cell spans the whole row. For
	  // example, colspan "3" with colNumber "3" gives each item a td with colspan 3 and no filler
	  // cells. The comparison is by exact string, so "03" against "3" does not match.
	  if( colspan!=null && colspan.equals(colNumber)){
	      deductCount = 0;
	      useColspan = true;
	  }
	  // Checked after the colspan case, so addTD "false" wins over it: cells are no longer opened
	  // per item and the filler count becomes exactly three, whatever colNumber and the list size
	  // are.
	  if( addTD!=null && addTD.equals("false") ){
	      useTD = false;
	      deductCount = 3;
	  }

      // The row opens on the page writer before the iterate tag starts, so it sits outside any
      // body content the loop pushes.
      out.write(ROW_OPEN);
      _jspx_th_logic_iterate_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_logic_iterate_0 = (org.apache.struts.taglib.logic.IterateTag) _jspx_th_logic_iterate_0_taglibLookup.get("_jspx_th_logic_iterate_0");
      _jspx_th_logic_iterate_0.setPageContext(pageContext);
      _jspx_th_logic_iterate_0.setParent(null);
      // The iterate tag exposes each element as the scripting variable "item" of type
      // PropertyItem2. It reads the list from the attribute named controlList rather than from the
      // local variable, so both must refer to the same list.
      _jspx_th_logic_iterate_0.setId("item");
      _jspx_th_logic_iterate_0.setName("controlList");
      _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.wbi.common.item.PropertyItem2");
      // SKIP_BODY from the start tag, as happens with an empty list, bypasses the whole loop; the
      // row then holds only the filler cells.
      int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
      if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        // For any result other than EVAL_BODY_INCLUDE, item output is written into a pushed
        // BodyContent, which popBody after the loop must balance.
        if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
          _jspx_th_logic_iterate_0.doInitBody();
        }
        // The first element is read after doStartTag has exposed it; later elements are read at
        // the bottom of the loop after doAfterBody advances.
        PropertyItem2 item = (PropertyItem2) pageContext.findAttribute("item");
        int iterateDoAfterBody;
        // One pass per list element: open the cell if requested, emit padding, render the control
        // chosen by type, then close the cell.
        do {
          out.write(NL);

			  // Cell opening depends on the flags set before the loop: no td at all when addTD is
			  // "false", a spanning td when colspan matched, otherwise a plain td.
			  if( useTD ){
			      if( useColspan ){
			          out.write(COLSPAN_CELL_OPEN);
          // The raw colspan string is printed between the two fragments without escaping; reaching
          // this line requires colspan to equal colNumber.
          out.print( colspan );
          out.write(COLSPAN_CELL_OPEN_END);
			      } else { 
				    out.write(CELL_OPEN);
				  }
			  }
		  
			  out.write(CELL_PADDING);
			  // These three values are read once per item and shared by the Text, Password,
			  // TextMedium and checkbox branches; the later branches call the getters again
			  // instead.
			  String req = item.getRequired();
			  String property=item.getType();
			  String readOnly=item.getReadOnly();

      out.write(NL2);

			// Type matching ignores case. The type strings checked here and below all differ, so
			// one type value matches at most one branch; a type that matches none leaves only
			// whitespace in the cell, and a null type throws NullPointerException into the catch
			// block.
			if (property.equalsIgnoreCase("Text")) {

      out.write(NL);
      // Text fields use textFieldLayout.jsp. Every put inside this insert names the insert handler
      // as its parent, which is how each put reaches that insert.
      _jspx_th_tiles_insert_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tiles_insert_0_taglibLookup.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      // The insert's parent is the iterate tag, so the nesting seen by the handlers matches the
      // page structure.
      _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
      _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/textFieldLayout.jsp");
      // Flush is off, so inserting the layout does not force the buffered output out early.
      _jspx_th_tiles_insert_0.setFlush(false);
      int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
      // The put sequence runs only when the insert's start tag allows its body.
      if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        // Body loop for the insert; it repeats only while doAfterBody returns EVAL_BODY_AGAIN, and
        // breaks otherwise.
        do {
          out.write(NL);
          // Every put uses the same handler object, so each use sets the page context, parent,
          // name and value again before running; the order of puts is the order the layout
          // receives them.
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("property");
          // The item's attribute value is passed as "property", which the layouts presumably bind
          // to the form bean property.
          _jspx_th_tiles_put_0.setValue(item.getAttribute());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isReadOnly");
          // Text, Password, TextMedium and checkbox layouts get the read-only flag under the key
          // "isReadOnly", while the Dynamicselect, select and Custom branches use "readOnly" with
          // a fixed value.
          _jspx_th_tiles_put_0.setValue(readOnly);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isRequired");
          _jspx_th_tiles_put_0.setValue(req);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("label");
          _jspx_th_tiles_put_0.setValue(item.getLabel());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          // Fixed size "30" via a helper; a true return means the helper's put asked to skip the
          // page, so rendering stops here.
          if (putSizeField(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("units");
          _jspx_th_tiles_put_0.setValue(item.getUnits());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("desc");
          _jspx_th_tiles_put_0.setValue(item.getDescription());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("bean");
          // bean holds formName, so every item in the row targets the same form bean.
          _jspx_th_tiles_put_0.setValue(bean);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          // includeTD is forced to "false" for the layout whatever the addTD setting.
          if (putIncludeTdFalse(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("prefix");
          // prefix can be null when the optional Tiles attribute is missing; it is passed through
          // unchanged.
          _jspx_th_tiles_put_0.setValue(prefix);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          // Writer re-read before the trailing whitespace, as elsewhere after a sequence of tags.
          out = pageContext.getOut();
          out.write(NL);
          int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
          if (evalDoAfterBody !=BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // The insert's end tag runs after all puts are collected; SKIP_PAGE here ends the request
      // like the others.
      if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(NL);

			}

      out.write(NL2);

			// Password fields use passwordLayout.jsp with the same put keys as the Text branch,
			// plus coverBeanPropertyValue.
			if (property.equalsIgnoreCase("Password")) {

      out.write(NL);
      _jspx_th_tiles_insert_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tiles_insert_0_taglibLookup.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
      _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/passwordLayout.jsp");
      _jspx_th_tiles_insert_0.setFlush(false);
      int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
      if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        do {
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("property");
          _jspx_th_tiles_put_0.setValue(item.getAttribute());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isReadOnly");
          _jspx_th_tiles_put_0.setValue(readOnly);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isRequired");
          _jspx_th_tiles_put_0.setValue(req);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("label");
          _jspx_th_tiles_put_0.setValue(item.getLabel());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT);
          // Same fixed size "30" as the Text branch, through its own helper.
          if (putSizeField2(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("units");
          _jspx_th_tiles_put_0.setValue(item.getUnits());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("desc");
          _jspx_th_tiles_put_0.setValue(item.getDescription());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("bean");
          _jspx_th_tiles_put_0.setValue(bean);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT);
          if (putIncludeTdFalse2(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("prefix");
          _jspx_th_tiles_put_0.setValue(prefix);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          out.write(NL_INDENT);
          // Password-only put: coverBeanPropertyValue is always "false" for this branch.
          if (putCoverBeanPropertyValue(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
          if (evalDoAfterBody !=BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(NL);

			}

      out.write(NL_SPACE_NL);

			// TextMedium reuses textFieldLayout.jsp; the only difference from the Text branch is
			// the size put, which is "60" instead of "30".
			if (property.equalsIgnoreCase("TextMedium")) {

      out.write(NL);
      _jspx_th_tiles_insert_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tiles_insert_0_taglibLookup.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
      _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/textFieldLayout.jsp");
      _jspx_th_tiles_insert_0.setFlush(false);
      int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
      if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        do {
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("property");
          _jspx_th_tiles_put_0.setValue(item.getAttribute());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isReadOnly");
          _jspx_th_tiles_put_0.setValue(readOnly);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isRequired");
          _jspx_th_tiles_put_0.setValue(req);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("label");
          _jspx_th_tiles_put_0.setValue(item.getLabel());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          // putSizeWide supplies the wider size "60".
          if (putSizeWide(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("units");
          _jspx_th_tiles_put_0.setValue(item.getUnits());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("desc");
          _jspx_th_tiles_put_0.setValue(item.getDescription());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("bean");
          _jspx_th_tiles_put_0.setValue(bean);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          if (putIncludeTdFalse3(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("prefix");
          _jspx_th_tiles_put_0.setValue(prefix);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          out.write(NL);
          int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
          if (evalDoAfterBody !=BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(NL);

			}

      out.write(NL2);

			// Checkbox items use checkBoxLayout.jsp. This if heads an else-if chain with
			// Dynamicselect, select and Custom, unlike the three independent ifs above it.
			if (property.equalsIgnoreCase("checkbox")) {

      out.write(NL2);
      _jspx_th_tiles_insert_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tiles_insert_0_taglibLookup.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
      _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/checkBoxLayout.jsp");
      _jspx_th_tiles_insert_0.setFlush(false);
      int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
      if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        do {
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("property");
          _jspx_th_tiles_put_0.setValue(item.getAttribute());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isReadOnly");
          _jspx_th_tiles_put_0.setValue(readOnly);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isRequired");
          _jspx_th_tiles_put_0.setValue(req);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("label");
          _jspx_th_tiles_put_0.setValue(item.getLabel());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          // Size "30" for the checkbox layout as well.
          if (putSizeField3(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("units");
          _jspx_th_tiles_put_0.setValue(item.getUnits());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("desc");
          _jspx_th_tiles_put_0.setValue(item.getDescription());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("bean");
          _jspx_th_tiles_put_0.setValue(bean);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          if (putIncludeTdFalse4(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("prefix");
          _jspx_th_tiles_put_0.setValue(prefix);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("onClick");
          // The item's units value is passed twice: once as "units" and again here as "onClick".
          _jspx_th_tiles_put_0.setValue(item.getUnits());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          out.write(NL);
          int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
          if (evalDoAfterBody !=BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(NL2);

			} else if (item.getType().equalsIgnoreCase("Dynamicselect")) {

      // Dynamicselect items use dynamicSelectionLayout.jsp. This branch calls the item getters
      // directly instead of the locals read at the top of the loop, and passes formName instead of
      // bean; both hold the same value.
      out.write(TABS_NL_INDENT);
      _jspx_th_tiles_insert_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tiles_insert_0_taglibLookup.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
      _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/dynamicSelectionLayout.jsp");
      _jspx_th_tiles_insert_0.setFlush(false);
      int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
      if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        do {
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("property");
          _jspx_th_tiles_put_0.setValue(item.getAttribute());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TABS4_INDENT);
          // Read-only is fixed to "false" under the key "readOnly"; the item's own read-only value
          // is not used in this branch.
          if (putReadOnlyFalse(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isRequired");
          _jspx_th_tiles_put_0.setValue(item.getRequired());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TABS6);
          // hideLabel is fixed to "false" so the layout shows the label.
          if (putHideLabelFalse(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL_TABS6);
          if (putIncludeTdFalse5(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("label");
          _jspx_th_tiles_put_0.setValue(item.getLabel());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TABS4_INDENT);
          if (putSizeField4(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL_TABS4_INDENT);
          // Units are forced to an empty string here, because the item's units value is sent as
          // "onChange" further down.
          if (putEmptyUnits(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("desc");
          _jspx_th_tiles_put_0.setValue(item.getDescription());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("bean");
          _jspx_th_tiles_put_0.setValue(formName);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("multiSelect");
          // Multi-select flag taken straight from the item.
          _jspx_th_tiles_put_0.setValue(item.isMultiSelect());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("enumDesc");
          // The descriptions and values are passed as the item returns them, unlike the select
          // branch, which splits them into vectors first.
          _jspx_th_tiles_put_0.setValue(item.getEnumDesc());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TABS4_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("enumValues");
          _jspx_th_tiles_put_0.setValue(item.getEnumValues());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT16);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("onChange");
          // The units value doubles as the onChange value for this layout.
          _jspx_th_tiles_put_0.setValue(item.getUnits());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_INDENT16);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("prefix");
          _jspx_th_tiles_put_0.setValue(prefix);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          out.write(NL_TABS3_INDENT);
          int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
          if (evalDoAfterBody !=BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(TRAILING_BLANK_LINES);

			} else if (item.getType().equalsIgnoreCase("select")) {

				// publish the option lists for the select layout through the session
				try{
				  // Clears any vectors left in the session by an earlier select item or request;
				  // any exception from the removal is ignored so the new lists are still built.
				  session.removeAttribute("valueVector");
			      session.removeAttribute("descVector");
			      }catch(Exception ex){}
			      
			      // Splits the descriptions on either ';' or ','. For example, "Low;Medium,High"
			      // yields three entries. Adjacent separators produce no empty entries, and an
			      // empty string yields an empty vector.
			      StringTokenizer stEnumDesc = new StringTokenizer(item.getEnumDesc() ,";,");
			      Vector descVector = new Vector();
			      while (stEnumDesc.hasMoreTokens()) {
				    descVector.addElement(stEnumDesc.nextToken());		
				  }
		     
			      // Values are split the same way. Nothing checks that both vectors have the same
			      // length; they are paired by position only in the layout.
			      StringTokenizer stEnumValue = new StringTokenizer(item.getEnumValues() ,";,");
			      Vector valueVector = new Vector();
			      while (stEnumValue.hasMoreTokens()) {
				    valueVector.addElement(stEnumValue.nextToken());		
			      }	
		          // Both vectors stay in the session after the request ends, and each select item
		          // overwrites the pair left by the previous one.
		          session.setAttribute("descVector",descVector);
			      session.setAttribute("valueVector",valueVector);	

      out.write(NL_INDENT_NL);
      _jspx_th_tiles_insert_0_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tiles_insert_0_taglibLookup.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
      // Select items are rendered by submitLayout.jsp, which receives the vectors both through
      // puts and through the session attributes set above.
      _jspx_th_tiles_insert_0.setPage("/secure/layouts/submitLayout.jsp");
      _jspx_th_tiles_insert_0.setFlush(false);
      int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
      if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        do {
          out.write(SPACES11_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("label");
          _jspx_th_tiles_put_0.setValue(item.getLabel());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACES12_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("isRequired");
          _jspx_th_tiles_put_0.setValue(item.getRequired());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACES12_NL);
          // Select controls are always passed readOnly "true", whatever the item's own read-only
          // value.
          if (putReadOnlyTrue(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(SPACES11_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("valueVector");
          // The vectors built above are passed as objects rather than strings.
          _jspx_th_tiles_put_0.setValue(valueVector);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACES12_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("descVector");
          _jspx_th_tiles_put_0.setValue(descVector);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACES12_NL);
          // Size "30" for the select layout.
          if (putSizeField5(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(SPACES12_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("units");
          _jspx_th_tiles_put_0.setValue(item.getUnits());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACES12_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("property");
          _jspx_th_tiles_put_0.setValue(item.getAttribute());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACES11_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("desc");
          _jspx_th_tiles_put_0.setValue(item.getDescription());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACES12_NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("bean");
          _jspx_th_tiles_put_0.setValue(bean);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(SPACE_NL);
          // includeTD "false" again, like every branch.
          if (putIncludeTdFalse6(_jspx_th_tiles_insert_0_taglibLookup, _jspx_th_tiles_insert_0, pageContext))
            return;
          out.write(NL);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_0.setName("prefix");
          _jspx_th_tiles_put_0.setValue(prefix);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          out.write(SPACES10_NL);
          int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
          if (evalDoAfterBody !=BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(NL2);

			} else if (item.getType().equalsIgnoreCase("Custom")) {

      // Custom items insert a Tiles definition or attribute whose name is the item's units value,
      // rather than a fixed layout page. This branch uses the second insert handler and also
      // forwards formAction and formType.
      out.write(NL_INDENT);
      _jspx_th_tiles_insert_1_taglibLookup = _jspx_th_taglibLookup;
      _jspx_th_tiles_insert_1 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_tiles_insert_1_taglibLookup.get("_jspx_th_tiles_insert_1");
      _jspx_th_tiles_insert_1.setPageContext(pageContext);
      _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
      // A null or unknown units value makes this insert fail, and the resulting exception is
      // handled by the catch block.
      _jspx_th_tiles_insert_1.setName(item.getUnits());
      _jspx_th_tiles_insert_1.setFlush(false);
      int _jspx_eval_tiles_insert_1 = _jspx_th_tiles_insert_1.doStartTag();
      if (_jspx_eval_tiles_insert_1 != Tag.SKIP_BODY) {
        out = pageContext.getOut();
        do {
          out.write(TAB_NL_TAB_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
          _jspx_th_tiles_put_0.setName("label");
          _jspx_th_tiles_put_0.setValue(item.getLabel());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TAB_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
          _jspx_th_tiles_put_0.setName("isRequired");
          _jspx_th_tiles_put_0.setValue(item.getRequired());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TAB_INDENT);
          if (putIncludeTdFalse7(_jspx_th_tiles_insert_1_taglibLookup, _jspx_th_tiles_insert_1, pageContext))
            return;
          out.write(NL_TAB_INDENT);
          // Units are sent empty because the units value was already used as the insert name.
          if (putEmptyUnits2(_jspx_th_tiles_insert_1_taglibLookup, _jspx_th_tiles_insert_1, pageContext))
            return;
          out.write(NL_TAB_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
          _jspx_th_tiles_put_0.setName("property");
          _jspx_th_tiles_put_0.setValue(item.getAttribute());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TAB_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
          _jspx_th_tiles_put_0.setName("desc");
          _jspx_th_tiles_put_0.setValue(item.getDescription());
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TAB_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
          _jspx_th_tiles_put_0.setName("bean");
          _jspx_th_tiles_put_0.setValue(formName);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TAB_INDENT);
          // Custom layouts also get readOnly fixed to "true".
          if (putReadOnlyTrue2(_jspx_th_tiles_insert_1_taglibLookup, _jspx_th_tiles_insert_1, pageContext))
            return;
          out.write(NL_TAB_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
          _jspx_th_tiles_put_0.setName("formAction");
          // formAction and formType come from the optional Tiles attributes and may be null.
          _jspx_th_tiles_put_0.setValue(formAction);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out.write(NL_TAB_INDENT);
          _jspx_th_tiles_put_0_taglibLookup = _jspx_th_taglibLookup;
          _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_tiles_put_0_taglibLookup.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_0.setPageContext(pageContext);
          _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
          _jspx_th_tiles_put_0.setName("formType");
          _jspx_th_tiles_put_0.setValue(formType);
          _jspx_th_tiles_put_0.doStartTag();
          if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          out.write(NL_TAB_INDENT);
          // The Custom layout gets the smallest size, "5".
          if (putSizeSmall(_jspx_th_tiles_insert_1_taglibLookup, _jspx_th_tiles_insert_1, pageContext))
            return;
          out.write(NL_INDENT);
          int evalDoAfterBody = _jspx_th_tiles_insert_1.doAfterBody();
          if (evalDoAfterBody !=BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(SPACE_NL);

			}

      out.write(NL);

			// Matches the cell opened at the top of this pass: with addTD "false", neither the
			// opening nor the closing td is written.
			if( useTD ){
			    out.write(CELL_CLOSE);
			}
		    
		    out.write(NL);
      // Advances the iterate tag; EVAL_BODY_AGAIN means another element is available, and the next
      // element is read right after.
      iterateDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
      // Reads the element the iterate tag has just exposed, so the next pass sees the new item.
      item = (PropertyItem2) pageContext.findAttribute("item");
      } while (iterateDoAfterBody == BodyTag.EVAL_BODY_AGAIN);
      // Balances the pushBody done before the loop, restoring the enclosing writer; the iterate
      // tag writes the collected body to that writer.
      if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.popBody();
      }
    }
    // The end tag of the iterate tag runs after the loop; SKIP_PAGE here also ends the request
    // early.
    if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
      return;
    // Writer re-read after popBody so the filler cells go to the enclosing writer, not the
    // discarded body content.
    out = pageContext.getOut();
    out.write(NL);

	  // fill the remaining columns with empty cells
	  for(int i=0; i< deductCount ; i++){
	      // With colNumber "5" and two items, this writes three empty cells; with a matching
	      // colspan it writes none; with addTD "false" it writes exactly three.
	      out.write(EMPTY_CELL);
	  }

	  // ROW_CLOSE is only reached on the normal path; an early return or an exception leaves the
	  // row unclosed in whatever output was already sent.
	  out.write(ROW_CLOSE);
	  
    } catch (Throwable t) {
      // SkipPageException means rendering was meant to stop, so only other throwables clear the
      // buffer and go to the page context's error handling.
      if (!(t instanceof SkipPageException)) {
          out = _jspxOut;
          // Clears buffered output from the outermost writer, so a partly written row is discarded
          // when the buffer still holds it; a buffer size of zero means there is nothing to clear.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          // pageContext is null when the failure happened before getPageContext returned; in that
          // case the throwable is dropped here.
          if (pageContext != null) pageContext.handlePageException(t);
        }
        // A WsSkipPageException skips the error handling above but has its stack trace printed
        // when tracing is enabled.
        if(t instanceof WsSkipPageException) 
          ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
    } finally {
      // Runs on every exit path, including the early returns on SKIP_PAGE, so the page context is
      // always given back to the factory.
      jspFactory.releasePageContext(pageContext);

      // Return the tag handlers to the request's handler cache.
      cleanupTaglibLookup(request,_jspx_th_taglibLookup);
    }
  }
  
  /**
   * Builds the per-request handler map: six handlers, each requested through getTagHandler with a
   * fixed cache key and its class name, and stored under the local name that _jspService and the
   * helpers use to fetch it.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap _jspx_th_taglibLookup = new HashMap();

    // The two UseAttributeTag entries, and likewise the two InsertTag entries, are requested under
    // different cache keys, so each use-site name maps to its own cache slot.
    _jspx_th_taglibLookup.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag)getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335","org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_th_taglibLookup.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag)getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168","org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_th_taglibLookup.put("_jspx_th_logic_iterate_0", (IterateTag)getTagHandler(request,"org.apache.struts.taglib.logic.IterateTag_-28576413","org.apache.struts.taglib.logic.IterateTag"));
    _jspx_th_taglibLookup.put("_jspx_th_tiles_insert_0", (InsertTag)getTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-83863534","org.apache.struts.taglib.tiles.InsertTag"));
    _jspx_th_taglibLookup.put("_jspx_th_tiles_put_0", (PutTag)getTagHandler(request,"org.apache.struts.taglib.tiles.PutTag_-754542801","org.apache.struts.taglib.tiles.PutTag"));
    _jspx_th_taglibLookup.put("_jspx_th_tiles_insert_1", (InsertTag)getTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_1539303694","org.apache.struts.taglib.tiles.InsertTag"));
    return _jspx_th_taglibLookup;
  }
  
  /**
   * Hands each handler from the map back through putTagHandler under the same cache key it was
   * fetched with; the keys here must stay identical to those in initTaglibLookup.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_taglibLookup) {
    putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",(UseAttributeTag)_jspx_th_taglibLookup.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",(UseAttributeTag)_jspx_th_taglibLookup.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(request,"org.apache.struts.taglib.logic.IterateTag_-28576413",(IterateTag)_jspx_th_taglibLookup.get("_jspx_th_logic_iterate_0"));
    putTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-83863534",(InsertTag)_jspx_th_taglibLookup.get("_jspx_th_tiles_insert_0"));
    putTagHandler(request,"org.apache.struts.taglib.tiles.PutTag_-754542801",(PutTag)_jspx_th_taglibLookup.get("_jspx_th_tiles_put_0"));
    putTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_1539303694",(InsertTag)_jspx_th_taglibLookup.get("_jspx_th_tiles_insert_1"));
  }

/**
 * Runs one put named "size" with value "30" on the shared put handler under the given insert. It
 * returns true only when the end tag answers SKIP_PAGE, and the caller then returns from
 * _jspService. Used by the Text branch.
 */
private boolean putSizeField(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("size");
_jspx_th_tiles_put_0.setValue("30");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts includeTD "false" under the given insert and returns true when the put ends with SKIP_PAGE;
 * used by the Text branch.
 */
private boolean putIncludeTdFalse(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("includeTD");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Same size "30" put as putSizeField, used by the Password branch; a true result tells the caller
 * to stop rendering.
 */
private boolean putSizeField2(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("size");
_jspx_th_tiles_put_0.setValue("30");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * includeTD "false" put for the Password branch, with the same SKIP_PAGE signalling as the other
 * helpers.
 */
private boolean putIncludeTdFalse2(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("includeTD");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts coverBeanPropertyValue "false" for the Password layout; it returns true when the put's end
 * tag asks to skip the page.
 */
private boolean putCoverBeanPropertyValue(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("coverBeanPropertyValue");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts size "60" for the TextMedium branch, the only helper with this width; a true result ends
 * rendering.
 */
private boolean putSizeWide(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("size");
_jspx_th_tiles_put_0.setValue("60");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * includeTD "false" for the TextMedium branch.
 */
private boolean putIncludeTdFalse3(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("includeTD");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Size "30" for the checkbox branch.
 */
private boolean putSizeField3(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("size");
_jspx_th_tiles_put_0.setValue("30");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * includeTD "false" for the checkbox branch.
 */
private boolean putIncludeTdFalse4(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("includeTD");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts readOnly "false" for the Dynamicselect layout; note the key is "readOnly", not the
 * "isReadOnly" used by the text-style branches.
 */
private boolean putReadOnlyFalse(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("readOnly");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts hideLabel "false" for the Dynamicselect layout, with the usual SKIP_PAGE result.
 */
private boolean putHideLabelFalse(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("hideLabel");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * includeTD "false" for the Dynamicselect branch.
 */
private boolean putIncludeTdFalse5(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("includeTD");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Size "30" for the Dynamicselect branch.
 */
private boolean putSizeField4(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("size");
_jspx_th_tiles_put_0.setValue("30");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts units as an empty string for the Dynamicselect layout, whose units value is passed on as
 * onChange instead.
 */
private boolean putEmptyUnits(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("units");
_jspx_th_tiles_put_0.setValue("");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts readOnly "true" for the select layout.
 */
private boolean putReadOnlyTrue(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("readOnly");
_jspx_th_tiles_put_0.setValue("true");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Size "30" for the select branch.
 */
private boolean putSizeField5(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("size");
_jspx_th_tiles_put_0.setValue("30");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * includeTD "false" for the select branch.
 */
private boolean putIncludeTdFalse6(HashMap _jspx_th_taglibLookup_tiles_insert_0, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_0.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
_jspx_th_tiles_put_0.setName("includeTD");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * includeTD "false" for the Custom branch; its parent is the second insert handler, and it fetches
 * the put handler from the map it is given.
 */
private boolean putIncludeTdFalse7(HashMap _jspx_th_taglibLookup_tiles_insert_1, JspTag _jspx_th_tiles_insert_1, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_1.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
_jspx_th_tiles_put_0.setName("includeTD");
_jspx_th_tiles_put_0.setValue("false");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts units as an empty string for the Custom insert, whose units value already serves as the
 * insert name.
 */
private boolean putEmptyUnits2(HashMap _jspx_th_taglibLookup_tiles_insert_1, JspTag _jspx_th_tiles_insert_1, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_1.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
_jspx_th_tiles_put_0.setName("units");
_jspx_th_tiles_put_0.setValue("");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts readOnly "true" for the Custom insert.
 */
private boolean putReadOnlyTrue2(HashMap _jspx_th_taglibLookup_tiles_insert_1, JspTag _jspx_th_tiles_insert_1, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_1.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
_jspx_th_tiles_put_0.setName("readOnly");
_jspx_th_tiles_put_0.setValue("true");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

/**
 * Puts size "5" for the Custom insert, the smallest size any branch sends; a true result ends
 * rendering.
 */
private boolean putSizeSmall(HashMap _jspx_th_taglibLookup_tiles_insert_1, JspTag _jspx_th_tiles_insert_1, PageContext pageContext) throws Throwable
{
pageContext.getOut();
PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_taglibLookup_tiles_insert_1.get("_jspx_th_tiles_put_0");
_jspx_th_tiles_put_0.setPageContext(pageContext);
_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
_jspx_th_tiles_put_0.setName("size");
_jspx_th_tiles_put_0.setValue("5");
_jspx_th_tiles_put_0.doStartTag();
if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
{
return true;
}

return false;
}

}
