package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.authorizer.AdminAuthorizer;
import com.ibm.websphere.management.authorizer.AdminAuthorizerFactory;
import com.ibm.websphere.product.WASProduct;
import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.item.PropertyItem;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.console.core.selector.FieldSelector;
import com.ibm.ws.console.wbi.common.GenericDetailForm2;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.ws.security.core.SecurityContext;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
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

import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotEmptyTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * This page renders a property detail panel as a Tiles layout. It reads its settings from tile
 * attributes, merges in fields contributed through the com.ibm.websphere.wsc.form extension point,
 * decides whether the user gets the read-only or the editable rendering, and writes one row per
 * PropertyItem, choosing a layout page by the item's type. Both renderings iterate the same
 * categories list, so a new field type usually needs matching changes in both loops.
 */
public final class _configGenGenericPropLayoutWithFix extends HttpJspBase implements JspClassInformation {
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private boolean _jspx_isJspInited = false;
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
    private static final char[] _jsp_string37;
    private static final char[] _jsp_string38;
    private static final char[] _jsp_string39;
    private static final char[] _jsp_string40;
    private static final char[] _jsp_string41;
    private static final char[] _jsp_string42;
    private static final char[] _jsp_string43;
    private static final char[] _jsp_string44;
    private static final char[] _jsp_string45;
    private static final char[] _jsp_string46;
    private static final char[] _jsp_string47;
    private static final char[] _jsp_string48;
    private static final char[] _jsp_string49;
    private static final char[] _jsp_string50;
    private static final char[] _jsp_string51;
    private static final char[] _jsp_string52;
    private static final char[] _jsp_string53;
    private static final char[] _jsp_string54;
    private static final char[] _jsp_string55;
    private static final char[] _jsp_string56;
    private static final char[] _jsp_string57;
    private static final char[] _jsp_string58;
    private static final char[] _jsp_string59;
    private static final char[] _jsp_string60;
    private static final char[] _jsp_string61;
    private static final char[] _jsp_string62;
    private static final char[] _jsp_string63;
    private static final char[] _jsp_string64;
    private static final char[] _jsp_string65;
    private static final char[] _jsp_string66;
    private static final char[] _jsp_string67;
    private static final char[] _jsp_string68;
    private static final char[] _jsp_string69;
    private static final char[] _jsp_string70;
    private static final char[] _jsp_string71;
    private static final char[] _jsp_string72;
    private static final char[] _jsp_string73;
    private static final char[] _jsp_string74;
    private static final char[] _jsp_string75;
    private static final char[] _jsp_string76;
    private static final char[] _jsp_string77;
    private static final char[] _jsp_string78;
    private static final char[] _jsp_string79;
    private static final char[] _jsp_string80;
    private static final char[] _jsp_string81;
    private static final char[] _jsp_string82;
    private static final char[] _jsp_string83;
    private static final char[] _jsp_string84;
    private static final char[] _jsp_string85;
    private static final char[] _jsp_string86;
    private ExpressionFactory _el_expressionfactory;

    /**
     * Serves one request. Every tag handler is taken from tagPool and is given its page context
     * and parent again before use, because a pooled handler keeps the settings of its last use. A
     * doEndTag result of 5 is Tag.SKIP_PAGE and ends the page at once. The writer is read again
     * after most tags, because a tag may push or pop a body and so change what pageContext.getOut
     * returns.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        PageContext pageContext = null;
        JspWriter _jspx_out = null;
        JspWriter out = null;
        // Initialisation is deferred to the first request whenever the flag is still false. It
        // runs before the expression factory field is published to the page context below.
        if (!this._jspx_isJspInited)
            _jspInit();
        // The lookup map is keyed by handler name, not by tag occurrence, so one key serves
        // several tags on this page. The map must be handed back through cleanupTaglibLookup in
        // the finally block on every path, including the early returns.
        HashMap tagPool = initTaglibLookup(request);
        DefineTag _jspx_th_bean_define_0 = null;
        MessageTag _jspx_th_bean_message_0 = null;
        IterateTag _jspx_th_logic_iterate_0 = null;
        InsertTag _jspx_th_tiles_insert_0 = null;
        try {
            response.setContentType("text/html");
            // The arguments are: no error page URL, the page joins the HTTP session, an
            // 8192-character buffer, and auto-flush. The session is needed below for the CSRF
            // token and for the select and radio vectors. The buffer size limits what clearBuffer
            // can still discard when an exception reaches the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            // The expression factory is published as a page attribute before any tag runs.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", this._el_expressionfactory);
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            // Attributes read through the pooled key _jspx_th_tiles_useAttribute_0 are mandatory
            // for this layout: the handler never has ignore set, so UseAttributeTag reports a
            // missing one as an error. The optional attributes use the separate key
            // _jspx_th_tiles_useAttribute_1 with setIgnore(true). This keeps the ignore flag from
            // carrying over, through the pool, into a handler that is expected to fail when the
            // attribute is absent.
            UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("readOnlyView");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            // A result of 5 is Tag.SKIP_PAGE: the tag has asked to stop the page, so nothing more
            // is written and the finally block cleans up.
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String readOnlyView = null;
            readOnlyView = (String) pageContext.findAttribute("readOnlyView");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("attributeList");
            _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            List attributeList = null;
            attributeList = (List) pageContext.findAttribute("attributeList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formAction");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String formAction = null;
            formAction = (String) pageContext.findAttribute("formAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String formName = null;
            formName = (String) pageContext.findAttribute("formName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formType");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String formType = null;
            formType = (String) pageContext.findAttribute("formType");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formFocus");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String formFocus = null;
            formFocus = (String) pageContext.findAttribute("formFocus");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("propertyLabel");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            // This attribute is optional. When the tile does not define it, nothing is stored, and
            // the variable stays null unless a same-named attribute exists in another scope.
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String propertyLabel = null;
            propertyLabel = (String) pageContext.findAttribute("propertyLabel");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("customJspName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String customJspName = null;
            customJspName = (String) pageContext.findAttribute("customJspName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("showButtons");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showButtons = null;
            showButtons = (String) pageContext.findAttribute("showButtons");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            // Like the other show flags, this one is optional. A null value is replaced by a
            // default once the field list has been built.
            _jspx_th_tiles_useAttribute_2.setName("showBackButton");
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showBackButton = null;
            showBackButton = (String) pageContext.findAttribute("showBackButton");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_3 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_3.setParent(null);
            _jspx_th_tiles_useAttribute_3.setName("showCloseButton");
            _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_3.setIgnore(true);
            _jspx_th_tiles_useAttribute_3.doStartTag();
            if (_jspx_th_tiles_useAttribute_3.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showCloseButton = null;
            showCloseButton = (String) pageContext.findAttribute("showCloseButton");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_4 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_4.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_4.setParent(null);
            _jspx_th_tiles_useAttribute_4.setName("showOkButton");
            _jspx_th_tiles_useAttribute_4.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_4.setIgnore(true);
            _jspx_th_tiles_useAttribute_4.doStartTag();
            if (_jspx_th_tiles_useAttribute_4.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showOkButton = null;
            showOkButton = (String) pageContext.findAttribute("showOkButton");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_5 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_5.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_5.setParent(null);
            _jspx_th_tiles_useAttribute_5.setName("showApplyButton");
            _jspx_th_tiles_useAttribute_5.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_5.setIgnore(true);
            _jspx_th_tiles_useAttribute_5.doStartTag();
            if (_jspx_th_tiles_useAttribute_5.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showApplyButton = null;
            showApplyButton = (String) pageContext.findAttribute("showApplyButton");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_6 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_6.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_6.setParent(null);
            _jspx_th_tiles_useAttribute_6.setName("showContinueConfigButton");
            _jspx_th_tiles_useAttribute_6.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_6.setIgnore(true);
            _jspx_th_tiles_useAttribute_6.doStartTag();
            if (_jspx_th_tiles_useAttribute_6.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showContinueConfigButton = null;
            showContinueConfigButton = (String) pageContext.findAttribute("showContinueConfigButton");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_7 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_7.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_7.setParent(null);
            _jspx_th_tiles_useAttribute_7.setName("showCancelButton");
            _jspx_th_tiles_useAttribute_7.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_7.setIgnore(true);
            _jspx_th_tiles_useAttribute_7.doStartTag();
            if (_jspx_th_tiles_useAttribute_7.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showCancelButton = null;
            showCancelButton = (String) pageContext.findAttribute("showCancelButton");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_8 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_8.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_8.setParent(null);
            _jspx_th_tiles_useAttribute_8.setName("showResetButton");
            _jspx_th_tiles_useAttribute_8.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_8.setIgnore(true);
            _jspx_th_tiles_useAttribute_8.doStartTag();
            if (_jspx_th_tiles_useAttribute_8.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showResetButton = null;
            showResetButton = (String) pageContext.findAttribute("showResetButton");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_9 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_9.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_9.setParent(null);
            _jspx_th_tiles_useAttribute_9.setName("includeForm");
            _jspx_th_tiles_useAttribute_9.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_9.setIgnore(true);
            _jspx_th_tiles_useAttribute_9.doStartTag();
            if (_jspx_th_tiles_useAttribute_9.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String includeForm = null;
            includeForm = (String) pageContext.findAttribute("includeForm");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_10 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_10.setParent(null);
            _jspx_th_tiles_useAttribute_10.setName("showPropertyLabel");
            _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_10.setIgnore(true);
            _jspx_th_tiles_useAttribute_10.doStartTag();
            if (_jspx_th_tiles_useAttribute_10.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String showPropertyLabel = null;
            showPropertyLabel = (String) pageContext.findAttribute("showPropertyLabel");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_11 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_11.setParent(null);
            _jspx_th_tiles_useAttribute_11.setName("finishActionJS");
            _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_11.setIgnore(true);
            _jspx_th_tiles_useAttribute_11.doStartTag();
            if (_jspx_th_tiles_useAttribute_11.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String finishActionJS = null;
            finishActionJS = (String) pageContext.findAttribute("finishActionJS");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_12 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_12.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_12.setParent(null);
            _jspx_th_tiles_useAttribute_12.setName("applyButtonKey");
            _jspx_th_tiles_useAttribute_12.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_12.setIgnore(true);
            _jspx_th_tiles_useAttribute_12.doStartTag();
            if (_jspx_th_tiles_useAttribute_12.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String applyButtonKey = null;
            applyButtonKey = (String) pageContext.findAttribute("applyButtonKey");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_13 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_13.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_13.setParent(null);
            _jspx_th_tiles_useAttribute_13.setName("cancelButtonKey");
            _jspx_th_tiles_useAttribute_13.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_13.setIgnore(true);
            _jspx_th_tiles_useAttribute_13.doStartTag();
            if (_jspx_th_tiles_useAttribute_13.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String cancelButtonKey = null;
            cancelButtonKey = (String) pageContext.findAttribute("cancelButtonKey");
            out.write(_jsp_string2);
            UseAttributeTag _jspx_th_tiles_useAttribute_14 = (UseAttributeTag) tagPool.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_14.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_14.setParent(null);
            _jspx_th_tiles_useAttribute_14.setName("hasFileUpload");
            _jspx_th_tiles_useAttribute_14.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_14.setIgnore(true);
            _jspx_th_tiles_useAttribute_14.doStartTag();
            if (_jspx_th_tiles_useAttribute_14.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            String hasFileUpload = null;
            hasFileUpload = (String) pageContext.findAttribute("hasFileUpload");
            out.write(_jsp_string1);
            // contextId stays null unless the form bean has a non-empty contextId property. A null
            // here means no node metadata is loaded below.
            String contextId = null;
            out.write(_jsp_string2);
            // notEmpty tests the contextId property of the bean named formName. Only when that
            // value is neither null nor empty does the body run and define contextId_new from it.
            NotEmptyTag _jspx_th_logic_notEmpty_0 = (NotEmptyTag) tagPool.get("_jspx_th_logic_notEmpty_0");
            _jspx_th_logic_notEmpty_0.setPageContext(pageContext);
            _jspx_th_logic_notEmpty_0.setParent(null);
            _jspx_th_logic_notEmpty_0.setName(formName);
            _jspx_th_logic_notEmpty_0.setProperty("contextId");
            int _jspx_eval_logic_notEmpty_0 = _jspx_th_logic_notEmpty_0.doStartTag();
            // A nonzero result means the body is evaluated. The do-while repeats only while
            // doAfterBody returns 2.
            if (_jspx_eval_logic_notEmpty_0 != 0) {
                out = pageContext.getOut();
                do {
                    out.write(_jsp_string2);
                    _jspx_th_bean_define_0 = (DefineTag) tagPool.get("_jspx_th_bean_define_0");
                    _jspx_th_bean_define_0.setPageContext(pageContext);
                    _jspx_th_bean_define_0.setParent(_jspx_th_logic_notEmpty_0);
                    _jspx_th_bean_define_0.setId("contextId_new");
                    _jspx_th_bean_define_0.setName(formName);
                    _jspx_th_bean_define_0.setProperty("contextId");
                    _jspx_th_bean_define_0.setType("java.lang.String");
                    _jspx_th_bean_define_0.doStartTag();
                    if (_jspx_th_bean_define_0.doEndTag() == 5)
                        return;
                    out = pageContext.getOut();
                    String contextId_new = null;
                    contextId_new = (String) pageContext.findAttribute("contextId_new");
                    out.write(_jsp_string2);
                    // This copies the defined value into the outer variable so it outlives the
                    // notEmpty body.
                    contextId = contextId_new;
                    out.write(_jsp_string2);
                } while (_jspx_th_logic_notEmpty_0.doAfterBody() == 2);
            }
            // The end tag is checked whether or not the body ran.
            if (_jspx_th_logic_notEmpty_0.doEndTag() == 5)
                return;
            pageContext.getOut().write(_jsp_string1);
            DefineTag _jspx_th_bean_define_1 = (DefineTag) tagPool.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_1.setPageContext(pageContext);
            _jspx_th_bean_define_1.setParent(null);
            _jspx_th_bean_define_1.setId("perspective");
            _jspx_th_bean_define_1.setName(formName);
            _jspx_th_bean_define_1.setProperty("perspective");
            // No type is given, so perspective and action come back as Object. perspective is
            // later cast to String for FieldSelector, so the perspective property of the form must
            // be a String or null.
            _jspx_th_bean_define_1.doStartTag();
            if (_jspx_th_bean_define_1.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            Object perspective = null;
            perspective = pageContext.findAttribute("perspective");
            out.write(_jsp_string2);
            DefineTag _jspx_th_bean_define_2 = (DefineTag) tagPool.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_2.setPageContext(pageContext);
            _jspx_th_bean_define_2.setParent(null);
            _jspx_th_bean_define_2.setId("action");
            _jspx_th_bean_define_2.setName(formName);
            _jspx_th_bean_define_2.setProperty("action");
            _jspx_th_bean_define_2.doStartTag();
            if (_jspx_th_bean_define_2.doEndTag() == 5)
                return;
            out = pageContext.getOut();
            Object action = null;
            action = pageContext.findAttribute("action");
            out.write(_jsp_string2);
            // The authorizer is fetched before the context URI is known. It is consulted only when
            // security is enabled and readOnlyView is not yes.
            AdminAuthorizer authorizer = AdminAuthorizerFactory.getAdminAuthorizer();
            String uri = ConfigFileHelper.decodeContextUri(contextId);
            // With no decodable context, the checks and lookups fall back to the cell: a cell
            // named MyCell gives cells/MyCell.
            if (uri == null) {
                AdminService adminService = AdminServiceFactory.getAdminService();
                uri = "cells/" + adminService.getCellName();
            }
            // A request attribute that is not set yields null here. The value selects which
            // extensions apply.
            String contextType = (String) request.getAttribute("contextType");
            Properties props = null;
            // Element references are copied into a new list, so the list the tile passed in is
            // never handed to FieldSelector.
            ArrayList attributeList_ext = new ArrayList();
            for (int i = 0; i < attributeList.size(); i++)
                attributeList_ext.add(attributeList.get(i));
            IPluginRegistry registry = IPluginRegistryFactory.getPluginRegistry();
            String extPoint = "com.ibm.websphere.wsc.form";
            ConfigurationElementSelector selector = new ConfigurationElementSelector(contextType, extPoint);
            IExtension[] extensions = registry.getExtensions(extPoint, selector);
            // Extensions are looked up for this context type only. Node metadata properties are
            // read only when at least one extension exists and the context is real, meaning
            // contextId is neither null nor the literal nocontext. Otherwise getFields receives
            // props as null. When no extension is found at all, getFields is skipped and the
            // copied list passes through unchanged.
            if (extensions != null && extensions.length > 0) {
                if (contextId != null && !contextId.equals("nocontext"))
                    props = ConfigFileHelper.getNodeMetadataProperties(contextId);
                attributeList_ext = FieldSelector.getFields(extensions, attributeList_ext, props, (String) perspective);
            }
            // This call runs even when no extension was found, in which case extensions may be
            // null or empty. The result decides whether anything of the form is rendered at all.
            List categories = FieldSelector.getCategories(extensions, attributeList_ext, (String) perspective);
            // The iterate tags in both renderings read the page attribute named attributeList_ext,
            // and that attribute holds the categories list, not the local list that happens to
            // share the name. The setName("attributeList_ext") calls further down depend on this
            // exact key, so renaming the attribute on one side only leaves both loops with nothing
            // to iterate.
            pageContext.setAttribute("attributeList_ext", categories);
            // These defaults cover optional flags the tile did not set. Every button is shown
            // unless the tile says otherwise, except Continue Config, which has to be asked for.
            // The button flags are later compared with equals("yes"), which is case-sensitive, so
            // a tile value of YES hides a button. includeForm and showPropertyLabel, by contrast,
            // are compared ignoring case.
            if (showBackButton == null)
                showBackButton = "yes";
            if (showCloseButton == null)
                showCloseButton = "yes";
            if (showOkButton == null)
                showOkButton = "yes";
            if (showApplyButton == null)
                showApplyButton = "yes";
            if (showCancelButton == null)
                showCancelButton = "yes";
            if (showResetButton == null)
                showResetButton = "yes";
            if (showContinueConfigButton == null)
                showContinueConfigButton = "no";
            if (includeForm == null)
                includeForm = "yes";
            if (showPropertyLabel == null)
                showPropertyLabel = "yes";
            out.write(_jsp_string1);
            // The final argument flushes the writer before the include runs, which commits the
            // response. From here on, the catch block can clear only what has been buffered since
            // the flush, and an error page can no longer replace what has already been sent.
            JspRuntimeLibrary.include(request, response, "/com.ibm.ws.console.wbi.common/wbicommon.jsp", out, true);
            out.write(_jsp_string1);
            // With security on, the view is read-only unless the user may administer or configure the context
            String login = "no";
            // login holds yes for the read-only rendering and no for the editable one. A
            // readOnlyView of yes, in any case, forces read-only even for administrators. With
            // security disabled, every user gets the editable form unless the session form bean
            // below says otherwise.
            if (readOnlyView != null && readOnlyView.equalsIgnoreCase("yes")) {
                login = "yes";
            } else if (SecurityContext.isSecurityEnabled()) {
                login = "yes";
                // Either role, checked on the context URI (or on the cell when no context was
                // decoded), unlocks editing. Any other role keeps the view read-only.
                if (authorizer.checkAccess(uri, "administrator")) {
                    login = "no";
                } else if (authorizer.checkAccess(uri, "configurator")) {
                    login = "no";
                }
            }
            // Scope 3 is PageContext.SESSION_SCOPE, so only a form bean stored in the session
            // under formName is found here. A GenericDetailForm2 that reports isReadOnly forces
            // the read-only rendering even after the role checks above have granted editing. A
            // bean of any other type, or no bean at all, leaves login as the role checks set it.
            Object obj = pageContext.getAttribute(formName, 3);
            if (obj != null && (obj instanceof GenericDetailForm2)) {
                GenericDetailForm2 detailForm = (GenericDetailForm2) obj;
                if (detailForm.isReadOnly())
                    login = "yes";
            }
            out.write(_jsp_string1);
            new WASProduct();
            out.write(_jsp_string2);
            String propType = "";
            String panelWidth = "";
            String className = "DetailForm";
            String subHeader = "";
            // The message-key prefix is built from the form class name. For a formType of
            // a.b.FooDetailForm, the last segment is FooDetailForm, the DetailForm suffix is cut,
            // and subHeader becomes Foo.detail. A property named timeout then gets the help name
            // Foo.detail.timeout. When formType has no dot, or its only dot is at index 0,
            // subHeader ends up as just .detail.
            int lastDotIx = formType.lastIndexOf('.');
            if (lastDotIx > 0) {
                subHeader = formType.substring(lastDotIx + 1);
                // Only a trailing DetailForm is removed. A class named FooForm keeps its whole
                // name, which gives FooForm.detail.
                if (subHeader.endsWith(className))
                    subHeader = subHeader.substring(0, subHeader.length() - className.length());
            }
            subHeader = subHeader + ".detail.";
            out.write(_jsp_string1);
            // With no categories, nothing of the form is written. Only the finishActionJS script
            // and the closing text below are emitted.
            if (categories.size() > 0) {
                out.write(_jsp_string3);
                if (showPropertyLabel.equalsIgnoreCase("yes")) {
                    out.write(_jsp_string4);
                    // An empty propertyLabel counts as unset, the same as null. A set value is
                    // used as a message key, while an unset one falls back to a fixed heading
                    // message.
                    if (propertyLabel != null && !propertyLabel.equals("")) {
                        out.write(_jsp_string5);
                        _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                        _jspx_th_bean_message_0.setPageContext(pageContext);
                        _jspx_th_bean_message_0.setParent(null);
                        _jspx_th_bean_message_0.setKey(propertyLabel);
                        _jspx_th_bean_message_0.doStartTag();
                        if (_jspx_th_bean_message_0.doEndTag() == 5)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string6);
                    } else {
                        out.write(_jsp_string5);
                        // A true result from any of the _jspx_meth_ helpers ends the page at this
                        // point, just as a doEndTag result of 5 does.
                        if (_jspx_meth_bean_message_0(tagPool, pageContext))
                            return;
                        out.write(_jsp_string2);
                    }
                    out.write(_jsp_string7);
                }
                out.write(_jsp_string1);
                // This block is the read-only rendering. Exactly one of this block and the login
                // no block runs, because login only ever holds yes or no.
                if (login.equalsIgnoreCase("yes")) {
                    out.write(_jsp_string2);
                    // The form is opened only when includeForm is yes. The closing text written
                    // after the loop uses the same test, so the two must change together.
                    if (includeForm.equalsIgnoreCase("yes")) {
                        // The two variants differ only in the fixed text around formAction,
                        // formName and formType. hasFileUpload is optional, but it is dereferenced
                        // here, so a layout that includes the form must define it.
                        if (hasFileUpload.equalsIgnoreCase("yes")) {
                            out.write(_jsp_string8);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string11);
                        } else {
                            out.write(_jsp_string12);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string13);
                        }
                        // org.apache.struts.taglib.html.BEAN is the request attribute that Struts
                        // html tags use to find the current form bean. The bean is taken from
                        // session scope (3) by formName, so the field layouts bind to the same
                        // object the read-only check examined.
                        request.setAttribute("org.apache.struts.taglib.html.BEAN", (Object) pageContext.getAttribute(formName, 3));
                    }
                    out.write(_jsp_string14);
                    out.print(action);
                    out.write(_jsp_string15);
                    // The CSRF token is printed straight from the session. JspWriter.print writes
                    // the text null when the attribute is absent. action is printed the same way.
                    out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
                    out.write(_jsp_string16);
                    int count = 0;
                    String lastCategoryId = "";
                    out.write(_jsp_string17);
                    _jspx_th_logic_iterate_0 = (IterateTag) tagPool.get("_jspx_th_logic_iterate_0");
                    _jspx_th_logic_iterate_0.setPageContext(pageContext);
                    _jspx_th_logic_iterate_0.setParent(null);
                    _jspx_th_logic_iterate_0.setId("item");
                    _jspx_th_logic_iterate_0.setName("attributeList_ext");
                    _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.core.item.PropertyItem");
                    // doStartTag returns 0 when the categories list is empty, 1 when the body
                    // should go straight to the page, and any other value when the body should be
                    // buffered. In the buffered case, a body writer is pushed here and must be
                    // popped after the loop. Otherwise all later output would land in the tag's
                    // BodyContent instead of the page.
                    int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
                    if (_jspx_eval_logic_iterate_0 != 0) {
                        PropertyItem item;
                        out = pageContext.getOut();
                        if (_jspx_eval_logic_iterate_0 != 1) {
                            out = pageContext.pushBody();
                            _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                            _jspx_th_logic_iterate_0.doInitBody();
                        }
                        // IterateTag exposes the current element under the id item. It is read
                        // again after every doAfterBody call, because that is where the tag moves
                        // on to the next element.
                        item = (PropertyItem) pageContext.findAttribute("item");
                        do {
                            out.write(_jsp_string18);
                            // An item with a category id is a heading row, not a property. It
                            // writes no field and does not advance count.
                            if (item.getCategoryId() != null) {
                                out.write(_jsp_string19);
                                // A separator is written in two cases: when a named category
                                // follows a different named one, or when a general heading comes
                                // after at least one property row. For the rows general, p1,
                                // Security, p2, Advanced, the general heading gets none because
                                // count is 0. Security gets none because the general heading left
                                // lastCategoryId empty. Advanced gets one. Two consecutive
                                // headings with the same id get no separator between them.
                                if ((!lastCategoryId.equals(item.getCategoryId()) && !lastCategoryId.equals("")) || (item
                                        .getCategoryId().equalsIgnoreCase("general") && count != 0))
                                    out.write(_jsp_string20);
                                // A named category prints its heading from the message bundle,
                                // using the id as the key, and records the id in lastCategoryId. A
                                // general heading prints no heading of its own and clears
                                // lastCategoryId. This also suppresses the closing text after the
                                // loop when general was the last category.
                                if (!item.getCategoryId().equalsIgnoreCase("general")) {
                                    lastCategoryId = item.getCategoryId();
                                    out.write(_jsp_string21);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getCategoryId());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string22);
                                    out.print(item.getCategoryId());
                                    out.write(_jsp_string23);
                                } else {
                                    lastCategoryId = "";
                                }
                            } else {
                                out.write(_jsp_string24);
                                boolean showDesc = item.getShowDescription();
                                String propName = item.getAttribute();
                                String helpName = "";
                                // A blank or single-space attribute name has no help key of its
                                // own, so the label is used instead. Any other name gets subHeader
                                // followed by the attribute name.
                                if (propName.equals(" ") || propName.equals("")) {
                                    helpName = item.getLabel();
                                } else {
                                    helpName = subHeader + propName;
                                }
                                out.write(_jsp_string25);
                                // In the read-only rendering the types are tested as an if-else
                                // chain, and the matching ignores case. Any type other than jsp,
                                // Password, Custom, select, Dynamicselect, Label or LabelOnly
                                // falls through to the text field layout. An item type added to
                                // only one of the two loops therefore behaves differently in each
                                // rendering.
                                if (item.getType().equalsIgnoreCase("jsp")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/customLayout.jsp");
                                    // Flush stays off because this insert runs inside the iterate
                                    // body. When that body is buffered, out is a BodyContent, and
                                    // flushing a BodyContent throws IOException. Every insert in
                                    // both loops keeps setFlush(false) for the same reason.
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            // Each put becomes an attribute of the inserted page
                                            // under the given name. Renaming one here changes the
                                            // contract with that page, so both sides have to
                                            // change together.
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_0(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("jspPage");
                                            // For the jsp type, the units field carries the page
                                            // to embed, passed on as jspPage.
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_1(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_2(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                } else if (item.getType().equalsIgnoreCase("Password")) {
                                    out.write(_jsp_string29);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("passwordLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_3(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_4(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string30);
                                } else if (item.getType().equalsIgnoreCase("Custom")) {
                                    out.write(_jsp_string27);
                                    // Custom items use a different pooled handler key, because
                                    // this insert is driven by setName instead of a fixed page.
                                    // Reusing the handler that was given setPage would carry both
                                    // settings at once. The units field of the item supplies the
                                    // name to insert.
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_1");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setName(item.getUnits());
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string31);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_5(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_6(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_7(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formAction");
                                            // Custom layouts are the only ones in either rendering
                                            // that also receive formAction and formType.
                                            _jspx_th_tiles_put_0.setValue(formAction);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formType");
                                            _jspx_th_tiles_put_0.setValue(formType);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_8(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                } else if (item.getType().equalsIgnoreCase("select")) {
                                    // The session vectors are replaced for every select row, so
                                    // the layout of each row sees its own lists. Any exception
                                    // from removing the old ones is ignored. The same vectors are
                                    // also handed to the layout as put values, which stay specific
                                    // to this row even after a later select replaces the session
                                    // copies.
                                    try {
                                        session.removeAttribute("valueVector");
                                        session.removeAttribute("descVector");
                                    } catch (Exception e) {}
                                    // Tokens are split on either ';' or ',', and empty tokens are
                                    // dropped. An enumDesc of Low;Medium,,High therefore gives
                                    // [Low, Medium, High]. Descriptions and values are paired by
                                    // position, so enumDesc and enumValues must yield the same
                                    // number of non-empty tokens. Both strings must also be
                                    // non-null, because StringTokenizer does not accept a null
                                    // string.
                                    StringTokenizer st = new StringTokenizer(item.getEnumDesc(), ";,");
                                    Vector v = new Vector();
                                    while (st.hasMoreTokens())
                                        v.addElement(st.nextToken());
                                    StringTokenizer st2 = new StringTokenizer(item.getEnumValues(), ";,");
                                    Vector v2 = new Vector();
                                    while (st2.hasMoreTokens())
                                        v2.addElement(st2.nextToken());
                                    // Because these vectors are session attributes, a later select
                                    // on the same page replaces them.
                                    session.setAttribute("descVector", v);
                                    session.setAttribute("valueVector", v2);
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    // This read-only path inserts
                                    // /secure/layouts/submitLayout.jsp. The editable rendering
                                    // inserts a submitLayout.jsp from a different directory, so a
                                    // change to one page does not reach the other.
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/submitLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_9(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_10(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("valueVector");
                                            // The layout receives the values as valueVector and
                                            // the descriptions as descVector. Here v2 holds the
                                            // values and v holds the descriptions, so swapping
                                            // them would swap what the user sees with what is
                                            // submitted.
                                            _jspx_th_tiles_put_0.setValue(v2);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("descVector");
                                            _jspx_th_tiles_put_0.setValue(v);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_11(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string2);
                                } else if (item.getType().equalsIgnoreCase("Dynamicselect")) {
                                    out.write(_jsp_string33);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("dynamicSelectionLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string34);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_12(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string35);
                                            if (_jspx_meth_tiles_put_13(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string35);
                                            if (_jspx_meth_tiles_put_14(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_15(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_16(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("multiSelect");
                                            // PutTag takes an Object, so the boolean is boxed
                                            // before it is passed.
                                            _jspx_th_tiles_put_0.setValue(item.isMultiSelect() ? Boolean.TRUE : Boolean.FALSE);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumDesc");
                                            // Dynamicselect passes the raw enumDesc and enumValues
                                            // strings without splitting them, unlike select and
                                            // Radio. Any parsing is therefore left to the inserted
                                            // page.
                                            _jspx_th_tiles_put_0.setValue(item.getEnumDesc());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumValues");
                                            _jspx_th_tiles_put_0.setValue(item.getEnumValues());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string36);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("onChange");
                                            // For Dynamicselect, the units field carries the
                                            // onChange handler instead of a unit text.
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string37);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string38);
                                } else if (item.getType().equalsIgnoreCase("Label") || item.getType()
                                        .equalsIgnoreCase("LabelOnly")) {
                                    String styleLabelOnly = "";
                                    // LabelOnly differs from Label only by the inline style that
                                    // removes the bottom border. Both print item.getLabel() as a
                                    // message key rather than as literal text.
                                    if (item.getType().equalsIgnoreCase("LabelOnly"))
                                        styleLabelOnly = "style=\"border-bottom:none\"";
                                    out.write(_jsp_string39);
                                    out.print(styleLabelOnly);
                                    out.write(_jsp_string40);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getLabel());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string41);
                                } else {
                                    out.write(_jsp_string42);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_17(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_18(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_19(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string43);
                                }
                                out.write(_jsp_string44);
                                // count advances on property rows only. The separator rule uses it
                                // to tell whether any property came before a general heading.
                                count++;
                                out.write(_jsp_string45);
                            }
                            out.write(_jsp_string46);
                            // A result of 2 is EVAL_BODY_AGAIN and repeats the body for the next
                            // element. Any other value ends the iteration.
                            int evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                            item = (PropertyItem) pageContext.findAttribute("item");
                            if (evalDoAfterBody == 2)
                                continue;
                            break;
                        } while (true);
                        // This pops only what was pushed after doStartTag, which keeps pushBody
                        // and popBody balanced.
                        if (_jspx_eval_logic_iterate_0 != 1)
                            out = pageContext.popBody();
                    }
                    if (_jspx_th_logic_iterate_0.doEndTag() == 5)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string46);
                    // This text is written only when the last heading was a named category. A
                    // general last heading, or no heading at all, leaves lastCategoryId empty and
                    // skips it.
                    if (!lastCategoryId.equals(""))
                        out.write(_jsp_string47);
                    out.write(_jsp_string48);
                    // In the read-only rendering, Back takes precedence over Close. Close is
                    // offered only when showBackButton is not exactly yes. With the defaults
                    // above, Back is shown and Close is not.
                    if (showBackButton.equals("yes")) {
                        out.write(_jsp_string49);
                        if (_jspx_meth_bean_message_1(tagPool, pageContext))
                            return;
                        out.write(_jsp_string50);
                    } else {
                        if (showCloseButton.equals("yes")) {
                            out.write(_jsp_string49);
                            if (_jspx_meth_bean_message_2(tagPool, pageContext))
                                return;
                            out.write(_jsp_string50);
                        }
                    }
                    out.write(_jsp_string51);
                    // This mirrors the includeForm test that opened the form in the read-only
                    // block.
                    if (includeForm.equalsIgnoreCase("yes"))
                        out.write(_jsp_string52);
                    out.write(_jsp_string53);
                }
                out.write(_jsp_string1);
                // This block is the editable rendering. Unlike the read-only block, it honours
                // showButtons and the read-only state of each column.
                if (login.equalsIgnoreCase("no")) {
                    out.write(_jsp_string2);
                    if (includeForm.equalsIgnoreCase("yes")) {
                        if (hasFileUpload.equalsIgnoreCase("yes")) {
                            out.write(_jsp_string8);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string11);
                        } else {
                            out.write(_jsp_string12);
                            out.print(formAction);
                            out.write(_jsp_string9);
                            out.print(formName);
                            out.write(_jsp_string10);
                            out.print(formType);
                            out.write(_jsp_string13);
                        }
                        // This is the same bean binding as in the read-only block.
                        request.setAttribute("org.apache.struts.taglib.html.BEAN", (Object) pageContext.getAttribute(formName, 3));
                    }
                    out.write(_jsp_string14);
                    out.print(action);
                    out.write(_jsp_string15);
                    out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
                    out.write(_jsp_string54);
                    // count and lastCategoryId start fresh for this loop and are separate from the
                    // variables of the read-only loop.
                    int count = 0;
                    String lastCategoryId = "";
                    out.write(_jsp_string55);
                    _jspx_th_logic_iterate_0 = (IterateTag) tagPool.get("_jspx_th_logic_iterate_0");
                    _jspx_th_logic_iterate_0.setPageContext(pageContext);
                    _jspx_th_logic_iterate_0.setParent(null);
                    _jspx_th_logic_iterate_0.setId("item");
                    _jspx_th_logic_iterate_0.setName("attributeList_ext");
                    _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.core.item.PropertyItem");
                    int _jspx_eval_logic_iterate_0 = _jspx_th_logic_iterate_0.doStartTag();
                    if (_jspx_eval_logic_iterate_0 != 0) {
                        PropertyItem item;
                        out = pageContext.getOut();
                        if (_jspx_eval_logic_iterate_0 != 1) {
                            out = pageContext.pushBody();
                            _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                            _jspx_th_logic_iterate_0.doInitBody();
                        }
                        item = (PropertyItem) pageContext.findAttribute("item");
                        do {
                            out.write(_jsp_string18);
                            if (item.getCategoryId() != null) {
                                out.write(_jsp_string19);
                                // These are the same separator and heading rules as in the
                                // read-only loop, so the two must be kept in step.
                                if ((!lastCategoryId.equals(item.getCategoryId()) && !lastCategoryId.equals("")) || (item
                                        .getCategoryId().equalsIgnoreCase("general") && count != 0))
                                    out.write(_jsp_string20);
                                if (!item.getCategoryId().equalsIgnoreCase("general")) {
                                    lastCategoryId = item.getCategoryId();
                                    out.write(_jsp_string21);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getCategoryId());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string22);
                                    out.print(item.getCategoryId());
                                    out.write(_jsp_string23);
                                } else {
                                    lastCategoryId = "";
                                }
                            } else {
                                out.write(_jsp_string56);
                                // required, type and readOnly are read once per row, and type
                                // drives the separate tests below.
                                String required = item.getRequired();
                                String type = item.getType();
                                String readOnly = item.getReadOnly();
                                boolean showDesc = item.getShowDescription();
                                // Columns the form disables are shown read-only
                                String colReadOnly = readOnly;
                                // The bean is looked up again for every row, from session scope
                                // (3). A column that the form reports as disabled overrides the
                                // item's own readOnly value. When the column is not disabled, or
                                // the bean is not a GenericDetailForm2, the item's value is used
                                // as it is.
                                Object obj2 = pageContext.getAttribute(formName, 3);
                                if (obj2 != null && (obj2 instanceof GenericDetailForm2)) {
                                    GenericDetailForm2 detailForm2 = (GenericDetailForm2) obj2;
                                    if (detailForm2.isColumnDisabled(item.getAttribute()))
                                        colReadOnly = "yes";
                                }
                                String propName = item.getAttribute();
                                String helpName = "";
                                // The help-key rule is the same as in the read-only rendering.
                                if (propName.equals(" ") || propName.equals("")) {
                                    helpName = item.getLabel();
                                } else {
                                    helpName = subHeader + propName;
                                }
                                out.write(_jsp_string57);
                                // Unlike the read-only rendering, each type here has its own
                                // separate if, and there is no default branch. An item of an
                                // unrecognised type therefore renders no field at all. Label and
                                // LabelOnly write their label and then still pass through the
                                // remaining tests, none of which match them. Custom and
                                // Dynamicselect form the only else-if pair.
                                if (type.equalsIgnoreCase("Label") || type.equalsIgnoreCase("LabelOnly")) {
                                    String styleLabelOnly = "";
                                    if (item.getType().equalsIgnoreCase("LabelOnly"))
                                        styleLabelOnly = "style=\"border-bottom:none\"";
                                    out.write(_jsp_string39);
                                    out.print(styleLabelOnly);
                                    out.write(_jsp_string40);
                                    _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                                    _jspx_th_bean_message_0.setPageContext(pageContext);
                                    _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_bean_message_0.setKey(item.getLabel());
                                    _jspx_th_bean_message_0.doStartTag();
                                    if (_jspx_th_bean_message_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string58);
                                }
                                out.write(_jsp_string59);
                                if (type.equalsIgnoreCase("Link")) {
                                    out.write(_jsp_string60);
                                    if (_jspx_meth_tiles_insert_0(tagPool, _jspx_th_logic_iterate_0, pageContext))
                                        return;
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string59);
                                if (type.equalsIgnoreCase("Text")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            // The put name is isReadOnly for the text, text area,
                                            // checkbox and password layouts, but readOnly for the
                                            // jsp, Custom, Dynamicselect and select layouts. Each
                                            // name must match what the inserted page reads. All of
                                            // these pass colReadOnly, so a column disabled on the
                                            // form is shown read-only even when the item itself is
                                            // editable.
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_21(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string61);
                                // TextMedium and TextLong insert the same text field layout with
                                // the same named puts as Text. In this code they differ only in
                                // which _jspx_meth_tiles_put helper runs between label and units.
                                if (type.equalsIgnoreCase("TextMedium")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_22(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string61);
                                if (type.equalsIgnoreCase("TextLong")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_23(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string62);
                                if (type.equalsIgnoreCase("TextArea")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/textAreaLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_24(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string63);
                                if (type.equalsIgnoreCase("Checkbox")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/checkBoxLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_25(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string64);
                                if (type.equalsIgnoreCase("Password")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("passwordLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_26(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("units");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string61);
                                if (type.equalsIgnoreCase("jsp")) {
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/customLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("jspPage");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_27(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_28(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string57);
                                if (type.equalsIgnoreCase("Custom")) {
                                    out.write(_jsp_string27);
                                    // Here too, the Custom insert uses its own pooled key and is
                                    // driven by the units field. The readOnly put passes
                                    // colReadOnly.
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_1");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setName(item.getUnits());
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string32);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string65);
                                            if (_jspx_meth_tiles_put_29(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_30(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formAction");
                                            _jspx_th_tiles_put_0.setValue(formAction);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string32);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("formType");
                                            _jspx_th_tiles_put_0.setValue(formType);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string32);
                                            if (_jspx_meth_tiles_put_31(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string2);
                                } else if (type.equalsIgnoreCase("Dynamicselect")) {
                                    out.write(_jsp_string37);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("dynamicSelectionLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string34);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(item.getRequired());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_32(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_33(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_34(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            if (_jspx_meth_tiles_put_35(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("multiSelect");
                                            _jspx_th_tiles_put_0.setValue(item.isMultiSelect() ? Boolean.TRUE : Boolean.FALSE);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumDesc");
                                            _jspx_th_tiles_put_0.setValue(item.getEnumDesc());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string34);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("enumValues");
                                            _jspx_th_tiles_put_0.setValue(item.getEnumValues());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string36);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("onChange");
                                            _jspx_th_tiles_put_0.setValue(item.getUnits());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string37);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string28);
                                }
                                out.write(_jsp_string66);
                                // The tokenising and session reset match the read-only select. The
                                // layout, however, is taken from
                                // /com.ibm.ws.console.probdetermination/ and also receives
                                // colReadOnly and the required flag read at the start of the row.
                                if (type.equalsIgnoreCase("select")) {
                                    try {
                                        session.removeAttribute("valueVector");
                                        session.removeAttribute("descVector");
                                    } catch (Exception e) {}
                                    StringTokenizer st = new StringTokenizer(item.getEnumDesc(), ";,");
                                    Vector v = new Vector();
                                    while (st.hasMoreTokens())
                                        v.addElement(st.nextToken());
                                    StringTokenizer st2 = new StringTokenizer(item.getEnumValues(), ";,");
                                    Vector v2 = new Vector();
                                    while (st2.hasMoreTokens())
                                        v2.addElement(st2.nextToken());
                                    session.setAttribute("descVector", v);
                                    session.setAttribute("valueVector", v2);
                                    out.write(_jsp_string26);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage(
                                            "/com.ibm.ws.console.probdetermination/submitLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("readOnly");
                                            _jspx_th_tiles_put_0.setValue(colReadOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("valueVector");
                                            _jspx_th_tiles_put_0.setValue(v2);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("descVector");
                                            _jspx_th_tiles_put_0.setValue(v);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_36(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string30);
                                }
                                out.write(_jsp_string67);
                                if (type.equalsIgnoreCase("Radio")) {
                                    // Radio splits on commas only, so a semicolon stays inside a
                                    // token: a;b,c gives [a;b, c]. longDescList lives in the
                                    // request and is set only when the item has long descriptions.
                                    // It is therefore removed first, so that a radio without long
                                    // descriptions never shows the list left by an earlier radio
                                    // on the same page. Any exception from the removals is
                                    // ignored.
                                    try {
                                        session.removeAttribute("valueVector");
                                        session.removeAttribute("descVector");
                                        request.removeAttribute("longDescList");
                                    } catch (Exception e) {}
                                    StringTokenizer st = new StringTokenizer(item.getEnumDesc(), ",");
                                    Vector v = new Vector();
                                    while (st.hasMoreTokens())
                                        v.addElement(st.nextToken());
                                    StringTokenizer st2 = new StringTokenizer(item.getEnumValues(), ",");
                                    Vector v2 = new Vector();
                                    while (st2.hasMoreTokens())
                                        v2.addElement(st2.nextToken());
                                    if (item.getEnumLongDesc() != null) {
                                        StringTokenizer st3 = new StringTokenizer(item.getEnumLongDesc(), ",");
                                        Vector v3 = new Vector();
                                        while (st3.hasMoreTokens())
                                            v3.addElement(st3.nextToken());
                                        request.setAttribute("longDescList", v3);
                                    }
                                    session.setAttribute("descVector", v);
                                    session.setAttribute("valueVector", v2);
                                    out.write(_jsp_string60);
                                    _jspx_th_tiles_insert_0 = (InsertTag) tagPool.get("_jspx_th_tiles_insert_0");
                                    _jspx_th_tiles_insert_0.setPageContext(pageContext);
                                    _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
                                    _jspx_th_tiles_insert_0.setPage("/secure/layouts/radioButtonLayout.jsp");
                                    _jspx_th_tiles_insert_0.setFlush(false);
                                    int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0.doStartTag();
                                    if (_jspx_eval_tiles_insert_0 != 0) {
                                        out = pageContext.getOut();
                                        do {
                                            out.write(_jsp_string27);
                                            PutTag _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("property");
                                            _jspx_th_tiles_put_0.setValue(item.getAttribute());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isReadOnly");
                                            _jspx_th_tiles_put_0.setValue(readOnly);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("isRequired");
                                            _jspx_th_tiles_put_0.setValue(required);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("label");
                                            _jspx_th_tiles_put_0.setValue(item.getLabel());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_37(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_38(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("desc");
                                            _jspx_th_tiles_put_0.setValue(item.getDescription());
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            pageContext.getOut().write(_jsp_string27);
                                            _jspx_th_tiles_put_0 = (PutTag) tagPool.get("_jspx_th_tiles_put_0");
                                            _jspx_th_tiles_put_0.setPageContext(pageContext);
                                            _jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
                                            _jspx_th_tiles_put_0.setName("bean");
                                            _jspx_th_tiles_put_0.setValue(formName);
                                            _jspx_th_tiles_put_0.doStartTag();
                                            if (_jspx_th_tiles_put_0.doEndTag() == 5)
                                                return;
                                            out = pageContext.getOut();
                                            out.write(_jsp_string27);
                                            if (_jspx_meth_tiles_put_39(tagPool, _jspx_th_tiles_insert_0, pageContext))
                                                return;
                                            out.write(_jsp_string27);
                                        } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                                    }
                                    if (_jspx_th_tiles_insert_0.doEndTag() == 5)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string68);
                                }
                                out.write(_jsp_string69);
                                // count advances on property rows only, as in the read-only loop.
                                count++;
                                out.write(_jsp_string70);
                            }
                            out.write(_jsp_string46);
                            int evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                            item = (PropertyItem) pageContext.findAttribute("item");
                            if (evalDoAfterBody == 2)
                                continue;
                            break;
                        } while (true);
                        if (_jspx_eval_logic_iterate_0 != 1)
                            out = pageContext.popBody();
                    }
                    if (_jspx_th_logic_iterate_0.doEndTag() == 5)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string17);
                    // The same closing rule applies as after the read-only loop.
                    if (!lastCategoryId.equals(""))
                        out.write(_jsp_string47);
                    out.write(_jsp_string71);
                    // The button bar appears only when showButtons is yes or true, in any case. If
                    // showButtons is missing, the whole bar is hidden, whatever the individual
                    // show flags say. The default message keys button.apply and button.cancel are
                    // filled in only on this path, because the keys are not used anywhere else.
                    if (showButtons != null && (showButtons.equalsIgnoreCase("yes") ||
                            showButtons.equalsIgnoreCase("true"))) {
                        if (applyButtonKey == null)
                            applyButtonKey = "button.apply";
                        if (cancelButtonKey == null)
                            cancelButtonKey = "button.cancel";
                        out.write(_jsp_string72);
                        // Apply and Cancel print the configurable keys. OK, Continue Config and
                        // Reset use fixed messages through the helpers.
                        if (showApplyButton.equals("yes")) {
                            out.write(_jsp_string73);
                            _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                            _jspx_th_bean_message_0.setPageContext(pageContext);
                            _jspx_th_bean_message_0.setParent(null);
                            _jspx_th_bean_message_0.setKey(applyButtonKey);
                            _jspx_th_bean_message_0.doStartTag();
                            if (_jspx_th_bean_message_0.doEndTag() == 5)
                                return;
                            out = pageContext.getOut();
                            out.write(_jsp_string74);
                        }
                        out.write(_jsp_string75);
                        if (showOkButton.equals("yes")) {
                            out.write(_jsp_string76);
                            if (_jspx_meth_bean_message_3(tagPool, pageContext))
                                return;
                            out.write(_jsp_string77);
                        }
                        out.write(_jsp_string75);
                        if (showContinueConfigButton.equals("yes")) {
                            out.write(_jsp_string78);
                            if (_jspx_meth_bean_message_4(tagPool, pageContext))
                                return;
                            out.write(_jsp_string79);
                        }
                        out.write(_jsp_string75);
                        if (showResetButton.equals("yes")) {
                            out.write(_jsp_string80);
                            if (_jspx_meth_bean_message_5(tagPool, pageContext))
                                return;
                            out.write(_jsp_string81);
                        }
                        out.write(_jsp_string75);
                        if (showCancelButton.equals("yes")) {
                            out.write(_jsp_string82);
                            _jspx_th_bean_message_0 = (MessageTag) tagPool.get("_jspx_th_bean_message_0");
                            _jspx_th_bean_message_0.setPageContext(pageContext);
                            _jspx_th_bean_message_0.setParent(null);
                            _jspx_th_bean_message_0.setKey(cancelButtonKey);
                            _jspx_th_bean_message_0.doStartTag();
                            if (_jspx_th_bean_message_0.doEndTag() == 5)
                                return;
                            out = pageContext.getOut();
                            out.write(_jsp_string83);
                        }
                        out.write(_jsp_string84);
                    }
                    out.write(_jsp_string51);
                    // This mirrors the includeForm test that opened the form in this block.
                    if (includeForm.equalsIgnoreCase("yes"))
                        out.write(_jsp_string52);
                    out.write(_jsp_string2);
                }
                out.write(_jsp_string1);
            }
            out.write(_jsp_string2);
            // A value made only of whitespace is skipped. A non-blank value is printed untrimmed
            // between the fixed texts.
            if (finishActionJS != null && finishActionJS.trim().length() > 0) {
                out.write(_jsp_string85);
                out.print(finishActionJS);
                out.write(_jsp_string86);
            }
            out.write(_jsp_string53);
        } catch (Throwable t) {
            // A SkipPageException means the page was ended on purpose and is not treated as an
            // error. Any other throwable first clears the unflushed buffer, when there is one, and
            // is then passed to handlePageException. A WsSkipPageException only prints its trace,
            // and only when tracing is on.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null)
                    pageContext.handlePageException(t);
            } else {
                if (t instanceof WsSkipPageException)
                    ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // This runs on every path, including the returns after SKIP_PAGE, so the page context
            // and the pooled handlers are always given back, in that order.
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request, tagPool);
        }
    }
}
