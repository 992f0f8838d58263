/*
 * Renders a table cell holding a panel, id createTableDiv, that lists database instructions for
 * the data source detail form held in the session, followed by script that shows or hides the
 * panel when the element with id createTables is clicked or gets a key press. The panel starts
 * hidden when the form reports that tables will be created, and visible otherwise. A Struts
 * logic:iterate loop walks the form's contents property; for each element it writes an information
 * icon and two messages, stores the element in the session under its class name, and inserts a
 * Tiles page with that class name and the property name "contents". Tag handlers come from a
 * per-request pool filled by initTaglibLookup before the try block and returned by
 * cleanupTaglibLookup in finally; the method returns early whenever a tag's doEndTag answers
 * SKIP_PAGE.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_dbconfig;

import com.ibm.ws.console.wbi.dbconfig.DBCDataSourceDetailForm;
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
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;

/**
 * Shows the create Tables instruction
 */
public final class _createTableInstruction
        extends HttpJspBase
        implements JspClassInformation{
  /**
   * Returns the four tag library descriptor entries filled in by the static block.
   */
  public String[] getDependants(){
    return _jspx_dependants;
  }

  public String getVersionInformation(){
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile(){
    return _jspx_isDebugClassFile;
  }

  /**
   * Every request borrows a PageContext from this shared factory and hands it back in the finally
   * block.
   */
  private static final JspFactory _jspxFactory=JspFactory.getDefaultFactory();

  private static String[] _jspx_dependants;
  private AnnotationHelper _jspx_iaHelper;

  static{
    _jspx_dependants = new String[4];
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  private static String _jspx_classVersion=new String("unknown");
  private static boolean _jspx_isDebugClassFile=false;

  /**
   * Lets _jspService run _jspInit on the first request if the container has not already called it.
   */
  private boolean _jspx_isJspInited=false;

  /**
   * Caches the servlet context's EL expression factory for publication as a page attribute on each
   * request.
   */
  public void _jspInit(){
    this._el_expressionfactory=
            _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jspx_iaHelper=AnnotationHelperManager.getInstance(
            getServletConfig().getServletContext()).getAnnotationHelper();
    _jspx_isJspInited=true;
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
          throws IOException, ServletException{

    PageContext pageContext=null;
    JspWriter _jspx_out=null;


    if(!_jspx_isJspInited){
      _jspInit();
    }
    // Borrows four handlers (iterate, message, insert and put); every one must be returned through
    // cleanupTaglibLookup, which the finally block guarantees.
    HashMap _jspx_th_lookup=initTaglibLookup(request);

    IterateTag _jspx_th_logic_iterate_0=null;
    InsertTag _jspx_th_tiles_insert_0=null;
    try{
      response.setContentType("text/html");
      // The arguments mean no error page URL, session required, an 8192-character buffer and auto
      // flush.
      pageContext=_jspxFactory.getPageContext(this,request,response,
              null,true,8192,true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // The session is kept because the detail form is read from it and each iterated element is
      // written back into it.
      HttpSession session=pageContext.getSession();
      JspWriter out=pageContext.getOut();
      _jspx_out=out;

      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject",this._el_expressionfactory);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string1);
      out.write(_jsp_string2);
// Does this data source require create tables?
      DBCDataSourceDetailForm dataSourceForm=(DBCDataSourceDetailForm)session.getAttribute("com.ibm.ws.console.wbi.dbconfig.DBCDataSourceDetailForm");
      // Hide the instruction panel when tables are to be created.
      String displayStyle="block";
      // If isCreateTables() is true, displayStyle becomes "none" and the div is written as
      // style="display: none"; otherwise it stays "block" and the instructions show.
      if(dataSourceForm.isCreateTables()){
        displayStyle="none";
      }

      out.write(_jsp_string3);
      // displayStyle is written between _jsp_string3 and _jsp_string4 to complete the div's
      // display style, and the createTableDiv id written there is what the script in _jsp_string12
      // toggles.
      out.print(displayStyle);
      out.write(_jsp_string4);
// Set up the logic:iterate tag.
      _jspx_th_logic_iterate_0=
              (IterateTag)_jspx_th_lookup.get("_jspx_th_logic_iterate_0");
      _jspx_th_logic_iterate_0.setPageContext(pageContext);
      _jspx_th_logic_iterate_0.setParent((javax.servlet.jsp.tagext.Tag)null);
      // Each element is exposed under the attribute name dbInstructionItem, which the loop reads
      // back with findAttribute.
      _jspx_th_logic_iterate_0.setId("dbInstructionItem");
      // The bean name is the same session key the form was read from above, and the iterate tag
      // walks that bean's contents property.
      _jspx_th_logic_iterate_0.setName("com.ibm.ws.console.wbi.dbconfig.DBCDataSourceDetailForm");
      _jspx_th_logic_iterate_0.setProperty("contents");

      int _jspx_eval_logic_iterate_0=_jspx_th_logic_iterate_0.doStartTag();
      // SKIP_BODY means there is nothing to iterate; the loop is skipped but the div and script
      // are still written.
      if(_jspx_eval_logic_iterate_0!=Tag.SKIP_BODY){
        out=pageContext.getOut();
        Object object=null;
        // For any result other than EVAL_BODY_INCLUDE, the body goes into a pushed BodyContent
        // that the tag receives, and the matching popBody below restores the enclosing writer.
        if(_jspx_eval_logic_iterate_0!=Tag.EVAL_BODY_INCLUDE){
          out=pageContext.pushBody();
          (_jspx_th_logic_iterate_0).setBodyContent((BodyContent)out);
          (_jspx_th_logic_iterate_0).doInitBody();
        }
        // Read before the first pass, because doStartTag already exposes the first element; it is
        // read again after each doAfterBody.
        object=pageContext.findAttribute("dbInstructionItem");
        do{
          out.write(_jsp_string5);
          // The icon src is the context path plus "/images/Information.gif", for example
          // "/ibm/console/images/Information.gif", and the alt text is the wbi.image.alt.info
          // message.
          out.print(request.getContextPath());
          out.write(_jsp_string6);
          if(_jspx_meth_bean_message_0(_jspx_th_lookup,_jspx_th_logic_iterate_0,pageContext))
            return;
          out.write(_jsp_string7);
          if(_jspx_meth_bean_message_1(_jspx_th_lookup,_jspx_th_logic_iterate_0,pageContext))
            return;
          out.write(_jsp_string8);
          // An element of class a.b.C is stored under the key "a.b.C", so elements of the same
          // class overwrite one another's session entry; the same string is passed to the Tiles
          // put as formName.
          String detailFormClassName=object.getClass().getName();
          session.setAttribute(detailFormClassName,object);
          out.write(_jsp_string9);
// Display the tiles data source component.
          _jspx_th_tiles_insert_0=
                  (InsertTag)_jspx_th_lookup.get("_jspx_th_tiles_insert_0");
          _jspx_th_tiles_insert_0.setPageContext(pageContext);
          // The insert tag's parent is the iterate tag, which reflects the nesting of the tags.
          _jspx_th_tiles_insert_0.setParent(_jspx_th_logic_iterate_0);
          _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.dbconfig/deferredConfigMessage.jsp");
          _jspx_th_tiles_insert_0.setFlush(false);
          int _jspx_eval_tiles_insert_0=_jspx_th_tiles_insert_0.doStartTag();
          if(_jspx_eval_tiles_insert_0!=Tag.SKIP_BODY){
            out=pageContext.getOut();
            do{
              out.write(_jsp_string10);
              // This is the same pooled PutTag that _jspx_meth_tiles_put_0 uses; here it is set up
              // for formName and then set up again there for iterationProperty, so the two uses
              // must stay in sequence.
              PutTag _jspx_th_tiles_put_1=
                      (PutTag)_jspx_th_lookup.get("_jspx_th_tiles_put_0");
              _jspx_th_tiles_put_1.setPageContext(pageContext);
              _jspx_th_tiles_put_1.setParent(_jspx_th_tiles_insert_0);
              _jspx_th_tiles_put_1.setName("formName");
              _jspx_th_tiles_put_1.setValue(detailFormClassName);
              int _jspx_eval_tiles_put_1=_jspx_th_tiles_put_1.doStartTag();
              if(_jspx_th_tiles_put_1.doEndTag()==Tag.SKIP_PAGE)
                return;
              // The writer is fetched again after a tag finishes, because tags can push or pop
              // body content and change the page's current writer.
              out=pageContext.getOut();
              out.write(_jsp_string10);
              if(_jspx_meth_tiles_put_0(_jspx_th_lookup,_jspx_th_tiles_insert_0,pageContext))
                return;
              out.write(_jsp_string9);
              // The insert body is emitted once unless doAfterBody asks for another pass with
              // EVAL_BODY_AGAIN.
              int evalDoAfterBody=_jspx_th_tiles_insert_0.doAfterBody();
              if(evalDoAfterBody!=BodyTag.EVAL_BODY_AGAIN)
                break;
            }while(true);
          }
          // If the inserted page's end tag requests SKIP_PAGE, the method returns at once, and the
          // finally block still releases everything.
          if(_jspx_th_tiles_insert_0.doEndTag()==Tag.SKIP_PAGE)
            return;
          out=pageContext.getOut();
          out.write(_jsp_string11);
          // The iterate tag advances in doAfterBody and returns EVAL_BODY_AGAIN while another pass
          // is wanted; the element is fetched again before the check so the next pass sees it.
          int evalDoAfterBody=_jspx_th_logic_iterate_0.doAfterBody();
          object=pageContext.findAttribute("dbInstructionItem");
          if(evalDoAfterBody!=BodyTag.EVAL_BODY_AGAIN)
            break;
        }while(true);
        // Pops only when a body was pushed above, so the push and pop stay balanced.
        if(_jspx_eval_logic_iterate_0!=Tag.EVAL_BODY_INCLUDE)
          out=pageContext.popBody();
      }
      if(_jspx_th_logic_iterate_0.doEndTag()==Tag.SKIP_PAGE)
        return;
      // Writes to pageContext.getOut() so that the closing markup and the toggle script go to the
      // page's current writer after any popped body.
      pageContext.getOut().write(_jsp_string12);
    }catch(Throwable _ex){
      // A SkipPageException is a deliberate stop, so it is only traced; any other throwable clears
      // the buffer and goes to the page's exception handling.
      if(!(_ex instanceof SkipPageException)){
        JspWriter outToClear=_jspx_out;
        if(outToClear!=null){
          if(outToClear.getBufferSize()!=0){
            // Discards partly written output so that error handling does not append to half-built
            // HTML.
            outToClear.clearBuffer();
          }
        }
        if(pageContext!=null){
          pageContext.handlePageException(_ex);
        }
      }else{
        if(_ex instanceof WsSkipPageException){
          ((WsSkipPageException)_ex).printStackTraceIfTraceEnabled();
        }
      }
    }finally{
      // Runs on every exit path, including each early return after SKIP_PAGE.
      _jspxFactory.releasePageContext(pageContext);
      cleanupTaglibLookup(request,_jspx_th_lookup);
    }
  }

  private ExpressionFactory _el_expressionfactory;

  /**
   * The pool keys used here must match those in cleanupTaglibLookup, or handlers would not be
   * returned under the key they were borrowed from.
   */
  private HashMap initTaglibLookup(HttpServletRequest request){
    HashMap _jspx_th_lookup=new HashMap();
    _jspx_th_lookup.put("_jspx_th_logic_iterate_0",(IterateTag)getTagHandler(request,"org.apache.struts.taglib.logic.IterateTag_-2086863618","org.apache.struts.taglib.logic.IterateTag"));
    _jspx_th_lookup.put("_jspx_th_bean_message_0",(MessageTag)getTagHandler(request,"org.apache.struts.taglib.bean.MessageTag_-1729453182","org.apache.struts.taglib.bean.MessageTag"));
    _jspx_th_lookup.put("_jspx_th_tiles_insert_0",(InsertTag)getTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-83863534","org.apache.struts.taglib.tiles.InsertTag"));
    _jspx_th_lookup.put("_jspx_th_tiles_put_0",(PutTag)getTagHandler(request,"org.apache.struts.taglib.tiles.PutTag_-754542801","org.apache.struts.taglib.tiles.PutTag"));
    return _jspx_th_lookup;
  }

  private void cleanupTaglibLookup(HttpServletRequest request,HashMap _jspx_th_lookup){
    putTagHandler(request,"org.apache.struts.taglib.logic.IterateTag_-2086863618",(IterateTag)_jspx_th_lookup.get("_jspx_th_logic_iterate_0"));
    putTagHandler(request,"org.apache.struts.taglib.bean.MessageTag_-1729453182",(MessageTag)_jspx_th_lookup.get("_jspx_th_bean_message_0"));
    putTagHandler(request,"org.apache.struts.taglib.tiles.InsertTag_-83863534",(InsertTag)_jspx_th_lookup.get("_jspx_th_tiles_insert_0"));
    putTagHandler(request,"org.apache.struts.taglib.tiles.PutTag_-754542801",(PutTag)_jspx_th_lookup.get("_jspx_th_tiles_put_0"));
  }

  /**
   * Writes the alt text of the information icon; it returns true only when doEndTag answers
   * SKIP_PAGE, which makes _jspService stop.
   */
  private boolean _jspx_meth_bean_message_0(HashMap _jspx_th_lookup,JspTag _jspx_parent,PageContext pageContext)
          throws Throwable{
    JspWriter out=pageContext.getOut();
    MessageTag _jspx_th_bean_message_0=(MessageTag)_jspx_th_lookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent((Tag)_jspx_parent);
    _jspx_th_bean_message_0.setKey("wbi.image.alt.info");
    int _jspx_eval_bean_message_0=_jspx_th_bean_message_0.doStartTag();
    if(_jspx_th_bean_message_0.doEndTag()==Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Reuses the single pooled MessageTag and resets its key to the instruction text, so the
   * previous key does not carry over.
   */
  private boolean _jspx_meth_bean_message_1(HashMap _jspx_th_lookup,JspTag _jspx_parent,PageContext pageContext)
          throws Throwable{
    JspWriter out=pageContext.getOut();
    MessageTag _jspx_th_bean_message_0=(MessageTag)_jspx_th_lookup.get("_jspx_th_bean_message_0");
    _jspx_th_bean_message_0.setPageContext(pageContext);
    _jspx_th_bean_message_0.setParent((Tag)_jspx_parent);
    _jspx_th_bean_message_0.setKey("Create.Tables.Instruction");
    int _jspx_eval_bean_message_0=_jspx_th_bean_message_0.doStartTag();
    if(_jspx_th_bean_message_0.doEndTag()==Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * Passes the literal "contents", the same property the iterate tag walks, under the name
   * iterationProperty.
   */
  private boolean _jspx_meth_tiles_put_0(HashMap _jspx_th_lookup,JspTag _jspx_parent,PageContext pageContext)
          throws Throwable{
    JspWriter out=pageContext.getOut();
    PutTag _jspx_th_tiles_put_0=(PutTag)_jspx_th_lookup.get("_jspx_th_tiles_put_0");
    _jspx_th_tiles_put_0.setPageContext(pageContext);
    _jspx_th_tiles_put_0.setParent((Tag)_jspx_parent);
    _jspx_th_tiles_put_0.setName("iterationProperty");
    _jspx_th_tiles_put_0.setValue("contents");
    int _jspx_eval_tiles_put_0=_jspx_th_tiles_put_0.doStartTag();
    if(_jspx_th_tiles_put_0.doEndTag()==Tag.SKIP_PAGE)
      return true;
    return false;
  }

  /**
   * _jspService writes these fragments in numeric order, and some of them (1, 9 and 10) more than
   * once.
   */
  private static final char _jsp_string1[]="\n".toCharArray();
  private static final char _jsp_string2[]="\n\n".toCharArray();
  private static final char _jsp_string3[]="\n\n<td class=\"table-text\"nowrap colspan=\"2\">\n\t<div style=\"display: ".toCharArray();
  private static final char _jsp_string4[]="\" id=\"createTableDiv\">\n    ".toCharArray();
  private static final char _jsp_string5[]="\n\n                                                 <table border=\"0\" cellpadding=\"3\" cellspacing=\"1\" class=\"framing-table\">\n                                                <tr class=\"table-row\"><td class=\"collection-table-text\">\n                                                <img src=\"".toCharArray();
  private static final char _jsp_string6[]="/images/Information.gif\" alt=\"".toCharArray();
  private static final char _jsp_string7[]="\"/>\n                                                <label>\n                                                ".toCharArray();
  private static final char _jsp_string8[]="\n                                                </label>\n                                                <p/>\n    ".toCharArray();
  private static final char _jsp_string9[]="\n         ".toCharArray();
  private static final char _jsp_string10[]="\n             ".toCharArray();
  private static final char _jsp_string11[]="\n\n                                                </td></tr>\n                                                </table>\n    ".toCharArray();
  /**
   * The script flips the panel's display between "none" and "block" on each click or key press;
   * the handlers are assigned as soon as the script runs, so an element with id createTables must
   * already be in the document.
   */
  private static final char _jsp_string12[]="\n    </div>\n</td>\n    \n    \n<script language=\"javascript\" type=\"text/javascript\"> \n\nfunction showHideCreateTablePanel()\n{\n    var createTableDiv = document.getElementById(\"createTableDiv\");\n\n    if (createTableDiv.style.display == \"none\") {\n    \n    \tcreateTableDiv.style.display = \"block\";\n    }\n    else {\n    \tcreateTableDiv.style.display = \"none\";\n    }\n}\n\ndocument.getElementById(\"createTables\").onclick=showHideCreateTablePanel\ndocument.getElementById(\"createTables\").onkeypress=showHideCreateTablePanel\n\n</script>\n\n                       ".toCharArray();
  private static ProtectedFunctionMapper _jspx_fnmap=null;
}
