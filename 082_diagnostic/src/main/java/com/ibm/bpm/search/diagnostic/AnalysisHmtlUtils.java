/*
 * Static helpers that build an HTML diagnostic page by writing one fragment per println call to
 * the given PrintWriter. A page is built by calling the open and close methods in nesting order,
 * for example openHtml, openHead, closeHead, openBody, then tables, forms and rows, then closeBody
 * and closeHtml. The helpers keep no state, so balancing tags is up to the caller. Input names and
 * values go through escapeAttribute, while headers, display text, link text and table cells are
 * written exactly as passed. The shared field-name constants tie generated inputs to the scripts
 * that address them by id.
 */
package com.ibm.bpm.search.diagnostic;

import java.io.PrintWriter;

public class AnalysisHmtlUtils {
    public static final String COPYRIGHT ="Copyright IBM Corporation 2015.";
    
    /**
     * Checkbox names, used by addCheckBox and addHiddenCheckbox as form parameter names.
     */
    public static final String CHECKBOX_STATUS = "status";
    public static final String CHECKBOX_USERID = "userId";
    public static final String CHECKBOX_GROUPID = "groupId";
    public static final String CHECKBOX_DUEDATE = "dueDate";
    
    /**
     * Each of these is written as both the name and the id of a select element; the enable and
     * disable scripts find the selects by this id.
     */
    public static final String FIELD_INTERVAL = "interval";
    public static final String FIELD_QUANTITY = "quantity";
    
    /**
     * Form field names for the task id range, the missing ids, the instance id range and the
     * verified total.
     */
    public static final String FIELD_FIRST_TASKID = "firstTaskId";
    public static final String FIELD_LAST_TASKID = "lastTaskId";
    
    public static final String FIELD_MISSING_TASKIDS = "missingTaskIds";
    public static final String FIELD_MISSING_INSTANCE_IDS = "missingInstanceIds";
    
    public static final String FIELD_FIRST_INSTANCEID = "firstInstanceId";
    public static final String FIELD_LAST_INSTANCEID = "lastInstanceId";
    
    public static final String FIELD_TOTAL_VERIFIED = "totalVerified";
    
    
    public AnalysisHmtlUtils() {
        super();
    }
    /**
     * The size becomes the heading level, so size 2 with text "Tasks" gives <H2>Tasks</H2>; the
     * size is not range-checked.
     */
    public static void printHeader ( PrintWriter pw, String text, int size ) {
        pw.println("<H" + size + ">" + text + "</H" + size + ">");
    }
    
    public static void openTable(PrintWriter pw) {
        pw.println(
                "<TABLE BORDER=1 BORDERCOLOR=\"#000000\" CELLPADDING=4 CELLSPACING=0>");
    }
    
    /**
     * The caller passes only the number, because "%" is appended here: "80" yields WIDTH=80%.
     */
    public static void openTable(PrintWriter pw, String tableWidthPercentage) {
        pw.println(
                "<TABLE WIDTH=" + 
                tableWidthPercentage + 
                "% BORDER=1 BORDERCOLOR=\"#000000\" CELLPADDING=4 CELLSPACING=0>");
    }

    /**
     * Unlike openTable, no border, padding or spacing is set.
     */
    public static void openBlankTable(PrintWriter pw, String tableWidthPercentage) {
        pw.println("<TABLE WIDTH=" + tableWidthPercentage + "%>" );
    }

    public static void openRow(PrintWriter pw) {
        pw.println("<TR>");
    }

    public static void closeRow(PrintWriter pw) {
        pw.println("</TR>");
    }

    public static void openColumn(PrintWriter pw) {
        pw.println("<TD>");
    }

    public static void closeColumn(PrintWriter pw) {
        pw.println("</TD>");
    }

    public static void closeTable(PrintWriter pw) {
        pw.println("</TABLE>");
    }

    /**
     * Writes the doctype line, so it must be the first call for a page.
     */
    public static void openHtml(PrintWriter pw) {
        pw.println("<!DOCTYPE html>");
        pw.println("<HTML>");
    }

    public static void openBody(PrintWriter pw) {
        pw.println("<BODY>");
    }

    public static void openHead(PrintWriter pw) {
        pw.println("<HEAD>");
    }

    public static void closeHtml(PrintWriter pw) {
        pw.println("</HTML>");
    }

    public static void closeBody(PrintWriter pw) {
        pw.println("</BODY>");
    }

    public static void closeHead(PrintWriter pw) {
        pw.println("</HEAD>");
    }

    public static void addBlankLine(PrintWriter pw) {
        pw.println("<P/>");
    }

    public static void addHorizontalLine(PrintWriter pw) {
        pw.println("<HR>");
    }

    /**
     * The action is written as given, without escapeAttribute.
     */
    public static void openForm(PrintWriter pw, String action) {
        pw.println("<FORM ACTION=\"" + action + "\">");
    }
    
    public static void openForm(PrintWriter pw) {
        // With no ACTION and no TARGET, the form submits back to the current page's URL.
        openForm(pw, false);
    }
    
    /**
     * With openInNewWindow true, the submit result opens in a new browser window or tab; otherwise
     * a bare <FORM> tag is written.
     */
    public static void openForm(PrintWriter pw, boolean openInNewWindow) {
        //Note:  The leading space in the following string is not accidental!
        final String target = openInNewWindow ? " TARGET=\"_blank\"" : "";
        pw.println("<FORM" + target + ">");
    }

    public static void closeForm(PrintWriter pw) {
        pw.println("</FORM>");
    }

    /**
     * Name and value are escaped but displayValue is not; the trailing <br> places each checkbox
     * on its own line.
     */
    public static void addCheckBox(PrintWriter pw, String name, 
            String value, String displayValue, boolean checked){
        pw.println("<input type=\"checkbox\" name=\"" + escapeAttribute(name) 
                + "\" value=\"" + escapeAttribute(value) + "\" " + (checked ? "checked" : "")
                + ">" + displayValue + "<br>");
    }
    
    /**
     * Both name and value are set to checkboxType, so a submitted request carries that parameter
     * only when includeField is true.
     */
    public static void addHiddenCheckbox(PrintWriter pw, 
            boolean includeField, String checkboxType) {
        if (includeField) {
            pw.println("<input type=\"hidden\" name=\"" + escapeAttribute(checkboxType) + "\" value=\"" + escapeAttribute(checkboxType) + "\">");
        }
    }
    
    public static void addHiddenField(PrintWriter pw, String fieldType, 
            String fieldValue) {
        // A null value writes nothing, so the parameter is absent from the request; an empty
        // string still writes the field.
        if(fieldValue!=null) {
            pw.println("<input type=\"hidden\" name=\"" + escapeAttribute(fieldType) + "\" value=\"" + escapeAttribute(fieldValue) + "\">");
        }
    }
    
    public static void addHyperLink (PrintWriter pw, String url, String text) {
        addHyperLink(pw, url, text, false);
    }
    
    /**
     * Only the URL is escaped; the link text is written as is, and an indented link is shifted
     * 50px right.
     */
    public static void addHyperLink(PrintWriter pw, String url, String text, 
            boolean isIndented) {
        pw.println("<a href=\"" + escapeAttribute(url) + "\""
         + (isIndented ? " style=\"margin-left: 50px\"" : "") + ">" 
         + text + "</a>");
    }

    public static void addGoBackFunction(PrintWriter pw) {
        pw.println("<script>function goBack(){ window.history.back();}</script>");
    }

    public static void addGoBackButton(PrintWriter pw) {
        // The button only works if addGoBackFunction has written goBack() on the same page.
        pw.println("<button onclick=\"goBack()\">Back</button>");
    }

    public static void addGoBack2Function(PrintWriter pw) {
        // Goes two history entries back, where goBack goes one.
        pw.println("<script>function goBack2(){ window.history.go(-2);}</script>");
    }

    public static void addGoBack2Button(PrintWriter pw) {
        pw.println("<button onclick=\"goBack2()\">Back</button>");
    }

    public static void addCloseWindowButton(PrintWriter pw) {
        // Needs insertCloseWindowScript on the same page, because that is where closeWindow() is
        // defined.
        pw.println("<button onclick=\"closeWindow()\">Close</button>");
    }

    public static void addSubmitButton(PrintWriter pw, String label) {
        pw.println("<input type=\"submit\" value=\"" + escapeAttribute(label) + "\">");
    }
    
    /**
     * The click handler sets the form's action before submitting. formAction sits unescaped inside
     * a single-quoted script string in a double-quoted attribute.
     */
    public static void addSubmitButton(PrintWriter pw, String label, 
            boolean isDisabled,String formAction) {
        pw.println("<input type=\"submit\" value=\"" 
                + escapeAttribute(label) + "\"" + (isDisabled ? " disabled ": "")
                +" onclick=\"javascript: form.action='"+ formAction + "';\"/>");
    }
    
    /**
     * The input has no name attribute, so under standard HTML form rules its value is not
     * submitted.
     */
    public static void addField(PrintWriter pw, String fieldValue,
            boolean isReadOnly) {
        pw.println("<input type=\"text\" value=\"" + escapeAttribute(fieldValue) + "\"" + 
                (isReadOnly ? " readonly" : "") + "/>");
    }
    
    /**
     * Replaces the five HTML-special characters with entities one character at a time, so an
     * existing entity is escaped again: a"b&c becomes a&quot;b&amp;c. Null returns null, which
     * string concatenation prints as the text "null".
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        // Initial capacity is the input length; the builder grows when an entity is longer than
        // the character it replaces.
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * The text is not escaped; with useItalics it is wrapped in <i>...</i>.
     */
    public static void addText (PrintWriter pw, String printText, 
            boolean useItalics) {
        pw.println((useItalics ? "<i>": "")
               + printText
               + (useItalics ? "</i>" : ""));
    }
    
    public static void addText (PrintWriter pw, String printText) {
        addText(pw, printText, false);
    }
    
    public static void addRow(PrintWriter pw, String[] values, String backgroundColor) {
        // Delegates with normal text color.
        addRow(pw, values, backgroundColor, false);
    }
    
    public static void addRow(PrintWriter pw, String[] values, 
            String backgroundColor, boolean invertTextColor) {
        // Delegates with no row spanning.
        addRow(pw, values, backgroundColor, invertTextColor, null,null);
    }
    
    /**
     * Writes one row with a cell for each value. The background color, when non-null, is written
     * unquoted into every cell. Inverted text is bold and white. Values are written unescaped.
     */
    public static void addRow(PrintWriter pw, String[] values, 
            String backgroundColor, boolean invertTextColor, 
            Integer rowSpan, Integer rowSpanColumn) {
        
        pw.println("<TR>");
        
        for(int i=0;i<values.length; i++){
            pw.println("<TD" + 
                    (backgroundColor!=null ? " BGCOLOR=" + 
                            backgroundColor : "") +
                    ((rowSpanColumn!=null && i==rowSpanColumn)? " ROWSPAN ="+ rowSpan : "")+ ">");
            pw.println("<P " + 
                    (invertTextColor ? " style=\"color:white;\"" :"") + ">" +
                    (invertTextColor ? "<B>" : "" ) + 
                    values[i] +   
                    (invertTextColor ? "</B>" : "" ) + "</B></P>"); 
            pw.println("</TD>");
        }
        pw.println("</TR>");
    }
    
    /**
     * Defines the enable() and disable() functions used by the radio buttons from
     * insertIntervalQuantitySelector; they switch both selects by id.
     */
    public static void insertIntervalQuantityScript(PrintWriter pw) {
        pw.println("<SCRIPT>");
        pw.println("function disable() { \n"
                + "document.getElementById(\"" + FIELD_QUANTITY + "\").disabled=true; \n"
                + "document.getElementById(\"" + FIELD_INTERVAL + "\").disabled=true; \n"
                + "}\n"
                + "function enable() { \n"
                + "document.getElementById(\"" + FIELD_QUANTITY + "\").disabled=false; \n"
                + "document.getElementById(\"" + FIELD_INTERVAL + "\").disabled=false; \n"
                + " }");
        pw.println("</SCRIPT>");
    }
    
    public static void insertCloseWindowScript(PrintWriter pw) {
        pw.println("<script language=\"javascript\" type=\"text/javascript\"> ");
        // Calls window.open on the current window with target '_parent', then calls
        // window.close().
        pw.println("function closeWindow() { \n"
                + "window.open('','_parent',''); \n"
                + "window.close(); \n"+"}");
        pw.println("</script>");
    }
    
    /**
     * Two radio buttons share the name validationscope. "all" starts checked and both selects
     * start disabled, which keeps the initial state consistent. Choosing daterange calls enable(),
     * so insertIntervalQuantityScript must also be on the page. Under standard form rules,
     * disabled selects are not submitted. The description texts are written unescaped.
     */
    public static void insertIntervalQuantitySelector(PrintWriter pw, 
            String reconcileAllDesc, String reconcileSelectedDesc) {
        
        pw.println("<input type=\"radio\" name=\"validationscope\" onchange=\"disable()\" value=\"all\" checked>"+reconcileAllDesc+"</input>" );
        addBlankLine(pw);
        pw.println("<input type=\"radio\" name=\"validationscope\" onchange=\"enable()\" value=\"daterange\">"+reconcileSelectedDesc+"</input>" );
        addBlankLine(pw);
        
        pw.println("<select name=\"" + FIELD_QUANTITY + "\" id=\"" + FIELD_QUANTITY + "\" disabled>");
        // Offers the quantities 1 through 30 inclusive, 30 options in all.
        for (int i=1; i<=30;i++) {
            pw.println("<option value=\"" + i + "\">" + i + "</option>");
        }
        pw.println("</select>");

        pw.println("<select name=\"" + FIELD_INTERVAL +"\" id=\"" + FIELD_INTERVAL + "\" disabled>");
        
        pw.println("<option value=\"hours\">Hours</option>");
        pw.println("<option value=\"days\">Days</option>");
        pw.println("<option value=\"weeks\">Weeks</option>");
        pw.println("<option value=\"months\">Months</option>");
        pw.println("<option value=\"years\">Years</option>");
        
        pw.println("</select>");
    }
}
