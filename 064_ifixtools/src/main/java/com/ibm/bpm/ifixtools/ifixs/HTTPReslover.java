/*
 * Works out which ifixes must be fetched and downloads them together with their prerequisites,
 * reporting what was requested and what arrived. The no-argument method scans the ifix home,
 * gathers required, missing and user-given APARs, drops those already present or superseded, and
 * hands the rest to the main method. The main method tries a per-APAR download first and sends the
 * failures to one batch HTTP download. It then analyses each zip and recurses on its
 * prerequisites. A single list of known ifixes is shared and extended through every recursive
 * call. InputParams must already hold the credentials, product, version and ifix home.
 */
package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.HttpHelper;
import com.ibm.bpm.ifixtools.utils.PostActionExecutor;
import com.ibm.bpm.ifixtools.utils.PreparationHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class HTTPReslover implements ConstValue{
	
	private static Logger logger =Logger.getLogger(HTTPReslover.class.getName()); 
	
	public static final int cache = 10 * 1024;
	
	
	/**
	 * Retries the whole pass up to ConstValue.RetryCount times and returns the report of the last
	 * attempt. existingIFixs is extended in place for the caller.
	 */
	public static Report downloadAndGetDependcies(String version, String product,
			String[] inputApars, List<IFixInfo> existingIFixs) {
		Report report = null;
		// This local counter shadows the constant, so the loop bound names ConstValue.RetryCount
		// explicitly.
		int RetryCount = 0;
		int existingCount = existingIFixs.size();
		while (RetryCount < ConstValue.RetryCount) {
			report = new Report();
			// Trims the list back to its size on entry, so fixes added by a failed attempt do not
			// cause skips on retry; with 3 on entry and 2 added, entries 3 and 4 are removed.
			existingIFixs.subList(existingCount, existingIFixs.size()).clear();
			try {
				if (inputApars == null || inputApars.length == 0){
					return report;
				}
				ArrayList<String> aparList = new ArrayList<String>();
				for (String apar : inputApars) {
					if (apar == null || apar.trim().length() <= 0)
						continue;
	
					// An APAR is skipped when a known ifix id ends with it, or when a known ifix
					// lists it as superseded.
					boolean needdownload = true;
					for (IFixInfo existingFix : existingIFixs) {
						if (existingFix.getId().toLowerCase()
								.endsWith(apar.toLowerCase())) {
							needdownload = false;
							System.out.println(apar
									+ " has been downloaded, skipped");
							break;
						}
						if (existingFix.getSupersededApars() != null) {
							for (String spersededapar : existingFix
									.getSupersededApars()) {
								if (apar.toLowerCase().equalsIgnoreCase(
										spersededapar)) {
									needdownload = false;
									System.out.println(apar
											+ " is superseded by "
											+ existingFix.getId());
									break;
								}
							}
						}
						if (!needdownload)
							break;
					}
					if (needdownload)
						aparList.add(apar.toLowerCase().replace("pd", "jr"));
				}
				if(aparList.size()<=0){
					return report;
				}
				// Listed up front, so a pass that fails part way still reports the rest as missing.
				report.getAllIFixs().addAll(aparList);
				System.out.println("downloading: "
						+ aparList.toString().toUpperCase());
				String aps = "";
				for (String string : aparList) {
					// A null result means the single download failed. Those APARs are collected as
					// a comma list for the batch download below.
					String file = PreparationHelper.getInstance().downloadRemoteIfix(string);
					if (file != null) {
						List<IFixInfo> ifixInfo = IfixAnalyser
								.analyseOneFile(new File(file));
						existingIFixs.addAll(ifixInfo);
						report.getDownloadedIFixs().add(string);
					} else {
						aps = aps + string + ",";
					}
				}
	
				if (aps.length() < 1)
					return report;
				// Drops the trailing comma, turning "jr1,jr2," into "jr1,jr2".
				aps = aps.substring(0, aps.length() - 1);
				String[] allFiles = HttpHelper.downloadHTTPsDownloads(
						InputParams.getInstance().getUserId(),
						InputParams.getInstance().getPassword(), product,
						version, "All", aps);
				for (String file : allFiles) {
					if (!file.toLowerCase().endsWith(".zip")) {
						continue;
					}
					try {
						List<IFixInfo> ifixInfo = IfixAnalyser
								.analyseOneFile(new File(file));
						existingIFixs.addAll(ifixInfo);
						// Each input APAR is matched as a substring of every known id, not only
						// the fixes from this zip.
						for (String apar : inputApars) {
							for (IFixInfo iFixInfo : existingIFixs) {
								if (iFixInfo.getId().toLowerCase()
										.indexOf(apar.toLowerCase()) >= 0) {
									report.getDownloadedIFixs().add(apar);
								}
							}
						}
					} catch (RuntimeException e) {
						// A "not downloaded" failure adds a placeholder entry named after the zip,
						// so later lookups count it as present. Other runtime errors are ignored
						// in this pass but rethrown in the next.
						if ("not downloaded".equalsIgnoreCase(e.getMessage())) {
							IFixInfo info = new IFixInfo();
							info.setId(file.toLowerCase().replace(".zip", ""));
							existingIFixs.add(info);
						}
					}
				}
	
				// In the second pass, prerequisites come from the zip itself plus any extra APARs
				// that PostActionExecutor reports as missing for its fixes.
				for (String file : allFiles) {
					if (!file.toLowerCase().endsWith(".zip")) {
						continue;
					}
					try {
						List<String> allApars = new ArrayList<String>();
						String[] apars = IfixAnalyser.getDependcies(file);
						if (apars != null && apars.length > 0) {
							allApars.addAll(Arrays.asList(apars));
						}
						List<IFixInfo> infos = IfixAnalyser
								.analyseOneFile(new File(file));
	
						PostActionExecutor postActionExecutor = PostActionExecutor
								.getInstance();
						for (IFixInfo iFixInfo : infos) {
	
							if (postActionExecutor.getMissingReqApar(iFixInfo.getId()) != null) {
								for (String apar : postActionExecutor.getMissingReqApar(iFixInfo.getId())) {
									logger.info("found missing apar "+apar);
									allApars.add(apar);
								}
							}
	
						}
	
						if (allApars != null && allApars.size() > 0) {
							System.out.println(new File(file).getName()
									+ " requires "
									+ Arrays.toString(allApars
											.toArray(new String[0])));
							// Recursion passes the same list, so fixes fetched deeper are visible
							// here. The nested call has its own retry loop and only trims what it
							// added itself.
							report.addReport(downloadAndGetDependcies(version,
									product, allApars.toArray(new String[0]),
									existingIFixs));
							// After recursion, each prerequisite is looked up by substring in the
							// ids. Any without a match only gets a warning.
							for (String apar : allApars) {
								boolean found = false;
								for (IFixInfo ifixinfo : existingIFixs) {
									if (ifixinfo.getId().toLowerCase()
											.indexOf(apar.toLowerCase()) >= 0) {
										found = true;
										break;
									}
								}
								if (!found) {
									System.out
											.println("Warning: ["
													+ apar.toUpperCase()
													+ "] not downloaded correctly, pls check!!!!!!!!!!!!!!!");
								} else {
									report.getDownloadedIFixs().add(apar);
								}
							}
						}
					} catch (RuntimeException e) {
						if ("not downloaded".equalsIgnoreCase(e.getMessage())) {
							IFixInfo info = new IFixInfo();
							info.setId(file.toLowerCase().replace(".zip", ""));
							existingIFixs.add(info);
						} else {
							// Rethrowing reaches the outer catch, which restarts the whole
							// attempt.
							throw e;
						}
					}
	
				}
				java.lang.Thread.sleep(2000L);
				break;
			} catch (Exception e) {
				System.out.println("hit issue: "+ e.getMessage()+" retrying: "+RetryCount);
				try {
					java.lang.Thread.sleep(5000L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				RetryCount++;
			}
			
		}
		return report;
	}

	public static Report downloadAndGetDependcies() {
		List<IFixInfo> allFixInfos = new ArrayList<IFixInfo>();
		// With no ifix home, the known list stays empty and every gathered APAR goes on to
		// download.
		if(new File(InputParams.getInstance().getIfixHome()).exists()){
			allFixInfos.addAll(IfixAnalyser.analyseByDir(InputParams.getInstance().getIfixHome()));
		}
		// Builds a printable summary such as "\nid1, supersedes is a,b; prerequisites is c".
		String fixinfo = "";
		for (IFixInfo iFixInfo : allFixInfos) {
			fixinfo += "\n" + iFixInfo.getId();
			if (iFixInfo.getSupersededApars() != null && iFixInfo.getSupersededApars().length > 0) {
				fixinfo += ", supersedes is ";
				for (String s : iFixInfo.getSupersededApars()) {
					fixinfo += s + ",";
				}
				if (fixinfo.endsWith(",")) {
					fixinfo = fixinfo.substring(0, fixinfo.length() - 1);
				}
			}
			if (iFixInfo.getRequiredApars() != null && iFixInfo.getRequiredApars().length > 0) {
				fixinfo += "; prerequisites is ";
				for (String s : iFixInfo.getRequiredApars()) {
					fixinfo += s + ",";
				}
				if (fixinfo.endsWith(",")) {
					fixinfo = fixinfo.substring(0, fixinfo.length() - 1);
				}
			}
		}

		if (fixinfo.trim().length() > 0) {
			System.out.println("found existing ifix [" + fixinfo + "\n]");
		}

		List<String> apar = new ArrayList<String>();
		for (IFixInfo iFixInfo : allFixInfos) {
			if (iFixInfo.getRequiredApars() != null) {
				for (String apars : iFixInfo.getRequiredApars()) {
					if (apars != null && apars.trim().length() > 0) {
						// Prerequisites are inserted at the front, so they precede the user's
						// APARs, which are appended.
						apar.add(0, apars);
					}
				}
			}
			PostActionExecutor postActionExecutor = PostActionExecutor.getInstance();
			if (postActionExecutor.getMissingReqApar(iFixInfo.getId()) != null) {
				for (String apars : postActionExecutor.getMissingReqApar(iFixInfo.getId())) {
					logger.info("found missing apar "+apars);
					apar.add(0, apars);
				}
			}
		}

		InputParams params = InputParams.getInstance();
		String inputApars = params.getInputApars();
		if (inputApars != null && inputApars.trim().length() > 0) {
			String[] a = inputApars.split(",");
			for (String s : a) {
				if (s != null && s.trim().length() > 0) {
					apar.add(s);
				}
			}
		}

		// Uses the same skip rule as the main method; the "pd" to "jr" conversion is left to that
		// method.
		ArrayList<String> aparList = new ArrayList<String>();
		for (String a : apar) {
			if (a == null || a.trim().length() <= 0)
				continue;

			boolean needdownload = true;
			for (IFixInfo existingFix : allFixInfos) {
				if (existingFix.getId().toLowerCase().endsWith(a.toLowerCase())) {
					needdownload = false;
					System.out.println(a + " has been downloaded, skipped");
					break;
				}
				if (existingFix.getSupersededApars() != null) {
					for (String spersededapar : existingFix.getSupersededApars()) {
						if (a.toLowerCase().equalsIgnoreCase(spersededapar)) {
							needdownload = false;
							System.out.println(a + " is superseded by " + existingFix.getId());
							break;
						}
					}
				}
				if (!needdownload)
					break;
			}
			if (needdownload)
				aparList.add(a);
		}

		// allFixInfos is the shared list that the main method extends while downloading.
		return downloadAndGetDependcies(params.getVersion(), params.getProduct(), aparList.toArray(new String[0]), allFixInfos);
	}
}
