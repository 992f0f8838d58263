/*
 * Serves a plain-text page that reports a product version read from the application server's
 * install directory. Each request to _jspService first runs _jspInit if it has not yet run, then
 * obtains a page context and writer and writes blank lines. It then looks up a version under four
 * product keys in a fixed order and prints the first one found, or "unknown". Exceptions other
 * than skip-page signals clear the buffered output and go to the page context's error handling,
 * and the finally block releases the page context and the per-request tag library map.
 */
package cynovik.moduleVersion;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;

import java.io.IOException;
import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;

public final class _versioninfo extends HttpJspBase implements JspClassInformation {

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    private static java.lang.String[] dependants;
    public java.lang.String[] getDependants() {
        return dependants;
    }

    /**
     * Never reassigned, so getVersionInformation always returns "unknown".
     */
    private static java.lang.String classVersion = new String("unknown");
    private static boolean debugClassFile = false;
    public java.lang.String getVersionInformation() {
        return classVersion;
    }

    public boolean isDebugClassFile() {
        return debugClassFile;
    }


    /**
     * Set only by _jspInit, so _jspService can tell whether initialization has run.
     */
    private boolean jspInited = false;
    private static final char[] newlineChars = "\n".toCharArray();
    private ExpressionFactory expressionFactory;
	private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper annotationHelper;

    public void _jspInit() {
        expressionFactory = jspFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

			annotationHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();

    jspInited = true;	
    }

   	private static ProtectedFunctionMapper _jspx_fnmap = null;


	
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        PageContext pageContext = null;
javax.servlet.http.HttpSession session = null;
ServletContext application = null;
ServletConfig config = null;
JspWriter out = null;
JspWriter _jspx_out = null;


	if(!jspInited){
		 _jspInit();
	}


// Tag library lookup map for this request
HashMap<String, String> taglibLookup = initTaglibLookup(request);


        try {

            // Set before the writer is obtained, because the servlet API applies the charset only
            // to a writer fetched after this call.
            response.setContentType("text/plain; charset=ISO-8859-1");
            // No error page URL, a session is needed, an 8192-character buffer is used, and the
            // buffer flushes automatically when full.
            pageContext = jspFactory.getPageContext(this, request, response,
                        null, true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", expressionFactory);
            out.write(newlineChars, 0, newlineChars.length);
            out.write(newlineChars, 0, newlineChars.length);
            out.write(newlineChars, 0, newlineChars.length);
            out.write(newlineChars, 0, newlineChars.length);
            out.write(newlineChars, 0, newlineChars.length);
            out.write(newlineChars, 0, newlineChars.length);
            out.write(newlineChars, 0, newlineChars.length);

// The install root comes from the was.install.root system property.
com.ibm.websphere.product.WASDirectory wd = new com.ibm.websphere.product.WASDirectory(System.getProperty("was.install.root"));
// The first non-null result wins, so if the first key returns null and the second returns a value,
// the remaining two keys are never queried.
String version = wd.getVersion("BPMPC");
if (version == null)
	   version = wd.getVersion("BPMPS"); 
if (version == null)
	   version = wd.getVersion("BPMSTD");
if (version == null)
	   version = wd.getVersion("BPMEXP");
if (version == null) 
	   version = "unknown";



// print the  product version
            out.write(newlineChars, 0, newlineChars.length);
            out.print( version);

        } catch (Throwable t) {
            // A SkipPageException means the page stopped on purpose, so no error is reported. For
            // any other throwable, the buffer is cleared so that partial text is not mixed with
            // the error output.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else {
                if (t instanceof WsSkipPageException){
                   ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
                }
            }
        } finally {
            // Runs even after an exception, so the page context is always returned to the factory.
            jspFactory.releasePageContext(pageContext);
cleanupTaglibLookup(request, taglibLookup);
        }
    }

    /**
     * Returns a new empty map for each request, and cleanupTaglibLookup does nothing with it.
     */
    private HashMap<String, String> initTaglibLookup(HttpServletRequest request) {
    	return new HashMap<String, String>();
}

	
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap<String, String> taglibLookup) {

}
}
