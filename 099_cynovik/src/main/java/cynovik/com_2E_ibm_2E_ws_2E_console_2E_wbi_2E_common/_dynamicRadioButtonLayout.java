/*
 * Renders an HTML fragment for a group of radio buttons, optionally inside a fieldset with a
 * legend, with other kinds of property fields placed between the radios in table rows. _jspService
 * copies Tiles attributes into locals through useAttribute tags and looks up the named form bean
 * and its current property value with Struts define tags. It then walks radioItemList twice: the
 * first pass only builds an enableDisable(...) script call string, and the second writes each
 * item's markup by type, handing text, text area, checkbox, dynamic-select and custom items to
 * other Tiles pages through insert and put tags. Tag handlers come from a per-request map that
 * initTaglibLookup builds and cleanupTaglibLookup hands back in the finally block. The putParamN
 * helpers and writeRequiredMessage each run one tag and return true when the page must stop.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;
import com.ibm.ws.console.wbi.common.item.PropertyItem2;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Page servlet class: the container calls _jspService once per request, while the dependants
 * array, the version fields and the static char arrays at the end are shared by every instance.
 * _jspInit runs lazily from _jspService on the first request that finds isJspInited false, so the
 * page works even if the container never calls it directly.
 */
public final class _dynamicRadioButtonLayout extends HttpJspBase
  implements JspClassInformation {
  /**
   * Single factory used three ways: _jspInit asks it for the expression factory, _jspService gets
   * each request's PageContext from it, and the finally block hands that PageContext back to it.
   */
  private static final JspFactory pageFactory = JspFactory.getDefaultFactory();
  /**
   * Sized for exactly four entries, which the static block fills. getDependants returns this array
   * itself, so a caller that writes into the result changes what later callers see.
   */
  private static java.lang.String[] dependants = new java.lang.String[4];
  /**
   * Set in _jspInit from the AnnotationHelperManager registered for this servlet context.
   */
  private AnnotationHelper annotationHelper;
  /**
   * Reported as-is by getVersionInformation; nothing in this class ever changes it.
   */
  private static String classVersion = new String("unknown");
  /**
   * Constant false, returned by isDebugClassFile.
   */
  private static boolean isDebugClass = false;
  /**
   * Obtained once in _jspInit and then placed into every request's page context so expression
   * evaluation on the page can find it.
   */
  private ExpressionFactory expressionFactory;

  /**
   * Part of JspClassInformation: returns the tag library descriptor entries filled in by the
   * static block.
   */
  public String[] getDependants()
  {
    return dependants;
  }

  /**
   * Part of JspClassInformation: always returns the value of classVersion.
   */
  public String getVersionInformation()
  {
    return classVersion;
  }

  /**
   * Part of JspClassInformation: always returns the value of isDebugClass.
   */
  public boolean isDebugClassFile()
  {
    return isDebugClass;
  }
  /**
   * Stays false until _jspInit finishes its last statement. If either lookup inside _jspInit
   * throws, the flag stays false and the next request tries the whole initialization again.
   */
  private boolean isJspInited = false;

	/**
	 * Resolves the expression factory from the servlet context's JSP application context, then the
	 * annotation helper. The flag is set last, so partial initialization is never marked as done.
	 */
	public void _jspInit() {
    this.expressionFactory = pageFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();

    this.annotationHelper = 
      
      AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    this.isJspInited = true;
  }

  /**
   * Writes the whole fragment for one request. Each tag's doEndTag is checked, and SKIP_PAGE makes
   * the method return at once. A SkipPageException is swallowed; any other Throwable clears
   * buffered output and goes to the page context's error handling. The finally block always
   * releases the page context and returns the tag handlers, including on early returns.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // These three are declared outside the try so the catch and finally blocks can still see how
    // far setup got. A null pageContext means getPageContext itself failed.
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter _jspx_out = null;

    // Lazy initialization covers a container that dispatches a request before calling _jspInit.
    if (!this.isJspInited) {
      _jspInit();
    }
    // Built before the try. If initTaglibLookup throws, the finally block is not reached and
    // nothing is handed back.
    HashMap tagHandlers = initTaglibLookup(request);
    // Handler locals for the twelve useAttribute uses. Each is assigned from the shared map just
    // before it is used, so several of them end up naming the same object.
    UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_4 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_2 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_3 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_5 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_6 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_7 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_8 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_9 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_10 = null;
    UseAttributeTag _jspx_th_tiles_useAttribute_11 = null;
    try
    {
      // Set before the page context and writer exist, so the header is in place before any output
      // is buffered.
      response.setContentType("text/html");
      // Arguments: no error page URL, a session is required, an 8192-character output buffer, and
      // autoflush on. The session requirement is what makes the session local usable in the
      // read-only check further down.
      pageContext = pageFactory.getPageContext(this, request, response, null, true, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      // Kept for the read-only override, which reads the form bean straight from the session by
      // name.
      session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      // Copied so the catch block can clear the buffer of this original writer even if out has
      // since been swapped for a body-content writer.
      _jspx_out = out;

      // Exposes the expression factory to expression evaluation under a fixed page-scope key.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this.expressionFactory);

      // The static-text writes before the first tag only emit newlines and tabs, so changing them
      // changes whitespace only, not structure.
      out.write(text1);

      out.write(text2);

      out.write(text1);

      out.write(text2);

      out.write(text2);

      out.write(text2);

      out.write(text3);
      // Nine useAttribute calls, including this one, share the handler stored under
      // "_jspx_th_tiles_useAttribute_0". That is why every use sets page context, parent, id, name
      // and class name again before doStartTag: otherwise values left over from the previous use
      // would leak into the next one.
      _jspx_th_tiles_useAttribute_0 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      // The tag copies the Tiles attribute "label" into page scope under the id "label". No ignore
      // flag is set, so a missing attribute is reported as an error rather than yielding null.
      _jspx_th_tiles_useAttribute_0.setId("label");
      _jspx_th_tiles_useAttribute_0.setName("label");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      // SKIP_PAGE here, as for every tag below, stops the page
      // without writing further output.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      // The writer is fetched again after each tag because a tag may push or pop body content,
      // which changes the page context's current writer.
      out = pageContext.getOut();

      java.lang.String var_label = null;

      // findAttribute searches page, request, session and application scope in that order, so the
      // page-scope copy just made by the tag is the one found.
      var_label = (java.lang.String)pageContext.findAttribute("label");

      out.write(text4);
      // Reuses the same handler for isRequired. Later, only the value "yes" (in any case) turns on
      // the required marker in the legend.
      _jspx_th_tiles_useAttribute_1 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setId("isRequired");
      _jspx_th_tiles_useAttribute_1.setName("isRequired");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_isRequired = null;

      var_isRequired = (java.lang.String)pageContext.findAttribute("isRequired");

      out.write(text4);
      // units feeds the trailing message written after the item table, unless it is null, empty or
      // a single space.
      _jspx_th_tiles_useAttribute_2 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_2.setParent(null);
      _jspx_th_tiles_useAttribute_2.setId("units");
      _jspx_th_tiles_useAttribute_2.setName("units");
      _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_units = null;

      var_units = (java.lang.String)pageContext.findAttribute("units");

      out.write(text4);
      // desc supplies the message key for the legend's title and falls back to label when it is
      // empty.
      _jspx_th_tiles_useAttribute_3 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_3.setParent(null);
      _jspx_th_tiles_useAttribute_3.setId("desc");
      _jspx_th_tiles_useAttribute_3.setName("desc");
      _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_3.doStartTag();
      if (_jspx_th_tiles_useAttribute_3.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_desc = null;

      var_desc = (java.lang.String)pageContext.findAttribute("desc");

      out.write(text4);
      // property names the form-bean property whose current value decides which radio is checked.
      // It is also the radio input name and the legend id.
      _jspx_th_tiles_useAttribute_4 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_4.setParent(null);
      _jspx_th_tiles_useAttribute_4.setId("property");
      _jspx_th_tiles_useAttribute_4.setName("property");
      _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_4.doStartTag();
      if (_jspx_th_tiles_useAttribute_4.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_property = null;

      var_property = (java.lang.String)pageContext.findAttribute("property");

      out.write(text4);
      _jspx_th_tiles_useAttribute_5 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_5.setParent(null);
      // Note the split: the Tiles attribute is named "bean" but is stored under the id "formBean".
      // Its value is a scoped name of the form bean, not the bean itself, which is why it is read
      // as a String.
      _jspx_th_tiles_useAttribute_5.setId("formBean");
      _jspx_th_tiles_useAttribute_5.setName("bean");
      _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_5.doStartTag();
      if (_jspx_th_tiles_useAttribute_5.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_formBean = null;

      var_formBean = (java.lang.String)pageContext.findAttribute("formBean");

      out.write(text4);
      // isReadOnly is compared case-insensitively with "no"/"false" and with "true"/"yes" below,
      // and is passed unchanged to every included layout.
      _jspx_th_tiles_useAttribute_6 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_6.setParent(null);
      _jspx_th_tiles_useAttribute_6.setId("isReadOnly");
      _jspx_th_tiles_useAttribute_6.setName("isReadOnly");
      _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_6.doStartTag();
      if (_jspx_th_tiles_useAttribute_6.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_isReadOnly = null;

      var_isReadOnly = (java.lang.String)pageContext.findAttribute("isReadOnly");

      out.write(text5);
      // showGroupBox only controls whether the fieldset and legend are written; it has no effect
      // on the item rows.
      _jspx_th_tiles_useAttribute_7 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_7.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_7.setParent(null);
      _jspx_th_tiles_useAttribute_7.setId("showGroupBox");
      _jspx_th_tiles_useAttribute_7.setName("showGroupBox");
      _jspx_th_tiles_useAttribute_7.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_7.doStartTag();
      if (_jspx_th_tiles_useAttribute_7.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_showGroupBox = null;

      var_showGroupBox = (java.lang.String)pageContext.findAttribute("showGroupBox");

      out.write(text4);
      _jspx_th_tiles_useAttribute_8 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_8.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_8.setParent(null);
      // This is the only attribute read with class name java.util.List. It holds the PropertyItem2
      // entries that both iterate passes walk.
      _jspx_th_tiles_useAttribute_8.setId("radioItemList");
      _jspx_th_tiles_useAttribute_8.setName("radioItemList");
      _jspx_th_tiles_useAttribute_8.setClassname("java.util.List");
      _jspx_th_tiles_useAttribute_8.doStartTag();
      if (_jspx_th_tiles_useAttribute_8.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      List radioItemList = null;

      // The iterate tags below look the list up again by the scoped name "radioItemList" rather
      // than through this local.
      radioItemList = (List)pageContext.findAttribute("radioItemList");

      out.write(text6);
      // The last three useAttribute calls share the second handler and set ignore to true. A
      // missing Tiles attribute is then skipped instead of raising an error, so the matching local
      // may be null, and every later use of it is null-checked or treats null as a default.
      _jspx_th_tiles_useAttribute_9 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_9.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_9.setParent(null);
      _jspx_th_tiles_useAttribute_9.setId("prefix");
      _jspx_th_tiles_useAttribute_9.setName("prefix");
      _jspx_th_tiles_useAttribute_9.setIgnore(true);
      _jspx_th_tiles_useAttribute_9.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_9.doStartTag();
      if (_jspx_th_tiles_useAttribute_9.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_prefix = null;

      // A null or blank prefix produces an empty customPrefix below.
      var_prefix = (java.lang.String)pageContext.findAttribute("prefix");

      out.write(text6);
      // suffix may be null as well; it is passed raw to the inner layouts and also turned into
      // customSuffix.
      _jspx_th_tiles_useAttribute_10 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_10.setParent(null);
      _jspx_th_tiles_useAttribute_10.setId("suffix");
      _jspx_th_tiles_useAttribute_10.setName("suffix");
      _jspx_th_tiles_useAttribute_10.setIgnore(true);
      _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_10.doStartTag();
      if (_jspx_th_tiles_useAttribute_10.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_suffix = null;

      var_suffix = (java.lang.String)pageContext.findAttribute("suffix");

      out.write(text4);
      // includeTD may be null. Both checks below treat null the same as "true".
      _jspx_th_tiles_useAttribute_11 = (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_1");
      _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_11.setParent(null);
      _jspx_th_tiles_useAttribute_11.setId("includeTD");
      _jspx_th_tiles_useAttribute_11.setName("includeTD");
      _jspx_th_tiles_useAttribute_11.setIgnore(true);
      _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_11.doStartTag();
      if (_jspx_th_tiles_useAttribute_11.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      java.lang.String var_includeTD = null;

      var_includeTD = (java.lang.String)pageContext.findAttribute("includeTD");

      out.write(text3);
      // Defines the form bean itself under the page-scope id "bean", taking var_formBean as its
      // scoped name. The value that findAttribute returns afterwards is not kept.
      DefineTag _jspx_th_bean_define_0 = (DefineTag)tagHandlers.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("bean");
      _jspx_th_bean_define_0.setName(var_formBean);
      _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      pageContext.findAttribute("bean");

      out.write(text4);
      // Reads the property named by var_property from that same form bean and exposes it as
      // "beanPropertyValue". The second pass compares it, through toString, with each radio item's
      // attribute.
      DefineTag _jspx_th_bean_define_1 = (DefineTag)tagHandlers.get("_jspx_th_bean_define_1");
      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("beanPropertyValue");
      _jspx_th_bean_define_1.setName(var_formBean);
      _jspx_th_bean_define_1.setProperty(var_property);
      _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();
      java.lang.Object beanPropertyValue = null;

      beanPropertyValue = pageContext.findAttribute("beanPropertyValue");

      out.write(text7);

      // Defaults: editable, with a legend. The checks below can only switch each of them the other
      // way.
      boolean readOnly = false;
      boolean addLegend = true;

      // An explicit "no" or "false" can still be overridden. If the session holds a
      // GenericDetailForm2 under var_formBean and it reports the property's column as disabled,
      // the page becomes read-only. A bean found only in request scope never triggers this
      // override.
      if ((var_isReadOnly.equalsIgnoreCase("no")) || (var_isReadOnly.equalsIgnoreCase("false")))
      {
        Object bean = session.getAttribute(var_formBean);

        if ((bean instanceof GenericDetailForm2))
        {
          if (((GenericDetailForm2)bean).isColumnDisabled(var_property))
          {
            // The string is rewritten, not just the flag, because var_isReadOnly is what gets
            // passed to every included layout. Example: isReadOnly "false" with a disabled column
            // becomes "yes", so readOnly is true here and the inner text, checkbox and select
            // layouts also receive "yes".
            var_isReadOnly = "yes";
          }
        }
      }

      // Only "true" or "yes", in any case, set readOnly. A value such as "Y" leaves the radios
      // enabled, while the same string is still passed to the inner layouts.
      if ((var_isReadOnly.equalsIgnoreCase("true")) || (var_isReadOnly.equalsIgnoreCase("yes")))
      {
        readOnly = true;
      }

      // Only "false" or "no" turn off the legend. Any other value, including an empty string,
      // keeps the fieldset, and later the closing </FIELDSET> is written only when addLegend is
      // still true.
      if ((var_showGroupBox.equalsIgnoreCase("false")) || (var_showGroupBox.equalsIgnoreCase("no")))
      {
        addLegend = false;
      }

      // An empty description falls back to the label key, so the legend's title always has some
      // message key to look up.
      if (var_desc.equals(""))
      {
        var_desc = var_label;
      }

      // Example: prefix "ab" gives customPrefix "ab_", so an item attribute "mode" becomes id
      // "ab_mode". A prefix of only spaces is treated as absent and gives "".
      String customPrefix = "";
      if ((var_prefix != null) && 
        (!var_prefix.trim().equals(""))) {
        customPrefix = var_prefix + "_";
      }

      // Example: suffix "2" gives customSuffix "-2", so "ab_mode" becomes "ab_mode-2". Suffixes
      // are added to ids only, never to the radio group's name.
      String customSuffix = "";
      if ((var_suffix != null) && 
        (!var_suffix.trim().equals(""))) {
        customSuffix = "-" + var_suffix;
      }

      out.write(text1);

      // The match is exact and case-sensitive, so "TRUE" suppresses the cell. The closing check
      // near the end uses the same test, so the opening and closing tags always pair up.
      if ((var_includeTD == null) || (var_includeTD.equals("true")))
      {
        out.write(text8);
      }

      // The legend id is the raw property name, and its title is the message for var_desc. The
      // fieldset opened here stays open across both passes until the closing write near the end.
      if (addLegend) {
        out.write(text9);
        out.print(var_property);
        out.write(text10);
        MessageTag _jspx_th_bean_message_0 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_0.setPageContext(pageContext);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey(var_desc);
        _jspx_th_bean_message_0.doStartTag();
        if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
        out = pageContext.getOut();
        out.write(text11);

        // Only "yes" adds the required marker. The image's alt text is the message for
        // "information.required", written by writeRequiredMessage between the image's opening text
        // and text13. A value of "true" does not count as required here.
        if (var_isRequired.equalsIgnoreCase("yes")) {
          out.write(text12);
          // The helper returns true only when its message tag asked to skip the page, which ends
          // the request the same way the inline tags do.
          if (writeRequiredMessage(tagHandlers, pageContext))
            return;
          out.write(text13);
          MessageTag _jspx_th_bean_message_1 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
          _jspx_th_bean_message_1.setPageContext(pageContext);
          _jspx_th_bean_message_1.setParent(null);
          _jspx_th_bean_message_1.setKey(var_label);
          _jspx_th_bean_message_1.doStartTag();
          if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          out = pageContext.getOut();
          out.write(text2);
        }
        else {
          out.write(text14);
          MessageTag _jspx_th_bean_message_2 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
          _jspx_th_bean_message_2.setPageContext(pageContext);
          _jspx_th_bean_message_2.setParent(null);
          _jspx_th_bean_message_2.setKey(var_label);
          _jspx_th_bean_message_2.doStartTag();
          if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE) {
            return;
          }
          out = pageContext.getOut();
          out.write(text2);
        }
        // Closes the LEGEND element only; the FIELDSET closes after the item table.
        out.write(text15);
      }

      // Script call that enables each radio item's dependent fields: radio items separated by ',', their fields by ':'
      String onclickTag = "";

      out.write(text16);
      // First pass over the items. It writes only whitespace; its real output is onclickTag. The
      // handler is looked up under the "_0" iterate key, which the second pass reuses after this
      // tag's doEndTag.
      IterateTag _jspx_th_logic_iterate_0 = (IterateTag)tagHandlers.get("_jspx_th_logic_iterate_0");
      _jspx_th_logic_iterate_0.setPageContext(pageContext);
      _jspx_th_logic_iterate_0.setParent(null);
      _jspx_th_logic_iterate_0.setId("item");
      _jspx_th_logic_iterate_0.setName("radioItemList");
      _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.wbi.common.item.PropertyItem2");
      int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
      // The iterate tag returns SKIP_BODY when the list has no elements. onclickTag then stays
      // empty, and no script and no enableDisable call are written later.
      if (_jspx_eval_logic_iterate_0 != Tag.SKIP_BODY) {
        out = pageContext.getOut();

        java.lang.Object item = null;
        // When the tag asks for buffering, body output goes into a BodyContent that the tag
        // manages, and the pushBody/popBody pair must stay balanced.
        if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_logic_iterate_0.setBodyContent((BodyContent)out);
          _jspx_th_logic_iterate_0.doInitBody();
        }

        // doStartTag has already exposed the first element under "item". The variable is fetched
        // again after each doAfterBody because the tag replaces that attribute on every step.
        item = pageContext.findAttribute("item");
        int evalDoAfterBody;
        do
        {
          out.write(text17);
          // Radio items open a group and other items, except descriptions, add dependent fields to
          // the current group. Example with prefix "p": radio A, text x, radio B, checkbox y gives
          // "enableDisable( 'p_A:p_x,p_B:p_y". The call is opened only when a radio is the first
          // item to add anything; if a field comes first, the string starts with ":" and the
          // script block at the end is skipped.
          if (((PropertyItem2)item).getType().equalsIgnoreCase("radioitem"))
          {
            if (onclickTag.length() != 0)
              onclickTag = onclickTag + "," + customPrefix + ((PropertyItem2)item).getAttribute() + customSuffix;
            else
              onclickTag = "enableDisable( '" + customPrefix + ((PropertyItem2)item).getAttribute() + customSuffix;
          }
          else if (!((PropertyItem2)item).getType().equalsIgnoreCase("description"))
          {
            onclickTag = onclickTag + ":" + customPrefix + ((PropertyItem2)item).getAttribute() + customSuffix;
          }

          out.write(text18);
          // The iterate tag advances to the next element and returns EVAL_BODY_AGAIN while
          // elements remain, which keeps this do-while going.
          evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
          item = pageContext.findAttribute("item");
        }
        while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        // Restores the page writer that was replaced by pushBody, before doEndTag runs.
        if (_jspx_eval_logic_iterate_0 != Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
        }
      }

      if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      out.write(text19);

      // Closes the quoted argument and the call. Continuing the example above, it gives
      // "enableDisable( 'p_A:p_x,p_B:p_y' );". An empty string is left empty, so no stray "' );"
      // is ever emitted.
      if (onclickTag.length() != 0) {
        onclickTag = onclickTag + "' );";
      }

      out.write(text20);

      // A new table row is opened for the first item and after every item that ends a line
      boolean newFieldset = true;

      out.write(text21);
      // Second pass over the same list, using the same handler object as the first pass, so every
      // setter is applied again. This pass writes the actual row markup for each item by type.
      IterateTag _jspx_th_logic_iterate_1 = (IterateTag)tagHandlers.get("_jspx_th_logic_iterate_0");
      _jspx_th_logic_iterate_1.setPageContext(pageContext);
      _jspx_th_logic_iterate_1.setParent(null);
      _jspx_th_logic_iterate_1.setId("item");
      _jspx_th_logic_iterate_1.setName("radioItemList");
      _jspx_th_logic_iterate_1.setType("com.ibm.ws.console.wbi.common.item.PropertyItem2");
      int _jspx_eval_logic_iterate_1 = _jspx_th_logic_iterate_1.doStartTag();
      if (_jspx_eval_logic_iterate_1 != Tag.SKIP_BODY) {
        out = pageContext.getOut();

        java.lang.Object item = null;
        if (_jspx_eval_logic_iterate_1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_logic_iterate_1.setBodyContent((BodyContent)out);
          _jspx_th_logic_iterate_1.doInitBody();
        }

        item = pageContext.findAttribute("item");
        int evalDoAfterBody;
        do
        {
          out.write(text17);
          // Each item can end the current table row. getAddNewLine must not return null, because
          // equalsIgnoreCase is called on it directly.
          String autoNewLine = ((PropertyItem2)item).getAddNewLine();

          // Only "true" or "yes", in any case, end the row after this item. The decision is
          // applied at the bottom of the loop, after the item's markup.
          boolean autoNewLineBool = (autoNewLine.equalsIgnoreCase("true")) || (autoNewLine.equalsIgnoreCase("yes"));

          // Opens a fresh table and row for the first item and for any item that follows one that
          // ended a line. The matching close is text63 in the addNewLine branch.
          if (newFieldset) {
            out.write(text22);
          }

          // Radio items: a label whose title is the description message wraps an input whose value
          // is the item attribute. The input's name is customPrefix plus var_property, so every
          // radio in this group shares one name and the browser allows only one of them to be
          // checked.
          if (((PropertyItem2)item).getType().equalsIgnoreCase("radioitem"))
          {
            String checked = "";
            java.lang.String tempString = ((PropertyItem2)item).getAttribute();
            // A null custom action becomes "" so that printing it into onclick never writes the
            // text "null".
            java.lang.String tempScript = ((PropertyItem2)item).getCustomAction();
            if (tempScript == null)
            {
              tempScript = "";
            }

            // The comparison ignores case. Example: a bean value "Manual" checks the radio whose
            // attribute is "manual". A bean value that matches no item leaves every radio
            // unchecked.
            if (tempString.equalsIgnoreCase(beanPropertyValue.toString()))
            {
              checked = "checked";
            }

            // The disabled marker comes from the readOnly result above, so a disabled column on
            // the session form bean disables every radio in the group.
            String uiDisabled = "";
            if (readOnly)
            {
              uiDisabled = "disabled";
            }


            out.write(text23);
            MessageTag _jspx_th_bean_message_3 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_3.setPageContext(pageContext);
            // Tags used inside the second pass take the iterate tag as their parent, unlike the
            // top-level tags, which take null.
            _jspx_th_bean_message_3.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_bean_message_3.setKey(((PropertyItem2)item).getDescription());
            _jspx_th_bean_message_3.doStartTag();
            if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text24);
            out.print(((PropertyItem2)item).getAttribute());
            out.write(text25);
            out.print(customPrefix);
            out.print(var_property);
            out.write(text26);
            // The value is the raw attribute without prefix or suffix, so the submitted value can
            // be compared directly with the bean property.
            out.print(tempString);
            out.write(text27);
            out.print(checked);
            out.write(text28);
            out.print(uiDisabled);
            out.write(text29);
            // onclick runs the full group call, which already ends in ";" when non-empty, followed
            // directly by the item's own custom action.
            out.print(onclickTag);
            out.print(tempScript);
            out.write(text30);
            // The id is prefix, attribute and suffix, the same form used for the field names
            // inside the enableDisable call string.
            out.print(customPrefix);
            out.print(tempString);
            out.print(customSuffix);
            out.write(text31);
            MessageTag _jspx_th_bean_message_4 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_4.setPageContext(pageContext);
            _jspx_th_bean_message_4.setParent(_jspx_th_logic_iterate_1);
            // The visible radio text is the message for the item's label key and is written right
            // after the input, inside the same label element.
            _jspx_th_bean_message_4.setKey(((PropertyItem2)item).getLabel());
            _jspx_th_bean_message_4.doStartTag();
            if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text32);
          }
          else if (((PropertyItem2)item).getType().equalsIgnoreCase("Dynamicselect"))
          {
            if (newFieldset) {
              out.write(text33);
            }
            else {
              out.write(text34);
            }
            out.write(text35);
            // The insert handler under "_jspx_th_tiles_insert_0" is shared by the Dynamicselect,
            // text, text area and checkbox branches. Custom items use the separate "_1" insert
            // handler.
            InsertTag _jspx_th_tiles_insert_0 = (InsertTag)tagHandlers.get("_jspx_th_tiles_insert_0");
            _jspx_th_tiles_insert_0.setPageContext(pageContext);
            _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_tiles_insert_0.setPage("dynamicSelectionLayout.jsp");
            _jspx_th_tiles_insert_0.setFlush(false);
            // When doStartTag returns SKIP_BODY, none of the puts run and the inserted
            // page gets no attributes from this item.
            int evalDoStartTag = _jspx_th_tiles_insert_0.doStartTag();

            if (evalDoStartTag != Tag.SKIP_BODY) {
              out = pageContext.getOut();
              do {
                out.write(text36);
                // One put handler, under "_jspx_th_tiles_put_0", serves every put on this page,
                // including those in the putParamN helpers. It must be fully reconfigured each
                // time, and its parent must be the insert tag currently open.
                PutTag _jspx_th_tiles_put_0 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_0.setPageContext(pageContext);
                _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_0.setName("property");
                _jspx_th_tiles_put_0.setValue(((PropertyItem2)item).getAttribute());
                _jspx_th_tiles_put_0.doStartTag();
                if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_1 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_1.setPageContext(pageContext);
                _jspx_th_tiles_put_1.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_1.setName("readOnly");
                _jspx_th_tiles_put_1.setValue(var_isReadOnly);
                _jspx_th_tiles_put_1.doStartTag();
                if (_jspx_th_tiles_put_1.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_2 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_2.setPageContext(pageContext);
                _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_2.setName("isRequired");
                _jspx_th_tiles_put_2.setValue(var_isRequired);
                _jspx_th_tiles_put_2.doStartTag();
                if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text37);
                // hideLabel "true" and then includeTD "false" are put, so the inner layout neither
                // repeats the label handling nor opens its own cell; this page has already written
                // the enclosing <td>.
                if (putParam0(tagHandlers, _jspx_th_tiles_insert_0, pageContext))
                  return;
                out.write(text37);
                if (putParam1(tagHandlers, _jspx_th_tiles_insert_0, pageContext))
                  return;
                out.write(text36);
                PutTag _jspx_th_tiles_put_3 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_3.setPageContext(pageContext);
                _jspx_th_tiles_put_3.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_3.setName("label");
                _jspx_th_tiles_put_3.setValue(((PropertyItem2)item).getLabel());
                _jspx_th_tiles_put_3.doStartTag();
                if (_jspx_th_tiles_put_3.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text36);
                // Fixed size "30" and an empty units value for the select layout, independent of
                // this page's own units attribute.
                if (putParam2(tagHandlers, _jspx_th_tiles_insert_0, pageContext))
                  return;
                out.write(text36);
                if (putParam3(tagHandlers, _jspx_th_tiles_insert_0, pageContext))
                  return;
                out.write(text36);
                PutTag _jspx_th_tiles_put_4 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_4.setPageContext(pageContext);
                _jspx_th_tiles_put_4.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_4.setName("desc");
                _jspx_th_tiles_put_4.setValue(((PropertyItem2)item).getDescription());
                _jspx_th_tiles_put_4.doStartTag();
                if (_jspx_th_tiles_put_4.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_5 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_5.setPageContext(pageContext);
                _jspx_th_tiles_put_5.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_5.setName("bean");
                _jspx_th_tiles_put_5.setValue(var_formBean);
                _jspx_th_tiles_put_5.doStartTag();
                if (_jspx_th_tiles_put_5.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_6 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_6.setPageContext(pageContext);
                _jspx_th_tiles_put_6.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_6.setName("multiSelect");
                _jspx_th_tiles_put_6.setValue(((PropertyItem2)item).isMultiSelect());
                _jspx_th_tiles_put_6.doStartTag();
                if (_jspx_th_tiles_put_6.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_7 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_7.setPageContext(pageContext);
                _jspx_th_tiles_put_7.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_7.setName("enumDesc");
                _jspx_th_tiles_put_7.setValue(((PropertyItem2)item).getEnumDesc());
                _jspx_th_tiles_put_7.doStartTag();
                if (_jspx_th_tiles_put_7.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_8 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_8.setPageContext(pageContext);
                _jspx_th_tiles_put_8.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_8.setName("enumValues");
                _jspx_th_tiles_put_8.setValue(((PropertyItem2)item).getEnumValues());
                _jspx_th_tiles_put_8.doStartTag();
                if (_jspx_th_tiles_put_8.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_9 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_9.setPageContext(pageContext);
                _jspx_th_tiles_put_9.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_9.setName("prefix");
                _jspx_th_tiles_put_9.setValue(var_prefix);
                _jspx_th_tiles_put_9.doStartTag();
                if (_jspx_th_tiles_put_9.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_10 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_10.setPageContext(pageContext);
                _jspx_th_tiles_put_10.setParent(_jspx_th_tiles_insert_0);
                _jspx_th_tiles_put_10.setName("suffix");
                _jspx_th_tiles_put_10.setValue(var_suffix);
                _jspx_th_tiles_put_10.doStartTag();
                if (_jspx_th_tiles_put_10.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text38);
              }

              while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            }
            // The insert tag renders the included layout with the collected attributes when it
            // ends, so that page's markup appears at this point, after all the puts.
            if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text39);
          }
          else if (((PropertyItem2)item).getType().equalsIgnoreCase("description"))
          {
            out.write(text40);
            MessageTag _jspx_th_bean_message_5 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_5.setPageContext(pageContext);
            _jspx_th_bean_message_5.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_bean_message_5.setKey(((PropertyItem2)item).getLabel());
            _jspx_th_bean_message_5.doStartTag();
            if (_jspx_th_bean_message_5.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text41);
          }
          else if (((PropertyItem2)item).getType().equalsIgnoreCase("filepath"))
          {
            java.lang.String tempScript = ((PropertyItem2)item).getCustomAction();
            if (tempScript == null)
            {
              tempScript = "";
            }
            out.write(text42);
            out.print(((PropertyItem2)item).getAttribute());
            out.write(text43);
            MessageTag _jspx_th_bean_message_6 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_6.setPageContext(pageContext);
            _jspx_th_bean_message_6.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_bean_message_6.setKey(((PropertyItem2)item).getDescription());
            _jspx_th_bean_message_6.doStartTag();
            if (_jspx_th_bean_message_6.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text44);
            MessageTag _jspx_th_bean_message_7 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_7.setPageContext(pageContext);
            _jspx_th_bean_message_7.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_bean_message_7.setKey(((PropertyItem2)item).getLabel());
            _jspx_th_bean_message_7.doStartTag();
            if (_jspx_th_bean_message_7.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text45);
            out.print(customPrefix);
            out.print(((PropertyItem2)item).getAttribute());
            out.print(customSuffix);
            out.write(text46);
            // Writes the form bean's property named by the item attribute into the value
            // attribute, so the field shows the bean's current value.
            WriteTag _jspx_th_bean_write_0 = (WriteTag)tagHandlers.get("_jspx_th_bean_write_0");
            _jspx_th_bean_write_0.setPageContext(pageContext);
            _jspx_th_bean_write_0.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_bean_write_0.setProperty(((PropertyItem2)item).getAttribute());
            _jspx_th_bean_write_0.setName(var_formBean);
            _jspx_th_bean_write_0.doStartTag();
            if (_jspx_th_bean_write_0.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text47);
            out.print(customPrefix);
            out.print(((PropertyItem2)item).getAttribute());
            out.print(customSuffix);
            out.write(text48);
            out.print(tempScript);
            out.write(text49);
            out.print(tempScript);
            out.write(text50);
          } else if ((((PropertyItem2)item).getType().equalsIgnoreCase("Text")) || 
            (((PropertyItem2)item).getType().equalsIgnoreCase("TextMedium")) || 
            (((PropertyItem2)item).getType().equalsIgnoreCase("TextLong")))
          {
            // Size mapping: Text gives "30", TextMedium "60" and TextLong "90". Matching ignores
            // case, so "textlong" also gives "90".
            String size = "30";

            if (((PropertyItem2)item).getType().equalsIgnoreCase("TextMedium"))
            {
              size = "60";
            }
            else if (((PropertyItem2)item).getType().equalsIgnoreCase("TextLong"))
            {
              size = "90";
            }

            out.write(text51);
            InsertTag _jspx_th_tiles_insert_8 = (InsertTag)tagHandlers.get("_jspx_th_tiles_insert_0");
            _jspx_th_tiles_insert_8.setPageContext(pageContext);
            _jspx_th_tiles_insert_8.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_tiles_insert_8.setPage("textFieldLayout.jsp");
            _jspx_th_tiles_insert_8.setFlush(false);
            int evalDoStartTag = _jspx_th_tiles_insert_8.doStartTag();

            if (evalDoStartTag != Tag.SKIP_BODY) {
              out = pageContext.getOut();
              do {
                out.write(text37);
                PutTag _jspx_th_tiles_put_11 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_11.setPageContext(pageContext);
                _jspx_th_tiles_put_11.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_11.setName("property");
                _jspx_th_tiles_put_11.setValue(((PropertyItem2)item).getAttribute());
                _jspx_th_tiles_put_11.doStartTag();
                if (_jspx_th_tiles_put_11.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text37);
                PutTag _jspx_th_tiles_put_12 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_12.setPageContext(pageContext);
                _jspx_th_tiles_put_12.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_12.setName("isReadOnly");
                _jspx_th_tiles_put_12.setValue(var_isReadOnly);
                _jspx_th_tiles_put_12.doStartTag();
                if (_jspx_th_tiles_put_12.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text37);
                PutTag _jspx_th_tiles_put_13 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_13.setPageContext(pageContext);
                _jspx_th_tiles_put_13.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_13.setName("isRequired");
                _jspx_th_tiles_put_13.setValue(var_isRequired);
                _jspx_th_tiles_put_13.doStartTag();
                if (_jspx_th_tiles_put_13.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text37);
                // Same hideLabel "true" and includeTD "false" pair as the select branch, through
                // separate helpers.
                if (putParam4(tagHandlers, _jspx_th_tiles_insert_8, pageContext))
                  return;
                out.write(text37);
                if (putParam5(tagHandlers, _jspx_th_tiles_insert_8, pageContext))
                  return;
                out.write(text37);
                PutTag _jspx_th_tiles_put_14 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_14.setPageContext(pageContext);
                _jspx_th_tiles_put_14.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_14.setName("label");
                _jspx_th_tiles_put_14.setValue(((PropertyItem2)item).getLabel());
                _jspx_th_tiles_put_14.doStartTag();
                if (_jspx_th_tiles_put_14.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text37);
                PutTag _jspx_th_tiles_put_15 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_15.setPageContext(pageContext);
                _jspx_th_tiles_put_15.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_15.setName("size");
                // Passes the width chosen above, unlike the select and checkbox branches, which
                // always pass a fixed "30".
                _jspx_th_tiles_put_15.setValue(size);
                _jspx_th_tiles_put_15.doStartTag();
                if (_jspx_th_tiles_put_15.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text37);
                PutTag _jspx_th_tiles_put_16 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_16.setPageContext(pageContext);
                _jspx_th_tiles_put_16.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_16.setName("units");
                // Text fields get the item's own units, while the select and custom branches
                // always put an empty units value.
                _jspx_th_tiles_put_16.setValue(((PropertyItem2)item).getUnits());
                _jspx_th_tiles_put_16.doStartTag();
                if (_jspx_th_tiles_put_16.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text37);
                PutTag _jspx_th_tiles_put_17 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_17.setPageContext(pageContext);
                _jspx_th_tiles_put_17.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_17.setName("desc");
                _jspx_th_tiles_put_17.setValue(((PropertyItem2)item).getDescription());
                _jspx_th_tiles_put_17.doStartTag();
                if (_jspx_th_tiles_put_17.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text37);
                PutTag _jspx_th_tiles_put_18 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_18.setPageContext(pageContext);
                _jspx_th_tiles_put_18.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_18.setName("bean");
                _jspx_th_tiles_put_18.setValue(var_formBean);
                _jspx_th_tiles_put_18.doStartTag();
                if (_jspx_th_tiles_put_18.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text52);
                PutTag _jspx_th_tiles_put_19 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_19.setPageContext(pageContext);
                _jspx_th_tiles_put_19.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_19.setName("prefix");
                _jspx_th_tiles_put_19.setValue(var_prefix);
                _jspx_th_tiles_put_19.doStartTag();
                if (_jspx_th_tiles_put_19.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_20 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_20.setPageContext(pageContext);
                _jspx_th_tiles_put_20.setParent(_jspx_th_tiles_insert_8);
                _jspx_th_tiles_put_20.setName("suffix");
                _jspx_th_tiles_put_20.setValue(var_suffix);
                _jspx_th_tiles_put_20.doStartTag();
                if (_jspx_th_tiles_put_20.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text53);
              }

              while (_jspx_th_tiles_insert_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_tiles_insert_8.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text54);
          }
          else if (((PropertyItem2)item).getType().equalsIgnoreCase("TextArea"))
          {
            out.write(text55);
            InsertTag _jspx_th_tiles_insert_9 = (InsertTag)tagHandlers.get("_jspx_th_tiles_insert_0");
            _jspx_th_tiles_insert_9.setPageContext(pageContext);
            _jspx_th_tiles_insert_9.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_tiles_insert_9.setPage("textAreaLayout.jsp");
            _jspx_th_tiles_insert_9.setFlush(false);
            int evalDoStartTag = _jspx_th_tiles_insert_9.doStartTag();

            if (evalDoStartTag != Tag.SKIP_BODY) {
              out = pageContext.getOut();
              do {
                out.write(text38);
                PutTag _jspx_th_tiles_put_21 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_21.setPageContext(pageContext);
                _jspx_th_tiles_put_21.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_21.setName("property");
                _jspx_th_tiles_put_21.setValue(((PropertyItem2)item).getAttribute());
                _jspx_th_tiles_put_21.doStartTag();
                if (_jspx_th_tiles_put_21.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_22 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_22.setPageContext(pageContext);
                _jspx_th_tiles_put_22.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_22.setName("isReadOnly");
                _jspx_th_tiles_put_22.setValue(var_isReadOnly);
                _jspx_th_tiles_put_22.doStartTag();
                if (_jspx_th_tiles_put_22.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_23 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_23.setPageContext(pageContext);
                _jspx_th_tiles_put_23.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_23.setName("isRequired");
                _jspx_th_tiles_put_23.setValue(var_isRequired);
                _jspx_th_tiles_put_23.doStartTag();
                if (_jspx_th_tiles_put_23.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_24 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_24.setPageContext(pageContext);
                _jspx_th_tiles_put_24.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_24.setName("label");
                _jspx_th_tiles_put_24.setValue(((PropertyItem2)item).getLabel());
                _jspx_th_tiles_put_24.doStartTag();
                if (_jspx_th_tiles_put_24.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text38);
                // putParam6 supplies the "size" value of "5".
                if (putParam6(tagHandlers, _jspx_th_tiles_insert_9, pageContext))
                  return;
                out.write(text38);
                PutTag _jspx_th_tiles_put_25 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_25.setPageContext(pageContext);
                _jspx_th_tiles_put_25.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_25.setName("units");
                _jspx_th_tiles_put_25.setValue(((PropertyItem2)item).getUnits());
                _jspx_th_tiles_put_25.doStartTag();
                if (_jspx_th_tiles_put_25.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_26 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_26.setPageContext(pageContext);
                _jspx_th_tiles_put_26.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_26.setName("desc");
                _jspx_th_tiles_put_26.setValue(((PropertyItem2)item).getDescription());
                _jspx_th_tiles_put_26.doStartTag();
                if (_jspx_th_tiles_put_26.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_27 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_27.setPageContext(pageContext);
                _jspx_th_tiles_put_27.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_27.setName("bean");
                _jspx_th_tiles_put_27.setValue(var_formBean);
                _jspx_th_tiles_put_27.doStartTag();
                if (_jspx_th_tiles_put_27.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_28 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_28.setPageContext(pageContext);
                _jspx_th_tiles_put_28.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_28.setName("prefix");
                _jspx_th_tiles_put_28.setValue(var_prefix);
                _jspx_th_tiles_put_28.doStartTag();
                if (_jspx_th_tiles_put_28.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_29 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_29.setPageContext(pageContext);
                _jspx_th_tiles_put_29.setParent(_jspx_th_tiles_insert_9);
                _jspx_th_tiles_put_29.setName("suffix");
                _jspx_th_tiles_put_29.setValue(var_suffix);
                _jspx_th_tiles_put_29.doStartTag();
                if (_jspx_th_tiles_put_29.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text55);
              }

              while (_jspx_th_tiles_insert_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_tiles_insert_9.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text2);
          }
          else if (((PropertyItem2)item).getType().equalsIgnoreCase("checkbox"))
          {
            out.write(text55);
            InsertTag _jspx_th_tiles_insert_10 = (InsertTag)tagHandlers.get("_jspx_th_tiles_insert_0");
            _jspx_th_tiles_insert_10.setPageContext(pageContext);
            _jspx_th_tiles_insert_10.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_tiles_insert_10.setPage("checkBoxLayout.jsp");
            _jspx_th_tiles_insert_10.setFlush(false);
            int evalDoStartTag = _jspx_th_tiles_insert_10.doStartTag();

            if (evalDoStartTag != Tag.SKIP_BODY) {
              out = pageContext.getOut();
              do {
                out.write(text38);
                PutTag _jspx_th_tiles_put_30 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_30.setPageContext(pageContext);
                _jspx_th_tiles_put_30.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_30.setName("property");
                _jspx_th_tiles_put_30.setValue(((PropertyItem2)item).getAttribute());
                _jspx_th_tiles_put_30.doStartTag();
                if (_jspx_th_tiles_put_30.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_31 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_31.setPageContext(pageContext);
                _jspx_th_tiles_put_31.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_31.setName("isReadOnly");
                _jspx_th_tiles_put_31.setValue(var_isReadOnly);
                _jspx_th_tiles_put_31.doStartTag();
                if (_jspx_th_tiles_put_31.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_32 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_32.setPageContext(pageContext);
                _jspx_th_tiles_put_32.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_32.setName("isRequired");
                _jspx_th_tiles_put_32.setValue(var_isRequired);
                _jspx_th_tiles_put_32.doStartTag();
                if (_jspx_th_tiles_put_32.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_33 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_33.setPageContext(pageContext);
                _jspx_th_tiles_put_33.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_33.setName("label");
                _jspx_th_tiles_put_33.setValue(((PropertyItem2)item).getLabel());
                _jspx_th_tiles_put_33.doStartTag();
                if (_jspx_th_tiles_put_33.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text38);
                if (putParam7(tagHandlers, _jspx_th_tiles_insert_10, pageContext))
                  return;
                out.write(text38);
                PutTag _jspx_th_tiles_put_34 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_34.setPageContext(pageContext);
                _jspx_th_tiles_put_34.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_34.setName("units");
                _jspx_th_tiles_put_34.setValue(((PropertyItem2)item).getUnits());
                _jspx_th_tiles_put_34.doStartTag();
                if (_jspx_th_tiles_put_34.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_35 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_35.setPageContext(pageContext);
                _jspx_th_tiles_put_35.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_35.setName("desc");
                _jspx_th_tiles_put_35.setValue(((PropertyItem2)item).getDescription());
                _jspx_th_tiles_put_35.doStartTag();
                if (_jspx_th_tiles_put_35.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_36 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_36.setPageContext(pageContext);
                _jspx_th_tiles_put_36.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_36.setName("bean");
                _jspx_th_tiles_put_36.setValue(var_formBean);
                _jspx_th_tiles_put_36.doStartTag();
                if (_jspx_th_tiles_put_36.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_37 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_37.setPageContext(pageContext);
                _jspx_th_tiles_put_37.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_37.setName("prefix");
                _jspx_th_tiles_put_37.setValue(var_prefix);
                _jspx_th_tiles_put_37.doStartTag();
                if (_jspx_th_tiles_put_37.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text38);
                PutTag _jspx_th_tiles_put_38 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_38.setPageContext(pageContext);
                _jspx_th_tiles_put_38.setParent(_jspx_th_tiles_insert_10);
                _jspx_th_tiles_put_38.setName("suffix");
                _jspx_th_tiles_put_38.setValue(var_suffix);
                _jspx_th_tiles_put_38.doStartTag();
                if (_jspx_th_tiles_put_38.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text55);
              }

              while (_jspx_th_tiles_insert_10.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_tiles_insert_10.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text56);
          }
          else if (((PropertyItem2)item).getType().equalsIgnoreCase("Custom"))
          {
            out.write(text57);
            InsertTag _jspx_th_tiles_insert_11 = (InsertTag)tagHandlers.get("_jspx_th_tiles_insert_1");
            _jspx_th_tiles_insert_11.setPageContext(pageContext);
            _jspx_th_tiles_insert_11.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_tiles_insert_11.setName(((PropertyItem2)item).getUnits());
            _jspx_th_tiles_insert_11.setFlush(false);
            int evalDoStartTag = _jspx_th_tiles_insert_11.doStartTag();

            if (evalDoStartTag != Tag.SKIP_BODY) {
              out = pageContext.getOut();
              do {
                out.write(text58);
                PutTag _jspx_th_tiles_put_39 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_39.setPageContext(pageContext);
                _jspx_th_tiles_put_39.setParent(_jspx_th_tiles_insert_11);
                _jspx_th_tiles_put_39.setName("label");
                _jspx_th_tiles_put_39.setValue(((PropertyItem2)item).getLabel());
                _jspx_th_tiles_put_39.doStartTag();
                if (_jspx_th_tiles_put_39.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_40 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_40.setPageContext(pageContext);
                _jspx_th_tiles_put_40.setParent(_jspx_th_tiles_insert_11);
                _jspx_th_tiles_put_40.setName("isRequired");
                _jspx_th_tiles_put_40.setValue(var_isRequired);
                _jspx_th_tiles_put_40.doStartTag();
                if (_jspx_th_tiles_put_40.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text36);
                // putParam8 puts an empty units value and putParam9 puts size "5" for the custom
                // layout.
                if (putParam8(tagHandlers, _jspx_th_tiles_insert_11, pageContext))
                  return;
                out.write(text36);
                PutTag _jspx_th_tiles_put_41 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_41.setPageContext(pageContext);
                _jspx_th_tiles_put_41.setParent(_jspx_th_tiles_insert_11);
                _jspx_th_tiles_put_41.setName("property");
                _jspx_th_tiles_put_41.setValue(((PropertyItem2)item).getAttribute());
                _jspx_th_tiles_put_41.doStartTag();
                if (_jspx_th_tiles_put_41.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_42 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_42.setPageContext(pageContext);
                _jspx_th_tiles_put_42.setParent(_jspx_th_tiles_insert_11);
                _jspx_th_tiles_put_42.setName("desc");
                _jspx_th_tiles_put_42.setValue(((PropertyItem2)item).getDescription());
                _jspx_th_tiles_put_42.doStartTag();
                if (_jspx_th_tiles_put_42.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_43 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_43.setPageContext(pageContext);
                _jspx_th_tiles_put_43.setParent(_jspx_th_tiles_insert_11);
                _jspx_th_tiles_put_43.setName("bean");
                _jspx_th_tiles_put_43.setValue(var_formBean);
                _jspx_th_tiles_put_43.doStartTag();
                if (_jspx_th_tiles_put_43.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                pageContext.getOut().write(text36);
                PutTag _jspx_th_tiles_put_44 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
                _jspx_th_tiles_put_44.setPageContext(pageContext);
                _jspx_th_tiles_put_44.setParent(_jspx_th_tiles_insert_11);
                _jspx_th_tiles_put_44.setName("readOnly");
                _jspx_th_tiles_put_44.setValue(var_isReadOnly);
                _jspx_th_tiles_put_44.doStartTag();
                if (_jspx_th_tiles_put_44.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
                out = pageContext.getOut();
                out.write(text36);
                if (putParam9(tagHandlers, _jspx_th_tiles_insert_11, pageContext))
                  return;
                out.write(text38);
              }

              while (_jspx_th_tiles_insert_11.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
            }
            if (_jspx_th_tiles_insert_11.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            out.write(text39);
          } else if (((PropertyItem2)item).getType().equalsIgnoreCase("multiLineStatic"))
          {
            if (newFieldset) {
              out.write(text33);
            }
            else {
              out.write(text34);
            }

            out.write(text59);
            // The define tag is given type java.util.Vector, and the loop below casts both the
            // value and each element, so every element must be a String.
            DefineTag _jspx_th_bean_define_2 = (DefineTag)tagHandlers.get("_jspx_th_bean_define_2");
            _jspx_th_bean_define_2.setPageContext(pageContext);
            _jspx_th_bean_define_2.setParent(_jspx_th_logic_iterate_1);
            _jspx_th_bean_define_2.setId("valueVector");
            _jspx_th_bean_define_2.setName(var_formBean);
            _jspx_th_bean_define_2.setProperty(((PropertyItem2)item).getEnumValues());
            _jspx_th_bean_define_2.setType("java.util.Vector");
            _jspx_th_bean_define_2.doStartTag();
            if (_jspx_th_bean_define_2.doEndTag() == Tag.SKIP_PAGE) {
              return;
            }
            out = pageContext.getOut();
            java.lang.Object valueVector = null;

            valueVector = pageContext.findAttribute("valueVector");

            out.write(text2);
            // Each element is trimmed and written in its own label followed by <br>. An empty
            // Vector leaves only the opening and closing cell markup.
            for (int i = 0; i < ((Vector)valueVector).size(); i++)
            {
              java.lang.String value = ((java.lang.String)((Vector)valueVector).elementAt(i)).trim();
              out.write(text60);
              out.print(value);
              out.write(text61);
            }
            out.write(text62);
          }
          // Ending the row closes both the row and its table, and makes the next item open a new
          // one. Example: A (no new line), B (yes), C (yes) gives A and B sharing one table and C
          // in a table of its own.
          if (autoNewLineBool)
          {
            newFieldset = true;
            out.write(text63);
          }
          else
          {
            newFieldset = false;
          }

          out.write(text21);
          // Advances the shared iterate tag; the loop continues only while it returns
          // EVAL_BODY_AGAIN.
          evalDoAfterBody = _jspx_th_logic_iterate_1.doAfterBody();
          item = pageContext.findAttribute("item");
        }
        while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        // Balances the pushBody above whenever the tag buffered its body.
        if (_jspx_eval_logic_iterate_1 != Tag.EVAL_BODY_INCLUDE) {
          pageContext.popBody();
        }
      }

      if (_jspx_th_logic_iterate_1.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      out = pageContext.getOut();

      out.write(text64);

      // Units text is written unless the value is null, empty or exactly one space. Two spaces
      // still count as a message key.
      if ((var_units != null) && 
        (!var_units.equals("")) && (!var_units.equals(" ")))
      {
        out.write(text65);
        MessageTag _jspx_th_bean_message_9 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_9.setPageContext(pageContext);
        _jspx_th_bean_message_9.setParent(null);
        // The page-level units value is looked up as a message key, not printed directly.
        _jspx_th_bean_message_9.setKey(var_units);
        _jspx_th_bean_message_9.doStartTag();
        if (_jspx_th_bean_message_9.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
        out = pageContext.getOut();
        out.write(text2);
      }

      // Closes the fieldset only when the legend branch opened it.
      if (addLegend) {
        out.write(text66);
      }

      // The script block appears only when the first pass opened an enableDisable call, meaning a
      // radio was the first item to add to onclickTag. The browser then runs the call as it parses
      // this fragment.
      if (onclickTag.indexOf("enableDisable(") == 0) {
        out.write(text67);
        out.print(onclickTag);
        out.write(text68);
      }

      // Same test as the opening <td>, so the cell closes exactly when it was opened.
      if ((var_includeTD == null) || (var_includeTD.equals("true")))
      {
        out.write(text69);
      }

      out.write(text70);
    }
    catch (Throwable t)
    {
      // Any non-skip failure discards buffered output that has not been sent, so the error
      // handling does not append to half a page. clearBuffer is only called when the buffer size
      // is non-zero.
      if (!(t instanceof SkipPageException)) {
        JspWriter out = _jspx_out;
        if ((out != null) && (out.getBufferSize() != 0))
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t); 
      }
      else {
        // Skip requests are not errors. This variant only prints its stack trace when tracing is
        // enabled.
        if ((t instanceof WsSkipPageException)) {
          ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
        }
      }
    }
    finally {
      // Runs on normal completion, on early SKIP_PAGE returns and after errors, so the page
      // context is handed back every time.
      pageFactory.releasePageContext(pageContext);
      // Every handler taken from the pool at the start is handed back here, after the page context
      // has been released.
      cleanupTaglibLookup(request, tagHandlers);
    }
  }

  /**
   * Builds the per-request map of the eleven tag handlers used on the page, each obtained with
   * getTagHandler from a pool key and a class name. Every local key used in _jspService must
   * appear here, or its lookup returns null and the first setter call fails.
   */
  private HashMap initTaglibLookup(HttpServletRequest request)
  {
    HashMap tagHandlers = new HashMap();
    tagHandlers.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    tagHandlers.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
    tagHandlers.put("_jspx_th_bean_define_0", (DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
    tagHandlers.put("_jspx_th_bean_define_1", (DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
    tagHandlers.put("_jspx_th_bean_message_0", (MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
    tagHandlers.put("_jspx_th_logic_iterate_0", (IterateTag)getTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-28576413", "org.apache.struts.taglib.logic.IterateTag"));
    tagHandlers.put("_jspx_th_tiles_insert_0", (InsertTag)getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", "org.apache.struts.taglib.tiles.InsertTag"));
    tagHandlers.put("_jspx_th_tiles_put_0", (PutTag)getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
    tagHandlers.put("_jspx_th_bean_write_0", (WriteTag)getTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", "org.apache.struts.taglib.bean.WriteTag"));
    tagHandlers.put("_jspx_th_tiles_insert_1", (InsertTag)getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", "org.apache.struts.taglib.tiles.InsertTag"));
    tagHandlers.put("_jspx_th_bean_define_2", (DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
    return tagHandlers;
  }

  /**
   * Hands each handler back with putTagHandler under the exact pool key it was taken with in
   * initTaglibLookup. Adding or renaming a handler means changing both methods together.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap tagHandlers) {
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (UseAttributeTag)tagHandlers.get("_jspx_th_tiles_useAttribute_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (DefineTag)tagHandlers.get("_jspx_th_bean_define_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag)tagHandlers.get("_jspx_th_bean_define_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag)tagHandlers.get("_jspx_th_bean_message_0"));
    putTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-28576413", (IterateTag)tagHandlers.get("_jspx_th_logic_iterate_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", (InsertTag)tagHandlers.get("_jspx_th_tiles_insert_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", (PutTag)tagHandlers.get("_jspx_th_tiles_put_0"));
    putTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", (WriteTag)tagHandlers.get("_jspx_th_bean_write_0"));
    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", (InsertTag)tagHandlers.get("_jspx_th_tiles_insert_1"));
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag)tagHandlers.get("_jspx_th_bean_define_2"));
  }

  /**
   * Writes the message for "information.required", which ends up as the required image's alt text.
   * Returns true only when the tag asks to skip the rest of the page, so the caller can return at
   * once.
   */
  private boolean writeRequiredMessage(HashMap tagHandlers, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    MessageTag _jspx_th_bean_message_8 = (MessageTag)tagHandlers.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_8.setPageContext(pageContext);
    _jspx_th_bean_message_8.setParent(null);
    _jspx_th_bean_message_8.setKey("information.required");
    _jspx_th_bean_message_8.doStartTag();

    if (_jspx_th_bean_message_8.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Puts hideLabel "true" on the given insert tag, which is cast to Tag to serve as the put's
   * parent. Returns true only on SKIP_PAGE.
   */
  private boolean putParam0(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_45 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_45.setPageContext(pageContext);
    _jspx_th_tiles_put_45.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_45.setName("hideLabel");
    _jspx_th_tiles_put_45.setValue("true");
    _jspx_th_tiles_put_45.doStartTag();

    if (_jspx_th_tiles_put_45.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Puts includeTD "false" so the included layout does not open a cell of its own inside the one
   * this page writes.
   */
  private boolean putParam1(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_46 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_46.setPageContext(pageContext);
    _jspx_th_tiles_put_46.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_46.setName("includeTD");
    _jspx_th_tiles_put_46.setValue("false");
    _jspx_th_tiles_put_46.doStartTag();

    if (_jspx_th_tiles_put_46.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Fixed size "30" for the dynamic select layout.
   */
  private boolean putParam2(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_47 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_47.setPageContext(pageContext);
    _jspx_th_tiles_put_47.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_47.setName("size");
    _jspx_th_tiles_put_47.setValue("30");
    _jspx_th_tiles_put_47.doStartTag();

    if (_jspx_th_tiles_put_47.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Empty units value for the dynamic select layout.
   */
  private boolean putParam3(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_48 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_48.setPageContext(pageContext);
    _jspx_th_tiles_put_48.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_48.setName("units");
    _jspx_th_tiles_put_48.setValue("");
    _jspx_th_tiles_put_48.doStartTag();

    if (_jspx_th_tiles_put_48.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * hideLabel "true" for the text-field layout, with the same effect as putParam0.
   */
  private boolean putParam4(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_49 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_49.setPageContext(pageContext);
    _jspx_th_tiles_put_49.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_49.setName("hideLabel");
    _jspx_th_tiles_put_49.setValue("true");
    _jspx_th_tiles_put_49.doStartTag();

    if (_jspx_th_tiles_put_49.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * includeTD "false" for the text-field layout, with the same effect as putParam1.
   */
  private boolean putParam5(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_50 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_50.setPageContext(pageContext);
    _jspx_th_tiles_put_50.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_50.setName("includeTD");
    _jspx_th_tiles_put_50.setValue("false");
    _jspx_th_tiles_put_50.doStartTag();

    if (_jspx_th_tiles_put_50.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Size "5" for the text area layout.
   */
  private boolean putParam6(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_51 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_51.setPageContext(pageContext);
    _jspx_th_tiles_put_51.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_51.setName("size");
    _jspx_th_tiles_put_51.setValue("5");
    _jspx_th_tiles_put_51.doStartTag();

    if (_jspx_th_tiles_put_51.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Size "30" for the checkbox layout.
   */
  private boolean putParam7(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_52 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_52.setPageContext(pageContext);
    _jspx_th_tiles_put_52.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_52.setName("size");
    _jspx_th_tiles_put_52.setValue("30");
    _jspx_th_tiles_put_52.doStartTag();

    if (_jspx_th_tiles_put_52.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Empty units value for the custom layout named by the item.
   */
  private boolean putParam8(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_53 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_53.setPageContext(pageContext);
    _jspx_th_tiles_put_53.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_53.setName("units");
    _jspx_th_tiles_put_53.setValue("");
    _jspx_th_tiles_put_53.doStartTag();

    if (_jspx_th_tiles_put_53.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Size "5" for the custom layout named by the item.
   */
  private boolean putParam9(HashMap tagHandlers, JspTag _jspx_th_tiles_insert_0, PageContext pageContext) throws Throwable
  {
    pageContext.getOut();

    PutTag _jspx_th_tiles_put_54 = (PutTag)tagHandlers.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_54.setPageContext(pageContext);
    _jspx_th_tiles_put_54.setParent((Tag)_jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_54.setName("size");
    _jspx_th_tiles_put_54.setValue("5");
    _jspx_th_tiles_put_54.doStartTag();

    if (_jspx_th_tiles_put_54.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  static {
    // Fills the four slots of dependants with the bean, html, logic and Tiles tag library
    // descriptor paths, each followed by fields separated by '^'.
    dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969"; }

  /**
   * Static markup fragments written with out.write between the dynamic values. Their order and
   * content are what form the HTML, so editing one changes every branch that writes it.
   */
  private static final char[] text1 = "\n\n".toCharArray();
  private static final char[] text2 = "\n".toCharArray();
  private static final char[] text3 = "\n\n\t".toCharArray();
  private static final char[] text4 = "\n\t".toCharArray();
  private static final char[] text5 = "    \n\t".toCharArray();
  private static final char[] text6 = "\n    ".toCharArray();
  private static final char[] text7 = "\n   \n".toCharArray();
  /**
   * Opens the outer table cell that wraps the whole control when includeTD allows it.
   */
  private static final char[] text8 = "\n    \t<td class=\"table-text\"  scope=\"row\" valign=\"top\" nowrap>\n"
    .toCharArray();
  /**
   * Opens the fieldset and the legend's id attribute; the property name, text10, the desc message
   * and text11 then complete the legend's opening tag.
   */
  private static final char[] text9 = "\n\t\t<FIELDSET>\n\t\t\t<LEGEND ID=\""
    .toCharArray();
  private static final char[] text10 = "\" title=\"".toCharArray();
  private static final char[] text11 = "\"> \n".toCharArray();
  /**
   * Required-marker image with its alt attribute left open; the message from writeRequiredMessage
   * fills it, and text13 closes it.
   */
  private static final char[] text12 = "\n\t\t\t\t\t<img id=\"requiredImage\" src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\""
    .toCharArray();
  private static final char[] text13 = "\">\n\t\t\t\t\t".toCharArray();
  private static final char[] text14 = "             \n\t                "
    .toCharArray();
  private static final char[] text15 = "\n            \n\t\t\t</LEGEND>\t\t\t\n                \n\t\t\t\n"
    .toCharArray();
  private static final char[] text16 = "\t\t\n\t\t\n\t\t\t".toCharArray();
  private static final char[] text17 = "            \n".toCharArray();
  private static final char[] text18 = "\t\t\t".toCharArray();
  private static final char[] text19 = "\t\t\n".toCharArray();
  private static final char[] text20 = "\n\t\n".toCharArray();
  private static final char[] text21 = "\n\t\t\t".toCharArray();
  /**
   * Opens the per-row table and its row; text63 closes both when an item ends a line.
   */
  private static final char[] text22 = "\n\t\t\t\t\t<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n\t\t\t\t\t<tr valign=\"baseline\">\t\t\t\t\t\n"
    .toCharArray();
  /**
   * The radio markup is built from text23 through text32, with the description message, attribute,
   * name, value, checked, disabled, onclick and id printed into the gaps in that order.
   */
  private static final char[] text23 = "\t\t\t\t\t \n\t\t\t\t\t <td class=\"table-text\">\t\t\t\n\t\t\t\t\t\t<label title=\""
    .toCharArray();
  private static final char[] text24 = "\" for=\"".toCharArray();
  private static final char[] text25 = "\">\n\t\t\t\t\t\t<input type=\"radio\" name=\""
    .toCharArray();
  private static final char[] text26 = "\" value=\"".toCharArray();
  private static final char[] text27 = "\" ".toCharArray();
  private static final char[] text28 = " ".toCharArray();
  private static final char[] text29 = " onclick=\"".toCharArray();
  private static final char[] text30 = "\" id=\"".toCharArray();
  private static final char[] text31 = "\">".toCharArray();
  private static final char[] text32 = "\n\t\t\t\t\t\t</label>\n                    </td>\n"
    .toCharArray();
  private static final char[] text33 = "\n                    <td class=\"complex-property\">\n"
    .toCharArray();
  private static final char[] text34 = "\n\t                <td class=\"table-text\">\n"
    .toCharArray();
  private static final char[] text35 = "\t                  \t\t\t\n\t\t\t\t        "
    .toCharArray();
  private static final char[] text36 = "\n\t\t\t\t\t        ".toCharArray();
  private static final char[] text37 = "\n\t\t\t\t\t\t\t".toCharArray();
  private static final char[] text38 = "\n\t\t\t\t        ".toCharArray();
  private static final char[] text39 = "\n\t\t\t\t\t</td>\n".toCharArray();
  private static final char[] text40 = "\t\t\t\t\t \n                    <td class=\"complex-property\">\n\t                    <label CLASS=\"collectionLabel\">\n\t                        "
    .toCharArray();
  private static final char[] text41 = "\n\t                    </label>\n                    </td>\n"
    .toCharArray();
  /**
   * text42 through text50 form the file-input markup, with the onchange and onblur attributes both
   * taking the item's custom action.
   */
  private static final char[] text42 = "\t\t\t\t\t \n\t\t\t\t\t<td class=\"complex-property\" nowrap>\n\t\t\t\t\t\t<label for=\""
    .toCharArray();
  private static final char[] text43 = "\" TITLE=\"".toCharArray();
  private static final char[] text44 = "\">\n\t\t\t\t\t\t\t".toCharArray();
  private static final char[] text45 = "<br>\n\t\t\t\t\t\t\t<input type=\"file\" name=\""
    .toCharArray();
  private static final char[] text46 = "\" size=\"25\" value=\"".toCharArray();
  private static final char[] text47 = "\" class=\"fileUpload\" id=\""
    .toCharArray();
  private static final char[] text48 = "\" onchange=\"".toCharArray();
  private static final char[] text49 = "\" onblur=\"".toCharArray();
  private static final char[] text50 = "\">\n\t\t\t\t\t\t</label>\n                    </td>\n"
    .toCharArray();
  private static final char[] text51 = "\t\t\t\t\t \n\t\t\t\t\t<td class=\"complex-property\" >\n\t\t\t\t\t\t"
    .toCharArray();
  private static final char[] text52 = "\t\t\t\t\t\t\n\t\t\t\t\t        "
    .toCharArray();
  private static final char[] text53 = "\n\t\t\t\t\t\t".toCharArray();
  private static final char[] text54 = "\n                    </td>\n"
    .toCharArray();
  private static final char[] text55 = "\n\t\t\t        ".toCharArray();
  private static final char[] text56 = "                  \n".toCharArray();
  private static final char[] text57 = "\n\t\t\t\t\t<td class=\"complex-property\">\n\t\t\t\t        "
    .toCharArray();
  private static final char[] text58 = "\t\n\t\t\t\t\t        ".toCharArray();
  private static final char[] text59 = "\t                 \n\t\t\t\t\t"
    .toCharArray();
  private static final char[] text60 = "\n\t\t\t\t\t\t<label>".toCharArray();
  private static final char[] text61 = "</label>\n\t\t\t\t\t\t<br>\n"
    .toCharArray();
  private static final char[] text62 = "\n\t\t\t\t\t</td> \n".toCharArray();
  private static final char[] text63 = "\n\t\t\t\t\t</tr>\t\n\t\t\t\t\t</table>\n"
    .toCharArray();
  private static final char[] text64 = "\t\t\n\t\t\t\n".toCharArray();
  private static final char[] text65 = "\n\t\t\t\t".toCharArray();
  private static final char[] text66 = "\n\t\t</FIELDSET>\n".toCharArray();
  /**
   * text67 and text68 wrap the assembled enableDisable call in a SCRIPT element.
   */
  private static final char[] text67 = "\n\n<SCRIPT>\n\t".toCharArray();
  private static final char[] text68 = ";\n</SCRIPT>\n\n".toCharArray();
  /**
   * Closes the outer cell opened by text8.
   */
  private static final char[] text69 = "\n\n\t\t</td>\n".toCharArray();
  private static final char[] text70 = "\t\t\n       \n    \n\n   \n   \n \n\n"
    .toCharArray();
}
