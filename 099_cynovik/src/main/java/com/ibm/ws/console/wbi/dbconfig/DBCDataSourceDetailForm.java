package com.ibm.ws.console.wbi.dbconfig;

import com.ibm.ws.console.core.form.AbstractDetailForm;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of a data source in the deferred database configuration: whether its tables are to
 * be created now, and else the instructions to create them (contents: items whose contents are instructions).
 */
public class DBCDataSourceDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private boolean createTables;

	private final List<Object> contents = new ArrayList<Object>();

	public boolean isCreateTables() {
		return createTables;
	}

	public void setCreateTables(boolean createTables) {
		this.createTables = createTables;
	}

	public List<Object> getContents() {
		return contents;
	}
}
