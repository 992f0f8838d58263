/*
 * Renders the part of a node-selection page that shows the minimum number of nodes needed and the
 * number of nodes selected so far. A Tiles attribute supplies the name of a form bean, and a
 * Struts define tag reads that bean's minNodeNumber property into a local variable. The page then
 * writes both counts as labels, along with a browser script that recounts the selected nodes from
 * hidden form fields. Tag handlers are taken from a per-request pool into a map before rendering
 * and handed back in the finally block, so every tag call looks its handler up in that map.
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
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

public final class _selectNodesSelectedInfo extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation
{
  /**
   * Shared by all instances; it hands out the page context at the start of each request and takes
   * it back in the finally block.
   */
  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();


    private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

    private static java.lang.String[] _jspx_dependants;

   static {
      // Names the four tag library descriptors the page depends on; getDependants hands out this
      // same array rather than a copy.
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
   * Becomes true only at the end of _jspInit, after both helper fields are assigned, so
   * _jspService can call _jspInit lazily if the container has not.
   */
  private boolean _jspx_isJspInited=false;

  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap = null;

  public void _jspInit()
  {
    // The expression factory comes from the servlet context's JSP application context and is later
    // placed in page scope on every request.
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

    // The handler map is built before the try block so the finally block can always give the
    // handlers back.
    HashMap _jspx_th = initTaglibLookup( request);

try {
      response.setContentType( "text/html" );
      // No error page URL is given, the session is joined, and output goes through an
      // 8192-character buffer that autoflushes when full.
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
  // Copies the Tiles attribute "formName" into a page attribute, which findAttribute then reads
  // back; a SKIP_PAGE result ends rendering, and the finally block still runs.
  UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_th.get("_jspx_th_tiles_useAttribute_0");
_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
_jspx_th_tiles_useAttribute_0.setParent(null);
_jspx_th_tiles_useAttribute_0.setName("formName");
_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
_jspx_th_tiles_useAttribute_0.doStartTag();
if (_jspx_th_tiles_useAttribute_0.doEndTag()==Tag.SKIP_PAGE)
 {
return;
}

  // The writer is read again after each tag in case the tag changed the page context's current
  // writer.
  out = pageContext.getOut();
  java.lang.String formName = null;
  formName = (java.lang.String) pageContext.findAttribute("formName");

out.write(_jsp_string1);
// Looks up the bean named by formName, reads its minNodeNumber property as a String and exposes it
// under the id "minNodeNumber".
DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_th.get("_jspx_th_bean_define_0");
_jspx_th_bean_define_0.setPageContext(pageContext);
_jspx_th_bean_define_0.setParent(null);
_jspx_th_bean_define_0.setId("minNodeNumber");
_jspx_th_bean_define_0.setName(formName);
_jspx_th_bean_define_0.setProperty("minNodeNumber");
_jspx_th_bean_define_0.setType("java.lang.String");
_jspx_th_bean_define_0.doStartTag();
if (_jspx_th_bean_define_0.doEndTag()==Tag.SKIP_PAGE)
 {
return;
}

  out = pageContext.getOut();
  java.lang.String minNodeNumber = null;
  minNodeNumber = (java.lang.String) pageContext.findAttribute("minNodeNumber");

  // The script counts hidden inputs in the first form whose names contain the prefix followed by
  // "-" and whose value is "true". For example, with the prefix nodes_detailFormSelected, a field
  // named nodes_detailFormSelected-2 with value "true" adds one to the count.
  final char[] _jsp_string2 = " \n\n<script type=\"text/javascript\">\n\n// Get the selected row counts and update the 'selectedNode' label.\nfunction UpdateSelectedCheckboxCount(prefixColumnName)\n{\n\tvar selectedCheckboxCount = 0;\n\t// Append \"-\" to match the hidden field name.\n\tvar compareColumnName = prefixColumnName + \"-\";\n\n\tfor (var i = 0; i<document.forms[0].elements.length; i++) \n\t{ \n\t\tvar curObj = document.forms[0].elements[i];\n\t\tif (curObj.type == 'hidden') \n\t\t{\n\t\t\t// Check for the name\n\n\t\t\tif (curObj.name.indexOf(compareColumnName) >=0)\n\t\t\t{\n\t\t\t\tif (curObj.value == \"true\")\n\t\t\t\t\tselectedCheckboxCount++;\n\t\t\t}\n\t\t}\n\t}\n\tdocument.getElementById('selectedNode').innerHTML =  selectedCheckboxCount;\n}\n</script>\n\n<table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" valign=\"top\" width=\"100%\" summary=\"Framing Table\" CLASS=\"button-section\">\n <tr valign=\"top\">\n\t <td class=\"table-button-section\" nowrap>\n\t ".toCharArray();
  out.write(_jsp_string2);
// A true result means a tag asked to skip the rest of the page, so rendering stops here.
if (_jspx_meth_bean_message_0(_jspx_th, _jspx_page_context))
 {
return;
}
  final char[] _jsp_string3 = "\n\t</td> \n\t<td class=\"table-button-section\" width=\"100%\"> \n\t<strong><label id=\"minNode\">".toCharArray();
  out.write(_jsp_string3);
  // JspWriter.print writes the text "null" when no minNodeNumber attribute was found.
  out.print(minNodeNumber);
  final char[] _jsp_string4 = "<label></strong> \n\t</td> \n</tr> \n<tr valign=\"top\"> \n\t<td class=\"table-button-section\" nowrap>\n\t".toCharArray();
  out.write(_jsp_string4);
if (_jspx_meth_bean_message_1(_jspx_th, _jspx_page_context))
 {
return;
}
  // The label starts at 0, and the script that follows runs once the label exists, replacing it
  // with the count of hidden fields already set to "true" when the page loads.
  final char[] _jsp_string5 = "\n\t</td>\n\t<td class=\"table-button-section\" nowrap>\n\t<strong><label id=\"selectedNode\">0<label></strong>\n\t</td>\n</tr>\n</table> \n<script type=\"text/javascript\">\n\tUpdateSelectedCheckboxCount('nodes_detailFormSelected');\n</script>\n".toCharArray();
  out.write(_jsp_string5);
}
 catch( java.lang.Throwable exc){
	// For any error other than a skip request, buffered output is discarded so a half-written page
	// is not sent, and the error goes to the page context's handler; a skip request just ends the
	// page.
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

  // Runs after normal completion, after the early returns on SKIP_PAGE and after errors, so the
  // page context and all pooled handlers are always released.
  _jspxFactory.releasePageContext( pageContext ); 
        	cleanupTaglibLookup( request, _jspx_th);
			  }
  }

    /**
     * Fetches one handler per tag type from the request's pool and stores each under a local key.
     * The pool key and the class name must match the ones cleanupTaglibLookup uses to return it.
     */
    private HashMap initTaglibLookup(HttpServletRequest request) {
        HashMap _jspx_th = new HashMap();
        _jspx_th.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) this.getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _jspx_th.put("_jspx_th_bean_define_0", (DefineTag) this.getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
        _jspx_th.put("_jspx_th_bean_message_0", (MessageTag) this.getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
        return _jspx_th;
    }

    /**
     * Returns each handler under the same pool key it was taken with; a new tag added to
     * initTaglibLookup needs a matching line here.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th) {
        this.putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag) _jspx_th.get("_jspx_th_tiles_useAttribute_0"));
        this.putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag) _jspx_th.get("_jspx_th_bean_define_0"));
        this.putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) _jspx_th.get("_jspx_th_bean_message_0"));
    }

  /**
   * Writes the localized text for the needed-nodes label and returns true only when the tag's
   * doEndTag asks to skip the page.
   */
  private boolean _jspx_meth_bean_message_0 (HashMap _jspx_th, PageContext pageContext)
        throws Throwable
{
  pageContext.getOut();
  
  MessageTag _jspx_th_bean_message_0 = (MessageTag ) _jspx_th.get("_jspx_th_bean_message_0");
_jspx_th_bean_message_0.setPageContext(pageContext);
_jspx_th_bean_message_0.setParent(null);
_jspx_th_bean_message_0.setKey("NDTNewWizardTask.nodes.neededNodes.displayName");
_jspx_th_bean_message_0.doStartTag();
if (_jspx_th_bean_message_0.doEndTag()==Tag.SKIP_PAGE)
 {
return true;
}
return false;
 }


  private boolean _jspx_meth_bean_message_1 (HashMap _jspx_th, PageContext pageContext)
        throws Throwable
{
  pageContext.getOut();
  
  // Shares the pooled message tag handler with _jspx_meth_bean_message_0.
  MessageTag _jspx_th_bean_message_1 = (MessageTag ) _jspx_th.get("_jspx_th_bean_message_0");
_jspx_th_bean_message_1.setPageContext(pageContext);
_jspx_th_bean_message_1.setParent(null);
// This key gives the selected-nodes label; the return value means the same thing as in
// _jspx_meth_bean_message_0.
_jspx_th_bean_message_1.setKey("NDTNewWizardTask.nodes.selectedNodes.displayName");
_jspx_th_bean_message_1.doStartTag();
if (_jspx_th_bean_message_1.doEndTag()==Tag.SKIP_PAGE)
 {
return true;
}
return false;
 }
}
