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
import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.taglib.logic.EqualTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotEmptyTag;
import org.apache.struts.taglib.logic.NotEqualTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Page class for a compiled JSP. Tag handlers are not created per use: initTaglibLookup draws one
 * of each from getTagHandler with the request, and cleanupTaglibLookup hands them back.
 */
public final class _genericCollectionLayout extends HttpJspBase implements JspClassInformation {

	// Fetches the pooled tag handlers for this request, keyed by their generated handler name
	private HashMap initTaglibLookup(HttpServletRequest request) {
		// Each handler is stored under its field-style map key and fetched under a pool key made
		// of class name plus numeric suffix. cleanupTaglibLookup must return it under that same
		// pool key. NotEmptyTag, IterateTag and NotEqualTag share the suffix -2086863618, but the
		// class prefix keeps them as three separate pool keys.
		HashMap taglibLookup = new HashMap();
		// If the pool returns another type under this key, the cast throws ClassCastException
		// here, not later at the first setter.
		taglibLookup.put("_jspx_th_tiles_useAttribute_0",
			(UseAttributeTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
				"org.apache.struts.taglib.tiles.UseAttributeTag"));
		taglibLookup.put("_jspx_th_tiles_useAttribute_1",
			(UseAttributeTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
				"org.apache.struts.taglib.tiles.UseAttributeTag"));
		taglibLookup.put("_jspx_th_tiles_useAttribute_2",
			(UseAttributeTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
				"org.apache.struts.taglib.tiles.UseAttributeTag"));
		taglibLookup.put("_jspx_th_bean_define_0",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_765761217",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_bean_define_1",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_578942253",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_logic_notEmpty_0",
			(NotEmptyTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.NotEmptyTag_-2086863618",
				"org.apache.struts.taglib.logic.NotEmptyTag"));
		taglibLookup.put("_jspx_th_bean_define_2",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_-618533357",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_bean_define_3",
			(DefineTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.DefineTag_328496748",
				"org.apache.struts.taglib.bean.DefineTag"));
		taglibLookup.put("_jspx_th_tiles_insert_0",
			(InsertTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.InsertTag_-141451699",
				"org.apache.struts.taglib.tiles.InsertTag"));
		taglibLookup.put("_jspx_th_tiles_put_0",
			(PutTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.PutTag_468612770",
				"org.apache.struts.taglib.tiles.PutTag"));
		taglibLookup.put("_jspx_th_tiles_put_1",
			(PutTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.PutTag_-1343313036",
				"org.apache.struts.taglib.tiles.PutTag"));
		taglibLookup.put("_jspx_th_tiles_put_2",
			(PutTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.PutTag_-754542801",
				"org.apache.struts.taglib.tiles.PutTag"));
		taglibLookup.put("_jspx_th_bean_message_0",
			(MessageTag) getTagHandler(
				request,
				"org.apache.struts.taglib.bean.MessageTag_-1729453182",
				"org.apache.struts.taglib.bean.MessageTag"));
		taglibLookup.put("_jspx_th_logic_iterate_0",
			(IterateTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.IterateTag_-28576413",
				"org.apache.struts.taglib.logic.IterateTag"));
		taglibLookup.put("_jspx_th_logic_iterate_1",
			(IterateTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.IterateTag_-2086863618",
				"org.apache.struts.taglib.logic.IterateTag"));
		taglibLookup.put("_jspx_th_logic_equal_0",
			(EqualTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.EqualTag_-1637206770",
				"org.apache.struts.taglib.logic.EqualTag"));
		taglibLookup.put("_jspx_th_html_radio_0",
			(RadioTag) getTagHandler(
				request,
				"org.apache.struts.taglib.html.RadioTag_38712024",
				"org.apache.struts.taglib.html.RadioTag"));
		taglibLookup.put("_jspx_th_tiles_insert_1",
			(InsertTag) getTagHandler(
				request,
				"org.apache.struts.taglib.tiles.InsertTag_-83863534",
				"org.apache.struts.taglib.tiles.InsertTag"));
		taglibLookup.put("_jspx_th_logic_notEqual_0",
			(NotEqualTag) getTagHandler(
				request,
				"org.apache.struts.taglib.logic.NotEqualTag_-2086863618",
				"org.apache.struts.taglib.logic.NotEqualTag"));
		// The map holds one instance per entry, and the _jspx_meth methods reuse one instance for
		// many tag occurrences. Those calls must run one after another and never nest on the same
		// handler, or the inner call overwrites the outer one's page context, parent and
		// attributes.
		return taglibLookup;	    
	}
	
	// Returns the tag handlers fetched by initTaglibLookup to the pool
	private void cleanupTaglibLookup(HttpServletRequest request, HashMap taglibLookup) {
		// This method must mirror initTaglibLookup pair for pair. A mistyped map key makes
		// HashMap.get return null. A mistyped pool key sends the handler to a different pool.
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
			(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",
			(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.UseAttributeTag_334957568",
			(UseAttributeTag) taglibLookup.get("_jspx_th_tiles_useAttribute_2"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_765761217",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_578942253",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.NotEmptyTag_-2086863618",
			(NotEmptyTag) taglibLookup.get("_jspx_th_logic_notEmpty_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_-618533357",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_2"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.DefineTag_328496748",
			(DefineTag) taglibLookup.get("_jspx_th_bean_define_3"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.InsertTag_-141451699",
			(InsertTag) taglibLookup.get("_jspx_th_tiles_insert_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.PutTag_468612770",
			(PutTag) taglibLookup.get("_jspx_th_tiles_put_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.PutTag_-1343313036",
			(PutTag) taglibLookup.get("_jspx_th_tiles_put_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.PutTag_-754542801",
			(PutTag) taglibLookup.get("_jspx_th_tiles_put_2"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.bean.MessageTag_-1729453182",
			(MessageTag) taglibLookup.get("_jspx_th_bean_message_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.IterateTag_-28576413",
			(IterateTag) taglibLookup.get("_jspx_th_logic_iterate_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.IterateTag_-2086863618",
			(IterateTag) taglibLookup.get("_jspx_th_logic_iterate_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.EqualTag_-1637206770",
			(EqualTag) taglibLookup.get("_jspx_th_logic_equal_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.html.RadioTag_38712024",
			(RadioTag) taglibLookup.get("_jspx_th_html_radio_0"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.tiles.InsertTag_-83863534",
			(InsertTag) taglibLookup.get("_jspx_th_tiles_insert_1"));
		putTagHandler(
			request,
			"org.apache.struts.taglib.logic.NotEqualTag_-2086863618",
			(NotEqualTag) taglibLookup.get("_jspx_th_logic_notEqual_0"));
	}

    /**
     * Emits a tiles:put whose value comes from the bean "buttonCount". Returns true only when
     * doEndTag answered SKIP_PAGE, so the caller must stop producing the rest of the page.
     */
    private boolean _jspx_meth_tiles_put_0(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		// The pooled handler still holds state from its last use. So page context and parent are
		// set on every call, before any attribute.
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("buttonCount");
		// With beanName and beanScope set, the put value is looked up as the page-scope attribute
		// "buttonCount". That attribute must exist before this runs.
		_jspx_th_tiles_put_0.setBeanName("buttonCount");
		_jspx_th_tiles_put_0.setBeanScope("page");
		// Only the end result steers flow here. The start result is not acted on, and no body is
		// handed to the tag.
		_jspx_th_tiles_put_0.doStartTag();
		// SKIP_PAGE is turned into true so the caller can abandon the remaining output.
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * This uses the same handler instance as _jspx_meth_tiles_put_0, map key
     * "_jspx_th_tiles_put_0". Each of these five methods resets name, beanName and beanScope, so
     * no attribute from one call leaks into the next.
     */
    private boolean _jspx_meth_tiles_put_1(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("definitionName");
		// The bean name equals the put name, so the page-scope attribute "definitionName" must be
		// set before this call.
		_jspx_th_tiles_put_0.setBeanName("definitionName");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_2(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("includeForm");
		_jspx_th_tiles_put_0.setBeanName("includeForm");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Same shared handler. The value comes from the page-scope bean "actionList".
     */
    private boolean _jspx_meth_tiles_put_3(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("actionList");
		_jspx_th_tiles_put_0.setBeanName("actionList");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Same shared handler. The value comes from the page-scope bean "formName".
     */
    private boolean _jspx_meth_tiles_put_4(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_0.setParent((Tag) parentTag);
		_jspx_th_tiles_put_0.setName("formName");
		_jspx_th_tiles_put_0.setBeanName("formName");
		_jspx_th_tiles_put_0.setBeanScope("page");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * This is the only message call without a parentTag argument. It is a top-level occurrence, so
     * the parent is null. The handler is shared by all eight message methods, so the key must be
     * set on every call.
     */
    private boolean _jspx_meth_bean_message_0(HashMap taglibLookup, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent(null);
		_jspx_th_bean_message_0.setKey("select.text");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Same message handler as _jspx_meth_bean_message_0, but nested: the parent comes from the
     * caller.
     */
    private boolean _jspx_meth_bean_message_1(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("information.required");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_bean_message_2(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("sorted.ascending");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_bean_message_3(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("sorted.descending");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_bean_message_4(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("not.sorted");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_bean_message_5(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("quick.search.label");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    /**
     * Methods _jspx_meth_tiles_put_5 through _jspx_meth_tiles_put_20 all reuse the handler under
     * "_jspx_th_tiles_put_2" and set only name and value. An extra attribute set in one of them
     * would carry into the next call unless every method resets it.
     */
    private boolean _jspx_meth_tiles_put_5(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("label");
		// The value is the literal string "select.row.text". No beanName is set on this handler,
		// so nothing is looked up.
		_jspx_th_tiles_put_2.setValue("select.row.text");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_6(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("desc");
		// The literal "select.text" here is also the message key used by
		// _jspx_meth_bean_message_0. They are separate calls on separate handlers.
		_jspx_th_tiles_put_2.setValue("select.text");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_7(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("property");
		// Value is the literal string "detailFormSelected".
		_jspx_th_tiles_put_2.setValue("detailFormSelected");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_8(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("isRequired");
		// "false" is passed as a String, not a Boolean. Whatever reads the "isRequired" attribute
		// gets text.
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_9(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		// The "includeTD"/"hideLabel" pair recurs with identical values in put_9/10, put_12/13,
		// put_14/15, put_16/17 and put_18/19. Each call receives its own parentTag, so these
		// identical methods still attach their values to different enclosing tags.
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_10(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_11(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("multiSelect");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_12(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		// Identical in effect to _jspx_meth_tiles_put_9, apart from the parentTag it is given.
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_13(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_14(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_15(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_16(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_17(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_18(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("includeTD");
		_jspx_th_tiles_put_2.setValue("false");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_19(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("hideLabel");
		_jspx_th_tiles_put_2.setValue("true");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_tiles_put_20(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // tiles:put
		PutTag _jspx_th_tiles_put_2 = (PutTag) taglibLookup.get("_jspx_th_tiles_put_2");
		_jspx_th_tiles_put_2.setPageContext(_jspx_page_context);
		_jspx_th_tiles_put_2.setParent((Tag) parentTag);
		_jspx_th_tiles_put_2.setName("size");
		// The size is the String "10", not an int. Converting it is left to whatever reads the
		// "size" attribute.
		_jspx_th_tiles_put_2.setValue("10");
		_jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_bean_message_6(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		// The button labels reuse the shared message handler like every other message call. Only
		// the key and parent change between calls.
		_jspx_th_bean_message_0.setKey("button.ok");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
    private boolean _jspx_meth_bean_message_7(HashMap taglibLookup, JspTag parentTag, PageContext _jspx_page_context) throws Throwable {
		_jspx_page_context.getOut();
	    // bean:message
		MessageTag _jspx_th_bean_message_0 = (MessageTag) taglibLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_0.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_0.setParent((Tag) parentTag);
		_jspx_th_bean_message_0.setKey("button.cancel");
		_jspx_th_bean_message_0.doStartTag();
		if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
		    return true;
		}
		return false;
	}
	
}
