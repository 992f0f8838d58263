package com.ibm.ws.console.wbi.ndtopology.wizard;

import com.ibm.ws.console.core.form.AbstractDetailForm;

/**
 * The database step of the deployment environment wizard: the kind of environment, the
 * database provider and whether the wizard creates the tables.
 */
public class NDTConfigDBForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	/** The kinds of deployment environment, which decide the databases it needs. */
	public enum DEType {
		STANDARD, ADVANCED, WPS
	}

	private DEType deType;

	private String dbProvider;

	private boolean createTables;

	public DEType getDeType() {
		return deType;
	}

	public void setDeType(DEType deType) {
		this.deType = deType;
	}

	public String getDbProvider() {
		return dbProvider;
	}

	public void setDbProvider(String dbProvider) {
		this.dbProvider = dbProvider;
	}

	public boolean isCreateTables() {
		return createTables;
	}

	public void setCreateTables(boolean createTables) {
		this.createTables = createTables;
	}
}
