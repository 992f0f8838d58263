/*
 * Unpacks and packs archives by building command lines for external tools and running them:
 * locally through Utils.runCmd, or on a remote host through RemoteMachine.run. Windows uses a
 * bundled 7za.exe; elsewhere unzip, tar, gzip or the JDK jar tool are used. The String overloads
 * resolve relative paths against the automation root from AutomationContext. unzipAllFiles picks
 * the .zip/.ZIP files in a directory and hands each to unzipOneFile, which settles the target
 * directory and calls unzipFile. Local failures in unzipFile, uncompressFile and compressDir are
 * rethrown unchecked.
 */
package com.ibm.bpm.qa.automation.utils;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

public class ZipUtils {
	private static Logger logger = Logger.getLogger(ZipUtils.class.getName());

	/**
	 * Unzip one zip file to a path under rootpath
	 * 
	 * 
	 * @param file
	 * @param todir
	 * @param individualPath
	 * @param context
	 * @return
	 */
	public static String unzipOneFile(String file, String todir,
			boolean individualPath, AutomationContext context) {

		// Both file and todir are taken relative to the automation root, e.g. root "/opt/auto",
		// file "pkg/a.zip" and todir "out" unpack "/opt/auto/pkg/a.zip" into "/opt/auto/out".
		return unzipOneFile(new File(context.getAutomationRoot() + "/" + file),
				context.getAutomationRoot() + "/" + todir, individualPath,
				context);

	}

	public static String unzipOneFile(File file, String todir,
			boolean individualPath, AutomationContext context) {
		logger.info("unzip file [" + file.getAbsolutePath() + "] to [" + todir
				+ "]");
		String path = todir;

		// With individualPath each archive gets its own subdirectory named after it minus the
		// extension, e.g. todir "/x/out" and "Tests.ZIP" give "/x/out/Tests". Only the exact
		// suffixes ".zip" and ".ZIP" are stripped, so "a.Zip" keeps its full name.
		if (individualPath) {
			path = path + "/" + file.getName();
			// remove .zip
			if (path.endsWith(".zip") || path.endsWith((".ZIP")))
				path = path.substring(0, path.length() - 4);

		}

		ZipUtils.unzipFile(file.getAbsolutePath(), path,
				context.getAutomationRoot());

		// The directory actually unpacked into is returned, so callers can find the contents when
		// individualPath changed it.
		return path;
	}

	public static void unzipAllFiles(String path, String toDir,
			boolean individualPath, AutomationContext context) {
		logger.info("unzip all jar's under [" + path + "] to [" + toDir + "]");
		// A missing or non-directory path does nothing. Only direct children are scanned, not
		// subdirectories.
		File dir = new File(context.getAutomationRoot() + "/" + path);
		if (dir.exists() && dir.isDirectory()) {
			File[] childs = dir.listFiles();
			if (childs != null) {
				for (File child : childs) {
					if (child.isFile()
							&& (child.getName().endsWith(".zip") || child
									.getName().endsWith(".ZIP"))) {
						// The root is prefixed here because the File overload does not add it to
						// todir again.
						unzipOneFile(child, context.getAutomationRoot() + "/"
								+ toDir, individualPath, context);
					}
				}
			}

		}
	}

	/**
	 * 
	 * 
	 * 
	 * zip files under toDir to zipFile
	 * 
	 * @param rm
	 * @param zipFile
	 * @param toDir
	 */

	public static void zipFiles(RemoteMachine rm, String zipFile, String toDir) {
		logger.info("[" + rm.getRemoteMachine() + "]: backup dir [" + toDir
				+ "] toFile [" + zipFile + "]");
		String cmd = null;
		if (rm.isWindows()) {
			// 7za.exe is synced to the remote host first, and its remote path starts the command.
			String rfile = rm.syncFile("/resource/tools/7za.exe");
			// The * wildcard stands for the entries of toDir, which is handed to run with the
			// command; the archive name gets ".zip" or ".tar" appended.
			cmd = rfile + " a " + zipFile + ".zip *";
		} else {
			cmd = "tar cvf " + zipFile + ".tar *";
		}

		logger.info(cmd + " : " + rm.run(cmd, true, toDir));
	}

	public static String zipFiles(String zipFile, String toDir,
			AutomationContext context) throws IOException, InterruptedException {
		logger.info("[localhost]: backup dir [" + toDir + "] toFile ["
				+ zipFile + "]");
		// The returned name is toDir/zipFile plus the extension, e.g. toDir "/tmp/b" and zipFile
		// "logs" on Linux give "/tmp/b/logs.tar", an uncompressed tar.
		String fileName = toDir + "/" + zipFile;
		if (Utils.isWindows()) {
			String cmd = context.getAutomationRoot() + "/resource/tools/7za.exe"
					+ " a " + zipFile + ".zip *";
			fileName += ".zip";
			logger.info(cmd + " : " + Utils.runCmd(cmd, true, toDir, null));
		} else {
			// Going through /bin/sh -c lets the shell expand the * wildcard.
			String[] cmd = new String[] { "/bin/sh", "-c",
					"/bin/tar cvf " + zipFile + ".tar *" };
			fileName += ".tar";
			logger.info(cmd + " : " + Utils.runCmd(cmd, true, toDir, null));
		}
		return fileName;
	}

	/**
	 * @param rm
	 * @param context
	 * @param file
	 * @param toDir
	 */
	public static void unZipFile(RemoteMachine rm, AutomationContext context,
			String file, String toDir) {
		logger.info("[" + rm.getRemoteMachine() + "]: unzip file [" + file
				+ "] under [" + toDir + "]");
		String cmd = null;

		// Windows always uses 7za whatever the extension; other hosts choose a tool by the
		// lower-cased, trimmed suffix, with ".tar.gz" streamed from gzip into tar.
		if (rm.isWindows()) {
			String rfile = rm.syncFile("/resource/tools/7za.exe");
			cmd = rfile + " x " + file + " -y";

		} else if (file.toLowerCase().trim().endsWith(".tar.gz")) {
			cmd = "gzip -d -c " + file + " | tar -xvf -";
		} else if (file.toLowerCase().trim().endsWith(".tar")) {
			cmd = "tar xvf " + file;
		} else if (file.toLowerCase().trim().endsWith(".zip")) {
			cmd = "unzip " + file;

			// The zip case runs here and returns early, so the shared run below is not repeated.
			String result = rm.run(cmd, true, toDir);
			// try jar if unzip command is not available
			if (result.indexOf("not found") >= 0) {
				cmd = "jar xvf " + file;
				rm.run(cmd, true, toDir);
			}

			return;
		}
		rm.run(cmd, true, toDir);

	}

	/**
	 * unzip file to specified path
	 * 
	 * @param file
	 * @param path
	 * @param toolsHome
	 */
	public static void unzipFile(String file, String path, String toolsHome) {
		// The target directory is created first because the tool runs with it as its working
		// directory, which is where the entries land.
		File f = new File(path);

		if (!f.exists()) {
			logger.info("make dir " + path);
			f.mkdirs();
		}
		String command = "";

		if (Utils.isWindows()) {
			command = toolsHome + "/resource/tools/7za.exe x " + file + " -y";
		} else {
			command = "unzip " + file;

		}

		try {
			logger.info("execute: " + command + " under: " + path);
			logger.info(Utils.runCmd(command, true, path));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is wrapped unchecked, so callers need not declare the checked exceptions
			// runCmd may throw.
			throw new RuntimeException(e);

		}
	}

	public static void main(String[] args) {

	}

	public static void uncompressFile(String fileFullPath, String toDir,
			String javaHome) {
		String cmd = null;

		if (Utils.isWindows()) {
			// The jar tool is looked for in bin under javaHome (a JDK 9+ home), else under its parent,
			// e.g. "C:\java\jre" gives "C:\java/bin/jar.exe".
			cmd = new File(javaHome, "bin/jar.exe").exists() ? javaHome : javaHome.substring(0, javaHome.lastIndexOf('\\'));
			cmd += "/bin/jar" + ".exe";
		} else {
			// Same lookup with '/': e.g. "/opt/java/jre" without bin/jar gives
			// "/opt/java/bin/jar".
			cmd = new File(javaHome, "bin/jar").exists() ? javaHome : javaHome.substring(0, javaHome.lastIndexOf('/'));
			cmd += "/bin/jar";
		}

		cmd += " xf " + fileFullPath;

		try {
			logger.info("execute: " + cmd + " under: " + toDir);
			// toDir is created if absent, since extraction writes there as the working directory.
			File f = new File(toDir);
			if (!f.exists())
				f.mkdirs();

			logger.info(Utils.runCmd(cmd, true, toDir));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);

		}

	}

	public static void compressDir(String sourceFullPath, String toFile,
			String underDir, String javaHome) {

		String cmd = null;

		if (Utils.isWindows()) {
			cmd = new File(javaHome, "bin/jar.exe").exists() ? javaHome : javaHome.substring(0, javaHome.lastIndexOf('\\'));
			cmd += "/bin/jar" + ".exe";
		} else {
			cmd = new File(javaHome, "bin/jar").exists() ? javaHome : javaHome.substring(0, javaHome.lastIndexOf('/'));
			cmd += "/bin/jar";
		}

		// sourceFullPath and toFile are read relative to underDir, the directory the command runs
		// in.
		cmd += " cvf " + toFile + " " + sourceFullPath;

		try {
			logger.info("execute: " + cmd);

			logger.info(Utils.runCmd(cmd, true, underDir));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);

		}
	}

	public static void compressDir(String sourceFullPath, String toFile,
			String javaHome) {

		String cmd = null;

		if (Utils.isWindows()) {
			cmd = new File(javaHome, "bin/jar.exe").exists() ? javaHome : javaHome.substring(0, javaHome.lastIndexOf('\\'));
			cmd += "/bin/jar" + ".exe";
		} else {
			cmd = new File(javaHome, "bin/jar").exists() ? javaHome : javaHome.substring(0, javaHome.lastIndexOf('/'));
			cmd += "/bin/jar";
		}

		cmd += " cvf " + toFile + " " + sourceFullPath;

		try {
			logger.info("execute: " + cmd);

			// Unlike the four-argument form, no working directory is passed to runCmd.
			logger.info(Utils.runCmd(cmd, true, null));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);

		}
	}
}
