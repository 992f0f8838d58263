/*
 * Renders the cluster properties panel of the same wizard from up to three Tiles definitions.
 * _jspService reads the Tiles attribute "actionForm" and uses its value as the name of a bean,
 * which bean:define exposes as "bean". It always inserts the application cluster definition. It
 * then reads the topology pattern from that bean and, only when it matches a specific entry of
 * DeploymentEnvironmentContants.OPTION_TOPOLOGY_PATTERN, also inserts the messaging and support
 * cluster definitions. Handlers are fetched per request by initTaglibLookup and handed back in
 * finally by cleanupTaglibLookup; the single insert handler is reused for all three inserts.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.console.bpm.config.DeploymentEnvironmentContants;
import com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm;
import com.ibm.ws.jsp.runtime.WsSkipPageException;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

public final class _NDTNewWizardTaskClustersProperties extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  /**
   * Shared by all instances; creates and later releases the PageContext for each request.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory =
      javax.servlet.jsp.JspFactory.getDefaultFactory();

  private static java.lang.String[] _jspx_dependants;

  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
  static {
    // Three tag library descriptors; getDependants returns this static array itself.
    _jspx_dependants = new java.lang.String[3];
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  public java.lang.String[] getDependants() {
    return _jspx_dependants;
  }
  private static java.lang.String _jspx_classVersion = new java.lang.String ("unknown");

  public java.lang.String getVersionInformation() {
    return _jspx_classVersion;
  }

  private static boolean _jspx_isDebugClassFile  = false;

  public boolean isDebugClassFile () {
    return _jspx_isDebugClassFile;
  }

  /**
   * Set only by _jspInit and checked at the top of _jspService, so initialisation happens once
   * before the first render.
   */
  private boolean _jspx_isJspInited = false;
  private static final char[] _jsp_string1;
  private static final char[] _jsp_string2;
  private static final char[] _jsp_string3;
  private static final char[] _jsp_string4;
  private javax.el.ExpressionFactory _el_expressionfactory;
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;

  static {
    // Fixed template text built once at class load; the lines here end in a bare newline.
    _jsp_string1 = "<!--\n *Acme Works Confidential\n * OCO Source Materials\n * 5725-C94\n * (C) Copyright Acme Works 2007, 2013\n * The source code for this program is not published or otherwise\n * divested of its trade secrets, irrespective of what has been\n * deposited with the U.S. Copyright Office.\n-->".toCharArray();
    _jsp_string2 = " \n".toCharArray();
    _jsp_string3 = "\n".toCharArray();
    _jsp_string4 = "\n\n".toCharArray();
  }

  public void _jspInit() {
    // Both values come from the servlet context: the expression factory is later stored in page
    // scope, and the annotation helper is kept in a field.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    PageContext pageContext = null;
    Object page = this;
    JspWriter _jspx_out = null;


    if (!_jspx_isJspInited) {
      _jspInit();
    }
    // Created outside the try so the finally block always has the same map to return handlers
    // from.
    HashMap _jspx_th_map = initTaglibLookup(request);
    Tag _jspx_th_tiles_useAttribute_0 = null;
    Tag _jspx_th_bean_define_0 = null;
    Tag _jspx_th_tiles_insert_0 = null;
    try {
      response.setContentType("text/html");
      // No error page, a session is required, an 8192-character buffer, and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      		null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;
      // Makes the expression factory available in page scope to the tags below.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string4);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string4);
      // Taken from the per-request map; setting the PageContext and a null parent prepares it as a
      // top-level tag.
      _jspx_th_tiles_useAttribute_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_tiles_useAttribute_0" )); 
            //  tiles:useAttribute
            org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0_108 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_th_tiles_useAttribute_0;
            _jspx_th_tiles_useAttribute_0_108.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0_108.setParent(null);
            // The Tiles attribute "actionForm" is expected to hold a String: the name of the form
            // bean, not the form itself.
            _jspx_th_tiles_useAttribute_0_108.setName( "actionForm" );
            _jspx_th_tiles_useAttribute_0_108.setClassname ( "java.lang.String" );
            int _jspx_eval_tiles_useAttribute_0_108 = _jspx_th_tiles_useAttribute_0_108.doStartTag();
            // On SKIP_PAGE the method returns, and finally still runs cleanup.
            if ((_jspx_th_tiles_useAttribute_0_108.doEndTag() == Tag.SKIP_PAGE)) return;
            // set the highest scope variable and get implicit objects if needed
      out = pageContext.getOut();
      Object _jspx_actionForm = null;

      // Resolved by searching page, request, session and application scope in that order; it can
      // be null if nothing was defined.
      String actionForm = (String) pageContext.findAttribute("actionForm");

      out.write(_jsp_string4);
      _jspx_th_bean_define_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_bean_define_0" )); 
            //  bean:define
            org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0_109 = (org.apache.struts.taglib.bean.DefineTag)_jspx_th_bean_define_0;
            _jspx_th_bean_define_0_109.setPageContext(pageContext);
            _jspx_th_bean_define_0_109.setParent(null);
            _jspx_th_bean_define_0_109.setId( "bean" );
            // The bean name is whatever string actionForm holds; for example, if it is "fooForm",
            // the attribute fooForm is looked up and exposed as "bean".
            _jspx_th_bean_define_0_109.setName( actionForm );
            int _jspx_eval_bean_define_0_109 = _jspx_th_bean_define_0_109.doStartTag();
            if ((_jspx_th_bean_define_0_109.doEndTag() == Tag.SKIP_PAGE)) return;
            // set the highest scope variable and get implicit objects if needed
      out = pageContext.getOut();
      Object _jspx_bean = null;

      // Read back through the scopes so the scriptlet below can cast it to the wizard form type.
      Object bean = pageContext.findAttribute("bean");

      out.write(_jsp_string4);
      _jspx_th_tiles_insert_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_tiles_insert_0" )); 
            //  tiles:insert
            org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0_110 = (org.apache.struts.taglib.tiles.InsertTag)_jspx_th_tiles_insert_0;
            _jspx_th_tiles_insert_0_110.setPageContext(pageContext);
            _jspx_th_tiles_insert_0_110.setParent(null);
            // The application cluster definition is inserted on every path, before the topology
            // check.
            _jspx_th_tiles_insert_0_110.setDefinition( "NDTNewWizardTask.appcluster.properties" );
            _jspx_th_tiles_insert_0_110.setFlush(true);
            int _jspx_eval_tiles_insert_0_110 = _jspx_th_tiles_insert_0_110.doStartTag();
            if ((_jspx_th_tiles_insert_0_110.doEndTag() == Tag.SKIP_PAGE)) return;
      out.write(_jsp_string4);
                // A bean that is not an NDTNewWizardTaskForm raises ClassCastException, and a null
                // bean raises NullPointerException; both go to the catch block. A null pattern
                // makes the check below false.
                String topologyPattern = ((NDTNewWizardTaskForm) bean).getTopologyPattern();
                // messaging and support clusters are only shown for the third topology pattern
                if (DeploymentEnvironmentContants.OPTION_TOPOLOGY_PATTERN[2].equalsIgnoreCase(topologyPattern)) {
            out.write(_jsp_string3);
            // The same handler object as the earlier insert is fetched again and reconfigured, so
            // its definition must be set anew before each doStartTag.
            _jspx_th_tiles_insert_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_tiles_insert_0" )); 
                  //  tiles:insert
                  org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0_111 = (org.apache.struts.taglib.tiles.InsertTag)_jspx_th_tiles_insert_0;
                  _jspx_th_tiles_insert_0_111.setPageContext(pageContext);
                  _jspx_th_tiles_insert_0_111.setParent(null);
                  _jspx_th_tiles_insert_0_111.setDefinition( "NDTNewWizardTask.messagingcluster.properties" );
                  _jspx_th_tiles_insert_0_111.setFlush(true);
                  int _jspx_eval_tiles_insert_0_111 = _jspx_th_tiles_insert_0_111.doStartTag();
                  if ((_jspx_th_tiles_insert_0_111.doEndTag() == Tag.SKIP_PAGE)) return;
            out.write(_jsp_string3);
            _jspx_th_tiles_insert_0 = (( Tag  )_jspx_th_map.get( "_jspx_th_tiles_insert_0" )); 
                  //  tiles:insert
                  org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0_112 = (org.apache.struts.taglib.tiles.InsertTag)_jspx_th_tiles_insert_0;
                  _jspx_th_tiles_insert_0_112.setPageContext(pageContext);
                  _jspx_th_tiles_insert_0_112.setParent(null);
                  // Support clusters are inserted after messaging clusters, which fixes their
                  // order in the page.
                  _jspx_th_tiles_insert_0_112.setDefinition( "NDTNewWizardTask.supportcluster.properties" );
                  _jspx_th_tiles_insert_0_112.setFlush(true);
                  int _jspx_eval_tiles_insert_0_112 = _jspx_th_tiles_insert_0_112.doStartTag();
                  if ((_jspx_th_tiles_insert_0_112.doEndTag() == Tag.SKIP_PAGE)) return;
            out.write(_jsp_string3);
                }
            out.write(_jsp_string3);
    } catch (java.lang.Throwable t) {
      // Any failure but a skip clears the remaining buffered output and goes to
      // handlePageException; skips are swallowed, and the container's own skip type only prints a
      // trace.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } else if (t instanceof WsSkipPageException) {
        ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Always runs, so the page context is released and the three handlers are returned on every
      // exit path.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_th_map);
    }
  }

  /**
   * Fetches one handler per distinct tag type; the three inserts share a single entry.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
    HashMap _jspx_th_map = new HashMap();
    _jspx_th_map.put ("_jspx_th_tiles_useAttribute_0",( Tag ) getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335","org.apache.struts.taglib.tiles.UseAttributeTag")); 
    _jspx_th_map.put ("_jspx_th_bean_define_0",( Tag ) getTagHandler(request,"org.apache.struts.taglib.bean.DefineTag_-2073355832","org.apache.struts.taglib.bean.DefineTag")); 
    _jspx_th_map.put ("_jspx_th_tiles_insert_0",( Tag ) getTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-73127926","org.apache.struts.taglib.tiles.InsertTag")); 
    return _jspx_th_map;
  }

  /**
   * Uses the same keys as initTaglibLookup so each handler goes back under the key it was fetched
   * with.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_map) {
    putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",(Tag )_jspx_th_map.get("_jspx_th_tiles_useAttribute_0") );
    putTagHandler(request,"org.apache.struts.taglib.bean.DefineTag_-2073355832",(Tag )_jspx_th_map.get("_jspx_th_bean_define_0") );
    putTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-73127926",(Tag )_jspx_th_map.get("_jspx_th_tiles_insert_0") );
  }
}
