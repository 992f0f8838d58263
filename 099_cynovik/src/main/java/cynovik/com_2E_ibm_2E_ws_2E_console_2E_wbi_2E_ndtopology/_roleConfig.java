/*
 * Writes a fixed table cell holding a script that copies the text of the option selected in the
 * selectedNodeName list into the nodeNameToAdd field. It does this on every change and once when
 * the script runs. The page uses no tags, so the tag pool is an empty map and the cleanup does
 * nothing; the service method keeps the usual order of init check, page context set-up, a single
 * write, error handling and release.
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

/**
 * Emits a script that copies the selected node name into the nodeNameToAdd field.
 */
public final class _roleConfig extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation{
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * No static block assigns this, so getDependants returns null for this page.
     */
    private static java.lang.String[] _jspx_dependants;

    private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

    public java.lang.String[] getDependants() {
        return _jspx_dependants;
    }

    private static java.lang.String _jspx_classVersion = new String("unknown");

    private static boolean _jspx_isDebugClassFile = false;

    public java.lang.String getVersionInformation() {
        return _jspx_classVersion;
    }

    public boolean isDebugClassFile() {
        return _jspx_isDebugClassFile;
    }

    /**
     * Set by _jspInit so _jspService runs initialisation at most once on the normal path.
     */
    private boolean _jspx_isJspInited = false;

    /**
     * The script runs after the select element is in the page; calling onchange() right after
     * binding fills nodeNameToAdd with the option selected at load, so the field is set even if
     * the user never changes the list. The option's text, not its value, is copied.
     */
    private final static char[] _jsp_string1 = "<td class=\"table-text\">\n\n<script type=\"text/javascript\">\nfunction setNodeName()\n{\n\tvar selectorElem = document.getElementById(\"selectedNodeName\")\n\tvar nodeName = selectorElem.options[selectorElem.selectedIndex].text\n\n\tdocument.getElementById(\"nodeNameToAdd\").value = nodeName\n}\n\ndocument.getElementById(\"selectedNodeName\").onchange=setNodeName\ndocument.getElementById(\"selectedNodeName\").onchange();\n</script>\n\n</td>".toCharArray();

    private javax.el.ExpressionFactory _el_expressionfactory;

    /**
     * Captures the EL expression factory and annotation helper, then marks the instance as
     * initialised.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
        _jspx_isJspInited = true;
    }

    private static  org.apache.jasper.runtime.ProtectedFunctionMapper  _jspx_fnmap =null  ;


    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {

        PageContext pageContext = null;
        Object page = null;
        JspWriter _jspx_out = null;

         // Runs initialisation on a request that arrives before _jspInit has run.
         if (!_jspx_isJspInited) {
             _jspInit();
        }

        HashMap _tagPool = initTaglibLookup(request);
        try {
            response.setContentType("text/html");
            // No error page URL, session required, 8192-character buffer, auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);

            ServletContext application = pageContext.getServletContext();
            ServletConfig config = pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            JspWriter out = pageContext.getOut();
            _jspx_out = out;
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

            out.write(_jsp_string1);
        } catch (Throwable t) {
            // SkipPageException ends output quietly; other throwables clear any buffered output
            // and go to the page's error handling.
            if (!(t instanceof SkipPageException)){
                JspWriter out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else if(t instanceof WsSkipPageException){
               ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // Always releases the page context, including after an error.
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request,_tagPool);
        }
    }


    /**
     * Returns an empty pool because no tag handlers are used.
     */
    private HashMap initTaglibLookup(HttpServletRequest request){
        return new HashMap();
    }

    private void cleanupTaglibLookup(HttpServletRequest request, HashMap _tagPool){
    }

}
