/*
 * Renders, for one HTTP request, the HTML fragment of a server configuration form: a first
 * fieldset with an environment name text field and an environment type select, and a second with
 * an offline checkbox, protocol select, host, port, context root, user name and two password
 * fields, followed by inline JavaScript that disables the connection fields while the checkbox is
 * ticked. _jspService drives everything: it takes a per-request map of eight Struts tag handlers
 * from initTaglibLookup, reads a form bean name from a Tiles attribute, copies three maps out of
 * that bean, then alternates fixed markup from the _jsp_string arrays with reconfigured tag calls.
 * The five _jspx_meth_bean_message helpers each write one required-field message into a marker
 * image. After the main body, whether it finished, returned early or threw, the finally block
 * releases the page context and hands the handlers back through cleanupTaglibLookup.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

/**
 * Inherits getTagHandler and putTagHandler, which the handler lookup methods at the end rely on,
 * and answers the JspClassInformation queries through getDependants, getVersionInformation and
 * isDebugClassFile.
 */
public final class _processServerConfig extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation {

    /**
     * One factory shared by every instance and request; _jspService uses it to obtain the
     * PageContext for a request and, in its finally block, to release it, and _jspInit uses it to
     * reach the application's JspApplicationContext.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

    /**
     * Tag library descriptor entries this page depends on, filled once by the static initializer
     * below; each entry is a path followed by further fields separated by the ^ character.
     */
    private static java.lang.String[] _jspx_dependants;
    
    /**
     * Returns the static array itself rather than a copy, holding the five descriptor entries set
     * at class load.
     */
    public java.lang.String[] getDependants() {
        return _jspx_dependants;
    }

    /**
     * Annotation helper for this servlet's context, looked up in _jspInit; it stays null until
     * that method has run.
     */
    private  com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

    static {
        // Runs once when the class loads, so the dependency list is in place before any instance
        // is asked for it.
        _jspx_dependants = new java.lang.String[5];
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[2] = "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[3] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[4] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    }
    /**
     * Value reported by getVersionInformation; nothing in this class reassigns it, so callers get
     * the literal unknown.
     */
    private static java.lang.String _jspx_classVersion = new String("unknown");
    /**
     * Value reported by isDebugClassFile; nothing in this class sets it to true.
     */
    private static boolean _jspx_isDebugClassFile = false;
    public java.lang.String getVersionInformation() {
        return _jspx_classVersion;
    }
    public boolean isDebugClassFile() {
        return _jspx_isDebugClassFile;
    }


    /**
     * Per-instance flag checked at the top of _jspService, so _jspInit has run at least once
     * before the first request is rendered even when the container did not call it.
     */
    private boolean _jspx_isJspInited = false;

    /**
     * Caches the EL expression factory and the annotation helper taken from the servlet context.
     * It relies on getServletConfig returning the config, so it only makes sense once the
     * container has initialized the servlet.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager
                              .getInstance(getServletConfig().getServletContext())
                              .getAnnotationHelper();
        // Set last, so the flag turns true only after both fields above are assigned; if either
        // lookup throws, the flag stays false and the next request runs the whole method again.
        _jspx_isJspInited = true;

    }

    /**
     * Renders the whole form into the response. The order of writes and tag calls is the order of
     * the output: fixed markup from the _jsp_string arrays is interleaved with Struts tags, each
     * taken from the per-request handler map, reset with setPageContext, setParent and its
     * attributes, then run through doStartTag and doEndTag. Any doEndTag returning SKIP_PAGE makes
     * the method return at once, leaving the rest of the form unwritten; the finally block still
     * releases the page context and returns the handlers.
     */
    public void _jspService(final javax.servlet.http.HttpServletRequest request,
                         final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

        // Declared outside the try so the catch can clear the buffer and forward the error, and
        // the finally can release the context, even when the failure comes partway through setup.
        javax.servlet.jsp.PageContext pageContext = null;
        java.lang.Object page = null;
        javax.servlet.jsp.JspWriter out = null;
        if (!_jspx_isJspInited) {
            _jspInit();
        }
        // Fetched before the try so the finally block can pass this same map to
        // cleanupTaglibLookup; every tag variable below is filled from it by string key, so a key
        // missing from the map would yield a null handler and a NullPointerException at its first
        // setPageContext.
        java.util.HashMap _jspx_th_handlers = initTaglibLookup(request);

        // Each handler variable starts null and is assigned from the map just before use. One
        // instance of each tag type serves every occurrence of that tag on the page, which is why
        // each use resets every attribute it depends on instead of trusting what a previous use
        // left behind.
        org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = null;
        org.apache.struts.taglib.html.SelectTag _jspx_th_html_select_0 = null;
        // Holds what SelectTag.doStartTag returned, so the same value decides both whether a body
        // buffer is pushed before the options and whether it is popped after them.
        int  _jspx_eval_html_select_0 = 0;
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = null;
        org.apache.struts.taglib.html.OptionTag _jspx_th_html_option_0 = null;
        int  _jspx_eval_html_option_0 = 0;
        org.apache.struts.taglib.html.CheckboxTag _jspx_th_html_checkbox_0 = null;
        org.apache.struts.taglib.html.PasswordTag _jspx_th_html_password_0 = null;
        org.apache.struts.taglib.html.TextTag _jspx_th_html_text_0 = null;
        try {
            // Set before the page context hands out its writer and before any output can reach the
            // client.
            response.setContentType("text/html");
            // Obtains a page context with no error page URL, a session, an 8192-character buffer
            // and automatic flushing; with autoflush on, output beyond the buffer size is sent as
            // the buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
             javax.servlet.ServletContext application = pageContext.getServletContext();
             javax.servlet.ServletConfig config = pageContext.getServletConfig();
            javax.servlet.http.HttpSession session = pageContext.getSession();
            // Top-level writer. Body buffers pushed for select and option tags temporarily change
            // what pageContext.getOut returns, which is why later steps call getOut again instead
            // of reusing this variable.
            out = pageContext.getOut();

            // Stores the factory cached by _jspInit as a page-scope attribute under that fixed
            // name for the duration of this request.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
            // Leading newlines from the page source; they add only whitespace ahead of the form
            // markup.
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            out.write(_jsp_string3);
            out.write(_jsp_string1);
            out.write(_jsp_string1);
            out.write(_jsp_string1);
            out.write(_jsp_string1);
            out.write(_jsp_string3);
                            // The Tiles useAttribute tag reads the Tiles attribute named bean and
                            // exposes it under the id formBean with the declared class
                            // java.lang.String. That string is the name of the form bean every
                            // define, text, select, checkbox and password tag below reads from.
                            _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0");

                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setId("formBean");
                _jspx_th_tiles_useAttribute_0.setName("bean");
                _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
                _jspx_th_tiles_useAttribute_0.doStartTag();

                // SKIP_PAGE from a doEndTag ends rendering here; the return still passes through
                // the finally block, so the page context is released and the handlers are
                // returned. Every later tag step repeats this check.
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out4 = pageContext.getOut();
                    java.lang.Object _value = null;
                    // findAttribute searches page, request, session and application scope in that
                    // order and returns null when nothing matches; the result is passed unchanged
                    // as the bean name of every tag below.
                    java.lang.String formBean = (java.lang.String) pageContext.findAttribute("formBean");

            out4.write(_jsp_string3);

                                    // First of three define steps that copy properties of the form
                                    // bean into page attributes, reusing one DefineTag with id,
                                    // property and type reset each time. Here property
                                    // attributeParameters becomes the attribute
                                    // attributeParameters, a map whose values serve as message
                                    // resource keys for every label, title and summary.
                                    _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");

                _jspx_th_bean_define_0.setPageContext(pageContext);
                _jspx_th_bean_define_0.setParent(null);
                _jspx_th_bean_define_0.setName(formBean);
                _jspx_th_bean_define_0.setId("attributeParameters");
                _jspx_th_bean_define_0.setProperty("attributeParameters");
                // The type string only declares the variable for the tag; the value read back
                // below is cast to a raw HashMap, so the bean property must hold a HashMap or a
                // subclass or the cast fails with ClassCastException.
                _jspx_th_bean_define_0.setType("java.util.HashMap<java.lang.String, java.lang.String>");
                _jspx_th_bean_define_0.doStartTag();

                if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out9 = pageContext.getOut();
                    java.lang.Object _value1 = null;
                    // Read back only after doEndTag, so it sees what the define step stored. If
                    // this ends up null, every later attributeParameters.get throws
                    // NullPointerException, which the catch block passes to handlePageException.
                    java.util.HashMap attributeParameters = (java.util.HashMap) pageContext.findAttribute("attributeParameters");

            out9.write(_jsp_string1);

                                    // Second define step: environmentTypes, the map whose entries
                                    // become the options of the environment type select; each key
                                    // is an option value and each value is looked up again in
                                    // attributeParameters to find the option's message key.
                                    _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");

                _jspx_th_bean_define_0.setPageContext(pageContext);
                _jspx_th_bean_define_0.setParent(null);
                _jspx_th_bean_define_0.setName(formBean);
                _jspx_th_bean_define_0.setId("environmentTypes");
                _jspx_th_bean_define_0.setProperty("environmentTypes");
                _jspx_th_bean_define_0.setType("java.util.HashMap<java.lang.String, java.lang.String>");
                _jspx_th_bean_define_0.doStartTag();

                if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out12 = pageContext.getOut();
                    java.lang.Object _value2 = null;
                    // Unlike attributeParameters, a null here is tolerated: the option loop below
                    // is skipped and the select renders with no options.
                    java.util.HashMap environmentTypes = (java.util.HashMap) pageContext.findAttribute("environmentTypes");

            out12.write(_jsp_string1);

                                    // Third define step: protocolTypes, whose keys become both the
                                    // value and the visible text of the protocol options.
                                    _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0");

                _jspx_th_bean_define_0.setPageContext(pageContext);
                _jspx_th_bean_define_0.setParent(null);
                _jspx_th_bean_define_0.setName(formBean);
                _jspx_th_bean_define_0.setId("protocolTypes");
                _jspx_th_bean_define_0.setProperty("protocolTypes");
                _jspx_th_bean_define_0.setType("java.util.HashMap<java.lang.String, java.lang.String>");
                _jspx_th_bean_define_0.doStartTag();

                if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out15 = pageContext.getOut();
                    java.lang.Object _value3 = null;
                    java.util.HashMap protocolTypes = (java.util.HashMap) pageContext.findAttribute("protocolTypes");

            // Emits the inline script that ties the offline checkbox to the connection fields,
            // then opens the outer table, the first fieldset and its legend; the message that
            // follows becomes the legend text.
            out15.write(_jsp_string4);

                                    // Each message tag prints the resource text for a key that is
                                    // itself looked up in attributeParameters by a fixed logical
                                    // name. For example, if attributeParameters maps
                                    // environmentLabelKey to some resource key K, the legend shows
                                    // the text stored under K; a logical name missing from the map
                                    // passes a null key to the tag.
                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("environmentLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Closes the legend and opens the first inner table, stopping inside its summary
            // attribute so the next message becomes the summary text.
            pageContext.getOut().write(_jsp_string5);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                // The same logical name supplies the summary of the second table further down.
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterConnectionSummaryKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Closes the summary and opens the environment name label, stopping inside its title
            // attribute. Description keys fill title attributes and label keys fill the visible
            // label text, a pattern repeated for every field.
            pageContext.getOut().write(_jsp_string6);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("environmentNameDescriptionKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Ends the title attribute; the following message is the visible label text.
            pageContext.getOut().write(_jsp_string7);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("environmentNameLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Closes the label and adds a line break so the input sits below its caption.
            pageContext.getOut().write(_jsp_string8);

                                    // Text input bound to property environmentName of the bean
                                    // named by formBean. styleId gives it the HTML id
                                    // environmentName, which both the label's for attribute and
                                    // the script's updateRequiredElement call depend on.
                                    _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_th_handlers.get("_jspx_th_html_text_0");

                _jspx_th_html_text_0.setPageContext(pageContext);
                _jspx_th_html_text_0.setParent(null);
                _jspx_th_html_text_0.setProperty("environmentName");
                _jspx_th_html_text_0.setName(formBean);
                _jspx_th_html_text_0.setSize("60");
                // textEntryRequired is the class the script's updateRequiredElement swaps with
                // textEntryReadOnly; with any other class here that swap would not happen.
                _jspx_th_html_text_0.setStyleClass("textEntryRequired");
                _jspx_th_html_text_0.setStyleId("environmentName");
                _jspx_th_html_text_0.doStartTag();

                if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Closes the name row and opens the environment type row up to its label's title
            // attribute.
            pageContext.getOut().write(_jsp_string9);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("environmentTypeDescriptionKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string7);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("environmentTypeLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string8);

                                    // Select bound to property environmentType. The same SelectTag
                                    // instance serves the protocol select later, so property, name
                                    // and styleId are all set afresh on each use.
                                    _jspx_th_html_select_0 = (org.apache.struts.taglib.html.SelectTag) _jspx_th_handlers.get("_jspx_th_html_select_0");

                _jspx_th_html_select_0.setPageContext(pageContext);
                _jspx_th_html_select_0.setParent(null);
                _jspx_th_html_select_0.setProperty("environmentType");
                _jspx_th_html_select_0.setName(formBean);
                _jspx_th_html_select_0.setStyleId("environmentType");
                // The returned code picks one of three paths: SKIP_BODY drops the options
                // entirely, EVAL_BODY_INCLUDE writes them straight to the current writer, and any
                // other value makes the code below push a BodyContent buffer that the tag receives
                // before the body runs.
                _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();

                if (_jspx_eval_html_select_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    javax.servlet.jsp.JspWriter out22 = pageContext.getOut();
                    if (_jspx_eval_html_select_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out22 = pageContext.pushBody();
                        _jspx_th_html_select_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out22);
                        // Called only on the buffered path and only after setBodyContent, as the
                        // body tag contract requires.
                        _jspx_th_html_select_0.doInitBody();
                    }
                    // The option body runs once per pass and repeats only while doAfterBody
                    // returns EVAL_BODY_AGAIN.
                    do {
                        out22.write(_jsp_string1);
                        if (environmentTypes != null) {
                            // Options appear in whatever order the map's keySet iterator yields,
                            // which need not match the order entries were added.
                            java.util.Iterator _exprVal = environmentTypes.keySet().iterator();
                            java.lang.String key0;
                            java.lang.String value0;
                            while (_exprVal.hasNext()) {
                                key0 = (java.lang.String) _exprVal.next();
                                // The entry value is not shown directly; it is a logical name
                                // looked up in attributeParameters below to get the option's
                                // message key.
                                value0 = (java.lang.String) environmentTypes.get(key0);
                                out22.write(_jsp_string10);
                                     _jspx_th_html_option_0 = (org.apache.struts.taglib.html.OptionTag) _jspx_th_handlers.get("_jspx_th_html_option_0");

                _jspx_th_html_option_0.setPageContext(pageContext);
                // The option is nested in the select, so its parent is the select handler rather
                // than null.
                _jspx_th_html_option_0.setParent(_jspx_th_html_select_0);
                // The map key becomes the submitted option value. Example: an entry A mapped to
                // aName renders an option with value A whose text is the message for the key
                // attributeParameters.get(aName).
                _jspx_th_html_option_0.setValue(key0);
                _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();

                if (_jspx_eval_html_option_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    javax.servlet.jsp.JspWriter out23 = pageContext.getOut();
                    if (_jspx_eval_html_option_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out23 = pageContext.pushBody();
                        _jspx_th_html_option_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out23);
                        _jspx_th_html_option_0.doInitBody();
                    }
                    do {
                                    // The shared MessageTag gets the option as its parent here;
                                    // every later top-level use resets the parent to null, so
                                    // setParent(null) cannot be dropped from those steps without
                                    // leaving a stale option as parent.
                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(_jspx_th_html_option_0);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get(value0));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                                    pageContext.getOut();
                    } while (_jspx_th_html_option_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    // Leaves the option's buffered body, if one was pushed, so output returns to
                    // the enclosing writer.
                    if (_jspx_eval_html_option_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out22 = pageContext.popBody();
                    }
                }

                if (_jspx_th_html_option_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                                // Re-reads the current writer after each option, because pushing
                                // and popping bodies can change which writer getOut returns;
                                // writing the separator through a stale writer would put it into
                                // the wrong buffer.
                                out22 = pageContext.getOut();
                                out22.write(_jsp_string1);
                            }
                        }
                        // Trailing whitespace inside the select body, written once per pass after
                        // all options.
                        out22.write(            _jsp_string11);
                    } while (_jspx_th_html_select_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    // Pops the select's buffer only when one was pushed, keeping pushBody and
                    // popBody paired; an unpaired push would send all later output into the
                    // select's buffer.
                    if (_jspx_eval_html_select_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out22 = pageContext.popBody();
                    }
                }

                if (_jspx_th_html_select_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }

            // Closes the first table and fieldset and opens the second, whose legend text comes
            // from the next message.
            pageContext.getOut().write(_jsp_string12);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterConnectionLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string5);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterConnectionSummaryKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Closes the second table's summary and opens the offline checkbox label up to its
            // title attribute.
            pageContext.getOut().write(_jsp_string13);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("offlineServerDescriptionKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string7);

                                    // Checkbox bound to property offlineServer and placed inside
                                    // its label, ahead of the label text; its onclick calls
                                    // updatePage, so toggling it enables or disables the
                                    // connection fields at once.
                                    _jspx_th_html_checkbox_0 = (org.apache.struts.taglib.html.CheckboxTag) _jspx_th_handlers.get("_jspx_th_html_checkbox_0");

                _jspx_th_html_checkbox_0.setPageContext(pageContext);
                _jspx_th_html_checkbox_0.setParent(null);
                _jspx_th_html_checkbox_0.setProperty("offlineServer");
                _jspx_th_html_checkbox_0.setName(formBean);
                // The id offlineServer is what updatePage looks up to read the checked state; when
                // no element has that id the script leaves the connection fields untouched.
                _jspx_th_html_checkbox_0.setStyleId("offlineServer");
                _jspx_th_html_checkbox_0.setOnclick("updatePage()");
                _jspx_th_html_checkbox_0.doStartTag();

                if (_jspx_th_html_checkbox_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string14);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("offlineServerLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Closes the label, adds a hidden input named offlineServer with value false, and
            // opens the protocol row. Browsers submit nothing for an unchecked checkbox, so the
            // hidden field still sends a value for that property in that case.
            pageContext.getOut().write(_jsp_string15);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterProtocolDescriptionKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    // Required fields get a marker image whose alt text is the
                    // required-information message written by a helper method; the helper returns
                    // true when the page must stop, which ends this method the same way an inline
                    // SKIP_PAGE does.
                    javax.servlet.jsp.JspWriter out53 = pageContext.getOut();
            out53.write(_jsp_string16);
            if (_jspx_meth_bean_message_0(_jspx_th_handlers, pageContext)) {
                return;
            }
            // Closes the alt attribute and the image tag; the next message is the visible label
            // text.
            out53.write(_jsp_string17);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterProtocolLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string18);

                                    // The same select handler as the environment type select,
                                    // reconfigured for property processCenterProtocol; its
                                    // body-buffer handling mirrors that earlier block.
                                    _jspx_th_html_select_0 = (org.apache.struts.taglib.html.SelectTag) _jspx_th_handlers.get("_jspx_th_html_select_0");

                _jspx_th_html_select_0.setPageContext(pageContext);
                _jspx_th_html_select_0.setParent(null);
                _jspx_th_html_select_0.setProperty("processCenterProtocol");
                _jspx_th_html_select_0.setName(formBean);
                _jspx_th_html_select_0.setStyleId("processCenterProtocol");
                _jspx_eval_html_select_0 = _jspx_th_html_select_0.doStartTag();

                if (_jspx_eval_html_select_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    javax.servlet.jsp.JspWriter out56 = pageContext.getOut();
                    if (_jspx_eval_html_select_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out56 = pageContext.pushBody();
                        _jspx_th_html_select_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out56);
                        _jspx_th_html_select_0.doInitBody();
                    }
                    do {
                        
                            out56.write(_jsp_string14);
                        // A null protocolTypes map leaves this select without options, as a null
                        // environmentTypes does for the first one.
                        if (protocolTypes != null) {
                            java.util.Iterator _exprVal0 = protocolTypes.keySet().iterator();
                            java.lang.String key1;
                            while (_exprVal0.hasNext()) {
                                key1 = (java.lang.String) _exprVal0.next();
                                out56.write(_jsp_string10);
                                     _jspx_th_html_option_0 = (org.apache.struts.taglib.html.OptionTag) _jspx_th_handlers.get("_jspx_th_html_option_0");

                _jspx_th_html_option_0.setPageContext(pageContext);
                _jspx_th_html_option_0.setParent(_jspx_th_html_select_0);
                _jspx_th_html_option_0.setValue(key1);
                _jspx_eval_html_option_0 = _jspx_th_html_option_0.doStartTag();

                if (_jspx_eval_html_option_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    javax.servlet.jsp.JspWriter out58 = pageContext.getOut();
                    if (_jspx_eval_html_option_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out58 = pageContext.pushBody();
                        _jspx_th_html_option_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out58);
                        _jspx_th_html_option_0.doInitBody();
                    }
                    do {
                                // Unlike the environment options, the option text here is the raw
                                // key with no message lookup, so a key X shows as X.
                                out58.print(key1);
                    } while (_jspx_th_html_option_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    if (_jspx_eval_html_option_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out56 = pageContext.popBody();
                    }
                }

                if (_jspx_th_html_option_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                                // As in the first select, the writer is fetched again after each
                                // option before the separator is written.
                                out56 = pageContext.getOut();
                                out56.write(_jsp_string1);
                            }
                        }
                        out56.write(            _jsp_string11);
                    } while (_jspx_th_html_select_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    if (_jspx_eval_html_select_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE) {
                        out56 = pageContext.popBody();
                    }
                }

                if (_jspx_th_html_select_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }

            // Closes the protocol row and opens the required host row up to its label title.
            pageContext.getOut().write(_jsp_string19);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterHostDescriptionKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out65 = pageContext.getOut();
            out65.write(_jsp_string16);
            // Marker image for the host field, filled by the second helper.
            if (_jspx_meth_bean_message_1(_jspx_th_handlers, pageContext)) {
                return;
            }
            out65.write(_jsp_string20);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterHostLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string18);

                                    // Host text input; its class is textEntry, not
                                    // textEntryRequired, so the script's updateElement is what
                                    // toggles it to and from textEntryReadOnly.
                                    _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_th_handlers.get("_jspx_th_html_text_0");

                _jspx_th_html_text_0.setPageContext(pageContext);
                _jspx_th_html_text_0.setParent(null);
                _jspx_th_html_text_0.setProperty("processCenterHost");
                _jspx_th_html_text_0.setName(formBean);
                _jspx_th_html_text_0.setSize("60");
                _jspx_th_html_text_0.setStyleClass("textEntry");
                _jspx_th_html_text_0.setStyleId("processCenterHost");
                _jspx_th_html_text_0.doStartTag();

                if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Opens the port row; unlike host it has no requiredField span and no marker image.
            pageContext.getOut().write(_jsp_string21);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterPortDescriptionKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string7);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterPortLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string8);

                                    // Port is rendered as a plain text input; nothing on this page
                                    // restricts its format or range.
                                    _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_th_handlers.get("_jspx_th_html_text_0");

                _jspx_th_html_text_0.setPageContext(pageContext);
                _jspx_th_html_text_0.setParent(null);
                _jspx_th_html_text_0.setProperty("processCenterPort");
                _jspx_th_html_text_0.setName(formBean);
                _jspx_th_html_text_0.setSize("60");
                _jspx_th_html_text_0.setStyleClass("textEntry");
                _jspx_th_html_text_0.setStyleId("processCenterPort");
                _jspx_th_html_text_0.doStartTag();

                if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Opens the context root row, also without a required marker.
            pageContext.getOut().write(_jsp_string22);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterContextRootDescriptionKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string7);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("processCenterContextRootLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string8);

                                    // Bound to property processCenterContextRootPrefix, which is
                                    // also the id the script disables while the offline checkbox
                                    // is ticked.
                                    _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_th_handlers.get("_jspx_th_html_text_0");

                _jspx_th_html_text_0.setPageContext(pageContext);
                _jspx_th_html_text_0.setParent(null);
                _jspx_th_html_text_0.setProperty("processCenterContextRootPrefix");
                _jspx_th_html_text_0.setName(formBean);
                _jspx_th_html_text_0.setSize("60");
                _jspx_th_html_text_0.setStyleClass("textEntry");
                _jspx_th_html_text_0.setStyleId("processCenterContextRootPrefix");
                _jspx_th_html_text_0.doStartTag();

                if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Opens the required user name row up to its label title.
            pageContext.getOut().write(_jsp_string23);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                // The logical name userNameLableKey supplies both this title and the label text
                // below, so both show the same message.
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("userNameLableKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out76 = pageContext.getOut();
            out76.write(_jsp_string24);
            // Marker image for the user name, filled by the third helper.
            if (_jspx_meth_bean_message_2(_jspx_th_handlers, pageContext)) {
                return;
            }
            out76.write(_jsp_string17);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("userNameLableKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string25);

                                    // User name text input with id userName, one of the fields
                                    // updatePage disables while offline is ticked.
                                    _jspx_th_html_text_0 = (org.apache.struts.taglib.html.TextTag) _jspx_th_handlers.get("_jspx_th_html_text_0");

                _jspx_th_html_text_0.setPageContext(pageContext);
                _jspx_th_html_text_0.setParent(null);
                _jspx_th_html_text_0.setProperty("userName");
                _jspx_th_html_text_0.setName(formBean);
                _jspx_th_html_text_0.setSize("60");
                _jspx_th_html_text_0.setStyleClass("textEntry");
                _jspx_th_html_text_0.setStyleId("userName");
                _jspx_th_html_text_0.doStartTag();

                if (_jspx_th_html_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Opens the required password row up to its label title.
            pageContext.getOut().write(_jsp_string26);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                // passwordLabelKey supplies both this title and the label text below.
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("passwordLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out84 = pageContext.getOut();
            out84.write(_jsp_string27);
            // Marker image for the password, filled by the fourth helper.
            if (_jspx_meth_bean_message_3(_jspx_th_handlers, pageContext)) {
                return;
            }
            out84.write(_jsp_string28);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("passwordLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string29);

                                    // PasswordTag renders an input of type password bound to
                                    // property password; the same handler is reused for the
                                    // confirmation field below.
                                    _jspx_th_html_password_0 = (org.apache.struts.taglib.html.PasswordTag) _jspx_th_handlers.get("_jspx_th_html_password_0");

                _jspx_th_html_password_0.setPageContext(pageContext);
                _jspx_th_html_password_0.setParent(null);
                _jspx_th_html_password_0.setProperty("password");
                _jspx_th_html_password_0.setName(formBean);
                _jspx_th_html_password_0.setSize("60");
                _jspx_th_html_password_0.setStyleClass("textEntry");
                _jspx_th_html_password_0.setStyleId("password");
                _jspx_th_html_password_0.doStartTag();

                if (_jspx_th_html_password_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            // Opens the required confirmation row; passwordConfirmLabelKey again fills both title
            // and label text.
            pageContext.getOut().write(_jsp_string30);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("passwordConfirmLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out91 = pageContext.getOut();
            out91.write(_jsp_string24);
            // Marker image for the confirmation field, filled by the fifth helper.
            if (_jspx_meth_bean_message_4(_jspx_th_handlers, pageContext)) {
                return;
            }
            out91.write(_jsp_string17);

                                    _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

                _jspx_th_bean_message_0.setPageContext(pageContext);
                _jspx_th_bean_message_0.setParent(null);
                _jspx_th_bean_message_0.setKey((java.lang.String)attributeParameters.get("passwordConfirmLabelKey"));
                _jspx_th_bean_message_0.doStartTag();

                if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

            pageContext.getOut().write(_jsp_string31);

                                    // Second use of the password handler, with property and id
                                    // switched to confirmPassword; both must be reset, or this
                                    // field would post under the first field's name and duplicate
                                    // its id.
                                    _jspx_th_html_password_0 = (org.apache.struts.taglib.html.PasswordTag) _jspx_th_handlers.get("_jspx_th_html_password_0");

                _jspx_th_html_password_0.setPageContext(pageContext);
                _jspx_th_html_password_0.setParent(null);
                _jspx_th_html_password_0.setProperty("confirmPassword");
                _jspx_th_html_password_0.setName(formBean);
                _jspx_th_html_password_0.setSize("60");
                _jspx_th_html_password_0.setStyleClass("textEntry");
                _jspx_th_html_password_0.setStyleId("confirmPassword");
                _jspx_th_html_password_0.doStartTag();

                if (_jspx_th_html_password_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
                

                    javax.servlet.jsp.JspWriter out98 = pageContext.getOut();
            // Closes the last row, writes three HTML comment markers with whitespace between them,
            // then closes the inner table, fieldset and outer table and runs the script once.
            out98.write(_jsp_string32);
            out98.write(_jsp_string33);
            out98.write(_jsp_string34);
            out98.write(_jsp_string35);
            out98.write(_jsp_string36);
            out98.write(_jsp_string37);
            // The final script call comes after every form element has been written, because
            // updatePage finds them by id; it sets the initial enabled state from the checkbox as
            // rendered.
            out98.write(_jsp_string38);
        } catch (java.lang.Throwable t) { 
        // SkipPageException means the page was stopped on purpose, so it is not forwarded as an
        // error; only the WsSkipPageException subtype gets a trace, and only when tracing is
        // enabled.
        if (!(t instanceof javax.servlet.jsp.SkipPageException)) {
            // Discards unflushed output before error handling starts. With an 8192-character
            // autoflushing buffer, a failure after 10000 characters has already sent the first
            // 8192, and only the remaining 1808 can still be discarded.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException takes over error reporting for this request.
            if (pageContext != null) pageContext.handlePageException(t);
        } else {
            if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
                ((com.ibm.ws.jsp.runtime.WsSkipPageException)t).printStackTraceIfTraceEnabled();
            }
        }
    } finally {
        // Runs on normal completion, early returns and exceptions alike, releasing the page
        // context before handing the handlers back.
        _jspxFactory.releasePageContext(pageContext);
        cleanupTaglibLookup(request, _jspx_th_handlers);
    }

    } // _jspService

  /**
   * Fixed markup written by _jspService; several arrays hold only whitespace and are reused
   * wherever that exact text recurs.
   */
  private static final char _jsp_string1[] = "\n".toCharArray();
  private static final char _jsp_string2[] = "\n\n\n".toCharArray();
  private static final char _jsp_string3[] = "\n\n".toCharArray();
  /**
   * The inline script. updatePage enables the environment name, the type select and the offline
   * checkbox, then, if the checkbox exists, disables the connection fields and the children of the
   * test-connection element when it is ticked and enables them when it is not. Each helper ignores
   * an id with no element, and swaps textEntry or textEntryRequired with textEntryReadOnly only
   * when the current class matches exactly, so an element with any other class keeps it. Browsers
   * leave disabled inputs out of form submission.
   */
  private static final char _jsp_string4[] = "\n \n<script type=\"text/javascript\" src=\"/ibm/console/scripts/menu_functions.js\"></script>\n\n<script type=\"text/javascript\">\n\n    function updatePage()\n    {\n        updateRequiredElement(\"environmentName\", false);\n        updateElement(\"environmentType\", false);\n            \n        updateElement(\"offlineServer\", false);\n        if (document.getElementById(\"offlineServer\") != null)\n        {\n            if (document.getElementById(\"offlineServer\").checked)\n            {\n                updateElement(\"processCenterProtocol\", true);\n                updateElement(\"processCenterHost\", true);\n                updateElement(\"processCenterPort\", true);\n                updateElement(\"processCenterContextRootPrefix\", true);\n                updateElement(\"userName\", true);\n                updateElement(\"password\", true);\n                updateElement(\"confirmPassword\", true);\n                updateElementChild(\"ProcessServer.pcs.testConnection.displayName\", true);\n            }\n            else\n            {\n                updateElement(\"processCenterProtocol\", false);\n                updateElement(\"processCenterHost\", false);\n                updateElement(\"processCenterPort\", false);\n                updateElement(\"processCenterContextRootPrefix\", false);\n                updateElement(\"userName\", false);\n                updateElement(\"password\", false);\n                updateElement(\"confirmPassword\", false);\n                updateElementChild(\"ProcessServer.pcs.testConnection.displayName\", false);\n            }\n        }\n    }\n\n    function updateRequiredElement(elementID, disabled)\n    {\n        var element = document.getElementById(elementID);\n        \n        if (element != null)\n        {\n            element.disabled = disabled;\n            \n            if (element.className == \"textEntryRequired\" && disabled == true)\n            {\n                element.className = \"textEntryReadOnly\";\n            }\n            else if (element.className == \"textEntryReadOnly\" && disabled == false)\n            {\n                element.className = \"textEntryRequired\";\n            }\n        }\n    }\n\n    function updateElement(elementID, disabled)\n    {\n        var element = document.getElementById(elementID);\n        \n        if (element != null)\n        {\n            element.disabled = disabled;\n            \n            if (element.className == \"textEntry\" && disabled == true)\n            {\n                element.className = \"textEntryReadOnly\";\n            }\n            else if (element.className == \"textEntryReadOnly\" && disabled == false)\n            {\n                element.className = \"textEntry\";\n            }\n        }\n    }\n    \n    function updateElementChild(elementID, disabled)\n    {\n        var element = document.getElementById(elementID);\n        \n        if (element != null)\n        {\n        \tvar childElement = element.firstChild;\n        \t\n            while (childElement != null)\n            {\n            \tchildElement.disabled = disabled;\n            \tchildElement = childElement.nextSibling;\n            }\n            \n        }\n    }\n\n</script>\n\n<td class=\"table-text\"  scope=\"row\" valign=\"top\" nowrap>\n    <table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\">\n\n        <tr>\n            <td class=\"table-text\" style=\"padding-left:30px;\" nowrap id=\"mainDetailPanel\">\n                    <fieldset>\n                    \t<legend>\n                   \t \t\t".toCharArray();
  private static final char _jsp_string5[] = "\n                        </legend>\n                        <table class=\"framing-table\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\"\n                          width=\"100%\" summary=\"".toCharArray();
  private static final char _jsp_string6[] = "\">\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label  for=\"environmentName\" title=\"".toCharArray();
  private static final char _jsp_string7[] = "\">\n                                        ".toCharArray();
  private static final char _jsp_string8[] = "\n                                    </label>\n                                    <BR/>\n                                    ".toCharArray();
  private static final char _jsp_string9[] = "\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label for=\"environmentType\" title=\"".toCharArray();
  private static final char _jsp_string10[] = "\n                                                ".toCharArray();
  private static final char _jsp_string11[] = "\n                                    ".toCharArray();
  private static final char _jsp_string12[] = "\n                                </td>\n                            </tr>\n                        </table>\n                    </fieldset>\n                    <fieldset>\n                        <legend>\n                            ".toCharArray();
  private static final char _jsp_string13[] = "\">\n                            <tr>\n                                <td class=\"table-text\" nowrap>\n                                    <label for=\"offlineServer\" title=\"".toCharArray();
  private static final char _jsp_string14[] = "\n                                        ".toCharArray();
  private static final char _jsp_string15[] = "\n                                    </label>\n                                    <BR/>\n                                    <input type=\"hidden\" name=\"offlineServer\" value=\"false\" />\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <span class=\"requiredField\">\n                                        <label for=\"processCenterProtocol\" title=\"".toCharArray();
  /**
   * Opens a marker image and ends inside its alt attribute, which a helper method then fills.
   */
  private static final char _jsp_string16[] = "\">\n                                            <img src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
  private static final char _jsp_string17[] = "\">\n                                            ".toCharArray();
  private static final char _jsp_string18[] = "\n                                        </label>\n                                    </span>\n                                    <BR/>\n                                    ".toCharArray();
  private static final char _jsp_string19[] = "\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <span class=\"requiredField\">\n                                        <label  for=\"processCenterHost\" title=\"".toCharArray();
  private static final char _jsp_string20[] = "\">                                       \n                                            ".toCharArray();
  private static final char _jsp_string21[] = "\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label  for=\"processCenterPort\" title=\"".toCharArray();
  private static final char _jsp_string22[] = "\n                                </td>\n                            </tr>\n                            <tr valign=\"top\">\n                                <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <label  for=\"processCenterContextRootPrefix\" title=\"".toCharArray();
  private static final char _jsp_string23[] = "\n                                </td>\n                            </tr>\n\t                        <tr>\n\t\t                        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <span class=\"requiredField\">\n                                        <label  for=\"userName\" title=\"".toCharArray();
  private static final char _jsp_string24[] = "\">\n                                    \t    <img src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
  private static final char _jsp_string25[] = "\n                                        </label>\n                                    </span>\n\t\t\t\t\t\t\t        <BR/>\n                                    ".toCharArray();
  private static final char _jsp_string26[] = "\n\t\t\t\t\t\t        </td>\n\t                        </tr>   \n\t                        <tr>\n\t\t                        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n\t                                <span class=\"requiredField\">\n\t                                    <label  for=\"password\" title=\"".toCharArray();
  private static final char _jsp_string27[] = "\">\n\t                                \t    <img src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
  private static final char _jsp_string28[] = "\">\n\t                                        ".toCharArray();
  private static final char _jsp_string29[] = "\n\t                                    </label>\n\t                                </span>\n\t\t\t\t\t\t         \t<BR/>\n                                \t".toCharArray();
  private static final char _jsp_string30[] = "\n\t\t\t\t\t\t        </td>\n\t                        </tr>   \n\t                        <tr>\n\t\t                        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n                                    <span class=\"requiredField\">\n                                        <label  for=\"confirmPassword\" title=\"".toCharArray();
  private static final char _jsp_string31[] = "\n                                        </label>\n                                    </span>\n\t\t\t\t\t\t         \t<BR/>\n                                \t".toCharArray();
  private static final char _jsp_string32[] = "\n\t\t\t\t\t\t        </td>\n\t                        </tr>   \n\t                        ".toCharArray();
  /**
   * These three arrays are HTML comments, so the browser renders nothing for them.
   */
  private static final char _jsp_string33[] = "<!-- tr -->".toCharArray();
  private static final char _jsp_string34[] = "\n\t\t\t\t\t\t        ".toCharArray();
  private static final char _jsp_string35[] = "<!-- tiles:insert definition=\"NDTNewWizardTask.pcUrl.testConnection\" flush=\"true\"/ -->".toCharArray();
  private static final char _jsp_string36[] = "\n\t                        ".toCharArray();
  private static final char _jsp_string37[] = "<!-- /tr -->".toCharArray();
  /**
   * Closes every element still open and calls updatePage, so the page opens with the connection
   * fields disabled whenever the checkbox was rendered checked.
   */
  private static final char _jsp_string38[] = " \n                         </table>\n                    </fieldset>\n            </td>\n        </tr>\n    </table>\n</td>\n\n<script type=\"text/javascript\">\n    updatePage();\n</script>".toCharArray();


    /**
     * Writes the message for the fixed key information.required as the alt text of the protocol
     * marker image; returns true when doEndTag asks to skip the page, which the caller turns into
     * an immediate return.
     */
    private boolean _jspx_meth_bean_message_0( java.util.HashMap _jspx_th_handlers, javax.servlet.jsp.PageContext pageContext) throws Throwable {
         javax.servlet.jsp.JspWriter out = pageContext.getOut();

        // Takes the shared MessageTag from the handler map and resets its parent and key, so state
        // left by its last use, such as an option as parent, does not carry over.
        org.apache.struts.taglib.bean.MessageTag  _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

        _jspx_th_bean_message_0.setPageContext(pageContext);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("information.required");
        _jspx_th_bean_message_0.doStartTag();

        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
        }
        return false;
  }

    /**
     * Same steps for the host marker image; the true or false result means the same as in the
     * first helper.
     */
    private boolean _jspx_meth_bean_message_1( java.util.HashMap _jspx_th_handlers, javax.servlet.jsp.PageContext pageContext) throws Throwable {
         javax.servlet.jsp.JspWriter out = pageContext.getOut();

        org.apache.struts.taglib.bean.MessageTag  _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

        _jspx_th_bean_message_0.setPageContext(pageContext);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("information.required");
        _jspx_th_bean_message_0.doStartTag();

        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
        }
        return false;
  }

    /**
     * Same steps for the user name marker image.
     */
    private boolean _jspx_meth_bean_message_2( java.util.HashMap _jspx_th_handlers, javax.servlet.jsp.PageContext pageContext) throws Throwable {
         javax.servlet.jsp.JspWriter out = pageContext.getOut();

        org.apache.struts.taglib.bean.MessageTag  _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

        _jspx_th_bean_message_0.setPageContext(pageContext);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("information.required");
        _jspx_th_bean_message_0.doStartTag();

        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
        }
        return false;
  }

    /**
     * Same steps for the password marker image.
     */
    private boolean _jspx_meth_bean_message_3( java.util.HashMap _jspx_th_handlers, javax.servlet.jsp.PageContext pageContext) throws Throwable {
         javax.servlet.jsp.JspWriter out = pageContext.getOut();

        org.apache.struts.taglib.bean.MessageTag  _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

        _jspx_th_bean_message_0.setPageContext(pageContext);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("information.required");
        _jspx_th_bean_message_0.doStartTag();

        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
        }
        return false;
  }

    /**
     * Same steps for the confirmation marker image.
     */
    private boolean _jspx_meth_bean_message_4( java.util.HashMap _jspx_th_handlers, javax.servlet.jsp.PageContext pageContext) throws Throwable {
         javax.servlet.jsp.JspWriter out = pageContext.getOut();

        org.apache.struts.taglib.bean.MessageTag  _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0");

        _jspx_th_bean_message_0.setPageContext(pageContext);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("information.required");
        _jspx_th_bean_message_0.doStartTag();

        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
            return true;
        }
        return false;
  }

    /**
     * Set in _jspInit and stored into each request's page context by _jspService.
     */
    private javax.el.ExpressionFactory _el_expressionfactory;
    private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;
    /**
     * Builds a fresh map per request holding one handler of each of the eight tag types the page
     * uses, each fetched through the inherited getTagHandler under a type-specific key and class
     * name. The map keys are the names _jspService and the helper methods use to find their
     * handlers.
     */
    private java.util.HashMap initTaglibLookup(javax.servlet.http.HttpServletRequest request) { 
        java.util.HashMap _jspx_th_handlers = new java.util.HashMap();
        _jspx_th_handlers.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
        _jspx_th_handlers.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", "org.apache.struts.taglib.bean.DefineTag"));
        _jspx_th_handlers.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
        _jspx_th_handlers.put("_jspx_th_html_text_0", (org.apache.struts.taglib.html.TextTag) getTagHandler(request, "org.apache.struts.taglib.html.TextTag_299215776", "org.apache.struts.taglib.html.TextTag"));
        _jspx_th_handlers.put("_jspx_th_html_select_0", (org.apache.struts.taglib.html.SelectTag) getTagHandler(request, "org.apache.struts.taglib.html.SelectTag_-2096775962", "org.apache.struts.taglib.html.SelectTag"));
        _jspx_th_handlers.put("_jspx_th_html_option_0", (org.apache.struts.taglib.html.OptionTag) getTagHandler(request, "org.apache.struts.taglib.html.OptionTag_1752640809", "org.apache.struts.taglib.html.OptionTag"));
        _jspx_th_handlers.put("_jspx_th_html_checkbox_0", (org.apache.struts.taglib.html.CheckboxTag) getTagHandler(request, "org.apache.struts.taglib.html.CheckboxTag_2110677860", "org.apache.struts.taglib.html.CheckboxTag"));
        _jspx_th_handlers.put("_jspx_th_html_password_0", (org.apache.struts.taglib.html.PasswordTag) getTagHandler(request, "org.apache.struts.taglib.html.PasswordTag_-419596646", "org.apache.struts.taglib.html.PasswordTag"));
        return _jspx_th_handlers;
    }

    
  /**
   * Hands each handler back through putTagHandler under the same key string initTaglibLookup
   * fetched it with; the two methods must list the same tags with the same keys, or a handler
   * would be returned under the wrong key or not at all.
   */
  private void cleanupTaglibLookup(javax.servlet.http.HttpServletRequest request, java.util.HashMap _jspx_th_handlers) {
      putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_handlers.get("_jspx_th_tiles_useAttribute_0"));
      putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253", (org.apache.struts.taglib.bean.DefineTag) _jspx_th_handlers.get("_jspx_th_bean_define_0"));
      putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag) _jspx_th_handlers.get("_jspx_th_bean_message_0"));
      putTagHandler(request, "org.apache.struts.taglib.html.TextTag_299215776", (org.apache.struts.taglib.html.TextTag) _jspx_th_handlers.get("_jspx_th_html_text_0"));
      putTagHandler(request, "org.apache.struts.taglib.html.SelectTag_-2096775962", (org.apache.struts.taglib.html.SelectTag) _jspx_th_handlers.get("_jspx_th_html_select_0"));
      putTagHandler(request, "org.apache.struts.taglib.html.OptionTag_1752640809", (org.apache.struts.taglib.html.OptionTag) _jspx_th_handlers.get("_jspx_th_html_option_0"));
      putTagHandler(request, "org.apache.struts.taglib.html.CheckboxTag_2110677860", (org.apache.struts.taglib.html.CheckboxTag) _jspx_th_handlers.get("_jspx_th_html_checkbox_0"));
      putTagHandler(request, "org.apache.struts.taglib.html.PasswordTag_-419596646", (org.apache.struts.taglib.html.PasswordTag) _jspx_th_handlers.get("_jspx_th_html_password_0"));
    }


}
