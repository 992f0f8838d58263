/*
 * Builds and writes an HTML report of which interim fixes are installed. Callers add fixes with
 * setAllIfixes and per-fix comment text with putComments on the shared instance, then call
 * generate. generate writes a header, a summary and a fix table to a dated file under the ifix
 * home and returns that file's path. A fix counts as applied when its shortened id appears in the
 * versionInfo output for the configured bpmHome. Fixes whose shortened id starts with "pd" are
 * left out of every count and every row.
 */
package com.ibm.bpm.ifixtools.utils;

import com.ibm.bpm.ifixtools.ifixs.IFixApplyHelper;
import com.ibm.bpm.ifixtools.ifixs.IFixInfo;
import com.ibm.bpm.ifixtools.ifixs.InputParams;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

public class ApplyHtmlReportHelper {
	private static Logger logger = Logger.getLogger(ApplyHtmlReportHelper.class
			.getName());
	/**
	 * Created eagerly, so the fix set and the comment map last for the whole JVM, and fixes added
	 * before one report still appear in later ones.
	 */
	private static ApplyHtmlReportHelper instance = new ApplyHtmlReportHelper();

	/**
	 * A set, so adding an equal IFixInfo again (by its equals/hashCode) keeps only one entry.
	 */
	private HashSet<IFixInfo> allIFixs = new HashSet<IFixInfo>();
	
	
	/**
	 * Adds to the fixes already collected instead of replacing them; nothing in this class removes
	 * any.
	 */
	public void setAllIfixes(Collection<IFixInfo> allIfixes){
		this.allIFixs.addAll(allIfixes);
	}
	/**
	 * Maps each fix to free text for the Comments column; a fix with no entry gets a blank cell.
	 */
	private HashMap<IFixInfo, String> ifixApplyStatus = new HashMap<IFixInfo, String>();
	
	/**
	 * A second put for the same fix replaces the earlier comment.
	 */
	public void putComments(IFixInfo key, String value){
		this.ifixApplyStatus.put(key, value);
	}
	
	
	
	
	public static ApplyHtmlReportHelper getInstance() {
		return instance;
	}

	public String generate() throws Exception {
		String inputApars = InputParams.getInstance().getInputAparsInputOnly();
		// Prefixes the input APAR list with an underscore, turns commas into underscores and cuts
		// the result to 24 characters, so "JR1,JR2" becomes "_JR1_JR2"; blank or null input
		// becomes "".
		if (inputApars != null && inputApars.trim().length() > 0) {
			inputApars = "_" + inputApars.replace(",", "_");
			if (inputApars.length() > 24) {
				inputApars = inputApars.substring(0, 24);
			}
		}else{
			inputApars="";
		}


		SimpleDateFormat sfd = new SimpleDateFormat("yyyyMMdd");

		// The name holds only a yyyyMMdd stamp, so a second run on the same day writes over that
		// day's report.
		String localFile = InputParams.getInstance().getIfixHome()
				+ "/bpm_apply_ifix_report" + "." + sfd.format(new Date())
				+ ".html";

		// write file
		String htmlHeader = getHtmlHeader();
		// The detail table is built before the summary but is written after it; both call
		// getAppliedIfixes, so versionInfo runs again for each.
		String htmlbodydetail = getHtmlBodyDetail();
		BufferedWriter bw = new BufferedWriter(new FileWriter(localFile));
		bw.write(htmlHeader + "\n" + getHtmlBodyMain() +"\n"+ htmlbodydetail);
		bw.close();
		return localFile;
	}

	private String getHtmlBodyMain() {
		StringBuilder sb = new StringBuilder("");
		sb.append("<B>IBM BPM interim fix download and installation report </B>      ");
		sb.append("<p>Interim fix home: "+InputParams.getInstance().getIfixHome()+
				"<br/>Total interim fixes: "+this.getAllIFixs().size()+
				
				"<br/>Applied fixes: "+this.getAppliedIfixes().size()+
				
				"<br/>       </p> ");
		
		
		return sb.toString();
	}
	// an ifix counts as applied when its short id shows up in the versionInfo output
	private List<IFixInfo> getAppliedIfixes(){
		List<IFixInfo> result = new ArrayList<IFixInfo>();
		String versionInfoStr ="";
		// If versionInfo throws, the string stays empty and no fix is reported as applied.
		try {
			versionInfoStr = IFixApplyHelper.runVersionInfo(InputParams.getInstance().getBpmHome());
		} catch (Exception e) {
		}
		for(IFixInfo iFixInfo : this.getAllIFixs()){
			String id = iFixInfo.getId();
			if (id != null && id.indexOf("-") > 0) {
				id = id.substring(id.lastIndexOf("-") + 1);
				if (id.length() > 7) {
					id = id.substring(id.length() - 7);
				}
				// The match ignores case and looks for a substring, so the short id counts if it
				// appears anywhere in the output.
				if(versionInfoStr.toLowerCase().contains(id.toLowerCase())){
					result.add(iFixInfo);
				}
			}
		}
		
		
		return result;
		
	}
	/**
	 * Writes one row per fix from getAllIFixs, holding a search link keyed on the short id, the
	 * description, the applied flag and any comment, then closes the body and html.
	 */
	private String getHtmlBodyDetail() {
		StringBuilder sb = new StringBuilder("<b>Ifixes list:</b>");
		sb.append("<table>\n");
		sb.append("<thead>                                                                                   \n");
		sb.append("                                                                                          \n");
		sb.append("\t\t\t<td>Interm fix ID</td>                                                               \n");
		sb.append("\t\t\t<td width=\"30%\" style=\"word-wrap: break-word; word-break: break-all;\">Description</td>\n");
		sb.append("\t\t\t<td>Applied?</td>\n");
		sb.append("\t\t\t<td>Comments</td>                                               \n");
		sb.append("\t\t</thead>                                                                                \n");
		for (IFixInfo iFixInfo : this.getAllIFixs()) {

			String id = iFixInfo.getId();
			// Uses the same shortening as getAppliedIfixes; an id without a hyphen is used whole
			// in both the link and the cell.
			if (id != null && id.indexOf("-") > 0) {
				id = id.substring(id.lastIndexOf("-") + 1);
				if (id.length() > 7) {
					id = id.substring(id.length() - 7);
				}
			}
			String info = iFixInfo.getInformation();
			String comments = this.ifixApplyStatus.get(iFixInfo);
			InputParams params = InputParams.getInstance();
			String url = "http://www-933.ibm.com/support/fixcentral/swg/selectFixes?parent=ibm%7EWebSphere&product="
					+ params.getProduct()
					+ "&release="
					+ params.getVersion()
					+ "&platform=All&function=aparId&apars=" + id;



			sb.append("    <tr>                                                                      ");
			sb.append("\t\t<td><a  href=\""+url+"\">"+id+"</a></td>                                                                   ");
			sb.append("\t\t<td width=\"30%\" style=\"word-wrap: break-word; word-break: break-all;\">"
					+ info + "</td>");
			// getAppliedIfixes is evaluated again for each row, so versionInfo runs once per
			// listed fix.
			sb.append("\t\t<td>"
					+ (this.getAppliedIfixes().contains(iFixInfo) ? "yes" : "no") + "</td>");

			// A missing comment becomes a single space, so the cell is still written.
			sb.append("\t\t<td>" + (comments == null ? " " : comments) + "</td>                                                                 ");
			sb.append("\t</tr>                                                                         ");
		}

		sb.append("</table>\n");
		sb.append("<br/>\n");

		sb.append("</body></html>\n");
		return sb.toString();

	}

	private String getHtmlHeader() {
		StringBuilder sb = new StringBuilder("");
		sb.append("<meta charset=\"UTF-8\">\n");
		sb.append("<title>IBM BPM interim fix tool apply report</title>\n");
		sb.append("<style type=\"text/css\">\n");
		sb.append("table\n");
		sb.append("  {\n");
		sb.append("  border-collapse:collapse;\n");
		sb.append("  }\n");
		sb.append("table, td, th\n");
		sb.append("  {\n");
		sb.append("  border:1px solid black;\n");
		sb.append("  }\n");
		sb.append("</style>\n");
		sb.append("</head>\n");
		sb.append("<body>\n");
		sb.append("\t<br/>\n");

		return sb.toString();
	}
	
	/**
	 * Returns a new list on each call, so changing it does not change the stored set; the order
	 * follows HashSet iteration, not insertion.
	 */
	public List<IFixInfo> getAllIFixs() {
		List<IFixInfo> result = new ArrayList<IFixInfo>();
		for(IFixInfo iFixInfo : this.allIFixs ){
			String id = iFixInfo.getId();
			if (id != null && id.indexOf("-") > 0) {
				id = id.substring(id.lastIndexOf("-") + 1);
				if (id.length() > 7) {
					id = id.substring(id.length() - 7);
				}
			}
			// The check ignores case, so "x-PD12345" shortens to "PD12345" and is dropped.
			if (id.toLowerCase().startsWith("pd"))// skip process designer ifixes
				continue;
			result.add(iFixInfo);
		}
		return result;
	}



}
