package com.ibm.ws.console.wbi.dbconfig;

import com.ibm.ws.console.core.form.AbstractDetailForm;

/**
 * One instruction of a deferred database configuration: the path of an SQL script to run.
 */
public class DBCInstructionDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private final String script;

	DBCInstructionDetailForm(String script) {
		this.script = script;
	}

	public String getInstruction() {
		return script;
	}
}
