package com.ibm.ws.console.wbi.dbconfig;

import com.ibm.ws.console.core.form.AbstractDetailForm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A database whose tables are made later, by hand: its component (configDB), the message key of its heading
 * (title, argument configDB) and the instructions to do so (contents), one script to run each.
 */
public class DBCDatabaseDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private final String configDB;

	private final List<DBCInstructionDetailForm> contents = new ArrayList<DBCInstructionDetailForm>();

	DBCDatabaseDetailForm(String configDB) {
		this.configDB = configDB;
	}

	public String getConfigDB() {
		return configDB;
	}

	public String getTitle() {
		return "DeferredConfig.instructions.database";
	}

	public List<DBCInstructionDetailForm> getContents() {
		return contents;
	}

	/**
	 * The databases of the SQL scripts the configuration wrote for this server (user.install.root's
	 * dbscripts/COMPONENT/DBTYPE/*.sql), in name order.
	 */
	static List<DBCDatabaseDetailForm> deferred() {
		List<DBCDatabaseDetailForm> databases = new ArrayList<DBCDatabaseDetailForm>();
		File[] components = new File(System.getProperty("user.install.root", "."), "dbscripts").listFiles(File::isDirectory);
		Arrays.sort(components == null ? new File[0] : components);
		for (File component : components == null ? new File[0] : components) {
			DBCDatabaseDetailForm database = new DBCDatabaseDetailForm(component.getName());
			for (File type : component.listFiles(File::isDirectory)) {
				File[] scripts = type.listFiles((dir, name) -> name.endsWith(".sql"));
				Arrays.sort(scripts);
				for (File script : scripts) {
					database.contents.add(new DBCInstructionDetailForm(script.getPath()));
				}
			}
			databases.add(database);
		}
		return databases;
	}
}
