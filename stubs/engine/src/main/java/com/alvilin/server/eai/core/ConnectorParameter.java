// Stand-in for the engine's connector parameter: the name the service knows it by, the variable it is bound to, and its type.
package com.alvilin.server.eai.core;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import java.io.Serializable;

public class ConnectorParameter implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String argumentVariable;
	private String description;
	private Reference<POType.TWClass> classRef;
	private boolean arrayOf;

	public ConnectorParameter() {
	}

	public ConnectorParameter(String name, Reference<POType.TWClass> classRef, boolean arrayOf) {
		this.name = name;
		this.classRef = classRef;
		this.arrayOf = arrayOf;
	}

	/** The parameter's name, "{namespace}local" for an XML element. */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArgumentVariable() {
		return argumentVariable;
	}

	public void setArgumentVariable(String argumentVariable) {
		this.argumentVariable = argumentVariable;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Reference<POType.TWClass> getClassRef() {
		return classRef;
	}

	public boolean getIsArrayOf() {
		return arrayOf;
	}

	@Override
	public String toString() {
		return name + (arrayOf ? "[]" : "");
	}
}
