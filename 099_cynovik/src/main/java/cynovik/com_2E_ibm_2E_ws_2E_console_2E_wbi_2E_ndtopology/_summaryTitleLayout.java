/*
 * Renders the heading of a wizard step and then the body of a Tiles definition beneath it. The
 * message key for the heading and the name of the definition both come from Tiles attributes, read
 * through one pooled useAttribute handler that is used twice. If the label attribute is null or
 * empty, a fixed default key supplies the heading. Handlers are pooled per request:
 * initTaglibLookup takes them before rendering, and cleanupTaglibLookup returns them in the
 * finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.jsp.runtime.WsSkipPageException;

import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

public final class _summaryTitleLayout extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation
{
  /**
   * Hands out the page context for each request and takes it back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();


    private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

    private static java.lang.String[] _jspx_dependants;

   static {
      // The tag library descriptors the page depends on; getDependants returns this array itself.
      _jspx_dependants = new java.lang.String[4];
      _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
      _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
      _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
      _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
   }



  private static java.lang.String _jspx_classVersion = "unknown";
  public java.lang.String[] getDependants()
  {
    return _jspx_dependants;
  }
  
  public java.lang.String getVersionInformation ()
  {
    return _jspx_classVersion;
  }

  private static boolean _jspx_isDebugClassFile = false;



  public boolean isDebugClassFile(){
    return _jspx_isDebugClassFile;
  }


  
  
  /**
   * Set only after _jspInit has filled both helper fields; _jspService checks it to run the setup
   * on first use.
   */
  private boolean _jspx_isJspInited=false;

  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap = null;

  public void _jspInit()
  {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();

    _jspx_isJspInited = true;  } 

  public void _jspService( HttpServletRequest request,  HttpServletResponse response )
        throws java.io.IOException, ServletException
  {
    	PageContext pageContext = null;

    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;

    if(!_jspx_isJspInited){
      _jspInit();
    }

    // The handlers are taken before the try block so they are returned even when rendering fails.
    HashMap _jspx_th = initTaglibLookup( request);

try {
      response.setContentType( "text/html" );
      // The session is joined, no error page URL is given, and output uses an autoflushing buffer
      // of 8192 characters.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

  final char[] _jsp_string0 = "<!-- \n* @start_prolog@\n*\n* @end_prolog@\n-->".toCharArray();
  out.write(_jsp_string0);
  out.write('\n');
  out.write('\n');
  out.write('\n');
  out.write('\n');
  out.write('\n');
  out.write('\n');
  final char[] _jsp_string1 = "\n\n".toCharArray();
  out.write(_jsp_string1);
  // Copies the Tiles attribute "propertyLabel" into a page attribute and reads it back, possibly
  // as null.
  UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_th.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_0.setParent(null);
_jspx_th_tiles_useAttribute_0.setName("propertyLabel");
_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
_jspx_th_tiles_useAttribute_0.doStartTag();
if (_jspx_th_tiles_useAttribute_0.doEndTag()==Tag.SKIP_PAGE)
 {
return;
}

  out = pageContext.getOut();
  java.lang.String propertyLabel = null;
  propertyLabel = (java.lang.String) pageContext.findAttribute("propertyLabel");

  final char[] _jsp_string2 = "\n".toCharArray();
  out.write(_jsp_string2);
  // Reuses the handler from the first lookup, now set to the attribute name tileDefinitionName,
  // since only one useAttribute handler is in the pool.
  UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_th.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_2.setParent(null);
_jspx_th_tiles_useAttribute_2.setName("tileDefinitionName");
_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
_jspx_th_tiles_useAttribute_2.doStartTag();
if (_jspx_th_tiles_useAttribute_2.doEndTag()==Tag.SKIP_PAGE)
 {
return;
}

  out = pageContext.getOut();
  java.lang.String tileDefinitionName = null;
  tileDefinitionName = (java.lang.String) pageContext.findAttribute("tileDefinitionName");

  final char[] _jsp_string3 = "\n\n<tr>\n<td class=\"wizard-step-expanded\" valign=\"top\">\n<h2>\n".toCharArray();
  out.write(_jsp_string3);
 // Use the supplied label key when present, otherwise the generic properties label.
 if((propertyLabel!= null)&&!(propertyLabel.equals(""))){ 
  final char[] _jsp_string4 = "    \t\n    \t\t".toCharArray();
  out.write(_jsp_string4);
  // The heading text is the message looked up with propertyLabel as the key. For example, an empty
  // propertyLabel skips this branch and shows the config.general.properties message instead.
  MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_th.get("_jspx_th_bean_message_0");
_jspx_th_bean_message_1.setPageContext(pageContext);
_jspx_th_bean_message_1.setParent(null);
_jspx_th_bean_message_1.setKey(propertyLabel);
_jspx_th_bean_message_1.doStartTag();
if (_jspx_th_bean_message_1.doEndTag()==Tag.SKIP_PAGE)
 {
return;
}
  // The writer is read again because the tag may have changed the page context's current writer.
  out = pageContext.getOut();
  final char[] _jsp_string5 = "  \n".toCharArray();
  out.write(_jsp_string5);
 }else{ 
  final char[] _jsp_string6 = "    \t\n    \t\t".toCharArray();
  out.write(_jsp_string6);
  if (_jspx_meth_bean_message_6(_jspx_th, _jspx_page_context))
 {
return;
}
  out.write('\n');
 } 
  final char[] _jsp_string7 = "    \t\t\t\n</h2>\n".toCharArray();
  out.write(_jsp_string7);
  // With flush set to true, output written so far is flushed before the definition named by
  // tileDefinitionName is inserted below the heading.
  InsertTag _jspx_th_tiles_insert_0 = (InsertTag) _jspx_th.get("_jspx_th_tiles_insert_0");
_jspx_th_tiles_insert_0.setPageContext(pageContext);
_jspx_th_tiles_insert_0.setParent(null);
_jspx_th_tiles_insert_0.setFlush(true);
_jspx_th_tiles_insert_0.setDefinition(tileDefinitionName);
_jspx_th_tiles_insert_0.doStartTag();
if (_jspx_th_tiles_insert_0.doEndTag()==Tag.SKIP_PAGE)
 {
return;
}
  pageContext.getOut().write('\n');
}
 catch( java.lang.Throwable exc){
	// Errors other than a skip request clear any buffered output and go to the page context's
	// handler; a skip request simply ends the page.
	if (!(exc instanceof SkipPageException)){ 
	   JspWriter out1 = _jspx_out;
		if (out1 != null && out1.getBufferSize() != 0) {
			out1.clearBuffer();
		}
		if (pageContext != null) pageContext.handlePageException(exc); 
			
		
		return;
	}

	if (exc instanceof WsSkipPageException) {
		((WsSkipPageException)exc).printStackTraceIfTraceEnabled();
	}
	return;
      } finally {

  // Runs on every exit, including the early SKIP_PAGE returns, so the page context and the pooled
  // handlers are always released.
  _jspxFactory.releasePageContext( pageContext ); 
        	cleanupTaglibLookup( request, _jspx_th);
			  }
  }

    /**
     * Takes one handler each for useAttribute, message and insert from the request's pool; both
     * message uses share the one message handler.
     */
    private HashMap initTaglibLookup(HttpServletRequest request) {
        HashMap _jspx_th = new HashMap();
        _jspx_th.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) this.getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _jspx_th.put("_jspx_th_bean_message_0", (MessageTag) this.getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
        _jspx_th.put("_jspx_th_tiles_insert_0", (InsertTag) this.getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", "org.apache.struts.taglib.tiles.InsertTag"));
        return _jspx_th;
    }

    /**
     * The pool keys must be the same ones initTaglibLookup used, or the handlers go back under the
     * wrong name.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th) {
        this.putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag) _jspx_th.get("_jspx_th_tiles_useAttribute_0"));
        this.putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) _jspx_th.get("_jspx_th_bean_message_0"));
        this.putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", (InsertTag) _jspx_th.get("_jspx_th_tiles_insert_0"));
    }

  /**
   * Writes the default heading text and returns true only when the tag asks to skip the rest of
   * the page, which makes the caller return.
   */
  private boolean _jspx_meth_bean_message_6 (HashMap _jspx_th, PageContext pageContext)
        throws Throwable
{
  pageContext.getOut();
  
  MessageTag _jspx_th_bean_message_6 = (MessageTag ) _jspx_th.get("_jspx_th_bean_message_0");
_jspx_th_bean_message_6.setPageContext(pageContext);
_jspx_th_bean_message_6.setParent(null);
_jspx_th_bean_message_6.setKey("config.general.properties");
_jspx_th_bean_message_6.doStartTag();
if (_jspx_th_bean_message_6.doEndTag()==Tag.SKIP_PAGE)
 {
return true;
}
return false;
 }
}
