// Stand-in for the engine's definition of a business object type: its properties.
package com.alvilin.data.twclass;

import com.alvilin.client.persistence.TWClass;

import java.util.List;

public class TWClassDefinitionData {
	private final List<TWClassProperty> properties;

	public TWClassDefinitionData(List<TWClassProperty> properties) {
		this.properties = properties;
	}

	/** A type's definition whose properties know it. */
	public TWClassDefinitionData(TWClass twClass, List<TWClassProperty> properties) {
		this(properties);
		this.twClass = twClass;
		for (TWClassProperty property : properties) {
			property.setDefinitionData(this);
		}
	}

	/** The validator of the type's values. */
	public static class Validator {
		private final ValidatorConfigData configData;

		Validator(ValidatorConfigData configData) {
			this.configData = configData;
		}

		public ValidatorConfigData getConfigData() {
			return configData;
		}
	}

	private TWClass twClass;

	public TWClass getTWClass() {
		return twClass;
	}

	public List<TWClassProperty> getProperties() {
		return properties;
	}

	public Validator getValidator() {
		return new Validator(twClass.getValidatorConfig());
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
