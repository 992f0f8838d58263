/*
 * Renders the cluster-name edit fragment for a wizard page. It reads the tile attributes "bean"
 * and "property", looks up the named form bean and the NDTNewWizardTaskForm wizard bean, and, only
 * when the wizard bean's isZOS() is true, inserts a text-field layout tile set up through nine put
 * tags. It then writes two hidden inputs, one with the bean's messagingClusterName and one with
 * the bean property named by "property", which the trailing script reads as the member count. The
 * script renames member fields when the cluster name field changes. Tag handlers come from a
 * per-request pool that initTaglibLookup builds and cleanupTaglibLookup returns in the finally
 * block, and any tag answering SKIP_PAGE ends the page at once.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.jsp.runtime.WsSkipPageException;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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

import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * This JSP page lets you edit the values for the cluster name. It also supports
 * renaming the cluster member names when the cluster name changes.
 */
public final class _messagingClusterName extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation{
    /**
     * Shared factory that hands out and takes back the PageContext for every request and supplies
     * the JSP application context in _jspInit.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Tag library descriptor entries reported by getDependants, filled once by the static block
     * below.
     */
    private static java.lang.String[] _jspx_dependants;

    private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

    static {
        // Three entries, one for each tag library the page uses: the Struts bean, Struts html and
        // Tiles descriptors.
        _jspx_dependants = new java.lang.String[3];
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    }

    public java.lang.String[] getDependants() {
        return _jspx_dependants;
    }

    /**
     * Reported by getVersionInformation; it holds a placeholder string rather than a real version.
     */
    private static java.lang.String _jspx_classVersion = new String("unknown");

    private static boolean _jspx_isDebugClassFile = false;

    public java.lang.String getVersionInformation() {
        return _jspx_classVersion;
    }

    public boolean isDebugClassFile() {
        return _jspx_isDebugClassFile;
    }

    /**
     * Set by _jspInit; _jspService checks it so initialisation happens at most once per instance
     * on the normal path.
     */
    private boolean _jspx_isJspInited = false;

    /**
     * HTML comment block written first on every response, before any tag runs.
     */
    private final static char[] _jsp_string1 = "<!--\n *Example Vendor Confidential\n * OCO Source Materials\n * 5725-C94\n * (C) Copyright Example Vendor 2007, 2013\n * The source code for this program is not published or otherwise\n * divested of its trade secrets, irrespective of what has been\n * deposited with the U.S. Copyright Office.\n-->".toCharArray();

    /**
     * The whitespace-only chunks here keep the page's original line breaks between tags in the
     * output.
     */
    private final static char[] _jsp_string2 = " \n".toCharArray();

    private final static char[] _jsp_string3 = "\n\n".toCharArray();

    private final static char[] _jsp_string4 = "\n".toCharArray();

    private final static char[] _jsp_string5 = "\n\t".toCharArray();

    /**
     * Opens the hidden input for the current cluster name; its value is left open so the first
     * bean:write output lands inside the quotes, and _jsp_string7 closes it.
     */
    private final static char[] _jsp_string6 = "\n\n<input TYPE=\"hidden\" name=\"hiddenMessagingClusterName\"\n\tid=\"hiddenMessagingClusterName\"\n\tvalue=\"".toCharArray();

    /**
     * Closes the name input and opens the member-count input, again leaving the value open for the
     * second bean:write.
     */
    private final static char[] _jsp_string7 = "\" />\n<input TYPE=\"hidden\" name=\"hiddenMessagingClusterMemberCount\"\n\tid=\"hiddenMessagingClusterMemberCount\"\n\tvalue=\"".toCharArray();

    /**
     * Client script that runs when the messagingClusterName field changes. For i from 1 to the
     * hidden count it trims each member field whose id ends in "-i", and if the value starts with
     * the old name plus a dot, it swaps that prefix for the new name. Example: old "C1", new "C2",
     * member "C1.node1" becomes "C2.node1", while "C10.x" is left alone because it does not start
     * with "C1.". It then stores the new name in the hidden field so the next change matches
     * against it.
     */
    private final static char[] _jsp_string8 = "\" />\n\n<script type=\"text/javascript\">\n\nfunction trimString(theString)\n{\n\twhile (theString.substring(0,1) === ' ')\n\t{\n\t\ttheString = theString.substring(1, theString.length);\n\t}\n\twhile (theString.substring(theString.length-1, theString.length) === ' ')\n\t{\n\t\ttheString = theString.substring(0, theString.length-1);\n\t}\n\treturn theString;\n}\n\nfunction setClusterMemberName()\n{\n\tvar clusterName = trimString(document.getElementById(\"hiddenMessagingClusterName\").value) + \".\";\n\tvar clusterNameLength = clusterName.length;\n\tvar newClusterName = trimString(document.getElementById(\"messagingClusterName\").value);\n\tvar newClusterNameWithDot = newClusterName + \".\";\n\tvar clusterMemberCount = document.getElementById(\"hiddenMessagingClusterMemberCount\").value;\n\n\tfor (var i = 1; i <= clusterMemberCount; i++)\n\t{ \n        var memberReference = \"com.ibm.ws.console.wbi.ndtopology.wizard.NDTClusterMemberDetailForm_Collection_1_clusterMemberName-\" + i;\n\t\tvar memberName = document.getElementById(memberReference);\n\n\t\tvar memberNameValue = trimString(memberName.value);\n\t\tif (memberNameValue.substring(0, clusterNameLength) === clusterName)\n\t\t{\n\t\t\tdocument.getElementById(memberReference).value = newClusterNameWithDot + memberNameValue.substring(clusterNameLength, memberNameValue.length);\n\t\t}\n\t}\n\t// Update the hidden value\n\tdocument.getElementById(\"hiddenMessagingClusterName\").value = newClusterName;\n}\n\ndocument.getElementById(\"messagingClusterName\").onchange=setClusterMemberName\n\n</script>\n".toCharArray();

    private javax.el.ExpressionFactory _el_expressionfactory;

    /**
     * Captures the EL expression factory and annotation helper from the servlet context, then sets
     * the init flag.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
        _jspx_isJspInited = true;
    }

    private static  org.apache.jasper.runtime.ProtectedFunctionMapper  _jspx_fnmap =null  ;


    /**
     * Request entry point. Output order is fixed: header, tile attributes, bean lookups, optional
     * z/OS layout tile, hidden inputs, then the script. The script must come after the inputs
     * because it looks them up by id when it runs.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        PageContext pageContext = null;
        Object page = null;
        JspWriter _jspx_out = null;

         // Runs initialisation on a request that arrives before _jspInit has run, so the
         // expression factory is set before it is stored in the page context below.
         if (!_jspx_isJspInited) {
             _jspInit();
        }

        // Builds this request's pool, one handler per tag class; the same instance is reused for
        // every tag of that class below.
        HashMap _tagPool = initTaglibLookup(request);
        String bean = null;
        String property = null;
        Object formBean = null;
        Object wizardBean = null;
        try {
            response.setContentType("text/html");
            // No error page URL, session required, 8192-character buffer, auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);

            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            JspWriter out = pageContext.getOut();
            _jspx_out = out;
            // Makes the expression factory available to EL evaluation through a page attribute.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

//copyright line

            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string3);
            out.write(_jsp_string4);
            out.write(_jsp_string4);
            out.write(_jsp_string3);

// This jsp gets the name of the bean containing the data to be displayed by inspecting
// the UseAttributeTag "bean".

            UseAttributeTag _jspx_th_tiles_useAttribute_0_1 = (UseAttributeTag) _tagPool.get("_jspx_th_tiles_useAttribute_0");
            // Every use of a pooled handler resets its page context, parent and attributes,
            // because the same instance keeps values from its previous use.
            _jspx_th_tiles_useAttribute_0_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0_1.setParent(null);
            _jspx_th_tiles_useAttribute_0_1.setName("bean");
            _jspx_th_tiles_useAttribute_0_1.setClassname("java.lang.String");
            // The start result is not needed because this tag has no body.
            int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0_1.doStartTag();
            // SKIP_PAGE from any tag's doEndTag ends the response here; the finally block still
            // releases the page context and returns the pooled handlers.
            if (_jspx_th_tiles_useAttribute_0_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }

            out = pageContext.getOut();
            bean = null;
            // The tile attribute "bean" is now a page-scoped variable; findAttribute reads it back
            // as the form bean's attribute name.
            bean = (java.lang.String) pageContext.findAttribute("bean");
            out.write(_jsp_string4);

            // Same pooled UseAttributeTag as above, now pointed at the "property" tile attribute.
            UseAttributeTag _jspx_th_tiles_useAttribute_1_1 = (UseAttributeTag) _tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_1_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1_1.setParent(null);
            _jspx_th_tiles_useAttribute_1_1.setName("property");
            _jspx_th_tiles_useAttribute_1_1.setClassname("java.lang.String");
            int _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }

            out = pageContext.getOut();
            property = null;
            // Holds the property name the second hidden input writes, so callers choose which form
            // property supplies the member count.
            property = (java.lang.String) pageContext.findAttribute("property");
            out.write(_jsp_string3);

// look up the formBean using the bean name
            DefineTag _jspx_th_bean_define_1_0 = (DefineTag) _tagPool.get("_jspx_th_bean_define_0");
            // bean:define finds the object stored under the name held in bean and exposes it again
            // under the id formBean.
            _jspx_th_bean_define_1_0.setPageContext(pageContext);
            _jspx_th_bean_define_1_0.setParent(null);
            _jspx_th_bean_define_1_0.setId("formBean");
            _jspx_th_bean_define_1_0.setName(bean);
            int _jspx_eval_bean_define_1 = _jspx_th_bean_define_1_0.doStartTag();
            if (_jspx_th_bean_define_1_0.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }

            out = pageContext.getOut();
            formBean = null;
            formBean = pageContext.findAttribute("formBean");
            out.write(_jsp_string3);

            // Look up the wizard bean
            DefineTag _jspx_th_bean_define_2_0 = (DefineTag) _tagPool.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_2_0.setPageContext(pageContext);
            _jspx_th_bean_define_2_0.setParent(null);
            _jspx_th_bean_define_2_0.setId("wizardBean");
            // The wizard bean is looked up under the NDTNewWizardTaskForm class name as its
            // attribute key.
            _jspx_th_bean_define_2_0.setName("com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm");
            int _jspx_eval_bean_define_2 = _jspx_th_bean_define_2_0.doStartTag();
            if (_jspx_th_bean_define_2_0.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }

            out = pageContext.getOut();
            wizardBean = null;
            wizardBean = pageContext.findAttribute("wizardBean");
            out.write(_jsp_string3);

            boolean isZOSCell = false;

            // If no attribute exists under that key or it is of another type, the cast or call
            // throws, and the catch block passes the error to handlePageException.
            isZOSCell=((com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm)wizardBean).isZOS();

            // The text-field layout tile is rendered only for a z/OS cell; otherwise the page goes
            // straight to the hidden inputs.
            if (isZOSCell) {
            out.write(_jsp_string3);

            InsertTag _jspx_th_tiles_insert_0_1 = (InsertTag) _tagPool.get("_jspx_th_tiles_insert_0");
            _jspx_th_tiles_insert_0_1.setPageContext(pageContext);
            _jspx_th_tiles_insert_0_1.setParent(null);
            // flush is false, so the included layout goes into the current buffer instead of
            // forcing a commit.
            _jspx_th_tiles_insert_0_1.setPage("/com.ibm.ws.console.wbi.common/textFieldLayout.jsp");
            _jspx_th_tiles_insert_0_1.setFlush(false);
            int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0_1.doStartTag();
            // The insert tag's body holds only put tags, which register attributes with their
            // parent insert tag; doAfterBody decides whether that body runs again.
            if (_jspx_eval_tiles_insert_0 != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                do {
                    out.write(_jsp_string5);
                    // Each helper sets up the shared PutTag and returns true only when it asked
                    // for SKIP_PAGE, which ends the request.
                    if (_jspx_meth_tiles_put_0(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_1(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_2(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_3(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_4(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_5(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_6(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);

                    // Unlike the helpers, this put carries the runtime bean name, so the layout
                    // reads the same form bean this page uses.
                    PutTag _jspx_th_tiles_put_7 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
                    _jspx_th_tiles_put_7.setPageContext(pageContext);
                    _jspx_th_tiles_put_7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_1);
                    _jspx_th_tiles_put_7.setName("bean");
                    _jspx_th_tiles_put_7.setValue(bean);
                    int _jspx_eval_tiles_put_7 = _jspx_th_tiles_put_7.doStartTag();
                    if (_jspx_th_tiles_put_7.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                    }

                    out = pageContext.getOut();
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_7(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string5);
                    if (_jspx_meth_tiles_put_8(_tagPool, _jspx_th_tiles_insert_0_1, pageContext))
                        return;
                    out.write(_jsp_string4);
                    // Anything other than EVAL_BODY_AGAIN ends the loop after one pass.
                    int evalDoAfterBody = _jspx_th_tiles_insert_0_1.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            // The insert tag's end step renders the layout page with the collected attributes.
            if (_jspx_th_tiles_insert_0_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }

            out = pageContext.getOut();
            out.write(_jsp_string3);
            } // end of if(isZOSCell)

            out.write(_jsp_string6);

            // Writes the bean's messagingClusterName inside the first hidden input's value
            // attribute.
            WriteTag _jspx_th_bean_write_0 = (WriteTag) _tagPool.get("_jspx_th_bean_write_0");
            _jspx_th_bean_write_0.setPageContext(pageContext);
            _jspx_th_bean_write_0.setParent(null);
            _jspx_th_bean_write_0.setProperty("messagingClusterName");
            _jspx_th_bean_write_0.setName(bean);
            int _jspx_eval_bean_write_0 = _jspx_th_bean_write_0.doStartTag();
            if (_jspx_th_bean_write_0.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }

            out = pageContext.getOut();
            out.write(_jsp_string7);

            // Same WriteTag instance reused; this time the property comes from the "property" tile
            // attribute, which fills the member-count input.
            WriteTag _jspx_th_bean_write_1 = (WriteTag) _tagPool.get("_jspx_th_bean_write_0");
            _jspx_th_bean_write_1.setPageContext(pageContext);
            _jspx_th_bean_write_1.setParent(null);
            _jspx_th_bean_write_1.setProperty(property);
            _jspx_th_bean_write_1.setName(bean);
            int _jspx_eval_bean_write_1 = _jspx_th_bean_write_1.doStartTag();
            if (_jspx_th_bean_write_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }

            out = pageContext.getOut();
            // The script goes last so both hidden inputs and the messagingClusterName field
            // already exist in the page when it binds onchange.
            out.write(_jsp_string8);
        } catch (Throwable t) {
            // SkipPageException ends the page without an error; only a WsSkipPageException prints
            // its trace, when tracing is on. Every other throwable goes to the page's error
            // handling.
            if (!(t instanceof SkipPageException)){
                JspWriter out = _jspx_out;
                // Discards partial output first so the error response does not mix with
                // half-written page content; an unbuffered writer has nothing to clear.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else if(t instanceof WsSkipPageException){
               ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // Runs on normal exit, early SKIP_PAGE returns and errors, so the page context and the
            // pooled handlers are always released.
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request,_tagPool);
        }
    }


    /**
     * Fetches one handler per tag class through getTagHandler, using a per-class key and class
     * name. cleanupTaglibLookup must hand each one back under the same key.
     */
    private HashMap initTaglibLookup(HttpServletRequest request){
        HashMap _tagPool = new HashMap();
        _tagPool.put("_jspx_th_tiles_useAttribute_0",(UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _tagPool.put("_jspx_th_bean_define_0",(DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
        _tagPool.put("_jspx_th_tiles_insert_0",(InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", "org.apache.struts.taglib.tiles.InsertTag"));
        _tagPool.put("_jspx_th_tiles_put_0",(PutTag)getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
        _tagPool.put("_jspx_th_bean_write_0",(WriteTag)getTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", "org.apache.struts.taglib.bean.WriteTag"));
        return _tagPool;
    }

    /**
     * Returns every handler fetched in initTaglibLookup, using the same keys.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap _tagPool){
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag)_tagPool.get("_jspx_th_tiles_useAttribute_0"));
        putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (DefineTag)_tagPool.get("_jspx_th_bean_define_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", (InsertTag)_tagPool.get("_jspx_th_tiles_insert_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", (PutTag)_tagPool.get("_jspx_th_tiles_put_0"));
        putTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", (WriteTag)_tagPool.get("_jspx_th_bean_write_0"));
    }


    /**
     * Sets the layout's "property" attribute to messagingClusterShortName, the form field the text
     * box binds to. Like the other put helpers, it uses the pooled PutTag with the insert tag as
     * its parent.
     */
    private boolean _jspx_meth_tiles_put_0(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_0 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(pageContext);
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_0.setName("property");
        _jspx_th_tiles_put_0.setValue("messagingClusterShortName");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Marks the text field as editable for the layout.
     */
    private boolean _jspx_meth_tiles_put_1(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_1 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_1.setPageContext(pageContext);
        _jspx_th_tiles_put_1.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_1.setName("isReadOnly");
        _jspx_th_tiles_put_1.setValue("no");
        int _jspx_eval_tiles_put_1 = _jspx_th_tiles_put_1.doStartTag();
        if (_jspx_th_tiles_put_1.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Marks the field as not required for the layout.
     */
    private boolean _jspx_meth_tiles_put_2(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_2 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_2.setPageContext(pageContext);
        _jspx_th_tiles_put_2.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_2.setName("isRequired");
        _jspx_th_tiles_put_2.setValue("no");
        int _jspx_eval_tiles_put_2 = _jspx_th_tiles_put_2.doStartTag();
        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Passes the resource key the layout uses for the field label.
     */
    private boolean _jspx_meth_tiles_put_3(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_3 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_3.setPageContext(pageContext);
        _jspx_th_tiles_put_3.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_3.setName("label");
        _jspx_th_tiles_put_3.setValue("NDTNewWizardTask.clusters.shortName.displayName");
        int _jspx_eval_tiles_put_3 = _jspx_th_tiles_put_3.doStartTag();
        if (_jspx_th_tiles_put_3.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Sets the displayed width of the text box to 60.
     */
    private boolean _jspx_meth_tiles_put_4(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_4 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_4.setPageContext(pageContext);
        _jspx_th_tiles_put_4.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_4.setName("size");
        _jspx_th_tiles_put_4.setValue("60");
        int _jspx_eval_tiles_put_4 = _jspx_th_tiles_put_4.doStartTag();
        if (_jspx_th_tiles_put_4.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Passes an empty units value to the layout.
     */
    private boolean _jspx_meth_tiles_put_5(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_5 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_5.setPageContext(pageContext);
        _jspx_th_tiles_put_5.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_5.setName("units");
        _jspx_th_tiles_put_5.setValue("");
        int _jspx_eval_tiles_put_5 = _jspx_th_tiles_put_5.doStartTag();
        if (_jspx_th_tiles_put_5.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Passes the resource key the layout uses for the field description.
     */
    private boolean _jspx_meth_tiles_put_6(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_6 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_6.setPageContext(pageContext);
        _jspx_th_tiles_put_6.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_6.setName("desc");
        _jspx_th_tiles_put_6.setValue("NDTNewWizardTask.clusters.shortName.description");
        int _jspx_eval_tiles_put_6 = _jspx_th_tiles_put_6.doStartTag();
        if (_jspx_th_tiles_put_6.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Limits the short name input to 8 characters.
     */
    private boolean _jspx_meth_tiles_put_7(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_7 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_7.setPageContext(pageContext);
        _jspx_th_tiles_put_7.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_7.setName("maxLength");
        _jspx_th_tiles_put_7.setValue("8");
        int _jspx_eval_tiles_put_7 = _jspx_th_tiles_put_7.doStartTag();
        if (_jspx_th_tiles_put_7.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Shows the input in upper case through CSS; only the display changes, not the submitted text.
     */
    private boolean _jspx_meth_tiles_put_8(HashMap _tagPool, JspTag _jspx_parent, PageContext pageContext)
            throws Throwable {
        JspWriter out = pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_8 = (PutTag) _tagPool.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_8.setPageContext(pageContext);
        _jspx_th_tiles_put_8.setParent((Tag) _jspx_parent);
        _jspx_th_tiles_put_8.setName("style");
        _jspx_th_tiles_put_8.setValue("text-transform:uppercase");
        int _jspx_eval_tiles_put_8 = _jspx_th_tiles_put_8.doStartTag();
        if (_jspx_th_tiles_put_8.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }
}
