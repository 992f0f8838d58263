package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.IMProductInfo;
import com.ibm.bpm.automation.tap.automationobjects.Machine;

import java.util.ArrayList;

/**
 * What the installation manager under the machine's IM home holds: itself and each installed
 * package its command-line tool lists. No manager there gives an empty array.
 */
public class IMInfoUtil {
	public static IMProductInfo[] getIMInfo(RemoteMachine rm, Machine machine, AutomationContext context) {
		ArrayList<IMProductInfo> result = new ArrayList<IMProductInfo>();
		String imHome = machine.getImHome(context, rm.isWindows());
		if (imHome == null || !rm.isExists(imHome + "/eclipse"))
			return new IMProductInfo[0];
		result.add(new IMProductInfo("self", imHome + "/eclipse", "Installation Manager"));
		String out = rm.run(imHome + "/eclipse/tools/imcl listInstalledPackages", true);
		for (String line : out.split("\n")) {
			if (line.trim().length() > 0)
				result.add(new IMProductInfo("product", imHome, line.trim()));
		}
		return result.toArray(new IMProductInfo[0]);
	}
}
