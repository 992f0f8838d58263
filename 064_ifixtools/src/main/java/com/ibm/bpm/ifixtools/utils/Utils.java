package com.ibm.bpm.ifixtools.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

/**
 * File, XML and command helpers of the tools.
 */
public class Utils {
	private static Logger logger = Logger.getLogger(Utils.class.getName());

	/**
	 * Deletes the file or folder with everything under it; a missing path is left alone.
	 */
	public static void deleteDir(String dir) {
		File f = new File(dir);
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			deleteDir(children[i].getPath());
		f.delete();
	}

	public static void createDir(String dir) {
		new File(dir).mkdirs();
	}

	/**
	 * The folder of the jar these tools run from, or their class folder.
	 */
	public static String getJarCurrentDir() throws URISyntaxException {
		File f = new File(Utils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return (f.isFile() ? f.getParentFile() : f).getAbsolutePath();
	}

	/**
	 * The nodes the XPath selects in the XML file; a file that can't be read or parsed throws a
	 * RuntimeException.
	 */
	public static NodeList getNodeList(String xmlFile, String xpath) {
		try {
			return (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath,
					DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFile)),
					XPathConstants.NODESET);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}

	/**
	 * The paths of the files named name in dir and its subfolders.
	 */
	public static List<String> findFilesUnderDir(String name, String dir) {
		List<String> result = new ArrayList<String>();
		File[] children = new File(dir).listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory())
				result.addAll(findFilesUnderDir(name, children[i].getPath()));
			else if (children[i].getName().equals(name))
				result.add(children[i].getPath());
		}
		return result;
	}

	/**
	 * The short APAR id of a fix id, the same as the reports show: "8.5.5.0-WS-BPM-IFJR12345"
	 * gives "JR12345".
	 */
	public static String converComplexIdToSimple(String id) {
		String simple = id.substring(id.lastIndexOf("-") + 1);
		return simple.length() > 7 ? simple.substring(simple.length() - 7) : simple;
	}

	/**
	 * Runs the command and returns its output and error output; log writes each line to the log.
	 */
	public static String runCmd(boolean log, List<String> cmd) throws Exception {
		return runCmdWithReturnCode(log, cmd).getOutput();
	}

	public static CmdResult runCmdWithReturnCode(boolean log, List<String> cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		StringBuilder sb = new StringBuilder();
		BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		for (String line = br.readLine(); line != null; line = br.readLine()) {
			if (log)
				logger.info(line);
			sb.append(line).append("\n");
		}
		br.close();
		return new CmdResult(p.waitFor(), sb.toString());
	}
}
