package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.IfixInfo;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Finds the unpacked ifix repositories under a work dir: each folder holding a repository.config
 * is one repository, and its repository.xml lists the fixes it carries.
 */
public class IfixAnalyser {
	public static IfixInfo[] analyse(String workDir, AutomationContext context) {
		ArrayList<IfixInfo> result = new ArrayList<IfixInfo>();
		try {
			for (String f : Utils.getAllFullFileLists(context.getAutomationRoot() + "/" + workDir)) {
				File config = new File(f);
				if (!"repository.config".equals(config.getName()))
					continue;
				NodeList fixes = Utils.getNodeList(new File(config.getParentFile(), "repository.xml").getPath(),
						"/repositoryDigest/repository/fix");
				for (int i = 0; i < fixes.getLength(); i++) {
					Node fix = fixes.item(i);
					IfixInfo info = new IfixInfo();
					info.setIfixRoot(config.getParent());
					info.setIfixID(fix.getAttributes().getNamedItem("id").getNodeValue());
					info.setIfixVersion(fix.getAttributes().getNamedItem("version").getNodeValue());
					result.add(info);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.toArray(new IfixInfo[0]);
	}
}
