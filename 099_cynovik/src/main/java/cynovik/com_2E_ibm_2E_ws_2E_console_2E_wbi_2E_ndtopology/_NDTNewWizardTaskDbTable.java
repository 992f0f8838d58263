/*
 * Renders the database panel of a multi-step wizard as an HTML page. It reads the wizard form from
 * the HTTP session and takes the database provider and deployment-environment type from that
 * form's database sub-form. From these it emits a table whose rows are Tiles definitions chosen
 * for that combination, plus a client-side script that toggles fields and resubmits the form.
 * _jspService writes fixed template text in between and calls one small helper per inserted row;
 * each helper configures a pooled tag handler and returns true when the tag asks to skip the rest
 * of the page. Handlers are borrowed from a request-level pool before rendering and returned in a
 * finally block, so they go back even when rendering stops early or throws.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

import com.ibm.ws.console.bpm.config.DeploymentEnvironmentRTHelper;
import com.ibm.ws.console.wbi.ndtopology.wizard.NDTConfigDBForm;
import com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm;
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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;

/**
 * Page servlet whose container-facing hooks are _jspInit and _jspService; the JspClassInformation
 * methods only report fixed metadata held in static fields.
 */
public final class _NDTNewWizardTaskDbTable extends HttpJspBase implements JspClassInformation
{

  /**
   * Shared factory used in _jspService both to obtain the PageContext for a request and to release
   * it in the finally block, so the two calls stay paired.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the four tag library descriptors this page depends on, each followed by a suffix
   * after '^' separators; filled once in the static block below.
   */
  private static String[] _jspx_dependants;
  /**
   * Assigned in _jspInit from the servlet context's AnnotationHelperManager; nothing else in this
   * class reads it.
   */
  private AnnotationHelper  _jspx_iaHelper;
  /**
   * Runs once at class load, before any instance exists, so getDependants never sees an unfilled
   * array.
   */
  static
  {
    _jspx_dependants = new String[4];
    _jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[2] = "/WEB-INF/struts-logic.tld^0^Wed Dec 31 19:00:00 EST 1969";
    _jspx_dependants[3] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
  }

  /**
   * Reported verbatim by getVersionInformation.
   */
  private static String _jspx_classVersion = new String("unknown");

  /**
   * Reported by isDebugClassFile; it is never set to true here.
   */
  private static boolean _jspx_isDebugClassFile = false;

  /**
   * Returns the static array itself rather than a copy, so every caller sees the same four
   * entries.
   */
  public String[] getDependants()
  {
    return _jspx_dependants;
  }

  public String getVersionInformation() {
    return _jspx_classVersion;
  }

  public boolean isDebugClassFile() {
    return _jspx_isDebugClassFile;
  }

  /**
   * Set by _jspInit; _jspService checks it on each request and runs initialization the first time
   * it is still false.
   */
  private boolean _jspx_isJspInited = false;

  /**
   * Template text is kept as char arrays built once at class load, so each request writes the
   * prepared characters with out.write instead of rebuilding strings.
   */
  private static final char [] _jsp_string1 =
"<!-- \r\n* @start_prolog@\r\n*\r\n* @end_prolog@\r\n-->".toCharArray();

  /**
   * Single line break, written many times between the page's directives before the table starts.
   */
  private static final char [] _jsp_string2 =
"\r\n".toCharArray();

  private static final char [] _jsp_string3 =
"\r\n\r\n".toCharArray();

  /**
   * Client-side script. providerChanged sets the hidden field with id providerChangedId (emitted
   * by _jspx_meth_html_hidden_0) to true and submits the wizard form, so the server can tell a
   * provider switch from a normal submit. separatedChanged runs on window load and reads two
   * 'separated' checkboxes; for each it disables and marks read-only the user name, password,
   * confirm password, database name and schema fields of the matching detail form when the box is
   * unchecked, and re-enables them with the required style when it is checked. A missing checkbox
   * or field is skipped.
   */
  private static final char [] _jsp_string4 =
"\r\n\r\n\r\n<script language=\"javascript\">\r\nfunction providerChanged()\r\n{\r\n\r\n document.getElementById(\"providerChangedId\").value=true;\r\n var form = document.getElementById(\"com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm\");\r\n  form.submit();\r\n   \r\n}\r\n\r\nfunction separatedChanged()\r\n{\r\n  \r\n  var cb_BPC=document.getElementById(\"cb_com.ibm.ws.console.wbi.ndtopology.wizard.BPCDB.DetailForm_separated\");\r\n  var cb_ME=document.getElementById(\"cb_com.ibm.ws.console.wbi.ndtopology.wizard.MEDB.DetailForm_separated\");\r\n  enableDisableFields(cb_BPC, \"com.ibm.ws.console.wbi.ndtopology.wizard.BPCDB.DetailForm\");\r\n  enableDisableFields(cb_ME, \"com.ibm.ws.console.wbi.ndtopology.wizard.MEDB.DetailForm\");\r\n}\r\n\r\nfunction enableDisableFields(cbControl, controlPrefix)\r\n{\r\n    \r\n    if(cbControl==null)\r\n      return;\r\n      \r\n    var username=document.getElementById(controlPrefix+\"_userName\");\r\n    var password=document.getElementById(controlPrefix+\"_password\");\r\n    var confirmPassword=document.getElementById(controlPrefix+\"_confirmPassword\");\r\n    var dbName=document.getElementById(controlPrefix+\"_dbName\");\r\n    var schemaName=document.getElementById(controlPrefix+\"_schemaName\");\r\n    \r\n    var disabled=!cbControl.checked;\r\n    enableDisableField(disabled,username);\r\n    enableDisableField(disabled,password);\r\n    enableDisableField(disabled,confirmPassword);\r\n    enableDisableField(disabled,dbName);\r\n    enableDisableField(disabled,schemaName);\r\n  \r\n}\r\n\r\nfunction enableDisableField(disabled,targetControl)\r\n{\r\n  \r\n  if(targetControl!=null){\r\n    targetControl.disabled=disabled;\r\n    targetControl.readOnly=disabled;\r\n    \r\n    if(disabled==true)\r\n    {\r\n      targetControl.className=\"textEntryReadOnly\";\r\n    }else{\r\n      targetControl.className=\"textEntryRequired\";\r\n    }\r\n  }\r\n}\r\n\r\nwindow.onload=separatedChanged;\r\n</script>\r\n".toCharArray();

  /**
   * Opens the layout table that every inserted row below belongs to; _jsp_string27 closes it.
   */
  private static final char [] _jsp_string5 =
"\r\n<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n\r\n  ".toCharArray();

  private static final char [] _jsp_string6 =
"\r\n  ".toCharArray();

  private static final char [] _jsp_string7 =
"\r\n  \r\n  ".toCharArray();

  /**
   * HTML comment text written into the page for the branch that handles the four shared-parameter
   * providers.
   */
  private static final char [] _jsp_string8 =
"<!-- DB2 or SQL Server With Windows Authentication, diffrence is DB2 has username and password in shared parameters-->".toCharArray();

  private static final char [] _jsp_string9 =
"\r\n\r\n  ".toCharArray();

  private static final char [] _jsp_string10 =
"<!--  label: share parameters-->".toCharArray();

  private static final char [] _jsp_string11 =
"<!--  DB2ZOS panel doesn't have 'create table' checkbox -->".toCharArray();

  private static final char [] _jsp_string12 =
"<!--  label: databases-->".toCharArray();

  private static final char [] _jsp_string13 =
"<!--  label: cell database-->".toCharArray();

  private static final char [] _jsp_string14 =
" \r\n  ".toCharArray();

  private static final char [] _jsp_string15 =
"\r\n    ".toCharArray();

  private static final char [] _jsp_string16 =
"\r\n   ".toCharArray();

  private static final char [] _jsp_string17 =
"<!--  label: common database-->".toCharArray();

  private static final char [] _jsp_string18 =
"\r\n   \r\n  ".toCharArray();

  private static final char [] _jsp_string19 =
"<!--  WPS only doesn't have BPMDB and PDWDB -->".toCharArray();

  private static final char [] _jsp_string20 =
"<!--  label: ps database-->".toCharArray();

  private static final char [] _jsp_string21 =
"<!--  label: pdw database-->".toCharArray();

  private static final char [] _jsp_string22 =
"\r\n  \r\n  \r\n  ".toCharArray();

  private static final char [] _jsp_string23 =
"<!--  label: separate ME-->".toCharArray();

  private static final char [] _jsp_string24 =
"\r\n  \r\n    ".toCharArray();

  private static final char [] _jsp_string25 =
" \r\n  \r\n  ".toCharArray();

  private static final char [] _jsp_string26 =
"\r\n\r\n\r\n  ".toCharArray();

  private static final char [] _jsp_string27 =
"\r\n</table>\r\n\r\n                        \r\n\r\n".toCharArray();

  /**
   * Obtained once in _jspInit and placed into the page context on every request under a fixed
   * attribute name.
   */
  private ExpressionFactory _el_expressionfactory;
  private static ProtectedFunctionMapper _jspx_fnmap = null;

  /**
   * One-time setup: caches the expression factory and annotation helper from the servlet context,
   * then marks the page as initialized.
   */
  public void _jspInit() {
      // Needs getServletConfig(), so it can only run after the container has initialized the
      // servlet.
      _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
      _jspx_iaHelper = AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    // Set last, so a failure in either lookup above leaves the flag false and the next request
    // tries again.
    _jspx_isJspInited = true;

  }

  /**
   * Handles one request. It picks the provider and environment type, writes a different sequence
   * of table rows for each case, and ends with a test-connection row. Any helper returning true
   * ends the method at once, skipping the remaining rows and the closing table markup.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared outside the try so the catch and finally blocks can use them; they stay null if
    // getPageContext fails.
    PageContext pageContext = null;
    JspWriter _jspx_out = null;

// Lazy initialization on the first request.
if (!_jspx_isJspInited) {
    _jspInit();
}
// Borrows the tag handlers before the try; cleanupTaglibLookup in the finally block hands the same
// map's handlers back.
HashMap _jspx_hash_context_taglib_tagHandler = initTaglibLookup(request);
    try {
      // Set before the page context and writer exist, so it applies before any body text is
      // written.
      response.setContentType("text/html");
      // Creates a session-enabled context with an 8192-character buffer that flushes automatically
      // when full.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      ServletContext application = pageContext.getServletContext();
      ServletConfig config = pageContext.getServletConfig();
      HttpSession session = pageContext.getSession();
      JspWriter out = pageContext.getOut();
      _jspx_out = out;
      // Exposes the cached expression factory to this page context under a fixed attribute name.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
      // Leading markup and the line breaks between the page's directives; they are written to the
      // output.
      out.write(_jsp_string1);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string2);
      out.write(_jsp_string3);
      /* ---- tiles:useAttribute ---- */
      UseAttributeTag _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_hash_context_taglib_tagHandler.get("_jspx_th_tiles_useAttribute_0");
      // Top-level tag, so the parent is null; the handler comes from the pooled map, and its page
      // context must be reset on every use.
      _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
      _jspx_th_tiles_useAttribute_0.setParent(null);
      _jspx_th_tiles_useAttribute_0.setName( "formName" );
      _jspx_th_tiles_useAttribute_0.setClassname( "java.lang.String" );
      // The start-tag result is not needed; only doEndTag decides whether rendering continues.
      int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0.doStartTag();
      // SKIP_PAGE ends the request here, and the finally block still releases the context and
      // returns the handlers.
      if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      // Reloads the writer from the context after the tag ran, so later writes go to the context's
      // current writer.
      out = pageContext.getOut();
// Looks up the attribute the useAttribute tag exposed, searching page, request, session and
// application scope in that order; null if it is absent.
String formName = (String)pageContext.findAttribute( "formName" );
      // The script must be written before the table, because its hidden-field and checkbox lookups
      // only run when called, after the fields exist.
      out.write(_jsp_string4);

// The page requires the wizard form in the session and a database entry in its complexForms map;
// if either is missing, the dereferences that follow throw, and the catch block below passes the
// error to handlePageException.
NDTNewWizardTaskForm nondtf = (NDTNewWizardTaskForm)session.getAttribute("com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm");
NDTConfigDBForm dbForm = (NDTConfigDBForm)nondtf.complexForms.get("ComplexForm.database");
// The environment type selects the optional database sections below: STANDARD and ADVANCED add the
// ps and pdw rows, while ADVANCED and WPS add the bpc row.
NDTConfigDBForm.DEType deType= dbForm.getDeType();

// Default used when the form has no provider yet. For example, a null provider renders exactly
// like an explicit "DB2": credentials row, server/port/create-table row, and database-name rows.
String dbProvider = "DB2";
if(dbForm!=null && dbForm.getDbProvider()!=null) {
   dbProvider= dbForm.getDbProvider();
}

// Only the cell-database rows depend on this value, in both the "Oracle" branch and the branch for
// the four shared-parameter providers.
boolean needCellDb=DeploymentEnvironmentRTHelper.isCellDBNeeded(dbForm, nondtf.getDe());

// True only for the exact value "DB2ZOS"; the comparison is case-sensitive.
boolean isDB2ZOS = false;
if(dbProvider.equals("DB2ZOS"))
  isDB2ZOS = true;

// these providers show a database name and schema per database instead of just a database name
boolean sharedUserCredential = false;
if(isDB2ZOS || dbProvider.equals("SQLServeWithWinAuth"))
  sharedUserCredential = true;
      // Table start, then the provider selector row, so the selector is the first row whatever
      // provider is chosen.
      out.write(_jsp_string5);
      if (_jspx_meth_tiles_insert_0(_jspx_hash_context_taglib_tagHandler, pageContext)) {
        return;
      }
      out.write(_jsp_string6);
      // Emits the hidden field with initial value "false" that the script's providerChanged flips
      // to true before submitting.
      if (_jspx_meth_html_hidden_0(_jspx_hash_context_taglib_tagHandler, pageContext)) {
        return;
      }
      out.write(_jsp_string7);
      out.write(_jsp_string8);
      out.write(_jsp_string9);
      // Exact-match test against four provider values. Any other value, including one that differs
      // only in case, falls to the "Oracle" check below.
      if(!( dbProvider.equals("DB2") ||
            dbProvider.equals("SQLServeWithWinAuth")||
            dbProvider.equals("SQLServerWithoutWinAuth")||
            dbProvider.equals("DB2ZOS"))) {
        // Only "Oracle" gets rows here. Any other provider outside the four above gets only the
        // selector, the hidden field and the test-connection row, because this block has no else.
        if (dbProvider.equals("Oracle")) {
          out.write(_jsp_string14);
          out.write(_jsp_string10);
          out.write(_jsp_string6);
          // Rows in this branch use the usernamePassword definitions for each database instead of
          // database-name or schema definitions.
          if (_jspx_meth_tiles_insert_27(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_28(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string14);
          // Instance and create-table row, in place of the ServerPortCreatTable row used by the
          // other providers.
          if (_jspx_meth_tiles_insert_29(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string25);
          out.write(_jsp_string12);
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_30(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string24);
          out.write(_jsp_string13);
          out.write(_jsp_string6);
          // With needCellDb false, neither the cell-database label nor its credentials row is
          // written.
          if (needCellDb) {
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_31(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_32(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          }
          out.write(_jsp_string7);
          out.write(_jsp_string17);
          out.write(_jsp_string6);
          // The common-database label and credentials rows are written for every environment type.
          if (_jspx_meth_tiles_insert_33(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_34(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string7);
          // ADVANCED is listed in both this test and the one for bpc below, so it gets ps, pdw and
          // bpc rows; STANDARD gets ps and pdw only.
          if (deType == NDTConfigDBForm.DEType.STANDARD || deType == NDTConfigDBForm.DEType.ADVANCED) {
            out.write(_jsp_string6);
            out.write(_jsp_string20);
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_35(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_36(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string22);
            out.write(_jsp_string21);
            out.write(_jsp_string14);
            if (_jspx_meth_tiles_insert_37(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_38(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          }
          out.write(_jsp_string9);
          // ME label and credentials rows; unlike the ps and pdw rows, they do not depend on the
          // environment type.
          if (_jspx_meth_tiles_insert_39(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_40(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string25);
          // WPS gets the bpc credentials row here without the ps and pdw rows. No label row
          // precedes it.
          if (deType == NDTConfigDBForm.DEType.ADVANCED || deType == NDTConfigDBForm.DEType.WPS) {
            out.write(_jsp_string26);
            if (_jspx_meth_tiles_insert_41(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          }
          out.write(_jsp_string7);
        }
      } else {
        // Branch for "DB2", "SQLServeWithWinAuth", "SQLServerWithoutWinAuth" and "DB2ZOS": a
        // shared-parameters section, then per-database name rows whose layout depends on
        // sharedUserCredential.
        out.write(_jsp_string6);
        out.write(_jsp_string10);
        out.write(_jsp_string6);
        if (_jspx_meth_tiles_insert_1(_jspx_hash_context_taglib_tagHandler, pageContext)) {
          return;
        }
        out.write(_jsp_string6);
        // The shared credentials row is written for three of the four providers;
        // "SQLServeWithWinAuth" is the one that skips it.
        if (dbProvider.equals("DB2") || dbProvider.equals("SQLServerWithoutWinAuth") || dbProvider.equals("DB2ZOS")) {
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_2(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
        }
        out.write(_jsp_string7);
        out.write(_jsp_string11);
        out.write(_jsp_string6);
        // Every provider in this branch except "DB2ZOS" gets the server, port and create-table
        // row.
        if (!dbProvider.equals("DB2ZOS")) {
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_3(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
        }
        out.write(_jsp_string7);
        if (isDB2ZOS) {
          // Writes to the session-held form during rendering, so each time this page renders with
          // "DB2ZOS" the create-tables setting is forced off, and the change stays in the session
          // for later wizard steps.
          dbForm.setCreateTables(false);
          out.write(_jsp_string6);
          // Five rows shown only for "DB2ZOS", written in a fixed order: connection location,
          // storage group, two buffer-pool rows and the JDBC classpath row.
          if (_jspx_meth_tiles_insert_4(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_5(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_6(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_7(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_8(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
        }
        out.write(_jsp_string7);
        out.write(_jsp_string12);
        out.write(_jsp_string6);
        // Label row that heads the per-database rows following it.
        if (_jspx_meth_tiles_insert_9(_jspx_hash_context_taglib_tagHandler, pageContext)) {
          return;
        }
        out.write(_jsp_string7);
        out.write(_jsp_string13);
        out.write(_jsp_string6);
        // Cell-database rows are written only when the helper call above said a cell database is
        // needed.
        if (needCellDb) {
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_10(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          // sharedUserCredential picks the name-and-schema definition over the name-only one. For
          // example, "DB2ZOS" yields dbnameSchema.celldb and "DB2" yields dbname.celldb.
          if (sharedUserCredential) {
            out.write(_jsp_string14);
            if (_jspx_meth_tiles_insert_11(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string15);
          } else {
            out.write(_jsp_string16);
            if (_jspx_meth_tiles_insert_12(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string14);
          }
          out.write(_jsp_string6);
        }
        out.write(_jsp_string7);
        out.write(_jsp_string17);
        out.write(_jsp_string6);
        // The common-database rows come next for every environment type and every provider in this
        // branch.
        if (_jspx_meth_tiles_insert_13(_jspx_hash_context_taglib_tagHandler, pageContext)) {
          return;
        }
        out.write(_jsp_string6);
        // Same rule as for the cell database: "SQLServeWithWinAuth" or "DB2ZOS" gives
        // dbnameSchema.commondb; "DB2" or "SQLServerWithoutWinAuth" gives dbname.commondb.
        if (sharedUserCredential) {
          out.write(_jsp_string14);
          if (_jspx_meth_tiles_insert_14(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string16);
        } else {
          out.write(_jsp_string16);
          if (_jspx_meth_tiles_insert_15(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string16);
        }
        out.write(_jsp_string18);
        out.write(_jsp_string19);
        out.write(_jsp_string6);
        // ps and pdw rows for STANDARD and ADVANCED only. Tracing "DB2" with WPS skips this block,
        // goes on to the ME rows, and then adds the bpc name row.
        if (deType == NDTConfigDBForm.DEType.STANDARD || deType == NDTConfigDBForm.DEType.ADVANCED) {
          out.write(_jsp_string6);
          out.write(_jsp_string20);
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_16(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          // Chooses the ps row variant with the same sharedUserCredential rule as the other
          // databases.
          if (sharedUserCredential) {
            out.write(_jsp_string14);
            if (_jspx_meth_tiles_insert_17(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          } else {
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_18(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string16);
          }
          out.write(_jsp_string18);
          out.write(_jsp_string21);
          out.write(_jsp_string14);
          if (_jspx_meth_tiles_insert_19(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
          // The pdw row variant follows the same rule.
          if (sharedUserCredential) {
            out.write(_jsp_string14);
            if (_jspx_meth_tiles_insert_20(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          } else {
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_21(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          }
          out.write(_jsp_string6);
        }
        out.write(_jsp_string22);
        out.write(_jsp_string23);
        out.write(_jsp_string6);
        // ME label and name rows are written for every environment type in this branch.
        if (_jspx_meth_tiles_insert_22(_jspx_hash_context_taglib_tagHandler, pageContext)) {
          return;
        }
        out.write(_jsp_string6);
        // Chooses between the dbnameSchema.medb and dbname.medb definitions with the same flag.
        if (sharedUserCredential) {
          out.write(_jsp_string14);
          if (_jspx_meth_tiles_insert_23(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
        } else {
          out.write(_jsp_string6);
          if (_jspx_meth_tiles_insert_24(_jspx_hash_context_taglib_tagHandler, pageContext)) {
            return;
          }
          out.write(_jsp_string6);
        }
        out.write(_jsp_string24);
        // bpc name row for ADVANCED or WPS, in the schema variant or the name-only variant.
        if (deType == NDTConfigDBForm.DEType.ADVANCED || deType == NDTConfigDBForm.DEType.WPS) {
          out.write(_jsp_string9);
          if (sharedUserCredential) {
            out.write(_jsp_string14);
            if (_jspx_meth_tiles_insert_25(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          } else {
            out.write(_jsp_string6);
            if (_jspx_meth_tiles_insert_26(_jspx_hash_context_taglib_tagHandler, pageContext)) {
              return;
            }
            out.write(_jsp_string6);
          }
          out.write(_jsp_string6);
        }
        out.write(_jsp_string22);
      }
      // Reached by every provider path that was not cut short, so the test-connection row is the
      // last row of the table.
      out.write(_jsp_string6);
      if (_jspx_meth_tiles_insert_42(_jspx_hash_context_taglib_tagHandler, pageContext)) {
        return;
      }
      // Closes the table opened by _jsp_string5.
      out.write(_jsp_string27);
    } catch( Throwable t ) {
      // SkipPageException is an orderly stop and is not reported as an error; any other Throwable
      // goes to the page's error handling.
      if (!(t instanceof SkipPageException)){
        JspWriter out = _jspx_out;
        // Discards only what is still buffered. Each Tiles insert uses flush true, so output
        // written before the last flush has already been sent and cannot be withdrawn. The size
        // check avoids clearing an unbuffered writer.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Null when getPageContext itself failed; in that case the error is dropped here without
        // further handling.
        if (pageContext != null) pageContext.handlePageException(t);
      } else {
        // Prints the stack trace only when tracing is enabled; other skip exceptions are ignored
        // silently.
        if (t instanceof WsSkipPageException) ((WsSkipPageException)t).printStackTraceIfTraceEnabled();
      }
    } finally {
      // Runs after a normal finish, an early return on SKIP_PAGE, or an exception.
      _jspxFactory.releasePageContext(pageContext);
      // Returns the three borrowed handlers to the request's pool under the same keys used to
      // borrow them.
      cleanupTaglibLookup(request, _jspx_hash_context_taglib_tagHandler);
    }
  }

  /**
   * Borrows one handler each for the useAttribute, insert and hidden tags. The map keys are the
   * names that _jspService and the helper methods use to look them up.
   */
  private HashMap initTaglibLookup(HttpServletRequest request)
  {
    HashMap _jspx_tmp_th = new HashMap();
      // getTagHandler receives a pool key and the class name; both must match those used in
      // cleanupTaglibLookup, or the handler is returned under a different key.
      _jspx_tmp_th.put("_jspx_th_tiles_useAttribute_0",(UseAttributeTag)getTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", "org.apache.struts.taglib.tiles.UseAttributeTag"));
      _jspx_tmp_th.put("_jspx_th_tiles_insert_0",(InsertTag)getTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", "org.apache.struts.taglib.tiles.InsertTag"));
      _jspx_tmp_th.put("_jspx_th_html_hidden_0",(HiddenTag)getTagHandler(request, "org.apache.struts.taglib.html.HiddenTag_-1037958468", "org.apache.struts.taglib.html.HiddenTag"));
    return _jspx_tmp_th;
  }
  /**
   * Mirrors initTaglibLookup entry for entry; adding a tag to one method without the other leaves
   * a handler unreturned or makes a lookup return null.
   */
  private void cleanupTaglibLookup(HttpServletRequest request, HashMap _jspx_tmp_th) {
      putTagHandler(request, "org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335", (UseAttributeTag)_jspx_tmp_th.get("_jspx_th_tiles_useAttribute_0"));
      putTagHandler(request, "org.apache.struts.taglib.tiles.InsertTag_-73127926", (InsertTag)_jspx_tmp_th.get("_jspx_th_tiles_insert_0"));
      putTagHandler(request, "org.apache.struts.taglib.html.HiddenTag_-1037958468", (HiddenTag)_jspx_tmp_th.get("_jspx_th_html_hidden_0"));
  }

  /**
   * Inserts the provider-selection definition; it runs before the provider is examined, so every
   * provider sees it. Like every insert helper, it reuses the single pooled InsertTag, which works
   * only because the calls run one after another and each one sets every property before
   * doStartTag.
   */
  private boolean _jspx_meth_tiles_insert_0(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    // The definition name is overwritten on each reuse, so the previous helper's value never
    // carries over.
    tag.setDefinition( "NDTNewWizardTask.newDB.SelectProvider" );
    // flush true sends the buffered page content to the client before the inserted definition
    // renders.
    tag.setFlush( true );
    tag.doStartTag();
    // true tells _jspService to return at once without writing anything else.
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Configures the pooled HiddenTag for the providerChangedHidden property.
   */
  private boolean _jspx_meth_html_hidden_0(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    HiddenTag tag = (HiddenTag) tagHandlers.get("_jspx_th_html_hidden_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setProperty( "providerChangedHidden" );
    // This id is the one the script's providerChanged() looks up with getElementById; changing it
    // here breaks the provider-change resubmit.
    tag.setStyleId( "providerChangedId" );
    // Rendered as false on every page load, so only a submit made through providerChanged carries
    // true.
    tag.setValue( "false" );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Shared-parameters label for the four-provider branch; insert_27 writes the same definition for
   * "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_1(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.shared" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Shared user name, password and confirmation row, written for three of the four providers as
   * decided in _jspService.
   */
  private boolean _jspx_meth_tiles_insert_2(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.usernamePasswordConfirmpassword" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Server, port and create-table row for the non-"DB2ZOS" providers in the shared-parameter
   * branch.
   */
  private boolean _jspx_meth_tiles_insert_3(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.ServerPortCreatTable" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * First of the five "DB2ZOS"-only rows, called right after create-tables has been forced off.
   */
  private boolean _jspx_meth_tiles_insert_4(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.ServerPortDbConLocation" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Storage group row, second of the "DB2ZOS"-only sequence.
   */
  private boolean _jspx_meth_tiles_insert_5(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.storageGroupVCAT" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * First buffer-pool row of the "DB2ZOS"-only sequence.
   */
  private boolean _jspx_meth_tiles_insert_6(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.bufferPool4kSizeBufferPoolIndexBufferPoolLobs" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Second buffer-pool row of the "DB2ZOS"-only sequence.
   */
  private boolean _jspx_meth_tiles_insert_7(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.bufferPool8kSizeBufferPool16kSizeBufferPool32kSize" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * JDBC classpath and options-file row, the last of the "DB2ZOS"-only sequence.
   */
  private boolean _jspx_meth_tiles_insert_8(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.jdbcClasspathJccOptionsFilePath" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Databases label for the shared-parameter branch; insert_30 writes the same definition for
   * "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_9(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.databases" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Cell-database label, written only when needCellDb is true.
   */
  private boolean _jspx_meth_tiles_insert_10(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.cellDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-and-schema row for the cell database, used when sharedUserCredential is true.
   */
  private boolean _jspx_meth_tiles_insert_11(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbnameSchema.celldb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-only row for the cell database, used when sharedUserCredential is false.
   */
  private boolean _jspx_meth_tiles_insert_12(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbname.celldb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Common-database label for the shared-parameter branch.
   */
  private boolean _jspx_meth_tiles_insert_13(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.commonDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-and-schema variant for the common database.
   */
  private boolean _jspx_meth_tiles_insert_14(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbnameSchema.commondb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-only variant for the common database.
   */
  private boolean _jspx_meth_tiles_insert_15(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbname.commondb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * ps label, reached only for STANDARD or ADVANCED.
   */
  private boolean _jspx_meth_tiles_insert_16(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.psDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-and-schema variant for the ps database.
   */
  private boolean _jspx_meth_tiles_insert_17(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbnameSchema.psdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-only variant for the ps database.
   */
  private boolean _jspx_meth_tiles_insert_18(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbname.psdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * pdw label, under the same STANDARD or ADVANCED condition as ps.
   */
  private boolean _jspx_meth_tiles_insert_19(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.pdwDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-and-schema variant for the pdw database.
   */
  private boolean _jspx_meth_tiles_insert_20(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbnameSchema.pdwdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-only variant for the pdw database.
   */
  private boolean _jspx_meth_tiles_insert_21(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbname.pdwdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * ME label for the shared-parameter branch; insert_39 writes the same definition for "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_22(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.meDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-and-schema variant for the ME database.
   */
  private boolean _jspx_meth_tiles_insert_23(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbnameSchema.medb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-only variant for the ME database.
   */
  private boolean _jspx_meth_tiles_insert_24(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbname.medb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-and-schema variant for the bpc database, reached only for ADVANCED or WPS.
   */
  private boolean _jspx_meth_tiles_insert_25(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbnameSchema.bpcdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Name-only variant for the bpc database.
   */
  private boolean _jspx_meth_tiles_insert_26(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.dbname.bpcdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * First row of the "Oracle" branch; same definition as insert_1.
   */
  private boolean _jspx_meth_tiles_insert_27(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.shared" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Server and port row for "Oracle"; unlike insert_3, it has no create-table part.
   */
  private boolean _jspx_meth_tiles_insert_28(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.ServerPort" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * "Oracle" instance and create-table row.
   */
  private boolean _jspx_meth_tiles_insert_29(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.InstanceCreatTable" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Databases label for the "Oracle" branch.
   */
  private boolean _jspx_meth_tiles_insert_30(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.databases" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Cell-database label for "Oracle", written only when needCellDb is true.
   */
  private boolean _jspx_meth_tiles_insert_31(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.cellDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Cell-database user name and password row for "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_32(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.usernamePassword.celldb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Common-database label for "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_33(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.commonDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Common-database credentials row for "Oracle", written for every environment type.
   */
  private boolean _jspx_meth_tiles_insert_34(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.usernamePassword.commondb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * ps label for "Oracle", reached for STANDARD or ADVANCED.
   */
  private boolean _jspx_meth_tiles_insert_35(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.psDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * ps credentials row for "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_36(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.usernamePassword.psdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * pdw label for "Oracle", under the same condition as ps.
   */
  private boolean _jspx_meth_tiles_insert_37(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.pdwDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * pdw credentials row for "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_38(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.usernamePassword.pdwdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * ME label for "Oracle".
   */
  private boolean _jspx_meth_tiles_insert_39(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.table.label.meDatabase" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * ME credentials row for "Oracle", written for every environment type.
   */
  private boolean _jspx_meth_tiles_insert_40(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.usernamePassword.medb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * bpc credentials row for "Oracle", reached for ADVANCED or WPS.
   */
  private boolean _jspx_meth_tiles_insert_41(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.usernamePassword.bpcdb" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

  /**
   * Test-connection row, the final insert on every path that reaches the end of _jspService.
   */
  private boolean _jspx_meth_tiles_insert_42(HashMap tagHandlers, PageContext pageContext) throws Throwable {
    pageContext.getOut();
    InsertTag tag = (InsertTag) tagHandlers.get("_jspx_th_tiles_insert_0");
    tag.setPageContext(pageContext);
    tag.setParent(null);
    tag.setDefinition( "NDTNewWizardTask.newDB.testConnection" );
    tag.setFlush( true );
    tag.doStartTag();
    if (tag.doEndTag() == Tag.SKIP_PAGE) {
      return true;
    }
    return false;
  }

}
