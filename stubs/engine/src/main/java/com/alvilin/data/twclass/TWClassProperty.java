// Stand-in for the engine's property of a business object type.
package com.alvilin.data.twclass;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

public class TWClassProperty {
	private final String name;
	private final Reference<POType.TWClass> classRef;
	private final boolean arrayProperty;

	public TWClassProperty(String name, Reference<POType.TWClass> classRef, boolean arrayProperty) {
		this.name = name;
		this.classRef = classRef;
		this.arrayProperty = arrayProperty;
	}

	public String getName() {
		return name;
	}

	public Reference<POType.TWClass> getClassRef() {
		return classRef;
	}

	public boolean isArrayProperty() {
		return arrayProperty;
	}

	private TWClassDefinitionData definitionData;

	void setDefinitionData(TWClassDefinitionData definitionData) {
		this.definitionData = definitionData;
	}

	/** The definition of the type that has this property. */
	public TWClassDefinitionData getDefinitionData() {
		return definitionData;
	}
}
