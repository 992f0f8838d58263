package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import java.util.HashMap;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;
import org.apache.struts.taglib.logic.EqualTag;
import org.apache.struts.taglib.tiles.PutTag;

/**
 * Page class for the generic collection layout. Tag handlers are not created here; each helper
 * takes an already built instance out of the nested-tags map passed in by the caller.
 */
public final class _genericCollectionLayout
  extends HttpJspBase
  implements JspClassInformation
{
    private static final char[] _jsp_string137;
    private static final char[] _jsp_string138;
    private static final char[] _jsp_string139;

    /**
     * Renders the logic:equal block, whose body is written only when the "createButtons" value
     * equals "true". Returns true when the rest of the page must not be rendered, and the caller
     * has to stop at once. The map must hold an EqualTag under "_jspx_th_logic_equal_0", or the
     * lookup and cast fail before anything is written.
     */
    private boolean _jspx_meth_logic_equal_0(HashMap _jspx_nestedTags, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        JspWriter out = pageContext.getOut();
        //  logic:equal
        EqualTag _jspx_th_logic_equal_0 = (EqualTag) _jspx_nestedTags.get("_jspx_th_logic_equal_0");
        _jspx_th_logic_equal_0.setPageContext(_jspx_page_context);
        // Null parent marks this as a top-level tag with no enclosing tag.
        _jspx_th_logic_equal_0.setParent(null);
        _jspx_th_logic_equal_0.setName("createButtons");
        _jspx_th_logic_equal_0.setValue("true");
        int _jspx_eval_logic_equal_0 = _jspx_th_logic_equal_0.doStartTag();
        // SKIP_BODY means the comparison did not match, so none of the static text or nested
        // messages is written, but doEndTag still runs.
        if (_jspx_eval_logic_equal_0 != Tag.SKIP_BODY) {
            do {
                out.write(_jsp_string137);
                // If a nested helper returns true, this method returns at once. The remaining text
                // and this tag's doEndTag are then skipped, so the page-skip signal reaches the
                // caller unchanged.
                if (_jspx_meth_bean_message_6(_jspx_nestedTags, _jspx_th_logic_equal_0, _jspx_page_context))
                    return true;
                out.write(_jsp_string138);
                if (_jspx_meth_bean_message_7(_jspx_nestedTags, _jspx_th_logic_equal_0, _jspx_page_context))
                    return true;
                out.write(_jsp_string139);
                // The body repeats only while the tag asks for EVAL_BODY_AGAIN. Any other value
                // ends the loop after one pass.
                int evalDoAfterBody = _jspx_th_logic_equal_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // SKIP_PAGE from the end tag is reported as true so the caller abandons the rest of the
        // page.
        if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    /**
     * Each tiles:put helper sets one named attribute on the enclosing tiles:insert and writes no
     * output of its own. The map must hold a PutTag under the looked-up key. The return value
     * follows the same rule as the logic:equal helper: true means stop rendering the page.
     */
    private boolean _jspx_meth_tiles_put_21(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_21 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_21.setPageContext(_jspx_page_context);
        // The parent must be the insert tag passed in. A put hands its name and value to its
        // enclosing insert, so a wrong parent would leave the attribute unset for the inserted
        // layout.
        _jspx_th_tiles_put_21.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_21.setName("pagingTotalLabelKey");
        _jspx_th_tiles_put_21.setValue("paging.total.label");
        // The start tag result is ignored because the put has no body here. The value comes only
        // from setValue.
        _jspx_th_tiles_put_21.doStartTag();
        // Only SKIP_PAGE from doEndTag ends rendering. Any other result lets the caller go on to
        // the next put.
        if (_jspx_th_tiles_put_21.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_22(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_22 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_22.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_22.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_22.setName("pagingFilteredTotalLabelKey");
        _jspx_th_tiles_put_22.setValue("paging.filtered.total.label");
        _jspx_th_tiles_put_22.doStartTag();
        if (_jspx_th_tiles_put_22.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_23(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_23 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_23.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_23.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_23.setName("pagingPreviousLabelKey");
        _jspx_th_tiles_put_23.setValue("paging.previous.label");
        _jspx_th_tiles_put_23.doStartTag();
        if (_jspx_th_tiles_put_23.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_24(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_24 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_24.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_24.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_24.setName("pagingNextLabelKey");
        _jspx_th_tiles_put_24.setValue("paging.next.label");
        _jspx_th_tiles_put_24.doStartTag();
        if (_jspx_th_tiles_put_24.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_25(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_25 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_25.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_25.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_25.setName("pagingPageLabelKey");
        _jspx_th_tiles_put_25.setValue("paging.page.label");
        _jspx_th_tiles_put_25.doStartTag();
        if (_jspx_th_tiles_put_25.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_26(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_26 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_26.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_26.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_26.setName("pagingOfLabelKey");
        _jspx_th_tiles_put_26.setValue("paging.of.label");
        _jspx_th_tiles_put_26.doStartTag();
        if (_jspx_th_tiles_put_26.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_27(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_27 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_27.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_27.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_27.setName("displayLabelKey");
        _jspx_th_tiles_put_27.setValue("");
        _jspx_th_tiles_put_27.doStartTag();
        if (_jspx_th_tiles_put_27.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_28(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_28 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        // The insert receives "no" for "includeForm" as a literal string, not a boolean.
        _jspx_th_tiles_put_28.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_28.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_28.setName("includeForm");
        _jspx_th_tiles_put_28.setValue("no");
        _jspx_th_tiles_put_28.doStartTag();
        if (_jspx_th_tiles_put_28.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_29(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_29 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_29.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_29.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_29.setName("formAction");
        _jspx_th_tiles_put_29.setValue("");
        _jspx_th_tiles_put_29.doStartTag();
        if (_jspx_th_tiles_put_29.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_30(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_30 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_30.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_30.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_30.setName("formName");
        _jspx_th_tiles_put_30.setValue("");
        _jspx_th_tiles_put_30.doStartTag();
        if (_jspx_th_tiles_put_30.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_31(HashMap _jspx_nestedTags, JspTag _jspx_th_tiles_insert_7, PageContext pageContext)
        throws Throwable
    {
        PageContext _jspx_page_context = pageContext;
        pageContext.getOut();
        //  tiles:put
        PutTag _jspx_th_tiles_put_31 = (PutTag) _jspx_nestedTags.get("_jspx_th_tiles_put_2");
        _jspx_th_tiles_put_31.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_31.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_tiles_insert_7);
        _jspx_th_tiles_put_31.setName("formType");
        _jspx_th_tiles_put_31.setValue("");
        _jspx_th_tiles_put_31.doStartTag();
        if (_jspx_th_tiles_put_31.doEndTag() == Tag.SKIP_PAGE)
            return true;
        return false;
    }
}
