/*
 * Builds a post-action record for one interim fix by scanning the fix's readme text, and writes
 * records for many fixes into an indented XML file. An instance holds one fix and the list of all
 * fixes. generatePostActionInfo finds the readme next to the fix's local zip through
 * findReadmeFile and reads it whole. From that text and the other fixes it sets the
 * profile-upgrade, toolkit, custom-config, superseded-by and PD flags. The static generateXML
 * turns an array of such records into interimFix elements, adding only true flags and non-empty
 * lists.
 */
package com.ibm.bpm.ifixtools.utils;

import com.ibm.bpm.ifixtools.ifixs.IFixInfo;
import com.ibm.bpm.ifixtools.ifixs.IFixPostActionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IFixXmlHelper {

	private static Logger logger = Logger
			.getLogger(IFixXmlHelper.class.getName());

	/**
	 * The fix whose readme is scanned; its local zip path must be set before findReadmeFile or
	 * generatePostActionInfo runs.
	 */
	private IFixInfo iFixInfo = null;

	/**
	 * Every known fix, walked for supersession and PD matches; must be non-null when
	 * generatePostActionInfo runs.
	 */
	private IFixInfo[] allIFixs = null;

	public IFixXmlHelper(IFixInfo iFixInfo, IFixInfo[] allIFixs) {
		super();
		this.iFixInfo = iFixInfo;
		this.allIFixs = allIFixs;
	}

	/**
	 * Takes the zip name, removes every ".zip", and keeps the text after the last hyphen as the
	 * key, e.g. abc-IFJR12345.zip gives IFJR12345; with no hyphen the whole name is the key.
	 * Returns the name of a .txt file in the same folder whose name contains the key, ignoring
	 * case.
	 */
	public String findReadmeFile() throws Exception {
		File zipFileLocation = iFixInfo.getLocalZipFileNamePath()
				.getParentFile();
		String filename = iFixInfo.getLocalZipFileNamePath().getName();
		filename = filename.replace(".zip", "");
		final String id = filename
				.substring(filename.lastIndexOf("-") + 1, filename.length());
		logger.info("id=" + id);

		File[] readmeFiles = zipFileLocation.listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (name.toLowerCase().endsWith(".txt")
						&& name.toLowerCase().indexOf(id.toLowerCase()) >= 0) {
					return true;
				} else
					return false;

			}
		});
		// listFiles gives null when the folder can't be listed; when several files match, the
		// first in listing order is returned, and that order is not defined.
		if (readmeFiles == null || readmeFiles.length == 0) {
			throw new RuntimeException("can't find readme file for " + id);
		}
		else {
			return readmeFiles[0].getName();
		}
	}

	/**
	 * find twx file names from readme txt, alse need remove QUOTE character
	 * (\")
	 */
	private static String[] findTWXFiles(String str) {
		HashSet<String> result = new HashSet<String>();

		// Lazily matches the non-whitespace run ending in .twx, so each token becomes one name;
		// e.g. "My Toolkit.twx" yields Toolkit.twx after the quote removal below.
		Pattern pattern = Pattern.compile("([\\S]*?)\\.twx", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			String name = matcher.group();
			name = name.replace("\"", "");;
			result.add(name.trim());

		}
		// The set drops duplicate names, so the returned order is not defined.
		return result.toArray(new String[] {});
	}

	/**
	 * Ids containing PD that generateXML still writes out.
	 */
	private static String[] pcpdString = {"8.5.0.1-WS-BPMPCPD-IFIT05359","8.5.0.1-WS-BPMPCPD-IFIT07386","8.5.0.1-WS-BPMPCPD-IFJR48981","8.5.0.1-WS-BPMPCPD-IFJR49132","8.5.0.1-WS-BPMPCPD-IFJR49157","8.5.0.1-WS-BPMPCPD-IFJR49270","8.5.0.1-WS-BPMPCPD-IFJR49831","8.5.0.1-WS-BPMPCPD-IFJR50222","8.5.0.1-WS-BPMPCPD-IFJR50397","8.5.0.1-WS-BPMPCPD-IFJR50589","8.5.0.1-WS-BPMPCPD-IFJR51363","8.5.0.1-WS-BPMPCPD-IFPD48696","8.5.0.1-WS-BPMPCPD-IFJR53021"};
	/**
	 * generate xml string by IFixPostActionInfo[]
	 */
	public static String generateXML(String localFileName,
			IFixPostActionInfo[] infos) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.newDocument();
		document.setXmlVersion("1.0");
		// interimFixes
		Element pElement = document.createElement("interimFixes");
		List<String> pcpdlist=Arrays.asList(pcpdString);
		document.appendChild(pElement);
		for (IFixPostActionInfo iFixPostActionInfo : infos) {
			String id=iFixPostActionInfo.getId();
			if(id.indexOf("PD")>=0&&!pcpdlist.contains(id)){
				continue;
			}
			// interimFix
			Element iElement = document.createElement("interimFix");
			pElement.appendChild(iElement);
			// interimFix id
			iElement.setAttribute("id", iFixPostActionInfo.getId());

			// pdInterimFix
			Element pdinfix = document.createElement("property");
			pdinfix.setAttribute("name", "pdInterimFix");
			pdinfix.setAttribute("value", iFixPostActionInfo.isHasPD() + "");
			// Each property is appended only when its flag is true, so any value attribute in the
			// output reads true.
			if (iFixPostActionInfo.isHasPD()) {
				iElement.appendChild(pdinfix);
			}
			// profileUpgrade
			Element profileUpgrade = document.createElement("property");
			profileUpgrade.setAttribute("name", "profileUpgrade");
			profileUpgrade.setAttribute("value",
					iFixPostActionInfo.isProfileUpgrade() + "");
			if (iFixPostActionInfo.isProfileUpgrade()) {
				iElement.appendChild(profileUpgrade);
			}
			// customConfig
			Element customConfig = document.createElement("property");
			customConfig.setAttribute("name", "customConfig");
			customConfig.setAttribute("value",
					iFixPostActionInfo.isCustomConfig() + "");
			if (iFixPostActionInfo.isCustomConfig()) {
				iElement.appendChild(customConfig);
			}

			// toolkits
			Element toolkits = document.createElement("toolkits");
			if (iFixPostActionInfo.getToolkits() != null) {

				for (String tk : iFixPostActionInfo.getToolkits()) {
					Element toolkit = document.createElement("toolkit");
					toolkits.appendChild(toolkit);
					toolkit.setAttribute("name", tk);
				}
			}
			// if has tolkit, then need add toolkies property
			if (iFixPostActionInfo.getToolkits() != null
					&& iFixPostActionInfo.getToolkits().length > 0) {
				iElement.appendChild(toolkits);
			}

			// missingPrereqs
			document.createElement("missingPrereqs");
			// allSupersededBy
			Element allSupersededBy = document.createElement("allSupersededBy");
			if (iFixPostActionInfo.getSupersededBy() != null
					&& iFixPostActionInfo.getSupersededBy().length > 0) {
				iElement.appendChild(allSupersededBy);
				for (String supersedingId : iFixPostActionInfo.getSupersededBy()) {
					Element superseded = document.createElement("supersededBy");
					superseded.setAttribute("value", supersedingId);
					allSupersededBy.appendChild(superseded);
				}
			}

			// Appending a node already in the tree moves it rather than copying it, so
			// allSupersededBy appears at most once per fix.
			if (allSupersededBy.hasChildNodes()) {
				iElement.appendChild(allSupersededBy);
			}

			
		}
		TransformerFactory transFactory = TransformerFactory.newInstance();
		// The indent-number attribute sets two-space nesting together with INDENT below; a factory
		// that does not know the attribute throws IllegalArgumentException.
		transFactory.setAttribute("indent-number", new Integer(2));
		Transformer transFormer = transFactory.newTransformer();
		transFormer.setOutputProperty(OutputKeys.INDENT, "yes");
		DOMSource domSource = new DOMSource(document);

		File file = new File(localFileName);
		if (!file.exists()) {
			file.createNewFile();
		}
		// Opening the stream truncates any existing file; the parent folder must already exist.
		FileOutputStream out = new FileOutputStream(file);
		try {
			StreamResult xmlResult = new StreamResult(out);
			transFormer.transform(domSource, xmlResult);
		} finally {
			out.close();
		}
		return localFileName;
	}

	/**
	 * Reads the readme, sets flags from marker strings in its text, and fills superseded-by and PD
	 * data from allIFixs.
	 */
	public IFixPostActionInfo generatePostActionInfo() throws Exception {
		String str = "";
		String id = iFixInfo.getId();
		File zipFileLocation = iFixInfo.getLocalZipFileNamePath()
				.getParentFile();
		String readmeFileName = findReadmeFile();
		BufferedReader br = new BufferedReader(new FileReader(
				zipFileLocation.getAbsoluteFile() + "/" + readmeFileName));
		String line = null;
		while ((line = br.readLine()) != null) {
			// Lines are joined with newlines so that later substring searches see the whole text.
			str = str + line + "\n";
		}
		br.close();
		IFixPostActionInfo postActionInfo = new IFixPostActionInfo();
		postActionInfo.setId(id);
		// Either marker string sets profileUpgrade; the matches are case-sensitive.
		if (str.indexOf("swg21637449") >= 0) {
			postActionInfo.setProfileUpgrade(true);
		}
		
		if (str.indexOf("swg21608414") >= 0) {
			postActionInfo.setProfileUpgrade(true);
		}
		
		// Only these two exact casings trigger toolkit extraction from the readme text.
		if (str.indexOf("BPMUpdateSystemApp") >= 0
				|| str.indexOf("bpmupdatesystemapp") >= 0) {
			postActionInfo.setToolkits(findTWXFiles(str));
		}
		List<String> superSeds = new ArrayList<String>();
		for (IFixInfo fix : this.allIFixs) {
			if (fix.getSupersededApars() != null) {
				for (String supersededApar : fix.getSupersededApars()) {
					// A fix supersedes this one when one of its superseded APAR strings occurs
					// inside this id, ignoring case; e.g. JR49132 inside ...IFJR49132 adds that
					// fix's simplified id once, since the break skips its remaining APARs.
					if (id.toLowerCase().contains(supersededApar.toLowerCase())) {
						superSeds.add(Utils.converComplexIdToSimple(fix.getId()));
						break;
					}
				}
			}
		}
		postActionInfo.setSupersededBy(superSeds.toArray(new String[] {}));

		// 判断是否包含pd题目
		// for 8.5.0.1-WS-BPMPCPD-IFPD77604 :xxxxxx-IFPD77604
		for (IFixInfo fix : this.allIFixs) {
			if (fix.getId() != null && !fix.getId().equalsIgnoreCase(id)) {
				if (fix.getId().indexOf("PD") >= 0) {
					// Takes the last five characters, e.g. 77604 from ...-IFPD77604; an id shorter
					// than five characters throws here.
					String idlastFix = fix.getId().substring(
							fix.getId().length() - 5);
					if(id.endsWith(idlastFix)){
						postActionInfo.setHasPD(true);
						break;
					}
				}
			}
		}

		// Any of these markers, in any case, sets customConfig.
		if (str.toLowerCase().indexOf("100custom") >= 0
				|| str.toLowerCase().indexOf("99local") >= 0
				|| str.toLowerCase().indexOf("osgicfg") >= 0
				|| str.toLowerCase().indexOf("dbscripts") >= 0) {
			postActionInfo.setCustomConfig(true);
		}

		return postActionInfo;
	}
}
