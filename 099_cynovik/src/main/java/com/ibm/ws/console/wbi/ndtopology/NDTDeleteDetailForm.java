package com.ibm.ws.console.wbi.ndtopology;

import com.ibm.bpm.config.model.complexType.ConfigModelDe;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.ws.console.core.form.AbstractDetailForm;
import com.ibm.ws.console.wbi.common.Utils;

import java.util.ArrayList;

import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * The deployment environments to delete, each with the clusters and servers that go with it.
 */
public class NDTDeleteDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private final ArrayList<ConfigModelDe> des = new ArrayList<ConfigModelDe>();

	private final ArrayList<ArrayList<ClusterServerResource>> resources = new ArrayList<ArrayList<ClusterServerResource>>();

	/**
	 * The deployment environments of the cell configuration (DeploymentEnvironment), each with its clusters (the
	 * ServerCluster objects whose deploymentEnvironment names it) and their members (ClusterMember) as servers.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		des.clear();
		resources.clear();
		try {
			ConfigService cs = ConfigServiceFactory.getConfigService();
			Session session = Utils.getManagementSession(request.getSession());
			ObjectName[] clusters = cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("ServerCluster"));
			for (ObjectName environment : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("DeploymentEnvironment"))) {
				ConfigModelDe de = new ConfigModelDe();
				de.setName((String) cs.getAttribute(session, environment, "name"));
				ArrayList<ClusterServerResource> deResources = new ArrayList<ClusterServerResource>();
				for (ObjectName cluster : clusters) {
					if (de.getName().equals(cs.getAttribute(session, cluster, "deploymentEnvironment"))) {
						deResources.add(new ClusterServerResource((String) cs.getAttribute(session, cluster, "name"), "Cluster"));
						for (ObjectName member : cs.queryConfigObjects(session, cluster, ConfigServiceHelper.createObjectName("ClusterMember"))) {
							deResources.add(new ClusterServerResource((String) cs.getAttribute(session, member, "name"), "Server"));
						}
					}
				}
				addDe(de, deResources);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public ArrayList<ConfigModelDe> getDes() {
		return des;
	}

	/** The clusters and servers of the i-th environment. */
	public ArrayList<ClusterServerResource> getResources(int i) {
		return resources.get(i);
	}

	public void addDe(ConfigModelDe de, ArrayList<ClusterServerResource> deResources) {
		des.add(de);
		resources.add(deResources);
	}
}
