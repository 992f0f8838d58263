/*
 * Renders an HTML table cell listing deferred database configuration instructions, using Struts
 * bean and logic tags and Tiles tags. It reads the Tiles attributes formName and
 * iterationProperty, and uses them to pull a List from a bean. When the list has items, it writes
 * an ordered list with one entry per item; otherwise it writes a single "none" message. For each
 * item it stores the item in the HTTP session under its class name, prints a localized title with
 * the item's configDB as argument, and inserts a nested message page that receives the session key
 * and "contents". Tag handlers are fetched into a per-request map before rendering and handed back
 * in the finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_dbconfig;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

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
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Shows the instructions associated with performing deferred configuration
 **/
public final class _deferredConfigInstructions extends HttpJspBase 
                implements JspClassInformation 
{

    /**
     * Shared factory that supplies the page context for each request and the application context
     * read in _jspInit.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Tag library descriptors this page relies on, returned unchanged by getDependants; each entry
     * packs its fields separated by ^.
     */
    private static String[] _jspx_dependants = new String[] {
            "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969",
            "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969",
            "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969",
            "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969",
    };

    private AnnotationHelper _jspx_iaHelper;  // reference to injection annotation helper.

    /**
     * Fixed values returned by getVersionInformation and isDebugClassFile.
     */
    private static java.lang.String _jspx_classVersion = new String("unknown");
    private static boolean _jspx_isDebugClassFile = false ;

    public  java.lang.String[] getDependants() {
        return _jspx_dependants;
    }
                         
    public java.lang.String getVersionInformation()
    {                         
        return _jspx_classVersion;            
    }
                    
    public boolean isDebugClassFile()
    {
         return _jspx_isDebugClassFile;                                
    }

    /**
     * Checked at the start of _jspService, so _jspInit runs on the first request if it has not
     * already run.
     */
    private boolean _jspx_isJspInited = false;

    /**
     * Fills _el_expressionfactory and _jspx_iaHelper from the servlet context; it must run before
     * the service body stores the factory in the page context.
     */
    public void _jspInit() {
        _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
        _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
        _jspx_isJspInited = true;
    }

  
/**
 * Renders the whole page for one request: template text and tag calls are interleaved in output
 * order, and every SKIP_PAGE result returns early while the finally block still releases the page
 * context and hands back the handlers.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response) 
      throws IOException, ServletException {

     PageContext pageContext = null;
     HttpSession session = null;
     JspWriter _jspx_out = null;
     JspWriter out = null;

     if (!_jspx_isJspInited) {
         _jspInit();
     }
     // Obtained before the try block so the finally block can always return these handlers; every
     // tag call below takes its handler from this map.
     HashMap _jspx_th_map = initTaglibLookup(request);

    try {
       response.setContentType("text/html");

      // The arguments give no error page URL, require a session, and set an 8192-character buffer
      // with autoflush on; the session is needed later for setAttribute.
      pageContext = _jspxFactory.getPageContext(this, request, response,
          null, true, 8192, true);

         session = pageContext.getSession();
         out = pageContext.getOut();
         // writer used for clearing the buffer if the page fails
         _jspx_out =   out;

      // Makes the EL expression factory from _jspInit reachable through the page context under
      // this attribute name.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

      // The prolog comment goes out first, followed by whitespace-only strings.
      out.write(__jsp_string1, 0, __jsp_string1.length());
      out.write( __jsp_string2, 0, __jsp_string2.length() );
      out.write( __jsp_string3, 0, __jsp_string3.length() );
      out.write( __jsp_string3, 0, __jsp_string3.length() );
      out.write( __jsp_string3, 0, __jsp_string3.length() );
      out.write( __jsp_string3, 0, __jsp_string3.length() );
      out.write( __jsp_string3, 0, __jsp_string3.length() );
      out.write( __jsp_string2, 0, __jsp_string2.length() );

        String propertyLabel = null;

			// A top-level tag has a null parent; after start and end run, the exposed value is
			// read back with findAttribute, which searches page, request, session and application
			// scope in that order.
			UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
			
			_jspx_th_tiles_useAttribute_0.setParent(null);
			
			_jspx_th_tiles_useAttribute_0.setName("propertyLabel");
			_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
      _jspx_th_tiles_useAttribute_0.doStartTag();
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // The current writer is read again after each tag, since a tag can change what
      // pageContext.getOut returns.
      out = pageContext.getOut(); 
      propertyLabel = (String)pageContext.findAttribute("propertyLabel");
      
       out.write( __jsp_string3, 0, __jsp_string3.length() );

        String formName = null;

			// Fetches the same handler instance as propertyLabel used (same map key) and resets
			// every attribute, so each use must finish at doEndTag before the next reconfigures
			// it.
			UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
			
			_jspx_th_tiles_useAttribute_1.setParent(null);
			
			_jspx_th_tiles_useAttribute_1.setName("formName");
			_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_1.doStartTag();
      if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut(); 
      formName = (String)pageContext.findAttribute("formName");
      
        out.write( __jsp_string3, 0, __jsp_string3.length() );

        String iterationProperty = null;

			UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
			
			_jspx_th_tiles_useAttribute_2.setParent(null);
			
			_jspx_th_tiles_useAttribute_2.setName("iterationProperty");
			_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");

      _jspx_th_tiles_useAttribute_2.doStartTag();
      if (_jspx_th_tiles_useAttribute_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut(); 
      iterationProperty = (String)pageContext.findAttribute("iterationProperty");

out.write( __jsp_string4, 0, __jsp_string4.length() );
      
       List contents = null;
      
			// Reads the property named by iterationProperty from the bean named by formName and
			// exposes it as "contents", typed as List.
			DefineTag _jspx_th_bean_define_0 = (DefineTag) _jspx_th_map.get("_jspx_th_bean_define_0");
			_jspx_th_bean_define_0.setPageContext(pageContext);
			_jspx_th_bean_define_0.setParent(null);
			
			_jspx_th_bean_define_0.setId("contents");
			_jspx_th_bean_define_0.setName(formName);
			_jspx_th_bean_define_0.setProperty(iterationProperty);
			_jspx_th_bean_define_0.setType("java.util.List");
			
      _jspx_th_bean_define_0.doStartTag();
      if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut(); 
      contents = (List)pageContext.findAttribute("contents");

      out.write( __jsp_string5, 0, __jsp_string5.length() );

	// Example: a null contents or an empty list leaves this false; a list of 3 items sets it true.
	boolean lcv8 = false;

        if(contents != null) 
		{
            lcv8=contents.size()>0;

        }

		// A non-empty list is written as an ordered list; otherwise the else branch writes only
		// the "none" message.
		if (lcv8)
        {          
      out.write( __jsp_string6, 0, __jsp_string6.length() );

		// iterate over each item found above

		String lcv9id = "dbInstructionItem";
		// The iterate tag walks the same bean property that defined contents, exposing each
		// element as "dbInstructionItem".
		String lcv9name = formName;
		String lcv9property = iterationProperty;
		
			IterateTag _jspx_th_logic_iterate_0 = (IterateTag) _jspx_th_map.get("_jspx_th_logic_iterate_0");
			_jspx_th_logic_iterate_0.setPageContext(pageContext);
			_jspx_th_logic_iterate_0.setParent(null);
			
			_jspx_th_logic_iterate_0.setId(lcv9id);
			_jspx_th_logic_iterate_0.setName(lcv9name);
			_jspx_th_logic_iterate_0.setProperty(lcv9property);
			
      // SKIP_BODY skips the loop entirely; EVAL_BODY_INCLUDE writes straight to the current
      // writer; any other result buffers the body.
      int  tagEvalRes_10 = _jspx_th_logic_iterate_0.doStartTag();
      if (tagEvalRes_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
      {
          if (tagEvalRes_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          {
            // From here out points at the pushed body content, so body output collects there until
            // popBody.
            out=pageContext.pushBody();
            _jspx_th_logic_iterate_0.setBodyContent((BodyContent)out);
            _jspx_th_logic_iterate_0.doInitBody();
          }

					// The current element is read from the scoped attribute named by lcv9id before
					// the first pass.
					Object dbInstructionItem = pageContext.findAttribute(lcv9id);   

            int evalDoAfterBody;
        do
        {
      out.write( __jsp_string7, 0, __jsp_string7.length() );

        // store the item in the session under its class name
		String formName0_id = dbInstructionItem.getClass().getName();
		// Example: two items of class a.Item are both stored under key "a.Item", so the second
		// replaces the first; each item's insert runs before that replacement.
		session.setAttribute( formName0_id, dbInstructionItem);
		
      out.write( __jsp_string8, 0, __jsp_string8.length() );

        String configDB = null;

			// Reuses the define handler, now with the iterate tag as parent, to read the current
			// item's configDB property.
			DefineTag _jspx_th_bean_define_1 = (DefineTag) _jspx_th_map.get("_jspx_th_bean_define_0");
			_jspx_th_bean_define_1.setPageContext(pageContext);
			
			_jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
			
			_jspx_th_bean_define_1.setId("configDB");
			_jspx_th_bean_define_1.setName(lcv9id);
			_jspx_th_bean_define_1.setProperty("configDB");
			_jspx_th_bean_define_1.setType("java.lang.String");
			
      _jspx_th_bean_define_1.doStartTag();
      if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut(); 
      configDB = (String)pageContext.findAttribute("configDB");
      
       out.write( __jsp_string9, 0, __jsp_string9.length() );

        String title = null;

			// Same reused handler again, this time reading the current item's title property.
			DefineTag _jspx_th_bean_define_2 = (DefineTag) _jspx_th_map.get("_jspx_th_bean_define_0");
			_jspx_th_bean_define_2.setPageContext(pageContext);
			
			_jspx_th_bean_define_2.setParent(_jspx_th_logic_iterate_0);
			
			_jspx_th_bean_define_2.setId("title");
			_jspx_th_bean_define_2.setName(lcv9id);
			_jspx_th_bean_define_2.setProperty("title");
			_jspx_th_bean_define_2.setType("java.lang.String");
			
      _jspx_th_bean_define_2.doStartTag();
      if (_jspx_th_bean_define_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut(); 
      title = (String)pageContext.findAttribute("title");

     out.write( __jsp_string10, 0, __jsp_string10.length() );

		String lcv10key = title;
		
			// The item's title serves as the message resource key and configDB fills argument 0.
			// Example: if key k maps to "Set up {0}" and configDB is "DB1", the output is "Set up
			// DB1".
			MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0");
			_jspx_th_bean_message_0.setPageContext(pageContext);
			_jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
			
			_jspx_th_bean_message_0.setKey(lcv10key);
			_jspx_th_bean_message_0.setArg0(configDB);
			
      _jspx_th_bean_message_0.doStartTag();
      if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      out = pageContext.getOut(); 

      out.write( __jsp_string11, 0, __jsp_string11.length() );

			// Inserts the nested message page for the current item without flushing first; the
			// body loop below runs the puts that pass values to it.
			InsertTag _jspx_th_tiles_insert_0 = (InsertTag) _jspx_th_map.get("_jspx_th_tiles_insert_0");
			_jspx_th_tiles_insert_0.setPageContext(pageContext);
			_jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
			_jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.dbconfig/deferredConfigMessage.jsp");
			_jspx_th_tiles_insert_0.setFlush(false);
			int  tagEvalRes_19 = _jspx_th_tiles_insert_0.doStartTag();
			if (tagEvalRes_19 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
			{
				do
				{
			out = pageContext.getOut();

		out.write( __jsp_string12, 0, __jsp_string12.length() );
			
			// Passes the session key computed above as formName, which lets the inserted page
			// reach the item stored in the session.
			PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_map.get("_jspx_th_tiles_put_0");
			_jspx_th_tiles_put_0.setPageContext(pageContext);
			_jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
			_jspx_th_tiles_put_0.setName("formName");
			_jspx_th_tiles_put_0.setValue(formName0_id);

                        _jspx_th_tiles_put_0.doStartTag();
                        if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                          return;
                        out = pageContext.getOut(); 
	                 
		out.write( __jsp_string12, 0, __jsp_string12.length() );
			
				   // The second put reuses the same PutTag handler to pass iterationProperty; a
				   // true result means SKIP_PAGE, so rendering stops.
				   if (_jspx_meth_tiles_put_0(_jspx_th_map, _jspx_th_tiles_insert_0, pageContext))
			return;
			
			  out.write( __jsp_string13, 0, __jsp_string13.length() );
				}
			while (_jspx_th_tiles_insert_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
		}
		// The insert tag's end result is checked like the others; SKIP_PAGE ends the page.
		if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;

        // Resume template text
      out = pageContext.getOut();
      out.write( __jsp_string14, 0, __jsp_string14.length() );

            // Asks the iterate tag whether another element remains; the loop repeats while this is
            // EVAL_BODY_AGAIN.
            evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();

            // Re-reads the element so the next pass works on the item the iterate tag has moved
            // to.
            dbInstructionItem = pageContext.findAttribute(lcv9id);
          }
          while (evalDoAfterBody == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          
          // Pops only when the body was pushed, mirroring the check before pushBody, which keeps
          // the writer stack balanced.
          if (tagEvalRes_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            pageContext.popBody();
        }
        
        if (_jspx_th_logic_iterate_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
        // After popBody, out must be refreshed to the enclosing writer before the closing list
        // markup is written.
        out = pageContext.getOut();

      out.write( __jsp_string15, 0, __jsp_string15.length() );
        
        } else {
        
      // Empty or missing list: a single localized message replaces the ordered list.
      out.write( __jsp_string7, 0, __jsp_string7.length() );
      
		MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_th_map.get("_jspx_th_bean_message_1");
      _jspx_th_bean_message_1.setPageContext(pageContext);
      _jspx_th_bean_message_1.setParent(null);
		_jspx_th_bean_message_1.setKey("DeferredConfig.instructions.none");
        _jspx_th_bean_message_1.doStartTag();
        if ( _jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return;

      out.write( __jsp_string3, 0, __jsp_string3.length() );
        }

      // Closes the table cell on both branches.
      out.write( __jsp_string16, 0, __jsp_string16.length() );

  } catch (Throwable t) {
       // SkipPageException is the normal way to stop rendering early, so only other throwables
       // clear output and go to handlePageException.
       if (!(t instanceof SkipPageException))	
	{
	  	// Uses _jspx_out, the page's own writer, because out may still point at a pushed body
	  	// content.
	  	out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
		{
                		out.clearBuffer();
		}
		if( pageContext != null )
                pageContext.handlePageException(t);
	}
   else  {
       // A skipped page is otherwise silent; only this subtype prints its stack trace, and only
       // when tracing is enabled.
       if (t instanceof WsSkipPageException)
      ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
   }

  } finally {
           // Runs on every path, including the early returns on SKIP_PAGE.
           _jspxFactory.releasePageContext(pageContext);
           cleanupTaglibLookup(request, _jspx_th_map);
  }
 }

	/**
	 * Builds the per-request map of seven handlers, each fetched by getTagHandler using a pool key
	 * and a class name; the two MessageTag entries use different pool keys, so they get separate
	 * instances.
	 */
	private HashMap initTaglibLookup(HttpServletRequest request)
	{
		HashMap _jspx_th_map = new HashMap();
		_jspx_th_map.put("_jspx_th_tiles_useAttribute_0",
				(UseAttributeTag) getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
				"org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_th_map.put("_jspx_th_bean_define_0",
				(DefineTag) getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253",
				"org.apache.struts.taglib.bean.DefineTag"));
		_jspx_th_map.put("_jspx_th_logic_iterate_0",
				(IterateTag) getTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-2086863618",
				"org.apache.struts.taglib.logic.IterateTag"));
		_jspx_th_map.put("_jspx_th_bean_message_0",
				(MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-233276937",
				"org.apache.struts.taglib.bean.MessageTag"));
		_jspx_th_map.put("_jspx_th_tiles_insert_0",
				(InsertTag) getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534",
				"org.apache.struts.taglib.tiles.InsertTag"));
		_jspx_th_map.put("_jspx_th_tiles_put_0",
				(PutTag) getTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801",
				"org.apache.struts.taglib.tiles.PutTag"));
		_jspx_th_map.put("_jspx_th_bean_message_1",
				(MessageTag) getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",
				"org.apache.struts.taglib.bean.MessageTag"));
		return _jspx_th_map;
	}

	/**
	 * Hands each handler back under the exact pool key used in initTaglibLookup; the keys must
	 * stay paired with the map entries, or a handler would go back under the wrong key.
	 */
	private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_map)
	{
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
				(UseAttributeTag) _jspx_th_map.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_578942253",
				(DefineTag) _jspx_th_map.get("_jspx_th_bean_define_0"));
		putTagHandler(request, "org.apache.struts.taglib.logic.IterateTag_-2086863618",
				(IterateTag) _jspx_th_map.get("_jspx_th_logic_iterate_0"));
		putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-233276937",
				(MessageTag) _jspx_th_map.get("_jspx_th_bean_message_0"));
		putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-83863534",
				(InsertTag) _jspx_th_map.get("_jspx_th_tiles_insert_0"));
		putTagHandler(request, "org.apache.struts.taglib.tiles.PutTag_-754542801",
				(PutTag) _jspx_th_map.get("_jspx_th_tiles_put_0"));
		putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",
				(MessageTag) _jspx_th_map.get("_jspx_th_bean_message_1"));
	}
	
	/**
	 * Reconfigures the shared PutTag handler under the given insert tag to pass iterationProperty
	 * as "contents"; it returns true only on SKIP_PAGE, and any exception propagates to the
	 * caller's catch block.
	 */
	private boolean _jspx_meth_tiles_put_0(HashMap _jspx_th_map, JspTag _jspx_th_tiles_insert_0, PageContext pageContext)
		throws Throwable
	{

		pageContext.getOut();
		//  tiles:put
		PutTag _jspx_th_tiles_put_0 = (PutTag) _jspx_th_map.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(pageContext);
		_jspx_th_tiles_put_0.setParent((Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_0.setName("iterationProperty");
		_jspx_th_tiles_put_0.setValue("contents");
		_jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Set by _jspInit and stored in each request's page context.
	 */
	private ExpressionFactory _el_expressionfactory;


	/**
	 * Opens the table cell that holds the whole output.
	 */
	private static String __jsp_string5 = "\n" +
"   <td class=\"table-text\"  scope=\"row\" valign=\"top\" style=\"white-space: normal\">\n" +
"\n" +
"     \n";


	private static String __jsp_string12 = "\n" +
"             ";


	/**
	 * Opens the ordered list written only when items exist.
	 */
	private static String __jsp_string6 = "\n" +
"     <ol>\n" +
"\n" +
"    ";


	private static String __jsp_string14 = "\n" +
"\n" +
"\n" +
"    ";


	/**
	 * Closes the table cell.
	 */
	private static String __jsp_string16 = "\n" +
"\n" +
"    </td>\n";


	private static String __jsp_string9 = "\n" +
"\t";


	private static String __jsp_string2 = "\n" +
"\n";


	/**
	 * Closes the ordered list after the last item.
	 */
	private static String __jsp_string15 = "\n" +
"    </ol>\n";


	private static String __jsp_string3 = "\n";


	/**
	 * Ends a list entry after its title message.
	 */
	private static String __jsp_string11 = "</li>\n" +
"         ";


	/**
	 * Starts a list entry just before the localized title.
	 */
	private static String __jsp_string10 = "\t\t\n" +
"\n" +
"        <li>";


	private static String __jsp_string7 = "\n" +
"    ";


	private static String __jsp_string8 = "\n" +
"\n" +
"\t";


	private static String __jsp_string13 = "\n" +
"         ";


	private static ProtectedFunctionMapper _jspx_fnmap = null;


	private static String __jsp_string4 = "\n" +
"\n" +
"   ";


	/**
	 * Written first on every request, ahead of all other output.
	 */
	private static String __jsp_string1 = "<!-- \n" +
"* @start_prolog@\n" +
"*\n" +
"* @end_prolog@\n" +
"-->";

}
