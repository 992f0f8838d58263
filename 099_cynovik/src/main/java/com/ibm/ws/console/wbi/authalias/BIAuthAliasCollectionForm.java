package com.ibm.ws.console.wbi.authalias;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.ws.console.wbi.common.GenericCollectionForm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * The authentication alias pages' form: the aliases of the cell (JAASAuthData) as its rows, the servers and clusters of
 * the cell whose business process container uses the alias (choice bpcClusterServer, as the cell's configuration saved
 * it unless chosen), the links to the aliases its resources use and those resources.
 */
public class BIAuthAliasCollectionForm extends GenericCollectionForm {

	private static final long serialVersionUID = 1L;

	private Boolean showBPCSection = Boolean.TRUE;

	private Vector<String> valueVectorBpcClusterServer = new Vector<String>();

	private Vector<String> descVectorBpcClusterServer = new Vector<String>();

	private String bpcClusterServer;

	private String wasAliasLink = "";

	private List<String> referResLinkList = new ArrayList<String>();

	private final Map<String, ObjectName> clusterServers = new LinkedHashMap<String, ObjectName>();

	/**
	 * The aliases, the servers and the clusters of the cell configuration, the servers as cells:CELL:nodes:NODE:servers:SERVER,
	 * the clusters as cells:CELL:clusters:CLUSTER; the context is the cell unless one is given.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		valueVectorBpcClusterServer.clear();
		descVectorBpcClusterServer.clear();
		clusterServers.clear();
		try {
			ConfigService cs = ConfigServiceFactory.getConfigService();
			Session session = new Session();
			List<BIAuthAliasDetailForm> aliases = new ArrayList<BIAuthAliasDetailForm>();
			for (ObjectName data : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("JAASAuthData"))) {
				BIAuthAliasDetailForm alias = new BIAuthAliasDetailForm();
				alias.setAlias((String) cs.getAttribute(session, data, "alias"));
				alias.setRefId(alias.getAlias());
				alias.setUserId((String) cs.getAttribute(session, data, "userId"));
				alias.setDescription((String) cs.getAttribute(session, data, "description"));
				aliases.add(alias);
			}
			setContents(aliases);
			ObjectName cellData = cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("Cell"))[0];
			String cell = "cells:" + cs.getAttribute(session, cellData, "name");
			if (getContextId() == null) {
				setContextId(cell);
			}
			if (bpcClusterServer == null) {
				bpcClusterServer = (String) cs.getAttribute(session, cellData, "bpcClusterServer");
			}
			for (ObjectName server : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("Server"))) {
				ObjectName node = cs.getParent(session, server);
				clusterServers.put(cell + ":nodes:" + cs.getAttribute(session, node, "name") + ":servers:" + cs.getAttribute(session, server, "name"), server);
			}
			for (ObjectName cluster : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("ServerCluster"))) {
				clusterServers.put(cell + ":clusters:" + cs.getAttribute(session, cluster, "name"), cluster);
			}
			for (String name : clusterServers.keySet()) {
				if (bpcClusterServer == null) {
					bpcClusterServer = name;
				}
				valueVectorBpcClusterServer.add(name);
				descVectorBpcClusterServer.add(name);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The section of the chosen server or cluster: the aliases its resources use (links to their rows) and the resources
	 * (name and alias) that use them.
	 */
	public void showBpcClusterServer() throws Exception {
		ConfigService cs = ConfigServiceFactory.getConfigService();
		Session session = new Session();
		List<String> links = new ArrayList<String>();
		referResLinkList.clear();
		ObjectName target = clusterServers.get(bpcClusterServer);
		for (ObjectName resource : target == null ? new ObjectName[0] : cs.queryConfigObjects(session, target, new ObjectName("Websphere:*"))) {
			for (String attribute : new String[] {"authDataAlias", "authenticationAlias", "authAlias"}) {
				Object alias = cs.getAttribute(session, resource, attribute);
				if (alias != null) {
					String link = "<a href=\"BIAuthAliasCollection.do?searchFilter=alias&amp;searchPattern=" + alias + "\">" + alias + "</a>";
					if (!links.contains(link)) {
						links.add(link);
					}
					referResLinkList.add(cs.getAttribute(session, resource, "name") + " (" + alias + ")");
				}
			}
		}
		wasAliasLink = String.join(", ", links);
	}

	public Boolean getShowBPCSection() {
		return showBPCSection;
	}

	public void setShowBPCSection(Boolean showBPCSection) {
		this.showBPCSection = showBPCSection;
	}

	public Vector<String> getValueVectorBpcClusterServer() {
		return valueVectorBpcClusterServer;
	}

	public Vector<String> getDescVectorBpcClusterServer() {
		return descVectorBpcClusterServer;
	}

	public String getBpcClusterServer() {
		return bpcClusterServer;
	}

	public void setBpcClusterServer(String bpcClusterServer) {
		this.bpcClusterServer = bpcClusterServer;
	}

	public String getWasAliasLink() {
		return wasAliasLink;
	}

	public List<String> getReferResLinkList() {
		return referResLinkList;
	}
}
