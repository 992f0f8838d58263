/*
 * Builds and writes an HTML report of the interim fixes that were downloaded and what each one
 * needs after it is installed. Callers fill the shared instance through setters with the fix list,
 * an optional Report and readme locations, then call generate. generate writes a header, a summary
 * with install instructions and a per-fix table to a dated file under the ifix home and returns
 * that file's path. The post-install details for each fix come from PostActionExecutor, looked up
 * by the fix's full id. Fixes whose shortened id starts with "pd" are left out.
 */
package com.ibm.bpm.ifixtools.utils;

import com.ibm.bpm.ifixtools.ifixs.IFixInfo;
import com.ibm.bpm.ifixtools.ifixs.IFixPostActionInfo;
import com.ibm.bpm.ifixtools.ifixs.InputParams;
import com.ibm.bpm.ifixtools.ifixs.Report;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

public class DownloadHtmlReportHelper {
	private static Logger logger = Logger.getLogger(DownloadHtmlReportHelper.class
			.getName());
	/**
	 * Created eagerly and shared, so whatever one caller sets is used by every later generate
	 * call.
	 */
	private static DownloadHtmlReportHelper instance = new DownloadHtmlReportHelper();

	

	public static DownloadHtmlReportHelper getInstance() {
		return instance;
	}

	public String generate() throws Exception {

		String inputApars = InputParams.getInstance().getInputAparsInputOnly();
		if (inputApars != null && inputApars.trim().length() > 0) {
			// Gives "JR1,JR2" as "_JR1_JR2", cut to 24 characters; blank or null input becomes "".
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
				+ "/bpm_download_ifix_report" + "." + sfd.format(new Date())
				+ ".html";

		// write file
		String htmlHeader = getHtmlHeader();
		String htmlbodyMain = getHtmlBodyMain();
		String htmlbodydetail = getHtmlBodyDetail();
		BufferedWriter bw = new BufferedWriter(new FileWriter(localFile));
		bw.write(htmlHeader + "\n" + htmlbodyMain +"\n"+ htmlbodydetail);
		bw.close();
		return localFile;
	}

	private String getHtmlBodyMain() {
		StringBuilder sb = new StringBuilder("");
		sb.append("<B>IBM BPM interim fix download and installation report </B>      ");
		// The missing count is "0" when no Report is set or when getMissingFix returns blank;
		// otherwise getMissingFix is called a second time and its text is shown as it is.
		sb.append("<p>Interim fix home: "+InputParams.getInstance().getIfixHome()+
				"<br/>Total interim fixes: "+this.getAllIFixs().size()+
				
				"<br/>Missing interim fixes: "+(this.report == null ? "0": (this.report.getMissingFix(this.getAllIFixs()).trim().length() == 0 ? "0" :this.report.getMissingFix(this.getAllIFixs())))+
				
				"<br/>       </p> ");
		sb.append("<p>Copy the interim fix tool folder, which includes the downloaded interim fixes, to the target IBM BPM environment. Use the following command to install the interim fixes listed in the table:<br/>");
		// The command is fixed text, with angle brackets written as &lt and &gt so the
		// placeholders display literally.
		sb.append("&ltJava_Home&gt/bin/java -jar tools.jar apply=true version=8.5.0.1 bpmHome=&ltBPM_HOME&gt imHome=&ltIM_HOME&gt ifixHome=&ltifix_Home&gt</p>");
		sb.append("<p>The following information is noted in the table:<ul>");
		sb.append("<li>The total number of interim fixes that were installed</li>");
		sb.append("<li>If existing IBM BPM profiles or IBM BPM toolkits must be updated after an interim fix is applied. These updates are triggered when the server restarts.</li>");
		sb.append("<li>Whether an interim fix introduces new manual configuration settings that you might want to implement. For that interim fix, refer to the corresponding readme file.</li>");
		sb.append("<li>If an interim fix requires that you update IBM Process Designer on each computer where Process Designer is installed after all the interim fixes are installed and configured, when necessary. </li></ul>");
		sb.append("NOTE: Update Process Designer only once. For more information, see \"Installing IBM Process Designer\" (http://www.ibm.com/support/knowledgecenter/SSFTDH_8.5.0/com.ibm.wbpm.imuc.doc/topics/tins_bpm_pcntr_wle.html).</p>");
		sb.append("<br/>");
		return sb.toString();
	}

	
	/**
	 * Alternate summary laid out as a table; it adds the generated response files and the
	 * commands, one per line.
	 */
	private String getHtmlBodyMain2() {
		StringBuilder sb = new StringBuilder("");
		sb.append("<table>\n");
		sb.append("<tr><td>\n");
		sb.append("total ifixes\n");
		sb.append("</td> <td>" + this.getAllIFixs().size() + "</td>" + "\n");
		sb.append("</tr>\t<tr><td>\t\tmissing ifixes\n");
		sb.append("</td> <td>" + (this.report == null ? "0"	: (this.report.getMissingFix(this.getAllIFixs()).trim().length() == 0 ? "0"	 :	this.report.getMissingFix(this.getAllIFixs()))) +"</td> " + "\n");
		sb.append("</tr><tr>\n");
		sb.append("<td>genertated response files</td>\n");
		sb.append("<td>\n");
		// Looping over a null list would throw, so setResponseFiles and setCmds must not be given
		// null before this runs.
		for (String s : this.responseFiles) {
			sb.append(s + "<br/>\n");

		}
		sb.append("</td></tr>\n");

		sb.append("<tr><td>\n");
		sb.append("command</td>\n");
		sb.append("<td><p>\n");
		for (String s : this.cmds) {
			sb.append(s + "<br/>\n");

		}
		sb.append("</p></td>\n");
		sb.append("</tr></table>\n");
		sb.append("<br/>\n");

		return sb.toString();

	}

	/**
	 * Columns for each fix: search link, description, profile upgrade, toolkits needing a system
	 * update, new configuration settings, readme link and Process Designer update.
	 */
	private String getHtmlBodyDetail() {
		StringBuilder sb = new StringBuilder("<b>Ifixes list:</b>");
		sb.append("<table>\n");
		sb.append("<thead>                                                                                   \n");
		sb.append("                                                                                          \n");
		sb.append("\t\t\t<td>Interm fix ID</td>                                                               \n");
		sb.append("\t\t\t<td width=\"30%\" style=\"word-wrap: break-word; word-break: break-all;\">Description</td>\n");
		sb.append("\t\t\t<td>Must the profile be upgraded? (automated)</td>                                               \n");
		sb.append("\t\t\t<td>Files requiring a system update (automated and uses BPMUpdateSystemApp command)</td>                                           \n");
		sb.append("\t\t\t<td>Are there new configuration settings I might want to implement? </td>                                 \n");
		sb.append("\t\t\t<td>location of the readme file</td>                                                  \n");
		sb.append("\t\t\t<td>Does the fix require that that Process Designer be updated?</td>                  \n");
		sb.append("                                                                                           \n");
		sb.append("\t\t</thead>                                                                                \n");
		for (IFixInfo iFixInfo : this.getAllIFixs()) {
			
			PostActionExecutor postActionExecutor = PostActionExecutor.getInstance();
			// The lookup uses the full id, while the link and the first cell use the shortened
			// one.
			IFixPostActionInfo post =postActionExecutor.getPostActionInfo(iFixInfo.getId());
			String id = iFixInfo.getId();
			if (id != null && id.indexOf("-") > 0) {
				id = id.substring(id.lastIndexOf("-") + 1);
				if (id.length() > 7) {
					id = id.substring(id.length() - 7);
				}
			}
			// Keyed by the IFixInfo object, so this finds an entry only if the map passed to
			// setReadmeFile holds an equal key.
			String readmeloc = this.readmeFile.get(iFixInfo);
			String info = iFixInfo.getInformation();
			
			// A post-action description, when present, replaces the fix's own information text.
			if(post != null && post.getDesctiption() != null){
				info = post.getDesctiption();
			}
			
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
			// With no post-action info, each flag cell and the toolkit cell hold a single space
			// instead of "No".
			sb.append("\t\t<td>"
					+ (post == null? " ": ((post.isProfileUpgrade()? "Yes":"No") )) + "</td>                                                                 ");
			sb.append("\t\t<td>                             ");
			
			
			// Toolkits are listed one per line. Known post info with a null toolkit list prints
			// <None>, while an empty list leaves the cell empty.
			if(post != null && post.getToolkits() != null){
				for(String toolkit : post.getToolkits()){
					
					sb.append(toolkit+"<br/>\n");
				}
			}else if(post == null){
				sb.append(" ");
			}else{
				sb.append("&ltNone&gt");
			}
			sb.append("\t\t</td>                                                                       ");
			sb.append("\t\t<td>"
				 + (post == null? " ": ((post.isCustomConfig() ? "Yes":"No"))) + "</td>                                                                ");
			// The stored location is used as the href exactly as given.
			if(readmeloc != null){
				sb.append("\t\t<td><a href=\""+readmeloc+"\">"+"readme file"+"</a></td>                                         ");
			}else{
				sb.append("\t\t<td></td>                                         ");
			}

			sb.append("\t\t<td>"
				 + (post == null? " ": ((post.isHasPD() ? "Yes":"No"))) + "</td>                                                                 ");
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
		sb.append("<title>IBM BPM interim fix tool report</title>\n");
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
		sb.append("<b>Summary:</b>\n");

		return sb.toString();
	}

	/**
	 * Stays null until setReport is called, and while it is null the missing count shows 0.
	 */
	private Report report = null;
	/**
	 * setAllIFixs keeps the caller's list itself, so later changes the caller makes to that list
	 * show up in the report.
	 */
	private List<IFixInfo> allIFixs = new ArrayList<IFixInfo>();
	private List<String> responseFiles = new ArrayList<String>();
	private List<String> cmds = new ArrayList<String>();

	public Report getReport() {
		return report;
	}

	public void setReport(Report report) {
		this.report = report;
	}


	/**
	 * Builds a filtered copy that keeps the stored list's order.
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
			if (id.toLowerCase().startsWith("pd"))// skip process designer ifixes
				continue;
			result.add(iFixInfo);
		}
		return result;
	}

	public void setAllIFixs(List<IFixInfo> allIFixs) {
		this.allIFixs = allIFixs;
	}

	public List<String> getResponseFiles() {
		return responseFiles;
	}

	public void setResponseFiles(List<String> responseFiles) {
		this.responseFiles = responseFiles;
	}

	/**
	 * Returns the live map, so a caller can add readme entries directly to it.
	 */
	public HashMap<IFixInfo, String> getReadmeFile() {
		return readmeFile;
	}

	public void setReadmeFile(HashMap<IFixInfo, String> readmeFile) {
		this.readmeFile = readmeFile;
	}

	public List<String> getCmds() {
		return cmds;
	}

	public void setCmds(List<String> cmds) {
		this.cmds = cmds;
	}

	private HashMap<IFixInfo, String> readmeFile = new HashMap<IFixInfo, String>();

}
