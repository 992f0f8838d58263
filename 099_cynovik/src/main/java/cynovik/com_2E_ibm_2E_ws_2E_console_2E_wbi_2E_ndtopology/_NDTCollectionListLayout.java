/*
 * Renders a table that lists the entries of a complex form kept in the HTTP session, with one row
 * per prefix in that form's prefix set. The table can also show a button for adding a new unit.
 * Each request first reads the layout's Tiles attributes into local strings and fills in defaults
 * for the optional ones. It then narrows edit rights by security role and writes the markup. For
 * every prefix it inserts the named collection tile, passing the prefix and the read-only flag as
 * tile attributes. Tag handlers are borrowed from a per-request pool when the request starts and
 * handed back in the finally block, whether the page ends normally or by an exception.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.websphere.management.authorizer.AdminAuthorizer;
import com.ibm.websphere.management.authorizer.AdminAuthorizerFactory;
import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.wbi.common.ComplexForm;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.MessageResources;

/**
 * Servlet class that serves the list layout page; all of its per-request state lives in local
 * variables of _jspService, and only the fields below are shared across requests.
 */
public final class _NDTCollectionListLayout
extends HttpJspBase
implements JspClassInformation
{
  /**
   * Shared JSP factory; it supplies the page context and the expression factory, and takes the
   * page context back once each request ends.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * Tag library descriptors the page depends on; getDependants hands this array out as is.
   */
  static private String[] _jspx_dependants = new String[3];

  /**
   * Stored by _jspInit once the servlet config is available, so it stays null until the first
   * request triggers initialization.
   */
  private AnnotationHelper _jspx_iaHelper;


  static  {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  static private String _jspx_classVersion = new String("unknown");


  public String getVersionInformation() {
    return _jspx_classVersion;
  }

  static private boolean _jspx_isDebugClassFile = false;

  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  }


  public String[] getDependants() {
    return _jspx_dependants;
  }

  /**
   * Starts false and is switched on by _jspInit; _jspService checks it so that initialization runs
   * lazily on the first request.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Needs getServletConfig(), so it can only run after the servlet has been initialized by the
   * container, which is why _jspService calls it instead of a constructor.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  /**
   * The _jsp_string fields hold the fixed markup pieces, filled once in the static block at the
   * end of the class and written with out.write in a set order.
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
  /**
   * Set by _jspInit and then published into each page context under the attribute name used at the
   * start of _jspService.
   */
  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap;

  /**
   * Reads the layout attributes, works out the read-only and button flags, and writes the table
   * one prefix at a time; any early return or exception still runs the finally block, which
   * releases the page context and the pooled handlers.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {

    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;



    if (!_jspx_isJspInited) _jspInit();


    // These locals mirror the Tiles attributes and the bean property read below; each one is
    // refreshed from page scope right after its tag runs.
    String collectionTile = null;
    String complexFormSessionKey = null;
    String includeButton = null;
    String isReadOnly = null;
    String formName = null;
    String collectionIdxLabelKey = null;
    String showCollectionIdxLabel = null;
    Object contextId = null;

    // Borrows every tag handler the page uses up front; the same map is returned to the pool in
    // the finally block.
    HashMap _jspx_ivtaglibs = initTaglibLookup(request);
    try {
      response.setContentType("text/html");
      // Arguments: no error page URL, a session is required (so session below is non-null), an
      // 8192-character buffer, and auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = _jspx_out = pageContext.getOut();



      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);

      UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("collectionTile");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_0.doStartTag();
      // doEndTag() returning Tag.SKIP_PAGE stops the page at once. The finally block still
      // releases the page context and returns the pooled handlers.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) return;

      // Re-read after every tag so that out always points at the page context's current writer,
      // even if a tag changed it.
      out = pageContext.getOut();

      // findAttribute searches the page, request, session and application scopes in turn; the
      // useAttribute tag has just stored the tile attribute, so the lookup finds it.
      collectionTile = (String)pageContext.findAttribute("collectionTile");

      out.write(_jsp_string1);

      // Reuses the same pooled handler as the first useAttribute; every call resets name and
      // class, so nothing from the previous use carries over.
      UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setName("complexFormSessionKey");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) return;

      out = pageContext.getOut();

      complexFormSessionKey = (String)pageContext.findAttribute("complexFormSessionKey");

      out.write(_jsp_string1);

      // Handler _1 serves only the attributes set with setIgnore(true), and handler _0 only those
      // without it, so a reused handler never keeps a stale ignore setting.
      UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_2.setParent(null);
      _jspx_th_tiles_useAttribute_2.setName("includeButton");
      // With ignore set, a missing includeButton attribute leaves the variable null instead of
      // failing, and the defaults below then apply.
      _jspx_th_tiles_useAttribute_2.setIgnore(true);
      _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) return;

      out = pageContext.getOut();

      includeButton = (String)pageContext.findAttribute("includeButton");

      out.write(_jsp_string1);

      UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_3.setParent(null);
      _jspx_th_tiles_useAttribute_3.setName("isReadOnly");
      _jspx_th_tiles_useAttribute_3.setIgnore(true);
      _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_3.doStartTag();
      if (_jspx_th_tiles_useAttribute_3.doEndTag() == Tag.SKIP_PAGE) return;

      out = pageContext.getOut();

      isReadOnly = (String)pageContext.findAttribute("isReadOnly");

      out.write(_jsp_string1);

      UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_4.setParent(null);
      _jspx_th_tiles_useAttribute_4.setName("formName");
      _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_4.doStartTag();
      if (_jspx_th_tiles_useAttribute_4.doEndTag() == Tag.SKIP_PAGE) return;

      out = pageContext.getOut();

      formName = (String)pageContext.findAttribute("formName");

      out.write(_jsp_string1);

      UseAttributeTag _jspx_th_tiles_useAttribute_5 = (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_5.setParent(null);
      _jspx_th_tiles_useAttribute_5.setName("collectionIdxLabelKey");
      _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_5.doStartTag();
      if (_jspx_th_tiles_useAttribute_5.doEndTag() == Tag.SKIP_PAGE) return;

      out = pageContext.getOut();

      collectionIdxLabelKey = (String)pageContext.findAttribute("collectionIdxLabelKey");

      out.write(_jsp_string1);

      // showCollectionIdxLabel is optional in the same way as includeButton and isReadOnly;
      // collectionTile, complexFormSessionKey, formName and collectionIdxLabelKey are not.
      UseAttributeTag _jspx_th_tiles_useAttribute_6 = (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_6.setParent(null);
      _jspx_th_tiles_useAttribute_6.setName("showCollectionIdxLabel");
      _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_6.setIgnore(true);

      _jspx_th_tiles_useAttribute_6.doStartTag();
      if (_jspx_th_tiles_useAttribute_6.doEndTag() == Tag.SKIP_PAGE) return;

      out = pageContext.getOut();

      showCollectionIdxLabel = (String)pageContext.findAttribute("showCollectionIdxLabel");

      out.write(_jsp_string2);

      // Reads the contextId property of the form bean whose name is held in formName and exposes
      // it in page scope as contextId.
      DefineTag _jspx_th_bean_define_0 = (DefineTag)_jspx_ivtaglibs.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("contextId");
      _jspx_th_bean_define_0.setName(formName);
      _jspx_th_bean_define_0.setProperty("contextId");

      _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) return;

      out = pageContext.getOut();

      // The value has to be a String, because decodeContextUri below receives it through a cast.
      contextId = pageContext.findAttribute("contextId");

      out.write(_jsp_string3);

      // Struts message bundle taken from the servlet context; the index labels in the loop are
      // formatted from it.
      MessageResources messages = (MessageResources)pageContext.getServletContext().getAttribute("org.apache.struts.action.MESSAGE");

      // Defaults for the three optional attributes: editable, with the button shown and each row
      // labelled with its index.
      if (isReadOnly == null) isReadOnly = "no";
      if (includeButton == null) includeButton = "true";
      if (showCollectionIdxLabel == null) showCollectionIdxLabel = "true";

      AdminAuthorizer authorizer = AdminAuthorizerFactory.getAdminAuthorizer();
      //decode the context id. if security is enabled then do a quick check to see if you
      //should make this form readonly or not.
      contextId = ConfigFileHelper.decodeContextUri((String)contextId);
      // When security is off, the flags from the tile attributes stand. When it is on, a user who
      // holds neither the administrator nor the configurator role on this context gets a read-only
      // table without the button, even if the attributes asked for edit mode.
      if (SecurityContext.isSecurityEnabled()) { 
        if (!authorizer.checkAccess((String) contextId, "administrator") &&
             !authorizer.checkAccess((String) contextId, "configurator")) {
          isReadOnly = "yes";
          includeButton = "false";
        }
      }

      // The complex form is looked up in the session under the key passed in by the tile, and its
      // prefix set drives the rows.
      ComplexForm curForm = (ComplexForm) session.getAttribute(complexFormSessionKey);

      // idx is a 1-based row counter: it is raised before each row is written, so the first prefix
      // is labelled 1.
      int idx = 0;
      Set<String> prefixSet = curForm.getPrefixSet();
      // For a session key K the submit button is named K_NewUnit, which keeps two list layouts on
      // one page from sharing a button name.
      String newScopedComplexFormKey = complexFormSessionKey + "_NewUnit";

      // The button name is scoped to the complex form key.
      if (includeButton.equalsIgnoreCase("true")) { 
        out.write(_jsp_string4);
        out.print(newScopedComplexFormKey);
        out.write(_jsp_string5);
        // The message tag writes the localized text for the button's value attribute between
        // _jsp_string5 and _jsp_string6; a true result means the page must stop.
        if (_jspx_meth_bean_message_0(_jspx_ivtaglibs, pageContext))
          return;
        out.write(_jsp_string6);
      }
      out.write(_jsp_string2);

      // Rows follow the prefix set's iteration order, and an empty set produces just the opening
      // table, the optional button row and the closing tag.
      for (String prefix : prefixSet) {
        idx++;
        out.write(_jsp_string7);

        // _jsp_string8 opens a nested label table that _jsp_string12 closes after the tile; both
        // are guarded by the same test so the tags stay balanced.
        if (showCollectionIdxLabel != null && showCollectionIdxLabel.equalsIgnoreCase("true")) {
          out.write(_jsp_string8);
          // The row number is passed as argument {0} of the label message: with a pattern such as
          // "Item {0}", the third prefix prints "Item 3".
          out.print(messages.getMessage(request.getLocale(), collectionIdxLabelKey,
                            new String[] {Integer.toString(idx)}));
          out.write(_jsp_string9);
        }
        out.write(_jsp_string10);

        // The insert tag renders the tile named by collectionTile once for each prefix;
        // setFlush(true) flushes the output written so far before the tile is included.
        InsertTag _jspx_th_tiles_insert_0 = (InsertTag)_jspx_ivtaglibs.get("_jspx_th_tiles_insert_0");
        _jspx_th_tiles_insert_0.setPageContext(pageContext);
        _jspx_th_tiles_insert_0.setParent(null);
        _jspx_th_tiles_insert_0.setName(collectionTile);
        _jspx_th_tiles_insert_0.setFlush(true);

        // The body, which holds the put tags, runs only if doStartTag does not return SKIP_BODY,
        // and runs again while doAfterBody asks for EVAL_BODY_AGAIN.
        int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
        if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
          out = pageContext.getOut();
          do {
            out.write(_jsp_string11);

            PutTag _jspx_th_tiles_put_0 = (PutTag)_jspx_ivtaglibs.get("_jspx_th_tiles_put_0");
            _jspx_th_tiles_put_0.setPageContext(pageContext);
            // Setting the insert tag as parent is how each put hands its name and value to the
            // enclosing insert.
            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
            _jspx_th_tiles_put_0.setName("prefix");
            // The tile receives the same prefix both as prefix and as iterationName.
            _jspx_th_tiles_put_0.setValue(prefix);

            _jspx_th_tiles_put_0.doStartTag();
            if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) return;



            pageContext.getOut().write(_jsp_string11);

            PutTag _jspx_th_tiles_put_1 = (PutTag)_jspx_ivtaglibs.get("_jspx_th_tiles_put_0");
            _jspx_th_tiles_put_1.setPageContext(pageContext);
            _jspx_th_tiles_put_1.setParent(_jspx_th_tiles_insert_0);
            _jspx_th_tiles_put_1.setName("iterationName");
            _jspx_th_tiles_put_1.setValue(prefix);

            _jspx_th_tiles_put_1.doStartTag();
            if (_jspx_th_tiles_put_1.doEndTag() == Tag.SKIP_PAGE) return;



            pageContext.getOut().write(_jsp_string11);

            PutTag _jspx_th_tiles_put_2 = (PutTag)_jspx_ivtaglibs.get("_jspx_th_tiles_put_0");
            _jspx_th_tiles_put_2.setPageContext(pageContext);
            _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
            _jspx_th_tiles_put_2.setName("isReadOnly");
            // The possibly forced read-only flag is passed down, so each inserted tile can honor
            // the security check made above.
            _jspx_th_tiles_put_2.setValue(isReadOnly);

            _jspx_th_tiles_put_2.doStartTag();
            if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) return;



            out = pageContext.getOut();
            out.write(_jsp_string10);
          }
          while (_jspx_th_tiles_insert_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // The tile is actually rendered in the insert tag's doEndTag, using the attributes the put
        // tags gathered.
        if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) return;


        out = pageContext.getOut();
        out.write(_jsp_string1);


        if (showCollectionIdxLabel != null && showCollectionIdxLabel.equalsIgnoreCase("true")) {
          out.write(_jsp_string12);
        }
        out.write(_jsp_string13);
      }
      // Closes the outer table opened by _jsp_string3.
      out.write(_jsp_string14);
    } catch (Throwable t) {
      // A skip-page exception only ends the page early. Any other error first discards whatever is
      // still in the buffer, so no half-written table goes out, and is then passed to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } else {
        // The container's skip-page variant only prints its stack trace when tracing is enabled.
        if (t instanceof WsSkipPageException) ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Runs on normal completion, on early returns and on exceptions, so the page context and the
      // pooled handlers are always given back.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_ivtaglibs);
    }
  }




  /**
   * Each handler is fetched from the request's pool under a class-specific key;
   * cleanupTaglibLookup must use the same keys to return them.
   */
  private HashMap initTaglibLookup(HttpServletRequest _jspx_request)
  {
    HashMap _jspx_ivtaglibs = new HashMap();
    _jspx_ivtaglibs.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag)getTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_ivtaglibs.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag)getTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    _jspx_ivtaglibs.put("_jspx_th_bean_define_0", (DefineTag)getTagHandler(_jspx_request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
    _jspx_ivtaglibs.put("_jspx_th_bean_message_0", (MessageTag)getTagHandler(_jspx_request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    _jspx_ivtaglibs.put("_jspx_th_tiles_insert_0", (InsertTag)getTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", "org.apache.struts.taglib.tiles.InsertTag"));
    _jspx_ivtaglibs.put("_jspx_th_tiles_put_0", (PutTag)getTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
    return _jspx_ivtaglibs;
  }
  /**
   * Mirrors initTaglibLookup key for key; if a handler were added to one method and not the other,
   * it would never go back to the pool.
   */
  private void cleanupTaglibLookup(HttpServletRequest _jspx_request, HashMap _jspx_ivtaglibs)
  {
    putTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag)_jspx_ivtaglibs.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(_jspx_request, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag)_jspx_ivtaglibs.get("_jspx_th_bean_define_0"));
    putTagHandler(_jspx_request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag)_jspx_ivtaglibs.get("_jspx_th_bean_message_0"));
    putTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", (InsertTag)_jspx_ivtaglibs.get("_jspx_th_tiles_insert_0"));
    putTagHandler(_jspx_request, "org.apache.struts.taglib.tiles.PutTag_-754542801", (PutTag)_jspx_ivtaglibs.get("_jspx_th_tiles_put_0"));
  }

  /**
   * Renders the localized label for the new-unit button and returns true when the message tag asks
   * to skip the rest of the page.
   */
  private boolean _jspx_meth_bean_message_0(HashMap _jspx_ivtaglibs, PageContext pageContext)
    throws Throwable
  {
    pageContext.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag)_jspx_ivtaglibs.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    // The text comes from the Struts message resources under this key, in the request's locale.
    _jspx_th_bean_message_0.setKey("NDT.button.NewUnit");

    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)  {
      return true;
    }
    return false;
  }

  /**
   * Builds every fixed markup fragment once, when the class loads, and sets no EL function mapper
   * because the page calls no EL functions.
   */
  static
  {
    _jsp_string1 = "\r\n".toCharArray();
    _jsp_string2 = "\r\n\r\n".toCharArray();
    _jsp_string3 = "\r\n\r\n<table border=\"0\" width=\"100%\" summary=\"Properties Table\" >\r\n\r\n".toCharArray();
    // _jsp_string4 ends inside the name attribute of the submit input; the printed button key and
    // _jsp_string5 through _jsp_string6 complete the element.
    _jsp_string4 = "\r\n\r\n  <tr valign=\"top\">\r\n    <td class=\"table-button-section\"  nowrap> \r\n        \r\n      <input type=\"submit\" name=\"".toCharArray();
    _jsp_string5 = "\" value=\"".toCharArray();
    _jsp_string6 = "\" class=\"buttons\" id=\"functions\"/>\r\n       \r\n    </td>\r\n  </tr>\r\n".toCharArray();
    _jsp_string7 = "\r\n\r\n  <tr valign=\"top\">    \r\n    <td>\r\n".toCharArray();
    _jsp_string8 = "\r\n    <table> <tr> <td class=\"instruction-text\">\r\n  ".toCharArray();
    // The label row closes here and opens the cell that holds the inserted tile.
    _jsp_string9 = "\r\n   </td></tr>\r\n   <tr><td>\r\n".toCharArray();
    _jsp_string10 = "\r\n\t".toCharArray();
    _jsp_string11 = "\r\n\t    ".toCharArray();
    _jsp_string12 = "\r\n\t</td> </tr> </table>\r\n".toCharArray();
    // Ends the cell and the row that _jsp_string7 opened for one prefix.
    _jsp_string13 = "\t\r\n    </td>\r\n  </tr>    \r\n".toCharArray();
    _jsp_string14 = "\r\n</table>\r\n".toCharArray();
    _jspx_fnmap = null;
  }
}
