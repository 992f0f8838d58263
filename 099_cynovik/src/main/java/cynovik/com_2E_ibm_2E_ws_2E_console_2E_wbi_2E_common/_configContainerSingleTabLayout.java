/*
 * Renders a page layout with a single configuration tab by driving Struts Tiles tags from a JSP
 * servlet. For each request, _jspService first gets a map of tag handlers from initTaglibLookup.
 * It copies Tiles attributes such as formName, displayName and list into local strings or a List.
 * It then defines configTabDefinition, tabsDefinition, titleDefinition and configDefinition, whose
 * bodies are `put` elements built from static character templates with those values printed
 * between them. Finally callInsertTag inserts configDefinition. Because configDefinition's body
 * names titleDefinition and tabsDefinition, those two must be defined earlier in the same request.
 * The finally block gives the handlers back through cleanupTaglibLookup.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.tiles.DefinitionTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.tiles.beans.SimpleMenuItem;

/**
 * Servlet for one page; all per-request state lives in locals and the handler map, so the instance
 * fields hold only values set once by _jspInit.
 */
public final class _configContainerSingleTabLayout extends HttpJspBase implements JspClassInformation {

    /**
     * Shared by every instance; supplies the page context and the application context that holds
     * the expression factory.
     */
    static private final JspFactory jspxFactory = JspFactory.
            getDefaultFactory();
    /**
     * One entry per resource the page depends on, filled once by the static block below and
     * returned by getDependants.
     */
    static private String [] dependants = new String[1];

    static {
        dependants[0] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
    }

    /**
     * Set by _jspInit and stored into each request's page context so EL evaluation can find it.
     */
    private ExpressionFactory elExpressionFactory;

    // Annotation Helper member
    private AnnotationHelper annotationHelper;

    /**
     * Reported by getVersionInformation; it is never changed in this class.
     */
    static private String classVersion = new String("unknown");
    /**
     * Always false here, so isDebugClassFile reports false.
     */
    static private boolean debugClassFile = false;

    public String[] getDependants()
    {
        return dependants;
    }

    public String getVersionInformation()
    {
        return classVersion;
    }

    
    public boolean isDebugClassFile()
    {
        return debugClassFile;
    }


    static private ProtectedFunctionMapper  functionMapper = null;


    /**
     * Reads the expression factory and annotation helper from the servlet context, then sets
     * jspInited so _jspService does not repeat the work.
     */
    public void _jspInit() {
        ExpressionFactory expressionFactory = jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        elExpressionFactory = expressionFactory;
        javax.servlet.ServletContext servletContext = getServletConfig().getServletContext();
        annotationHelper = AnnotationHelperManager.getInstance(servletContext).getAnnotationHelper();
        
        jspInited = true;
    }
    /**
     * Starts false, so the first call to _jspService runs _jspInit if the container has not
     * already done so.
     */
    private boolean jspInited = false;

     
/**
 * Handles one request by running the Tiles tags in a fixed order, with the insert last. If any
 * tag's doEndTag returns SKIP_PAGE, the method returns at once and the finally block still
 * releases the page context and the handlers.
 */
public void _jspService(final HttpServletRequest request, final HttpServletResponse  response)
	throws IOException, ServletException {
    PageContext pageContext = null;
    JspWriter out;
    JspWriter _jspx_out = null;

    // The check is not synchronized, so two first requests may both run _jspInit; each run stores
    // the same kind of values.
    if (!jspInited) {
		 _jspInit();
	 }
       // Handlers are fetched per request and must be put back by cleanupTaglibLookup in the
       // finally block, which runs even when an early return or an exception happens.
       HashMap tagHandlers = initTaglibLookup(request);
	UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
	UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
	UseAttributeTag _jspx_th_tiles_useAttribute_2 = null;
	DefinitionTag _jspx_th_tiles_definition_0 = null;
	DefinitionTag _jspx_th_tiles_definition_1 = null;
    try {
        response.setContentType("text/html");
        // Asks for a session, an 8192-char buffer and auto-flush, so the output can be cleared in
        // the catch block until the buffer first flushes.
        pageContext = jspxFactory.getPageContext(this, request, response,
			null, true, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        pageContext.getSession();
        out = pageContext.getOut();
        _jspx_out = out;
        // Register the current ExpressionFactory for the ELEvaluator to access via PageContext.
        pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", elExpressionFactory); 



        out.write(newLine);
        out.write(newLine);
        out.write(newLine);
        out.write(newLine);
        out.write(twoNewLines);
        out.write(newLine);
        out.write(newLine);
        out.write(newLine);
        out.write(newLine);
        // Handler _0 sets both id and name, so the value is exposed under the id contextType;
        // findAttribute below then searches all scopes for that name.
        _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
        _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_0.setParent(null);
        _jspx_th_tiles_useAttribute_0.setId("contextType");
        _jspx_th_tiles_useAttribute_0.setName("contextType");
        _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_0.doStartTag();
		// SKIP_PAGE here ends the whole response early; the attribute lookups and definitions
		// below are then never reached.
		if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) return;
        // The writer is fetched again after each tag because a tag may change the page context's
        // current writer.
        out = pageContext.getOut(); java.lang.String contextType = null; 
        contextType = (java.lang.String) pageContext.findAttribute("contextType");
        out.write(twoNewLines);
        out.write(newLine);
        // Handler _1 is reused for each required string attribute by changing only its name; no id
        // is set, so each findAttribute call finds a value only if the tag stored it under the
        // attribute's own name.
        _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1");
        _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_1.setParent(null);
        _jspx_th_tiles_useAttribute_1.setName("formName");
        _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_1.doStartTag();
		if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String formName = null; 
        formName = (java.lang.String) pageContext.findAttribute("formName");
        out.write(space);
        out.write(newLine);
        // The same handler object is configured again, so any setting not overwritten here keeps
        // its value from the use above.
        _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1");
        _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_1.setParent(null);
        _jspx_th_tiles_useAttribute_1.setName("instanceDetails");
        _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_1.doStartTag();
		if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String instanceDetails = null; 
        instanceDetails = (java.lang.String) pageContext.findAttribute("instanceDetails");
        out.write(twoSpaces);
        out.write(newLine);
        _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1");
        _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_1.setParent(null);
        _jspx_th_tiles_useAttribute_1.setName("displayName");
        _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_1.doStartTag();
		if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String displayName = null; 
        displayName = (java.lang.String) pageContext.findAttribute("displayName");
        out.write(space);
        out.write(newLine);
        _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1");
        _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_1.setParent(null);
        _jspx_th_tiles_useAttribute_1.setName("instanceDescription");
        _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_1.doStartTag();
		if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String instanceDescription = null; 
        instanceDescription = (java.lang.String) pageContext.findAttribute("instanceDescription");
        out.write(space);
        out.write(newLine);
        out.write(newLine);
        _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_1");
        _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_1.setParent(null);
        _jspx_th_tiles_useAttribute_1.setName("objectTypeImage");
        _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_1.doStartTag();
		if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String objectTypeImage = null; 
        objectTypeImage = (java.lang.String) pageContext.findAttribute("objectTypeImage");
        out.write(space);
        out.write(newLine);
        // Handler _2 turns on ignore, so formType, bcHandler, bcRenderer and helpTopic are
        // optional. When one is absent, its local stays null and out.print later writes the text
        // "null", giving value="null" in the put element.
        _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_2");
        _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_2.setParent(null);
        _jspx_th_tiles_useAttribute_2.setName("formType");
        _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_2.setIgnore(true);
        _jspx_th_tiles_useAttribute_2.doStartTag();
		if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String formType = null; 
        formType = (java.lang.String) pageContext.findAttribute("formType");
        out.write(space);
        out.write(newLine);
        _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_2");
        _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_2.setParent(null);
        _jspx_th_tiles_useAttribute_2.setName("bcHandler");
        _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_2.setIgnore(true);
        _jspx_th_tiles_useAttribute_2.doStartTag();
		if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String bcHandler = null; 
        bcHandler = (java.lang.String) pageContext.findAttribute("bcHandler");
        out.write(newLine);
        _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_2");
        _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_2.setParent(null);
        _jspx_th_tiles_useAttribute_2.setName("bcRenderer");
        _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_2.setIgnore(true);
        _jspx_th_tiles_useAttribute_2.doStartTag();
		if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String bcRenderer = null; 
        bcRenderer = (java.lang.String) pageContext.findAttribute("bcRenderer");
        out.write(newLine);
        _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_2");
        _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_2.setParent(null);
        _jspx_th_tiles_useAttribute_2.setName("helpTopic");
        _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
        _jspx_th_tiles_useAttribute_2.setIgnore(true);
        _jspx_th_tiles_useAttribute_2.doStartTag();
		if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.lang.String helpTopic = null; 
        helpTopic = (java.lang.String) pageContext.findAttribute("helpTopic");
        out.write(space);
        out.write(twoNewLines);
        out.write(twoNewLines);
        out.write(newLine);
        // Handler _0 is reused, now with id and name list and class java.util.List. The cast below
        // needs the stored value to be a List, otherwise a ClassCastException reaches the catch
        // block.
        _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) tagHandlers.get("_jspx_th_tiles_useAttribute_0");
        _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_0.setParent(null);
        _jspx_th_tiles_useAttribute_0.setId("list");
        _jspx_th_tiles_useAttribute_0.setName("list");
        _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
        _jspx_th_tiles_useAttribute_0.doStartTag();
		if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut(); java.util.List list = null; 
        list = (java.util.List) pageContext.findAttribute("list");
        out.write(space);
        out.write(twoNewLines);
        // configTabDefinition extends detail.config.tab.view and receives the list as a string.
        _jspx_th_tiles_definition_0 = (DefinitionTag) tagHandlers.get("_jspx_th_tiles_definition_0");
        _jspx_th_tiles_definition_0.setPageContext(pageContext);
        _jspx_th_tiles_definition_0.setParent(null);
        _jspx_th_tiles_definition_0.setId("configTabDefinition");
        _jspx_th_tiles_definition_0.setExtends("detail.config.tab.view");
        // The body runs only when doStartTag does not return SKIP_BODY. It repeats while
        // doAfterBody asks for EVAL_BODY_AGAIN, writing the put element again on each pass.
        if (_jspx_th_tiles_definition_0.doStartTag() != Tag.SKIP_BODY) {
            out = pageContext.getOut();
            do {
                out.write(listPutStart);
                // print uses the List's string form, so a list of a and b is written as value="[a,
                // b]".
                out.print(list);
                out.write(putEnd);
            } while (_jspx_th_tiles_definition_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
		if (_jspx_th_tiles_definition_0.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut();
        out.write(twoNewLines);
  
			// The one tab links to the id configTabDefinition, so the definition above must keep
			// that id for the tab to refer to it.
			SimpleMenuItem configTabItem = new SimpleMenuItem();
			// The tooltip is set to an empty string, not left null.
			configTabItem.setValue("tab.configuration"); 
			configTabItem.setTooltip("");
			configTabItem.setLink("configTabDefinition");
  
			// A one-element list, so tabsDefinition always receives exactly one tab.
			List tabList = new ArrayList();
			tabList.add(configTabItem);
  
        out.write(twoNewLines);
        // tabsDefinition uses a template page instead of extending a named definition. It puts an
        // empty selectUri, then formName and tabList; tabList is printed through its string form.
        _jspx_th_tiles_definition_1 = (DefinitionTag) tagHandlers.get("_jspx_th_tiles_definition_1");
        _jspx_th_tiles_definition_1.setPageContext(pageContext);
        _jspx_th_tiles_definition_1.setParent(null);
        _jspx_th_tiles_definition_1.setId("tabsDefinition");
        _jspx_th_tiles_definition_1.setTemplate("/secure/layouts/tabsLayout.jsp");
        if (_jspx_th_tiles_definition_1.doStartTag() != Tag.SKIP_BODY) {
            out = pageContext.getOut();
            do {
                out.write(selectUriFormNameStart);
                out.print(formName);
                out.write(tabListStart);
                out.print(tabList);
                out.write(putEnd);
            } while (_jspx_th_tiles_definition_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
		if (_jspx_th_tiles_definition_1.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut();
        out.write(twoNewLines);
        // Handler _0 is reused for titleDefinition, extending detail.title. Id and extends are
        // both reset, so nothing from configTabDefinition carries over in those two settings.
        _jspx_th_tiles_definition_0 = (DefinitionTag) tagHandlers.get("_jspx_th_tiles_definition_0");
        _jspx_th_tiles_definition_0.setPageContext(pageContext);
        _jspx_th_tiles_definition_0.setParent(null);
        _jspx_th_tiles_definition_0.setId("titleDefinition");
        _jspx_th_tiles_definition_0.setExtends("detail.title");
        if (_jspx_th_tiles_definition_0.doStartTag() != Tag.SKIP_BODY) {
            out = pageContext.getOut();
            // Writes one put per title value in fixed order, each template closing the previous
            // value's quote. For formName F and instanceDetails D this yields value="F" />, then a
            // new put line starting value="D".
            do {
                out.write(formNameStart);
                out.print(formName);
                out.write(instanceDetailsStart);
                out.print(instanceDetails);
                out.write(displayNameStart);
                out.print(displayName);
                out.write(instanceDescriptionStart);
                out.print(instanceDescription);
                out.write(formTypeStart);
                out.print(formType);
                out.write(bcHandlerStart);
                out.print(bcHandler);
                out.write(bcRendererStart);
                out.print(bcRenderer);
                out.write(helpTopicStart);
                out.print(helpTopic);
                out.write(putEnd);
            } while (_jspx_th_tiles_definition_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
		if (_jspx_th_tiles_definition_0.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut();
        out.write(twoNewLines);
        // configDefinition extends detail.config.view. It passes contextType and a putList that
        // names titleDefinition and tabsDefinition, so it must come after both of those
        // definitions.
        _jspx_th_tiles_definition_0 = (DefinitionTag) tagHandlers.get("_jspx_th_tiles_definition_0");
        _jspx_th_tiles_definition_0.setPageContext(pageContext);
        _jspx_th_tiles_definition_0.setParent(null);
        _jspx_th_tiles_definition_0.setId("configDefinition");
        _jspx_th_tiles_definition_0.setExtends("detail.config.view");
        if (_jspx_th_tiles_definition_0.doStartTag() != Tag.SKIP_BODY) {
            out = pageContext.getOut();
            do {
                out.write(contextTypeStart);
                out.print(contextType);
                out.write(listContentEnd);
            } while (_jspx_th_tiles_definition_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
		if (_jspx_th_tiles_definition_0.doEndTag() == Tag.SKIP_PAGE) return;
        out = pageContext.getOut();
        out.write(twoNewLines);
        // The insert runs last, after every definition it relies on exists. A true result means
        // SKIP_PAGE, so the trailing newline is not written.
        if (callInsertTag(tagHandlers, pageContext)) return;
        out.write(newLine);
    } catch (Throwable t) {
        if (!(t instanceof SkipPageException)){
            // Goes back to the writer saved at the start instead of any writer a tag may have set.
            out = _jspx_out;
            // Buffered output is dropped only when the writer has a buffer, so the error handler
            // does not get a half-written page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // pageContext stays null if getPageContext itself failed, and in that case the error
            // is not passed on here.
            if (pageContext != null) pageContext.handlePageException(t);
        } else {
        	// A skip-page exception ends the request normally; the WebSphere subtype only prints
        	// its stack trace when tracing is on.
        	if (t instanceof WsSkipPageException) ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
            return;
        }
    } finally {
        jspxFactory.releasePageContext(pageContext);
        cleanupTaglibLookup(request,tagHandlers);
    }
}

  /**
   * Builds the name-to-handler map that _jspService reads. The map keys must match the strings
   * used there, and each pool key must match the one used in cleanupTaglibLookup. Only one handler
   * is kept per key, which is why _jspService reconfigures the same object for repeated tags.
   */
  private HashMap initTaglibLookup(HttpServletRequest request) {
	HashMap tagHandlerLookup = new HashMap();
	UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_1309241809","org.apache.struts.taglib.tiles.UseAttributeTag"); 
	tagHandlerLookup.put("_jspx_th_tiles_useAttribute_0",_jspx_th_tiles_useAttribute_0);
	UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335","org.apache.struts.taglib.tiles.UseAttributeTag"); 
	tagHandlerLookup.put("_jspx_th_tiles_useAttribute_1",_jspx_th_tiles_useAttribute_1);
	UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) getTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168","org.apache.struts.taglib.tiles.UseAttributeTag"); 
	tagHandlerLookup.put("_jspx_th_tiles_useAttribute_2",_jspx_th_tiles_useAttribute_2);
	DefinitionTag _jspx_th_tiles_definition_0 = (DefinitionTag) getTagHandler(request,"org.apache.struts.taglib.tiles.DefinitionTag_1952785971","org.apache.struts.taglib.tiles.DefinitionTag"); 
	tagHandlerLookup.put("_jspx_th_tiles_definition_0",_jspx_th_tiles_definition_0);
	DefinitionTag _jspx_th_tiles_definition_1 = (DefinitionTag) getTagHandler(request,"org.apache.struts.taglib.tiles.DefinitionTag_-1556302152","org.apache.struts.taglib.tiles.DefinitionTag"); 
	tagHandlerLookup.put("_jspx_th_tiles_definition_1",_jspx_th_tiles_definition_1);
	InsertTag _jspx_th_tiles_insert_0 = (InsertTag) getTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-1365986875","org.apache.struts.taglib.tiles.InsertTag"); 
	tagHandlerLookup.put("_jspx_th_tiles_insert_0",_jspx_th_tiles_insert_0);
	return tagHandlerLookup;
  }

  /**
   * Returns each handler under the same pool key that initTaglibLookup used. It reads every entry
   * from the map, so the map must hold all six keys when this runs.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap tagHandlerLookup) {
	UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag)tagHandlerLookup.get("_jspx_th_tiles_useAttribute_0");
	putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_1309241809",_jspx_th_tiles_useAttribute_0);
	UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag)tagHandlerLookup.get("_jspx_th_tiles_useAttribute_1");
	putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",_jspx_th_tiles_useAttribute_1);
	UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag)tagHandlerLookup.get("_jspx_th_tiles_useAttribute_2");
	putTagHandler(request,"org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",_jspx_th_tiles_useAttribute_2);
	DefinitionTag _jspx_th_tiles_definition_0 = (DefinitionTag)tagHandlerLookup.get("_jspx_th_tiles_definition_0");
	putTagHandler(request,"org.apache.struts.taglib.tiles.DefinitionTag_1952785971",_jspx_th_tiles_definition_0);
	DefinitionTag _jspx_th_tiles_definition_1 = (DefinitionTag)tagHandlerLookup.get("_jspx_th_tiles_definition_1");
	putTagHandler(request,"org.apache.struts.taglib.tiles.DefinitionTag_-1556302152",_jspx_th_tiles_definition_1);
	InsertTag _jspx_th_tiles_insert_0 = (InsertTag)tagHandlerLookup.get("_jspx_th_tiles_insert_0");
	putTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-1365986875",_jspx_th_tiles_insert_0);
  }

  /**
   * Static markup fragments written between printed values. Each *Start piece closes the previous
   * value's quote where needed and opens the next put element's value attribute.
   */
  static final private char[] newLine = "\n".toCharArray();
  static final private char[] twoNewLines = "\n\n".toCharArray();
  static final private char[] space = " ".toCharArray();
  static final private char[] twoSpaces = "  ".toCharArray();
  /**
   * Pairs with putEnd: listPutStart, then the list text, then putEnd forms one complete put
   * element.
   */
  static final private char[] listPutStart = "\n        <put name=\"list\" value=\"".toCharArray();
  static final private char[] putEnd = "\" />\n".toCharArray();
  /**
   * Opens tabsDefinition's body with a put whose value is empty, then opens the formName value;
   * tabListStart closes it.
   */
  static final private char[] selectUriFormNameStart = "\n        <put name=\"selectUri\" value=\"\" />\n        <put name=\"formName\" value=\"".toCharArray();
  static final private char[] tabListStart = "\" />\n        <put name=\"tabList\" value=\"".toCharArray();
  /**
   * The first title put has no closing quote in front, while each later *Start fragment begins by
   * closing the value before it.
   */
  static final private char[] formNameStart = "\n        <put name=\"formName\" value=\"".toCharArray();
  static final private char[] instanceDetailsStart = "\" />\n        <put name=\"instanceDetails\" value=\"".toCharArray();
  static final private char[] displayNameStart = "\" />\n        <put name=\"displayName\" value=\"".toCharArray();
  static final private char[] instanceDescriptionStart = "\" />\n        <put name=\"instanceDescription\" value=\"".toCharArray();
  static final private char[] formTypeStart = "\" />\n        <put name=\"formType\" value=\"".toCharArray();
  static final private char[] bcHandlerStart = "\" />\n        <put name=\"bcHandler\" value=\"".toCharArray();
  static final private char[] bcRendererStart = "\" />\n        <put name=\"bcRenderer\" value=\"".toCharArray();
  static final private char[] helpTopicStart = "\" />\n        <put name=\"helpTopic\" value=\"".toCharArray();
  /**
   * Opens the contextType value; listContentEnd closes it.
   */
  static final private char[] contextTypeStart = "\n        <put name=\"contextType\" value=\"".toCharArray();
  /**
   * Closes the contextType put and adds a putList naming the two definitions that must already be
   * defined earlier in the request.
   */
  static final private char[] listContentEnd = "\" />\n        <putList name=\"list\" >\n            <add value=\"titleDefinition\" />\n            <add value=\"tabsDefinition\" />\n        </putList>\n".toCharArray();

  /**
   * Configures the pooled insert handler to render configDefinition. It returns true only when
   * doEndTag gives SKIP_PAGE, telling _jspService to stop. Any exception is left for _jspService's
   * catch block.
   */
  private boolean callInsertTag(HashMap tagHandlerLookup, PageContext pageContext) throws Throwable {
	// The writer is fetched but nothing is written through it here, because the tag produces all
	// the output.
	JspWriter out = pageContext.getOut();

	InsertTag _jspx_th_tiles_insert_0 = (InsertTag) tagHandlerLookup.get("_jspx_th_tiles_insert_0");
	_jspx_th_tiles_insert_0.setPageContext(pageContext);
	_jspx_th_tiles_insert_0.setParent(null);
	_jspx_th_tiles_insert_0.setDefinition("configDefinition");
	_jspx_th_tiles_insert_0.doStartTag();
	if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) return true;
   return false;
}


}
