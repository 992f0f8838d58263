package com.ibm.bpm.federated.launchlist.property;

/**
 * Confers the ability to map a logical property name to a path in the launchable entity representation.
 * Property names important under the federation framework are defined by {@link MappableProperty}.
 *
 */
public interface MappablePropertyMap {

	String getSystemType();

	String getContainerName();

	String getContainerId();

	String getEntityId();

	String getEntityName();

	String getEntityType();

	String getEntitySubtype();

	String getVersion();

	String getVersionLabel();

	/**
	 * Maps a logical name, such as MappableProperty.ENTITY_ID's "entityId", to this system's path;
	 * the typed getters cover each standard property.
	 */
	String get(String logicalName);
}
