package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.tiles.PutTag;

// Helper methods that run Struts tiles put, tiles insert and bean message tags for the page layout.
public final class _configGenGenericPropLayoutWithFix extends com.ibm.ws.jsp.runtime.HttpJspBase
    implements com.ibm.ws.jsp.runtime.JspClassInformation {
  /**
   * Static text written before and after the nested list put inside the insert body.
   */
  private static final char[] _jsp_string27;
  /**
   * Runs the shared put handler with isReadOnly set to the string "true" under the given insert
   * tag. Returns true only when the handler's end tag returns SKIP_PAGE, which tells the caller to
   * stop writing the rest of the page.
   */
  private boolean _jspx_meth_tiles_put_17(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // The handler is taken from the map, not created here, so the map must already hold a PutTag
    // under this key. A missing entry gives a NullPointerException and a different type gives a
    // ClassCastException. The same instance is reused by every literal put in this class.
    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    // Page context and parent are set before any attribute and before doStartTag, as the JSP tag
    // lifecycle requires. They are set again on each call because the reused handler still holds
    // those from its previous use.
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    // The cast needs the enclosing tag to be a classic Tag; any other JspTag parent fails here
    // with a ClassCastException.
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    // Both name and value are set on every use of this shared handler, so no attribute from an
    // earlier put carries over.
    _jspx_th_tiles_put_0.setName("isReadOnly");
    _jspx_th_tiles_put_0.setValue("true");
    _jspx_th_tiles_put_0.doStartTag();
    // The result of doStartTag is ignored because the put has no body here; only the end tag
    // decides whether the page continues.
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_18(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("isRequired");
    _jspx_th_tiles_put_0.setValue("false");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * The size puts in this class (_jspx_meth_tiles_put_19, 21 to 27, 31, 34 and 37) differ only in
   * the string passed: 5, 30, 60 or 90. The value goes in as text, not as a number.
   */
  private boolean _jspx_meth_tiles_put_19(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Writes the message for key button.back through the shared message handler. Returns true only
   * when its end tag asks to skip the rest of the page.
   */
  private boolean _jspx_meth_bean_message_1(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // The map must already hold a MessageTag under this key. This one instance serves every
    // message method here, which is why each call sets its key before doStartTag.
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    // A null parent means this message is not nested inside another tag.
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.back");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_bean_message_2(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.close");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Puts the list attribute from a page-scoped bean instead of a literal value.
   */
  private boolean _jspx_meth_tiles_put_20(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    // This put has its own handler, so the bean name and scope set here never stay on the handler
    // shared by the literal puts.
    PutTag _jspx_th_tiles_put_1 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_1");
    _jspx_th_tiles_put_1.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_1.setName("list");
    _jspx_th_tiles_put_1.setBeanName("attributeList_ext");
    // Scope is fixed to page, so the bean has to be stored as a page attribute named
    // attributeList_ext.
    _jspx_th_tiles_put_1.setBeanScope("page");
    _jspx_th_tiles_put_1.doStartTag();
    if (_jspx_th_tiles_put_1.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Inserts the linkBoxLayout page under the given parent tag and passes it the list attribute
   * from its body. Returns true when either the nested put or the insert's own end tag asks to
   * skip the rest of the page.
   */
  private boolean _jspx_meth_tiles_insert_0(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tils_tiles_7, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_codeMapVar.get("_jspx_th_tiles_insert_0");
    _jspx_th_tiles_insert_0.setPageContext(_jspx_page_context);
    // The parent is cast to a classic Tag, so the caller must pass one.
    _jspx_th_tiles_insert_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tils_tiles_7);
    _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.probdetermination/linkBoxLayout.jsp");
    // With flush set, output already written is flushed before the inserted page is included.
    _jspx_th_tiles_insert_0.setFlush(true);
    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
    // The body, and with it the list put, runs only when doStartTag does not return SKIP_BODY.
    // doEndTag runs in either case.
    if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
    {
      // The writer is fetched again because starting the tag may have replaced the page context's
      // current writer.
      out = _jspx_page_context.getOut();
      // The body repeats while doAfterBody returns EVAL_BODY_AGAIN, and it writes the static text
      // and runs the put on every pass.
      do {
      out.write(_jsp_string27);
      // A skip-page result from the nested put is passed straight up, and the insert's doEndTag is
      // then not called.
      if (_jspx_meth_tiles_put_20(_jspx_codeMapVar, _jspx_th_tiles_insert_0, _jspx_page_context))
        return true;
      out.write(_jsp_string27);
    } while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
    }
    }
    if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_21(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_22(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("60");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_23(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("90");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_24(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("5");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_25(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_26(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_27(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_28(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    // The units value is an empty string, not null, so the attribute is set but holds no text.
    // Puts 28, 30, 35, 36 and 38 are identical.
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_29(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    // includeTD is passed as the string "true"; put 33 is identical.
    _jspx_th_tiles_put_0.setName("includeTD");
    _jspx_th_tiles_put_0.setValue("true");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_30(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_31(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("5");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_32(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    // hideLabel is passed as the string "false", in the same way isRequired is.
    _jspx_th_tiles_put_0.setName("hideLabel");
    _jspx_th_tiles_put_0.setValue("false");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_33(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("includeTD");
    _jspx_th_tiles_put_0.setValue("true");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_34(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_35(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_36(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_37(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("size");
    _jspx_th_tiles_put_0.setValue("30");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_38(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    _jspx_th_tiles_put_0.setName("units");
    _jspx_th_tiles_put_0.setValue("");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_tiles_put_39(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0_0, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_codeMapVar.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
    _jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0_0);
    // The value is the text longDescList, not a list object, and it is passed under the name
    // descListVar.
    _jspx_th_tiles_put_0.setName("descListVar");
    _jspx_th_tiles_put_0.setValue("longDescList");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  /**
   * Writes the message for key button.ok. The other message methods use the keys button.back,
   * button.close, layout.button.continueConfig and button.reset, and they share the same handler
   * and the same skip-page return rule.
   */
  private boolean _jspx_meth_bean_message_3(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.ok");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_bean_message_4(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("layout.button.continueConfig");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }
  private boolean _jspx_meth_bean_message_5(java.util.HashMap _jspx_codeMapVar, javax.servlet.jsp.PageContext _jspx_page_context)
    throws Throwable
  {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();

    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_codeMapVar.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("button.reset");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

}
