/*
 * Builds and optionally runs silent Installation Manager installs for the ifix archives found in
 * the input ifix directory. readAllIfix lists the archives, drops BPMID ones and, when asked,
 * drops those that versionInfo output shows as installed, superseded or not applicable.
 * groupIfixForMissingRequire splits the rest into groups, and generate writes one response file
 * per group from a template. apply runs IBMIM on each file in order and then the post actions. The
 * shared state is the trimmed bpmHome and imHome plus the singleton helpers InputParams,
 * PostActionExecutor and the two HTML report helpers; each skipped ifix gets its reason recorded
 * in the apply report.
 */
package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.ApplyHtmlReportHelper;
import com.ibm.bpm.ifixtools.utils.CmdResult;
import com.ibm.bpm.ifixtools.utils.DownloadHtmlReportHelper;
import com.ibm.bpm.ifixtools.utils.PostActionExecutor;
import com.ibm.bpm.ifixtools.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

public class IFixApplyHelper implements ConstValue {

	private static Logger logger = Logger.getLogger(IFixApplyHelper.class.getName());

	private String bpmHome = null;
	private String imHome = null;
	private String version = null;

	public IFixApplyHelper(String bpmHome, String imHome, String version) {
		this.bpmHome = bpmHome;
		this.imHome = imHome;
		this.version = version;
		// One trailing separator is stripped so that later concatenations such as bpmHome +
		// "/bin/..." don't yield a doubled separator; only one character goes, so "/opt/bpm//"
		// becomes "/opt/bpm/".
		if (bpmHome != null) {
			if (bpmHome.endsWith("/") || bpmHome.endsWith("\\")) {
				this.bpmHome = bpmHome.substring(0, bpmHome.length() - 1);
			}
		}
		if (imHome != null) {
			if (imHome.endsWith("/") || imHome.endsWith("\\")) {
				this.imHome = imHome.substring(0, imHome.length() - 1);
			}
		}
	}

	/**
	 * Every template line is prefixed with a newline and the final trim drops the leading one.
	 * params must hold "IFIXS" as a List<IFixInfo> plus "profileID", "IM_HOME" and "BPM_HOME"
	 * strings. Each ifix adds one repository line and one offering line; for example, id X at
	 * /tmp/x.zip yields <repository location='/tmp/x.zip' temporary='true'/> and <offering id='X'
	 * profile='...' features='-'/>.
	 */
	public static String generateString(String templateFile, HashMap<String, Object> params) throws Exception {
		String content = "";
		BufferedReader br = new BufferedReader(new FileReader(templateFile));
		String line = null;
		while ((line = br.readLine()) != null) {
			content += ("\n" + line);
		}
		br.close();
		String locationStr = "";
		String offeringStr = "";
		String profileID = (String) params.get("profileID");
		for (IFixInfo ifix : (List<IFixInfo>) params.get("IFIXS")) {
			String id = ifix.getId();
			String localFilePath = null;
			try {
				localFilePath = ifix.getLocalZipFileNamePath().getAbsolutePath();
			} catch (Exception e) {
				logger.info(e.getMessage());
				logger.info("ifix.getLocalZipFileNamePath()=" + ifix.getLocalZipFileNamePath());
				logger.info("ifix.getLocalZipFileNamePath()=" + ifix);
			}
			// An ifix whose archive path can't be resolved is left out of both the repository list
			// and the offering list, so the two stay paired.
			if (localFilePath == null)
				continue;
			locationStr += "\n" + "<repository location='" + localFilePath + "' temporary='true'/>";
			offeringStr += "\n" + "<offering id='" + id + "' profile='" + profileID + "' features='-'/>";
		}
		return content.replace("$locationStr", locationStr).replace("$offeringStr", offeringStr)
				.replace("$IM_HOME", (String) params.get("IM_HOME"))
				.replace("$BPM_HOME", (String) params.get("BPM_HOME")).replace("$profileID", profileID).trim();
	}

	/**
	 * Four passes run in turn. Drop ifixes named in another ifix's superseded APARs, then those
	 * named in PostActionExecutor's missing-supersedes data, then keep the first ifix for each
	 * duplicate id, then warn about required APARs that the full input doesn't provide. Matching
	 * uses the last five characters of an id, so each id needs at least five characters.
	 */
	private List<IFixInfo> analyseifixSuperSede(String release, List<IFixInfo> ifixs) {
		List<IFixInfo> result = new ArrayList(ifixs);
		List<IFixInfo> list = new ArrayList();
		supersededLoop:
		for (IFixInfo ifix : result) {
			// Example: id "...-IFJR12345" gives "12345", which matches a superseded entry
			// "JR12345" through endsWith.
			String id = ifix.getId().substring(ifix.getId().length() - 5, ifix.getId().length());

			for (IFixInfo ifix2 : result) {
				if ((ifix2.getSupersededApars() != null) && (ifix2.getSupersededApars().length > 0)) {
					for (String s : ifix2.getSupersededApars()) {
						if (s.toLowerCase().endsWith(id)) {
							System.out.println(" " + ifix.getId() + " is superseded by " + ifix2.getId() + " skipped");
							continue supersededLoop;
						}
					}
				}
			}
			list.add(ifix);
		}
		result = list;
		list = new ArrayList();
		missingSupersededLoop:
		for (IFixInfo ifix : result) {
			String id = ifix.getId().substring(ifix.getId().length() - 5, ifix.getId().length());

			for (IFixInfo ifix2 : result) {
				PostActionExecutor postActionExecutor = PostActionExecutor.getInstance();
				String[] missingSuperSeds = postActionExecutor.getMissingSuperSedes(ifix2.getId());
				if ((missingSuperSeds != null) && (missingSuperSeds.length > 0)) {
					for (String s : missingSuperSeds) {
						if (s.toLowerCase().endsWith(id)) {
							System.out.println(" " + ifix.getId() + " is superseded by " + ifix2.getId()
									+ "(missing superSedes) skipped");
							continue missingSupersededLoop;
						}
					}
				}
			}
			list.add(ifix);
		}
		result = list;
		list = new ArrayList();
		HashSet<String> ids = new HashSet<String>();
		list = new ArrayList();

		for (IFixInfo ifix : result) {
			String id = ifix.getId();
			if (ids.contains(id)) {
				System.out.println(" " + id + " is duplicatted, skipped");
			} else {
				ids.add(id);
				list.add(ifix);
			}
		}
		// This warning loop walks result from before de-duplication and searches the original
		// ifixs, so an APAR counts as found if any input ifix id ends with it or supersedes it.
		for (IFixInfo ifix : result) {
			String id = ifix.getId();
			String[] requires = ifix.getRequiredApars();
			if (requires == null)
				continue;
			for (String require : requires) {
				boolean found = false;
				innerLabel:
				for (IFixInfo ifix2 : ifixs) {
					List<String> sus = new ArrayList();
					if (ifix2.getSupersededApars() != null) {
						for (String s : ifix2.getSupersededApars()) {
							sus.add(s.toLowerCase());
						}
					}
					if ((ifix2.getId().toLowerCase().endsWith(require.toLowerCase()))
							|| (sus.contains(require.toLowerCase()))) {
						found = true;
						break innerLabel;
					}
				}

				if (!found) {
					System.out.println(" warning! " + id + "'s require apar " + require + " not found!!");
				}
			}
		}
		result = list;
		return result;
	}

	/**
	 * Builds the transitive superseded-by chain from PostActionExecutor data, keyed on the last
	 * five characters of each id. Example: A superseded by B and B superseded by C yields [B, C].
	 * An id with no post-action info yields an empty list.
	 */
	private List<String> getSuperSededsby(String id) {
		List<String> result = new ArrayList();
		if (id.length() >= 5) {
			id = id.substring(id.length() - 5);
		}
		if (PostActionExecutor.getInstance().getPostActionInfo(id) == null) {
			return result;
		}
		String[] superSedes = PostActionExecutor.getInstance().getPostActionInfo(id).getSupersededBy();
		if ((superSedes == null) || (superSedes.length <= 0)) {
			return result;
		}
		result.addAll(Arrays.asList(superSedes));
		for (String s : superSedes) {
			result.addAll(getSuperSededsby(s));
		}
		return result;
	}

	/**
	 * Output is lowercased, so callers must compare against lowercased ids. On Windows the script
	 * path is quoted to survive spaces in bpmHome.
	 */
	public static String runVersionInfo(String bpmHome) throws Exception {
		List<String> cmd = new ArrayList();
		if (Utils.isWindows()) {
			cmd.add("\"" + bpmHome + "/bin/versionInfo.bat\"");
			cmd.add("-maintenancePackages");
		} else {
			cmd.add(bpmHome + "/bin/versionInfo.sh");
			cmd.add("-maintenancePackages");
		}
		String packageresult = Utils.runCmd(true, cmd).toLowerCase();
		logger.info(packageresult);
		return packageresult;
	}

	/**
	 * An ifix is kept only if versionInfo doesn't already list it, lists none of its transitive
	 * superseders, and, when it names applicable offerings, lists at least one of them. All checks
	 * are plain substring searches in the lowercased output.
	 */
	private List<IFixInfo> analyseifix(List<IFixInfo> ifixs) {
		List<IFixInfo> list = new ArrayList();

		try {
			String packageresult = runVersionInfo(bpmHome).toLowerCase();
			for (IFixInfo ifix : ifixs) {
				String id = ifix.getId();
				if (packageresult.indexOf(id.toLowerCase()) >= 0) {
					ApplyHtmlReportHelper.getInstance().putComments(ifix, "already applied, skipped");
					logger.info(id + " is already applied skipped");
				} else {
					boolean appliable = true;
					for (String sup : getSuperSededsby(id.toLowerCase())) {
						if (packageresult.contains(sup.toLowerCase())) {
							appliable = false;
							ApplyHtmlReportHelper.getInstance().putComments(ifix, "superseded by " + sup + ", skipped");
							logger.info(id + "'s supersedes " + sup + " is already applied skipped");
							break;
						}
					}
					if (!appliable)
						continue;
					String[] product = ifix.getApplicableOfferings();
					if (product != null) {
						boolean applic = false;
						for (String p : product) {
							if (packageresult.contains(p.toLowerCase())) {
								applic = true;
								break;
							}
						}
						if (!applic) {
							ApplyHtmlReportHelper.getInstance().putComments(ifix, "not applicable to product, skipped");
							logger.info(
									id + "'s is not applicable to product (" + Arrays.toString(product) + "), skipped");
							continue;
						}
					}
					list.add(ifix);
				}
			}
			ifixs = list;
			return ifixs;
		} catch (Exception e) {
			logger.severe("versionInfo failed, no ifix will be applied: " + e);
			ifixs = new ArrayList();
		}

		return ifixs;
	}

	/**
	 * Returns the input plus, recursively, every other ifix whose id contains one of its required
	 * APARs. Each recursion level removes the current ifix from the candidates, so the depth is
	 * bounded by the list size and a mutual requirement can't loop. The HashSet removes repeats
	 * but loses order.
	 */
	private List<IFixInfo> getAllDependcies(IFixInfo input, List<IFixInfo> all) {
		List<IFixInfo> result = new ArrayList();
		result.add(input);
		String[] depends = input.getRequiredApars();
		if ((depends != null) && (depends.length > 0)) {
			List<IFixInfo> rest = new ArrayList(all);
			rest.remove(input);
			for (String d : depends) {
				for (IFixInfo iFixInfo : rest) {
					if (iFixInfo.getId().toLowerCase().contains(d.toLowerCase())) {
						result.addAll(getAllDependcies(iFixInfo, rest));
					}
				}
			}
		}
		HashSet<IFixInfo> r = new HashSet();
		r.addAll(result);
		return new ArrayList(r);
	}

	/**
	 * Each input ifix whose id contains an APAR that another ifix supersedes, either declared or
	 * from the missing-supersedes data, is swapped for that superseder. One call replaces only one
	 * link, which is why callers repeat it.
	 */
	public List<IFixInfo> replaceSuperSedes(List<IFixInfo> input, List<IFixInfo> all) {
		HashSet<IFixInfo> result = new HashSet<IFixInfo>(input);
		for (IFixInfo iFixInfo : all) {
			if ((iFixInfo.getSupersededApars() == null) || (iFixInfo.getSupersededApars().length == 0))
				continue;
			for (String apar : iFixInfo.getSupersededApars()) {
				for (IFixInfo iFixInfo2 : input) {
					if (!iFixInfo2.getId().toLowerCase().contains(apar.toLowerCase()))
						continue;
					logger.info(iFixInfo2.getId() + " is superseded by " + iFixInfo.getId());
					ApplyHtmlReportHelper.getInstance().putComments(iFixInfo2,
							"superseded by " + iFixInfo.getId() + ", skipped");
					// The removal targets result while the loop iterates input, so the loop is not
					// disturbed.
					result.remove(iFixInfo2);
					result.add(iFixInfo);
				}
			}

		}

		for (IFixInfo iFixInfo : all) {
			PostActionExecutor postActionExecutor = PostActionExecutor.getInstance();
			String[] missingsupersed = postActionExecutor.getMissingSuperSedes(iFixInfo.getId());
			if ((missingsupersed == null) || (missingsupersed.length == 0))
				continue;
			for (String apar : missingsupersed) {
				for (IFixInfo iFixInfo2 : input) {
					if (!iFixInfo2.getId().toLowerCase().contains(apar.toLowerCase()))
						continue;
					logger.info(iFixInfo2.getId() + " is superseded (missing) by " + iFixInfo.getId());
					ApplyHtmlReportHelper.getInstance().putComments(iFixInfo2,
							"superseded by " + iFixInfo.getId() + " (missing), skipped");
					result.remove(iFixInfo2);
					result.add(iFixInfo);
				}
			}
		}

		return new ArrayList(result);
	}

	/**
	 * Each ifix that another ifix lists as a missing prerequisite starts its own group with its
	 * dependency closure. Everything left over forms a final group. An empty input yields no
	 * groups, so generate writes no files.
	 */
	private List<List<IFixInfo>> groupIfixForMissingRequire(List<IFixInfo> allIfixs) {
		List<List<IFixInfo>> result = new ArrayList();
		HashSet<IFixInfo> internalAll = new HashSet(allIfixs);
		List<IFixInfo> missings = new ArrayList();
		PostActionExecutor postActionExecutor = PostActionExecutor.getInstance();
		for (IFixInfo iFixInfo : allIfixs) {
			String id = iFixInfo.getId();
			String[] missingPrereqs = postActionExecutor.getMissingReqApar(id);
			if ((missingPrereqs != null) && (missingPrereqs.length > 0)) {
				for (IFixInfo iFixInfo2 : allIfixs) {
					String id2 = iFixInfo2.getId();
					for (String s : missingPrereqs) {
						if (id2.toLowerCase().contains(s.toLowerCase())) {
							missings.add(iFixInfo2);
						}
					}
				}
			}
		}
		for (IFixInfo iFixInfo : missings) {
			// missings can hold the same ifix more than once or one already pulled into an earlier
			// group's closure; this check skips those.
			if (!internalAll.contains(iFixInfo))
				continue;
			List<IFixInfo> list = new ArrayList();
			list.addAll(getAllDependcies(iFixInfo, new ArrayList(internalAll)));
			internalAll.removeAll(list);
			// repeated passes follow chains of superseding ifixes
			for (int i = 0; i < 10; i++) {
				list = replaceSuperSedes(list, new ArrayList(allIfixs));
			}

			// A second removal keeps superseders brought in by replaceSuperSedes out of the
			// leftover group.
			internalAll.removeAll(list);
			result.add(list);
		}

		if (internalAll.size() > 0) {
			List<IFixInfo> remains = new ArrayList(internalAll);
			for (int i = 0; i < 10; i++) {
				remains = replaceSuperSedes(remains, new ArrayList(allIfixs));
			}
			result.add(remains);
			return result;
		}

		return result;
	}

	public List<IFixInfo> readAllIfix(boolean readBPM) throws Exception {
		List<IFixInfo> ifixs = IfixAnalyser.analyseByDir(InputParams.getInstance().getIfixHome());

		// The report receives the full directory listing before any filtering, so skipped ifixes
		// still appear with their comments.
		ApplyHtmlReportHelper.getInstance().setAllIfixes(ifixs);

		if (ifixs != null) {
			List<IFixInfo> ifixs2 = new ArrayList(ifixs);
			for (IFixInfo iFixInfo : ifixs) {
				String file = iFixInfo.getLocalZipFileNamePath().toString();
				// The check is on the archive file name, case-insensitive, not on the ifix id.
				if (file.toLowerCase().contains("-bpmid-")) {
					ifixs2.remove(iFixInfo);
					logger.info("skipped " + file);
					ApplyHtmlReportHelper.getInstance().putComments(iFixInfo, "BPMID ifix, skipped");
				}
			}
			ifixs = ifixs2;
		}
		if (readBPM) {
			ifixs = analyseifix(ifixs);
		}
		List<String> r = new ArrayList();

		if ((ifixs == null) || (ifixs.size() == 0)) {
			return new ArrayList();
		}
		String fix = "";
		for (IFixInfo ifix : ifixs) {
			r.add(ifix.getId());
			fix = fix + ifix.getId() + ",";
		}

		fix = fix.substring(0, fix.length() - 1);

		return ifixs;
	}

	/**
	 * The execute flag also decides whether versionInfo filtering runs. Each group becomes
	 * ifixHome/bpm_apply_ifix<suffix>_<n>.xml with n counting from 1; input APARs "JR1,JR2" give
	 * the suffix "_JR1_JR2", which is capped at 24 characters.
	 */
	public String[] generate(boolean execute) throws Exception {
		List<IFixInfo> allifixs = readAllIfix(execute);
		List<String> r = new ArrayList();

		List<List<IFixInfo>> groups = groupIfixForMissingRequire(allifixs);
		int i = 0;
		for (List<IFixInfo> ifixs : groups) {
			HashMap<String, Object> p = new HashMap();
			p.put("IFIXS", ifixs);
			p.put("IM_HOME", this.imHome);
			p.put("BPM_HOME", this.bpmHome);

			// Any version not starting with "8.5" is given the Network Deployment V8.0 profile id.
			if (version.startsWith("8.5")) {
				p.put("profileID", "IBM WebSphere Application Server V8.5");
			} else {
				p.put("profileID", "IBM WebSphere Application Server Network Deployment V8.0");
			}
			// The template is resolved against the working directory.
			String templateFile = "bpm_apply_ifix.xml.template";

			String inputApars = InputParams.getInstance().getInputAparsInputOnly();
			if ((inputApars == null) || (inputApars.trim().length() <= 0)) {
				inputApars = "";
			} else {
				inputApars = "_" + inputApars.replace(",", "_");
				if (inputApars.length() > 24) {
					inputApars = inputApars.substring(0, 24);
				}
			}

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

			String localFile = InputParams.getInstance().getIfixHome() + "/bpm_apply_ifix" + inputApars + "_" + (++i)
					+ ".xml";

			String result = generateString(templateFile, p);
			BufferedWriter bw = new BufferedWriter(new FileWriter(localFile));

			bw.write(result);
			bw.flush();
			bw.close();
			r.add(localFile);
		}
		return r.toArray(new String[0]);
	}

	public String[] apply(boolean execute) throws Exception {
		String[] localFiles = generate(execute);
		try {
			if ((localFiles == null) || (localFiles.length == 0)) {
				return localFiles;
			}
			// This list is read before IBMIM runs, so post actions cover the ifixes that were
			// pending at that point. It calls versionInfo again even on a dry run.
			List<IFixInfo> allifixs = readAllIfix(true);

			for (String localFile : localFiles) {
				File f = new File(localFile);

				List<String> cmd = new ArrayList();

				if (Utils.isWindows()) {
					// Embedded quotes are removed before the path is quoted again, so a quoted
					// imHome doesn't end up double-quoted.
					cmd.add("\"" + this.imHome.replace("\"", "") + "/eclipse/IBMIM.exe\"");
				} else {
					cmd.add(this.imHome + "/eclipse/IBMIM");
				}
				cmd.add("-input");
				cmd.add(f.getAbsolutePath());
				cmd.add("-nosplash");
				cmd.add("-acceptLicense");
				cmd.add("-silent");
				cmd.add("-vmargs");
				cmd.add("-Xmx1536m");

				String cmds = "";
				for (String s : cmd) {
					cmds = cmds + s + " ";
				}
				// Commands and response files go into the download report even when execute is
				// false, so a dry run still lists what would run.
				DownloadHtmlReportHelper.getInstance().getCmds().add(cmds);
				DownloadHtmlReportHelper.getInstance().getResponseFiles().add(localFile);

				if (!execute) {
					continue;
				}

				System.out.println("runing command:" + cmd);
				try {
					CmdResult result = Utils.runCmdWithReturnCode(true, cmd);
					logger.info("ibmim returns: " + result);
					System.out.println(result.getOutput());
					// A nonzero return code stops the loop. The outer catch prints the message and
					// returns, so the remaining response files and the post actions are skipped.
					if (result.getReturnCode() != 0) {
						throw new ValidateException("apply ifix failed.");
					}
				} catch (Exception e) {
					throw new ValidateException(e);
				}
			}

			if (execute) {
				if (ValidateHelper.getInstance().isProfile()) {
					if (InputParams.getInstance().isPostAction()) {
						System.out.println("starting post actions");
						for (IFixInfo ifix : allifixs) {
							PostActionExecutor.getInstance().doPostActions(ifix, this.bpmHome);
						}
					}
				} else {
					System.out.println("no profile detected, skipped post actions");
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return localFiles;
	}

	/**
	 * Reads with readBPM false, so only BPMID archives are excluded and installed or superseded
	 * ifixes still get post actions. Without a profile the skip message prints once per ifix.
	 */
	public void postAction() throws Exception {
		System.out.println("starting post actions");

		List<IFixInfo> allifixs = readAllIfix(false);

		for (IFixInfo ifix : allifixs) {
			if (ValidateHelper.getInstance().isProfile()) {
				PostActionExecutor.getInstance().doPostActions(ifix, this.bpmHome);
			} else {
				System.out.println("no profile detected, skipped post actions");
			}
		}
	}
}
