/*
 * Renders a Tiles fragment that wraps another tile in a one-row, indented table inside a DIV. Each
 * request reads three tile attributes (tileName, id, indent) through a useAttribute handler. It
 * writes id into the DIV's id and indent into the first cell's CLASS, then inserts the tile named
 * by tileName into the second cell. Tag handlers are fetched into a per-request map by
 * initTaglibLookup before the try block and handed back by cleanupTaglibLookup in the finally, so
 * they are returned on normal completion, on an early SKIP_PAGE return and on an exception.
 * _jspInit must run before any output, and _jspService runs it lazily on first use.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

public final class _addIndent extends HttpJspBase
    implements JspClassInformation {

   /**
    * Returns the shared static array filled in the static block below, not a copy, so a caller
    * that changes it changes it for every instance.
    */
   public String[] getDependants() {
        return _jspx_dependants;
    }

  private static final JspFactory _jspxFactory =
          JspFactory.getDefaultFactory();

  	private static String _jspx_dependants[];
	static{
		    _jspx_dependants = new String[5];
		    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
			_jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
			_jspx_dependants[2] = "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969";
			_jspx_dependants[3] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
			_jspx_dependants[4] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
	}

  
    public String getVersionInformation() {
        return _jspx_classVersion;
    }  
	
	private AnnotationHelper _jspx_iaHelper;  
    /**
     * Reported by getVersionInformation; it is set once here and never changed.
     */
    private static String _jspx_classVersion=new String("unknown"); 
    public boolean isDebugClassFile() {return _jspx_isDebugClassFile;}
    private static boolean _jspx_isDebugClassFile = false;
    /**
     * Set only by _jspInit and checked at the top of _jspService, so the expression factory and
     * annotation helper are filled in before the first request uses them.
     */
    private boolean _jspx_isJspInited = false;

    // static template text of the page
    private static final char[] _jsp_newline = "\n".toCharArray();
    private static final char[] _jsp_blank_line = "\n\n".toCharArray();
    /**
     * These fragments are written in order around the id value, the indent value and the inserted
     * tile. For example, id "nav" and indent "indent2" yield <DIV id="nav"> and then <td
     * CLASS="indent2" >&nbsp;</td>, followed by the content cell.
     */
    private static final char[] _jsp_div_open = "\n\n<DIV id=\"".toCharArray();
    private static final char[] _jsp_table_open = "\">\n<table width=\"100%\">\n\t<tr>\n\t\t<td CLASS=\"".toCharArray();
    private static final char[] _jsp_cell_open = "\" >&nbsp;</td>\n\t\t<td class=\"table-text\">\n\t\t\t".toCharArray();
    private static final char[] _jsp_indent_line = "\n\t\t\t".toCharArray();
    private static final char[] _jsp_div_close = "\n\t\t</td>\n\t<tr>\n</table>\n</DIV>".toCharArray();

    private ExpressionFactory _el_expressionfactory;
    private static ProtectedFunctionMapper _jspx_fnmap = null;

    public void _jspInit() {
    	
    	// Both the factory and the helper come from the same servlet context, so a second call
    	// only replaces them with equivalent lookups.
    	this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    	_jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    	_jspx_isJspInited = true;
    }
	
  public void _jspService(HttpServletRequest request, final HttpServletResponse response)
        throws IOException, ServletException {

		PageContext pageContext = null;
    	HttpSession session = null;
		Object page = null;
		
		ServletContext application = null;
		
		ServletConfig config = null;
		JspWriter out = null;
		JspWriter _jspx_out = null;
		
		if (!this._jspx_isJspInited) {
			this._jspInit();
		}
		
		// Handlers are obtained outside the try so the finally can always return them; if this
		// call throws, nothing has been taken and the exception propagates to the container.
		final HashMap _jspx_th_ = initTaglibLookup(request);

		try {
			response.setContentType("text/html");
			
			// Asks for a session, an 8192-character buffer and autoflush, with no error page URL.
			pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
			
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			
			// Stores the factory cached by _jspInit under this page-attribute name, so code
			// reading that name during this request finds it.
			pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
		
			(out).write(_jsp_newline  );
			(out).write(_jsp_newline);
			(out).write(_jsp_newline  );
			(out).write(_jsp_newline  );
			(out).write(_jsp_newline);
			(out).write(_jsp_newline);
			(out).write(_jsp_blank_line);
			(out).write(_jsp_newline);
			(out).write(_jsp_newline);
			(out).write(_jsp_newline);
			(out).write(_jsp_newline);
			(out).write(_jsp_blank_line);
			
			// the pooled useAttribute handler is reused for all three attributes
			final UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_th_.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
		    _jspx_th_tiles_useAttribute_0.setParent(null);
			_jspx_th_tiles_useAttribute_0.setName("tileName");
	    	_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
		    _jspx_th_tiles_useAttribute_0.doStartTag();
		    // On SKIP_PAGE the method returns without writing the rest of the page, but the
		    // finally still releases the page context and returns the handlers.
		    if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
		        return;
		    }
		    // Re-reads the writer because a tag may have changed the page context's current
		    // writer.
		    out = pageContext.getOut();
		    // findAttribute searches the page, request, session and application scopes in that
		    // order. A missing attribute gives null, which out.print later writes as the text
		    // "null".
		    String tileName = (String)pageContext.findAttribute("tileName");

			(out).write(_jsp_newline  );
			
			// Uses the same map key as the first lookup, so the calls below overwrite the name set
			// on that one handler.
			final UseAttributeTag _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_th_.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
		    _jspx_th_tiles_useAttribute_1.setParent(null);
			_jspx_th_tiles_useAttribute_1.setName("id");
	    	_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
		    _jspx_th_tiles_useAttribute_1.doStartTag();
		    if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE) {
		        return;
		    }
		    out = pageContext.getOut();
		    String id = (String)pageContext.findAttribute("id");

			(out).write(_jsp_newline  );
			
			final UseAttributeTag _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_th_.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
		    _jspx_th_tiles_useAttribute_2.setParent(null);
			_jspx_th_tiles_useAttribute_2.setName("indent");
	    	_jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
		    _jspx_th_tiles_useAttribute_2.doStartTag();
		    if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE) {
		        return;
		    }
		    out = pageContext.getOut();
		    // Like id, this value is printed unescaped into an HTML attribute.
		    String indent = (String)pageContext.findAttribute("indent");

			(out).write(_jsp_div_open  );
			
			(out).print( id );
			
			(out).write(_jsp_table_open  );
			
			(out).print( indent );
			
			(out).write(_jsp_cell_open  );
			
		    final InsertTag _jspx_th_tiles_insert_0 = (InsertTag) _jspx_th_.get("_jspx_th_tiles_insert_0");
		    _jspx_th_tiles_insert_0.setPageContext(pageContext);
		    _jspx_th_tiles_insert_0.setParent(null);
			// tileName is passed as is, including null when the attribute was absent.
			_jspx_th_tiles_insert_0.setName(tileName);
			// Flush is true, so the tile's output is pushed to the client as part of the insert.
			_jspx_th_tiles_insert_0.setFlush(true);
		    // The body is only a newline plus indentation. It is written once, and again each time
		    // doAfterBody returns EVAL_BODY_AGAIN.
		    if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                JspWriter out_jspx_th_tiles_insert_0 = pageContext.getOut();
			    do {

            out_jspx_th_tiles_insert_0.write(_jsp_indent_line  );

                } while (_jspx_th_tiles_insert_0.doAfterBody() == IterationTag.EVAL_BODY_AGAIN);
			}
		    if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE) {
		        return;
		    }

			// Writes to pageContext.getOut() rather than out, so the closing markup goes to
			// whichever writer is current after the insert tag ends.
			pageContext.getOut().write(_jsp_div_close  );

	    } catch (Throwable t) {
		    // For any other throwable, buffered unsent output is discarded and the throwable is
		    // passed to handlePageException. If pageContext was never obtained, nothing further is
		    // done with it.
		    if (!(t instanceof SkipPageException)){
			    out = _jspx_out;
		        if (out != null && out.getBufferSize() != 0)
		           	out.clearBuffer();
		        if (pageContext != null) pageContext.handlePageException(t);
		        
	    	} else {
	    		// A SkipPageException ends the page with no error handling; the
	    		// WsSkipPageException subtype additionally has its trace printed when tracing is
	    		// enabled.
	    		if(t instanceof WsSkipPageException){
	    			((WsSkipPageException)t).printStackTraceIfTraceEnabled();
	    		}
	    	}
	    } finally {
			// Runs on every path out of the try, including the early returns.
			_jspxFactory.releasePageContext(pageContext);
			cleanupTaglibLookup(request, _jspx_th_);
		}			
	}
    
    
    	/**
    	 * Builds the per-request handler map: one UseAttributeTag and one InsertTag, each obtained
    	 * through getTagHandler by a key and a class name. The map keys are the names _jspService
    	 * looks up.
    	 */
    	private HashMap initTaglibLookup(HttpServletRequest request) {
		final HashMap _jspx_th_ = new HashMap();
		
		UseAttributeTag lookupTagTiles_0 = (UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335","org.apache.struts.taglib.tiles.UseAttributeTag");
		_jspx_th_.put("_jspx_th_tiles_useAttribute_0", lookupTagTiles_0);
		
		InsertTag lookupTagTiles_1 = (InsertTag)getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694","org.apache.struts.taglib.tiles.InsertTag");
		_jspx_th_.put("_jspx_th_tiles_insert_0", lookupTagTiles_1);
		
				
		return _jspx_th_;		

	}
        
		/**
		 * Returns each handler through putTagHandler under the same key initTaglibLookup used, so
		 * the keys in the two methods must stay matched.
		 */
		private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_th_) {
			
		UseAttributeTag unlookupTagTiles_0 = (UseAttributeTag)_jspx_th_.get("_jspx_th_tiles_useAttribute_0");
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", unlookupTagTiles_0);
		
		InsertTag unlookupTagTiles_1 = (InsertTag)_jspx_th_.get("_jspx_th_tiles_insert_0");
		putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_1539303694", unlookupTagTiles_1);
		
		
	}
  }
