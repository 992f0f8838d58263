package com.ibm.bpm.fds.core.deploy.cmd;

import com.ibm.bpm.fds.core.deploy.CmdExecutor;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.ws.security.core.ContextManagerFactory;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.security.auth.Subject;

/**
 * Lookups the deployment commands share: the admin and config services, the deployment target
 * and its nodes, and the parts of admin object ids such as "WebSphere:assetname=lib.jar".
 */
public class CommandUtility {

	public static AdminService getAdminService() {
		return AdminServiceFactory.getAdminService();
	}

	/** The deployment manager's config service, reached through its admin client. */
	public static ConfigService getConfigService(AdminClient adminClient) {
		return ConfigServiceFactory.createConfigService(adminClient);
	}

	/** This server, as "WebSphere:cell=c,node=n,server=s". */
	public static String getDeploymentTarget() {
		AdminService as = getAdminService();
		return "WebSphere:cell=" + as.getCellName() + ",node=" + as.getNodeName() + ",server=" + as.getProcessName();
	}

	private static List<ObjectName> clusterMembers(Session session, String clusterName) throws Exception {
		List<ObjectName> members = new ArrayList<ObjectName>();
		String path = "Cell=" + getAdminService().getCellName() + ":ServerCluster=" + clusterName + ":ClusterMember=";
		for (ObjectName m : ConfigServiceFactory.getConfigService().resolve(session, path)) {
			members.add(m);
		}
		return members;
	}

	/** The nodes that hold members of the cluster, each once. */
	public static List<String> getNodesForCluster(String clusterName) throws Exception {
		List<String> nodes = new ArrayList<String>();
		ConfigService cs = ConfigServiceFactory.getConfigService();
		for (ObjectName m : clusterMembers(null, clusterName)) {
			String node = (String) cs.getAttribute(null, m, "nodeName");
			if (!nodes.contains(node)) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	public static Subject getServerSubject() throws Exception {
		return ContextManagerFactory.getInstance().getServerSubject();
	}

	public static boolean isManagedProcess() {
		return "ManagedProcess".equals(getAdminService().getProcessType());
	}

	public static boolean isStandAlone() {
		return "UnManagedProcess".equals(getAdminService().getProcessType());
	}

	/** The value of the id's first key: "WebSphere:cuname=Mod" gives "Mod". */
	public static String getObjectNameValue(String id) {
		String value = id.substring(id.indexOf('=') + 1);
		int comma = value.indexOf(',');
		return comma == -1 ? value : value.substring(0, comma);
	}

	public static String getCuName(String cuId) {
		return getObjectNameValue(cuId);
	}

	public static String getAssetName(String assetId) {
		return getObjectNameValue(assetId);
	}

	/**
	 * True when the BLA runs on every member of the cluster the executor deploys to (on this
	 * server alone when the target is no cluster).
	 */
	public static boolean isApplicationStartedOnClusterMembers(Session session, final String blaName,
			CmdExecutor executor) throws Exception {
		String target = executor.getDeploymentTarget();
		int at = target.indexOf("cluster=");
		final List<String[]> members = new ArrayList<String[]>();
		if (at == -1) {
			members.add(new String[] { getAdminService().getNodeName(), getAdminService().getProcessName() });
		} else {
			ConfigService cs = ConfigServiceFactory.getConfigService();
			for (ObjectName m : clusterMembers(session, target.substring(at + 8))) {
				members.add(new String[] { (String) cs.getAttribute(session, m, "nodeName"),
						(String) cs.getAttribute(session, m, "name") });
			}
		}
		for (final String[] member : members) {
			AdminCommand cmd = executor.execute(new Command() {
				public AdminCommand getCommand(Session s) throws Exception {
					AdminCommand c = CommandMgr.getCommandMgr().createCommand("getBLAStatus");
					c.setConfigSession(s);
					c.setParameter("blaID", blaName);
					c.setParameter("nodeName", member[0]);
					c.setParameter("serverName", member[1]);
					return c;
				}

				public void postProcess(AdminCommand c) {
				}
			});
			if (!cmd.getCommandResult().isSuccessful() || !"STARTED".equals(cmd.getCommandResult().getResult())) {
				return false;
			}
		}
		return true;
	}
}
