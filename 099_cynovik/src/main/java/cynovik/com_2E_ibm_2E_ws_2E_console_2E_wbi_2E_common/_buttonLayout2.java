/*
 * Renders a console navigation button bar as HTML. It reads Tiles attributes for the button limit,
 * ids, form settings and a base action list, then merges in action-set extensions from the plugin
 * registry that match the request's contextType. Actions up to the limit become input buttons and
 * any overflow becomes options of a select with a Go button, each hidden from users lacking its
 * roles when security is enabled. _jspService drives all of it, borrowing tag handlers from
 * initTaglibLookup, reusing each for several tags, and returning them through cleanupTaglibLookup
 * in its finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.item.ActionSetItem;
import com.ibm.ws.console.core.selector.ActionSetSelector;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.ResponseUtils;

public final class _buttonLayout2 extends HttpJspBase implements JspClassInformation
{
  /**
   * Shared factory that hands out and releases the PageContext for every request, and supplies the
   * expression factory in _jspInit.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Tag library descriptors this page depends on, filled by the static block below and reported
   * through getDependants.
   */
  private static java.lang.String[]  _jspx_dependants = new java.lang.String[4];

  private AnnotationHelper _jspx_iaHelper;

  // START COMMON CODE
  private static String _jspx_classVersion = new String("unknown");
  private static boolean _jspx_isDebugClassFile = false;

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
  // END COMMON CODE

  static
  {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }
  
  /**
   * Lets _jspService run _jspInit lazily on the first request if the container has not already
   * called it.
   */
  private boolean _jspx_isJspInited = false;

  private ExpressionFactory _el_expressionfactory;
  /**
   * Caches the EL expression factory and the annotation helper for the servlet context;
   * _jspService later exposes the expression factory as a page attribute.
   */
  public void _jspInit()
  {
		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
		_jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
                        _jspx_isJspInited = true;
  }

/**
 * Writes the whole button bar in one pass, so the order of the writes is the order of the HTML.
 * Each tag handler is reset with setPageContext, setParent and its attributes before every use,
 * because one handler instance serves several tags. An early return on SKIP_PAGE still runs the
 * finally block, so the handlers are always given back.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

if(!_jspx_isJspInited) { _jspInit(); }

    // Borrowed before the try so that the finally block can always hand the same handlers back,
    // even when the page fails.
    HashMap taglibLookup = initTaglibLookup(request);
    HttpSession session = null;

    try {

      response.setContentType("text/html");
      pageContext = _jspxFactory.getPageContext(this, request, response,
        null, true, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
      // Publishes the EL factory under the attribute name the runtime looks up during evaluation.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text2);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text3);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text1);
      out.write(text4);

    //  tiles:useAttribute
    UseAttributeTag buttonCountTag = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
    // Copies the Tiles attribute buttonCount into a scoped attribute of the same name, which
    // findAttribute then reads. Without ignore set, a missing attribute makes the tag throw.
    buttonCountTag.setPageContext(pageContext);
    buttonCountTag.setParent(null);
    buttonCountTag.setName("buttonCount");
    buttonCountTag.setClassname("java.lang.String");
    buttonCountTag.doStartTag();
    if (buttonCountTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    String buttonCount = (String)pageContext.findAttribute("buttonCount");
    out.write(text1);

    //  tiles:useAttribute
    UseAttributeTag definitionNameTag = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
    // The same handler is reused here, so all of its state must be set again before the next
    // doStartTag.
    definitionNameTag.setPageContext(pageContext);
    definitionNameTag.setParent(null);
    definitionNameTag.setName("definitionName");
    definitionNameTag.setClassname("java.lang.String");
    definitionNameTag.doStartTag();
    if (definitionNameTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    String definitionName = (String)pageContext.findAttribute("definitionName");
    out.write(text1);

    //  tiles:useAttribute
    UseAttributeTag includeFormTag = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0");
    includeFormTag.setPageContext(pageContext);
    includeFormTag.setParent(null);
    includeFormTag.setName("includeForm");
    includeFormTag.setClassname("java.lang.String");
    includeFormTag.doStartTag();
    if (includeFormTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    String includeForm = (String)pageContext.findAttribute("includeForm");
    out.write(text1);

    //  tiles:useAttribute
    UseAttributeTag formNameTag = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
    // This handler has ignore set, so formName, buttonId and labelId come back null when the Tiles
    // definition omits them, rather than failing the page.
    formNameTag.setPageContext(pageContext);
    formNameTag.setParent(null);
    formNameTag.setName("formName");
    formNameTag.setClassname("java.lang.String");
    formNameTag.setIgnore(true);
    formNameTag.doStartTag();
    if (formNameTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    String formName = (String)pageContext.findAttribute("formName");
    out.write(text1);

    //  tiles:useAttribute
    UseAttributeTag buttonIdTag = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
    buttonIdTag.setPageContext(pageContext);
    buttonIdTag.setParent(null);
    buttonIdTag.setName("buttonId");
    buttonIdTag.setClassname("java.lang.String");
    buttonIdTag.setIgnore(true);
    buttonIdTag.doStartTag();
    if (buttonIdTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    String buttonId = (String)pageContext.findAttribute("buttonId");
    out.write(text1);

    //  tiles:useAttribute
    UseAttributeTag labelIdTag = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1");
    labelIdTag.setPageContext(pageContext);
    labelIdTag.setParent(null);
    labelIdTag.setName("labelId");
    labelIdTag.setClassname("java.lang.String");
    labelIdTag.setIgnore(true);
    labelIdTag.doStartTag();
    if (labelIdTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    String labelId = (String)pageContext.findAttribute("labelId");
    out.write(text2);

	// A null or blank buttonId falls back to "navigation"; it becomes the id attribute of every
	// input button.
	if (buttonId == null) {
		buttonId =  "navigation";
	} else if (buttonId.trim().equals("")) {
		buttonId =  "navigation";
	}

	// A missing or non-numeric buttonCount falls back to 8. Integer.parseInt throws
	// NumberFormatException on null as well, so "5" gives 5 while null or "abc" gives 8.
	int count = 0;
	try {
		count = Integer.parseInt(buttonCount);
	} catch (NumberFormatException e) {
		count = 8;
	}
	
    out.write(text2);
    out.write(text5);

    //  tiles:useAttribute
    UseAttributeTag actionListTag = (UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_2");
    // The id "list" makes the tag store the actionList attribute under the page name "list", which
    // is why findAttribute below asks for "list".
    actionListTag.setPageContext(pageContext);
    actionListTag.setParent(null);
    actionListTag.setId("list");
    actionListTag.setName("actionList");
    actionListTag.setClassname("java.util.List");
    actionListTag.doStartTag();
    if (actionListTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();

List<ActionSetItem> buttons = (List<ActionSetItem>)pageContext.findAttribute("list");    
    out.write(text2);
    out.write(text6);
    out.write(text2);
        // The request attributes below drive both the extension lookup and the hidden fields
        // written near the end of the form.
        String contextType = (String)request.getAttribute("contextType");
	String contextId = (String)request.getAttribute("contextId");
	String perspective = (String)request.getAttribute("perspective");
	String formAction = (String)request.getAttribute("formAction");
	Properties nodeMetaDataProperties = null;

	// Builds a separate ArrayList copy, so the list passed to ActionSetSelector is not the one
	// stored under "list".
	ArrayList<ActionSetItem> buttonList = new ArrayList<ActionSetItem>();
	int buttonListSize = buttons.size();
	for (int j = 0; j <  buttonListSize; j++)
	{
		buttonList.add(buttons.get(j));
	}
  // Asks the registry for actionSet extensions whose configuration elements pass a
  // ConfigurationElementSelector built from contextType.
  IPluginRegistry registry = IPluginRegistryFactory.getPluginRegistry();
	
	String extensionPoint = "com.ibm.websphere.wsc.actionSet";
	
	IExtension[] extensions = registry.getExtensions(
			extensionPoint,new ConfigurationElementSelector(contextType,extensionPoint));

	// Merging only happens when at least one extension matched; otherwise the Tiles list is shown
	// unchanged.
	if(extensions != null && extensions.length>0){
	
		// Node metadata is loaded only for a real context id; for null or "nocontext" the
		// properties stay null before the adaptive properties are added.
		if(contextId != null && !"nocontext".equals(contextId)){
		nodeMetaDataProperties = ConfigFileHelper.getNodeMetadataProperties(contextId);
		}
		// The formName variant is used when the optional formName attribute was supplied.
		if(formName != null){
			nodeMetaDataProperties = 
                        ConfigFileHelper.getAdditionalAdaptiveProperties(request, nodeMetaDataProperties, formName);	
		}else{
			nodeMetaDataProperties = 
                        ConfigFileHelper.getAdditionalAdaptiveProperties(request, nodeMetaDataProperties);	
		}

		// buttonList is replaced by the selector's result, which is what the rest of the page
		// renders.
		buttonList = ActionSetSelector.getButtons(
				extensions, buttonList, nodeMetaDataProperties, perspective, definitionName );	
	}	


	// Exposes the final merged list in page scope under actionList_ext.
	pageContext.setAttribute("actionList_ext", buttonList );
	// Becomes true once any button is written in the main loop; options in the overflow select do
	// not set it.
	boolean holderForButtons = false;
    out.write(text2);

	// One iterator serves both loops, so the overflow loop resumes exactly where the button loop
	// stopped.
	Iterator<ActionSetItem> iter = buttonList.iterator();
	
	int listSize = buttonList.size();
	int subMenuCount = 0;
	String emptyString = "";
	// Overflow into a select happens only when the list exceeds the limit by two or more. With
	// count 8, a list of 10 gives 8 buttons and 2 options (10 > 9), while a list of 9 shows all 9
	// as buttons (9 > 9 is false).
	if (listSize > count + 1) {
		subMenuCount = listSize - count;
		listSize = count;
	} else {
		int shownCount = listSize;
	}
  
    out.write(text7);
    // With no actions nothing but whitespace is written, and holderForButtons stays false.
    if(listSize > 0){
    out.write(text8);
    // The form is opened, with the session's CSRF token as a hidden csrfid field, only when
    // includeForm is exactly "yes". The closing tag further down uses the same test, so the two
    // stay paired.
    if(includeForm.equals("yes")){
    out.write(text9);
    out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
    out.write(text10);
    }
    out.write(text11);
    out.write(text12);

	// listSize was capped to count when overflow applies, so this loop consumes only the first
	// listSize items.
	for (int i = 0; i < listSize; i++)
	{
		ActionSetItem button = iter.next();
                String keyValue = button.getAction();
		String key = keyValue;
		String value2 = button.getUri();
		// An empty URI defaults the input type to "submit". The action string becomes the input's
		// name, and its message text becomes the label.
		if (value2.length() == 0) {
			value2 = "submit";
		}
		boolean showButton = true;
		// with security on, only actions the user holds one of the roles for are shown
		if (SecurityContext.isSecurityEnabled()) {
            // Starts hidden and is shown on the first role the user holds. An item with an empty
            // roles array is never shown while security is on.
            String[] rols2 = button.getRoles();
            showButton = false;

            for (int x = 0; x < rols2.length; x++) {
				if(request.isUserInRole(rols2[x])) {
					showButton = true;
					break;
				}
			}
        	}
        
    // Items hidden by role are skipped silently, which can leave fewer visible buttons than
    // listSize.
    if(showButton){
	holderForButtons = true;
    out.write(text13);
    // A labelId wraps the button in a div whose id is labelId and whose title is the message for
    // labelId. The matching closing div below uses the same test.
    if(labelId != null) {
    out.write(text14);
    out.print(labelId);
    out.write(text15);
    out.print(buttonId);
    out.write(text16);
    //  bean:message
    MessageTag labelMessageTag = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
    // Writes the localized text for the label key into the div's title attribute.
    labelMessageTag.setPageContext(pageContext);
    labelMessageTag.setParent(null);
    labelMessageTag.setKey(labelId);
    labelMessageTag.doStartTag();
    if (labelMessageTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    out.write(text17);
    }
    // The localized message for the action key becomes the button's visible value.
    out.write(text18);
    out.print(value2);
    out.write(text19);
    out.print(keyValue);
    out.write(text20);
    //  bean:message
    MessageTag buttonMessageTag = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
    buttonMessageTag.setPageContext(pageContext);
    buttonMessageTag.setParent(null);
    buttonMessageTag.setKey(key);
    buttonMessageTag.doStartTag();
    if (buttonMessageTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    out.write(text21);
    out.print(buttonId);
    out.write(text22);
    if(labelId != null) {
    out.write(text23);
    }
    out.write(text12);
    }
    out.write(text13);
    }
    out.write(text24);
    // The remaining subMenuCount items, following the listSize buttons, go into the excessAction
    // select.
    if(subMenuCount > 0){
    out.write(text25);

	        for (int i = 0; i < subMenuCount; i++)
		{
			// Safe to call next here, since subMenuCount plus listSize equals the list size
			// whenever this branch runs.
			ActionSetItem button = iter.next();
			String keyValue = button.getAction();
			String key = keyValue;
			boolean showButton = true;
			
			// The same role rule as for buttons applies, so an option is written only when the
			// user holds one of its roles.
			if (SecurityContext.isSecurityEnabled()) {
    				String[] rols2 = button.getRoles();
    				showButton = false;
    
    				for (int x = 0; x < rols2.length; x++) {
    					if(request.isUserInRole(rols2[x])) {
    						showButton = true;
    						break;
    					}
    				}
    			}
    
    			// Each option's value is the action string and its text is the message for that
    			// action key.
    			if(showButton){
    out.write(text26);
    out.print(keyValue);
    out.write(text27);
    //  bean:message
    MessageTag optionMessageTag = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
    optionMessageTag.setPageContext(pageContext);
    optionMessageTag.setParent(null);
    optionMessageTag.setKey(key);
    optionMessageTag.doStartTag();
    if (optionMessageTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    out = pageContext.getOut();
    out.write(text28);
    			}
    			out.write(text13);
    		}
    
    out.write(text29);
    // Writes the localized "button.go" label for the Go submit button. Returning true means that
    // tag asked to skip the rest of the page.
    if (_jspx_meth_bean_message_0(taglibLookup, pageContext))
      return;
    out.write(text30);
    }
    // The hidden fields carry the definition and context back with the toolbar submission. The
    // context values pass through ResponseUtils.filter so that HTML-sensitive characters are
    // escaped.
    out.write(text31);
    out.print(definitionName);
    out.write(text32);
    out.print(ResponseUtils.filter(contextType));
    out.write(text33);
    out.print(ResponseUtils.filter(contextId));
    out.write(text34);
    out.print(ResponseUtils.filter(perspective));
    out.write(text35);
    out.print(ResponseUtils.filter(formAction));
    out.write(text36);
    if(includeForm.equals("yes")){
    out.write(text37);
    }
    out.write(text38);
    }
    out.write(text2);
    // When no button was shown, a request attribute is set that other parts of the page can read
    // to hide their check boxes.
    if (!holderForButtons) {
	 request.setAttribute("hide.check.boxes","true");
	}

    out.write(text39);
    return;

  }
  catch ( Throwable t ) {
    // A skip request ends the page quietly. A WsSkipPageException prints its stack trace only when
    // tracing is enabled.
    if (t instanceof SkipPageException){
        if (t instanceof WsSkipPageException) ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
        return;
      }
    // For other failures, buffered output is discarded so the error handling starts from a clean
    // response.
    out = _jspx_out;
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
    return;
  }
  finally {
    // Runs on every exit path, including the early SKIP_PAGE returns, releasing the page context
    // and returning the borrowed handlers.
    _jspxFactory.releasePageContext(pageContext);
    cleanupTaglibLookup(request, taglibLookup);
  }
}

  /**
   * Obtains one handler per key from getTagHandler for this request. Three keys hold
   * UseAttributeTag handlers and one holds a MessageTag handler, each shared by several tags in
   * _jspService.
   */
  private HashMap initTaglibLookup(HttpServletRequest req)
  {
    HashMap taglibLookup = new HashMap();
    taglibLookup.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag)getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    taglibLookup.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag)getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    taglibLookup.put("_jspx_th_tiles_useAttribute_2", (UseAttributeTag)getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    taglibLookup.put("_jspx_th_bean_message_0", (MessageTag)getTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    return taglibLookup;
  }

  /**
   * Hands each handler back through putTagHandler under the same key it was obtained with in
   * initTaglibLookup.
   */
  private void cleanupTaglibLookup(HttpServletRequest req, HashMap taglibLookup)
  {
    putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag)taglibLookup.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag)taglibLookup.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (UseAttributeTag)taglibLookup.get("_jspx_th_tiles_useAttribute_2"));
    putTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag)taglibLookup.get("_jspx_th_bean_message_0"));
  }

  /**
   * Writes the message for the fixed key "button.go" and reports whether the tag asked to skip the
   * rest of the page.
   */
  private boolean _jspx_meth_bean_message_0(HashMap taglibLookup, PageContext pageContext)
      throws Throwable
  {

    pageContext.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.go");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }
  
  /**
   * Fixed HTML and whitespace fragments written between the dynamic values, in the order
   * _jspService uses them.
   */
  private static final char[] text1 = ("\n").toCharArray();
  private static final char[] text2 = ("\n\n").toCharArray();
  private static final char[] text3 = ("  ").toCharArray();
  private static final char[] text4 = ("\n\n\n").toCharArray();
  private static final char[] text5 = ("  \n").toCharArray();
  private static final char[] text6 = ("<!-- gets all the action list items which matches with the contextType and \n     compatibilty criteria using plugin registry API -->").toCharArray();
  private static final char[] text7 = ("\n        \n").toCharArray();
  private static final char[] text8 = ("\n\n        <td class=\"navigation-button-section\"  nowrap> \n        \n        \n    ").toCharArray();
  private static final char[] text9 = ("          \n    <form method=\"POST\" action=\"toolbar.do\" class=\"nopad\">\n<input type=\"hidden\" name=\"csrfid\" value=\"").toCharArray();
  private static final char[] text10 = ("\"  wbi=\"buttonLayout2\"/>\n    ").toCharArray();
  private static final char[] text11 = ("\n\n    \n    \n    ").toCharArray();
  private static final char[] text12 = ("\n    \n    ").toCharArray();
  private static final char[] text13 = ("\n    ").toCharArray();
  private static final char[] text14 = (" \n    <div id=\"").toCharArray();
  private static final char[] text15 = ("\" for=\"").toCharArray();
  private static final char[] text16 = ("\" title=\"").toCharArray();
  private static final char[] text17 = ("\">\n    <label></label>\n    ").toCharArray();
  private static final char[] text18 = ("\n    <input type=\"").toCharArray();
  private static final char[] text19 = ("\" name=\"").toCharArray();
  private static final char[] text20 = ("\" value=\"").toCharArray();
  private static final char[] text21 = ("\" class=\"buttons\" id=\"").toCharArray();
  private static final char[] text22 = ("\"/>\n    \n    ").toCharArray();
  private static final char[] text23 = (" \n    </div>\n    ").toCharArray();
  private static final char[] text24 = ("  \n    \n    ").toCharArray();
  private static final char[] text25 = ("\n    \n    &nbsp;&nbsp;\n    \n    <SELECT name=\"excessAction\">\n    \n    ").toCharArray();
  private static final char[] text26 = ("\n    <option value=\"").toCharArray();
  private static final char[] text27 = ("\">\n    ").toCharArray();
  private static final char[] text28 = ("\n    </option> \n    ").toCharArray();
  private static final char[] text29 = ("  \n    \n    </SELECT>\n    <input type=\"submit\" name=\"go\" value=\"").toCharArray();
  private static final char[] text30 = ("\" class=\"buttons\" id=\"functions\"/>\n    ").toCharArray();
  private static final char[] text31 = ("\n\n    <input type=\"hidden\" name=\"definitionName\" value=\"").toCharArray();
  private static final char[] text32 = ("\"/>\n    <input type=\"hidden\" name=\"buttoncontextType\" value=\"").toCharArray();
  private static final char[] text33 = ("\"/>\n    <input type=\"hidden\" name=\"buttoncontextId\" value=\"").toCharArray();
  private static final char[] text34 = ("\"/>\n    <input type=\"hidden\" name=\"buttonperspective\" value=\"").toCharArray();
  private static final char[] text35 = ("\"/> \n     <input type=\"hidden\" name=\"formAction\" value=\"").toCharArray();
  private static final char[] text36 = ("\"/>  \n    \n\n    ").toCharArray();
  private static final char[] text37 = (" \n      </form>\n    ").toCharArray();
  private static final char[] text38 = ("\n    \n        </td>\n  \n\n").toCharArray();
  private static final char[] text39 = ("\n \n\n").toCharArray();

  //define the protected function map for the JSP
  private static ProtectedFunctionMapper _jspx_fnmap = null;
  
}
