package com.ibm.ws.console.wbi.authalias;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.ws.console.wbi.common.GenericCollectionForm;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * The authentication alias pages' form: the aliases of the cell (JAASAuthData) as its rows, the servers of the cell
 * whose business process container uses the alias (choice bpcClusterServer), the link to the application server's
 * aliases and the components that refer to them.
 */
public class BIAuthAliasCollectionForm extends GenericCollectionForm {

	private static final long serialVersionUID = 1L;

	private Boolean showBPCSection = Boolean.TRUE;

	private Vector<String> valueVectorBpcClusterServer = new Vector<String>();

	private Vector<String> descVectorBpcClusterServer = new Vector<String>();

	private String bpcClusterServer;

	private String wasAliasLink = "";

	private List<String> referResLinkList = new ArrayList<String>();

	/**
	 * The aliases and the servers of the cell configuration, the servers as cells:CELL:nodes:NODE:servers:SERVER; the
	 * context is the cell unless one is given.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		valueVectorBpcClusterServer.clear();
		descVectorBpcClusterServer.clear();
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
			for (ObjectName server : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("Server"))) {
				ObjectName node = cs.getParent(session, server);
				String cell = "cells:" + cs.getAttribute(session, cs.getParent(session, node), "name");
				String name = cell + ":nodes:" + cs.getAttribute(session, node, "name") + ":servers:" + cs.getAttribute(session, server, "name");
				if (getContextId() == null) {
					setContextId(cell);
				}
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
