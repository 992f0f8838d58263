package com.ibm.ws.console.wbi.ndtopology.wizard;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.ws.console.bpm.config.DeploymentEnvironmentContants;
import com.ibm.ws.console.core.error.IBMErrorMessages;
import com.ibm.ws.console.taglib.common.ErrorsTag;
import com.ibm.ws.console.wbi.common.ComplexForm;
import com.ibm.ws.console.wbi.common.GenericCollectionForm;
import com.ibm.ws.console.wbi.common.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.util.MessageResources;

/**
 * The buttons of the new deployment environment wizard (task.jsp, taskTree.jsp): Next and Previous move to the
 * next or previous step, a step's link (JumpToStep) to that step, Cancel back to the first one, Export (the last step's)
 * saves the environment in the cell configuration and ends the task at the first step. A step is the
 * Tiles definition named in the wizard's steps list; the first one is the mapping's input. The step's fields
 * (the wizard's data form, NDTNewWizardTaskDataForm) come with the button; the choices they offer are set once.
 * The members of the pattern's clusters are a ComplexForm (ComplexForm.clusterMembers): one collection a cluster,
 * each in the session under its prefix, one member a node of the cell.
 */
public class NDTNewWizardTaskAction extends Action {

	/** The label keys processServerConfig.jsp reads from the data form's attributeParameters, by name. */
	private static final String[] PROCESS_SERVER_KEYS = {"environmentLabelKey", "environmentNameLabelKey", "environmentNameDescriptionKey",
			"environmentTypeLabelKey", "environmentTypeDescriptionKey", "processCenterConnectionLabelKey", "processCenterConnectionSummaryKey",
			"offlineServerLabelKey", "offlineServerDescriptionKey", "processCenterProtocolLabelKey", "processCenterProtocolDescriptionKey",
			"processCenterHostLabelKey", "processCenterHostDescriptionKey", "processCenterPortLabelKey", "processCenterPortDescriptionKey",
			"processCenterContextRootLabelKey", "processCenterContextRootDescriptionKey", "userNameLableKey", "passwordLabelKey",
			"passwordConfirmLabelKey", "environmentTypeProductionKey", "environmentTypeStageKey", "environmentTypeTestKey"};

	/** The fields of the steps the summary lists. */
	private static final String[] SUMMARY_FIELDS = {"topologyPattern", "rtCapability", "appClusterName", "messagingClusterName",
			"supportClusterName", "dbProvider", "dbServer", "dbPort", "dbName", "environmentName", "environmentType", "processCenterHost",
			"processCenterPort"};

	static final String CLUSTER_MEMBERS = "ComplexForm.clusterMembers";

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		NDTNewWizardTaskForm wizard = (NDTNewWizardTaskForm) form;
		if (!wizard.complexForms.containsKey("ComplexForm.database")) {
			wizard.complexForms.put("ComplexForm.database", new NDTConfigDBForm());
		}
		DynaActionForm data = (DynaActionForm) request.getSession().getAttribute("NDTNewWizardTaskDataForm");
		MessageResources messages = getResources(request);
		if (data != null) {
			setChoices(data);
			setClusterMembers(request, wizard, data);
			setSummary(data, messages, request.getLocale());
		}
		String button = request.getParameter("installAction");
		String jumpTo = request.getParameter("JumpToStep");
		int step = wizard.getCurrentStepsListIndex();
		if (jumpTo != null && wizard.getStepsList().contains(jumpTo)) {
			step = wizard.getStepsList().indexOf(jumpTo);
		} else if (button == null || button.equals(messages.getMessage("button.cancel"))) {
			step = 0;
		} else if (button.equals(messages.getMessage("button.next"))) {
			step = Math.min(step + 1, wizard.getStepsList().size() - 1);
		} else if (button.equals(messages.getMessage("button.previous"))) {
			step = Math.max(step - 1, 0);
		} else if (button.equals(messages.getMessage("NDTNewWizard.button.export")) && data != null && export(request, wizard, data, messages)) {
			step = 0;
		}
		wizard.setCurrentStepsListIndex(step);
		return step == 0 ? mapping.getInputForward() : new ActionForward(wizard.getStepsList().get(step));
	}

	/**
	 * The choices of the steps' fields: the topology patterns, the database providers, the environment types and Process Center protocols
	 * (values to label keys), and the message keys of the process server step's labels.
	 */
	@SuppressWarnings("unchecked")
	private static void setChoices(DynaActionForm data) {
		Map<String, String> labels = (Map<String, String>) data.get("attributeParameters");
		if (!labels.isEmpty()) {
			return;
		}
		for (String key : PROCESS_SERVER_KEYS) {
			labels.put(key, "NDTNewWizardTask.processServer." + key.substring(0, key.length() - 3));
		}
		Map<String, String> types = (Map<String, String>) data.get("environmentTypes");
		for (String type : new String[] {"Production", "Stage", "Test"}) {
			types.put(type, "environmentType" + type + "Key");
		}
		Map<String, String> protocols = (Map<String, String>) data.get("protocolTypes");
		protocols.put("https", "https");
		protocols.put("http", "http");
		((Vector<String>) data.get("topologyPatterns")).addAll(Arrays.asList(DeploymentEnvironmentContants.OPTION_TOPOLOGY_PATTERN));
		((Vector<String>) data.get("dbProviders")).addAll(Arrays.asList("DB2", "Oracle", "SQLServer"));
	}

	/** The summary table: a row (setting, value) a field of the steps, in the texts of NDTNewWizardTask.summary.FIELD. */
	@SuppressWarnings("unchecked")
	private static void setSummary(DynaActionForm data, MessageResources messages, Locale locale) {
		List<String> titles = (List<String>) data.get("summaryTitles");
		List<String> values = (List<String>) data.get("summaryValues");
		titles.clear();
		titles.add(messages.getMessage(locale, "NDTNewWizardTask.summary.setting"));
		titles.add(messages.getMessage(locale, "NDTNewWizardTask.summary.value"));
		values.clear();
		for (String field : SUMMARY_FIELDS) {
			values.add(messages.getMessage(locale, "NDTNewWizardTask.summary." + field));
			values.add(String.valueOf(data.get(field)));
		}
	}

	/** The names of the pattern's clusters: the application cluster's, then the messaging and the support cluster's. */
	private static List<String> clusters(DynaActionForm data) {
		String pattern = (String) data.get("topologyPattern");
		List<String> clusters = new ArrayList<String>(Arrays.asList((String) data.get("appClusterName")));
		if (!DeploymentEnvironmentContants.OPTION_TOPOLOGY_PATTERN[0].equals(pattern)) {
			clusters.add((String) data.get("messagingClusterName"));
		}
		if (DeploymentEnvironmentContants.OPTION_TOPOLOGY_PATTERN[2].equals(pattern)) {
			clusters.add((String) data.get("supportClusterName"));
		}
		return clusters;
	}

	/** The collections of the clusters' members (rebuilt when the pattern's clusters change), with their names as posted. */
	private static void setClusterMembers(HttpServletRequest request, NDTNewWizardTaskForm wizard, DynaActionForm data) {
		List<String> clusters = clusters(data);
		HttpSession session = request.getSession();
		ComplexForm members = (ComplexForm) wizard.complexForms.get(CLUSTER_MEMBERS);
		if (members == null || !clusters.equals(session.getAttribute(CLUSTER_MEMBERS + ".clusters"))) {
			members = new ComplexForm();
			for (int i = 0; i < clusters.size(); i++) {
				List<NDTClusterMemberDetailForm> rows = new ArrayList<NDTClusterMemberDetailForm>();
				for (String node : nodes(Utils.getManagementSession(session))) {
					NDTClusterMemberDetailForm member = new NDTClusterMemberDetailForm();
					member.setClusterMemberName(clusters.get(i) + "." + node + ".0");
					member.setNodeName(node);
					member.setRefId(clusters.get(i) + "." + node);
					rows.add(member);
				}
				GenericCollectionForm unit = new GenericCollectionForm();
				unit.setContents(rows);
				String prefix = NDTClusterMemberDetailForm.class.getName() + "_Collection_" + i;
				members.addUnit(prefix, unit);
				session.setAttribute(prefix, unit);
			}
			wizard.complexForms.put(CLUSTER_MEMBERS, members);
			session.setAttribute(CLUSTER_MEMBERS, members);
			session.setAttribute(CLUSTER_MEMBERS + ".clusters", clusters);
		}
		for (String prefix : members.getPrefixSet()) {
			int row = 1;
			for (Object member : ((GenericCollectionForm) session.getAttribute(prefix)).getContents()) {
				String name = request.getParameter(prefix + "_clusterMemberName-" + row++);
				if (name != null) {
					((NDTClusterMemberDetailForm) member).setClusterMemberName(name);
				}
			}
		}
	}

	/**
	 * The environment the steps describe, saved in the cell configuration: a DeploymentEnvironment of the cell (name, type,
	 * topology pattern, runtime, environment type) with its Database ProcessServer, and a ServerCluster of the cell for each
	 * cluster of the pattern (deploymentEnvironment naming the environment) with a ClusterMember (name, nodeName) for each
	 * member. The page tells it; false when the cell already has an environment of that name.
	 */
	private static boolean export(HttpServletRequest request, NDTNewWizardTaskForm wizard, DynaActionForm data, MessageResources messages) throws Exception {
		HttpSession http = request.getSession();
		Session session = Utils.getManagementSession(http);
		ConfigService cs = ConfigServiceFactory.getConfigService();
		ObjectName cell = cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("Cell"))[0];
		String name = (String) data.get("environmentName");
		boolean exists = cs.resolve(session, "Cell=" + cs.getAttribute(session, cell, "name") + ":DeploymentEnvironment=" + name).length > 0;
		Object[] args = {name};
		request.setAttribute(ErrorsTag.MESSAGES, Collections.singletonList(exists
				? IBMErrorMessages.createWarningMessage(request.getLocale(), messages, "NDTNewWizard.export.exists", args)
				: IBMErrorMessages.createMessage(request.getLocale(), messages, "NDTNewWizard.export.done", args)));
		if (exists) {
			return false;
		}
		ObjectName de = cs.createConfigData(session, cell, "DeploymentEnvironment", attributes("name", name, "type", data.get("topologyName"),
				"topologyPattern", data.get("topologyPattern"), "rtCapability", data.get("rtCapability"), "environmentType", data.get("environmentType")));
		cs.createConfigData(session, de, "Database", attributes("name", "ProcessServer", "dbProvider", data.get("dbProvider"), "dbServer",
				data.get("dbServer"), "dbPort", data.get("dbPort"), "dbName", data.get("dbName"), "dbUserName", data.get("dbUserName"), "createTables",
				data.get("createTables")));
		List<String> clusters = clusters(data);
		for (String prefix : ((ComplexForm) wizard.complexForms.get(CLUSTER_MEMBERS)).getPrefixSet()) {
			ObjectName cluster = cs.createConfigData(session, cell, "ServerCluster", attributes("name", clusters.remove(0), "deploymentEnvironment", name));
			for (Object member : ((GenericCollectionForm) http.getAttribute(prefix)).getContents()) {
				NDTClusterMemberDetailForm server = (NDTClusterMemberDetailForm) member;
				cs.createConfigData(session, cluster, "ClusterMember", attributes("name", server.getClusterMemberName(), "nodeName", server.getNodeName()));
			}
		}
		cs.save(session, true);
		return true;
	}

	private static AttributeList attributes(Object... namesAndValues) {
		AttributeList attributes = new AttributeList();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			attributes.add(new Attribute((String) namesAndValues[i], namesAndValues[i + 1]));
		}
		return attributes;
	}

	/** The nodes of the cell configuration. */
	private static List<String> nodes(Session session) {
		List<String> nodes = new ArrayList<String>();
		try {
			ConfigService cs = ConfigServiceFactory.getConfigService();
			for (ObjectName node : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("Node"))) {
				nodes.add((String) cs.getAttribute(session, node, "name"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return nodes;
	}
}
