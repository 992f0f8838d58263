package com.ibm.bpm.automation.tap.automationobjects;

import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.XMLObjectUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the environments a run works on from the XML files of the folder that the
 * environment_config_dir property names, under the automation root. Environment.xml lists the
 * environments; their machines (comma-separated ids), database and ldap elements refer by id to
 * the entries of Machine.xml, Database.xml and Ldap.xml.
 */
public class AutomationResourcesFactory {

	public static Environment[] getAllEnvironment(AutomationContext context) throws Exception {
		String dir = context.getProp("environment_config_dir");
		if (dir == null)
			throw new FileNotFoundException("no environment_config_dir under " + context.getAutomationRoot()
					+ "/configuration");
		dir = context.getAutomationRoot() + "/" + dir + "/";
		if (!new File(dir, "Environment.xml").exists())
			throw new FileNotFoundException(dir + "Environment.xml");
		List<AutomationObj> machines = read(Machine.class, dir + "Machine.xml");
		List<AutomationObj> databases = read(Database.class, dir + "Database.xml");
		List<AutomationObj> ldaps = read(Ldap.class, dir + "Ldap.xml");
		ArrayList<Environment> result = new ArrayList<Environment>();
		for (AutomationObj o : XMLObjectUtils.getEnvObjsFromXml(dir + "Environment.xml")) {
			Environment env = (Environment) o;
			ArrayList<Machine> ms = new ArrayList<Machine>();
			if (env.getProp("machines") != null) {
				for (String id : env.getProp("machines").split(",")) {
					Machine m = (Machine) find(machines, id.trim());
					if (m != null)
						ms.add(m);
				}
			}
			env.setMachines(ms.toArray(new Machine[0]));
			env.setDatabase((Database) find(databases, env.getProp("database")));
			env.setLdap((Ldap) find(ldaps, env.getProp("ldap")));
			result.add(env);
		}
		return result.toArray(new Environment[0]);
	}

	/**
	 * The environments with the given comma-separated ids, in that order.
	 */
	public static Environment[] getEnvironment(AutomationContext context, String ids) throws Exception {
		List<AutomationObj> all = new ArrayList<AutomationObj>();
		for (Environment env : getAllEnvironment(context))
			all.add(env);
		ArrayList<Environment> result = new ArrayList<Environment>();
		for (String id : ids.split(",")) {
			Environment env = (Environment) find(all, id.trim());
			if (env == null)
				throw new IllegalArgumentException("no environment [" + id.trim() + "]");
			result.add(env);
		}
		return result.toArray(new Environment[0]);
	}

	private static List<AutomationObj> read(Class<? extends AutomationObj> c, String file) throws Exception {
		if (!new File(file).exists())
			return new ArrayList<AutomationObj>();
		return XMLObjectUtils.getObjsFromXml(c, file);
	}

	private static AutomationObj find(List<AutomationObj> list, String id) {
		for (AutomationObj o : list) {
			if (o.getId() != null && o.getId().equalsIgnoreCase(id))
				return o;
		}
		return null;
	}
}
