package com.ibm.bpm.automation.tap.automationobjects;

import com.ibm.bpm.qa.automation.newobject.IHS;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.newobject.type.TopologyType;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.object.testpackage.CommandGroup;
import com.ibm.bpm.qa.automation.utils.object.testpackage.TestPackage;

import java.util.ArrayList;
import java.util.Arrays;

import alrano.TWList;
import alrano.TWObject;

/**
 * One test environment: its machines and the one that manages it, topology, database, LDAP, web
 * server, admin users and process center. A value left unset falls back to the context.
 */
public class Environment extends AutomationObj {
	private static final long serialVersionUID = 1L;

	private String environmentName = null;
	private String product = null;
	private String adminUserName = null;
	private String adminUserPwd = null;
	private String deAdminUserName = null;
	private String deAdminUserPwd = null;
	private String cellName = null;
	private String nodeName = null;
	private String profileName = null;
	private String manageProfileName = null;
	private String manageMachineID = null;
	private String machineid = null;
	private String processCenterURL = null;
	private String processCenterUserId = null;
	private String processCenterPassword = null;
	private String processCenterHostName = null;
	private String processCenterPort = null;
	private Machine[] machines = null;
	private Topology topology = null;
	private Database database = null;
	private Ldap ldap = null;
	private IHS ihs = null;
	MQServer mqServer = null;
	TestPackage[] testPackage = null;

	@Override
	public String toString() {
		return "Environment [id=" + getId() + ", environmentName=" + environmentName + ", product=" + product
				+ ", manageMachineID=" + manageMachineID + ", machines=" + Arrays.toString(machines) + ", topology="
				+ topology + ", database=" + database + "]";
	}

	public String getEnvironmentName() {
		return environmentName;
	}

	public String getEnvironmentName(AutomationContext context) {
		return environmentName == null ? (String) context.getValue("environment_name") : environmentName;
	}

	public void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getAdminUserName() {
		return adminUserName;
	}

	public String getAdminUserName(AutomationContext context) {
		return adminUserName == null ? (String) context.getValue("admin_username") : adminUserName;
	}

	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	public String getAdminUserPwd() {
		return adminUserPwd;
	}

	public String getAdminUserPwd(AutomationContext context) {
		return adminUserPwd == null ? (String) context.getValue("admin_pwd") : adminUserPwd;
	}

	public void setAdminUserPwd(String adminUserPwd) {
		this.adminUserPwd = adminUserPwd;
	}

	public String getDeAdminUserName() {
		return deAdminUserName;
	}

	public void setDeAdminUserName(String deAdminUserName) {
		this.deAdminUserName = deAdminUserName;
	}

	public String getDeAdminUserPwd() {
		return deAdminUserPwd;
	}

	public void setDeAdminUserPwd(String deAdminUserPwd) {
		this.deAdminUserPwd = deAdminUserPwd;
	}

	/**
	 * The cell administrator is the deployment-environment administrator when one is set.
	 */
	public String getCellAdminUserName() {
		return deAdminUserName == null ? adminUserName : deAdminUserName;
	}

	public String getCellAdminUserPwd() {
		return deAdminUserPwd == null ? adminUserPwd : deAdminUserPwd;
	}

	public String getCellName() {
		return cellName;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getProfileName() {
		return profileName;
	}

	public String getProfileName(AutomationContext context) {
		return profileName == null ? context.getProp("DefaultProfileName") : profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getManageProfileName() {
		return manageProfileName;
	}

	public void setManageProfileName(String manageProfileName) {
		this.manageProfileName = manageProfileName;
	}

	public void setManageMachineID(String manageMachineID) {
		this.manageMachineID = manageMachineID;
	}

	public void setMachineid(String machineid) {
		this.machineid = machineid;
	}

	public String getProcessCenterURL() {
		return processCenterURL;
	}

	public void setProcessCenterURL(String processCenterURL) {
		this.processCenterURL = processCenterURL;
	}

	public String getProcessCenterUserId() {
		return processCenterUserId;
	}

	public void setProcessCenterUserId(String processCenterUserId) {
		this.processCenterUserId = processCenterUserId;
	}

	public String getProcessCenterPassword() {
		return processCenterPassword;
	}

	public void setProcessCenterPassword(String processCenterPassword) {
		this.processCenterPassword = processCenterPassword;
	}

	public String getProcessCenterHostName() {
		return processCenterHostName;
	}

	public void setProcessCenterHostName(String processCenterHostName) {
		this.processCenterHostName = processCenterHostName;
	}

	public String getProcessCenterPort() {
		return processCenterPort;
	}

	public void setProcessCenterPort(String processCenterPort) {
		this.processCenterPort = processCenterPort;
	}

	public String getSoapPort() {
		return getProp("soapport");
	}

	public String getBoMode() {
		return getProp("bomode");
	}

	public String getFirstLocale() {
		return getProp("firstlocale");
	}

	public String getSecondLocale() {
		return getProp("secondlocale");
	}

	public Machine[] getMachines() {
		return machines;
	}

	public void setMachines(Machine[] machines) {
		this.machines = machines;
	}

	public Machine getMachineByID(String id) {
		for (int i = 0; machines != null && i < machines.length; i++) {
			if (machines[i].getId() != null && machines[i].getId().equalsIgnoreCase(id))
				return machines[i];
		}
		return null;
	}

	public Machine getMachineByNode(Node node) {
		return getMachineByID(node.getMachineID());
	}

	/**
	 * The machine named by manageMachineID, else the standalone machine, else the first machine.
	 */
	public Machine getManageMachine() {
		Machine m = getMachineByID(manageMachineID);
		if (m == null)
			m = getMachineByID(machineid);
		if (m == null && machines != null && machines.length > 0)
			m = machines[0];
		return m;
	}

	public Topology getTopology() {
		return topology;
	}

	public void setTopology(Topology topology) {
		this.topology = topology;
	}

	public boolean isStandalone() {
		return topology == null || topology.getTopologyType() == null
				|| topology.getTopologyType() == TopologyType.standalone;
	}

	public Database getDatabase() {
		return database;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public Ldap getLdap() {
		return ldap;
	}

	public void setLdap(Ldap ldap) {
		this.ldap = ldap;
	}

	public IHS getIhs() {
		return ihs;
	}

	public void setIhs(IHS ihs) {
		this.ihs = ihs;
	}

	public MQServer getMqServer() {
		return mqServer;
	}

	public TestPackage[] getTestPackage() {
		return testPackage;
	}

	/**
	 * The package's command groups for this environment's platform, the managing machine's OS; a
	 * group without a platform applies everywhere.
	 */
	public CommandGroup[] getCommandGroups(TestPackage testPackage) {
		ArrayList<CommandGroup> result = new ArrayList<CommandGroup>();
		String os = getManageMachine() == null ? null : getManageMachine().getOs();
		for (CommandGroup group : testPackage.getCommandGroups()) {
			if (group.getPlatform() == null || group.getPlatform().equalsIgnoreCase(os))
				result.add(group);
		}
		return result.toArray(new CommandGroup[0]);
	}

	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		fromTW(twObject, false);
	}

	@Override
	public void fromTWObjectLegcy(TWObject twObject) {
		super.fromTWObjectLegcy(twObject);
		fromTW(twObject, true);
	}

	private void fromTW(TWObject twObject, boolean legacy) {
		if (twObject == null)
			return;
		environmentName = (String) getPropertyValue(twObject, "environmentName");
		product = (String) getPropertyValue(twObject, "product");
		adminUserName = (String) getPropertyValue(twObject, "adminUserName");
		adminUserPwd = (String) getPropertyValue(twObject, "adminUserPwd");
		deAdminUserName = (String) getPropertyValue(twObject, "deAdminUserName");
		deAdminUserPwd = (String) getPropertyValue(twObject, "deAdminUserPwd");
		cellName = (String) getPropertyValue(twObject, "cellName");
		nodeName = (String) getPropertyValue(twObject, "nodeName");
		profileName = (String) getPropertyValue(twObject, "profileName");
		manageProfileName = (String) getPropertyValue(twObject, "manageProfileName");
		manageMachineID = (String) getPropertyValue(twObject, "manageMachineID");
		machineid = (String) getPropertyValue(twObject, "machineid");
		processCenterURL = (String) getPropertyValue(twObject, "processCenterURL");
		processCenterUserId = (String) getPropertyValue(twObject, "processCenterUserId");
		processCenterPassword = (String) getPropertyValue(twObject, "processCenterPassword");
		processCenterHostName = (String) getPropertyValue(twObject, "processCenterHostName");
		processCenterPort = (String) getPropertyValue(twObject, "processCenterPort");
		TWList list = (TWList) getPropertyValue(twObject, "machines");
		machines = (legacy ? convertComplexTWListToListLegcy(list, Machine.class)
				: convertComplexTWListToList(list, Machine.class)).toArray(new Machine[0]);
		topology = (Topology) nested(twObject, "topology", new Topology(), legacy);
		database = (Database) nested(twObject, "database", new Database(), legacy);
		ldap = (Ldap) nested(twObject, "ldap", new Ldap(), legacy);
	}

	private AutomationObj nested(TWObject twObject, String name, AutomationObj o, boolean legacy) {
		TWObject value = (TWObject) getPropertyValue(twObject, name);
		if (value == null)
			return null;
		if (legacy)
			o.fromTWObjectLegcy(value);
		else
			o.fromTWObject(value);
		return o;
	}

	@Override
	public TWObject toTWObject() {
		TWObject twObject = super.toTWObject();
		setPropertyValue(twObject, "environmentName", environmentName);
		setPropertyValue(twObject, "product", product);
		setPropertyValue(twObject, "adminUserName", adminUserName);
		setPropertyValue(twObject, "adminUserPwd", adminUserPwd);
		setPropertyValue(twObject, "deAdminUserName", deAdminUserName);
		setPropertyValue(twObject, "deAdminUserPwd", deAdminUserPwd);
		setPropertyValue(twObject, "cellName", cellName);
		setPropertyValue(twObject, "nodeName", nodeName);
		setPropertyValue(twObject, "profileName", profileName);
		setPropertyValue(twObject, "manageProfileName", manageProfileName);
		setPropertyValue(twObject, "manageMachineID", manageMachineID);
		setPropertyValue(twObject, "machineid", machineid);
		setPropertyValue(twObject, "processCenterURL", processCenterURL);
		setPropertyValue(twObject, "processCenterUserId", processCenterUserId);
		setPropertyValue(twObject, "processCenterPassword", processCenterPassword);
		setPropertyValue(twObject, "processCenterHostName", processCenterHostName);
		setPropertyValue(twObject, "processCenterPort", processCenterPort);
		setPropertyValue(twObject, "machines", convertComplexArrayToTWList(machines, Machine.class));
		setPropertyValue(twObject, "topology", topology == null ? null : topology.toTWObject());
		setPropertyValue(twObject, "database", database == null ? null : database.toTWObject());
		setPropertyValue(twObject, "ldap", ldap == null ? null : ldap.toTWObject());
		return twObject;
	}
}
