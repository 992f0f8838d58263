package com.ibm.ws.console.wbi.common;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * How a form's page shows it: the buttons (by action) that are disabled.
 */
public class FormViewProperties implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Set<String> disabledButtons = new HashSet<String>();

	public boolean isButtonDisabled(String action) {
		return disabledButtons.contains(action);
	}

	public void setButtonDisabled(String action, boolean disabled) {
		if (disabled) {
			disabledButtons.add(action);
		} else {
			disabledButtons.remove(action);
		}
	}
}
