package com.ibm.bpm.config.model.complexType;

import java.io.Serializable;

/**
 * A deployment environment of the configuration model.
 */
public class ConfigModelDe implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
