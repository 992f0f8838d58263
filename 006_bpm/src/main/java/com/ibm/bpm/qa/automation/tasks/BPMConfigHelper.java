/*
 * Builds the text of a key=value properties file that describes a BPM deployment environment for
 * its installer. The values come from the Environment passed to the constructor and from the
 * ProductType property of the AutomationContext. generatePropStr is the only public entry point:
 * it calls one private generator per section and joins their outputs. Several branches depend on
 * whether ProductType contains "std" and whether the topology is advanced only. These choices must
 * stay in step across generators, because alias and role-mapping keys written in one section refer
 * to database and alias numbers defined in another.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Topology;
import com.ibm.bpm.qa.automation.newobject.Cluster;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.newobject.type.TopologyType;
import com.ibm.bpm.qa.automation.utils.AutomationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class BPMConfigHelper {

	/**
	 * Both fields are set once by the constructor and only read afterwards; context is used for
	 * the ProductType property and for resolving install paths, env for everything else.
	 */
	private AutomationContext context = null;
	private Environment env = null;

	public BPMConfigHelper(AutomationContext context, Environment env) {
		this.context = context;
		this.env = env;
	}

	private static Logger logger = Logger.getLogger(BPMConfigHelper.class
			.getName());

	/**
	 * Every generator dereferences env and its topology and database without null checks, and most
	 * call toLowerCase on context.getProp("ProductType"), so both objects and that property must
	 * be present before this is called.
	 */
	public String generatePropStr() {

		// generate a configuration file for bpm installer
		logger.info(env.toString());
		System.out.println(env.toString());

		// Sections are appended in a fixed order (deployment environment, cell, dmgr, clusters,
		// nodes, databases), and each is followed by an extra newline, which separates the
		// sections with blank lines.
		String result = "";
		result += generateDEProps() + "\n";
		result += generateCellProps() + "\n";
		result += generateDmgrProps() + "\n";
		result += generateClusterProps() + "\n";
		result += generateNodeProps() + "\n";
		result += generateDatabaseProps() + "\n";

		return result;
	}

	// bpm.de section
	private String generateDEProps() {
		// bpm.de section
		StringBuffer sb = new StringBuffer("");
		// authenticationAlias.1 is claimed here for the deployment environment admin, so the
		// database aliases written later start numbering at 2.
		sb.append("bpm.de.name=" + env.getTopology().getName());
		sb.append("\n");
		// The constant is the receiver of equalsIgnoreCase, so a null or any value other than
		// "true" (in any case) gives deferSchemaCreation=false instead of throwing.
		if ("true".equalsIgnoreCase(env.getDatabase().getDbDelayConfig()))
			sb.append("bpm.de.deferSchemaCreation=true");
		else
			sb.append("bpm.de.deferSchemaCreation=false");
		sb.append("\n");

		// A substring test: any product type containing "std" in any case, for example "BPMStd",
		// is Standard and overrides the advanced-only flag; only other product types look at the
		// topology.
		if (context.getProp("ProductType").toLowerCase().indexOf("std") >= 0) {
			sb.append("bpm.de.type=Standard");
		} else {
			if (env.getTopology().isAdvancedOnly()) {
				sb.append("bpm.de.type=AdvancedOnly");
			} else {
				sb.append("bpm.de.type=Advanced");
			}
		}
		sb.append("\n");

		/*
		 * An advanced only topology has no Process Server, so no environment
		 * type is written for it.
		 */
		if (!(env.getTopology().isAdvancedOnly())) {
			// Also a substring test, so any product type containing "ps" is treated as a Process
			// Server environment; all others become a Process Center.
			if (context.getProp("ProductType").toLowerCase().indexOf("ps") >= 0) {
				sb.append("bpm.de.environment=Process Server");
				sb.append("\n");

				// A null or whitespace-only Process Center host name means an offline Process
				// Server, so the server name, host and port keys are still written but with empty
				// values.
				if (env.getProcessCenterHostName() == null
						|| env.getProcessCenterHostName().trim().length() == 0) {
					// offline
					sb.append("bpm.de.psOffline=true");
					sb.append("\n");
					sb.append("bpm.de.psServerName=");
					sb.append("\n");
					sb.append("bpm.de.psProcessCenterHostname=");
					sb.append("\n");
					sb.append("bpm.de.psProcessCenterPort=");
					sb.append("\n");
				} else {
					sb.append("bpm.de.psOffline=false");
					sb.append("\n");
					// The server name is derived from the topology name, for example a topology
					// named "DE1" gives "DE1ProcessServer".
					sb.append("bpm.de.psServerName="
							+ env.getTopology().getName() + "ProcessServer");
					sb.append("\n");
					sb.append("bpm.de.psProcessCenterHostname="
							+ env.getProcessCenterHostName());
					sb.append("\n");
					sb.append("bpm.de.psProcessCenterPort="
							+ env.getProcessCenterPort());
					sb.append("\n");
				}

				// Only a missing property falls back to "Test"; an empty string is written as is,
				// giving "bpm.de.psPurpose=".
				String envType = env.getProp("environmentType") == null ? "Test"
						: env.getProp("environmentType");
				sb.append("bpm.de.psPurpose=" + envType);
				sb.append("\n");

			} else {
				sb.append("bpm.de.environment=Process Center");
				sb.append("\n");
			}
		}

		// The DeAdminAlias defined here is the alias that both role mappings below point to.
		sb.append("bpm.de.authenticationAlias.1.name=DeAdminAlias");
		sb.append("\n");
		sb.append("bpm.de.authenticationAlias.1.user="
				+ env.getDeAdminUserName());
		sb.append("\n");
		sb.append("bpm.de.authenticationAlias.1.password="
				+ env.getDeAdminUserPwd());
		sb.append("\n");

		sb.append("bpm.de.roleMapping.1.name=DeAdmin");
		sb.append("\n");
		sb.append("bpm.de.roleMapping.1.alias=DeAdminAlias");
		sb.append("\n");

		sb.append("bpm.de.roleMapping.2.name=EmbeddedECMTechnicalUser");
		sb.append("\n");
		sb.append("bpm.de.roleMapping.2.alias=DeAdminAlias");
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Writes the database definitions themselves, without aliases. SharedDb is always db.1. For
	 * other topologies db.2 is ProcessServerDB, db.3 PerformanceDB and, unless the product type
	 * contains "std", db.4 is CellOnlyDb. For an advanced-only topology only CellOnlyDb follows,
	 * as db.2. generateDatabaseProps maps aliases onto these same numbers, so renumbering here
	 * requires the same change there.
	 */
	private String generateDatabasePropGeneral() {
		// database part
		StringBuffer sb = new StringBuffer("");
		Database db = env.getDatabase();
		sb.append("bpm.de.db.1.name=SharedDb");
		sb.append("\n");
		sb.append("bpm.de.db.1.dbCapabilities=Messaging,BusinessSpace,CommonDB,BPC");
		sb.append("\n");
		sb.append("bpm.de.db.1.databaseName=" + db.getCmnDbName());
		sb.append("\n");
		sb.append("bpm.de.db.1.type=" + db.getStrDbType());
		sb.append("\n");
		sb.append("bpm.de.db.1.schema=" + db.getCmnDbUsername());
		sb.append("\n");
		sb.append("bpm.de.db.1.hostname=" + db.getHostname());
		sb.append("\n");
		sb.append("bpm.de.db.1.portNumber=" + db.getDbServerPort());
		sb.append("\n");
		sb.append("bpm.de.db.1.sqlServerWinAuth=false");
		sb.append("\n");
		// Each role mapping name is followed by a blank line; the matching roleMapping alias keys
		// are written by generateDatabaseProps.
		sb.append("bpm.de.db.1.roleMapping.1.name=DbUser");
		sb.append("\n");
		sb.append("\n");
		sb.append("bpm.de.db.1.roleMapping.2.name=DbUserXAR");
		sb.append("\n");
		sb.append("\n");
		// Every database shares the host, port and database type; only the name and schema differ
		// per database.
		if (!(env.getTopology().isAdvancedOnly())) {
			sb.append("bpm.de.db.2.name=ProcessServerDB");
			sb.append("\n");
			sb.append("bpm.de.db.2.dbCapabilities=ProcessServer,EmbeddedECM");
			sb.append("\n");
			sb.append("bpm.de.db.2.databaseName=" + db.getBpmDbName());
			sb.append("\n");
			sb.append("bpm.de.db.2.type=" + db.getStrDbType());
			sb.append("\n");
			sb.append("bpm.de.db.2.schema=" + db.getBpmDbUsername());
			sb.append("\n");
			sb.append("bpm.de.db.2.hostname=" + db.getHostname());
			sb.append("\n");
			sb.append("bpm.de.db.2.portNumber=" + db.getDbServerPort());
			sb.append("\n");
			sb.append("bpm.de.db.2.sqlServerWinAuth=false");
			sb.append("\n");
			sb.append("bpm.de.db.2.roleMapping.1.name=DbUser");
			sb.append("\n");
			sb.append("\n");
			sb.append("bpm.de.db.2.roleMapping.2.name=DbUserXAR");
			sb.append("\n");
			sb.append("\n");

			sb.append("bpm.de.db.3.name=PerformanceDB");
			sb.append("\n");
			sb.append("bpm.de.db.3.dbCapabilities=PDW");
			sb.append("\n");
			sb.append("bpm.de.db.3.databaseName=" + db.getPdwDbName());
			sb.append("\n");
			sb.append("bpm.de.db.3.type=" + db.getStrDbType());
			sb.append("\n");
			sb.append("bpm.de.db.3.schema=" + db.getPdwDbUsername());
			sb.append("\n");
			sb.append("bpm.de.db.3.hostname=" + db.getHostname());
			sb.append("\n");
			sb.append("bpm.de.db.3.portNumber=" + db.getDbServerPort());
			sb.append("\n");
			sb.append("bpm.de.db.3.sqlServerWinAuth=false");
			sb.append("\n");
			sb.append("bpm.de.db.3.roleMapping.1.name=DbUser");
			sb.append("\n");
			sb.append("\n");
			sb.append("bpm.de.db.3.roleMapping.2.name=DbUserXAR");
			sb.append("\n");
			sb.append("\n");

			// Same "std" rule as in generateCellProps, which writes bpm.cell.db=CellOnlyDb only in
			// the same case, so the cell never points to a database that was not defined.
			if (context.getProp("ProductType").toLowerCase().indexOf("std") < 0) {
				// the cell scoped database is only written for non-standard
				// product types
				sb.append("bpm.de.db.4.name=CellOnlyDb");
				sb.append("\n");
				sb.append("bpm.de.db.4.dbCapabilities=CellScopedDB");
				sb.append("\n");
				// CellOnlyDb reuses the common database name and schema, so it and SharedDb point
				// to the same database and user.
				sb.append("bpm.de.db.4.databaseName=" + db.getCmnDbName());
				sb.append("\n");
				sb.append("bpm.de.db.4.type=" + db.getStrDbType());
				sb.append("\n");
				sb.append("bpm.de.db.4.schema=" + db.getCmnDbUsername());
				sb.append("\n");
				sb.append("bpm.de.db.4.hostname=" + db.getHostname());
				sb.append("\n");
				sb.append("bpm.de.db.4.portNumber=" + db.getDbServerPort());
				sb.append("\n");
				sb.append("bpm.de.db.4.sqlServerWinAuth=false");
				sb.append("\n");
				sb.append("bpm.de.db.4.roleMapping.1.name=DbUser");
				sb.append("\n");
				sb.append("\n");
				sb.append("bpm.de.db.4.roleMapping.2.name=DbUserXAR");
				sb.append("\n");
				sb.append("\n");
			}
		} else {
			// advanced only topology with repeated db
			sb.append("bpm.de.db.2.name=CellOnlyDb");
			sb.append("\n");
			sb.append("bpm.de.db.2.dbCapabilities=CellScopedDB");
			sb.append("\n");
			sb.append("bpm.de.db.2.databaseName=" + db.getCmnDbName());
			sb.append("\n");
			sb.append("bpm.de.db.2.type=" + db.getStrDbType());
			sb.append("\n");
			sb.append("bpm.de.db.2.schema=" + db.getCmnDbUsername());
			sb.append("\n");
			sb.append("bpm.de.db.2.hostname=" + db.getHostname());
			sb.append("\n");
			sb.append("bpm.de.db.2.portNumber=" + db.getDbServerPort());
			sb.append("\n");
			sb.append("bpm.de.db.2.sqlServerWinAuth=false");
			sb.append("\n");
			sb.append("bpm.de.db.2.roleMapping.1.name=DbUser");
			sb.append("\n");
			sb.append("\n");
			sb.append("bpm.de.db.2.roleMapping.2.name=DbUserXAR");
			sb.append("\n");
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Writes the authentication aliases and the role-mapping alias keys for the chosen database
	 * type, then appends the database definitions from generateDatabasePropGeneral. The three type
	 * checks are separate if statements on substrings of the lowercased type. A type matching none
	 * of them gets no aliases at all, only the definitions.
	 */
	private String generateDatabaseProps() {

		// database part
		StringBuffer sb = new StringBuffer("");
		Database db = env.getDatabase();

		// For SQL Server, db.1 (and CellOnlyDb) use the common database credentials, while the
		// process server and performance databases each get their own alias.
		if (db.getDbType().toLowerCase().indexOf("sqlserver") >= 0) {
			// sql server.
			sb.append("bpm.de.authenticationAlias.2.name=BPM_DB_ALIAS");
			sb.append("\n");
			sb.append("bpm.de.authenticationAlias.2.user="
					+ db.getCmnDbUsername());
			sb.append("\n");
			sb.append("bpm.de.authenticationAlias.2.password="
					+ db.getCmnDbPassword());
			sb.append("\n");
			sb.append("bpm.de.db.1.roleMapping.1.alias=BPM_DB_ALIAS");
			sb.append("\n");
			sb.append("bpm.de.db.1.roleMapping.2.alias=BPM_DB_ALIAS");
			sb.append("\n");
			// In an advanced-only topology db.2 is CellOnlyDb, so it takes the common alias. This
			// branch ends without a newline; the one appended after the if/else ends that line.
			if (env.getTopology().isAdvancedOnly()) {
				// advanced only topology with CellOnlyDb.
				sb.append("bpm.de.db.2.roleMapping.1.alias=BPM_DB_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.2.roleMapping.2.alias=BPM_DB_ALIAS");
			} else {
				// sql server.
				sb.append("bpm.de.authenticationAlias.3.name=BPM_DB_PS_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.3.user="
						+ db.getBpmDbUsername());
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.3.password="
						+ db.getBpmDbPassword());
				sb.append("\n");

				sb.append("bpm.de.authenticationAlias.4.name=BPM_DB_PDW_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.4.user="
						+ db.getPdwDbUsername());
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.4.password="
						+ db.getPdwDbPassword());

				sb.append("\n");

				// Here db.2 and db.3 are ProcessServerDB and PerformanceDB, matching their user
				// and password aliases 3 and 4 defined just above.
				sb.append("bpm.de.db.2.roleMapping.1.alias=BPM_DB_PS_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.2.roleMapping.2.alias=BPM_DB_PS_ALIAS");
				sb.append("\n");

				sb.append("bpm.de.db.3.roleMapping.1.alias=BPM_DB_PDW_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.3.roleMapping.2.alias=BPM_DB_PDW_ALIAS");
				sb.append("\n");

				if (context.getProp("ProductType").toLowerCase()
						.indexOf("std") < 0) {
					// sql server.
					sb.append("bpm.de.db.4.roleMapping.1.alias=BPM_DB_ALIAS");
					sb.append("\n");
					sb.append("bpm.de.db.4.roleMapping.2.alias=BPM_DB_ALIAS");
					sb.append("\n");
				}
			}
			sb.append("\n");
		}

		// For DB2 a single alias with the common credentials is mapped to every database. The db.3
		// and db.4 mappings are limited by the same topology and "std" conditions under which
		// those databases are defined.
		if (db.getDbType().toLowerCase().indexOf("db2") >= 0) {
			sb.append("bpm.de.authenticationAlias.2.name=BPM_DB_ALIAS");
			sb.append("\n");
			sb.append("bpm.de.authenticationAlias.2.user="
					+ db.getCmnDbUsername());
			sb.append("\n");
			sb.append("bpm.de.authenticationAlias.2.password="
					+ db.getCmnDbPassword());
			sb.append("\n");
			sb.append("bpm.de.db.1.roleMapping.1.alias=BPM_DB_ALIAS");
			sb.append("\n");
			sb.append("bpm.de.db.1.roleMapping.2.alias=BPM_DB_ALIAS");
			sb.append("\n");
			sb.append("bpm.de.db.2.roleMapping.1.alias=BPM_DB_ALIAS");
			sb.append("\n");
			sb.append("bpm.de.db.2.roleMapping.2.alias=BPM_DB_ALIAS");
			sb.append("\n");
			if (!(env.getTopology().isAdvancedOnly())) {
				sb.append("bpm.de.db.3.roleMapping.1.alias=BPM_DB_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.3.roleMapping.2.alias=BPM_DB_ALIAS");
				sb.append("\n");
				if (context.getProp("ProductType").toLowerCase()
						.indexOf("std") < 0) {
					sb.append("bpm.de.db.4.roleMapping.1.alias=BPM_DB_ALIAS");
					sb.append("\n");
					sb.append("bpm.de.db.4.roleMapping.2.alias=BPM_DB_ALIAS");
					sb.append("\n");
				}
			}
		}

		// For Oracle alias 2 uses a different name. The password line gets its newline inside each
		// branch below, not here.
		if (db.getDbType().toLowerCase().indexOf("ora") >= 0) {
			sb.append("bpm.de.authenticationAlias.2.name=BPM_DB_CMN_ALIAS");
			sb.append("\n");
			sb.append("bpm.de.authenticationAlias.2.user="
					+ db.getCmnDbUsername());
			sb.append("\n");
			sb.append("bpm.de.authenticationAlias.2.password="
					+ db.getCmnDbPassword());

			// An advanced-only topology has only SharedDb and CellOnlyDb, and both use the common
			// alias.
			if (env.getTopology().isAdvancedOnly()) {
				sb.append("\n");
				sb.append("bpm.de.db.1.roleMapping.1.alias=BPM_DB_CMN_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.1.roleMapping.2.alias=BPM_DB_CMN_ALIAS");
				sb.append("\n");

				sb.append("bpm.de.db.2.roleMapping.1.alias=BPM_DB_CMN_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.2.roleMapping.2.alias=BPM_DB_CMN_ALIAS");
				sb.append("\n");

			} else {

				// separate aliases for process server, performance and cell
				// databases
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.3.name=BPM_DB_PS_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.3.user="
						+ db.getBpmDbUsername());
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.3.password="
						+ db.getBpmDbPassword());
				sb.append("\n");

				sb.append("bpm.de.authenticationAlias.4.name=BPM_DB_PDW_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.4.user="
						+ db.getPdwDbUsername());
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.4.password="
						+ db.getPdwDbPassword());
				sb.append("\n");
				// Alias 5 repeats the common credentials under a separate name so that CellOnlyDb
				// (db.4) gets its own alias.
				sb.append("bpm.de.authenticationAlias.5.name=BPM_DB_CELL_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.5.user="
						+ db.getCmnDbUsername());
				sb.append("\n");
				sb.append("bpm.de.authenticationAlias.5.password="
						+ db.getCmnDbPassword());
				sb.append("\n");

				sb.append("bpm.de.db.1.roleMapping.1.alias=BPM_DB_CMN_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.1.roleMapping.2.alias=BPM_DB_CMN_ALIAS");
				sb.append("\n");

				sb.append("bpm.de.db.2.roleMapping.1.alias=BPM_DB_PS_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.2.roleMapping.2.alias=BPM_DB_PS_ALIAS");
				sb.append("\n");

				sb.append("bpm.de.db.3.roleMapping.1.alias=BPM_DB_PDW_ALIAS");
				sb.append("\n");
				sb.append("bpm.de.db.3.roleMapping.2.alias=BPM_DB_PDW_ALIAS");
				sb.append("\n");

				if (context.getProp("ProductType").toLowerCase()
						.indexOf("std") < 0) {
					sb.append("bpm.de.db.4.roleMapping.1.alias=BPM_DB_CELL_ALIAS");
					sb.append("\n");
					sb.append("bpm.de.db.4.roleMapping.2.alias=BPM_DB_CELL_ALIAS");
					sb.append("\n");
				}
			}

		}
		// Alias and mapping keys are written before the database definitions that they refer to by
		// number.
		sb.append(this.generateDatabasePropGeneral());
		return sb.toString();
	}

	/**
	 * Only two topology types produce output; any other TopologyType gives an empty cluster
	 * section.
	 */
	private String generateClusterProps() {
		// cluster part
		StringBuffer sb = new StringBuffer("");
		Topology topology = env.getTopology();

		// A single cluster carries all three capabilities, so it references no messaging or
		// support cluster and is attached to all three databases.
		if (topology.getTopologyType() == TopologyType.SingleCluster) {
			sb.append("bpm.de.cluster.1.name="
					+ topology.getAppCluster().getClusterName());
			sb.append("\n");
			sb.append("bpm.de.cluster.1.capabilities=Application,Messaging,Support");
			sb.append("\n");
			sb.append("bpm.de.cluster.1.usesMessagingCluster=");
			sb.append("\n");
			sb.append("bpm.de.cluster.1.usesSupportCluster=");
			sb.append("\n");
			sb.append("bpm.de.cluster.1.db=ProcessServerDB,SharedDb,PerformanceDB");
			sb.append("\n");
			sb.append("\n");
		}

		// Three clusters are written. The application cluster uses the messaging and support
		// clusters by name, and the support cluster also uses the messaging cluster. Each cluster
		// lists only the databases it needs.
		if (topology.getTopologyType() == TopologyType.RemoteMessagingAndSupport) {

			// Cluster 1, appcluster
			sb.append("bpm.de.cluster.1.name="
					+ topology.getAppCluster().getClusterName());
			sb.append("\n");
			sb.append("bpm.de.cluster.1.capabilities=Application");
			sb.append("\n");
			sb.append("bpm.de.cluster.1.usesMessagingCluster="
					+ topology.getMECluster().getClusterName());
			sb.append("\n");
			sb.append("bpm.de.cluster.1.usesSupportCluster="
					+ topology.getSupportCluster().getClusterName());
			sb.append("\n");
			sb.append("bpm.de.cluster.1.db=ProcessServerDB,SharedDb");
			sb.append("\n");

			sb.append("bpm.de.cluster.2.name="
					+ topology.getMECluster().getClusterName());
			sb.append("\n");
			sb.append("bpm.de.cluster.2.capabilities=Messaging");
			sb.append("\n");
			sb.append("bpm.de.cluster.2.usesMessagingCluster=");
			sb.append("\n");
			sb.append("bpm.de.cluster.2.usesSupportCluster=");
			sb.append("\n");
			sb.append("bpm.de.cluster.2.db=SharedDb");
			sb.append("\n");

			sb.append("bpm.de.cluster.3.name="
					+ topology.getSupportCluster().getClusterName());
			sb.append("\n");
			sb.append("bpm.de.cluster.3.capabilities=Support");
			sb.append("\n");
			sb.append("bpm.de.cluster.3.usesMessagingCluster="
					+ topology.getMECluster().getClusterName());
			sb.append("\n");
			sb.append("bpm.de.cluster.3.usesSupportCluster=");
			sb.append("\n");
			sb.append("bpm.de.cluster.3.db=PerformanceDB");
			sb.append("\n");
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * Writes one numbered block per topology node, starting at 1, with its host and install path
	 * taken from the machine that env maps the node to, followed by its cluster members.
	 */
	private String generateNodeProps() {
		// node part
		StringBuffer sb = new StringBuffer("");
		Topology topology = env.getTopology();
		// The node array is copied into a list only to be iterated, so the order of getNodes()
		// decides the node numbers.
		List<Node> nodes = new ArrayList<>(Arrays.asList(topology.getNodes()));
		int index = 0;
		for (Node node : nodes) {
			index++;
			sb.append("bpm.de.node." + index + ".name=" + node.getNodeName());
			sb.append("\n");
			sb.append("bpm.de.node."
					+ index
					+ ".hostname="
					+ env.getMachineByNode(node).getMachineIP());
			sb.append("\n");
			sb.append("bpm.de.node."
					+ index
					+ ".installPath="
					+ env.getMachineByNode(node).getBpmHome(context));
			sb.append("\n");
			sb.append("bpm.de.node." + index + ".profileName="
					+ node.getProfileName());
			sb.append("\n");
			sb.append("bpm.de.node." + index + ".initialPortAssignment=");
			sb.append("\n");

			Cluster[] clusters = env.getTopology().getClusters();

			// Member numbers restart at 1 for each node and run on across all clusters. For
			// example, a node with two servers of the first cluster and one of the second gets
			// members 1 and 2 for the first cluster and member 3 for the second.
			int memberIndex = 0;
			for (Cluster cluster : clusters) {
				// A cluster with no servers on this node adds no members but still adds the blank
				// line after the inner loop.
				int count = cluster.getServerCountsOnNode(node);
				for (int i = 0; i < count; i++) {
					memberIndex++;
					sb.append("bpm.de.node." + index + ".clusterMember."
							+ memberIndex + ".weight=2");
					sb.append("\n");
					sb.append("bpm.de.node." + index + ".clusterMember."
							+ memberIndex + ".cluster="
							+ cluster.getClusterName());
					sb.append("\n");
					sb.append("bpm.de.node." + index + ".clusterMember."
							+ memberIndex + ".name="
							+ cluster.getServerNameByNode(node, i));
					sb.append("\n");
				}
				sb.append("\n");

			}

		}
		return sb.toString();
	}

	/**
	 * Writes the cell name, the cell admin alias (numbered 1 within the bpm.cell keys) and its
	 * role mapping.
	 */
	private String generateCellProps() {
		// Cell part
		StringBuffer sb = new StringBuffer("");
		sb.append("bpm.cell.name=" + env.getCellName());
		sb.append("\n");
		sb.append("bpm.cell.authenticationAlias.1.name=CellAdminAlias");
		sb.append("\n");
		sb.append("bpm.cell.authenticationAlias.1.user="
				+ env.getCellAdminUserName());
		sb.append("\n");
		sb.append("bpm.cell.authenticationAlias.1.password="
				+ env.getCellAdminUserPwd());
		sb.append("\n");
		sb.append("bpm.cell.roleMapping.1.name=CellAdmin");
		sb.append("\n");
		sb.append("bpm.cell.roleMapping.1.alias=CellAdminAlias");

		sb.append("\n");

		// For a product type containing "std" the cell db key is left out, but the newline after
		// it is still appended, which leaves a blank line.
		if (context.getProp("ProductType").toLowerCase().indexOf("std") < 0) {
			sb.append("bpm.cell.db=CellOnlyDb");
		}
		sb.append("\n");

		return sb.toString();
	}

	/**
	 * Describes the deployment manager by its management machine address, install path and SOAP
	 * port.
	 */
	private String generateDmgrProps() {
		// dmgr section
		StringBuffer sb = new StringBuffer("");
		// Both the node name and the profile name are taken from getManageProfileName, so the two
		// keys always carry the same value.
		sb.append("bpm.dmgr.nodeName=" + env.getManageProfileName());
		sb.append("\n");
		sb.append("bpm.dmgr.hostname=" + env.getManageMachine().getMachineIP());
		sb.append("\n");
		sb.append("bpm.dmgr.installPath="
				+ env.getManageMachine().getBpmHome(context));
		sb.append("\n");
		sb.append("bpm.dmgr.profileName=" + env.getManageProfileName());
		sb.append("\n");
		sb.append("bpm.dmgr.initialPortAssignment=");
		sb.append("\n");
		sb.append("bpm.dmgr.soapPort=" + env.getSoapPort());
		sb.append("\n");

		return sb.toString();
	}

}
