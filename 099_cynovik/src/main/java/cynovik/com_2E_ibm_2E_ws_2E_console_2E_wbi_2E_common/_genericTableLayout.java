/*
 * Renders an HTML table whose cells come from list properties of a form bean, with Tiles
 * attributes choosing the bean, the properties and the display options. _jspService borrows tag
 * handlers through initTaglibLookup and reads each Tiles attribute into a local string. It then
 * reads the value, title, link and hide-flag properties with bean define tags and writes the
 * markup from the static char arrays. The finally block hands the handlers back through
 * cleanupTaglibLookup and releases the page context, including after an early return. The static
 * arrays and the fields set once in _jspInit are shared by all requests.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.ResponseUtils;

/**
 * Tiles layout page that renders a generic table.
 */
public final class _genericTableLayout extends HttpJspBase
    implements JspClassInformation {

  /**
   * Shared factory used to look up the expression factory, and to acquire and release the page
   * context on each request.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Holds four taglib descriptor entries. getDependants returns this array itself, so every caller
   * sees the same instance.
   */
  private static String[] _jspx_dependants = new String[4];

  private static String _jspx_classVersion;

  private static boolean _jspx_isDebugClassFile;

  private static ProtectedFunctionMapper _jspx_fnmap;

  static {
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    // The value reported by getVersionInformation.
    _jspx_classVersion = new String("unknown");
    _jspx_isDebugClassFile = false;
  }

  /**
   * Hands back the shared static array, not a copy, so a caller that writes into it changes what
   * every later caller sees.
   */
  public String[] getDependants() {
    return _jspx_dependants;
  }
  /**
   * Set in _jspInit from the servlet context's annotation helper manager.
   */
  private AnnotationHelper _jspx_iaHelper;

    /**
     * Set in _jspInit and stored in every request's page context under a fixed attribute name.
     */
    private ExpressionFactory _el_expressionfactory;
            
            public String getVersionInformation() {
                      return _jspx_classVersion;
                   }
            
            public boolean isDebugClassFile() {
                    return _jspx_isDebugClassFile;
                   }
    
  /**
   * Needs the servlet config to be in place, since both lookups go through its servlet context.
   * _jspService calls this lazily while the init flag is still false.
   */
  public void _jspInit() {
            _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();            
      _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
      // The flag is set only after both fields are assigned, so a request that sees it true finds
      // both lookups done.
      _jspx_isJspInited = true;
  }

  /**
   * Stays false until _jspInit has run. _jspService tests it at the start of each request.
   */
  private boolean _jspx_isJspInited = false;
  
  /**
   * Arguments needed for this file:
   * formName: the name of the beanform that can retrieve valueList and 
   * titleList
   * columnValueList: the property name corresponding to the valueList in a beanForm
   * columnTitleList: the property name corresponding to the titleList in a beanForm 
   * showTitle: show title or not? Should be yes or no. Default is yes.
   * lastColIsImage: the last column of this table is image or not?
   * 					if lastColIsImage equals "yes", the value in the last column
   * 					will be dealed as "<imageName>:<keyForIt>", where the key
   * 					is a message key used as the image's alt text.
   * lastColWidth: the width for the last column
   * columns: the amount of columns to shown for this table. When the title
   * 				is shown, the size of titleList is used instead.
   * includeTD: whether this table will be placed inside a <td> tag.
   * 				Should be true or false. Default is false;
   * tableCanBeHidden: whether this table can be hidden or not. Should be yes or no.
   * 					Default is no.
   * hideTable: property name for the property about showing or hiding table.
   * showLink: whether the values are shown as links. Should be yes or no.
   * columnLinkList: the list corresponding to the link destination
   * 
   * Description: display a table.
   */

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

    PageContext pageContext = null;
    JspWriter _jspx_out = null;

    
    // Covers the case where the container has not run _jspInit before the first request arrives.
    if (! _jspx_isJspInited) {
      _jspInit();
    }
    // Handlers borrowed here are returned in the finally block, whichever way the method exits.
    HashMap taglibTable =initTaglibLookup(request);
    // local variables
    String formName = null;
    String columnValueList = null;
    String columnTitleList = null;
    String showTitle = null;
    String lastColIsImage = null;
    String lastColWidth = null;
    String columns = null;
    String includeTD = null;
    String tableCanBeHidden = null;
    String hideTable = null;
    String showLink = null;
    String columnLinkList = null;
    Boolean tableVisible = null;
    List valueList = null;
    List titleList = null;
    Boolean hideTableID = null;
    // Zero means no data rows are drawn unless the columns attribute or the title list sets a
    // count.
    int columnCount=0;
    // Empty strings add no attributes to the cell tags; width is filled only when lastColWidth is
    // given.
    String align = "";
    String width = "";
    String key = null;
    String title="";
    List linkListTemp=null;
    try {
      // the current writer can change after each tag, so it is fetched
      // again from the page context after every tag call.
      JspWriter _local_out;
      response.setContentType("text/html");
      // Page context with session support, an 8192-byte buffer and autoflush. The catch block
      // relies on this buffer to discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      _local_out = pageContext.getOut();
      _jspx_out =_local_out; 

      // Makes the expression factory visible to tags that look it up through the page context.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
      
      _local_out.write(_jsp_string1);
      _local_out.write(_jsp_string1);
      _local_out.write(_jsp_string1);
      _local_out.write(_jsp_string2);
      _local_out.write(_jsp_string1);
      _local_out.write(_jsp_string1);
      _local_out.write(_jsp_string1);
      _local_out.write(_jsp_string2);
      // formName and columnValueList use handler _0 and never call setIgnore(true), unlike the
      // later attributes. With the Tiles tag's ignore flag off, a missing attribute raises an
      // exception that the catch block handles, rather than leaving the variable null.
      UseAttributeTag _jspx_th_tiles_useAttribute_formName = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_formName.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_formName.setParent(null);
      _jspx_th_tiles_useAttribute_formName.setName("formName");
      _jspx_th_tiles_useAttribute_formName.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_formName.doStartTag();
      // SKIP_PAGE from a tag ends the request here; the finally block still releases the page
      // context and the handlers.
      if (_jspx_th_tiles_useAttribute_formName.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      // A tag may push a different writer, so the writer is taken again from the page context
      // after every tag call.
      _local_out = pageContext.getOut();
      // findAttribute searches the page, request, session and application scopes in that order and
      // returns the first match.
      formName = (String) pageContext.findAttribute("formName");
      _local_out.write(_jsp_string1);
      // The same handler instance is reused one call after another, so every property must be set
      // again each time or the previous call's values carry over.
      UseAttributeTag _jspx_th_tiles_useAttribute_columnValueList = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_columnValueList.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_columnValueList.setParent(null);
      _jspx_th_tiles_useAttribute_columnValueList.setName("columnValueList");
      _jspx_th_tiles_useAttribute_columnValueList.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_columnValueList.doStartTag();
      if (_jspx_th_tiles_useAttribute_columnValueList.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      columnValueList = (String) pageContext.findAttribute("columnValueList");
      _local_out.write(_jsp_string1);
      // From here on handler _1 is used with ignore set, so a missing attribute leaves the
      // variable null and a default is applied further down.
      UseAttributeTag _jspx_th_tiles_useAttribute_columnTitleList = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_columnTitleList.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_columnTitleList.setParent(null);
      _jspx_th_tiles_useAttribute_columnTitleList.setName("columnTitleList");
      _jspx_th_tiles_useAttribute_columnTitleList.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_columnTitleList.setIgnore(true);
      _jspx_th_tiles_useAttribute_columnTitleList.doStartTag();
      if (_jspx_th_tiles_useAttribute_columnTitleList.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      columnTitleList = (String) pageContext.findAttribute("columnTitleList");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_showTitle = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_showTitle.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_showTitle.setParent(null);
      _jspx_th_tiles_useAttribute_showTitle.setName("showTitle");
      _jspx_th_tiles_useAttribute_showTitle.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_showTitle.setIgnore(true);
      _jspx_th_tiles_useAttribute_showTitle.doStartTag();
      if (_jspx_th_tiles_useAttribute_showTitle.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      showTitle = (String) pageContext.findAttribute("showTitle");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_lastColIsImage = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_lastColIsImage.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_lastColIsImage.setParent(null);
      _jspx_th_tiles_useAttribute_lastColIsImage.setName("lastColIsImage");
      _jspx_th_tiles_useAttribute_lastColIsImage.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_lastColIsImage.setIgnore(true);
      _jspx_th_tiles_useAttribute_lastColIsImage.doStartTag();
      if (_jspx_th_tiles_useAttribute_lastColIsImage.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      lastColIsImage = (String) pageContext.findAttribute("lastColIsImage");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_lastColWidth = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_lastColWidth.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_lastColWidth.setParent(null);
      _jspx_th_tiles_useAttribute_lastColWidth.setName("lastColWidth");
      _jspx_th_tiles_useAttribute_lastColWidth.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_lastColWidth.setIgnore(true);
      _jspx_th_tiles_useAttribute_lastColWidth.doStartTag();
      if (_jspx_th_tiles_useAttribute_lastColWidth.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      lastColWidth = (String) pageContext.findAttribute("lastColWidth");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_columns = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_columns.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_columns.setParent(null);
      _jspx_th_tiles_useAttribute_columns.setName("columns");
      _jspx_th_tiles_useAttribute_columns.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_columns.setIgnore(true);
      _jspx_th_tiles_useAttribute_columns.doStartTag();
      if (_jspx_th_tiles_useAttribute_columns.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      columns = (String) pageContext.findAttribute("columns");
      _local_out.write(_jsp_string1);
      // includeTD has its own handler _2. Its id matches its name, so the value is found under the
      // same key as the other attributes.
      UseAttributeTag _jspx_th_tiles_useAttribute_includeTD = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_2");
      _jspx_th_tiles_useAttribute_includeTD.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_includeTD.setParent(null);
      _jspx_th_tiles_useAttribute_includeTD.setId("includeTD");
      _jspx_th_tiles_useAttribute_includeTD.setName("includeTD");
      _jspx_th_tiles_useAttribute_includeTD.setIgnore(true);
      _jspx_th_tiles_useAttribute_includeTD.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_includeTD.doStartTag();
      if (_jspx_th_tiles_useAttribute_includeTD.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      includeTD = (String) pageContext.findAttribute("includeTD");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_tableCanBeHidden = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_tableCanBeHidden.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_tableCanBeHidden.setParent(null);
      _jspx_th_tiles_useAttribute_tableCanBeHidden.setName("tableCanBeHidden");
      _jspx_th_tiles_useAttribute_tableCanBeHidden.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_tableCanBeHidden.setIgnore(true);
      _jspx_th_tiles_useAttribute_tableCanBeHidden.doStartTag();
      if (_jspx_th_tiles_useAttribute_tableCanBeHidden.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      tableCanBeHidden = (String) pageContext.findAttribute("tableCanBeHidden");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_hideTable = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_hideTable.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_hideTable.setParent(null);
      _jspx_th_tiles_useAttribute_hideTable.setName("hideTable");
      _jspx_th_tiles_useAttribute_hideTable.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_hideTable.setIgnore(true);
      _jspx_th_tiles_useAttribute_hideTable.doStartTag();
      if (_jspx_th_tiles_useAttribute_hideTable.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      hideTable = (String) pageContext.findAttribute("hideTable");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_showLink = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_showLink.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_showLink.setParent(null);
      _jspx_th_tiles_useAttribute_showLink.setName("showLink");
      _jspx_th_tiles_useAttribute_showLink.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_showLink.setIgnore(true);
      _jspx_th_tiles_useAttribute_showLink.doStartTag();
      if (_jspx_th_tiles_useAttribute_showLink.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      showLink = (String) pageContext.findAttribute("showLink");
      _local_out.write(_jsp_string1);
      UseAttributeTag _jspx_th_tiles_useAttribute_columnLinkList = (UseAttributeTag) taglibTable.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_columnLinkList.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_columnLinkList.setParent(null);
      _jspx_th_tiles_useAttribute_columnLinkList.setName("columnLinkList");
      _jspx_th_tiles_useAttribute_columnLinkList.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_columnLinkList.setIgnore(true);
      _jspx_th_tiles_useAttribute_columnLinkList.doStartTag();
      if (_jspx_th_tiles_useAttribute_columnLinkList.doEndTag() == UseAttributeTag.SKIP_PAGE) { 
      	return;
      }
     
      _local_out = pageContext.getOut();
      columnLinkList = (String) pageContext.findAttribute("columnLinkList");
      _local_out.write(_jsp_string3);
      // Reads the columnValueList-named property of the bean named by formName and exposes it as
      // the page attribute valueList. Both names come from the attributes read above.
      DefineTag _jspx_th_bean_define_valueList = (DefineTag) taglibTable.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_valueList.setPageContext(pageContext);
      _jspx_th_bean_define_valueList.setParent(null);
      _jspx_th_bean_define_valueList.setId("valueList");
        _jspx_th_bean_define_valueList.setName(formName);
        _jspx_th_bean_define_valueList.setProperty(columnValueList);
      _jspx_th_bean_define_valueList.setType("java.util.List");
      _jspx_th_bean_define_valueList.doStartTag();
      if (_jspx_th_bean_define_valueList.doEndTag() == DefineTag.SKIP_PAGE) return;

      _local_out = pageContext.getOut();
      valueList = (List) pageContext.findAttribute("valueList");
      // valueList is used below without a null check, so the bean property must resolve to a List.
      _local_out.write(_jsp_string4);

      //wrap the table in a <td> when requested
      if (includeTD != null && includeTD.equalsIgnoreCase("true")){
          _local_out.write(_jsp_string5);
      }
      // The table is shown unless the hide branch below finds the flag set.
      tableVisible = Boolean.TRUE;
      if (tableCanBeHidden == null){
          tableCanBeHidden = "no";
      }
      // Only the value yes, in any case, turns on hiding; any other value, or the default no,
      // skips the flag lookup entirely.
      if (tableCanBeHidden.equalsIgnoreCase("yes")){
          _local_out.write(_jsp_string6);
          _local_out.write(_jsp_string7);
          _local_out.write(_jsp_string6);
          //define hideTableID                    
          DefineTag _jspx_th_bean_define_hideTableID = (DefineTag) taglibTable.get("_jspx_th_bean_define_0");
          _jspx_th_bean_define_hideTableID.setPageContext(pageContext);
          _jspx_th_bean_define_hideTableID.setParent(null);
          _jspx_th_bean_define_hideTableID.setId("hideTableID");
          _jspx_th_bean_define_hideTableID.setName(formName);
          // The hideTable attribute supplies the property name to read on the same form bean.
          _jspx_th_bean_define_hideTableID.setProperty(hideTable);
          _jspx_th_bean_define_hideTableID.setType("java.lang.Boolean");
          _jspx_th_bean_define_hideTableID.doStartTag();
          if (_jspx_th_bean_define_hideTableID.doEndTag() == DefineTag.SKIP_PAGE) return;

          _local_out = pageContext.getOut();
          hideTableID = (Boolean) pageContext.findAttribute("hideTableID");
          _local_out.write(_jsp_string8);
          // When the property yields Boolean.TRUE, the table body is skipped, but the td wrapper
          // and the trailing newlines are still written.
          if (hideTableID == Boolean.TRUE) {tableVisible = Boolean.FALSE;}
      }
      if (tableVisible == Boolean.TRUE){
        _local_out.write(_jsp_string9);

        // These defaults are applied only when the table is visible, because only the table body
        // reads them.
        if (lastColIsImage == null){
            lastColIsImage = "no";
        }
        if (lastColWidth != null){
            // For example, lastColWidth 20% gives the text width="20%" with a space on each side,
            // which is placed inside the last cell's tag.
            width =" width=\"" + lastColWidth + "\" ";
        }
        if (showTitle == null) {
            showTitle = "yes";
        }
        if (columns != null){
            // For example, columns "3" gives 3. When the title row is shown, this count is
            // replaced by the title list's size.
            columnCount = Integer.parseInt(columns);
        }

        // The default yes, when the attribute is missing, draws a header row from the title list.
        if (showTitle.equalsIgnoreCase("yes")){
          _local_out.write(_jsp_string10);
          DefineTag _jspx_th_bean_define_titleList = (DefineTag) taglibTable.get("_jspx_th_bean_define_0");
          _jspx_th_bean_define_titleList.setPageContext(pageContext);
          _jspx_th_bean_define_titleList.setParent(null);
          _jspx_th_bean_define_titleList.setId("titleList");
            _jspx_th_bean_define_titleList.setName(formName);
            _jspx_th_bean_define_titleList.setProperty(columnTitleList);
          _jspx_th_bean_define_titleList.setType("java.util.List");
          _jspx_th_bean_define_titleList.doStartTag();
          if (_jspx_th_bean_define_titleList.doEndTag() == DefineTag.SKIP_PAGE) return;

          _local_out = pageContext.getOut();
          titleList = (List) pageContext.findAttribute("titleList");
          _local_out.write(_jsp_string11);
          // The header decides the column count for the data rows, overriding the columns
          // attribute.
          columnCount = titleList.size();
          for(int i=0 ; i<columnCount; i++){
            align = "";
            // True only for the last index. With 3 columns, i = 2 gives 3 % 3 = 0, so only the
            // last header cell gets the width.
            if ( ((i+1)%columnCount) == 0){
  		        align = width;
  	        }
            title = (String) titleList.get(i);
            // An empty or null title becomes a non-breaking space written as is. Other titles pass
            // through ResponseUtils.filter, which escapes HTML special characters.
            if (title == null || title.length() ==0) title = "&nbsp;";
            else title = ResponseUtils.filter(title);
            _local_out.write(_jsp_string12);
            _local_out.print(align);
            _local_out.write(_jsp_string13);
            _local_out.print(title);
            _local_out.write(_jsp_string14);
          }
          _local_out.write(_jsp_string15);
        }

        if (showLink == null) {showLink = "no";}
        // Link mode reads a second list from the bean. It is indexed like valueList, one link
        // target per cell.
        if (showLink.equalsIgnoreCase("yes")){
          _local_out.write(_jsp_string8);
          DefineTag _jspx_th_bean_define_linkListTemp = (DefineTag) taglibTable.get("_jspx_th_bean_define_0");
          _jspx_th_bean_define_linkListTemp.setPageContext(pageContext);
          _jspx_th_bean_define_linkListTemp.setParent(null);
          _jspx_th_bean_define_linkListTemp.setId("linkListTemp");
            _jspx_th_bean_define_linkListTemp.setName(formName);
            _jspx_th_bean_define_linkListTemp.setProperty(columnLinkList);
          _jspx_th_bean_define_linkListTemp.setType("java.util.List");
          _jspx_th_bean_define_linkListTemp.doStartTag();
          if (_jspx_th_bean_define_linkListTemp.doEndTag() == DefineTag.SKIP_PAGE) return;

          _local_out = pageContext.getOut();
          linkListTemp = (List) pageContext.findAttribute("linkListTemp");
          _local_out.write(_jsp_string1);
          // Reusing titleList is possible because the header row is already written and the titles
          // are not read again.
          titleList = linkListTemp;//from here on titleList holds the link targets
        }
        //if no value needs to be shown, no row needs to go on...
        if (!(columnCount <=0 || valueList.size() <=0) ){
          // Integer division drops trailing values that do not fill a row. For example, 7 values
          // in 3 columns give 2 rows, and the seventh value is not shown.
          int rowCount = valueList.size() / columnCount;
          for (int i=0; i<rowCount; i++){
            _local_out.write(_jsp_string16);            
            for (int j=0; j<columnCount; j++){
              align = "";
              boolean lastCol = false;
              if ( ((j+1)%columnCount) == 0){  		    
  		            align = width;
                    lastCol = true;
  	          }
              // Values are laid out row by row. For example, row 1, column 2 with 3 columns reads
              // index 1 * 3 + 2 = 5.
              String value = (String)valueList.get(i*columnCount+j);
              if (showLink.equalsIgnoreCase("yes")){
                // key keeps its value from the previous cell when link mode is off, but then the
                // link branch below is never taken.
                key = (String)titleList.get(i*columnCount+j);
              }
              String text;
              // An empty cell shows a non-breaking space unfiltered. The escaped text is used for
              // plain and link output.
              if (value == null || value.length() ==0) {
                value = "&nbsp;";
                text = value;
              } else {
                text = ResponseUtils.filter(value);
              }
              _local_out.write(_jsp_string17);   
              _local_out.print(align);
              _local_out.write(_jsp_string18);                  
              // The image form applies only to the last column and only when lastColIsImage is
              // yes. Earlier columns fall through to the link or text branches.
              if(lastColIsImage.equalsIgnoreCase("yes") && lastCol){
                // value has the form "<imageName>:<messageKey>"
                String imageAndKey=value;
                String messageKey="";
                // Splits at the first colon. For example, ok.gif:status.ok gives image ok.gif and
                // message key status.ok; with no colon, the whole value is the image name and the
                // key stays empty.
                int dividerOfImageAndKey = imageAndKey.indexOf(':');
                if (dividerOfImageAndKey == -1){
                    value = imageAndKey;
                } else {
                    value = imageAndKey.substring(0,dividerOfImageAndKey);
                    messageKey = imageAndKey.substring(dividerOfImageAndKey+1,imageAndKey.length());
                }
                _local_out.write(_jsp_string19);
                // The image source is the context path, then /images/, then the filtered image
                // name.
                _local_out.print(request.getContextPath());
                _local_out.write(_jsp_string20);
                _local_out.print(ResponseUtils.filter(value));
                _local_out.write(_jsp_string21);
                // The message tag writes the localized text for messageKey straight into the alt
                // attribute.
                MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibTable.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_0.setPageContext(pageContext);                  
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey(messageKey);
                _jspx_th_bean_message_0.doStartTag();
                if (_jspx_th_bean_message_0.doEndTag() == MessageTag.SKIP_PAGE) return;
                _local_out=pageContext.getOut();
                _local_out.write(_jsp_string22);                  
              }
              else if (showLink.equalsIgnoreCase("yes") && key != null){
                _local_out.write(_jsp_string23);
                _local_out.print(ResponseUtils.filter(key));
                _local_out.write(_jsp_string24);
                _local_out.write(text);
                _local_out.write(_jsp_string25);
                _local_out.write(text);
                _local_out.write(_jsp_string26);
              }
              else{
                _local_out.write(text);
              }
              // Closes the cell whichever branch wrote its content.
              _local_out.write(_jsp_string27);
            } //end for j=0
            // Closes the data row opened at the start of the outer loop.
            _local_out.write(_jsp_string15);
          }//end for i=0
        }
        // Closes the table opened before the header row.
        _local_out.write(_jsp_string28);
      }

      if (includeTD != null && includeTD.equalsIgnoreCase("true")){
          _local_out.write(_jsp_string29);
      }
      _local_out.write(_jsp_string2);
    } catch (Throwable t) {
      // Any other failure discards buffered output, when there is a buffer, before the page
      // context's error handling takes over. A skip-page exception simply ends the request.
      if (!(t instanceof SkipPageException)) {
        if (_jspx_out != null && _jspx_out.getBufferSize() != 0)
          _jspx_out.clearBuffer();
        if(pageContext != null) pageContext.handlePageException(t);
        return;
      }
      // A WsSkipPageException prints its stack trace, as its method name says, before the method
      // returns quietly.
      if (t instanceof WsSkipPageException)
          ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
      return;
    } finally {
      // Runs on every exit path, including the early SKIP_PAGE returns, so the page context and
      // handlers are always given back.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request,taglibTable);
    }
  }
  /**
   * Maps each local key to a handler obtained with getTagHandler under a pool key. The four
   * UseAttributeTag and DefineTag keys must match the pool keys in cleanupTaglibLookup, and any
   * new handler needs an entry in both methods.
   */
  private HashMap initTaglibLookup(HttpServletRequest req){  
      HashMap taglibTable = new HashMap();
      taglibTable.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
      taglibTable.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
      taglibTable.put("_jspx_th_tiles_useAttribute_2", (UseAttributeTag) getTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
      taglibTable.put("_jspx_th_bean_define_0", (DefineTag) getTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
      taglibTable.put("_jspx_th_bean_message_0", (MessageTag) getTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
      return taglibTable;
  }
  /**
   * Returns each borrowed handler under the same pool key it was taken from. It runs from the
   * finally block after the last tag call.
   */
  private void cleanupTaglibLookup(HttpServletRequest req,HashMap taglibTable){  
      putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag)taglibTable.get("_jspx_th_tiles_useAttribute_0"));
      putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag)taglibTable.get("_jspx_th_tiles_useAttribute_1"));
      putTagHandler(req, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (UseAttributeTag)taglibTable.get("_jspx_th_tiles_useAttribute_2"));
      putTagHandler(req, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag) taglibTable.get("_jspx_th_bean_define_0"));
      putTagHandler(req, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) taglibTable.get("_jspx_th_bean_message_0"));
  }

/**
 * Static markup fragments written by _jspService in a fixed order. They are filled once by the
 * static block and shared read-only across requests.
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

static {
  // Opening and closing fragments come in pairs: 5 and 29 wrap the td, 9 and 28 wrap the table,
  // and 10 or 16 open a row that 15 closes.
  _jsp_string1 = "\n".toCharArray();
  _jsp_string2 = "\n\n".toCharArray();
  _jsp_string3 = "\n\t\n".toCharArray();
  _jsp_string4 = "\t\n\n".toCharArray();
  _jsp_string5 = "\n    \t<td class=\"table-text\"  scope=\"row\" valign=\"top\" nowrap>\n"
      .toCharArray();
  _jsp_string6 = "\n\t\t".toCharArray();
  _jsp_string7 = "<!-- Line below actually can not be reached for now, just leave it as an example -->"
      .toCharArray();
  _jsp_string8 = "\t\n".toCharArray();
  _jsp_string9 = "\n\n\n<TABLE BORDER=\"0\" CELLPADDING=\"3\" CELLSPACING=\"1\" WIDTH=\"100%\" SUMMARY=\"List table\" CLASS=\"framing-table\">\n\n\n"
      .toCharArray();
  _jsp_string10 = "\n<tr>\n".toCharArray();
  _jsp_string11 = "   \t\n".toCharArray();
  _jsp_string12 = "\n<TH VALIGN=\"MIDDLE\" CLASS=\"column-head-name\" SCOPE=\"col\" "
      .toCharArray();
  _jsp_string13 = " NOWRAP>".toCharArray();
  _jsp_string14 = "</th> \n".toCharArray();
  _jsp_string15 = "\n</tr>\n".toCharArray();
  _jsp_string16 = "\n<tr class=\"table-row\">\n".toCharArray();
  _jsp_string17 = "\t\n\t\n\t\t<TD VALIGN=\"top\" class=\"collection-table-text\" "
      .toCharArray();
  _jsp_string18 = " >\n\t\t".toCharArray();
  // Fragments 19 through 22 surround the context path, the image name and the alt message of an
  // image cell.
  _jsp_string19 = "\t\t\n\t\t\t<IMG src=\"".toCharArray();
  _jsp_string20 = "/images/".toCharArray();
  _jsp_string21 = "\" alt=\"".toCharArray();
  _jsp_string22 = "\" BORDER=\"0\"/>\n\t\t".toCharArray();
  // Fragments 23 through 26 surround the href, the title text and the link body of a link cell.
  _jsp_string23 = "\n\t\t\t    <a href=\"".toCharArray();
  _jsp_string24 = "\" title=\"".toCharArray();
  _jsp_string25 = "\" >".toCharArray();
  _jsp_string26 = "</a> \n\t\t".toCharArray();
  _jsp_string27 = "\n\t\t</TD>\t\n\t  ".toCharArray();
  _jsp_string28 = "\t\n</TABLE>\n\n".toCharArray();
  _jsp_string29 = "\n    \t</td>\n".toCharArray();
  // No expression-language function mapper is registered for this page.
  _jspx_fnmap = null;
}
}
