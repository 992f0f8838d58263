/*
 * Renders an HTML fragment for a BPC security section on an auth-alias console page. It writes a
 * fixed prolog, then runs a Struts bean:define tag twice to copy a Vector of cluster servers and a
 * Boolean flag from the BIAuthAliasCollectionForm bean into page attributes. Only when the flag is
 * Boolean.TRUE, BIAuthAliasHelper reports BPC enabled for the session, and the vector is non-empty
 * does it insert three Tiles parts: a section definition, a dynamic selection layout configured by
 * fourteen put tags, and a view definition. Tag handlers are fetched per request into a map by
 * initTaglibLookup and handed back by cleanupTaglibLookup in a finally block. Every tag helper
 * returns true when a tag asks to skip the rest of the page, and _jspService then stops writing.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_authalias;

import com.ibm.ws.console.wbi.authalias.BIAuthAliasHelper;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.util.HashMap;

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
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

public final class _AAbpcSecurity
    extends HttpJspBase
    implements JspClassInformation{

    /**
     * Shared factory used to obtain and release the PageContext for each request and to reach the
     * application's expression factory in _jspInit.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Three tag library descriptors the page depends on, filled by the static block; each entry is
     * a path followed by caret-separated fields.
     */
    private static String[] _jspx_dependants = new String[3];
    private AnnotationHelper _jspx_iaHelper;


    // Fields for the JspClassInformation interface
    private static String _jspx_classVersion= new String("unknown");

   private static boolean _jspx_isDebugClassFile= false;
   

    /**
     * Returns the shared static array itself rather than a copy, so a caller that changes it
     * changes what every later call sees.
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
     * Guards lazy setup: _jspService calls _jspInit itself when this is still false, and _jspInit
     * sets it to true only after both helpers are obtained.
     */
    private boolean _jspx_isJspInited= false;
    /**
     * Static markup fragments, converted once to char arrays so each request writes them without
     * rebuilding strings; _jsp_string2 and _jsp_string7 are written repeatedly as separators.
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
    /**
     * Application-wide EL factory, stored on each request as a page attribute in _jspService.
     */
    private ExpressionFactory _el_expressionfactory;


    private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;
    static{
          // The final char-array fields and the dependant entries must be assigned here, once at
          // class load and before any request can write them.
          _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
          _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
          _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
          // This HTML comment block is always the first output of the response, whatever the
          // condition in _jspService decides later.
          _jsp_string1 = "<!-- \n* @start_prolog@\n*\n* @end_prolog@\n-->".toCharArray();
          _jsp_string2 = "\n".toCharArray();
          _jsp_string3 = "\n\n".toCharArray();
          _jsp_string4 = "\t\n".toCharArray();
          _jsp_string5 = "\n<BR/><BR/>\n".toCharArray();
          // The table fragments pair up around the Tiles insertions: string6 opens a table row
          // before the selection layout, string8 closes it and opens a second table with a cell
          // for the view, and string9 closes that cell and row.
          _jsp_string6 = "\n\n<table>\n<tr>\n".toCharArray();
          _jsp_string7 = "\n    ".toCharArray();
          _jsp_string8 = "\n</tr>\n</table>\n\n<table>\n<tr>\n<td>\n".toCharArray();
          _jsp_string9 = "\n</td>\n</tr>\n\n\n".toCharArray();
    }

    /**
     * Both values come from the servlet context, so the servlet configuration must already be set
     * when this runs, whether the container calls it or _jspService does on the first request.
     */
    public void _jspInit()  {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jspx_iaHelper =  AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
      
      _jspx_isJspInited=true;
    }

    /**
     * Writes the prolog unconditionally, defines the two page attributes, and writes the three
     * Tiles insertions only when the display condition holds; any early return still passes
     * through the finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        PageContext pageContext = null;
        org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = null;
        org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = null;
        org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_1 = null;
        org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_2 = null;
        javax.servlet.jsp.JspWriter _out = null;
        Object _o = null;
        if (!_jspx_isJspInited)
          _jspInit();
        // Tag handlers for this request are fetched up front into a map keyed by handler id; the
        // same map is handed back in finally, so the handlers are returned even if rendering
        // throws or returns early.
        HashMap _jspx_th_handlers = initTaglibLookup(request);

        // Locals filled from page attributes after each bean:define runs; they stay null if
        // rendering stops before a define completes.
        java.util.Vector ClusterServers = null;
        java.lang.Boolean showBPCSectionID = null;
        try {
            response.setContentType("text/html");

            // Page context with no error page, a session, an 8192-character buffer and auto-flush;
            // the buffer size matters in the catch block, which clears output only when the buffer
            // is non-zero.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            _out = pageContext.getOut();

            // The expression factory is made available to anything on the page through this page
            // attribute.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
            _out.write(_jsp_string1);
            _out.write(_jsp_string2);
            _out.write(_jsp_string3);
            _out.write(_jsp_string2);
            _out.write(_jsp_string2);
            _out.write(_jsp_string3);

  // The DefineTag copies property valueVectorBpcClusterServer of the named form bean into an
  // attribute called ClusterServers, typed as a Vector; all tag state is set explicitly because
  // the handler comes from a shared lookup.
  _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");
  _jspx_th_bean_define_0.setPageContext(pageContext);
  _jspx_th_bean_define_0.setParent(null);
  _jspx_th_bean_define_0.setId("ClusterServers");
  _jspx_th_bean_define_0.setName("com.ibm.ws.console.wbi.authalias.BIAuthAliasCollectionForm");
  _jspx_th_bean_define_0.setProperty("valueVectorBpcClusterServer");
  _jspx_th_bean_define_0.setType("java.util.Vector");
  int _jspx_eval_bean_define_0 = _jspx_th_bean_define_0.doStartTag();
  // SKIP_PAGE from doEndTag ends rendering at once; the finally block still releases the page
  // context and returns the handlers.
  if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) 
    return;
  {
    JspWriter _jspx_org_apache_struts_taglib_bean_define_vec_0=pageContext.getOut();
    Object _jspx_bean_define_scopedvar_0=null;
    // findAttribute searches the page, request, session and application scopes in that order, so
    // the value the define tag stored is read back here; the writer and scoped-variable locals
    // beside it are not used further.
    ClusterServers=(java.util.Vector)pageContext.findAttribute("ClusterServers");
  }
  _out.write(_jsp_string2);

  // The same DefineTag handler instance is reused for the second definition, so every property is
  // set again to replace the values left by the first run.
  _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");
  _jspx_th_bean_define_0.setPageContext(pageContext);
  _jspx_th_bean_define_0.setParent(null);
  _jspx_th_bean_define_0.setId("showBPCSectionID");
  _jspx_th_bean_define_0.setName("com.ibm.ws.console.wbi.authalias.BIAuthAliasCollectionForm");
  _jspx_th_bean_define_0.setProperty("showBPCSection");
  _jspx_th_bean_define_0.setType("java.lang.Boolean");
  _jspx_eval_bean_define_0 = _jspx_th_bean_define_0.doStartTag();
  if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) 
    return;
  {
    JspWriter _jspx_org_apache_struts_taglib_bean_define_showBPCSection_0=pageContext.getOut();
    Object _jspx_bean_define_scopedvar_1=null;
    showBPCSectionID=(java.lang.Boolean)pageContext.findAttribute("showBPCSectionID");
  }
  _out.write(_jsp_string4);
  // The three tests run left to right and stop at the first false one, so the session check and
  // the size call are reached only when the flag passes. With BPC enabled and, say, two cluster
  // servers, all three insertions are written; with zero servers only the prolog and separators
  // appear.
  if (showBPCSectionID == Boolean.TRUE && BIAuthAliasHelper.isBPCEnabled(session) && ClusterServers.size() > 0 ) {
            _out.write(_jsp_string5);
            // Each helper returns true when one of its tags returned SKIP_PAGE, and the method
            // then stops writing immediately.
            if (_jspx_meth_tiles_insert_0(_jspx_th_handlers, pageContext)) return;
            _out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_1(_jspx_th_handlers, pageContext)) return;
            _out.write(_jsp_string8);
            if (_jspx_meth_tiles_insert_2(_jspx_th_handlers, pageContext)) return;
            _out.write(_jsp_string9);
        }
      } catch (Throwable t) {
          if (!(t instanceof SkipPageException)){
              JspWriter out = _out;
              // Clears any buffered partial output before the error goes to handlePageException,
              // so the error handling does not follow a half-written fragment; a writer with a
              // zero-size buffer has nothing to clear.
              if (out != null && out.getBufferSize() != 0)
                  out.clearBuffer();
              if (pageContext != null) pageContext.handlePageException(t);
            } else {
           // A SkipPageException is treated as a normal early stop and is not passed to
           // handlePageException; only the WsSkipPageException subtype prints its stack trace, and
           // only when tracing is enabled.
           if ( t instanceof WsSkipPageException ){
            ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
           }
          }
      } finally {
          // Runs on normal completion, early return and after exceptions alike, so the page
          // context is released and the handlers go back exactly once per request.
          _jspxFactory.releasePageContext(pageContext);
          cleanupTaglibLookup(request, _jspx_th_handlers);
         
      }
    }

    /**
     * Builds the per-request handler map with four handlers, one DefineTag, two InsertTags and one
     * PutTag, each obtained with getTagHandler under a key of class name plus numeric suffix and
     * stored under the id the rendering methods look up.
     */
    private HashMap initTaglibLookup(HttpServletRequest request) {
        HashMap _jspx_th_handlers = new HashMap();
        
        _jspx_th_handlers.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
        _jspx_th_handlers.put("_jspx_th_tiles_insert_0", (org.apache.struts.taglib.tiles.InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", "org.apache.struts.taglib.tiles.InsertTag"));
        _jspx_th_handlers.put("_jspx_th_tiles_insert_1", (org.apache.struts.taglib.tiles.InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", "org.apache.struts.taglib.tiles.InsertTag"));
        _jspx_th_handlers.put("_jspx_th_tiles_put_0", (org.apache.struts.taglib.tiles.PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
        return _jspx_th_handlers;
    }
    
    /**
     * Returns each handler under exactly the key used to fetch it in initTaglibLookup; the two
     * methods must stay in step, since a handler added to only one of them would either not be
     * handed back or be looked up as null.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_handlers) {
        putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_handlers.get("_jspx_th_tiles_insert_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_handlers.get("_jspx_th_tiles_insert_1"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", (org.apache.struts.taglib.tiles.PutTag) _jspx_th_handlers.get("_jspx_th_tiles_put_0"));
    }
    
    /**
     * Inserts a named Tiles definition with flush enabled, so output written so far is pushed out
     * before the insertion; the tag has no body, so only doStartTag and doEndTag run.
     */
    private boolean _jspx_meth_tiles_insert_0(HashMap h,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:insert
        org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) h.get("_jspx_th_tiles_insert_0");
        _jspx_th_tiles_insert_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_insert_0.setParent(null);
        _jspx_th_tiles_insert_0.setDefinition("BIAuthAlias.bpcSecurity.section");
        _jspx_th_tiles_insert_0.setFlush(true);
        int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
        if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * Every put helper sets up the single shared PutTag handler stored under _jspx_th_tiles_put_0
     * with one name and value and runs it with the enclosing insert tag as parent, which is how
     * the pair reaches the selection layout. Because the handler is shared, name and value must be
     * set on every call. This one passes the property name bpcClusterServer.
     */
    private boolean _jspx_meth_tiles_put_0(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("property");
        _jspx_th_tiles_put_0.setValue("bpcClusterServer");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * Values are passed as strings throughout, including flags such as this false and numbers such
     * as the size of 30 in a later helper.
     */
    private boolean _jspx_meth_tiles_put_1(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("readOnly");
        _jspx_th_tiles_put_0.setValue("false");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_2(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("isRequired");
        _jspx_th_tiles_put_0.setValue("false");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_3(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("hideLabel");
        _jspx_th_tiles_put_0.setValue("false");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * Among the flag-style attributes only includeTD is set to true; readOnly, isRequired,
     * hideLabel and multiSelect are all false.
     */
    private boolean _jspx_meth_tiles_put_4(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("includeTD");
        _jspx_th_tiles_put_0.setValue("true");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * The label and the desc passed by _jspx_meth_tiles_put_8 carry the same message key.
     */
    private boolean _jspx_meth_tiles_put_5(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("label");
        _jspx_th_tiles_put_0.setValue("BIAuthAlias.bpcSecurity.clusterServers.label");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_6(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("size");
        _jspx_th_tiles_put_0.setValue("30");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_7(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("units");
        _jspx_th_tiles_put_0.setValue("");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_8(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("desc");
        _jspx_th_tiles_put_0.setValue("BIAuthAlias.bpcSecurity.clusterServers.label");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * Names the same form bean that both bean:define tags read, so the layout draws on the object
     * whose properties decided whether this section is shown.
     */
    private boolean _jspx_meth_tiles_put_9(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("bean");
        _jspx_th_tiles_put_0.setValue("com.ibm.ws.console.wbi.authalias.BIAuthAliasCollectionForm");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_10(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("multiSelect");
        _jspx_th_tiles_put_0.setValue("false");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * The descriptions property passed here is a sibling of the value vector passed next.
     */
    private boolean _jspx_meth_tiles_put_11(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("enumDesc");
        _jspx_th_tiles_put_0.setValue("descVectorBpcClusterServer");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * valueVectorBpcClusterServer is the same property the first bean:define copied into
     * ClusterServers, so the options offered are the ones whose count was checked before inserting
     * the layout.
     */
    private boolean _jspx_meth_tiles_put_12(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("enumValues");
        _jspx_th_tiles_put_0.setValue("valueVectorBpcClusterServer");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * The value is client-side script text passed verbatim as the change handler, calling
     * SubmitWithParameters with the action name wbiAction_clusterServerChanged.
     */
    private boolean _jspx_meth_tiles_put_13(HashMap h,
                         JspTag _jspx_th_tiles_insert_1,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:put
        org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) h.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_1);
        _jspx_th_tiles_put_0.setName("onChange");
        _jspx_th_tiles_put_0.setValue("SubmitWithParameters('wbiAction_clusterServerChanged','')");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * Inserts the dynamic selection layout page without flushing and feeds it the fourteen put
     * tags from its body in a fixed order, writing _jsp_string7 before each and _jsp_string2 after
     * the last.
     */
    private boolean _jspx_meth_tiles_insert_1(HashMap h,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:insert
        org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_1 = (org.apache.struts.taglib.tiles.InsertTag) h.get("_jspx_th_tiles_insert_1");
        _jspx_th_tiles_insert_1.setPageContext(_jspx_page_context);
        _jspx_th_tiles_insert_1.setParent(null);
        _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/dynamicSelectionLayout.jsp");
        _jspx_th_tiles_insert_1.setFlush(false);
        int _jspx_eval_tiles_insert_1 = _jspx_th_tiles_insert_1.doStartTag();
        // The body runs only when doStartTag does not return SKIP_BODY; if doAfterBody returns
        // EVAL_BODY_AGAIN, all fourteen puts run again, and any other result leaves the loop after
        // one pass.
        if (_jspx_eval_tiles_insert_1 != Tag.SKIP_BODY) {
            do {
                _out.write(_jsp_string7);
                // A put that returns SKIP_PAGE aborts the whole insertion at once, without calling
                // doEndTag on this insert tag.
                if (_jspx_meth_tiles_put_0(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_1(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_2(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_3(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_4(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_5(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_6(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_7(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_8(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_9(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_10(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_11(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_12(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string7);
                if (_jspx_meth_tiles_put_13(h, _jspx_th_tiles_insert_1, pageContext))
                    return true;
                _out.write(_jsp_string2);
                int evalDoAfterBody = _jspx_th_tiles_insert_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // doEndTag completes the insertion only after the body has supplied every attribute, and
        // its SKIP_PAGE result is passed up to _jspService.
        if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * initTaglibLookup registers only two insert handlers, so this view insertion reuses the one
     * stored under the _jspx_th_tiles_insert_0 key and overwrites the definition that
     * _jspx_meth_tiles_insert_0 set earlier in the same request, whose tags have already finished
     * by then.
     */
    private boolean _jspx_meth_tiles_insert_2(HashMap h,
                         PageContext pageContext)
                  throws Throwable {
        PageContext _jspx_page_context = pageContext;
        JspWriter _out = _jspx_page_context.getOut();
        //   tiles:insert
        org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_2 = (org.apache.struts.taglib.tiles.InsertTag) h.get("_jspx_th_tiles_insert_0");
        _jspx_th_tiles_insert_2.setPageContext(_jspx_page_context);
        _jspx_th_tiles_insert_2.setParent(null);
        _jspx_th_tiles_insert_2.setDefinition("BIAuthAlias.bpcSecurity.view");
        _jspx_th_tiles_insert_2.setFlush(true);
        int _jspx_eval_tiles_insert_2 = _jspx_th_tiles_insert_2.doStartTag();
        if (_jspx_th_tiles_insert_2.doEndTag() == Tag.SKIP_PAGE)
          return true;
        return false;
    }

}
