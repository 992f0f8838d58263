package com.ibm.ws.console.wbi.common.item;

import com.ibm.ws.console.core.item.PropertyItem;

/**
 * A form field of the business integration pages: a console field that can start a new line
 * and run a script of its own.
 */
public class PropertyItem2 extends PropertyItem {

	private static final long serialVersionUID = 1L;

	private String addNewLine;

	private String customAction;

	/** "true" to place the field on a new line. */
	public String getAddNewLine() {
		return addNewLine;
	}

	public void setAddNewLine(String addNewLine) {
		this.addNewLine = addNewLine;
	}

	/** Script run when the field changes. */
	public String getCustomAction() {
		return customAction;
	}

	public void setCustomAction(String customAction) {
		this.customAction = customAction;
	}
}
