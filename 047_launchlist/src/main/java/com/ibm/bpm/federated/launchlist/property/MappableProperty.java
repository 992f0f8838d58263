package com.ibm.bpm.federated.launchlist.property;

/**
 * Represents standard properties that clients of the launchlist service can query on.
 * When filtering entities from launchlist JSON, these are the standard common properties used to access values of an entity.
 * There is a specific {@link MappablePropertyMap} implementation corresponding to each supported system type.  
 */
public enum MappableProperty {
	CONTAINER_ID("containerId"), CONTAINER_NAME("containerName"), VERSION("version"), VERSION_LABEL(
			"versionLabel"), ENTITY_ID("entityId"), ENTITY_NAME("entityName"), ENTITY_TYPE(
					"entityType"), ENTITY_SUBTYPE("entitySubtype");

	/**
	 * Package-private so map implementations in this package can read the name directly.
	 */
	final String propertyName;

	private MappableProperty(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * Returns the camel-case query name rather than the constant name, so ENTITY_ID prints as
	 * "entityId" in concatenation and String.valueOf.
	 */
	@Override
	public String toString() {
		return propertyName;
	}
}
