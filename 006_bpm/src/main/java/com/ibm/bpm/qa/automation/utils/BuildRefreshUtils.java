/*
 * Keeps a cache of available builds per release, refreshed from an FTP server on a background
 * timer. kickOffSync starts a daemon timer that runs at once and then every 15 minutes. Each run
 * lists the build folders for every release in refreshReleases and, for releases that are not fix
 * packs, the platforms that have all their required files. getBuildInfo reads the cache and
 * restarts the timer when the last refresh is more than 40 minutes old. getBuildInfoS lazily
 * creates its own object for this, separate from the one getInstance returns.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.BuildInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

public class BuildRefreshUtils {
	private static final Logger logger = Logger.getLogger(BuildRefreshUtils.class
			.getName());
	private static BuildRefreshUtils instance = new BuildRefreshUtils();

	/**
	 * Each entry, joined with "." and a release, forms a property key whose value lists the files
	 * a build needs for that product and platform.
	 */
	private static String[] allPlatForms = new String[] { "bpmExp.linux.x86",
			"bpmExp.aix.ppc", "bpmExp.hpux.ia64", "bpmExp.hpux.parisc",
			"bpmExp.windows.x86", "bpmExp.solaris.sparc", "bpmExp.solaris.x86",
			"bpmExp.linux.ppc", "bpmExp.linux.s390", "bpmPC.linux.x86",
			"bpmPC.aix.ppc", "bpmPC.hpux.ia64", "bpmPC.hpux.parisc",
			"bpmPC.windows.x86", "bpmPC.solaris.sparc", "bpmPC.solaris.x86",
			"bpmPC.linux.ppc", "bpmPC.linux.s390", "bpmPS.linux.x86",
			"bpmPS.aix.ppc", "bpmPS.hpux.ia64", "bpmPS.hpux.parisc",
			"bpmPS.windows.x86", "bpmPS.solaris.sparc", "bpmPS.solaris.x86",
			"bpmPS.linux.ppc", "bpmPS.linux.s390", "bpmStdPC.linux.x86",
			"bpmStdPC.aix.ppc", "bpmStdPC.hpux.ia64", "bpmStdPC.hpux.parisc",
			"bpmStdPC.windows.x86", "bpmStdPC.solaris.sparc",
			"bpmStdPC.solaris.x86", "bpmStdPC.linux.ppc", "bpmStdPC.linux.s390",
			"bpmStdPS.linux.x86", "bpmStdPS.aix.ppc", "bpmStdPS.hpux.ia64",
			"bpmStdPS.hpux.parisc", "bpmStdPS.windows.x86",
			"bpmStdPS.solaris.sparc", "bpmStdPS.solaris.x86",
			"bpmStdPS.linux.ppc", "bpmStdPS.linux.s390" };
	private HashMap<String, ArrayList<BuildInfo>> buildInfos = new HashMap<String, ArrayList<BuildInfo>>();

	private Date updateDate = null;

	public synchronized BuildInfo[] getBuildInfo(String bpmRelease) {
		// The cutoff is 40 minutes before now.
		Date halfHoursAgo = new Date(new Date().getTime() - 1000 * 60 * 40);
		if (updateDate != null && updateDate.before(halfHoursAgo)) {
			logger.info("current date is: " + new Date()
					+ " last update date is " + updateDate);
			kickOffSync();
		}
		// Returns null until a refresh has stored builds for this release, for example right after
		// the first kickOffSync.
		if (buildInfos.containsKey(bpmRelease))
			return buildInfos.get(bpmRelease).toArray(new BuildInfo[0]);

		else
			return null;

	}

	private static synchronized String[] getAvailBuilds(
			AutomationContext context, String[] files, String bpmRelease) {
		ArrayList<String> result = new ArrayList<String>();
		for (String b : allPlatForms) {
			String product = b + "." + bpmRelease;
			String fileShouldHave = context.getProp(product);
			// A missing property makes this line throw; refreshBuildLevels catches the exception,
			// logs it and drops the remaining builds of that release.
			String filesShouldHave[] = fileShouldHave.split(",");
			boolean r = true;
			for (String requiredFile : filesShouldHave) {
				// A platform counts only if every listed file appears among the build's files.
				if (!Arrays.asList(files).contains(requiredFile)) {
					r = false;
					break;
				}
			}
			if (r)
				result.add(b);
		}

		return result.toArray(new String[0]);

	}

	private static synchronized BuildInfo[] refreshBuildLevels(
			AutomationContext automationContext) {
		ArrayList<BuildInfo> result = new ArrayList<BuildInfo>();
		String[] releases = automationContext.getProp("refreshReleases").split(
				",");

		for (String release : releases) {
			try {
				String path = null;
				boolean isFix = false;
				// These two releases are treated as fix packs: their builds are listed under the
				// part of FTPBaseURL.fixpack before "!BUILDLEVEL!", and they get no platform list.
				if ("8011".equals(release) || "8501".equals(release))
					isFix = true;
				if (isFix) {

					path = automationContext.getProp("FTPBaseURL.fixpack")
							.split("!BUILDLEVEL!")[0];
				} else {
					path = automationContext.getProp(
							"FTPBaseURL." + release).split(",")[0]
							+ "daily/";
				}

				String[] childs = FTPUtils.getSubDirs(
						automationContext.getProp("FTPServer"), path,
						automationContext.getProp("FTPUserName"),
						automationContext.getProp("FTPPassword"));

				// Only folders named "<level>.linux" count: "abc.linux" gives build level "abc",
				// and its files are listed at path + level + FTPURL.<release>.
				for (String s : childs) {
					if (!s.endsWith(".linux"))
						continue;
					String buildLevel = "daily:"
							+ s.substring(0, s.indexOf(".linux"));
					BuildInfo b = new BuildInfo();
					b.setRelease(release);
					b.setBuildLevel(s.substring(0, s.indexOf(".linux")));
					String[] files = FTPUtils
							.getFiles(automationContext.getProp("FTPServer"),
									path
											+ (s.substring(0, s
													.indexOf(".linux")))
											+ automationContext
													.getProp("FTPURL."
															+ release),
									automationContext.getProp("FTPUserName"),
									automationContext.getProp("FTPPassword"));
					if (!isFix) {
						String[] stResult = getAvailBuilds(automationContext,
								files, release);
						
						b.setPlatforms(stResult);
					}

					result.add(b);
				}
				// Reverses the whole list gathered so far, so the entries of earlier releases are
				// flipped again for each later release.
				Collections.reverse(result);

			} catch (Exception e) {
				logger.info("refresh build error: " + e.getMessage());
				e.printStackTrace();
			}
		}

		return result.toArray(new BuildInfo[0]);
	}

	private Timer timer = null;

	public synchronized void kickOffSync() {
		final AutomationContext automationContext = AutomationContext
				.createInstance(System.getProperty("automation_root"));
		try {
			automationContext.load("automationgui");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cancelling the earlier timer keeps at most one refresh schedule per object.
		if (timer != null)
			timer.cancel();
		// The timer runs on a daemon thread, so it does not keep the JVM running.
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				logger.info("starting refresh new build: " + this);
				BuildInfo[] levels = refreshBuildLevels(automationContext);
				// The refreshed data goes into a new map keyed by release, which keeps each
				// release's builds in refresh order.
				buildInfos = new HashMap<String, ArrayList<BuildInfo>>();
				for (BuildInfo buildInfo : levels) {
					if (!buildInfos.containsKey(buildInfo.getRelease())) {
						buildInfos.put(buildInfo.getRelease(),
								new ArrayList<BuildInfo>());
					}
					buildInfos.get(buildInfo.getRelease()).add(buildInfo);
				}
				// Stamps the refresh time that getBuildInfo checks against its 40-minute cutoff.
				updateDate = new Date();
				logger.info("finished refresh new build: " + this);

			}

		}, 0, 15 * 60 * 1000);

	}

	private static BuildRefreshUtils buildRefreshUtils = null;

	 
	public static void main(String[] args) throws InterruptedException {

		 
		// Prints the builds for release "850" about every 22 seconds, without end.
		while (true) {

			System.out.println(Arrays.toString(BuildRefreshUtils
					.getBuildInfoS("850")));
			Thread.sleep(2000);
			 
			Thread.sleep(20000);
		}

	}

	public synchronized static BuildInfo[] getBuildInfoS(String bpmRelease) {
		if (buildRefreshUtils == null) {
			buildRefreshUtils = new BuildRefreshUtils();
			buildRefreshUtils.kickOffSync();

		}
		return buildRefreshUtils.getBuildInfo(bpmRelease);
	}

	public static BuildRefreshUtils getInstance() {
		return BuildRefreshUtils.instance;
	}

	public static void setInstance(BuildRefreshUtils instance) {
		BuildRefreshUtils.instance = instance;
	}

}
