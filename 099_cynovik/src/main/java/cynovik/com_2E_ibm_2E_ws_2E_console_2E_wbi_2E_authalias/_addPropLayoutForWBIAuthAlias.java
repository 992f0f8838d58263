/*
 * Renders one table cell with two navigation categories for an auth alias page: a link to the WAS
 * alias and a list of referring-resource links. Two tiles attributes supply "list" and "formName",
 * and two bean define tags then read the wasAliasLink and referResLinkList properties from the
 * bean named by formName. Static HTML chunks are written in a fixed order around localized message
 * text and those values. Tag handlers are borrowed per request in initTaglibLookup, stored in a
 * map under fixed names and handed back in cleanupTaglibLookup from the finally block. A tag whose
 * doEndTag returns SKIP_PAGE ends rendering at once.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_authalias;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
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
import org.apache.struts.taglib.tiles.UseAttributeTag;

public final class _addPropLayoutForWBIAuthAlias
  extends HttpJspBase
  implements JspClassInformation
{
  public String[] getDependants()
  {
    return _jspx_dependants;
  }

  public String getVersionInformation()
  {
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile()
  {
    return _jspx_isDebugClassFile;
  }

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static String[] _jspx_dependants = new String[4];
  private AnnotationHelper _jspx_iaHelper;
  private static String _jspx_classVersion = new String("unknown");

  private static boolean _jspx_isDebugClassFile = false;
  private boolean _jspx_isJspInited = false;

  private static final char[] newline = { '\n' };

  private static final char[] doubleNewline = { '\n', '\n' };

  /**
   * Opens the cell and the first category heading. The heading text comes from a message tag
   * written between this chunk and chunk4.
   */
  private static final char[] chunk3 = "\n\n<TD VALIGN=\"top\">\n\t<DIV class=\"main-category\" style='margin-left:0.3em;'>                            \n\t\t".toCharArray();

  /**
   * Ends inside an open TITLE attribute. The message written next becomes the bullet's tooltip.
   */
  private static final char[] chunk4 = "\n    </DIV>                           \n\t<DIV class=\"main-category-container\" style='margin-left:0.3em'>\n\t\n\t\t<UL CLASS=\"main-child\">\n\t\t\t<LI CLASS=\"nav-bullet\" TITLE=\"".toCharArray();

  /**
   * Closes the TITLE attribute and starts the LI body. It is written both for the alias entry and
   * for each referring-resource entry, so any change here affects both.
   */
  private static final char[] chunk5 = "\">\n\t\t\t\t".toCharArray();

  /**
   * Closes the first category and opens the second category heading.
   */
  private static final char[] chunk6 = " \n\t\t\t</LI>  \n\t \t</UL>\n\t</DIV> \n\t\n\t<BR>\n\t<DIV class=\"main-category\" style='margin-left:0.3em;'>                            \n\t\t".toCharArray();

  private static final char[] chunk7 = "\n    </DIV>                           \n\t<DIV class=\"main-category-container\" style='margin-left:0.3em'>\n\t\t".toCharArray();

  /**
   * Starts one list item whose TITLE is filled by the next message. It is written once per element
   * of referResLinkList.
   */
  private static final char[] chunk8 = "\n\t\t<UL CLASS=\"main-child\">\n\t\t\t<LI CLASS=\"nav-bullet\" TITLE=\"".toCharArray();

  /**
   * Closes the list item opened by chunk8 after its link text has been printed.
   */
  private static final char[] chunk9 = "\n\t\t\t</LI>  \n\t\t</UL>\n\t\t".toCharArray();

  /**
   * Closes the second category container and the table cell. It is written even when the list is
   * empty.
   */
  private static final char[] chunk10 = "             \n\t</DIV> \n</TD>        \n       ".toCharArray();

  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap;

  static
  {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

    this._jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    this._jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    PageContext pageContext = null;

    Object config = null;
    JspWriter _jspx_out = null;

    // The guard makes the expression factory available even if the container has not called
    // _jspInit before the first request.
    if (!this._jspx_isJspInited) {
      _jspInit();
    }
    HashMap _jspx_TagLookup = initTaglibLookup(request);
    Object logicContext = null; Object tilesContext = null; Object beanContext = null; Object _jspx_th_bean_message_0 = null;
    try
    {
      response.setContentType("text/html");

       pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
       pageContext.getServletContext();
       pageContext.getServletConfig();
       pageContext.getSession();

       _jspx_out = pageContext.getOut();

       pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
      _jspx_out.write(newline);
      _jspx_out.write(newline);
      _jspx_out.write(doubleNewline);
      _jspx_out.write(newline);
      _jspx_out.write(newline);
      _jspx_out.write(newline);
      _jspx_out.write(doubleNewline);
      // The handler must already be in the map under exactly this name, as put there by
      // initTaglibLookup, or the next call fails.
      UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag)_jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0");

      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setId("list");
      _jspx_th_tiles_useAttribute_0.setName("list");
      _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");

      // Only doEndTag's result decides whether rendering continues. A SKIP_PAGE result returns
      // here, and the finally block still releases the page context and handlers.
      int evalDoAfterBody = _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      // The writer is re-read after each tag so that later writes go to whatever writer is current
      // on the page context.
      _jspx_out = pageContext.getOut();
      // findAttribute searches the page, request, session and application scopes in that order and
      // returns null if none holds "list".
      List list = (List)pageContext.findAttribute("list");
      _jspx_out.write(newline);
      UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag)_jspx_TagLookup.get("_jspx_th_tiles_useAttribute_1");

      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setName("formName");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");

      evalDoAfterBody = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      String formName = null;
      // The name read here is used by both define tags below to pick the form bean.
      formName = (String)pageContext.findAttribute("formName");
      _jspx_out.write(doubleNewline);
      DefineTag _jspx_th_bean_define_0 = (DefineTag)_jspx_TagLookup.get("_jspx_th_bean_define_0");

      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("wasAliasLink");

      // The bean is looked up under the runtime value of formName, and its wasAliasLink property
      // is exposed as the page attribute "wasAliasLink".
      _jspx_th_bean_define_0.setName(formName);
      _jspx_th_bean_define_0.setProperty("wasAliasLink");

      evalDoAfterBody = _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      Object wasAliasLink = null;
      wasAliasLink = pageContext.findAttribute("wasAliasLink");
      _jspx_out.write(newline);
      DefineTag _jspx_th_bean_define_1 = (DefineTag)_jspx_TagLookup.get("_jspx_th_bean_define_1");

      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("referResLinkList");

      _jspx_th_bean_define_1.setName(formName);
      _jspx_th_bean_define_1.setProperty("referResLinkList");
      // The declared type matches the List cast applied when the value is read back below.
      _jspx_th_bean_define_1.setType("java.util.List");

      evalDoAfterBody = _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      List referResLinkList = null;
      referResLinkList = (List)pageContext.findAttribute("referResLinkList");

      _jspx_out.write(doubleNewline);

      // The role check has no effect on the generated output
      if (SecurityContext.isSecurityEnabled()) {
        if ((request.isUserInRole("administrator")) || (!request.isUserInRole("configurator")));
      }

      _jspx_out.write(chunk3);
      // Each message helper returns true only when its tag asked to skip the page, so rendering
      // stops before any further chunk is written.
      if (_jspx_meth_bean_message_0(_jspx_TagLookup, pageContext)) {
        return;
      }
      _jspx_out.write(chunk4);
      if (_jspx_meth_bean_message_1(_jspx_TagLookup, pageContext)) {
        return;
      }
      _jspx_out.write(chunk5);
      // JspWriter.print(Object) writes String.valueOf of the value, so a null link appears as the
      // text "null".
      _jspx_out.print(wasAliasLink);
      _jspx_out.write(chunk6);
      if (_jspx_meth_bean_message_2(_jspx_TagLookup, pageContext)) {
        return;
      }
      _jspx_out.write(chunk7);

      // Each element is cast to String, and a non-String element throws into the catch block. An
      // empty list writes nothing between chunk7 and chunk10.
      for (int i = 0; i < referResLinkList.size(); i++) {
        String referResLink = (String)referResLinkList.get(i);
        _jspx_out.write(chunk8);
        // The same pooled MessageTag is reconfigured on every iteration, so each list item gets
        // the same tooltip key.
        if (_jspx_meth_bean_message_3(_jspx_TagLookup, pageContext))
          return;
        _jspx_out.write(chunk5);
        _jspx_out.print(referResLink);
        _jspx_out.write(chunk9);
      }
      _jspx_out.write(chunk10);
    } catch (Throwable t) {
      JspWriter out;
      if (!((t instanceof SkipPageException))) {
        out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          out.clearBuffer();
        if (pageContext != null)
          pageContext.handlePageException(t);
      } else if ((t instanceof WsSkipPageException)) {
        ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
      return;
    }
    finally
    {
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_TagLookup);
    }
  }

  /**
   * Borrows one handler per map name through getTagHandler, passing a pool key and the class name.
   * Only one MessageTag is borrowed, and all four message helpers share it. The pool keys must
   * match those in cleanupTaglibLookup exactly.
   */
  private HashMap initTaglibLookup(HttpServletRequest req)
  {
    HashMap _jspx_TagLookup = new HashMap();
    _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag)getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));

    _jspx_TagLookup.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag)getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));

    _jspx_TagLookup.put("_jspx_th_bean_define_0", (DefineTag)getTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));

    _jspx_TagLookup.put("_jspx_th_bean_define_1", (DefineTag)getTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));

    _jspx_TagLookup.put("_jspx_th_bean_message_0", (MessageTag)getTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    return _jspx_TagLookup;
  }
  /**
   * Returns each borrowed handler under the same pool key it was obtained with. Because this runs
   * from the finally block, handlers go back even after an early SKIP_PAGE return or an exception.
   */
  private void cleanupTaglibLookup(HttpServletRequest req, HashMap _jspx_TagLookup) {
    putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (UseAttributeTag)_jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0"));

    putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag)_jspx_TagLookup.get("_jspx_th_tiles_useAttribute_1"));

    putTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag)_jspx_TagLookup.get("_jspx_th_bean_define_0"));

    putTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag)_jspx_TagLookup.get("_jspx_th_bean_define_1"));

    putTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag)_jspx_TagLookup.get("_jspx_th_bean_message_0"));
  }

  /**
   * Sets the message key on the shared MessageTag and runs it. Returns true only when doEndTag
   * yields SKIP_PAGE, so the caller can stop rendering.
   */
  private boolean _jspx_meth_bean_message_0(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable
  {
    JspWriter _jspx_out = pageContext.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag)_jspx_TagLookup.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("BIAuthAlias.category.J2CAA");

    int evalDoAfterBody = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Uses the same key as _jspx_meth_bean_message_0, so the first category heading and its bullet
   * tooltip show the same text.
   */
  private boolean _jspx_meth_bean_message_1(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
    JspWriter _jspx_out = pageContext.getOut();

    // Reads the single map entry "_jspx_th_bean_message_0", since initTaglibLookup stores no other
    // MessageTag.
    MessageTag _jspx_th_bean_message_0 = (MessageTag)_jspx_TagLookup.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("BIAuthAlias.category.J2CAA");

    int evalDoAfterBody = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Supplies the heading of the second category and uses the key that _jspx_meth_bean_message_3
   * repeats for each list item's tooltip.
   */
  private boolean _jspx_meth_bean_message_2(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
    JspWriter _jspx_out = pageContext.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag)_jspx_TagLookup.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("BIAuthAlias.category.referComp");

    int evalDoAfterBody = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Called once per referring-resource entry. Each call resets the page context, parent and key on
   * the shared tag before running it.
   */
  private boolean _jspx_meth_bean_message_3(HashMap _jspx_TagLookup, PageContext pageContext) throws Throwable {
    JspWriter _jspx_out = pageContext.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag)_jspx_TagLookup.get("_jspx_th_bean_message_0");

    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("BIAuthAlias.category.referComp");

    int evalDoAfterBody = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
}
