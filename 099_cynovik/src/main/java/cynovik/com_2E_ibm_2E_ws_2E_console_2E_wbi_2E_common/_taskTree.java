/*
 * Renders a task's steps as an HTML table, one row per step returned by
 * AbstractTaskJSPHelper.createStepsList. It first reads tile attributes for the form bean's
 * attribute name, the current step title, an optional colon-separated subtitle list and a
 * parent-label flag. Each row holds a marker cell that shows an arrow for the current step, one
 * spacer cell per nesting level, and a link cell whose colspan fills out to the deepest level so
 * the rows line up. Clicking a link runs the inline script, which copies the step key and a
 * subtask index into two hidden inputs and submits the page's first form. Tag handlers are fetched
 * into a map by initTaglibLookup, used by _jspService and the message helpers, and handed back by
 * cleanupTaglibLookup in the finally block.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.core.abstracted.AbstractTaskForm;
import com.ibm.ws.console.core.abstracted.AbstractTaskJSPHelper;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelper;
import com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.jasper.runtime.ProtectedFunctionMapper;

/**
 * Servlet for the page. Its per-instance state is the EL factory, the annotation helper and the
 * init flag, all set by _jspInit.
 */
public final class _taskTree extends HttpJspBase
    implements JspClassInformation
 {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * Tag library descriptors the page depends on, returned unchanged by getDependants.
   */
  private static String[] _jspx_dependants = new String[] {
    "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969",
    "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969",
    "/WEB-INF/ibmcommon.tld^0^Wed Dec 31 19:00:00 EST 1969",
    "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969",
    "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969"
  };
  /**
   * Filled in by _jspInit from the servlet context.
   */
  private AnnotationHelper _jspx_iaHelper;
  private static String _jspx_classVersion = new String("unknown");
  private static boolean _jspx_isDebugClassFile = false;

  public String[] getDependants() {
    return _jspx_dependants;
  }
  public String getVersionInformation() {
    return(_jspx_classVersion);
  }
  public boolean isDebugClassFile() {
    return(_jspx_isDebugClassFile);
  }

  /**
   * Guards the lazy call to _jspInit at the top of _jspService. Only _jspInit sets it to true.
   */
  private boolean _jspx_isJspInited = false;
 

  /**
   * Looks up the EL expression factory and the annotation helper from the servlet context, then
   * sets the flag so that later requests skip the lookup.
   */
  public void _jspInit() {
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited = true;
  }
  /**
   * Fixed page text written between the dynamic parts of the response, in the order _jspService
   * calls for it.
   */
  private static final char _jsp_string1[] = "<!-- \n* @start_prolog@\n* Version: @(#) 1.1 SOACORE/ws/code/webui.wbicore/src/common/com.ibm.ws.console.wbi.common/taskTree.jsp, WAS.webui.wbicore, WASX.SOACORE 07/04/27 01:07:14 [5/18/07 12:36:20]\n* ============================================================================\n* Licensed Materials - Property of Example Corp\n* \n* 5724-I63, 5724-H88, 5655-N02, 5733-W70  (C)  Copyright Example Corp. 2005\n* \n* The source code for this program is not published or otherwise divested\n* of its trade secrets, irrespective of what has been deposited with the\n* U.S. Copyright Office.\n* ============================================================================\n* @end_prolog@\n-->".toCharArray();
  private static final char _jsp_string2[] = "\n\n".toCharArray();
  private static final char _jsp_string3[] = "\n".toCharArray();
  /**
   * Opens the table and declares the hidden JumpToStep and SubtaskIndex inputs, plus the
   * setJumpToStep script that fills them. Every step link relies on these, so they must come
   * before the first row.
   */
  private static final char _jsp_string4[] = "\n\n<table height=\"100%\" cellpadding=\"8\" cellspacing=\"0\">\n<INPUT type=\"hidden\" id=\"JumpToStep\" name=\"JumpToStep\" value=\"\"/>\n<INPUT type=\"hidden\" id=\"SubtaskIndex\" name=\"SubtaskIndex\" value=\"\"/>\n<script language=\"Javascript\">\nfunction setJumpToStep(jumpToLabel, subtaskIndex)\n{\n   document.forms[0].JumpToStep.value = jumpToLabel;\n   document.forms[0].SubtaskIndex.value = subtaskIndex;\n}\n</script> \n\n\n".toCharArray();
  private static final char _jsp_string5[] = "\n  <tr>\n    <TD CLASS=\"wizard-tabs-image\" VALIGN=\"top\" WIDTH=\"1%\">\n      ".toCharArray();
  private static final char _jsp_string6[] = "<!-- Space for arrow -->".toCharArray();
  private static final char _jsp_string7[] = "\n      ".toCharArray();
  private static final char _jsp_string8[] = "\n           <img src=\"".toCharArray();
  private static final char _jsp_string9[] = "/images/wwizard_step_current.gif\" width=\"15\" height=\"15\" align=\"left\" alt='".toCharArray();
  private static final char _jsp_string10[] = "'>\n      ".toCharArray();
  private static final char _jsp_string11[] = "/images/onepix.gif\" width=\"15\" height=\"15\" align=\"left\" alt=\"\">\n      ".toCharArray();
  private static final char _jsp_string12[] = "\n    </td>\n      ".toCharArray();
  private static final char _jsp_string13[] = "<!-- Tree -->".toCharArray();
  private static final char _jsp_string14[] = "\n            ".toCharArray();
  private static final char _jsp_string15[] = "<!-- Indent -->".toCharArray();
  private static final char _jsp_string16[] = "\n            <td CLASS=\"wizard-tabs-off\" VALIGN=\"top\" WIDTH=\"1%\">\n                <img src=\"".toCharArray();
  private static final char _jsp_string17[] = "/images/onepix.gif\" width=\"5\" height=\"15\" align=\"left\" alt=\"\">\n            </td>\n            \n      ".toCharArray();
  private static final char _jsp_string18[] = "\n\n    ".toCharArray();
  private static final char _jsp_string19[] = "\n    <TD colspan=\"".toCharArray();
  private static final char _jsp_string20[] = "\" class=\"".toCharArray();
  private static final char _jsp_string21[] = "\" VALIGN=\"top\">\n    ".toCharArray();
  /**
   * _jsp_string22 and _jsp_string28 open the same link and differ only in leading whitespace. Each
   * is followed by the step key, then _jsp_string23, then the subtask index, then _jsp_string24,
   * which closes the onClick call.
   */
  private static final char _jsp_string22[] = "\n    \t <a href=\"javascript:document.forms[0].submit();\" onClick=\"javascript:setJumpToStep('".toCharArray();
  private static final char _jsp_string23[] = "', '".toCharArray();
  private static final char _jsp_string24[] = "');\">".toCharArray();
  private static final char _jsp_string25[] = "&nbsp;".toCharArray();
  private static final char _jsp_string26[] = "</a>".toCharArray();
  private static final char _jsp_string27[] = "\n    ".toCharArray();
  private static final char _jsp_string28[] = "\n         <a href=\"javascript:document.forms[0].submit();\" onClick=\"javascript:setJumpToStep('".toCharArray();
  private static final char _jsp_string29[] = "\n    </td>\n  </tr>\n".toCharArray();
  private static final char _jsp_string30[] = "\n</table>\n".toCharArray();
  /**
   * Set once in _jspInit and put into page scope on each request.
   */
  private ExpressionFactory _el_expressionfactory;

  private static ProtectedFunctionMapper _jspx_fnmap = null;


  /**
   * Builds the whole response in one pass: read tile attributes, resolve the form bean, then loop
   * over the steps writing rows. A tag whose doEndTag returns SKIP_PAGE ends the method at once,
   * and the finally block still releases the page context and returns the handlers.
   */
  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
        throws IOException,
               ServletException 
               {

    PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
  
    
    // Runs the lookup in _jspInit on first use if it has not yet happened.
    if (!_jspx_isJspInited) {
      _jspInit();
    }
    // Created before the try so that the finally block always has a map to hand back, even if
    // getPageContext fails.
    HashMap tagHandlerLookup = initTaglibLookup(request);
  
    String actionForm = null;
    String stepTitle = null;
    String subtitleList = null;
    String useParentStepLabel = null;
    Object bean = null;

    try { 
      response.setContentType( "text/html" );
      // Arguments are: no error page, a session, an 8192-character buffer, and auto-flush.
      // Buffering is what lets the catch block discard partial output that has not been flushed.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
  
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;
  
      // Publishes the expression factory in page scope under this key for the tags on the page.
      pageContext.setAttribute( "_jspx_ExpressionFactoryImplObject", _el_expressionfactory );

      // Writes the leading comment block and the blank lines that surround the tag directives in
      // the page text.
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
 
      {
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) tagHandlerLookup.get("_jspx_th_tiles_useAttribute_0");
        _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_0.setParent(null);
        _jspx_th_tiles_useAttribute_0.setName("actionForm");
        _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
 
        _jspx_th_tiles_useAttribute_0.doStartTag();
        // SKIP_PAGE from any tag stops rendering here. Output written so far stays in the buffer.
        if (_jspx_th_tiles_useAttribute_0.doEndTag() == TagSupport.SKIP_PAGE) {
          return;
        }

        // Re-reads the writer in case the tag changed it, then picks up the value the tag
        // exported. findAttribute searches page, request, session and application scope in that
        // order. actionForm names the attribute that holds the form bean.
        out = pageContext.getOut();
        actionForm = null;
        actionForm = (String) (pageContext.findAttribute("actionForm"));
      }
      out.write(_jsp_string3);
 
      {
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) tagHandlerLookup.get("_jspx_th_tiles_useAttribute_0");
        // This handler is the same one, stored under key _0, that served the actionForm tag. Reuse
        // works because name and class are reset before doStartTag.
        _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_1.setParent(null);
        _jspx_th_tiles_useAttribute_1.setName("stepTitle");
        _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
 
        _jspx_th_tiles_useAttribute_1.doStartTag();
        if (_jspx_th_tiles_useAttribute_1.doEndTag() == TagSupport.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        stepTitle = null;
        stepTitle = (String) (pageContext.findAttribute("stepTitle"));
      }
      out.write(_jsp_string3);
 
      {
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_2 = (org.apache.struts.taglib.tiles.UseAttributeTag) tagHandlerLookup.get("_jspx_th_tiles_useAttribute_1");
        _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_2.setParent(null);
        _jspx_th_tiles_useAttribute_2.setId("subtitleList");
        _jspx_th_tiles_useAttribute_2.setName("subtitleList");
        // With ignore set, a missing subtitleList attribute is not an error and leaves the
        // variable null, which the step loop treats as having no subtitles.
        _jspx_th_tiles_useAttribute_2.setIgnore(true);
        _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
 
        _jspx_th_tiles_useAttribute_2.doStartTag();
        if (_jspx_th_tiles_useAttribute_2.doEndTag() == TagSupport.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        subtitleList = null;
        subtitleList = (String) (pageContext.findAttribute("subtitleList"));
      }
      out.write(_jsp_string3);
 
      {
        // tiles:useAttribute
        org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_3 = (org.apache.struts.taglib.tiles.UseAttributeTag) tagHandlerLookup.get("_jspx_th_tiles_useAttribute_2");
        _jspx_th_tiles_useAttribute_3.setPageContext(pageContext);
        _jspx_th_tiles_useAttribute_3.setParent(null);
        _jspx_th_tiles_useAttribute_3.setName("useParentStepLabel");
        _jspx_th_tiles_useAttribute_3.setClassname("java.lang.String");
        // Likewise, a missing flag leaves useParentStepLabel null, and it is defaulted to "yes"
        // below.
        _jspx_th_tiles_useAttribute_3.setIgnore(true);
 
        _jspx_th_tiles_useAttribute_3.doStartTag();
        if (_jspx_th_tiles_useAttribute_3.doEndTag() == TagSupport.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        useParentStepLabel = null;
        useParentStepLabel = (String) (pageContext.findAttribute("useParentStepLabel"));
      }
      out.write(_jsp_string2);
 
      {
        // bean:define
        org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) tagHandlerLookup.get("_jspx_th_bean_define_0");
        _jspx_th_bean_define_0.setPageContext(pageContext);
        _jspx_th_bean_define_0.setParent(null);
        _jspx_th_bean_define_0.setId("bean");
        // Exposes the bean whose attribute name is held in actionForm as page attribute "bean".
        // The loop casts it to AbstractTaskForm, so a bean of another type throws there and is
        // handled by the catch block.
        _jspx_th_bean_define_0.setName(actionForm);
 
        _jspx_th_bean_define_0.doStartTag();
        if (_jspx_th_bean_define_0.doEndTag() == TagSupport.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
        bean = null;
        bean = pageContext.findAttribute("bean");
      }
      out.write(_jsp_string4);

            // The flag is compared ignoring case. "no" makes a step's first subtitle use index -1,
            // and any value other than "yes" switches subtitled steps to the alternate link
            // layout.
            if (useParentStepLabel == null) {
				useParentStepLabel = "yes";
			}

			// Deepest nesting level of the task steps, used for the colspan of each row
			int depth = 0;
			depth = AbstractTaskJSPHelper.getMaxTaskDepth((AbstractTaskForm)bean);

			int parentDocumentIndex = 0;
			// Counts subtitles already used. It also picks the next subtitle to test against each
			// step key.
			int parentSubDocumentIndex = 0;
			int codePosition = 0;
			int currentPosition = 0;
			String tempStepLabel = "";
			String value = "";
			String result = "";
			String tempIndentPosition = "";
			String[] subTitlesArray = null;
			int numSubtitles = 0;
			// Example: "task.step: A: B" splits into ["task.step", " A", " B"], so numSubtitles is
			// 3. Element 0 is a prefix, and the rest are subtitles in step order.
			if (subtitleList != null && subtitleList.length() > 0) {
				subTitlesArray = subtitleList.split(":");
				numSubtitles = subTitlesArray.length;
			}
			
			// Each element is a String array of step key, nesting level as a decimal string, and
			// label key. parseInt on a non-number throws, and the catch block handles the page
			// error.
			Iterator sIter = AbstractTaskJSPHelper.createStepsList((AbstractTaskForm)bean).iterator();
			
			while (sIter.hasNext()) {
				tempStepLabel = "";
				String[] nextStepArray = (String[]) sIter.next();
				value = nextStepArray[0];
				int stepLevel = Integer.parseInt(nextStepArray[1]);
				String labelKey = nextStepArray[2];
				String next = "";
				String subTitle = "";
				String currentTitle;
				
				// With the array above and index 0, next becomes "task.step" + "A" = "task.stepA".
				// Once every subtitle is used (index + 1 equals 3), next stays empty. An empty
				// next matches only an empty step key.
				if(numSubtitles > parentSubDocumentIndex + 1){
					//Check for current step subtitle
					String temp = subTitlesArray[parentSubDocumentIndex + 1].trim();
					next = subTitlesArray[0] + temp;
				}

				// On a match, the first step gets currentPosition -1, so its label is "0", or "-1"
				// when the flag is "no"; the index moves to 1 and subTitle becomes " A". The
				// second match gets label "0", index 2 and subTitle " B". Steps that do not match
				// keep an empty label and no subtitle.
				if (next.startsWith(value)) {
					currentTitle = next;
					currentPosition = parentSubDocumentIndex - 1;
					if (currentPosition < 0) {
						if (useParentStepLabel.equalsIgnoreCase("no")) {
							tempStepLabel += currentPosition;
						} else {
							tempStepLabel += 0;
						}
					} else {
						tempStepLabel += currentPosition;
					}
					parentSubDocumentIndex++;
					subTitle = subTitlesArray[parentSubDocumentIndex];
				} else {
					currentTitle = value;
					subTitle = "";
				}

			// This first bit isn't part of the "tree" structure. This is part the leader.
			
      out.write(_jsp_string5);
      out.write(_jsp_string6);
      out.write(_jsp_string7);

					tempIndentPosition = "wizard-tabs-off";
					// Marks the current step. For a subtitled step, currentTitle is the joined
					// form such as "task.stepA", so stepTitle must use that same form. The chosen
					// class is also applied to the link cell.
					if (currentTitle.equals(stepTitle)) {
						tempIndentPosition = "wizard-tabs-on";
			
      out.write(_jsp_string8);
      out.print(request.getContextPath());
      out.write(_jsp_string9);
      // The arrow's alt text comes from the "current.step" message. A skip request from the tag
      // ends the page.
      if (_jspx_meth_bean_message_0(tagHandlerLookup, pageContext))
        return;
      out.write(_jsp_string10);

					} else {
						tempIndentPosition = "wizard-tabs-off";
						
      out.write(_jsp_string8);
      out.print(request.getContextPath());
      // Any other step gets a transparent 15 by 15 spacer, so the marker column keeps its width.
      out.write(_jsp_string11);

					}

			
      out.write(_jsp_string12);
      out.write(_jsp_string13);
      out.write(_jsp_string7);

				// this is where the tree structure is implemented
				for (int i = 0; i < stepLevel; i++) {

			
      // One 5-pixel spacer cell per nesting level, so a level 2 step is pushed two cells to the
      // right.
      out.write(_jsp_string14);
      out.write(_jsp_string15);
      out.write(_jsp_string16);
      out.print(request.getContextPath());
      out.write(_jsp_string17);

				}
			
      out.write(_jsp_string18);

				// Example: depth 3 and stepLevel 1 give one spacer cell and colspan 2, so after
				// the marker cell every row spans depth columns.
				int colspan = depth - stepLevel;

			
      out.write(_jsp_string19);
      out.print( colspan );
      out.write(_jsp_string20);
      out.print( tempIndentPosition );
      out.write(_jsp_string21);

			// Subtitle layout: the link text is the "step.string" message and the label key. After
			// the link come the colon message and the subtitle, but not the step's own message.
			if (!useParentStepLabel.equalsIgnoreCase("yes") && subTitle.length() != 0) {
			
      out.write(_jsp_string28);
      out.print( value );
      out.write(_jsp_string23);
      out.print( tempStepLabel );
      out.write(_jsp_string24);
      if (_jspx_meth_bean_message_3(tagHandlerLookup, pageContext))
        return;
      out.write(_jsp_string25);
      out.print( labelKey );
      out.write(_jsp_string26);
      if (_jspx_meth_bean_message_4(tagHandlerLookup, pageContext))
        return;
      out.write(_jsp_string25);
      out.print( subTitle );
      out.write(_jsp_string27);

			}else{
			
      out.write(_jsp_string22);
      out.print( value );
      out.write(_jsp_string23);
      out.print( tempStepLabel );
      out.write(_jsp_string24);
      // Default layout: the link text is the "step.string" message followed by the label key.
      if (_jspx_meth_bean_message_1(tagHandlerLookup, pageContext))
        return;
      out.write(_jsp_string25);
      out.print( labelKey );
      out.write(_jsp_string26);
      if (_jspx_meth_bean_message_2(tagHandlerLookup, pageContext))
        return;
      out.write(_jsp_string25);
      {
        // bean:message
        org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_5 = (org.apache.struts.taglib.bean.MessageTag) tagHandlerLookup.get("_jspx_th_bean_message_0");
        // Prints the message whose key is the step key itself, using the shared MessageTag
        // handler. The subtitle that follows is empty for steps without a match.
        _jspx_th_bean_message_5.setPageContext(pageContext);
        _jspx_th_bean_message_5.setParent(null);
        _jspx_th_bean_message_5.setKey( value );
 
        _jspx_th_bean_message_5.doStartTag();
        if (_jspx_th_bean_message_5.doEndTag() == TagSupport.SKIP_PAGE) {
          return;
        }

        out = pageContext.getOut();
      }
      out.print( subTitle );
      out.write(_jsp_string27);

			}
			
      // Closes the link cell and the row. Each step adds exactly one row.
      out.write(_jsp_string29);

			}
			
      // Closes the table after the last step. An empty step list yields a table with only the
      // hidden inputs and script.
      out.write(_jsp_string30);
    
} catch (Throwable t) {
	// Any throwable other than SkipPageException has its unflushed output cleared and is passed to
	// handlePageException. A WsSkipPageException only logs when tracing is enabled. Any other
	// SkipPageException is ignored.
	if (!(t instanceof SkipPageException)){
		out = _jspx_out;
		if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
	}
	else if(t instanceof WsSkipPageException){
		((WsSkipPageException)t).printStackTraceIfTraceEnabled();
		}
} finally {
	// Also runs on every early return for SKIP_PAGE, so the page context and handlers are always
	// released.
	_jspxFactory.releasePageContext(pageContext);
	cleanupTaglibLookup ( request , tagHandlerLookup );
	}
}
/**
 * Fetches five handlers from the request by key. One MessageTag handler serves all six message
 * tags, because each use resets its key first.
 */
private HashMap initTaglibLookup (HttpServletRequest request) {
	HashMap lookupMap = new HashMap();
	lookupMap.put("_jspx_th_tiles_useAttribute_0", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag" ));
	lookupMap.put("_jspx_th_tiles_useAttribute_1", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568", "org.apache.struts.taglib.tiles.UseAttributeTag" ));
	lookupMap.put("_jspx_th_tiles_useAttribute_2", (org.apache.struts.taglib.tiles.UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168", "org.apache.struts.taglib.tiles.UseAttributeTag" ));
	lookupMap.put("_jspx_th_bean_define_0", (org.apache.struts.taglib.bean.DefineTag)getTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832", "org.apache.struts.taglib.bean.DefineTag" ));
	lookupMap.put("_jspx_th_bean_message_0", (org.apache.struts.taglib.bean.MessageTag)getTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182", "org.apache.struts.taglib.bean.MessageTag" ));
	return lookupMap;
}
	/**
	 * Puts each handler back under the key it was taken from in initTaglibLookup. The two key
	 * lists must stay in step.
	 */
	private void cleanupTaglibLookup (HttpServletRequest request, HashMap lookupMap) {
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",(org.apache.struts.taglib.tiles.UseAttributeTag)lookupMap.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_334957568",(org.apache.struts.taglib.tiles.UseAttributeTag)lookupMap.get("_jspx_th_tiles_useAttribute_1"));
		putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1639991168",(org.apache.struts.taglib.tiles.UseAttributeTag)lookupMap.get("_jspx_th_tiles_useAttribute_2"));
		putTagHandler(request, "org.apache.struts.taglib.bean.DefineTag_-2073355832",(org.apache.struts.taglib.bean.DefineTag)lookupMap.get("_jspx_th_bean_define_0"));
		putTagHandler(request, "org.apache.struts.taglib.bean.MessageTag_-1729453182",(org.apache.struts.taglib.bean.MessageTag)lookupMap.get("_jspx_th_bean_message_0"));
	}
	/**
	 * Writes the "current.step" message for the arrow's alt text. It returns true when the tag
	 * asks to skip the rest of the page, and the caller then returns at once.
	 */
	private boolean _jspx_meth_bean_message_0(HashMap tagHandlerLookup, PageContext _jspx_page_context)
		throws Throwable
	{
		_jspx_page_context.getOut();
		//  bean:message
		org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) tagHandlerLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_1.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_1.setParent(null);
		_jspx_th_bean_message_1.setKey( "current.step" );
		_jspx_th_bean_message_1.doStartTag();
		if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	}
	/**
	 * Writes the "step.string" message at the start of a link in the default layout. It returns
	 * true on SKIP_PAGE.
	 */
	private boolean _jspx_meth_bean_message_1(HashMap tagHandlerLookup, PageContext _jspx_page_context)
		throws Throwable
	{
		_jspx_page_context.getOut();
		//  bean:message
		org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_2 = (org.apache.struts.taglib.bean.MessageTag) tagHandlerLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_2.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_2.setParent(null);
		_jspx_th_bean_message_2.setKey( "step.string" );
		_jspx_th_bean_message_2.doStartTag();
		if (_jspx_th_bean_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	}
	/**
	 * Writes the "wbi.colon.string" message after a link in the default layout. It returns true on
	 * SKIP_PAGE.
	 */
	private boolean _jspx_meth_bean_message_2(HashMap tagHandlerLookup, PageContext _jspx_page_context)
		throws Throwable
	{
		_jspx_page_context.getOut();
		//  bean:message
		org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_3 = (org.apache.struts.taglib.bean.MessageTag) tagHandlerLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_3.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_3.setParent(null);
		_jspx_th_bean_message_3.setKey( "wbi.colon.string" );
		_jspx_th_bean_message_3.doStartTag();
		if (_jspx_th_bean_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	}
	/**
	 * Writes the "step.string" message at the start of a link in the subtitle layout. It returns
	 * true on SKIP_PAGE.
	 */
	private boolean _jspx_meth_bean_message_3(HashMap tagHandlerLookup, PageContext _jspx_page_context)
		throws Throwable
	{
		_jspx_page_context.getOut();
		//  bean:message
		org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_4 = (org.apache.struts.taglib.bean.MessageTag) tagHandlerLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_4.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_4.setParent(null);
		_jspx_th_bean_message_4.setKey( "step.string" );
		_jspx_th_bean_message_4.doStartTag();
		if (_jspx_th_bean_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	}
	/**
	 * Writes the "wbi.colon.string" message before the subtitle in the subtitle layout. It returns
	 * true on SKIP_PAGE.
	 */
	private boolean _jspx_meth_bean_message_4(HashMap tagHandlerLookup, PageContext _jspx_page_context)
		throws Throwable
	{
		_jspx_page_context.getOut();
		//  bean:message
		org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_5 = (org.apache.struts.taglib.bean.MessageTag) tagHandlerLookup.get("_jspx_th_bean_message_0");
		_jspx_th_bean_message_5.setPageContext(_jspx_page_context);
		_jspx_th_bean_message_5.setParent(null);
		_jspx_th_bean_message_5.setKey( "wbi.colon.string" );
		_jspx_th_bean_message_5.doStartTag();
		if (_jspx_th_bean_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return true;
		}
		return false;
	}
}
