/*
 * Writes an HTML fragment that carries a cluster name, plus script that keeps cluster member names
 * in step with it. It reads the tile attributes "bean" and "property", looks up the form bean they
 * name and a wizard form, and, when that form's isZOS() is true, inserts a text field layout
 * configured through Tiles put tags. It then writes two hidden inputs whose values come from
 * Struts write tags, followed by inline JavaScript. Tag handlers come from a per-request table
 * built by initTaglibLookup and are handed back by cleanupTaglibLookup in the finally block.
 * Because each tag class has only one handler in that table, every use sets all of that handler's
 * properties again before doStartTag.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

/**
 * Runs as a JSP servlet: the container calls _jspService once per request, and the handler pooling
 * calls getTagHandler and putTagHandler are inherited, since this class does not define them.
 */
public final class _supportClusterName extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {

  private static final javax.servlet.jsp.JspFactory pageFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
  /**
   * Holds the three Struts and Tiles tag library descriptors the page uses; the static block fills
   * it once, when the class loads.
   */
  private static String[] depends = new String[3];
  static {
	depends[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
	depends[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
	depends[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }
  /**
   * Returns the static array itself rather than a copy, so every caller sees the same three
   * entries.
   */
  public String[] getDependants() {
	return depends;
  }
  private static final java.lang.String classVersionID = new String("unknown");
  public String getVersionInformation() {
    return classVersionID;
  }

  public boolean isDebugClassFile() {
    return false;
  }
  /**
   * Lets _jspService run _jspInit itself if the container has not already done so before the first
   * request.
   */
  private boolean isJspInited = false;
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper annotationHelper;

  /**
   * Must run before any request is rendered, because _jspService stores elExpressionFactory in
   * each page context and would otherwise store null.
   */
  public void _jspInit() {
    
    // Takes the EL expression factory from the JSP application context of this servlet's context,
    // so all requests share one factory.
    elExpressionFactory = pageFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    
    this.annotationHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
        isJspInited = true;
  }

  
  /**
   * Writes the markup in a fixed order: static header, tile attribute reads, bean definitions, the
   * optional z/OS text field, the hidden inputs and then the script. Any tag whose doEndTag
   * returns SKIP_PAGE ends the method at once, and the finally block still runs.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    JspWriter out=null;
    JspWriter _jspx_out = null;

    if (!isJspInited) {
      _jspInit();
    }
    // The table holds one handler per tag class, under keys ending in _0, and each handler is
    // reused for every tag of that class in this request.
    HashMap _jspx_th_table = initTaglibLookup(request);

    com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm wizardBean = null;
    String bean = null;
    String property = null;
    try {
      response.setContentType("text/html");
      // Requests a page context with no error page, a session, an 8192-character buffer and
      // auto-flush on, so markup is sent in pieces as the buffer fills.
      pageContext = pageFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Keeps the first writer, because out is reassigned after each tag and the error path must
      // clear this outer buffer.
      _jspx_out = out;
      
        // Sets the page-scoped attribute on each request from the factory that _jspInit stored.
        pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", elExpressionFactory);
      
      out.write(_literalChunk1);
      out.write(_literalChunk2);
      out.write(_literalChunk3);
      out.write(_literalChunk4);
      out.write(_literalChunk4);
      out.write(_literalChunk3);
      // Declares the tile attribute "bean" as a page-scope String; the findAttribute call that
      // follows reads it back into the local variable that names the form bean.
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName("bean");
      _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      // SKIP_PAGE from any tag ends rendering here; the page context and the handlers are still
      // released in the finally block.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Fetches the writer again after each tag, since a tag may change the page's current writer
      // and later writes must go to it.
      out = pageContext.getOut();
      bean = (String) pageContext.findAttribute("bean");
      out.write(_literalChunk4);
      // Takes the same handler as the "bean" read, because the table has one entry per class;
      // setName and setClassname are therefore set again here.
      org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_table.get("_jspx_th_tiles_useAttribute_0");
      _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_1.setParent(null);
      _jspx_th_tiles_useAttribute_1.setName("property");
      _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      property = (String) pageContext.findAttribute("property");
      out.write(_literalChunk3);

      // Copies the bean stored under the name held in bean into the page attribute formBean; this
      // class does not use the lookup result that follows.
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_table.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_0.setPageContext(pageContext);
      _jspx_th_bean_define_0.setParent(null);
      _jspx_th_bean_define_0.setId("formBean");
      _jspx_th_bean_define_0.setName( bean );
      _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      pageContext.findAttribute("formBean");
      out.write(_literalChunk3);

      // Looks up the attribute whose name is the full class name string and exposes it as
      // wizardBean. The cast at the following findAttribute requires it to be that form type.
      org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_table.get("_jspx_th_bean_define_0");
      _jspx_th_bean_define_1.setPageContext(pageContext);
      _jspx_th_bean_define_1.setParent(null);
      _jspx_th_bean_define_1.setId("wizardBean");
      _jspx_th_bean_define_1.setName("com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm");
      _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      wizardBean = (com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm) pageContext.findAttribute("wizardBean");
      out.write(_literalChunk3);

      // Only when isZOS() is true is the text field layout inserted; otherwise output moves
      // straight on to the hidden inputs.
      if (wizardBean.isZOS()){ out.write(_literalChunk3);
      org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_table.get("_jspx_th_tiles_insert_0");
      _jspx_th_tiles_insert_0.setPageContext(pageContext);
      _jspx_th_tiles_insert_0.setParent(null);
      _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/textFieldLayout.jsp");
      _jspx_th_tiles_insert_0.setFlush(false);
      // A return of SKIP_BODY skips the put tags entirely, but doEndTag below is still called.
      int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
      if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        out = pageContext.getOut();
        // Runs the body once and repeats it only while doAfterBody returns EVAL_BODY_AGAIN. Each
        // handlePutTag call returns true on SKIP_PAGE, which ends the whole request.
        do {
          out.write(_literalChunk5);
          if (handlePutTag0(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          if (handlePutTag1(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          if (handlePutTag2(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          if (handlePutTag3(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          if (handlePutTag4(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          if (handlePutTag5(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          if (handlePutTag6(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          // The "bean" put is configured inline because its value is the runtime bean name and not
          // a literal. From here on, handler method numbers run one lower than put numbers:
          // handlePutTag7 configures put 8.
          org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_7 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
          _jspx_th_tiles_put_7.setPageContext(pageContext);
          _jspx_th_tiles_put_7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
          _jspx_th_tiles_put_7.setName("bean");
          _jspx_th_tiles_put_7.setValue( bean );
          _jspx_th_tiles_put_7.doStartTag();
          if (_jspx_th_tiles_put_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
            return;
          out = pageContext.getOut();
          out.write(_literalChunk5);
          if (handlePutTag7(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk5);
          if (handlePutTag8(_jspx_th_table, (javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0, pageContext)) return;
          out.write(_literalChunk4);
          int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // The insert's end tag runs after all put values have been attached to it, which is where
      // Tiles performs the insertion of textFieldLayout.jsp.
      if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(_literalChunk3);
      }// end of isZOS

      // This chunk leaves the value attribute of the first hidden input open, so the write tag's
      // output lands inside the quotes; the next chunk closes it and opens the second input.
      out.write(_literalChunk6);
      org.apache.struts.taglib.bean.WriteTag _jspx_th_bean_write_0 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_table.get("_jspx_th_bean_write_0");
      _jspx_th_bean_write_0.setPageContext(pageContext);
      _jspx_th_bean_write_0.setParent(null);
      // Writes the supportClusterName property of the bean named by bean; the script later
      // compares member names against this value.
      _jspx_th_bean_write_0.setProperty("supportClusterName");
      _jspx_th_bean_write_0.setName( bean );
      _jspx_th_bean_write_0.doStartTag();
      if (_jspx_th_bean_write_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      out.write(_literalChunk7);
      org.apache.struts.taglib.bean.WriteTag _jspx_th_bean_write_1 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_table.get("_jspx_th_bean_write_0");
      _jspx_th_bean_write_1.setPageContext(pageContext);
      _jspx_th_bean_write_1.setParent(null);
      // The property name comes from the "property" tile attribute. For example, a "property" of
      // memberCount would write that property of the same bean. The script reads this hidden value
      // as the member count.
      _jspx_th_bean_write_1.setProperty( property );
      _jspx_th_bean_write_1.setName( bean );
      _jspx_th_bean_write_1.doStartTag();
      if (_jspx_th_bean_write_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut();
      // Ends the second input and appends the renaming script, which is described at its constant.
      out.write(_literalChunk8);
    } catch (Throwable t){
      // Any other throwable clears whatever is still buffered and passes the error to the page
      // context. Output already flushed under auto-flush is not taken back.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      }
      else {
      	 // A skip-page exception is not an error: rendering just stops, and the container's own
      	 // subtype only prints its trace when tracing is on.
      	 if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
      	 	((com.ibm.ws.jsp.runtime.WsSkipPageException)t).printStackTraceIfTraceEnabled();
      	 }
      }
    } finally {
      // Runs on normal end, on a SKIP_PAGE return and after errors, so the page context is
      // released and every pooled handler is returned.
      pageFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request, _jspx_th_table);
    }
  }

  // Returns a HashMap of tag handlers to be shared 
  private HashMap initTaglibLookup(HttpServletRequest request) {
    javax.servlet.jsp.tagext.Tag _jspx_th;
    HashMap _jspx_th_table;
    // Each tag class is fetched once from the request's pool under a fixed pool key and stored
    // under a table key. cleanupTaglibLookup must use the same pool keys, or the handlers go back
    // into different slots.
    _jspx_th_table = new HashMap();
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      getTagHandler(
        request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", 
        "org.apache.struts.taglib.tiles.UseAttributeTag");
    _jspx_th_table.put("_jspx_th_tiles_useAttribute_0", _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      getTagHandler(
        request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", 
        "org.apache.struts.taglib.bean.DefineTag");
    _jspx_th_table.put("_jspx_th_bean_define_0", _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      getTagHandler(
        request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", 
        "org.apache.struts.taglib.tiles.InsertTag");
    _jspx_th_table.put("_jspx_th_tiles_insert_0", _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      getTagHandler(
        request, "org.apache.struts.taglib.tiles.PutTag_-754542801", 
        "org.apache.struts.taglib.tiles.PutTag");
    _jspx_th_table.put("_jspx_th_tiles_put_0", _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      getTagHandler(
        request, "org.apache.struts.taglib.bean.WriteTag_427398802", 
        "org.apache.struts.taglib.bean.WriteTag");
    _jspx_th_table.put("_jspx_th_bean_write_0", _jspx_th);
    return _jspx_th_table;
  }

  /**
   * Hands each of the five handlers back to the pool under the pool key it was taken with in
   * initTaglibLookup. It reads them by the same table keys and must stay in step with that method.
   */
  private void cleanupTaglibLookup(HttpServletRequest request,
                                   HashMap _jspx_th_table) {
    javax.servlet.jsp.tagext.Tag _jspx_th;
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      _jspx_th_table.get("_jspx_th_tiles_useAttribute_0");
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", 
                  _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      _jspx_th_table.get("_jspx_th_bean_define_0");
    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", 
                  _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      _jspx_th_table.get("_jspx_th_tiles_insert_0");
    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", 
                  _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      _jspx_th_table.get("_jspx_th_tiles_put_0");
    putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", 
                  _jspx_th);
    _jspx_th = (javax.servlet.jsp.tagext.Tag) 
      _jspx_th_table.get("_jspx_th_bean_write_0");
    putTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", 
                  _jspx_th);
  }

  /**
   * An HTML comment block written first in every response.
   */
  private static final char[] _literalChunk1 =
    "<!--\n *Acme Confidential\n * OCO Source Materials\n * 5725-C94\n * (C) Copyright Acme Systems 2007, 2013\n * The source code for this program is not published or otherwise\n * divested of its trade secrets, irrespective of what has been\n * deposited with the U.S. Copyright Office.\n-->".toCharArray();
  private static final char[] _literalChunk2 =
    " \n".toCharArray();
  /**
   * Blank-line and indentation chunks that are written between tags so the output keeps the page's
   * layout.
   */
  private static final char[] _literalChunk3 =
    "\n\n".toCharArray();
  private static final char[] _literalChunk4 =
    "\n".toCharArray();
  private static final char[] _literalChunk5 =
    "\n\t".toCharArray();
  /**
   * Opens the hidden input that stores the current cluster name, ending just inside its value
   * attribute.
   */
  private static final char[] _literalChunk6 =
    "\n\n<input TYPE=\"hidden\" name=\"hiddenSupportClusterName\"\n\tid=\"hiddenSupportClusterName\"\n\tvalue=\"".toCharArray();
  /**
   * Closes the cluster name input and opens the member count input, again ending just inside
   * value.
   */
  private static final char[] _literalChunk7 =
    "\" />\n<input TYPE=\"hidden\" name=\"hiddenSupportClusterMemberCount\"\n\tid=\"hiddenSupportClusterMemberCount\"\n\tvalue=\"".toCharArray();
  /**
   * The script trims only spaces. When the supportClusterName field changes, it walks member
   * fields 1 up to the hidden count and replaces a leading old name plus dot with the new name
   * plus dot. Example: old "ABC", new "XYZ", member "ABC.m1" becomes "XYZ.m1", while "ABCD.m1"
   * stays, since "ABCD" does not start with "ABC.". The hidden old name is then updated, so a
   * later change matches against the latest name.
   */
  private static final char[] _literalChunk8 =
    "\" />\n\n<script type=\"text/javascript\">\n\nfunction trimString(theString)\n{\n\twhile (theString.substring(0,1) === ' ')\n\t{\n\t\ttheString = theString.substring(1, theString.length);\n\t}\n\twhile (theString.substring(theString.length-1, theString.length) === ' ')\n\t{\n\t\ttheString = theString.substring(0, theString.length-1);\n\t}\n\treturn theString;\n}\n\nfunction setClusterMemberName()\n{\n\tvar clusterName = trimString(document.getElementById(\"hiddenSupportClusterName\").value) + \".\";\n\tvar clusterNameLength = clusterName.length;\n\tvar newClusterName = trimString(document.getElementById(\"supportClusterName\").value);\n\tvar newClusterNameWithDot = newClusterName + \".\";\n\tvar clusterMemberCount = document.getElementById(\"hiddenSupportClusterMemberCount\").value;\n\n\tfor (var i = 1; i <= clusterMemberCount; i++)\n\t{ \n        var memberReference = \"com.ibm.ws.console.wbi.ndtopology.wizard.NDTClusterMemberDetailForm_Collection_2_clusterMemberName-\" + i;\n\t\tvar memberName = document.getElementById(memberReference);\n\n\t\tvar memberNameValue = trimString(memberName.value);\n\t\tif (memberNameValue.substring(0, clusterNameLength) === clusterName)\n\t\t{\n\t\t\tdocument.getElementById(memberReference).value = newClusterNameWithDot + memberNameValue.substring(clusterNameLength, memberNameValue.length);\n\t\t}\n\t}\n\t// Update the hidden value\n\tdocument.getElementById(\"hiddenSupportClusterName\").value = newClusterName;\n}\n\ndocument.getElementById(\"supportClusterName\").onchange=setClusterMemberName\n\n</script>\n".toCharArray();

  /**
   * Set in _jspInit and copied into each page context; it stays null until _jspInit runs.
   */
  private ExpressionFactory elExpressionFactory;
    private static org.apache.jasper.runtime.ProtectedFunctionMapper functionMapper=null;


  /**
   * Configures the shared put handler under the insert tag as "property" =
   * supportClusterShortName. It returns true only when doEndTag asks to skip the page, and the
   * caller then stops rendering.
   */
  private boolean handlePutTag0(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(pageContext);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_0.setName("property");
    _jspx_th_tiles_put_0.setValue("supportClusterShortName");
    _jspx_th_tiles_put_0.doStartTag();
    // A true result makes _jspService return at once, leaving cleanup to its finally block.
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes isReadOnly = "no" to the inserted layout through the same shared put handler.
   */
  private boolean handlePutTag1(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_1 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_1.setPageContext(pageContext);
    _jspx_th_tiles_put_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_1.setName("isReadOnly");
    _jspx_th_tiles_put_1.setValue("no");
    _jspx_th_tiles_put_1.doStartTag();
    if (_jspx_th_tiles_put_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes isRequired = "no" to the layout; it returns true only on SKIP_PAGE.
   */
  private boolean handlePutTag2(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_2 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_2.setPageContext(pageContext);
    _jspx_th_tiles_put_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_2.setName("isRequired");
    _jspx_th_tiles_put_2.setValue("no");
    _jspx_th_tiles_put_2.doStartTag();
    if (_jspx_th_tiles_put_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes the message key for the field label to the layout as "label".
   */
  private boolean handlePutTag3(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_3 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_3.setPageContext(pageContext);
    _jspx_th_tiles_put_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_3.setName("label");
    _jspx_th_tiles_put_3.setValue("NDTNewWizardTask.clusters.shortName.displayName");
    _jspx_th_tiles_put_3.doStartTag();
    if (_jspx_th_tiles_put_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes size = "60" to the layout as a string, as all put values here are.
   */
  private boolean handlePutTag4(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_4 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_4.setPageContext(pageContext);
    _jspx_th_tiles_put_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_4.setName("size");
    _jspx_th_tiles_put_4.setValue("60");
    _jspx_th_tiles_put_4.doStartTag();
    if (_jspx_th_tiles_put_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes a "units" value to the layout through the same put handler.
   */
  private boolean handlePutTag5(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_5 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_5.setPageContext(pageContext);
    _jspx_th_tiles_put_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_5.setName("units");
    _jspx_th_tiles_put_5.setValue("");
    _jspx_th_tiles_put_5.doStartTag();
    if (_jspx_th_tiles_put_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes the message key for the field description as "desc".
   */
  private boolean handlePutTag6(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_6 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_6.setPageContext(pageContext);
    _jspx_th_tiles_put_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_6.setName("desc");
    _jspx_th_tiles_put_6.setValue("NDTNewWizardTask.clusters.shortName.description");
    _jspx_th_tiles_put_6.doStartTag();
    if (_jspx_th_tiles_put_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Although numbered 7, this configures put 8: maxLength = "8" for the inserted field.
   */
  private boolean handlePutTag7(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_8 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_8.setPageContext(pageContext);
    _jspx_th_tiles_put_8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_8.setName("maxLength");
    _jspx_th_tiles_put_8.setValue("8");
    _jspx_th_tiles_put_8.doStartTag();
    if (_jspx_th_tiles_put_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes an inline style of text-transform:uppercase to the layout. This is the last put before
   * the insert body's doAfterBody check.
   */
  private boolean handlePutTag8(HashMap _jspx_th_table, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
    throws Throwable {
    pageContext.getOut();
    org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_9 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_table.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_9.setPageContext(pageContext);
    _jspx_th_tiles_put_9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
    _jspx_th_tiles_put_9.setName("style");
    _jspx_th_tiles_put_9.setValue("text-transform:uppercase");
    _jspx_th_tiles_put_9.doStartTag();
    if (_jspx_th_tiles_put_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    return false;
  }

}
