package com.ibm.ws.console.wbi.dbconfig;

import com.ibm.ws.console.core.form.AbstractDetailForm;

/**
 * The form of a data source in the deferred database configuration: whether its tables are to
 * be created now.
 */
public class DBCDataSourceDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private boolean createTables;

	public boolean isCreateTables() {
		return createTables;
	}

	public void setCreateTables(boolean createTables) {
		this.createTables = createTables;
	}
}
