/*
 * Renders one HTML table cell of a server configuration form. It first copies a bean name and
 * eight properties of that bean into locals through Struts and Tiles tags. It then writes fixed
 * markup, localized labels and form inputs, and three of its sections appear only when their
 * Boolean flag is true. Every tag handler comes from one map that initTaglibLookup fills at the
 * start of a request and cleanupTaglibLookup hands back in the finally block. Embedded JavaScript
 * enables and disables the inputs in the browser, and the closing script runs updatePage once when
 * the page loads.
 */
package cynovik.com_2E_ibm_2E_bpm_2E_console_2E_procsvr;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.CheckboxTag;
import org.apache.struts.taglib.html.FileTag;
import org.apache.struts.taglib.html.OptionTag;
import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.taglib.html.SelectTag;
import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * A JSP page servlet: HttpJspBase supplies request dispatch and the inherited getTagHandler and
 * putTagHandler used by the lookup helpers. JspClassInformation adds getDependants,
 * getVersionInformation and isDebugClassFile. Instance state is limited to the init flag and the
 * two objects _jspInit fetches. Everything built for one request lives in locals of _jspService,
 * so concurrent requests share only those fields and the static tables.
 */
public final class _commonServerConfig extends HttpJspBase implements JspClassInformation {
    /**
     * One factory shared by every instance. It supplies the per-request PageContext in
     * _jspService, the application context read in _jspInit, and it takes the page context back in
     * the finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Holds five entries that the static block fills when the class loads. getDependants returns
     * this array itself rather than a copy, so a caller that writes into the result changes what
     * every later call sees.
     */
    private static String[] _jspx_dependants = new String[5];

    /**
     * Part of JspClassInformation. It hands out the shared static array that lists the tag library
     * descriptors this page depends on.
     */
    public String[] getDependants() {
        return _jspx_dependants;
    }

    /**
     * Set by _jspInit from the servlet context's AnnotationHelperManager. Nothing else in this
     * class reads it.
     */
    private AnnotationHelper annotationHelper;
    /**
     * A fixed placeholder that getVersionInformation returns to callers of JspClassInformation.
     */
    private static String classVersion = new String("unknown");

    public String getVersionInformation() {
        return classVersion;
    }

    /**
     * Always false here. isDebugClassFile reports it to JspClassInformation callers.
     */
    private static boolean isDebugClassFile = false;
    public boolean isDebugClassFile() {
        return isDebugClassFile;
    }
    /**
     * Stays false until _jspInit finishes. _jspService checks it so that the expression factory is
     * in place before the first request uses it. _jspInit only assigns fields, so running it twice
     * stores values taken from the same servlet context again.
     */
    private boolean _jspx_inited = false;
    /**
     * Taken once from the JSP application context and then stored on every page context at the
     * start of each request, so expression evaluation in tags and included pages can find it.
     */
    private ExpressionFactory _el_expressionfactory;
    private static ProtectedFunctionMapper _jspx_fnmap_0 = null;

    /**
     * Reads the servlet context through getServletConfig, so it can only run after the container
     * has initialised the servlet. The flag is set last, so an exception in either lookup leaves
     * it false and the next request tries again.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext())
                .getExpressionFactory();
        annotationHelper = AnnotationHelperManager.getInstance(
            getServletConfig().getServletContext()).getAnnotationHelper();
        _jspx_inited = true;
    }

    /**
     * Builds the response in a fixed top-to-bottom order that matches the HTML fragments. Most tag
     * steps end in a SKIP_PAGE check that returns at once. Any exception goes to the catch block.
     * The finally block always releases the page context and returns the borrowed tag handlers,
     * early returns included.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        PageContext pageContext = null;
        JspWriter _jspx_out = null;
        JspWriter out = null;

        // Lazy initialisation covers a request that arrives before the container has called
        // _jspInit. Without it, _el_expressionfactory would still be null when it is stored on the
        // page context below.
        if (!_jspx_inited) {
            _jspInit();
        }

        // tag handlers are borrowed for this request and handed back in cleanupTaglibLookup
        HashMap _jspx_taglibs = initTaglibLookup(request);

        // Each of these locals stays null until its tag block below copies the matching page
        // attribute into it. formBean holds the name of a form bean, not the bean itself, and
        // later tags pass it to setName to find the bean.
        String formBean = null;
        HashMap<String, String> messages = null;
        Boolean capabilityAlreadyEnabled = null;
        HashMap<String, String> remoteMEDestinations = null;
        Boolean displayProcessServerSpecific = null;
        HashMap<String, String> environmentTypes = null;
        Boolean displayPerformanceDWTargetDetails = null;
        HashMap<String, String> remotePerfDWDeploymentTargets = null;
        Boolean displayProcessPortalTargetDetails = null;
        HashMap<String, String> defaultProcessPortalDeploymentTargets = null;

        try {
            // The content type is set before getPageContext creates the writer, so the response
            // header is fixed before any output is buffered.
            response.setContentType("text/html");
            // The arguments are: no error page URL, a session is needed, an 8192-character buffer,
            // and autoFlush on. With this buffer the catch block can clear partial output as long
            // as less than 8192 characters have been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            out = pageContext.getOut();
            _jspx_out = out;

            // Puts the expression factory under a fixed attribute name in page scope. Tags and
            // included layouts evaluated under this page context can then look it up.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
            // Static text is written from char arrays defined at the bottom of the class. Fragment
            // _jspxString_1 is a single newline and _jspxString_3 is two.
            out.write(_jspxString_1);
            out.write(_jspxString_2);
            out.write(_jspxString_1);
            out.write(_jspxString_3);
            out.write(_jspxString_1);
            out.write(_jspxString_1);
            out.write(_jspxString_1);
            out.write(_jspxString_1);
            out.write(_jspxString_3);

            // The Tiles useAttribute tag reads the Tiles attribute "bean" and exposes it as the
            // page attribute "formBean" with type String. The next step reads it back, and every
            // define, text, file and put tag later uses it as the bean name.
            UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_taglibs.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setId("formBean");
            _jspx_th_tiles_useAttribute_0.setName("bean");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            // doStartTag's result is ignored because this tag has no body. Only doEndTag can stop
            // the page, and on SKIP_PAGE the method returns without writing anything more; the
            // finally block still runs.
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            // The writer is fetched again after each tag because a tag may have pushed or popped a
            // body, which changes what getOut returns. A stale writer would send later output to
            // the wrong buffer.
            out = pageContext.getOut();
            formBean = (String) pageContext.findAttribute("formBean");
            out.write(_jspxString_3);

            // The Struts define tag reads the property attributeParameters of the bean named by
            // formBean and stores it as the page attribute "attributeParameters". That map becomes
            // messages: it turns the logical names used below, such as "detailPanelSummaryKey",
            // into the resource keys that the message tags print.
            DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setName(formBean);
            _jspx_th_bean_define_0.setId("attributeParameters");
            _jspx_th_bean_define_0.setProperty("attributeParameters");
            _jspx_th_bean_define_0.setType("java.util.HashMap<java.lang.String, java.lang.String>");
            _jspx_th_bean_define_0.doStartTag();
            if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // The id passed to setId must match the name given to findAttribute here. If the two
            // differ, messages stays null and the first messages.get call throws, which the catch
            // block passes to handlePageException.
            messages = (HashMap<String, String>) pageContext.findAttribute("attributeParameters");
            out.write(_jspxString_1);

            // The same DefineTag instance from the handler map is used again with a new variable
            // name. Every block sets parent, name, id, property and type afresh, so nothing left
            // from the previous use carries over. The remaining define blocks follow the same
            // pattern.
            DefineTag _jspx_th_bean_define_1 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_1.setPageContext(pageContext);
            _jspx_th_bean_define_1.setParent(null);
            _jspx_th_bean_define_1.setName(formBean);
            _jspx_th_bean_define_1.setId("isCapabilityAlreadyEnabled");
            _jspx_th_bean_define_1.setProperty("capabilityAlreadyEnabled");
            _jspx_th_bean_define_1.setType("java.lang.Boolean");
            _jspx_th_bean_define_1.doStartTag();
            if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            // The value is used only when it is printed into the JavaScript after the last define.
            // It is never tested on the server, so a null here reaches the script as the text
            // "null".
            capabilityAlreadyEnabled = (Boolean) pageContext.findAttribute("isCapabilityAlreadyEnabled");
            out.write(_jspxString_1);

            DefineTag _jspx_th_bean_define_2 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_2.setPageContext(pageContext);
            _jspx_th_bean_define_2.setParent(null);
            _jspx_th_bean_define_2.setName(formBean);
            // The property name and the attribute id are both "remoteMEDestionations". The
            // findAttribute call two lines below must use that same string, or the options list
            // for the remote target is left empty.
            _jspx_th_bean_define_2.setId("remoteMEDestionations");
            _jspx_th_bean_define_2.setProperty("remoteMEDestionations");
            _jspx_th_bean_define_2.setType("java.util.HashMap<java.lang.String, java.lang.String>");
            _jspx_th_bean_define_2.doStartTag();
            if (_jspx_th_bean_define_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            remoteMEDestinations = (HashMap<String, String>) pageContext.findAttribute("remoteMEDestionations");
            out.write(_jspxString_3);

            DefineTag _jspx_th_bean_define_3 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_3.setPageContext(pageContext);
            _jspx_th_bean_define_3.setParent(null);
            _jspx_th_bean_define_3.setName(formBean);
            // This flag and the two fetched below decide whether the process server, performance
            // data warehouse and process portal sections are written. Each flag is unboxed
            // straight into an if, so a null value throws a NullPointerException there and the
            // request ends in handlePageException.
            _jspx_th_bean_define_3.setId("displayProcessServerSpecific");
            _jspx_th_bean_define_3.setProperty("displayProcessServerSpecific");
            _jspx_th_bean_define_3.setType("java.lang.Boolean");
            _jspx_th_bean_define_3.doStartTag();
            if (_jspx_th_bean_define_3.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            displayProcessServerSpecific = (Boolean) pageContext.findAttribute("displayProcessServerSpecific");
            out.write(_jspxString_1);

            DefineTag _jspx_th_bean_define_4 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_4.setPageContext(pageContext);
            _jspx_th_bean_define_4.setParent(null);
            _jspx_th_bean_define_4.setName(formBean);
            // The map fetched here fills the environment type drop-down. Its keys become option
            // values, and its values are logical names that are looked up in messages again to get
            // resource keys.
            _jspx_th_bean_define_4.setId("environmentTypes");
            _jspx_th_bean_define_4.setProperty("environmentTypes");
            _jspx_th_bean_define_4.setType("java.util.HashMap<java.lang.String, java.lang.String>");
            _jspx_th_bean_define_4.doStartTag();
            if (_jspx_th_bean_define_4.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            environmentTypes = (HashMap<String, String>) pageContext.findAttribute("environmentTypes");
            out.write(_jspxString_3);

            DefineTag _jspx_th_bean_define_5 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_5.setPageContext(pageContext);
            _jspx_th_bean_define_5.setParent(null);
            _jspx_th_bean_define_5.setName(formBean);
            _jspx_th_bean_define_5.setId("displayPerformanceDWTargetDetails");
            _jspx_th_bean_define_5.setProperty("displayPerformanceDWTargetDetails");
            _jspx_th_bean_define_5.setType("java.lang.Boolean");
            _jspx_th_bean_define_5.doStartTag();
            if (_jspx_th_bean_define_5.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            displayPerformanceDWTargetDetails = (Boolean) pageContext.findAttribute("displayPerformanceDWTargetDetails");
            out.write(_jspxString_1);

            DefineTag _jspx_th_bean_define_6 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_6.setPageContext(pageContext);
            _jspx_th_bean_define_6.setParent(null);
            _jspx_th_bean_define_6.setName(formBean);
            // The map fetched here fills the remote performance data warehouse target list. Its
            // values are printed as option text without any message lookup.
            _jspx_th_bean_define_6.setId("remotePerfDWDeploymentTargets");
            _jspx_th_bean_define_6.setProperty("remotePerfDWDeploymentTargets");
            _jspx_th_bean_define_6.setType("java.util.HashMap<java.lang.String, java.lang.String>");
            _jspx_th_bean_define_6.doStartTag();
            if (_jspx_th_bean_define_6.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            remotePerfDWDeploymentTargets = (HashMap<String, String>) pageContext.findAttribute("remotePerfDWDeploymentTargets");
            out.write(_jspxString_3);

            DefineTag _jspx_th_bean_define_7 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_7.setPageContext(pageContext);
            _jspx_th_bean_define_7.setParent(null);
            _jspx_th_bean_define_7.setName(formBean);
            _jspx_th_bean_define_7.setId("displayProcessPortalTargetDetails");
            _jspx_th_bean_define_7.setProperty("displayProcessPortalTargetDetails");
            _jspx_th_bean_define_7.setType("java.lang.Boolean");
            _jspx_th_bean_define_7.doStartTag();
            if (_jspx_th_bean_define_7.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            displayProcessPortalTargetDetails = (Boolean) pageContext.findAttribute("displayProcessPortalTargetDetails");
            out.write(_jspxString_1);

            DefineTag _jspx_th_bean_define_8 = (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_8.setPageContext(pageContext);
            _jspx_th_bean_define_8.setParent(null);
            _jspx_th_bean_define_8.setName(formBean);
            // The bean property and attribute are called processPortalDeploymentTargets, but the
            // result goes into the local defaultProcessPortalDeploymentTargets. That local feeds
            // the process portal target select further down.
            _jspx_th_bean_define_8.setId("processPortalDeploymentTargets");
            _jspx_th_bean_define_8.setProperty("processPortalDeploymentTargets");
            _jspx_th_bean_define_8.setType("java.util.HashMap<java.lang.String, java.lang.String>");
            _jspx_th_bean_define_8.doStartTag();
            if (_jspx_th_bean_define_8.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            defaultProcessPortalDeploymentTargets = (HashMap<String, String>) pageContext.findAttribute("processPortalDeploymentTargets");
            // _jspxString_4 ends with "checked && !" and _jspxString_5 ends with "if (", so each
            // print of capabilityAlreadyEnabled finishes a JavaScript condition. For example, with
            // true the script reads "checked && !true", which is always false, followed by "if
            // (true)". The page then takes the branch that disables every input, including the
            // enable checkbox itself.
            out.write(_jspxString_4);
            out.print(capabilityAlreadyEnabled);
            out.write(_jspxString_5);
            out.print(capabilityAlreadyEnabled);
            out.write(_jspxString_6);

            // Message tags get their key through messages.get, so the bundle key comes from the
            // form bean, not from this page. For example, if messages maps "detailPanelSummaryKey"
            // to some resource key, that key's text is written inside the summary attribute opened
            // by _jspxString_6. A single MessageTag instance serves every message on the page.
            MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_1.setPageContext(pageContext);
            _jspx_th_bean_message_1.setParent(null);
            _jspx_th_bean_message_1.setKey(messages.get("detailPanelSummaryKey"));
            _jspx_th_bean_message_1.doStartTag();
            if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            // After a body-less tag returns, getOut is again the writer used before it, so writing
            // through pageContext.getOut() directly and through a refreshed out give the same
            // result.
            pageContext.getOut().write(_jspxString_7);

            MessageTag _jspx_th_bean_message_2 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_2.setPageContext(pageContext);
            _jspx_th_bean_message_2.setParent(null);
            _jspx_th_bean_message_2.setKey(messages.get("enableCapabilityDescriptionKey"));
            _jspx_th_bean_message_2.doStartTag();
            if (_jspx_th_bean_message_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jspxString_8);
            // The checkbox is handled in a helper that returns true when its tag asks for
            // SKIP_PAGE. The caller turns that into an early return, so the helper's own return
            // does not skip the rest of the page on its own.
            if (_jspx_meth_html_checkbox_0(_jspx_taglibs, pageContext))
                return;
            // _jspxString_9 adds a hidden enableCapability field with the value false after the
            // checkbox. Browsers send an unchecked checkbox nothing, so this field makes sure the
            // parameter is present either way.
            out.write(_jspxString_9);

            MessageTag _jspx_th_bean_message_3 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_3.setPageContext(pageContext);
            _jspx_th_bean_message_3.setParent(null);
            _jspx_th_bean_message_3.setKey(messages.get("enableCapabilityLabelKey"));
            _jspx_th_bean_message_3.doStartTag();
            if (_jspx_th_bean_message_3.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jspxString_10);

            // Writes the environment and process center fieldsets only when the flag is true.
            // Everything up to the matching closing brace, including the three Tiles layout
            // inserts, is left out of the page when it is false.
            if (displayProcessServerSpecific) {
                out.write(_jspxString_11);

                MessageTag _jspx_th_bean_message_4 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_4.setPageContext(pageContext);
                _jspx_th_bean_message_4.setParent(null);
                _jspx_th_bean_message_4.setKey(messages.get("processCenterConnectionSummaryKey"));
                _jspx_th_bean_message_4.doStartTag();
                if (_jspx_th_bean_message_4.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_12);

                MessageTag _jspx_th_bean_message_5 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_5.setPageContext(pageContext);
                _jspx_th_bean_message_5.setParent(null);
                _jspx_th_bean_message_5.setKey(messages.get("environmentNameDescriptionKey"));
                _jspx_th_bean_message_5.doStartTag();
                if (_jspx_th_bean_message_5.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_13);
                // This message uses the fixed resource key "information.required" rather than a
                // key from messages. Its text fills the alt attribute of the required-field image
                // opened by _jspxString_13.
                if (_jspx_meth_bean_message_0(_jspx_taglibs, pageContext))
                    return;
                out.write(_jspxString_14);

                MessageTag _jspx_th_bean_message_6 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_6.setPageContext(pageContext);
                _jspx_th_bean_message_6.setParent(null);
                _jspx_th_bean_message_6.setKey(messages.get("environmentNameLabelKey"));
                _jspx_th_bean_message_6.doStartTag();
                if (_jspx_th_bean_message_6.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_15);

                // The environment name box uses style class textEntryRequired. The embedded
                // updateRequiredElement function swaps exactly that class with textEntryReadOnly,
                // so renaming the class here would stop the field from changing look when it is
                // disabled.
                TextTag _jspx_th_html_text_0 = (TextTag) _jspx_taglibs.get("_jspx_th_html_text_0");
                _jspx_th_html_text_0.setPageContext(pageContext);
                _jspx_th_html_text_0.setParent(null);
                _jspx_th_html_text_0.setProperty("environmentName");
                _jspx_th_html_text_0.setName(formBean);
                _jspx_th_html_text_0.setSize("60");
                _jspx_th_html_text_0.setStyleClass("textEntryRequired");
                _jspx_th_html_text_0.setStyleId("environmentName");
                _jspx_th_html_text_0.doStartTag();
                if (_jspx_th_html_text_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_16);

                MessageTag _jspx_th_bean_message_7 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_7.setPageContext(pageContext);
                _jspx_th_bean_message_7.setParent(null);
                _jspx_th_bean_message_7.setKey(messages.get("environmentTypeDescriptionKey"));
                _jspx_th_bean_message_7.doStartTag();
                if (_jspx_th_bean_message_7.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_14);

                MessageTag _jspx_th_bean_message_8 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_8.setPageContext(pageContext);
                _jspx_th_bean_message_8.setParent(null);
                _jspx_th_bean_message_8.setKey(messages.get("environmentTypeLabelKey"));
                _jspx_th_bean_message_8.doStartTag();
                if (_jspx_th_bean_message_8.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_17);

                // Select tags follow the standard body protocol. doStartTag returns SKIP_BODY,
                // EVAL_BODY_INCLUDE or a buffered result. In the buffered case a body is pushed
                // and doInitBody called, the body is written once and again for as long as
                // doAfterBody returns EVAL_BODY_AGAIN, and the pushed body is popped before
                // doEndTag.
                SelectTag _jspx_th_html_select_1 = (SelectTag) _jspx_taglibs.get("_jspx_th_html_select_0");
                _jspx_th_html_select_1.setPageContext(pageContext);
                _jspx_th_html_select_1.setParent(null);
                _jspx_th_html_select_1.setProperty("environmentType");
                _jspx_th_html_select_1.setStyleId("environmentType");
                int _jspx_eval_html_select_1 = _jspx_th_html_select_1.doStartTag();
                if (_jspx_eval_html_select_1 != Tag.SKIP_BODY) {
                    JspWriter selectOut = pageContext.getOut();
                    // A push happens only when the tag asked for buffering. The popBody after the
                    // loop checks the same condition, so pushes and pops always pair up; an
                    // unpaired push would leave getOut pointing at a body for the rest of the
                    // page.
                    if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE) {
                        selectOut = pageContext.pushBody();
                        _jspx_th_html_select_1.setBodyContent((BodyContent) selectOut);
                        _jspx_th_html_select_1.doInitBody();
                    }
                    do {
                        selectOut.write(_jspxString_1);
                        // A null map produces a select with no options instead of an error.
                        // HashMap iteration order is unspecified, so the order of the options can
                        // change between map instances and is not sorted.
                        if (environmentTypes != null) {
                            for (String envType : environmentTypes.keySet()) {
                                String descKey = environmentTypes.get(envType);
                                selectOut.write(_jspxString_18);
                                OptionTag _jspx_th_html_option_0 = (OptionTag) _jspx_taglibs.get("_jspx_th_html_option_0");
                                _jspx_th_html_option_0.setPageContext(pageContext);
                                // The option's parent is the select instance currently in use,
                                // which records the nesting for the option tag. Handler reuse only
                                // works because no tag is nested inside another tag of its own
                                // type; nesting two tags of one type would need two separate
                                // instances.
                                _jspx_th_html_option_0.setParent(_jspx_th_html_select_1);
                                _jspx_th_html_option_0.setValue(envType);
                                int _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();
                                if (_jspx_eval_html_option_0 != Tag.SKIP_BODY) {
                                    if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE) {
                                        // Once the option body is pushed, pageContext.getOut
                                        // returns it, so the message tag inside writes the option
                                        // label into that body and not straight into the select.
                                        _jspx_th_html_option_0.setBodyContent(pageContext.pushBody());
                                        _jspx_th_html_option_0.doInitBody();
                                    }
                                    do {
                                        // the environment type maps to a key of the attribute parameters
                                        MessageTag _jspx_th_bean_message_9 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                                        _jspx_th_bean_message_9.setPageContext(pageContext);
                                        _jspx_th_bean_message_9.setParent(_jspx_th_html_option_0);
                                        // Two lookups happen here. For an entry mapping type "A"
                                        // to the name "kA", messages.get("kA") gives a resource
                                        // key, and MessageTag prints that key's localized text as
                                        // the label of the option whose value is "A".
                                        _jspx_th_bean_message_9.setKey(messages.get(descKey));
                                        _jspx_th_bean_message_9.doStartTag();
                                        if (_jspx_th_bean_message_9.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                    } while (_jspx_th_html_option_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                    if (_jspx_eval_html_option_0 != Tag.EVAL_BODY_INCLUDE)
                                        pageContext.popBody();
                                }
                                if (_jspx_th_html_option_0.doEndTag() == Tag.SKIP_PAGE)
                                    return;
                                // After the option's body is popped, getOut returns the select's
                                // own body again, or the page writer when the select did not
                                // buffer. selectOut is refreshed so the next write goes to the
                                // right place.
                                selectOut = pageContext.getOut();
                                selectOut.write(_jspxString_1);
                            }
                        }
                        selectOut.write(_jspxString_19);
                    } while (_jspx_th_html_select_1.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    // This pop matches the push at the start of the block. It must run before
                    // doEndTag so that the select's closing output goes to the writer that was
                    // active before the select began.
                    if (_jspx_eval_html_select_1 != Tag.EVAL_BODY_INCLUDE)
                        pageContext.popBody();
                }
                if (_jspx_th_html_select_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_20);

                MessageTag _jspx_th_bean_message_10 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_10.setPageContext(pageContext);
                _jspx_th_bean_message_10.setParent(null);
                // The legend text of the process center fieldset. The summary message written next
                // uses the same key that was used for the fieldset above it.
                _jspx_th_bean_message_10.setKey(messages.get("processCenterConnectionLabelKey"));
                _jspx_th_bean_message_10.doStartTag();
                if (_jspx_th_bean_message_10.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_21);

                MessageTag _jspx_th_bean_message_11 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_11.setPageContext(pageContext);
                _jspx_th_bean_message_11.setParent(null);
                _jspx_th_bean_message_11.setKey(messages.get("processCenterConnectionSummaryKey"));
                _jspx_th_bean_message_11.doStartTag();
                if (_jspx_th_bean_message_11.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_22);

                MessageTag _jspx_th_bean_message_12 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_12.setPageContext(pageContext);
                _jspx_th_bean_message_12.setParent(null);
                _jspx_th_bean_message_12.setKey(messages.get("offlineServerDescriptionKey"));
                _jspx_th_bean_message_12.doStartTag();
                if (_jspx_th_bean_message_12.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_14);
                // Writes the offline server checkbox. When it is checked, the embedded updatePage
                // disables the protocol, host, port, user name and password inputs; _jspxString_24
                // adds a hidden false value after it, as for enableCapability.
                if (_jspx_meth_html_checkbox_1(_jspx_taglibs, pageContext))
                    return;
                out.write(_jspxString_23);

                MessageTag _jspx_th_bean_message_13 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_13.setPageContext(pageContext);
                _jspx_th_bean_message_13.setParent(null);
                _jspx_th_bean_message_13.setKey(messages.get("offlineServerLabelKey"));
                _jspx_th_bean_message_13.doStartTag();
                if (_jspx_th_bean_message_13.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_24);

                MessageTag _jspx_th_bean_message_14 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_14.setPageContext(pageContext);
                _jspx_th_bean_message_14.setParent(null);
                _jspx_th_bean_message_14.setKey(messages.get("processCenterProtocolDescriptionKey"));
                _jspx_th_bean_message_14.doStartTag();
                if (_jspx_th_bean_message_14.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_14);

                MessageTag _jspx_th_bean_message_15 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_15.setPageContext(pageContext);
                _jspx_th_bean_message_15.setParent(null);
                _jspx_th_bean_message_15.setKey(messages.get("processCenterProtocolLabelKey"));
                _jspx_th_bean_message_15.doStartTag();
                if (_jspx_th_bean_message_15.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_17);
                // The protocol select sits in a helper method. Its body is fixed text holding two
                // options and does not depend on the bean.
                if (_jspx_meth_html_select_0(_jspx_taglibs, pageContext))
                    return;
                out.write(_jspxString_26);

                MessageTag _jspx_th_bean_message_16 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_16.setPageContext(pageContext);
                _jspx_th_bean_message_16.setParent(null);
                _jspx_th_bean_message_16.setKey(messages.get("processCenterHostDescriptionKey"));
                _jspx_th_bean_message_16.doStartTag();
                if (_jspx_th_bean_message_16.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_14);

                MessageTag _jspx_th_bean_message_17 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_17.setPageContext(pageContext);
                _jspx_th_bean_message_17.setParent(null);
                _jspx_th_bean_message_17.setKey(messages.get("processCenterHostLabelKey"));
                _jspx_th_bean_message_17.doStartTag();
                if (_jspx_th_bean_message_17.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_17);

                // The same TextTag instance as the environment name box is set up again with
                // property, name, size, class and id. The class here is textEntry, which the
                // embedded updateElement function swaps with textEntryReadOnly.
                TextTag _jspx_th_html_text_1 = (TextTag) _jspx_taglibs.get("_jspx_th_html_text_0");
                _jspx_th_html_text_1.setPageContext(pageContext);
                _jspx_th_html_text_1.setParent(null);
                _jspx_th_html_text_1.setProperty("processCenterHost");
                _jspx_th_html_text_1.setName(formBean);
                _jspx_th_html_text_1.setSize("60");
                _jspx_th_html_text_1.setStyleClass("textEntry");
                _jspx_th_html_text_1.setStyleId("processCenterHost");
                _jspx_th_html_text_1.doStartTag();
                if (_jspx_th_html_text_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_27);

                MessageTag _jspx_th_bean_message_18 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_18.setPageContext(pageContext);
                _jspx_th_bean_message_18.setParent(null);
                _jspx_th_bean_message_18.setKey(messages.get("processCenterPortDescriptionKey"));
                _jspx_th_bean_message_18.doStartTag();
                if (_jspx_th_bean_message_18.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_14);

                MessageTag _jspx_th_bean_message_19 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_19.setPageContext(pageContext);
                _jspx_th_bean_message_19.setParent(null);
                _jspx_th_bean_message_19.setKey(messages.get("processCenterPortLabelKey"));
                _jspx_th_bean_message_19.doStartTag();
                if (_jspx_th_bean_message_19.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_17);

                TextTag _jspx_th_html_text_2 = (TextTag) _jspx_taglibs.get("_jspx_th_html_text_0");
                _jspx_th_html_text_2.setPageContext(pageContext);
                _jspx_th_html_text_2.setParent(null);
                _jspx_th_html_text_2.setProperty("processCenterPort");
                _jspx_th_html_text_2.setName(formBean);
                _jspx_th_html_text_2.setSize("60");
                _jspx_th_html_text_2.setStyleClass("textEntry");
                _jspx_th_html_text_2.setStyleId("processCenterPort");
                _jspx_th_html_text_2.doStartTag();
                if (_jspx_th_html_text_2.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_28);

                // Inserts the textFieldLayout page with flush off. The put tags in the body pass
                // it the property (userName), isReadOnly, isRequired, a label, size, units, desc
                // and bean, and each put's parent is this insert instance so the values go to this
                // insert.
                InsertTag _jspx_th_tiles_insert_0 = (InsertTag) _jspx_taglibs.get("_jspx_th_tiles_insert_0");
                _jspx_th_tiles_insert_0.setPageContext(pageContext);
                _jspx_th_tiles_insert_0.setParent(null);
                _jspx_th_tiles_insert_0.setPage("/secure/layouts/textFieldLayout.jsp");
                _jspx_th_tiles_insert_0.setFlush(false);
                // The body is not pushed here, so the put tags and the whitespace fragments all
                // write through the current writer. The loop repeats for as long as the insert's
                // doAfterBody asks for another pass.
                if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_0(_jspx_taglibs, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_1(_jspx_taglibs, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_2(_jspx_taglibs, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_15 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_15.setPageContext(pageContext);
                        _jspx_th_tiles_put_15.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_15.setName("label");
                        // The label comes through messages, so its resource key is taken from the
                        // form bean. The put for desc a few lines down reads the same messages
                        // entry.
                        _jspx_th_tiles_put_15.setValue(messages.get("userNameLableKey"));
                        _jspx_th_tiles_put_15.doStartTag();
                        if (_jspx_th_tiles_put_15.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_3(_jspx_taglibs, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_4(_jspx_taglibs, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_16 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_16.setPageContext(pageContext);
                        _jspx_th_tiles_put_16.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_16.setName("desc");
                        _jspx_th_tiles_put_16.setValue(messages.get("userNameLableKey"));
                        _jspx_th_tiles_put_16.doStartTag();
                        if (_jspx_th_tiles_put_16.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        pageContext.getOut().write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_17 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_17.setPageContext(pageContext);
                        _jspx_th_tiles_put_17.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_17.setName("bean");
                        // bean passes the form bean name to the layout. The included page can then
                        // bind its field to the same bean that this page reads from.
                        _jspx_th_tiles_put_17.setValue(formBean);
                        _jspx_th_tiles_put_17.doStartTag();
                        if (_jspx_th_tiles_put_17.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jspxString_29);
                    } while (_jspx_th_tiles_insert_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_30);

                // Same layout pattern as the text field insert but with passwordLayout.jsp and
                // property "password". The second password insert below uses the same layout for
                // "confirmPassword".
                InsertTag _jspx_th_tiles_insert_1 = (InsertTag) _jspx_taglibs.get("_jspx_th_tiles_insert_0");
                _jspx_th_tiles_insert_1.setPageContext(pageContext);
                _jspx_th_tiles_insert_1.setParent(null);
                _jspx_th_tiles_insert_1.setPage("/secure/layouts/passwordLayout.jsp");
                _jspx_th_tiles_insert_1.setFlush(false);
                if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_5(_jspx_taglibs, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_6(_jspx_taglibs, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_7(_jspx_taglibs, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_18 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_18.setPageContext(pageContext);
                        _jspx_th_tiles_put_18.setParent(_jspx_th_tiles_insert_1);
                        _jspx_th_tiles_put_18.setName("label");
                        _jspx_th_tiles_put_18.setValue(messages.get("passwordLabelKey"));
                        _jspx_th_tiles_put_18.doStartTag();
                        if (_jspx_th_tiles_put_18.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_8(_jspx_taglibs, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_9(_jspx_taglibs, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_19 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_19.setPageContext(pageContext);
                        _jspx_th_tiles_put_19.setParent(_jspx_th_tiles_insert_1);
                        _jspx_th_tiles_put_19.setName("desc");
                        _jspx_th_tiles_put_19.setValue(messages.get("passwordLabelKey"));
                        _jspx_th_tiles_put_19.doStartTag();
                        if (_jspx_th_tiles_put_19.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        pageContext.getOut().write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_20 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_20.setPageContext(pageContext);
                        _jspx_th_tiles_put_20.setParent(_jspx_th_tiles_insert_1);
                        _jspx_th_tiles_put_20.setName("bean");
                        _jspx_th_tiles_put_20.setValue(formBean);
                        _jspx_th_tiles_put_20.doStartTag();
                        if (_jspx_th_tiles_put_20.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jspxString_29);
                    } while (_jspx_th_tiles_insert_1.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_30);

                // Uses the same InsertTag instance as the two previous inserts. That works because
                // each insert ends with doEndTag before the next one is set up.
                InsertTag _jspx_th_tiles_insert_2 = (InsertTag) _jspx_taglibs.get("_jspx_th_tiles_insert_0");
                _jspx_th_tiles_insert_2.setPageContext(pageContext);
                _jspx_th_tiles_insert_2.setParent(null);
                _jspx_th_tiles_insert_2.setPage("/secure/layouts/passwordLayout.jsp");
                _jspx_th_tiles_insert_2.setFlush(false);
                if (_jspx_th_tiles_insert_2.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_10(_jspx_taglibs, _jspx_th_tiles_insert_2, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_11(_jspx_taglibs, _jspx_th_tiles_insert_2, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_12(_jspx_taglibs, _jspx_th_tiles_insert_2, pageContext))
                            return;
                        out.write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_21 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_21.setPageContext(pageContext);
                        _jspx_th_tiles_put_21.setParent(_jspx_th_tiles_insert_2);
                        _jspx_th_tiles_put_21.setName("label");
                        _jspx_th_tiles_put_21.setValue(messages.get("passwordConfirmLabelKey"));
                        _jspx_th_tiles_put_21.doStartTag();
                        if (_jspx_th_tiles_put_21.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_13(_jspx_taglibs, _jspx_th_tiles_insert_2, pageContext))
                            return;
                        out.write(_jspxString_29);
                        if (_jspx_meth_tiles_put_14(_jspx_taglibs, _jspx_th_tiles_insert_2, pageContext))
                            return;
                        out.write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_22 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_22.setPageContext(pageContext);
                        _jspx_th_tiles_put_22.setParent(_jspx_th_tiles_insert_2);
                        _jspx_th_tiles_put_22.setName("desc");
                        _jspx_th_tiles_put_22.setValue(messages.get("passwordConfirmLabelKey"));
                        _jspx_th_tiles_put_22.doStartTag();
                        if (_jspx_th_tiles_put_22.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        pageContext.getOut().write(_jspxString_29);
                        PutTag _jspx_th_tiles_put_23 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
                        _jspx_th_tiles_put_23.setPageContext(pageContext);
                        _jspx_th_tiles_put_23.setParent(_jspx_th_tiles_insert_2);
                        _jspx_th_tiles_put_23.setName("bean");
                        _jspx_th_tiles_put_23.setValue(formBean);
                        _jspx_th_tiles_put_23.doStartTag();
                        if (_jspx_th_tiles_put_23.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jspxString_29);
                    } while (_jspx_th_tiles_insert_2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                }
                if (_jspx_th_tiles_insert_2.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_31);
            }
            // From here on the output is written whatever the flags say: the database design
            // import fieldset and the messaging engine destination fieldset come first, and the
            // two optional sections follow.
            out.write(_jspxString_32);

            MessageTag _jspx_th_bean_message_20 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_20.setPageContext(pageContext);
            _jspx_th_bean_message_20.setParent(null);
            _jspx_th_bean_message_20.setKey(messages.get("importDatabaseConfigLabelKey"));
            _jspx_th_bean_message_20.doStartTag();
            if (_jspx_th_bean_message_20.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_33);

            MessageTag _jspx_th_bean_message_21 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_21.setPageContext(pageContext);
            _jspx_th_bean_message_21.setParent(null);
            _jspx_th_bean_message_21.setKey(messages.get("importDatabaseConfigSummaryKey"));
            _jspx_th_bean_message_21.doStartTag();
            if (_jspx_th_bean_message_21.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_34);

            MessageTag _jspx_th_bean_message_22 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_22.setPageContext(pageContext);
            _jspx_th_bean_message_22.setParent(null);
            _jspx_th_bean_message_22.setKey(messages.get("importDatabaseConfigDescriptionKey"));
            _jspx_th_bean_message_22.doStartTag();
            if (_jspx_th_bean_message_22.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_35);

            MessageTag _jspx_th_bean_message_23 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_23.setPageContext(pageContext);
            _jspx_th_bean_message_23.setParent(null);
            _jspx_th_bean_message_23.setKey(messages.get("dbDesignSpecFileDescriptionKey"));
            _jspx_th_bean_message_23.doStartTag();
            if (_jspx_th_bean_message_23.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_14);

            MessageTag _jspx_th_bean_message_24 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_24.setPageContext(pageContext);
            _jspx_th_bean_message_24.setParent(null);
            _jspx_th_bean_message_24.setKey(messages.get("dbDesignSpecFileLabelKey"));
            _jspx_th_bean_message_24.doStartTag();
            if (_jspx_th_bean_message_24.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_17);

            // The file input is bound to the dbDesignSpecFile property of the bean named by
            // formBean. Its id dbDesignSpecFile matches the for attribute that _jspxString_35
            // opens.
            FileTag _jspx_th_html_file_0 = (FileTag) _jspx_taglibs.get("_jspx_th_html_file_0");
            _jspx_th_html_file_0.setPageContext(pageContext);
            _jspx_th_html_file_0.setParent(null);
            _jspx_th_html_file_0.setProperty("dbDesignSpecFile");
            _jspx_th_html_file_0.setName(formBean);
            _jspx_th_html_file_0.setSize("60");
            _jspx_th_html_file_0.setStyleClass("fileUpload");
            _jspx_th_html_file_0.setStyleId("dbDesignSpecFile");
            _jspx_th_html_file_0.doStartTag();
            if (_jspx_th_html_file_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_36);

            MessageTag _jspx_th_bean_message_25 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_25.setPageContext(pageContext);
            _jspx_th_bean_message_25.setParent(null);
            _jspx_th_bean_message_25.setKey(messages.get("meDestinationLabelKey"));
            _jspx_th_bean_message_25.doStartTag();
            if (_jspx_th_bean_message_25.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_33);

            MessageTag _jspx_th_bean_message_26 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_26.setPageContext(pageContext);
            _jspx_th_bean_message_26.setParent(null);
            _jspx_th_bean_message_26.setKey(messages.get("meDestinationSummaryKey"));
            _jspx_th_bean_message_26.doStartTag();
            if (_jspx_th_bean_message_26.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_34);

            MessageTag _jspx_th_bean_message_27 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_27.setPageContext(pageContext);
            _jspx_th_bean_message_27.setParent(null);
            _jspx_th_bean_message_27.setKey(messages.get("meDestinationDescriptionKey"));
            _jspx_th_bean_message_27.doStartTag();
            if (_jspx_th_bean_message_27.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_37);

            MessageTag _jspx_th_bean_message_28 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_28.setPageContext(pageContext);
            _jspx_th_bean_message_28.setParent(null);
            _jspx_th_bean_message_28.setKey(messages.get("localMEDescriptionKey"));
            _jspx_th_bean_message_28.doStartTag();
            if (_jspx_th_bean_message_28.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jspxString_38);
            // The local radio button has the value LOCAL and uses the property
            // meDestinationOption. The remote button uses the same property with REMOTE, so the
            // browser treats the two as one group and only one can be selected.
            if (_jspx_meth_html_radio_0(_jspx_taglibs, pageContext))
                return;
            out.write(_jspxString_19);

            MessageTag _jspx_th_bean_message_29 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_29.setPageContext(pageContext);
            _jspx_th_bean_message_29.setParent(null);
            _jspx_th_bean_message_29.setKey(messages.get("localMELabelKey"));
            _jspx_th_bean_message_29.doStartTag();
            if (_jspx_th_bean_message_29.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_39);

            MessageTag _jspx_th_bean_message_30 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_30.setPageContext(pageContext);
            _jspx_th_bean_message_30.setParent(null);
            _jspx_th_bean_message_30.setKey(messages.get("remoteMEDescriptionKey"));
            _jspx_th_bean_message_30.doStartTag();
            if (_jspx_th_bean_message_30.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jspxString_38);
            if (_jspx_meth_html_radio_1(_jspx_taglibs, pageContext))
                return;
            out.write(_jspxString_40);

            MessageTag _jspx_th_bean_message_31 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
            _jspx_th_bean_message_31.setPageContext(pageContext);
            _jspx_th_bean_message_31.setParent(null);
            _jspx_th_bean_message_31.setKey(messages.get("remoteMELabelKey"));
            _jspx_th_bean_message_31.doStartTag();
            if (_jspx_th_bean_message_31.doEndTag() == Tag.SKIP_PAGE)
                return;
            pageContext.getOut().write(_jspxString_41);

            // The remote messaging engine target select is bound to remoteMEDestionationContextURI
            // with id remoteMETarget. The embedded localMEClicked and remoteMEClicked functions
            // enable or disable that id.
            SelectTag _jspx_th_html_select_2 = (SelectTag) _jspx_taglibs.get("_jspx_th_html_select_0");
            _jspx_th_html_select_2.setPageContext(pageContext);
            _jspx_th_html_select_2.setParent(null);
            _jspx_th_html_select_2.setProperty("remoteMEDestionationContextURI");
            _jspx_th_html_select_2.setStyleId("remoteMETarget");
            int _jspx_eval_html_select_2 = _jspx_th_html_select_2.doStartTag();
            if (_jspx_eval_html_select_2 != Tag.SKIP_BODY) {
                JspWriter selectOut = pageContext.getOut();
                if (_jspx_eval_html_select_2 != Tag.EVAL_BODY_INCLUDE) {
                    selectOut = pageContext.pushBody();
                    _jspx_th_html_select_2.setBodyContent((BodyContent) selectOut);
                    _jspx_th_html_select_2.doInitBody();
                }
                do {
                    selectOut.write(_jspxString_3);
                    if (remoteMEDestinations != null) {
                        for (String key : remoteMEDestinations.keySet()) {
                            String descKey = remoteMEDestinations.get(key);
                            selectOut.write(_jspxString_18);
                            OptionTag _jspx_th_html_option_1 = (OptionTag) _jspx_taglibs.get("_jspx_th_html_option_0");
                            _jspx_th_html_option_1.setPageContext(pageContext);
                            _jspx_th_html_option_1.setParent(_jspx_th_html_select_2);
                            _jspx_th_html_option_1.setValue(key);
                            int _jspx_eval_html_option_1 = _jspx_th_html_option_1.doStartTag();
                            if (_jspx_eval_html_option_1 != Tag.SKIP_BODY) {
                                // optionOut starts as the current writer and becomes the pushed
                                // body only when the option asks for buffering. Either way the
                                // option text goes to the place the option tag expects.
                                JspWriter optionOut = pageContext.getOut();
                                if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE) {
                                    optionOut = pageContext.pushBody();
                                    _jspx_th_html_option_1.setBodyContent((BodyContent) optionOut);
                                    _jspx_th_html_option_1.doInitBody();
                                }
                                do {
                                    // The map value is printed as option text directly, with no
                                    // message lookup. For an entry "u1" mapping to "Target one",
                                    // this gives an option with value "u1" whose text is "Target
                                    // one"; a null value prints as "null".
                                    optionOut.print(descKey);
                                } while (_jspx_th_html_option_1.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                if (_jspx_eval_html_option_1 != Tag.EVAL_BODY_INCLUDE)
                                    pageContext.popBody();
                            }
                            if (_jspx_th_html_option_1.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            selectOut = pageContext.getOut();
                            selectOut.write(_jspxString_1);
                        }
                    }
                    selectOut.write(_jspxString_42);
                } while (_jspx_th_html_select_2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                if (_jspx_eval_html_select_2 != Tag.EVAL_BODY_INCLUDE)
                    pageContext.popBody();
            }
            if (_jspx_th_html_select_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jspxString_43);

            // The performance data warehouse fieldset holds a local/remote radio pair and a target
            // select. Like the earlier section, it is written only when its flag is true.
            if (displayPerformanceDWTargetDetails) {
                out.write(_jspxString_44);

                MessageTag _jspx_th_bean_message_32 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_32.setPageContext(pageContext);
                _jspx_th_bean_message_32.setParent(null);
                _jspx_th_bean_message_32.setKey(messages.get("perfDWDeploymentTargetLabelKey"));
                _jspx_th_bean_message_32.doStartTag();
                if (_jspx_th_bean_message_32.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_21);

                MessageTag _jspx_th_bean_message_33 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_33.setPageContext(pageContext);
                _jspx_th_bean_message_33.setParent(null);
                _jspx_th_bean_message_33.setKey(messages.get("perfDWDeploymentTargetSummaryKey"));
                _jspx_th_bean_message_33.doStartTag();
                if (_jspx_th_bean_message_33.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_45);

                MessageTag _jspx_th_bean_message_34 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_34.setPageContext(pageContext);
                _jspx_th_bean_message_34.setParent(null);
                _jspx_th_bean_message_34.setKey(messages.get("perfDWDeploymentTargetDescriptionKey"));
                _jspx_th_bean_message_34.doStartTag();
                if (_jspx_th_bean_message_34.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_46);

                MessageTag _jspx_th_bean_message_35 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_35.setPageContext(pageContext);
                _jspx_th_bean_message_35.setParent(null);
                _jspx_th_bean_message_35.setKey(messages.get("localPerfDWDeploymentTargetDescriptionKey"));
                _jspx_th_bean_message_35.doStartTag();
                if (_jspx_th_bean_message_35.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_14);
                // A radio button with value LOCAL on the property perfDWDeploymentTargetOption;
                // the remote button further down uses the same property.
                if (_jspx_meth_html_radio_2(_jspx_taglibs, pageContext))
                    return;
                out.write(_jspxString_23);

                MessageTag _jspx_th_bean_message_36 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_36.setPageContext(pageContext);
                _jspx_th_bean_message_36.setParent(null);
                _jspx_th_bean_message_36.setKey(messages.get("localPerfDWDeploymentTargetLabelKey"));
                _jspx_th_bean_message_36.doStartTag();
                if (_jspx_th_bean_message_36.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_47);

                MessageTag _jspx_th_bean_message_37 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_37.setPageContext(pageContext);
                _jspx_th_bean_message_37.setParent(null);
                _jspx_th_bean_message_37.setKey(messages.get("remotePerfDWDeploymentTargetDescriptionKey"));
                _jspx_th_bean_message_37.doStartTag();
                if (_jspx_th_bean_message_37.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_14);
                if (_jspx_meth_html_radio_3(_jspx_taglibs, pageContext))
                    return;
                out.write(_jspxString_48);

                MessageTag _jspx_th_bean_message_38 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_38.setPageContext(pageContext);
                _jspx_th_bean_message_38.setParent(null);
                _jspx_th_bean_message_38.setKey(messages.get("remotePerfDWDeploymentTargetLabelKey"));
                _jspx_th_bean_message_38.doStartTag();
                if (_jspx_th_bean_message_38.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_49);

                // The target select is bound to remotePerfDWDeploymentTargetContextURI with id
                // remotePerfDWDeploymentTargetName. That id is the one the embedded perf-DW click
                // handlers enable and disable.
                SelectTag _jspx_th_html_select_3 = (SelectTag) _jspx_taglibs.get("_jspx_th_html_select_0");
                _jspx_th_html_select_3.setPageContext(pageContext);
                _jspx_th_html_select_3.setParent(null);
                _jspx_th_html_select_3.setProperty("remotePerfDWDeploymentTargetContextURI");
                _jspx_th_html_select_3.setStyleId("remotePerfDWDeploymentTargetName");
                int _jspx_eval_html_select_3 = _jspx_th_html_select_3.doStartTag();
                if (_jspx_eval_html_select_3 != Tag.SKIP_BODY) {
                    JspWriter selectOut = pageContext.getOut();
                    if (_jspx_eval_html_select_3 != Tag.EVAL_BODY_INCLUDE) {
                        selectOut = pageContext.pushBody();
                        _jspx_th_html_select_3.setBodyContent((BodyContent) selectOut);
                        _jspx_th_html_select_3.doInitBody();
                    }
                    do {
                        selectOut.write(_jspxString_50);
                        if (remotePerfDWDeploymentTargets != null) {
                            for (String key : remotePerfDWDeploymentTargets.keySet()) {
                                String descKey = remotePerfDWDeploymentTargets.get(key);
                                selectOut.write(_jspxString_51);
                                OptionTag _jspx_th_html_option_2 = (OptionTag) _jspx_taglibs.get("_jspx_th_html_option_0");
                                _jspx_th_html_option_2.setPageContext(pageContext);
                                _jspx_th_html_option_2.setParent(_jspx_th_html_select_3);
                                _jspx_th_html_option_2.setValue(key);
                                int _jspx_eval_html_option_2 = _jspx_th_html_option_2.doStartTag();
                                if (_jspx_eval_html_option_2 != Tag.SKIP_BODY) {
                                    JspWriter optionOut = pageContext.getOut();
                                    if (_jspx_eval_html_option_2 != Tag.EVAL_BODY_INCLUDE) {
                                        optionOut = pageContext.pushBody();
                                        _jspx_th_html_option_2.setBodyContent((BodyContent) optionOut);
                                        _jspx_th_html_option_2.doInitBody();
                                    }
                                    do {
                                        optionOut.print(descKey);
                                    } while (_jspx_th_html_option_2.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                    if (_jspx_eval_html_option_2 != Tag.EVAL_BODY_INCLUDE)
                                        pageContext.popBody();
                                }
                                if (_jspx_th_html_option_2.doEndTag() == Tag.SKIP_PAGE)
                                    return;
                                selectOut = pageContext.getOut();
                                selectOut.write(_jspxString_52);
                            }
                        }
                        selectOut.write(_jspxString_19);
                    } while (_jspx_th_html_select_3.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    if (_jspx_eval_html_select_3 != Tag.EVAL_BODY_INCLUDE)
                        pageContext.popBody();
                }
                if (_jspx_th_html_select_3.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_53);
            }
            out.write(_jspxString_1);

            // The process portal fieldset holds a single target select. The embedded script only
            // ever enables or disables processPortalDeploymentTargetName inside it.
            if (displayProcessPortalTargetDetails) {
                out.write(_jspxString_44);

                MessageTag _jspx_th_bean_message_39 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_39.setPageContext(pageContext);
                _jspx_th_bean_message_39.setParent(null);
                _jspx_th_bean_message_39.setKey(messages.get("processPortalDeploymentTargetLabelKey"));
                _jspx_th_bean_message_39.doStartTag();
                if (_jspx_th_bean_message_39.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_21);

                MessageTag _jspx_th_bean_message_40 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_40.setPageContext(pageContext);
                _jspx_th_bean_message_40.setParent(null);
                _jspx_th_bean_message_40.setKey(messages.get("processPortalDeploymentTargetSummaryKey"));
                _jspx_th_bean_message_40.doStartTag();
                if (_jspx_th_bean_message_40.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_45);

                MessageTag _jspx_th_bean_message_41 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_41.setPageContext(pageContext);
                _jspx_th_bean_message_41.setParent(null);
                _jspx_th_bean_message_41.setKey(messages.get("processPortalDeploymentTargetDescriptionKey"));
                _jspx_th_bean_message_41.doStartTag();
                if (_jspx_th_bean_message_41.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_54);

                MessageTag _jspx_th_bean_message_42 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_42.setPageContext(pageContext);
                _jspx_th_bean_message_42.setParent(null);
                _jspx_th_bean_message_42.setKey(messages.get("processPortalDeploymentTargetNameDescriptionKey"));
                _jspx_th_bean_message_42.doStartTag();
                if (_jspx_th_bean_message_42.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_14);

                MessageTag _jspx_th_bean_message_43 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
                _jspx_th_bean_message_43.setPageContext(pageContext);
                _jspx_th_bean_message_43.setParent(null);
                _jspx_th_bean_message_43.setKey(messages.get("processPortalDeploymentTargetNameLabelKey"));
                _jspx_th_bean_message_43.doStartTag();
                if (_jspx_th_bean_message_43.doEndTag() == Tag.SKIP_PAGE)
                    return;
                pageContext.getOut().write(_jspxString_17);

                SelectTag _jspx_th_html_select_4 = (SelectTag) _jspx_taglibs.get("_jspx_th_html_select_0");
                _jspx_th_html_select_4.setPageContext(pageContext);
                _jspx_th_html_select_4.setParent(null);
                _jspx_th_html_select_4.setProperty("processPortalDeploymentTargetContextURI");
                _jspx_th_html_select_4.setStyleId("processPortalDeploymentTargetName");
                int _jspx_eval_html_select_4 = _jspx_th_html_select_4.doStartTag();
                if (_jspx_eval_html_select_4 != Tag.SKIP_BODY) {
                    JspWriter selectOut = pageContext.getOut();
                    if (_jspx_eval_html_select_4 != Tag.EVAL_BODY_INCLUDE) {
                        selectOut = pageContext.pushBody();
                        _jspx_th_html_select_4.setBodyContent((BodyContent) selectOut);
                        _jspx_th_html_select_4.doInitBody();
                    }
                    do {
                        selectOut.write(_jspxString_50);
                        // Options come from the map fetched under the attribute
                        // processPortalDeploymentTargets. As with the other target lists, keys
                        // become values and values are printed as text; a null map leaves the
                        // select with no options.
                        if (defaultProcessPortalDeploymentTargets != null) {
                            for (String key : defaultProcessPortalDeploymentTargets.keySet()) {
                                String descKey = defaultProcessPortalDeploymentTargets.get(key);
                                selectOut.write(_jspxString_51);
                                OptionTag _jspx_th_html_option_3 = (OptionTag) _jspx_taglibs.get("_jspx_th_html_option_0");
                                _jspx_th_html_option_3.setPageContext(pageContext);
                                _jspx_th_html_option_3.setParent(_jspx_th_html_select_4);
                                _jspx_th_html_option_3.setValue(key);
                                int _jspx_eval_html_option_3 = _jspx_th_html_option_3.doStartTag();
                                if (_jspx_eval_html_option_3 != Tag.SKIP_BODY) {
                                    JspWriter optionOut = pageContext.getOut();
                                    if (_jspx_eval_html_option_3 != Tag.EVAL_BODY_INCLUDE) {
                                        optionOut = pageContext.pushBody();
                                        _jspx_th_html_option_3.setBodyContent((BodyContent) optionOut);
                                        _jspx_th_html_option_3.doInitBody();
                                    }
                                    do {
                                        optionOut.print(descKey);
                                    } while (_jspx_th_html_option_3.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                                    if (_jspx_eval_html_option_3 != Tag.EVAL_BODY_INCLUDE)
                                        pageContext.popBody();
                                }
                                if (_jspx_th_html_option_3.doEndTag() == Tag.SKIP_PAGE)
                                    return;
                                selectOut = pageContext.getOut();
                                selectOut.write(_jspxString_52);
                            }
                        }
                        selectOut.write(_jspxString_19);
                    } while (_jspx_th_html_select_4.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
                    if (_jspx_eval_html_select_4 != Tag.EVAL_BODY_INCLUDE)
                        pageContext.popBody();
                }
                if (_jspx_th_html_select_4.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jspxString_53);
            }
            // The closing fragment ends the markup and calls updatePage() once, so the disabled
            // state of every input matches the checkbox and radio values as the page is first
            // shown.
            out.write(_jspxString_55);
        } catch (Throwable t) {
            // SkipPageException marks a deliberate stop and is not treated as an error. Any other
            // failure reaches handlePageException, provided the page context was created.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // A buffer size of 0 means the writer is unbuffered and there is nothing to clear.
                // Otherwise clearBuffer drops the partial HTML still held in the buffer, so the
                // error output does not follow half a form.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else {
                // For a skip that comes as the runtime's own WsSkipPageException subclass, that
                // class's trace-controlled stack print is called; the exception goes no further.
                if (t instanceof WsSkipPageException)
                    ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
            }
        } finally {
            // The page context is released first and the handlers are returned second. This also
            // runs after every early return on SKIP_PAGE, so each borrowed handler goes back
            // whichever path the request took.
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request, _jspx_taglibs);
        }
    }

  /**
   * Fetches one handler of each of the 11 tag types from the inherited getTagHandler, using a
   * request and a pool key made of the class name and a numeric suffix. Each handler is stored
   * under the short name _jspService looks up. The casts check the returned type, so a handler of
   * the wrong class fails here with a ClassCastException.
   */
  private HashMap initTaglibLookup(HttpServletRequest request){
    HashMap _jspx_taglibs = new HashMap();

    _jspx_taglibs.put("_jspx_th_tiles_useAttribute_0", (UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));

    _jspx_taglibs.put("_jspx_th_bean_define_0", (DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));

    _jspx_taglibs.put("_jspx_th_bean_message_0", (MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));

    _jspx_taglibs.put("_jspx_th_html_checkbox_0", (CheckboxTag) getTagHandler(request, "org.apache.struts.taglib.html.CheckboxTag_1125984404", "org.apache.struts.taglib.html.CheckboxTag"));

    _jspx_taglibs.put("_jspx_th_html_text_0", (TextTag) getTagHandler(request, "org.apache.struts.taglib.html.TextTag_299215776", "org.apache.struts.taglib.html.TextTag"));

    _jspx_taglibs.put("_jspx_th_html_select_0", (SelectTag) getTagHandler(request, "org.apache.struts.taglib.html.SelectTag_-871470570", "org.apache.struts.taglib.html.SelectTag"));

    _jspx_taglibs.put("_jspx_th_html_option_0", (OptionTag) getTagHandler(request, "org.apache.struts.taglib.html.OptionTag_1752640809", "org.apache.struts.taglib.html.OptionTag"));

    _jspx_taglibs.put("_jspx_th_tiles_insert_0", (InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", "org.apache.struts.taglib.tiles.InsertTag"));

    _jspx_taglibs.put("_jspx_th_tiles_put_0", (PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", "org.apache.struts.taglib.tiles.PutTag"));

    _jspx_taglibs.put("_jspx_th_html_file_0", (FileTag) getTagHandler(request, "org.apache.struts.taglib.html.FileTag_299215776", "org.apache.struts.taglib.html.FileTag"));

    _jspx_taglibs.put("_jspx_th_html_radio_0", (RadioTag) getTagHandler(request, "org.apache.struts.taglib.html.RadioTag_1125984404", "org.apache.struts.taglib.html.RadioTag"));

    return _jspx_taglibs;
  }

  /**
   * Returns every handler under the same pool key it was fetched with, so this list must match
   * initTaglibLookup entry for entry. A tag type added to one method but not the other means its
   * handler is never given back, or something is given back that was never fetched.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_taglibs){
    putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (UseAttributeTag) _jspx_taglibs.get("_jspx_th_tiles_useAttribute_0") );

    putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (DefineTag) _jspx_taglibs.get("_jspx_th_bean_define_0") );

    putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0") );

    putTagHandler(request, "org.apache.struts.taglib.html.CheckboxTag_1125984404", (CheckboxTag) _jspx_taglibs.get("_jspx_th_html_checkbox_0") );

    putTagHandler(request, "org.apache.struts.taglib.html.TextTag_299215776", (TextTag) _jspx_taglibs.get("_jspx_th_html_text_0") );

    putTagHandler(request, "org.apache.struts.taglib.html.SelectTag_-871470570", (SelectTag) _jspx_taglibs.get("_jspx_th_html_select_0") );

    putTagHandler(request, "org.apache.struts.taglib.html.OptionTag_1752640809", (OptionTag) _jspx_taglibs.get("_jspx_th_html_option_0") );

    putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534", (InsertTag) _jspx_taglibs.get("_jspx_th_tiles_insert_0") );

    putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801", (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0") );

    putTagHandler(request, "org.apache.struts.taglib.html.FileTag_299215776", (FileTag) _jspx_taglibs.get("_jspx_th_html_file_0") );

    putTagHandler(request, "org.apache.struts.taglib.html.RadioTag_1125984404", (RadioTag) _jspx_taglibs.get("_jspx_th_html_radio_0") );

  }

  static {
 // The five entries name the tag library descriptors the page relies on. Each entry is a path
 // followed by caret-separated fields, and getDependants reports them to the runtime.
 _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[2] = "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[3] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
 _jspx_dependants[4] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
 }
/**
 * Each _jspxString field is a fixed piece of output written unchanged. The pieces are split
 * wherever a tag or value has to be inserted, so many of them end inside an open HTML attribute or
 * JavaScript expression that the next output completes.
 */
private static final char[] _jspxString_1 = 
"\n".toCharArray();
private static final char[] _jspxString_2 = 
"\n\n\n".toCharArray();
private static final char[] _jspxString_3 = 
"\n\n".toCharArray();
/**
 * Loads a shared script and defines updatePage. The text stops just after "checked && !", so the
 * value printed next becomes the second half of the condition that enables the form.
 */
private static final char[] _jspxString_4 = 
"\n \n<script type=\"text/javascript\" src=\"/ibm/console/scripts/menu_functions.js\"></script>\n\n<script type=\"text/javascript\">\n\n    function updatePage()\n    {\n        if (document.getElementById(\"enableCapability\").checked && !".toCharArray();
/**
 * The enabling branch switches on the main panel, the environment fields and the messaging engine
 * and performance data warehouse radios, then calls the click handlers to apply the current radio
 * choices. When offlineServer is checked, the process center and credential inputs stay disabled.
 * The text ends on "if (" so that the next print fills the condition.
 */
private static final char[] _jspxString_5 = 
")\n        {\n            updateElement(\"mainDetailPanel\", false);\n            \n            updateRequiredElement(\"environmentName\", false);\n            updateElement(\"environmentType\", false);\n            \n            updateElement(\"offlineServer\", false);\n            if (document.getElementById(\"offlineServer\") != null)\n            {\n                if (document.getElementById(\"offlineServer\").checked)\n                {\n                    updateElement(\"processCenterProtocol\", true);\n                    updateElement(\"processCenterHost\", true);\n                    updateElement(\"processCenterPort\", true);\n\n                    updateElement(\"userName\", true);\n                    updateElement(\"password\", true);\n                    updateElement(\"confirmPassword\", true);\n                }\n                else\n                {\n                    updateElement(\"processCenterProtocol\", false);\n                    updateElement(\"processCenterHost\", false);\n                    updateElement(\"processCenterPort\", false);\n\n                    updateElement(\"userName\", false);\n                    updateElement(\"password\", false);\n                    updateElement(\"confirmPassword\", false);\n                }\n            }\n            \n\n            updateElement(\"localME\", false);\n            updateElement(\"remoteME\", false);\n            localMEClicked();\n            remoteMEClicked();\n            \n            updateElement(\"localPerfDWDeploymentTarget\", false);\n            updateElement(\"remotePerfDWDeploymentTarget\", false);\n            localPerfDWDeploymentTargetClicked();\n            remotePerfDWDeploymentTargetClicked();\n\n            updateElement(\"processPortalDeploymentTargetName\", false);\n        }\n        else\n        {\n            if (".toCharArray();
/**
 * Ends updatePage's other branch, which disables every input and, once the capability is already
 * enabled, the checkbox too. It also defines the radio click handlers and the two helpers. Both
 * helpers do nothing when an element id is missing, which matters because the optional sections
 * may not be on the page.
 */
private static final char[] _jspxString_6 = 
")\n            {\n                updateElement(\"enableCapability\", true);\n            }\n            \n            document.getElementById(\"mainDetailPanel\").disabled = true;\n\n            updateRequiredElement(\"environmentName\", true);\n            updateElement(\"environmentType\", true);\n            \n            updateElement(\"offlineServer\", true);\n            updateElement(\"processCenterProtocol\", true);\n            updateElement(\"processCenterHost\", true);\n            updateElement(\"processCenterPort\", true);\n\n            updateElement(\"userName\", true);\n            updateElement(\"password\", true);\n            updateElement(\"confirmPassword\", true);\n\n            updateElement(\"localME\", true);\n            updateElement(\"remoteME\", true);\n            updateElement(\"remoteMEDestinationDetail\", true);\n            updateElement(\"remoteMETarget\", true);\n\n            updateElement(\"localPerfDWDeploymentTarget\", true);\n            updateElement(\"remotePerfDWDeploymentTarget\", true);\n            updateElement(\"remotePerfDWDeploymentTargetNameDetail\", true);\n            updateElement(\"remotePerfDWDeploymentTargetName\", true);\n\n            updateElement(\"processPortalDeploymentTargetName\", true);\n        }\t\t\n    }\n\n    function localMEClicked()\n    {\n        if (document.getElementById(\"enableCapability\").checked)\n        {\n            if (document.getElementById(\"localME\").checked)\n            {\n                updateElement(\"remoteMEDestinationDetail\", true);\n                updateElement(\"remoteMETarget\", true);\n            }\n        }\n    }\n\n    function remoteMEClicked()\n    {\n        if(document.getElementById(\"enableCapability\").checked)\n        {\n            if(document.getElementById(\"remoteME\").checked)\n            {\n                updateElement(\"remoteMEDestinationDetail\", false);\n                updateElement(\"remoteMETarget\", false);\n            }\n        }\n    }\n    \n    function localPerfDWDeploymentTargetClicked()\n    {\n        if (document.getElementById(\"enableCapability\").checked)\n        {\n            if (document.getElementById(\"localPerfDWDeploymentTarget\").checked)\n            {\n                updateElement(\"remotePerfDWDeploymentTargetNameDetail\", true);\n                updateElement(\"remotePerfDWDeploymentTargetName\", true);\n            }\n        }\n    }\n\n    function remotePerfDWDeploymentTargetClicked()\n    {\n        if(document.getElementById(\"enableCapability\").checked)\n        {\n            if(document.getElementById(\"remotePerfDWDeploymentTarget\").checked)\n            {\n                updateElement(\"remotePerfDWDeploymentTargetNameDetail\", false);\n                updateElement(\"remotePerfDWDeploymentTargetName\", false);\n            }\n        }\n    }\n\n    function updateRequiredElement(elementID, disabled)\n    {\n        var element = document.getElementById(elementID);\n        \n        if (element != null)\n        {\n            element.disabled = disabled;\n            \n            if (element.className == \"textEntryRequired\" && disabled == true)\n            {\n                element.className = \"textEntryReadOnly\";\n            }\n            else if (element.className == \"textEntryReadOnly\" && disabled == false)\n            {\n                element.className = \"textEntryRequired\";\n            }\n        }\n    }\n\n    function updateElement(elementID, disabled)\n    {\n        var element = document.getElementById(elementID);\n        \n        if (element != null)\n        {\n            element.disabled = disabled;\n            \n            if (element.className == \"textEntry\" && disabled == true)\n            {\n                element.className = \"textEntryReadOnly\";\n            }\n            else if (element.className == \"textEntryReadOnly\" && disabled == false)\n            {\n                element.className = \"textEntry\";\n            }\n        }\n    }\n\n</script>\n\n<td class=\"table-text\"  scope=\"row\" valign=\"top\" nowrap>\n    <table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\"\n      width=\"100%\" summary=\"".toCharArray();
private static final char[] _jspxString_7 = 
"\">\n\n        <tr>\n            <td class=\"table-text\" nowrap>\n                <label for=\"enableCapability\" title=\"".toCharArray();
private static final char[] _jspxString_8 = 
"\">\n                    ".toCharArray();
/**
 * Placed after the enableCapability checkbox so the parameter is sent as false even when the box
 * is left unchecked.
 */
private static final char[] _jspxString_9 = 
"\n                    <input type=\"hidden\" name=\"enableCapability\" value=\"false\" />\n                    ".toCharArray();
/**
 * Opens the cell with id mainDetailPanel, which updatePage enables or disables as a whole.
 * Everything up to the closing fragment sits inside this cell.
 */
private static final char[] _jspxString_10 = 
"\n                </label>\n            </td>\n        </tr>\n\n        <tr>\n            <td class=\"table-text\" style=\"padding-left:30px;\" nowrap id=\"mainDetailPanel\">\n            \n            \n".toCharArray();
private static final char[] _jspxString_11 = 
"\n            \n                    <fieldset>\n                        <table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\"\n                          width=\"100%\" summary=\"".toCharArray();
private static final char[] _jspxString_12 = 
"\">\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                  <span class=\"requiredField\">\n                                    <label  for=\"environmentName\" title=\"".toCharArray();
/**
 * The required-field image's alt attribute is left open here. The message helper for
 * "information.required" fills it with localized text.
 */
private static final char[] _jspxString_13 = 
"\">\n                                      <img id=\"requiredImage\" src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
private static final char[] _jspxString_14 = 
"\">\n                                        ".toCharArray();
private static final char[] _jspxString_15 = 
"\n                                    </label>\n                                  </span>\n                                    <BR/>\n                                    ".toCharArray();
private static final char[] _jspxString_16 = 
"\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label for=\"environmentType\" title=\"".toCharArray();
private static final char[] _jspxString_17 = 
"\n                                    </label>\n                                    <BR/>\n                                    ".toCharArray();
private static final char[] _jspxString_18 = 
"\n                                                ".toCharArray();
private static final char[] _jspxString_19 = 
"\n                                    ".toCharArray();
private static final char[] _jspxString_20 = 
"\n                                </td>\n                            </tr>\n                        </table>\n                    </fieldset>\n                    <fieldset>\n                        <legend>\n                            ".toCharArray();
private static final char[] _jspxString_21 = 
"\n                        </legend>\n                        <table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\"\n                          width=\"100%\" summary=\"".toCharArray();
private static final char[] _jspxString_22 = 
"\">\n                            <tr>\n                                <td class=\"table-text\" nowrap>\n                                    <label for=\"offlineServer\" title=\"".toCharArray();
private static final char[] _jspxString_23 = 
"\n                                        ".toCharArray();
/**
 * Adds a hidden offlineServer value of false after the checkbox's label and then opens the
 * protocol row, leaving a title attribute open for the next message.
 */
private static final char[] _jspxString_24 = 
"\n                                    </label>\n                                    <BR/>\n                                    <input type=\"hidden\" name=\"offlineServer\" value=\"false\" />\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label for=\"processCenterProtocol\" title=\"".toCharArray();
private static final char[] _jspxString_25 = 
"\n                                        <option value=\"http://\" >http://</option>\n                                        <option value=\"https://\" >https://</option>\n                                    ".toCharArray();
private static final char[] _jspxString_26 = 
"\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label  for=\"processCenterHost\" title=\"".toCharArray();
private static final char[] _jspxString_27 = 
"\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label  for=\"processCenterPort\" title=\"".toCharArray();
/**
 * Opens the table row whose cell holds the user name layout insert; _jspxString_30 then closes it
 * and opens the next row for the password layouts.
 */
private static final char[] _jspxString_28 = 
"\n                                </td>\n                            </tr>\n\t                        <tr>\n\t\t\t\t\t\t        ".toCharArray();
private static final char[] _jspxString_29 = 
"\n\t\t\t\t\t\t        ".toCharArray();
private static final char[] _jspxString_30 = 
"\n\t                        </tr>   \n\t                        <tr>\n\t\t\t\t\t\t        ".toCharArray();
private static final char[] _jspxString_31 = 
"\n\t                        </tr>   \n                         </table>\n                    </fieldset>\n".toCharArray();
private static final char[] _jspxString_32 = 
"\n\n                <fieldset>\n                    <legend>\n                        ".toCharArray();
private static final char[] _jspxString_33 = 
"\n                    </legend>\n                    <table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\"\n                      width=\"100%\" summary=\"".toCharArray();
private static final char[] _jspxString_34 = 
"\">\n                        <tr>\n                            <td class=\"table-text\" nowrap\">\n                                ".toCharArray();
private static final char[] _jspxString_35 = 
"   \n                            </td>\n                        </tr>   \n                        <tr>\n                            <td class=\"table-text\" nowrap\">\n                                    <label  for=\"dbDesignSpecFile\" title=\"".toCharArray();
private static final char[] _jspxString_36 = 
"\n                            </td>\n                        </tr>   \n                    </table>\n                </fieldset>\n\n                <fieldset>\n                    <legend>\n                        ".toCharArray();
private static final char[] _jspxString_37 = 
"   \n                            </td>\n                        </tr>   \n                        <tr>\n                            <td class=\"table-text\" nowrap>\n                                <label for=\"localME\" title=\"".toCharArray();
private static final char[] _jspxString_38 = 
"\">\n                                    ".toCharArray();
private static final char[] _jspxString_39 = 
"\n                                </label>\n                            </td>\n                        </tr>\n\n                        <tr>\n                            <td class=\"table-text\" nowrap>\n                                <label for=\"remoteME\" title=\"".toCharArray();
private static final char[] _jspxString_40 = 
"\t\n                                    ".toCharArray();
/**
 * Opens the cell with id remoteMEDestinationDetail. The ME click handlers and updatePage enable or
 * disable it together with the remote target select inside it.
 */
private static final char[] _jspxString_41 = 
"\n                                </label>\n                            </td>\n                        </tr>\n\n                        <tr>\n                            <td class=\"table-text\" style=\"padding-left:30px;\" nowrap id=\"remoteMEDestinationDetail\">\n                                ".toCharArray();
private static final char[] _jspxString_42 = 
"\n                                ".toCharArray();
private static final char[] _jspxString_43 = 
"\n                            </td>\n                        </tr>\n                    </table>\n                </fieldset>\n                \n".toCharArray();
private static final char[] _jspxString_44 = 
"\n                    <fieldset>\n                        <legend>\n                            ".toCharArray();
private static final char[] _jspxString_45 = 
"\">\n                            <tr>\n                                <td class=\"table-text\" nowrap\">\n                                    ".toCharArray();
private static final char[] _jspxString_46 = 
"   \n                                </td>\n                            </tr>  \n                            <tr>\n                                <td class=\"table-text\" nowrap>\n                                    <label for=\"localPerfDWDeploymentTarget\" title=\"".toCharArray();
private static final char[] _jspxString_47 = 
"\n                                    </label>\n                                </td>\n                            </tr>\n    \n                            <tr>\n                                <td class=\"table-text\" nowrap>\n                                    <label for=\"remotePerfDWDeploymentTarget\" title=\"".toCharArray();
private static final char[] _jspxString_48 = 
"    \n                                        ".toCharArray();
/**
 * Opens the cell with id remotePerfDWDeploymentTargetNameDetail, which the perf-DW click handlers
 * enable or disable together with its select.
 */
private static final char[] _jspxString_49 = 
"\n                                    </label>\n                                </td>\n                            </tr>\n    \n                            <tr>\n                                <td class=\"table-text\" style=\"padding-left:30px;\" nowrap id=\"remotePerfDWDeploymentTargetNameDetail\">\n                                    ".toCharArray();
private static final char[] _jspxString_50 = 
"\n    \n    ".toCharArray();
private static final char[] _jspxString_51 = 
"\n                                                    ".toCharArray();
private static final char[] _jspxString_52 = 
"\n    ".toCharArray();
private static final char[] _jspxString_53 = 
"\n                                </td>\n                            </tr>\n                        </table>\n                    </fieldset>\n".toCharArray();
private static final char[] _jspxString_54 = 
"   \n                                </td>\n                            </tr>  \n                            <tr>\n                                <td class=\"table-text\" nowrap id=\"processPortalDeploymentTargetNameDetail\">\n                                    <label for=\"processPortalDeploymentTargetName\" title=\"".toCharArray();
/**
 * Closes the table and the outer cell, then runs updatePage once so the script sets the initial
 * disabled state right after the markup loads.
 */
private static final char[] _jspxString_55 = 
"\n            </td>\n        </tr>\n    </table>\n</td>\n\n<script type=\"text/javascript\">\n    updatePage();\n</script>".toCharArray();

  /**
   * Writes the enableCapability checkbox, whose id lets the script read checked and whose onclick
   * runs updatePage. It returns true only when the tag asks to skip the rest of the page, and the
   * caller then returns.
   */
  private boolean _jspx_meth_html_checkbox_0(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    CheckboxTag _jspx_th_html_checkbox_0 = (CheckboxTag) _jspx_taglibs.get("_jspx_th_html_checkbox_0");
    _jspx_th_html_checkbox_0.setPageContext(pageContext);
    _jspx_th_html_checkbox_0.setParent(null);
    _jspx_th_html_checkbox_0.setProperty("enableCapability");
    _jspx_th_html_checkbox_0.setStyleId("enableCapability");
    _jspx_th_html_checkbox_0.setOnclick("updatePage()");
    _jspx_th_html_checkbox_0.doStartTag();
    if (_jspx_th_html_checkbox_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * The one message on the page with a fixed resource key; every other message key goes through
   * the bean's messages map.
   */
  private boolean _jspx_meth_bean_message_0(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_taglibs.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("information.required");
    _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Same setup as the enable checkbox but for offlineServer. Clicking it also runs updatePage, so
   * the process center fields follow its state straight away.
   */
  private boolean _jspx_meth_html_checkbox_1(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    CheckboxTag _jspx_th_html_checkbox_1 = (CheckboxTag) _jspx_taglibs.get("_jspx_th_html_checkbox_0");
    _jspx_th_html_checkbox_1.setPageContext(pageContext);
    _jspx_th_html_checkbox_1.setParent(null);
    _jspx_th_html_checkbox_1.setProperty("offlineServer");
    _jspx_th_html_checkbox_1.setStyleId("offlineServer");
    _jspx_th_html_checkbox_1.setOnclick("updatePage()");
    _jspx_th_html_checkbox_1.doStartTag();
    if (_jspx_th_html_checkbox_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Handles the protocol select with the same push, loop and pop protocol as the inline selects.
   * Its body is always the fixed _jspxString_25 text, and the select tag decides which option is
   * marked selected.
   */
  private boolean _jspx_meth_html_select_0(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    SelectTag _jspx_th_html_select_0 = (SelectTag) _jspx_taglibs.get("_jspx_th_html_select_0");
    _jspx_th_html_select_0.setPageContext(pageContext);
    _jspx_th_html_select_0.setParent(null);
    _jspx_th_html_select_0.setProperty("processCenterProtocol");
    _jspx_th_html_select_0.setStyleId("processCenterProtocol");
    int _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();
    if (_jspx_eval_html_select_0 != Tag.SKIP_BODY) {
      JspWriter selectOut = pageContext.getOut();
      if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE) {
        selectOut = pageContext.pushBody();
        _jspx_th_html_select_0.setBodyContent((BodyContent) selectOut);
        _jspx_th_html_select_0.doInitBody();
      }
      do {
        selectOut.write(_jspxString_25);
      } while (_jspx_th_html_select_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
      if (_jspx_eval_html_select_0 != Tag.EVAL_BODY_INCLUDE)
        pageContext.popBody();
    }
    if (_jspx_th_html_select_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Each put helper configures the shared PutTag with a fixed name and value under the insert
   * passed in. The JspTag parameter is cast to Tag for setParent, so the caller must pass a
   * classic tag such as the InsertTag instances above.
   */
  private boolean _jspx_meth_tiles_put_0(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(pageContext);
    _jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_0.setName("property");
    // The property userName is the same id that updateElement enables and disables in the embedded
    // script.
    _jspx_th_tiles_put_0.setValue("userName");
    _jspx_th_tiles_put_0.doStartTag();
    if (_jspx_th_tiles_put_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Passes isReadOnly as "no" to the layout. The same value is passed in the password and
   * confirm-password inserts.
   */
  private boolean _jspx_meth_tiles_put_1(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_1 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_1.setPageContext(pageContext);
    _jspx_th_tiles_put_1.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_1.setName("isReadOnly");
    _jspx_th_tiles_put_1.setValue("no");
    _jspx_th_tiles_put_1.doStartTag();
    if (_jspx_th_tiles_put_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Passes isRequired as "yes"; the other two inserts send the same value.
   */
  private boolean _jspx_meth_tiles_put_2(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_2 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_2.setPageContext(pageContext);
    _jspx_th_tiles_put_2.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_2.setName("isRequired");
    _jspx_th_tiles_put_2.setValue("yes");
    _jspx_th_tiles_put_2.doStartTag();
    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Passes size "30" to the text field layout, compared with the size 60 used by the text tags
   * this page writes directly.
   */
  private boolean _jspx_meth_tiles_put_3(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_3 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_3.setPageContext(pageContext);
    _jspx_th_tiles_put_3.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_3.setName("size");
    _jspx_th_tiles_put_3.setValue("30");
    _jspx_th_tiles_put_3.doStartTag();
    if (_jspx_th_tiles_put_3.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Passes units to the layout as the empty string; the password inserts do the same.
   */
  private boolean _jspx_meth_tiles_put_4(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_4 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_4.setPageContext(pageContext);
    _jspx_th_tiles_put_4.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_4.setName("units");
    _jspx_th_tiles_put_4.setValue("");
    _jspx_th_tiles_put_4.doStartTag();
    if (_jspx_th_tiles_put_4.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * The password insert's property put. Its value "password" matches an id in the embedded
   * script's enable and disable lists.
   */
  private boolean _jspx_meth_tiles_put_5(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_5 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_5.setPageContext(pageContext);
    _jspx_th_tiles_put_5.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_5.setName("property");
    _jspx_th_tiles_put_5.setValue("password");
    _jspx_th_tiles_put_5.doStartTag();
    if (_jspx_th_tiles_put_5.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_6(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_6 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_6.setPageContext(pageContext);
    _jspx_th_tiles_put_6.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_6.setName("isReadOnly");
    _jspx_th_tiles_put_6.setValue("no");
    _jspx_th_tiles_put_6.doStartTag();
    if (_jspx_th_tiles_put_6.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_7(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_7 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_7.setPageContext(pageContext);
    _jspx_th_tiles_put_7.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_7.setName("isRequired");
    _jspx_th_tiles_put_7.setValue("yes");
    _jspx_th_tiles_put_7.doStartTag();
    if (_jspx_th_tiles_put_7.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_8(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_8 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_8.setPageContext(pageContext);
    _jspx_th_tiles_put_8.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_8.setName("size");
    _jspx_th_tiles_put_8.setValue("30");
    _jspx_th_tiles_put_8.doStartTag();
    if (_jspx_th_tiles_put_8.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_9(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_9 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_9.setPageContext(pageContext);
    _jspx_th_tiles_put_9.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_9.setName("units");
    _jspx_th_tiles_put_9.setValue("");
    _jspx_th_tiles_put_9.doStartTag();
    if (_jspx_th_tiles_put_9.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * The confirm-password insert uses the property "confirmPassword", also an id that updatePage
   * enables and disables.
   */
  private boolean _jspx_meth_tiles_put_10(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_10 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_10.setPageContext(pageContext);
    _jspx_th_tiles_put_10.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_10.setName("property");
    _jspx_th_tiles_put_10.setValue("confirmPassword");
    _jspx_th_tiles_put_10.doStartTag();
    if (_jspx_th_tiles_put_10.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_11(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_11 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_11.setPageContext(pageContext);
    _jspx_th_tiles_put_11.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_11.setName("isReadOnly");
    _jspx_th_tiles_put_11.setValue("no");
    _jspx_th_tiles_put_11.doStartTag();
    if (_jspx_th_tiles_put_11.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_12(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_12 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_12.setPageContext(pageContext);
    _jspx_th_tiles_put_12.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_12.setName("isRequired");
    _jspx_th_tiles_put_12.setValue("yes");
    _jspx_th_tiles_put_12.doStartTag();
    if (_jspx_th_tiles_put_12.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_13(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_13 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_13.setPageContext(pageContext);
    _jspx_th_tiles_put_13.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_13.setName("size");
    _jspx_th_tiles_put_13.setValue("30");
    _jspx_th_tiles_put_13.doStartTag();
    if (_jspx_th_tiles_put_13.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  private boolean _jspx_meth_tiles_put_14(HashMap _jspx_taglibs, JspTag _jspx_th_tiles_insert, PageContext pageContext)
          throws Throwable {
    PutTag _jspx_th_tiles_put_14 = (PutTag) _jspx_taglibs.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_14.setPageContext(pageContext);
    _jspx_th_tiles_put_14.setParent((Tag) _jspx_th_tiles_insert);
    _jspx_th_tiles_put_14.setName("units");
    _jspx_th_tiles_put_14.setValue("");
    _jspx_th_tiles_put_14.doStartTag();
    if (_jspx_th_tiles_put_14.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * The LOCAL choice for meDestinationOption with id localME. Its onclick runs localMEClicked,
   * which disables the remote target cell and select while the capability box is checked.
   */
  private boolean _jspx_meth_html_radio_0(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    RadioTag _jspx_th_html_radio_0 = (RadioTag) _jspx_taglibs.get("_jspx_th_html_radio_0");
    _jspx_th_html_radio_0.setPageContext(pageContext);
    _jspx_th_html_radio_0.setParent(null);
    _jspx_th_html_radio_0.setProperty("meDestinationOption");
    _jspx_th_html_radio_0.setStyleId("localME");
    _jspx_th_html_radio_0.setValue("LOCAL");
    _jspx_th_html_radio_0.setOnclick("localMEClicked()");
    _jspx_th_html_radio_0.doStartTag();
    if (_jspx_th_html_radio_0.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * The REMOTE choice for the same property with id remoteME. Its onclick enables the remote
   * target cell and select while the capability box is checked.
   */
  private boolean _jspx_meth_html_radio_1(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    RadioTag _jspx_th_html_radio_1 = (RadioTag) _jspx_taglibs.get("_jspx_th_html_radio_0");
    _jspx_th_html_radio_1.setPageContext(pageContext);
    _jspx_th_html_radio_1.setParent(null);
    _jspx_th_html_radio_1.setProperty("meDestinationOption");
    _jspx_th_html_radio_1.setStyleId("remoteME");
    _jspx_th_html_radio_1.setValue("REMOTE");
    _jspx_th_html_radio_1.setOnclick("remoteMEClicked()");
    _jspx_th_html_radio_1.doStartTag();
    if (_jspx_th_html_radio_1.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * The LOCAL choice for perfDWDeploymentTargetOption. Clicking it disables the remote performance
   * data warehouse target cell and select.
   */
  private boolean _jspx_meth_html_radio_2(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    RadioTag _jspx_th_html_radio_2 = (RadioTag) _jspx_taglibs.get("_jspx_th_html_radio_0");
    _jspx_th_html_radio_2.setPageContext(pageContext);
    _jspx_th_html_radio_2.setParent(null);
    _jspx_th_html_radio_2.setProperty("perfDWDeploymentTargetOption");
    _jspx_th_html_radio_2.setStyleId("localPerfDWDeploymentTarget");
    _jspx_th_html_radio_2.setValue("LOCAL");
    _jspx_th_html_radio_2.setOnclick("localPerfDWDeploymentTargetClicked()");
    _jspx_th_html_radio_2.doStartTag();
    if (_jspx_th_html_radio_2.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * The REMOTE choice for perfDWDeploymentTargetOption. Clicking it enables the remote target cell
   * and select, but only while enableCapability is checked.
   */
  private boolean _jspx_meth_html_radio_3(HashMap _jspx_taglibs, PageContext pageContext)
          throws Throwable {
    RadioTag _jspx_th_html_radio_3 = (RadioTag) _jspx_taglibs.get("_jspx_th_html_radio_0");
    _jspx_th_html_radio_3.setPageContext(pageContext);
    _jspx_th_html_radio_3.setParent(null);
    _jspx_th_html_radio_3.setProperty("perfDWDeploymentTargetOption");
    _jspx_th_html_radio_3.setStyleId("remotePerfDWDeploymentTarget");
    _jspx_th_html_radio_3.setValue("REMOTE");
    _jspx_th_html_radio_3.setOnclick("remotePerfDWDeploymentTargetClicked()");
    _jspx_th_html_radio_3.doStartTag();
    if (_jspx_th_html_radio_3.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

}
