package com.ibm.bpm.ifixtools.utils;

import com.ibm.bpm.ifixtools.ifixs.IFixInfo;
import com.ibm.bpm.ifixtools.ifixs.IFixPostActionInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Process-wide singleton holding the post-action information of the fixes, read from an ifix.xml
 * as GenerateIFIXXmlDesciption writes it. An interimFix element may also list
 * missingPrereq and missingSupersede elements (attribute value), naming APARs the fix needs or
 * replaces that its own metadata does not list.
 */
public class PostActionExecutor {
	private static Logger logger = Logger.getLogger(PostActionExecutor.class.getName());
	private static PostActionExecutor instance = new PostActionExecutor();

	private List<IFixPostActionInfo> infos = new ArrayList<IFixPostActionInfo>();

	public static PostActionExecutor getInstance() {
		return instance;
	}

	/**
	 * Reads the information from url; a null url leaves none, and a url that can't be read is
	 * logged and leaves none.
	 */
	public void initIfixPostActionInfo(String url) {
		infos.clear();
		if (url == null)
			return;
		try {
			InputStream in = new URL(url).openStream();
			NodeList fixes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("interimFix");
			in.close();
			for (int i = 0; i < fixes.getLength(); i++) {
				Element fix = (Element) fixes.item(i);
				IFixPostActionInfo info = new IFixPostActionInfo();
				info.setId(fix.getAttribute("id"));
				NodeList properties = fix.getElementsByTagName("property");
				for (int j = 0; j < properties.getLength(); j++) {
					Element p = (Element) properties.item(j);
					boolean on = Boolean.parseBoolean(p.getAttribute("value"));
					if ("pdInterimFix".equals(p.getAttribute("name")))
						info.setHasPD(on);
					else if ("profileUpgrade".equals(p.getAttribute("name")))
						info.setProfileUpgrade(on);
					else if ("customConfig".equals(p.getAttribute("name")))
						info.setCustomConfig(on);
				}
				info.setToolkits(values(fix, "toolkit", "name"));
				info.setSupersededBy(values(fix, "supersededBy", "value"));
				info.setMissingPrereqs(values(fix, "missingPrereq", "value"));
				info.setMissingSupersedes(values(fix, "missingSupersede", "value"));
				infos.add(info);
			}
		} catch (Exception e) {
			logger.info("can't read post action info from " + url + ": " + e);
		}
	}

	private static String[] values(Element fix, String tag, String attribute) {
		NodeList nl = fix.getElementsByTagName(tag);
		String[] result = new String[nl.getLength()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((Element) nl.item(i)).getAttribute(attribute);
		return result;
	}

	/**
	 * The information of the fix whose id ends with the given id, ignoring case, so a full fix id
	 * or its last characters both find it; null when there is none.
	 */
	public IFixPostActionInfo getPostActionInfo(String id) {
		for (IFixPostActionInfo info : infos)
			if (info.getId().toLowerCase().endsWith(id.toLowerCase()))
				return info;
		return null;
	}

	public String[] getMissingReqApar(String id) {
		IFixPostActionInfo info = getPostActionInfo(id);
		return info == null ? null : info.getMissingPrereqs();
	}

	public String[] getMissingSuperSedes(String id) {
		IFixPostActionInfo info = getPostActionInfo(id);
		return info == null ? null : info.getMissingSupersedes();
	}

	/**
	 * Tells which post actions the applied fix needs on the installation at bpmHome: the profile
	 * upgrade and the toolkit updates run when the servers restart, new configuration settings are
	 * described in the fix's readme.
	 */
	public void doPostActions(IFixInfo ifix, String bpmHome) {
		IFixPostActionInfo info = getPostActionInfo(ifix.getId());
		if (info == null)
			return;
		String actions = "";
		if (info.isProfileUpgrade())
			actions += " the profiles under " + bpmHome + " are upgraded at the next server start;";
		if (info.getToolkits() != null && info.getToolkits().length > 0)
			actions += " BPMUpdateSystemApp updates " + Arrays.toString(info.getToolkits()) + " at the next server start;";
		if (info.isCustomConfig())
			actions += " new configuration settings are described in its readme;";
		if (actions.length() > 0) {
			System.out.println(ifix.getId() + ":" + actions);
			logger.info(ifix.getId() + ":" + actions);
		}
	}
}
