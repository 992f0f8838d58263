package com.ibm.bpm.qa.automation.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

/**
 * Local helpers: commands, files, XML lookups and the jars of a lib folder.
 */
public class Utils {
	private static Logger logger = Logger.getLogger(Utils.class.getName());

	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().indexOf("win") >= 0;
	}

	public static String runCmd(String cmd, boolean log, String dir) throws IOException, InterruptedException {
		return runCmd(cmd, log, dir, null);
	}

	/**
	 * Splits the command at white space, as Runtime.exec does.
	 */
	public static String runCmd(String cmd, boolean log, String dir, String[] envp)
			throws IOException, InterruptedException {
		StringTokenizer st = new StringTokenizer(cmd);
		String[] cmdarray = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++)
			cmdarray[i] = st.nextToken();
		return runCmd(cmdarray, log, dir, envp);
	}

	/**
	 * Runs the command in dir (null: the current one) with envp as its whole environment (null: this
	 * process's) and returns its output and error output; log writes each line to the log too.
	 */
	public static String runCmd(String[] cmdarray, boolean log, String dir, String[] envp)
			throws IOException, InterruptedException {
		ProcessBuilder pb = new ProcessBuilder(cmdarray).redirectErrorStream(true);
		if (dir != null)
			pb.directory(new File(dir));
		if (envp != null) {
			pb.environment().clear();
			for (String e : envp)
				pb.environment().put(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
		}
		Process p = pb.start();
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line = br.readLine(); line != null; line = br.readLine()) {
			if (log)
				logger.info(line);
			sb.append(line).append("\n");
		}
		br.close();
		p.waitFor();
		return sb.toString();
	}

	public static void createDir(String dir) {
		new File(dir).mkdirs();
	}

	public static void deleteDir(String dir) {
		File f = new File(dir);
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			deleteDir(children[i].getPath());
		f.delete();
	}

	/**
	 * Copies the file into the folder toDir.
	 */
	public static void copyFile(String file, String toDir) {
		File f = new File(file);
		createDir(toDir);
		try {
			Files.copy(f.toPath(), new File(toDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Copies everything under fromDir into toDir.
	 */
	public static void copyWholeDir(String fromDir, String toDir) {
		File[] children = new File(fromDir).listFiles();
		createDir(toDir);
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory())
				copyWholeDir(children[i].getPath(), toDir + "/" + children[i].getName());
			else
				copyFile(children[i].getPath(), toDir);
		}
	}

	public static ArrayList<String> getAllFullFileLists(String root) {
		ArrayList<String> result = new ArrayList<String>();
		File[] children = new File(root).listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory())
				result.addAll(getAllFullFileLists(children[i].getPath()));
			else
				result.add(children[i].getAbsolutePath());
		}
		return result;
	}

	public static void dos2unix(String file) throws IOException {
		File f = new File(file);
		String s = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
		Files.write(f.toPath(), s.replace("\r\n", "\n").getBytes("ISO-8859-1"));
	}

	/**
	 * Gives each "name=..." line whose name is a key of the map that key's value.
	 */
	public static void replaceOneFile(String file, Map<String, String> p) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new FileReader(file));
		for (String line = br.readLine(); line != null; line = br.readLine()) {
			String name = line.indexOf("=") >= 0 ? line.substring(0, line.indexOf("=")).trim() : null;
			sb.append(name != null && p.containsKey(name) ? name + "=" + p.get(name) : line).append("\n");
		}
		br.close();
		FileWriter fw = new FileWriter(file);
		fw.write(sb.toString());
		fw.close();
	}

	public static NodeList getNodeList(String xmlFile, String xpath) {
		try {
			return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath,
					DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFile)),
					XPathConstants.NODESET);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getLocalIPAddress() throws IOException {
		return InetAddress.getLocalHost().getHostAddress();
	}

	/**
	 * The folder of the jar, or class folder, this program runs from.
	 */
	public static String getJarCurrentDir() {
		return getJarCurrentDir(Utils.class);
	}

	public static String getJarCurrentDir(Class<?> c) {
		try {
			File f = new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
			return (f.isFile() ? f.getParentFile() : f).getAbsolutePath();
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getRootDir() {
		return getJarCurrentDir();
	}

	public static void loadLibs(String dir) throws MalformedURLException {
		loadLibs(dir, null);
	}

	/**
	 * The application class loader takes no jars at run time on Java 9 and later, so the jars of
	 * dir (all, or those named) must be on the class path; those that are not are reported.
	 */
	public static void loadLibs(String dir, String[] names) throws MalformedURLException {
		String cp = System.getProperty("java.class.path");
		for (URL u : getLibs(dir, names)) {
			if (cp.indexOf(new File(u.getPath()).getName()) < 0)
				logger.warning(u + " is not on the class path");
		}
	}

	/**
	 * A class loader over the jars of dir (all, or those named).
	 */
	public static URLClassLoader loadLibs2(String dir, String[] names) throws MalformedURLException {
		return new URLClassLoader(getLibs(dir, names), Utils.class.getClassLoader());
	}

	/**
	 * A class loader over one more jar, asking cl first.
	 */
	public static URLClassLoader loadLib2(URLClassLoader cl, File jar) throws MalformedURLException {
		return new URLClassLoader(new URL[] { jar.toURI().toURL() },
				cl == null ? Utils.class.getClassLoader() : cl);
	}

	private static URL[] getLibs(String dir, String[] names) throws MalformedURLException {
		ArrayList<URL> result = new ArrayList<URL>();
		if (names != null && names.length > 0) {
			for (String name : names)
				result.add(new File(dir, name).toURI().toURL());
		} else {
			File[] files = new File(dir).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].getName().endsWith(".jar"))
					result.add(files[i].toURI().toURL());
			}
		}
		return result.toArray(new URL[0]);
	}
}
