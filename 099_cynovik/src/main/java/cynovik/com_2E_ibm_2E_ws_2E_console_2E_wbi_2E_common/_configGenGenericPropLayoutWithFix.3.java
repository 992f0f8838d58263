package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import java.util.HashMap;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotEmptyTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Page class whose helpers each drive one Struts tag handler through a fixed lifecycle: attach the
 * page context and parent, set attributes, then call doStartTag and doEndTag. Every helper expects
 * the map built by initTaglibLookup for the current request.
 */
public final class _configGenGenericPropLayoutWithFix extends HttpJspBase implements JspClassInformation {

    /**
     * Borrows one handler per tag slot for this request. The first argument of getTagHandler is
     * the lookup key and the second is the handler class. The map keys are the local names the
     * helpers read back, so a key renamed here must be renamed in cleanupTaglibLookup and in every
     * get below.
     */
    private HashMap initTaglibLookup(HttpServletRequest request) {
        HashMap servletnameToTaglibMap = new HashMap();
        servletnameToTaglibMap.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_useAttribute_1", (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        servletnameToTaglibMap.put("_jspx_th_logic_notEmpty_0", (NotEmptyTag) getTagHandler(request, "org.apache.struts.taglib.logic.NotEmptyTag_-2086863618", "org.apache.struts.taglib.logic.NotEmptyTag"));
        servletnameToTaglibMap.put("_jspx_th_bean_define_0", (DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
        servletnameToTaglibMap.put("_jspx_th_bean_define_1", (DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", "org.apache.struts.taglib.bean.DefineTag"));
        servletnameToTaglibMap.put("_jspx_th_bean_message_0", (MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
        servletnameToTaglibMap.put("_jspx_th_logic_iterate_0", (IterateTag) getTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-28576413", "org.apache.struts.taglib.logic.IterateTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_insert_0", (InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", "org.apache.struts.taglib.tiles.InsertTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_put_0", (PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_insert_1", (InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", "org.apache.struts.taglib.tiles.InsertTag"));
        servletnameToTaglibMap.put("_jspx_th_tiles_put_1", (PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_468612770", "org.apache.struts.taglib.tiles.PutTag"));
        return servletnameToTaglibMap;
    }

    /**
     * Hands each borrowed handler back under the exact key it was fetched with in
     * initTaglibLookup. A key that differs, or a handler left out, means that handler is not
     * returned under its original key. Call this once per request, after the last helper has
     * finished.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap servletnameToTaglibMap) {
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag) servletnameToTaglibMap.get("_jspx_th_tiles_useAttribute_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", (UseAttributeTag) servletnameToTaglibMap.get("_jspx_th_tiles_useAttribute_1"));
        putTagHandler(request, "org.apache.struts.taglib.logic.NotEmptyTag_-2086863618", (NotEmptyTag) servletnameToTaglibMap.get("_jspx_th_logic_notEmpty_0"));
        putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag) servletnameToTaglibMap.get("_jspx_th_bean_define_0"));
        putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_328496748", (DefineTag) servletnameToTaglibMap.get("_jspx_th_bean_define_1"));
        putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) servletnameToTaglibMap.get("_jspx_th_bean_message_0"));
        putTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-28576413", (IterateTag) servletnameToTaglibMap.get("_jspx_th_logic_iterate_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", (InsertTag) servletnameToTaglibMap.get("_jspx_th_tiles_insert_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", (InsertTag) servletnameToTaglibMap.get("_jspx_th_tiles_insert_1"));
        putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_468612770", (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_1"));
    }

    /**
     * Writes the message for the bundle key below. It has no parent because it is not nested in
     * another tag.
     */
    private boolean _jspx_meth_bean_message_0(HashMap servletnameToTaglibMap, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        MessageTag _jspx_th_bean_message_0 = (MessageTag) servletnameToTaglibMap.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("config.general.properties");
        int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
        // A value of 5 is Tag.SKIP_PAGE. Returning true tells the caller to stop rendering the
        // rest of the page.
        if (_jspx_th_bean_message_0.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Adds the attribute readOnly=true inside the iterate loop. Like every put helper below, it
     * returns true only when doEndTag asks to skip the rest of the page.
     */
    private boolean _jspx_meth_tiles_put_0(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_0 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
        // The cast fails with ClassCastException unless the enclosing tag passed in is a classic
        // Tag. Any ancestor lookup the put makes starts from this parent.
        _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_0.setName("readOnly");
        _jspx_th_tiles_put_0.setValue("true");
        int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
        if (_jspx_th_tiles_put_0.doEndTag() == 5) return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_1(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        // This helper and every later put helper reuse the single handler stored under
        // _jspx_th_tiles_put_0, not a handler of their own. Name and value are set again before
        // each doStartTag, so those two fields never carry over from an earlier call. Because the
        // calls share one handler, they must run one after another and never overlap.
        PutTag _jspx_th_tiles_put_1 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_1.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_1.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_1.setName("size");
        _jspx_th_tiles_put_1.setValue("30");
        int _jspx_eval_tiles_put_1 = _jspx_th_tiles_put_1.doStartTag();
        if (_jspx_th_tiles_put_1.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts an empty units attribute on the shared put handler.
     */
    private boolean _jspx_meth_tiles_put_2(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_2 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_2.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_2.setName("units");
        _jspx_th_tiles_put_2.setValue("");
        int _jspx_eval_tiles_put_2 = _jspx_th_tiles_put_2.doStartTag();
        if (_jspx_th_tiles_put_2.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts isReadOnly=yes. This is a separate attribute name from readOnly, with a different value
     * form.
     */
    private boolean _jspx_meth_tiles_put_3(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_3 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_3.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_3.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_3.setName("isReadOnly");
        _jspx_th_tiles_put_3.setValue("yes");
        int _jspx_eval_tiles_put_3 = _jspx_th_tiles_put_3.doStartTag();
        if (_jspx_th_tiles_put_3.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts size=30 for the next inserted field.
     */
    private boolean _jspx_meth_tiles_put_4(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_4 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_4.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_4.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_4.setName("size");
        _jspx_th_tiles_put_4.setValue("30");
        int _jspx_eval_tiles_put_4 = _jspx_th_tiles_put_4.doStartTag();
        if (_jspx_th_tiles_put_4.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts includeTD=true on the shared put handler.
     */
    private boolean _jspx_meth_tiles_put_5(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_5 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_5.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_5.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_5.setName("includeTD");
        _jspx_th_tiles_put_5.setValue("true");
        int _jspx_eval_tiles_put_5 = _jspx_th_tiles_put_5.doStartTag();
        if (_jspx_th_tiles_put_5.doEndTag() == 5) return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_6(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_6 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_6.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_6.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_6.setName("units");
        _jspx_th_tiles_put_6.setValue("");
        int _jspx_eval_tiles_put_6 = _jspx_th_tiles_put_6.doStartTag();
        if (_jspx_th_tiles_put_6.doEndTag() == 5) return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_7(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_7 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_7.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_7.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_7.setName("readOnly");
        _jspx_th_tiles_put_7.setValue("true");
        int _jspx_eval_tiles_put_7 = _jspx_th_tiles_put_7.doStartTag();
        if (_jspx_th_tiles_put_7.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts size=5, which is smaller than the 30 used by the other size puts.
     */
    private boolean _jspx_meth_tiles_put_8(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_8 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_8.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_8.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_8.setName("size");
        _jspx_th_tiles_put_8.setValue("5");
        int _jspx_eval_tiles_put_8 = _jspx_th_tiles_put_8.doStartTag();
        if (_jspx_th_tiles_put_8.doEndTag() == 5) return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_9(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_9 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_9.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_9.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_9.setName("isRequired");
        // The value is this literal text. No method is called here, so whatever reads isRequired
        // receives the string as written.
        _jspx_th_tiles_put_9.setValue("item.getRequired()");
        int _jspx_eval_tiles_put_9 = _jspx_th_tiles_put_9.doStartTag();
        if (_jspx_th_tiles_put_9.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts readOnly=true again for a later field.
     */
    private boolean _jspx_meth_tiles_put_10(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_10 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_10.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_10.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_10.setName("readOnly");
        _jspx_th_tiles_put_10.setValue("true");
        int _jspx_eval_tiles_put_10 = _jspx_th_tiles_put_10.doStartTag();
        if (_jspx_th_tiles_put_10.doEndTag() == 5) return true;
        return false;
    }

    private boolean _jspx_meth_tiles_put_11(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_11 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_11.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_11.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_11.setName("units");
        _jspx_th_tiles_put_11.setValue("");
        int _jspx_eval_tiles_put_11 = _jspx_th_tiles_put_11.doStartTag();
        if (_jspx_th_tiles_put_11.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts readOnly=true on the shared put handler.
     */
    private boolean _jspx_meth_tiles_put_12(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_12 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_12.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_12.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_12.setName("readOnly");
        _jspx_th_tiles_put_12.setValue("true");
        int _jspx_eval_tiles_put_12 = _jspx_th_tiles_put_12.doStartTag();
        if (_jspx_th_tiles_put_12.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts hideLabel=false, so this is the only put here that sets the label flag.
     */
    private boolean _jspx_meth_tiles_put_13(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_13 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_13.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_13.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_13.setName("hideLabel");
        _jspx_th_tiles_put_13.setValue("false");
        int _jspx_eval_tiles_put_13 = _jspx_th_tiles_put_13.doStartTag();
        if (_jspx_th_tiles_put_13.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts includeTD=true for a later field.
     */
    private boolean _jspx_meth_tiles_put_14(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_14 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_14.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_14.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_14.setName("includeTD");
        _jspx_th_tiles_put_14.setValue("true");
        int _jspx_eval_tiles_put_14 = _jspx_th_tiles_put_14.doStartTag();
        if (_jspx_th_tiles_put_14.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts size=30 for the last group of field attributes.
     */
    private boolean _jspx_meth_tiles_put_15(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_15 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_15.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_15.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_15.setName("size");
        _jspx_th_tiles_put_15.setValue("30");
        int _jspx_eval_tiles_put_15 = _jspx_th_tiles_put_15.doStartTag();
        if (_jspx_th_tiles_put_15.doEndTag() == 5) return true;
        return false;
    }

    /**
     * Puts an empty units attribute. This is the last put helper that reuses the shared handler.
     */
    private boolean _jspx_meth_tiles_put_16(HashMap servletnameToTaglibMap, JspTag _jspx_th_logic_iterate_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        PutTag _jspx_th_tiles_put_16 = (PutTag) servletnameToTaglibMap.get("_jspx_th_tiles_put_0");
        _jspx_th_tiles_put_16.setPageContext(_jspx_page_context);
        _jspx_th_tiles_put_16.setParent((Tag) _jspx_th_logic_iterate_0);
        _jspx_th_tiles_put_16.setName("units");
        _jspx_th_tiles_put_16.setValue("");
        int _jspx_eval_tiles_put_16 = _jspx_th_tiles_put_16.doStartTag();
        if (_jspx_th_tiles_put_16.doEndTag() == 5) return true;
        return false;
    }
}
