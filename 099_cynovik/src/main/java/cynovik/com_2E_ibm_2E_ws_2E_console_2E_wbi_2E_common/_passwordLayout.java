/*
 * Renders one labeled password field for a form page, optionally wrapped in a table cell.
 * _jspService reads Tiles attributes such as label, isReadOnly, isRequired, size, units, desc,
 * property and the bean name into locals, then writes fixed HTML fragments interleaved with Struts
 * message lookups and field values. Tag handlers come from a per-request map that initTaglibLookup
 * builds and cleanupTaglibLookup returns in the finally block, and one handler instance is
 * reconfigured before each use. The field value is read from the named form bean, replaced with
 * asterisks unless masking is turned off, and HTML-escaped into the input's value attribute. The
 * session form bean can force the field read-only when its column is disabled.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;

import java.util.HashMap;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.Globals;
import org.apache.struts.util.MessageResources;

/**
 * Servlet for the password field: _jspService produces all output, and the other members supply
 * initialization, tag handler pooling and attribute escaping.
 */
public final class _passwordLayout
    extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation {
  /**
   * Shared factory used to obtain and release each request's PageContext and, in _jspInit, the EL
   * expression factory.
   */
  private final static javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory
		  .getDefaultFactory();
  /**
   * Tag library descriptors the page depends on; getDependants returns this static array itself
   * rather than a copy.
   */
  private static String[] _jspDependants;
  static {
  
    _jspDependants = new String[4];

	_jspDependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
	_jspDependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
	_jspDependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
	_jspDependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  public java.lang.String[] getDependants() {
    return _jspDependants;
  }

  /**
   * Fixed "unknown" value reported by getVersionInformation.
   */
  private static String _jsp_version = new String("unknown");


  public java.lang.String getVersionInformation()
  {
    return _jsp_version;
  }

  /**
   * Always false here, so isDebugClassFile reports false.
   */
  private static boolean _jsp_debugClassFile = false;


  public boolean isDebugClassFile()
  {
    return _jsp_debugClassFile;
  }


  /**
   * Set in _jspInit from the servlet context's annotation helper manager.
   */
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper iaHelper;
  
  /**
   * Fetches the annotation helper and EL expression factory from the servlet context and only then
   * sets isJspInited. _jspService calls this lazily whenever the flag is still false, so a
   * repeated call simply fetches both objects again.
   */
  public void _jspInit()  {
	  iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    elExpressionFactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
	isJspInited = true;
  }

  /**
   * Stays false until _jspInit finishes and is checked at the start of every request.
   */
  private boolean isJspInited = false;

  /**
   * The _wl_block constants are literal markup fragments written verbatim between dynamic values,
   * so their order of use in _jspService fixes the HTML structure.
   */
  private static final String _wl_block0;
  static
  {
      _wl_block0 = "\n\n\n";
  }

  private static final String _wl_block1;
  static
  {
      _wl_block1 = "\n";
  }

  private static final String _wl_block2;
  static
  {
      _wl_block2 = "\n\n                    \n   ";
  }

  private static final String _wl_block3;
  static
  {
      _wl_block3 = "\n   ";
  }

  private static final String _wl_block4;
  static
  {
      _wl_block4 = "\n   \n   ";
  }

  private static final String _wl_block5;
  static
  {
      _wl_block5 = "\n   \n\n    ";
  }

  private static final String _wl_block6;
  static
  {
      // Opens the table cell; it is written only when includeTD is null or "true", the same test
      // that writes the closing _wl_block29.
      _wl_block6 = "\n        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n    ";
  }

  private static final String _wl_block7;
  static
  {
      _wl_block7 = "\n            ";
  }

  private static final String _wl_block8;
  static
  {
      // Opens the required-field span and the label's for attribute; the property name is printed
      // next, then _wl_block9 closes it.
      _wl_block8 = "\n              <span class=\"requiredField\">\n                <label  for=\"";
  }

  private static final String _wl_block9;
  static
  {
      // Closes one quoted attribute and opens title; it is used after the label's for value and
      // after the input's size value.
      _wl_block9 = "\" title=\"";
  }

  private static final String _wl_block10;
  static
  {
      _wl_block10 = "\">\n                ";
  }

  private static final String _wl_block11;
  static
  {
      // Starts the required marker image, whose alt text is written next by writeRequiredMessage.
      _wl_block11 = "\n                <img id=\"requiredImage\" src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"";
  }

  private static final String _wl_block12;
  static
  {
      _wl_block12 = "\n                ";
  }

  private static final String _wl_block13;
  static
  {
      // Closes the label and the span opened by _wl_block8 in the required branch.
      _wl_block13 = "\n                </label>\n              </span>\n            ";
  }

  private static final String _wl_block14;
  static
  {
      // Starts the label of a field that is not required, with no span around it.
      _wl_block14 = "             \n                <label  for=\"";
  }

  private static final String _wl_block15;
  static
  {
      _wl_block15 = "\n                </label>\n            ";
  }

  private static final String _wl_block16;
  static
  {
      _wl_block16 = "\n            \n            ";
  }

  private static final String _wl_block17;
  static
  {
      // Line break between label and input, written only while the label text is shown.
      _wl_block17 = "\n               \n            <BR/>\n            ";
  }

  private static final String _wl_block18;
  static
  {
      _wl_block18 = "\n    \n            ";
  }

  private static final String _wl_block19;
  static
  {
      _wl_block19 = "\n\t\t\t";
  }

  private static final String _wl_block20;
  static
  {
      _wl_block20 = "\n\t        ";
  }

  private static final String _wl_block21;
  static
  {
      // Read-only password input; the dynamic values follow in the order ID, value, name, size and
      // title.
      _wl_block21 = "\n               \t\t<input TYPE=\"password\" READONLY CLASS=\"textEntryReadOnly\" ID=\"";
  }

  private static final String _wl_block22;
  static
  {
      _wl_block22 = "\" value=\"";
  }

  private static final String _wl_block23;
  static
  {
      _wl_block23 = "\" name=\"";
  }

  private static final String _wl_block24;
  static
  {
      _wl_block24 = "\" size=\"";
  }

  private static final String _wl_block25;
  static
  {
      _wl_block25 = "\" />\n            ";
  }

  private static final String _wl_block26;
  static
  {
      // Editable password input with the same attribute sequence as the read-only one.
      _wl_block26 = "\n               \t\t<input TYPE=\"password\" CLASS=\"textEntry\" ID=\"";
  }

  private static final String _wl_block27;
  static
  {
      // Single space written both before and after the units message.
      _wl_block27 = " ";
  }

  private static final String _wl_block28;
  static
  {
      _wl_block28 = "\n    ";
  }

  private static final String _wl_block29;
  static
  {
      // Closes the cell opened by _wl_block6.
      _wl_block29 = "\n        </td>\n    ";
  }

  private static final String _wl_block30;
  static
  {
      _wl_block30 = "\n       \n    \n\n   \n   \n \n\n";
  }

  /**
   * Reads every Tiles attribute first, then derives the display settings, then writes the label
   * and input markup. Any tag that returns SKIP_PAGE ends the method early, and the finally block
   * still releases the page context and the tag handlers.
   */
  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
throws java.io.IOException, javax.servlet.ServletException{
    
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
	
    // Lazy initialization on the first request that finds the flag unset.
    if (!isJspInited)
		_jspInit();

	// The handlers in this map belong to this request only and go back to the pool in the finally
	// block.
	HashMap _jspx_target_map = initTaglibLookup(request);

	org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
    org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
    org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = null;
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = null;
    org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_1 = null;

    try {  
      response.setContentType("text/html");
      // Requests session participation, an 8192-byte output buffer and autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

	    // Makes the EL factory from _jspInit reachable through the page context.
	    pageContext.setAttribute("_jspx_ExpressionFactoryImplObject",elExpressionFactory);

	out.write(_wl_block0);
	out.write(_wl_block1);
	out.write(_wl_block0);
	out.write(_wl_block1);
	out.write(_wl_block1);
	out.write(_wl_block1);
	out.write(_wl_block2);
	// Each useAttribute step copies one Tiles attribute into the page context under its id and
	// reads it back with findAttribute into a String local of the same name.
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("label");
	_jspx_th_tiles_useAttribute_0.setName("label");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	// The writer is fetched again after every tag, because a tag may change the page context's
	// current writer.
	out = pageContext.getOut();
	String label = null;
	label = (String)pageContext.findAttribute("label");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("isReadOnly");
	_jspx_th_tiles_useAttribute_0.setName("isReadOnly");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String isReadOnly = null;
	isReadOnly = (String)pageContext.findAttribute("isReadOnly");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("isRequired");
	_jspx_th_tiles_useAttribute_0.setName("isRequired");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String isRequired = null;
	isRequired = (String)pageContext.findAttribute("isRequired");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("size");
	_jspx_th_tiles_useAttribute_0.setName("size");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String size = null;
	size = (String)pageContext.findAttribute("size");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("units");
	_jspx_th_tiles_useAttribute_0.setName("units");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String units = null;
	units = (String)pageContext.findAttribute("units");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("desc");
	_jspx_th_tiles_useAttribute_0.setName("desc");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String desc = null;
	desc = (String)pageContext.findAttribute("desc");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("property");
	_jspx_th_tiles_useAttribute_0.setName("property");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String property = null;
	property = (String)pageContext.findAttribute("property");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_0");
	_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_0.setParent(null);
	_jspx_th_tiles_useAttribute_0.setId("formBean");
	// The Tiles attribute named "bean" is stored under id formBean; its value is the name of the
	// form bean, not the bean itself.
	_jspx_th_tiles_useAttribute_0.setName("bean");
	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_0.doStartTag();
	if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String formBean = null;
	formBean = (String)pageContext.findAttribute("formBean");
	out.write(_wl_block3);
	// The second handler carries setIgnore(true), so optional attributes use a separate pooled
	// instance and the ignore flag is never set on the handler used for the required attributes
	// above.
	_jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_1");
	_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_1.setParent(null);
	_jspx_th_tiles_useAttribute_1.setId("includeTD");
	_jspx_th_tiles_useAttribute_1.setName("includeTD");
	// With ignore on, a missing attribute does not fail the tag, and the local can then be null,
	// which the later null checks on includeTD, prefix, suffix, hideLabel and
	// coverBeanPropertyValue handle.
	_jspx_th_tiles_useAttribute_1.setIgnore(true);
	_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_1.doStartTag();
	if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String includeTD = null;
	includeTD = (String)pageContext.findAttribute("includeTD");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_1");
	_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_1.setParent(null);
	_jspx_th_tiles_useAttribute_1.setId("prefix");
	_jspx_th_tiles_useAttribute_1.setName("prefix");
	_jspx_th_tiles_useAttribute_1.setIgnore(true);
	_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_1.doStartTag();
	if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String prefix = null;
	prefix = (String)pageContext.findAttribute("prefix");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_1");
	_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_1.setParent(null);
	_jspx_th_tiles_useAttribute_1.setId("suffix");
	_jspx_th_tiles_useAttribute_1.setName("suffix");
	_jspx_th_tiles_useAttribute_1.setIgnore(true);
	_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_1.doStartTag();
	if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String suffix = null;
	suffix = (String)pageContext.findAttribute("suffix");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_1");
	_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_1.setParent(null);
	_jspx_th_tiles_useAttribute_1.setId("hideLabel");
	_jspx_th_tiles_useAttribute_1.setName("hideLabel");
	_jspx_th_tiles_useAttribute_1.setIgnore(true);
	_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_1.doStartTag();
	if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String hideLabel = null;
	hideLabel = (String)pageContext.findAttribute("hideLabel");
	out.write(_wl_block3);
	_jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag)_jspx_target_map.get("_jspx_th_tiles_useAttribute_1");
	_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
	_jspx_th_tiles_useAttribute_1.setParent(null);
	_jspx_th_tiles_useAttribute_1.setId("coverBeanPropertyValue");
	_jspx_th_tiles_useAttribute_1.setName("coverBeanPropertyValue");
	_jspx_th_tiles_useAttribute_1.setIgnore(true);
	_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
	_jspx_th_tiles_useAttribute_1.doStartTag();
	if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String coverBeanPropertyValue = null;
	coverBeanPropertyValue = (String)pageContext.findAttribute("coverBeanPropertyValue");
	out.write(_wl_block4);
	// Looks up the bean whose name is in formBean and stores it in the page context as "bean".
	_jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag)_jspx_target_map.get("_jspx_th_bean_define_0");
	_jspx_th_bean_define_0.setPageContext(pageContext);
	_jspx_th_bean_define_0.setParent(null);
	_jspx_th_bean_define_0.setId("bean");
	_jspx_th_bean_define_0.setName(formBean);
	_jspx_th_bean_define_0.doStartTag();
	if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	Object bean = null;
	bean = pageContext.findAttribute("bean");
	out.write(_wl_block3);
	// Message resources from application scope, used directly below to put the localized desc into
	// the input's title.
	MessageResources messages = (MessageResources) application.getAttribute(Globals.MESSAGES_KEY);

	out.write(_wl_block4);
	 // An empty desc falls back to the label key, so desc "" with label "x.label" gives both
	 // titles the text of x.label.
	 if (desc.equals("")){
            desc = label;
        }
        // An absent hideLabel counts as "false", which shows the label text.
        if (hideLabel == null){
            hideLabel = "false";
        }

        // Builds the input's ID and name as prefix_property-suffix; prefix "ssl", property
        // "password" and suffix "2" give "ssl_password-2". A prefix or suffix that is blank after
        // trim adds nothing.
        String nameprefix = "";
        if (prefix != null && !prefix.trim().equals("")){
            nameprefix = prefix + "_";
        } 

        String namesuffix = "";
        if (suffix != null && !suffix.trim().equals("")){
            namesuffix = "-" + suffix;
        }
        

        //Check the form bean to see if the field is disabled
        if (isReadOnly.equalsIgnoreCase("no") ||
            isReadOnly.equalsIgnoreCase("false")){
	    // Only when isReadOnly is "no" or "false", ignoring case, is the session form bean
	    // consulted, and only a GenericDetailForm2 whose column for property is disabled switches
	    // the field to "yes". The later branch tests only for "yes", so a value such as "true"
	    // still renders the editable input.
	    Object tempObject = session.getAttribute(formBean);
            if ( tempObject instanceof GenericDetailForm2) {
                GenericDetailForm2 theForm = (GenericDetailForm2)tempObject;
        	if (theForm.isColumnDisabled(property))
                    isReadOnly = "yes";
            }
        }	
	out.write(_wl_block5);
	// Writes the cell opening only when includeTD is absent or exactly "true".
	if (  includeTD == null || includeTD.equals("true")) {
		out.write(_wl_block6);
	}
	out.write(_wl_block7);
	// A required field gets its label inside the required span together with the marker image; any
	// other isRequired value uses the plain label.
	if ( isRequired.equalsIgnoreCase("yes") ) {
		out.write(_wl_block8);
		out.print(property);
		out.write(_wl_block9);
		// The message for desc becomes the label's title text.
		_jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_target_map.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent(null);
		_jspx_th_bean_message_0.setKey(desc);
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
			return;
		}
		out = pageContext.getOut();
		out.write(_wl_block10);
		// The marker image and the visible label text appear only when hideLabel is "false" or
		// "no", ignoring case; a value such as "true" leaves the label with just its title.
		if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no")){
		out.write(_wl_block11);
		// Writes the image's alt text; a true result means SKIP_PAGE, so the page stops here.
		if (writeRequiredMessage(_jspx_target_map, pageContext)) return;
		out.write(_wl_block10);
		// The same message handler is reconfigured with the label key after writeRequiredMessage
		// has used it.
		_jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_target_map.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent(null);
		_jspx_th_bean_message_0.setKey(label);
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
			return;
		}
		out = pageContext.getOut();
		out.write(_wl_block12);
		}
		out.write(_wl_block13);
	} else {
		// Plain label for a field that is not required: the same title and visible-text logic
		// without the span or image.
		out.write(_wl_block14);
		out.print(property);
		out.write(_wl_block9);
		_jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_target_map.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent(null);
		_jspx_th_bean_message_0.setKey(desc);
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
			return;
		}
		out = pageContext.getOut();
		out.write(_wl_block10);
		if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no")){
		out.write(_wl_block12);
		_jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_target_map.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(pageContext);
		_jspx_th_bean_message_0.setParent(null);
		_jspx_th_bean_message_0.setKey(label);
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
			return;
		}
		out = pageContext.getOut();
		out.write(_wl_block12);
		}
		out.write(_wl_block15);
	}
	out.write(_wl_block16);
	// Line break written only when the label text is visible.
	if (hideLabel.equalsIgnoreCase("false") || hideLabel.equalsIgnoreCase("no")){
	out.write(_wl_block17);
	}
	out.write(_wl_block18);
	// Reads the named property of the form bean as a String and stores it under
	// "beanPropertyValue".
	_jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag)_jspx_target_map.get("_jspx_th_bean_define_1");
	_jspx_th_bean_define_1.setPageContext(pageContext);
	_jspx_th_bean_define_1.setParent(null);
	_jspx_th_bean_define_1.setId("beanPropertyValue");
	_jspx_th_bean_define_1.setName(formBean);
	_jspx_th_bean_define_1.setProperty(property);
	_jspx_th_bean_define_1.setType("java.lang.String");
	_jspx_th_bean_define_1.doStartTag();
	if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	String beanPropertyValue = null;
	beanPropertyValue = (java.lang.String)pageContext.findAttribute("beanPropertyValue");
	out.write(_wl_block19);
	// Masking is on unless coverBeanPropertyValue is "false", ignoring case. A non-empty value
	// such as "secret12" becomes exactly seven asterisks whatever its length, while an empty value
	// stays empty so an unset password still shows as blank.
	if ( (coverBeanPropertyValue == null) || (!coverBeanPropertyValue.equalsIgnoreCase("false"))  ){
		            if (beanPropertyValue.length() > 0 )
		                beanPropertyValue = "*******";                    
		        }

			
	out.write(_wl_block7);
	// The field is read-only only when isReadOnly is "yes", ignoring case, after the form bean
	// check above.
	if (isReadOnly.equalsIgnoreCase("yes")){		
	out.write(_wl_block20);
	out.write(_wl_block21);
	out.print(nameprefix);
	out.print(property);
	out.print(namesuffix);
	out.write(_wl_block22);
	// The masked or real value is escaped before it goes into the quoted value attribute.
	out.print(escapeAttribute(beanPropertyValue));
	out.write(_wl_block23);
	out.print(nameprefix);
	out.print(property);
	out.print(namesuffix);
	out.write(_wl_block24);
	out.print(size);
	out.write(_wl_block9);
	// The title comes from the message resources for the request's locale, keyed by desc.
	out.print(messages.getMessage(request.getLocale(), desc));
	out.write(_wl_block25);
	}else{		
	out.write(_wl_block26);
	out.print(nameprefix);
	out.print(property);
	out.print(namesuffix);
	out.write(_wl_block22);
	out.print(escapeAttribute(beanPropertyValue));
	out.write(_wl_block23);
	out.print(nameprefix);
	out.print(property);
	out.print(namesuffix);
	out.write(_wl_block24);
	out.print(size);
	out.write(_wl_block9);
	out.print(messages.getMessage(request.getLocale(), desc));
	out.write(_wl_block25);
	// The editable branch adds one more whitespace fragment after the input.
	out.write(_wl_block7);
	}
	out.write(_wl_block16);
	
            // Units text is written only for a key that is not null, empty or a single space, and
            // it is then framed by spaces.
            if (units != null && !units.equals(" ") && !units.equals("")) {
	
	out.write(_wl_block27);
	_jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)_jspx_target_map.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	_jspx_th_bean_message_0.setKey(units);
	_jspx_th_bean_message_0.doStartTag();
	if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		return;
	}
	out = pageContext.getOut();
	out.write(_wl_block27);
	}
	out.write(_wl_block28);
	 // Closes the cell under the same condition that opened it, so the markup stays balanced.
	 if (  includeTD == null || includeTD.equals("true")) {
	out.write(_wl_block29);
	}
	out.write(_wl_block30);
      } catch( Throwable e ) {
        // A skip-page exception ends the request quietly, with a stack trace only for the
        // runtime's own subtype when tracing is on.
        if (e instanceof javax.servlet.jsp.SkipPageException)
    	{
        	if (e instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
        		((com.ibm.ws.jsp.runtime.WsSkipPageException)e).printStackTraceIfTraceEnabled();
        	}
          return;
        }

        // Discards buffered partial markup so the error handling does not follow half a field; a
        // buffer size of zero means nothing is held to clear.
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0){
            _jspx_out.clearBuffer();
        }
        // Hands any other failure to the page context's error handling, which needs a page context
        // that was actually created.
        if (pageContext != null) pageContext.handlePageException( e );
      }
      finally {
        // Runs on normal completion, on early SKIP_PAGE returns and after errors, so the page
        // context and handlers are always given back.
        _jspxFactory.releasePageContext(pageContext);
        cleanupTaglibLookup(request, _jspx_target_map);
      }
  }
  /**
   * Created in _jspInit and published to each page context in _jspService.
   */
  private javax.el.ExpressionFactory elExpressionFactory;

	// Fetches the pooled tag handlers used by this page for the current request.
	private HashMap initTaglibLookup(javax.servlet.http.HttpServletRequest request){
		// Keys are the handler names _jspService looks up; each value is fetched by a pool key and
		// class name that cleanupTaglibLookup must repeat exactly.
		HashMap target_map = new HashMap();
		target_map.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
	target_map.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
	target_map.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
	target_map.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
	target_map.put("_jspx_th_bean_define_1", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
		return target_map;
	}

	// Returns the tag handlers to the pool.
	private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, HashMap target_map){
		// Each handler goes back under the same pool key it was fetched with in initTaglibLookup.
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (org.apache.struts.taglib.tiles.UseAttributeTag)target_map.get("_jspx_th_tiles_useAttribute_0"));
	putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (org.apache.struts.taglib.tiles.UseAttributeTag)target_map.get("_jspx_th_tiles_useAttribute_1"));
	putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (org.apache.struts.taglib.bean.DefineTag)target_map.get("_jspx_th_bean_define_0"));
	putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag)target_map.get("_jspx_th_bean_message_0"));
	putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (org.apache.struts.taglib.bean.DefineTag)target_map.get("_jspx_th_bean_define_1"));
		
	}
  
/**
 * Writes the localized "information.required" text through the shared message handler and returns
 * true when that tag asks to skip the rest of the page.
 */
private boolean writeRequiredMessage(HashMap target_map, PageContext pageContext) throws Throwable{
    JspWriter out = pageContext.getOut();
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag)target_map.get("_jspx_th_bean_message_0");
	_jspx_th_bean_message_0.setPageContext(pageContext);
	_jspx_th_bean_message_0.setParent(null);
	// A fixed key, unlike the desc and label keys used by the caller.
	_jspx_th_bean_message_0.setKey("information.required");
	_jspx_th_bean_message_0.doStartTag();
	if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
return true;
}

    return false;
}

/**
 * Escapes the five characters that could end or break a quoted HTML attribute. For example, a"b<c
 * becomes a&quot;b&lt;c. A null input returns null.
 */
private static String escapeAttribute(String value) {
    if (value == null) {
        return null;
    }
    // Initial capacity equals the input length; the buffer grows when entities lengthen the
    // output.
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
        switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            // A numeric reference is used for the apostrophe so single-quoted attributes are
            // covered as well.
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
        }
    }
    // Text without special characters returns an equal string, for example "abc" stays "abc".
    return sb.toString();
}

  }
