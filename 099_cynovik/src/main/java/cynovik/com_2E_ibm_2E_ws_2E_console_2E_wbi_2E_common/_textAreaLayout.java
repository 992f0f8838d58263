/*
 * Renders one labelled, multi-line text field of a form as HTML, driven by Tiles attributes that
 * name the label key, description key, form bean, property, row count, units and flags.
 * _jspService reads each attribute into a local string, derives the field's name and id from an
 * optional prefix and suffix, and may force the field read-only when the session form reports the
 * column as disabled. It then writes a label, which is marked as required when isRequired is
 * "yes", and then a read-only or editable TEXTAREA filled from the bean property, plus an optional
 * units message. Tag handlers come from a per-request pool that initTaglibLookup opens and
 * cleanupTaglibLookup closes in a finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.bean.WriteTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.MessageResources;

/**
 * The class is a servlet page: the container calls _jspService once per request, and the class
 * also reports tag dependencies, version text and a debug flag through JspClassInformation.
 */
public final class _textAreaLayout extends HttpJspBase
    implements JspClassInformation {

    /**
     * Shared factory that both creates and releases the PageContext in every request, and supplies
     * the JSP application context used by _jspInit.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Holds the paths of the four tag library descriptors the page uses; getDependants returns
     * this same array.
     */
    private static String[] _jspx_dependants = new String[4];

    private ExpressionFactory _el_expressionfactory;
    private AnnotationHelper _jspx_iaHelper;

    private static ProtectedFunctionMapper _jspx_fnmap = null;

    static {
        // Each entry starts with a descriptor path, and the parts after it are separated by
        // carets.
        _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
        _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    }

        /**
         * Set by _jspInit so that the expression factory and annotation helper are looked up on
         * the first request only, not on every request.
         */
        private boolean _jspx_isJspInited = false;

        /**
         * Returns the static array itself, so a caller that writes into it changes what later
         * calls see.
         */
        public String[] getDependants() {
            return _jspx_dependants;
        }

            /**
             * Caches the servlet context's EL expression factory and annotation helper in fields;
             * _jspService later stores the factory as a page attribute.
             */
            public void _jspInit() {
                _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
                _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
                _jspx_isJspInited = true;
            }

      /**
       * Tag calls and template writes are interleaved in a fixed order, and that order is the
       * order of the HTML. Any tag whose doEndTag returns SKIP_PAGE ends the method at once; the
       * finally block still releases the page context and returns the pooled handlers.
       */
      public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;

        // Initialises lazily on the first call, in case the container has not already called
        // _jspInit.
        if (!_jspx_isJspInited) {
            _jspInit();
        }
        // Obtained before the try block so that the finally block can always return the same
        // handler instances to the pool.
        HashMap _jspx_th_nested_lookup_ = initTaglibLookup(request);

        try {
            // The content type has to be set before the page context is created, because output
            // may be buffered and committed later.
            response.setContentType("text/html");
            // The arguments ask for a session, an 8192-character buffer and auto-flush, with no
            // error page URL, so errors go to handlePageException in the catch block.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            // Exposes the cached expression factory to tags under a fixed attribute name for the
            // rest of the request.
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

            // Whitespace-only template text; it adds nothing visible to the HTML.
            out.write(text1);
            out.write(text2);
            out.write(text1);
            out.write(text2);
            out.write(text2);
            out.write(text2);
            out.write(text3);

            // The useAttribute handler is fetched from the lookup map, and the same instance is
            // set up again for each of the next seven attributes. For that reason page context,
            // parent, id, name and class name are all set before every doStartTag. Its ignore flag
            // is never set, so these attributes use the tag's default and must be present in the
            // Tiles context.
            UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setId("label");
            _jspx_th_tiles_useAttribute_0.setName("label");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();

            // SKIP_PAGE from any tag ends rendering at once; the return still runs the finally
            // block.
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            // A tag may have changed the page's current writer, so out is fetched again after each
            // tag before more text is written.
            out = pageContext.getOut();
            // The tag stores the attribute under its id, and findAttribute reads it back by
            // searching the page, request, session and application scopes in turn.
            String label = (String) pageContext.findAttribute("label");

            out.write(text4);

            // This and the following blocks repeat the pattern for isReadOnly, isRequired, size,
            // units, desc and property, each declared as a String.
            UseAttributeTag _jspx_th_tiles_useAttribute_01 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_01.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_01.setParent(null);
            _jspx_th_tiles_useAttribute_01.setId("isReadOnly");
            _jspx_th_tiles_useAttribute_01.setName("isReadOnly");
            _jspx_th_tiles_useAttribute_01.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_01.doStartTag();

            if (_jspx_th_tiles_useAttribute_01.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String isReadOnly = (String) pageContext.findAttribute("isReadOnly");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_02 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_02.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_02.setParent(null);
            _jspx_th_tiles_useAttribute_02.setId("isRequired");
            _jspx_th_tiles_useAttribute_02.setName("isRequired");
            _jspx_th_tiles_useAttribute_02.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_02.doStartTag();

            if (_jspx_th_tiles_useAttribute_02.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String isRequired = (String) pageContext.findAttribute("isRequired");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_03 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_03.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_03.setParent(null);
            _jspx_th_tiles_useAttribute_03.setId("size");
            _jspx_th_tiles_useAttribute_03.setName("size");
            _jspx_th_tiles_useAttribute_03.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_03.doStartTag();

            if (_jspx_th_tiles_useAttribute_03.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String size = (String) pageContext.findAttribute("size");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_04 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_04.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_04.setParent(null);
            _jspx_th_tiles_useAttribute_04.setId("units");
            _jspx_th_tiles_useAttribute_04.setName("units");
            _jspx_th_tiles_useAttribute_04.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_04.doStartTag();

            if (_jspx_th_tiles_useAttribute_04.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String units = (String) pageContext.findAttribute("units");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_05 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_05.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_05.setParent(null);
            _jspx_th_tiles_useAttribute_05.setId("desc");
            _jspx_th_tiles_useAttribute_05.setName("desc");
            _jspx_th_tiles_useAttribute_05.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_05.doStartTag();

            if (_jspx_th_tiles_useAttribute_05.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String desc = (String) pageContext.findAttribute("desc");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_06 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_06.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_06.setParent(null);
            _jspx_th_tiles_useAttribute_06.setId("property");
            _jspx_th_tiles_useAttribute_06.setName("property");
            _jspx_th_tiles_useAttribute_06.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_06.doStartTag();

            if (_jspx_th_tiles_useAttribute_06.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String property = (String) pageContext.findAttribute("property");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_07 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_07.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_07.setParent(null);
            _jspx_th_tiles_useAttribute_07.setId("formBean");
            // The Tiles attribute is named "bean" but is exposed under the id formBean; its value
            // is the name of the form bean, not the bean itself.
            _jspx_th_tiles_useAttribute_07.setName("bean");
            _jspx_th_tiles_useAttribute_07.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_07.doStartTag();

            if (_jspx_th_tiles_useAttribute_07.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String formBean = (String) pageContext.findAttribute("formBean");

            out.write(text4);

            // A second pooled useAttribute handler serves the three optional attributes. Its
            // ignore flag is set to true, and keeping it separate from the first handler stops
            // that setting from carrying over to the required attributes.
            UseAttributeTag _jspx_th_tiles_useAttribute_10 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_10.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_10.setParent(null);
            _jspx_th_tiles_useAttribute_10.setId("includeTD");
            _jspx_th_tiles_useAttribute_10.setName("includeTD");
            // With ignore on, a missing attribute defines nothing, so includeTD, prefix and suffix
            // can be null and later code checks them for null.
            _jspx_th_tiles_useAttribute_10.setIgnore(true);
            _jspx_th_tiles_useAttribute_10.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_10.doStartTag();

            if (_jspx_th_tiles_useAttribute_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String includeTD = (String) pageContext.findAttribute("includeTD");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_11 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_11.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_11.setParent(null);
            _jspx_th_tiles_useAttribute_11.setId("prefix");
            _jspx_th_tiles_useAttribute_11.setName("prefix");
            _jspx_th_tiles_useAttribute_11.setIgnore(true);
            _jspx_th_tiles_useAttribute_11.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_11.doStartTag();

            if (_jspx_th_tiles_useAttribute_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String prefix = (String) pageContext.findAttribute("prefix");

            out.write(text4);

            UseAttributeTag _jspx_th_tiles_useAttribute_12 = (UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_12.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_12.setParent(null);
            _jspx_th_tiles_useAttribute_12.setId("suffix");
            _jspx_th_tiles_useAttribute_12.setName("suffix");
            _jspx_th_tiles_useAttribute_12.setIgnore(true);
            _jspx_th_tiles_useAttribute_12.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_12.doStartTag();

            if (_jspx_th_tiles_useAttribute_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            String suffix = (String) pageContext.findAttribute("suffix");

            out.write(text5);

             // Looks up the bean whose name is held in formBean and defines it in the page under
             // the id "bean".
             DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setId("bean");
            // Uses the formBean string read above, so the define tag must run after the
            // useAttribute tag with id formBean.
            _jspx_th_bean_define_0.setName(formBean);
            _jspx_th_bean_define_0.doStartTag();

            if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;

            out = pageContext.getOut();
            // The lookup result is not kept; the bean is used later only by name, through WriteTag
            // and the session lookup.
            pageContext.findAttribute("bean");

            out.write(text4);

             // Struts message resources stored in the servlet context; only the editable branch
             // uses them, to resolve the title text with the request locale.
             MessageResources messages = (MessageResources) pageContext.getServletContext().getAttribute("org.apache.struts.action.MESSAGE");

             out.write(text3);

			  // An empty description key falls back to the label key, so the title text shows the
			  // label message instead.
			  if ( desc.equals("") ) desc = label;
            // A non-blank prefix becomes "prefix_"; null or whitespace-only prefixes add nothing.
            // Example: prefix "p", property "name" and suffix "2" give the field name and id
            // "p_name-2".
            String detailPrefix = "";
            if ( ( null != prefix ) && !prefix.trim().equals("") ) {
                detailPrefix = prefix + "_" ;
            }

            // A non-blank suffix becomes "-suffix"; null or whitespace-only suffixes add nothing.
            String detailSuffix = "";
            if ( (null != suffix ) && !suffix.trim().equals("") ) {
                detailSuffix = "-" + suffix;
            }

			// an editable field is shown read-only when the form has its column disabled
			if ( isReadOnly.equalsIgnoreCase("no")||isReadOnly.equalsIgnoreCase("false")) {

			    // The bean is looked up in session scope only, under the name held in formBean; a
			    // bean of any other type, or a null result, leaves isReadOnly unchanged.
			    Object beanCheck = session.getAttribute(formBean);

			    // Only "no" or "false" (any case) reach this check, and a disabled column turns
			    // them into "yes". The read-only branch below is chosen by that value.
			    if ( beanCheck instanceof GenericDetailForm2 && ((GenericDetailForm2) beanCheck).isColumnDisabled(property) ) {
					isReadOnly = "yes";
				}
			}

                // The opening table cell is written only when includeTD is absent or exactly
                // "true"; the match is case-sensitive, so "TRUE" or "false" omit the cell.
                out.write(text6);

   				if ( ( includeTD == null ) || ( includeTD.equals("true") ) ) {
				  out.write(text7);
			     }
			    out.write(text8);

				// Only "yes" in any case counts as required here; unlike isReadOnly, "true" is not
				// accepted.
				if ( isRequired.equalsIgnoreCase("yes") ) {
					 out.write(text9);
                     out.print(property);
                     out.write(text10);

			            // Writes the description message as the label's title attribute, so the
			            // message key is desc, or label when desc was empty.
			            MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0");
			            _jspx_th_bean_message_0.setPageContext(pageContext);
                        _jspx_th_bean_message_0.setParent(null);
                        _jspx_th_bean_message_0.setKey(desc);
                        _jspx_th_bean_message_0.doStartTag();

                        if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                          return;

                        out = pageContext.getOut();
                        out.write(text11);

                        // Writes the alt text of the required-field image from the fixed key
                        // "information.required", and returns if that tag asked to skip the page.
                        if (_jspx_meth_bean_message_0(_jspx_th_nested_lookup_, pageContext))
                          return;

                        out.write(text12);

			            // The label's visible text is the message for the label key, written after
			            // the image and closed with the label and span tags.
			            MessageTag _jspx_th_bean_message_2 = (MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0");
                        _jspx_th_bean_message_2.setPageContext(pageContext);
                        _jspx_th_bean_message_2.setParent(null);
                        _jspx_th_bean_message_2.setKey(label);
                        _jspx_th_bean_message_2.doStartTag();

                        if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                          return;

                        out = pageContext.getOut();
                        out.write(text13);
				}
				else {
					// A plain label with the same for, title and text, but with no required span
					// and no image.
					out.write(text14);
                    out.print(property);
                    out.write(text10);

			            // Like the required branch, the title comes from the desc key through the
			            // pooled message handler.
			            MessageTag _jspx_th_bean_message_3 = (MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0");
                        _jspx_th_bean_message_3.setPageContext(pageContext);
                        _jspx_th_bean_message_3.setParent(null);
                        _jspx_th_bean_message_3.setKey(desc);
                        _jspx_th_bean_message_3.doStartTag();

                        if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                          return;

                        // The closing quote and bracket are written to the current writer, which
                        // is fetched directly here.
                        pageContext.getOut().write(text12);

			            MessageTag _jspx_th_bean_message_4 = (MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0");
                        _jspx_th_bean_message_4.setPageContext(pageContext);
                        _jspx_th_bean_message_4.setParent(null);
                        _jspx_th_bean_message_4.setKey(label);
                        _jspx_th_bean_message_4.doStartTag();

                        if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                          return;

                        out = pageContext.getOut();
                        out.write(text15);
				}
                // A line break separates the label from the text area that follows.
                out.write(text16);
                // "yes" or "true" in any case, including a value forced by the disabled-column
                // check, renders a READONLY text area; every other value renders an editable one.
                if ( isReadOnly.equalsIgnoreCase("yes") || isReadOnly.equalsIgnoreCase("true")){
			        out.write(text17);
                    out.print(detailPrefix);
                    out.print(property);
                    out.print(detailSuffix);
                    // The size attribute becomes the rows value, and the column count is fixed at
                    // 38; for example, size "5" gives cols="38" rows="5".
                    out.write(text18);
                    out.print(size);
                    out.write(text19);
                    out.print(detailPrefix);
                    out.print(property);
                    out.print(detailSuffix);
                    out.write(text10);

			            MessageTag _jspx_th_bean_message_5 = (MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0");
                        _jspx_th_bean_message_5.setPageContext(pageContext);
                        _jspx_th_bean_message_5.setParent(null);
                        _jspx_th_bean_message_5.setKey(desc);
                        _jspx_th_bean_message_5.doStartTag();

                        if (_jspx_th_bean_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                          return;

                        pageContext.getOut().write(text20);

			        // The text area body is the value of the named property on the bean named by
			        // formBean, written by Struts WriteTag.
			        WriteTag _jspx_th_bean_write_0 = (WriteTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_write_0");
                    _jspx_th_bean_write_0.setPageContext(pageContext);
                    _jspx_th_bean_write_0.setParent(null);
                    _jspx_th_bean_write_0.setProperty(property);
                    _jspx_th_bean_write_0.setName(formBean);
                    _jspx_th_bean_write_0.doStartTag();

                    if (_jspx_th_bean_write_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                      return;

                    out = pageContext.getOut();
                    out.write(text21);
			    	}
					else {
					// Editable text area with the same NAME, id, rows and cols as the read-only
					// one, minus the READONLY flag and the readOnlyElement class.
					out.write(text22);
                    out.print(detailPrefix);
                    out.print(property);
                    out.print(detailSuffix);
                    out.write(text18);
                    out.print(size);
                    out.write(text19);
                    out.print(detailPrefix);
                    out.print(property);
                    out.print(detailSuffix);
                    out.write(text10);
                    // The title comes straight from the message resources with the request locale,
                    // not through MessageTag.
                    out.print( messages.getMessage( request.getLocale(), desc ) );
                    out.write(text20);

			        // Fills the editable text area with the bean property's current value, as the
			        // read-only branch does.
			        WriteTag _jspx_th_bean_write_1 = (WriteTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_write_0");
                    _jspx_th_bean_write_1.setPageContext(pageContext);
                    _jspx_th_bean_write_1.setParent(null);
                    _jspx_th_bean_write_1.setProperty(property);
                    _jspx_th_bean_write_1.setName(formBean);
                    _jspx_th_bean_write_1.doStartTag();

                    if (_jspx_th_bean_write_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                      return;

                    out = pageContext.getOut();
                    out.write(text23);
		    	}
                // The units text is written only when units is non-null and is neither empty nor a
                // single space; other whitespace values still count as units.
                out.write(text24);
                // When units are present, the message for the units key is written with one space
                // on each side.
                if ( !((units==null)||(units.equals(""))||(units.equals(" "))) ) {
				out.write(text25);

			            MessageTag _jspx_th_bean_message_6 = (MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0");
                        _jspx_th_bean_message_6.setPageContext(pageContext);
                        _jspx_th_bean_message_6.setParent(null);
                        _jspx_th_bean_message_6.setKey(units);
                        _jspx_th_bean_message_6.doStartTag();

                        if (_jspx_th_bean_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                          return;

                        out = pageContext.getOut();
                        out.write(text25);
				}
				out.write(text26);
                // Closes the table cell under the same case-sensitive includeTD rule that opened
                // it, so the open and close tags stay paired.
                if ( ( includeTD == null ) || ( includeTD.equals("true") ) ) {
                out.write(text27);
                }
				out.write(text28);

				          } catch (Throwable t) {
            // SkipPageException means rendering was stopped on purpose, so only other throwables
            // are reported.
            if (!(t instanceof SkipPageException)){
                out = _jspx_out;
                // Clears any buffered partial HTML before the page context handles the error, so
                // the error output is not mixed with half a field.
                if (out != null && out.getBufferSize() != 0)
                  out.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else{
				// For the WebSphere subtype, the stack trace is printed only if tracing is
				// enabled; any other skip ends silently.
				if (t instanceof WsSkipPageException){
					WsSkipPageException wsSPE = (WsSkipPageException) t;
					wsSPE.printStackTraceIfTraceEnabled();
				}
            }
        } finally {
            // Runs on every path, including the early returns after SKIP_PAGE.
            _jspxFactory.releasePageContext(pageContext);
            // Returns the pooled tag handlers under the same keys they were borrowed with.
            cleanupTaglibLookup(request, _jspx_th_nested_lookup_);
        }
    }

   /**
    * Borrows one handler per tag kind through getTagHandler, using a pool key and a class name,
    * and maps it under the local name used in _jspService. There are five entries: two
    * useAttribute handlers and one each for define, message and write.
    */
   private HashMap initTaglibLookup(HttpServletRequest request) {
       HashMap _jspx_th_nested_lookup_ = new HashMap();
       // Each pool key here must match the key used in cleanupTaglibLookup, or handlers will not
       // return to the same pool slot.
       _jspx_th_nested_lookup_.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag) this.getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", "org.apache.struts.taglib.tiles.UseAttributeTag"));
       _jspx_th_nested_lookup_.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag) this.getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag"));
       _jspx_th_nested_lookup_.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag) this.getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag"));
       _jspx_th_nested_lookup_.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag) this.getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag"));
       _jspx_th_nested_lookup_.put("_jspx_th_bean_write_0", (org.apache.struts.taglib.bean.WriteTag) this.getTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", "org.apache.struts.taglib.bean.WriteTag"));
       return _jspx_th_nested_lookup_;
   }

    /**
     * Mirrors initTaglibLookup key for key, and gives back the instances it handed out.
     */
    private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_nested_lookup_) {
        this.putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_1309241809", (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_0"));
        this.putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_nested_lookup_.get("_jspx_th_tiles_useAttribute_1"));
        this.putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", (org.apache.struts.taglib.bean.DefineTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_define_0"));
        this.putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", (org.apache.struts.taglib.bean.MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0"));
        this.putTagHandler(request, "org.apache.struts.taglib.bean.WriteTag_427398802", (org.apache.struts.taglib.bean.WriteTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_write_0"));
    }

    /**
     * Writes the message for "information.required" with the shared message handler. It returns
     * true when the tag asks to skip the rest of the page, so the caller must then return.
     */
    private boolean _jspx_meth_bean_message_0(HashMap _jspx_th_nested_lookup_, PageContext pageContext) throws Throwable {
        pageContext.getOut();
        MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_th_nested_lookup_.get("_jspx_th_bean_message_0");
        _jspx_th_bean_message_1.setPageContext(pageContext);
        _jspx_th_bean_message_1.setParent(null);
        // A fixed key, unlike the other message tags, which take their keys from Tiles attributes.
        _jspx_th_bean_message_1.setKey("information.required");
        _jspx_th_bean_message_1.doStartTag();
        if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return true;
        return false;
    }

    /**
     * Static template fragments are kept as char arrays so that JspWriter.write can output them
     * without building a String on each request.
     */
    private static final char[] text1 = "\n\n\n".toCharArray();
    private static final char[] text2 = "\n".toCharArray();
    private static final char[] text3 = "\n\n   ".toCharArray();
    private static final char[] text4 = "\n   ".toCharArray();
    private static final char[] text5 = "\n   \n   ".toCharArray();
    private static final char[] text6 = "\n   \n    ".toCharArray();
    /**
     * Opens and closes the optional table cell that wraps the whole field.
     */
    private static final char[] text7 = "\n        <td class=\"table-text\"  scope=\"row\" valign=\"top\">\n    ".toCharArray();
    private static final char[] text8 = "\n                      \n            ".toCharArray();
    private static final char[] text9 = "\n              <span class=\"requiredField\">\n                <label  for=\"".toCharArray();
    private static final char[] text10 = "\" title=\"".toCharArray();
    private static final char[] text11 = "\">\n                <img id=\"requiredImage\" src=\"images/attend.gif\" width=\"8\" height=\"8\" align=\"absmiddle\" alt=\"".toCharArray();
    private static final char[] text12 = "\">\n                ".toCharArray();
    private static final char[] text13 = "\n                </label>\n              </span>\n            ".toCharArray();
    private static final char[] text14 = "             \n                <label  for=\"".toCharArray();
    private static final char[] text15 = "\n                </label>\n            ".toCharArray();
    private static final char[] text16 = "\n            \n\n            \n            <BR/> \n            \n            ".toCharArray();
    private static final char[] text17 = "\n             \n            <TEXTAREA READONLY class=\"readOnlyElement\" NAME=\"".toCharArray();
    /**
     * Closes the name attribute, fixes the column count and opens the rows attribute, which is
     * followed by size.
     */
    private static final char[] text18 = "\" cols=\"38\" rows=\"".toCharArray();
    private static final char[] text19 = "\" id=\"".toCharArray();
    private static final char[] text20 = "\" >".toCharArray();
    private static final char[] text21 = "</TEXTAREA>\n                           \n            ".toCharArray();
    private static final char[] text22 = "  \n            \n             <TEXTAREA NAME=\"".toCharArray();
    private static final char[] text23 = "</TEXTAREA>\n        ".toCharArray();
    private static final char[] text24 = "\n        ".toCharArray();
    private static final char[] text25 = " ".toCharArray();
    private static final char[] text26 = "\n        \n    ".toCharArray();
    private static final char[] text27 = "\n        </td>\n    ".toCharArray();
    private static final char[] text28 = "\n       \n\n    \n\n   \n   \n \n".toCharArray();


    /**
     * Reported through getVersionInformation; its value is the text "unknown".
     */
    private static String _jspx_classVersion = new String("unknown");
    private static String _jspx_getClassVersion() { return _jspx_classVersion; }

        public String getVersionInformation() {
            return _jspx_getClassVersion();
        }

    /**
     * Always false, and isDebugClassFile returns it unchanged.
     */
    private static boolean _jspx_debugClassFile = false;
    private static boolean _jspx_isDebuggingEnabled() { return _jspx_debugClassFile; }

        public boolean isDebugClassFile() {
            return _jspx_isDebuggingEnabled();
        }

}
