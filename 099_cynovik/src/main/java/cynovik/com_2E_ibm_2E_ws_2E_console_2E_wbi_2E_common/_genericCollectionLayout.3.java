package cynovik.com_2E_ibm_2E_ws_2E_console_2E_wbi_2E_common;

import com.ibm.ws.console.core.ConfigFileHelper;
import com.ibm.ws.console.core.selector.CollectionItemSelector;
import com.ibm.ws.console.core.selector.ConfigurationElementSelector;
import com.ibm.ws.console.core.utils.EncodingMapper;
import com.ibm.ws.console.wbi.common.GenericDetailForm2;
import com.ibm.ws.console.wbi.common.item.CollectionItemExtended;
import com.ibm.ws.jsp.runtime.HttpJspBase;
import com.ibm.ws.jsp.runtime.JspClassInformation;
import com.ibm.ws.jsp.runtime.WsSkipPageException;
import com.ibm.wsspi.IExtension;
import com.ibm.wsspi.IPluginRegistry;
import com.ibm.wsspi.IPluginRegistryFactory;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspRuntimeLibrary;
import org.apache.struts.taglib.bean.DefineTag;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.html.RadioTag;
import org.apache.struts.taglib.logic.EqualTag;
import org.apache.struts.taglib.logic.IterateTag;
import org.apache.struts.taglib.logic.NotEmptyTag;
import org.apache.struts.taglib.logic.NotEqualTag;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.taglib.tiles.PutTag;
import org.apache.struts.taglib.tiles.UseAttributeTag;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.ResponseUtils;

/*
 * Page that lays out a collection table: it reads the tile attributes, builds
 * the column list and renders the header, the rows, the footer and the paging
 * controls through tile and taglib calls.
 */
public final class _genericCollectionLayout extends HttpJspBase implements JspClassInformation {

    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private boolean _jspx_isJspInited = false;
    private static final char[] _jsp_string1;
    private static final char[] _jsp_string2;
    private static final char[] _jsp_string3;
    private static final char[] _jsp_string4;
    private static final char[] _jsp_string5;
    private static final char[] _jsp_string6;
    private static final char[] _jsp_string7;
    private static final char[] _jsp_string8;
    private static final char[] _jsp_string9;
    private static final char[] _jsp_string10;
    private static final char[] _jsp_string11;
    private static final char[] _jsp_string12;
    private static final char[] _jsp_string13;
    private static final char[] _jsp_string14;
    private static final char[] _jsp_string15;
    private static final char[] _jsp_string16;
    private static final char[] _jsp_string17;
    private static final char[] _jsp_string18;
    private static final char[] _jsp_string19;
    private static final char[] _jsp_string20;
    private static final char[] _jsp_string21;
    private static final char[] _jsp_string22;
    private static final char[] _jsp_string23;
    private static final char[] _jsp_string24;
    private static final char[] _jsp_string25;
    private static final char[] _jsp_string26;
    private static final char[] _jsp_string27;
    private static final char[] _jsp_string28;
    private static final char[] _jsp_string29;
    private static final char[] _jsp_string30;
    private static final char[] _jsp_string31;
    private static final char[] _jsp_string32;
    private static final char[] _jsp_string33;
    private static final char[] _jsp_string34;
    private static final char[] _jsp_string35;
    private static final char[] _jsp_string36;
    private static final char[] _jsp_string37;
    private static final char[] _jsp_string38;
    private static final char[] _jsp_string39;
    private static final char[] _jsp_string40;
    private static final char[] _jsp_string41;
    private static final char[] _jsp_string42;
    private static final char[] _jsp_string43;
    private static final char[] _jsp_string44;
    private static final char[] _jsp_string45;
    private static final char[] _jsp_string46;
    private static final char[] _jsp_string47;
    private static final char[] _jsp_string48;
    private static final char[] _jsp_string49;
    private static final char[] _jsp_string50;
    private static final char[] _jsp_string51;
    private static final char[] _jsp_string52;
    private static final char[] _jsp_string53;
    private static final char[] _jsp_string54;
    private static final char[] _jsp_string55;
    private static final char[] _jsp_string56;
    private static final char[] _jsp_string57;
    private static final char[] _jsp_string58;
    private static final char[] _jsp_string59;
    private static final char[] _jsp_string60;
    private static final char[] _jsp_string61;
    private static final char[] _jsp_string62;
    private static final char[] _jsp_string63;
    private static final char[] _jsp_string64;
    private static final char[] _jsp_string65;
    private static final char[] _jsp_string66;
    private static final char[] _jsp_string67;
    private static final char[] _jsp_string68;
    private static final char[] _jsp_string69;
    private static final char[] _jsp_string70;
    private static final char[] _jsp_string71;
    private static final char[] _jsp_string72;
    private static final char[] _jsp_string73;
    private static final char[] _jsp_string74;
    private static final char[] _jsp_string75;
    private static final char[] _jsp_string76;
    private static final char[] _jsp_string77;
    private static final char[] _jsp_string78;
    private static final char[] _jsp_string79;
    private static final char[] _jsp_string80;
    private static final char[] _jsp_string81;
    private static final char[] _jsp_string82;
    private static final char[] _jsp_string83;
    private static final char[] _jsp_string84;
    private static final char[] _jsp_string85;
    private static final char[] _jsp_string86;
    private static final char[] _jsp_string87;
    private static final char[] _jsp_string88;
    private static final char[] _jsp_string89;
    private static final char[] _jsp_string90;
    private static final char[] _jsp_string91;
    private static final char[] _jsp_string92;
    private static final char[] _jsp_string93;
    private static final char[] _jsp_string94;
    private static final char[] _jsp_string95;
    private static final char[] _jsp_string96;
    private static final char[] _jsp_string97;
    private static final char[] _jsp_string98;
    private static final char[] _jsp_string99;
    private static final char[] _jsp_string100;
    private static final char[] _jsp_string101;
    private static final char[] _jsp_string102;
    private static final char[] _jsp_string103;
    private static final char[] _jsp_string104;
    private static final char[] _jsp_string105;
    private static final char[] _jsp_string106;
    private static final char[] _jsp_string107;
    private static final char[] _jsp_string108;
    private static final char[] _jsp_string109;
    private static final char[] _jsp_string110;
    private static final char[] _jsp_string111;
    private static final char[] _jsp_string112;
    private static final char[] _jsp_string113;
    private static final char[] _jsp_string114;
    private static final char[] _jsp_string115;
    private static final char[] _jsp_string116;
    private static final char[] _jsp_string117;
    private static final char[] _jsp_string118;
    private static final char[] _jsp_string119;
    private static final char[] _jsp_string120;

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws IOException, ServletException {

        PageContext pageContext = null;
        JspWriter _jspx_out = null;

        if (!_jspx_isJspInited)
            _jspInit();
        HashMap _jspx_TagLibraryLookup = initTaglibLookup(request);
        DefineTag _jspx_th_bean_define_0 = null;
        DefineTag _jspx_th_bean_define_1 = null;
        DefineTag _jspx_th_bean_define_2 = null;
        DefineTag _jspx_th_bean_define_3 = null;
        MessageTag _jspx_th_bean_message_0 = null;
        NotEmptyTag _jspx_th_logic_notEmpty_0 = null;
        IterateTag _jspx_th_logic_iterate_0 = null;
        IterateTag _jspx_th_logic_iterate_1 = null;
        EqualTag _jspx_th_logic_equal_0 = null;
        RadioTag _jspx_th_html_radio_0 = null;
        NotEqualTag _jspx_th_logic_notEqual_0 = null;
        UseAttributeTag _jspx_th_tiles_useAttribute_0 = null;
        UseAttributeTag _jspx_th_tiles_useAttribute_1 = null;
        UseAttributeTag _jspx_th_tiles_useAttribute_2 = null;
        InsertTag _jspx_th_tiles_insert_0 = null;
        InsertTag _jspx_th_tiles_insert_1 = null;
        PutTag _jspx_th_tiles_put_1 = null;
        PutTag _jspx_th_tiles_put_2 = null;

        try {
            response.setContentType("text/html");
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "/error.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            HttpSession session = pageContext.getSession();
            JspWriter out = pageContext.getOut();
            _jspx_out = out;
            pageContext.setAttribute("_jspx_ExpressionFactoryImplObject", _el_expressionfactory);

            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string2);
            out.write(_jsp_string1);
            int columnIndex = 0;
            out.write(_jsp_string3);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("iterationName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String iterationName = (String) pageContext.findAttribute("iterationName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("iterationProperty");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String iterationProperty = (String) pageContext.findAttribute("iterationProperty");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("selectionType");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String selectionType = (String) pageContext.findAttribute("selectionType");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("columnList");
            _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            List columnList = (List) pageContext.findAttribute("columnList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("createButtons");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String createButtons = (String) pageContext.findAttribute("createButtons");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("selectName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String selectName = (String) pageContext.findAttribute("selectName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formAction");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formAction = (String) pageContext.findAttribute("formAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formName");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formName = (String) pageContext.findAttribute("formName");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("formType");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String formType = (String) pageContext.findAttribute("formType");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
            _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_0.setParent(null);
            _jspx_th_tiles_useAttribute_0.setName("includeButtonTile");
            _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_0.doStartTag();
            if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeButtonTile = (String) pageContext.findAttribute("includeButtonTile");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("idColumn");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String idColumn = (String) pageContext.findAttribute("idColumn");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("descColumn");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String descColumn = (String) pageContext.findAttribute("descColumn");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("includeCollectionForm");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeCollectionForm = (String) pageContext.findAttribute("includeCollectionForm");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("includeFilter");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeFilter = (String) pageContext.findAttribute("includeFilter");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setId("includeTD");
            _jspx_th_tiles_useAttribute_2.setName("includeTD");
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includeTD = (String) pageContext.findAttribute("includeTD");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("isReadOnly");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String isReadOnly = (String) pageContext.findAttribute("isReadOnly");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("prefix");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String prefix = (String) pageContext.findAttribute("prefix");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("hiddenColumnList");
            _jspx_th_tiles_useAttribute_1.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            List hiddenColumnList = (List) pageContext.findAttribute("hiddenColumnList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("footerColumnList");
            _jspx_th_tiles_useAttribute_1.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            List footerColumnList = (List) pageContext.findAttribute("footerColumnList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("selectAction");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String selectAction = (String) pageContext.findAttribute("selectAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setId("forcedUncheck");
            _jspx_th_tiles_useAttribute_2.setName("forcedUncheck");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String forcedUncheck = (String) pageContext.findAttribute("forcedUncheck");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setId("searchList");
            _jspx_th_tiles_useAttribute_2.setName("searchList");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.setClassname("java.util.List");
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            List searchList = (List) pageContext.findAttribute("searchList");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_2 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_2");
            _jspx_th_tiles_useAttribute_2.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_2.setParent(null);
            _jspx_th_tiles_useAttribute_2.setId("showFilterIcons");
            _jspx_th_tiles_useAttribute_2.setName("showFilterIcons");
            _jspx_th_tiles_useAttribute_2.setIgnore(true);
            _jspx_th_tiles_useAttribute_2.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_2.doStartTag();
            if (_jspx_th_tiles_useAttribute_2.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String showFilterIcons = (String) pageContext.findAttribute("showFilterIcons");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("selectAllAction");
            _jspx_th_tiles_useAttribute_1.setClassname("String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String selectAllAction = (String) pageContext.findAttribute("selectAllAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("deselectAllAction");
            _jspx_th_tiles_useAttribute_1.setClassname("String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String deselectAllAction = (String) pageContext.findAttribute("deselectAllAction");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("includePaging");
            _jspx_th_tiles_useAttribute_1.setClassname("String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String includePaging = (String) pageContext.findAttribute("includePaging");
            out.write(_jsp_string2);
            _jspx_th_tiles_useAttribute_1 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_1");
            _jspx_th_tiles_useAttribute_1.setPageContext(pageContext);
            _jspx_th_tiles_useAttribute_1.setParent(null);
            _jspx_th_tiles_useAttribute_1.setName("hiddenActionsFlag");
            _jspx_th_tiles_useAttribute_1.setClassname("java.lang.String");
            _jspx_th_tiles_useAttribute_1.setIgnore(true);
            _jspx_th_tiles_useAttribute_1.doStartTag();
            if (_jspx_th_tiles_useAttribute_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String hiddenActionsFlag = (String) pageContext.findAttribute("hiddenActionsFlag");
            out.write(_jsp_string4);
            _jspx_th_bean_define_0 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setId("quickSearchState");
            _jspx_th_bean_define_0.setName(iterationName);
            _jspx_th_bean_define_0.setProperty("quickSearchState");
            _jspx_th_bean_define_0.setScope("session");
            _jspx_th_bean_define_0.doStartTag();
            if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            pageContext.findAttribute("quickSearchState");
            out.write(_jsp_string2);
            _jspx_th_bean_define_0 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setId("searchPattern");
            _jspx_th_bean_define_0.setName(iterationName);
            _jspx_th_bean_define_0.setProperty("searchPattern");
            _jspx_th_bean_define_0.setScope("session");
            _jspx_th_bean_define_0.doStartTag();
            if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Object searchPattern = pageContext.findAttribute("searchPattern");
            out.write(_jsp_string2);
            _jspx_th_bean_define_0 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_0");
            _jspx_th_bean_define_0.setPageContext(pageContext);
            _jspx_th_bean_define_0.setParent(null);
            _jspx_th_bean_define_0.setId("searchFilter");
            _jspx_th_bean_define_0.setName(iterationName);
            _jspx_th_bean_define_0.setProperty("searchFilter");
            _jspx_th_bean_define_0.setScope("session");
            _jspx_th_bean_define_0.doStartTag();
            if (_jspx_th_bean_define_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Object searchFilter = pageContext.findAttribute("searchFilter");
            out.write(_jsp_string1);
            if (hiddenActionsFlag != null) {
                out.write(_jsp_string2);
                _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                _jspx_th_bean_define_1.setPageContext(pageContext);
                _jspx_th_bean_define_1.setParent(null);
                _jspx_th_bean_define_1.setId("hiddenActions");
                _jspx_th_bean_define_1.setName(formName);
                _jspx_th_bean_define_1.setProperty(hiddenActionsFlag);
                _jspx_th_bean_define_1.setType("java.lang.String");
                _jspx_th_bean_define_1.doStartTag();
                if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String hiddenActions = (String) pageContext.findAttribute("hiddenActions");
                out.write(_jsp_string1);
                if (hiddenActions != null && hiddenActions.equalsIgnoreCase("yes")) {
                    includeButtonTile = "false";
                    selectionType = "none";
                }
            }
            out.write(_jsp_string1);
            String contextId = null;
            if (includeCollectionForm == null) includeCollectionForm = "yes";
            if (includeFilter == null) includeFilter = "yes";
            if (isReadOnly == null) isReadOnly = "no";
            if (forcedUncheck == null) forcedUncheck = "true";
            if (showFilterIcons == null) showFilterIcons = "true";
            if (selectAllAction == null) selectAllAction = "";
            if (deselectAllAction == null) deselectAllAction = "";
            if (searchList == null) searchList = new ArrayList();
            out.write(_jsp_string1);
            JspRuntimeLibrary.include(request, response, "/com.ibm.ws.console.wbi.common/wbicommon.jsp", out, true);
            out.write(_jsp_string1);
            _jspx_th_logic_notEmpty_0 = (NotEmptyTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_notEmpty_0");
            _jspx_th_logic_notEmpty_0.setPageContext(pageContext);
            _jspx_th_logic_notEmpty_0.setParent(null);
            _jspx_th_logic_notEmpty_0.setName(iterationName);
            _jspx_th_logic_notEmpty_0.setProperty("contextId");
            if (_jspx_th_logic_notEmpty_0.doStartTag() != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                do {
                    out.write(_jsp_string2);
                    _jspx_th_bean_define_2 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_2");
                    _jspx_th_bean_define_2.setPageContext(pageContext);
                    _jspx_th_bean_define_2.setParent(_jspx_th_logic_notEmpty_0);
                    _jspx_th_bean_define_2.setId("contextId");
                    _jspx_th_bean_define_2.setName(iterationName);
                    _jspx_th_bean_define_2.setProperty("contextId");
                    _jspx_th_bean_define_2.setType("java.lang.String");
                    _jspx_th_bean_define_2.setToScope("request");
                    _jspx_th_bean_define_2.doStartTag();
                    if (_jspx_th_bean_define_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    String contextId0 = (String) pageContext.findAttribute("contextId");
                    out.write(_jsp_string5);
                    contextId = contextId0;
                    out.write(_jsp_string2);
                } while (_jspx_th_logic_notEmpty_0.doAfterBody() == 2);
            }
            if (_jspx_th_logic_notEmpty_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string3);
            out.write(_jsp_string6);
            out.write(_jsp_string1);
            String contextType = (String) request.getAttribute("contextType");
            Properties props = null;
            List columns_metadata = new ArrayList();
            for (int i = 0; i < columnList.size(); i++) {
                columns_metadata.add(columnList.get(i));
            }
            // Column metadata may be extended by collectionItem plugins registered for the context type
            IPluginRegistry reg = IPluginRegistryFactory.getPluginRegistry();
            String extensionId = "com.ibm.websphere.wsc.collectionItem";
            IExtension[] extensions = reg.getExtensions(extensionId, new ConfigurationElementSelector(contextType, extensionId));
            if (extensions != null && extensions.length > 0) {
              if (contextId != null && !contextId.equals("nocontext")) {
                props = ConfigFileHelper.getNodeMetadataProperties(contextId);
              }
              columns_metadata = CollectionItemSelector.getCollectionItems(extensions, columns_metadata, props);
            }
            if (hiddenColumnList != null && columns_metadata != null) {
              for (int i = 0; i < hiddenColumnList.size(); i++) {
                  String cName = (String) hiddenColumnList.get(i);
                  for (int j = columns_metadata.size() - 1; j >= 0; j--) {
                      String colField = ((CollectionItemExtended) columns_metadata.get(j)).getColumnField();
                      if (cName.equalsIgnoreCase(colField)) {
                          columns_metadata.remove(j);
                          break;
                      }
                  }
              }
            }
            session.setAttribute("columnList_ext", columns_metadata);
            String addToName = "";
            if ((prefix == null) || (prefix.trim().equals(""))) {
              addToName = "";
            } else {
              addToName = prefix + "_";
            }
            out.write(_jsp_string1);
            if (      (includeTD != null)
                &&
                (includeTD.equals("true"))
              ) {
              out.write(_jsp_string7);
              }
            out.write(_jsp_string3);
            if (includeButtonTile != null && includeButtonTile.equalsIgnoreCase("true")) {
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("buttonCount");
                _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String buttonCount = (String) pageContext.findAttribute("buttonCount");
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("definitionName");
                _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String definitionName = (String) pageContext.findAttribute("definitionName");
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("includeForm");
                _jspx_th_tiles_useAttribute_0.setClassname("java.lang.String");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                String includeForm = (String) pageContext.findAttribute("includeForm");
                out.write(_jsp_string2);
                _jspx_th_tiles_useAttribute_0 = (UseAttributeTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_useAttribute_0");
                _jspx_th_tiles_useAttribute_0.setPageContext(pageContext);
                _jspx_th_tiles_useAttribute_0.setParent(null);
                _jspx_th_tiles_useAttribute_0.setName("actionList");
                _jspx_th_tiles_useAttribute_0.setClassname("java.util.List");
                _jspx_th_tiles_useAttribute_0.doStartTag();
                if (_jspx_th_tiles_useAttribute_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                List actionList = (List) pageContext.findAttribute("actionList");
                out.write(_jsp_string2);
              }
            String checkBoxFlag = "true";
            if (!selectionType.equals("multiple")) {
                checkBoxFlag = "false";
            }
            String includeFilterFlag = "true";
            String collectionName = "name";
            String sortImages[] = {"Sort_ascend2.gif", "Sort_desc2.gif", "Sort_none.gif"};
            ServletContext srvContext = pageContext.getServletContext();
            MessageResources messages = (MessageResources) srvContext.getAttribute(org.apache.struts.Globals.MESSAGES_KEY);
            out.write(_jsp_string8);
            out.write(_jsp_string9);
            _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_1.setPageContext(pageContext);
            _jspx_th_bean_define_1.setParent(null);
            _jspx_th_bean_define_1.setId("order");
            _jspx_th_bean_define_1.setName(iterationName);
            _jspx_th_bean_define_1.setProperty("order");
            _jspx_th_bean_define_1.setType("java.lang.String");
            _jspx_th_bean_define_1.doStartTag();
            if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            String order = (String) pageContext.findAttribute("order");
            out.write(_jsp_string1);
            _jspx_th_bean_define_3 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_3");
            _jspx_th_bean_define_3.setPageContext(pageContext);
            _jspx_th_bean_define_3.setParent(null);
            _jspx_th_bean_define_3.setId("sortedColumn");
            _jspx_th_bean_define_3.setName(iterationName);
            _jspx_th_bean_define_3.setProperty("column");
            _jspx_th_bean_define_3.doStartTag();
            if (_jspx_th_bean_define_3.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Object sortedColumn = pageContext.findAttribute("sortedColumn");
            out.write(_jsp_string2);
            _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
            _jspx_th_bean_define_1.setPageContext(pageContext);
            _jspx_th_bean_define_1.setParent(null);
            _jspx_th_bean_define_1.setId("filterRequired");
            _jspx_th_bean_define_1.setName(iterationName);
            _jspx_th_bean_define_1.setProperty("filterRequired");
            _jspx_th_bean_define_1.setType("java.lang.Boolean");
            _jspx_th_bean_define_1.doStartTag();
            if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            Boolean filterRequired = (Boolean) pageContext.findAttribute("filterRequired");
            out.write(_jsp_string1);
            if (includeCollectionForm.equalsIgnoreCase("yes")) {
                out.write(_jsp_string10);
                out.print(formAction);
                out.write(_jsp_string11);
                out.print(formName);
                out.write(_jsp_string12);
                out.print(formType);
                out.write(_jsp_string13);
                out.print(session.getAttribute("com.ibm.ws.console.CSRFToken"));
                out.write(_jsp_string14);
                }
            out.write(_jsp_string2);
            if (includeButtonTile != null && includeButtonTile.equalsIgnoreCase("true")) {
                out.write(_jsp_string15);
                _jspx_th_tiles_insert_0 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_0");
                _jspx_th_tiles_insert_0.setPageContext(pageContext);
                _jspx_th_tiles_insert_0.setParent(null);
                _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/buttonLayout.jsp");
                if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_0(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_1(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_2(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_3(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        if (_jspx_meth_tiles_put_4(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_0, pageContext))
                            return;
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_1 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_1");
                        _jspx_th_tiles_put_1.setPageContext(pageContext);
                        _jspx_th_tiles_put_1.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_1.setName("prefix");
                        _jspx_th_tiles_put_1.setValue(prefix);
                        _jspx_th_tiles_put_1.setBeanScope("page");
                        _jspx_th_tiles_put_1.doStartTag();
                        if (_jspx_th_tiles_put_1.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string15);
                    } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                }
                if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jsp_string2);
                }
            out.write(_jsp_string17);
            if (includeFilter != null &&
               (includeFilter.equalsIgnoreCase("yes"))) {
                out.write(_jsp_string2);
                out.write(_jsp_string15);
                _jspx_th_tiles_insert_0 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_0");
                _jspx_th_tiles_insert_0.setPageContext(pageContext);
                _jspx_th_tiles_insert_0.setParent(null);
                _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/tableControlsLayout.jsp");
                if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("showCheckBoxes");
                        _jspx_th_tiles_put_2.setValue(checkBoxFlag);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("showFilterIcons");
                        _jspx_th_tiles_put_2.setValue(showFilterIcons);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("prefix");
                        _jspx_th_tiles_put_2.setValue(addToName);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("selectAllAction");
                        _jspx_th_tiles_put_2.setValue(selectAllAction);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                        _jspx_th_tiles_put_2.setName("deselectAllAction");
                        _jspx_th_tiles_put_2.setValue(deselectAllAction);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string15);
                    } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
                }
                if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jsp_string1);
                }
            out.write(_jsp_string18);
            out.print(addToName);
            out.write(_jsp_string19);
            out.print(addToName);
            out.write(_jsp_string20);
            out.print(addToName);
            out.write(_jsp_string21);
            out.print(addToName);
            out.write(_jsp_string22);
            out.print(addToName);
            out.write(_jsp_string23);
            out.print(addToName);
            out.write(_jsp_string24);
            if (!selectionType.equals("none")) {
                out.write(_jsp_string25);
                if (_jspx_meth_bean_message_0(_jspx_TagLibraryLookup, pageContext))
                    return;
                out.write(_jsp_string26);
                }
            out.write(_jsp_string27);
            // Header row: one cell per column with its label and sort controls
            _jspx_th_logic_iterate_0 = (IterateTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_iterate_0");
            _jspx_th_logic_iterate_0.setPageContext(pageContext);
            _jspx_th_logic_iterate_0.setParent(null);
            _jspx_th_logic_iterate_0.setId("column");
            _jspx_th_logic_iterate_0.setName("columnList_ext");
            _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.wbi.common.item.CollectionItemExtended");
            int evalStart = _jspx_th_logic_iterate_0.doStartTag();
            if (evalStart != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                if (evalStart != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                  _jspx_th_logic_iterate_0.doInitBody();
                }
                CollectionItemExtended column = (CollectionItemExtended) pageContext.findAttribute("column");
                int evalDoAfterBody;
                do {
                    out.write(_jsp_string28);
                    String sortable = column.getIsSortable();
                    String colField = column.getColumnField();
                    String label = column.getTooltip();
                    label = messages.getMessage(request.getLocale(), label);
                    String requiredString = column.getRequired();
                    if (      (columnIndex ==  0)
                        &&
                        (searchFilter.equals(""))
                      ) {
                      searchFilter = colField;
                      }
                    out.write(_jsp_string29);
                    out.print(colField);
                    out.write(_jsp_string30);
                    if (requiredString != null &&
                        requiredString.equalsIgnoreCase("yes")) {
                        out.write(_jsp_string31);
                        out.print(request.getContextPath());
                        out.write(_jsp_string32);
                        if (_jspx_meth_bean_message_1(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                            return;
                        out.write(_jsp_string33);
                        }
                    out.write(_jsp_string34);
                    out.print(label);
                    out.write(_jsp_string35);
                    String sortUrl = formAction;
                    if (sortUrl.indexOf("?") != -1) { sortUrl += "&"; }
                    else { sortUrl += "?" ; }
                    out.write(_jsp_string36);
                    if (sortable.equals("false")) {
                        out.write(_jsp_string37);
                        out.print(request.getContextPath());
                        out.write(_jsp_string38);
                        }
                    if (sortable.equals("true")) {
                        if (colField.equals(sortedColumn)) {
                            String sortOrder = "";
                            if (order.equalsIgnoreCase("ASC")) sortOrder = "DSC";
                            else sortOrder = "ASC";
                            out.write(_jsp_string2);
                            out.write(_jsp_string39);
                            out.write(_jsp_string40);
                            out.print(sortUrl);
                            out.write(_jsp_string41);
                            out.print(colField);
                            out.write(_jsp_string42);
                            out.print(sortOrder);
                            out.write(_jsp_string43);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string45);
                            out.print(sortOrder);
                            out.write(_jsp_string46);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string45);
                            out.print(sortOrder);
                            out.write(_jsp_string47);
                            if (order.equalsIgnoreCase("ASC")) {
                                out.write(_jsp_string48);
                                out.print(request.getContextPath());
                                out.write(_jsp_string49);
                                out.print(sortImages[0]);
                                out.write(_jsp_string50);
                                if (_jspx_meth_bean_message_2(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                                    return;
                                out.write(_jsp_string51);
                            } else
                            if (order.equalsIgnoreCase("DSC")) {
                                out.write(_jsp_string48);
                                out.print(request.getContextPath());
                                out.write(_jsp_string49);
                                out.print(sortImages[1]);
                                out.write(_jsp_string50);
                                if (_jspx_meth_bean_message_3(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                                    return;
                                out.write(_jsp_string52);
                                }
                            out.write(_jsp_string53);
                        } else {
                            out.write(_jsp_string2);
                            out.write(_jsp_string54);
                            out.write(_jsp_string40);
                            out.print(sortUrl);
                            out.write(_jsp_string41);
                            out.print(colField);
                            out.write(_jsp_string55);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string56);
                            out.print(addToName);
                            out.write(_jsp_string44);
                            out.print(addToName);
                            out.write(_jsp_string45);
                            out.print(colField);
                            out.write(_jsp_string57);
                            out.print(request.getContextPath());
                            out.write(_jsp_string49);
                            out.print(sortImages[2]);
                            out.write(_jsp_string58);
                            if (_jspx_meth_bean_message_4(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                                return;
                            out.write(_jsp_string59);
                            }
                        }
                    out.write(_jsp_string28);
                    if (
                    (filterRequired.booleanValue())
                        &&
                        (colField.equals(searchFilter))
                      ) {
                      out.write(_jsp_string60);
                      if (_jspx_meth_bean_message_5(_jspx_TagLibraryLookup, _jspx_th_logic_iterate_0, pageContext))
                          return;
                      out.write(_jsp_string61);
                      out.print(ResponseUtils.filter(String.valueOf(searchPattern)));
                      out.write(_jsp_string28);
                  }
                    out.write(_jsp_string62);
                    columnIndex++;
                    out.write(_jsp_string63);
                    evalDoAfterBody = _jspx_th_logic_iterate_0.doAfterBody();
                    column = (CollectionItemExtended) pageContext.findAttribute("column");
                }
                while (evalDoAfterBody == 2);
                if (evalStart != Tag.EVAL_BODY_INCLUDE)
                    pageContext.popBody();
            }
            if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string64);
            out.write(_jsp_string65);
            out.write(_jsp_string66);
            _jspx_th_tiles_insert_0 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_0");
            _jspx_th_tiles_insert_0.setPageContext(pageContext);
            _jspx_th_tiles_insert_0.setParent(null);
            _jspx_th_tiles_insert_0.setPage("/com.ibm.ws.console.wbi.common/filterControlsLayout.jsp");
            if (_jspx_th_tiles_insert_0.doStartTag() != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                do {
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("prefix");
                    _jspx_th_tiles_put_2.setValue(addToName);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("searchList");
                    _jspx_th_tiles_put_2.setValue(searchList);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("searchFilter");
                    _jspx_th_tiles_put_2.setValue(searchFilter);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string16);
                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_0);
                    _jspx_th_tiles_put_2.setName("searchPattern");
                    _jspx_th_tiles_put_2.setValue(searchPattern);
                    _jspx_th_tiles_put_2.doStartTag();
                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string15);
                } while (_jspx_th_tiles_insert_0.doAfterBody() == 2);
            }
            if (_jspx_th_tiles_insert_0.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string67);
            int rowCount = 0; out.write(_jsp_string68);
            int intCount = 0; out.write(_jsp_string15);
            // One table row per collection item, one cell per column
            _jspx_th_logic_iterate_1 = (IterateTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_iterate_1");
            _jspx_th_logic_iterate_1.setPageContext(pageContext);
            _jspx_th_logic_iterate_1.setParent(null);
            _jspx_th_logic_iterate_1.setId("collectionItem");
            _jspx_th_logic_iterate_1.setName(iterationName);
            _jspx_th_logic_iterate_1.setProperty(iterationProperty);
            int evalStart1 = _jspx_th_logic_iterate_1.doStartTag();
            if (evalStart1 != Tag.SKIP_BODY) {
                out = pageContext.getOut();
                if (evalStart1 != Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_logic_iterate_1.setBodyContent((BodyContent) out);
                  _jspx_th_logic_iterate_1.doInitBody();
                }
                Object collectionItem = pageContext.findAttribute("collectionItem");
                int evalDoAfterBody;
                do {
                    out.write(_jsp_string15);
                    String objName = collectionItem.getClass().getName();
                    session.setAttribute(objName, collectionItem);
                    out.write(_jsp_string69);
                    int clickMultipleCount = 0; String clickMultipleValue = ""; String clickMultiple = ""; String checkBoxScript = "";
                    String checkBoxScript2 = ""; String selectValueName = "";
                    String selectValueDesc = ""; String selectDatabaseName = "";
                    String multiColumnSpecialValue = ""; String collabSpaceName = "";
                    int cunt15 = 0; String checkboxString = "";
                    intCount++;
                    out.write(_jsp_string70);
                    _jspx_th_logic_iterate_0 = (IterateTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_iterate_0");
                    _jspx_th_logic_iterate_0.setPageContext(pageContext);
                    _jspx_th_logic_iterate_0.setParent(_jspx_th_logic_iterate_1);
                    _jspx_th_logic_iterate_0.setId("column");
                    _jspx_th_logic_iterate_0.setName("columnList_ext");
                    _jspx_th_logic_iterate_0.setType("com.ibm.ws.console.wbi.common.item.CollectionItemExtended");
                    int evalStart2 = _jspx_th_logic_iterate_0.doStartTag();
                    if (evalStart2 != Tag.SKIP_BODY) {
                        out = pageContext.getOut();
                        if (evalStart2 != Tag.EVAL_BODY_INCLUDE) {
                          out = pageContext.pushBody();
                          _jspx_th_logic_iterate_0.setBodyContent((BodyContent) out);
                          _jspx_th_logic_iterate_0.doInitBody();
                        }
                        CollectionItemExtended column = (CollectionItemExtended) pageContext.findAttribute("column");
                        int evalDoAfterBody1;
                        do {
                            out.write(_jsp_string70);
                            _jspx_th_bean_define_3 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_3");
                            _jspx_th_bean_define_3.setPageContext(pageContext);
                            _jspx_th_bean_define_3.setParent(_jspx_th_logic_iterate_0);
                            _jspx_th_bean_define_3.setId("value");
                            _jspx_th_bean_define_3.setName("collectionItem");
                            _jspx_th_bean_define_3.setProperty(column.getColumnField());
                            _jspx_th_bean_define_3.doStartTag();
                            if (_jspx_th_bean_define_3.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            out = pageContext.getOut();
                            Object value = pageContext.findAttribute("value");
                            out.write(_jsp_string70);
                            _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                            _jspx_th_bean_define_1.setPageContext(pageContext);
                            _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                            _jspx_th_bean_define_1.setId("refId");
                            _jspx_th_bean_define_1.setName("collectionItem");
                            _jspx_th_bean_define_1.setProperty("refId");
                            _jspx_th_bean_define_1.setType("java.lang.String");
                            _jspx_th_bean_define_1.doStartTag();
                            if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            out = pageContext.getOut();
                            String refId = (String) pageContext.findAttribute("refId");
                            out.write(_jsp_string71);
                            String property = column.getColumnField();
                            String columnType = column.getType();
                            String tooltip = column.getTooltip();
                            String desc = column.getDescription();
                            if(desc == null){
                              desc = "";
                            }
                            String units = "";
                            String enumDesc = column.getEnumDesc();
                            String enumValues = column.getEnumValues();

                            String req = column.getRequired();
                            if (req == null) req = "no";

                            String fieldReadOnly = isReadOnly;
                            boolean readOnly = false;
                            if (( isReadOnly.equalsIgnoreCase("no")  ||
                                 isReadOnly.equalsIgnoreCase("false") ) &&
                                ((GenericDetailForm2) collectionItem).isColumnDisabled(property)) {
                                fieldReadOnly = "yes";
                            }
                            if ((columnType == null) &&
                                ( fieldReadOnly.equalsIgnoreCase("yes")  ||
                                  fieldReadOnly.equalsIgnoreCase("true")
                                )
                               ){
                                  readOnly = true;

                            }
                            out.write(_jsp_string71);
                            // The selection control is rendered in the first cell of the row only
                            if ( clickMultipleCount++ < 1) {
                              out.write(_jsp_string28);

                              if (!selectionType.equals("none")) {
                                  out.write(_jsp_string72);
                                  String idValue = value.toString();
                                  String descValue = "";

                                  if (idColumn != null) {
                                      out.write(_jsp_string73);
                                      _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                      _jspx_th_bean_define_1.setPageContext(pageContext);
                                      _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                      _jspx_th_bean_define_1.setId("idColumnValue");
                                      _jspx_th_bean_define_1.setName("collectionItem");
                                      _jspx_th_bean_define_1.setProperty(idColumn);
                                      _jspx_th_bean_define_1.setType("java.lang.String");
                                      _jspx_th_bean_define_1.doStartTag();
                                      if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      String idColumnValue = (String) pageContext.findAttribute("idColumnValue");
                                      out.write(_jsp_string73);
                                      idValue = idColumnValue;
                                      }
                                  if (descColumn != null) {
                                      out.write(_jsp_string73);
                                      _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                      _jspx_th_bean_define_1.setPageContext(pageContext);
                                      _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                      _jspx_th_bean_define_1.setId("descColumnValue");
                                      _jspx_th_bean_define_1.setName("collectionItem");
                                      _jspx_th_bean_define_1.setProperty(descColumn);
                                      _jspx_th_bean_define_1.setType("java.lang.String");
                                      _jspx_th_bean_define_1.doStartTag();
                                      if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      String descColumnValue = (String) pageContext.findAttribute("descColumnValue");
                                      out.write(_jsp_string73);
                                      descValue = descColumnValue;
                                      }
                                  String valId = "";
                                  String addtionalLabelInfo = " " + (rowCount + 1);
                                  String collectionItemReadOnly = "false";
                                  if(((GenericDetailForm2) collectionItem).isColumnDisabled("detailFormSelected")){
                                    collectionItemReadOnly = "true";
                                  }
                                  out.write(_jsp_string74);
                                  _jspx_th_logic_equal_0 = (EqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_equal_0");
                                  _jspx_th_logic_equal_0.setPageContext(pageContext);
                                  _jspx_th_logic_equal_0.setParent(_jspx_th_logic_iterate_0);
                                  _jspx_th_logic_equal_0.setName("selectionType");
                                  _jspx_th_logic_equal_0.setValue("single");
                                  if (_jspx_th_logic_equal_0.doStartTag() != Tag.SKIP_BODY) {
                                      out = pageContext.getOut();
                                      do {
                                          out.write(_jsp_string75);
                                          String onClickAction = "";
                                          String onKeyPressAction = "";
                                          if ((selectAction != null) && (selectAction.trim().length() > 0)) {
                                              onClickAction = selectAction;
                                              onKeyPressAction = selectAction;
                                              }
                                          if (descValue == null || descValue.trim().length() <= 0) descValue = idValue;
                                          out.write(_jsp_string76);
                                          out.write(_jsp_string77);
                                          out.write(_jsp_string78);
                                          out.print(ResponseUtils.filter(idValue));
                                          out.write(_jsp_string79);
                                          out.print(ResponseUtils.filter(descValue));
                                          out.write(_jsp_string80);
                                          _jspx_th_html_radio_0 = (RadioTag) _jspx_TagLibraryLookup.get("_jspx_th_html_radio_0");
                                          _jspx_th_html_radio_0.setPageContext(pageContext);
                                          _jspx_th_html_radio_0.setParent(_jspx_th_logic_equal_0);
                                          _jspx_th_html_radio_0.setName(objName);
                                          _jspx_th_html_radio_0.setProperty(selectName);
                                          _jspx_th_html_radio_0.setValue(idValue);
                                          _jspx_th_html_radio_0.setStyleId(idValue);
                                          _jspx_th_html_radio_0.setOnclick(onClickAction);
                                          _jspx_th_html_radio_0.setOnkeypress(onKeyPressAction);
                                          _jspx_th_html_radio_0.doStartTag();
                                          if (_jspx_th_html_radio_0.doEndTag() == Tag.SKIP_PAGE)
                                              return;
                                          out = pageContext.getOut();
                                          out.write(_jsp_string81);
                                      }
                                      while (_jspx_th_logic_equal_0.doAfterBody() == 2);
                                  }
                                  if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
                                      return;
                                  out = pageContext.getOut();
                                  out.write(_jsp_string74);
                                  _jspx_th_logic_equal_0 = (EqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_equal_0");
                                  _jspx_th_logic_equal_0.setPageContext(pageContext);
                                  _jspx_th_logic_equal_0.setParent(_jspx_th_logic_iterate_0);
                                  _jspx_th_logic_equal_0.setName("selectionType");
                                  _jspx_th_logic_equal_0.setValue("multiple");
                                  if (_jspx_th_logic_equal_0.doStartTag() != Tag.SKIP_BODY) {
                                      out = pageContext.getOut();
                                      do {
                                        out.write(_jsp_string76);
                                        _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                                        _jspx_th_tiles_insert_1.setPageContext(pageContext);
                                        _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_equal_0);
                                        _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/checkBoxLayout.jsp");
                                        _jspx_th_tiles_insert_1.setFlush(false);
                                        if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                            out = pageContext.getOut();
                                            do {
                                              out.write(_jsp_string82);
                                              out.write(_jsp_string83);
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("forcedUncheck");
                                              _jspx_th_tiles_put_2.setValue(forcedUncheck);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_5(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("units");
                                              _jspx_th_tiles_put_2.setValue(units);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_6(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("selectDescValue");
                                              _jspx_th_tiles_put_2.setValue(descValue);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_7(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("bean");
                                              _jspx_th_tiles_put_2.setValue(objName);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("isReadOnly");
                                              _jspx_th_tiles_put_2.setValue(collectionItemReadOnly);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_8(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_9(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              if (_jspx_meth_tiles_put_10(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                                  return;
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("prefix");
                                              _jspx_th_tiles_put_2.setValue(prefix);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("suffix");
                                              _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("additionalLabelInfo");
                                              _jspx_th_tiles_put_2.setValue(addtionalLabelInfo);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("onClick");
                                              _jspx_th_tiles_put_2.setValue(selectAction);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string82);
                                              _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                              _jspx_th_tiles_put_2.setPageContext(pageContext);
                                              _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                              _jspx_th_tiles_put_2.setName("onKeyPress");
                                              _jspx_th_tiles_put_2.setValue(selectAction);
                                              _jspx_th_tiles_put_2.doStartTag();
                                              if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                                  return;
                                              out = pageContext.getOut();
                                              out.write(_jsp_string76);
                                            } while (_jspx_th_tiles_insert_1.doAfterBody() == 2);
                                        }
                                        if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                        out = pageContext.getOut();
                                        out.write(_jsp_string74);
                                      } while (_jspx_th_logic_equal_0.doAfterBody() == 2);
                                  }
                                  if (_jspx_th_logic_equal_0.doEndTag() == Tag.SKIP_PAGE)
                                      return;
                                  out = pageContext.getOut();
                                  out.write(_jsp_string84);
                                  }
                              out.write(_jsp_string71);
                            }
                            if (readOnly) {
                              out.write(_jsp_string85);
                            } else {
                              out.write(_jsp_string86);
                              }
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("select"))
                              ){
                              String colSpan = column.getColSpan();
                              out.write(_jsp_string87);
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/dynamicSelectionLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("property");
                                    _jspx_th_tiles_put_2.setValue(property);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("isRequired");
                                    _jspx_th_tiles_put_2.setValue(req);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("label");
                                    _jspx_th_tiles_put_2.setValue(tooltip);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("units");
                                    _jspx_th_tiles_put_2.setValue(units);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("desc");
                                    _jspx_th_tiles_put_2.setValue(desc);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("bean");
                                    _jspx_th_tiles_put_2.setValue(objName);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    if (_jspx_meth_tiles_put_11(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                        return;
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("enumDesc");
                                    _jspx_th_tiles_put_2.setValue(enumDesc);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("enumValues");
                                    _jspx_th_tiles_put_2.setValue(enumValues);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    if (_jspx_meth_tiles_put_12(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                        return;
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("readOnly");
                                    _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    if (_jspx_meth_tiles_put_13(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                        return;
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("prefix");
                                    _jspx_th_tiles_put_2.setValue(prefix);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("suffix");
                                    _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string88);
                                    _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                    _jspx_th_tiles_put_2.setPageContext(pageContext);
                                    _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                    _jspx_th_tiles_put_2.setName("onChange");
                                    _jspx_th_tiles_put_2.setValue(colSpan);
                                    _jspx_th_tiles_put_2.doStartTag();
                                    if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                        return;
                                    out = pageContext.getOut();
                                    out.write(_jsp_string74);
                                  } while (_jspx_th_tiles_insert_1.doAfterBody() == 2);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string89);
                            } else
                            if (      (columnType != null)
                                &&
                                ((columnType.equalsIgnoreCase("Text"))
                                 ||
                                 (columnType.equalsIgnoreCase("TextMedium"))
                                 ||
                                 (columnType.equalsIgnoreCase("TextLong"))
                                )
                              ) {
                              String size = "10";
                              if (     (columnType.equalsIgnoreCase("TextMedium")) ) {
                                  size = "30";
                              } else
                              if ( (columnType.equalsIgnoreCase("TextLong"))) {
                                  size = "60";
                              }
                              String maxLength = "";
                              String maxLengthValue = column.getMaxLength();
                              if ( maxLengthValue != null) {
                                maxLength = maxLengthValue;
                              }
                              String style = "";
                              String styleString = column.getStyle();
                              if ( styleString != null) {
                                style = styleString;
                              }
                              out.write(_jsp_string90);
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/textFieldLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("property");
                                      _jspx_th_tiles_put_2.setValue(property);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isReadOnly");
                                      _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isRequired");
                                      _jspx_th_tiles_put_2.setValue(req);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("label");
                                      _jspx_th_tiles_put_2.setValue(tooltip);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("size");
                                      _jspx_th_tiles_put_2.setValue(size);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("units");
                                      _jspx_th_tiles_put_2.setValue(units);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("desc");
                                      _jspx_th_tiles_put_2.setValue(desc);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string91);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("bean");
                                      _jspx_th_tiles_put_2.setValue(objName);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_14(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_15(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("prefix");
                                      _jspx_th_tiles_put_2.setValue(prefix);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("suffix");
                                      _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string93);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("maxLength");
                                      _jspx_th_tiles_put_2.setValue(maxLength);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string93);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("style");
                                      _jspx_th_tiles_put_2.setValue(style);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string94);
                                    } while (_jspx_th_tiles_insert_1.doAfterBody() == 2);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("Checkbox"))
                               ){
                              // Related columns become an enableDisable2 call toggling the dependent fields of this row
                              String colClickValue = column.getRelatedColumns();
                              String multiValue = "";
                              if (colClickValue != null) {
                                if (colClickValue.trim().length() > 0) {
                                  String multiNumberValue = "-" + Integer.toString(intCount);
                                  StringTokenizer stringTokens = new StringTokenizer (colClickValue, ",");
                                  while (stringTokens.hasMoreElements()) {
                                    String flag = "";
                                    colClickValue = stringTokens.nextToken();
                                    if (colClickValue.charAt(0) == '!') {
                                      colClickValue = colClickValue.substring(1);
                                      flag = "!";
                                    }
                                    if (multiValue.length() != 0) {
                                        multiValue = multiValue + ":" +
                                            flag + addToName + colClickValue + multiNumberValue;
                                    } else {
                                        multiValue = "enableDisable2( 'cb_" +  addToName + property + multiNumberValue;
                                        multiValue = multiValue + ":" + flag + addToName + colClickValue + multiNumberValue;
                                    }
                                  }
                                  multiValue = multiValue + "' );";
                                }
                              }
                              String colSpan = column.getColSpan();
                              if (colSpan != null) {
                                if (colSpan.trim().length()>0) {
                                  multiValue = multiValue +colSpan;
                                }
                              }
                              checkboxString = checkboxString + multiValue;

                              String colHiddenValue = column.getHiddenFieldTitleColumns();
                              String finalValue = "";
                              if (colHiddenValue != null) {
                                if (colHiddenValue.trim().length()>0) {
                                  StringTokenizer stringTokens = new StringTokenizer (colHiddenValue, ",");
                                  String singleValue = "";
                                  while (stringTokens.hasMoreElements()) {
                                    String element = stringTokens.nextToken();
                                    if (element != null) {
                                      if (element.length()>0) {
                                        out.write(_jsp_string95);
                                        _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                        _jspx_th_bean_define_1.setPageContext(pageContext);
                                        _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                        _jspx_th_bean_define_1.setId("titleValue");
                                        _jspx_th_bean_define_1.setName("collectionItem");
                                        _jspx_th_bean_define_1.setProperty(element);
                                        _jspx_th_bean_define_1.setType("java.lang.String");
                                        _jspx_th_bean_define_1.doStartTag();
                                        if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                        out = pageContext.getOut();
                                        String titleValue = (String) pageContext.findAttribute("titleValue");
                                        out.write(_jsp_string28);
                                        if (titleValue != null) {
                                          if (titleValue.length()>0) {
                                            if (finalValue.length() != 0) {
                                              finalValue = finalValue + ":";
                                              }
                                            finalValue = finalValue +titleValue;
                                            }
                                          }
                                    }
                                  }
                                  }
                                }
                              }
                              out.write(_jsp_string96);
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/checkBoxLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("label");
                                      _jspx_th_tiles_put_2.setValue(tooltip);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("units");
                                      _jspx_th_tiles_put_2.setValue(units);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("desc");
                                      _jspx_th_tiles_put_2.setValue(desc);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("property");
                                      _jspx_th_tiles_put_2.setValue(property);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("bean");
                                      _jspx_th_tiles_put_2.setValue(objName);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isReadOnly");
                                      _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isRequired");
                                      _jspx_th_tiles_put_2.setValue(req);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      if (_jspx_meth_tiles_put_16(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_17(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("prefix");
                                      _jspx_th_tiles_put_2.setValue(prefix);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("suffix");
                                      _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("onClick");
                                      _jspx_th_tiles_put_2.setValue(multiValue);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("onKeyPress");
                                      _jspx_th_tiles_put_2.setValue(multiValue);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("hiddenFieldTitleValue");
                                      _jspx_th_tiles_put_2.setValue(finalValue);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string96);
                                  } while (_jspx_th_tiles_insert_1.doAfterBody() == 2);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string98);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("password"))
                               ){
                              out.write(_jsp_string96);
                              _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                              _jspx_th_tiles_insert_1.setPageContext(pageContext);
                              _jspx_th_tiles_insert_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/passwordLayout.jsp");
                              _jspx_th_tiles_insert_1.setFlush(false);
                              if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("label");
                                      _jspx_th_tiles_put_2.setValue(tooltip);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("units");
                                      _jspx_th_tiles_put_2.setValue(units);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("desc");
                                      _jspx_th_tiles_put_2.setValue(desc);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("property");
                                      _jspx_th_tiles_put_2.setValue(property);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("bean");
                                      _jspx_th_tiles_put_2.setValue(objName);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isReadOnly");
                                      _jspx_th_tiles_put_2.setValue(fieldReadOnly);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("isRequired");
                                      _jspx_th_tiles_put_2.setValue(req);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string97);
                                      if (_jspx_meth_tiles_put_18(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_19(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("prefix");
                                      _jspx_th_tiles_put_2.setValue(prefix);
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                                      _jspx_th_tiles_put_2.setPageContext(pageContext);
                                      _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                                      _jspx_th_tiles_put_2.setName("suffix");
                                      _jspx_th_tiles_put_2.setValue(Integer.toString(intCount));
                                      _jspx_th_tiles_put_2.doStartTag();
                                      if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                                          return;
                                      out = pageContext.getOut();
                                      out.write(_jsp_string92);
                                      if (_jspx_meth_tiles_put_20(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                                          return;
                                      out.write(_jsp_string96);
                                  } while (_jspx_th_tiles_insert_1.doAfterBody() == 2);
                              }
                              if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("message"))
                              ){
                              out.write(_jsp_string99);
                              _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                              _jspx_th_bean_define_1.setPageContext(pageContext);
                              _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_define_1.setId("messageKey");
                              _jspx_th_bean_define_1.setName(objName);
                              _jspx_th_bean_define_1.setProperty(property);
                              _jspx_th_bean_define_1.setType("java.lang.String");
                              _jspx_th_bean_define_1.doStartTag();
                              if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              String messageKey = (String) pageContext.findAttribute("messageKey");
                              out.write(_jsp_string28);
                              _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                              _jspx_th_bean_message_0.setPageContext(pageContext);
                              _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_message_0.setKey(messageKey);
                              _jspx_th_bean_message_0.doStartTag();
                              if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("Image"))
                              ){
                              // Value is "image" or "image:messageKey"
                              String desc0 = value.toString();
                              String altVal = "";
                              String label0 = tooltip;
                              String bundleName = "";
                              int index = desc0.indexOf(':');
                              if (index == -1) bundleName = desc0;
                              else {
                                  bundleName = desc0.substring(0,index);
                                  label0 = desc0.substring(index+1, desc0.length());
                                  }
                              out.write(_jsp_string100);
                              out.print(request.getContextPath());
                              out.write(_jsp_string49);
                              out.print(bundleName);
                              out.write(_jsp_string101);
                              _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                              _jspx_th_bean_message_0.setPageContext(pageContext);
                              _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_message_0.setKey(label0);
                              _jspx_th_bean_message_0.doStartTag();
                              if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string102);
                            } else
                            if (      (columnType != null)
                                &&
                                (columnType.equalsIgnoreCase("RadioButton"))
                               ){
                              String colClickValue = column.getRelatedColumns();
                              String sectionName = addToName;
                              String sameObject = "null";
                              String sectionObject = "null";
                              String suffixRadio = "RadioGroupMap";
                              if (colClickValue != null) {
                                  if (colClickValue.trim().length() > 0) {
                                      sectionName = colClickValue.trim();
                                      sameObject = "'" + sectionName + property + "'";
                                      sectionObject = property +suffixRadio;
                                  }
                              }

                              if (value == null) {
                                  value = Boolean.FALSE;
                              }
                              String checkedValue = "";


                              String value1 = value.toString();
                              if (((Boolean) value).booleanValue()) checkedValue = "checked";

                              String readOnlyValue = "";
                              if ((fieldReadOnly.equalsIgnoreCase("yes")  ||
                                  fieldReadOnly.equalsIgnoreCase("true")
                                  ))
                                  readOnlyValue = "disabled";

                              String singleValue = "-" + Integer.toString(intCount);

                              String onClick1 = "setHiddenValue('" + addToName + property + "', " + intCount + ", " + sameObject + ", " + sectionObject + ")";

                              String colSpan = column.getColSpan();
                              if (colSpan != null) {
                                if (colSpan.trim().length()>0) {
                                  onClick1 = onClick1 +";" +colSpan;
                                }
                              }

                              String colHiddenValue = column.getHiddenFieldTitleColumns();
                              String finalValue = "";
                              String finalValue1 = "";
                              if (colHiddenValue != null) {
                                if (colHiddenValue.trim().length()>0) {
                                  StringTokenizer stringTokens = new StringTokenizer (colHiddenValue, ",");
                                  String singleValue1 = "";
                                  while (stringTokens.hasMoreElements()) {
                                    String element = stringTokens.nextToken();
                                    if (element != null) {
                                      if (element.length()>0) {
                                        out.write(_jsp_string103);
                                        _jspx_th_bean_define_1 = (DefineTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_define_1");
                                        _jspx_th_bean_define_1.setPageContext(pageContext);
                                        _jspx_th_bean_define_1.setParent(_jspx_th_logic_iterate_0);
                                        _jspx_th_bean_define_1.setId("cbHiddenFieldTitleValue");
                                        _jspx_th_bean_define_1.setName("collectionItem");
                                        _jspx_th_bean_define_1.setProperty(element);
                                        _jspx_th_bean_define_1.setType("java.lang.String");
                                        _jspx_th_bean_define_1.doStartTag();
                                        if (_jspx_th_bean_define_1.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                        out = pageContext.getOut();
                                        String cbHiddenFieldTitleValue = (String) pageContext.findAttribute("cbHiddenFieldTitleValue");
                                        out.write(_jsp_string104);
                                        if (cbHiddenFieldTitleValue != null) {
                                          if (cbHiddenFieldTitleValue.length()>0) {
                                            if (finalValue.length() != 0) {
                                              finalValue = finalValue + ":";
                                              }
                                              finalValue = finalValue +cbHiddenFieldTitleValue;
                                            }
                                          }
                                    }
                                  }
                                  }
                                }
                              }

                              if ((finalValue!=null) &&(finalValue.trim().length()>0)) {
                                finalValue1 = " title=\"" + ResponseUtils.filter(finalValue) + "\"";
                                }

                              out.write(_jsp_string105);
                              _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                              _jspx_th_bean_message_0.setPageContext(pageContext);
                              _jspx_th_bean_message_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_bean_message_0.setKey(tooltip);
                              _jspx_th_bean_message_0.doStartTag();
                              if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string106);
                              out.print(addToName);
                              out.print(property);
                              out.print(singleValue);
                              out.write(_jsp_string107);
                              out.print(sectionName);
                              out.print(property);
                              out.write(_jsp_string108);
                              out.print(value1);
                              out.write(_jsp_string109);
                              out.print(checkedValue);
                              out.write(_jsp_string110);
                              out.print(readOnlyValue);
                              out.write(_jsp_string111);
                              out.print(onClick1);
                              out.write(_jsp_string112);
                              out.print(onClick1);
                              out.write(_jsp_string12);
                              out.print(addToName);
                              out.print(property);
                              out.print(singleValue);
                              out.write(_jsp_string113);
                              out.print(addToName);
                              out.print(property);
                              out.print(singleValue);
                              out.write(_jsp_string108);
                              out.print(value1);
                              out.write(_jsp_string109);
                              out.print(finalValue1);
                              out.write(_jsp_string114);
                              } else {
                              // Plain value, shown as a link when the column defines one
                              int len = 0;
                              Object propLabel = value;
                              if (value == null || value.toString().length() == 0) {
                                  len = 1;
                              } else {
                                  len = 0;
                              }

                              out.write(_jsp_string28);
                              _jspx_th_logic_notEqual_0 = (NotEqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_notEqual_0");
                              _jspx_th_logic_notEqual_0.setPageContext(pageContext);
                              _jspx_th_logic_notEqual_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_logic_notEqual_0.setName("column");
                              _jspx_th_logic_notEqual_0.setProperty("link");
                              _jspx_th_logic_notEqual_0.setValue("");
                              if (_jspx_th_logic_notEqual_0.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string74);
                                      String link = column.getLink();
                                      String encoding = EncodingMapper.getEncodingFromLocale(request.getLocale());
                                      if (System.getProperty("client.encoding.override") != null) {
                                        encoding = "UTF-8";
                                      }
                                      String linkString;
                                      if (link.indexOf('?') != -1)
                                          linkString = link + "&" + column.getColumnField() + "=" +
                                                       URLEncoder.encode(value.toString(), encoding) +
                                                       "&refId=" + URLEncoder.encode(refId, encoding);
                                      else
                                          linkString = link + "?" + column.getColumnField() + "=" +
                                                       URLEncoder.encode(value.toString(), encoding) +
                                                       "&refId=" + URLEncoder.encode(refId, encoding);

                                              if(len == 0) {
                                                  out.write(_jsp_string115);
                                                  out.print(linkString);
                                                  out.write(_jsp_string116);
                                                  out.print(ResponseUtils.filter(propLabel.toString()));
                                                  out.write(_jsp_string117);
                                                  }
                                              out.write(_jsp_string28);
                                  }
                                  while (_jspx_th_logic_notEqual_0.doAfterBody() == 2);
                              }
                              if (_jspx_th_logic_notEqual_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string98);
                              if (len != 0) propLabel = "&nbsp;";
                              out.write(_jsp_string28);
                              out.print(len != 0 ? propLabel.toString() : ResponseUtils.filter(propLabel.toString()));
                              out.write(_jsp_string28);
                              _jspx_th_logic_notEqual_0 = (NotEqualTag) _jspx_TagLibraryLookup.get("_jspx_th_logic_notEqual_0");
                              _jspx_th_logic_notEqual_0.setPageContext(pageContext);
                              _jspx_th_logic_notEqual_0.setParent(_jspx_th_logic_iterate_0);
                              _jspx_th_logic_notEqual_0.setName("column");
                              _jspx_th_logic_notEqual_0.setProperty("link");
                              _jspx_th_logic_notEqual_0.setValue("");
                              if (_jspx_th_logic_notEqual_0.doStartTag() != Tag.SKIP_BODY) {
                                  out = pageContext.getOut();
                                  do {
                                      out.write(_jsp_string93);
                                      if(len == 0) {
                                          out.write(_jsp_string118);
                                          }
                                      out.write(_jsp_string119);
                                  }
                                  while (_jspx_th_logic_notEqual_0.doAfterBody() == 2);
                              }
                              if (_jspx_th_logic_notEqual_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              out = pageContext.getOut();
                              out.write(_jsp_string28);
                              }
                            out.write(_jsp_string120);
                            evalDoAfterBody1 = _jspx_th_logic_iterate_0.doAfterBody();
                            column = (CollectionItemExtended) pageContext.findAttribute("column");
                          }
                          while (evalDoAfterBody1 == 2);
                        if (evalStart2 != Tag.EVAL_BODY_INCLUDE)
                            pageContext.popBody();
                    }
                    if (_jspx_th_logic_iterate_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    out = pageContext.getOut();
                    out.write(_jsp_string2);
                    if (checkboxString != null && checkboxString.trim().length() > 0) {
                        out.write(_jsp_string121);
                        out.print(checkboxString);
                        out.write(_jsp_string122);
                        }
                    out.write(_jsp_string123);
                    rowCount++;
                    out.write(_jsp_string124);
                    evalDoAfterBody = _jspx_th_logic_iterate_1.doAfterBody();
                    collectionItem = pageContext.findAttribute("collectionItem");
                }
                while (evalDoAfterBody == 2);
                if (evalStart1 != Tag.EVAL_BODY_INCLUDE)
                    pageContext.popBody();
            }
            if (_jspx_th_logic_iterate_1.doEndTag() == Tag.SKIP_PAGE)
                return;
            out = pageContext.getOut();
            out.write(_jsp_string125);
            if (request.getAttribute("containSetHiddenValueFunction") == null) {
                   request.setAttribute("containSetHiddenValueFunction", "true");
                   out.write(_jsp_string126);
              }
            out.write(_jsp_string127);
            if ((footerColumnList != null) && (footerColumnList.size() > 0) &&
                (columns_metadata != null)) {
                out.write(_jsp_string128);
                int maxColumns = footerColumnList.size();
                int totalColumns = columns_metadata.size();
                int colWidth = 0;
                int spanNum = -1;
                for (int i = 0; i < maxColumns; i++) {
                    CollectionItemExtended currentColumn = (CollectionItemExtended) footerColumnList.get(i);
                    String currentColumnSpan = currentColumn.getColSpan();
                    String currentColumnImage = currentColumn.getIcon();
                    String currentColumnValue = currentColumn.getTooltip();
                    if ((currentColumnValue == null) || (currentColumnValue.toString().length() == 0)) {
                      currentColumnValue = "&nbsp;";
                      }
                    // Without an explicit span the last footer cell takes all remaining columns
                    int span;
                    if (currentColumnSpan != null) {
                      span = Integer.parseInt(currentColumnSpan);
                      } else if (i == maxColumns - 1) {
                      span = totalColumns - colWidth;
                      } else {
                      span = 1;
                      }
                    colWidth = colWidth + span;
                    if (currentColumnImage == null) {
                      out.write(_jsp_string129);
                      out.print(span);
                      out.write(_jsp_string130);
                      _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                      _jspx_th_bean_message_0.setPageContext(pageContext);
                      _jspx_th_bean_message_0.setParent(null);
                      _jspx_th_bean_message_0.setKey(currentColumnValue);
                      _jspx_th_bean_message_0.doStartTag();
                      if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                          return;
                      out = pageContext.getOut();
                      out.write(_jsp_string131);
                      } else {
                      out.write(_jsp_string132);
                      out.print(span);
                      out.write(_jsp_string133);
                      out.print(request.getContextPath());
                      out.write(_jsp_string49);
                      out.print(currentColumnImage);
                      out.write(_jsp_string101);
                      _jspx_th_bean_message_0 = (MessageTag) _jspx_TagLibraryLookup.get("_jspx_th_bean_message_0");
                      _jspx_th_bean_message_0.setPageContext(pageContext);
                      _jspx_th_bean_message_0.setParent(null);
                      _jspx_th_bean_message_0.setKey(currentColumnValue);
                      _jspx_th_bean_message_0.doStartTag();
                      if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
                          return;
                      out = pageContext.getOut();
                      out.write(_jsp_string134);
                      }
                    }
                out.write(_jsp_string135);
                session.removeAttribute("footerColumnList");
                }
            out.write(_jsp_string136);
            if (_jspx_meth_logic_equal_0(_jspx_TagLibraryLookup, pageContext))
                return;
            out.write(_jsp_string140);
            MessageResources resources = (MessageResources) srvContext.getAttribute(org.apache.struts.Globals.MESSAGES_KEY);
            String none_info = resources.getMessage(request.getLocale(), "Persistence.none");
            if (rowCount == 0) {
                out.println("<table class='framing-table' cellpadding='3' cellspacing='1' width='100%'>" +
                            "<tr>" +
                            "<td class='table-text'>" +
                            none_info +
                            "</td></tr></table>");
            }
            out.write(_jsp_string1);
            if (includePaging != null && includePaging.equalsIgnoreCase("yes")) {
                out.write(_jsp_string16);
                _jspx_th_tiles_insert_1 = (InsertTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_insert_1");
                _jspx_th_tiles_insert_1.setPageContext(pageContext);
                _jspx_th_tiles_insert_1.setParent(null);
                _jspx_th_tiles_insert_1.setPage("/com.ibm.ws.console.wbi.common/pagingLayout.jsp");
                _jspx_th_tiles_insert_1.setFlush(false);
                if (_jspx_th_tiles_insert_1.doStartTag() != Tag.SKIP_BODY) {
                    out = pageContext.getOut();
                    do {
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_21(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_22(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_23(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_24(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_25(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_26(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_27(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                        _jspx_th_tiles_put_2.setName("collectionForm");
                        _jspx_th_tiles_put_2.setValue(iterationName);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_28(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_29(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_30(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        if (_jspx_meth_tiles_put_31(_jspx_TagLibraryLookup, _jspx_th_tiles_insert_1, pageContext))
                            return;
                        out.write(_jsp_string141);
                        _jspx_th_tiles_put_2 = (PutTag) _jspx_TagLibraryLookup.get("_jspx_th_tiles_put_2");
                        _jspx_th_tiles_put_2.setPageContext(pageContext);
                        _jspx_th_tiles_put_2.setParent(_jspx_th_tiles_insert_1);
                        _jspx_th_tiles_put_2.setName("prefix");
                        _jspx_th_tiles_put_2.setValue(prefix);
                        _jspx_th_tiles_put_2.doStartTag();
                        if (_jspx_th_tiles_put_2.doEndTag() == Tag.SKIP_PAGE)
                            return;
                        out = pageContext.getOut();
                        out.write(_jsp_string16);
                    }
                    while (_jspx_th_tiles_insert_1.doAfterBody() == 2);
                }
                if (_jspx_th_tiles_insert_1.doEndTag() == Tag.SKIP_PAGE)
                    return;
                out = pageContext.getOut();
                out.write(_jsp_string2);
                }
            out.write(_jsp_string1);
            if (includeCollectionForm.equalsIgnoreCase("yes")) {
                out.write(_jsp_string142);
                }
            out.write(_jsp_string1);
            if (includeTD != null && includeTD.equals("true")) {
              out.write(_jsp_string143);
              }
            out.write(_jsp_string2);
        } catch (Throwable t) {
            if (!(t instanceof SkipPageException)) {
                JspWriter writer = _jspx_out;
                if (writer != null && writer.getBufferSize() != 0)
                    writer.clearBuffer();
                if (pageContext != null) pageContext.handlePageException(t);
            }
            else {
                if (t instanceof WsSkipPageException)
                     ((WsSkipPageException) t).printStackTraceIfTraceEnabled();
            }
        } finally {
            _jspxFactory.releasePageContext(pageContext);
            cleanupTaglibLookup(request, _jspx_TagLibraryLookup);
        }
    }

}
