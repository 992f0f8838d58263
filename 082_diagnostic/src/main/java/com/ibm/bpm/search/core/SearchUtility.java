package com.ibm.bpm.search.core;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

import java.util.Set;

import javax.management.ObjectName;

/**
 * Search helpers shared by the search components.
 */
public class SearchUtility {

	/**
	 * Resolves a search index directory given as a server variable, such as
	 * "${BPM_SEARCH_TASK_INDEX}", through the server's AdminOperations MBean.
	 *
	 * @throws BPMSearchException when the variable cannot be expanded
	 */
	public static String getIndexSearchDirectory(String variable) throws BPMSearchException {
		String dir;
		try {
			AdminService adminService = AdminServiceFactory.getAdminService();
			Set<ObjectName> names = adminService.queryNames(new ObjectName(adminService.getDefaultDomain()
					+ ":*,type=AdminOperations,process=" + adminService.getProcessName()), null);
			if (names.isEmpty()) {
				throw new BPMSearchException("No AdminOperations MBean to expand " + variable);
			}
			dir = (String) adminService.invoke(names.iterator().next(), "expandVariable",
					new Object[] { variable }, new String[] { String.class.getName() });
		} catch (BPMSearchException e) {
			throw e;
		} catch (Exception e) {
			throw new BPMSearchException("Cannot expand " + variable, e);
		}
		if (dir == null || dir.contains("${")) {
			throw new BPMSearchException("The search index directory " + variable + " is not defined");
		}
		return dir;
	}
}
