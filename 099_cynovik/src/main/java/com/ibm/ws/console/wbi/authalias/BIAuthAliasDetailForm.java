package com.ibm.ws.console.wbi.authalias;

import com.ibm.ws.console.wbi.common.GenericDetailForm2;

/**
 * An authentication alias of the cell (JAASAuthData) as a row of the alias collection: its name, user and
 * description, and whether the row is selected.
 */
public class BIAuthAliasDetailForm extends GenericDetailForm2 {

	private static final long serialVersionUID = 1L;

	private String alias;

	private String userId;

	private String description;

	private boolean detailFormSelected;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isDetailFormSelected() {
		return detailFormSelected;
	}

	public void setDetailFormSelected(boolean detailFormSelected) {
		this.detailFormSelected = detailFormSelected;
	}
}
