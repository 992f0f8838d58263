/*
 * Renders a row of action buttons for a page section. _jspService reads the Tiles attributes
 * (button count, definition name, form flag, form name, prefix, action list) and copies the action
 * list. When the plugin registry has action-set extensions for the request's contextType,
 * ActionSetSelector adds their items to the copy. It then writes up to maxDisplay submit buttons
 * and puts the rest in an overflow drop-down with a Go button, followed by hidden inputs that echo
 * the request context. Tag handlers are borrowed per request by initTaglibLookup and returned by
 * cleanupTaglibLookup in the finally block, so they must not be kept past one call.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.item.ActionSetItem;
import com.ibm.ws.console.core.selector.ActionSetSelector;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.console.wbi.common.IFormViewProperties;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * JSP servlet for the button layout; the container calls _jspService once per request, and the
 * instance fields below are shared by all requests.
 */
public final class _buttonLayout  extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {


	
	/**
	 * Shared factory used both to create and release the per-request PageContext and, in _jspInit,
	 * to reach the application's EL expression factory.
	 */
	private static final javax.servlet.jsp.JspFactory _jspxFactory =
	        javax.servlet.jsp.JspFactory.getDefaultFactory();
	
	/**
	 * One entry per tag library descriptor this page uses; getDependants hands out this same
	 * array, not a copy.
	 */
	private static String[] _jspx_dependants;
	
	static {
			_jspx_dependants=new String[4];
			_jspx_dependants[0]="/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
			_jspx_dependants[1]="/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
			_jspx_dependants[2]="/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
			_jspx_dependants[3]="/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
	}
	
	public String[] getDependants() {
		return _jspx_dependants;
	}
	
	
	/**
	 * Looked up once in _jspInit from the servlet context.
	 */
	private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;
	
	private static String _jspx_classVersion = new String("unknown");
	public String getVersionInformation() {
		return _jspx_classVersion;
	}
	
	private static boolean _jspx_isDebugClassFile = false;
	public boolean isDebugClassFile() {
		return _jspx_isDebugClassFile;
	}
	
 
  /**
   * Checked at the start of _jspService so _jspInit still runs if the container has not already
   * called it.
   */
  private boolean _jspx_isJspInited = false;  
    
   /**
    * Fixed template text kept as char arrays so each request writes them without converting a
    * String every time.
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
   private static final char[] _jsp_string15; 
   private static final char[] _jsp_string16; 
   private static final char[] _jsp_string17; 
   private static final char[] _jsp_string18; 
   private static final char[] _jsp_string19; 
   private static final char[] _jsp_string20; 
   private static final char[] _jsp_string21; 
   private static final char[] _jsp_string22; 
   private static final char[] _jsp_string23; 
   private static final char[] _jsp_string24; 
   private static final char[] _jsp_string25; 
   private static final char[] _jsp_string26; 
   private static final char[] _jsp_string27; 
   private static final char[] _jsp_string28; 
   private static final char[] _jsp_string29; 
   private static final char[] _jsp_string30; 
   private static final char[] _jsp_string31; 
   private static final char[] _jsp_string32; 
   private static final char[] _jsp_string33; 
   private static final char[] _jsp_string34; 
   private static final char[] _jsp_string35; 
   private static final char[] _jsp_string36; 
  
  static {
    
    // Each fragment is built once when the class loads. Several fragments end or start inside an
    // HTML attribute value, so the dynamic value printed between two of them lands inside the
    // quotes.
    String s = "\n\n";
    _jsp_string1 = s.toCharArray();
    
    s = "\n";
    _jsp_string2 = s.toCharArray();
    
    s = "  ";
    _jsp_string3 = s.toCharArray();
    
    s = "\n\n\n";
    _jsp_string4 = s.toCharArray();
    
    s = "  \n";
    _jsp_string5 = s.toCharArray();
    
    // HTML comment that is sent to the browser as part of the page.
    s = "<!-- gets all the action list items which matches with the contextType and \n     compatibilty criteria using plugin registry API -->";
    _jsp_string6 = s.toCharArray();
    
    s = "\n        \n";
    _jsp_string7 = s.toCharArray();
    
    // Opens the framing table; it is written only when at least one button row will be shown.
    s = "\n\n        <table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" valign=\"top\" width=\"100%\" summary=\"Framing Table\" CLASS=\"button-section\">\n        <tr valign=\"top\">\n        <td class=\"table-button-section\"  nowrap> \n        \n        \n    ";
    _jsp_string8 = s.toCharArray();
    
    // Opening form tag that posts to toolbar.do; written only when includeForm is "yes", and the
    // closing tag uses the same test so the two always pair.
    s = "          \n    <form method=\"POST\" action=\"toolbar.do\" class=\"nopad\">\n    ";
    _jsp_string9 = s.toCharArray();
    
    s = "\n\n    \n    \n    ";
    _jsp_string10 = s.toCharArray();
    
    s = "\n    \n    ";
    _jsp_string11 = s.toCharArray();
    
    // Together with the next three fragments this builds one submit input: fragment, prefix and
    // action name, fragment, label, fragment, disabled text, fragment.
    s = "\n    \n    <input type=\"submit\" name=\"";
    _jsp_string12 = s.toCharArray();
    
    s = "\" value=\"";
    _jsp_string13 = s.toCharArray();
    
    s = "\" class=\"buttons\" id=\"functions\" ";
    _jsp_string14 = s.toCharArray();
    
    s = "/>\n    \n    ";
    _jsp_string15 = s.toCharArray();
    
    s = "\n    ";
    _jsp_string16 = s.toCharArray();
    
    s = "  \n    \n    ";
    _jsp_string17 = s.toCharArray();
    
    s = "\n    \n    &nbsp;&nbsp;\n    \n    <SELECT name=\"excessAction\">\n    \n    ";
    _jsp_string18 = s.toCharArray();
    
    s = "\n    <option value=\"";
    _jsp_string19 = s.toCharArray();
    
    s = "\">\n    ";
    _jsp_string20 = s.toCharArray();
    
    s = "\n    </option> \n    ";
    _jsp_string21 = s.toCharArray();
    
    s = "  \n    \n    </SELECT>\n    <input type=\"submit\" name=\"";
    _jsp_string22 = s.toCharArray();
    
    // Printed right after buttonPrefix, so prefix "p" gives the overflow submit the name "p_go".
    s = "go\" value=\"";
    _jsp_string23 = s.toCharArray();
    
    s = "\" class=\"buttons\" id=\"functions\"/>\n    ";
    _jsp_string24 = s.toCharArray();
    
    s = "\n\n    <input type=\"hidden\" name=\"";
    _jsp_string25 = s.toCharArray();
    
    // Hidden field names are also buttonPrefix plus a fixed suffix, e.g. "p_definitionName", so
    // several button rows on one page stay apart.
    s = "definitionName\" value=\"";
    _jsp_string26 = s.toCharArray();
    
    s = "\"/>\n    <input type=\"hidden\" name=\"";
    _jsp_string27 = s.toCharArray();
    
    s = "buttoncontextType\" value=\"";
    _jsp_string28 = s.toCharArray();
    
    s = "buttoncontextId\" value=\"";
    _jsp_string29 = s.toCharArray();
    
    s = "buttonperspective\" value=\"";
    _jsp_string30 = s.toCharArray();
    
    s = "\"/> \n     <input type=\"hidden\" name=\"";
    _jsp_string31 = s.toCharArray();
    
    s = "formAction\" value=\"";
    _jsp_string32 = s.toCharArray();
    
    s = "\"/>  \n    \n\n    ";
    _jsp_string33 = s.toCharArray();
    
    s = " \n      </form>\n    ";
    _jsp_string34 = s.toCharArray();
    
    s = "\n    \n        </td>\n        </tr>\n        </table>\n\n\n";
    _jsp_string35 = s.toCharArray();
    
    s = "\n \n\n";
    _jsp_string36 = s.toCharArray();
    
  }
	/**
	 * Set in _jspInit and stored into every page context so EL evaluation uses the application's
	 * factory.
	 */
	private javax.el.ExpressionFactory _el_expressionfactory;
	private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;
	

	public _buttonLayout() {
	}	
	  
	/**
	 * Resolves the EL factory and annotation helper from the servlet context, then sets the flag
	 * last so _jspService does not repeat this.
	 */
	public void _jspInit() {
	  		_el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
			_jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();	
 
 
     _jspx_isJspInited = true;
  }
  

	/**
	 * Reads Tiles and request attributes, merges extension buttons, and writes the toolbar HTML;
	 * any tag asking to skip the page ends the method at once, and the finally block still
	 * releases the page context and tag handlers.
	 */
	public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
	        throws java.io.IOException, javax.servlet.ServletException {
		javax.servlet.jsp.PageContext pageContext = null;
    	final java.lang.Object page = null;
		javax.servlet.jsp.JspWriter _jspx_out          = null;
		

    // Covers the case where the container did not run _jspInit before the first request.
    if (!this._jspx_isJspInited) 
      this._jspInit();

    java.util.HashMap _jspx_TagLookup = null;
	// Handlers are borrowed for this request only and are handed back by cleanupTaglibLookup in
	// the finally block.
	_jspx_TagLookup = initTaglibLookup(request);

    String buttonCount = null;
    String definitionName = null;
    String includeForm = null;
    String formName = null;
    String prefix = null;
    java.util.List actionList = null;
    try {
      response.setContentType("text/html");
	  // Arguments are: no error page URL, a session is needed, an 8192-char buffer, and
	  // auto-flush. The buffer is what lets the catch block discard partial output on failure.
	  pageContext = _jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
      final javax.servlet.ServletContext application = pageContext.getServletContext();
      final javax.servlet.ServletConfig config = pageContext.getServletConfig();
      final javax.servlet.http.HttpSession session = pageContext.getSession();
      _jspx_out = pageContext.getOut();
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      
      			
      // Whitespace from the page template, written as-is.
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string3);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string2);
      _jspx_out.write(_jsp_string4);
      //  tiles:useAttribute
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0");
      // useAttribute copies the Tiles attribute "buttonCount" into a page-scope attribute of the
      // same name as a String, and findAttribute reads it back.
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("buttonCount");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      // If the tag asks to skip the page, stop at once; the finally block still releases
      // resources.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      // The writer is read again after each tag because a tag may change the page's current
      // writer.
      _jspx_out = pageContext.getOut();
      java.lang.Object buttonCountIgnore = null;
      buttonCount = (java.lang.String) pageContext.findAttribute("buttonCount");
      _jspx_out.write(_jsp_string2);
      // tiles:useAttribute//  tiles:useAttribute
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0");
      // The same handler object is configured again with a new name before doStartTag, so it now
      // reads "definitionName".
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setName("definitionName");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      java.lang.Object definitionNameIgnore = null;
      definitionName = (java.lang.String) pageContext.findAttribute("definitionName");
      _jspx_out.write(_jsp_string2);
      // tiles:useAttribute//  tiles:useAttribute
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_2.setParent(null);
      _jspx_th_tiles_useAttribute_2.setName("includeForm");
      _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_2 = _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      java.lang.Object includeFormIgnore = null;
      includeForm = (java.lang.String) pageContext.findAttribute("includeForm");
      _jspx_out.write(_jsp_string2);
      // tiles:useAttribute//  tiles:useAttribute
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_3 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_3.setParent(null);
      _jspx_th_tiles_useAttribute_3.setName("formName");
      _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
      // With ignore set, a missing Tiles attribute does not raise an error; formName then stays
      // null, and later code checks for that.
      _jspx_th_tiles_useAttribute_3.setIgnore(true);
      int _jspx_eval_tiles_useAttribute_3 = _jspx_th_tiles_useAttribute_3.doStartTag();
      if (_jspx_th_tiles_useAttribute_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      java.lang.Object formNameIgnore = null;
      formName = (java.lang.String) pageContext.findAttribute("formName");
      _jspx_out.write(_jsp_string2);
      // tiles:useAttribute//  tiles:useAttribute
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_4 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_2");
      _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_4.setParent(null);
      // The id names the page attribute that is set; here it equals the Tiles name, so
      // findAttribute("prefix") reads it.
      _jspx_th_tiles_useAttribute_4.setId("prefix");
      _jspx_th_tiles_useAttribute_4.setName("prefix");
      // Prefix is optional too; a missing prefix gives null and then an empty buttonPrefix.
      _jspx_th_tiles_useAttribute_4.setIgnore(true);
      _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
      int _jspx_eval_tiles_useAttribute_4 = _jspx_th_tiles_useAttribute_4.doStartTag();
      if (_jspx_th_tiles_useAttribute_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      java.lang.Object prefixIgnore = null;
      prefix = (java.lang.String) pageContext.findAttribute("prefix");
      _jspx_out.write(_jsp_string4);
      
	// buttonCount from the tile definition; defaults to 8 when it is not a number.
	int maxDisplay;
	try {
		// A null buttonCount also throws NumberFormatException here, so a missing count falls back
		// to 8 just like a non-numeric one.
		maxDisplay = Integer.parseInt(buttonCount);
	} catch(NumberFormatException nfe) {
		maxDisplay = 8;
	}
	String buttonPrefix = "";
	// Prefix "p" gives buttonPrefix "p_"; a null, empty or blank prefix gives "", so names carry
	// no prefix.
	if(prefix != null && !prefix.trim().equals(""))
		buttonPrefix = prefix + "_";
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string5);
      // tiles:useAttribute//  tiles:useAttribute
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_5 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup.get("_jspx_th_tiles_useAttribute_3");
      _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_5.setParent(null);
      // The Tiles attribute "actionList" is stored under the page id "list", which is why it is
      // looked up as "list".
      _jspx_th_tiles_useAttribute_5.setId("list");
      _jspx_th_tiles_useAttribute_5.setName("actionList");
      _jspx_th_tiles_useAttribute_5.setClassname("java.util.List");
      int _jspx_eval_tiles_useAttribute_5 = _jspx_th_tiles_useAttribute_5.doStartTag();
      if (_jspx_th_tiles_useAttribute_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      java.lang.Object list = null;
      actionList = (java.util.List) pageContext.findAttribute("list");
      _jspx_out.write(_jsp_string1);
      _jspx_out.write(_jsp_string6);
      _jspx_out.write(_jsp_string1);
      
	// These request attributes are set by whatever forwards to this page. A missing one stays null
	// and is printed as "null" in its hidden field.
	String contextType = (String) request.getAttribute("contextType");
	String contextId = (String) request.getAttribute("contextId");
	String perspective = (String) request.getAttribute("perspective");
	String formAction = (String) request.getAttribute("formAction");
	// End of pulling the request attributes out
              
	Properties NodeMetaDataProperties = null;
	//copy the configured action list so extension items can be added to it
	ArrayList AllActionItems = new ArrayList();
	// Copies element by element so ActionSetSelector works on a separate list and does not change
	// the Tiles attribute's list.
	for(int index=0;index<actionList.size();index++){
		AllActionItems.add(actionList.get(index));
	}
     

      // action set xml extension point      
      IPluginRegistry pluginReg = IPluginRegistryFactory.getPluginRegistry();
      // ID of the action-set extension point; the selector passes only extensions that match
      // contextType.
      String extensionPtID = "com.ibm.websphere.wsc.actionSet";      
      IExtension[] extension = null;
                  
      ConfigurationElementSelector selector = new ConfigurationElementSelector(contextType, extensionPtID);
      extension = pluginReg.getExtensions(extensionPtID, selector);
      // Node metadata and adaptive properties are computed only when some extension matched, since
      // only getButtons uses them.
      if( extension != null && extension.length > 0 ) {
	      // When no context id is present, NodeMetaDataProperties stays null and is passed on as
	      // null.
	      if( contextId != null && contextId != "nocontext") {
		      //Pulled the node metadata in only once.
		      NodeMetaDataProperties = ConfigFileHelper.getNodeMetadataProperties(contextId);
	      }
	      Properties obj_props = null;
	      // When a form name is known, the overload that also takes the form name is used.
	      if (formName != null) {
		      obj_props = ConfigFileHelper.getAdditionalAdaptiveProperties(request, NodeMetaDataProperties, formName);
	      } else {
		      obj_props = ConfigFileHelper.getAdditionalAdaptiveProperties(request, NodeMetaDataProperties);
	      }

	      //contribute this array list with the action items which matches
	      //the criterias.
	      AllActionItems = ActionSetSelector.getButtons(extension, AllActionItems, obj_props, perspective, definitionName);		
      }
	// store AllActionItems list in a JSP context.
	pageContext.setAttribute("actionList_ext", AllActionItems);	
	
	// Set only when a main-row button passes the role check; overflow options do not set it. It
	// decides whether to set the hide flag at the end.
	boolean oneButtonDisplayed = false;
              
	
      
      _jspx_out.write(_jsp_string1);
      
	//This list holds the ActionSetItems to display.
	List buttonList = AllActionItems;
	// One iterator serves both the main row and the overflow list, so the overflow picks up right
	// after the last main button.
	Iterator it = buttonList.iterator();
	
	
	int number;
	int overflow = 0;
	String buttonList_size = "";
	//Items past maxDisplay are listed in the overflow drop-down.
	if(buttonList.size() > maxDisplay+1) {
		overflow = buttonList.size() - maxDisplay;
		number = maxDisplay;
	} else {
		number = buttonList.size();
	}
      
      _jspx_out.write(_jsp_string7);
      
      // With an empty list nothing is written: no table, form or hidden fields.
      if(number > 0){ 
      
      _jspx_out.write(_jsp_string8);
      
	            // Compared with "yes" case-sensitively; any other value leaves the form tag out,
	            // and the buttons then rely on a form opened elsewhere.
	            if(includeForm.equals("yes")) {
      
      _jspx_out.write(_jsp_string9);
      
	            }
      
      _jspx_out.write(_jsp_string10);
      _jspx_out.write(_jsp_string11);
      
		// Calls it.next() number times, which is at most the list size, so the iterator is never
		// read past its end.
		for(int i=0; i<number; i++) {
			// Every item in the merged list must be an ActionSetItem, or this cast throws and the
			// catch block handles the page exception.
			ActionSetItem thisButton = (ActionSetItem)it.next();
				
			// The action name is used both as the submit name (after the prefix) and as the
			// message key for the label.
			String uniquename = thisButton.getAction();
			String labelname = uniquename;	
			String thisButtonEnabled = "";
			// A button is disabled only when the session holds a form under formName that
			// implements IFormViewProperties and its view properties list this action as disabled.
			if (formName != null) {
				Object formObject = request.getSession().getAttribute(formName);
				if (formObject != null) {
					if (formObject instanceof IFormViewProperties) {
						boolean disabled = ((IFormViewProperties) formObject).getViewProperties().isButtonDisabled(labelname);
						if (disabled) {
							thisButtonEnabled = "disabled = 'true'";
						}
					}
				}
			}
				
			//role based security check
			boolean hasButtonAccess;
			// With security on, the user needs at least one of the item's roles; an item with an
			// empty roles array is then never shown. With security off, every item is shown.
			if (SecurityContext.isSecurityEnabled()) {
				String roles[]=thisButton.getRoles();
				hasButtonAccess=false;
				for(int k=0;k<roles.length;k++) {
					if(request.isUserInRole(roles[k])) {
						hasButtonAccess=true;
						break;
					}
				}
			} else {
				hasButtonAccess=true;
			}
                            
			if(hasButtonAccess){
			oneButtonDisplayed = true;	
      
      // Writes a submit input named buttonPrefix plus action, e.g. "p_save" for prefix "p" and
      // action "save".
      _jspx_out.write(_jsp_string12);
      _jspx_out.print(buttonPrefix);
      _jspx_out.print(uniquename);
      _jspx_out.write(_jsp_string13);
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      // The label is looked up in the message resources under the action name.
      _jspx_th_bean_message_0.setKey(labelname);
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      _jspx_out.write(_jsp_string14);
      _jspx_out.print(thisButtonEnabled);
      _jspx_out.write(_jsp_string15);
      
			}
                           
      _jspx_out.write(_jsp_string16);
      
		}
      
      _jspx_out.write(_jsp_string17);
      
		// Overflow items go into a select named "excessAction" instead of separate buttons.
		if(overflow>0) {
      
      _jspx_out.write(_jsp_string18);
      
			int i=0;
			// overflow equals the list size minus the number already read, so this loop ends
			// exactly at the last item. For 10 items and maxDisplay 8, it reads items 9 and 10.
			while(i<overflow) {
				ActionSetItem thisButton = (ActionSetItem)it.next();
					
				String uniquename = thisButton.getAction();
				String labelname = uniquename;	
					
				//role based security check
				boolean hasButtonAccess;
				if (SecurityContext.isSecurityEnabled()) {
					String roles[]=thisButton.getRoles();
					hasButtonAccess=false;
					for(int k=0;k<roles.length;k++) {
						if(request.isUserInRole(roles[k])) {
							hasButtonAccess=true;
							break;
						}
					}
				} else {
					hasButtonAccess=true;
				}
                                
				// The option value is the bare action name, without buttonPrefix, and its text is
				// the localized label.
				if(hasButtonAccess){
      
      _jspx_out.write(_jsp_string19);
      _jspx_out.print(uniquename);
      _jspx_out.write(_jsp_string20);
      //  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey(labelname);
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return;
      }
      _jspx_out = pageContext.getOut();
      _jspx_out.write(_jsp_string21);
      
				}
				i++;
                                  
      _jspx_out.write(_jsp_string16);
      
			}
      
      // The Go submit is named buttonPrefix plus "go"; its label comes from the "button.go"
      // message written by the helper method.
      _jspx_out.write(_jsp_string22);
      _jspx_out.print(buttonPrefix);
      _jspx_out.write(_jsp_string23);
      
			// A true result means the tag asked to skip the page, so rendering stops here.
			if(_jspx_meth_bean_message_0(_jspx_TagLookup, pageContext))
        return;
                                        
      _jspx_out.write(_jsp_string24);
      
		} //end overflow>0
      
      // Hidden fields carry the definition name and the request's context type, context id,
      // perspective and form action with the submission. They are written whether or not
      // includeForm is "yes".
      _jspx_out.write(_jsp_string25);
      _jspx_out.print(buttonPrefix);
      _jspx_out.write(_jsp_string26);
      _jspx_out.print(definitionName);
      _jspx_out.write(_jsp_string27);
      _jspx_out.print(buttonPrefix);
      _jspx_out.write(_jsp_string28);
      _jspx_out.print(contextType);
      _jspx_out.write(_jsp_string27);
      _jspx_out.print(buttonPrefix);
      _jspx_out.write(_jsp_string29);
      _jspx_out.print(contextId);
      _jspx_out.write(_jsp_string27);
      _jspx_out.print(buttonPrefix);
      _jspx_out.write(_jsp_string30);
      _jspx_out.print(perspective);
      _jspx_out.write(_jsp_string31);
      _jspx_out.print(buttonPrefix);
      _jspx_out.write(_jsp_string32);
      _jspx_out.print( formAction );
      _jspx_out.write(_jsp_string33);
      
           	if(includeForm.equals("yes")) {
      _jspx_out.write(_jsp_string34);
      	}
      _jspx_out.write(_jsp_string35);
      
		}  //end  if(number>0) statement
		
      _jspx_out.write(_jsp_string1);

		// When no main button was shown, including when the list was empty, the request attribute
		// buttonPrefix plus "hide.check.boxes" is set to "true" so later parts of the request can
		// read it; prefix "p" gives "p_hide.check.boxes".
		if (!oneButtonDisplayed) {
			request.setAttribute(buttonPrefix + "hide.check.boxes", "true");
		}

      _jspx_out.write(_jsp_string36);
    } catch(java.lang.Throwable e) {
      // A SkipPageException ends the page quietly. Any other error clears buffered output and goes
      // to handlePageException, provided the page context exists.
      if( !(e instanceof javax.servlet.jsp.SkipPageException)) {
        javax.servlet.jsp.JspWriter out = _jspx_out;
        if(out != null && out.getBufferSize() != 0) {
          out.clearBuffer();
        }
        if(pageContext != null) pageContext.handlePageException(e);
      } else if(e instanceof com.ibm.ws.jsp.runtime.WsSkipPageException)
          ((com.ibm.ws.jsp.runtime.WsSkipPageException)e).printStackTraceIfTraceEnabled();
    } finally {
      // Runs even after an early return from a skipped tag, so the page context and borrowed tag
      // handlers are always given back.
      _jspxFactory.releasePageContext(pageContext);
    cleanupTaglibLookup(request, _jspx_TagLookup);
}
}
	/**
	 * Builds a request-local map from fixed local keys to tag handlers got through getTagHandler.
	 * Each handler is requested under a class-specific key that cleanupTaglibLookup must use
	 * again.
	 */
	private java.util.HashMap initTaglibLookup(javax.servlet.http.HttpServletRequest request) {
		java.util.HashMap _jspx_TagLookup = new java.util.HashMap();
		_jspx_TagLookup.put("_jspx_th_tiles_useAttribute_0",
			(org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(
					request,
					"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
					"org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_TagLookup.put("_jspx_th_tiles_useAttribute_1",
			(org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(
					request,
					"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
					"org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_TagLookup.put("_jspx_th_tiles_useAttribute_2",
			(org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(
					request,
					"org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
					"org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_TagLookup.put("_jspx_th_tiles_useAttribute_3",
			(org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(
					request,
					"org.apache.struts.taglib.tiles.UseAttributeTag_1309241809",
					"org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_TagLookup.put("_jspx_th_bean_message_0",
			(org.apache.struts.taglib.bean.MessageTag) getTagHandler(
					request,
					"org.apache.struts.taglib.bean.MessageTag_-1729453182",
					"org.apache.struts.taglib.bean.MessageTag"));
		return _jspx_TagLookup;
	}
	
	/**
	 * Returns each handler under the same key it was obtained with in initTaglibLookup, so the two
	 * methods must be kept in step when a tag is added or removed.
	 */
	private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, java.util.HashMap _jspx_TagLookup) {
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
			(org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup
					.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
			(org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup
					.get("_jspx_th_tiles_useAttribute_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
			(org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup
					.get("_jspx_th_tiles_useAttribute_2"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_1309241809",
			(org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_TagLookup
					.get("_jspx_th_tiles_useAttribute_3"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.MessageTag_-1729453182",
			(org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup
					.get("_jspx_th_bean_message_0"));
	}
	
  /**
   * Writes the localized "button.go" label for the overflow Go button. It returns true when the
   * tag asks to skip the rest of the page, and the caller then returns at once.
   */
  private boolean _jspx_meth_bean_message_0(java.util.HashMap _jspx_TagLookup, 
	javax.servlet.jsp.PageContext pageContext) throws Throwable {
		// Local writer taken from the page context, as in _jspService.
		javax.servlet.jsp.JspWriter  _jspx_out = pageContext.getOut();
//  bean:message
      org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_TagLookup.get("_jspx_th_bean_message_0");
      _jspx_th_bean_message_0.setPageContext(pageContext);
      _jspx_th_bean_message_0.setParent(null);
      _jspx_th_bean_message_0.setKey("button.go");
      int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
    return false;
  }
}
