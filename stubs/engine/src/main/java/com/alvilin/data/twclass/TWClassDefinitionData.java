// Stand-in for the engine's definition of a business object type: its properties.
package com.alvilin.data.twclass;

import java.util.List;

public class TWClassDefinitionData {
	private final List<TWClassProperty> properties;

	public TWClassDefinitionData(List<TWClassProperty> properties) {
		this.properties = properties;
	}

	/** The property, or null when the type has none of that name. */
	public TWClassProperty getPropertyByName(String name) {
		for (TWClassProperty property : properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}
}
