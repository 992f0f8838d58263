package com.ibm.ws.console.wbi.common;

import com.ibm.ws.console.core.form.AbstractDetailForm;

import java.util.HashSet;
import java.util.Set;

/**
 * The detail form of the business integration pages: read only as a whole, or with single
 * columns (fields) disabled.
 */
public class GenericDetailForm2 extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private boolean readOnly;

	private final Set<String> disabledColumns = new HashSet<String>();

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isColumnDisabled(String column) {
		return readOnly || disabledColumns.contains(column);
	}

	public void disableColumn(String column) {
		disabledColumns.add(column);
	}
}
