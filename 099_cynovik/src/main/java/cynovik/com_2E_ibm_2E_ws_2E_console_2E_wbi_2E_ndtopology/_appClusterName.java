/*
 * Renders the cluster-name step of a topology wizard page. It reads two Tiles attributes that name
 * a form bean and one of its properties. When the wizard form reports z/OS, it inserts a
 * short-name text field layout. It then writes two hidden inputs, holding the bean's
 * appClusterName and the named property, followed by a client-side script. _jspService does all of
 * this in one pass, taking tag handlers from the map that initTaglibLookup builds and handing them
 * back through cleanupTaglibLookup in its finally block. The _jspx_meth_tiles_put_* helpers each
 * set one name and value on the shared PutTag handler for the inserted layout.
 */
package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_ndtopology;

/**
 * Servlet for one page; getDependants, getVersionInformation and isDebugClassFile only return
 * static values fixed in the static initializer below.
 */
public final class _appClusterName extends com.ibm.ws.jsp.runtime.HttpJspBase implements com.ibm.ws.jsp.runtime.JspClassInformation  {

	/**
	 * Shared factory that supplies the PageContext for each request, takes it back in the finally
	 * block of _jspService, and gives _jspInit the JSP application context.
	 */
	private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

	/**
	 * Three tag library descriptors the page depends on: struts-bean, struts-html and tiles.
	 */
	private static java.lang.String[] _jspx_dependants = new String[3];
  private com.ibm.wsspi.webcontainer.annotation.AnnotationHelper _jspx_iaHelper;

	private static java.lang.String _jspx_classVersion;
	private static boolean _jspx_isDebugClassFile;
	public java.lang.String[] getDependants() {
		return _jspx_dependants;
	}

	public java.lang.String getVersionInformation() {
		return _jspx_classVersion;
	}

	public boolean isDebugClassFile() {
		return _jspx_isDebugClassFile;
	}

	/**
	 * Set by _jspInit; _jspService checks it so that the first request performs initialization if
	 * it has not yet happened.
	 */
	private boolean _jspx_isJspInited = false;

	/**
	 * Static page text written verbatim between tag outputs; held as char arrays so out.write can
	 * take them directly.
	 */
	private static final char[] _jsp_string1;
	private static final char[] _jsp_string2;
	private static final char[] _jsp_string3;
	private static final char[] _jsp_string4;
	private static final char[] _jsp_string5;
	private static final char[] _jsp_string6;
	private static final char[] _jsp_string7;
	private static final char[] _jsp_string8;
  /**
   * Expression factory from the JSP application context, stored in each request's page context
   * under _jspx_ExpressionFactoryImplObject.
   */
  private javax.el.ExpressionFactory _el_expressionfactory;
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap = null;

	static {
		// Each dependant entry is a descriptor path followed by further '^'-separated fields.
		_jspx_dependants[0] = "/WEB-INF/struts-bean.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[1] = "/WEB-INF/struts-html.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_dependants[2] = "/WEB-INF/tiles.tld^0^Wed Dec 31 19:00:00 EST 1969";
		_jspx_classVersion = new String("unknown");
		_jspx_isDebugClassFile = false;
		_jsp_string1 = "<!--\n *Example Vendor Confidential\n * OCO Source Materials\n * 5725-C94\n * (C) Copyright Example Vendor 2007, 2013\n * The source code for this program is not published or otherwise\n * divested of its trade secrets, irrespective of what has been\n * deposited with the U.S. Copyright Office.\n-->"
				.toCharArray();
		_jsp_string2 = " \n".toCharArray();
		_jsp_string3 = "\n\n".toCharArray();
		_jsp_string4 = "\n".toCharArray();
		_jsp_string5 = "\n\t".toCharArray();
		// Opens the first hidden input; its value attribute stays open until _jsp_string7, so the
		// appClusterName write must happen between these two strings.
		_jsp_string6 = "\n\n<input TYPE=\"hidden\" name=\"hiddenAppClusterName\"\n\tid=\"hiddenAppClusterName\"\n\tvalue=\""
				.toCharArray();
		// Closes the first hidden input and opens the member-count input, whose value the second
		// WriteTag fills and _jsp_string8 closes.
		_jsp_string7 = "\" />\n<input TYPE=\"hidden\" name=\"hiddenAppClusterMemberCount\"\n\tid=\"hiddenAppClusterMemberCount\"\n\tvalue=\""
				.toCharArray();
		// Closes the count input and emits the script. trimString strips only space characters
		// from both ends. setClusterMemberName takes the previous name from hiddenAppClusterName
		// plus a dot. For i from 1 to the count, it rewrites each member field whose trimmed value
		// starts with that prefix. Example: previous clusA, new clusB, members clusA.m1 and
		// clusA2.m2 become clusB.m1 and clusA2.m2, because the dot keeps clusA2 from matching. The
		// hidden name is then set to clusB, so a later change starts from it. Each id suffix from
		// 1 to the count must exist.
		_jsp_string8 = "\" />\n\n<script type=\"text/javascript\">\n\nfunction trimString(theString)\n{\n\twhile (theString.substring(0,1) === ' ')\n\t{\n\t\ttheString = theString.substring(1, theString.length);\n\t}\n\twhile (theString.substring(theString.length-1, theString.length) === ' ')\n\t{\n\t\ttheString = theString.substring(0, theString.length-1);\n\t}\n\treturn theString;\n}\n\nfunction setClusterMemberName()\n{\n\tvar clusterName = trimString(document.getElementById(\"hiddenAppClusterName\").value) + \".\";\n\tvar clusterNameLength = clusterName.length;\n\tvar newClusterName = trimString(document.getElementById(\"appClusterName\").value);\n\tvar newClusterNameWithDot = newClusterName + \".\";\n\tvar clusterMemberCount = document.getElementById(\"hiddenAppClusterMemberCount\").value;\n\n\tfor (var i = 1; i <= clusterMemberCount; i++)\n\t{ \n        var memberReference = \"com.ibm.ws.console.wbi.ndtopology.wizard.NDTClusterMemberDetailForm_Collection_0_clusterMemberName-\" + i;\n\t\tvar memberName = document.getElementById(memberReference);\n\n\t\tvar memberNameValue = trimString(memberName.value);\n\t\tif (memberNameValue.substring(0, clusterNameLength) === clusterName)\n\t\t{\n\t\t\tdocument.getElementById(memberReference).value = newClusterNameWithDot + memberNameValue.substring(clusterNameLength, memberNameValue.length);\n\t\t}\n\t}\n\t// Update the hidden value\n\tdocument.getElementById(\"hiddenAppClusterName\").value = newClusterName;\n}\n\ndocument.getElementById(\"appClusterName\").onchange=setClusterMemberName\n\n</script>\n".toCharArray();
		_jspx_fnmap = null;
	}

	/**
	 * Looks up the expression factory and annotation helper from this servlet's context; this must
	 * finish before _jspService stores the factory in the page context.
	 */
	public void _jspInit() {
    this._el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    
    this._jspx_iaHelper = com.ibm.wsspi.webcontainer.annotation.AnnotationHelperManager.getInstance(getServletConfig().getServletContext()).getAnnotationHelper();
    
		_jspx_isJspInited = true;
	}

	/**
	 * Handles one request: builds the page context, resolves the bean and property names, defines
	 * formBean and wizardBean, then writes the optional z/OS field, the hidden inputs and the
	 * script. Any SKIP_PAGE from a tag ends output at once, while the finally block still releases
	 * the page context and handlers.
	 */
	public void _jspService(
			javax.servlet.http.HttpServletRequest request,
			javax.servlet.http.HttpServletResponse response)
			throws java.io.IOException, javax.servlet.ServletException {
		javax.servlet.jsp.PageContext pageContext = null;
		java.lang.Object page = null;
		javax.servlet.jsp.JspWriter out = null;
		if (!_jspx_isJspInited)
			_jspInit();
		// Handlers are taken for this request and returned in the finally block, so the map is
		// built before the try and must outlive it.
		java.util.HashMap _jspx_th_map = initTaglibLookup(request);
		java.lang.Object bean = null;
		java.lang.Object property = null;
		java.lang.Object formBean = null;
		int maxWidth;
		java.lang.Object wizardBean = null;
		java.lang.Object wizardForm = null;
		
		try {
			response.setContentType("text/html");
			// Arguments are no error page URL, session participation on, an 8192-character buffer
			// and autoflush on; the buffer is what lets the catch block discard partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					null, true, 8192, true);
			javax.servlet.ServletContext application = pageContext
					.getServletContext();
			javax.servlet.ServletConfig config = pageContext.getServletConfig();
			javax.servlet.http.HttpSession session = pageContext.getSession();
			out = pageContext.getOut();
      // Makes the factory from _jspInit available under this attribute name for the rest of the
      // request.
      pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);
			out.write(_jsp_string1);
			out.write(_jsp_string2);
			out.write(_jsp_string3);
			out.write(_jsp_string4);
			out.write(_jsp_string4);
			out.write(_jsp_string3);
			// UseAttributeTag exposes the Tiles attribute named bean as a page-context attribute
			// of the same name, declared as a String; findAttribute then reads it back into the
			// local.
			org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_0 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map
					.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_0.setParent(null);
			_jspx_th_tiles_useAttribute_0.setName("bean");
			_jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
			int _jspx_eval_tiles_useAttribute_0 = _jspx_th_tiles_useAttribute_0
					.doStartTag();
			// SKIP_PAGE from doEndTag means the rest of the page must not be rendered, so the
			// method returns; the finally block still runs.
			if (_jspx_th_tiles_useAttribute_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			// The writer is fetched again after each tag because a tag may change the current
			// writer on the page context.
			out = pageContext.getOut();
			java.lang.Object beanInstance0 = null;
			bean = pageContext.findAttribute("bean");
			out.write(_jsp_string4);
			// The same UseAttributeTag handler is reconfigured, so every setter is called again;
			// this time it exposes the Tiles attribute property, the name of the bean property
			// written into the count input.
			org.apache.struts.taglib.tiles.UseAttributeTag _jspx_th_tiles_useAttribute_1 = (org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map
					.get("_jspx_th_tiles_useAttribute_0");
			_jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
			_jspx_th_tiles_useAttribute_1.setParent(null);
			_jspx_th_tiles_useAttribute_1.setName("property");
			_jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
			int _jspx_eval_tiles_useAttribute_1 = _jspx_th_tiles_useAttribute_1
					.doStartTag();
			if (_jspx_th_tiles_useAttribute_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			out = pageContext.getOut();
			java.lang.Object propertyInstance0 = null;
			property = pageContext.findAttribute("property");
			out.write(_jsp_string3);
			// With only a name set, DefineTag looks up the bean whose name the bean attribute
			// holds and exposes it as formBean; the cast assumes that attribute is a String.
			org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map
					.get("_jspx_th_bean_define_0");
			_jspx_th_bean_define_0.setPageContext(pageContext);
			_jspx_th_bean_define_0.setParent(null);
			_jspx_th_bean_define_0.setId("formBean");
			_jspx_th_bean_define_0.setName((java.lang.String) bean);
			int _jspx_eval_bean_define_0 = _jspx_th_bean_define_0.doStartTag();
			if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			out = pageContext.getOut();
			java.lang.Object formBeanInstance0 = null;
			formBean = pageContext.findAttribute("formBean");
			out.write(_jsp_string3);
			// Reuses the DefineTag handler to expose the attribute named by the wizard form's
			// class name as wizardBean; the z/OS check below casts it to that form type.
			org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_1 = (org.apache.struts.taglib.bean.DefineTag) _jspx_th_map
					.get("_jspx_th_bean_define_0");
			_jspx_th_bean_define_1.setPageContext(pageContext);
			_jspx_th_bean_define_1.setParent(null);
			_jspx_th_bean_define_1.setId("wizardBean");
			_jspx_th_bean_define_1.setName("com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm");
			int _jspx_eval_bean_define_1 = _jspx_th_bean_define_1.doStartTag();
			if (_jspx_th_bean_define_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			out = pageContext.getOut();
			java.lang.Object wizardBeanInstance0 = null;
			wizardBean = pageContext.findAttribute("wizardBean");
			out.write(_jsp_string3);
			// Only a wizard form reporting z/OS gets the short-name field; otherwise output goes
			// straight to the hidden inputs.
			if (((com.ibm.ws.console.wbi.ndtopology.wizard.NDTNewWizardTaskForm) wizardBean).isZOS())
			{
				out.write(_jsp_string3);
				// InsertTag renders textFieldLayout.jsp with the attributes put inside its body;
				// flush false leaves buffered output unflushed before the insert.
				org.apache.struts.taglib.tiles.InsertTag _jspx_th_tiles_insert_0 = (org.apache.struts.taglib.tiles.InsertTag) _jspx_th_map
						.get("_jspx_th_tiles_insert_0");
				_jspx_th_tiles_insert_0.setPageContext(pageContext);
				_jspx_th_tiles_insert_0.setParent(null);
				_jspx_th_tiles_insert_0
						.setPage("/com.ibm.ws.console.wbi.common/textFieldLayout.jsp");
				_jspx_th_tiles_insert_0.setFlush(false);
				int _jspx_eval_tiles_insert_0 = _jspx_th_tiles_insert_0
						.doStartTag();
				// The put tags run only if doStartTag asks for the body; the do-while repeats the
				// body while doAfterBody returns EVAL_BODY_AGAIN.
				if (_jspx_eval_tiles_insert_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					out = pageContext.getOut();
					do {
						out.write(_jsp_string5);
						// Each helper returns true when its put tag asks to skip the page, and
						// this method must then return at once.
						if (_jspx_meth_tiles_put_0(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_1(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_2(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_3(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_4(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_5(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_6(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						// Inline put whose value is the bean name resolved at request time, so the
						// layout receives the same bean name this page uses.
						org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
								.get("_jspx_th_tiles_put_0");
						_jspx_th_tiles_put_0.setPageContext(pageContext);
						_jspx_th_tiles_put_0.setParent(_jspx_th_tiles_insert_0);
						_jspx_th_tiles_put_0.setName("bean");
						_jspx_th_tiles_put_0
						.setValue((java.lang.String) bean);
						int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0
								.doStartTag();
						if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
							return;
						out = pageContext.getOut();
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_7(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string5);
						if (_jspx_meth_tiles_put_8(_jspx_th_map,
								_jspx_th_tiles_insert_0, pageContext))
							return;
						out.write(_jsp_string4);
						int evalDoAfterBody = _jspx_th_tiles_insert_0.doAfterBody();
						if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
							break;
					} while (true);
				}
				// The insert's doEndTag can also stop the page; after it the writer is fetched
				// again before more text is written.
				if (_jspx_th_tiles_insert_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
				out = pageContext.getOut();
				out.write(_jsp_string3);
			}
			
			out.write(_jsp_string6);
			// Writes the form bean's appClusterName into the first hidden input; the script later
			// reads that value as the previous cluster name.
			org.apache.struts.taglib.bean.WriteTag _jspx_th_bean_write_0 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_map
					.get("_jspx_th_bean_write_0");
			_jspx_th_bean_write_0.setPageContext(pageContext);
			_jspx_th_bean_write_0.setParent(null);
			_jspx_th_bean_write_0.setProperty("appClusterName");
			_jspx_th_bean_write_0.setName((java.lang.String) bean);
			int _jspx_eval_bean_write_0 = _jspx_th_bean_write_0
					.doStartTag();
			if (_jspx_th_bean_write_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			out = pageContext.getOut();
			out.write(_jsp_string7);
			// Reconfigures the same WriteTag handler to write the property named by the property
			// Tiles attribute; the script's loop uses this value as its upper bound.
			org.apache.struts.taglib.bean.WriteTag _jspx_th_bean_write_1 = (org.apache.struts.taglib.bean.WriteTag) _jspx_th_map
					.get("_jspx_th_bean_write_0");
			_jspx_th_bean_write_1.setPageContext(pageContext);
			_jspx_th_bean_write_1.setParent(null);
			_jspx_th_bean_write_1.setProperty((java.lang.String) property);
			_jspx_th_bean_write_1.setName((java.lang.String) bean);
			int _jspx_eval_bean_write_1 = _jspx_th_bean_write_1
					.doStartTag();
			if (_jspx_th_bean_write_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			out = pageContext.getOut();
			// Ends the page with the script, which looks up both hidden inputs and the
			// appClusterName element as it runs, so those must already be in the document.
			out.write(_jsp_string8);
		} catch (java.lang.Throwable t) {
			// SkipPageException is not treated as an error: only other throwables clear buffered
			// output and go to handlePageException.
			if (!(t instanceof javax.servlet.jsp.SkipPageException)) {
				// Clearing works only while buffered output has not been flushed; a buffer size of
				// 0 means there is nothing to clear.
				if (out != null && out.getBufferSize() != 0)
					out.clearBuffer();
				if (pageContext != null) {
					pageContext.handlePageException(t);
				}
			} else if (t instanceof com.ibm.ws.jsp.runtime.WsSkipPageException) {
				((com.ibm.ws.jsp.runtime.WsSkipPageException) t)
						.printStackTraceIfTraceEnabled();
			}
		} finally {
			// Runs on every exit path, including the SKIP_PAGE returns, so the page context and
			// all five handlers are given back.
			_jspxFactory.releasePageContext(pageContext);
			cleanupTaglibLookup(request, _jspx_th_map);
		}
	}

	/**
	 * Obtains one handler for each of the five tag classes through getTagHandler, keyed by class
	 * name plus a suffix; tags of the same class on this page share that one instance.
	 */
	private java.util.HashMap initTaglibLookup(
			javax.servlet.http.HttpServletRequest request) {
		// Keys are the local names that _jspService and the helpers use to fetch handlers.
		java.util.HashMap _jspx_th_map = new java.util.HashMap<String, Object>();
		_jspx_th_map
				.put("_jspx_th_tiles_useAttribute_0",
						(org.apache.struts.taglib.tiles.UseAttributeTag) getTagHandler(
								request,
								"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
								"org.apache.struts.taglib.tiles.UseAttributeTag"));
		_jspx_th_map
				.put("_jspx_th_bean_define_0",
						(org.apache.struts.taglib.bean.DefineTag) getTagHandler(
								request,
								"org.apache.struts.taglib.bean.DefineTag_-2073355832",
								"org.apache.struts.taglib.bean.DefineTag"));
		_jspx_th_map
				.put("_jspx_th_tiles_insert_0",
						(org.apache.struts.taglib.tiles.InsertTag) getTagHandler(
								request,
								"org.apache.struts.taglib.tiles.InsertTag_-83863534",
								"org.apache.struts.taglib.tiles.InsertTag"));
		_jspx_th_map
				.put("_jspx_th_tiles_put_0",
						(org.apache.struts.taglib.tiles.PutTag) getTagHandler(
								request,
								"org.apache.struts.taglib.tiles.PutTag_-754542801",
								"org.apache.struts.taglib.tiles.PutTag"));
		_jspx_th_map
				.put("_jspx_th_bean_write_0",
						(org.apache.struts.taglib.bean.WriteTag) getTagHandler(
								request,
								"org.apache.struts.taglib.bean.WriteTag_427398802",
								"org.apache.struts.taglib.bean.WriteTag"));
		return _jspx_th_map;
	}

	/**
	 * Hands each handler back to putTagHandler under the exact key it was taken with; the keys
	 * here and in initTaglibLookup must stay identical.
	 */
	private void cleanupTaglibLookup(
			javax.servlet.http.HttpServletRequest request,
			java.util.HashMap _jspx_th_map) {
		putTagHandler(
				request,
				"org.apache.struts.taglib.tiles.UseAttributeTag_-1682844335",
				(org.apache.struts.taglib.tiles.UseAttributeTag) _jspx_th_map
						.get("_jspx_th_tiles_useAttribute_0"));
		putTagHandler(request,
				"org.apache.struts.taglib.bean.DefineTag_-2073355832",
				(org.apache.struts.taglib.bean.DefineTag) _jspx_th_map
						.get("_jspx_th_bean_define_0"));
		putTagHandler(request,
				"org.apache.struts.taglib.tiles.InsertTag_-83863534",
				(org.apache.struts.taglib.tiles.InsertTag) _jspx_th_map
						.get("_jspx_th_tiles_insert_0"));
		putTagHandler(request,
				"org.apache.struts.taglib.tiles.PutTag_-754542801",
				(org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
						.get("_jspx_th_tiles_put_0"));
		putTagHandler(request,
				"org.apache.struts.taglib.bean.WriteTag_427398802",
				(org.apache.struts.taglib.bean.WriteTag) _jspx_th_map
						.get("_jspx_th_bean_write_0"));
	}

	/**
	 * Puts property=appClusterShortName into the enclosing insert; like every helper, it returns
	 * true only when doEndTag asks to skip the page.
	 */
	private boolean _jspx_meth_tiles_put_0(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_0 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_0.setPageContext(pageContext);
		_jspx_th_tiles_put_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_0.setName("property");
		// Names the form property for the inserted text field layout.
		_jspx_th_tiles_put_0.setValue("appClusterShortName");
		int _jspx_eval_tiles_put_0 = _jspx_th_tiles_put_0.doStartTag();
		if (_jspx_th_tiles_put_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets isReadOnly=no on the shared PutTag handler for the layout.
	 */
	private boolean _jspx_meth_tiles_put_1(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_1 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_1.setPageContext(pageContext);
		_jspx_th_tiles_put_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_1.setName("isReadOnly");
		_jspx_th_tiles_put_1.setValue("no");
		int _jspx_eval_tiles_put_1 = _jspx_th_tiles_put_1.doStartTag();
		if (_jspx_th_tiles_put_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets isRequired=no for the layout.
	 */
	private boolean _jspx_meth_tiles_put_2(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_2 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_2.setPageContext(pageContext);
		_jspx_th_tiles_put_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_2.setName("isRequired");
		_jspx_th_tiles_put_2.setValue("no");
		int _jspx_eval_tiles_put_2 = _jspx_th_tiles_put_2.doStartTag();
		if (_jspx_th_tiles_put_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets the label to a message key rather than literal text.
	 */
	private boolean _jspx_meth_tiles_put_3(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_3 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_3.setPageContext(pageContext);
		_jspx_th_tiles_put_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_3.setName("label");
		// The value is passed as the key string itself; this page does not resolve it.
		_jspx_th_tiles_put_3
				.setValue("NDTNewWizardTask.clusters.shortName.displayName");
		int _jspx_eval_tiles_put_3 = _jspx_th_tiles_put_3.doStartTag();
		if (_jspx_th_tiles_put_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets size=60 for the layout.
	 */
	private boolean _jspx_meth_tiles_put_4(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_4 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_4.setPageContext(pageContext);
		_jspx_th_tiles_put_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_4.setName("size");
		_jspx_th_tiles_put_4.setValue("60");
		int _jspx_eval_tiles_put_4 = _jspx_th_tiles_put_4.doStartTag();
		if (_jspx_th_tiles_put_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets units to the empty string for the layout.
	 */
	private boolean _jspx_meth_tiles_put_5(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_5 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_5.setPageContext(pageContext);
		_jspx_th_tiles_put_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_5.setName("units");
		_jspx_th_tiles_put_5.setValue("");
		int _jspx_eval_tiles_put_5 = _jspx_th_tiles_put_5.doStartTag();
		if (_jspx_th_tiles_put_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets desc to a message key for the layout.
	 */
	private boolean _jspx_meth_tiles_put_6(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_6 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_6.setPageContext(pageContext);
		_jspx_th_tiles_put_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_6.setName("desc");
		_jspx_th_tiles_put_6
				.setValue("NDTNewWizardTask.clusters.shortName.description");
		int _jspx_eval_tiles_put_6 = _jspx_th_tiles_put_6.doStartTag();
		if (_jspx_th_tiles_put_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets maxLength=8 for the layout, alongside size 60.
	 */
	private boolean _jspx_meth_tiles_put_7(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_7 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_7.setPageContext(pageContext);
		_jspx_th_tiles_put_7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_7.setName("maxLength");
		_jspx_th_tiles_put_7.setValue("8");
		int _jspx_eval_tiles_put_7 = _jspx_th_tiles_put_7.doStartTag();
		if (_jspx_th_tiles_put_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

	/**
	 * Sets style=text-transform:uppercase for the layout.
	 */
	private boolean _jspx_meth_tiles_put_8(java.util.HashMap _jspx_th_map,
			javax.servlet.jsp.tagext.JspTag _jspx_th_tiles_insert_0,
			javax.servlet.jsp.PageContext pageContext)
			throws java.lang.Throwable {
		javax.servlet.jsp.JspWriter out = pageContext.getOut();
		org.apache.struts.taglib.tiles.PutTag _jspx_th_tiles_put_8 = (org.apache.struts.taglib.tiles.PutTag) _jspx_th_map
				.get("_jspx_th_tiles_put_0");
		_jspx_th_tiles_put_8.setPageContext(pageContext);
		_jspx_th_tiles_put_8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_tiles_insert_0);
		_jspx_th_tiles_put_8.setName("style");
		_jspx_th_tiles_put_8
				.setValue("text-transform:uppercase");
		int _jspx_eval_tiles_put_8 = _jspx_th_tiles_put_8.doStartTag();
		if (_jspx_th_tiles_put_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
			return true;
		return false;
	}

}
